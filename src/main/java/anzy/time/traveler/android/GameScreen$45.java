package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class GameScreen$45 extends InputListener
{
    final GameScreen screen;

    GameScreen$45(final GameScreen gamescreen)
    {
        super();
        screen = gamescreen;
    }

    /**
     * While a highlight is active, only leftButton accepts the touch. With no highlight, every
     * touch is accepted.
     */
    public final boolean touchDown(final InputEvent inputevent, final float f, final float f1, final int i, final int j)
    {
        return !screen.game.highlightActive || screen.game.highlightActive && screen.game.highlight.isHighlighted(screen.missionBoard.leftButton);
    }

    public final void touchUp(final InputEvent inputevent, final float f, final float f1, final int i, final int j)
    {
        Player player;
        // Indexes below 10000 pick a story mission slot. Anything else uses the daily mission,
        // whose code becomes the current mission.
        if(screen.selectedMissionIndex < 10000)
        {
            final StageConfig stageconfig = screen.missionBoard.slots[screen.selectedMissionIndex];
            screen.game.player.setCurrentMission(stageconfig.stageIndex);
            player = screen.game.player;
            player.save(screen.game);
        } else
        {
            final DailyMission dailymission = screen.missionBoard.dailyMission;
            screen.game.player.setCurrentMission(dailymission.missionCode);
            player = screen.game.player;
            player.save(screen.game);
        }
        // Move items toward the end of the city inventory so empty slots come first
        for(int k = screen.game.player.getCityInventorySize()[screen.game.player.getCurrentPosition()] - 1; k >= 0; k--)
        {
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
        if(screen.selectedMissionIndex < 10000)
        {
            // After the compaction, existing city items sit in the highest slots, so the front
            // slots written here are empty unless the city is nearly full.
            for(int i1 = 0; i1 < 10; i1++)
            {
                // A -1 mission entry leaves the city slot as it is.
                if(screen.missionBoard.slots[screen.game.player.getCurrentMission()].slots[i1] != -1)
                    screen.game.player.setCityInventory(screen.game.player.getCurrentPosition(), i1, screen.missionBoard.slots[screen.game.player.getCurrentMission()].slots[i1]);
            }

        } else
        {
            for(int j1 = 0; j1 < 10; j1++)
            {
                if(screen.missionBoard.dailyMission.inventory[j1] != -1)
                    screen.game.player.setCityInventory(screen.game.player.getCurrentPosition(), j1, screen.missionBoard.dailyMission.inventory[j1]);
            }

        }
        // Saves again so the rewritten city inventory is stored, not only the mission choice.
        screen.game.player.save(screen.game);
        screen.missionBoard.coinStage.addAction(Actions.moveTo(0.0F, Gdx.b.c(), screen.game.transitionSeconds));
        screen.hideMissionDetails();
        screen.updateInventoryView();
        screen.game.closeHighlight();
        Gdx.d.a(screen.stage);
        if(screen.isCityPanelOpen())
            screen.refreshCityPanel();
        // Mission items are shown only when item slot 0 is set; a mission with slot 0 empty counts
        // as having none.
        if((screen.game.player.getCurrentMission() < 10000 && screen.missionBoard.slots[screen.game.player.getCurrentMission()].slots[0] != -1) || (screen.game.player.getCurrentMission() == 10000 && screen.missionBoard.dailyMission.inventory[0] != -1))
            screen.showMissionItems();
        screen.updateMissionButtons();
    }
}
