/*
 * Handles the buy button of a path upgrade. On release it spends dayCount coins to raise the stage
 * of the path at hoveredSlot, saves the player, and reports two achievements for the new stage. It
 * then reloads that path's texture, waits for loading, rebuilds its sprites and makes them opaque.
 * Finally it returns the map to IDLE with the input multiplexer. touchDown returns true only so
 * that touchUp fires.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class MapRouteUpgradeBuyListener extends InputListener
{
	
	MapRouteUpgradeBuyListener(GameScreen screen)
	{
		this.screen = screen;
	}
	
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int keycode)
	{
		return true;
	}
	
	public final void touchUp(InputEvent event, float x, float y, int pointer, int keycode)
	{
		// The path is upgraded only when coins cover dayCount. Otherwise the phase9 dialog
		// shows and the path, the coins and the panel are left unchanged.
		if(screen.game.player.getCoins() >= screen.dayCount)
		{
			// The upgrade runs before the stage checks below, so getPathStage reads the new stage.
			// A first upgrade to stage 1 reports achievements 28 and 29, and stage 3 reports 32
			// and 33. Any other stage reports nothing.
			screen.game.player.upgradePath(screen.hoveredSlot);
			
			//reduce coins
			screen.game.player.addCoins(-screen.dayCount);
			
			//save current
			screen.game.player.save(screen.game);
			
			//unlock achievements
			if(screen.game.player.getPathStage()[screen.hoveredSlot]==1)
			{
				screen.game.achievements.report(screen.game, 28, 1);
				screen.game.achievements.report(screen.game, 29, 1);
			}
			else if(screen.game.player.getPathStage()[screen.hoveredSlot]==2)
			{
				screen.game.achievements.report(screen.game, 30, 1);
				screen.game.achievements.report(screen.game, 31, 1);
			}
			else if(screen.game.player.getPathStage()[screen.hoveredSlot]==3)
			{
				screen.game.achievements.report(screen.game, 32, 1);
				screen.game.achievements.report(screen.game, 33, 1);
			}
			
			screen.game2.refresh(screen.game);
			
			//refresh texture		
			screen.game.clockHud.loadPathTexture(screen.game, screen.hoveredSlot);
			// For these nine indices, path hoveredSlot+1 has its texture, sprites and alpha
			// refreshed as well. This list must match the ones in MapTravelConfirmNoListener and MapRouteUpgradeCancelListener.
			if(screen.hoveredSlot == 0 || screen.hoveredSlot == 10 || screen.hoveredSlot == 12 || screen.hoveredSlot == 20 || screen.hoveredSlot == 26 ||
					screen.hoveredSlot == 44 || screen.hoveredSlot == 48 || screen.hoveredSlot == 50 || screen.hoveredSlot == 55)
				screen.game.clockHud.loadPathTexture(screen.game, screen.hoveredSlot+1);
			
			//wait for loading
			while(!screen.game.assets.update());
			
			// Sprites are built only after the blocking assets.update() loop returns true, and
			// only for the paths whose textures were just queued.
			screen.game.clockHud.createPathSprites(screen.game, screen.hoveredSlot);
			if(screen.hoveredSlot == 0 || screen.hoveredSlot == 10 || screen.hoveredSlot == 12 || screen.hoveredSlot == 20 || screen.hoveredSlot == 26 ||
					screen.hoveredSlot == 44 || screen.hoveredSlot == 48 || screen.hoveredSlot == 50 || screen.hoveredSlot == 55)
				screen.game.clockHud.createPathSprites(screen.game, screen.hoveredSlot+1);
			
			screen.refreshMissionView();
			screen.showOverlays();
			
			//refresh this specific path alpha
			screen.game.clockHud.pathSprites[screen.hoveredSlot * 2].setAlpha(1f);
			screen.game.clockHud.pathSprites[screen.hoveredSlot * 2+1].setAlpha(1f);
			
			if(screen.hoveredSlot == 0 || screen.hoveredSlot == 10 || screen.hoveredSlot == 12 || screen.hoveredSlot == 20 || screen.hoveredSlot == 26 ||
					screen.hoveredSlot == 44 || screen.hoveredSlot == 48 || screen.hoveredSlot == 50 || screen.hoveredSlot == 55)
			{
				screen.game.clockHud.pathSprites[(screen.hoveredSlot+1) * 2].setAlpha(1f);
				screen.game.clockHud.pathSprites[(screen.hoveredSlot+1) * 2+1].setAlpha(1f);
			}
			
			// IDLE mode and the input multiplexer are restored only after a successful purchase.
			// The else branch leaves both as they are while the dialog shows.
			screen.state = GameScreen.Mode.IDLE;
			
			Gdx.input.setInputProcessor(screen.inputMux);

			// moveTo with the full screen width and height places the stage root's corner at the
			// screen's top-right, which moves its contents out of view without hiding them.
			screen.backgroundStage.addAction(Actions.moveTo(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
		}
		else
			screen.game.showDialog(MissionBriefingScreen.ScreenPhase.phase9);
	}
	
	final GameScreen screen;
}
