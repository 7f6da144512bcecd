/*
 * On release, returns the menu to the state it was left from. A previousState of 1 or -3 is passed
 * back to changeState with false, and any other value leaves the menu unchanged.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class MenuQuitCancelListener extends InputListener {

	MenuQuitCancelListener(final MenuScreen menu) {
		super();
		this.menu = menu;
	}

	final MenuScreen menu;

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		if (menu.previousState == 1)
			menu.changeState(1, false);
		else if (menu.previousState == -3) {
			menu.changeState(-3, false);
		}
	}
}
