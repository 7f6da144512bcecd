/*
 * On touch release, this chooses chariot 0. It reloads the chariot view's textures, resizes the
 * sprites and places the panel again. If chariot 0 is unlocked, the panel slot and the player's
 * chariot are set. Tab 3 is then refreshed.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class VehicleFirstChariotListener
    extends InputListener
{

    final Game2 game;

    VehicleFirstChariotListener(Game2 game2)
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
        game.vehiclePanel.chariotIndex = 0;
        VehicleView view = game.vehiclePanel.vehicleViews[2];
        int i = game.vehiclePanel.chariotIndex;
        // Textures are loaded before the resize, so the sprites being sized are the new ones.
        view.loadTextures(game, i);
        // The new textures are sized to panelWidth * scale and the panel is placed again, e.g.
        // 200 * 0.5 gives 100.
        VehicleView resizedView = game.vehiclePanel.vehicleViews[2];
        float f = game.vehiclePanel.panelWidth * game.vehiclePanel.scale;
        resizedView.resizeSprites(f);
        VehicleMenu panel = game.vehiclePanel;
        float f1 = game.vehiclePanel.panelX;
        float f2 = game.vehiclePanel.panelY;
        panel.placePanel(f1, f2);
        // A locked chariot is only previewed; the panel slot and the player's chariot stay
        // unchanged.
        boolean flag = game.player.getIsChariotUnlocked()[0];
        if(flag)
        {
            int j = game.vehiclePanel.chariotIndex;
            game.vehiclePanel.setChariotSlot(game, j);
            int k = game.vehiclePanel.chariotIndex;
            game.player.setChariot(k);
        }
        // Tab 3 is refreshed whether or not the chariot was saved.
        game.updateVehicleTab(3);
    }
}
