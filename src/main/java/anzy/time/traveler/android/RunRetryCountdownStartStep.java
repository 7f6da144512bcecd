/*
 * Opens the retry countdown. It hides the game-over, crash and menu buttons, shows the remaining
 * lives, places that row and moves the countdown on. Level -10 also shows the overlay and hides
 * the ad button and dialog stage. Levels 10000 and above also hide the ad button, arrowImage2,
 * adsLabel and flashImage.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class RunRetryCountdownStartStep
  implements Runnable
{
  final GameScreen2 screen;
  
  RunRetryCountdownStartStep(GameScreen2 runScreen)
  {
    screen = runScreen;
  }
  
  public final void run()
  {
    if ((screen.levelId != -10) && (screen.game.player.getSkippedRoads() <= 0)) {
      screen.menuButton.addAction(Actions.hide());
    }
    screen.gameOverButton.addAction(Actions.hide());
    screen.crashButton.addAction(Actions.hide());
    screen.menuButton.addAction(Actions.hide());
    // The cast to int drops any fraction, so 3 lives show as "x 3".
    screen.bonusLabel.setText("x " + (int)screen.game.player.getLifes());
    
    if (screen.levelId == -10)
    {
      screen.overlayStage.addAction(Actions.show());
      screen.adButton.addAction(Actions.hide());
      screen.dialogStage.addAction(Actions.hide());
    }
    
    // Puts the lives row (bonusLabel and its icon) at half of Gdx.graphics.getWidth() and five
    // sixths of Gdx.graphics.getHeight().
    screen.positionScoreLabel(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() * 5 / 6, false);
    screen.incrementCountdown();
    
    if (screen.levelId >= 10000)
    {
      screen.adButton.addAction(Actions.hide());
      screen.gameOverButton.addAction(Actions.hide());
      screen.gameOverButton.addAction(Actions.hide());
      screen.arrowImage2.addAction(Actions.hide());
      screen.adsLabel.addAction(Actions.hide());
      screen.flashImage.addAction(Actions.hide());
    }
  }
}
