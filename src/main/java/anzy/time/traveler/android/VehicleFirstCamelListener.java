/*
 * On touch release, this selects camel variant 0 in the vehicle panel and tints the camel view's
 * rear body. If that camel is unlocked, the choice goes to the panel slot and the player. Vehicle
 * tab 6 is then refreshed.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class VehicleFirstCamelListener
    extends InputListener
{

    final Game2 game;

    VehicleFirstCamelListener(Game2 game2)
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
        // suppressClick swallows one release; it is cleared and nothing else happens.
        if(game.vehiclePanel.suppressClick)
        {
            game.vehiclePanel.suppressClick = false;
            return;
        }
        game.vehiclePanel.camelIndex = 0;
        VehicleView camelView = game.vehiclePanel.vehicleViews[3];
        Sprite sprite;
        // Tint the camel sprite for the selected variant
        switch(game.vehiclePanel.camelIndex)
        {
        case 0:
            sprite = camelView.rearBody;
            sprite.setColor(0.53F, 0.224F, 0.094F, 1.0F);
            break;

        case 1:
            sprite = camelView.rearBody;
            sprite.setColor(0.72F, 0.55F, 0.255F, 1.0F);
            break;

        case 2:
            sprite = camelView.rearBody;
            sprite.setColor(0.187F, 0.187F, 0.187F, 1.0F);
            break;

        case 3:
            sprite = camelView.rearBody;
            sprite.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            break;
        }
        // A locked camel 0 is only previewed; the panel slot and the player's camel stay as they
        // were.
        boolean flag = game.player.getIsCamelUnlocked()[0];
        if(flag)
        {
            int i = game.vehiclePanel.camelIndex;
            game.vehiclePanel.setCamelSlot(game, i);
            int j = game.vehiclePanel.camelIndex;
            game.player.setCamel(j);
        }
        // Tab 6 is refreshed whether or not the camel was saved.
        game.updateVehicleTab(6);
    }
}
