package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;

final class Game2$91
    implements Runnable
{

    final Game2 game;

    Game2$91(Game2 game2)
    {
        game = game2;
        super();
    }

    /**
     * When run, this passes the splash overlay's stage to Gdx.d.a.
     */
    @Override
    public final void run()
    {
        Gdx.d.a(game.splashOverlay.stage);
    }
}
