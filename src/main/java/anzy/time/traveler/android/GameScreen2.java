/*
 * Runs one playable level of a three-lane runner; nothing is built until render's second call runs
 * initLevel, which loads assets and creates the obstacle systems, the rider vehicle and five
 * scene2d stages sharing one viewport. While phase2 is ACTIVE, render advances the game clock
 * (currentTime plus the lastTapTime correction), spawns obstacles from weighted random picks or a
 * four-character level script, and runs the check methods. Those checks move phase2 into a crash
 * phase and stamp alienStartNanos, and updateStage then animates the crash and calls showResults
 * to raise the retry, ad and exit buttons. Taps, flings, keys and two special-ability buttons feed
 * jumps, lane leaps and timed specials into the same shared fields.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.Iterator;
import com.badlogic.gdx.graphics.GL20;

/**
 * Game screen that also receives gestures. Its state is spread over many flags plus the int
 * phase2, which holds one of the Phase values.
 *
 * A level screen that also receives touch gestures. Level setup, obstacle choice, the level script
 * and layered drawing are driven from here.
 *
 * The game-play screen; it also takes gestures as a GestureDetector listener. updateStage and
 * updateGate run per-frame logic keyed on phase2 and on the player's numeric state.
 *
 * Gameplay screen that also receives gestures; initLevel builds every stage, spawner, label and
 * button for the level in levelId before the screen is used.
 *
 * A game screen that also takes gestures. Mode levelId -10 shows results in dialogStage; other
 * levels use overlayStage.
 *
 * Built from two scene2d stages: overlayStage holds the level's buttons and shades, and
 * dialogStage the score panel. Which actors appear depends on whether levelId is -10, below 10000,
 * or 10000 and up.
 */
public final class GameScreen2 implements Screen, GestureDetector.GestureListener {

    // Screen states, stored as plain ints.
    static final class Phase {
                /**
                 * Values stored in phase2. IDLE is the start value and the 3-2-1 countdown, ACTIVE
                 * is play, PHASE_2 is a pause during that countdown and OPEN the pause menu.
                 * ENDING is the retry countdown, and PHASE_17 waits for an info box. CLOSING,
                 * FAILED, PHASE_7, PAUSED, LOCKED, PHASE_15 and PHASE_16 are the crash and capture
                 * animations run by updateStage. PHASE_13, LOADING and DONE lead out of the level.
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
                 * All eighteen values in ascending order from 1 to 18, so no two constants share a
                 * value.
                 */
                private static final int ALL_STATES[] = {

            INTRO, PHASE_2, IDLE, OPEN, CLOSING, FAILED, PHASE_7, 
            PAUSED, ACTIVE, ENDING, PHASE_11, LOADING, PHASE_13, 
            LOCKED, PHASE_15, PHASE_16, PHASE_17, DONE
        };

        /**
         * Only the constants are used; nothing here needs an instance.
         */
        protected Phase() {
        }
    }

    /**
     * Colour the coin counter flashes to on a pickup. updateBackgroundColor replaces it, and
     * render blends from it to white by fastFactor.
     */
    private Color tintColor;
    private Sprite backdropSprite;
    private Image overlayImage;
    private Image frameImage;
    TextButton menuButton;
    private float scrollSpeed;
    private boolean ready;
    private Image panelImage;
    Label titleLabel;
    /**
     * Progress bar with a moving face marker across the top of the screen. It is added to
     * mainStage only on story levels, and setProgress places the marker from computeProgress.
     */
    private AchievementManager backgroundEffect;
    private Image shadeImage;
    /**
     * Three-piece column at the left edge (bottom cap, stretched middle, top cap) that frames the
     * alien health gauge. buildCountdown sizes it and updateGauge fits gaugeImages inside it.
     */
    private Image[] arrowImages;
    private Image[] gaugeImages;
    private float stateTime;
    /**
     * Holds the HUD, the start button and the special buttons. It creates the viewport that the
     * other four stages reuse.
     */
    private Stage mainStage;
    Stage hudStage;
    Stage pauseStage;
    private Image dimImage;
    private TextButton[] specialButtons;
    /**
     * Its startTime is stamped when a run starts, and render updates and draws it on every frame
     * of play.
     */
    EventTimer eventTimer;
    /**
     * Coin lanes: removeCollidedItems collects from its firstLane, secondLane and thirdLane lists,
     * and its first animation supplies the frame for the coin badge.
     */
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
    private short laneHeight;
    private short laneGap;
    private short bandHeight;
    /**
     * Sum of the three truncated lane band heights from initLevel. buildCountdown lays out the HUD
     * rows in the screen space above it.
     */
    private short totalBandHeight;
    /**
     * Game-clock time of the last background particle spawn. render compares it with
     * spawnInterval.
     */
    private long lastSpawnTime;
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;
    private long pauseStart;
    private long pauseTotal;
    private float accumulator;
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
    /**
     * Screen margin of 2% of Gdx.graphics.getWidth(), truncated to a short. Nearly every HUD
     * position and frame piece is spaced by multiples of it.
     */
    private short baseOffset;
    TextButton continueButton;
    TextButton shareButton;
    TextButton rateButton;
    private float zoom;
    long currentTime;
    long elapsedB;
    /**
     * Shared text measurer. Each width or height read from it is valid only until the next setText
     * call, so every measurement is taken directly before the positions that use it.
     */
    GlyphLayout glyphLayout;
    private Image alienIcon;
    /**
     * Level script for challenge ids 10000 to 10009. processScript reads it four characters at a
     * time, starting at scriptIndex.
     */
    private String message;
    private TextButton backButton;
    float lastScale;
    float pendingScale;
    private boolean isTutorial;
    private boolean isStoryLevel;
    /**
     * Coin combo step from 0 to 7. updateBackgroundColor raises it when pickups come within one
     * second of each other and resets it to 0 otherwise.
     */
    private short phase;
    private float distanceAccumulatorOffset;
    private boolean resetPending;
    private short baseDamage;
    private float damagePercent;
    private float legSwing;
    /**
     * Horizontal push applied through player.addOffsetX during an alien encounter. render walks it
     * back to zero once the spawner finishes, and checkBounds clamps it to the board's floors.
     */
    private float scrollOffset;
    /**
     * Set when the alien spawner finishes. While it is set, render eases scrollOffset back to zero
     * and then runs the end-of-encounter rewards.
     */
    private boolean hasShield;
    private boolean isJumping;
    private boolean stateChanged;
    private int countdownSteps;
    private OrthographicCamera camera;
    Game2 game;
    /**
     * Index into the localized level names and descriptions. A value of -10 suppresses the
     * level-info popup. spawnObstacle tests this field where chooseObstacle tests levelId.
     */
    private short levelIndex;

    /**
     * Only stores references and resets flags. No texture, stage or obstacle system exists until
     * render's second call runs initLevel, so nothing may touch those fields before then.
     */
    GameScreen2(OrthographicCamera camera, Game2 game, short levelIndex, short levelId) {
        // Many of these assignments repeat field initializers. Java runs initializers before the
        // constructor body, so where the two differ, as for drag (4 in its declaration, 0 here),
        // the value set here is the one the screen starts with.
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
        // 40 pixels per 800 of width in integer maths: a width of 1280 gives 64.
        edgeMargin = (short)(Gdx.graphics.getWidth() * 40 / 800);
        rowDivisor = 5;
        gridDivisor = 10;
        // Starts at the screen height so that any front-sprite Y seen in updateStage is lower and
        // replaces it.
        minHeight = Gdx.graphics.getHeight();
        hasBonus = false;
        alienPending = false;
        active = true;
        needsCleanup = false;
        distanceAccumulatorOffset = 0.0F;
        resetPending = false;
        baseDamage = 0;
        horseLoopLength = 0;
        trotOffset = 0;
        stackOffset = 0;
        fallTime = 0.0F;
        damagePercent = 0.0F;
        legSwing = 0.0F;
        drag = 0.0F;
        bounceSpeed = 4F;
        scrollOffset = 0.0F;
        animationStarted = false;
        alienSeen = false;
        // Stays IDLE until the start button's countdown finishes, then becomes ACTIVE.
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
        // Per special button: pressTimes holds the game time of the last press or of the end of
        // the special, and durations holds its running length in seconds from the catalog.
        pressTimes = new long[2];
        durations = new int[2];
        icons = new Image[2];
        timerLabels = new Label[2];
        stateChanged = false;
        // buttonLocked covers the cooldown after a special ends, and buttonPressed covers the time
        // it runs. A button can be used only when both are false.
        buttonLocked = new boolean[2];
        buttonPressed = new boolean[2];
        freezeTimer = false;
        blocked = false;
        timeScale = 1.0F;
        maxSpeed = 8F;
        lastTapTime = 0L;
        holdStart = 0L;
        ghostOn = false;
        // Vehicle index. initLevel replaces it with the player's current vehicle, or with 0 on
        // challenge levels; it selects the hitbox ratios and the horse-sound branches.
        mode = -1;
        gainRate = 0.3F;
        lossRate = 0.25F;
        // Stays -1 until initLevel assigns 0, 1 or 2. It sets how much each alien hit drains the
        // gauge and whether the gauge and side buttons appear.
        alienState = -1;
        this.camera = camera;
        this.game = game;
        this.levelIndex = levelIndex;
        this.levelId = levelId;
        game.mapScroller.wagonIndex = -1;
        game.mapScroller.horseIndex = -1;
        game.showDialog(anzy.time.traveler.android.MissionBriefingScreen.ScreenPhase.INIT);
    }

