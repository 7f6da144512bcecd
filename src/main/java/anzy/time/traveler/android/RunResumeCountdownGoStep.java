/*
 * Final step of the resume countdown, reached through RunPauseResumeListener's screen. It hides
 * the button stage, overlay and ad button and puts "3" back, centred, for the next countdown.
 * Unless phase2 is OPEN, it restarts the event timer, marks the phase ACTIVE and hands input back
 * to inputMux.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.TimeUtils;

final class RunResumeCountdownGoStep
  implements Runnable
{
  final RunPauseResumeListener owner;
  
  RunResumeCountdownGoStep(RunPauseResumeListener resumeListener)
  {
    owner = resumeListener;
  }
  
  public final void run()
  {
    owner.screen.buttonStage.addAction(Actions.hide());
    owner.screen.countLabel.setText("3");
    owner.screen.glyphLayout.setText(owner.screen.game.fonts[6], owner.screen.countLabel.getText());
    
    // Centring is half the screen size minus half the glyph size: a width of 800 and a glyph 40
    // wide give x = 380.
    owner.screen.countLabel.setPosition(Gdx.graphics.getWidth() / 2 - owner.screen.glyphLayout.width / 2.0F, Gdx.graphics.getHeight() / 2 - owner.screen.glyphLayout.height / 2.0F);
    
    owner.screen.overlayStage.addAction(Actions.hide());
    owner.screen.adButton.addAction(Actions.hide());
    if (owner.screen.phase2 != GameScreen2.Phase.OPEN)
    {
      owner.screen.eventTimer.startTime = TimeUtils.nanoTime();
      owner.screen.phase2 = GameScreen2.Phase.ACTIVE;
      Gdx.input.setInputProcessor(owner.screen.inputMux);
      
      // The player is started only when no bonus is active and it has not already started.
      if ((!owner.screen.bonusActive) && (!owner.screen.player.started)) {
        owner.screen.player.start(owner.screen.game.mapScroller, owner.screen.finished);
      }
    }
  }
}
