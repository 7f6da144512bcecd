/*
 * Opens the secret lab on release when the player's lab stage lies between 0 and the highest
 * unlocked stage and no special is being worked on; in range but busy, it shows the phase14 dialog
 * instead, and out of range nothing happens.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class MapAbilityLabReturnListener extends InputListener
{

	MapAbilityLabReturnListener(GameScreen screen)
	{
		this.screen = screen;
	}

	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int keycode)
	{
		return true;
	}

	public final void touchUp(InputEvent event, float x, float y, int pointer, int keycode)
	{
		if(screen.game.player.getSecretLabStage()>=0 && screen.game.player.getSecretLabStage()<=screen.game.player.getSecretLabStageUnlocked() &&
				screen.game.player.getSpecialWorkingOn()==-1)
			screen.setInputMode(true);
		else
		{
			if(screen.game.player.getSecretLabStage()>=0 && screen.game.player.getSecretLabStage()<=screen.game.player.getSecretLabStageUnlocked())
				screen.game.showDialog(MissionBriefingScreen.ScreenPhase.phase14);
		}
	}

	final GameScreen screen;
}
