/*
 * Confirms the inventory panel on the map. During mission 0 the panel closes only when the
 * mission's first item is held; otherwise info 6 is shown at the action button. Closing returns
 * the map to IDLE, redraws the stop's frames and hands input back. It may then show info 7 centred
 * on sprite 56 and open the phase24 dialog when the player stands where the active mission begins.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class MapInventoryConfirmButtonListener extends InputListener
{
    final GameScreen screen;

    MapInventoryConfirmButtonListener(final GameScreen gamescreen)
    {
        super();
        screen = gamescreen;
    }

    public final boolean touchDown(final InputEvent inputevent, final float f, final float f1, final int i, final int j)
    {
        return true;
    }

    public final void touchUp(final InputEvent inputevent, final float f, final float f1, final int i, final int j)
    {
        // The first mission cannot be left until its item is in one of the first two player slots
        if(screen.game.player.getCurrentMission() != 0 || screen.game.player.getPlayerInventory()[0] == screen.missionData.slots[0].slots[0] || screen.game.player.getPlayerInventory()[1] == screen.missionData.slots[0].slots[0])
        {
            screen.game.closeHighlight();
            screen.hud.togglePanel(screen.game, false);
            screen.state = GameScreen.Mode.IDLE;
            // Both of the current stop's frames switch to column 1 (x = tileSize); unlike the
            // purchase listeners, this leaves their alpha unchanged.
            screen.citySprites[screen.currentStop * 2].setRegion(screen.tileSize, 0, screen.tileSize, screen.tileSize);
            screen.citySprites[screen.currentStop * 2 + 1].setRegion(screen.tileSize, 0, screen.tileSize, screen.tileSize);
            screen.showOverlays();
            Gdx.input.setInputProcessor(screen.inputMux);
            // Info 7 appears only while mission stage 0 is 0 and its shown flag is unset. The
            // camera then centres on sprite 56 by adding half its size to its corner, so a 64 by
            // 64 sprite at (100, 200) gives (132, 232).
            if(screen.game.player.getMissionsStage()[0] == 0 && !screen.game.player.getWasInfoShown()[7])
            {
                screen.game.infoBox.showInfoById(screen.game, 7, false, screen.citySprites[56], null, screen.camera);
                screen.camera.position.set(screen.citySprites[56].getX() + screen.citySprites[56].getWidth() / 2.0F, screen.citySprites[56].getY() + screen.citySprites[56].getHeight() / 2.0F, 0.0F);
            }
            // phase24 opens only if routeAvailable holds and the player's position matches the
            // active mission's start. For a daily mission that start is tally.originCity; for a
            // regular one it is the positionCode of the slot at currentMission.
            if(screen.routeAvailable && ((screen.isDailyMission() && screen.game.player.getCurrentPosition() == screen.missionData.tally.originCity) || (screen.hasRegularMission() && screen.game.player.getCurrentPosition() == screen.missionData.slots[screen.game.player.getCurrentMission()].positionCode)))
                screen.game.showDialog(MissionBriefingScreen.ScreenPhase.phase24);
            screen.updateButtons();
        } else
        {
            // The panel stays open and state is unchanged; info 6 is anchored on the action
            // button.
            screen.game.infoBox.showInfoById(screen.game, 6, true, null, screen.hud.actionButton, null);
        }
    }
}
