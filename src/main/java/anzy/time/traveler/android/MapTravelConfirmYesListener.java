/*
 * On release of the travel-confirm button, stores the camera's position and zoom in game fields
 * and puts the map scroller in state 21. It loads vehicle sounds, resets zoom to 1 and switches to
 * GameScreen2.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class MapTravelConfirmYesListener extends InputListener
{
	
	MapTravelConfirmYesListener(GameScreen screen)
	{
		this.screen = screen;
	}
	
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int keycode)
	{		
		return true;
	}
	
	public final void touchUp(InputEvent event, float x, float y, int pointer, int keycode)
	{
		// The camera's x, y and zoom are copied before zoom is set to 1f, so the game keeps the
		// map view from before the switch.
		screen.game.lastTouchX = screen.camera.position.x;
		screen.game.lastTouchY = screen.camera.position.y;
		screen.game.dragDistance = screen.camera.zoom;
		screen.game.mapScroller.setState(21);
		screen.game.mapScroller.loadVehicleSounds(screen.game);
		screen.camera.zoom = 1f;
		
		// The map screen is disposed before the same camera, currentStop and pendingStep are passed to
		// GameScreen2.
		screen.dispose();
		screen.game.setScreen(new GameScreen2(screen.camera, screen.game, screen.currentStop, screen.pendingStep));
	}

	final GameScreen screen;
}
