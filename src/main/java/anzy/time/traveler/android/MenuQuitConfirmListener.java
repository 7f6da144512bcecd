/*
 * Quit confirmation button. On release it records the menu's target state, disposes the menu's
 * stages and asks libGDX to close the application.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class MenuQuitConfirmListener extends InputListener {

	MenuQuitConfirmListener(final MenuScreen menu) {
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
		// targetState is set to -2 before the stages are disposed and Gdx.app.exit() is called.
		menu.targetState = -2;
		menu.disposeStages();
		System.out.println("QUIT APP 2");
		// The exit is only requested here; the print before it writes a fixed marker to standard
		// output.
		Gdx.app.exit();
	}
}
