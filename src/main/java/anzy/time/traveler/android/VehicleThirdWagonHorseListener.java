/*
 * Selects horse index 2 for vehicle view 1 on a tap. Its wheel colour changes at once, the
 * player's wagon horse is set only when horse 2 is unlocked, and vehicle tab 5 is refreshed
 * afterwards.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class VehicleThirdWagonHorseListener
    extends InputListener
{

    final Game2 game;

    VehicleThirdWagonHorseListener(Game2 game2)
    {
        game = game2;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
    {
        // True keeps this touch's touchUp coming to this listener.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
    {
        // A set suppressClick swallows exactly this release and is cleared.
        if(game.vehiclePanel.suppressClick)
        {
            game.vehiclePanel.suppressClick = false;
            return;
        }
        game.vehiclePanel.wagonHorseIndex = 2;
        VehicleView view = game.vehiclePanel.vehicleViews[1];
        int i = game.vehiclePanel.wagonHorseIndex;
        view.setWheelColor(i);
        boolean flag = game.player.getIsHorseUnlocked()[2];
        // No panel slot is set here; only the player's wagon horse changes.
        if(flag)
        {
            int j = game.vehiclePanel.wagonHorseIndex;
            game.player.setWagonHorse(j);
        }
        game.updateVehicleTab(5);
    }
}
