package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

/**
 * Map screen with a pannable camera whose zoom the buttons keep between 0.12 and 1.0; it also
 * receives gesture callbacks.
 */
public final class GameScreen implements Screen, GestureDetector.GestureListener
{
private Button backButton;
  private Button boxButton;
  private Button backButton2;
  private Label costLabel;
  private Label dayLabel;
private Image bannerImage;
private Image arrowImage;
private Image hintImage;
private Image bonusHint;
private Image bannerImage2;
private Image iconImage;
private Button roadUpgradeButton;
private Image shadowImage;
private Image backdrop;
private Image highlightImage;
private Image minusImage;
private Button zoomInButton;
private Button zoomOutButton;
private TextButton backButtonC;
private TextButton actionButton;
private Button closeButton;
private Button innerButtonA;
private Button alertButton;
  InputMultiplexer inputMultiplexer;
  private Label statusLabel;
  private Button cancelButton;
  OrthographicCamera camera;
  float panSpeedX;
  float panSpeedY;
  float scaleY;
private Sprite cursorSprite2;
HudPanel hudPanel;
private Image caseImage;
private Button closeButton2;
  private Array<Sprite> markerSprites = new Array<>();
  boolean leaving;
  short fadeAlpha;
  private float[] pathX;
  private float[] pathY;
  private boolean pending;
  private int selectedIndex;
  boolean canScroll;
  Sprite[] citySprites;
  private Sprite[] overlaySprites;
  boolean paused;
  Array<Integer> missionIds;
  private float[] buttonYs;
  private GlyphLayout glyphLayout;
   MainGame game;
  private Stage stage;
  MessageDialog messageDialog;

  /**
   * Int constants 1 to 12, with VALUES listing them in ascending order.
   */
  static final class Mode {
    public static final int FIRST = 1;
    public static final int SECOND = 2;
    public static final int THIRD = 3;
    public static final int FOURTH = 4;
    public static final int FIFTH = 5;
    public static final int SIXTH = 6;
    public static final int SEVENTH = 7;
    public static final int EIGHTH = 8;
    public static final int NINTH = 9;
    public static final int TENTH = 10;
    public static final int ELEVENTH = 11;
    public static final int TWELFTH = 12;
    private static final int[] VALUES = {FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH, SEVENTH, EIGHTH, NINTH, TENTH, ELEVENTH, TWELFTH};

    protected Mode() {
    }
  }

