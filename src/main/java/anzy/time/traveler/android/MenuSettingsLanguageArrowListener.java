/*
 * Settings-screen listener for the language arrow, moving the menu to its language state.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class MenuSettingsLanguageArrowListener extends InputListener {

	MenuSettingsLanguageArrowListener(final MenuScreen menu) {
		super();
		this.menu = menu;
	}

	final MenuScreen menu;

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		// Claiming the touch here is required, or touchUp would never be delivered to run the
		// state change.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		// Changes to state 6 on release; touchDown only claims the touch.
		menu.changeState(6, false);
	}
}
