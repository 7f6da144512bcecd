package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class GameScreen$29 extends InputListener
{
	
	GameScreen$29(GameScreen screen)
	{
		this.screen = screen;
	}
	
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int keycode)
	{
		return true;
	}
	
	public final void touchUp(InputEvent event, float x, float y, int pointer, int keycode)
	{
		screen.mode = GameScreen.Mode.idle;
		
		screen.refreshView();
		
		//refresh this specific path alpha
		screen.game.clockHud.pathSprites[screen.pathIndex * 2].setAlpha(1f);
		screen.game.clockHud.pathSprites[screen.pathIndex * 2+1].setAlpha(1f);
		
		if(screen.pathIndex == 0 || screen.pathIndex == 10 || screen.pathIndex == 12 || screen.pathIndex == 20 || screen.pathIndex == 26 ||
				screen.pathIndex == 44 || screen.pathIndex == 48 || screen.pathIndex == 50 || screen.pathIndex == 55)
		{
			screen.game.clockHud.pathSprites[(screen.pathIndex+1) * 2].setAlpha(1f);
			screen.game.clockHud.pathSprites[(screen.pathIndex+1) * 2+1].setAlpha(1f);
		}

		screen.upgradePanel.addAction(Actions.moveTo(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
		
		Gdx.input.setInputProcessor(screen.inputProcessor);
	}
	
	final GameScreen screen;
}
