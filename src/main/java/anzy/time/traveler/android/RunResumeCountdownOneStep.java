/*
 * Third step of the resume countdown, run once "2" has faded out, showing "1" and advancing the
 * countdown counter.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;

final class RunResumeCountdownOneStep
  implements Runnable
{
  final RunPauseResumeListener owner;
  
  RunResumeCountdownOneStep(RunPauseResumeListener resumeListener)
  {
    owner = resumeListener;
  }
  
  /**
   * Countdown step "1", centred by hand like step "2" from its fonts[6] size.
   */
  public final void run()
  {
    owner.screen.countLabel.setText("1");
    owner.screen.glyphLayout.setText(owner.screen.game.fonts[6], owner.screen.countLabel.getText());
    
    // Uses the size measured above; for example, height 800 and glyph height 60 give y = 400 - 30
    // = 370.
    owner.screen.countLabel.setPosition(Gdx.graphics.getWidth() / 2 - owner.screen.glyphLayout.width / 2.0F, Gdx.graphics.getHeight() / 2 - owner.screen.glyphLayout.height / 2.0F);
    
    owner.screen.incrementCountdown();
  }
}
