package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * Game screen that also receives gestures. Its state is spread over many flags plus the int
 * phase2, which holds one of the Phase values.
 */
public final class GameScreen2 implements Screen, GestureDetector.GestureListener {

    // Screen states, stored as plain ints.
    static final class Phase {
                /**
                 * The values are distinct ints from 1 to 18. phase2 is compared against them
                 * directly, so renumbering one changes every check that uses it.
                 */
                public static final int CLOSING = 5;
                public static final int DONE = 18;
                public static final int ENDING = 10;
                public static final int FAILED = 6;
                public static final int IDLE = 3;
                public static final int INTRO = 1;
                public static final int LOADING = 12;
                public static final int LOCKED = 14;
                public static final int OPEN = 4;
                public static final int PAUSED = 8;
                public static final int PHASE_11 = 11;
                public static final int PHASE_13 = 13;
                public static final int PHASE_15 = 15;
                public static final int PHASE_16 = 16;
                public static final int PHASE_17 = 17;
                public static final int PHASE_2 = 2;
                public static final int PHASE_7 = 7;
                public static final int ACTIVE = 9;
                /**
                 * Lists every Phase value in ascending numeric order. Keep it in step when a state
                 * is added or removed.
                 */
                private static final int ALL_STATES[] = {

            INTRO, PHASE_2, IDLE, OPEN, CLOSING, FAILED, PHASE_7, 
            PAUSED, ACTIVE, ENDING, PHASE_11, LOADING, PHASE_13, 
            LOCKED, PHASE_15, PHASE_16, PHASE_17, DONE
        };

        protected Phase() {
        }
    }

