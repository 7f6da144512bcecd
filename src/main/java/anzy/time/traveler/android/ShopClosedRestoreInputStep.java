package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;

final class ShopClosedRestoreInputStep
    implements Runnable
{

    final Game2 game;

    ShopClosedRestoreInputStep(Game2 game2)
    {
        game = game2;
    }

    /**
     * Runs clearShopVisible on the captured game, then passes shopPreviousInput to Gdx.input.setInputProcessor.
     */
    @Override
    public final void run()
    {
        Game2.clearShopVisible(game);
        Gdx.input.setInputProcessor(game.shopPreviousInput);
    }
}
