/*
 * Closes the mission offer panel: coinStage slides up over half a second, the mission view
 * refreshes, overlays return and input goes back to inputMux.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class MapMissionOfferCloseListener extends InputListener
{
	
	MapMissionOfferCloseListener(GameScreen screen)
	{
		this.screen = screen;
	}
	
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int keycode)
	{
		// During an active highlight, only a highlighted extraButton accepts the press; returning
		// false drops the touch, so touchUp never runs.
		if(!screen.game.highlightActive)
			return true;
		else 
			if(screen.game.highlightActive && screen.game.highlight.isHighlighted(screen.missionData.extraButton))
				return true;

		return false;
	}
	
	public final void touchUp(InputEvent event, float x, float y, int pointer, int keycode)
	{
		screen.missionData.coinStage.addAction(Actions.sequence(Actions.moveTo(0, Gdx.graphics.getHeight(), 0.5f)));
		
		screen.refreshMissionView();

		screen.showOverlays();
		
		Gdx.input.setInputProcessor(screen.inputMux);
	}

	final GameScreen screen;
}
