package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * Gameplay screen that also receives gestures; initLevel builds every stage, spawner, label and
 * button for the level in levelId before the screen is used.
 */
public final class GameScreen2 implements Screen, GestureDetector.GestureListener {
    private Color tintColor;
    private Sprite tttSprite;
    private boolean fixedLevel;
    private Image[] bands;
    private Image[] secondBands;
    private Stage mainStage;
    Stage buttonStage;
    Stage overlayStage;
    private Stage popupStage;
    private Image arrowImage;
    private RiverBackground alienSpawner;
    EventTimer eventTimer;
    RiderVehicle player;
    private CoinTrack backgroundLayer;
    private BridgeBackground spriteSet;
    Stage dialogStage;
    private Image cornerImage;
    private TextButton skipButton;
    private float baseSpeed;
    private float baseSpeed2;
    Image arrowImage2;
    float hudHeight;
    private Sprite cityNameSprite;
    TextButton confirmButton;
    TextButton arrowButton;
    // Lane band heights
    private float topBandHeight;
    private float midBandHeight;
    private float bottomBandHeight;
    private short gravity;
    private short midBand;
    private short bottomBand;
    private short totalBandHeight;
    private RhinoSpawner cloudSystemRef;
    private Vulcano birdSystemRef;
    private SwirlSpawner platforms;
    private RiverBridge background;
    private CloudLayer cloudLayer;
    private GestureDetector gestureDetector;
    private Label coinLabel;
    Label bonusLabel;
    private Label titleLabel2;
    Label countLabel;
    Label countdownLabel;
    private Label hintLabel;
    private Label popupTitleLabel;
    private Label popupBodyLabel;
    private short positionX0;
    private short bounceOffset;
    private short calcOffset;
    private short bounceDamage;
    private short positionX1;
    InputMultiplexer inputMux;
    private float handleTouchInput;
    private float vehicleFactor;
    private Texture coinTex;
    private Image coin1;
    private Image coin2;
    private Image topBandImage;
    private Label distanceLabel;
    private Label secretLabel;
    private short baseOffset;
    TextButton baseButton;
    TextButton menuButton2;
    private ObstacleSpawner bounceSet;
    private WaterSplashEffect waterSplash;
    private AlienObstacle boardView;
    long currentTime;
    long elapsedB;
    GlyphLayout glyphLayout;
    private String message;
    private TextButton altButton;
    /**
     * Stored as a float one third, the same factor coinLabel is scaled by below.
     */
    private float jumpFactor = 0.33333334F;
    private float fastFactor = 1.0F;
    private boolean inputLocked = false;
    private int frameCount = 0;
    boolean celebrating = false;
    boolean alienCaught = false;
    boolean flying = false;
    private boolean secretStage6 = false;
    private boolean secretStage5 = false;
    private boolean secretStage3 = false;
    /**
     * Scales 40 per 800 of Gdx.b.b() with integer maths, so a value of 1600 gives 80.
     */
    private short edgeMargin = (short) (Gdx.b.b() * 40 / 800);
    private short rowDivisor = 5;
    private short gridDivisor = 10;
    boolean active = true;
    private short bodyOffset = 0;
    private short bodyOffsetX = 0;
    private short heightOffset = 0;
    /**
     * Index 0 and 1 of both arrays are reset to false on every initLevel call.
     */
    private boolean[] buttonLocked = new boolean[2];
    private boolean[] buttonPressed = new boolean[2];
    private float maxSpeed = 8.0F;
    private short mode = -1;
    private int alienState = -1;
    private OrthographicCamera camera;
    MainGame game;
    private short levelIndex;
    short levelId;

