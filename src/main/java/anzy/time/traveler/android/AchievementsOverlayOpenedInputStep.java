package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;

final class AchievementsOverlayOpenedInputStep
    implements Runnable
{

    final Game2 game;

    AchievementsOverlayOpenedInputStep(Game2 game2)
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
