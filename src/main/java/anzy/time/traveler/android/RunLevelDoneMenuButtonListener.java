/*
 * On a confirm-button touch, unless the screen is busy, this resets the map scroller, unlocks
 * achievements, opens the menu screen and logs the level with the elapsed time.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class RunLevelDoneMenuButtonListener
  extends InputListener
{
  final GameScreen2 screen;
  
  RunLevelDoneMenuButtonListener(GameScreen2 runScreen)
  {
    screen = runScreen;
  }
  
  public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
  {
    if (!screen.busy)
    {
      screen.confirmButton.setDisabled(true);
      screen.game.mapScroller.setState(0);
      screen.unlockAchievements();
      screen.game.setScreen(new MenuScreen(screen.game, 0));
      
      // currentTime is divided by 1E09 before logging, so 2.5E09 is logged as 2.5.
      screen.game.platform.logEvent(7, String.valueOf(screen.levelId), "??? " + String.valueOf(screen.currentTime / 1E09F));
      return true;
    }
    // While busy, this returns false, so the touch is not claimed.
    return false;
  }
}
