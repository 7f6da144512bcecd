/*
 * Pause exit to the story screen. Unless the screen is busy, it disables menuButton2, ends the
 * level, opens the story screen and logs the pause time divided by 1E09.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class RunPauseStoryExitListener
  extends InputListener
{
  final GameScreen2 screen;
  
  RunPauseStoryExitListener(GameScreen2 runScreen)
  {
    screen = runScreen;
  }
  
  public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
  {
    if (!screen.busy)
    {
      screen.menuButton2.setDisabled(true);
      screen.endLevel();
      screen.game.setScreen(new StoryScreen(screen.game, false));
      screen.game.platform.logEvent(7, String.valueOf(screen.levelId), "PAUSE " + String.valueOf(screen.currentTime / 1E09F));
    }
    // The touch is consumed even while busy.
    return true;
  }
}
