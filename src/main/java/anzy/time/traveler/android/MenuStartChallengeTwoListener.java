package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Starts challenge 2 on press; returning true keeps this touch for the listener.
 */
final class MenuStartChallengeTwoListener extends InputListener {
	
	MenuStartChallengeTwoListener(final MenuScreen menu) {
		super();
		this.menu = menu;
	}

	final MenuScreen	menu;

	@Override
	public final boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		menu.startChallenge(2);
		return true;
	}

}