    private Color tintColor;
    private Sprite backdropSprite;
    private Image overlayImage;
    private Image frameImage;
    TextButton menuButton;
    private float scrollSpeed;
    private boolean ready;
    private Image panelImage;
    Label titleLabel;
    private AchievementManager backgroundEffect;
    private Image shadeImage;
    private Image[] arrowImages;
    private Image[] gaugeImages;
    private float stateTime;
    private Stage mainStage;
    Stage hudStage;
    Stage pauseStage;
    private Stage dialogStage;
    private Image dimImage;
    private TextButton[] specialButtons;
    private Spawner spawner;
    EventTimer eventTimer;
    PlayerCharacter player;
    private CoinTrack backgroundLayer;
    private Scenery scenery;
    private float originX;
    private float originY;
    private float originScale;
    Stage resultStage;
    private Image bannerImage;
    private Image ribbonImage;
    private Image glowImage;
    private Label scoreLabel;
    private Label bestLabel;
    private TextButton resumeButton;
    private TextButton restartButton;
    private TextButton quitButton;
    private float targetX;
    private float targetY;
    private Label timerLabel;
    Image markerImage;
    float progress;
    private Sprite leftSprite;
    private Sprite rightSprite;
    TextButton confirmButton;
    TextButton cancelButton;
    private Image badgeImage;
    private float velocityX;
    private float velocityY;
    private float gravity;
    private short laneHeight;
    private short laneGap;
    private short bandHeight;
    private short totalBandHeight;
    private long lastSpawnTime;
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;
    private long pauseStart;
    private long pauseTotal;
    private float accumulator;
    private Hazards hazards;
    private Effects effects;
    private Pickups pickups;
    private Terrain terrain;
    private Sounds sounds;
    TextButton shopButton;
    private TextButton skipButton;
    private Image iconImage;
    private long lastFrameTime;
    private GestureDetector gestureDetector;
    private Label coinLabel;
    Label levelLabel;
    private Label infoLabel;
    Label rewardLabel;
    Label bonusLabel;
    private Label hintLabel;
    private Label speedLabel;
    private Label timeLabel;
    TextButton homeButton;
    private TextButton retryButton2;
    private short rowCount;
    private short columnCount;
    private short spawnRow;
    private short spawnColumn;
    private short tileSize;
    InputMultiplexer inputMux;
    private short laneIndex;
    private Sprite shadowSprite;
    private float shadowX;
    private float shadowY;
    private long startTime;
    private long endTime;
    private long bonusTime;
    private long shieldTime;
    private long slowTime;
    private short coinRow;
    private short coinColumn;
    private short coinSpacing;
    private short coinLimit;
    private Texture coinTexture;
    private TextureRegion coinRegion;
    private Image coinImage;
    private Image coinBadge;
    private Image coinImage2;
    private Image coinImage3;
    private Image countIconTemplate;
    private Label distanceLabel;
    private Label secretLabel;
    long totalTime;
    private short baseOffset;
    TextButton continueButton;
    TextButton shareButton;
    TextButton rateButton;
    private Weather weather;
    private Tracker tracker;
    private float zoom;
    private Collider collider;
    long currentTime;
    long elapsedB;
    GlyphLayout glyphLayout;
    private Image alienIcon;
    private String message;
    private TextButton backButton;
    private float baseSpeed3;
    private boolean paused2;
    private Vector2[] touchPoints;
    boolean active2;
    private boolean holding;
    private boolean hasStarted2;
    boolean finished;
    int idleFrames;
    private boolean autoplay;
    private int scriptIndex;
    private float jumpFactor;
    private float fastFactor;
    private boolean jumped;
    private boolean clickable;
    private boolean inputLocked;
    private float shakeOffset;
    private float fadeScale;
    private boolean paused;
    boolean busy;
    private boolean specialActive;
    private boolean needsRestart;
    private boolean bonusPending;
    private boolean shielded;
    private Image[] edgeImages;
    private Image[] cornerImages;
    private boolean collided;
    private int frameCount;
    private int maxHighScore;
    private boolean hasStarted;
    boolean cameraFollows;
    float lastScale;
    float pendingScale;
    boolean celebrating;
    boolean alienCaught;
    int lastIndex;
    boolean flying;
    private boolean isTutorial;
    private boolean alienSpawned;
    private boolean secretStage6;
    private boolean isStoryLevel;
    private boolean spaceEnabled;
    private boolean isGoingBack;
    private boolean soundDone;
    private int alienCooldown;
    boolean buttonsReady;
    private int coinTier1Count;
    private int coinTier2Count;
    private int coinTier5Count;
    private short crashCount;
    private short alienCount;
    private boolean isOnRiver;
    private boolean isAlienSide;
    private boolean secretStage5;
    private short phase;
    private boolean buttonsWobbling;
    private short obstacleType;
    private long coinsAwarded;
    private float elapsedSinceStart;
    private boolean secretStage3;
    private Image[] cornerShadesAlt;
    private Image[] borderImages;
    private short edgeMargin;
    private short rowDivisor;
    private short gridDivisor;
    private float minHeight;
    private boolean hasBonus;
    private boolean alienPending;
    boolean active;
    private boolean needsCleanup;
    private float distanceAccumulatorOffset;
    private boolean resetPending;
    private short baseDamage;
    private short bodyOffset;
    private short secondaryOffset;
    private short bodyOffsetY;
    private float fallTime;
    private float damagePercent;
    private float legSwing;
    private float drag;
    private float bounceSpeed;
    private float scrollOffset;
    private boolean animationStarted;
    private boolean alienSeen;
    int phase2;
    private boolean canJump;
    private boolean jumping;
    private boolean hasShield;
    private long delayUntilNanos;
    private int spawnCount;
    private float wobbleTime;
    private float landingX;
    private boolean isJumping;
    private boolean collisionsDisabled;
    private boolean doubleJumpAllowed;
    boolean bonusActive;
    private float sideFactor;
    private boolean hasSpecialB;
    private long[] pressTimes;
    private int[] durations;
    private Image[] icons;
    private Label[] timerLabels;
    private boolean stateChanged;
    private boolean[] buttonLocked;
    private boolean[] buttonPressed;
    private boolean freezeTimer;
    private boolean blocked;
    private float timeScale;
    private float maxSpeed;
    private long lastTapTime;
    private long holdStart;
    private boolean ghostOn;
    private short mode;
    private float gainRate;
    private float lossRate;
    private int alienState;
    private OrthographicCamera camera;
    MainGame game;
    private short levelIndex;
    short levelId;

