/*
 * Handles a touch on the arrow button once a level is done. Unless the screen is busy, it saves
 * coins, may collect a secret-lab special, counts a story level as played, resets the map
 * scroller, unlocks achievements, opens the story screen and logs the finish.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class RunLevelDoneContinueArrowListener
  extends InputListener
{
  final GameScreen2 screen;
  
  RunLevelDoneContinueArrowListener(GameScreen2 runScreen)
  {
    screen = runScreen;
  }
  
  public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
  {
    if (!screen.busy)
    {
      screen.arrowButton.setDisabled(true);
      screen.saveCoins();
      // The special is collected only when the secret lab stage is 2, a special is being worked on
      // (not -1) and cameraFollows is set.
      if ((screen.game.player.getSecretLabStage() == 2) && (screen.game.player.getSpecialWorkingOn() != -1) && (screen.cameraFollows)) {
        screen.onSpecialCollected();
      }
      screen.game.player.addNumberOfStoryLevelsPlayed();
      screen.game.mapScroller.setState(0);
      screen.unlockAchievements();
      screen.game.setScreen(new StoryScreen(screen.game, false));
      screen.game.platform.logEvent(7, String.valueOf(screen.levelId), "DONE MAP PATH " + String.valueOf(screen.game.player.getAchievement()[8]));
    }
    // Returns true even while busy, so the touch is consumed either way.
    return true;
  }
}
