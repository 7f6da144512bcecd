package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;

final class Game2$90
    implements Runnable
{

    final Game2 game;

    Game2$90(Game2 game2)
    {
        game = game2;
    }

    /**
     * Runs access$11800 on the captured game, then passes savedInputProcessor to Gdx.input.setInputProcessor.
     */
    @Override
    public final void run()
    {
        Game2.access$11800(game);
        Gdx.input.setInputProcessor(game.savedInputProcessor);
    }
}
