package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.TimeUtils;

final class RunRetryCountdownGoStep
  implements Runnable
{
  final GameScreen2 screen;
  
  RunRetryCountdownGoStep(GameScreen2 runScreen)
  {
    screen = runScreen;
  }
  
  /**
   * Hides the countdown and lets the run go on. Nothing past hiding the overlay happens while phase2 is OPEN.
   */
  public final void run()
  {
    screen.overlayStage.addAction(Actions.hide());
    if (screen.phase2 != GameScreen2.Phase.OPEN)
    {
      screen.player.setVelocity(0.7F);
      screen.resetSpecialItems2();
      screen.updateCamera();
      
      // eventTimer is restarted before the phase turns ACTIVE.
      screen.eventTimer.startTime = TimeUtils.nanoTime();
      screen.phase2 = GameScreen2.Phase.ACTIVE;
      
      // The guards keep player.start from running while a bonus is active or a second time.
      if ((!screen.bonusActive) && (!screen.player.started)) {
        screen.player.start(screen.game.mapScroller, screen.finished);
      }
      Gdx.input.setInputProcessor(screen.inputMux);
    }
  }
}
