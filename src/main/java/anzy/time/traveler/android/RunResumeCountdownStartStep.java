/*
 * Opening step of the resume countdown: it hides baseButton and menuButton2, then moves the
 * countdown on through incrementCountdown.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class RunResumeCountdownStartStep
  implements Runnable
{
  final RunPauseResumeListener owner;
  
  RunResumeCountdownStartStep(RunPauseResumeListener resumeListener)
  {
    owner = resumeListener;
  }
  
  public final void run()
  {
    owner.screen.baseButton.addAction(Actions.hide());
    owner.screen.menuButton2.addAction(Actions.hide());
    owner.screen.incrementCountdown();
  }
}
