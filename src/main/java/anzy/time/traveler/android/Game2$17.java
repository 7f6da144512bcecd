package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class Game2$17
    extends InputListener
{

    final Game2 game;

    Game2$17(Game2 game2)
    {
        game = game2;
        super();
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
    {
        return true;
    }

    /**
     * Picks horse 0 on vehicle view 0 and refreshes tab 1. A locked horse is previewed but is
     * neither loaded nor saved.
     */
    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
    {
        // skipClick swallows exactly one tap. It is cleared, and this release does nothing else.
        if(game.vehiclePanel.skipClick)
        {
            game.vehiclePanel.skipClick = false;
            return;
        }
        game.vehiclePanel.horseIndex = 0;
        VehicleView view = game.vehiclePanel.vehicles[0];
        int i = game.vehiclePanel.horseIndex;
        view.selectHorse(i);
        boolean flag = game.player.getIsHorseUnlocked()[0];
        if(flag)
        {
            int j = game.vehiclePanel.horseIndex;
            game.vehiclePanel.loadHorse(game, j);
            int k = game.vehiclePanel.horseIndex;
            game.player.setHorse(k);
        }
        game.updateVehicleTab(1);
    }
}
