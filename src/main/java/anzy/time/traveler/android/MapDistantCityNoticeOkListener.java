package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class MapDistantCityNoticeOkListener extends InputListener
{
	
	MapDistantCityNoticeOkListener(GameScreen screen)
	{
		this.screen = screen;
	}
	
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int keycode)
	{
		return true;
	}
	
	/**
	 * Closes the confirm popup. After showOverlays, the city's frames are set to column 3 (x =
	 * tileSize*3) at full alpha. The popup is then hidden and input is returned.
	 */
	public final void touchUp(InputEvent event, float x, float y, int pointer, int keycode)
	{
		screen.state = GameScreen.Mode.IDLE;
		
		screen.showOverlays();
		
		screen.citySprites[screen.currentStop * 2].setRegion(screen.tileSize*3,  0, screen.tileSize, screen.tileSize);
		screen.citySprites[screen.currentStop * 2+1].setRegion(screen.tileSize*3,  0, screen.tileSize, screen.tileSize);
		screen.citySprites[screen.currentStop * 2].setAlpha(1f);
		screen.citySprites[screen.currentStop * 2+1].setAlpha(1f);

		screen.dialogStage2.addAction(Actions.hide());
		
		Gdx.input.setInputProcessor(screen.inputMux);
	}
	
	final GameScreen screen;
}
