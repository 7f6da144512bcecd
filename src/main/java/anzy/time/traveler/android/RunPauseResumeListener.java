/*
 * Resume button handler that queues a 3-2-1 countdown on countLabel, whose Run steps hide buttons,
 * show "2" and "1", and finally restore play through RunResumeCountdownGoStep.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class RunPauseResumeListener
  extends InputListener
{
  final GameScreen2 screen;
  
  RunPauseResumeListener(GameScreen2 runScreen)
  {
    screen = runScreen;
  }
  
  public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
  {
    // The phase changes before the countdown, and the last step checks it.
    screen.phase2 = GameScreen2.Phase.ENDING;
    // Each digit fades out over 0.5 s, so the go step runs about 1.5 s after the press.
    screen.countLabel.setText("3");
    
    // 3-2-1 countdown, then resume play
    screen.countLabel.addAction(Actions.sequence(Actions.show(), Actions.run(new RunResumeCountdownStartStep(this)), Actions.fadeOut(0.5F), Actions.run(new RunResumeCountdownTwoStep(this)), Actions.fadeIn(0.0F), Actions.fadeOut(0.5F), Actions.run(new RunResumeCountdownOneStep(this)), Actions.fadeIn(0.0F), Actions.fadeOut(0.5F), Actions.hide(), Actions.fadeIn(0.0F), Actions.run(new RunResumeCountdownGoStep(this))));
    
    // There is no busy check, so each press sets ENDING and queues another sequence.
    return true;
  }
}
