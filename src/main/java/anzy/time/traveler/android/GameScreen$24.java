package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class GameScreen$24 extends InputListener
{
	
	GameScreen$24(GameScreen screen)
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
		
		screen.cityPopup.addAction(Actions.hide());
		
		Gdx.input.setInputProcessor(screen.inputProcessor);
		
		screen.cityFrames[screen.cityIndex * 2].setRegion(screen.frameSize*3,  0, screen.frameSize, screen.frameSize);
		screen.cityFrames[screen.cityIndex * 2+1].setRegion(screen.frameSize*3,  0, screen.frameSize, screen.frameSize);
		screen.cityFrames[screen.cityIndex * 2].setAlpha(1f);
		screen.cityFrames[screen.cityIndex * 2+1].setAlpha(1f);
		
		// Path sprites come in pairs at nodeIndex*2 and nodeIndex*2+1, so node 10 uses sprites 20
		// and 21.
		screen.game.clockHud.pathSprites[screen.nodeIndex * 2].setAlpha(1f);
		screen.game.clockHud.pathSprites[screen.nodeIndex * 2+1].setAlpha(1f);
		
		//these paths also show the sprites of the path right after them
		if(screen.nodeIndex == 0 || screen.nodeIndex == 10 || screen.nodeIndex == 12 || screen.nodeIndex == 20 || screen.nodeIndex == 26 ||
						screen.nodeIndex == 44 || screen.nodeIndex == 48 || screen.nodeIndex == 50 || screen.nodeIndex == 55)
		{
			// The next path's pair is made opaque as well, so node 10 also sets sprites 22 and 23.
			// These nine indices are repeated in GameScreen$28 and GameScreen$29 and must stay the
			// same in all three places.
			screen.game.clockHud.pathSprites[(screen.nodeIndex+1) * 2].setAlpha(1f);
			screen.game.clockHud.pathSprites[(screen.nodeIndex+1) * 2+1].setAlpha(1f);
		}
	}

	final GameScreen screen;
}
