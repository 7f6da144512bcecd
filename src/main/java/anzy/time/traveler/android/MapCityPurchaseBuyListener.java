/*
 * Handles the buy button of a city purchase panel on the map screen. touchDown claims the press so
 * that the release reaches touchUp. touchUp compares the player's coins with the stop's price in
 * clockHud.segmentLengths. When the player can pay, it unlocks the city, redraws its two sprites,
 * takes the price, saves, refreshes game2 and requests the path sprites tied to that stop. It then
 * updates the mission view and overlays, moves the panel away and gives input back to the map.
 * Every value it reads or writes lives on the shared GameScreen and its game.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Each instance serves one GameScreen and reads screen.currentStop only when touchUp fires, so the
 * stop that gets bought is whichever one currentStop holds at that moment.
 */
final class MapCityPurchaseBuyListener extends InputListener
{
	
	/**
	 * Stores the screen whose fields touchUp reads and changes; the listener keeps no state of its
	 * own.
	 */
	MapCityPurchaseBuyListener(GameScreen screen)
	{
		this.screen = screen;
	}
	
	/**
	 * Returning true claims the press, because scene2d only sends the matching touchUp to a
	 * listener whose touchDown returned true. The coordinates, pointer and button are ignored.
	 */
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int keycode)
	{
		return true;
	}
	
	/**
	 * Buys the city at currentStop for segmentLengths[currentStop] coins. Without enough coins, only
	 * the phase9 dialog is shown and nothing else changes.
	 */
	public final void touchUp(InputEvent event, float x, float y, int pointer, int keycode)
	{
		// The price and the unlock flag are both indexed by currentStop, which must therefore be a
		// valid index into segmentLengths. The test is inclusive: with 50 coins and a price of 50
		// the purchase goes through, while with 49 coins it falls to the else branch.
		if(screen.game.player.getCoins() >= screen.game.clockHud.segmentLengths[screen.currentStop])
		{
			// The unlock flag is set first, so every step after it, including the save, runs with
			// the stop already marked as unlocked.
			screen.game.player.setIsCityUnlockedSpecific(screen.currentStop, true);
			// Each city owns two frames, at currentStop*2 and currentStop*2+1, so city 5 uses frames
			// 10 and 11. Both are set to column 3 of the strip (x = tileSize*3) at full alpha.
			screen.citySprites[screen.currentStop * 2].setRegion(screen.tileSize*3,  0, screen.tileSize, screen.tileSize);
			screen.citySprites[screen.currentStop * 2+1].setRegion(screen.tileSize*3,  0, screen.tileSize, screen.tileSize);
			// Alpha 1 makes both frames fully opaque, whatever alpha they had before the panel
			// opened.
			screen.citySprites[screen.currentStop * 2].setAlpha(1f);
			screen.citySprites[screen.currentStop * 2+1].setAlpha(1f);
			
			// Passing the negated price to addCoins removes it, so 120 coins and a price of 80
			// leave 40.
			screen.game.player.addCoins(-screen.game.clockHud.segmentLengths[screen.currentStop]);
			
			// The mode returns to IDLE before the save and the redraws below.
			screen.state = GameScreen.Mode.IDLE;
			
			// The local save runs before game2.refresh, so the sync only runs once the
			// purchase is already stored.
			screen.game.player.save(screen.game);
			
			screen.game2.refresh(screen.game);
			
			// Each case lists the path indices passed to createPathSprites for the stop just
			// bought. Stops 4, 22 and 41, and any other value not listed, reach default and create
			// none. One index can sit under several stops: 22, for example, appears under both
			// stop 0 and stop 10, so it is requested again whichever of those two is bought.
			switch(screen.currentStop)
			{
			default: break;
			case 0: screen.game.clockHud.createPathSprites(screen.game, 22); screen.game.clockHud.createPathSprites(screen.game, 24); break;
			case 1: screen.game.clockHud.createPathSprites(screen.game, 24); screen.game.clockHud.createPathSprites(screen.game, 25);
					screen.game.clockHud.createPathSprites(screen.game, 26); screen.game.clockHud.createPathSprites(screen.game, 27);  break;
			case 2: screen.game.clockHud.createPathSprites(screen.game, 25); screen.game.clockHud.createPathSprites(screen.game, 28);  break;
			case 3: screen.game.clockHud.createPathSprites(screen.game, 23); screen.game.clockHud.createPathSprites(screen.game, 28); 
					screen.game.clockHud.createPathSprites(screen.game, 29); screen.game.clockHud.createPathSprites(screen.game, 58);  break;
			case 5: screen.game.clockHud.createPathSprites(screen.game, 29); break;
			case 6: screen.game.clockHud.createPathSprites(screen.game, 5);
					screen.game.clockHud.createPathSprites(screen.game, 6); break;
			case 7: screen.game.clockHud.createPathSprites(screen.game, 4); screen.game.clockHud.createPathSprites(screen.game, 5); break;
			case 8: screen.game.clockHud.createPathSprites(screen.game, 0); screen.game.clockHud.createPathSprites(screen.game, 1);
					screen.game.clockHud.createPathSprites(screen.game, 4); break;
			case 9: screen.game.clockHud.createPathSprites(screen.game, 58); screen.game.clockHud.createPathSprites(screen.game, 59); break;
			case 10: screen.game.clockHud.createPathSprites(screen.game, 20); screen.game.clockHud.createPathSprites(screen.game, 21);
						screen.game.clockHud.createPathSprites(screen.game, 22); screen.game.clockHud.createPathSprites(screen.game, 23);
					screen.game.clockHud.createPathSprites(screen.game, 55); screen.game.clockHud.createPathSprites(screen.game, 56);
					screen.game.clockHud.createPathSprites(screen.game, 59); break;
			case 11: screen.game.clockHud.createPathSprites(screen.game, 55); screen.game.clockHud.createPathSprites(screen.game, 56);
						screen.game.clockHud.createPathSprites(screen.game, 57); break;
			case 12: screen.game.clockHud.createPathSprites(screen.game, 19); screen.game.clockHud.createPathSprites(screen.game, 20);
						screen.game.clockHud.createPathSprites(screen.game, 21); screen.game.clockHud.createPathSprites(screen.game, 57);
					break;
			case 13: screen.game.clockHud.createPathSprites(screen.game, 6); screen.game.clockHud.createPathSprites(screen.game, 7); break;
			case 14: screen.game.clockHud.createPathSprites(screen.game, 7); screen.game.clockHud.createPathSprites(screen.game, 8); break;
			case 15: screen.game.clockHud.createPathSprites(screen.game, 8); screen.game.clockHud.createPathSprites(screen.game, 9);  break;
			case 16: screen.game.clockHud.createPathSprites(screen.game, 9); screen.game.clockHud.createPathSprites(screen.game, 10);
						screen.game.clockHud.createPathSprites(screen.game, 11); screen.game.clockHud.createPathSprites(screen.game, 12);
						screen.game.clockHud.createPathSprites(screen.game, 13); break;
			case 17: screen.game.clockHud.createPathSprites(screen.game, 12); screen.game.clockHud.createPathSprites(screen.game, 13);
						screen.game.clockHud.createPathSprites(screen.game, 14); break;
			case 18: screen.game.clockHud.createPathSprites(screen.game, 14); screen.game.clockHud.createPathSprites(screen.game, 15); break;
			case 19: screen.game.clockHud.createPathSprites(screen.game, 15); screen.game.clockHud.createPathSprites(screen.game, 16); break;
			case 20: screen.game.clockHud.createPathSprites(screen.game, 2); screen.game.clockHud.createPathSprites(screen.game, 10);
						screen.game.clockHud.createPathSprites(screen.game, 11); screen.game.clockHud.createPathSprites(screen.game, 16);
					break;
			case 21: screen.game.clockHud.createPathSprites(screen.game, 0); screen.game.clockHud.createPathSprites(screen.game, 1);
						screen.game.clockHud.createPathSprites(screen.game, 2); screen.game.clockHud.createPathSprites(screen.game, 3);
						screen.game.clockHud.createPathSprites(screen.game, 53); break;
			case 23: screen.game.clockHud.createPathSprites(screen.game, 30); break;
			case 24: screen.game.clockHud.createPathSprites(screen.game, 26); screen.game.clockHud.createPathSprites(screen.game, 27);
						screen.game.clockHud.createPathSprites(screen.game, 30); screen.game.clockHud.createPathSprites(screen.game, 31);
						screen.game.clockHud.createPathSprites(screen.game, 32); break;
			case 25: screen.game.clockHud.createPathSprites(screen.game, 32); screen.game.clockHud.createPathSprites(screen.game, 34);
						screen.game.clockHud.createPathSprites(screen.game, 50); screen.game.clockHud.createPathSprites(screen.game, 51);
					break;
			case 26: screen.game.clockHud.createPathSprites(screen.game, 18); screen.game.clockHud.createPathSprites(screen.game, 19); break;
			case 27: screen.game.clockHud.createPathSprites(screen.game, 3); screen.game.clockHud.createPathSprites(screen.game, 18);
						screen.game.clockHud.createPathSprites(screen.game, 31); screen.game.clockHud.createPathSprites(screen.game, 33);
						screen.game.clockHud.createPathSprites(screen.game, 54); break;
			case 28: screen.game.clockHud.createPathSprites(screen.game, 33); screen.game.clockHud.createPathSprites(screen.game, 34);
						screen.game.clockHud.createPathSprites(screen.game, 35); break;
			case 29: screen.game.clockHud.createPathSprites(screen.game, 17); break;
			case 30: screen.game.clockHud.createPathSprites(screen.game, 17); screen.game.clockHud.createPathSprites(screen.game, 53);
						screen.game.clockHud.createPathSprites(screen.game, 54); break;
			case 31: screen.game.clockHud.createPathSprites(screen.game, 35); screen.game.clockHud.createPathSprites(screen.game, 36);
						screen.game.clockHud.createPathSprites(screen.game, 37); break;
			// Case 33 sits before case 32, but switch labels match by value, so their order has no
			// effect.
			case 33: screen.game.clockHud.createPathSprites(screen.game, 36); screen.game.clockHud.createPathSprites(screen.game, 38); break;
			case 32: screen.game.clockHud.createPathSprites(screen.game, 37); screen.game.clockHud.createPathSprites(screen.game, 39); break;
			case 34: screen.game.clockHud.createPathSprites(screen.game, 38); screen.game.clockHud.createPathSprites(screen.game, 39); 
						screen.game.clockHud.createPathSprites(screen.game, 40); screen.game.clockHud.createPathSprites(screen.game, 41); break;
			case 35: screen.game.clockHud.createPathSprites(screen.game, 41); screen.game.clockHud.createPathSprites(screen.game, 42);
						screen.game.clockHud.createPathSprites(screen.game, 43); break;
			case 36: screen.game.clockHud.createPathSprites(screen.game, 40); screen.game.clockHud.createPathSprites(screen.game, 44); 
						screen.game.clockHud.createPathSprites(screen.game, 45); screen.game.clockHud.createPathSprites(screen.game, 48);
						screen.game.clockHud.createPathSprites(screen.game, 49); break;
			case 37: screen.game.clockHud.createPathSprites(screen.game, 43); screen.game.clockHud.createPathSprites(screen.game, 44);
						screen.game.clockHud.createPathSprites(screen.game, 45); screen.game.clockHud.createPathSprites(screen.game, 46); break;
			case 38: screen.game.clockHud.createPathSprites(screen.game, 46); screen.game.clockHud.createPathSprites(screen.game, 47); break;
			case 39: screen.game.clockHud.createPathSprites(screen.game, 47); screen.game.clockHud.createPathSprites(screen.game, 48);
						screen.game.clockHud.createPathSprites(screen.game, 49); screen.game.clockHud.createPathSprites(screen.game, 50);
						screen.game.clockHud.createPathSprites(screen.game, 51); screen.game.clockHud.createPathSprites(screen.game, 52);
					break;
			case 40: screen.game.clockHud.createPathSprites(screen.game, 52); break;
			// Stop 42 requests index 42, which the case for stop 35 also requests.
			case 42: screen.game.clockHud.createPathSprites(screen.game, 42); break;
			}
						
			// The mission view refresh and the overlays run after the path sprites are created,
			// when the coins and the unlock flag already hold their new values.
			screen.refreshMissionView();
			screen.showOverlays();

			// An instant moveTo with no duration sends hudStage to (screen width, screen height),
			// which takes the purchase panel out of view in the same frame.
			screen.hudStage.addAction(Actions.moveTo(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
			
			// Input goes back to screen.inputMux only on a successful purchase. After the
			// phase9 dialog, the panel keeps its current processor.
			Gdx.input.setInputProcessor(screen.inputMux);
		}
		else
			screen.game.showDialog(MissionBriefingScreen.ScreenPhase.phase9);
	}
	
	/**
	 * The GameScreen shared with the map; every field that touchUp reads or writes is reached
	 * through it.
	 */
	final GameScreen screen;
}
