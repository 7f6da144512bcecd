package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;

/**
 * Map screen for choosing and travelling between cities. Every map object is kept twice, at index
 * i * 2 and i * 2 + 1, and the odd copy is offset by one map width of 6800 so the map repeats
 * sideways.
 */
public final class GameScreen
  implements Screen, GestureDetector.GestureListener
{
  private Label headerLabel;
  Stage hudStage;
  Stage cityInfoStage;
  Stage destinationStage;
  Stage dialogStage;
  Stage dialogStage2;
  private Stage menuStage;
  private Stage overlayStage;
  private Sprite cursorSprite;
  private Sprite originYellowB;
  private Sprite destYellowA;
  private Sprite destYellowB;
  private Button toggleButton;
  private Label distanceLabel;
  private Label tertiaryLabel;
  private Image missionImage;
  private Image caseImage;
  private Image bannerImage;
  private Button roadUpgradeButton;
  private Sprite backgroundSprite;
  private TextButton yesButton;
  private TextButton noButton;
  private TextButton okButton;
  private CoinCounter cityInfoPanel;
  private TextButton infoOkButton;
  private TextButton arrivalOkButton;
  private TextButton infoCloseButton;
  private Button settingsButton;
  private TextureAtlas atlas;
  InputMultiplexer inputMux;
  private InputMultiplexer inputMultiplexer;
  private Rectangle bounds;
  private Label cityNameLabel;
  private Label cityInfoLabel;
  private Label cityNameLabel2;
  private Label cityPromptLabel;
  private Label statusLabelA;
  private Label moneyLabel;
  private Label cityLabel;
  private Label hintLabelB;
  private TextButton hintButton;
  private CoinCounter toggleB;
  Stage backgroundStage;
  Stage confirmStage;
  private Label footerLabel;
  private TextButton footerButton;
  private float cameraOffsetX;
  private float cameraOffsetY;
  InventoryPanel hud;
  OrthographicCamera camera;
  float panSpeedX;
  float panSpeedY;
  float scaleY;
  private Sprite highlightSprite;
  HudPanel game2;
  private Image iconImage;
  private Button mapButton;
  private Array<Sprite> sprites = new Array<>();
  short tileSize;
  private float[] cameraPos;
  private float[] cameraTarget;
  boolean moving;
  private Sprite[] infoBoxSprites;
  private int activeWing;
  private Button[] slotButtons;
  private Sprite[] cityMarkers;
  boolean canScroll;
  Sprite[] citySprites;
  private Sprite[] faceSprites;
  short currentStop;
  private Sprite[] abilitySprites;
  private Sprite[] missionMarkers;
  private Sprite[] currentMarkers;
  private Sprite[] bonusMarkers;
  private Sprite[] bannerIcons;
  boolean paused;
  Array<Integer> pendingIds;
  private boolean cameraPanning;
  MainGame game;
  private GestureDetector gestureDetector;
  int selectedIndex;
  private Stage stage;
  MessageDialog missionData;

  /**
   * Screen modes are numbered 1 to 12, and 0 is not a mode.
   */
  static final class Mode
  {
    public static final int IDLE = 1;
    public static final int LOADING = 2;
    public static final int SELECTING = 3;
    public static final int TRAVELING = 4;
    public static final int ARRIVED = 5;
    public static final int DIALOG = 6;
    public static final int ANIMATING = 7;
    public static final int LOCKED = 8;
    public static final int FADING = 9;
    public static final int HINT = 10;
    public static final int CONFIRM = 11;
    public static final int FINISHED = 12;
    /**
     * The entries are in ascending order, so slotValues[k] == k + 1 for k in 0..11.
     */
    private static final int[] slotValues = { IDLE, LOADING, SELECTING, TRAVELING, ARRIVED, DIALOG, ANIMATING, LOCKED, FADING, HINT, CONFIRM, FINISHED };

    protected Mode()
    {
    }
  }

  /**
   * Builds every stage, sprite and listener for the map screen. stage, game, missionData and all
   * sprite and float arrays must already be allocated. citySprites needs 136 slots and
   * abilitySprites 8. missionMarkers needs 10, while the four marker arrays, infoBoxSprites,
   * cameraPos and cameraTarget need 2 each. getCurrentPosition() must be in 0..67, or the lookups
   * below go out of range.
   */
  @Override
  public final void a() {
    Gdx.g.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
    this.bounds = new Rectangle(0.0F, -10.0F, 8.0F, 8.0F);
    this.inputMux = new InputMultiplexer();
    this.inputMultiplexer = new InputMultiplexer();
    // Every stage here shares stage's viewport and batch, so any change to that viewport moves all
    // of them together.
    this.hudStage = new Stage(this.stage.getViewport(), this.stage.getBatch());
    this.cityInfoStage = new Stage(this.stage.getViewport(), this.stage.getBatch());
    this.destinationStage = new Stage(this.stage.getViewport(), this.stage.getBatch());
    this.dialogStage = new Stage(this.stage.getViewport(), this.stage.getBatch());
    this.dialogStage2 = new Stage(this.stage.getViewport(), this.stage.getBatch());
    this.game2 = new HudPanel(this.game, this.stage.getViewport(), this.stage.getBatch());
    // game2 is initialized right after construction, before anything else reads it.
    this.game2.initialize(this.game);
    this.backgroundStage = new Stage(this.stage.getViewport(), this.stage.getBatch());
    this.hud = new InventoryPanel(this.game, this.stage.getViewport(), this.stage.getBatch());
    // citySlots and playerSlots need at least ten entries each, and each slot gets its own
    // listener class.
    this.hud.citySlots[0].addListener(new CitySlotListenerA(this));
    this.hud.citySlots[1].addListener(new CitySlotListenerB(this));
    this.hud.citySlots[2].addListener(new CitySlotListenerC(this));
    this.hud.citySlots[3].addListener(new CitySlotListenerD(this));
    this.hud.citySlots[4].addListener(new CitySlotListenerE(this));
    this.hud.citySlots[5].addListener(new CitySlotListenerF(this));
    this.hud.citySlots[6].addListener(new CitySlotListenerG(this));
    this.hud.citySlots[7].addListener(new CitySlotListenerH(this));
    this.hud.citySlots[8].addListener(new CitySlotListenerI(this));
    this.hud.citySlots[9].addListener(new CitySlotListenerJ(this));
    this.hud.playerSlots[0].addListener(new PlayerSlotListenerA(this));
    this.hud.playerSlots[1].addListener(new PlayerSlotListenerB(this));
    this.hud.playerSlots[2].addListener(new PlayerSlotListenerC(this));
    this.hud.playerSlots[3].addListener(new PlayerSlotListenerD(this));
    this.hud.playerSlots[4].addListener(new PlayerSlotListenerE(this));
    this.hud.playerSlots[5].addListener(new PlayerSlotListenerF(this));
    this.hud.playerSlots[6].addListener(new PlayerSlotListenerG(this));
    this.hud.playerSlots[7].addListener(new PlayerSlotListenerH(this));
    this.hud.playerSlots[8].addListener(new PlayerSlotListenerI(this));
    this.hud.playerSlots[9].addListener(new PlayerSlotListenerJ(this));
    this.hud.coinButton.addListener(new CoinListener(this));
    this.hud.missionButton.addListener(new MissionTouchListener2(this));
    this.hud.dragArea.addListener(new InventoryDragListener(this));
    this.menuStage = new Stage(this.stage.getViewport(), this.stage.getBatch());
    this.confirmStage = new Stage(this.stage.getViewport(), this.stage.getBatch());
    this.overlayStage = new Stage(this.stage.getViewport(), this.stage.getBatch());
    this.inputMultiplexer.a(this.hudStage);
    this.inputMultiplexer.a(this.backgroundStage);
    int i = 0;
    while (i < 8)
    {
      // Eight columns 1700 apart span 8 * 1700 = 13600, which is two map widths of 6800. Even
      // pieces get 2043 as their second coordinate and odd pieces get 0, so clockHud.background
      // needs at least 16 entries.
      this.game.clockHud.background[(i * 2)].b(i * 1700, 2043.0F);
      this.game.clockHud.background[(i * 2 + 1)].b(i * 1700, 0.0F);
      i += 1;
    }
    this.atlas = this.game.assets.a("buttons/mappoint.pack", TextureAtlas.class);
    i = 0;
    // The current position is checked before the unlock flag, so the current city always uses
    // column 1 whatever its flag says. The last branch is the exact negation of the one before it,
    // so every index gets both sprites before the calls after the branches. getIsCityUnlocked()
    // needs at least 68 entries.
    while (i < 68)
    {
      // region column of buttons/point.png: 1 = current city, 3 = unlocked, 4 = locked
      if (this.game.player.getCurrentPosition() == i)
      {
        // With tileSize 64, the three columns start at 64 (current), 192 (unlocked) and 256
        // (locked).
        this.citySprites[(i * 2)] = new Sprite(new TextureRegion(this.game.assets.a("buttons/point.png", Texture.class)));
        this.citySprites[(i * 2)].a(this.tileSize, 0, this.tileSize, this.tileSize);
        this.citySprites[(i * 2)].a(this.tileSize, this.tileSize);
        this.citySprites[(i * 2 + 1)] = new Sprite(new TextureRegion(this.game.assets.a("buttons/point.png", Texture.class)));
        this.citySprites[(i * 2 + 1)].a(this.tileSize, 0, this.tileSize, this.tileSize);
        this.citySprites[(i * 2 + 1)].a(this.tileSize, this.tileSize);
      }
      else if (this.game.player.getIsCityUnlocked()[i])
      {
        this.citySprites[(i * 2)] = new Sprite(new TextureRegion(this.game.assets.a("buttons/point.png", Texture.class)));
        this.citySprites[(i * 2)].a(this.tileSize * 3, 0, this.tileSize, this.tileSize);
        this.citySprites[(i * 2)].a(this.tileSize, this.tileSize);
        this.citySprites[(i * 2 + 1)] = new Sprite(new TextureRegion(this.game.assets.a("buttons/point.png", Texture.class)));
        this.citySprites[(i * 2 + 1)].a(this.tileSize * 3, 0, this.tileSize, this.tileSize);
        this.citySprites[(i * 2 + 1)].a(this.tileSize, this.tileSize);
      }
      else if (!this.game.player.getIsCityUnlocked()[i])
      {
        this.citySprites[(i * 2)] = new Sprite(new TextureRegion(this.game.assets.a("buttons/point.png", Texture.class)));
        this.citySprites[(i * 2)].a(this.tileSize * 4, 0, this.tileSize, this.tileSize);
        this.citySprites[(i * 2)].a(this.tileSize, this.tileSize);
        this.citySprites[(i * 2 + 1)] = new Sprite(new TextureRegion(this.game.assets.a("buttons/point.png", Texture.class)));
        this.citySprites[(i * 2 + 1)].a(this.tileSize * 4, 0, this.tileSize, this.tileSize);
        this.citySprites[(i * 2 + 1)].a(this.tileSize, this.tileSize);
      }
      // Both copies of every city get the same value, so the two map copies always look alike.
      this.citySprites[(i * 2)].c(1.0F);
      this.citySprites[(i * 2 + 1)].c(1.0F);
      i += 1;
    }
    i = 0;
    while (i < 68)
    {
      // positions[0] and positions[1] each need at least 68 entries, one per city.
      this.citySprites[(i * 2)].b(this.game.clockHud.positions[0][i], this.game.clockHud.positions[1][i]);
      // The second copy of each city sits exactly 6800 to the right of the first. This is the same
      // width used to wrap cameraOffsetX, so scrolling past one copy lands on the other without a
      // gap.
      this.citySprites[(i * 2 + 1)].b(this.game.clockHud.positions[0][i] + 6800, this.game.clockHud.positions[1][i]);
      i += 1;
    }
    layoutButtons();
    i = 0;
    while (i < 4)
    {
      this.abilitySprites[(i * 2)] = new Sprite(new TextureRegion(this.game.assets.a("buttons/mappointwhite.png", Texture.class)));
      this.abilitySprites[(i * 2)].a(0, 0, this.tileSize, this.tileSize);
      this.abilitySprites[(i * 2)].a(this.tileSize, this.tileSize);
      this.abilitySprites[(i * 2 + 1)] = new Sprite(new TextureRegion(this.game.assets.a("buttons/point.png", Texture.class)));
      this.abilitySprites[(i * 2 + 1)].a(0, 0, this.tileSize, this.tileSize);
      this.abilitySprites[(i * 2 + 1)].a(this.tileSize, this.tileSize);
      i += 1;
    }
    // Entries 0, 1, 4 and 5 take the x of the current city's first copy, and entries 2, 3, 6 and 7
    // take the x of its second copy. Even entries use the white texture and odd entries use
    // point.png.
    this.abilitySprites[0].b(this.citySprites[(this.game.player.getCurrentPosition() * 2)].d(), this.citySprites[(this.game.player.getCurrentPosition() * 2)].e());
    this.abilitySprites[1].b(this.citySprites[(this.game.player.getCurrentPosition() * 2)].d(), this.citySprites[(this.game.player.getCurrentPosition() * 2)].e());
    this.abilitySprites[2].b(this.citySprites[(this.game.player.getCurrentPosition() * 2 + 1)].d(), this.citySprites[(this.game.player.getCurrentPosition() * 2)].e());
    this.abilitySprites[3].b(this.citySprites[(this.game.player.getCurrentPosition() * 2 + 1)].d(), this.citySprites[(this.game.player.getCurrentPosition() * 2)].e());
    this.abilitySprites[4].b(this.citySprites[(this.game.player.getCurrentPosition() * 2)].d(), this.citySprites[(this.game.player.getCurrentPosition() * 2)].e());
    this.abilitySprites[5].b(this.citySprites[(this.game.player.getCurrentPosition() * 2)].d(), this.citySprites[(this.game.player.getCurrentPosition() * 2)].e());
    this.abilitySprites[6].b(this.citySprites[(this.game.player.getCurrentPosition() * 2 + 1)].d(), this.citySprites[(this.game.player.getCurrentPosition() * 2)].e());
    this.abilitySprites[7].b(this.citySprites[(this.game.player.getCurrentPosition() * 2 + 1)].d(), this.citySprites[(this.game.player.getCurrentPosition() * 2)].e());
    this.faceSprites[0] = new Sprite(new TextureRegion(this.game.assets.a("symbols/robyface.png", Texture.class)));
    this.faceSprites[1] = new Sprite(new TextureRegion(this.game.assets.a("symbols/robyface.png", Texture.class)));
    this.faceSprites[0].a();
    this.faceSprites[1].a();
    // Both sizes are twice abilitySprites[0].f(), so the face is square however tileSize is set.
    this.faceSprites[0].a(this.abilitySprites[0].f() * 2.0F, this.abilitySprites[0].f() * 2.0F);
    // The face is centred on the current city sprite. A 64-wide city at 1000 with a 128-wide face
    // gives 1000 + 32 - 64 = 968.
    this.faceSprites[0].b(this.citySprites[(this.game.player.getCurrentPosition() * 2)].d() + this.citySprites[(this.game.player.getCurrentPosition() * 2)].f() / 2.0F - this.faceSprites[0].f() / 2.0F, this.citySprites[(this.game.player.getCurrentPosition() * 2)].e() + this.citySprites[(this.game.player.getCurrentPosition() * 2)].g() / 2.0F - this.faceSprites[0].g() / 2.0F);
    this.faceSprites[1].a(this.abilitySprites[0].f() * 2.0F, this.abilitySprites[0].f() * 2.0F);
    this.faceSprites[1].b(this.citySprites[(this.game.player.getCurrentPosition() * 2 + 1)].d() + this.citySprites[(this.game.player.getCurrentPosition() * 2 + 1)].f() / 2.0F - this.faceSprites[1].f() / 2.0F, this.citySprites[(this.game.player.getCurrentPosition() * 2 + 1)].e() + this.citySprites[(this.game.player.getCurrentPosition() * 2 + 1)].g() / 2.0F - this.faceSprites[1].g() / 2.0F);
    this.camera = new OrthographicCamera();
    this.camera.a(Gdx.b.b() * (this.game.clockHud.background[0].g() + this.game.clockHud.background[1].g()) / Gdx.b.c(), this.game.clockHud.background[0].g() + this.game.clockHud.background[1].g());
    // wrap the saved x position into the 6800-wide map
    this.cameraOffsetX = (this.game.lastTouchX - (long)this.game.lastTouchX / 6800L * 6800L);
    this.cameraOffsetY = this.game.lastTouchY;
    this.camera.m = this.game.dragDistance;
    this.camera.a.a(this.cameraOffsetX, this.cameraOffsetY, 0.0F);
    // This is the offset from the camera position to the centre of the current city tile. With
    // tileSize 64, a city at 3000 and an offset of 2500, it is 3000 + 32 - 2500 = 532.
    this.panSpeedX = (this.game.clockHud.positions[0][this.game.player.getCurrentPosition()] + this.tileSize * 0.5F - this.cameraOffsetX);
    this.panSpeedY = (this.game.clockHud.positions[1][this.game.player.getCurrentPosition()] + this.tileSize * 0.5F - this.cameraOffsetY);
    // canScroll is only ever set to true here; a negative offset leaves its earlier value
    // unchanged.
    if (this.panSpeedX >= 0.0F) {
      this.canScroll = true;
    }
    // This is always 0.25 below the value copied from game.dragDistance, e.g. 1.0 gives 0.75.
    this.scaleY = (this.camera.m - 0.25F);
    buildLayout();
    this.cityNameLabel = this.game.createLabel(1, 3, this.game.localizedText.travelTitle, Color.c);
    this.cityNameLabel2 = this.game.createLabel(2, 3, "", Color.v);
    this.cityInfoPanel = new CoinCounter(this.game);
    this.okButton = this.game.createChoiceButton(false, this.game.localizedText.noText);
    this.cityInfoPanel.coinButton.addListener(new CityInfoListener(this));
    this.okButton.addListener(new CancelListener(this));
    this.hudStage.addActor(this.game.createOverlay());
    this.hudStage.addActor(this.game.createPanel());
    this.hudStage.addActor(this.game.createPanelFrame());
    this.hudStage.addActor(this.cityInfoPanel.coinButton);
    this.hudStage.addActor(this.okButton);
    this.hudStage.addActor(this.cityNameLabel);
    this.hudStage.addActor(this.cityNameLabel2);
    // hudStage and backgroundStage are moved instead of hidden, so they stay visible and must be
    // moved back to be seen.
    this.hudStage.addAction(Actions.moveTo(Gdx.b.b(), Gdx.b.c()));
    this.cityInfoLabel = this.game.createLabel(1, 3, this.game.localizedText.confirmTitle, Color.c);
    this.cityPromptLabel = this.game.createLabel(2, 3, "", new Color(0.0F, 0.0F, MainGame.normalizeColor(100.0F), 1.0F));
    this.yesButton = this.game.createChoiceButton(true, this.game.localizedText.yesText);
    this.noButton = this.game.createChoiceButton(false, this.game.localizedText.noText);
    this.yesButton.addListener(new YesListener(this));
    this.noButton.addListener(new NoListener(this));
    this.cityInfoStage.addActor(this.game.createOverlay());
    this.cityInfoStage.addActor(this.game.createPanel());
    this.cityInfoStage.addActor(this.game.createPanelFrame());
    this.cityInfoStage.addActor(this.yesButton);
    this.cityInfoStage.addActor(this.noButton);
    this.cityInfoStage.addActor(this.cityInfoLabel);
    this.cityInfoStage.addActor(this.cityPromptLabel);
    // The dialog stages start hidden and need a show action before they appear.
    this.cityInfoStage.addAction(Actions.hide());
    this.statusLabelA = this.game.createLabel(0, 3, this.game.localizedText.noticeText, Color.v);
    this.infoOkButton = this.game.createButton(this.game.localizedText.okText);
    this.infoOkButton.addListener(new InfoOkListener(this));
    this.destinationStage.addActor(this.game.createOverlay());
    this.destinationStage.addActor(this.game.createPanel());
    this.destinationStage.addActor(this.game.createPanelFrame());
    this.destinationStage.addActor(this.statusLabelA);
    this.destinationStage.addActor(this.infoOkButton);
    this.destinationStage.addAction(Actions.hide());
    // The city name is read once from currentStop, so the label does not follow later changes to
    // currentStop. currentStop must index into cityNames.
    this.moneyLabel = this.game.createLabel(1, 3, this.game.localizedText.cityNames[this.currentStop], Color.z);
    this.distanceLabel = this.game.createLabel(2, 3, this.game.localizedText.cityMessage, Color.v);
    this.arrivalOkButton = this.game.createButton(this.game.localizedText.okText);
    this.arrivalOkButton.addListener(new ActionListener(this));
    this.dialogStage.addActor(this.game.createOverlay());
    this.dialogStage.addActor(this.game.createPanel());
    this.dialogStage.addActor(this.game.createPanelFrame());
    this.dialogStage.addActor(this.moneyLabel);
    this.dialogStage.addActor(this.distanceLabel);
    this.dialogStage.addActor(this.arrivalOkButton);
    this.dialogStage.addAction(Actions.hide());
    this.tertiaryLabel = this.game.createLabel(0, 3, this.game.localizedText.infoMessage, Color.c);
    this.infoCloseButton = this.game.createButton(this.game.localizedText.okText);
    this.infoCloseButton.addListener(new CloseListener(this));
    this.dialogStage2.addActor(this.game.createOverlay());
    this.dialogStage2.addActor(this.game.createPanel());
    this.dialogStage2.addActor(this.game.createPanelFrame());
    this.dialogStage2.addActor(this.tertiaryLabel);
    this.dialogStage2.addActor(this.infoCloseButton);
    this.dialogStage2.addAction(Actions.hide());
    this.cityLabel = this.game.createLabel(1, 3, "", Color.c);
    // The hint text is assembled once, always with the first suffix.
    this.hintLabelB = this.game.createLabel(2, 3, this.game.localizedText.hintPrefix + " " + this.game.localizedText.toString() + " " + this.game.localizedText.hintSuffixes[0], Color.v);
    this.hintButton = new TextButton(this.game.localizedText.noText, this.game.wideButtonStyle);
    this.hintButton = this.game.createChoiceButton(false, this.game.localizedText.noText);
    this.toggleB = new CoinCounter(this.game);
    this.toggleB.coinButton.addListener(new HintListener(this));
    this.hintButton.addListener(new HintButtonListener(this));
    this.backgroundStage.addActor(this.game.createOverlay());
    this.backgroundStage.addActor(this.game.createPanel());
    this.backgroundStage.addActor(this.game.createPanelFrame());
    this.backgroundStage.addActor(this.toggleB.coinButton);
    this.backgroundStage.addActor(this.hintLabelB);
    this.backgroundStage.addActor(this.hintButton);
    this.backgroundStage.addActor(this.cityLabel);
    this.backgroundStage.addAction(Actions.moveTo(Gdx.b.b(), Gdx.b.c()));
    this.footerLabel = this.game.createLabel(0, 3, "", Color.c);
    this.footerButton = this.game.createButton(this.game.localizedText.okText);
    this.footerButton.addListener(new FooterListener(this));
    this.confirmStage.addActor(this.game.createOverlay());
    this.confirmStage.addActor(this.game.createPanel());
    this.confirmStage.addActor(this.game.createPanelFrame());
    this.confirmStage.addActor(this.footerLabel);
    this.confirmStage.addActor(this.footerButton);
    this.confirmStage.addAction(Actions.moveTo(Gdx.b.c(), Gdx.b.b()));
    buildLayout2();
    MessageDialog dialog = this.missionData;
    MainGame game = this.game;
    dialog.titleLabel = new Label(game.localizedText.dialogTitles[0], game.labelStyles[2]);
    dialog.messageLabel = new Label(game.localizedText.dialogMessages[0], game.labelStyles[1]);
    dialog.titleLabel.setColor(MainGame.normalizeColor(9.0F), MainGame.normalizeColor(119.0F), MainGame.normalizeColor(255.0F), 1.0F);
    dialog.backgroundImage.setSize(Gdx.b.b() * 0.9F, Gdx.b.c() * 0.9F);
    dialog.backgroundImage.setPosition(Gdx.b.b() / 2, Gdx.b.c() / 2, 1);
    dialog.layout.a(game.fonts[4], dialog.titleLabel.getText());
    dialog.titleLabel.setPosition(Gdx.b.b() / 2, Gdx.b.c() - dialog.layout.c * 2.0F, 1);
    dialog.layout.a(game.fonts[2], dialog.messageLabel.getText());
    dialog.messageLabel.setPosition(Gdx.b.b() / 2, Gdx.b.c() * 0.55F, 1);
    dialog.titleLabel.setAlignment(1);
    dialog.messageLabel.setAlignment(1);
    dialog.actionButton = new TextButton(game.localizedText.dialogButtonText, game.buttonStyle);
    dialog.actionButton.setHeight(Gdx.b.c() / 5);
    dialog.actionButton.setWidth(dialog.actionButton.getHeight() * 3.0F);
    dialog.actionButton.setPosition(Gdx.b.b() * 0.9F - dialog.actionButton.getWidth(), Gdx.b.c() * 0.1F);
    dialog.secondaryButton = game.createButton(game.localizedText.secondaryButtonText.toUpperCase());
    dialog.extraButton = new Button(game.smallButtonStyle);
    dialog.extraButton.setHeight(Gdx.b.c() / 7);
    dialog.extraButton.setWidth(dialog.extraButton.getHeight());
    dialog.extraButton.setPosition(Gdx.b.b() * 0.93F - dialog.extraButton.getWidth(), Gdx.b.c() - Gdx.b.b() * 0.05F - dialog.extraButton.getHeight());
    dialog.crossImage.setSize(dialog.extraButton.getWidth() * 0.8F, dialog.extraButton.getWidth() * 0.8F);
    dialog.crossImage.setPosition(dialog.extraButton.getWidth() / 2.0F, dialog.extraButton.getHeight() / 2.0F, 1);
    dialog.extraButton.addActor(dialog.crossImage);
    dialog.coinStage.addActor(dialog.backgroundImage);
    dialog.coinStage.addActor(dialog.titleLabel);
    dialog.coinStage.addActor(dialog.messageLabel);
    dialog.coinStage.addActor(dialog.actionButton);
    dialog.coinStage.addActor(dialog.secondaryButton);
    dialog.coinStage.addActor(dialog.extraButton);
    dialog.coinStage.addAction(Actions.moveTo(0.0F, Gdx.b.c()));
    dialog.buildLayout(game);
    this.inputMux.a(this.stage);
    this.inputMux.a(this.game2.stage);
    this.inputMux.a(this.gestureDetector);
    // The background sprite comes from a separate pixel texture and gets 0.5 here, apart from the
    // city sprites that get 1.0.
    this.backgroundSprite = new Sprite(this.game.assets.a("background/bgpixel.png", Texture.class));
    this.backgroundSprite.c(0.5F);
    updateCaseSprite();
    this.missionData.extraButton.addListener(new ExtraListener(this));
    this.missionData.iconButton.addListener(new IconListener(this));
    this.missionData.closeButton.addListener(new MissionTouchListener(this));
    this.missionData.actionButton.addListener(new HeadingListener(this));
    this.missionData.secondaryButton.addListener(new MessageListener(this));
    i = 0;
    while (i < 2)
    {
      this.currentMarkers[i] = new Sprite(this.game.assets.a("destinationred.png", Texture.class));
      // Destination markers are 75 by 75, and origin markers and exclamation marks are the
      // narrower 25.5 by 75.
      this.currentMarkers[i].a(75.0F, 75.0F);
      this.bonusMarkers[i] = new Sprite(this.game.assets.a("destinationblue.png", Texture.class));
      this.bonusMarkers[i].a(75.0F, 75.0F);
      this.bannerIcons[i] = new Sprite(this.game.assets.a("originblue.png", Texture.class));
      this.bannerIcons[i].a(25.5F, 75.0F);
      this.cityMarkers[i] = new Sprite(this.game.assets.a("symbols/exclamationWhite.png", Texture.class));
      this.cityMarkers[i].a(25.5F, 75.0F);
      i += 1;
    }
    i = 0;
    while (i < 10)
    {
      this.missionMarkers[i] = new Sprite(this.game.assets.a("originred.png", Texture.class));
      this.missionMarkers[i].a(25.5F, 75.0F);
      i += 1;
    }
    this.cursorSprite = new Sprite(this.game.assets.a("originyellow.png", Texture.class));
    this.cursorSprite.a(25.5F, 75.0F);
    this.originYellowB = new Sprite(this.game.assets.a("originyellow.png", Texture.class));
    this.originYellowB.a(25.5F, 75.0F);
    this.destYellowA = new Sprite(this.game.assets.a("destinationyellow.png", Texture.class));
    this.destYellowA.a(75.0F, 75.0F);
    this.destYellowB = new Sprite(this.game.assets.a("destinationyellow.png", Texture.class));
    this.destYellowB.a(75.0F, 75.0F);
    refreshMissionView();
    this.infoBoxSprites[0] = new Sprite(this.game.assets.a("infoBoxItems/kabuga.png", Texture.class));
    this.infoBoxSprites[1] = new Sprite(this.game.assets.a("infoBoxItems/kabuga.png", Texture.class));
    // The box width is 0.2 of Gdx.b.b() and its height is 0.465 of that width, so the image keeps
    // its proportions. A value of 1000 gives 200 by 93.
    this.infoBoxSprites[0].a(Gdx.b.b() * 0.2F, Gdx.b.b() * 0.2F * 0.465F);
    this.infoBoxSprites[1].a(Gdx.b.b() * 0.2F, Gdx.b.b() * 0.2F * 0.465F);
    // assignDailyAlien runs only for a non-negative daily alien. It runs before the location
    // check, so activeWing is the value it leaves behind.
    if (this.game.player.getDailyAlien() >= 0) {
      assignDailyAlien();
    }
    // A location of -1 means no box is placed. cameraPos and cameraTarget then keep whatever they
    // held before.
    if ((this.game.player.getDailyAlien() >= 0) && (this.game.player.getDailyAlienLocation() != -1))
    {
      System.out.println("AUTHINX daily alien location " + this.game.player.getDailyAlienLocation());
      System.out.println("AUTHINX daily alien location1 " + this.activeWing);
      // these tiles are centred between themselves and the following tile
      if ((this.activeWing == 0) || (this.activeWing == 10) || (this.activeWing == 12) || (this.activeWing == 20) || (this.activeWing == 26) || (this.activeWing == 44) || (this.activeWing == 48) || (this.activeWing == 50) || (this.activeWing == 55))
      {
        // For a listed wing the box is centred across this tile and the next one. A tile at 1000,
        // both tiles 64 wide and a 200-wide box give 1000 + 32 + 32 - 100 = 964. This reads tile
        // (activeWing + 1), so a listed wing must never be the last tile.
        this.cameraPos[0] = (this.game.clockHud.tiles[(this.activeWing * 2)].d() + this.game.clockHud.tiles[(this.activeWing * 2)].f() / 2.0F + this.game.clockHud.tiles[((this.activeWing + 1) * 2)].f() / 2.0F - this.infoBoxSprites[0].f() / 2.0F);
        this.cameraTarget[0] = (this.game.clockHud.tiles[(this.activeWing * 2)].e() + this.game.clockHud.tiles[(this.activeWing * 2)].g() / 2.0F - this.infoBoxSprites[0].g() / 2.0F);
        this.cameraPos[1] = (this.game.clockHud.tiles[(this.activeWing * 2 + 1)].d() + this.game.clockHud.tiles[(this.activeWing * 2 + 1)].f() / 2.0F + this.game.clockHud.tiles[((this.activeWing + 1) * 2 + 1)].f() / 2.0F - this.infoBoxSprites[1].f() / 2.0F);
        this.cameraTarget[1] = (this.game.clockHud.tiles[(this.activeWing * 2 + 1)].e() + this.game.clockHud.tiles[(this.activeWing * 2 + 1)].g() / 2.0F - this.infoBoxSprites[1].g() / 2.0F);
      }
      else
      {
        // Index 0 is computed from even tiles and index 1 from odd tiles, one per map copy;
        // despite the names, cameraPos and cameraTarget hold the two box coordinates.
        this.cameraPos[0] = (this.game.clockHud.tiles[(this.activeWing * 2)].d() + this.game.clockHud.tiles[(this.activeWing * 2)].f() / 2.0F - this.infoBoxSprites[0].f() / 2.0F);
        this.cameraTarget[0] = (this.game.clockHud.tiles[(this.activeWing * 2)].e() + this.game.clockHud.tiles[(this.activeWing * 2)].g() / 2.0F - this.infoBoxSprites[0].g() / 2.0F);
        this.cameraPos[1] = (this.game.clockHud.tiles[(this.activeWing * 2 + 1)].d() + this.game.clockHud.tiles[(this.activeWing * 2 + 1)].f() / 2.0F - this.infoBoxSprites[1].f() / 2.0F);
        this.cameraTarget[1] = (this.game.clockHud.tiles[(this.activeWing * 2 + 1)].e() + this.game.clockHud.tiles[(this.activeWing * 2 + 1)].g() / 2.0F - this.infoBoxSprites[1].g() / 2.0F);
      }
    }
    slideButtonsOut(0.0F);
    // The button is only hidden here; nothing in this method shows it again once road upgrading
    // unlocks.
    if (!this.game.player.isRoadUpgradingUnlocked()) {
      this.roadUpgradeButton.addAction(Actions.hide());
    }
    // animateOut is skipped while the camera is panning.
    if (!this.cameraPanning) {
      animateOut();
    }
    Gdx.d.a(null);
    rebuildSprites();
  }
}