  /**
   * Needs game, camera, stage, hudPanel, glyphLayout and a buttonYs array of at least four entries
   * before it runs. Sizes are set before positions because every position formula reads widths and
   * heights.
   */
  private void setupUI()
  {
    zoomInButton = new Button(game.buttonStyle);
    zoomOutButton = new Button(game.buttonStyle);
    innerButtonA = new Button(game.arrowButtonStyle);
    closeButton = new Button(game.buttonStyle);
    alertButton = new Button(game.buttonStyle);
    roadUpgradeButton = new Button(game.toggleButtonStyle);
    backButton = new Button(game.buttonStyle);
    cancelButton = new Button(game.buttonStyle);
    backButton2 = new Button(game.buttonStyle);
    boxButton = new Button(game.buttonStyle);

    // Getting the height returns an int, so the division truncates before any float factor. For a
    // height of 1080: /7 gives 154, /5 gives 216 and /4 gives 270. On the next lines innerButtonA
    // is 216 * 1.43 = 308.88 wide.
    zoomInButton.setSize(Gdx.graphics.getHeight() / 7, Gdx.graphics.getHeight() / 7);
    zoomOutButton.setSize(zoomInButton.getWidth(), zoomInButton.getHeight());
    innerButtonA.setSize(Gdx.graphics.getHeight() / 5 * 1.43f, Gdx.graphics.getHeight() / 5);
    closeButton.setSize(Gdx.graphics.getHeight() / 4, Gdx.graphics.getHeight() / 4);
    alertButton.setSize(Gdx.graphics.getHeight() / 4, Gdx.graphics.getHeight() / 4);
    roadUpgradeButton.setSize(Gdx.graphics.getHeight() / 5, Gdx.graphics.getHeight() / 5);
    backButton.setSize(Gdx.graphics.getHeight() / 5, Gdx.graphics.getHeight() / 5);
    cancelButton.setSize(Gdx.graphics.getHeight() / 5, Gdx.graphics.getHeight() / 5);
    boxButton.setSize(Gdx.graphics.getHeight() / 5, Gdx.graphics.getHeight() / 5);
    backButton2.setSize(Gdx.graphics.getHeight() / 5, Gdx.graphics.getHeight() / 5);
    // Centered horizontally. The width division is also integer, so a 1920-wide screen with a
    // 270-wide button gives x = 960 - 135 = 825.
    closeButton.setPosition(Gdx.graphics.getWidth() / 2 - closeButton.getWidth() / 2f, Gdx.graphics.getHeight() * 0.02f);
    alertButton.setPosition(Gdx.graphics.getWidth() / 2 - alertButton.getWidth() / 2f, Gdx.graphics.getHeight() * 0.02f);
    // zoomOutButton's top sits at 0.97H and zoomInButton sits one height lower with a 0.03H gap.
    // For H = 1080 and h = 154, the y values are 893.6 and 707.2, and the gap is 32.4.
    zoomInButton.setPosition(Gdx.graphics.getWidth() * 0.97f - zoomInButton.getWidth(), Gdx.graphics.getHeight() * 0.94f - zoomInButton.getHeight() * 2f);
    zoomOutButton.setPosition(Gdx.graphics.getWidth() * 0.97f - zoomInButton.getWidth(), Gdx.graphics.getHeight() * 0.97f - zoomInButton.getHeight());
    roadUpgradeButton.setPosition(Gdx.graphics.getWidth() * 0.92f - zoomInButton.getWidth() - roadUpgradeButton.getWidth(), Gdx.graphics.getHeight() * 0.97f - roadUpgradeButton.getHeight());
    // Splits the space left of closeButton into three equal gaps around innerButtonA and
    // backButton. With W = 1920 and H = 1080 the free width is 825 - 216 - 308.88 = 300.12, so the
    // x values are 100.04 and 508.96.
    innerButtonA.setPosition(1/3f * (closeButton.getX() - backButton.getWidth() - innerButtonA.getWidth()), Gdx.graphics.getHeight() * 0.03f);
    backButton.setPosition(2/3f * (closeButton.getX() - backButton.getWidth() - innerButtonA.getWidth()) + innerButtonA.getWidth(), Gdx.graphics.getHeight() * 0.03f);

    // Mirrors the left side: boxButton takes the outer slot and cancelButton the inner one. The
    // formulas mix in backButton's width, which only matches because all these buttons are H/5
    // wide. With the numbers above the free width is 1920 - 1095 - 432 = 393, so cancelButton sits
    // at 1226 and boxButton at 1573.
    boxButton.setPosition(closeButton.getX() + closeButton.getWidth() + 2/3f * (Gdx.graphics.getWidth() - closeButton.getX() - closeButton.getWidth() - boxButton.getWidth() - boxButton.getWidth()) + boxButton.getWidth(), Gdx.graphics.getHeight() * 0.03f);
    cancelButton.setPosition(closeButton.getX() + closeButton.getWidth() + 1/3f * (Gdx.graphics.getWidth() - closeButton.getX() - closeButton.getWidth() - backButton.getWidth() - cancelButton.getWidth()), Gdx.graphics.getHeight() * 0.03f);
    // Right edge is inset 0.03H from the screen edge, and the button sits one 0.03H gap above the
    // top of the boxButton row.
    backButton2.setPosition(Gdx.graphics.getWidth() - Gdx.graphics.getHeight() * 0.03f - backButton2.getWidth(), Gdx.graphics.getHeight() * 0.06f + boxButton.getHeight());


    Image temp=new Image(game.assets.a("buttons/images/special.png", Texture.class));
    temp.setSize(cancelButton.getWidth() * 0.7f, cancelButton.getWidth() * 0.7f );
    // Child coordinates are local to the button, so half its size with Align.center centers the
    // icon.
    temp.setPosition((cancelButton.getWidth() / 2f),(cancelButton.getHeight() / 2f), Align.center);
    cancelButton.addActor(temp);

    temp=new Image(game.assets.a("buttons/images/horseone.png", Texture.class));
    // The 0.635 factor keeps this icon's aspect ratio; 0.765, 0.135, 1.65 and 0.32 below do the
    // same for theirs.
    temp.setSize(backButton.getWidth() * 0.8f, backButton.getWidth() * 0.8f*0.635f);
    temp.setPosition(backButton.getWidth() / 2f, backButton.getHeight() / 2f, Align.center);
    backButton.addActor(temp);
    shadowImage = new Image(game.assets.a("buttons/roadupgrade1.png", Texture.class));
    shadowImage.setHeight(roadUpgradeButton.getHeight() * 0.9f);
    shadowImage.setWidth(shadowImage.getHeight() * 0.96f);
    shadowImage.setPosition(roadUpgradeButton.getWidth() / 2f-shadowImage.getWidth()/2f, roadUpgradeButton.getHeight() / 2f-shadowImage.getHeight()/2f);
    roadUpgradeButton.addActor(shadowImage);


    highlightImage = new Image(game.assets.a("symbols/signPlus.png", Texture.class));
    highlightImage.setSize(zoomInButton.getWidth() * 0.8f, zoomInButton.getHeight() * 0.8f);
    highlightImage.setPosition(zoomInButton.getWidth() / 2f, zoomInButton.getHeight() / 2f, Align.center);
    minusImage = new Image(game.assets.a("symbols/signMinus.png", Texture.class));
    minusImage.setSize(zoomOutButton.getWidth() * 0.8f, zoomOutButton.getHeight() * 0.8f*0.135f);
    minusImage.setPosition(zoomOutButton.getWidth() / 2f, zoomOutButton.getHeight() / 2f, Align.center);
    temp = new Image(game.assets.a("buttons/images/box.png", Texture.class));
    temp.setSize(boxButton.getWidth() * 0.8f, boxButton.getWidth() * 0.8f*0.765f);
    temp.setPosition(boxButton.getWidth() / 2f, boxButton.getHeight() / 2f, Align.center);
    boxButton.addActor(temp);
    zoomInButton.addActor(highlightImage);
    zoomOutButton.addActor(minusImage);
    caseImage = new Image(game.assets.a("background/bgpixel.png", Texture.class));


    costLabel = new Label(game.localizedText.costText, game.labelStyles[3]);

    costLabel.setColor(Color.s);
    // glyphLayout is shared, so it must measure costLabel's text right before caseImage is sized
    // from it.
    this.glyphLayout.setText(game.fonts[3], costLabel.getText());
    // The background pads the text 10% in width and 50% in height. Text of 200x40 gives 220x60.
    caseImage.setSize(this.glyphLayout.width * 1.1f, this.glyphLayout.height * 1.5f);
    costLabel.setPosition(caseImage.getWidth() / 2f, Gdx.graphics.getHeight() - caseImage.getHeight() / 2f, Align.center);
    // Centering at half its own width puts the left edge at x = 0 and the top edge on the screen
    // top.
    caseImage.setPosition(caseImage.getWidth() / 2f, Gdx.graphics.getHeight() - caseImage.getHeight() / 2f, Align.center);
    // Alpha is set to 0.4 but the image starts hidden.
    caseImage.addAction(Actions.alpha(0.4f));
    caseImage.addAction(Actions.hide());
    arrowImage = new Image(game.assets.a("arrows/arrow.png", Texture.class));
    arrowImage.setHeight(innerButtonA.getHeight() * 0.7f);
    arrowImage.setWidth(arrowImage.getHeight()*1.65f);
    // The origin must be at the center before rotating, so the 180-degree turn flips the arrow in
    // place.
    arrowImage.setOrigin(arrowImage.getWidth() / 2f, arrowImage.getHeight() / 2f);
    arrowImage.setRotation(180);
    arrowImage.setPosition(innerButtonA.getWidth() / 2f - arrowImage.getWidth() / 2f, innerButtonA.getHeight() / 2f - arrowImage.getHeight() / 2f);

    innerButtonA.addActor(arrowImage);

    hintImage = new Image(game.assets.a("originred.png", Texture.class));
    hintImage.setHeight(closeButton.getWidth() * 0.9f);
    hintImage.setWidth((hintImage.getHeight()) * 0.32f);
    hintImage.setPosition(closeButton.getWidth() / 2f - hintImage.getWidth() / 2f, closeButton.getHeight() / 2f - hintImage.getHeight() / 2f);

    bonusHint = new Image(game.assets.a("originblue.png", Texture.class));
    bonusHint.setHeight(closeButton.getWidth() * 0.9f);
    bonusHint.setWidth((bonusHint.getHeight()) * 0.32f);
    bonusHint.setPosition(closeButton.getWidth() / 2f - bonusHint.getWidth() / 2f, closeButton.getHeight() / 2f - bonusHint.getHeight() / 2f);

    iconImage = new Image(game.assets.a("originyellow.png", Texture.class));
    iconImage.setHeight(closeButton.getWidth() * 0.9f);
    iconImage.setWidth((iconImage.getHeight()) * 0.32f);
    iconImage.setPosition(closeButton.getWidth() / 2f - iconImage.getWidth() / 2f, closeButton.getHeight() / 2f - iconImage.getHeight() / 2f);

    bannerImage2 = new Image(game.assets.a("symbols/exclamationWhite.png", Texture.class));
    bannerImage2.setHeight(alertButton.getWidth() * 0.9f);
    bannerImage2.setWidth((bannerImage2.getHeight()) * 0.32f);
    bannerImage2.setPosition(alertButton.getWidth() / 2f - bannerImage2.getWidth() / 2f, alertButton.getHeight() / 2f - bannerImage2.getHeight() / 2f);
    // Add order is draw order, so iconImage is drawn over hintImage, and hintImage over bonusHint.
    closeButton.addActor(bonusHint);
    closeButton.addActor(hintImage);
    closeButton.addActor(iconImage);
    alertButton.addActor(bannerImage2);
    temp = new Image(game.assets.a("originyellow.png", Texture.class));
    temp.setHeight(backButton2.getWidth() * 0.9f);
    temp.setWidth((temp.getHeight()) * 0.32f);
    temp.setPosition(backButton2.getWidth() / 2f - temp.getWidth() / 2f, backButton2.getHeight() / 2f - temp.getHeight() / 2f);
    backButton2.addActor(temp);
    // the secret lab button is only shown at the lab's location while a reachable stage is active
    if (game.player.getCurrentPosition() != game.player.getSecretLabLocation() || game.player.getSecretLabStage() < 0 || game.player.getSecretLabStage() > game.player.getSecretLabStageUnlocked()) {
      backButton2.addAction(Actions.hide());
    }
    // A negative year is shown as its absolute value plus bcSuffix, so -300 becomes "300" followed
    // by the suffix.
    if (game.player.getYear() < 0) {
      dayLabel = new Label((-game.player.getYear()) + game.localizedText.bcSuffix, game.labelStyles[3]);
    } else if (game.player.getYear() >= 0) {
      // The cast drops any fraction, so 1850.7 shows as "1850".
      dayLabel = new Label("" + (int) game.player.getYear(), game.labelStyles[3]);
    }
    // Re-measures for dayLabel. bannerImage must be sized after this call, not from the costLabel
    // measurement.
    this.glyphLayout.setText(game.fonts[3], dayLabel.getText());
    bannerImage = new Image(game.assets.a("background/bgpixel.png", Texture.class));
    bannerImage.setSize(this.glyphLayout.width * 1.1f, this.glyphLayout.height * 1.5f);
    dayLabel.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() - bannerImage.getHeight() / 2f, Align.center);
    bannerImage.setPosition(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight() - bannerImage.getHeight() / 2f, Align.center);
    bannerImage.addAction(Actions.alpha(0.6f));

