/*
 * Handles a tap on one vehicle-panel choice by selecting horse index 1 on the shared panel and
 * showing it on vehicle view 0. The choice is committed to the panel slot and the player only when
 * horse 1 is unlocked, and vehicle tab 1 is refreshed afterwards.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class VehicleSecondRidingHorseListener
    extends InputListener
{

    final Game2 game;

    VehicleSecondRidingHorseListener(Game2 game2)
    {
        game = game2;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
    {
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
    {
        // suppressClick swallows exactly one tap. It is cleared, and this release does nothing else.
        if(game.vehiclePanel.suppressClick)
        {
            game.vehiclePanel.suppressClick = false;
            return;
        }
        game.vehiclePanel.horseIndex = 1;
        VehicleView view = game.vehiclePanel.vehicleViews[0];
        int i = game.vehiclePanel.horseIndex;
        // The body colour of view 0 changes even when horse 1 is locked, so a locked pick still
        // shows.
        view.setBodyColor(i);
        boolean flag = game.player.getIsHorseUnlocked()[1];
        if(flag)
        {
            int j = game.vehiclePanel.horseIndex;
            // The panel slot is set before the player's horse, and both take horseIndex, which is
            // 1 here.
            game.vehiclePanel.setHorseSlot(game, j);
            int k = game.vehiclePanel.horseIndex;
            game.player.setHorse(k);
        }
        // Tab 1 is refreshed on every release that is not suppressed, whether or not the horse is
        // unlocked.
        game.updateVehicleTab(1);
    }
}
