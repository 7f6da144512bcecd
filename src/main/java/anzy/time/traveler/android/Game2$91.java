package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;

final class Game2$91
    implements Runnable
{

    final Game2 game;

    Game2$91(Game2 game2)
    {
        game = game2;
    }

    /**
     * When run, this passes the splash overlay's stage to Gdx.input.setInputProcessor.
     */
    @Override
    public final void run()
    {
        Gdx.input.setInputProcessor(game.splashOverlay.stage);
    }
}
