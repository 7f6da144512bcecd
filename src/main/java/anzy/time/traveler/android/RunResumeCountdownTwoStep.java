/*
 * Resume countdown step that shows "2", measures it in font 6, centres it on the screen and moves
 * the countdown on.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;

final class RunResumeCountdownTwoStep
  implements Runnable
{
  final RunPauseResumeListener owner;
  
  RunResumeCountdownTwoStep(RunPauseResumeListener resumeListener)
  {
    owner = resumeListener;
  }
  
  public final void run()
  {
    owner.screen.countLabel.setText("2");
    // The glyph layout is filled before positioning because its width and height give the centring
    // offsets below.
    owner.screen.glyphLayout.setText(owner.screen.game.fonts[6], owner.screen.countLabel.getText());
    
    // For example, Gdx.graphics.getWidth() 800 and width 40 give x = 400 - 20 = 380.
    owner.screen.countLabel.setPosition(Gdx.graphics.getWidth() / 2 - owner.screen.glyphLayout.width / 2.0F, Gdx.graphics.getHeight() / 2 - owner.screen.glyphLayout.height / 2.0F);
    
    owner.screen.incrementCountdown();
  }
}
