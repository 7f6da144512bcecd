package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class MapCityMessageOkListener extends InputListener
{
	
	MapCityMessageOkListener(GameScreen screen)
	{
		this.screen = screen;
	}
	
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int keycode)
	{
		return true;
	}
	
	public final void touchUp(InputEvent event, float x, float y, int pointer, int keycode)
	{
		//back to idle
		screen.state = GameScreen.Mode.IDLE;
		
		// Column 1 is set both before and after showOverlays, so column 1 remains even if the
		// refresh changes these frames. Unlike the other closers, this one leaves alpha unchanged.
		screen.citySprites[screen.currentStop * 2].setRegion(screen.tileSize*1,  0, screen.tileSize, screen.tileSize);
		screen.citySprites[screen.currentStop * 2+1].setRegion(screen.tileSize*1,  0, screen.tileSize, screen.tileSize);

		screen.showOverlays();
		
		screen.citySprites[screen.currentStop * 2].setRegion(screen.tileSize*1,  0, screen.tileSize, screen.tileSize);
		screen.citySprites[screen.currentStop * 2+1].setRegion(screen.tileSize*1,  0, screen.tileSize, screen.tileSize);

		screen.dialogStage.addAction(Actions.hide());
		
		Gdx.input.setInputProcessor(screen.inputMux);
	}
	
	final GameScreen screen;
}
