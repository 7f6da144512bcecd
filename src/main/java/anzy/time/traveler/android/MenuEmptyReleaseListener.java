/*
 * Claims each press on its actor by returning true from touchDown, which marks the touch handled
 * and routes the matching release to this listener's touchUp.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class MenuEmptyReleaseListener extends InputListener {

	MenuEmptyReleaseListener(final MenuScreen menu) {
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
		Game2 game = menu.game;
	}
}