    /**
     * Fields get their defaults first, then the arguments are stored. After that the map
     * scroller's wagon and horse indexes are set to -1 and the INIT dialog is shown, so both
     * happen on every construction.
     */
    GameScreen2(OrthographicCamera camera, MainGame game, short levelIndex, short levelId) {
        baseSpeed3 = 300F;
        paused2 = false;
        touchPoints = new Vector2[2];
        active2 = true;
        holding = false;
        hasStarted2 = false;
        finished = false;
        idleFrames = 0;
        autoplay = true;
        scriptIndex = 0;
        // This is 1/3 as a float.
        jumpFactor = 0.33333334F;
        fastFactor = 1.0F;
        jumped = false;
        clickable = false;
        inputLocked = false;
        shakeOffset = 0.0F;
        fadeScale = 1.0F;
        paused = false;
        busy = false;
        specialActive = false;
        needsRestart = false;
        bonusPending = false;
        shielded = false;
        edgeImages = new Image[4];
        cornerImages = new Image[4];
        collided = false;
        frameCount = 0;
        maxHighScore = 10;
        hasStarted = false;
        cameraFollows = true;
        lastScale = 0.0F;
        pendingScale = 0.0F;
        celebrating = false;
        alienCaught = false;
        lastIndex = -1;
        flying = false;
        isTutorial = false;
        alienSpawned = false;
        secretStage6 = false;
        isStoryLevel = false;
        spaceEnabled = false;
        isGoingBack = false;
        soundDone = false;
        alienCooldown = 0;
        buttonsReady = false;
        coinTier1Count = 0;
        coinTier2Count = 0;
        coinTier5Count = 0;
        crashCount = 0;
        alienCount = 0;
        isOnRiver = false;
        isAlienSide = false;
        secretStage5 = false;
        phase = 0;
        buttonsWobbling = false;
        obstacleType = 0;
        coinsAwarded = 0L;
        elapsedSinceStart = 0.0F;
        secretStage3 = false;
        cornerShadesAlt = new Image[4];
        borderImages = new Image[4];
        // Multiplying before dividing keeps integer precision. For example, 1000 * 40 / 800 gives
        // 50, while dividing first gives 1 * 40 = 40. For 1280 the result is 64.
        edgeMargin = (short)(Gdx.b.b() * 40 / 800);
        rowDivisor = 5;
        gridDivisor = 10;
        minHeight = Gdx.b.c();
        hasBonus = false;
        alienPending = false;
        active = true;
        needsCleanup = false;
        distanceAccumulatorOffset = 0.0F;
        resetPending = false;
        baseDamage = 0;
        bodyOffset = 0;
        secondaryOffset = 0;
        bodyOffsetY = 0;
        fallTime = 0.0F;
        damagePercent = 0.0F;
        legSwing = 0.0F;
        drag = 0.0F;
        bounceSpeed = 4F;
        scrollOffset = 0.0F;
        animationStarted = false;
        alienSeen = false;
        phase2 = anzy.time.traveler.android.GameScreen2.Phase.IDLE;
        canJump = true;
        jumping = false;
        hasShield = false;
        delayUntilNanos = 0L;
        spawnCount = 0;
        wobbleTime = 0.0F;
        landingX = 0.0F;
        isJumping = false;
        collisionsDisabled = false;
        doubleJumpAllowed = true;
        bonusActive = false;
        sideFactor = 1.0F;
        hasSpecialB = false;
        pressTimes = new long[2];
        durations = new int[2];
        icons = new Image[2];
        timerLabels = new Label[2];
        stateChanged = false;
        buttonLocked = new boolean[2];
        buttonPressed = new boolean[2];
        freezeTimer = false;
        blocked = false;
        timeScale = 1.0F;
        maxSpeed = 8F;
        lastTapTime = 0L;
        holdStart = 0L;
        ghostOn = false;
        mode = -1;
        gainRate = 0.3F;
        lossRate = 0.25F;
        alienState = -1;
        this.camera = camera;
        this.game = game;
        this.levelIndex = levelIndex;
        this.levelId = levelId;
        game.mapScroller.wagonIndex = -1;
        game.mapScroller.horseIndex = -1;
        // buildCountdown shows the same INIT dialog again at its end.
        game.showDialog(anzy.time.traveler.android.MissionBriefingScreen.ScreenPhase.INIT);
    }

