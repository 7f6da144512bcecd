/*
 * Selects the city given at construction when a press on its route row's background is released.
 * touchDown returns true so that the release reaches touchUp.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class MapRouteRowBackgroundListener extends InputListener
{
	
	MapRouteRowBackgroundListener(GameScreen screen, int cityId)
	{
		this.screen = screen;
		val$cityId = cityId;
	}
	
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int keycode)
	{
		return true;
	}
	
	public final void touchUp(InputEvent event, float x, float y, int pointer, int keycode)
	{
		screen.selectCity(val$cityId);
	}
	
	final GameScreen screen;
	/**
	 * City id passed unchanged to selectCity on every release.
	 */
	final int val$cityId;
}
