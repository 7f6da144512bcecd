package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class GameScreen$57 extends InputListener
{
    final GameScreen screen;

    GameScreen$57(final GameScreen gamescreen)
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
        if(screen.game.player.getCurrentMission() != 0 || screen.game.player.getPlayerInventory()[0] == screen.missionBoard.slots[0].slots[0] || screen.game.player.getPlayerInventory()[1] == screen.missionBoard.slots[0].slots[0])
        {
            screen.game.closeHighlight();
            screen.itemPanel.setOpen(screen.game, false);
            screen.state = GameScreen.State.DEFAULT;
            // Each slot owns two adjacent buttons, at indexes 2*currentSlot and 2*currentSlot+1,
            // and both get the same call.
            screen.buttons[screen.currentSlot * 2].a(screen.margin, 0, screen.margin, screen.margin);
            screen.buttons[screen.currentSlot * 2 + 1].a(screen.margin, 0, screen.margin, screen.margin);
            screen.updateInventoryView();
            Gdx.d.a(screen.stage);
            // Info box 7 shows once, anchored on button 56, while the first missions stage entry
            // is still 0.
            if(screen.game.player.getMissionsStage()[0] == 0 && !screen.game.player.getWasInfoShown()[7])
            {
                screen.game.infoBox.show(screen.game, 7, false, screen.buttons[56], null, screen.camera);
                screen.camera.a.a(screen.buttons[56].d() + screen.buttons[56].f() / 2.0F, screen.buttons[56].e() + screen.buttons[56].g() / 2.0F, 0.0F);
            }
            // The hint phase starts only with hints on and the player in the active mission's
            // origin city.
            if(screen.hintsEnabled && ((screen.isDailyMissionActive() && screen.isCurrentCity(screen.missionBoard.dailyMission.originCity)) || (screen.isStoryMissionActive() && screen.isCurrentCity(screen.missionBoard.slots[screen.game.player.getCurrentMission()].originCity))))
                screen.game.setPhase(MissionBriefingScreen.ScreenPhase.phase24);
            screen.updateTravelButtons();
        } else
        {
            // Otherwise the panel stays open and info box 6 is shown over the item area.
            screen.game.infoBox.show(screen.game, 6, true, null, screen.itemPanel.itemArea, null);
        }
    }
}
