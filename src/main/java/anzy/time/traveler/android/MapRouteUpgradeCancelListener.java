/*
 * Closes the path-upgrade panel without buying, so no coins or path stage change. The mode returns
 * to idle, the dimmed path sprites become opaque again, the panel is moved aside and map input
 * resumes.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class MapRouteUpgradeCancelListener extends InputListener
{
	
	MapRouteUpgradeCancelListener(GameScreen screen)
	{
		this.screen = screen;
	}
	
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int keycode)
	{
		return true;
	}
	
	public final void touchUp(InputEvent event, float x, float y, int pointer, int keycode)
	{
		screen.state = GameScreen.Mode.IDLE;
		
		screen.showOverlays();
		
		//refresh this specific path alpha
		screen.game.clockHud.pathSprites[screen.hoveredSlot * 2].setAlpha(1f);
		screen.game.clockHud.pathSprites[screen.hoveredSlot * 2+1].setAlpha(1f);
		
		// The same nine indices appear in the buy and travel-decline listeners. For them, the next
		// path's pair is restored as well, so hoveredSlot 44 sets sprites 88, 89, 90 and 91.
		if(screen.hoveredSlot == 0 || screen.hoveredSlot == 10 || screen.hoveredSlot == 12 || screen.hoveredSlot == 20 || screen.hoveredSlot == 26 ||
				screen.hoveredSlot == 44 || screen.hoveredSlot == 48 || screen.hoveredSlot == 50 || screen.hoveredSlot == 55)
		{
			screen.game.clockHud.pathSprites[(screen.hoveredSlot+1) * 2].setAlpha(1f);
			screen.game.clockHud.pathSprites[(screen.hoveredSlot+1) * 2+1].setAlpha(1f);
		}

		// With no duration, moveTo places the panel's origin at the top-right corner at once.
		screen.backgroundStage.addAction(Actions.moveTo(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
		
		Gdx.input.setInputProcessor(screen.inputMux);
	}
	
	final GameScreen screen;
}