    /**
     * Reads the player's saved state and changes it: setCurrentBackground is written here, and the
     * chosen background decides which asset set is requested.
     */
    private void initLevel() {
        // Starts from the player's current vehicle; fixed levels at 10000 and above replace it
        // with mode 0.
        mode = game.player.getCurrentVehicle();
        short t = this.levelId;
        // Ids from 10000 up are fixed levels whose script is held in message; ids 10000 to 10008
        // carry long scripts, 10009 a short one.
        if (t >= 10000) {
            mode = 0;
            fixedLevel = true;
            switch (t) {
                case 10000:
                    message = "S061T053T010S056S060T054S060T034T040S003S061S001S061S031S061S051S061S041S061S051S069";
                    break;
                case 10001:
                    message = "S061T031T031S061T041T041S061T051T051T001T031T031T001T021T041T041T041T021T051S061S031S061T051S069";
                    break;
                case 10002:
                    message = "T011T011S061T031T031T001T051T050S011T051T050S011S431S061S031S000T011T011S061T051T021T042T031T031T001T051T050S011T051T050S011T051S011T051S011T011S011S011T032T042T032T051S069";
                    break;
                case 10003:
                    message = "T051T021T041T021T001T031T031T001T051S011T051S011T041T040S001T041T041T021T051T001T031T030S021T031T030S021T001T050S012T040S002T030S023T040S001T041T041T040S001T041T040S001T041S061T011S061T041S061T031T031T001T051T050S011T051T050S012T050S011T051S011T011S069";
                    break;
                case 10004:
                    message = "T051T050S011T051T050S011T051T050S011T021T040S002T030S021T031T030S021T031S021S051S061S051T010S051S041S051S041T052S011T051S011T051S011T011T010S021T010S001T010S021T010S001T010S021T010S001T010S021S051T051T021T040S001T041T041S001T041T040S001T041T040S002T042T031T031S061S051S031S041S031S041S031T031T032T041T040S002T030S022T041T021T050S011T051T050S011T051T050S011T050T051S011T051S011T011S069";
                    break;
                case 10005:
                    message = "C031C031C031C001C051C021C041C041C041C021C051C001C031C031C031C001C021C041C041C062C062C051C052C069";
                    break;
                case 10006:
                    message = "C061S061C062T012C053T012C053T050C011T051T051C010T051T051C010T051T051C010T051T051C010T053C061S061C062C062C062C062C062C062C062C069";
                    break;
                case 10007:
                    message = "C060C102C060C122C060C102C060C112C060C110C122C060C100C112C060C100C122C060C110C122C060T051T051T051T051C110T051T051T051C110T051T051C110T051T051C110T051T051C110T051T051C110T051T051C110T051T054C162C162C162C162C062C062C062C064C162C169";
                    break;
                case 10008:
                    message = "C061C051C051C062C111C042C140C041C062C130C031C031T021T040C001T011T010C052T000C041T031T031C022C062C010C152C050C112C000C142C020C131S061S051S061S011S060C021S041S060C041S051S060C112C010C151T051T051C111T001T000C111T000C111T000C111T000C111T000C111T020C111T020C111T020C111C020C111T050C111T051T050C111T051T051T053C162C161C020C131C000C141C010C151T051S011T049";
                    break;
                case 10009:
                    message = "A001";
                    break;
                default:
                    break;
            }
        } else {
            // fixedLevel ends up true on every path through this if.
            fixedLevel = true;
        }
        // Every secret lab flag also needs getSpecialWorkingOn() to be other than -1; stage 2
        // matches but sets nothing, and stages 6 and 7 fall through.
        if (game.player.getSecretLabStage() == 1 && game.player.getSpecialWorkingOn() != -1) {
            celebrating = true;
        } else if (game.player.getSecretLabStage() == 2 && game.player.getSpecialWorkingOn() != -1) {
            // stage 2 sets no flag here
        } else if (game.player.getSecretLabStage() == 3 && game.player.getSpecialWorkingOn() != -1) {
            secretStage3 = true;
        } else if (game.player.getSecretLabStage() == 4 && game.player.getSpecialWorkingOn() != -1) {
            flying = true;
        } else if (game.player.getSecretLabStage() == 5 && game.player.getSpecialWorkingOn() != -1) {
            secretStage5 = true;
        }
        // Level -10 takes a background from the MathUtils.a results; s is 0 or 10 times the second
        // result, which shifts ru into the 10+ range.
        if (levelId == -10) {
            alienState = 0;
            int ru = MathUtils.a(0, game.player.getPathStageUnlocked());
            int s = MathUtils.a(0, 1) * 10;
            game.player.setCurrentBackground(ru + s);
            // With getPathStageUnlocked() = 2 this gives (2 + 1) * 4 = 12.
            frameCount = (game.player.getPathStageUnlocked() + 1) * 4;
        } else if (levelId < 10000) {
            // getPathStage() is indexed by levelId, so only ids from 0 up reach this line; the -10
            // case is handled above.
            frameCount = game.player.getPathStage()[levelId] + 1;
            switch (game.player.getPathStage()[levelId]) {
                case 0:
                    // The same level list is repeated in cases 0 to 3; listed levels get
                    // backgrounds 0 to 3, the rest 10 to 13, and a change to the list must be made
                    // in all four.
                    if ((levelId >= 0 && levelId <= 6) || (levelId >= 17 && levelId <= 18) || (levelId >= 33 && levelId <= 35) || levelId == 50 || levelId == 51 || levelId == 53 || levelId == 54)
                        game.player.setCurrentBackground(0);
                    else game.player.setCurrentBackground(10);
                    break;
                case 1:
                    if ((levelId >= 0 && levelId <= 6) || (levelId >= 17 && levelId <= 18) || (levelId >= 33 && levelId <= 35) || levelId == 50 || levelId == 51 || levelId == 53 || levelId == 54)
                        game.player.setCurrentBackground(1);
                    else game.player.setCurrentBackground(11);
                    // Each higher path stage raises maxSpeed from 8: 8.8, 9.6 or 10.4. Path stages
                    // above 3 keep 8 and keep the background already stored.
                    maxSpeed *= 1.1f;
                    break;
                case 2:
                    if ((levelId >= 0 && levelId <= 6) || (levelId >= 17 && levelId <= 18) || (levelId >= 33 && levelId <= 35) || levelId == 50 || levelId == 51 || levelId == 53 || levelId == 54)
                        game.player.setCurrentBackground(2);
                    else game.player.setCurrentBackground(12);
                    maxSpeed *= 1.2f;
                    break;
                case 3:
                    if ((levelId >= 0 && levelId <= 6) || (levelId >= 17 && levelId <= 18) || (levelId >= 33 && levelId <= 35) || levelId == 50 || levelId == 51 || levelId == 53 || levelId == 54)
                        game.player.setCurrentBackground(3);
                    else game.player.setCurrentBackground(13);
                    maxSpeed *= 1.3f;
                    break;
                default:
                    break;
            }
        } else {
            // Only fixed levels 10000 to 10004 reset background to 0 and alienState to 0; the
            // others keep the stored background.
            switch (levelId) {
                case 10000:
                case 10001:
                case 10002:
                case 10003:
                case 10004:
                    alienState = 0;
                    game.player.setCurrentBackground(0);
                    break;
                default:
                    break;
            }
        }
        // Vehicle modes 1 and 3 slow normal levels further, so stage 3 gives 10.4 * 0.9 = 9.36.
        // Level -10 also passes this test.
        if (levelId < 10000 && (mode == 1 || mode == 3))
            maxSpeed *= 0.9f;
        // Backgrounds 0 to 9 use the desert set and 10 and up the mud set, so setCurrentBackground
        // above must run before this choice.
        if (game.player.getCurrentBackground() <= 9) {
            game.assets.b("background/backbg/bgdesert1.png", Texture.class);
            game.assets.b("background/backbg/bgdesert2.png", Texture.class);
            game.assets.b("background/backbg/bgdesert3.png", Texture.class);
            game.assets.b("background/backbg/desertvolcano.png", Texture.class);
            game.assets.b("bgobjects/desert/dcactus1.png", Texture.class);
            game.assets.b("bgobjects/desert/dcactus2.png", Texture.class);
            game.assets.b("bgobjects/desert/dpalm1.png", Texture.class);
            game.assets.b("bgobjects/desert/dpalm2.png", Texture.class);
            game.assets.b("bgobjects/desert/dpalm3.png", Texture.class);
            game.assets.b("bgobjects/desert/dpalm4.png", Texture.class);
            game.assets.b("bgobjects/desert/dtree1.png", Texture.class);
            game.assets.b("bgobjects/grass1.png", Texture.class);
            game.assets.b("bgobjects/grass2.png", Texture.class);
            game.assets.b("bgobjects/grass3.png", Texture.class);
            game.assets.b("bgobjects/grass4.png", Texture.class);
            game.assets.b("obstacle/crazy/rhinoanimation.png", Texture.class);
            game.assets.b("obstacle/tree/palmu.png", Texture.class);
            game.assets.b("obstacle/tree/palmd.png", Texture.class);
            game.assets.b("pathlengths/pathlenght0.png", Texture.class);
            game.assets.b("pathlengths/pathlenght1.png", Texture.class);
            game.assets.b("pathlengths/pathlenght2.png", Texture.class);
            game.assets.b("pathlengths/pathlenght3.png", Texture.class);
            game.assets.b("obstacle/rivershort/riversidessand.png", Texture.class);
            game.assets.b("obstacle/swirldesert.png", Texture.class);
            game.assets.b("background/rampsand.png", Texture.class);
            game.assets.b("obstacle/runningsand/backsand.png", Texture.class);
        } else {
            game.assets.b("background/backbg/bgmud1.png", Texture.class);
            game.assets.b("background/backbg/bgmud2.png", Texture.class);
            game.assets.b("background/backbg/bgmud3.png", Texture.class);
            game.assets.b("background/backbg/mudvolcano.png", Texture.class);
            game.assets.b("bgobjects/mud/tree1.png", Texture.class);
            game.assets.b("bgobjects/mud/tree2.png", Texture.class);
            game.assets.b("bgobjects/mud/tree3.png", Texture.class);
            game.assets.b("bgobjects/mud/tree4.png", Texture.class);
            game.assets.b("bgobjects/mud/tree5.png", Texture.class);
            game.assets.b("bgobjects/grass1.png", Texture.class);
            game.assets.b("bgobjects/grass2.png", Texture.class);
            game.assets.b("bgobjects/grass3.png", Texture.class);
            game.assets.b("bgobjects/grass4.png", Texture.class);
            game.assets.b("obstacle/crazy/rhinoanimation.png", Texture.class);
            game.assets.b("obstacle/tree/treeu.png", Texture.class);
            game.assets.b("obstacle/tree/treed.png", Texture.class);
            game.assets.b("pathlengths/pathlenght10.png", Texture.class);
            game.assets.b("pathlengths/pathlenght11.png", Texture.class);
            game.assets.b("pathlengths/pathlenght12.png", Texture.class);
            game.assets.b("pathlengths/pathlenght13.png", Texture.class);
            game.assets.b("obstacle/rivershort/riversidesmud.png", Texture.class);
            game.assets.b("obstacle/swirlmud.png", Texture.class);
            game.assets.b("background/rampmud.png", Texture.class);
            game.assets.b("obstacle/runningsand/backmud.png", Texture.class);
        }
        // Runs once after both lists so each branch is covered by the same call.
        game.assets.b();
        glyphLayout = new GlyphLayout();
        buttonLocked[0] = false;
        buttonLocked[1] = false;
        buttonPressed[0] = false;
        buttonPressed[1] = false;
        gestureDetector = new GestureDetector(this);
        currentTime = 0;
        elapsedB = 0;
        // Camera and stages are set up only after the asset calls above.
        Gdx.d.i();
        camera.a(Gdx.b.b(), Gdx.b.c());
        camera.m = 1;
        camera.a.a = Gdx.b.b() / 2;
        camera.a.b = Gdx.b.c() / 2;
        mainStage = new Stage();
        // The extra stages share mainStage's viewport and game.batch, so all overlays line up with
        // the main stage.
        buttonStage = new Stage(mainStage.getViewport(), game.batch);
        overlayStage = new Stage(mainStage.getViewport(), game.batch);
        popupStage = new Stage(mainStage.getViewport(), game.batch);
        dialogStage = new Stage(mainStage.getViewport(), game.batch);
        inputMux = new InputMultiplexer();
        inputMux.a(gestureDetector);
        inputMux.a(mainStage);
        waterSplash = new WaterSplashEffect(game);
        coinLabel = new Label("0", game.labelStyle);
        distanceLabel = new Label("0", game.labelStyles[3]);
        tintColor = new Color(1, 1, 1, 1);
        coinLabel.setFontScale(0.33333334f);
        if (game.player.getSpecialWorkingOn() != -1 && game.player.getSecretLabStage() != 6 && game.player.getSecretLabStage() != 7)
            secretLabel = new Label(game.player.getSpecialItems() + " / " + Player.getAmmountNecessary()[game.player.getSecretLabStage()], game.labelStyles[2]);
        bonusLabel = new Label("0", game.labelStyles[3]);
        bonusLabel.setColor(Color.e);
        hintLabel = new Label("3", game.labelStyles[6]);
        countLabel = new Label("3", game.labelStyles[6]);
        countdownLabel = new Label("3", game.labelStyles[6]);
        coinTex = game.assets.a("background/bgforcoins.png", Texture.class);
        coin1 = new Image(coinTex);
        coin2 = new Image(coinTex);
        topBandImage = new Image(coinTex);
        bands = new Image[3];
        bands[0] = new Image(game.assets.a("healthbg.png", Texture.class));
        bands[1] = new Image(game.assets.a("pixelwhite.png", Texture.class));
        bands[2] = new Image(game.assets.a("healthbg.png", Texture.class));
        secondBands = new Image[3];
        secondBands[0] = new Image(game.assets.a("healthbg.png", Texture.class));
        secondBands[1] = new Image(game.assets.a("pixelwhite.png", Texture.class));
        secondBands[2] = new Image(game.assets.a("healthbg.png", Texture.class));
        baseOffset = (short) (Gdx.b.b() * 0.02);
        topBandHeight = Gdx.b.c() / rowDivisor;
        // With gridDivisor 10 the divisor equals Gdx.b.c(). For Gdx.b.c() = 720: top is 720 / 5 =
        // 144, middle 144 * (1 - 144 / 720) = 115.2, bottom 144 * (1 - 259.2 / 720) = 92.16.
        midBandHeight = Gdx.b.c() / rowDivisor * (1 - topBandHeight / (Gdx.b.c() * 10 / gridDivisor));
        bottomBandHeight = Gdx.b.c() / rowDivisor * (1 - (topBandHeight + midBandHeight) / (Gdx.b.c() * 10 / gridDivisor));
        // The shorts drop fractions, so the 720 example gives 144, 115 and 92 with a total of 351.
        gravity = (short) topBandHeight;
        midBand = (short) midBandHeight;
        bottomBand = (short) bottomBandHeight;
        totalBandHeight = (short) (gravity + midBand + bottomBand);
        if (levelId < 10000) {
            // Normal levels run at baseSpeed 3.4 and fixed levels at 4.
            switch (levelId) {
                case 100:
                    baseSpeed = 3.4f;
                    break;
                default:
                    baseSpeed = 3.4f;
                    // Every spawner is built from the same lane heights, so a change to the band
                    // maths moves them all together.
                    alienSpawner = new RiverBackground(gridDivisor, rowDivisor, gravity, midBand, bottomBand, game);
                    eventTimer = new EventTimer(EventTimer.Type.STANDARD, gridDivisor, gravity, midBand, bottomBand);
                    platforms = new SwirlSpawner(gridDivisor, gravity, midBand, bottomBand, edgeMargin);
                    background = new RiverBridge(gravity, midBand, bottomBand, rowDivisor, gridDivisor);
                    cloudSystemRef = new RhinoSpawner(gridDivisor, gravity, midBand, edgeMargin);
                    player = new RiderVehicle(mode, gridDivisor, gravity, midBand, bottomBand, edgeMargin);
                    spriteSet = new BridgeBackground(gridDivisor, rowDivisor, gravity, midBand, game);
                    backgroundLayer = new CoinTrack(gridDivisor, gravity, midBand, bottomBand, edgeMargin, levelId);
                    bounceSet = new ObstacleSpawner(gridDivisor, gravity, midBand, bottomBand, edgeMargin);
                    break;
            }
        } else {
            baseSpeed = 4f;
            alienSpawner = new RiverBackground(gridDivisor, rowDivisor, gravity, midBand, bottomBand, game);
            eventTimer = new EventTimer(EventTimer.Type.STANDARD, gridDivisor, gravity, midBand, bottomBand);
            platforms = new SwirlSpawner(gridDivisor, gravity, midBand, bottomBand, edgeMargin);
            background = new RiverBridge(gravity, midBand, bottomBand, rowDivisor, gridDivisor);
            cloudSystemRef = new RhinoSpawner(gridDivisor, gravity, midBand, edgeMargin);
            player = new RiderVehicle(mode, gridDivisor, gravity, midBand, bottomBand, edgeMargin);
            spriteSet = new BridgeBackground(gridDivisor, rowDivisor, gravity, midBand, game);
            backgroundLayer = new CoinTrack(gridDivisor, gravity, midBand, bottomBand, edgeMargin, levelId);
            bounceSet = new ObstacleSpawner(gridDivisor, gravity, midBand, bottomBand, edgeMargin);
        }
        birdSystemRef = new Vulcano(edgeMargin, gravity, midBand, bottomBand);
        cloudLayer = new CloudLayer();
        // Locate alien on map for certain levels
        if (levelId != -10 && levelId < 100) {
            // A match on the daily alien location gives stage state 4 with alienState 1. Otherwise
            // levels 0 and 10 get state 3, levels 8 and 9 get state 4 while mission 22 is 0, and
            // the rest depend on mission 22.
            if (game.player.getDailyAlienLocation() == -1 || levelId != game.player.getDailyAlienLocation()) {
                if (levelId == 0 || levelId == 10) setStageState((short) 3);
                else if ((levelId == 8 || levelId == 9) && game.player.getMissionsStage()[22] == 0) {
                    setStageState((short) 4);
                    alienState = 1;
                } else if (game.player.getMissionsStage()[22] <= 0) setStageState((short) 5);
                else if (game.player.getMissionsStage()[22] == 1) {
                    setStageState((short) 2);
                    alienState = 0;
                }
            } else {
                setStageState((short) 4);
                alienState = 1;
            }
        } else setStageState((short) 1);
        // Level 10009 always ends with alienState 2, overriding the value set above.
        if (levelId == 10009) alienState = 2;
        // Modes outside 0 to 3 leave both factors at 0.
        if (mode == 0) {
            handleTouchInput = 0.31f;
            vehicleFactor = 0.72f;
        } else if (mode == 1) {
            handleTouchInput = 0.13f;
            vehicleFactor = 0.514f;
        } else if (mode == 2) {
            handleTouchInput = 0.2f;
            vehicleFactor = 0.45f;
        } else if (mode == 3) {
            handleTouchInput = 0.29f;
            vehicleFactor = 0.62f;
        }
        // Example: 3.4 * 1600 * 0.125 = 680 when Gdx.b.b() is 1600.
        baseSpeed2 = baseSpeed * Gdx.b.b() * 0.125f;
        boardView = new AlienObstacle(game, gravity, midBand, bottomBand);
        Gdx.g.glClearColor(1, 0.8f, 0, 1);
        alienSpawner.load(game);
        // The event list, start time and count are reset for each new level.
        eventTimer.events = new Array<>();
        eventTimer.startTime = TimeUtils.a();
        eventTimer.eventCount = 0;
        platforms.load(game);
        // Reads alienSpawner.image, so this stays after alienSpawner.load.
        background.load(game, alienSpawner.image.c());
        cloudSystemRef.loadAnimation(game);
        player.load(handleTouchInput, game);
        backgroundLayer.load(game, currentTime);
        bounceSet.woodCrashSound = game.assets.a("audio/woodcrash.mp3", Sound.class);
        bounceSet.treeFallSound = game.assets.a("audio/treefall.mp3", Sound.class);
        bounceSet.topLaneObstacles = new Array<>();
        bounceSet.middleLaneObstacles = new Array<>();
        bounceSet.bottomLaneObstacles = new Array<>();
        // Each of the three x values is a wheel x plus half the body's f() value, shrunk by that
        // wheel's y as a share of Gdx.b.c() * 10 / gridDivisor. This reads player fields, so it
        // stays after player is built and loaded.
        birdSystemRef.loadAssets(game, player.wheelXs[0] + player.body.f() * (1 - player.wheelYs[0] / (Gdx.b.c() * 10 / gridDivisor)) / 2.0f,
                player.wheelXs[1] + player.body.f() * (1 - player.wheelYs[1] / (Gdx.b.c() * 10 / gridDivisor)) / 2.0f,
                player.wheelXs[2] + player.body.f() * (1 - player.wheelYs[2] / (Gdx.b.c() * 10 / gridDivisor)) / 2.0f);
        // Casting to short drops the fractional part of these positions and sizes.
        positionX0 = (short) player.body.s;
        calcOffset = (short) player.body.g();
        positionX1 = (short) player.rider.s;
        heightOffset = (short) player.rider.g();

        // Only chariots and wagons record rear wheel and horse values; other vehicles leave those
        // four fields at 0.
        if (player.vehicleType == RiderVehicle.VehicleType.CHARIOT || player.vehicleType == RiderVehicle.VehicleType.WAGON) {
            bounceOffset = (short) player.rearWheel.s;
            bounceDamage = (short) player.rearWheel.g();
            bodyOffset = (short) player.horseFront.s;
            bodyOffsetX = (short) player.horseFront.g();
        }
        initHud();
        titleLabel2 = game.createLabel(1, 3, game.localizedText.pausedText, Color.c);
        baseButton = new TextButton(game.localizedText.resumeText, game.tinyButtonStyle);
        // Pause buttons are 5 times as wide as high, with the resume button stacked above the menu
        // button.
        baseButton.setHeight(Gdx.b.c() / 6);
        baseButton.setWidth(baseButton.getHeight() * 5);
        baseButton.setPosition(Gdx.b.b() / 2 - baseButton.getWidth() / 2, Gdx.b.c() * 3 / 6);
        menuButton2 = new TextButton(game.localizedText.menuText, game.tinyButtonStyle);
        menuButton2.setHeight(Gdx.b.c() / 6);
        menuButton2.setWidth(menuButton2.getHeight() * 5);
        menuButton2.setPosition(Gdx.b.b() / 2 - menuButton2.getWidth() / 2, Gdx.b.c() * 1 / 6);
        // The count label is centred using the text width and height measured with font 6.
        glyphLayout.a(game.fonts[6], countLabel.getText());
        countLabel.setPosition(Gdx.b.b() / 2 - glyphLayout.b / 2, Gdx.b.c() / 2 - glyphLayout.c / 2);
        buttonStage.addActor(baseButton);
        buttonStage.addActor(countLabel);
        buttonStage.addActor(menuButton2);
        buttonStage.addActor(titleLabel2);
        buttonStage.addAction(Actions.hide());
        countLabel.addAction(Actions.hide());
        baseButton.addListener(new GameScreen2$27(this));
        // Level -10, fixed levels and normal levels each get their own menu button listener.
        if (levelId == -10) menuButton2.addListener(new GameScreen2$2(this));
        else if (levelId >= 10000) menuButton2.addListener(new GameScreen2$3(this));
        else menuButton2.addListener(new GameScreen2$4(this));
        buildButtons();
        buildScoreScreen();
        // levelIndex selects the text in levelDescriptions, so it must be a valid index whenever
        // it is not -10.
        if (levelIndex != -10) {
            glyphLayout.a(game.fonts[4], hintLabel.getText());
            popupTitleLabel = game.createLabel(1, 3, game.localizedText.levelInfoTitle, Color.c);
            popupBodyLabel = game.createLabel(2, 3, game.localizedText.levelDescriptions[levelIndex], Color.c);
            popupBodyLabel.setFontScale(0.6f);
            confirmButton = new TextButton(game.localizedText.menuText, game.wideButtonStyle);
            // Popup button height comes from Gdx.b.b(), not Gdx.b.c(), and its width is 1.43 times
            // that height.
            confirmButton.setHeight(Gdx.b.b() / 5);
            confirmButton.setWidth(confirmButton.getHeight() * 1.43f);
            confirmButton.setPosition(Gdx.b.b() / 4 - confirmButton.getWidth() / 2, Gdx.b.c() / 4 - confirmButton.getHeight() / 2);
            arrowButton = new TextButton("", game.wideButtonStyle);
            arrowButton.setHeight(Gdx.b.b() / 5);
            arrowButton.setWidth(arrowButton.getHeight() * 1.43f);
            arrowButton.setPosition(Gdx.b.b() * 1 / 2 - arrowButton.getWidth() / 2, Gdx.b.c() / 4 - arrowButton.getHeight() / 2);
            arrowImage = new Image(game.assets.a("arrows/arrow.png", Texture.class));
            arrowImage.setHeight(arrowButton.getHeight() * 0.7f);
            arrowImage.setWidth(arrowImage.getHeight() * 1.65f);
            // The arrow is a child of arrowButton, so these coordinates centre it inside the
            // button.
            arrowImage.setPosition(arrowButton.getWidth() / 2 - arrowImage.getWidth() / 2, arrowButton.getHeight() / 2 - arrowImage.getHeight() / 2);
            popupStage.addActor(popupTitleLabel);
            popupStage.addActor(popupBodyLabel);
            popupStage.addActor(confirmButton);
            popupStage.addActor(arrowButton);
            arrowButton.addActor(arrowImage);
            popupTitleLabel.addAction(Actions.hide());
            popupBodyLabel.addAction(Actions.hide());
            popupStage.addAction(Actions.hide());
            confirmButton.addListener(new GameScreen2$25(this));
            arrowButton.addListener(new GameScreen2$26(this));
            confirmButton.addAction(Actions.hide());
            arrowButton.addAction(Actions.hide());
        }
        cityNameSprite = new Sprite(game.assets.a("cityname.png", Texture.class));
        // Width is 2.4038463 times the height, which is a quarter of Gdx.b.c().
        cityNameSprite.a(Gdx.b.c() / 4 * 2.4038463f, Gdx.b.c() / 4);
        // Placed at Gdx.b.b() with y just below the top of the three float lane bands.
        cityNameSprite.b(Gdx.b.b(), topBandHeight + midBandHeight + bottomBandHeight - 1);
        // Info box 27 is shown only while its shown flag is still false.
        if (game.player.getWasInfoShown()[27] == false)
            game.infoBox.show(game, 27, false, null, null, null);
        tttSprite = new Sprite(game.assets.a("ttback.jpg", Texture.class));
        tttSprite.a(Gdx.b.b(), Gdx.b.c());
        tttSprite.c(0.5f);
    }

}
