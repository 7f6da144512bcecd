/*
 * From the pause view, unless the screen is busy, this resets the map scroller, ends the level,
 * passes the run's distance to updateHighScore, opens the menu screen and logs the pause.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class RunPauseEndlessMenuListener
  extends InputListener
{
  final GameScreen2 screen;
  
  RunPauseEndlessMenuListener(GameScreen2 runScreen)
  {
    screen = runScreen;
  }
  
  public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
  {
    if (!screen.busy)
    {
      screen.menuButton2.setDisabled(true);
      screen.game.mapScroller.setState(0);
      screen.endLevel();
      screen.game.updateHighScore(screen.distance);
      screen.game.setScreen(new MenuScreen(screen.game, 0));
      
      screen.game.platform.logEvent(7, String.valueOf(screen.levelId), "PAUSE " + String.valueOf(screen.currentTime / 1E09F));
    }
    // Returns true whether or not the screen is busy, so the touch is always consumed.
    return true;
  }
}
