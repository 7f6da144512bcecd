/*
 * On touch release, this picks chariot horse 0 and recolours the chariot view with setWheelColor.
 * The choice is stored on the player only when horse 0 is unlocked. Tab 2 is refreshed afterwards.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class VehicleFirstChariotHorseListener
    extends InputListener
{

    final Game2 game;

    VehicleFirstChariotHorseListener(Game2 game2)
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
        // suppressClick swallows one release; it is cleared and the selection is skipped.
        if(game.vehiclePanel.suppressClick)
        {
            game.vehiclePanel.suppressClick = false;
            return;
        }
        game.vehiclePanel.chariotHorseIndex = 0;
        VehicleView view = game.vehiclePanel.vehicleViews[2];
        int i = game.vehiclePanel.chariotHorseIndex;
        view.setWheelColor(i);
        // The lock check uses the shared horse unlock list at index 0; if locked, only the preview
        // changes.
        boolean flag = game.player.getIsHorseUnlocked()[0];
        if(flag)
        {
            int j = game.vehiclePanel.chariotHorseIndex;
            game.player.setChariotHorse(j);
        }
        game.updateVehicleTab(2);
    }
}
