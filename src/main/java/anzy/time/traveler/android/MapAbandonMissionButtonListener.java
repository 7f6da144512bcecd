/*
 * Abandons the current mission when its button is released: it gathers the mission's item ids,
 * takes one copy of each out of the player's or a city's inventory, sets the current mission to
 * -1, saves, slides the mission board off the top of the screen and gives input back to the map.
 * Missions below 10000 read their items from missionData.slots, the others from the daily tally.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

final class MapAbandonMissionButtonListener extends InputListener
{
    final GameScreen screen;

    MapAbandonMissionButtonListener(final GameScreen gamescreen)
    {
        super();
        screen = gamescreen;
    }

    public final boolean touchDown(final InputEvent inputevent, final float f, final float f1, final int i, final int j)
    {
        // While a highlight tutorial runs, only a touch on the highlighted action button is taken;
        // otherwise every touch is.
        return !screen.game.highlightActive || screen.game.highlightActive && screen.game.highlight.isHighlighted(screen.missionData.actionButton);
    }

    public final void touchUp(final InputEvent inputevent, final float f, final float f1, final int i, final int j)
    {
        // Item ids of the mission with -1 (empty) slots left out; a repeated id is listed once per
        // slot, so one copy is removed per slot.
        final Array array = new Array();
        if(screen.game.player.getCurrentMission() < 10000)
        {
            for(int k = 0; k < 10; k++)
                if(screen.missionData.slots[screen.game.player.getCurrentMission()].slots[k] != -1)
                    array.add(Integer.valueOf(screen.missionData.slots[screen.game.player.getCurrentMission()].slots[k]));

        } else
        {
            for(int l = 0; l < 10; l++)
                if(screen.missionData.tally.inventory[l] != -1)
                    array.add(Integer.valueOf(screen.missionData.tally.inventory[l]));

        }
        // Remove one copy of each mission item: first from the player, then the origin city, then any city
        Iterator iterator = array.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            final Integer integer = (Integer)iterator.next();
            // flag turns true at the first match, so each id clears one slot only, searched in
            // this order: player inventory, the mission's city (positionCode, or originCity for
            // the daily one), then cities 0 to 67. Example: id 7 in player slot 2 and in a city
            // clears player slot 2 alone.
            boolean flag = false;
            int i1 = 0;
            while(i1 < 10) 
            {
                if(!flag && screen.game.player.getPlayerInventory()[i1] == integer.intValue())
                {
                    screen.game.player.setPlayerInventory(i1, -1);
                    flag = true;
                }
                i1++;
            }
            for(int j1 = 0; j1 < 10; j1++)
            {
                if(screen.game.player.getCurrentMission() < 10000)
                {
                    if(!flag && screen.game.player.getCityInventory()[screen.missionData.slots[screen.game.player.getCurrentMission()].positionCode][j1] == integer.intValue())
                    {
                        screen.game.player.setCityInventory(screen.missionData.slots[screen.game.player.getCurrentMission()].positionCode, j1, -1);
                        flag = true;
                    }
                    continue;
                }
                if(!flag && screen.game.player.getCityInventory()[screen.missionData.tally.originCity][j1] == integer.intValue())
                {
                    screen.game.player.setCityInventory(screen.missionData.tally.originCity, j1, -1);
                    flag = true;
                }
            }

            for(int k1 = 0; k1 < 68; k1++)
            {
                for(int l1 = 0; l1 < 10; l1++)
                    if(!flag && screen.game.player.getCityInventory()[k1][l1] == integer.intValue())
                    {
                        screen.game.player.setCityInventory(k1, l1, -1);
                        flag = true;
                    }

            }

            // Removing each id once it is handled leaves the array empty when the loop ends.
            iterator.remove();
        } while(true);
        if(screen.game.player.getCurrentMission() < 10000)
        {
            MessageDialog missionboard = screen.missionData;
            screen.game.player.getCurrentMission();
        } else
        {
            MessageDialog missionboard = screen.missionData;
        }
        screen.game.player.setCurrentMission((short)-1);
        screen.game.player.save(screen.game);
        // Moving to y = screen height over 0.5 s slides the board up out of view.
        screen.missionData.coinStage.addAction(Actions.moveTo(0.0F, Gdx.graphics.getHeight(), 0.5F));
        screen.refreshMissionView();
        screen.game.player.save(screen.game);
        screen.showOverlays();
        Gdx.input.setInputProcessor(screen.inputMux);
        screen.updateButtons();
    }
}
