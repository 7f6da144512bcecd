package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;

final class GameScreen2$27$3
  implements Runnable
{
  final GameScreen2$27 owner;
  
  GameScreen2$27$3(GameScreen2$27 paramGameScreen2$27)
  {
    owner = paramGameScreen2$27;
  }
  
  /**
   * Countdown step "1", centred by hand like step "2" from its fonts[6] size.
   */
  public final void run()
  {
    owner.screen.countLabel.setText("1");
    owner.screen.glyphLayout.setText(owner.screen.game.fonts[6], owner.screen.countLabel.getText());
    
    owner.screen.countLabel.setPosition(Gdx.graphics.getWidth() / 2 - owner.screen.glyphLayout.width / 2.0F, Gdx.graphics.getHeight() / 2 - owner.screen.glyphLayout.height / 2.0F);
    
    owner.screen.incrementCountdown();
  }
}
