/*
 * Retry countdown step that shows "1", moves the countdown on and centres the label.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;

final class RunRetryCountdownOneStep
  implements Runnable
{
  final GameScreen2 screen;
  
  RunRetryCountdownOneStep(GameScreen2 runScreen)
  {
    screen = runScreen;
  }
  
  public final void run()
  {
    screen.countdownLabel.setText("1");
    
    screen.incrementCountdown();
    
    // Alignment 1 is libGDX Align.center, so the label's centre sits at the screen centre.
    screen.countdownLabel.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, 1);
  }
}
