package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Starts challenge 7 on press; returning true keeps this touch for the listener.
 */
final class MenuStartChallengeSevenListener extends InputListener {
	
	MenuStartChallengeSevenListener(final MenuScreen menu) {
		super();
		this.menu = menu;
	}

	final MenuScreen	menu;

	@Override
	public final boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		menu.startChallenge(7);
		return true;
	}

}