    backdrop = new Image(game.assets.a("background/bgpixel.png", Texture.class));
    // The backdrop covers the bottom of the screen up to innerButtonA's vertical center. With y =
    // 32.4 and height 216 that is 140.4.
    backdrop.setSize(Gdx.graphics.getWidth(), innerButtonA.getY(Align.center));
    backdrop.setPosition(0,0);
    backdrop.addAction(Actions.alpha(0.6f));


    cursorSprite2 = new Sprite(game.assets.a("pixelwhite.png", Texture.class));
    cursorSprite2.a(Color.b);
    cursorSprite2.c(0.5f);
    // The arguments are the camera viewport's size and its lower-left corner at the current camera
    // position.
    cursorSprite2.a(this.camera.viewportWidth, this.camera.viewportHeight);
    cursorSprite2.b(this.camera.position.x - this.camera.viewportWidth / 2f, this.camera.position.y - this.camera.viewportHeight / 2f);

    roadUpgradeButton.addListener(new InputListener()
    {
      @Override
      public final boolean touchDown(InputEvent paramAnonymousInputEvent, float paramAnonymousFloat1, float paramAnonymousFloat2, int paramAnonymousInt1, int paramAnonymousInt2)
      {
        // While a highlight is active, only the highlighted button accepts touches. Returning
        // false here means scene2d never delivers touchUp. Every button below uses the same gate.
        return (!game.highlightActive) || ((game.highlightActive) && (game.highlight.isHighlighted(roadUpgradeButton)));
      }

      @Override
      public final void touchUp(InputEvent paramAnonymousInputEvent, float paramAnonymousFloat1, float paramAnonymousFloat2, int paramAnonymousInt1, int paramAnonymousInt2)
      {
        GameScreen localGameState = GameScreen.this;
        boolean bool;
        if (roadUpgradeButton.isChecked())
        {
          bool = true;
        }
        else
        {
          bool = false;
        }
        // The overlay buttons follow the toggle's checked state after each tap.
        GameScreen.setButtonsVisibleFor(localGameState, bool);
      }
    });
    closeButton.addListener(new InputListener()
    {
      @Override
      public final boolean touchDown(InputEvent paramAnonymousInputEvent, float paramAnonymousFloat1, float paramAnonymousFloat2, int paramAnonymousInt1, int paramAnonymousInt2)
      {
        return (!game.highlightActive) || ((game.highlightActive) && (game.highlight.isHighlighted(closeButton)));
      }

      @Override
      public final void touchUp(InputEvent paramAnonymousInputEvent, float paramAnonymousFloat1, float paramAnonymousFloat2, int paramAnonymousInt1, int paramAnonymousInt2)
      {
        game.closeHighlight();
        hideOverlays();
      }
    });
    alertButton.addListener(new InputListener()
    {
      @Override
      public final boolean touchDown(InputEvent paramAnonymousInputEvent, float paramAnonymousFloat1, float paramAnonymousFloat2, int paramAnonymousInt1, int paramAnonymousInt2)
      {
        return (!game.highlightActive) || ((game.highlightActive) && (game.highlight.isHighlighted(alertButton)));
      }

      @Override
      public final void touchUp(InputEvent paramAnonymousInputEvent, float paramAnonymousFloat1, float paramAnonymousFloat2, int paramAnonymousInt1, int paramAnonymousInt2)
      {
        // The dialog is shown first. Then input is routed to its coinStage, so the map stage stops
        // receiving touches.
        messageDialog.show(game, game.player.getCurrentMission(), true);
        alertButton.addAction(Actions.hide());
        refreshOverlays();
        Gdx.input.setInputProcessor(messageDialog.coinStage);
      }
    });
    zoomInButton.addListener(new InputListener()
    {
      @Override
      public final boolean touchDown(InputEvent paramAnonymousInputEvent, float paramAnonymousFloat1, float paramAnonymousFloat2, int paramAnonymousInt1, int paramAnonymousInt2)
      {
        return (!game.highlightActive) || ((game.highlightActive) && (game.highlight.isHighlighted(zoomInButton)));
      }

      @Override
      public final void touchUp(InputEvent paramAnonymousInputEvent, float paramAnonymousFloat1, float paramAnonymousFloat2, int paramAnonymousInt1, int paramAnonymousInt2)
      {
        // A smaller zoom shows less of the world. A step that would pass 0.12 snaps to it, so 0.3
        // becomes 0.12 instead of 0.1.
        if (camera.zoom - 0.2f > 0.12f) {
          camera.zoom -= 0.2f;
        } else {
          camera.zoom = 0.12f;
        }
      }
    });
    zoomOutButton.addListener(new InputListener()
    {
      @Override
      public final boolean touchDown(InputEvent paramAnonymousInputEvent, float paramAnonymousFloat1, float paramAnonymousFloat2, int paramAnonymousInt1, int paramAnonymousInt2)
      {
        return (!game.highlightActive) || ((game.highlightActive) && (game.highlight.isHighlighted(zoomOutButton)));
      }

      @Override
      public final void touchUp(InputEvent paramAnonymousInputEvent, float paramAnonymousFloat1, float paramAnonymousFloat2, int paramAnonymousInt1, int paramAnonymousInt2)
      {
        // Zoom is capped at 1.0, so 0.92 becomes 1.0.
        if (camera.zoom + 0.2f < 1.0f) {
          camera.zoom += 0.2f;
        } else {
          camera.zoom = 1.0f;
        }
      }
    });
    innerButtonA.addListener(new InputListener()
    {
      @Override
      public final boolean touchDown(InputEvent paramAnonymousInputEvent, float paramAnonymousFloat1, float paramAnonymousFloat2, int paramAnonymousInt1, int paramAnonymousInt2)
      {
        return (!game.highlightActive) || ((game.highlightActive) && (game.highlight.isHighlighted(innerButtonA)));
      }

      @Override
      public final void touchUp(InputEvent paramAnonymousInputEvent, float paramAnonymousFloat1, float paramAnonymousFloat2, int paramAnonymousInt1, int paramAnonymousInt2)
      {
        // If the road overlay is on, its buttons are turned off before the camera pans away.
        if (roadUpgradeButton.isChecked()) {
          GameScreen.setButtonsVisibleFor(GameScreen.this, false);
        }
        // Input is detached here; this listener never reattaches it.
        Gdx.input.setInputProcessor(null);
        // keep the camera's x within one 6800-wide map span
        GameScreen.this.camera.position.x -= ((long)(GameScreen.this.camera.position.x) / 6800L) * 6800L;
        // The offsets are taken after the wrap, so they are measured from the reduced x.
        panSpeedX = (game.clockHud.markers[0].f() * 2.0F - camera.position.x);
        panSpeedY = (game.clockHud.markers[0].g() - camera.position.y);
        Gdx.input.setInputProcessor(null);
        paused = true;
        // This only ever sets canScroll to true; a negative offset leaves the previous value.
        if (panSpeedX >= 0.0F) {
          canScroll = true;
        }
        // With zoom between 0.12 and 1.0 this lies between 0 and 0.88. A zoom of 0.4 gives 0.6.
        scaleY = (1.0F - camera.zoom);
        slideButtonsOut(game.transitionSeconds);
      }
    });
    backButton.addListener(new InputListener()
    {
      @Override
      public final boolean touchDown(InputEvent paramAnonymousInputEvent, float paramAnonymousFloat1, float paramAnonymousFloat2, int paramAnonymousInt1, int paramAnonymousInt2)
      {
        return (!game.highlightActive) || ((game.highlightActive) && (game.highlight.isHighlighted(backButton)));
      }
      @Override
      public final void touchUp(InputEvent paramAnonymousInputEvent, float paramAnonymousFloat1, float paramAnonymousFloat2, int paramAnonymousInt1, int paramAnonymousInt2)
      {
        // The whole stage slides left by one screen width over the transition time. leaving is set
        // after the vehicle menu opens.
        stage.addAction(Actions.moveTo(-Gdx.graphics.getWidth(),0, game.transitionSeconds));
        game.openVehicleMenu(camera, camera.position.x, camera.position.y, camera.zoom, false);
        leaving = true;
      }
    });
    boxButton.addListener(new InputListener()
    {
      @Override
      public final boolean touchDown(InputEvent paramAnonymousInputEvent, float paramAnonymousFloat1, float paramAnonymousFloat2, int paramAnonymousInt1, int paramAnonymousInt2)
      {
        return (!game.highlightActive) || ((game.highlightActive) && (game.highlight.isHighlighted(boxButton)));
      }

      @Override
      public final void touchUp(InputEvent paramAnonymousInputEvent, float paramAnonymousFloat1, float paramAnonymousFloat2, int paramAnonymousInt1, int paramAnonymousInt2)
      {
      openBoxMenu();
      }

    });

