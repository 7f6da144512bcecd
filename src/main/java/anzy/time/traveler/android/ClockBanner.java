package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * Displays a clock banner showing the player's year.
 * The banner consists of a background graphic, up to four number digits
 * and a caption whose region is chosen by the sign of the year.
 */
public final class ClockBanner {

  Stage stage;
  Image background;
  private Image onesImage;
  private Image tensImage;
  private Image hundredsImage;
  private Image thousandsImage;
  private Image captionImage;

  TextureRegion onesRegion;
  TextureRegion tensRegion;
  TextureRegion hundredsRegion;
  TextureRegion thousandsRegion;
  TextureRegion captionRegion;

  short onesDigit;
  short tensDigit;
  short hundredsDigit;
  short thousandsDigit;

  short onesX;
  short tensX;
  short hundredsX;
  short thousandsX;
  short signX;

  short slotWidth = 190;
  short slotHeight = 295;

  boolean negative = false;

  private short digitWidth = 601;
  private short digitHeight = 932;
  private short captionWidth = 632;
  private short scaleDivisor = 4000;
  private short yOffset = 1534;


   public ClockBanner(Game2 g, Stage gameStage) {

     // A separate stage on the game's viewport and batch, so actions added here move every banner
     // actor as one group and leave the game stage alone.
     stage = new Stage(gameStage.getViewport(), gameStage.getBatch());

     background = new Image(g.assets.a("clock9.png", Texture.class));
     onesRegion = new TextureRegion(g.assets.a("numbersforclock1.png", Texture.class));
     tensRegion = new TextureRegion(g.assets.a("numbersforclock1.png", Texture.class));
     hundredsRegion = new TextureRegion(g.assets.a("numbersforclock1.png", Texture.class));
     thousandsRegion = new TextureRegion(g.assets.a("numbersforclock1.png", Texture.class));
     captionRegion = new TextureRegion(g.assets.a("bc" + (int) g.player.getLanguage() + ".png", Texture.class));

     // Square background; x centres it on Gdx.b.b(), y puts 37% of its height below Gdx.b.c()/2.
     background.setSize(Gdx.b.c() * 0.75f, Gdx.b.c() * 0.75f);
     background.setPosition((Gdx.b.b() / 2) - (background.getWidth() / 2),
       (Gdx.b.c() / 2) - (background.getHeight() * 0.37f));

     onesImage = new Image(onesRegion);
     tensImage = new Image(tensRegion);
     hundredsImage = new Image(hundredsRegion);
     thousandsImage = new Image(thousandsRegion);
     captionImage = new Image(captionRegion);

     // Sizes are in 1/4000ths of the background: a digit is 601 wide, about 15% of the background
     // width.
     onesImage.setSize((background.getWidth() * digitWidth)/scaleDivisor,
       (background.getHeight() * digitHeight)/scaleDivisor);
     tensImage.setSize((background.getWidth() * digitWidth)/scaleDivisor,
       (background.getHeight() * digitHeight)/scaleDivisor);
     hundredsImage.setSize((background.getWidth() * digitWidth)/scaleDivisor,
       (background.getHeight() * digitHeight)/scaleDivisor);
     thousandsImage.setSize((background.getWidth() * digitWidth)/scaleDivisor,
       (background.getHeight() * digitHeight)/scaleDivisor);
     captionImage.setSize((background.getWidth() * captionWidth)/scaleDivisor,
       (background.getHeight() * digitHeight)/scaleDivisor);

     // The x offsets step by 601, one digit width (482, 1083, 1684, 2285, 2886), so thousands,
     // hundreds, tens, ones and caption sit edge to edge, left to right.
     onesImage.setPosition(background.getX() + ((background.getWidth() * 2285)/scaleDivisor),
       background.getY() + (background.getHeight() * yOffset)/scaleDivisor);
     tensImage.setPosition(background.getX() + ((background.getWidth() * 1684)/scaleDivisor) ,
       background.getY() + (background.getHeight() * yOffset)/scaleDivisor);
     hundredsImage.setPosition(background.getX() + ((background.getWidth() * 1083)/scaleDivisor),
       background.getY() + (background.getHeight() * yOffset)/scaleDivisor);
     thousandsImage.setPosition(background.getX() + ((background.getWidth() * 482)/scaleDivisor),
       background.getY() + (background.getHeight() * yOffset)/scaleDivisor);
     captionImage.setPosition(background.getX() + ((background.getWidth() * 2886)/scaleDivisor),
       background.getY() + (background.getHeight() * yOffset)/scaleDivisor);

     // Must run before the offsets below, which read the digit fields and negative.
     setDigits(g.player.getYear());

     // Offset is digit × 190: digit 7 gives 1330, and the unused-position marker 10 gives 1900.
     onesX = (short) (onesDigit * slotWidth);
     tensX = (short) (tensDigit * slotWidth);
     hundredsX = (short) (hundredsDigit * slotWidth);
     thousandsX = (short) (thousandsDigit * slotWidth);

    // Zero and positive years get offset 190, negative years 0.
    if (!negative) {
      signX = slotWidth;
    } else
      signX = 0;

    onesRegion.a(0, onesX, slotWidth, slotHeight);
     tensRegion.a(0, tensX, slotWidth, slotHeight);
     hundredsRegion.a(0, hundredsX, slotWidth, slotHeight);
     thousandsRegion.a(0, thousandsX, slotWidth, slotHeight);
     captionRegion.a(0, signX, 200, slotHeight);

     // The background is added last, so it is drawn after, and over, the digits and caption.
     stage.addActor(onesImage);
     stage.addActor(tensImage);
     stage.addActor(hundredsImage);
     stage.addActor(thousandsImage);
     stage.addActor(captionImage);
     stage.addActor(background);

     // Zero-duration move: the banner starts at x = -Gdx.b.b(), which slideIn and slideOut move
     // from and back to.
     stage.addAction(Actions.moveTo(-Gdx.b.b(), 0, 0));

   }

