/*
 * Retry countdown step that shows "2", moves the countdown on and centres the label.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;

final class RunRetryCountdownTwoStep
  implements Runnable
{
  final GameScreen2 screen;
  
  RunRetryCountdownTwoStep(GameScreen2 runScreen)
  {
    screen = runScreen;
  }
  
  public final void run()
  {
    screen.countdownLabel.setText("2");
    
    screen.incrementCountdown();
    
    // Alignment 1 (Align.center) puts the label's centre at half the screen width and half the
    // screen height.
    screen.countdownLabel.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, 1);
  }
}
