/*
 * Menu button listener that returns from the parchment view to the main menu.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class MenuParchmentBackToMainListener extends InputListener {
	
	MenuParchmentBackToMainListener(final MenuScreen menu) {
		super();
		this.menu = menu;
	}

	final MenuScreen menu;

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		// Without this true, touchUp would not be delivered for this pointer and the state change
		// would never run.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		// Changes to state 1 on release; touchDown only claims the touch.
		menu.changeState(1, false);
	}
}
