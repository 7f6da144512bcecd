package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;

final class Game2$37
    implements Runnable
{

    final Game2 game;

    Game2$37(Game2 game2)
    {
        game = game2;
    }

    /**
     * Runs access$10100 on the captured game, then passes shopPreviousInput to Gdx.input.setInputProcessor.
     */
    @Override
    public final void run()
    {
        Game2.access$10100(game);
        Gdx.input.setInputProcessor(game.shopPreviousInput);
    }
}
