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

  TextureRegion fourthDigit;
  TextureRegion thirdDigit;
  TextureRegion secondDigit;
  TextureRegion firstDigit;
  TextureRegion signDigit;

  short fourthTarget;
  short thirdTarget;
  short secondTarget;
  short firstTarget;

  short fourthOffset;
  short thirdOffset;
  short secondOffset;
  short firstOffset;
  short signOffset;

  short digitWidth = 190;
  short digitHeight = 295;

  boolean isNegative = false;

  private short imageWidth = 601;
  private short imageHeight = 932;
  private short captionWidth = 632;
  private short scaleDivisor = 4000;
  private short yOffset = 1534;


   public ClockBanner(Game2 g, Stage gameStage) {

     // A separate stage on the game's viewport and batch, so actions added here move every banner
     // actor as one group and leave the game stage alone.
     stage = new Stage(gameStage.getViewport(), gameStage.getBatch());

     background = new Image(g.assets.get("clock9.png", Texture.class));
     fourthDigit = new TextureRegion(g.assets.get("numbersforclock1.png", Texture.class));
     thirdDigit = new TextureRegion(g.assets.get("numbersforclock1.png", Texture.class));
     secondDigit = new TextureRegion(g.assets.get("numbersforclock1.png", Texture.class));
     firstDigit = new TextureRegion(g.assets.get("numbersforclock1.png", Texture.class));
     signDigit = new TextureRegion(g.assets.get("bc" + (int) g.player.getLanguage() + ".png", Texture.class));

     // Square background; x centres it on Gdx.graphics.getWidth(), y puts 37% of its height below
     // Gdx.graphics.getHeight()/2.
     background.setSize(Gdx.graphics.getHeight() * 0.75f, Gdx.graphics.getHeight() * 0.75f);
     background.setPosition((Gdx.graphics.getWidth() / 2) - (background.getWidth() / 2),
       (Gdx.graphics.getHeight() / 2) - (background.getHeight() * 0.37f));

     onesImage = new Image(fourthDigit);
     tensImage = new Image(thirdDigit);
     hundredsImage = new Image(secondDigit);
     thousandsImage = new Image(firstDigit);
     captionImage = new Image(signDigit);

     // Sizes are in 1/4000ths of the background: a digit is 601 wide, about 15% of the background
     // width.
     onesImage.setSize((background.getWidth() * imageWidth)/scaleDivisor,
       (background.getHeight() * imageHeight)/scaleDivisor);
     tensImage.setSize((background.getWidth() * imageWidth)/scaleDivisor,
       (background.getHeight() * imageHeight)/scaleDivisor);
     hundredsImage.setSize((background.getWidth() * imageWidth)/scaleDivisor,
       (background.getHeight() * imageHeight)/scaleDivisor);
     thousandsImage.setSize((background.getWidth() * imageWidth)/scaleDivisor,
       (background.getHeight() * imageHeight)/scaleDivisor);
     captionImage.setSize((background.getWidth() * captionWidth)/scaleDivisor,
       (background.getHeight() * imageHeight)/scaleDivisor);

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

     // Must run before the offsets below, which read the digit fields and isNegative.
     setDigits(g.player.getYear());

     // Offset is digit × 295: digit 7 gives 2065, and the unused-position marker 10 gives 2950.
     fourthOffset = (short) (fourthTarget * digitHeight);
     thirdOffset = (short) (thirdTarget * digitHeight);
     secondOffset = (short) (secondTarget * digitHeight);
     firstOffset = (short) (firstTarget * digitHeight);

    // Zero and positive years get offset 295, negative years 0.
    if (!isNegative) {
      signOffset = digitHeight;
    } else
      signOffset = 0;

    fourthDigit.setRegion(0, fourthOffset, digitWidth, digitHeight);
     thirdDigit.setRegion(0, thirdOffset, digitWidth, digitHeight);
     secondDigit.setRegion(0, secondOffset, digitWidth, digitHeight);
     firstDigit.setRegion(0, firstOffset, digitWidth, digitHeight);
     signDigit.setRegion(0, signOffset, 200, digitHeight);

     // The background is added last, so it is drawn after, and over, the digits and caption.
     stage.addActor(onesImage);
     stage.addActor(tensImage);
     stage.addActor(hundredsImage);
     stage.addActor(thousandsImage);
     stage.addActor(captionImage);
     stage.addActor(background);

     // Zero-duration move: the banner starts at x = -Gdx.graphics.getWidth(), which slideIn and slideOut move
     // from and back to.
     stage.addAction(Actions.moveTo(-Gdx.graphics.getWidth(), 0, 0));

   }

  boolean firstStopped = false;
  boolean secondStopped = false;
  boolean thirdStopped = false;
  boolean fourthStopped = false;

  short speed = 1000;
  private short time;

  long spinStart;
  boolean isReversed = false;
  boolean spinning = false;

  /**
   * Splits a year into its individual digits for display.
   * A digit of 10 marks a position the year does not reach.
   *
   * @param value the year to convert to digits
   */
  private void setDigits(short value) {
    // Example: -1234 gives 4, 3, 2, 1 with isNegative true; 7 gives 7, 10, 10, 10. Math.abs works on
    // the value widened to int, so -32768 does not overflow. Digits above thousands are dropped:
    // 12345 shows 2345.
    fourthTarget = (short)(Math.abs(value) % 10);
    if (value <= 9 && value >= -9) {
      thirdTarget = 10;
    } else {
      thirdTarget = (short)((Math.abs(value) / 10) % 10);
    }
    if (value <= 99 && value >= -99) {
      secondTarget = 10;
    } else {
      secondTarget = (short)((Math.abs(value) / 100) % 10);
    }
    if (value <= 999 && value >= -999) {
      firstTarget = 10;
    } else {
      firstTarget = (short)((Math.abs(value) / 1000) % 10);
    }
    isNegative = value < 0;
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
    spinStart = TimeUtils.nanoTime();
    spinning = true;
    this.time = time;
    setDigits(time);
  }
  /**
   * Animates the clock banner sliding out of view.
   */
   public void slideOut() {
    // Same x as the constructor's start position, reached over one second.
    stage.addAction(Actions.moveTo(-Gdx.graphics.getWidth(), 0, 1));
  }
}