    /**
     * Lays out the HUD and the start button, then wires the 3-2-1 countdown that starts the run.
     * Sizes are chained, so the order of the size calls matters.
     */
    private void buildCountdown()
    {
        coinRegion = (TextureRegion) backgroundLayer.animations[0].b(3.0F);
        coinBadge = new Image(coinRegion);
        backgroundEffect = new AchievementManager(game.player.getCurrentBackground());
        // glyphLayout is shared by every label here. Its b and c fields are read right after the
        // glyphLayout.a call for the same text, so keep each call directly before the positions
        // that use it.
        glyphLayout.a(game.fonts[6], hintLabel.getText());
        hintLabel.setPosition((float)(Gdx.b.b() / 2) - glyphLayout.b / 2.0F, (float)(Gdx.b.c() / 2) - glyphLayout.c / 2.0F);
        coinImage.setHeight(Gdx.b.c() / 8);
        // The width is ten times the height, so the height must be set first. coinImage2,
        // coinImage3 and coinLabel copy these sizes and come after it.
        coinImage.setWidth((float)coinImage.getHeight() * 10F);
        coinImage2.setSize(coinImage.getWidth(), coinImage.getHeight());
        // The badge is square, at 0.9 of the coin bar height.
        coinBadge.setHeight((float)coinImage.getHeight() * 0.9F);
        coinBadge.setWidth(coinBadge.getHeight());
        // This same condition appears three times: here, when positioning and when adding to the
        // stage. Keep all three in sync. When it is false an empty Image is used, so the sizing
        // below still works.
        if(game.player.getSpecialWorkingOn() != -1 && game.player.getSecretLabStage() != 6 && game.player.getSecretLabStage() != 7)
            countIconTemplate = new Image(game.assets.a((new StringBuilder()).append("specialgoalimage/").append(game.player.getSecretLabStage()).append(".png").toString(), Texture.class));
        else
            countIconTemplate = new Image();
        // This depends on coinBadge already being sized.
        countIconTemplate.setSize(coinBadge.getHeight(), coinBadge.getHeight());
        coinImage3.setSize(coinImage.getWidth(), coinImage.getHeight());
        coinLabel.setHeight((float)coinImage.getHeight() * 0.9F);
        // The three arrow pieces form a column. For example, with Gdx.b.c() = 720 and baseOffset =
        // 10, [0] is 60 high at y 10 and [2] is at y 650. [1] is then 640 high from y 40 to 680,
        // running from the centre of [0] to the centre of [2].
        arrowImages[0].setBounds(baseOffset, baseOffset, Gdx.b.c() / 12, Gdx.b.c() / 12);
        arrowImages[2].setSize(arrowImages[0].getWidth(), arrowImages[0].getHeight());
        arrowImages[2].setPosition(baseOffset, (float)(Gdx.b.c() - baseOffset) - arrowImages[2].getHeight());
        arrowImages[1].setSize(arrowImages[0].getWidth(), arrowImages[2].getY() - arrowImages[0].getY());
        arrowImages[1].setPosition(baseOffset, (float)baseOffset + arrowImages[0].getHeight() / 2.0F);
        gaugeImages[0].setColor(Color.z);
        gaugeImages[1].setColor(Color.z);
        gaugeImages[2].setColor(Color.z);
        // Called only after the gauge images are coloured.
        updateGauge(100F);
        // libGDX Align.right (16), so the label grows leftward from its position.
        coinLabel.setAlignment(16);
        glyphLayout.a(game.fonts[3], coinLabel.getText());
        // Rows are placed as fractions of the band above totalBandHeight: 0.8 for coins, 0.5 for
        // distance and 0.2 for the secret count. For example, with totalBandHeight = 120 and
        // Gdx.b.c() = 720, the coin row is centred at 120 + 0.8 * 600 = 600.
        coinImage.setPosition((float)Gdx.b.b() - coinBadge.getWidth() - glyphLayout.b - ((float)(baseOffset * 3) / 1.0F), (float)totalBandHeight + 0.8F * (float)(Gdx.b.c() - totalBandHeight) - coinImage.getHeight() / 2.0F);
        glyphLayout.a(game.fonts[3], distanceLabel.getText());
        coinImage2.setPosition((float)Gdx.b.b() - glyphLayout.b - ((float)(baseOffset * 2) / 1.0F), (float)totalBandHeight + 0.5F * (float)(Gdx.b.c() - totalBandHeight) - coinImage2.getHeight() / 2.0F);
        coinBadge.setPosition((float)Gdx.b.b() - coinBadge.getWidth() - ((float)baseOffset / 1.0F), coinImage.getY() + coinImage.getHeight() / 2.0F - coinBadge.getHeight() / 2.0F);
        distanceLabel.setPosition((float)Gdx.b.b() - glyphLayout.b - ((float)baseOffset / 1.0F), coinImage2.getY() + coinImage2.getHeight() / 2.0F - distanceLabel.getHeight() / 2.0F);
        // This measures coinLabel again with smallFont. Its placement uses this value, not the
        // fonts[3] value measured above.
        glyphLayout.a(game.smallFont, coinLabel.getText());
        coinLabel.setPosition((float)Gdx.b.b() - coinBadge.getWidth() - glyphLayout.b - ((float)baseOffset / 1.0F) * 2.0F, coinImage.getY() + coinImage.getHeight() / 2.0F - coinLabel.getHeight() / 2.0F);
        if(game.player.getSpecialWorkingOn() != -1 && game.player.getSecretLabStage() != 6 && game.player.getSecretLabStage() != 7)
        {
            // These positions are only set when the secret row is added to the stage further down.
            glyphLayout.a(game.fonts[2], secretLabel.getText());
            coinImage3.setPosition((float)Gdx.b.b() - countIconTemplate.getWidth() - glyphLayout.b - ((float)(baseOffset * 3) / 1.0F), (float)totalBandHeight + 0.2F * (float)(Gdx.b.c() - totalBandHeight) - coinImage3.getHeight() / 2.0F);
            countIconTemplate.setPosition((float)Gdx.b.b() - countIconTemplate.getWidth() - ((float)baseOffset / 1.0F), coinImage3.getY() + coinImage3.getHeight() / 2.0F - countIconTemplate.getHeight() / 2.0F);
            secretLabel.setPosition((float)Gdx.b.b() - glyphLayout.b - ((float)baseOffset / 1.0F) * 2.0F - countIconTemplate.getWidth(), coinImage3.getY() + coinImage3.getHeight() / 2.0F - secretLabel.getHeight() / 2.0F);
        }
        retryButton2 = new TextButton(game.localizedText.startText, game.buttonStyle);
        retryButton2.setHeight(Gdx.b.c() / 5);
        retryButton2.setWidth(retryButton2.getHeight() * 3F);
        retryButton2.setPosition((float)(Gdx.b.b() / 2) - retryButton2.getWidth() / 2.0F, (float)(Gdx.b.c() / 2) - retryButton2.getHeight() / 2.0F);
        specialButtons = new TextButton[2];
        specialButtons[0] = new TextButton("", game.linkButtonStyle);
        specialButtons[1] = new TextButton("", game.linkButtonStyle);
        specialButtons[0].setSize((float)Gdx.b.c() * 0.2F, (float)Gdx.b.c() * 0.2F);
        specialButtons[1].setSize(specialButtons[0].getWidth(), specialButtons[0].getHeight());
        touchPoints[0] = new Vector2((float)Gdx.b.b() * 0.02F, (float)Gdx.b.c() * 0.97F - specialButtons[0].getHeight());
        // When the first slot is empty or levelId is at least 10000, both points refer to the same
        // Vector2 object. Changing one then moves the other.
        if(game.player.getSpecialOnButton()[0] != -1 && levelId < 10000)
            touchPoints[1] = new Vector2((float)Gdx.b.b() * 0.02F, (float)Gdx.b.c() * 0.94F - specialButtons[0].getHeight() * 2.0F);
        else
            touchPoints[1] = touchPoints[0];
        specialButtons[0].setPosition(touchPoints[0].d, touchPoints[0].e);
        specialButtons[1].setPosition(touchPoints[1].d, touchPoints[1].e);
        if(game.player.getSpecialOnButton()[0] != -1 && levelId < 10000)
        {
            icons[0] = new Image(game.assets.a((new StringBuilder()).append("specialabilities/special").append(game.player.getSpecialOnButton()[0]).append(".png").toString(), Texture.class));
            icons[0].setSize(specialButtons[0].getWidth() * 0.85F, specialButtons[0].getHeight() * 0.85F);
            // Align.center (1) is relative to the button, so the icon and timer sit in the
            // button's middle.
            icons[0].setPosition(specialButtons[0].getWidth() / 2.0F, specialButtons[0].getHeight() / 2.0F, 1);
            timerLabels[0] = new Label("", game.labelStyles[3]);
            timerLabels[0].setPosition(specialButtons[0].getWidth() / 2.0F, specialButtons[0].getHeight() / 2.0F, 1);
            timerLabels[0].setAlignment(1);
            specialButtons[0].addActor(icons[0]);
            specialButtons[0].addActor(timerLabels[0]);
        } else
        {
            // Actions.hide() takes effect on the button's next act, not immediately.
            specialButtons[0].addAction(Actions.hide());
        }
        if(game.player.getSpecialOnButton()[1] != -1 && levelId < 10000)
        {
            icons[1] = new Image(game.assets.a((new StringBuilder()).append("specialabilities/special").append(game.player.getSpecialOnButton()[1]).append(".png").toString(), Texture.class));
            icons[1].setSize(specialButtons[1].getWidth() * 0.85F, specialButtons[1].getHeight() * 0.85F);
            icons[1].setPosition(specialButtons[1].getWidth() / 2.0F, specialButtons[1].getHeight() / 2.0F, 1);
            timerLabels[1] = new Label("", game.labelStyles[3]);
            timerLabels[1].setPosition(specialButtons[1].getWidth() / 2.0F, specialButtons[1].getHeight() / 2.0F, 1);
            timerLabels[1].setAlignment(1);
            specialButtons[1].addActor(icons[1]);
            specialButtons[1].addActor(timerLabels[1]);
        } else
        {
            specialButtons[1].addAction(Actions.hide());
        }
        timerLabel = new Label("", game.labelStyles[3]);
        timerLabel.setPosition(Gdx.b.b() / 2, (float)Gdx.b.c() * 0.9F, 1);
        // levelId -10 skips the background effect and shows the distance row instead (see below).
        // Levels at 10000 or above get neither the effect nor the special buttons.
        if(levelId != -10 && levelId < 10000)
        {
            mainStage.addActor(backgroundEffect.backLayer);
            mainStage.addActor(backgroundEffect.frontLayer);
            backgroundEffect.setProgress(computeProgress());
        }
        alienIcon = new Image(game.assets.a("flash1.png", Texture.class));
        alienIcon.setSize(coinBadge.getWidth() * 1.5F, coinBadge.getWidth() * 1.5F);
        alienIcon.addAction(Actions.hide());
        mainStage.addActor(hintLabel);
        mainStage.addActor(coinImage);
        mainStage.addActor(retryButton2);
        mainStage.addActor(coinBadge);
        mainStage.addActor(alienIcon);
        mainStage.addActor(coinLabel);
        mainStage.addActor(arrowImages[0]);
        mainStage.addActor(arrowImages[1]);
        mainStage.addActor(arrowImages[2]);
        mainStage.addActor(gaugeImages[0]);
        mainStage.addActor(gaugeImages[1]);
        mainStage.addActor(gaugeImages[2]);
        if(levelId == -10)
        {
            mainStage.addActor(coinImage2);
            mainStage.addActor(distanceLabel);
        }
        if(game.player.getSpecialWorkingOn() != -1 && game.player.getSecretLabStage() != 6 && game.player.getSecretLabStage() != 7)
        {
            mainStage.addActor(coinImage3);
            mainStage.addActor(countIconTemplate);
            mainStage.addActor(secretLabel);
        }
        mainStage.addActor(specialButtons[0]);
        mainStage.addActor(specialButtons[1]);
        // Called after both special buttons are on the stage.
        setSideButtonsVisible(false);
        specialButtons[0].addListener(new InputListener() {

            // registerSpecialTouch runs on every touch. Returning false when the slot is pressed
            // or locked means scene2d will not send this listener the matching touchUp.
            public boolean touchDown(InputEvent inputevent, float f1, float f2, int pointer, int button)
            {
                registerSpecialTouch();
                if(!buttonPressed[0] && !buttonLocked[0])
                {
                    activateSpecial((short) 0);
                    return true;
                } else
                {
                    return false;
                }
            }

            public void touchUp(InputEvent inputevent, float f1, float f2, int pointer, int button)
            {
            }
        });
        specialButtons[1].addListener(new InputListener() {

            public boolean touchDown(InputEvent inputevent, float f1, float f2, int pointer, int button)
            {
                registerSpecialTouch();
                if(!buttonPressed[1] && !buttonLocked[1])
                {
                    activateSpecial((short) 1);
                    return true;
                } else
                {
                    return false;
                }
            }

            public void touchUp(InputEvent inputevent, float f1, float f2, int pointer, int button)
            {
            }
        });
        // Hidden until the start button begins the countdown.
        hintLabel.addAction(Actions.hide());
        // Start button: counts down 3, 2, 1 and then starts the run.
        retryButton2.addListener(new InputListener() {

            // The countdown lasts about 1.5 s, three 0.5 s fades. incrementCountdown is called
            // once per digit, three times in total.
            public boolean touchDown(InputEvent inputevent, float f1, float f2, int pointer, int button)
            {
                // phase2 is reset here. The run then starts unless something sets it to PHASE_2
                // while the countdown is playing.
                phase2 = anzy.time.traveler.android.GameScreen2.Phase.IDLE;
                hintLabel.setText("3");
                unlockSpecial();
                retryButton2.addAction(Actions.hide());
                incrementCountdown();
                hintLabel.addAction(Actions.sequence(Actions.show(), Actions.fadeOut(0.5F), Actions.run(new Runnable() {

                    public final void run()
                    {
                        hintLabel.setText("2");
                        glyphLayout.a(game.fonts[6], hintLabel.getText());
                        hintLabel.setPosition((float)(Gdx.b.b() / 2) - glyphLayout.b / 2.0F, (float)(Gdx.b.c() / 2) - glyphLayout.c / 2.0F);
                        incrementCountdown();
                    }

                }
), Actions.fadeIn(0.0F), Actions.fadeOut(0.5F), Actions.run(new Runnable() {

                    public final void run()
                    {
                        hintLabel.setText("1");
                        glyphLayout.a(game.fonts[6], hintLabel.getText());
                        hintLabel.setPosition((float)(Gdx.b.b() / 2) - glyphLayout.b / 2.0F, (float)(Gdx.b.c() / 2) - glyphLayout.c / 2.0F);
                        incrementCountdown();
                    }

                }
), Actions.fadeIn(0.0F), Actions.fadeOut(0.5F), Actions.hide(), Actions.run(new Runnable() {

                    public final void run()
                    {
                        // The last fade left alpha at 0 and hide() ran before this. Restoring
                        // alpha, the "3" text and centring leaves the label ready for the next
                        // countdown while it stays hidden.
                        hintLabel.addAction(Actions.fadeIn(0.0F));
                        hintLabel.setText("3");
                        glyphLayout.a(game.fonts[6], hintLabel.getText());
                        hintLabel.setPosition((float)(Gdx.b.b() / 2) - glyphLayout.b / 2.0F, (float)(Gdx.b.c() / 2) - glyphLayout.c / 2.0F);
                        // phase2 set to PHASE_2 during the countdown cancels the start. Timers,
                        // the player and input are then left untouched.
                        if(phase2 != anzy.time.traveler.android.GameScreen2.Phase.PHASE_2)
                        {
                            eventTimer.startTime = TimeUtils.a();
                            phase2 = anzy.time.traveler.android.GameScreen2.Phase.ACTIVE;
                            player.fire(game.mapScroller, finished);
                            currentTime = 0L;
                            elapsedB = TimeUtils.a();
                            active = false;
                            // Until this point mainStage is what was passed to Gdx.d.a at the end
                            // of buildCountdown.
                            Gdx.d.a(inputMux);
                        }
                        // Info box 40 is shown only while its shown flag is unset. It runs after
                        // the start, so PHASE_17 overrides ACTIVE.
                        if(!game.player.getWasInfoShown()[40])
                        {
                            game.infoBox.show(game, 40, false, null, null, null);
                            phase2 = anzy.time.traveler.android.GameScreen2.Phase.PHASE_17;
                        }
                    }

                }
)));
                return true;
            }
        });
        Gdx.d.a(mainStage);
        game.showDialog(anzy.time.traveler.android.MissionBriefingScreen.ScreenPhase.INIT);
    }

