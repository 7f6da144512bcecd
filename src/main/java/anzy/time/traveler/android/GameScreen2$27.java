package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class GameScreen2$27
  extends InputListener
{
  final GameScreen2 screen;
  
  GameScreen2$27(GameScreen2 paramGameScreen2)
  {
    screen = paramGameScreen2;
  }
  
  public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
  {
    // The phase changes before the countdown, and the last step checks it.
    screen.phase2 = GameScreen2.Phase.ENDING;
    screen.countLabel.setText("3");
    
    // 3-2-1 countdown, then resume play
    screen.countLabel.addAction(Actions.sequence(Actions.show(), Actions.run(new GameScreen2$27$1(this)), Actions.fadeOut(0.5F), Actions.run(new GameScreen2$27$2(this)), Actions.fadeIn(0.0F), Actions.fadeOut(0.5F), Actions.run(new GameScreen2$27$3(this)), Actions.fadeIn(0.0F), Actions.fadeOut(0.5F), Actions.hide(), Actions.fadeIn(0.0F), Actions.run(new GameScreen2$27$4(this))));
    
    return true;
  }
}