    cancelButton.addListener(new InputListener()
    {
      @Override
      public final boolean touchDown(InputEvent paramAnonymousInputEvent, float paramAnonymousFloat1, float paramAnonymousFloat2, int paramAnonymousInt1, int paramAnonymousInt2)
      {
        return (!game.highlightActive) || ((game.highlightActive) && (game.highlight.isHighlighted(cancelButton)));
      }

      @Override
      public final void touchUp(InputEvent paramAnonymousInputEvent, float paramAnonymousFloat1, float paramAnonymousFloat2, int paramAnonymousInt1, int paramAnonymousInt2)
      {
        stage.addAction(Actions.moveTo(-Gdx.graphics.getWidth(), 0, game.transitionSeconds));
        game.openSpecials();
      }
    });

    backButton2.addListener(new InputListener()
    {
      @Override
      public final boolean touchDown(InputEvent paramAnonymousInputEvent, float paramAnonymousFloat1, float paramAnonymousFloat2, int paramAnonymousInt1, int paramAnonymousInt2)
      {
        return (!game.highlightActive) || ((game.highlightActive) && (game.highlight.isHighlighted(backButton2)));
      }

      @Override
      public final void touchUp(InputEvent paramAnonymousInputEvent, float paramAnonymousFloat1, float paramAnonymousFloat2, int paramAnonymousInt1, int paramAnonymousInt2)
      {
        // A value of -1 skips the briefing dialog and switches the input mode instead.
        if (game.player.getSpecialWorkingOn() == -1) {
          setInputMode(true);
          return;
        }
        game.showDialog(MissionBriefingScreen.ScreenPhase.phase16);
      }

    });
      // Add order is draw order: backdrop at the back, each background before its label, and the
      // buttons above.
      stage.addActor(backdrop);
      stage.addActor(caseImage);
    stage.addActor(zoomInButton);
      stage.addActor(zoomOutButton);
    stage.addActor(innerButtonA);
      stage.addActor(bannerImage);
      stage.addActor(dayLabel);
      stage.addActor(closeButton);
      stage.addActor(alertButton);
      stage.addActor(roadUpgradeButton);
      stage.addActor(costLabel);
      stage.addActor(backButton);
      stage.addActor(boxButton);
      stage.addActor(cancelButton);
      stage.addActor(backButton2);
      // These actors start hidden.
      closeButton.addAction(Actions.hide());
      alertButton.addAction(Actions.hide());
      costLabel.addAction(Actions.hide());
      // Index 0 holds closeButton's top edge, 1 the distance from zoomInButton's left edge to the
      // screen's right edge, 2 the banner height, and 3 the hud panel width.
      buttonYs[0] = closeButton.getY() + closeButton.getHeight();
      buttonYs[1] = (Gdx.graphics.getWidth() - zoomInButton.getX());
      buttonYs[2] = bannerImage.getHeight();
      buttonYs[3] = hudPanel.panel.getWidth();
    }
}
