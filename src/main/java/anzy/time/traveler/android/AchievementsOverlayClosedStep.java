package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;

final class AchievementsOverlayClosedStep
    implements Runnable
{

    final Game2 game;

    AchievementsOverlayClosedStep(Game2 game2)
    {
        game = game2;
    }

    /**
     * Runs clearSplashVisible on the captured game, then passes savedInputProcessor to Gdx.input.setInputProcessor.
     */
    @Override
    public final void run()
    {
        Game2.clearSplashVisible(game);
        Gdx.input.setInputProcessor(game.savedInputProcessor);
    }
}
