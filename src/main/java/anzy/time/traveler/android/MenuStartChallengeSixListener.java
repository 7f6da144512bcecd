package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Starts challenge 6 on press; returning true keeps this touch for the listener.
 */
final class MenuStartChallengeSixListener extends InputListener {
	
	MenuStartChallengeSixListener(final MenuScreen menu) {
		super();
		this.menu = menu;
	}

	final MenuScreen	menu;

	@Override
	public final boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		menu.startChallenge(6);
		return true;
	}

}