  boolean hasArrived = false;
  boolean hasLanded = false;
  boolean isCounting = false;
  boolean isPaused = false;

  short defaultScale = 1000;
  private short time;

  long startTime;
  boolean isReversed = false;
  boolean started = false;

  /**
   * Splits a year into its individual digits for display.
   * A digit of 10 marks a position the year does not reach.
   *
   * @param value the year to convert to digits
   */
  private void setDigits(short value) {
    // Example: -1234 gives 4, 3, 2, 1 with negative true; 7 gives 7, 10, 10, 10. Math.abs works on
    // the value widened to int, so -32768 does not overflow. Digits above thousands are dropped:
    // 12345 shows 2345.
    onesDigit = (short)(Math.abs(value) % 10);
    if (value <= 9 && value >= -9) {
      tensDigit = 10;
    } else {
      tensDigit = (short)((Math.abs(value) / 10) % 10);
    }
    if (value <= 99 && value >= -99) {
      hundredsDigit = 10;
    } else {
      hundredsDigit = (short)((Math.abs(value) / 100) % 10);
    }
    if (value <= 999 && value >= -999) {
      thousandsDigit = 10;
    } else {
      thousandsDigit = (short)((Math.abs(value) / 1000) % 10);
    }
    negative = value < 0;
  }

  /**
   * Animates the clock banner sliding in from the side.
   */
   public void slideIn() {
    stage.addAction(Actions.moveTo(0, 0, 1));
  }

  /**
   * Starts showing the given year.
   * Records the start time and sets up the digit values.
   *
   * @param time the year to display
   */
  public void showTime(short time) {
    startTime = TimeUtils.a();
    started = true;
    this.time = time;
    setDigits(time);
  }
  /**
   * Animates the clock banner sliding out of view.
   */
   public void slideOut() {
    // Same x as the constructor's start position, reached over one second.
    stage.addAction(Actions.moveTo(-Gdx.b.b(), 0, 1));
  }
}
