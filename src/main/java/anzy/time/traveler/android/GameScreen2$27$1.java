package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class GameScreen2$27$1
  implements Runnable
{
  final GameScreen2$27 owner;
  
  GameScreen2$27$1(GameScreen2$27 paramGameScreen2$27)
  {
    owner = paramGameScreen2$27;
  }
  
  /**
   * Runs right after the "3" appears. It hides the base and menu buttons.
   */
  public final void run()
  {
    owner.screen.baseButton.addAction(Actions.hide());
    owner.screen.menuButton2.addAction(Actions.hide());
    owner.screen.incrementCountdown();
  }
}
