/*
 * Pause-menu exit for a challenge run: when the screen is not busy, it disables menuButton2,
 * resets mapScroller to state 0, ends the level, opens MenuScreen 5 and logs the elapsed seconds.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class RunPauseChallengeMenuListener
  extends InputListener
{
  final GameScreen2 screen;
  
  RunPauseChallengeMenuListener(GameScreen2 runScreen)
  {
    screen = runScreen;
  }
  
  /**
   * Same as the other pause exit, but opens MenuScreen 5.
   */
  public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
  {
    if (!screen.busy)
    {
      screen.menuButton2.setDisabled(true);
      screen.game.mapScroller.setState(0);
      screen.endLevel();
      screen.game.setScreen(new MenuScreen(screen.game, 5));
      
      screen.game.platform.logEvent(7, String.valueOf(screen.levelId), "PAUSE " + String.valueOf(screen.currentTime / 1E09F));
    }
    // True is returned even while busy, so the touch is always consumed.
    return true;
  }
}
