/*
 * Close button of the mission-complete panel. On release the panel slides up over half a second
 * and the map returns to IDLE, unless the player is at mission stage 0 on a later mission, in
 * which case only info 26 is shown.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class MapMissionCompleteCloseListener extends InputListener
{
	
	MapMissionCompleteCloseListener(GameScreen screen)
	{
		this.screen = screen;
	}
	
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int keycode)
	{
		// While a highlight is active, presses count only if iconButton is the highlighted
		// control; returning false drops the touch, so touchUp never runs.
		if(!screen.game.highlightActive)
			return true;
		else 
			if(screen.game.highlightActive && screen.game.highlight.isHighlighted(screen.missionData.iconButton))
				return true;

		return false;
	}
	
	public final void touchUp(InputEvent event, float x, float y, int pointer, int keycode)
	{
		// With mission stage 0 at 0 and a current mission other than 0, release only shows info 26
		// on closeButton and the panel stays open.
		if(screen.game.player.getMissionsStage()[0]==0 && screen.game.player.getCurrentMission()!=0)
		{
			screen.game.infoBox.showInfoById(screen.game, 26, true, null, screen.missionData.closeButton, null);
		}
		else
		{
			// The slide takes 0.5 seconds, but the state and input changes below take effect at
			// once rather than after it.
			screen.missionData.topStage.addAction(Actions.sequence(Actions.moveTo(0, Gdx.graphics.getHeight(), 0.5f)));
			
			screen.refreshMissionView();
			screen.state = GameScreen.Mode.IDLE;
			screen.showOverlays();
			
			Gdx.input.setInputProcessor(screen.inputMux);
		}
	}
	
	final GameScreen screen;
}