    /**
     * The fixed reports come first, id 18 is reported only on level 50, and then endLevel runs the
     * shared end-of-level steps.
     */
    final void unlockAchievements()
    {
        game.achievements.report(game, 0, 1);
        game.achievements.report(game, 5, 1);
        game.achievements.report(game, 6, 1);
        game.achievements.report(game, 7, 1);
        game.achievements.report(game, 8, 1);
        if(levelId == 50)
            game.achievements.report(game, 18, 0);
        endLevel();
    }

    /**
     * Each coin tier count is reported to three ids. Special items are reset only when the player
     * was flying and has fewer than required for the current secret lab stage. That stage must be
     * a valid index into getAmmountNecessary(). The game pauses before the rocket is turned off.
     */
    final void endLevel()
    {
        game.achievements.report(game, 9, coinTier1Count);
        game.achievements.report(game, 10, coinTier1Count);
        game.achievements.report(game, 11, coinTier1Count);
        game.achievements.report(game, 12, coinTier2Count);
        game.achievements.report(game, 13, coinTier2Count);
        game.achievements.report(game, 14, coinTier2Count);
        game.achievements.report(game, 15, coinTier5Count);
        game.achievements.report(game, 16, coinTier5Count);
        game.achievements.report(game, 17, coinTier5Count);
        if(flying && game.player.getSpecialItems() < Player.getAmmountNecessary()[game.player.getSecretLabStage()])
            resetSpecialItems2();
        pauseGame();
        game.mapScroller.setRocket(false);
    }
}
