package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class MenuStartChallengeZeroListener extends InputListener {
    final MenuScreen menu;
    
	MenuStartChallengeZeroListener (final MenuScreen menu) {
		super();
		this.menu = menu;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Starts challenge 0 on press; returning true keeps this touch for the listener.
		menu.startChallenge(0);
		return true;
	}
}
