package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;

final class GameScreen2$17
  implements Runnable
{
  final GameScreen2 screen;
  
  GameScreen2$17(GameScreen2 paramGameScreen2)
  {
    screen = paramGameScreen2;
  }
  
  /**
   * Countdown step "1". Align 1 centres the label on the point, as in step "2".
   */
  public final void run()
  {
    screen.countdownLabel.setText("1");
    
    GameScreen2.refreshCountdown(screen);
    
    screen.countdownLabel.setPosition(Gdx.b.b() / 2, Gdx.b.c() / 2, 1);
  }
}
