package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class MapCityPurchaseCancelListener extends InputListener
{
	
	MapCityPurchaseCancelListener(GameScreen screen)
	{
		this.screen = screen;
	}
	
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int keycode)
	{
		return true;
	}
	
	/**
	 * Closes the city panel without buying. The mode returns to idle, the panel jumps off screen,
	 * and input is handed back. Both of the city's frames show column 4 (x = tileSize*4) at full
	 * alpha.
	 */
	public final void touchUp(InputEvent event, float x, float y, int pointer, int keycode)
	{
		screen.state = GameScreen.Mode.IDLE;

		screen.showOverlays();
		
		screen.hudStage.addAction(Actions.moveTo(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
		
		Gdx.input.setInputProcessor(screen.inputMux);
		
		screen.citySprites[screen.currentStop * 2].setRegion(screen.tileSize*4,  0, screen.tileSize, screen.tileSize);
		screen.citySprites[screen.currentStop * 2+1].setRegion(screen.tileSize*4,  0, screen.tileSize, screen.tileSize);
		screen.citySprites[screen.currentStop * 2].setAlpha(1f);
		screen.citySprites[screen.currentStop * 2+1].setAlpha(1f);
	}
	
	final GameScreen screen;
}
