package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;

final class Game2$90
    implements Runnable
{

    final Game2 game;

    Game2$90(Game2 game2)
    {
        game = game2;
        super();
    }

    /**
     * Runs access$11800 on the captured game, then passes savedInputProcessor to Gdx.d.a.
     */
    @Override
    public final void run()
    {
        Game2.access$11800(game);
        Gdx.d.a(game.savedInputProcessor);
    }
}
