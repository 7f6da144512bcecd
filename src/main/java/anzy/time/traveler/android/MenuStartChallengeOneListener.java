package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Starts challenge 1 on press; returning true keeps this touch for the listener.
 */
final class MenuStartChallengeOneListener extends InputListener {
	
	MenuStartChallengeOneListener(final MenuScreen menu) {
		super();
		this.menu = menu;
	}
	
	final MenuScreen	menu;
	
	@Override
	public final boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		menu.startChallenge(1);
		return true;
	}
}
