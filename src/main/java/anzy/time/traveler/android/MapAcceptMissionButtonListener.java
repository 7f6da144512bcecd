/*
 * Accepts the offered mission when its button is released: it sets the current mission (a stage
 * index for bonusMissionId below 10000, otherwise the daily mission's code), packs the current
 * city's items to the end of its inventory, writes the mission's items into slots 0 to 9, saves,
 * slides the board away and returns input to the map.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class MapAcceptMissionButtonListener extends InputListener
{
    final GameScreen screen;

    MapAcceptMissionButtonListener(final GameScreen gamescreen)
    {
        super();
        screen = gamescreen;
    }

    public final boolean touchDown(final InputEvent inputevent, final float f, final float f1, final int i, final int j)
    {
        // During a highlight tutorial only a touch on the highlighted left button is accepted;
        // otherwise every touch is.
        return !screen.game.highlightActive || screen.game.highlightActive && screen.game.highlight.isHighlighted(screen.missionData.leftButton);
    }

    public final void touchUp(final InputEvent inputevent, final float f, final float f1, final int i, final int j)
    {
        Player player;
        if(screen.bonusMissionId < 10000)
        {
            final StageConfig stageconfig = screen.missionData.slots[screen.bonusMissionId];
            screen.game.player.setCurrentMission(stageconfig.stageIndex);
            player = screen.game.player;
            player.save(screen.game);
        } else
        {
            final DailyMission dailymission = screen.missionData.tally;
            screen.game.player.setCurrentMission(dailymission.missionCode);
            player = screen.game.player;
            player.save(screen.game);
        }
        // Move items toward the end of the city inventory so empty slots come first
        for(int k = screen.game.player.getCityInventorySize()[screen.game.player.getCurrentPosition()] - 1; k >= 0; k--)
        {
            // For each empty slot k, scanning down from the last, the nearest filled slot below it
            // moves into k. Example with size 4, [5,-1,8,-1]: k=3 takes 8, k=2 takes 5, giving
            // [-1,-1,5,8].
            if(screen.game.player.getCityInventory()[screen.game.player.getCurrentPosition()][k] != -1)
                continue;
            for(int l = k - 1; l >= 0; l--)
            {
                if(screen.game.player.getCityInventory()[screen.game.player.getCurrentPosition()][l] == -1)
                    continue;
                screen.game.player.setCityInventory(screen.game.player.getCurrentPosition(), k, screen.game.player.getCityInventory()[screen.game.player.getCurrentPosition()][l]);
                screen.game.player.setCityInventory(screen.game.player.getCurrentPosition(), l, -1);
                break;
            }

        }

        // Place the mission's items into the current city
        if(screen.bonusMissionId < 10000)
        {
            for(int i1 = 0; i1 < 10; i1++)
            {
                // Only slots whose mission entry is not -1 are written, so the other city slots
                // keep what they had.
                if(screen.missionData.slots[screen.game.player.getCurrentMission()].slots[i1] != -1)
                    screen.game.player.setCityInventory(screen.game.player.getCurrentPosition(), i1, screen.missionData.slots[screen.game.player.getCurrentMission()].slots[i1]);
            }

        } else
        {
            for(int j1 = 0; j1 < 10; j1++)
            {
                if(screen.missionData.tally.inventory[j1] != -1)
                    screen.game.player.setCityInventory(screen.game.player.getCurrentPosition(), j1, screen.missionData.tally.inventory[j1]);
            }

        }
        screen.game.player.save(screen.game);
        // The board slides up by the screen height over game.transitionSeconds.
        screen.missionData.coinStage.addAction(Actions.moveTo(0.0F, Gdx.graphics.getHeight(), screen.game.transitionSeconds));
        screen.refreshMissionView();
        screen.showOverlays();
        screen.game.closeHighlight();
        Gdx.input.setInputProcessor(screen.inputMux);
        // The HUD is refreshed only when the screen is in INVENTORY mode.
        if(screen.state == GameScreen.Mode.INVENTORY)
            screen.hud.refresh(screen.game);
        // The screen is entered only if the mission's first item slot holds an item: slots[0] for
        // a regular mission, tally.inventory[0] when the current mission is exactly 10000.
        if((screen.game.player.getCurrentMission() < 10000 && screen.missionData.slots[screen.game.player.getCurrentMission()].slots[0] != -1) || (screen.game.player.getCurrentMission() == 10000 && screen.missionData.tally.inventory[0] != -1))
            screen.enterScreen();
        screen.updateButtons();
    }
}
