package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class RunRetryRestoreButtonsStep
  implements Runnable
{
  final GameScreen2 screen;
  
  RunRetryRestoreButtonsStep(GameScreen2 runScreen)
  {
    screen = runScreen;
  }
  
  /**
   * Last countdown step, 0.5 s after the run goes on. It shows the buttons again and puts "3" back at the centre.
   */
  public final void run()
  {
    if ((screen.levelId != -10) && (screen.game.player.getSkippedRoads() <= 0)) {
      screen.menuButton.addAction(Actions.show());
    }
    screen.gameOverButton.addAction(Actions.show());
    screen.crashButton.addAction(Actions.show());
    screen.menuButton.addAction(Actions.show());
    screen.countdownLabel.setText("3");
    screen.countdownLabel.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, 1);
  }
}
