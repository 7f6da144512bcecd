package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class MapTravelConfirmNoListener extends InputListener
{
	
	MapTravelConfirmNoListener(GameScreen screen)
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
		
		screen.cityInfoStage.addAction(Actions.hide());
		
		Gdx.input.setInputProcessor(screen.inputMux);
		
		screen.citySprites[screen.currentStop * 2].setRegion(screen.tileSize*3,  0, screen.tileSize, screen.tileSize);
		screen.citySprites[screen.currentStop * 2+1].setRegion(screen.tileSize*3,  0, screen.tileSize, screen.tileSize);
		screen.citySprites[screen.currentStop * 2].setAlpha(1f);
		screen.citySprites[screen.currentStop * 2+1].setAlpha(1f);
		
		// Path sprites come in pairs at pendingStep*2 and pendingStep*2+1, so node 10 uses sprites 20
		// and 21.
		screen.game.clockHud.pathSprites[screen.pendingStep * 2].setAlpha(1f);
		screen.game.clockHud.pathSprites[screen.pendingStep * 2+1].setAlpha(1f);
		
		//these paths also show the sprites of the path right after them
		if(screen.pendingStep == 0 || screen.pendingStep == 10 || screen.pendingStep == 12 || screen.pendingStep == 20 || screen.pendingStep == 26 ||
						screen.pendingStep == 44 || screen.pendingStep == 48 || screen.pendingStep == 50 || screen.pendingStep == 55)
		{
			// The next path's pair is made opaque as well, so node 10 also sets sprites 22 and 23.
			// These nine indices are repeated in MapRouteUpgradeBuyListener and MapRouteUpgradeCancelListener and must stay the
			// same in all three places.
			screen.game.clockHud.pathSprites[(screen.pendingStep+1) * 2].setAlpha(1f);
			screen.game.clockHud.pathSprites[(screen.pendingStep+1) * 2+1].setAlpha(1f);
		}
	}

	final GameScreen screen;
}