    /**
     * Lays out the in-level HUD on mainStage: coin, distance and secret counters at the right, the
     * gauge column at the left, the start button and two special buttons. It then wires the 3-2-1
     * start sequence and gives input to mainStage alone, so no tap or fling reaches the game until
     * the countdown hands input to inputMux.
     */
    private void buildCountdown()
    {
        // The badge reuses key frame 3.0 of backgroundLayer's first animation, so
        // backgroundLayer.load must already have run. initLevel calls it before this method.
        coinRegion = (TextureRegion) backgroundLayer.animations[0].getKeyFrame(3.0F);
        coinBadge = new Image(coinRegion);
        // The bar texture is chosen by the current background number. initLevel sets that number
        // and loads only pathlenght0 to 3 (desert) or 10 to 13 (mud) just before this runs.
        backgroundEffect = new AchievementManager(game.player.getCurrentBackground());
        // glyphLayout is shared by every label here. Its width and height fields are read right after the
        // glyphLayout.setText call for the same text, so keep each call directly before the positions
        // that use it.
        glyphLayout.setText(game.fonts[6], hintLabel.getText());
        hintLabel.setPosition((float)(Gdx.graphics.getWidth() / 2) - glyphLayout.width / 2.0F, (float)(Gdx.graphics.getHeight() / 2) - glyphLayout.height / 2.0F);
        // Strip height is an eighth of the screen and its width ten times that: a 720-high screen
        // gives 90 by 900. Because it is placed just left of its text, the strip runs off the
        // right edge behind the badge and count.
        coinImage.setHeight(Gdx.graphics.getHeight() / 8);
        coinImage.setWidth((float)coinImage.getHeight() * 10F);
        coinImage2.setSize(coinImage.getWidth(), coinImage.getHeight());
        // The badge is a square 90% of the strip height, 81 for a 90-high strip.
        coinBadge.setHeight((float)coinImage.getHeight() * 0.9F);
        coinBadge.setWidth(coinBadge.getHeight());
        // The secret-item counter exists only while a special mission is under way and the secret
        // lab stage is not 6 or 7. The same test creates secretLabel in initLevel and guards its
        // layout and adding below, so all of these must change together.
        if(game.player.getSpecialWorkingOn() != -1 && game.player.getSecretLabStage() != 6 && game.player.getSecretLabStage() != 7)
            countIconTemplate = new Image(game.assets.get((new StringBuilder()).append("specialgoalimage/").append(game.player.getSecretLabStage()).append(".png").toString(), Texture.class));
        else
            countIconTemplate = new Image();
        // The icon matches the badge height so all right-hand rows line up.
        countIconTemplate.setSize(coinBadge.getHeight(), coinBadge.getHeight());
        coinImage3.setSize(coinImage.getWidth(), coinImage.getHeight());
        // Only the label height is set here. The count text is right-aligned further down and
        // measured separately.
        coinLabel.setHeight((float)coinImage.getHeight() * 0.9F);
        // The three arrow pieces form a column. For example, with Gdx.graphics.getHeight() = 720
        // and baseOffset = 10, [0] is 60 high at y 10 and [2] is at y 650. [1] is then 640 high
        // from y 40 to 680, running from the centre of [0] to the centre of [2].
        arrowImages[0].setBounds(baseOffset, baseOffset, Gdx.graphics.getHeight() / 12, Gdx.graphics.getHeight() / 12);
        arrowImages[2].setSize(arrowImages[0].getWidth(), arrowImages[0].getHeight());
        arrowImages[2].setPosition(baseOffset, (float)(Gdx.graphics.getHeight() - baseOffset) - arrowImages[2].getHeight());
        arrowImages[1].setSize(arrowImages[0].getWidth(), arrowImages[2].getY() - arrowImages[0].getY());
        arrowImages[1].setPosition(baseOffset, (float)baseOffset + arrowImages[0].getHeight() / 2.0F);
        // All three gauge pieces are tinted red, and updateGauge(100) then draws the gauge full.
        gaugeImages[0].setColor(Color.RED);
        gaugeImages[1].setColor(Color.RED);
        gaugeImages[2].setColor(Color.RED);
        updateGauge(100F);
        // The label grows leftward from its position.
        coinLabel.setAlignment(Align.right);
        // The coin row's x uses fonts[3]'s width of the count. The badge sits at the far right,
        // and the strip starts three margins left of the text.
        glyphLayout.setText(game.fonts[3], coinLabel.getText());
        // Rows are placed as fractions of the band above totalBandHeight: 0.8 for coins, 0.5 for
        // distance and 0.2 for the secret count. For example, with totalBandHeight = 120 and
        // Gdx.graphics.getHeight() = 720, the coin row is centred at 120 + 0.8 * 600 = 600.
        coinImage.setPosition((float)Gdx.graphics.getWidth() - coinBadge.getWidth() - glyphLayout.width - ((float)(baseOffset * 3) / 1.0F), (float)totalBandHeight + 0.8F * (float)(Gdx.graphics.getHeight() - totalBandHeight) - coinImage.getHeight() / 2.0F);
        glyphLayout.setText(game.fonts[3], distanceLabel.getText());
        // The distance row is shown only for level -10. It has no badge, so its strip starts two
        // margins left of the text.
        coinImage2.setPosition((float)Gdx.graphics.getWidth() - glyphLayout.width - ((float)(baseOffset * 2) / 1.0F), (float)totalBandHeight + 0.5F * (float)(Gdx.graphics.getHeight() - totalBandHeight) - coinImage2.getHeight() / 2.0F);
        coinBadge.setPosition((float)Gdx.graphics.getWidth() - coinBadge.getWidth() - ((float)baseOffset / 1.0F), coinImage.getY() + coinImage.getHeight() / 2.0F - coinBadge.getHeight() / 2.0F);
        distanceLabel.setPosition((float)Gdx.graphics.getWidth() - glyphLayout.width - ((float)baseOffset / 1.0F), coinImage2.getY() + coinImage2.getHeight() / 2.0F - distanceLabel.getHeight() / 2.0F);
        // The count is measured again in smallFont, and that width places the label. addCoins
        // later moves only the strip, which works because the label is right-aligned.
        glyphLayout.setText(game.smallFont, coinLabel.getText());
        coinLabel.setPosition((float)Gdx.graphics.getWidth() - coinBadge.getWidth() - glyphLayout.width - ((float)baseOffset / 1.0F) * 2.0F, coinImage.getY() + coinImage.getHeight() / 2.0F - coinLabel.getHeight() / 2.0F);
        if(game.player.getSpecialWorkingOn() != -1 && game.player.getSecretLabStage() != 6 && game.player.getSecretLabStage() != 7)
        {
            // The secret row sits at 0.2 of the band and is measured in fonts[2].
            // onSpecialCollected repeats this measurement whenever the count changes.
            glyphLayout.setText(game.fonts[2], secretLabel.getText());
            coinImage3.setPosition((float)Gdx.graphics.getWidth() - countIconTemplate.getWidth() - glyphLayout.width - ((float)(baseOffset * 3) / 1.0F), (float)totalBandHeight + 0.2F * (float)(Gdx.graphics.getHeight() - totalBandHeight) - coinImage3.getHeight() / 2.0F);
            countIconTemplate.setPosition((float)Gdx.graphics.getWidth() - countIconTemplate.getWidth() - ((float)baseOffset / 1.0F), coinImage3.getY() + coinImage3.getHeight() / 2.0F - countIconTemplate.getHeight() / 2.0F);
            secretLabel.setPosition((float)Gdx.graphics.getWidth() - glyphLayout.width - ((float)baseOffset / 1.0F) * 2.0F - countIconTemplate.getWidth(), coinImage3.getY() + coinImage3.getHeight() / 2.0F - secretLabel.getHeight() / 2.0F);
        }
        // Start button: a fifth of the screen high, three times as wide, centred. Its listener
        // further down runs the countdown.
        retryButton2 = new TextButton(game.localizedText.startText, game.buttonStyle);
        retryButton2.setHeight(Gdx.graphics.getHeight() / 5);
        retryButton2.setWidth(retryButton2.getHeight() * 3F);
        retryButton2.setPosition((float)(Gdx.graphics.getWidth() / 2) - retryButton2.getWidth() / 2.0F, (float)(Gdx.graphics.getHeight() / 2) - retryButton2.getHeight() / 2.0F);
        specialButtons = new TextButton[2];
        specialButtons[0] = new TextButton("", game.linkButtonStyle);
        specialButtons[1] = new TextButton("", game.linkButtonStyle);
        // Both special buttons are squares a fifth of the screen high.
        specialButtons[0].setSize((float)Gdx.graphics.getHeight() * 0.2F, (float)Gdx.graphics.getHeight() * 0.2F);
        specialButtons[1].setSize(specialButtons[0].getWidth(), specialButtons[0].getHeight());
        // touchPoints keep each button's resting position; wobbleSpecialButtons jitters around
        // them and snaps back. Button 0's top edge is at 97% of the height, so on a 720-high
        // screen it is 144 square at y 554.4.
        touchPoints[0] = new Vector2((float)Gdx.graphics.getWidth() * 0.02F, (float)Gdx.graphics.getHeight() * 0.97F - specialButtons[0].getHeight());
        // With slot 0 filled on a story level, slot 1 sits one button lower with a 3% gap: on a
        // 720-high screen, y = 676.8 - 288 = 388.8. Otherwise it reuses slot 0's Vector2.
        if(game.player.getSpecialOnButton()[0] != -1 && levelId < 10000)
            touchPoints[1] = new Vector2((float)Gdx.graphics.getWidth() * 0.02F, (float)Gdx.graphics.getHeight() * 0.94F - specialButtons[0].getHeight() * 2.0F);
        else
            touchPoints[1] = touchPoints[0];
        specialButtons[0].setPosition(touchPoints[0].x, touchPoints[0].y);
        specialButtons[1].setPosition(touchPoints[1].x, touchPoints[1].y);
        // A filled slot gets its ability icon at 85% of the button plus a countdown label, both
        // centred (position alignment 1). updateTimers writes seconds into the label, and render
        // pulses the icon while the special runs.
        if(game.player.getSpecialOnButton()[0] != -1 && levelId < 10000)
        {
            icons[0] = new Image(game.assets.get((new StringBuilder()).append("specialabilities/special").append(game.player.getSpecialOnButton()[0]).append(".png").toString(), Texture.class));
            icons[0].setSize(specialButtons[0].getWidth() * 0.85F, specialButtons[0].getHeight() * 0.85F);
            icons[0].setPosition(specialButtons[0].getWidth() / 2.0F, specialButtons[0].getHeight() / 2.0F, 1);
            timerLabels[0] = new Label("", game.labelStyles[3]);
            timerLabels[0].setPosition(specialButtons[0].getWidth() / 2.0F, specialButtons[0].getHeight() / 2.0F, 1);
            timerLabels[0].setAlignment(Align.center);
            specialButtons[0].addActor(icons[0]);
            specialButtons[0].addActor(timerLabels[0]);
        } else
        {
            // Empty slots, and both slots on challenge levels, start hidden.
            specialButtons[0].addAction(Actions.hide());
        }
        if(game.player.getSpecialOnButton()[1] != -1 && levelId < 10000)
        {
            icons[1] = new Image(game.assets.get((new StringBuilder()).append("specialabilities/special").append(game.player.getSpecialOnButton()[1]).append(".png").toString(), Texture.class));
            icons[1].setSize(specialButtons[1].getWidth() * 0.85F, specialButtons[1].getHeight() * 0.85F);
            icons[1].setPosition(specialButtons[1].getWidth() / 2.0F, specialButtons[1].getHeight() / 2.0F, 1);
            timerLabels[1] = new Label("", game.labelStyles[3]);
            timerLabels[1].setPosition(specialButtons[1].getWidth() / 2.0F, specialButtons[1].getHeight() / 2.0F, 1);
            timerLabels[1].setAlignment(Align.center);
            specialButtons[1].addActor(icons[1]);
            specialButtons[1].addActor(timerLabels[1]);
        } else
        {
            specialButtons[1].addAction(Actions.hide());
        }
        // Centred at 90% of the height. updateElapsedTime writes whole seconds of the game clock
        // into it.
        timerLabel = new Label("", game.labelStyles[3]);
        timerLabel.setPosition(Gdx.graphics.getWidth() / 2, (float)Gdx.graphics.getHeight() * 0.9F, 1);
        // The progress bar belongs only to story levels; computeProgress returns 0 everywhere
        // else.
        if(levelId != -10 && levelId < 10000)
        {
            mainStage.addActor(backgroundEffect.backLayer);
            mainStage.addActor(backgroundEffect.frontLayer);
            backgroundEffect.setProgress(computeProgress());
        }
        // Burst image over the coin count. render resizes and animates it when the coin combo
        // reaches step 7.
        alienIcon = new Image(game.assets.get("flash1.png", Texture.class));
        alienIcon.setSize(coinBadge.getWidth() * 1.5F, coinBadge.getWidth() * 1.5F);
        alienIcon.addAction(Actions.hide());
        // scene2d draws actors in the order they were added, so later ones cover earlier ones. The
        // gauge pieces are added after the arrow column so they draw on top of it.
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
        // Starts with the gauge column hidden and the filled special buttons shown.
        setSideButtonsVisible(false);
        // The stage gets the touch-down before the gesture detector fires tap on touch-up, so
        // registerSpecialTouch runs first and the same touch cannot also jump. Returning false
        // while the special is running or cooling down marks the touch as unhandled.
        specialButtons[0].addListener(new InputListener() {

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
        // The digit label stays hidden until the start button is touched.
        hintLabel.addAction(Actions.hide());
        // Start button: counts down 3, 2, 1 and then starts the run.
        retryButton2.addListener(new InputListener() {

            public boolean touchDown(InputEvent inputevent, float f1, float f2, int pointer, int button)
            {
                // Each digit takes 0.5 s to fade, so play begins 1.5 s after the touch. Setting
                // IDLE here also replaces a PHASE_2 left by a pause during an earlier countdown.
                phase2 = anzy.time.traveler.android.GameScreen2.Phase.IDLE;
                hintLabel.setText("3");
                unlockSpecial();
                retryButton2.addAction(Actions.hide());
                incrementCountdown();
                hintLabel.addAction(Actions.sequence(Actions.show(), Actions.fadeOut(0.5F), Actions.run(new Runnable() {

                    public final void run()
                    {
                        // Each step measures the new digit in fonts[6] again to keep it centred,
                        // since glyphLayout is shared.
                        hintLabel.setText("2");
                        glyphLayout.setText(game.fonts[6], hintLabel.getText());
                        hintLabel.setPosition((float)(Gdx.graphics.getWidth() / 2) - glyphLayout.width / 2.0F, (float)(Gdx.graphics.getHeight() / 2) - glyphLayout.height / 2.0F);
                        incrementCountdown();
                    }

                }
), Actions.fadeIn(0.0F), Actions.fadeOut(0.5F), Actions.run(new Runnable() {

                    public final void run()
                    {
                        hintLabel.setText("1");
                        glyphLayout.setText(game.fonts[6], hintLabel.getText());
                        hintLabel.setPosition((float)(Gdx.graphics.getWidth() / 2) - glyphLayout.width / 2.0F, (float)(Gdx.graphics.getHeight() / 2) - glyphLayout.height / 2.0F);
                        incrementCountdown();
                    }

                }
), Actions.fadeIn(0.0F), Actions.fadeOut(0.5F), Actions.hide(), Actions.run(new Runnable() {

                    public final void run()
                    {
                        // The label is reset to a visible "3" so that a pause and the next
                        // countdown find it ready.
                        hintLabel.addAction(Actions.fadeIn(0.0F));
                        hintLabel.setText("3");
                        glyphLayout.setText(game.fonts[6], hintLabel.getText());
                        hintLabel.setPosition((float)(Gdx.graphics.getWidth() / 2) - glyphLayout.width / 2.0F, (float)(Gdx.graphics.getHeight() / 2) - glyphLayout.height / 2.0F);
                        // PHASE_2 means pause() cancelled this countdown. In that case the run
                        // does not start, and the start button is already visible again.
                        if(phase2 != anzy.time.traveler.android.GameScreen2.Phase.PHASE_2)
                        {
                            // Starting the run stamps the event timer, fires the player and zeroes
                            // the game clock. Setting active to false is what makes render's timer
                            // block advance the clock from now on.
                            eventTimer.startTime = TimeUtils.nanoTime();
                            phase2 = anzy.time.traveler.android.GameScreen2.Phase.ACTIVE;
                            player.fire(game.mapScroller, finished);
                            currentTime = 0L;
                            elapsedB = TimeUtils.nanoTime();
                            active = false;
                            // Until this point mainStage is what was passed to
                            // Gdx.input.setInputProcessor at the end of buildCountdown.
                            Gdx.input.setInputProcessor(inputMux);
                        }
                        // Info 40 is shown the first time only. PHASE_17 holds play until the info
                        // box and dialog close, and then render returns phase2 to ACTIVE.
                        if(!game.player.getWasInfoShown()[40])
                        {
                            game.infoBox.showInfoById(game, 40, false, null, null, null);
                            phase2 = anzy.time.traveler.android.GameScreen2.Phase.PHASE_17;
                        }
                    }

                }
)));
                return true;
            }
        });
        // Until the countdown ends, only mainStage's buttons take input.
        Gdx.input.setInputProcessor(mainStage);
        game.showDialog(anzy.time.traveler.android.MissionBriefingScreen.ScreenPhase.INIT);
    }

    // One step of the 3-2-1 countdown: each digit shown counts one, so a finished countdown has
    // counted three.
    void incrementCountdown() {
        countdownSteps++;
    }

    // The start button frees both special buttons for the run.
    private void unlockSpecial() {
        buttonLocked[0] = false;
        buttonLocked[1] = false;
    }

    // A touch on a special button must not also make the player jump: collided stops the jump in
    // tap, which then clears it for the next tap.
    private void registerSpecialTouch() {
        collided = true;
    }

    /**
     * Reports one step each for achievements 0 and 5 to 8, plus id 18 with 0 on level 50, then
     * runs endLevel's reporting.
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
     * Sends the run's pickups by tier to three achievements each: ids 9 to 11 for 1-coin, 12 to 14
     * for 2-coin and 15 to 17 for 5-coin pickups. The exit buttons and the road skip call this
     * before switching screen.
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
        // During the stage-4 mission (flying) the items must be completed within one level. If the
        // count is still below the amount needed for the stage, it is reset.
        if(flying && game.player.getSpecialItems() < Player.getAmmountNecessary()[game.player.getSecretLabStage()])
            resetSpecialItems2();
        // pauseGame only stops the water sound; the rocket sound is stopped on the next line.
        pauseGame();
        game.mapScroller.setRocket(false);
    }
    /**
     * Correction in nanoseconds added to currentTime wherever the game clock is read.
     * activateSpecial stores it in holdStart, and case 0 of updateTimers lowers it while slow time
     * runs: 4 s at timeScale 0.5 starting from 0 gives -2 s, so the game clock runs 2 s behind.
     */
    private long lastTapTime = 0L;
    private float baseSpeed3 = 300.0F;
    private Vector2[] touchPoints = new Vector2[2];
    /**
     * When false, renderLayers skips the player's three draws. The blink after a retry toggles it,
     * and every frame outside ACTIVE sets it back to true.
     */
    private boolean autoplay = true;
    /**
     * Next unread character of message. It advances by four for each script step.
     */
    private int scriptIndex = 0;
    /**
     * Blend from tintColor to white on the coin counter. It is 0 right after a pickup and climbs
     * back to 1 within one second.
     */
    private float fastFactor = 1.0F;
    boolean cameraFollows = true;
    /**
     * Lane number (1 to 3) of the gate held by updateGate; -1 before any gate is held.
     */
    int lastIndex = -1;
    /**
     * With 10, every Gdx.graphics.getHeight() * 10 / gridDivisor in this class equals the screen
     * height.
     */
    private short gridDivisor = 10;
    private float minHeight = Gdx.graphics.getHeight();
    /**
     * True while the game clock is held; false while render's updateElapsedTime advances it.
     */
    boolean active = true;
    private float spin;
    private float drag = 4.0F;
    /**
     * In the CLOSING sinking animation this is the bob direction: true raises sinkPercent and
     * false lowers it.
     */
    private boolean canJump = true;
    /**
     * Game-clock time of the last obstacle choice or script step. The spawn tests in render
     * measure elapsed time from it.
     */
    private long nextSpawnTime;
    /**
     * Delay before the next obstacle. render tests (game time since nextSpawnTime in hundredths of
     * a second) > eventTimer2 / baseSpeed, so 400 at baseSpeed 3.4 waits about 1.18 s. The
     * negative value set at the level's end makes that part of the test pass at once.
     */
    private short eventTimer2;
    private ObstacleSet cloudSystemRef;
    /**
     * Owns the background sprites and the alien encounter sequence. render and updateStage read
     * its active, finished and offset state every frame.
     */
    private HudState alienSpawner;
    long startTime;
    /**
     * Length of a long-river crossing. render stops the bridge scroll once the game time since
     * nextSpawnTime, in seconds, reaches obstacleDelay / baseSpeed; 50 to 100 gives about 15 to 29
     * s at speed 3.4.
     */
    private short obstacleDelay, wheelOffset, wheelOffsetY;
    /**
     * Ground scroll speed in pixels per second (baseSpeed2 × timeScale), set on every render
     * frame. The crash animations use it for movement.
     */
    private float groundY;
    private Image adIcon;
    Label countdownLabel;
    private long nextObstacleTime;

    private TextButton altButton;

    /**
     * Picks what appears next and restarts the delay clock. Once the level has ended
     * (isStoryLevel) it raises the city sign. On a story level past a quarter of the way, with at
     * most one river and no volcano, it forces a long river. Otherwise it places a story level's
     * first alien or draws from the weighted table. spawnObstacle calls back here when a pick
     * cannot be placed.
     */
    private void chooseObstacle() {
        if (isStoryLevel && !bonusActive) {
            isTutorial = true;
            // isTutorial makes render scroll and draw the city-name sprite; reaching that sprite
            // sets PHASE_13.
            eventTimer2 = -31072;
        }
        else if (levelId == -10 || levelId >= 10000 || crashCount > 1 || !(computeProgress() > 0.25f) || alienSeen) {
            // Only a story level whose alienCount is still 0 forces an alien. setStageState leaves
            // the count at 0 for stages 1 and 4.
            if (levelId != -10 && levelId < 10000 && alienCount == 0 && !alienSeen) {
                // First alien of the level
                spawnObstacle("alien");
                System.out.println("spawn obstacle predet ALIEN ");
            } else if (alienSpawned) {
                // alienSpawned is set by render once the volcano is fully on screen. From then on
                // each choice only sets secretStage6, which starts the falling rocks and blocks
                // further spawns until the volcano has passed.
                secretStage6 = true;
            } else {
                // Random obstacle selection, weighted by obstacle type
                int r = MathUtils.random(0, 1000);
                switch (obstacleType) {
                    case 1:
                    case 2:
                        if (r >= 950) spawnObstacle("short river");
                        else if (r >= 900) spawnObstacle("long river");
                        else if (r >= 550) spawnObstacle("tree");
                        else if (r >= 250) spawnObstacle("moving sand");
                        else if (r >= 40) spawnObstacle("crazy");
                        else if (r >= 3) spawnObstacle("vulcano");
                        else if (r >= 0) spawnObstacle("alien");
                        break;
                    case 3:
                    case 5:
                        if (r >= 950) spawnObstacle("short river");
                        else if (r >= 900) spawnObstacle("long river");
                        else if (r >= 600) spawnObstacle("tree");
                        else if (r >= 300) spawnObstacle("moving sand");
                        else if (r >= 30) spawnObstacle("crazy");
                        else if (r >= 0) spawnObstacle("vulcano");
                        break;
                    default:
                        break;
                }
            }
        }
        else {
            // Reached only on a story level with crashCount at most 1, progress above 0.25 and no
            // volcano under way.
            spawnObstacle("long river");
        }
        // Update next spawn time
        nextSpawnTime = currentTime + lastTapTime;
    }
    // Pause the map scroller
    private void pauseGame() {
        // Only the water loop is switched off; the game clock and phase2 are left untouched.
        game.mapScroller.setWaterMusic(false);
    }

    // Starts the level again after a crash when a life is left, with a countdown
    private void retryLevel() {
        // Refuses without a whole life, except on the player's first story level (no story levels
        // played yet and not -10). In that refusal, level -10 also disables and hides its retry
        // button.
        if (!(game.player.getLifes() >= 1.0) && (game.player.getNumberOfStoryLevelsPlayed() != 0L || levelId == -10)) {
            if (levelId == -10) {
                skipButton.setDisabled(true);
                skipButton.addAction(Actions.hide());
            }
            return;
        }
        // These latches must all be cleared so that the next crash can again show results, play
        // its sound and spawn its splash.
        hasStarted = false;
        buttonsReady = false;
        // State 2 is the middle lane, which matches the wheelXs[1] and wheelYs[1] position set
        // below.
        player.state = 2;
        animationStarted = false;
        isJumping = false;
        isOnRiver = false;
        soundDone = false;
        alienCaught = false;
        waterSplash.reset();
        player.dust.reset();
        player.alive = true;
        isGoingBack = false;
        elapsedSinceStart = 0.0F;
        player.body.setPosition(player.wheelXs[1], player.wheelYs[1]);
        // Scale shrinks with height as 1 - y / screen height, so y 144 on a 720-high screen gives
        // 0.8.
        player.setScale(1.0F - player.body.getY() / (Gdx.graphics.getHeight() * 10 / gridDivisor));
        // Every vehicle gets bodyFrame first. Animated, chariot and wagon types overwrite it
        // further down.
        player.setFrameIndex((int) bodyFrame);
        // Restores the full sizes saved in initLevel (bodyFrame, currentOffset, loopLength,
        // stackOffset, wheelOffset, horseLoopLength, trotOffset). This undoes the cutting done by
        // updateStage's sinking animations.
        player.setSize(player.body.getWidth(), currentOffset);
        player.body.setOrigin(0.0F, 0.0F);
        if (player.vehicleType == RiderVehicle.VehicleType.CHARIOT || player.vehicleType == RiderVehicle.VehicleType.WAGON) {
            player.front.setOrigin(0.0F, 0.0F);
        }
        player.setVelocity(0.0F);
        player.rider.setRegionHeight(loopLength);
        player.rider.setSize(player.rider.getWidth(), stackOffset);
        player.riderOverlay.setRegionHeight(loopLength);
        player.riderOverlay.setSize(player.rider.getWidth(), stackOffset);
        minHeight = Gdx.graphics.getHeight();
        hasBonus = false;
        isAlienSide = false;
        player.riderOverlay.setRotation(0.0F);
        player.rider.setRotation(0.0F);
        player.updateAnimation(game.mapScroller, 0.0F, 0.0F, false, true);
        if (player.vehicleType == RiderVehicle.VehicleType.HORSE || player.vehicleType == RiderVehicle.VehicleType.CAMEL) {
            player.setRegion(player.horseAnim.getKeyFrame(5.0F));
        }
        if (player.vehicleType == RiderVehicle.VehicleType.CHARIOT || player.vehicleType == RiderVehicle.VehicleType.WAGON) {
            // Wheel textures follow the chosen chariot or wagon
            if (player.vehicleType == RiderVehicle.VehicleType.CHARIOT) {
                switch (game.player.getChariot()) {
                    case 0:
                    case 1:
                        player.frontWheel.setRegion(game.assets.get("vehicle/kolo4.png", Texture.class));
                        player.rearWheel.setRegion(game.assets.get("vehicle/kolo4.png", Texture.class));
                        break;
                    case 2:
                        player.frontWheel.setRegion(game.assets.get("vehicle/chariotwheel2.png", Texture.class));
                        player.rearWheel.setRegion(game.assets.get("vehicle/chariotwheel2.png", Texture.class));
                        break;
                    default:
                        break;
                }
            } else if (player.vehicleType == RiderVehicle.VehicleType.WAGON) {
                if (game.player.getWagon() == 0) {
                    player.frontWheel.setRegion(game.assets.get("vehicle/wheel5.png", Texture.class));
                    player.rearWheel.setRegion(game.assets.get("vehicle/wheel5.png", Texture.class));
                    player.frontWheel2.setRegion(game.assets.get("vehicle/wheel5.png", Texture.class));
                    player.rearWheel2.setRegion(game.assets.get("vehicle/wheel5.png", Texture.class));
                }
            }
            player.horseFront.setRotation(0.0F);
            player.horseBack.setRotation(0.0F);
            player.horseFront.setRegionHeight(horseLoopLength);
            player.horseBack.setRegionHeight(horseLoopLength);
            player.setRegion(player.horseAnim.getKeyFrame(5.0F));
            player.horseFront.setSize(player.horseFront.getWidth(), trotOffset);
            player.horseBack.setSize(player.horseBack.getWidth(), trotOffset);
            player.horseFront.setScale(player.body.getScaleX());
            player.horseBack.setScale(player.body.getScaleX());
            // The rider overlay is moved a full screen below and left of the origin, out of view.
            player.riderOverlay.setPosition(-Gdx.graphics.getWidth(), -Gdx.graphics.getHeight());
            player.frontWheel.setRotation(0.0F);
            player.rearWheel.setRotation(0.0F);
            player.frontWheel.setScale(player.body.getScaleX());
            player.rearWheel.setScale(player.body.getScaleX());
            player.frontWheel.setRegionHeight(wheelOffset);
            player.frontWheel.setSize(player.frontWheel.getWidth(), wheelOffsetY);
            player.rearWheel.setRegionHeight(wheelOffset);
            player.rearWheel.setSize(player.rearWheel.getWidth(), wheelOffsetY);
            player.frontWheel.setOriginCenter();
            player.rearWheel.setOriginCenter();
            if (player.vehicleType == RiderVehicle.VehicleType.WAGON) {
                player.frontWheel2.setRotation(0.0F);
                player.rearWheel2.setRotation(0.0F);
                player.frontWheel2.setScale(player.body.getScaleX());
                player.rearWheel2.setScale(player.body.getScaleX());
                player.frontWheel2.setRegionHeight(wheelOffset);
                player.frontWheel2.setSize(player.frontWheel2.getWidth(), wheelOffsetY);
                player.rearWheel2.setRegionHeight(wheelOffset);
                player.rearWheel2.setSize(player.rearWheel2.getWidth(), wheelOffsetY);
                player.frontWheel2.setOriginCenter();
                player.rearWheel2.setOriginCenter();
            }
        }
        player.updatePositions();
        spin = 0.0F;
        fallTime = 0.0F;
        legSwing = 0.0F;
        canJump = true;
        // The crash counters restart so the next crash begins from zero spin, fall and sink.
        damagePercent = 0.0F;
        drag = 4.0F;
        bounceSpeed = 0.0F;
        hasShield = false;
        player.crashed = false;
        // A life is spent except on a first story level, the same case the guard above lets
        // through without a life.
        if (game.player.getNumberOfStoryLevelsPlayed() != 0L || levelId == -10) {
            game.player.addLifes(game, -1L);
        }
        // ENDING runs the retry countdown. render shrinks the digit each frame, and pause() can
        // turn this phase into the pause menu.
        phase2 = Phase.ENDING;
        countdownLabel.setText("3");
        countdownLabel.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, 1);
        countdownLabel.setOrigin(1);
        if (alienPending) {
            spawnObstacle("alien");
        }
        // Digits fade in 0.5 s steps as in the first countdown. The final step waits another 0.5 s
        // before the button-restore step runs.
        countdownLabel.addAction(Actions.sequence(Actions.show(), Actions.run(new RunRetryCountdownStartStep(this)), Actions.fadeOut(0.5F),
                Actions.run(new RunRetryCountdownTwoStep(this)), Actions.fadeIn(0.0F), Actions.fadeOut(0.5F), Actions.run(new RunRetryCountdownOneStep(this)),
                Actions.fadeIn(0.0F), Actions.fadeOut(0.5F), Actions.hide(), Actions.fadeIn(0.0F),
                Actions.run(new RunRetryCountdownGoStep(this)), Actions.delay(0.5F), Actions.run(new RunRetryRestoreButtonsStep(this))));
    }

    // Execute the scripted events of the level script, four characters per step
    private void processScript() {
        // Runs script steps from message. In each four-character step, the letter picks the
        // action, characters 1 and 2 give a number k passed to the spawner, and character 3 is a
        // delay digit. A step whose digit is 0 is followed at once by the next step in the same
        // call, so several events can start on one frame.
        String s;
        int i;
        do {
            s = message.substring(scriptIndex, scriptIndex + 4);
            // Integer.decode reads a leading 0 as octal, so "08" or "09" would throw; dropping the
            // leading zero avoids that. For a made-up step "Q074", k = decode("7") = 7 and i = 4.
            // Q matches no action, so only the delay is set, to 800.
            int k = Integer.decode(s.substring(1, 2).equals("0") ? s.substring(2, 3) : s.substring(1, 3));
            i = Integer.decode(s.substring(3));
            if (s.charAt(0) == "S".charAt(0)) platforms.spawn(k);
            else if (s.charAt(0) == "r".charAt(0)) {
                // 'r' repeats spawnObstacle's short-river arrangement without its position check.
                game.mapScroller.setWaterMusic(true);
                background.arrange();
                removeOffscreenSprites();
            } else if (s.charAt(0) == "R".charAt(0)) {
                // 'R' repeats the long-river start of spawnObstacle without its refusal tests. Its
                // random eventTimer2 is then replaced by the step's digit unless that digit is 0.
                game.mapScroller.setWaterMusic(true);
                crashCount++;
                alienSpawner.startScrolling();
                spriteSet.start();
                obstacleDelay = (short) MathUtils.random(50, 100);
                nextObstacleTime = currentTime + lastTapTime;
                eventTimer2 = (short) MathUtils.random(300, 500);
                removeOffscreenSprites();
            } else if (s.charAt(0) == "C".charAt(0)) cloudSystemRef.spawn(game, k);
            else if (s.charAt(0) == "A".charAt(0)) {
                // 'A' repeats the alien start of spawnObstacle without the alienCount refusal and
                // without that branch's 2000 delay.
                paused = false;
                if (!game.player.getWasInfoShown()[28] && alienState == 1) {
                    game.infoBox.showInfoById(game, 28, false, null, null, null);
                    phase2 = Phase.PHASE_17;
                }
                alienCount++;
                if (!alienPending) {
                    alienCooldown = 100;
                    updateGauge(alienCooldown);
                }
                alienPending = false;
                boardView.reset();
                if (alienState > 0) {
                    backgroundEffect.show();
                    setSideButtonsVisible(true);
                }
                alienSpawner.begin();
            } else if (s.charAt(0) == "T".charAt(0))
                bounceZones.spawn(game, k);
             else if (s.charAt(0) == "V".charAt(0)) {
                // 'V' starts the volcano segment the same way as spawnObstacle's vulcano branch.
                alienSpawner.segmentPhase = 0;
                alienSeen = true;
            }
            // Digits 1 to 9 set eventTimer2 to 200 times the digit. A 0 leaves it unchanged and
            // keeps the loop going.
            switch (i) {
                case 1:
                    eventTimer2 = 200;
                    break;
                case 2:
                    eventTimer2 = 400;
                    break;
                case 3:
                    eventTimer2 = 600;
                    break;
                case 4:
                    eventTimer2 = 800;
                    break;
                case 5:
                    eventTimer2 = 1000;
                    break;
                case 6:
                    eventTimer2 = 1200;
                    break;
                case 7:
                    eventTimer2 = 1400;
                    break;
                case 8:
                    eventTimer2 = 1600;
                    break;
                case 9:
                    eventTimer2 = 1800;
                    break;
            }
            scriptIndex += 4;
        } while (i == 0);
        // The delay clock restarts from the last step read.
        nextSpawnTime = currentTime + lastTapTime;
    }

    // The hero is drawn between the layers, in an order that depends on his state
    private void renderLayers()
    {
        // Draws three depth passes from the back lane (variant 3, lane 2, right rocks) to the
        // front (variant 1, lane 0, left rocks). Each case lists one lane's ground and air states
        // plus the crash states derived from them by the offsets -6, -12, -15, -21, -24 and -36,
        // and slots the player's shadow, body and back into that lane's pass. A state in no case
        // draws nothing.
        switch (player.state)
        {
            case -52:
            case -35:
            case -32:
            case -23:
            case -20:
            case -17:
            case -14:
            case -11:
            case -8:
            case -5:
            case 1:
            case 4:
                background.drawVariant3Back(game.batch);
                spriteSet.draw(game.batch);
                birdSystemRef.renderRightShadows(game.batch);
                boardView.drawBackIdle(game.batch);
                backgroundLayer.renderThirdLane(game.batch);
                bounceZones.drawLane2(game.batch);
                cloudSystemRef.drawLane2(game.batch);
                boardView.drawBodyIdle(game.batch);
                birdSystemRef.renderRightLane(game.batch);
                background.drawVariant3Front(game.batch);
                background.drawVariant2Back(game.batch);
                spriteSet.drawSticks(game.batch);
                spriteSet.drawMidBg(game.batch);
                birdSystemRef.renderCenterShadows(game.batch);
                boardView.drawBackPhaseTwo(game.batch);
                backgroundLayer.renderSecondLane(game.batch);
                bounceZones.drawLane1(game.batch);
                cloudSystemRef.drawLane1(game.batch);
                boardView.drawPhaseTwo(game.batch);
                birdSystemRef.renderCenterLane(game.batch);
                background.drawVariant2Front(game.batch);
                background.drawVariant1Back(game.batch);
                spriteSet.drawBackDebris(game.batch);
                spriteSet.drawFrontBg(game.batch);
                // Only the player's three draws depend on autoplay, which is how the post-retry
                // blink hides him.
                if (autoplay) {
                    player.drawShadow(game.batch);
                }
                birdSystemRef.renderLeftShadows(game.batch);
                boardView.drawBackPhaseOne(game.batch);
                if (autoplay) {
                    player.draw(game.batch, isAlienSide);
                }
                backgroundLayer.renderFirstLane(game.batch);
                bounceZones.drawLane0(game.batch);
                cloudSystemRef.drawLane0(game.batch);
                if (autoplay) {
                    player.drawBack(game.batch);
                }
                waterSplash.draw(game.batch);
                boardView.drawPhaseOne(game.batch);
                birdSystemRef.renderLeftLane(game.batch);
                background.drawVariant1Front(game.batch);
                spriteSet.drawGround(game.batch);
                break;

            case -53:
            case -34:
            case -31:
            case -22:
            case -19:
            case -16:
            case -13:
            case -10:
            case -7:
            case -4:
            case 2:
            case 5:
                background.drawVariant3Back(game.batch);
                spriteSet.draw(game.batch);
                birdSystemRef.renderRightShadows(game.batch);
                boardView.drawBackIdle(game.batch);
                backgroundLayer.renderThirdLane(game.batch);
                bounceZones.drawLane2(game.batch);
                cloudSystemRef.drawLane2(game.batch);
                boardView.drawBodyIdle(game.batch);
                birdSystemRef.renderRightLane(game.batch);
                background.drawVariant3Front(game.batch);
                background.drawVariant2Back(game.batch);
                spriteSet.drawSticks(game.batch);
                spriteSet.drawMidBg(game.batch);
                if (autoplay) {
                    player.drawShadow(game.batch);
                }
                birdSystemRef.renderCenterShadows(game.batch);
                boardView.drawBackPhaseTwo(game.batch);
                if (autoplay) {
                    player.draw(game.batch, isAlienSide);
                }
                backgroundLayer.renderSecondLane(game.batch);
                bounceZones.drawLane1(game.batch);
                cloudSystemRef.drawLane1(game.batch);
                if (autoplay) {
                    player.drawBack(game.batch);
                }
                waterSplash.draw(game.batch);
                boardView.drawPhaseTwo(game.batch);
                birdSystemRef.renderCenterLane(game.batch);
                background.drawVariant2Front(game.batch);
                background.drawVariant1Back(game.batch);
                spriteSet.drawBackDebris(game.batch);
                spriteSet.drawFrontBg(game.batch);
                birdSystemRef.renderLeftShadows(game.batch);
                boardView.drawBackPhaseOne(game.batch);
                backgroundLayer.renderFirstLane(game.batch);
                bounceZones.drawLane0(game.batch);
                cloudSystemRef.drawLane0(game.batch);
                boardView.drawPhaseOne(game.batch);
                birdSystemRef.renderLeftLane(game.batch);
                background.drawVariant1Front(game.batch);
                spriteSet.drawGround(game.batch);
                break;

            // -51 draws the player in the middle pass before that lane's coins, trees and crazy
            // items, so all of them cover him.
            case -51:
                background.drawVariant3Back(game.batch);
                spriteSet.draw(game.batch);
                birdSystemRef.renderRightShadows(game.batch);
                boardView.drawBackIdle(game.batch);
                backgroundLayer.renderThirdLane(game.batch);
                bounceZones.drawLane2(game.batch);
                cloudSystemRef.drawLane2(game.batch);
                boardView.drawBodyIdle(game.batch);
                birdSystemRef.renderRightLane(game.batch);
                background.drawVariant3Front(game.batch);
                background.drawVariant2Back(game.batch);
                spriteSet.drawSticks(game.batch);
                spriteSet.drawMidBg(game.batch);
                if (autoplay) {
                    player.drawShadow(game.batch);
                }
                birdSystemRef.renderCenterShadows(game.batch);
                boardView.drawBackPhaseTwo(game.batch);
                if (autoplay) {
                    player.draw(game.batch, isAlienSide);
                }
                if (autoplay) {
                    player.drawBack(game.batch);
                }
                backgroundLayer.renderSecondLane(game.batch);
                bounceZones.drawLane1(game.batch);
                cloudSystemRef.drawLane1(game.batch);
                waterSplash.draw(game.batch);
                boardView.drawPhaseTwo(game.batch);
                birdSystemRef.renderCenterLane(game.batch);
                background.drawVariant2Front(game.batch);
                background.drawVariant1Back(game.batch);
                spriteSet.drawBackDebris(game.batch);
                spriteSet.drawFrontBg(game.batch);
                birdSystemRef.renderLeftShadows(game.batch);
                boardView.drawBackPhaseOne(game.batch);
                backgroundLayer.renderFirstLane(game.batch);
                bounceZones.drawLane0(game.batch);
                cloudSystemRef.drawLane0(game.batch);
                boardView.drawPhaseOne(game.batch);
                birdSystemRef.renderLeftLane(game.batch);
                background.drawVariant1Front(game.batch);
                spriteSet.drawGround(game.batch);
                break;

            // -50 draws the player in the front pass but before that lane's coins, trees and crazy
            // items, which all cover him.
            case -50:
                background.drawVariant3Back(game.batch);
                spriteSet.draw(game.batch);
                birdSystemRef.renderRightShadows(game.batch);
                boardView.drawBackIdle(game.batch);
                backgroundLayer.renderThirdLane(game.batch);
                bounceZones.drawLane2(game.batch);
                cloudSystemRef.drawLane2(game.batch);
                boardView.drawBodyIdle(game.batch);
                birdSystemRef.renderRightLane(game.batch);
                background.drawVariant3Front(game.batch);
                background.drawVariant2Back(game.batch);
                spriteSet.drawSticks(game.batch);
                spriteSet.drawMidBg(game.batch);
                birdSystemRef.renderCenterShadows(game.batch);
                boardView.drawBackPhaseTwo(game.batch);
                backgroundLayer.renderSecondLane(game.batch);
                bounceZones.drawLane1(game.batch);
                cloudSystemRef.drawLane1(game.batch);
                boardView.drawPhaseTwo(game.batch);
                birdSystemRef.renderCenterLane(game.batch);
                background.drawVariant2Front(game.batch);
                background.drawVariant1Back(game.batch);
                spriteSet.drawBackDebris(game.batch);
                spriteSet.drawFrontBg(game.batch);
                if (autoplay) {
                    player.drawShadow(game.batch);
                }
                birdSystemRef.renderLeftShadows(game.batch);
                boardView.drawBackPhaseOne(game.batch);
                if (autoplay) {
                    player.draw(game.batch, isAlienSide);
                }
                if (autoplay) {
                    player.drawBack(game.batch);
                }
                backgroundLayer.renderFirstLane(game.batch);
                bounceZones.drawLane0(game.batch);
                cloudSystemRef.drawLane0(game.batch);
                waterSplash.draw(game.batch);
                boardView.drawPhaseOne(game.batch);
                birdSystemRef.renderLeftLane(game.batch);
                background.drawVariant1Front(game.batch);
                spriteSet.drawGround(game.batch);
                break;

            // Back-lane group, drawn in the first pass. This case ends with return, which leaves
            // the method the same way the other cases' break does.
            case -33:
            case -30:
            case -21:
            case -18:
            case -15:
            case -12:
            case -9:
            case -6:
            case -3:
            case 3:
            case 6:
                background.drawVariant3Back(game.batch);
                spriteSet.draw(game.batch);
                if (autoplay) {
                    player.drawShadow(game.batch);
                }
                birdSystemRef.renderRightShadows(game.batch);
                boardView.drawBackIdle(game.batch);
                if (autoplay) {
                    player.draw(game.batch, isAlienSide);
                }
                backgroundLayer.renderThirdLane(game.batch);
                bounceZones.drawLane2(game.batch);
                cloudSystemRef.drawLane2(game.batch);
                if (autoplay) {
                    player.drawBack(game.batch);
                }
                waterSplash.draw(game.batch);
                boardView.drawBodyIdle(game.batch);
                birdSystemRef.renderRightLane(game.batch);
                background.drawVariant3Front(game.batch);
                background.drawVariant2Back(game.batch);
                spriteSet.drawSticks(game.batch);
                spriteSet.drawMidBg(game.batch);
                birdSystemRef.renderCenterShadows(game.batch);
                boardView.drawBackPhaseTwo(game.batch);
                backgroundLayer.renderSecondLane(game.batch);
                bounceZones.drawLane1(game.batch);
                cloudSystemRef.drawLane1(game.batch);
                boardView.drawPhaseTwo(game.batch);
                birdSystemRef.renderCenterLane(game.batch);
                background.drawVariant2Front(game.batch);
                background.drawVariant1Back(game.batch);
                spriteSet.drawBackDebris(game.batch);
                spriteSet.drawFrontBg(game.batch);
                birdSystemRef.renderLeftShadows(game.batch);
                boardView.drawBackPhaseOne(game.batch);
                backgroundLayer.renderFirstLane(game.batch);
                bounceZones.drawLane0(game.batch);
                cloudSystemRef.drawLane0(game.batch);
                boardView.drawPhaseOne(game.batch);
                birdSystemRef.renderLeftLane(game.batch);
                background.drawVariant1Front(game.batch);
                spriteSet.drawGround(game.batch);
                return;

            default:
                break;
        }
    }

	/**
	 * Level speed factor: 3.4 on story and -10 levels and 4 on challenges, while level -10 raises
	 * it by one per minute. baseSpeed2 is baseSpeed × width / 8 in pixels per second.
	 */
	private float baseSpeed;
	/**
	 * Vertical lift of special 5, passed to player.addOffsetY. updateTimers changes it by
	 * pullSpeed on each frame.
	 */
	private float cameraOffset;

	/**
	 * The body's hitbox from updateEdges, recomputed each frame before the collision checks.
	 */
	private float boundsMinX, boundsMaxX, boundsMinY, boundsMaxY;

	/**
	 * When false, render blinks the player for two seconds measured from alienStartNanos.
	 */
	boolean active2 = true;

	int touchCount = 0;

	/**
	 * Set while special 2 runs, and passed to every backgroundLayer.update call.
	 */
	private boolean spaceEnabled = false;

	private CoinTrack coinTrack;
	private CloudLayer cloudLayer;

	/**
	 * Frame pieces around the lives counter, built in buildButtons and placed by
	 * positionScoreLabel.
	 */
	private Image[] cornerShadesAlt = new Image[4];
	private Image[] borderImages = new Image[4];

	/**
	 * 0.5 while slow time runs and 1 otherwise; passed to player.update.
	 */
	private float fadeScale = 1.0f;

	/**
	 * Full-screen tint on dialogStage. setHudVisible(true, ...) shows it, and setHudVisible(false,
	 * ...) leaves it as it is.
	 */
	private Image dimmer;

	/**
	 * Story results: gameOverButton retries for a life, and adButton offers an ad when lives run
	 * out. The code shows at most one of them at a time.
	 */
	TextButton adButton, gameOverButton;
	private TextButton retryButton, altAdButton, challengeButton;
	private Image[] icons = new Image[2];

	/**
	 * Results panel for level -10 and challenge levels. positionScoreLabel can move the lives
	 * frame into it.
	 */
	Stage dialogStage;

	/**
	 * paused is a latch so the end-of-encounter rewards run once per walk-back; an alien start
	 * clears it. hasSpecialB is set while special 3 runs.
	 */
	private boolean paused = false, spaceAvailable = false, hasSpecialB = false;
	/**
	 * True from the start of special 5 until its descent ends. While it is true, the collision
	 * checks are skipped and the level-end city sign is held back.
	 */
	boolean bonusActive = false;
	private boolean buttonPressed[] = new boolean[2];

	boolean firstRun = true;

	/**
	 * Seeds the obstacle type and the two counters that gate rivers and aliens. crashCount
	 * reaching 2 refuses further long rivers on story levels, so stage 3 allows two, stages 2 and
	 * 5 one, and stage 4 none. An alienCount above 0, or equal to -1, refuses an alien, so stages
	 * 2 and 4 allow one and stages 3 and 5 none. Other ids change nothing.
	 */
	private void setStageState(short stageId) {

		switch (stageId) {
		case 1:
			obstacleType = 1;
			break;
		case 2:
			obstacleType = 2;
			crashCount = 1;
			alienCount = -2;
			break;
		case 3:
			obstacleType = 3;
			crashCount = 0;
			alienCount = 1;
			break;
		case 4:
			obstacleType = 3;
			crashCount = 2;
			alienCount = 0;
			break;
		case 5:
			obstacleType = 3;
			crashCount = 1;
			alienCount = 1;
			break;
		}
	}

	/**
	 * The reference point is getY() + getHeight() * 1.5 * getScaleY(). Once it rises above the
	 * screen height, the camera is moved so that point sits on the top edge. With height 800 and
	 * point 1000, camera y becomes 600 and the view spans 200 to 1000. Otherwise the camera stays
	 * centred at half the height.
	 */
	void updateCamera() {

		if (player.body.getY() + player.body.getHeight() * 1.5f * player.body.getScaleY() > Gdx.graphics
				.getHeight()) {

			camera.position.y = Gdx.graphics.getHeight()
					* -0.5f
					+ (player.body.getY() + player.body.getHeight() * 1.5f
							* player.body.getScaleY());
		} else if (player.body.getY() + player.body.getHeight() * 1.5f * player.body.getScaleY() <= Gdx.graphics
				.getHeight()) {
			camera.position.y = Gdx.graphics.getHeight() * 0.5f;
		}
	}

	long distance;
	private float distanceAccumulator = 0;
	private boolean alienSeen = false;

	/**
	 * Turns travel into whole distance points. The accumulator gains delta × speed / 10 ×
	 * timeScale, and each 1/frameCount of it becomes one point. With accumulator 0.3 and
	 * frameCount 4, 1.2 points are due, one is added and 0.25 is removed, leaving 0.05.
	 */
	private void updateDistance(float delta2, float speed) {

		distanceAccumulator += delta2 * speed / 10 * timeScale;

		if (distanceAccumulator * frameCount >= 1) {
			long before = distance;
			// The compound assignment truncates the float product, so only whole points are added;
			// the remainder stays in the accumulator.
			distance += distanceAccumulator * frameCount;
			distanceAccumulator -= (float) (distance - before) / frameCount;
		}

		// The multiplier is wrapped in a [#ffe012] colour tag, which the label renders as colour
		// markup.
		distanceLabel.setText(distance + "[#ffe012] "
				+ (game.player.getPathStageUnlocked() + 1) + "x[]");

		glyphLayout.setText(game.fonts[3], distanceLabel.getText());

		// Both the distance label and its strip are anchored to the right of the new text width.
		distanceLabel.setX(Gdx.graphics.getWidth() - glyphLayout.width - baseOffset
				* 1);
		coinImage2.setX(Gdx.graphics.getWidth() - glyphLayout.width - baseOffset
				* 2);
	}

	/**
	 * Lays out the lives counter ("x n"). The battery icon and the text are centred as one group
	 * on tempCenterX, with the text's top at tempCenterY, over a backing and border frame padded
	 * by baseOffset. With text 100 wide and an icon 72 wide the group is 186.4 wide, so centred on
	 * 400 the icon starts at 306.8 and the text at 393.2.
	 */
	void positionScoreLabel(float tempCenterX, float tempCenterY,
			boolean visible) {

		glyphLayout.setText(game.fonts[3], bonusLabel.getText());

		bonusLabel.setPosition((float) tempCenterX
				- (glyphLayout.width + arrowImage2.getWidth() * 1.2f) / 2
				+ arrowImage2.getWidth() * 1.2f, (float) tempCenterY
				- glyphLayout.height);

		arrowImage2.setPosition((float) tempCenterX
				- (glyphLayout.width + arrowImage2.getWidth() * 1.2f) / 2,
				(float) bonusLabel.getY() + bonusLabel.getHeight() / 2
						- arrowImage2.getHeight() / 2);

		flashImage.setSize(glyphLayout.width + arrowImage2.getWidth() * 1.2f
				+ baseOffset * 2, arrowImage2.getHeight() + baseOffset * 2);

		flashImage.setPosition(arrowImage2.getX() - baseOffset,
				arrowImage2.getY() - baseOffset);

		// buildButtons rotates the border and corner pieces about their bottom-left origin, so
		// each position below compensates for where the rotated image lands.
		cornerShadesAlt[0].setPosition(flashImage.getX(), flashImage.getY()
				- baseOffset);

		cornerShadesAlt[1].setPosition(bonusLabel.getX() + glyphLayout.width
				+ baseOffset + cornerShadesAlt[0].getWidth(),

		cornerShadesAlt[0].getY() + cornerShadesAlt[0].getHeight());

		cornerShadesAlt[2].setPosition(cornerShadesAlt[1].getX()
				- cornerShadesAlt[0].getWidth(),

		arrowImage2.getY() + arrowImage2.getHeight() + baseOffset
				+ cornerShadesAlt[0].getHeight());

		cornerShadesAlt[3].setPosition(cornerShadesAlt[0].getX()
				- cornerShadesAlt[0].getWidth(),
				cornerShadesAlt[2].getY() - cornerShadesAlt[0].getHeight());

		borderImages[0].setSize(flashImage.getWidth(), baseOffset);
		borderImages[1].setSize(flashImage.getHeight(), baseOffset);
		borderImages[2].setSize(flashImage.getWidth(), baseOffset);
		borderImages[3].setSize(flashImage.getHeight(), baseOffset);

		borderImages[0].setPosition(flashImage.getX(),
				flashImage.getY() - borderImages[0].getHeight());

		borderImages[1].setPosition(flashImage.getX() + flashImage.getWidth()
				+ baseOffset, flashImage.getY());

		borderImages[2].setPosition(
				flashImage.getX() + borderImages[2].getWidth(),

				flashImage.getY() + flashImage.getHeight()
						+ borderImages[2].getHeight());

		borderImages[3].setPosition(
				flashImage.getX() - cornerShadesAlt[0].getWidth(),

				flashImage.getY() + flashImage.getHeight());

		// When visible is true the pieces are added to dialogStage. scene2d's addActor first
		// removes an actor from its old parent, so they leave overlayStage.
		for (int i = 0; i < 4; i++) {

			if (visible) {
				dialogStage.addActor(borderImages[i]);
				dialogStage.addActor(cornerShadesAlt[i]);
			}
		}

		if (visible) {
			dialogStage.addActor(flashImage);
			dialogStage.addActor(arrowImage2);
			dialogStage.addActor(bonusLabel);
		}
	}

	Image flashImage;

	Image arrowImage2;

	private long coinCount;

	private int coinTier1Count = 0, coinTier2Count = 0, coinTier5Count = 0;

	/**
	 * Each pickup adds its tier (1, 2 or 5) to coinCount and counts the pickup by tier for
	 * endLevel's achievements. A 5-coin pickup also counts toward a stage-0 special mission.
	 */
	private void addCoins(int coins) {
		coinCount += coins;

		switch (coins) {
		case 1:
			coinTier1Count += 1;
			break;
		case 2:
			coinTier2Count += 1;
			break;
		case 5:
			coinTier5Count += 1;

			if (game.player.getSecretLabStage() == 0
					&& game.player.getSpecialWorkingOn() != -1) {
				onSpecialCollected();
			}

			break;
		default:
			break;
		}

		// Advances the combo, plays the coin sound and flashes the counter.
		updateBackgroundColor();

		coinLabel.setText(String.valueOf(coinCount));

		glyphLayout.setText(game.fonts[3], coinLabel.getText());
		// Only the strip moves, because the right-aligned label grows leftward on its own.
		coinImage.setX(Gdx.graphics.getWidth() - coinBadge.getWidth() - glyphLayout.width
				- baseOffset * 3);
	}

	private boolean frameActive = false;

	/**
	 * 0.5 during slow time and 1 otherwise. It multiplies groundY and the speeds passed to the
	 * lane systems.
	 */
	private float timeScale = 1.0f, fallDistance;

	/**
	 * Set when slow time ends. render then skips one frame's obstacle choice and clears the flag.
	 */
	private boolean shielded = false;

	/**
	 * freezeTimer is true while special 5 hovers and is passed to the coin track. blocked is true
	 * while special 6 runs: render pulses the player's scale and skips the collision checks.
	 */
	private boolean freezeTimer = false, blocked = false;

	/**
	 * Distance multiplier: (unlocked path stages + 1) × 4 on level -10, and path stage + 1 on
	 * story levels.
	 */
	private int frameCount = 0;

	/**
	 * Alien health in percent. It is set to 100 at each alien start and lowered by
	 * updateCountdown.
	 */
	private int alienCooldown = 0;

	/**
	 * When true at an alien start the health is not refilled; retryLevel spawns an alien again
	 * while it is set.
	 */
	private boolean alienPending = false;

	/**
	 * Places one named obstacle and sets eventTimer2, the wait before the next choice. Branches
	 * that cannot place their obstacle call chooseObstacle again.
	 */
	private void spawnObstacle(String SpawnType) {

		// While the bridge is not positioned, the water sound is switched off first.
		if (!background.positioned) {
			pauseGame();
		}

		// The == tests compare references. They match because every caller passes a string literal
		// and Java interns literals, so new callers must also pass literals.
		if (SpawnType == "moving sand") {

			platforms.spawn(-1);
			this.eventTimer2 = (short) MathUtils.random(700, 800);

		} else if (SpawnType == "short river") {

			// A short river needs the previous river sprite to be more than 1.9 of its widths past
			// the left edge; otherwise another obstacle is drawn.
			if (background.sprites.get(0).getX() < -(background.sprites.get(0)
					.getWidth() * 1.9f)) {
				game.mapScroller.setWaterMusic(true);
				background.arrange();
				this.eventTimer2 = (short) 13 * 100;

				removeOffscreenSprites();

			} else {
				chooseObstacle();
			}
		} else if (SpawnType == "long river") {
			// Story levels allow at most two long rivers in total, and no level allows one while a
			// volcano is under way.
			if ((levelIndex != -10 && crashCount >= 2) || alienSeen) {
				chooseObstacle();
			} else {
				game.mapScroller.setWaterMusic(true);
				crashCount += 1;

				alienSpawner.startScrolling();
				spriteSet.start();

				// Crossing length of 50 to 100 and next-obstacle delay of 300 to 500; render
				// divides both by baseSpeed in its tests.
				this.obstacleDelay = (short) MathUtils.random(5 * 10, 10 * 10);
				nextObstacleTime = currentTime + lastTapTime;
				this.eventTimer2 = (short) MathUtils.random(30 * 10, 50 * 10);

				removeOffscreenSprites();
			}

		} else if (SpawnType == "crazy") {

			cloudSystemRef.spawn(game, -1);
			this.eventTimer2 = (short) MathUtils.random(50 * 10, 60 * 10);
		} else if (SpawnType == "alien") {
			System.out.println("ALIEN SPAWN");
			// Story levels refuse an alien once alienCount is positive or -1. A volcano under way
			// refuses it on every level.
			if ((levelIndex != -10
					&& (alienCount > 0 || alienCount == -1)) || alienSeen) {

				chooseObstacle();
			} else {
				System.out.println("ALIEN SPAWN DONE");
				paused = false;

				// Info 28 is shown at most once per the player's flags, and only when alienState
				// is 1. Showing it moves the screen to PHASE_17 (info box open).
				if (game.player.getWasInfoShown()[28] == false) {
					if (alienState == 1) {
						game.infoBox
								.showInfoById(game,
										28,
										false, null, null, null);
						phase2 = Phase.PHASE_17;
					}
				}

				// The count rises with each alien, so the refusal above applies to the next one.
				alienCount += 1;

				// Health is refilled and the gauge drawn full, unless a retried alien carries its
				// old health over.
				if (!alienPending) {
					alienCooldown = 100;
					updateGauge(alienCooldown);
				}

				alienPending = false;

				boardView.reset();

				// The health gauge and side buttons appear only for alienState 1 and 2; aliens
				// with state 0 have no gauge.
				if (alienState > 0) {
					backgroundEffect.show();
					setSideButtonsVisible(true);
				}

				alienSpawner.begin();
				// The next obstacle waits 2000, about 5.9 s at speed 3.4.
				this.eventTimer2 = (short) 200 * 10;

			}

		} else if (SpawnType == "tree") {
			// A tree's delay comes from its spawner's return value.
			this.eventTimer2 = bounceZones.spawn(game, -1);
		} else if (SpawnType == "vulcano") {
			// segmentPhase 0 and alienSeen start the volcano segment, which render runs until the
			// volcano has left the screen.
			if (alienSeen) {
				chooseObstacle();
			} else {
				this.eventTimer2 = (short) MathUtils.random(30 * 10, 50 * 10);
				alienSpawner.segmentPhase = 0;
				alienSeen = true;
			}

		}
	}

	/**
	 * While buttonsWobbling, each filled slot on a story level is moved up to 1/30 of its width
	 * from its resting point on each axis every frame; a 144-wide button shakes by at most 4.8 px.
	 * After one second of accumulated delta both snap back and the wobble stops.
	 */
	private void wobbleSpecialButtons(float delta2) {
		if (buttonsWobbling) {
			wobbleTime += delta2;

			if (game.player.getSpecialOnButton()[0] != -1 && levelId < 10000) {
				specialButtons[0]
						.setPosition(
								touchPoints[0].x
										+ MathUtils.random(-specialButtons[0]
												.getWidth() / 30, specialButtons[0]
												.getWidth() / 30),
								touchPoints[0].y
										+ MathUtils.random(-specialButtons[0]
												.getWidth() / 30, specialButtons[0]
												.getWidth() / 30));
			}

			if (game.player.getSpecialOnButton()[1] != -1 && levelId < 10000) {
				specialButtons[1]
						.setPosition(
								touchPoints[1].x
										+ MathUtils.random(-specialButtons[1]
												.getWidth() / 30, specialButtons[1]
												.getWidth() / 30),
								touchPoints[1].y
										+ MathUtils.random(-specialButtons[1]
												.getWidth() / 30, specialButtons[1]
												.getWidth() / 30));
			}

			if (wobbleTime >= 1) {
				specialButtons[0].setPosition((float) touchPoints[0].x,
						(float) touchPoints[0].y);
				specialButtons[1].setPosition((float) touchPoints[1].x,
						(float) touchPoints[1].y);

				wobbleTime = 0;
				buttonsWobbling = false;
			}

		}
	}

	/**
	 * hideHud true hides the lives frame and result buttons and shows the dimmer; extended also
	 * hides the HUD counters and the filled special buttons. hideHud false shows them again and
	 * chooses between retry and ad.
	 */
	private void setHudVisible(boolean hideHud, boolean extended) {
		if (hideHud) {

			for (int i = 0; i < 4; i++) {
				borderImages[i].setVisible(false);
				cornerShadesAlt[i].setVisible(false);
			}

			flashImage.setVisible(false);
			arrowImage2.setVisible(false);
			bonusLabel.setVisible(false);

			altAdButton.setVisible(false);
			skipButton.setVisible(false);
			challengeButton.setVisible(false);
			retryButton.setVisible(false);
			dimmer.setVisible(true);

			if (extended == true) {
				coinBadge.setVisible(false);
				coinImage.setVisible(false);
				coinLabel.setVisible(false);

				if (levelId == -10) {
					coinImage2.setVisible(false);
					distanceLabel.setVisible(false);
				}

				if (game.player.getSpecialWorkingOn() != -1) {

					if (game.player.getSecretLabStage() != 6
							&& game.player.getSecretLabStage() != 7) {
						coinImage3.setVisible(false);
						countIconTemplate.setVisible(false);
						secretLabel.setVisible(false);
					}

				}

				if (game.player.getSpecialOnButton()[0] != -1) {
					specialButtons[0].setVisible(false);
				}

				if (game.player.getSpecialOnButton()[1] != -1) {
					specialButtons[1].setVisible(false);
				}
			}

		} else {

			for (int i = 0; i < 4; i++) {
				borderImages[i].setVisible(true);
				cornerShadesAlt[i].setVisible(true);
			}

			flashImage.setVisible(true);
			arrowImage2.setVisible(true);
			bonusLabel.setVisible(true);
			altAdButton.setVisible(true);
			skipButton.setVisible(true);
			challengeButton.setVisible(true);

			// Retry appears with at least one whole life or on a first story level. With no life,
			// the ad button appears only if an ad is ready. A fractional life between 0 and 1
			// matches neither branch, so both buttons keep their previous action.
			if ((game.player.getLifes() >= 1.0)
					|| ((game.player.getNumberOfStoryLevelsPlayed() == 0) && (levelId != -10))) {

				gameOverButton.addAction(Actions.show());
				adButton.addAction(Actions.hide());
			} else if (game.player.getLifes() <= 0.0) {

				gameOverButton.addAction(Actions.hide());

				if (game.isAdReady()) {
					showAdButton();
				} else {
					adButton.addAction(Actions.hide());
				}
			}

			retryButton.setVisible(true);

			coinBadge.setVisible(true);
			coinImage.setVisible(true);
			coinLabel.setVisible(true);

			if (levelId == -10) {
				coinImage2.setVisible(true);
				distanceLabel.setVisible(true);
			}

			if (game.player.getSpecialWorkingOn() != -1) {

				if (game.player.getSecretLabStage() != 6
						&& game.player.getSecretLabStage() != 7) {
					coinImage3.setVisible(true);
					countIconTemplate.setVisible(true);
					secretLabel.setVisible(true);
				}

			}

			if (game.player.getSpecialOnButton()[0] != -1) {
				specialButtons[0].setVisible(true);
			}

			if (game.player.getSpecialOnButton()[1] != -1) {
				specialButtons[1].setVisible(true);
			}
		}
	}

	boolean freezeSides = false;

	/**
	 * true shows the gauge column and hides and disables the filled special buttons during an
	 * alien. false does the reverse, re-enabling specials only on story levels. The special-button
	 * lines run on each of the three passes, queuing the same action again with the same end
	 * result.
	 */
	private void setSideButtonsVisible(boolean toggle) {

		for (int i = 0; i < 3; i++) {

			if (toggle) {

				gaugeImages[i].addAction(Actions.show());
				arrowImages[i].addAction(Actions.show());

				if (game.player.getSpecialOnButton()[0] != -1) {
					specialButtons[0].addAction(Actions.hide());
					specialButtons[0].setDisabled(true);
				}

				if (game.player.getSpecialOnButton()[1] != -1) {
					specialButtons[1].addAction(Actions.hide());
					specialButtons[1].setDisabled(true);
				}

			} else {

				gaugeImages[i].addAction(Actions.hide());
				arrowImages[i].addAction(Actions.hide());

				if (game.player.getSpecialOnButton()[0] != -1
						&& levelId < 10000) {
					specialButtons[0].addAction(Actions.show());
					specialButtons[0].setDisabled(false);
				}

				if (game.player.getSpecialOnButton()[1] != -1
						&& levelId < 10000) {
					specialButtons[1].addAction(Actions.show());
					specialButtons[1].setDisabled(false);
				}
			}
		}

	}

	private boolean collisionsDisabled = false;
	private short obstacleType = 0;

	private long coinsAwarded = 0;

	/**
	 * Credits only the coins earned since the last call: coinCount 30 with 20 already credited
	 * adds 10. A second call in a row therefore adds nothing.
	 */
	void saveCoins() {

		game.player.addCoins(coinCount - coinsAwarded);
		coinsAwarded = coinCount;
		game.player.save(game);

	}

	private short crashCount = 0, alienCount = 0;

	private float wobbleTime = 0;

	// Advances the coin track and the obstacle systems by one frame.
	private void updateObjects(float delta) {
		// The centre is half the bounds span, offset by the body's getX() and getY().
		float centerX = (boundsMaxX - boundsMinX) / 2.0f + player.body.getX();
		float centerY = player.body.getY() + (boundsMaxY - boundsMinY) / 2.0f;

		// Used outside ACTIVE (crash, LOADING and DONE phases) to keep the lanes moving. It passes
		// baseSpeed as the speed, where ACTIVE play passes groundY.
		backgroundLayer.update(delta, baseSpeed, true, freezeTimer, centerX, centerY,
				currentTime, frameActive, 0.25f * spriteSet.getFrontScroll().getWidth(),
				cameraOffset, timeScale * fallDistance, false, false, true,
				game, spaceEnabled, lastTapTime);

		if (platforms != null) {
			platforms.update(delta, baseSpeed, true);
		}

		if (cloudSystemRef != null) {
			cloudSystemRef.update(delta, baseSpeed, fallDistance, true,
					game.mapScroller);
		}

		birdSystemRef.updateRocks(game, delta, baseSpeed, true);
		cloudLayer.update(delta, baseSpeed, 2);
	}

	// Ends the special on the given button and starts its cooldown.
	private void activateSpecial2(int buttonIndex) {

		// A special 5 that is still flying only sets bonusPending. updateTimers then lands it and
		// calls this method again with bonusActive false.
		if (game.player.getSpecialOnButton()[buttonIndex] == 5) {
			if (bonusActive) {
				bonusPending = true;
				return;
			}
		}

		// The cooldown starts here: pressTimes is reset and buttonLocked set, and updateTimers
		// unlocks the button once the catalog's cooldown has passed.
		specialButtons[buttonIndex].setChecked(false);
		buttonPressed[buttonIndex] = false;

		icons[buttonIndex].addAction(Actions.hide());
		specialButtons[buttonIndex].setColor(0.5f, 0.5f, 0.5f, 0.5f);

		buttonLocked[buttonIndex] = true;
		pressTimes[buttonIndex] = currentTime;

		icons[buttonIndex].setColor(1, 1, 1, 1);

		icons[buttonIndex].setSize(specialButtons[buttonIndex].getWidth()
				* 0.85f,
				specialButtons[buttonIndex].getHeight()
						* 0.85f);

		icons[buttonIndex].setPosition(
				specialButtons[buttonIndex].getWidth() / 2,
				specialButtons[buttonIndex].getHeight() / 2, 1);

		switch (game.player.getSpecialOnButton()[buttonIndex]) {

		case 0: // shield
			// Ending slow time: shielded skips one obstacle choice, and timeScale, fadeScale, the
			// music volume and the travel sound return to normal.
			shielded = true;
			timeScale = 1.0f;
			fadeScale = 1.0f;
			specialActive = false;

			game.mapScroller.playSlowTravel(2);
			game.mapScroller.music
					.setVolume(game.player.getMusicVolume());
			collisionsDisabled = false;

			break;
		case 1:

			collisionsDisabled = false;
			break;
		case 2:

			spaceEnabled = false;
			break;
		case 3:

			hasSpecialB = false;
			break;
		case 4:

			ghostOn = false;
			break;
		case 5: // bonus

			// Special 5 ends with the lift cleared, the rocket sound off and the camera
			// re-centred. landed is set so refreshPlayer plays the landing.
			cameraOffset = 0.0f;
			player.addOffsetY(cameraOffset);
			game.mapScroller.setRocket(false);
			player.landed = true;
			camera.position.y = Gdx.graphics.getHeight() / 2;

			bonusPending = false;
			break;
		case 6:

			blocked = false;

			// Special 6 ends by restoring full scale after render's pulse.
			player.scale(1.0f);

			break;
		default:
			break;
		}
	}

    float elapsedSinceStart = 0.0F;

    /**
     * Speed factor in crash animations, in units of 150 px/s. It falls 8 per second while rising
     * off a bank and grows 8 per second while dropping after a block burst.
     */
    private float bounceSpeed = 4.0F;

    /**
     * First-frame latch of each crash animation: it lets the state be saved, a key frame frozen or
     * sinkPercent set once.
     */
    private boolean isGoingBack = false;
    private boolean soundDone = false;   // ensures one-shot sound cues

    /**
     * In CLOSING it is set when sinking begins; in LOCKED, once the capture values have been
     * recorded.
     */
    private boolean animationStarted = false;

    /**
     * True while updateGate holds a gate.
     */
    boolean alienCaught = false;
    int phase2 = Phase.IDLE;

    /**
     * Splash latch, so each crash spawns its splash or dust once.
     */
    private boolean isOnRiver = false;

    private float gateDistance;
    private float t1Scale;
    private float tiltSpeed;
    private short stunY;
    private float heightGap;
    private short bodyFrame;
    private short loopLength;
    private short currentOffset;
    private short stackOffset;
    private short frontFrame;
    private FlashEffect flashEffect = new FlashEffect();
    long startMillis;
    long pauseMillis;
    private String statusText;
    private float speedLimit = 300.0F;
    private boolean dragging = false;
    boolean firstFrame = true;
    private boolean resultShown = false;
    private boolean restarting = false;
    boolean special = false;
    private boolean soundEnabled = true;
    private boolean rewardPending = false;
    private boolean resumed = false;
    private boolean horsesFree = false;
    private boolean levelComplete = false;
    /**
     * Latch for the title-or-banner choice at the start of updateStage; retryLevel clears it.
     */
    private boolean hasStarted = false;
    boolean crashed = false;
    /**
     * Set on the bridge by checkGoal and at the top of a ramp by updateScroll. It selects the
     * landing sound and is passed to the player updates.
     */
    boolean finished = false;
    boolean gameOver = false;
    private boolean isAlienSide = false;
    private float flightDistance = 0.0F;
    private boolean frontSplashed = false;
    boolean showHud = true;
    /**
     * Body Y saved when a crash starts. The fall, sink and bounce limits in updateStage are
     * measured from it.
     */
    private short bodyBaseY = 0;
    private short horseLoopLength = 0;
    private short trotOffset = 0;
    private short frontOffset = 0;
    private float fallTime = 0.0F;
    /**
     * Sink depth in percent. The body's region and height are cut to (100 - sinkPercent)% of their
     * saved sizes.
     */
    private float sinkPercent = 0.0F;
    private float spinAngle = 0.0F;
    private float riderSinkPercent = 0.0F;
    private float landingX = 0.0F;
    /**
     * In LOCKED, once true, the player rides just below the board instead of being pulled to its
     * centre.
     */
    private boolean slingshotEnabled = false;
    boolean hasBonus = false;
    private float sideFactor = 1.0F;
    private float speedScale = 1.0F;
    private boolean isSlingshot = false;
    private int rewardIndex = -1;

    /**
     * Animates the crash or capture named by phase2, one frame per call from render. Each branch
     * first moves player.state into a crash range by a fixed offset, then moves and cuts the
     * vehicle parts, and calls showResults, whose body runs only once because of buttonsReady.
     */
    private void updateStage(float delta) {
        // The first call after a start or retry shows the banner for a new best distance and the
        // title otherwise.
        if (!hasStarted) {
            if (distance > game.getPlayer().getHighScore()) {
                titleLabel.setVisible(false);
                bannerImage.setVisible(true);
            } else {
                titleLabel.setVisible(true);
                bannerImage.setVisible(false);
            }
            hasStarted = true;
        }

        // CLOSING means a river was met. Ground states 1 to 3 and the leap states sink as -5 to
        // -3. Air states 4 to 6 sink only while short of the near edge; otherwise they hit the far
        // bank as -8 to -6.
        if (phase2 == Phase.CLOSING) {
            // switch the running state to the matching sinking state
            if (player.getState() == 1 || player.getState() == 2 || player.getState() == 3 || player.getState() == -50
                    || player.getState() == -51 || player.getState() == -52 || player.getState() == -53) {
                bodyBaseY = (short) (int) player.getBody().getY();
                player.saveState();
                if (player.getState() == -52) {
                    player.setState((short) -5);
                } else if (player.getState() == -50 || player.getState() == -53) {
                    player.setState((short) -4);
                } else if (player.getState() == -51) {
                    player.setState((short) -3);
                } else {
                    player.setState((short) (player.getState() - 6));
                }
            } else if (player.getState() == 4 || player.getState() == 5 || player.getState() == 6) {
                player.saveState();
                bodyBaseY = (short) (int) player.getBody().getY();
                // The edge is the river sprite's x plus 5.33%, 8.58% or 11.67% of its width for
                // the three lanes, plus the hitbox width. With the sprite at 1000, width 2000 and
                // a 100-wide hitbox, a lane-1 jumper whose hitbox centre is below 1206.6 sinks.
                if (player.getState() == 4 && boundsMinX + (boundsMaxX - boundsMinX) * 0.5F < ((Sprite) background.getSprites().get(0)).getX()
                        + ((Sprite) background.getSprites().get(0)).getWidth() * 0.0533F + (boundsMaxX - boundsMinX)) {
                    player.setState((short) -5);
                } else if (player.getState() == 5 && boundsMinX + (boundsMaxX - boundsMinX) * 0.5F < ((Sprite) background.getSprites().get(0)).getX()
                        + ((Sprite) background.getSprites().get(0)).getWidth() * 0.0858F + (boundsMaxX - boundsMinX)) {
                    player.setState((short) -4);
                } else if (player.getState() == 6 && boundsMinX + (boundsMaxX - boundsMinX) * 0.5F < ((Sprite) background.getSprites().get(0)).getX()
                        + ((Sprite) background.getSprites().get(0)).getWidth() * 0.1167F + (boundsMaxX - boundsMinX)) {
                    player.setState((short) -3);
                } else {
                    player.setState((short) (player.getState() - 12));
                }
            }

            // While sinking, each lane's stopping line is 0.25%, 3.5% or 6.58% into the river
            // sprite.
            if (player.getState() == -5 || player.getState() == -4 || player.getState() == -3) {

                switch (player.getState()) {
                    case -5:
                        player.updateStanding(game.getMapScroller(), delta, false, ((Sprite) background.getSprites().get(0)).getX()
                                + ((Sprite) background.getSprites().get(0)).getWidth() * 0.0025F);
                        break;
                    case -4:
                        player.updateStanding(game.getMapScroller(), delta, false, ((Sprite) background.getSprites().get(0)).getX()
                                + ((Sprite) background.getSprites().get(0)).getWidth() * 0.035F);
                        break;
                    case -3:
                        player.updateStanding(game.getMapScroller(), delta, false, ((Sprite) background.getSprites().get(0)).getX()
                                + ((Sprite) background.getSprites().get(0)).getWidth() * 0.0658F);
                        break;
                    default:
                        break;
                }

                if (!animationStarted) {

                    switch (player.getState()) {
                        case -5:
                            // Before its line the vehicle keeps driving. Up to the edge plus the
                            // hitbox width it also follows the sprite's x with Y × 0.16393, so it
                            // drops as the river scrolls left. Past that, sinking starts.
                            if (boundsMinX + (boundsMaxX - boundsMinX) * 0.5F < ((Sprite) background.getSprites().get(0)).getX()
                                    + ((Sprite) background.getSprites().get(0)).getWidth() * 0.0025F) {
                                player.updateMovement(game.getMapScroller(), delta, groundY, baseSpeed, special);
                            } else if (boundsMinX + (boundsMaxX - boundsMinX) * 0.5F < ((Sprite) background.getSprites().get(0)).getX()
                                    + ((Sprite) background.getSprites().get(0)).getWidth() * 0.0533F + (boundsMaxX - boundsMinX)) {
                                player.updateMovement(game.getMapScroller(), delta, groundY, baseSpeed, special);
                                player.getBody().setY((((Sprite) background.getSprites().get(0)).getX()
                                        + ((Sprite) background.getSprites().get(0)).getWidth() * 0.0025F - (boundsMaxX - boundsMinX) / 2.0F) * 0.16393F);
                                // Y never goes below bodyBaseY minus 3.1546% of the backdrop
                                // height. The first frame that reaches this floor plays the splash
                                // and stops the loop.
                                if (player.getBody().getY() <= bodyBaseY - ((Sprite) background.getSprites().get(0)).getHeight() * 0.031546F) {
                                    player.getBody().setY(bodyBaseY - ((Sprite) background.getSprites().get(0)).getHeight() * 0.031546F);
                                    if (!soundDone) {
                                        game.getMapScroller().playWatersplash();
                                        game.getMapScroller().stopSounds();
                                        soundDone = true;
                                    }
                                }
                            } else {
                                if (player.getType() == RiderVehicle.VehicleType.HORSE || player.getType() == RiderVehicle.VehicleType.CAMEL) {
                                    player.setRegion((TextureRegion) player.getAnimation().getKeyFrame(5.0F));
                                }
                                animationStarted = true;
                            }
                            break;
                        case -4:
                            if (boundsMinX + (boundsMaxX - boundsMinX) * 0.5F < ((Sprite) background.getSprites().get(0)).getX()
                                    + ((Sprite) background.getSprites().get(0)).getWidth() * 0.035) {
                                player.updateMovement(game.getMapScroller(), delta, groundY, baseSpeed, special);
                            } else if (boundsMinX + (boundsMaxX - boundsMinX) * 0.5F < ((Sprite) background.getSprites().get(0)).getX()
                                    + ((Sprite) background.getSprites().get(0)).getWidth() * 0.0858F + (boundsMaxX - boundsMinX)) {
                                player.updateMovement(game.getMapScroller(), delta, groundY, baseSpeed, special);
                                player.getBody().setY((((Sprite) background.getSprites().get(0)).getX()
                                        + ((Sprite) background.getSprites().get(0)).getWidth() * 0.035F - (boundsMaxX - boundsMinX) / 2.0F) * 0.16393F);
                                if (player.getBody().getY() <= bodyBaseY - ((Sprite) background.getSprites().get(0)).getHeight() * 0.031546F) {
                                    player.getBody().setY(bodyBaseY - ((Sprite) background.getSprites().get(0)).getHeight() * 0.031546F);
                                    if (!soundDone) {
                                        game.getMapScroller().playWatersplash();
                                        game.getMapScroller().stopSounds();
                                        soundDone = true;
                                    }
                                }
                            } else {
                                if (player.getType() == RiderVehicle.VehicleType.HORSE || player.getType() == RiderVehicle.VehicleType.CAMEL) {
                                    player.setRegion((TextureRegion) player.getAnimation().getKeyFrame(5.0F));
                                }
                                animationStarted = true;
                            }
                            break;
                        case -3:
                            if (boundsMinX + (boundsMaxX - boundsMinX) * 0.5F < ((Sprite) background.getSprites().get(0)).getX()
                                    + ((Sprite) background.getSprites().get(0)).getWidth() * 0.0658) {
                                player.updateMovement(game.getMapScroller(), delta, groundY, baseSpeed, special);
                            } else if (boundsMinX + (boundsMaxX - boundsMinX) * 0.5F < ((Sprite) background.getSprites().get(0)).getX()
                                    + ((Sprite) background.getSprites().get(0)).getWidth() * 0.1167F + (boundsMaxX - boundsMinX)) {
                                player.updateMovement(game.getMapScroller(), delta, groundY, baseSpeed, special);
                                player.getBody().setY((((Sprite) background.getSprites().get(0)).getX()
                                        + ((Sprite) background.getSprites().get(0)).getWidth() * 0.0658F - (boundsMaxX - boundsMinX) / 2.0F) * 0.16393F);
                                if (player.getBody().getY() <= bodyBaseY - ((Sprite) background.getSprites().get(0)).getHeight() * 0.031546F) {
                                    player.getBody().setY(bodyBaseY - ((Sprite) background.getSprites().get(0)).getHeight() * 0.031546F);
                                    if (!soundDone) {
                                        game.getMapScroller().playWatersplash();
                                        game.getMapScroller().stopSounds();
                                        soundDone = true;
                                    }
                                }
                            } else {
                                if (player.getType() == RiderVehicle.VehicleType.HORSE || player.getType() == RiderVehicle.VehicleType.CAMEL) {
                                    player.setRegion((TextureRegion) player.getAnimation().getKeyFrame(5.0F));
                                }
                                animationStarted = true;
                            }
                            break;
                        default:
                            break;
                    }
                }

                // Once sinking, horses and camels freeze on key frame 5 and splash once. Chariots
                // and wagons raise dust and two splashes at the horses, placed 31% into each horse
                // sprite and spanning 41% of its width.
                if (animationStarted) {
                    if (player.getType() == RiderVehicle.VehicleType.HORSE || player.getType() == RiderVehicle.VehicleType.CAMEL) {
                        player.setRegion((TextureRegion) player.getAnimation().getKeyFrame(5.0F));

                        if (!isOnRiver) {
                            waterSplash.spawn(boundsMinX, player.getBody().getY(), boundsMaxX - boundsMinX);
                            isOnRiver = true;
                            game.getMapScroller().playVehicleSound();
                        }
                    } else if (player.getType() == RiderVehicle.VehicleType.CHARIOT || player.getType() == RiderVehicle.VehicleType.WAGON) {
                        if (!isOnRiver) {
                            player.getDust().spawn(boundsMinX, player.getBody().getY(), boundsMaxX - boundsMinX);
                            waterSplash.spawn(player.getHorseFront().getX() + player.getHorseFront().getWidth() * 0.31F * player.getHorseFront().getScaleX(),
                                    player.getHorseFront().getY(), player.getHorseFront().getWidth() * 0.41F * player.getHorseFront().getScaleX());
                            waterSplash.spawn(player.getHorseBack().getX() + player.getHorseBack().getWidth() * 0.31F * player.getHorseBack().getScaleX(),
                                    player.getHorseBack().getY(), player.getHorseBack().getWidth() * 0.41F * player.getHorseBack().getScaleX());
                            isOnRiver = true;
                        }
                    }

                    // shrink the body as it sinks
                    player.setFrameIndex((int) (bodyFrame * ((100.0F - sinkPercent) / 100.0F)));
                    // The body keeps only (100 - sinkPercent)% of its saved height.
                    player.setSize(player.getBody().getWidth(), currentOffset * ((100.0F - sinkPercent) / 100.0F));

                    if (player.getType() == RiderVehicle.VehicleType.WAGON || player.getType() == RiderVehicle.VehicleType.CHARIOT) {

                        player.getRider().setRotation(0.0F);
                        player.getRider().setOrigin(0.0F, 0.0F);
                        player.getRiderOverlay().setRotation(0.0F);
                        player.getRiderOverlay().setOrigin(0.0F, 0.0F);

                        if (player.getType() == RiderVehicle.VehicleType.WAGON) {
                            player.getWheel2().setRotation(0.0F);
                            player.getWheel2().setOrigin(0.0F, 0.0F);
                            player.getWheel2Front().setRotation(0.0F);
                            player.getWheel2Front().setOrigin(0.0F, 0.0F);
                        }

                        if (player.getRider().getHeight() > 0.0F) {

                            player.getRider().setRegionHeight((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                            player.getRider().setSize(player.getRider().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));

                            player.getRiderOverlay().setRegionHeight((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                            player.getRiderOverlay().setSize(player.getRiderOverlay().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));

                            if (player.getType() == RiderVehicle.VehicleType.WAGON) {
                                player.getWheel2().setRegionHeight((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                                player.getWheel2().setSize(player.getWheel2().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));

                                player.getWheel2Front().setRegionHeight((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                                player.getWheel2Front().setSize(player.getWheel2Front().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));
                            }
                        }

                        // Horses are cut twice as fast as the rider, and only while taller than
                        // 40.
                        if (player.getHorseFront().getHeight() > 40.0F) {

                            player.setRegion((TextureRegion) player.getAnimation().getKeyFrame(5.0F));

                            player.getHorseFront().setRegionHeight((int) (horseLoopLength * ((100.0F - riderSinkPercent * 2.0F) / 100.0F)));
                            player.getHorseFront().setSize(player.getHorseFront().getWidth(), trotOffset * ((100.0F - riderSinkPercent * 2.0F) / 100.0F));

                            player.getHorseBack().setRegionHeight((int) (horseLoopLength * ((100.0F - riderSinkPercent * 2.0F) / 100.0F)));
                            player.getHorseBack().setSize(player.getHorseBack().getWidth(), trotOffset * ((100.0F - riderSinkPercent * 2.0F) / 100.0F));
                        }
                    }

                    showResults();
                }

                // bob up and down between 60 and 70 percent
                if (canJump) {
                    sinkPercent += Gdx.graphics.getDeltaTime() * 20.0F;
                } else {
                    sinkPercent -= Gdx.graphics.getDeltaTime() * 15.0F;
                }

                if (sinkPercent >= 70.0F) {
                    canJump = false;
                } else if (sinkPercent <= 60.0F) {
                    canJump = true;
                }

                // The rider goes under at 20 percent per second, fully after 5 s.
                if (riderSinkPercent < 100.0F) {
                    riderSinkPercent += Gdx.graphics.getDeltaTime() * 20.0F;
                }

                fallTime += Gdx.graphics.getDeltaTime() * 60.0F;
                return;
            }

            // -8 to -6 came from air states that hit the far bank. The first frame plays the
            // landing animation once and sets isAlienSide, which is passed to the player's draw.
            if (player.getState() == -8 || player.getState() == -7 || player.getState() == -6) {
                if (!isGoingBack) {
                    player.animate(game.getMapScroller(), delta, 6.0F, baseSpeed, false, false, 0.0F, true);
                    isGoingBack = true;
                    isAlienSide = true;
                }

                // The body moves only while it sits at least 7% of the backdrop height below
                // bodyBaseY. With bounceSpeed at 4 it rises at 600 px/s and slows by 1200 px/s
                // each second, reversing after 0.5 s. Outside that band the sinking branch runs
                // instead.
                if (bodyBaseY - player.getBody().getY() >= ((Sprite) background.getSprites().get(0)).getHeight() * 0.07F) {
                    player.getBody().setY(player.getBody().getY() + Gdx.graphics.getDeltaTime() * bounceSpeed * 150.0F);
                    bounceSpeed -= Gdx.graphics.getDeltaTime() * 8.0F;
                    if (player.getType() == RiderVehicle.VehicleType.WAGON || player.getType() == RiderVehicle.VehicleType.CHARIOT) {
                        player.updateFrontSprites();
                        player.getHorseFront().setY(player.getBody().getY() - player.getHorseFront().getHeight() * player.getHorseFront().getScaleY() * 0.12F);
                        player.getHorseBack().setY(player.getBody().getY() + player.getHorseBack().getHeight() * player.getHorseBack().getScaleY() * 0.12F);
                        player.getRider().setY(player.getBody().getY() - player.getRider().getHeight() * player.getRider().getScaleY() * 0.15F);
                        player.getRiderOverlay().setY(player.getBody().getY() + player.getRiderOverlay().getHeight() * player.getRiderOverlay().getScaleY() * 0.15F);
                        if (player.getType() == RiderVehicle.VehicleType.WAGON) {
                            player.getWheel2().setY(player.getBody().getY() - player.getWheel2().getHeight() * player.getWheel2().getScaleY() * 0.15F);
                            player.getWheel2Front().setY(player.getBody().getY() + player.getWheel2Front().getHeight() * player.getWheel2Front().getScaleY() * 0.15F);
                        }
                    }
                } else {
                    // Outside the rising band: cut and splash. sinkPercent grows 150 per second up
                    // to 70, and the rider sinks at 200 per second.
                    player.setFrameIndex((int) (bodyFrame * ((100.0F - sinkPercent) / 100.0F)));
                    player.setSize(player.getBody().getWidth(), currentOffset * ((100.0F - sinkPercent) / 100.0F));
                    // Only chariots and wagons have a front.
                    if (player.getType() == RiderVehicle.VehicleType.CHARIOT || player.getType() == RiderVehicle.VehicleType.WAGON) {
                    player.getFront().setRegionHeight((int) (frontFrame * ((100.0F - sinkPercent * 0.8F) / 100.0F)));
                    player.getFront().setSize(player.getFront().getWidth(), frontOffset * ((100.0F - sinkPercent * 0.8F) / 100.0F));
                    }
                    if (!soundDone) {
                        game.getMapScroller().playMpact();
                        game.getMapScroller().stopSounds();
                        soundDone = true;
                    }
                    if (player.getType() == RiderVehicle.VehicleType.HORSE || player.getType() == RiderVehicle.VehicleType.CAMEL) {
                        player.updateLanded(game.getMapScroller());
                        if (!isOnRiver) {
                            player.getDust().spawn(boundsMinX, player.getBody().getY(), boundsMaxX - boundsMinX);
                            isOnRiver = true;
                        }
                    } else if (player.getType() == RiderVehicle.VehicleType.CHARIOT || player.getType() == RiderVehicle.VehicleType.WAGON) {
                        player.getRider().setRotation(0.0F);
                        player.getRider().setOrigin(0.0F, 0.0F);
                        player.getRiderOverlay().setRotation(0.0F);
                        player.getRiderOverlay().setOrigin(0.0F, 0.0F);
                        if (player.getRider().getHeight() > 0.0F) {
                            player.getRider().setRegionHeight((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                            player.getRider().setSize(player.getRider().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));
                            player.getRiderOverlay().setRegionHeight((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                            player.getRiderOverlay().setSize(player.getRiderOverlay().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));
                            if (player.getType() == RiderVehicle.VehicleType.WAGON) {
                                player.getWheel2().setRegionHeight((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                                player.getWheel2().setSize(player.getWheel2().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));
                                player.getWheel2Front().setRegionHeight((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                                player.getWheel2Front().setSize(player.getWheel2Front().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));
                            }
                        }
                        if (player.getHorseFront().getHeight() > 40.0F) {
                            player.setRegion((TextureRegion) player.getAnimation().getKeyFrame(5.0F));
                            player.getHorseFront().setRegionHeight((int) (horseLoopLength * ((100.0F - sinkPercent) / 100.0F)));
                            player.getHorseFront().setSize(player.getHorseFront().getWidth(), trotOffset * ((100.0F - sinkPercent) / 100.0F));
                            player.getHorseBack().setRegionHeight((int) (horseLoopLength * ((100.0F - sinkPercent) / 100.0F)));
                            player.getHorseBack().setSize(player.getHorseBack().getWidth(), trotOffset * ((100.0F - sinkPercent) / 100.0F));
                        }
                        if (!isOnRiver) {
                            waterSplash.spawn(boundsMinX, player.getBody().getY(), boundsMaxX - boundsMinX);
                            waterSplash.spawn(player.getHorseFront().getX() + player.getHorseFront().getWidth() * 0.31F * player.getHorseFront().getScaleX(),
                                    player.getHorseFront().getY(), player.getHorseFront().getWidth() * 0.41F * player.getHorseFront().getScaleX());
                            waterSplash.spawn(player.getHorseBack().getX() + player.getHorseBack().getWidth() * 0.31F * player.getHorseBack().getScaleX(),
                                    player.getHorseBack().getY(), player.getHorseBack().getWidth() * 0.41F * player.getHorseBack().getScaleX());
                            isOnRiver = true;
                        }
                    }
                    // minHeight starts at the screen height, so it tracks the lowest front Y
                    // reached. The first frame the front (chariots and wagons) is not lower than
                    // before spawns one splash, latched by frontSplashed.
                    if (player.getType() == RiderVehicle.VehicleType.CHARIOT || player.getType() == RiderVehicle.VehicleType.WAGON) {
                    if (minHeight > player.getFront().getY()) {
                        minHeight = player.getFront().getY();
                    } else if (!frontSplashed) {
                        frontSplashed = true;
                        waterSplash.spawn(player.getFront().getX(), player.getFront().getY(), player.getFront().getWidth());
                    }
                    }
                    showResults();
                }
                if (riderSinkPercent < 100.0F) {
                    riderSinkPercent += Gdx.graphics.getDeltaTime() * 200.0F;
                }
                if (sinkPercent < 70.0F) {
                    sinkPercent += Gdx.graphics.getDeltaTime() * 150.0F;
                    return;
                }
            }

        } else if (phase2 == Phase.FAILED) {
            // States 1, 2 and 3 become -11, -10 and -9. bodyBaseY keeps the body Y as the base
            // for the fall below.
            if (player.getState() == 1 || player.getState() == 2 || player.getState() == 3) {
                bodyBaseY = (short) (int) player.getBody().getY();
                player.setState((short) (player.getState() - 12));
            }

            // The swirl takes the vehicle once the body x plus half the hitbox width reaches 30%
            // into the swirl sprite's scaled width. Until then it keeps driving normally.
            if (player.getBody().getX() + (boundsMaxX - boundsMinX) / 2.0F >= landingSprite.getX() + landingSprite.getWidth() * landingSprite.getScaleX() * 0.3F) {

                if (player.getType() == RiderVehicle.VehicleType.HORSE || player.getType() == RiderVehicle.VehicleType.CAMEL) {

                    if (!isGoingBack) {
                        player.saveState();
                        isGoingBack = true;
                        player.setRegion((TextureRegion) player.getAnimation().getKeyFrame(5.0F));
                        // Sinking starts from 10 percent on this first frame.
                        sinkPercent = 10.0F;
                    }

                    player.setFrameIndex((int) (bodyFrame * ((100.0F - sinkPercent) / 100.0F)));
                    player.setSize(player.getBody().getWidth(), currentOffset * ((100.0F - sinkPercent) / 100.0F));

                    player.updateStanding(game.getMapScroller(), delta, true,
                            player.getBody().getX() + player.getBody().getWidth() * 2.0F * player.getBody().getScaleX());

                } else if (player.getType() == RiderVehicle.VehicleType.CHARIOT || player.getType() == RiderVehicle.VehicleType.WAGON) {

                    if (player.getType() == RiderVehicle.VehicleType.WAGON) {
                        player.getWheel2().setRotation(0.0F);
                        player.getWheel2().setOrigin(0.0F, 0.0F);
                        player.getWheel2Front().setRotation(0.0F);
                        player.getWheel2Front().setOrigin(0.0F, 0.0F);

                        player.getWheel2().setRegionHeight((int) (loopLength * 0.8F));
                        player.getWheel2().setSize(player.getWheel2().getWidth(), stackOffset * 0.8F);
                        player.getWheel2Front().setRegionHeight((int) (loopLength * 0.8F));
                        player.getWheel2Front().setSize(player.getWheel2Front().getWidth(), stackOffset * 0.8F);
                    }

                    player.getRider().setRotation(0.0F);
                    player.getRider().setOrigin(0.0F, 0.0F);
                    player.getRiderOverlay().setRotation(0.0F);
                    player.getRiderOverlay().setOrigin(0.0F, 0.0F);

                    player.getRider().setRegionHeight((int) (loopLength * 0.8F));
                    player.getRider().setSize(player.getRider().getWidth(), stackOffset * 0.8F);
                    player.getRiderOverlay().setRegionHeight((int) (loopLength * 0.8F));
                    player.getRiderOverlay().setSize(player.getRiderOverlay().getWidth(), stackOffset * 0.8F);

                    // the horses run off to the right
                    if (player.getHorseFront().getX() < Gdx.graphics.getWidth() && player.getHorseBack().getX() < Gdx.graphics.getWidth()) {
                        // The freed horses run right at groundY px/s until they leave the screen.
                        player.getHorseFront().setPosition(player.getHorseFront().getX() + groundY * Gdx.graphics.getDeltaTime(), player.getHorseFront().getY());
                        player.getHorseBack().setPosition(player.getHorseBack().getX() + groundY * Gdx.graphics.getDeltaTime(), player.getHorseBack().getY());
                        game.getMapScroller().playHorse(0);
                        player.updateHorseAnimation(game.getMapScroller(), Gdx.graphics.getDeltaTime(), speedScale * baseSpeed, horsesFree, false);
                    }

                    player.setRegion((TextureRegion) player.getAnimation().getKeyFrame(player.getAnimTime()));

                    // The body falls on a parabola below bodyBaseY: Y = bodyBaseY - fallTime²
                    // × 150 for the wagon, or × 80 for the chariot. X moves at groundY per second.
                    // With fallTime 0.2 the wagon is 6 px down. The fall stops once the body is
                    // 15% of its scaled height below bodyBaseY.
                    if (player.getBody().getY() > bodyBaseY - player.getBody().getHeight() * player.getBody().getScaleY() * 0.15F) {
                        if (player.getType() == RiderVehicle.VehicleType.WAGON) {
                            player.getBody().setPosition(player.getBody().getX() + groundY * Gdx.graphics.getDeltaTime(), bodyBaseY - fallTime * fallTime * 150.0F);
                        } else {
                            player.getBody().setPosition(player.getBody().getX() + groundY * Gdx.graphics.getDeltaTime(), bodyBaseY - fallTime * fallTime * 80.0F);
                        }
                    }

                    if (!isGoingBack) {
                        player.saveState();
                        isGoingBack = true;
                        sinkPercent = 10.0F;
                    }

                    player.setFrameIndex((int) (bodyFrame * ((100.0F - sinkPercent) / 100.0F)));
                    player.setSize(player.getBody().getWidth(), currentOffset * ((100.0F - sinkPercent) / 100.0F));

                    if (player.getType() == RiderVehicle.VehicleType.WAGON) {
                        player.updateStanding(game.getMapScroller(), delta, true,
                                player.getBody().getX() + player.getBody().getWidth() * 1.6F * player.getBody().getScaleX());
                    } else {
                        player.updateStanding(game.getMapScroller(), delta, true,
                                player.getBody().getX() + player.getBody().getWidth() * 2.0F * player.getBody().getScaleX());
                    }
                }

                if (!soundDone) {
                    game.getMapScroller().stopSounds();
                    soundDone = true;
                }

                showResults();
            } else {
                player.updateMovement(game.getMapScroller(), Gdx.graphics.getDeltaTime(), groundY, speedScale * baseSpeed, special);
                player.updateAnimation(game.getMapScroller(), delta, baseSpeed, false, true);
                player.animate(game.getMapScroller(), delta, 6.0F, 0.0F, false, false, 0.0F, true);
            }

            fallTime += Gdx.graphics.getDeltaTime();

            // sinkPercent grows 10 per second only while it is at or below 10, so after reaching
            // 10 it settles just above that.
            if (sinkPercent <= 10.0F) {
                sinkPercent += Gdx.graphics.getDeltaTime() * 10.0F;
                return;
            }

        } else if (phase2 == Phase.PHASE_7) {
            // States 1 to 3 become -14 to -12. The flight left is per frame, not per second: 3% of
            // groundY each frame, 20.4 px at groundY 680. It stops once the body's right edge is
            // more than half a screen left of 0.
            if (player.getState() == 1 || player.getState() == 2 || player.getState() == 3) {
                player.setState((short) (player.getState() - 15));
                game.getMapScroller().playVehicleSound();
            }

            if (player.getBody().getX() + player.getBody().getWidth() >= -(Gdx.graphics.getWidth() / 2)) {
                player.setRotation(30.0F);
                player.getBody().setPosition(player.getBody().getX() - groundY * 3.0F * 0.01F, player.getBody().getY());
                if (!soundDone) {
                    game.getMapScroller().stopSounds();
                    game.getMapScroller().playFall();
                    soundDone = true;
                }

                // The music fades while the wreck flies.
                game.getMapScroller().fadeOut(delta);
                showResults();

                if (player.getType() == RiderVehicle.VehicleType.WAGON) {
                    player.getWheel2().setPosition(player.getWheel2().getX() - groundY * 3.0F * 0.01F, player.getWheel2().getY() + groundY * 1.5F * 0.01F);
                    player.getWheel2Front().setPosition(player.getWheel2Front().getX() - groundY * 3.0F * 0.01F, player.getWheel2Front().getY() + groundY * 2.5F * 0.01F);

                    player.getWheel2().setRotation(player.getWheel2().getRotation() + Gdx.graphics.getDeltaTime() * 30.0F * baseSpeed);
                    player.getWheel2Front().setRotation(player.getWheel2Front().getRotation() + Gdx.graphics.getDeltaTime() * 30.0F * baseSpeed);
                }
                if (player.getType() == RiderVehicle.VehicleType.CHARIOT || player.getType() == RiderVehicle.VehicleType.WAGON) {
                    player.getHorseFront().setRotation(spinAngle);
                    player.getHorseBack().setRotation(spinAngle);

                    player.getHorseFront().setPosition(player.getHorseFront().getX() - groundY * 3.0F * 0.01F, player.getHorseFront().getY() + groundY * 0.01F);
                    player.getHorseBack().setPosition(player.getHorseBack().getX() - groundY * 3.0F * 0.01F, player.getHorseBack().getY() + groundY * 2.0F * 0.01F);

                    player.getRider().setPosition(player.getRider().getX() - groundY * 3.0F * 0.01F, player.getRider().getY() + groundY * 1.5F * 0.01F);
                    player.getRiderOverlay().setPosition(player.getRiderOverlay().getX() - groundY * 3.0F * 0.01F, player.getRiderOverlay().getY() + groundY * 2.5F * 0.01F);

                    player.getRider().setRotation(player.getRider().getRotation() + Gdx.graphics.getDeltaTime() * 30.0F * baseSpeed);
                    player.getRiderOverlay().setRotation(player.getRiderOverlay().getRotation() + Gdx.graphics.getDeltaTime() * 30.0F * baseSpeed);

                    spinAngle += Gdx.graphics.getDeltaTime() * 30.0F;
                }

                if (!isGoingBack) {
                    player.saveState();
                    isGoingBack = true;
                }

                // The front drifts 2% of groundY left and 2.5% up per frame and spins at 40 ×
                // baseSpeed degrees per second. The front wheel copies its position and rotation,
                // so the two stay together. Only chariots and wagons have a front and wheels.
                if (player.getType() == RiderVehicle.VehicleType.CHARIOT || player.getType() == RiderVehicle.VehicleType.WAGON) {
                player.getFront().setPosition(player.getFront().getX() - groundY * 2.0F * 0.01F, player.getFront().getY() + groundY * 2.5F * 0.01F);
                player.getFront().setRotation(player.getFront().getRotation() + Gdx.graphics.getDeltaTime() * 40.0F * baseSpeed);
                player.getFrontWheel().setPosition(player.getFront().getX(), player.getFront().getY());
                player.getFrontWheel().setRotation(player.getFront().getRotation());
                }
                return;
            }

        } else if (phase2 == Phase.PAUSED) { // shard-burst phase
            // States 1 to 6 become -20 to -15 by subtracting 21. States 1 and 4 give -20 and -17
            // (top row), 2 and 5 give -19 and -16 (middle row), and 3 and 6 give -18 and -15
            // (bottom row). bodyBaseY keeps the body Y from this frame as the landing base.
            if (player.getState() == 1 || player.getState() == 2 || player.getState() == 3
                    || player.getState() == 4 || player.getState() == 5 || player.getState() == 6) {
                player.setState((short) (player.getState() - 21));
                bodyBaseY = (short) (int) player.getBody().getY();
            }

            // break the blocks the player passes over
            switch (player.getState()) {
                // Front-lane blocks: an empty block under the 10% to 83% window of its scaled
                // width cracks and drops a front shard. A full block cracks only if it starts at
                // or right of the body. Each shard copies the block's bounds and scale and joins a
                // debris list.
                case -20:
                case -17:
                    for (Sprite sprite : spriteSet.getFrontSprites()) {
                        if (sprite.getY() >= 0.0F && player.getBody().getX() + player.getBody().getWidth() * player.getBody().getScaleX()
                                >= sprite.getX() + sprite.getWidth() * sprite.getScaleX() * 0.1F
                                && player.getBody().getX() <= sprite.getX() + sprite.getWidth() * sprite.getScaleX() * 0.83F) {
                            Sprite shard;
                            if (sprite.getTexture().equals(spriteSet.getEmptyTexture())) {
                                sprite.setTexture(spriteSet.getCrashFrontTexture());
                                shard = new Sprite(spriteSet.getWreckFrontTexture());
                            } else {
                                if (!sprite.getTexture().equals(spriteSet.getFrontBgTexture()) || !(sprite.getX() >= player.getBody().getX())) {
                                    continue;
                                }
                                sprite.setTexture(spriteSet.getCrashBackTexture());
                                shard = new Sprite(spriteSet.getWreckBackTexture());
                            }
                            shard.setBounds(sprite.getX(), sprite.getY(), sprite.getWidth(), sprite.getHeight());
                            shard.setOrigin(0.0F, 0.0F);
                            shard.setScale(sprite.getScaleX());
                            spriteSet.getFrontDebrisSprites().add(shard);
                        }
                    }
                    break;
                case -19:
                case -16:
                    for (Sprite sprite : spriteSet.getMidSprites()) {
                        if (sprite.getY() >= 0.0F && player.getBody().getX() + player.getBody().getWidth() * player.getBody().getScaleX()
                                >= sprite.getX() + sprite.getWidth() * sprite.getScaleX() * 0.1F
                                && player.getBody().getX() <= sprite.getX() + sprite.getWidth() * sprite.getScaleX() * 0.83F) {
                            Sprite shard;
                            if (sprite.getTexture().equals(spriteSet.getEmptyTexture())) {
                                sprite.setTexture(spriteSet.getCrashFrontTexture());
                                shard = new Sprite(spriteSet.getWreckFrontTexture());
                            } else {
                                if (!sprite.getTexture().equals(spriteSet.getFrontBgTexture()) || !(sprite.getX() >= player.getBody().getX())) {
                                    continue;
                                }
                                sprite.setTexture(spriteSet.getCrashBackTexture());
                                shard = new Sprite(spriteSet.getWreckBackTexture());
                            }
                            shard.setBounds(sprite.getX(), sprite.getY(), sprite.getWidth(), sprite.getHeight());
                            shard.setOrigin(0.0F, 0.0F);
                            shard.setScale(sprite.getScaleX());
                            spriteSet.getWreckSprites().add(shard);
                        }
                    }
                    break;
                case -18:
                case -15:
                    // The back lane tests its own empty texture and has no position test for full
                    // blocks.
                    for (Sprite sprite : spriteSet.getBackSprites()) {
                        if (sprite.getY() >= 0.0F && player.getBody().getX() + player.getBody().getWidth() * player.getBody().getScaleX()
                                >= sprite.getX() + sprite.getWidth() * sprite.getScaleX() * 0.1F
                                && player.getBody().getX() <= sprite.getX() + sprite.getWidth() * sprite.getScaleX() * 0.83F) {
                            Sprite shard;
                            if (sprite.getTexture().equals(spriteSet.getEmptyTextureAlt())) {
                                sprite.setTexture(spriteSet.getCrashBackAltTexture());
                                shard = new Sprite(spriteSet.getWreckFrontTexture());
                            } else {
                                if (!sprite.getTexture().equals(spriteSet.getFrontBgTexture())) {
                                    continue;
                                }
                                sprite.setTexture(spriteSet.getCrashBackTexture());
                                shard = new Sprite(spriteSet.getWreckBackTexture());
                            }
                            shard.setBounds(sprite.getX(), sprite.getY(), sprite.getWidth(), sprite.getHeight());
                            shard.setOrigin(0.0F, 0.0F);
                            shard.setScale(sprite.getScaleX());
                            spriteSet.getBackDebrisSprites().add(shard);
                        }
                    }
                    break;
                default:
                    break;
            }

            // -18, -19 and -20 (from states 3, 2, 1) and -100 drop with rising speed. Each frame Y
            // falls by fallTime × stunY × frame time, and fallTime grows 30 per second. The speed
            // therefore rises by 30 × stunY px/s each second, which is 300 for stunY 10. X keeps
            // moving right at groundY per second. The drop ends 25% of the block sprite height
            // below bodyBaseY.
            if (player.getState() == -18 || player.getState() == -19 || player.getState() == -20 || player.getState() == -100) {
                if (player.getBody().getY() > bodyBaseY - spriteSet.getFrontSprites().first().getHeight() * 0.25F) {
                    player.getBody().setPosition(player.getBody().getX() + groundY * Gdx.graphics.getDeltaTime(),
                            player.getBody().getY() - fallTime * Gdx.graphics.getDeltaTime() * stunY);

                    if (player.getType() == RiderVehicle.VehicleType.WAGON) {
                        player.getWheel2().setY(player.getBody().getY() - player.getWheel2().getHeight() * player.getWheel2().getScaleY() * 0.15F);
                        player.getWheel2Front().setY(player.getBody().getY() + player.getWheel2Front().getHeight() * player.getWheel2Front().getScaleY() * 0.15F);
                    }
                    if (player.getType() == RiderVehicle.VehicleType.CHARIOT || player.getType() == RiderVehicle.VehicleType.WAGON) {
                        player.setRegion((TextureRegion) player.getAnimation().getKeyFrame(1.0F));
                        player.updateFrontSprites();
                        player.getHorseFront().setY(player.getBody().getY() - player.getHorseFront().getHeight() * player.getHorseFront().getScaleY() * 0.12F);
                        player.getHorseBack().setY(player.getBody().getY() + player.getHorseBack().getHeight() * player.getHorseBack().getScaleY() * 0.12F);

                        player.getRider().setY(player.getBody().getY() - player.getRider().getHeight() * player.getRider().getScaleY() * 0.15F);
                        player.getRiderOverlay().setY(player.getBody().getY() + player.getRiderOverlay().getHeight() * player.getRiderOverlay().getScaleY() * 0.15F);
                    }
                    player.updateAnimation(game.getMapScroller(), delta, baseSpeed, hasBonus, true);
                } else if (player.getBody().getY() <= bodyBaseY - spriteSet.getFrontSprites().first().getHeight() * 0.25F) {

                    // Landing plays the impact once and freezes key frame 5.
                    if (!soundDone) {
                        game.getMapScroller().playMpact();
                        game.getMapScroller().stopSounds();
                        game.getMapScroller().playVehicleSound();
                        soundDone = true;
                        player.setRegion((TextureRegion) player.getAnimation().getKeyFrame(5.0F));
                    }

                    if (!isGoingBack) {
                        player.animate(game.getMapScroller(), delta, 6.0F, baseSpeed, false, false, 0.0F, true);
                        isGoingBack = true;
                        isAlienSide = true;
                    }

                    if (riderSinkPercent < 100.0F) {
                        riderSinkPercent += Gdx.graphics.getDeltaTime() * 200.0F;
                    }

                    // The landed body sinks to 40 percent at 150 per second.
                    if (sinkPercent < 40.0F) {
                        sinkPercent += Gdx.graphics.getDeltaTime() * 150.0F;
                    }
                    player.setFrameIndex((int) (bodyFrame * ((100.0F - sinkPercent) / 100.0F)));
                    player.setSize(player.getBody().getWidth(), currentOffset * ((100.0F - sinkPercent) / 100.0F));
                    // Only chariots and wagons have a front.
                    if (player.getType() == RiderVehicle.VehicleType.CHARIOT || player.getType() == RiderVehicle.VehicleType.WAGON) {
                    player.getFront().setRegionHeight((int) (frontFrame * ((100.0F - sinkPercent * 0.8F) / 100.0F)));
                    player.getFront().setSize(player.getFront().getWidth(), frontOffset * ((100.0F - sinkPercent * 0.8F) / 100.0F));
                    }
                    player.updateAnimation(game.getMapScroller(), delta, baseSpeed, false, false);

                    if (player.getType() == RiderVehicle.VehicleType.HORSE || player.getType() == RiderVehicle.VehicleType.CAMEL) {
                        player.updateLanded(game.getMapScroller());
                    } else if (player.getType() == RiderVehicle.VehicleType.CHARIOT || player.getType() == RiderVehicle.VehicleType.WAGON) {
                        if (player.getType() == RiderVehicle.VehicleType.WAGON) {
                            player.getWheel2().setRotation(0.0F);
                            player.getWheel2().setOrigin(0.0F, 0.0F);
                            player.getWheel2Front().setRotation(0.0F);
                            player.getWheel2Front().setOrigin(0.0F, 0.0F);
                        }
                        player.getRider().setRotation(0.0F);
                        player.getRider().setOrigin(0.0F, 0.0F);
                        player.getRiderOverlay().setRotation(0.0F);
                        player.getRiderOverlay().setOrigin(0.0F, 0.0F);

                        if (player.getRider().getHeight() > 0.0F) {
                            player.getRider().setRegionHeight((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                            player.getRider().setSize(player.getRider().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));
                            player.getRiderOverlay().setRegionHeight((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                            player.getRiderOverlay().setSize(player.getRiderOverlay().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));

                            if (player.getType() == RiderVehicle.VehicleType.WAGON) {
                                player.getWheel2().setRegionHeight((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                                player.getWheel2().setSize(player.getWheel2().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));
                                player.getWheel2Front().setRegionHeight((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                                player.getWheel2Front().setSize(player.getWheel2Front().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));
                            }
                        }

                        if (player.getHorseFront().getHeight() > 40.0F) {
                            player.setRegion((TextureRegion) player.getAnimation().getKeyFrame(5.0F));

                            player.getHorseFront().setRegionHeight((int) (horseLoopLength * ((100.0F - riderSinkPercent * 2.0F) / 100.0F)));
                            player.getHorseFront().setSize(player.getHorseFront().getWidth(), trotOffset * ((100.0F - riderSinkPercent * 2.0F) / 100.0F));

                            player.getHorseBack().setRegionHeight((int) (horseLoopLength * ((100.0F - riderSinkPercent * 2.0F) / 100.0F)));
                            player.getHorseBack().setSize(player.getHorseBack().getWidth(), trotOffset * ((100.0F - riderSinkPercent * 2.0F) / 100.0F));
                        }

                        if (!isOnRiver) {
                            waterSplash.spawn(boundsMinX, player.getBody().getY(), boundsMaxX - boundsMinX);
                            waterSplash.spawn(player.getHorseFront().getX() + player.getHorseFront().getWidth() * 0.31F * player.getHorseFront().getScaleX(),
                                    player.getHorseFront().getY(), player.getHorseFront().getWidth() * 0.41F * player.getHorseFront().getScaleX());
                            waterSplash.spawn(player.getHorseBack().getX() + player.getHorseBack().getWidth() * 0.31F * player.getHorseBack().getScaleX(),
                                    player.getHorseBack().getY(), player.getHorseBack().getWidth() * 0.41F * player.getHorseBack().getScaleX());
                            isOnRiver = true;
                        }
                    }
                    if (!isOnRiver) {
                        waterSplash.spawn(boundsMinX, player.getBody().getY(), boundsMaxX - boundsMinX);
                        isOnRiver = true;
                    }
                    showResults();
                }
                fallTime += Gdx.graphics.getDeltaTime() * 30.0F;
                return;
            }

            // -15 to -17 came from air states 4 to 6 over a broken block. They fall straight down
            // at bounceSpeed × 150 px/s, with bounceSpeed growing 8 per second, to the same floor
            // 25% of a block below bodyBaseY.
            if (player.getState() == -15 || player.getState() == -16 || player.getState() == -17 || player.getState() == -101) {
                if (player.getBody().getY() > bodyBaseY - spriteSet.getFrontSprites().first().getHeight() * 0.25F) {
                    player.getBody().setPosition(player.getBody().getX(), player.getBody().getY() - Gdx.graphics.getDeltaTime() * bounceSpeed * 150.0F);
                    bounceSpeed += Gdx.graphics.getDeltaTime() * 8.0F;
                    if (player.getType() == RiderVehicle.VehicleType.HORSE || player.getType() == RiderVehicle.VehicleType.CAMEL) {
                        player.updateAnimation(game.getMapScroller(), delta, baseSpeed, hasBonus, true);
                    } else if (player.getType() == RiderVehicle.VehicleType.CHARIOT || player.getType() == RiderVehicle.VehicleType.WAGON) {
                        if (player.getType() == RiderVehicle.VehicleType.WAGON) {
                            player.getWheel2().setY(player.getBody().getY() - player.getWheel2().getHeight() * player.getWheel2().getScaleY() * 0.15F);
                            player.getWheel2Front().setY(player.getBody().getY() + player.getWheel2Front().getHeight() * player.getWheel2Front().getScaleY() * 0.15F);
                        }
                        player.updateFrontSprites();
                        player.getHorseFront().setY(player.getBody().getY() - player.getHorseFront().getHeight() * player.getHorseFront().getScaleY() * 0.12F);
                        player.getHorseBack().setY(player.getBody().getY() + player.getHorseBack().getHeight() * player.getHorseBack().getScaleY() * 0.12F);
                        player.getRider().setY(player.getBody().getY() - player.getRider().getHeight() * player.getRider().getScaleY() * 0.15F);
                        player.getRiderOverlay().setY(player.getBody().getY() + player.getRiderOverlay().getHeight() * player.getRiderOverlay().getScaleY() * 0.15F);
                    }
                    player.updateAnimation(game.getMapScroller(), delta, baseSpeed, false, false);
                } else {
                    if (!soundDone) {
                        game.getMapScroller().playVehicleSound();
                        game.getMapScroller().playMpact();
                        game.getMapScroller().stopSounds();
                        soundDone = true;
                        player.setRegion((TextureRegion) player.getAnimation().getKeyFrame(5.0F));
                    }

                    if (!isGoingBack) {
                        player.animate(game.getMapScroller(), delta, 6.0F, baseSpeed, false, false, 0.0F, true);
                        isGoingBack = true;
                        isAlienSide = true;
                    }

                    player.setFrameIndex((int) (bodyFrame * ((100.0F - sinkPercent) / 100.0F)));
                    player.setSize(player.getBody().getWidth(), currentOffset * ((100.0F - sinkPercent) / 100.0F));
                    // Only chariots and wagons have a front.
                    if (player.getType() == RiderVehicle.VehicleType.CHARIOT || player.getType() == RiderVehicle.VehicleType.WAGON) {
                    player.getFront().setRegionHeight((int) (frontFrame * ((100.0F - sinkPercent * 0.8F) / 100.0F)));
                    player.getFront().setSize(player.getFront().getWidth(), frontOffset * ((100.0F - sinkPercent * 0.8F) / 100.0F));
                    }
                    player.updateAnimation(game.getMapScroller(), delta, baseSpeed, false, false);

                    if (player.getType() == RiderVehicle.VehicleType.HORSE || player.getType() == RiderVehicle.VehicleType.CAMEL) {
                        player.updateLanded(game.getMapScroller());
                    } else if (player.getType() == RiderVehicle.VehicleType.CHARIOT || player.getType() == RiderVehicle.VehicleType.WAGON) {
                        if (player.getType() == RiderVehicle.VehicleType.WAGON) {
                            player.getWheel2().setRotation(0.0F);
                            player.getWheel2().setOrigin(0.0F, 0.0F);
                            player.getWheel2Front().setRotation(0.0F);
                            player.getWheel2Front().setOrigin(0.0F, 0.0F);
                        }
                        player.getRider().setRotation(0.0F);
                        player.getRider().setOrigin(0.0F, 0.0F);
                        player.getRiderOverlay().setRotation(0.0F);
                        player.getRiderOverlay().setOrigin(0.0F, 0.0F);

                        if (player.getRider().getHeight() > 0.0F) {
                            player.getRider().setRegionHeight((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                            player.getRider().setSize(player.getRider().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));
                            player.getRiderOverlay().setRegionHeight((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                            player.getRiderOverlay().setSize(player.getRiderOverlay().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));

                            if (player.getType() == RiderVehicle.VehicleType.WAGON) {
                                player.getWheel2().setRegionHeight((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                                player.getWheel2().setSize(player.getWheel2().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));
                                player.getWheel2Front().setRegionHeight((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                                player.getWheel2Front().setSize(player.getWheel2Front().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));
                            }
                        }

                        if (player.getHorseFront().getHeight() > 40.0F) {
                            player.setRegion((TextureRegion) player.getAnimation().getKeyFrame(5.0F));

                            player.getHorseFront().setRegionHeight((int) (horseLoopLength * ((100.0F - sinkPercent) / 100.0F)));
                            player.getHorseFront().setSize(player.getHorseFront().getWidth(), trotOffset * ((100.0F - sinkPercent) / 100.0F));

                            player.getHorseBack().setRegionHeight((int) (horseLoopLength * ((100.0F - sinkPercent) / 100.0F)));
                            player.getHorseBack().setSize(player.getHorseBack().getWidth(), trotOffset * ((100.0F - sinkPercent) / 100.0F));
                        }

                        if (!isOnRiver) {
                            waterSplash.spawn(boundsMinX, player.getBody().getY(), boundsMaxX - boundsMinX);
                            waterSplash.spawn(player.getHorseFront().getX() + player.getHorseFront().getWidth() * 0.31F * player.getHorseFront().getScaleX(),
                                    player.getHorseFront().getY(), player.getHorseFront().getWidth() * 0.41F * player.getHorseFront().getScaleX());
                            waterSplash.spawn(player.getHorseBack().getX() + player.getHorseBack().getWidth() * 0.31F * player.getHorseBack().getScaleX(),
                                    player.getHorseBack().getY(), player.getHorseBack().getWidth() * 0.41F * player.getHorseBack().getScaleX());
                            isOnRiver = true;
                        }
                    }
                    if (!isOnRiver) {
                        waterSplash.spawn(boundsMinX, player.getBody().getY(), boundsMaxX - boundsMinX);
                        isOnRiver = true;
                    }
                    showResults();
                }

                if (riderSinkPercent < 100.0F) {
                    riderSinkPercent += Gdx.graphics.getDeltaTime() * 200.0F;
                }

                if (sinkPercent < 40.0F) {
                    sinkPercent += Gdx.graphics.getDeltaTime() * 150.0F;
                    return;
                }
            }

        } else if (phase2 == Phase.LOCKED) {

            // The first LOCKED frame records three values: the body's vertical centre as
            // bodyBaseY, the distance up to the board's centre as heightGap, and the body's Y
            // scale as t1Scale. The scale formula below relies on all three staying fixed for the
            // phase. heightGap is truncated to a whole number first.
            if (!animationStarted) {
                bodyBaseY = (short) (int) (player.getBody().getY() + player.getBody().getHeight() * 0.5F * player.getBody().getScaleY());
                heightGap = (short) (int) (boardView.getSprite().getY() + boardView.getSprite().getHeight() * 0.5F * boardView.getSprite().getScaleY() - bodyBaseY);
                t1Scale = player.getBody().getScaleY();

                animationStarted = true;

                if (!soundDone) {
                    game.getMapScroller().playVehicleSound();
                    game.getMapScroller().playEffect(0);
                    soundDone = true;
                }
            }

            // pull the player towards the horizontal centre of the board
            if (!slingshotEnabled && player.getBody().getX() + player.getBody().getWidth() * player.getBody().getScaleX() / 2.0F
                    > boardView.getSprite().getX() + boardView.getSprite().getWidth() * boardView.getSprite().getScaleX() / 2.0F) {
                // The body is pulled left at a quarter of groundY per second or right at half, and
                // is set exactly on the board's centre line if it overshoots.
                player.getBody().setX(player.getBody().getX() - groundY * delta * 0.25F);
                if (player.getBody().getX() + player.getBody().getWidth() * player.getBody().getScaleX() / 2.0F
                        < boardView.getSprite().getX() + boardView.getSprite().getWidth() * boardView.getSprite().getScaleX() / 2.0F) {
                    player.getBody().setX(boardView.getSprite().getX() + boardView.getSprite().getWidth() * boardView.getSprite().getScaleX() / 2.0F
                            - player.getBody().getWidth() * player.getBody().getScaleX() / 2.0F);
                }
            } else if (!slingshotEnabled && player.getBody().getX() + player.getBody().getWidth() * player.getBody().getScaleX() / 2.0F
                    < boardView.getSprite().getX() + boardView.getSprite().getWidth() * boardView.getSprite().getScaleX() / 2.0F) {
                player.getBody().setX(player.getBody().getX() + groundY * delta * 0.5F);
                if (player.getBody().getX() + player.getBody().getWidth() * player.getBody().getScaleX() / 2.0F
                        > boardView.getSprite().getX() + boardView.getSprite().getWidth() * boardView.getSprite().getScaleX() / 2.0F) {
                    player.getBody().setX(boardView.getSprite().getX() + boardView.getSprite().getWidth() * boardView.getSprite().getScaleX() / 2.0F
                            - player.getBody().getWidth() * player.getBody().getScaleX() / 2.0F);
                }
            }

            if (!slingshotEnabled && player.getBody().getY() + player.getBody().getHeight() * 0.5F * player.getBody().getScaleY()
                    < boardView.getSprite().getY() + boardView.getSprite().getHeight() * 0.5F * boardView.getSprite().getScaleY()) {
                player.getBody().setY(player.getBody().getY() + groundY * delta * 0.25F);

                if (player.getBody().getY() + player.getBody().getHeight() * 0.5F * player.getBody().getScaleY()
                        > boardView.getSprite().getY() + boardView.getSprite().getHeight() * 0.5F * boardView.getSprite().getScaleY()) {
                    player.getBody().setY(boardView.getSprite().getY() + boardView.getSprite().getHeight() * 0.5F * boardView.getSprite().getScaleY()
                            - player.getBody().getHeight() * 0.5F * player.getBody().getScaleY());
                }

                // shrink the player as it rises towards the board
                player.setScale(t1Scale * (boardView.getSprite().getY() + boardView.getSprite().getHeight() * 0.5F * boardView.getSprite().getScaleY()
                        - (player.getBody().getY() + player.getBody().getHeight() * 0.5F * player.getBody().getScaleY())) / heightGap);
                // Scale falls linearly with the remaining gap. With t1Scale 1 and heightGap 200,
                // 50 px left gives 0.25, and reaching the centre gives 0. The front and front
                // wheel, which only chariots and wagons have, follow the body's Y scale.
                if (player.getType() == RiderVehicle.VehicleType.CHARIOT || player.getType() == RiderVehicle.VehicleType.WAGON) {
                player.getFront().setScale(player.getBody().getScaleY());
                player.getFrontWheel().setScale(player.getBody().getScaleY());
                }
            } else if (boardView.isActive() && (player.getBody().getX() < Gdx.graphics.getWidth() * 1.1F
                    || boardView.getSprite().getX() < Gdx.graphics.getWidth() * 1.1F)) {
                // While the board is active and the player or the board is within 110% of the
                // width, the board moves right at half groundY and carries the player just below
                // it.
                slingshotEnabled = true;

                boardView.getSprite().setX(boardView.getSprite().getX() + groundY * delta * 0.5F);

                player.getBody().setY(boardView.getSprite().getY() - player.getBody().getHeight());
                player.getBody().setX(boardView.getSprite().getX() + boardView.getSprite().getWidth() / 2.0F - player.getBody().getWidth() / 2.0F);
            } else if (!alienSpawner.isActive()) {

                // This branch is reached once the spawner is no longer running and neither case
                // above holds. A pending reward needs rewardIndex above 0 and levelId below
                // 10000, while celebrating needs only rewardIndex above 0. The branch repeats on
                // every later frame that reaches it.
                if (rewardIndex > 0 && levelId < 10000) {
                    rewardPending = true;
                }

                boardView.deactivate();

                if (rewardIndex > 0) {
                    celebrating = true;
                }

                showResults();

                setSideButtonsVisible(false);
            }

            // The spawner's lane offsets ease to zero at twice the frame time until it is finished.
            // Then, while it runs, it fades out at twice the rate and updates. The board's lights
            // and glows turn green with its alpha. Only indexes 0 to 2 are touched, so both arrays need at least three
            // entries.
            if (!alienSpawner.isFinished()) {

                alienSpawner.updateOffsets(delta * 2.0F);

            } else if (alienSpawner.isFinished() && alienSpawner.isActive()) {

                alienSpawner.fadeOut(delta * 2.0F);
                alienSpawner.updateFade(delta);

                if (boardView.isActive()) {
                    for (int i = 0; i < 3; i++) {
                        boardView.getFloorsLeft()[i].setColor(0.0F, 1.0F, 0.0F, alienSpawner.getFadeAmount());
                        boardView.getFloorsRight()[i].setColor(0.0F, 1.0F, 0.0F, alienSpawner.getFadeAmount());
                    }

                    boardView.enableSpeedBoost();
                }
            }

            if (boardView.isActive()) {
                boardView.updateAnimation(game, delta, baseSpeed * speedScale);
                boardView.updateRings(groundY, delta);
            }

            player.updateFrontSprites();

            if (player.getType() == RiderVehicle.VehicleType.WAGON) {
                // The wagon's second wheels spin at -25 degrees per second and rise at a quarter
                // of groundY, clamped at the board's centre.
                float spin = -25.0F * delta;
                player.getWheel2().rotate(spin);
                player.getWheel2Front().rotate(spin);

                player.getWheel2().setScale(player.getBody().getScaleX());
                player.getWheel2Front().setScale(player.getBody().getScaleX());

                player.getWheel2().setY(player.getWheel2().getY() + groundY * delta * 0.25F);
                player.getWheel2Front().setY(player.getWheel2Front().getY() + groundY * delta * 0.25F);

                if (player.getWheel2().getY() + player.getWheel2().getHeight() * 0.5F * player.getWheel2().getScaleY()
                        > boardView.getSprite().getY() + boardView.getSprite().getHeight() * 0.5F * boardView.getSprite().getScaleY()) {
                    player.getWheel2().setY(boardView.getSprite().getY() + boardView.getSprite().getHeight() * 0.5F * boardView.getSprite().getScaleY()
                            - player.getWheel2().getHeight() * 0.5F * player.getWheel2().getScaleY());
                }

                if (player.getWheel2Front().getY() + player.getWheel2Front().getHeight() * 0.5F * player.getWheel2Front().getScaleY()
                        > boardView.getSprite().getY() + boardView.getSprite().getHeight() * 0.5F * boardView.getSprite().getScaleY()) {
                    player.getWheel2Front().setY(boardView.getSprite().getY() + boardView.getSprite().getHeight() * 0.5F * boardView.getSprite().getScaleY()
                            - player.getWheel2Front().getHeight() * 0.5F * player.getWheel2Front().getScaleY());
                }
            }
            if (player.getType() == RiderVehicle.VehicleType.CHARIOT || player.getType() == RiderVehicle.VehicleType.WAGON) {
                float spin = -25.0F * delta;
                player.getRider().rotate(spin);
                player.getRiderOverlay().rotate(spin);

                player.getHorseFront().rotate(spin);
                player.getHorseBack().rotate(spin);

                player.getDust().setRotation(player.getBody().getRotation());

                player.getRider().setScale(player.getBody().getScaleX());
                player.getRiderOverlay().setScale(player.getBody().getScaleX());

                player.getHorseFront().setScale(player.getBody().getScaleX());
                player.getHorseBack().setScale(player.getBody().getScaleX());

                player.getRider().setY(player.getRider().getY() + groundY * delta * 0.25F);
                player.getRiderOverlay().setY(player.getRiderOverlay().getY() + groundY * delta * 0.25F);

                player.getHorseFront().setY(player.getHorseFront().getY() + groundY * delta * 0.25F);
                player.getHorseBack().setY(player.getHorseBack().getY() + groundY * delta * 0.25F);

                if (player.getRider().getY() + player.getRider().getHeight() * 0.5F * player.getRider().getScaleY()
                        > boardView.getSprite().getY() + boardView.getSprite().getHeight() * 0.5F * boardView.getSprite().getScaleY()) {
                    player.getRider().setY(boardView.getSprite().getY() + boardView.getSprite().getHeight() * 0.5F * boardView.getSprite().getScaleY()
                            - player.getRider().getHeight() * 0.5F * player.getRider().getScaleY());
                }

                if (player.getRiderOverlay().getY() + player.getRiderOverlay().getHeight() * 0.5F * player.getRiderOverlay().getScaleY()
                        > boardView.getSprite().getY() + boardView.getSprite().getHeight() * 0.5F * boardView.getSprite().getScaleY()) {
                    player.getRiderOverlay().setY(boardView.getSprite().getY() + boardView.getSprite().getHeight() * 0.5F * boardView.getSprite().getScaleY()
                            - player.getRiderOverlay().getHeight() * 0.5F * player.getRiderOverlay().getScaleY());
                }

                if (player.getHorseFront().getY() + player.getHorseFront().getHeight() * 0.5F * player.getHorseFront().getScaleY()
                        > boardView.getSprite().getY() + boardView.getSprite().getHeight() * 0.5F * boardView.getSprite().getScaleY()) {
                    player.getHorseFront().setY(boardView.getSprite().getY() + boardView.getSprite().getHeight() * 0.5F * boardView.getSprite().getScaleY()
                            - player.getHorseFront().getHeight() * 0.5F * player.getHorseFront().getScaleY());
                }

                if (player.getHorseBack().getY() + player.getHorseBack().getHeight() * 0.5F * player.getHorseBack().getScaleY()
                        > boardView.getSprite().getY() + boardView.getSprite().getHeight() * 0.5F * boardView.getSprite().getScaleY()) {
                    player.getHorseBack().setY(boardView.getSprite().getY() + boardView.getSprite().getHeight() * 0.5F * boardView.getSprite().getScaleY()
                            - player.getHorseBack().getHeight() * 0.5F * player.getHorseBack().getScaleY());
                }
            }

            player.updateAnimation(game.getMapScroller(), delta, baseSpeed, hasBonus, true);

            player.animate(game.getMapScroller(), 0.0F, 6.0F, 0.0F, false, false, 0.0F, true);

            // The body turns at -25 degrees per second, while the front and front wheel (chariots and
            // wagons) turn +25 the other way.
            player.getBody().rotate(-25.0F * delta);

            float frontSpin = 25.0F * delta;
            if (player.getType() == RiderVehicle.VehicleType.CHARIOT || player.getType() == RiderVehicle.VehicleType.WAGON) {
            player.getFront().rotate(frontSpin);
            player.getFrontWheel().rotate(frontSpin);
            }
            return;
        } else if (phase2 == Phase.PHASE_15) {
            // Ground and air states 1 to 6 become -35 to -30, and the leap states -52, -50 or -53,
            // and -51 become -32, -31 and -30. The flash and horse sound play once.
            if (player.getState() > 0 && player.getState() <= 6 && player.getState() != 0) {
                player.setState((short) (player.getState() - 36));

                if (!soundDone) {
                    game.getMapScroller().playHorse(0);
                    flashEffect.reset();
                    flashEffect.start();
                    game.getMapScroller().stopSounds();
                    soundDone = true;
                }
            } else if (player.getState() == -52) {
                player.setState((short) -32);

                if (!soundDone) {
                    game.getMapScroller().playHorse(0);
                    flashEffect.reset();
                    flashEffect.start();
                    game.getMapScroller().stopSounds();
                    soundDone = true;
                }
            } else if (player.getState() == -50 || player.getState() == -53) {
                player.setState((short) -31);

                if (!soundDone) {
                    game.getMapScroller().playHorse(0);
                    flashEffect.reset();
                    flashEffect.start();
                    game.getMapScroller().stopSounds();
                    soundDone = true;
                }
            } else if (player.getState() == -51) {
                player.setState((short) -30);

                if (!soundDone) {
                    game.getMapScroller().playHorse(0);
                    flashEffect.reset();
                    flashEffect.start();
                    game.getMapScroller().stopSounds();
                    soundDone = true;
                }
            }

            // -32 to -30 (air) get 36 added back, becoming 4 to 6, and fly on with a normal update
            // while flightDistance grows at groundY. -35 to -33 (ground) crash into the tree.
            if (player.getState() != -35 && player.getState() != -34 && player.getState() != -33) {
                if (player.getState() == -32 || player.getState() == -31 || player.getState() == -30) {
                    player.setState((short) (player.getState() + 36));

                    flightDistance += groundY * delta;
                    player.setTravelled(flightDistance);

                    player.update(game.getMapScroller(), delta, baseSpeed, sideFactor, false, hasBonus, isSlingshot, hasSpecialB, fadeScale, special);
                }
            } else {
                if (player.getType() == RiderVehicle.VehicleType.HORSE || player.getType() == RiderVehicle.VehicleType.CAMEL) {

                    player.updateMovement(game.getMapScroller(), delta, groundY, baseSpeed, special);

                    // On the first frame the state is saved, key frame 5 freezes and landingX is
                    // fixed at the body's scaled right edge. Later frames call showResults() instead.
                    if (!isGoingBack) {
                        player.saveState();
                        player.setRegion((TextureRegion) player.getAnimation().getKeyFrame(5.0F));
                        isGoingBack = true;
                        landingX = player.getBody().getX() + player.getBody().getWidth() * player.getBody().getScaleX();
                    } else {
                        showResults();
                    }

                    player.updateStanding(game.getMapScroller(), delta, false, landingX);

                } else if (player.getType() == RiderVehicle.VehicleType.CHARIOT || player.getType() == RiderVehicle.VehicleType.WAGON) {

                    // Chariots and wagons drive on until their right edge reaches 53.28% of the
                    // tree's scaled width, then show results tilted -4.5 degrees.
                    if (player.getBody().getX() + player.getBody().getWidth() * player.getBody().getScaleX()
                            < bounceSprite.getX() + bounceSprite.getWidth() * bounceSprite.getScaleX() * 0.5328F) {
                        player.getBody().setPosition(player.getBody().getX() + groundY * delta, player.getBody().getY());
                    } else {
                        showResults();
                        player.setRotation(-4.5F);
                    }

                    if (player.getHorseFront().getX() < Gdx.graphics.getWidth() || player.getHorseBack().getX() < Gdx.graphics.getWidth()) {
                        player.getHorseFront().setPosition(player.getHorseFront().getX() + groundY * Gdx.graphics.getDeltaTime(), player.getHorseFront().getY());
                        player.getHorseBack().setPosition(player.getHorseBack().getX() + groundY * Gdx.graphics.getDeltaTime(), player.getHorseBack().getY());
                        player.updateHorseAnimation(game.getMapScroller(), Gdx.graphics.getDeltaTime(), baseSpeed * speedScale, horsesFree, false);
                    }
                    player.setRegion((TextureRegion) player.getAnimation().getKeyFrame(player.getAnimTime()));

                    player.updateWheels(delta, baseSpeed * 0.7F);

                    player.getRider().setX(player.getRider().getX() + groundY * 0.7F * Gdx.graphics.getDeltaTime());
                    player.getRiderOverlay().setX(player.getRiderOverlay().getX() + groundY * 0.7F * Gdx.graphics.getDeltaTime());

                    if (player.getType() == RiderVehicle.VehicleType.WAGON) {
                        player.getWheel2().setX(player.getWheel2().getX() + groundY * 0.7F * Gdx.graphics.getDeltaTime());
                        player.getWheel2Front().setX(player.getWheel2Front().getX() + groundY * 0.7F * Gdx.graphics.getDeltaTime());
                    }

                    if (!isGoingBack) {
                        player.saveState();
                        landingX = player.getFront().getX() + player.getFront().getWidth() * player.getFront().getScaleX() * 0.3F;
                        isGoingBack = true;
                    }
                }

                player.updateStanding(game.getMapScroller(), delta, false, landingX);
            }

            // tilt the ramp down to -90 degrees
            if (bounceSprite.getRotation() > -90.0F) {
                bounceSprite.setRotation(bounceSprite.getRotation() - tiltSpeed * delta * 0.5F);
                return;
            }
            bounceSprite.setRotation(-90.0F);
            return;

        } else if (phase2 == Phase.PHASE_16) {
            // States 1 to 6 become -14 to -9, and the wreck flies left in the same way as in
            // PHASE_7.
            if (player.getState() == 1 || player.getState() == 2 || player.getState() == 3
                    || player.getState() == 4 || player.getState() == 5 || player.getState() == 6) {
                player.setState((short) (player.getState() - 15));
            }

            if (player.getBody().getX() + player.getBody().getWidth() >= -(Gdx.graphics.getWidth() / 2)) {
                player.setRotation(30.0F);
                player.getBody().setPosition(player.getBody().getX() - groundY * 3.0F * 0.01F, player.getBody().getY());
                if (!soundDone) {
                    game.getMapScroller().playVehicleSound();
                    game.getMapScroller().stopSounds();
                    soundDone = true;
                }

                game.getMapScroller().fadeOut(delta);
                showResults();

                if (player.getType() == RiderVehicle.VehicleType.WAGON) {
                    player.getWheel2().setPosition(player.getWheel2().getX() - groundY * 3.0F * 0.01F, player.getWheel2().getY() + groundY * 1.5F * 0.01F);
                    player.getWheel2Front().setPosition(player.getWheel2Front().getX() - groundY * 3.0F * 0.01F, player.getWheel2Front().getY() + groundY * 2.5F * 0.01F);

                    player.getWheel2().setRotation(player.getWheel2().getRotation() + Gdx.graphics.getDeltaTime() * 30.0F * baseSpeed);
                    player.getWheel2Front().setRotation(player.getWheel2Front().getRotation() + Gdx.graphics.getDeltaTime() * 30.0F * baseSpeed);
                }
                if (player.getType() == RiderVehicle.VehicleType.CHARIOT || player.getType() == RiderVehicle.VehicleType.WAGON) {
                    player.getHorseFront().setRotation(spinAngle);
                    player.getHorseBack().setRotation(spinAngle);

                    player.getHorseFront().setPosition(player.getHorseFront().getX() - groundY * 3.0F * 0.01F, player.getHorseFront().getY() + groundY * 0.01F);
                    player.getHorseBack().setPosition(player.getHorseBack().getX() - groundY * 3.0F * 0.01F, player.getHorseBack().getY() + groundY * 2.0F * 0.01F);

                    player.getRider().setPosition(player.getRider().getX() - groundY * 3.0F * 0.01F, player.getRider().getY() + groundY * 1.5F * 0.01F);
                    player.getRiderOverlay().setPosition(player.getRiderOverlay().getX() - groundY * 3.0F * 0.01F, player.getRiderOverlay().getY() + groundY * 2.5F * 0.01F);

                    player.getRider().setRotation(player.getRider().getRotation() + Gdx.graphics.getDeltaTime() * 30.0F * baseSpeed);
                    player.getRiderOverlay().setRotation(player.getRiderOverlay().getRotation() + Gdx.graphics.getDeltaTime() * 30.0F * baseSpeed);

                    spinAngle += Gdx.graphics.getDeltaTime() * 30.0F;
                }

                if (!isGoingBack) {
                    player.saveState();
                    isGoingBack = true;
                }

                player.getFront().setPosition(player.getFront().getX() - groundY * 2.0F * 0.01F, player.getFront().getY() + groundY * 2.5F * 0.01F);
                player.getFront().setRotation(player.getFront().getRotation() + Gdx.graphics.getDeltaTime() * 40.0F * baseSpeed);
                player.getFrontWheel().setPosition(player.getFront().getX(), player.getFront().getY());
                player.getFrontWheel().setRotation(player.getFront().getRotation());
            }
        }
    }

    /**
     * Picks the gate ahead of the player in the current lane and triggers it
     * once it has scrolled past the player.
     */
    private void updateGate(float delta) {

        if (!alienCaught) {
            // While no gate is held, air states 4 to 6 scan their lane for gates starting right of
            // boundsMinX. The loops do not break, so the last match in the list is held, with its
            // lane number and end X.
            switch (player.state) {
                case 4:
                    for (TravelerSprite gate : cloudSystemRef.lane0Items) {
                        if (boundsMinX < gate.getStartX()) {
                            alienCaught = true;
                            lastIndex = 1;
                            gateDistance = gate.getEndX();
                        }
                    }
                    break;
                case 5:
                    for (TravelerSprite gate : cloudSystemRef.lane1Items) {
                        if (boundsMinX < gate.getStartX()) {
                            alienCaught = true;
                            lastIndex = 2;
                            gateDistance = gate.getEndX();
                        }
                    }
                    return;
                case 6:
                    for (TravelerSprite gate : cloudSystemRef.lane2Items) {
                        if (boundsMinX < gate.getStartX()) {
                            alienCaught = true;
                            lastIndex = 3;
                            gateDistance = gate.getEndX();
                        }
                    }
                    break;
                default:
                    break;
            }

            return;
        }

        // The held gate's end moves left at 1.5 × groundY per second, 17 px per frame at 680 and
        // 60 fps.
        gateDistance -= groundY * delta * 1.5F;

        switch (player.state) {
            case 1:
            case 2:
            case 3:
                // onSpecialCollected() is called only when the state number equals the stored lane
                // and the gate X has moved past boundsMinX. alienCaught is cleared on any frame in
                // state 1, 2 or 3, whether it ran or not. A held gate is therefore dropped if the state changes
                // before the gate arrives. In states 4 to 6 the gate stays held and keeps counting
                // down.
                if (lastIndex == player.state && gateDistance < boundsMinX) {
                    onSpecialCollected();
                }

                alienCaught = false;
                break;
            default:
                break;
        }
    }

    private boolean fixedLevel;
    /**
     * Pause menu: resume and menu buttons with the retry digit.
     */
    Stage buttonStage;
    /**
     * Story-level results: retry, ad, road skip, exit and the lives frame.
     */
    Stage overlayStage;
    /**
     * Level-info popup shown after a story level is finished.
     */
    private Stage popupStage;
    private Image arrowImage;
    RiderVehicle player;
    /**
     * Bridge scroll pieces and the three lanes of blocks that PAUSED breaks.
     */
    private BridgeBackground spriteSet;
    private Image cornerImage;
    private float baseSpeed2;
    float hudHeight;
    private Sprite cityNameSprite;
    TextButton arrowButton;
    // Lane band heights
    private float topBandHeight;
    private float midBandHeight;
    private float bottomBandHeight;
    /**
     * Top band height truncated to a short. It is passed, with midBand and bottomBand, to every
     * lane system as the lane geometry.
     */
    private short gravity;
    private short midBand;
    private short bottomBand;
    /**
     * Volcano with its eruption, ash and three lanes of rocks checked by checkRamps.
     */
    private Vulcano birdSystemRef;
    private SwirlSpawner platforms;
    /**
     * River sprites: checkTransitions tests sprite 0 and checkGoal the bridge at sprite 5.
     */
    private RiverBridge background;
    private Label titleLabel2;
    Label countLabel;
    private Label popupTitleLabel;
    private Label popupBodyLabel;
    private Texture coinTex;
    TextButton baseButton;
    TextButton menuButton2;
    private WaterSplashEffect waterSplash;
    /**
     * Alien ship, beam and floors used in the encounter, checkBounds and LOCKED.
     */
    private AlienObstacle boardView;
    /**
     * Coin counter font scale: 1/3 at rest and raised by each pickup.
     */
    private float jumpFactor = 0.33333334F;
    /**
     * Set when special 5 is pressed in the air; render starts the lift once the player lands.
     */
    private boolean inputLocked = false;
    /**
     * Enables updateGate; initLevel sets it for secret lab stage 1.
     */
    boolean celebrating = false;
    /**
     * Stage-4 mission flag: render calls onSpecialCollected once per entry into states 4 to 6, and
     * endLevel resets unfinished items.
     */
    boolean flying = false;
    private boolean secretStage6 = false;
    private boolean secretStage5 = false;
    private boolean secretStage3 = false;
    /**
     * Scales 40 per 800 of Gdx.graphics.getWidth() with integer maths, so a value of 1600 gives 80.
     */
    private short edgeMargin = (short) (Gdx.graphics.getWidth() * 40 / 800);
    /**
     * The lane bands are a fifth of the screen height, scaled down as they go up.
     */
    private short rowDivisor = 5;
    private boolean[] buttonLocked = new boolean[2];
    /**
     * Divisor of the level length in computeProgress. initLevel raises it by 10% per path stage
     * and lowers it for vehicles 1 and 3.
     */
    private float maxSpeed = 8.0F;
    private short mode = -1;

    /**
     * Builds the level in a fixed order: script and flags, background choice, asset loading,
     * stages, lane geometry, obstacle systems and their loading, saved sizes, then buildCountdown,
     * the pause menu, buildButtons, buildScoreScreen and the info popup. Later steps read objects
     * built earlier, so the order must be kept.
     */
    private void initLevel() {
        mode = game.player.getCurrentVehicle();
        short t = this.levelId;
        // Challenge ids use vehicle 0 regardless of the player's choice.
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
            fixedLevel = true;
        }
        // Each secret lab stage with a mission under way sets a flag that later calls
        // onSpecialCollected: 1 gates updateGate, 3 counts a volcano passing, 4 counts jumps and 5
        // counts the end of an alien walk-back. Stage 0 counts 5-coin pickups in addCoins, and
        // stage 7 counts daily aliens in render.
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
        // Level -10 takes a background from the MathUtils.random results; s is 0 or 10 times the second
        // result, which shifts ru into the 10+ range.
        if (levelId == -10) {
            alienState = 0;
            int ru = MathUtils.random(0, game.player.getPathStageUnlocked());
            int s = MathUtils.random(0, 1) * 10;
            game.player.setCurrentBackground(ru + s);
            // On level -10 the distance multiplier is (unlocked stages + 1) × 4, for example 8
            // with one stage unlocked.
            frameCount = (game.player.getPathStageUnlocked() + 1) * 4;
        } else if (levelId < 10000) {
            // On story levels the path stage picks backgrounds 0 to 3 for the listed levels and 10
            // to 13 for the rest. Each stage also raises maxSpeed by 10%, which shortens the level
            // in computeProgress: stage 2 turns 8 into 9.6.
            frameCount = game.player.getPathStage()[levelId] + 1;
            switch (game.player.getPathStage()[levelId]) {
                case 0:
                    if ((levelId >= 0 && levelId <= 6) || (levelId >= 17 && levelId <= 18) || (levelId >= 33 && levelId <= 35) || levelId == 50 || levelId == 51 || levelId == 53 || levelId == 54)
                        game.player.setCurrentBackground(0);
                    else game.player.setCurrentBackground(10);
                    break;
                case 1:
                    if ((levelId >= 0 && levelId <= 6) || (levelId >= 17 && levelId <= 18) || (levelId >= 33 && levelId <= 35) || levelId == 50 || levelId == 51 || levelId == 53 || levelId == 54)
                        game.player.setCurrentBackground(1);
                    else game.player.setCurrentBackground(11);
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
        // Vehicles 1 and 3 lengthen story levels by 10%: 9.6 becomes 8.64.
        if (levelId < 10000 && (mode == 1 || mode == 3))
            maxSpeed *= 0.9f;
        // Backgrounds 0 to 9 load the desert set and others the mud set. finishLoading blocks
        // until every queued asset is ready, so the get calls that follow find them.
        if (game.player.getCurrentBackground() <= 9) {
            game.assets.load("background/backbg/bgdesert1.png", Texture.class);
            game.assets.load("background/backbg/bgdesert2.png", Texture.class);
            game.assets.load("background/backbg/bgdesert3.png", Texture.class);
            game.assets.load("background/backbg/desertvolcano.png", Texture.class);
            game.assets.load("bgobjects/desert/dcactus1.png", Texture.class);
            game.assets.load("bgobjects/desert/dcactus2.png", Texture.class);
            game.assets.load("bgobjects/desert/dpalm1.png", Texture.class);
            game.assets.load("bgobjects/desert/dpalm2.png", Texture.class);
            game.assets.load("bgobjects/desert/dpalm3.png", Texture.class);
            game.assets.load("bgobjects/desert/dpalm4.png", Texture.class);
            game.assets.load("bgobjects/desert/dtree1.png", Texture.class);
            game.assets.load("bgobjects/grass1.png", Texture.class);
            game.assets.load("bgobjects/grass2.png", Texture.class);
            game.assets.load("bgobjects/grass3.png", Texture.class);
            game.assets.load("bgobjects/grass4.png", Texture.class);
            game.assets.load("obstacle/crazy/rhinoanimation.png", Texture.class);
            game.assets.load("obstacle/tree/palmu.png", Texture.class);
            game.assets.load("obstacle/tree/palmd.png", Texture.class);
            game.assets.load("pathlengths/pathlenght0.png", Texture.class);
            game.assets.load("pathlengths/pathlenght1.png", Texture.class);
            game.assets.load("pathlengths/pathlenght2.png", Texture.class);
            game.assets.load("pathlengths/pathlenght3.png", Texture.class);
            game.assets.load("obstacle/rivershort/riversidessand.png", Texture.class);
            game.assets.load("obstacle/swirldesert.png", Texture.class);
            game.assets.load("background/rampsand.png", Texture.class);
            game.assets.load("obstacle/runningsand/backsand.png", Texture.class);
        } else {
            game.assets.load("background/backbg/bgmud1.png", Texture.class);
            game.assets.load("background/backbg/bgmud2.png", Texture.class);
            game.assets.load("background/backbg/bgmud3.png", Texture.class);
            game.assets.load("background/backbg/mudvolcano.png", Texture.class);
            game.assets.load("bgobjects/mud/tree1.png", Texture.class);
            game.assets.load("bgobjects/mud/tree2.png", Texture.class);
            game.assets.load("bgobjects/mud/tree3.png", Texture.class);
            game.assets.load("bgobjects/mud/tree4.png", Texture.class);
            game.assets.load("bgobjects/mud/tree5.png", Texture.class);
            game.assets.load("bgobjects/grass1.png", Texture.class);
            game.assets.load("bgobjects/grass2.png", Texture.class);
            game.assets.load("bgobjects/grass3.png", Texture.class);
            game.assets.load("bgobjects/grass4.png", Texture.class);
            game.assets.load("obstacle/crazy/rhinoanimation.png", Texture.class);
            game.assets.load("obstacle/tree/treeu.png", Texture.class);
            game.assets.load("obstacle/tree/treed.png", Texture.class);
            game.assets.load("pathlengths/pathlenght10.png", Texture.class);
            game.assets.load("pathlengths/pathlenght11.png", Texture.class);
            game.assets.load("pathlengths/pathlenght12.png", Texture.class);
            game.assets.load("pathlengths/pathlenght13.png", Texture.class);
            game.assets.load("obstacle/rivershort/riversidesmud.png", Texture.class);
            game.assets.load("obstacle/swirlmud.png", Texture.class);
            game.assets.load("background/rampmud.png", Texture.class);
            game.assets.load("obstacle/runningsand/backmud.png", Texture.class);
        }
        game.assets.finishLoading();
        // Created here, before buildCountdown and the other layout methods measure text with it.
        glyphLayout = new GlyphLayout();
        buttonLocked[0] = false;
        buttonLocked[1] = false;
        buttonPressed[0] = false;
        buttonPressed[1] = false;
        gestureDetector = new GestureDetector(this);
        currentTime = 0;
        elapsedB = 0;
        // Catching the back key keeps it from leaving the app, and render turns it into pause().
        Gdx.input.setCatchBackKey(true);
        camera.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        camera.zoom = 1;
        camera.position.x = Gdx.graphics.getWidth() / 2;
        camera.position.y = Gdx.graphics.getHeight() / 2;
        // Stage's no-argument constructor makes its own viewport and batch. The other four stages
        // share that viewport and game.batch, so every stage works in the same pixel space.
        mainStage = new Stage();
        buttonStage = new Stage(mainStage.getViewport(), game.batch);
        overlayStage = new Stage(mainStage.getViewport(), game.batch);
        popupStage = new Stage(mainStage.getViewport(), game.batch);
        dialogStage = new Stage(mainStage.getViewport(), game.batch);
        // The gesture detector comes before mainStage. The multiplexer becomes the input processor
        // only when the countdown ends.
        inputMux = new InputMultiplexer();
        inputMux.addProcessor(gestureDetector);
        inputMux.addProcessor(mainStage);
        waterSplash = new WaterSplashEffect(game);
        coinLabel = new Label("0", game.labelStyle);
        distanceLabel = new Label("0", game.labelStyles[3]);
        tintColor = new Color(1, 1, 1, 1);
        coinLabel.setFontScale(0.33333334f);
        if (game.player.getSpecialWorkingOn() != -1 && game.player.getSecretLabStage() != 6 && game.player.getSecretLabStage() != 7)
            secretLabel = new Label(game.player.getSpecialItems() + " / " + Player.getAmmountNecessary()[game.player.getSecretLabStage()], game.labelStyles[2]);
        bonusLabel = new Label("0", game.labelStyles[3]);
        bonusLabel.setColor(Color.GRAY);
        hintLabel = new Label("3", game.labelStyles[6]);
        countLabel = new Label("3", game.labelStyles[6]);
        countdownLabel = new Label("3", game.labelStyles[6]);
        coinTex = game.assets.get("background/bgforcoins.png", Texture.class);
        coinImage = new Image(coinTex);
        coinImage2 = new Image(coinTex);
        coinImage3 = new Image(coinTex);
        arrowImages = new Image[3];
        arrowImages[0] = new Image(game.assets.get("healthbg.png", Texture.class));
        arrowImages[1] = new Image(game.assets.get("pixelwhite.png", Texture.class));
        arrowImages[2] = new Image(game.assets.get("healthbg.png", Texture.class));
        gaugeImages = new Image[3];
        gaugeImages[0] = new Image(game.assets.get("healthbg.png", Texture.class));
        gaugeImages[1] = new Image(game.assets.get("pixelwhite.png", Texture.class));
        gaugeImages[2] = new Image(game.assets.get("healthbg.png", Texture.class));
        // 2% of the width, truncated: 1280 gives 25.
        baseOffset = (short) (Gdx.graphics.getWidth() * 0.02);
        topBandHeight = Gdx.graphics.getHeight() / rowDivisor;
        // With gridDivisor 10 the divisor equals Gdx.graphics.getHeight(). For
        // Gdx.graphics.getHeight() = 720: top is 720 / 5 = 144, middle 144 * (1 - 144 / 720) =
        // 115.2, bottom 144 * (1 - 259.2 / 720) = 92.16.
        midBandHeight = Gdx.graphics.getHeight() / rowDivisor * (1 - topBandHeight / (Gdx.graphics.getHeight() * 10 / gridDivisor));
        bottomBandHeight = Gdx.graphics.getHeight() / rowDivisor * (1 - (topBandHeight + midBandHeight) / (Gdx.graphics.getHeight() * 10 / gridDivisor));
        // The shorts truncate the band heights: 144, 115 and 92 on a 720-high screen, for a total
        // of 351.
        gravity = (short) topBandHeight;
        midBand = (short) midBandHeight;
        bottomBand = (short) bottomBandHeight;
        totalBandHeight = (short) (gravity + midBand + bottomBand);
        // Story levels run at speed 3.4 and challenges at 4.
        if (levelId < 10000) {
            switch (levelId) {
                case 100:
                    baseSpeed = 3.4f;
                    break;
                default:
                    baseSpeed = 3.4f;
                    alienSpawner = new HudState(gridDivisor, rowDivisor, gravity, midBand, bottomBand, game);
                    eventTimer = new EventTimer(EventTimer.Type.STANDARD, gridDivisor, gravity, midBand, bottomBand);
                    platforms = new SwirlSpawner(gridDivisor, gravity, midBand, bottomBand, edgeMargin);
                    background = new RiverBridge(gravity, midBand, bottomBand, rowDivisor, gridDivisor);
                    cloudSystemRef = new ObstacleSet(gridDivisor, gravity, midBand, edgeMargin);
                    player = new RiderVehicle(mode, gridDivisor, gravity, midBand, bottomBand, edgeMargin);
                    spriteSet = new BridgeBackground(gridDivisor, rowDivisor, gravity, midBand, game);
                    backgroundLayer = new CoinTrack(gridDivisor, gravity, midBand, bottomBand, edgeMargin, levelId);
                    bounceZones = new ObstacleSpawner(gridDivisor, gravity, midBand, bottomBand, edgeMargin);
                    break;
            }
        } else {
            baseSpeed = 4f;
            alienSpawner = new HudState(gridDivisor, rowDivisor, gravity, midBand, bottomBand, game);
            eventTimer = new EventTimer(EventTimer.Type.STANDARD, gridDivisor, gravity, midBand, bottomBand);
            platforms = new SwirlSpawner(gridDivisor, gravity, midBand, bottomBand, edgeMargin);
            background = new RiverBridge(gravity, midBand, bottomBand, rowDivisor, gridDivisor);
            cloudSystemRef = new ObstacleSet(gridDivisor, gravity, midBand, edgeMargin);
            player = new RiderVehicle(mode, gridDivisor, gravity, midBand, bottomBand, edgeMargin);
            spriteSet = new BridgeBackground(gridDivisor, rowDivisor, gravity, midBand, game);
            backgroundLayer = new CoinTrack(gridDivisor, gravity, midBand, bottomBand, edgeMargin, levelId);
            bounceZones = new ObstacleSpawner(gridDivisor, gravity, midBand, bottomBand, edgeMargin);
        }
        birdSystemRef = new Vulcano(edgeMargin, gravity, midBand, bottomBand);
        cloudLayer = new CloudLayer();
        // Locate alien on map for certain levels
        if (levelId != -10 && levelId < 100) {
            // Without a daily alien here, levels 0 and 10 use stage 3. Levels 8 and 9 use stage 4
            // with a gauge (alienState 1) while mission 22 is at 0. Otherwise mission 22 at or
            // below 0 gives stage 5, and at 1 gives stage 2 with alienState 0. A daily alien on
            // this level always gives stage 4 with alienState 1.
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
        // Level 10009's alien takes 10 per hit instead of 20.
        if (levelId == 10009) alienState = 2;
        // Hitbox fractions of the scaled body width for each vehicle: mode 0 spans 31% to 72%.
        if (mode == 0) {
            ratioX = 0.31f;
            ratioY = 0.72f;
        } else if (mode == 1) {
            ratioX = 0.13f;
            ratioY = 0.514f;
        } else if (mode == 2) {
            ratioX = 0.2f;
            ratioY = 0.45f;
        } else if (mode == 3) {
            ratioX = 0.29f;
            ratioY = 0.62f;
        }
        // Example: 3.4 * 1600 * 0.125 = 680 when Gdx.graphics.getWidth() is 1600.
        baseSpeed2 = baseSpeed * Gdx.graphics.getWidth() * 0.125f;
        boardView = new AlienObstacle(game, gravity, midBand, bottomBand);
        Gdx.gl.glClearColor(1, 0.8f, 0, 1);
        alienSpawner.load(game);
        // The event timer starts empty with its clock stamped now.
        eventTimer.events = new Array<>();
        eventTimer.startTime = TimeUtils.nanoTime();
        eventTimer.eventCount = 0;
        platforms.load(game);
        // Reads alienSpawner.innerSprites, so this stays after alienSpawner.load.
        background.load(game, alienSpawner.innerSprites.first());
        cloudSystemRef.loadAnimation(game);
        player.load(ratioX, game);
        backgroundLayer.load(game, currentTime);
        bounceZones.crashSound = game.assets.get("audio/woodcrash.mp3", Sound.class);
        bounceZones.jumpSound = game.assets.get("audio/treefall.mp3", Sound.class);
        bounceZones.lane0 = new Array<>();
        bounceZones.lane1 = new Array<>();
        bounceZones.lane2 = new Array<>();
        // Each of the three x values is a wheel x plus half the body's getWidth() value, shrunk by that
        // wheel's y as a share of Gdx.graphics.getHeight() * 10 / gridDivisor. This reads player
        // fields, so it stays after player is built and loaded.
        birdSystemRef.loadAssets(game, player.wheelXs[0] + player.body.getWidth() * (1 - player.wheelYs[0] / (Gdx.graphics.getHeight() * 10 / gridDivisor)) / 2.0f,
                player.wheelXs[1] + player.body.getWidth() * (1 - player.wheelYs[1] / (Gdx.graphics.getHeight() * 10 / gridDivisor)) / 2.0f,
                player.wheelXs[2] + player.body.getWidth() * (1 - player.wheelYs[2] / (Gdx.graphics.getHeight() * 10 / gridDivisor)) / 2.0f);
        // Full sizes saved here: updateStage cuts parts to a percentage of them, and retryLevel
        // restores them.
        bodyFrame = (short) player.body.getRegionHeight();
        currentOffset = (short) player.body.getHeight();
        loopLength = (short) player.rider.getRegionHeight();
        stackOffset = (short) player.rider.getHeight();
        // stunY 10 sets the PAUSED drop: its speed rises by 300 px/s every second.
        stunY = 10;

        // Only chariots and wagons have wheel and horse sprites to save.
        if (player.vehicleType == RiderVehicle.VehicleType.CHARIOT || player.vehicleType == RiderVehicle.VehicleType.WAGON) {
            wheelOffset = (short) player.rearWheel.getRegionHeight();
            wheelOffsetY = (short) player.rearWheel.getHeight();
            horseLoopLength = (short) player.horseFront.getRegionHeight();
            trotOffset = (short) player.horseFront.getHeight();
        }
        buildCountdown();
        titleLabel2 = game.createLabel(1, 3, game.localizedText.pausedText, Color.WHITE);
        // Pause menu: resume at half height and menu at a sixth, each a sixth of the screen high
        // and five times as wide.
        baseButton = new TextButton(game.localizedText.resumeText, game.tinyButtonStyle);
        baseButton.setHeight(Gdx.graphics.getHeight() / 6);
        baseButton.setWidth(baseButton.getHeight() * 5);
        baseButton.setPosition(Gdx.graphics.getWidth() / 2 - baseButton.getWidth() / 2, Gdx.graphics.getHeight() * 3 / 6);
        menuButton2 = new TextButton(game.localizedText.menuText, game.tinyButtonStyle);
        menuButton2.setHeight(Gdx.graphics.getHeight() / 6);
        menuButton2.setWidth(menuButton2.getHeight() * 5);
        menuButton2.setPosition(Gdx.graphics.getWidth() / 2 - menuButton2.getWidth() / 2, Gdx.graphics.getHeight() * 1 / 6);
        glyphLayout.setText(game.fonts[6], countLabel.getText());
        countLabel.setPosition(Gdx.graphics.getWidth() / 2 - glyphLayout.width / 2, Gdx.graphics.getHeight() / 2 - glyphLayout.height / 2);
        buttonStage.addActor(baseButton);
        buttonStage.addActor(countLabel);
        buttonStage.addActor(menuButton2);
        buttonStage.addActor(titleLabel2);
        buttonStage.addAction(Actions.hide());
        countLabel.addAction(Actions.hide());
        baseButton.addListener(new RunPauseResumeListener(this));
        // Each level kind gets its own menu listener.
        if (levelId == -10) menuButton2.addListener(new RunPauseEndlessMenuListener(this));
        else if (levelId >= 10000) menuButton2.addListener(new RunPauseChallengeMenuListener(this));
        else menuButton2.addListener(new RunPauseStoryExitListener(this));
        // buildButtons reads baseButton's size, so it must come after baseButton is made.
        // buildScoreScreen runs next and, on challenge levels, replaces adIcon and adsLabel.
        buildButtons();
        buildScoreScreen();
        // Popup with the level's title and description: the menu button sits at a quarter of the
        // width and the arrow at the centre, both a fifth of the width high.
        if (levelIndex != -10) {
            glyphLayout.setText(game.fonts[4], hintLabel.getText());
            popupTitleLabel = game.createLabel(1, 3, game.localizedText.levelInfoTitle, Color.WHITE);
            popupBodyLabel = game.createLabel(2, 3, game.localizedText.levelDescriptions[levelIndex], Color.WHITE);
            popupBodyLabel.setFontScale(0.6f);
            confirmButton = new TextButton(game.localizedText.menuText, game.wideButtonStyle);
            // Popup button height comes from Gdx.graphics.getWidth(), not Gdx.graphics.getHeight(),
            // and its width is 1.43 times that height.
            confirmButton.setHeight(Gdx.graphics.getWidth() / 5);
            confirmButton.setWidth(confirmButton.getHeight() * 1.43f);
            confirmButton.setPosition(Gdx.graphics.getWidth() / 4 - confirmButton.getWidth() / 2, Gdx.graphics.getHeight() / 4 - confirmButton.getHeight() / 2);
            arrowButton = new TextButton("", game.wideButtonStyle);
            arrowButton.setHeight(Gdx.graphics.getWidth() / 5);
            arrowButton.setWidth(arrowButton.getHeight() * 1.43f);
            arrowButton.setPosition(Gdx.graphics.getWidth() * 1 / 2 - arrowButton.getWidth() / 2, Gdx.graphics.getHeight() / 4 - arrowButton.getHeight() / 2);
            arrowImage = new Image(game.assets.get("arrows/arrow.png", Texture.class));
            arrowImage.setHeight(arrowButton.getHeight() * 0.7f);
            arrowImage.setWidth(arrowImage.getHeight() * 1.65f);
            arrowImage.setPosition(arrowButton.getWidth() / 2 - arrowImage.getWidth() / 2, arrowButton.getHeight() / 2 - arrowImage.getHeight() / 2);
            popupStage.addActor(popupTitleLabel);
            popupStage.addActor(popupBodyLabel);
            popupStage.addActor(confirmButton);
            popupStage.addActor(arrowButton);
            arrowButton.addActor(arrowImage);
            popupTitleLabel.addAction(Actions.hide());
            popupBodyLabel.addAction(Actions.hide());
            popupStage.addAction(Actions.hide());
            confirmButton.addListener(new RunLevelDoneMenuButtonListener(this));
            arrowButton.addListener(new RunLevelDoneContinueArrowListener(this));
            confirmButton.addAction(Actions.hide());
            arrowButton.addAction(Actions.hide());
        }
        cityNameSprite = new Sprite(game.assets.get("cityname.png", Texture.class));
        // Width is 2.4038463 times the height, which is a quarter of Gdx.graphics.getHeight().
        cityNameSprite.setSize(Gdx.graphics.getHeight() / 4 * 2.4038463f, Gdx.graphics.getHeight() / 4);
        // Placed at Gdx.graphics.getWidth() with y just below the top of the three float lane bands.
        cityNameSprite.setPosition(Gdx.graphics.getWidth(), topBandHeight + midBandHeight + bottomBandHeight - 1);
        // Info 27 is shown the first time only.
        if (game.player.getWasInfoShown()[27] == false)
            game.infoBox.showInfoById(game, 27, false, null, null, null);
        // Full-screen half-alpha image, drawn and pulsed while slow time runs.
        overlaySprite = new Sprite(game.assets.get("ttback.jpg", Texture.class));
        overlaySprite.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        overlaySprite.setAlpha(0.5f);
    }

    private float ratioX;
    private float ratioY;

    private float pullSpeed;

    private ObstacleSpawner bounceZones;

    /**
     * Tree that was hit; PHASE_15 tilts it to -90 degrees.
     */
    private Sprite bounceSprite;

    /**
     * Swirl that was hit; FAILED waits until the body reaches 30% into it.
     */
    private Sprite landingSprite;

    /**
     * Game-clock stamp of the last crash, capture or beam check. render waits 2 s after it before
     * running the crash checks again, and times the blink from it.
     */
    private long alienStartNanos;

    private boolean paused2 = false;

    /**
     * Set once the volcano is fully on screen; render clears it when the volcano leaves.
     */
    private boolean alienSpawned = false;
    private int alienState = -1;

    /**
     * buttonsReady is showResults' latch; retryLevel and a watched ad clear it. buttonsWobbling
     * drives wobbleSpecialButtons.
     */
    boolean buttonsReady = false, buttonsWobbling = false;

    private long[] pressTimes = new long[2];
    private int[] durations = new int[2];
    private Label[] timerLabels = new Label[2];
    private long holdStart = 0L;

    /**
     * Fits the fill inside the column: the bottom cap is inset 5%, the bar starts at the middle of
     * the bottom piece and spans percent of the usable height, and the top cap is centred on the
     * bar's top. At 720 high with baseOffset 25 and 60 px caps, usable height is 610, so 50% gives
     * a 305 bar from y 55 with the top cap at y 333.
     */
    private void updateGauge(float percent) {
        gaugeImages[0].setSize(arrowImages[0].getWidth() * 0.9f, arrowImages[0].getHeight() * 0.9f);
        gaugeImages[0].setPosition(baseOffset + arrowImages[0].getWidth() * 0.05f, baseOffset + arrowImages[0].getHeight() * 0.05f);
        gaugeImages[2].setSize(gaugeImages[0].getWidth(), gaugeImages[0].getHeight());
        gaugeImages[1].setPosition(baseOffset + arrowImages[0].getWidth() * 0.05f, baseOffset + arrowImages[0].getHeight() / 2);
        float maxHeight = Gdx.graphics.getHeight() - baseOffset - arrowImages[2].getHeight() + arrowImages[0].getHeight() * 0.05f - gaugeImages[0].getY();
        gaugeImages[1].setSize(gaugeImages[0].getWidth(), maxHeight * (percent / 100));
        gaugeImages[2].setPosition(baseOffset + arrowImages[0].getWidth() * 0.05f, gaugeImages[1].getY() + gaugeImages[1].getHeight() - gaugeImages[2].getHeight() / 2);
    }

    /**
     * On the frame the player lands, outside PAUSED and CLOSING, this plays horse sound 13 on the
     * bridge (finished) or 4 elsewhere, then fires the player and clears landed. Vehicles outside
     * 0 to 3 fire without a sound.
     */
    private void refreshPlayer() {
        if (player.landed) {
            if (phase2 != Phase.PAUSED)
                if (phase2 != Phase.CLOSING)
                    switch (mode) {
                        case 0:
                        case 1:
                        case 2:
                            if (finished)
                                game.mapScroller.playHorse(13);
                            else
                                game.mapScroller.playHorse(4);
                            break;
                        case 3:
                            if (finished)
                                game.mapScroller.playHorse(13);
                            else
                                game.mapScroller.playHorse(4);
                            break;
                    }
            player.fire(game.mapScroller, finished);
            player.landed = false;
        }
    }

    /**
     * For each button on every frame: a running special ends once durations seconds of currentTime
     * have passed since the press, and its label shows whole seconds left. A cooling button counts
     * down the catalog's cooldown from pressTimes, then unlocks, re-enables and restores its icon
     * and colour.
     */
    private void updateTimers(float delta) {
        for (int i = 0; i < 2; i++) {

            if (buttonPressed[i]) {
                switch (game.player.getSpecialOnButton()[i]) {
                    case 0:
                        // Slow time keeps lastTapTime at holdStart plus (timeScale - 1) × the time
                        // since the press, so the game clock runs at timeScale: 3 s at 0.5 lowers
                        // it by 1.5 s.
                        long actualDuration = currentTime - pressTimes[i];
                        this.lastTapTime = this.holdStart +
                                (long) (actualDuration * (timeScale - 1f));
                        if (currentTime - pressTimes[i] < durations[i] * 1000000000L) {

                        } else {
                            activateSpecial2(i);
                        }
                        break;
                    case 1:
                        if (currentTime - pressTimes[i] < durations[i] * 1000000000L) {

                        } else {
                            activateSpecial2(i);
                        }
                        break;
                    case 2:
                        if (currentTime - pressTimes[i] < durations[i] * 1000000000L) {

                        } else {
                            activateSpecial2(i);
                        }
                        break;
                    case 3:
                        if (currentTime - pressTimes[i] < durations[i] * 1000000000L) {

                        } else {
                            activateSpecial2(i);
                        }
                        break;
                    case 4:
                        if (currentTime - pressTimes[i] < durations[i] * 1000000000L) {
                        } else {
                            activateSpecial2(i);
                        }
                        break;
                    // Case 5 runs in three steps. A positive pullSpeed slows by .01 * delta *
                    // Gdx.graphics.getHeight() per frame. At 0 it holds with freezeTimer set until
                    // the duration ends or bonusPending is set. It then restarts at -.015 *
                    // Gdx.graphics.getHeight() and climbs back by the same rate. Once it reaches 0
                    // or above, the special ends. The player gets cameraOffset every frame,
                    // including during the hold.
                    case 5:
                        if (pullSpeed > 0) {
                            pullSpeed -= .01f * delta * Gdx.graphics.getHeight();
                            cameraOffset += pullSpeed;
                            player.addOffsetY(cameraOffset);
                            if (pullSpeed <= 0)
                                pullSpeed = 0;
                        } else if (pullSpeed == 0) {
                            freezeTimer = true;
                            player.addOffsetY(cameraOffset);
                            if (currentTime - pressTimes[i] < durations[i] * 1000000000L
                                    && !bonusPending) {

                            } else {
                                freezeTimer = false;
                                pullSpeed = -Gdx.graphics.getHeight() * .015f;
                                bonusPending = false;
                            }
                        } else if (pullSpeed < 0) {
                            pullSpeed += .01f * delta * Gdx.graphics.getHeight();
                            cameraOffset += pullSpeed;
                            player.addOffsetY(cameraOffset);
                            if (pullSpeed >= 0) {
                                this.bonusActive = false;
                                activateSpecial2(i);
                            }
                        }
                        break;
                    case 6:
                        if (currentTime - pressTimes[i] < durations[i] * 1000000000L) {
                        } else {
                            activateSpecial2(i);
                        }
                        break;
                }

                // Whole seconds are taken separately: pressed at 12.7 s for 5 s, at 15.2 s it
                // shows 12 + 5 - 15 = 2. The label goes blank once the value is negative.
                int timeLeft = (int) (pressTimes[i] / 1000000000 + durations[i] - currentTime / 1000000000);
                if (timeLeft >= 0)
                    timerLabels[i].setText(String.valueOf(timeLeft));
                else
                    timerLabels[i].setText("");
            } else if (buttonLocked[i]) {
                // The cooldown is measured from pressTimes, which activateSpecial2 reset when the
                // special ended.
                double cooldownTime = game.specialCatalog.getDurationForButton(game, i);
                if ((pressTimes[i] / 1000000000) + cooldownTime
                        - (currentTime / 1000000000) > 0) {
                    timerLabels[i].setText(String.valueOf((int) ((pressTimes[i] / 1000000000) +
                            cooldownTime - (currentTime / 1000000000))));
                } else {
                    timerLabels[i].setText("");
                    buttonLocked[i] = false;
                    specialButtons[i].setDisabled(false);
                    icons[i].addAction(Actions.show());
                    specialButtons[i].setColor(Color.WHITE);
                }
            }
        }
    }

    private void updateCountdown() {
        if (alienState == 1 || (alienState == 0 && alienCooldown > 0)) {
            alienCooldown -= 20;
        } else if (alienState == 2) {
            alienCooldown -= 10;
        }

        if (alienState > 0 && alienCooldown <= 0) {
            alienCooldown = 0;
            endRound();
        }

        updateGauge(alienCooldown);
        boardView.onHit(alienCooldown, game);
    }

    private void endRound() {
        alienSpawner.phase = 16;
        boardView.onDefeat(game);
    }

    private void updateEdges() {
        boundsMinX = player.body.getX() + player.body.getWidth() * player.body.getScaleX() * ratioX;
        boundsMaxX = player.body.getX() + player.body.getWidth() * player.body.getScaleX() * ratioY;

        boundsMinY = player.body.getY() + player.body.getHeight() * player.body.getScaleY() * .3f;
        boundsMaxY = player.body.getY() + player.body.getHeight() * player.body.getScaleY() * .7f;
    }

    /**
     * States 1, -50, -52 and 4 use index 0. States 2, -51, -53 and 5 use index 1. States 3 and 6
     * use index 2. scrollOffset is clamped between 87% into the left floor and 13% into the right
     * floor, and the floor that is hit gets setColor(1f, 0, 0, .9f) and speedMultiplier 2.
     */
    private void checkBounds() {
        if (boardView.active && (player.state == 1 || player.state == -50
                || player.state == -52 || player.state == 4)) {
            if (scrollOffset
                    <= -(player.wheelXs[0]
                    - boardView.floorsLeft[0].getX()
                    - boardView.floorsLeft[0].getWidth() * .87f +
                    player.body.getWidth() * player.body.getScaleX() * ratioX)) {
                scrollOffset
                        = -(player.wheelXs[0]
                        - boardView.floorsLeft[0].getX()
                        - boardView.floorsLeft[0].getWidth() * .87f +
                        player.body.getWidth() * player.body.getScaleX() * ratioX);
                boardView.floorsLeft[0].setColor(1f, 0, 0, .9f);
                boardView.speedMultiplier = 2;
            } else if (scrollOffset
                    >= boardView.floorsRight[0].getX() + boardView.floorsRight[0].getWidth() * .13f
                    - (player.wheelXs[0] + player.body.getWidth() * player.body.getScaleX() * ratioY)) {
                scrollOffset
                        = boardView.floorsRight[0].getX()
                        + boardView.floorsRight[0].getWidth() * .13f
                        - (player.wheelXs[0] + player.body.getWidth() * player.body.getScaleX() * ratioY);
                boardView.floorsRight[0].setColor(1f, 0, 0, .9f);
                boardView.speedMultiplier = 2;
            }
        } else if (boardView.active && (player.state == 2 || player.state == -51 ||
                player.state == -53 || player.state == 5)) {
            if (scrollOffset
                    <= -(player.wheelXs[1]
                    - boardView.floorsLeft[1].getX()
                    - boardView.floorsLeft[1].getWidth() * .87f +
                    player.body.getWidth() * player.body.getScaleX() * ratioX)) {
                scrollOffset
                        = -(player.wheelXs[1]
                        - boardView.floorsLeft[1].getX()
                        - boardView.floorsLeft[1].getWidth() * .87f +
                        player.body.getWidth() * player.body.getScaleX() * ratioX);
                boardView.floorsLeft[1].setColor(1f, 0, 0, .9f);
                boardView.speedMultiplier = 2;
            } else if (scrollOffset
                    >= boardView.floorsRight[1].getX() + boardView.floorsRight[1].getWidth() * .13f
                    - (player.wheelXs[1] + player.body.getWidth() * player.body.getScaleX() * ratioY)) {
                scrollOffset
                        = boardView.floorsRight[1].getX()
                        + boardView.floorsRight[1].getWidth() * .13f
                        - (player.wheelXs[1] + player.body.getWidth() * player.body.getScaleX() * ratioY);
                boardView.floorsRight[1].setColor(1f, 0, 0, .9f);
                boardView.speedMultiplier = 2;
            }
        } else if (boardView.active && (player.state == 3 || player.state == 6)) {
            if (scrollOffset
                    <= -(player.wheelXs[2]
                    - boardView.floorsLeft[2].getX()
                    - boardView.floorsLeft[2].getWidth() * .87f +
                    player.body.getWidth() * player.body.getScaleX() * ratioX)) {
                scrollOffset
                        = -(player.wheelXs[2]
                        - boardView.floorsLeft[2].getX()
                        - boardView.floorsLeft[2].getWidth() * .87f +
                        player.body.getWidth() * player.body.getScaleX() * ratioX);
                boardView.floorsLeft[2].setColor(1f, 0, 0, .9f);
                boardView.speedMultiplier = 2;
            } else if (scrollOffset
                    >= boardView.floorsRight[2].getX() + boardView.floorsRight[2].getWidth() * .13f
                    - (player.wheelXs[2] + player.body.getWidth() * player.body.getScaleX() * ratioY)) {
                scrollOffset
                        = boardView.floorsRight[2].getX()
                        + boardView.floorsRight[2].getWidth() * .13f
                        - (player.wheelXs[2] + player.body.getWidth() * player.body.getScaleX() * ratioY);
                boardView.floorsRight[2].setColor(1f, 0, 0, .9f);
                boardView.speedMultiplier = 2;
            }
        }

        if (!blocked && boardView.active && boardView.isVulnerable() && player.state ==
                boardView.phase)
            if (boardView.phase != 0) {
                // Every hit stamps alienStartNanos as currentTime + lastTapTime, so adding
                // lastTapTime back here cancels the offset while lastTapTime is unchanged. If case
                // 0 of updateTimers moved lastTapTime in between, the elapsed time shifts by that
                // difference. The empty branch is the wait of Gdx.graphics.getDeltaTime() * 100
                // seconds before the oval can be hit.
                if ((currentTime - alienStartNanos) + this.lastTapTime <= (Gdx.graphics.getDeltaTime()) * 1000000000f * 100f) {
                } else if ((boundsMaxX) >= boardView.beamBack.getX()
                        && (boundsMaxX) <= boardView.beamBack.getX() + boardView.beamBack.getWidth()) {
                    player.state -= 24;
                    phase2 = Phase.LOCKED;
                    alienStartNanos = currentTime + this.lastTapTime;
                }
            }
    }

    private void checkRamps() {
        switch (player.state) {
            case 1:
            case 4:
                for (Vulcano.Rock item : birdSystemRef.leftRocks) {
                    if (boundsMaxX
                            >= item.rock.getX()
                            && boundsMinX <= item.rock.getX() + item.rock.getWidth()) {
                        phase2 = Phase.PHASE_16;
                        alienStartNanos = currentTime + this.lastTapTime;
                    }
                }

                break;
            case 2:
            case 5:
                for (Vulcano.Rock item : birdSystemRef.centerRocks) {
                    if (boundsMaxX
                            >= item.rock.getX()
                            && boundsMinX <= item.rock.getX() + item.rock.getWidth()) {
                        phase2 = Phase.PHASE_16;
                        alienStartNanos = currentTime + this.lastTapTime;
                    }
                }

                break;
            case 3:
            case 6:
                for (Vulcano.Rock item : birdSystemRef.rightRocks) {
                    if (boundsMaxX
                            >= item.rock.getX()
                            && boundsMinX <= item.rock.getX() + item.rock.getWidth()) {
                        phase2 = Phase.PHASE_16;
                        alienStartNanos = currentTime + this.lastTapTime;
                    }
                }

                break;
        }
    }

    private void checkPlatforms() {
        for (SwirlSpawner.SwirlItem s : platforms.items) {
            if (boundsMaxX >= s.sprite.getX() && boundsMinX <= s.sprite.getX() +
                    s.sprite.getWidth() * s.sprite.getScaleX()) {
                if (s.lane + 1 == player.state) {
                    phase2 = Phase.FAILED;
                    landingSprite = s.sprite;
                    alienStartNanos = currentTime + this.lastTapTime;
                }
            }
        }
    }

    private void checkGoal() {
        if (player.state == background.variant && boundsMaxX >= background.sprites.get(5).getX()
                + background.sprites.get(5).getWidth() * .035f &&
                boundsMinX < background.sprites.get(5).getX() + background.sprites.get(5).getWidth() * .939f) {
            player.addOffsetY(MathUtils.random(4, 8));
            finished = true;
            player.canJump = false;
        } else if (background.positioned)
            if (player.state == background.variant && boundsMinX >= background.sprites.get(5).getX()
                    + background.sprites.get(5).getWidth() * .939f) {
                player.canJump = true;
                background.positioned = false;
                finished = false;
                if (!spriteSet.scrolling)
                    pauseGame();
            }
    }

    private void checkTransitions() {
        if (player.state != background.variant && player.state == 1)
            if (boundsMaxX >= background.sprites.get(0).getX() + background.sprites.get(0).getWidth() * .025f
                    && boundsMinX <= background.sprites.get(0).getX()
                    + background.sprites.get(0).getWidth() * .8742
            ) {
                phase2 = Phase.CLOSING;
                alienStartNanos = currentTime + this.lastTapTime;
                if (player.landed)
                    player.state = 4;
            }
        if (player.state != background.variant && player.state == 2)
            if (boundsMaxX >= background.sprites.get(0).getX() + background.sprites.get(0).getWidth() * .035f
                    && boundsMinX <= background.sprites.get(0).getX()
                    + background.sprites.get(0).getWidth() * .9092
            ) {
                phase2 = Phase.CLOSING;
                alienStartNanos = currentTime + this.lastTapTime;
                if (player.landed)
                    player.state = 5;
            }
        if (player.state != background.variant && player.state == 3)
            if (boundsMaxX >= background.sprites.get(0).getX() + background.sprites.get(0).getWidth() * .0658f
                    && boundsMinX <= background.sprites.get(0).getX()
                    + background.sprites.get(0).getWidth() * .94
            ) {
                phase2 = Phase.CLOSING;
                alienStartNanos = currentTime + this.lastTapTime;
                if (player.landed) {
                    player.state = 6;
                }
            }
    }

    private void checkObstacles() {
        switch (player.state) {
            case 1:
                for (TravelerSprite s : cloudSystemRef.lane0Items) {
                    if (boundsMinX <= s.getEndX() &&
                            boundsMaxX >= s.getStartX()) {
                        phase2 = Phase.PHASE_7;
                        alienStartNanos = currentTime + this.lastTapTime;
                    }
                }
                break;
            case 2:
                for (TravelerSprite s : cloudSystemRef.lane1Items) {
                    if (boundsMinX <= s.getEndX() &&
                            boundsMaxX >= s.getStartX()) {
                        phase2 = Phase.PHASE_7;
                        alienStartNanos = currentTime + this.lastTapTime;
                    }
                }
                break;
            case 3:
                for (TravelerSprite s : cloudSystemRef.lane2Items) {
                    if (boundsMinX <= s.getEndX() &&
                            boundsMaxX >= s.getStartX()) {
                        phase2 = Phase.PHASE_7;
                        alienStartNanos = currentTime + this.lastTapTime;
                    }
                }
                break;
        }
    }

    /**
     * Only sprites whose getTexture() equals the lane's empty texture and whose getY() is not negative count.
     * The hit window is 40% to 83% of the scaled width. The sound plays before a landed player
     * shifts to state + 3.
     */
    private void checkTargets() {
        switch (player.state) {
            case 1:
                for (Sprite s : spriteSet.frontSprites) {
                    if (s.getTexture().equals(spriteSet.
                            emptyTexture) && s.getY() >= 0) {
                        if (boundsMaxX >= s.getX() + (s.getWidth()
                                * s.getScaleX() * .4f) && boundsMinX <= s.getX() + s.getWidth() * s.getScaleX() * .83f) {
                            phase2 = Phase.PAUSED;
                            alienStartNanos = currentTime + this.lastTapTime;
                            playEffect();
                            if(player.landed)
                            player.state = 4;
                        }
                    }
                }
                break;
            case 2:
                for (Sprite s : spriteSet.midSprites) {
                    if (s.getTexture().equals(spriteSet.
                            emptyTexture) && s.getY() >= 0) {
                        if (boundsMaxX >= s.getX() + (s.getWidth()
                                * s.getScaleX() * .4f) && boundsMinX <= s.getX() + s.getWidth() * s.getScaleX() * .83f) {
                            phase2 = Phase.PAUSED;
                            alienStartNanos = currentTime + this.lastTapTime;
                            playEffect();
                            if(player.landed)
                            player.state = 5;
                        }
                    }
                }
                break;
            case 3:
                for (Sprite s : spriteSet.backSprites) {
                    if (s.getTexture().equals(spriteSet.
                            emptyTextureAlt) && s.getY() >= 0) {
                        if (boundsMaxX >= s.getX() + (s.getWidth()
                                * s.getScaleX() * .4f) && boundsMinX <= s.getX() + s.getWidth() * s.getScaleX() * .83f) {
                            phase2 = Phase.PAUSED;
                            alienStartNanos = currentTime + this.lastTapTime;
                            playEffect();
                            if(player.landed)
                            player.state = 6;
                        }
                    }
                }
        }
    }

    private void checkBounceHits() {
        switch (player.state) {
            case 1:
            case 4:
                for (ObstacleSprite s : bounceZones.lane0) {
                    if (boundsMaxX >= s.topSprite.getX() + s.topSprite.getWidth() * .34f *
                            s.topSprite.getScaleX() &&
                            boundsMinX <= s.topSprite.getX() + s.topSprite.getWidth() *
                                    s.topSprite.getScaleX() * .53f) {
                        bounceSprite = s.topSprite;
                        phase2 = Phase.PHASE_15;
                        alienStartNanos = currentTime + this.lastTapTime;
                    }
                }
                break;
            case 2:
            case 5:
                for (ObstacleSprite s : bounceZones.lane1) {
                    if (boundsMaxX >= s.topSprite.getX() + s.topSprite.getWidth() * .34f *
                            s.topSprite.getScaleX() &&
                            boundsMinX <= s.topSprite.getX() + s.topSprite.getWidth() *
                                    s.topSprite.getScaleX() * .53f) {
                        bounceSprite = s.topSprite;
                        phase2 = Phase.PHASE_15;
                        alienStartNanos = currentTime + this.lastTapTime;
                    }
                }
                break;
            case 3:
            case 6:
                for (ObstacleSprite s : bounceZones.lane2) {
                    if (boundsMaxX >= s.topSprite.getX() + s.topSprite.getWidth() * .34f *
                            s.topSprite.getScaleX() &&
                            boundsMinX <= s.topSprite.getX() + s.topSprite.getWidth() *
                                    s.topSprite.getScaleX() * .53f) {
                        bounceSprite = s.topSprite;
                        phase2 = Phase.PHASE_15;
                        alienStartNanos = currentTime + this.lastTapTime;
                    }
                }
        }
    }

    private void playEffect() {
        switch (mode) {
            case 0:
            case 1:
            case 2:
                game.mapScroller.playHorse(14);
                break;
            case 3:
                game.mapScroller.playHorse(14);
                break;
        }
    }
    private float scrollOffset2;
    private boolean jumping = false;
    private boolean clickable = false;
    private Image[] edgeImages = new Image[4];
    private Image[] cornerImages = new Image[4];
    private int maxHighScore = 10;
    private float gainRate = 0.3F;
    private float lossRate = 0.25F;

    private Image panel;
    Label adsLabel;

    private void showResults() {
        if (!buttonsReady) {
            gameOverButton.setDisabled(false);
            buttonsReady = true;

            if (levelId == -10) {
                scoreLabel.setText(String.valueOf(distance));

                titleLabel.setText("(" + game.localizedText.highScoreCaption.toUpperCase() + "[#15d33d]" + game.player.getHighScore() + "[])");

                layoutPanel();

                skipButton.setDisabled(false);
                dialogStage.addAction(Actions.show());
                setHudVisible(true, true);
                Gdx.input.setInputProcessor(dialogStage);
                bonusLabel.setText("x " + (int)game.player.getLifes());
                glyphLayout.setText(game.fonts[3], bonusLabel.getText());
                positionScoreLabel(cornerShadesAlt[0].getWidth() * 3 + (glyphLayout.width + arrowImage2.getWidth() * 1.2F + baseOffset * 2) / 2, Gdx.graphics.getHeight() * 0.95F - arrowImage2.getHeight() + baseOffset * 2, true);
                setHudVisible(false, true);
                if (game.player.getLifes() >= 1 ||
                    game.player.getNumberOfStoryLevelsPlayed() == 0 && levelId != -10 &&
                    levelId < 10_000) {
                    skipButton.addAction(Actions.show());
                    altAdButton.addAction(Actions.hide());
                } else if (game.player.getLifes() <= 0)
                {
                    skipButton.addAction(Actions.hide());
                    if (game.isAdReady())
                        showAdButton();
                    else
                        altAdButton.addAction(Actions.hide());
                }
            }
            overlayStage.addAction(
                Actions.sequence(
                Actions.run( new Runnable()
                {
                    public final void run()
                    {
                    }
                }
                ), Actions.delay(0.5F), Actions.run( new Runnable()
                {
                    public final void run()
                    {
                    }
                }
                ), Actions.delay(0.2F),
                    Actions.run(new Runnable() {
                        public final void run() {
                            if (levelId != -10) {
                                Gdx.input.setInputProcessor(overlayStage);
                                bonusLabel.setText("x " + (int)game.player.getLifes());
                                if (game.player.getLifes() >= 1 ||
                                    game.player.getNumberOfStoryLevelsPlayed() == 0 && levelId != -10) {
                                    gameOverButton.addAction(Actions.show());
                                    adButton.addAction(Actions.hide());
                                } else if (game.player.getLifes() <= 0) {
                                    gameOverButton.addAction(Actions.hide());
                                    if (game.isAdReady())
                                        showAdButton();
                                    else
                                        adButton.addAction(Actions.hide());
                                }
                                positionScoreLabel(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() * 5 / 6, false);

                                if (clickable) {
                                    gameOverButton.addAction(Actions.hide());
                                    adButton.addAction(Actions.hide());
                                    menuButton.addAction(Actions.hide());
                                    game.showDialog(MissionBriefingScreen.ScreenPhase.phase19);
                                }
                                if (alienState > 0) {
                                    menuButton.addAction(Actions.hide());
                                }
                                overlayStage.addAction(Actions.show());
                            }
                        }
                    }
                )));
        }
    }

    private void showAdButton()
    {
        if (levelId == -10) {
            adsLabel.setText("(" + (5 - game.player.getNumberOfAdsPlayed()) + ")");
            game.glyphLayout.setText(game.fonts[3], adsLabel.getText());

            adIcon.setPosition(altAdButton.getWidth() / 2 - (adIcon.getWidth() + adsLabel.getPrefWidth() + baseOffset) / 2, altAdButton.getHeight() / 2 - adIcon.getHeight() / 2);
            // 8 = left alignment
            adsLabel.setPosition(altAdButton.getWidth() / 2 - (adIcon.getWidth() + adsLabel.getPrefWidth() + baseOffset) / 2 + adIcon.getWidth() + baseOffset, altAdButton.getHeight() / 2, 8);
            altAdButton.addAction(Actions.show());
        } else
        {
            adsLabel.setText("(" + (5 - game.player.getNumberOfAdsPlayed()) + ")");
            game.glyphLayout.setText(game.fonts[3], adsLabel.getText());

            adIcon.setPosition(adButton.getWidth() / 2 - (adIcon.getWidth() + adsLabel.getPrefWidth() + baseOffset) / 2, adButton.getHeight() / 2 - adIcon.getHeight() / 2);
            adsLabel.setPosition(adButton.getWidth() / 2 - (adIcon.getWidth() + adsLabel.getPrefWidth() + baseOffset) / 2 + adIcon.getWidth() + baseOffset, adButton.getHeight() / 2, 8);
            adButton.addAction(Actions.show());
        }
    }

    private void layoutPanel() {
        glyphLayout.setText(game.fonts[5], scoreLabel.getText());
        panel.setSize(glyphLayout.width, glyphLayout.height);
        panel.setPosition(Gdx.graphics.getWidth() / 2 - panel.getWidth() / 2, titleLabel.getY() - titleLabel.getHeight() * 1.5F - glyphLayout.height / 2);
        cornerImages[0].setPosition(panel.getX(), panel.getY() - baseOffset);
        cornerImages[1].setPosition(panel.getX() + glyphLayout.width + cornerImages[0].getWidth(), cornerImages[0].getY() + cornerImages[0].getHeight());
        cornerImages[2].setPosition(cornerImages[1].getX() - cornerImages[0].getWidth(), panel.getY() + glyphLayout.height + cornerImages[0].getHeight());
        cornerImages[3].setPosition(cornerImages[0].getX() - cornerImages[0].getWidth(), cornerImages[2].getY() - cornerImages[0].getHeight());

        edgeImages[0].setSize(panel.getWidth(), baseOffset);
        edgeImages[1].setSize(panel.getHeight(), baseOffset);
        edgeImages[2].setSize(panel.getWidth(), baseOffset);
        edgeImages[3].setSize(panel.getHeight(), baseOffset);
        edgeImages[0].setPosition(panel.getX(), panel.getY() - edgeImages[0].getHeight());
        edgeImages[1].setPosition(panel.getX() + panel.getWidth() + baseOffset, panel.getY());
        edgeImages[2].setPosition(panel.getX() + edgeImages[2].getWidth(), panel.getY() + panel.getHeight() + edgeImages[2].getHeight());
        edgeImages[3].setPosition(panel.getX() - cornerImages[0].getWidth(), panel.getY() + panel.getHeight());

        Color fillColor = new Color(Game2.normalizeColor(253.0F), Game2.normalizeColor(248.0F), Game2.normalizeColor(182.0F), 0.7F);

        for (int i = 0; i < 4; i++) {
            cornerImages[i].setColor(fillColor);
            edgeImages[i].setColor(fillColor);
        }

        panel.setColor(fillColor);
    }

    private void removeCollidedItems() {
        if (!collisionsDisabled) {
            // only the lane the player is on is checked against the player's body
            switch (player.state)
            {
                case 1:
                    Iterator<Plane> iterator2 = backgroundLayer.firstLane.iterator();

                    while (iterator2.hasNext()) {
                        Plane plane = iterator2.next();
                        if (plane.sprite.getBoundingRectangle().overlaps(player.body.getBoundingRectangle())) {
                            addCoins(plane.tier);
                            iterator2.remove();
                        }
                    }

                    break;
                case 2:
                    Iterator<Plane> iterator3 = backgroundLayer.secondLane.iterator();

                    while (iterator3.hasNext()) {
                        Plane plane = iterator3.next();

                        if (plane.sprite.getBoundingRectangle().overlaps(player.body.getBoundingRectangle())) {
                            addCoins(plane.tier);
                            iterator3.remove();
                        }
                    }

                    break;
                case 3:
                    Iterator<Plane> iterator4 = backgroundLayer.thirdLane.iterator();

                    while (iterator4.hasNext()) {
                        Plane plane = iterator4.next();
                        if (plane.sprite.getBoundingRectangle().overlaps(player.body.getBoundingRectangle())) {
                            addCoins(plane.tier);
                            iterator4.remove();
                        }
                    }
            }
        } else {
            // all lanes are checked against the stored bounds
            Iterator<Plane> iterator = backgroundLayer.firstLane.iterator();

            while (iterator.hasNext()) {
                Plane plane = iterator.next();
                if (plane.sprite.getX() < boundsMaxX && plane.sprite.getX() + plane.sprite.getWidth() * plane.sprite.getScaleX() > boundsMinX && plane.sprite.getY() < boundsMaxY && plane.sprite.getY() + plane.sprite.getHeight() * plane.sprite.getScaleX() > boundsMinY) {
                    addCoins(plane.tier);
                    iterator.remove();
                }
            }
            Iterator<Plane> iterator1 = backgroundLayer.secondLane.iterator();

            while (iterator1.hasNext()) {
                Plane plane = iterator1.next();
                if (plane.sprite.getX() < boundsMaxX && plane.sprite.getX() + plane.sprite.getWidth() * plane.sprite.getScaleX() > boundsMinX && plane.sprite.getY() < boundsMaxY && plane.sprite.getY() + plane.sprite.getHeight() * plane.sprite.getScaleX() > boundsMinY) {
                    addCoins(plane.tier);
                    iterator1.remove();
                }
            }
            Iterator<Plane> iterator5 = backgroundLayer.thirdLane.iterator();

            while (iterator5.hasNext()) {
                Plane plane = iterator5.next();
                if (plane.sprite.getX() < boundsMaxX && plane.sprite.getX() + plane.sprite.getWidth() * plane.sprite.getScaleX() > boundsMinX && plane.sprite.getY() < boundsMaxY && plane.sprite.getY() + plane.sprite.getHeight() * plane.sprite.getScaleX() > boundsMinY) {
                    addCoins(plane.tier);
                    iterator5.remove();
                }
            }
        }
    }

    void resetSpecialItems2() {
        game.player.resetSpecialItems();
    }

    private void moveSprites() {
        for (Sprite sprite : alienSpawner.innerSprites) {
            if (sprite.getX() >= background.sprites.get(0).getX() + background.sprites.get(0).getWidth() * 0.08F - sprite.getWidth() * sprite.getScaleX() && sprite.getX() <= background.sprites.get(0).getX() + background.sprites.get(0).getWidth()) {
                sprite.setX(sprite.getX() - alienSpawner.thirdRowCount + alienSpawner.thirdRowCount * (Gdx.graphics.getHeight() / alienSpawner.scaleFactor) * sprite.getScaleX());
            }
        }

        Iterator<Sprite> iterator = eventTimer.sprites.iterator();

        while (iterator.hasNext()) {
            if (iterator.next().getBoundingRectangle().overlaps(background.sprites.get(0).getBoundingRectangle())) {
                iterator.remove();
            }
        }
    }

    private void updateScroll() {
        if (spriteSet.scrolling) {
            // The lanes group player states: 1, 4 and -52 use frontScroll; 2, 5, -50 and -53 use
            // midScroll; 3, 6 and -51 use backScroll. Every lane's cap is a quarter of
            // frontScroll's getWidth(), whichever lane is active.
            if (spriteSet.rolling && (player.state == 1 || player.state == 4 || player.state == -52) && boundsMaxX >= spriteSet.frontScroll.getX() && scrollOffset2 < spriteSet.frontScroll.getWidth() * 0.25F || spriteSet.rolling && (player.state == 2 || player.state == 5 || player.state == -50 || player.state == -53) && boundsMaxX >= spriteSet.midScroll.getX() && scrollOffset2 < spriteSet.frontScroll.getWidth() * 0.25F || spriteSet.rolling && (player.state == 3 || player.state == 6 || player.state == -51) && boundsMaxX >= spriteSet.backScroll.getX() && scrollOffset2 < spriteSet.frontScroll.getWidth() * 0.25F) {
                scrollOffset2 += Gdx.graphics.getDeltaTime() * 0.7F * baseSpeed * timeScale * spriteSet.frontScroll.getWidth() * gainRate;
                jumping = true;
            } else if (spriteSet.retreating && (player.state == 1 || player.state == 4 || player.state == -52) && boundsMinX >= spriteSet.frontScrollCopy.getX() + spriteSet.frontScrollCopy.getWidth() * 0.3F && scrollOffset2 > 0.0F || spriteSet.retreating && (player.state == 2 || player.state == 5 || player.state == -50 || player.state == -53) && boundsMinX >= spriteSet.midScrollCopy.getX() + spriteSet.midScrollCopy.getWidth() * 0.3F && scrollOffset2 > 0.0F || spriteSet.retreating && (player.state == 3 || player.state == 6 || player.state == -51) && boundsMinX >= spriteSet.backScrollCopy.getX() + spriteSet.backScrollCopy.getWidth() * 0.3F && scrollOffset2 > 0.0F) {
                scrollOffset2 -= Gdx.graphics.getDeltaTime() * baseSpeed * timeScale * spriteSet.frontScroll.getWidth() * lossRate;
                jumping = false;
                finished = false;
            } else if (jumping) {
                scrollOffset2 = spriteSet.frontScroll.getWidth() * 0.25F;
                finished = true;
            } else if (!jumping) {
                scrollOffset2 = 0.0F;
            }

            player.addOffsetY(scrollOffset2);
        }
    }

    @Override
    public final void show() {
    }

    // The screen lays itself out from Gdx.graphics' size once, in initLevel; a later size change
    // is not followed.
    @Override
    public final void resize(int width, int height) {
    }

    // Leaving the screen goes through the buttons' listeners, which set the next screen; the
    // stages are released in dispose.
    @Override
    public final void hide() {
    }
   private Sprite overlaySprite;
   private Image backgroundImage;
   private boolean spawningActive = true;
   private long delayUntilNanos = 0L;
   private int holdIndex = 0;
   private boolean initPending = false;

   private boolean hasStarted2 = false;
   int idleFrames = 0;
   private boolean collided = false;
   float flashTime;
   private boolean transitionStarted;
   private boolean doubleJumpAllowed = true;
   private long stateStartNanos;
   private long lastCoinSpawn;
   private long nextSpawnTime2;
   private short spawnInterval;
   private short coinPattern;
   private short spawnDelay;

   private float jumpThreshold = 300.0F;

   private boolean holding = false;

   private boolean jumped = false;
   private float shakeOffset = 0.0F;
   private boolean specialActive = false;
   private boolean needsRestart2 = false;
   boolean bonusPending = false;

   @Override
   public final void render(float delta) {
      wobbleSpecialButtons(delta);
      for (int i = 0; i < 2; i++) {
         if (buttonPressed[i]) {
            float pulse = MathUtils.sin(currentTime / 1E09F * 6.0F);
            icons[i].setColor(1.0F, 1.0F, 1.0F, 1.0F - (pulse / 4f + 0.25f));
            icons[i].setSize((specialButtons[i].getWidth() * 0.85f) + specialButtons[i].getWidth() * 0.05f * pulse, specialButtons[i].getHeight() * 0.85f + specialButtons[i].getWidth() * 0.05f * pulse);
            icons[i].setPosition(specialButtons[i].getWidth() / 2, specialButtons[i].getHeight() / 2, 1);
         }
      }
      Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
      game.getBatch().setProjectionMatrix(camera.combined);
      camera.update();
      if(jumped) {
      if (game.isBonusPending()) {
         game.getPlayer().setAliensCompleted((game.getPlayer().getAliensCompleted() + 1));
         (game.getPlayer()).setDailyAlienLocation(-1);
         (game.getPlayer()).setDailyAlienSet(false);
         if (game.getPlayer().getSecretLabStage() == 7 && game.getPlayer().getSpecialWorkingOn() != -1) {
            if (game.getPlayer().getDayOfTheYearForSpecialMission() + 1 == game.getPlayer().getDayOfTheYearForDailies() && game.getPlayer().getYearForSpecialMission() == game.getPlayer().getYearForDailies() || game.getPlayer().getDayOfTheYearForDailies() == 1 && game.getPlayer().getYearForSpecialMission() + 1 == game.getPlayer().getYearForDailies()) {
               game.getPlayer().addSpecialItems(1);
            } else if (game.getPlayer().getSpecialItems() <= 7) {
               game.getPlayer().resetSpecialItems();
               game.getPlayer().addSpecialItems(1);
            }
            game.getPlayer().setDayOfTheYearForSpecialMission(game.getPlayer().getDayOfTheYearForDailies());
            game.getPlayer().setYearForSpecialMission(game.getPlayer().getYearForDailies());
         }
         game.getAchievements().report(game, 26, 1);
         game.getAchievements().report(game, 27, 1);
         game.clearBonusPending();
         game.getPlayer().save(game);
         game.getPlatform().logEvent(5, "DAILY ALIEN DONE", "COINS " + game.getPlayer().getCoins() + "  LIFES " + game.getPlayer().getLifes());
      }
      if (game.isSpecialBought()) {
         game.getPlayer().setCurrentPosition(levelIndex);
         saveCoins();
         phase2 = Phase.LOADING;
         stateStartNanos = TimeUtils.nanoTime();
         popupStage.addAction(Actions.show());
         transitionStarted = true;
         game.getMapScroller().restart();
         endLevel();
         game.setScreen(new StoryScreen(game, false));
         game.getPlatform().logEvent(7, String.valueOf(levelId), "ROAD SKIPPED " + String.valueOf(currentTime / 1E09F));
         game.clearSpecialBought();
      }
      if (game.isInfoDismissed()) {
         game.clearInfoDismissed();
         skipButton.addAction(Actions.hide());
         skipButton.setDisabled(true);
      }
      if (maxHighScore >= 4 && buttonsReady) {
         flashTime += delta;
         scoreLabel.setFontScale(MathUtils.sin(flashTime * 4f) / 6f + 1.2f);
         scoreLabel.setColor(Game2.normalizeColor(10f), Game2.normalizeColor(115f), Game2.normalizeColor(205f), MathUtils.sin(flashTime * 4f) / 4f + 0.75f);
         bannerImage.setScale(MathUtils.sin(flashTime * 4f) / 6f + 1.0f);
      }
      cloudLayer.update(delta, groundY, 0);
      if (game.isAdWatched()) {
         game.clearAdWatched();
         game.closeDialog();
         Gdx.input.setInputProcessor(overlayStage);
         buttonsReady = false;
         showResults();
      }
      if (phase2 == Phase.PHASE_17 && !game.isInfoBoxOpen() && !game.isDialogShown()) {
         phase2 = Phase.ACTIVE;
      }
      if (levelId == -10) {
         baseSpeed = currentTime / 1E09F / 60.0F + 3.4F;
         baseSpeed2 = baseSpeed * Gdx.graphics.getWidth() * 0.125F;
      }
      if (isStoryLevel
            || levelId == -10
            || levelId >= 100
            || !(computeProgress() >= 1.0f)
            || phase2 != Phase.ACTIVE) {
         if (phase2 == Phase.PHASE_13 && !transitionStarted) {
            game.getPlayer().setCurrentPosition(levelIndex);
            saveCoins();
            phase2 = Phase.LOADING;
            stateStartNanos = TimeUtils.nanoTime();
            popupStage.addAction(Actions.show());
            transitionStarted = true;
         }
      } else {
         if (spriteSet.isScrolling()) {
            if (scrollOffset2 == spriteSet.getFrontScroll().getWidth() * 0.25F) {
               spriteSet.retreat();
               alienSpawner.startScrolling();
               eventTimer2 = (short) MathUtils.random(100, 500);
               isStoryLevel = true;
            }
         } else {
            if (alienSeen && !bonusActive) {
               isTutorial = true;
               eventTimer2 = -31072;
            } else if (boardView.isActive() && alienState == 0) {
               alienSpawner.skipToPhase16();
               boardView.finish();
            }
            isStoryLevel = true;
         }
      }
      groundY = baseSpeed2 * timeScale;
      // The city-name sprite scrolls with the ground until its centre passes half of
      // Gdx.graphics.getWidth() and the player has landed. PHASE_13 then triggers the save and
      // LOADING above on the next frame.
      if (isTutorial && phase2 == Phase.ACTIVE) {
         if (cityNameSprite.getX() + cityNameSprite.getWidth() / 2f >= Gdx.graphics.getWidth() / 2
               || player.isAirborne()) {
            cityNameSprite.setX(cityNameSprite.getX() - groundY * delta);
            if (!holding) {
               holding = true;
               backgroundLayer.startAt(cityNameSprite.getX());
            }
         } else {
            phase2 = Phase.PHASE_13;
         }
      }
      if (phase2 == Phase.LOADING) {
         player.updateMovement(game.getMapScroller(), Gdx.graphics.getDeltaTime(), groundY, baseSpeed * timeScale, finished);
         player.updateAnimation(game.getMapScroller(), delta, baseSpeed, bonusActive, true);
         updateObjects(delta);
         if (!hasStarted2 && stateStartNanos + 2000000000L < TimeUtils.nanoTime()) {
            Gdx.input.setInputProcessor(popupStage);
            arrowButton.addAction(Actions.show());
            if (game.getPlayer().getDailyAlienLocation() != -1 && levelId == (game.getPlayer()).getDailyAlienLocation()
                  && (alienState == 1 || alienState == 2)) {
               game.rollLifeBonus();
            }
            hasStarted2 = true;
         }
      } else if (levelId >= 10000 && phase2 == Phase.ACTIVE && !alienSpawner.isActive() && !player.isAirborne() && isStoryLevel) {
         phase2 = Phase.DONE;
         stateStartNanos = TimeUtils.nanoTime();
         popupStage.addAction(Actions.show());
         transitionStarted = true;
      } else if (phase2 == Phase.DONE) {
         player.updateMovement(game.getMapScroller(), Gdx.graphics.getDeltaTime(), groundY, baseSpeed * timeScale, finished);
         player.updateAnimation(game.getMapScroller(), delta, baseSpeed, bonusActive, true);
         updateObjects(delta);
         if (stateStartNanos + 2000000000L < TimeUtils.nanoTime()) {
            Gdx.input.setInputProcessor(dialogStage);
            dialogStage.addAction(Actions.show());
         }
      }
      if (!active && phase2 == Phase.ACTIVE) {
         updateElapsedTime();
         if (levelId == -10) {
            updateDistance(baseSpeed, delta);
         }
      } else if (active && phase2 == Phase.ACTIVE) {
         pauseTimer();
      } else {
         resumeTimer();
      }
      if (phase2 == Phase.ACTIVE) {
         backgroundEffect.setProgress(computeProgress());
         alienSpawner.recycleSprites(spriteSet.getLeadPosition(), spriteSet.isRolling());
         updateScroll();
         spriteSet.update(delta, groundY);
         spriteSet.alignSticks();
         alienSpawner.updateBackgroundSprites(delta, groundY, game);
         alienSpawner.scrollSprites(delta, groundY);
         alienSpawner.getEffects().update(delta, groundY);
         eventTimer.update(game, delta, spriteSet.isScrolling(), groundY, baseSpeed * timeScale);
         if (platforms != null) {
            platforms.update(delta, groundY, false);
         }
         if (background != null) {
            background.scroll(delta, groundY);
         }
         if (cloudSystemRef != null) {
            cloudSystemRef.update(delta, groundY, baseSpeed, false, game.getMapScroller());
         }
         if (alienSeen) {
            if (alienSpawner.getSegmentPhase() == 1 || alienSpawner.getSegmentPhase() == 2 || alienSpawner.getSegmentPhase() == 3) {
               birdSystemRef.setBounds(alienSpawner.getBackgroundSprites()[alienSpawner.getSegmentPhase() - 1].getX(),
                     alienSpawner.getBackgroundSprites()[alienSpawner.getSegmentPhase() - 1].getY() + alienSpawner.getBackgroundSprites()[alienSpawner.getSegmentPhase() - 1].getHeight() * 0.3649389F,
                     alienSpawner.getBackgroundSprites()[alienSpawner.getSegmentPhase() - 1].getWidth() * 0.39F,
                     alienSpawner.getBackgroundSprites()[alienSpawner.getSegmentPhase() - 1].getHeight() * 0.4108723F);
               alienSpawner.setSegmentPhase(4);
               birdSystemRef.setActive(true);
            }
            birdSystemRef.updateEruption(game, delta, groundY);
            if (birdSystemRef.getVolcano().getX() + birdSystemRef.getVolcano().getWidth() < Gdx.graphics.getWidth()) {
               alienSpawned = true;
               cloudLayer.emit(game, delta,
                     birdSystemRef.getVolcano().getWidth() * 0.405F + birdSystemRef.getVolcano().getX(),
                     birdSystemRef.getVolcano().getHeight() * 0.832F + birdSystemRef.getVolcano().getY(),
                     0.095F * birdSystemRef.getVolcano().getWidth());
            }
            if (secretStage6) {
               birdSystemRef.tryDropRocks(game, currentTime, lastTapTime, baseSpeed);
               birdSystemRef.spawnAsh(delta);
            }
            if (birdSystemRef.getActive() && birdSystemRef.getVolcano().getX() + birdSystemRef.getVolcano().getWidth() <= 0) {
               birdSystemRef.setActive(false);
               alienSpawner.setSegmentPhase(5);
               birdSystemRef.getVolcano().setX((float) Gdx.graphics.getWidth());
               alienSeen = false;
               alienSpawner.setSegmentPhase(-1);
               birdSystemRef.setActive(false);
               secretStage6 = false;
               alienSpawned = false;
               birdSystemRef.resetAlarm();
               if (secretStage3) {
                  onSpecialCollected();
               }
            }
         }
         birdSystemRef.updateRocks(game, delta, groundY, false);
         birdSystemRef.updateAshes(delta);
         bounceZones.update(delta, groundY);
         boardView.update(groundY, delta, baseSpeed * timeScale, game);
         alienSpawner.updateLevel(game, delta, alienState);
         if (alienSpawner.isActive()) {
            if (boardView.isActive()) {
               for (int i2 = 0; i2 < 3; i2++) {
                  boardView.getFloorsLeft()[i2].setColor(0.0F, 1.0F, 0.0F, 0.5F);
                  boardView.getFloorsRight()[i2].setColor(0.0F, 1.0F, 0.0F, 0.5F);
               }
               boardView.enableSpeedBoost();
            }
            if (alienSpawner.isAligned() && alienState != 1 && alienState != 2) {
               boardView.startRetreat();
            }
            if (!boardView.isDone() && boardView.getPhase() != 0 && holdIndex == 0) {
               holdIndex = boardView.getPhase();
               delayUntilNanos = TimeUtils.nanoTime() + 500000000L;
            } else if (!boardView.isDone() && holdIndex != 0) {
               alienSpawner.applyHighlightAlpha(0, holdIndex);
               if (delayUntilNanos <= TimeUtils.nanoTime()) {
                  alienSpawner.applyHighlightAlpha(0, 4);
                  holdIndex = 0;
               }
            } else if (boardView.isDone()) {
               alienSpawner.applyHighlightAlpha(0, 4);
            }
            backgroundLayer.setFade(alienSpawner.getFadeAmount());
            if (boardView.isAvailable() && (player.getState() == 1 || player.getState() == -50 || player.getState() == -51 || player.getState() == -52 || player.getState() == -53 || player.getState() == 4 || player.getState() == 2 || player.getState() == 5 || player.getState() == 3 || player.getState() == 6)) {
               scrollOffset += baseSpeed2 * timeScale * delta * 0.2F;
               player.addOffsetX(scrollOffset);
               // The push stops once the body reaches the middle of Gdx.graphics.getWidth() minus half its
               // scaled size. From then on the board is unavailable and the player stays disabled
               // until the offset is walked back.
               if (player.getBody().getX() >= Gdx.graphics.getWidth() / 2 - player.getBody().getScaleX() * player.getBody().getWidth() / 2) {
                  boardView.markUnavailable();
                  player.setDisabled(true);
               }
            } else if (player.getState() == 1 || player.getState() == -50 || player.getState() == 4) {
               scrollOffset += groundY * delta * alienSpawner.getOffsets()[0];
               player.addOffsetX(scrollOffset);
            } else if (player.getState() == 2 || player.getState() == -51 || player.getState() == -52 || player.getState() == 5) {
               scrollOffset += groundY * delta * alienSpawner.getOffsets()[1];
               player.addOffsetX(scrollOffset);
            } else if (player.getState() == 3 || player.getState() == -53 || player.getState() == 6) {
               scrollOffset += groundY * delta * alienSpawner.getOffsets()[2];
               player.addOffsetX(scrollOffset);
            }
            if (alienSpawner.isFinished()) {
               hasShield = true;
               player.addOffsetX(-scrollOffset);
            }
         }
         if (boardView.isExploded()) {
            setSideButtonsVisible(false);
         }
         if (hasShield && (player.getState() == 1 || player.getState() == -50 || player.getState() == -51 || player.getState() == -52 || player.getState() == -53 || player.getState() == 4 || player.getState() == 2 || player.getState() == 5 || player.getState() == 3 || player.getState() == 6)) {
            if (scrollOffset < 0) {
               scrollOffset += groundY * delta * 0.2F;
               if (scrollOffset >= 0) {
                  scrollOffset = 0.0f;
                  player.setDisabled(false);
               }
            }
            if (scrollOffset > 0) {
               scrollOffset -= baseSpeed2 * timeScale * delta * 0.2F;
               if (scrollOffset <= 0) {
                  scrollOffset = 0.0f;
                  player.setDisabled(false);
               }
            } else if (scrollOffset == 0.0f) {
               hasShield = false;
               player.setDisabled(false);
               player.resetFlags();
               // paused makes the achievements and onSpecialCollected() at the end of the walk-back run once.
               if (!paused) {
                  if (alienState == 1 || alienState == 2) {
                     isStoryLevel = true;
                     game.getAchievements().report(game, 1, 1);
                  }
                  game.getAchievements().report(game, 2, 1);
                  if (secretStage5) {
                     onSpecialCollected();
                  }
                  paused = true;
               }
            }
            player.addOffsetX(scrollOffset);
         }
         if (Gdx.input.isKeyPressed(Input.Keys.SPACE) && !player.isDisabled()) {
            player.requestJump();
         }
         player.update(game.getMapScroller(),
               delta, baseSpeed * timeScale, sideFactor, doubleJumpAllowed, bonusActive, ghostOn, hasSpecialB, fadeScale, finished);
         updateEdges();
         // needsRestart is a latch. onSpecialCollected() fires once when a flying player enters
         // state 4, 5 or 6, and the latch is re-armed only when the state returns to 1, 2 or 3.
         if (!needsRestart && flying && (player.getState() == 4 || player.getState() == 5 || player.getState() == 6)) {
            onSpecialCollected();
            needsRestart = true;
         } else if (needsRestart && (player.getState() == 1 || player.getState() == 2 || player.getState() == 3)) {
            needsRestart = false;
         }
         if (isStoryLevel) {
            backgroundLayer.update(delta, groundY, false, collisionsDisabled,
                  player.getBody().getX() + (boundsMaxX - boundsMinX) / 2, player.getBody().getY() + (boundsMaxY - boundsMinY) / 2, currentTime, freezeTimer,
                  spriteSet.getFrontScroll().getWidth() * 0.25f, cameraOffset, baseSpeed * timeScale, false, false, false, game, spaceEnabled, lastTapTime);
         } else if (spriteSet.getFrontScroll().getX()
               < Gdx.graphics.getWidth() && spriteSet.getBackScroll().getX() + spriteSet.getBackScroll().getWidth() * spriteSet.getBackScroll().getScaleX()
                  > Gdx.graphics.getWidth() || spriteSet.getFrontScrollCopy().getX()
                        < Gdx.graphics.getWidth() && spriteSet.getBackScrollCopy().getX() + spriteSet.getBackScrollCopy().getWidth() * spriteSet.getBackScrollCopy().getScaleX() > Gdx.graphics.getWidth()) {
            backgroundLayer.update(delta, groundY, true, collisionsDisabled,
                  player.getBody().getX() + (boundsMaxX - boundsMinX) / 2, player.getBody().getY() + (boundsMaxY - boundsMinY) / 2, currentTime, freezeTimer,
                  0.25f * spriteSet.getFrontScroll().getWidth(), cameraOffset, baseSpeed * timeScale, false, false, false, game, spaceEnabled, lastTapTime);
         } else if (spriteSet.isCrossing()) {
            backgroundLayer.update(delta, groundY, true, collisionsDisabled,
                  player.getBody().getX() + (boundsMaxX - boundsMinX) / 2, player.getBody().getY() + (boundsMaxY - boundsMinY) / 2, currentTime, freezeTimer,
                  0.25f * spriteSet.getFrontScroll().getWidth(), cameraOffset, baseSpeed * timeScale, true, true, false, game, spaceEnabled, lastTapTime);
         } else if (spriteSet.getBackScrollCopy().getX() + spriteSet.getBackScroll().getWidth() * spriteSet.getBackScrollCopy().getScaleX()
               < Gdx.graphics.getWidth()) {
            backgroundLayer.update(delta, groundY, true, collisionsDisabled,
                  player.getBody().getX() + (boundsMaxX - boundsMinX) / 2, player.getBody().getY() + (boundsMaxY - boundsMinY) / 2, currentTime, freezeTimer,
                  0.25f * spriteSet.getFrontScroll().getWidth(), cameraOffset, baseSpeed * timeScale, true, false, false, game, spaceEnabled, lastTapTime);
         } else {
            backgroundLayer.update(delta, groundY, true, collisionsDisabled,
                  player.getBody().getX() + (boundsMaxX - boundsMinX) / 2, player.getBody().getY() + (boundsMaxY - boundsMinY) / 2, currentTime, freezeTimer,
                  0.25f * spriteSet.getFrontScroll().getWidth(), cameraOffset, baseSpeed * timeScale, false, false, false, game, spaceEnabled, lastTapTime);
         }
         if (levelId < 10000 && spawningActive
               && !shielded && (currentTime - nextSpawnTime + lastTapTime) / 10000000L
               > eventTimer2 / baseSpeed && !spriteSet.isScrolling()
               && !boardView.isActive() && !alienSpawner.isActive() && !boardView.isActive() && !hasShield && !secretStage6) {
            chooseObstacle();
         } else if (shielded) {
            shielded = false;
         }
         if (levelId >= 10000 && spawningActive && !shielded && (currentTime - nextSpawnTime + lastTapTime) / 10000000L > eventTimer2 / baseSpeed && !spriteSet.isScrolling() && !boardView.isActive() && !alienSpawner.isActive()
               && !boardView.isActive() && !hasShield && !secretStage6) {
            if (scriptIndex < message.length()) {
               processScript();
            } else if (!transitionStarted) {
               spawningActive = false;
               isStoryLevel = true;
            }
         }
         if (spriteSet.isScrolling() && !spriteSet.isSequenceActive()
               && (currentTime - nextSpawnTime + lastTapTime) / 1000000000L
               >= obstacleDelay / baseSpeed) {
            spriteSet.requestStop();
            alienSpawner.startScrolling();
            eventTimer2 = (short) MathUtils.random(100, 500);
         }
         if (currentTime - lastSpawnTime + lastTapTime > spawnInterval * delta * 1E09F
               / baseSpeed) {
            float spawnX = Gdx.graphics.getWidth() * 1.2F;
            float spawnY = MathUtils.random(gravity + midBand + bottomBand, alienSpawner.getBackgroundSprites()[0].getY()
                  + alienSpawner.getBackgroundSprites()[0].getHeight() * 0.621f);
            if (alienSpawner.getHiddenFlags()[0] && alienSpawner.getHiddenFlags()[1] && alienSpawner.getHiddenFlags()[2]) {
               alienSpawner.getParticles().spawn(game, gravity, spawnX, spawnY);
            }
            spawnInterval = (short) MathUtils.random(500, 3000);
            lastSpawnTime = currentTime + lastTapTime;
         }
         if (needsCleanup) {
            if (!spriteSet.isRolling() && currentTime - lastCoinSpawn + lastTapTime > coinPattern
                  * delta * 1E09F / baseSpeed) {
               coinPattern = alienSpawner.getEffects().spawn(game, gravity, totalBandHeight);
               lastCoinSpawn = currentTime + lastTapTime;
            } else if (spriteSet.isRolling() && spriteSet.isRetreating()) {
               spawnDelay = (short) MathUtils.random(1000, 7000);
            }
            if (currentTime - nextSpawnTime2 + lastTapTime > spawnDelay * delta
                  * 1E09F / (baseSpeed * timeScale)) {
               needsCleanup = false;
               spawnDelay = (short) MathUtils.random(1000, 7000);
               nextSpawnTime2 = currentTime + lastTapTime;
            }
         } else if (currentTime - nextSpawnTime2 + lastTapTime > spawnDelay * delta * 1E09F / (baseSpeed * timeScale)) {
            needsCleanup = true;
            spawnDelay = (short) MathUtils.random(500, 2000);
            nextSpawnTime2 = currentTime + lastTapTime;
         }
         removeCollidedItems();
         moveSprites();
         updateTimers(delta);
         if (!bonusActive && !blocked) {
            checkGoal();
            checkBounds();
         }
         if (!bonusActive && !blocked && currentTime - alienStartNanos + lastTapTime > 2000000000L) {
            checkPlatforms();
            checkTransitions();
            checkObstacles();
            checkTargets();
            checkBounceHits();
            checkRamps();
         }
         if (celebrating) {
            updateGate(delta);
         }
      } else if (phase2 != Phase.CLOSING && phase2 != Phase.FAILED && phase2 != Phase.PHASE_7 && phase2 != Phase.PHASE_16 && phase2 != Phase.PAUSED && phase2 != Phase.LOCKED && phase2 != Phase.PHASE_15) {
         if (phase2 == Phase.ENDING) {
            hudHeight -= delta * 4.0F / 3.0F;
            if (hudHeight < 0.33F) {
               hudHeight = 0.33F;
            }
            countdownLabel.setFontScale(hudHeight);
            glyphLayout.setText(game.getLabelStyles()[6].font, countdownLabel.getText());
            countdownLabel.setPosition(Gdx.graphics.getWidth() / 2 - glyphLayout.width / 2f * hudHeight,
                  Gdx.graphics.getHeight() / 3 - glyphLayout.height / 2f);
            countLabel.setFontScale(hudHeight);
            glyphLayout.setText(game.getLabelStyles()[6].font, countLabel.getText());
            countLabel.setPosition(Gdx.graphics.getWidth() / 2 - glyphLayout.width / 2f * hudHeight,
                  Gdx.graphics.getHeight() / 2 - glyphLayout.height / 2f);
         } else if (phase2 == Phase.IDLE) {
            hudHeight -= delta * 4.0F / 3.0F;
            if (hudHeight < 0.33F) {
               hudHeight = 0.33F;
            }
            hintLabel.setFontScale(hudHeight);
            glyphLayout.setText(game.getLabelStyles()[6].font, hintLabel.getText());
            hintLabel.setPosition(Gdx.graphics.getWidth() / 2 - glyphLayout.width / 2f * hudHeight,
                  Gdx.graphics.getHeight() / 2 - glyphLayout.height / 2f);
         }
      } else {
         updateEdges();
         updateStage(delta);
         updateObjects(delta);
      }
      this.player.updateBody();
      waterSplash.update(delta);
      player.updateDustEffect(delta);
      game.getBatch().begin();
      alienSpawner.drawSky(game.getBatch());
      cloudLayer.render(game.getBatch());
      birdSystemRef.render(game.getBatch());
      alienSpawner.drawBackgrounds(game.getBatch());
      if (specialActive) {
         overlaySprite.draw(game.getBatch());
      }
      boardView.drawDying(game.getBatch());
      alienSpawner.getEffects().draw(game.getBatch());
      if (isTutorial) {
         cityNameSprite.draw(game.getBatch());
         glyphLayout.setText(game.getFonts()[2], game.getLocalizedText().getLevelNames()[levelIndex]);
         game.getFonts()[2].draw(game.getBatch(), game.getLocalizedText().getLevelNames()[levelIndex],
               cityNameSprite.getX() + cityNameSprite.getWidth() / 2f - glyphLayout.width / 2f,
               cityNameSprite.getY() + cityNameSprite.getHeight() * 0.95f);
      }
      player.updateShadow();
      alienSpawner.drawSprites(game.getBatch());
      eventTimer.draw(game.getBatch());
      if (platforms != null) {
         platforms.draw(game.getBatch());
      }
      if (background != null) {
         background.draw(game.getBatch());
      }
      boardView.drawFloors(game.getBatch());
      if (specialActive) {
         if (shakeOffset + baseSpeed * delta * 4.0F < 5.0F) {
            shakeOffset += baseSpeed * delta * 4.0F;
         } else {
            shakeOffset = 0;
            game.getMapScroller().playCoin(1);
         }
         lastScale += delta;
         overlaySprite.setAlpha((MathUtils.sin(lastScale * 10.0F) + 1.0F) / 4.0F);
      }
      // Blinking phase after a restart: the player flickers for two seconds
      if (!active2) {
         if (currentTime - alienStartNanos + lastTapTime >= 2000000000L) {
            player.scale(1.0F);
            autoplay = true;
            active2 = true;
         } else if (currentTime - alienStartNanos + lastTapTime < 2000000000L && idleFrames < 5 && currentTime - alienStartNanos + lastTapTime
               > idleFrames * 200000000) {
            if (autoplay) {
               autoplay = false;
            } else {
               autoplay = true;
            }
            if (currentTime - alienStartNanos + lastTapTime > 1000000000L) {
               idleFrames = 5;
            } else {
               idleFrames++;
            }
         } else if (currentTime - alienStartNanos + lastTapTime < 2000000000L && idleFrames >= 5
               && currentTime - alienStartNanos + lastTapTime > idleFrames * 100000000 + 500000000) {
            if (autoplay) {
               autoplay = false;
            } else {
               autoplay = true;
            }
            idleFrames++;
         }
      }
      if (blocked) {
         player.scale(MathUtils.sin(currentTime / 1E09F * 4.0F) / 4.0F + 0.5F);
      }
      if (phase2 != Phase.ACTIVE) {
         player.scale(1.0F);
         autoplay = true;
      }
      renderLayers();
      jumpFactor -= 0.6666667F * delta;
      if (jumpFactor < 0.33333334F) {
         jumpFactor = 0.33333334F;
      }
      coinLabel.setFontScale(jumpFactor);
      if (paused2) {
         game.getGlyphLayout().setText(game.getSmallFont(), coinLabel.getText());
         if (coinCount < 10) {
            alienIcon.setSize(coinBadge.getWidth() * 1.5f, coinBadge.getWidth() * 1.5f);
         } else if (coinCount < 100) {
            alienIcon.setSize(coinBadge.getWidth() * 3.0f, coinBadge.getWidth() * 3.0f);
         } else {
            alienIcon.setSize(coinBadge.getWidth() * 4.5f, coinBadge.getWidth() * 4.5f);
         }
         alienIcon.clearActions();
         alienIcon.addAction(Actions.sequence(Actions.alpha(1.0F), Actions.scaleTo(1.0F, 1.0F), Actions.moveTo(coinLabel.getX(16)
               - game.getGlyphLayout().width * jumpFactor / 2 - alienIcon.getWidth() / 2f, coinLabel.getY(1) - alienIcon.getHeight() / 2f),
               Actions.rotateTo(MathUtils.random(360)), Actions.show(),
               Actions.parallel(Actions.scaleTo(1.5f, 1.5f, 0.5f), Actions.alpha(0, 0.5f))));
         alienIcon.setOrigin(1);
         paused2 = false;
      }
      fastFactor += delta;
      if (fastFactor > 1.0F) {
         fastFactor = 1.0F;
         coinLabel.setColor(Color.WHITE);
      }
      coinLabel.setColor(tintColor.r + (1.0F - tintColor.r) * fastFactor
            , tintColor.g + (1.0F - tintColor.g) * fastFactor, tintColor.b + (1.0F - tintColor.b) * fastFactor, 1.0F);
      game.getBatch().end();
      updateCamera();
      mainStage.act();
      mainStage.draw();
      overlayStage.act();
      overlayStage.draw();
      buttonStage.act();
      buttonStage.draw();
      popupStage.act();
      popupStage.draw();
      dialogStage.act();
      dialogStage.draw();
      if (Gdx.input.isKeyPressed(Input.Keys.DEL) || Gdx.input.isKeyPressed(Input.Keys.BACK)) {
         pause();
      }
      Input input = Gdx.input;
      if (Gdx.input.isKeyPressed(Input.Keys.NUM_1) && game.getPlayer().getSpecialOnButton()[0] != -1 && levelId < 10000 && !buttonPressed[0] && !buttonLocked[0]) {
         activateSpecial((short) 0);
      }
      if (Gdx.input.isKeyPressed(Input.Keys.NUM_2) && game.getPlayer().getSpecialOnButton()[1] != -1 && levelId < 10000 && !buttonPressed[1] && !buttonLocked[1]) {
         activateSpecial((short) 1);
      }
      if (Gdx.input.isKeyPressed(Input.Keys.P) && boardView.isActive() && !alienSpawner.isFinished() && phase2 != Phase.LOCKED && !boardView.isShaking() && !boardView.isEntering()) {
         updateCountdown();
      }
      if (!player.isAirborne() && inputLocked) {
         pullSpeed = Gdx.graphics.getHeight() * 0.015f;
         game.getMapScroller().setRocket(true);
         cameraOffset = 0;
         inputLocked = false;
         bonusActive = true;
      }
      refreshPlayer();
      } else {
         // The first frame is skipped; the level is set up on the second one
         if (initPending) {
            initLevel();
            jumped = true;
            game.closeDialog();
         } else {
            initPending = true;
         }
      }
   }

    boolean disposed = false;
    private boolean pauseLatch = false;
    boolean running = true;
    boolean busy = false;
    int selectedIndex = -1;
    private boolean ghostOn = false;

    public final void activateSpecial(final int i) {
		this.buttonPressed[i] = true;
		this.specialButtons[i].setDisabled(true);
		this.specialButtons[i].setChecked(true);
		this.pressTimes[i] = this.currentTime;
		this.durations[i] = this.game.specialCatalog.getIncrementForButton(this.game, i);
		switch (this.game.player.getSpecialOnButton()[i]) {
			case 2: {
				this.spaceEnabled = true;
				break;
			}
			case 1: {
				this.collisionsDisabled = true;
				break;
			}
			case 5: {
				if (!this.player.airborne) {
					this.pullSpeed = (float)Gdx.graphics.getHeight() * 0.015f;
					this.bonusActive = true;
					this.inputLocked = false;
					this.game.mapScroller.setRocket(true);
					break;
				}
				this.cameraOffset = 0.0f;
				this.inputLocked = true;
				break;
			}
			case 0: {
				this.holdStart = this.lastTapTime;
				this.timeScale = 0.5f;
				this.fadeScale = 0.5f;
				this.game.mapScroller.playSlowTravel(0);
				this.game.mapScroller.music.setVolume(this.game.player.getMusicVolume() * 0.5f);
				this.specialActive = true;
				break;
			}
			case 6: {
				this.blocked = true;
				break;
			}
			case 3: {
				this.hasSpecialB = true;
				break;
			}
			case 4: {
				this.ghostOn = true;
				break;
			}
		}
	}

    public final void onSpecialCollected() {
        this.game.player.addSpecialItems(1L);
        this.secretLabel.setText(String.valueOf(this.game.player.getSpecialItems()) + " / " + Player.getAmmountNecessary()[this.game.player.getSecretLabStage()]);
        this.glyphLayout.setText(this.game.fonts[2], this.secretLabel.getText());
        this.secretLabel.setX((float)Gdx.graphics.getWidth() - this.coinBadge.getWidth() - this.glyphLayout.width - (float)(this.baseOffset * 2));
        this.coinImage3.setX((float)Gdx.graphics.getWidth() - this.countIconTemplate.getWidth() - this.glyphLayout.width - (float)(this.baseOffset * 3));
    }

    @Override
    public final void dispose() {
        this.disposed = true;
        this.saveCoins();
        if (this.mainStage != null) {
            this.mainStage.dispose();
        }
        if (this.overlayStage != null) {
            this.overlayStage.dispose();
        }
        if (this.buttonStage != null) {
            this.buttonStage.dispose();
        }
        if (this.popupStage != null) {
            this.popupStage.dispose();
        }
        if (this.spriteSet != null) {
            // empty every sprite list one element at a time
            BridgeBackground spriteSet = this.spriteSet;
            Iterator<Sprite> iterator = spriteSet.frontSprites.iterator();
            while (iterator.hasNext()) {
                iterator.next();
                iterator.remove();
            }
            Iterator<Sprite> iterator1 = spriteSet.midSprites.iterator();
            while (iterator1.hasNext()) {
                iterator1.next();
                iterator1.remove();
            }
            Iterator<Sprite> iterator2 = spriteSet.backSprites.iterator();
            while (iterator2.hasNext()) {
                iterator2.next();
                iterator2.remove();
            }
            Iterator<Sprite> iterator3 = spriteSet.bottomSprites.iterator();
            while (iterator3.hasNext()) {
                iterator3.next();
                iterator3.remove();
            }
            Iterator<Sprite> iterator4 = spriteSet.stickSprites.iterator();
            while (iterator4.hasNext()) {
                iterator4.next();
                iterator4.remove();
            }
            Iterator<Sprite> iterator5 = spriteSet.frontDebrisSprites.iterator();
            while (iterator5.hasNext()) {
                iterator5.next();
                iterator5.remove();
            }
            Iterator<Sprite> iterator6 = spriteSet.backDebrisSprites.iterator();
            while (iterator6.hasNext()) {
                iterator6.next();
                iterator6.remove();
            }
            Iterator<Sprite> iterator7 = spriteSet.wreckSprites.iterator();
            while (iterator7.hasNext()) {
                iterator7.next();
                iterator7.remove();
            }
            Iterator<Sprite> iterator8 = spriteSet.backStickSprites.iterator();
            while (iterator8.hasNext()) {
                iterator8.next();
                iterator8.remove();
            }
        }
        if (this.dialogStage != null) {
            this.dialogStage.dispose();
        }
    }

    @Override
    public final void pause() {
        this.saveCoins();
        if (this.phase2 == Phase.PHASE_7 || this.phase2 == Phase.PHASE_16 || this.phase2 == Phase.CLOSING || this.phase2 == Phase.FAILED || this.phase2 == Phase.PAUSED || this.phase2 == Phase.LOCKED || this.phase2 == Phase.PHASE_17) {
            return;
        }
        if (this.phase2 == Phase.IDLE) {
            this.phase2 = Phase.PHASE_2;
            this.hintLabel.clearActions();
            this.retryButton2.addAction(Actions.show());
            this.hintLabel.addAction(Actions.hide());
            return;
        }
        if (this.phase2 == Phase.ENDING) {
            this.countLabel.clearActions();
            this.countdownLabel.clearActions();
            this.countLabel.addAction(Actions.hide());
            this.countdownLabel.addAction(Actions.hide());
            this.baseButton.addAction(Actions.show());
            this.menuButton2.addAction(Actions.show());
            Gdx.input.setInputProcessor(this.buttonStage);
            this.baseButton.addAction(Actions.show());
            this.menuButton2.addAction(Actions.show());
            this.buttonStage.addAction(Actions.show());
            this.phase2 = Phase.OPEN;
            return;
        }
        if (this.phase2 == Phase.ACTIVE) {
            Gdx.input.setInputProcessor(this.buttonStage);
            this.buttonStage.addAction(Actions.show());
            this.baseButton.addAction(Actions.show());
            this.menuButton2.addAction(Actions.show());
            this.phase2 = Phase.OPEN;
            return;
        }
    }

    @Override
    public final void resume() {
        if (this.phase2 == Phase.PHASE_2) {
            this.phase2 = Phase.IDLE;
            Gdx.input.setInputProcessor(this.mainStage);
            return;
        }
    }

    @Override
    public final boolean fling(float velocityX, float velocityY, int button) {
    	if (Math.abs(velocityX) > Math.abs(velocityY)) {
            if (velocityX > 0.0f) {
				for (int index = 0; index < 2; ++index) {
					if (this.game.player.getSpecialOnButton()[index] == -1 || this.levelId >= 10000 || this.buttonPressed[index] || this.buttonLocked[index] || this.specialButtons[index].isDisabled()) continue;
					this.activateSpecial(index);
				}
            } else {
				for (int index = 0; index < 2; ++index) {
					if (this.game.player.getSpecialOnButton()[index] == -1 || !this.buttonPressed[index] || this.buttonLocked[index]) continue;
					this.activateSpecial2(index);
				}
            }
        } else if (velocityY > 0.0f) {
            if (this.player.airborne && (this.player.state == 3 || this.player.state == 6 && this.doubleJumpAllowed) && !this.player.fireUsed[1]) {
                this.player.leapBackLand = true;
                this.player.state = -53;
            } else {
				if (!this.player.airborne || this.player.state != 2 && (this.player.state != 5 || !this.doubleJumpAllowed)
						|| this.player.fireUsed[0])
					return true;
				this.player.leapLeft = true;
				this.player.state = -52;
			}
        } else if (this.player.airborne && (this.player.state == 1 || this.player.state == 4 && this.doubleJumpAllowed) && !this.player.fireUsed[1]) {
            this.player.leapForward = true;
            this.player.state = -50;
        } else {
			if (!this.player.airborne || this.player.state != 2 && (this.player.state != 5 || !this.doubleJumpAllowed)
					|| this.player.fireUsed[2])
				return true;
			this.player.leapBack = true;
			this.player.state = -51;
		}
        return true;
    }

    @Override
    public final boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public final boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    @Override
    public final boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public final boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public final void pinchStop() {
	}

    @Override
    public final boolean tap(float x, float y, int count, int button) {
        if (this.phase2 == Phase.ACTIVE && !this.collided && !this.player.disabled) {
            this.player.jumpPressed = true;
            return true;
        }
        // the tap has to land inside the scaled bounds of the board's sprite
        if (this.boardView.active && !this.alienSpawner.finished && this.phase2 != Phase.LOCKED && !this.boardView.killed && !this.boardView.exploded && this.boardView.ship.getX() + this.boardView.ship.getWidth() / 2.0f - this.boardView.ship.getWidth() * this.boardView.ship.getScaleX() / 2.0f < x && this.boardView.ship.getX() + this.boardView.ship.getWidth() / 2.0f + this.boardView.ship.getWidth() * this.boardView.ship.getScaleX() / 2.0f > x && this.boardView.ship.getY() + this.boardView.ship.getHeight() / 2.0f - this.boardView.ship.getHeight() * this.boardView.ship.getScaleY() / 2.0f < (float)Gdx.graphics.getHeight() - y && this.boardView.ship.getY() + this.boardView.ship.getHeight() / 2.0f + this.boardView.ship.getHeight() * this.boardView.ship.getScaleY() / 2.0f > (float)Gdx.graphics.getHeight() - y) {
            this.updateCountdown();
            return true;
        }
        if (this.collided) {
            this.collided = false;
        }
        return false;
    }

    @Override
    public final boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public final boolean zoom(float initialDistance, float distance) {
        return false;
    }

    final class AchievementManager {
        Image backLayer;
        Image frontLayer;

        AchievementManager(int level) {
            this.backLayer = new Image(GameScreen2.this.game.assets.get("pathlengths/pathlenght" + level + ".png", Texture.class));
            this.backLayer.setColor(1.0f, 1.0f, 1.0f, 0.7f);
            this.frontLayer = new Image(GameScreen2.this.game.assets.get("symbols/robyface.png", Texture.class));
            this.backLayer.setSize(Gdx.graphics.getWidth() / 3, (float)(Gdx.graphics.getWidth() / 3) * 0.1f);
            this.backLayer.setPosition((float)(Gdx.graphics.getWidth() / 2) - this.backLayer.getWidth() / 2.0f, (float)Gdx.graphics.getHeight() - this.backLayer.getHeight() * 1.5f);
            this.frontLayer.setSize(this.backLayer.getHeight() * 3.0f, this.backLayer.getHeight() * 3.0f);
        }

        public final void hide() {
            this.backLayer.addAction(Actions.hide());
            this.frontLayer.addAction(Actions.hide());
        }

        public final void show() {
            this.backLayer.addAction(Actions.show());
            this.frontLayer.addAction(Actions.show());
        }

        public final void setProgress(float ratio) {
            this.frontLayer.setPosition(this.backLayer.getX() + this.backLayer.getWidth() * 0.05f + this.backLayer.getWidth() * 0.9f * ratio - this.frontLayer.getWidth() / 2.0f, this.backLayer.getY() + this.backLayer.getHeight() / 2.0f - this.frontLayer.getHeight() / 2.0f);
        }
    }

    // Ids from 10000 up are challenge levels; -10 marks a retry run
    short levelId;

    private Image logo, trophyImage, parchment;
    TextButton crashButton;

    private long lastLevelChange;

    private boolean needsRestart = false,
            needsCleanup = false;
    boolean pendingReset = false;
    private boolean needEvent;
    private int spawnCount = 0;

    private void buildButtons() {
        glyphLayout.setText(this.game.fonts[3], bonusLabel.getText());
        bonusLabel.setPosition(Gdx.graphics.getWidth() / 2 - glyphLayout.width / 2, Gdx.graphics.getHeight() * 5 / 6 - glyphLayout.height);

        flashImage = new Image(this.game.assets.get("pixelwhite.png", Texture.class));
        flashImage.addAction(Actions.alpha(.7f));
        for (int i = 0; i < 4; i++) {
            borderImages[i] = new Image(this.game.assets.get("whiteShade.png", Texture.class));
            cornerShadesAlt[i] = new Image(this.game.assets.get("whiteShadeCorner.png", Texture.class));
            cornerShadesAlt[i].setSize(baseOffset, baseOffset);

            borderImages[i].addAction(Actions.alpha(.7f));
            cornerShadesAlt[i].addAction(Actions.alpha(.7f));
            overlayStage.addActor(borderImages[i]);
            overlayStage.addActor(cornerShadesAlt[i]);
        }
        overlayStage.addActor(flashImage);
        borderImages[1].setRotation(90);
        borderImages[2].setRotation(180);
        borderImages[3].setRotation(270);
        cornerShadesAlt[0].setRotation(90);
        cornerShadesAlt[1].setRotation(180);
        cornerShadesAlt[2].setRotation(270);
        flashImage.setHeight(baseOffset * 2);

        arrowImage2 = new Image(this.game.assets.get("symbols/battery.png", Texture.class));
        arrowImage2.setSize(Gdx.graphics.getWidth() / 10, Gdx.graphics.getWidth() / 10);
        // Uses glyphLayout.height from the header text measured above. The countdownLabel measurement
        // below overwrites glyphLayout, so this line must stay before it.
        arrowImage2.setY(bonusLabel.getY() + (glyphLayout.height / 2) - (arrowImage2.getHeight() / 2));

        glyphLayout.setText(this.game.fonts[6], countdownLabel.getText());
        countdownLabel.setPosition(Gdx.graphics.getWidth() / 2 - glyphLayout.width / 2, Gdx.graphics.getHeight() / 2 - glyphLayout.height / 2);

        gameOverButton = new TextButton(this.game.localizedText.valueE, this.game.buttonStyle);
        gameOverButton.setHeight(Gdx.graphics.getHeight() / 6);
        gameOverButton.setWidth(baseButton.getHeight() * 5);
        gameOverButton.setPosition(Gdx.graphics.getWidth() / 2 - baseButton.getWidth() / 2, Gdx.graphics.getHeight() * 3 / 6);

        altButton = new TextButton(this.game.localizedText.labelAS2, this.game.buttonStyle);
        altButton.setHeight(gameOverButton.getHeight());
        altButton.setWidth(gameOverButton.getWidth());
        altButton.setPosition(Gdx.graphics.getWidth() / 2 - baseButton.getWidth() / 2, Gdx.graphics.getHeight() * 3 / 6);

        crashButton = new TextButton(this.game.localizedText.valueU, this.game.buttonStyle);
        crashButton.setHeight(Gdx.graphics.getHeight() / 6);
        crashButton.setWidth(crashButton.getHeight() * 5);
        if (this.game.player.getSkippedRoads() == 0)
            crashButton.setPosition(Gdx.graphics.getWidth() / 2 - crashButton.getWidth() / 2, Gdx.graphics.getHeight() * .1f);
        else
            crashButton.setPosition(Gdx.graphics.getWidth() / 2 - crashButton.getWidth() / 2, Gdx.graphics.getHeight() * 1 / 6);

        adButton = new TextButton("", this.game.buttonStyle);
        adButton.setHeight(Gdx.graphics.getHeight() / 6);
        adButton.setWidth(adButton.getHeight() * 5);
        adButton.setPosition(Gdx.graphics.getWidth() / 2 - adButton.getWidth() / 2, Gdx.graphics.getHeight() * 3 / 6);

        if (this.levelId != -10) {
            adIcon = new Image(this.game.assets.get("symbols/battery.png", Texture.class));
            adIcon.setSize(adButton.getHeight() * .9f, adButton.getHeight() * .9f);
            adsLabel = new Label("", this.game.labelStyles[3]);
            adButton.addActor(adIcon);
            adButton.addActor(adsLabel);
        }

        menuButton = new TextButton(this.game.localizedText.labelAL2, this.game.buttonStyle);
        menuButton.setSize(crashButton.getWidth(), crashButton.getHeight());
        menuButton.setPosition(crashButton.getX(), crashButton.getY() + crashButton.getHeight() + (gameOverButton.getY()
                - crashButton.getY() - crashButton.getHeight()) / 2 - menuButton.getHeight() / 2);

        if (this.levelId < 10000) {
            overlayStage.addActor(gameOverButton);
            overlayStage.addActor(adButton);
            overlayStage.addActor(bonusLabel);
            overlayStage.addActor(arrowImage2);
            overlayStage.addActor(menuButton);
        } else
            overlayStage.addActor(altButton);
        overlayStage.addActor(crashButton);
        overlayStage.addActor(countdownLabel);
        countdownLabel.addAction(Actions.hide());
        overlayStage.addAction(Actions.hide());

        if (this.levelId < 10000) {
            adButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                    adButton.addAction(Actions.hide());
                    if (!game.isRewardPending())
                        game.showDialog(MissionBriefingScreen.ScreenPhase.phase2);
                    return true;
                }
            });
            // Skip the road for 1000 coins: the dialog's accept raises specialBought, which render
            // turns into arrival.
            menuButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                    game.showDialog(MissionBriefingScreen.ScreenPhase.phase18);
                    return true;
                }
            });
            gameOverButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                    layoutPanel();
                    retryLevel();
                    gameOverButton.setDisabled(true);
                    return true;
                }
            });
        } else {
            altButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                    if (!busy) {
                        altButton.setDisabled(true);
                        endLevel();
                        game.setScreen(new GameScreen2(camera, game, (short) -10, levelId));
                        game.platform.logEvent(7, String.valueOf(levelId), "RETRY " + String.valueOf(currentTime / 1000000000f));
                    }
                    return true;
                }
            });

            adButton.addAction(Actions.hide());
            gameOverButton.addAction(Actions.hide());
            arrowImage2.addAction(Actions.hide());
            adsLabel.addAction(Actions.hide());
            flashImage.addAction(Actions.hide());
            for (int i = 0; i < 4; i++) {
                cornerShadesAlt[i].addAction(Actions.hide());
                borderImages[i].addAction(Actions.hide());
            }
        }

        if (this.levelId < 10000) {
            crashButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                    if (!busy) {
                        crashButton.setDisabled(true);
                        endLevel();
                        game.setScreen(new GameScreen(game, false));
                        game.platform.logEvent(7, String.valueOf(levelId), "CRASH " + String.valueOf(currentTime / 1000000000f));
                    }
                    return true;
                }
            });
        } else {
            crashButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                    if (!busy) {
                        crashButton.setDisabled(true);
                        game.mapScroller.setState(0);
                        endLevel();
                        game.setScreen(new MenuScreen(game, 5));
                        game.platform.logEvent(7, String.valueOf(levelId), "CRASH " + String.valueOf(currentTime / 1000000000f));
                    }
                    return true;
                }
            });
        }

    }

    private void buildScoreScreen() {
        logo = new Image(this.game.assets.get("logoTT.png", Texture.class));
        parchment = new Image(this.game.assets.get("parchmentNew.png", Texture.class));
        parchment.setSize(Gdx.graphics.getWidth() * .94f, Gdx.graphics.getHeight() * .94f);
        parchment.setPosition(Gdx.graphics.getWidth() * .03f, Gdx.graphics.getHeight() * .03f);

        cornerImage = new Image(this.game.assets.get("bgscore.png", Texture.class));
        cornerImage.setSize(Gdx.graphics.getHeight() * .8f, Gdx.graphics.getHeight() * .8f);
        cornerImage.setPosition(Gdx.graphics.getWidth() / 2 - cornerImage.getWidth() / 2, Gdx.graphics.getHeight() / 2 - cornerImage.getHeight() / 2);

        logo.setSize(Gdx.graphics.getHeight() / 3 * 1.381f, Gdx.graphics.getHeight() / 3);
        logo.setPosition(Gdx.graphics.getWidth() / 2 - logo.getWidth() / 2, Gdx.graphics.getHeight() - logo.getHeight() * 1.1f);

        bannerImage = new Image(this.game.assets.get("newrecord" + (int) game.player.getLanguage() + ".png", Texture.class));
        bannerImage.setSize(cornerImage.getWidth(), cornerImage.getWidth() * .29156f);
        bannerImage.setOrigin(bannerImage.getWidth() / 2, bannerImage.getHeight() / 2);

        trophyImage = new Image(this.game.assets.get("trophy.png", Texture.class));
        trophyImage.setSize(cornerImage.getWidth() * .5f, cornerImage.getWidth() * .5f * 1.2315f);
        trophyImage.setOrigin(Align.center);

        titleLabel = new Label(this.game.localizedText.keyL, this.game.labelStyles[1]);
        titleLabel.setAlignment(Align.center);
        titleLabel.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() * .5f, Align.center);

        scoreLabel = new Label("0", this.game.labelStyles[5]);
        scoreLabel.setAlignment(Align.center);
        scoreLabel.setPosition(Gdx.graphics.getWidth() / 2, titleLabel.getY() - titleLabel.getHeight() * 1.5f, Align.center);
        glyphLayout.setText(this.game.fonts[5], "0");

        dimmer = new Image(this.game.assets.get("pixelwhite.png", Texture.class));

        bannerImage.setPosition(Gdx.graphics.getWidth() / 2, scoreLabel.getY() + scoreLabel.getPrefHeight() + ((logo.getY() - (scoreLabel.getY()
                + scoreLabel.getPrefHeight())) / 2), Align.center);

        if (this.levelId >= 10000) {
            scoreLabel.addAction(Actions.hide());
            titleLabel.addAction(Actions.hide());
            logo.addAction(Actions.hide());
        }

        dialogStage.addActor(dimmer);
        dialogStage.addActor(cornerImage);
        dialogStage.addActor(logo);

        panel = new Image(this.game.assets.get("pixelwhite.png", Texture.class));
        panel.addAction(Actions.alpha(.7f));
        for (int i = 0; i < 4; i++) {
            edgeImages[i] = new Image(this.game.assets.get("whiteShade.png", Texture.class));
            cornerImages[i] = new Image(this.game.assets.get("whiteShadeCorner.png", Texture.class));
            cornerImages[i].setSize(baseOffset, baseOffset);

            edgeImages[i].addAction(Actions.alpha(.7f));
            cornerImages[i].addAction(Actions.alpha(.7f));
            dialogStage.addActor(edgeImages[i]);
            dialogStage.addActor(cornerImages[i]);
        }
        dialogStage.addActor(panel);
        edgeImages[1].setRotation(90);
        edgeImages[2].setRotation(180);
        edgeImages[3].setRotation(270);
        cornerImages[0].setRotation(90);
        cornerImages[1].setRotation(180);
        cornerImages[2].setRotation(270);

        dialogStage.addActor(titleLabel);
        dialogStage.addActor(bannerImage);
        if (this.levelId >= 10000)
            dialogStage.addActor(trophyImage);
        dialogStage.addActor(scoreLabel);

        dimmer.setVisible(false);

        altAdButton = new TextButton("", this.game.buttonStyle);
        challengeButton = new TextButton(this.game.localizedText.valueU, this.game.buttonStyle);
        skipButton = new TextButton(this.game.localizedText.valueE, this.game.buttonStyle);

        retryButton = new TextButton("", this.game.wideButtonStyle);

        challengeButton.setSize(Gdx.graphics.getHeight() / 8 * 3, Gdx.graphics.getHeight() / 8);
        skipButton.setSize(challengeButton.getWidth(), challengeButton.getHeight());
        retryButton.setSize(challengeButton.getHeight() * 1.43f, challengeButton.getHeight());
        altAdButton.setSize(challengeButton.getWidth(), challengeButton.getHeight());

        challengeButton.setPosition(levelId == -1 ? Gdx.graphics.getWidth() / 4 - challengeButton.getWidth() / 2
                : Gdx.graphics.getWidth() / 2 - challengeButton.getWidth() / 2, Gdx.graphics.getHeight() * .10f);
        skipButton.setPosition(Gdx.graphics.getWidth() * 3 / 4 - skipButton.getWidth() / 2, Gdx.graphics.getHeight() * .1f);
        retryButton.setPosition(Gdx.graphics.getWidth() - ((Gdx.graphics.getWidth() - (cornerImage.getX() + cornerImage.getWidth())) / 2) - (retryButton.getWidth() / 2),
                Gdx.graphics.getHeight() / 2);
        altAdButton.setPosition(skipButton.getX(), skipButton.getY());
        trophyImage.setPosition(Gdx.graphics.getWidth() / 2, challengeButton.getY() + challengeButton.getHeight() + ((Gdx.graphics.getHeight()
                - challengeButton.getY() - challengeButton.getHeight()) / 2), Align.center);

        if (this.levelId == -10 || this.levelId >= 10000) {
            adIcon = new Image(this.game.assets.get("symbols/battery.png", Texture.class));
            adIcon.setSize(altAdButton.getHeight() * .9f, altAdButton.getHeight() * .9f);
            adsLabel = new Label("", this.game.labelStyles[3]);
            altAdButton.addActor(adIcon);
            altAdButton.addActor(adsLabel);
        }

        Image arrowImage = new Image(this.game.assets.get("fbshare" + (int) game.player.getLanguage() + ".png", Texture.class));
        arrowImage.setSize(retryButton.getHeight() * .8f * 1.465f, retryButton.getHeight() * .8f);
        glyphLayout.setText(this.game.fonts[1], this.game.localizedText.labelAA2);
        arrowImage.setPosition(retryButton.getWidth() / 2 - (arrowImage.getWidth()) / 2, retryButton.getHeight() / 2 - arrowImage.getHeight() / 2);
        retryButton.addActor(arrowImage);

        dialogStage.addActor(skipButton);
        dialogStage.addActor(challengeButton);
        dialogStage.addActor(altAdButton);

        altAdButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                altAdButton.addAction(Actions.hide());
                if (!game.isRewardPending())
                    game.showDialog(MissionBriefingScreen.ScreenPhase.phase2);
                return true;
            }
        });

        skipButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                retryLevel();
                skipButton.setDisabled(true);
                return true;
            }
        });
        dimmer.setPosition(0, 0);
        dimmer.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        dimmer.setColor(.4056f, .76078f, .96862f, .6f);

        if (this.levelId == -10)
            setHudVisible(true, false);

        dialogStage.addAction(Actions.hide());

        if (this.levelId >= 10000) {
            challengeButton.setText("");
            Image arrow = new Image(this.game.assets.get("arrows/arrow.png", Texture.class));
            arrow.setHeight(challengeButton.getHeight() * .9f);
            arrow.setWidth(arrow.getHeight() * 1.65f);
            arrow.setPosition(challengeButton.getWidth() / 2, challengeButton.getHeight() / 2, Align.center);
            challengeButton.addActor(arrow);

            challengeButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                    if (!busy) {
                        if (!game.player.getChallenges(levelId - 9999)) {
                            game.player.unlockChallenge(levelId - 9999);
                            game.achievements.report(game, 36, 1);
                            game.achievements.report(game, 37, 1);
                            game.achievements.report(game, 38, 1);
                        }
                        challengeButton.setDisabled(true);
                        game.mapScroller.setState(0);
                        endLevel();
                        game.setScreen(new MenuScreen(game, 5));
                        game.platform.logEvent(7, String.valueOf(levelId), "SCORE " + String.valueOf(currentTime / 1000000000f));
                    }
                    return true;
                }
            });
            retryButton.addAction(Actions.hide());
            altAdButton.addAction(Actions.hide());
            skipButton.addAction(Actions.hide());
            bannerImage.addAction(Actions.hide());
        } else {
            challengeButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                    if (!busy) {
                        challengeButton.setDisabled(true);
                        game.player.addNumberOfFastLevelsPlayed();
                        game.mapScroller.setState(0);
                        endLevel();
                        game.updateHighScore(distance);
                        game.setScreen(new MenuScreen(game, 0));
                        game.platform.logEvent(7, String.valueOf(levelId), "SCORE " + String.valueOf(currentTime / 1000000000f));
                    }
                    return true;
                }
            });
        }
    }

    private void resumeTimer() {
        if (!active) {
            elapsedB = TimeUtils.nanoTime();
            active = true;
        }
    }

    private void pauseTimer() {
        if (active) {
            elapsedB = TimeUtils.nanoTime() - currentTime;
            currentTime = 0;
            active = false;
        }
    }

    private void updateElapsedTime() {
        if (!active) {
            currentTime = TimeUtils.nanoTime() - elapsedB;
            timerLabel.setText(String.valueOf(
                    (currentTime / 1000000000L)));
        }
    }

    // Calls within one second of each other raise the phase (up to 7); a longer gap resets it
    private void updateBackgroundColor() {
        if (currentTime - lastLevelChange <= 1000000000) {
            if (phase < 7)
                phase++;
        } else phase = 0;
        lastLevelChange = currentTime;
        game.mapScroller.playCoin(phase);
        switch (phase) {
            case 0:
            case 1:
                tintColor = new Color(1, 1, Game2.normalizeColor(139.0f), 1f);
                fastFactor = 0f;
                jumpFactor = 1f / 3f * 2;
                break;
            case 2:
                tintColor = new Color(Game2.normalizeColor(250.0f), Game2.normalizeColor(250.0f), Game2.normalizeColor(79.0f), 1f);
                fastFactor = 0f;
                jumpFactor = (1f / 3f) * 2;
                break;
            case 3:
                tintColor = new Color(1, 1, 0, 1f);
                fastFactor = 0f;
                jumpFactor = (1f / 3f) * 2;
                break;
            case 4:
                tintColor = new Color(Game2.normalizeColor(252.0f), Game2.normalizeColor(190.0f), Game2.normalizeColor(23.0f), 1f);
                fastFactor = 0f;
                jumpFactor = (1f / 3f) * (2.5f);
                break;
            case 5:
                tintColor = new Color(Game2.normalizeColor(226.0f), Game2.normalizeColor(131.0f), Game2.normalizeColor(39.0f), 1f);
                fastFactor = 0f;
                jumpFactor = (1f / 3f) * (2.5f);
                break;
            case 6:
                tintColor = new Color(Game2.normalizeColor(227.0f), Game2.normalizeColor(86.0f), Game2.normalizeColor(23.0f), 1f);
                fastFactor = 0f;
                jumpFactor = (1f / 3f) * (2.5f);
                break;
            case 7:
                tintColor = new Color(Game2.normalizeColor(205.0f), Game2.normalizeColor(35f), Game2.normalizeColor(35f), 1f);
                fastFactor = 0f;
                jumpFactor = (1f / 3f) * 3;
                paused2 = true;
                break;
        }
    }

    // Share of the level's duration already played, capped at 1; always 0 for retry runs and challenges
    private float computeProgress() {
        // levelId is tested before the array is read, so a retry run never indexes pathLengths
        // with -10. The duration is divided by maxSpeed times baseSpeed: 120 with 8 and 0.5 gives
        // 30, so 15 s of play returns 0.5.
        return levelId == -10 || levelId >= 10000 ? 0 : Math.min(((float) (currentTime + lastTapTime)
                                    / 1000000000f)
                                    / (game.clockHud.pathLengths[levelId] / (maxSpeed * baseSpeed)), 1.0f);
    }

    private void removeOffscreenSprites() {
        if (needsCleanup) {
            needsCleanup = false;
            Iterator<Sprite> iterator = alienSpawner.effects.sprites.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getX() > Gdx.graphics.getWidth())
                    iterator.remove();
            }
            spawnDelay = (short) MathUtils.random(1000, 7000);
            nextSpawnTime2 = currentTime + lastTapTime;
        }
    }

}
