package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/**
 * A level screen that also receives touch gestures. Level setup, obstacle choice, the level script
 * and layered drawing are driven from here.
 */
public final class GameScreen2 implements Screen, GestureDetector.GestureListener {
    private long lastTapTime = 0L;
    private float baseSpeed3 = 300.0F;
    private Vector2[] touchPoints = new Vector2[2];
    private boolean autoplay = true;
    private int scriptIndex = 0;
    private String message;
    private float jumpFactor = 0.33333334F;
    private float fastFactor = 1.0F;
    private boolean paused;
    boolean busy;
    private boolean specialActive, needsRestart;
    private int frameCount;
    private boolean hasStarted;
    boolean cameraFollows = true;
    float lastScale;
    boolean celebrating, alienCaught;
    int lastIndex = -1;
    boolean flying;
    private boolean isTutorial, alienSpawned, secretStage6, isStoryLevel, isGoingBack, soundDone;
    private int alienCooldown;
    boolean buttonsReady;
    private short crashCount, alienCount;
    private boolean isOnRiver, isAlienSide;
    private short obstacleType;
    private float elapsedSinceStart;
    private short gridDivisor = 10;
    /**
     * This reads Gdx.graphics while the object is built, so the screen must be created after the
     * libGDX backend has started.
     */
    private float minHeight = Gdx.graphics.getHeight();
    private boolean hasBonus, alienPending;
    boolean active = true;
    private short bodyOffset, secondaryOffset, bodyOffsetY;
    private float fallTime;
    private float damagePercent, legSwing, spin;
    private float drag = 4.0F, bounceSpeed;
    private boolean animationStarted, alienSeen;
    int phase2 = Phase.IDLE;
    private boolean canJump = true;
    private boolean hasShield, isJumping;
    boolean bonusActive;
    private int alienState = -1;
    private long nextSpawnTime;
    private short eventTimer2;
    private RampSet birdSystemRef;
    private ObstacleSet cloudSystemRef;
    private CoinTrack backgroundLayer;
    private SpriteSet spriteSet;
    private GoalTrack background;
    private BounceSet bounceZones;
    private PlatformSet platforms;
    private HudState alienSpawner;
    private BoardView boardView;
    Game2 game;
    long currentTime;
    long startTime;
    short levelId;
    private short startFrame, obstacleDelay, wheelOffset, wheelOffsetY, riderOffset, heroOffsetY;
    Hero player;
    private WaterSplashEffect overlay;
    private AchievementManager dashboard;
    private float groundY;
    GlyphLayout glyphLayout;
    private Image alienIcon, adIcon;
    TextButton menuButton;
    private TextButton skipButton;
    Label countdownLabel;
    private long nextObstacleTime;

    /**
     * Plain int constants for phase2, which starts at IDLE. retryLevel sets ENDING while its
     * countdown runs.
     */
    static final class Phase {
        public static final int INTRO=1,
                PHASE_2=2,
                IDLE=3,
                OPEN=4,
                CLOSING=5,
                FAILED=6,
                PHASE_7=7,
                PAUSED=8,
                ACTIVE=9,
                ENDING=10,
                PHASE_11=11,
                LOADING=12,
                PHASE_13=13,
                LOCKED=14,
                PHASE_15=15,
                PHASE_16=16,
                PHASE_17=17,
                DONE=18;

        private static final int[] ALL_STATES = {
                INTRO, PHASE_2, IDLE, OPEN, CLOSING, FAILED,
                PHASE_7, PAUSED, ACTIVE, ENDING, PHASE_11,
                LOADING, PHASE_13, LOCKED, PHASE_15, PHASE_16,
                PHASE_17, DONE
        };

        protected Phase() {
        }
    }
    private TextButton altButton;

    /**
     * A story level without the bonus only switches to tutorial mode. On a regular level (levelId
     * not -10 and below 10000), "long river" is forced while crashCount is at most 1, progress is
     * above 0.25 and no alien has been seen. Every other case goes to the first alien or to a
     * weighted random obstacle.
     */
    private void chooseObstacle() {
        if (isStoryLevel && !bonusActive) {
            isTutorial = true;
            eventTimer2 = -31072;
        }
        else if (levelId == -10 || levelId >= 10000 || crashCount > 1 || !(computeProgress() > 0.25f) || alienSeen) {
            // The first alien is placed only on regular levels while alienCount is still 0.
            // alienCount rises when the script's A step runs.
            if (levelId != -10 && levelId < 10000 && alienCount == 0 && !alienSeen) {
                // First alien of the level
                spawnObstacle("alien");
                System.out.println("spawn obstacle predet ALIEN ");
            } else if (alienSpawned) {
                secretStage6 = true;
            } else {
                // Random obstacle selection, weighted by obstacle type
                int r = MathUtils.random(0, 1000);
                switch (obstacleType) {
                    case 1:
                    case 2:
                        // Out of 1001 values: short river 51, long river 50, tree 350, moving sand
                        // 300, crazy 210, vulcano 37, alien 3. The last test, r >= 0, always
                        // holds.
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
                        // Out of 1001 values: short river 51, long river 50, tree 300, moving sand
                        // 300, crazy 270, vulcano 30. These types never get an alien here.
                        if (r >= 950) spawnObstacle("short river");
                        else if (r >= 900) spawnObstacle("long river");
                        else if (r >= 600) spawnObstacle("tree");
                        else if (r >= 300) spawnObstacle("moving sand");
                        else if (r >= 30) spawnObstacle("crazy");
                        else if (r >= 0) spawnObstacle("vulcano");
                        break;
                    // Other obstacle types spawn nothing, but the spawn time below still moves
                    // forward.
                    default:
                        break;
                }
            }
        }
        else {
            spawnObstacle("long river");
        }
        // Update next spawn time
        nextSpawnTime = currentTime + lastTapTime;
    }
    // Pause the map scroller
    private void pauseGame() {
        game.mapScroller.setScrolling(false);
    }

    // Starts the level again after a crash when a life is left, with a countdown
    private void retryLevel() {
        // With less than one life the retry is refused, except when no story level has been played
        // yet and the level is not -10. The same exemption skips the life charge below, so in that
        // case a player without lives can still retry for free.
        if (!(game.player.getLifes() >= 1.0) && (game.player.getNumberOfStoryLevelsPlayed() != 0L || levelId == -10)) {
            if (levelId == -10) {
                // On level -10 the skip button is disabled and hidden once the lives run out.
                skipButton.setDisabled(true);
                skipButton.addAction(Actions.hide());
            }
            return;
        }
        hasStarted = false;
        buttonsReady = false;
        player.state = 2;
        animationStarted = false;
        isJumping = false;
        isOnRiver = false;
        soundDone = false;
        alienCaught = false;
        overlay.effect.reset();
        player.trail.effect.reset();
        player.alive = true;
        isGoingBack = false;
        elapsedSinceStart = 0.0F;
        player.body.b(player.spawnX[1], player.spawnY[1]);
        // The divisor uses int arithmetic: height * 10 / gridDivisor. For example, 1080 * 10 / 10
        // = 1080, and with a gridDivisor of 3 it is 3600. gridDivisor must not be 0, or this
        // throws ArithmeticException.
        player.setProgress(1.0F - player.body.e() / (Gdx.graphics.getHeight() * 10 / gridDivisor));
        // Every vehicle gets startFrame first. Animated, chariot and wagon types overwrite it
        // further down.
        player.setFrame((int) startFrame);
        player.placeAt(player.body.f(), heroOffsetY);
        player.body.d(0.0F, 0.0F);
        if (player.vehicleType == Hero.VehicleType.CHARIOT || player.vehicleType == Hero.VehicleType.WAGON) {
            player.vehicle.d(0.0F, 0.0F);
        }
        player.setVelocity(0.0F);
        player.riderSprite.a(riderOffset);
        player.riderSprite.a(player.riderSprite.f(), bodyOffsetY);
        player.riderOverlaySprite.a(riderOffset);
        player.riderOverlaySprite.a(player.riderSprite.f(), bodyOffsetY);
        // This is the same starting value as the field initializer.
        minHeight = Gdx.graphics.getHeight();
        hasBonus = false;
        isAlienSide = false;
        player.riderOverlaySprite.d(0.0F);
        player.riderSprite.d(0.0F);
        player.positionOn(game.mapScroller, 0.0F, 0.0F, false, true);
        if (player.vehicleType == Hero.VehicleType.ANIMATED || player.vehicleType == Hero.VehicleType.ANIMATED_ALT) {
            player.setFrame(player.animation.b(5.0F));
        }
        // Wheel textures are reassigned only for chariot 0, 1 and 2 and for wagon 0. Any other
        // choice keeps the wheels already set.
        if (player.vehicleType == Hero.VehicleType.CHARIOT || player.vehicleType == Hero.VehicleType.WAGON) {
            // Wheel textures follow the chosen chariot or wagon
            if (player.vehicleType == Hero.VehicleType.CHARIOT) {
                switch (game.player.getChariot()) {
                    case 0:
                    case 1:
                        player.frontWheel.a(game.assets.get("vehicle/kolo4.png", Texture.class));
                        player.backWheel.a(game.assets.get("vehicle/kolo4.png", Texture.class));
                        break;
                    case 2:
                        player.frontWheel.a(game.assets.get("vehicle/chariotwheel2.png", Texture.class));
                        player.backWheel.a(game.assets.get("vehicle/chariotwheel2.png", Texture.class));
                        break;
                    default:
                        break;
                }
            } else if (player.vehicleType == Hero.VehicleType.WAGON) {
                if (game.player.getWagon() == 0) {
                    player.frontWheel.a(game.assets.get("vehicle/wheel5.png", Texture.class));
                    player.backWheel.a(game.assets.get("vehicle/wheel5.png", Texture.class));
                    player.extraFrontWheel.a(game.assets.get("vehicle/wheel5.png", Texture.class));
                    player.extraBackWheel.a(game.assets.get("vehicle/wheel5.png", Texture.class));
                }
            }
            player.frontPart.d(0.0F);
            player.backPart.d(0.0F);
            player.frontPart.a(bodyOffset);
            player.backPart.a(bodyOffset);
            player.setFrame(player.animation.b(5.0F));
            player.frontPart.a(player.frontPart.f(), secondaryOffset);
            player.backPart.a(player.backPart.f(), secondaryOffset);
            player.frontPart.f(player.body.k);
            player.backPart.f(player.body.k);
            player.riderOverlaySprite.b(-Gdx.graphics.getWidth(), -Gdx.graphics.getHeight());
            player.frontWheel.d(0.0F);
            player.backWheel.d(0.0F);
            player.frontWheel.f(player.body.k);
            player.backWheel.f(player.body.k);
            player.frontWheel.a(wheelOffset);
            player.frontWheel.a(player.frontWheel.f(), wheelOffsetY);
            player.backWheel.a(wheelOffset);
            player.backWheel.a(player.backWheel.f(), wheelOffsetY);
            player.frontWheel.a();
            player.backWheel.a();
            // A wagon has a second pair of wheels, which gets the same reset as the front and back
            // wheels.
            if (player.vehicleType == Hero.VehicleType.WAGON) {
                player.extraFrontWheel.d(0.0F);
                player.extraBackWheel.d(0.0F);
                player.extraFrontWheel.f(player.body.k);
                player.extraBackWheel.f(player.body.k);
                player.extraFrontWheel.a(wheelOffset);
                player.extraFrontWheel.a(player.extraFrontWheel.f(), wheelOffsetY);
                player.extraBackWheel.a(wheelOffset);
                player.extraBackWheel.a(player.extraBackWheel.f(), wheelOffsetY);
                player.extraFrontWheel.a();
                player.extraBackWheel.a();
            }
        }
        player.resetPose();
        spin = 0.0F;
        fallTime = 0.0F;
        legSwing = 0.0F;
        canJump = true;
        damagePercent = 0.0F;
        drag = 4.0F;
        bounceSpeed = 0.0F;
        hasShield = false;
        player.crashed = false;
        // A life is spent under the same condition that lets the retry be refused above.
        if (game.player.getNumberOfStoryLevelsPlayed() != 0L || levelId == -10) {
            game.player.addLifes(game, -1L);
        }
        // The countdown below starts with phase2 at ENDING.
        phase2 = Phase.ENDING;
        countdownLabel.setText("3");
        countdownLabel.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, 1);
        countdownLabel.setOrigin(1);
        // A queued alien is spawned again before the countdown starts.
        if (alienPending) {
            spawnObstacle("alien");
        }
        // The label starts at "3". It runs three 0.5 s fade-outs, each followed by a callback,
        // with fadeIn(0) restoring full alpha between them. After a final 0.5 s delay,
        // OnCountdownFinished runs about 2 s after the label appears.
        countdownLabel.addAction(Actions.sequence(Actions.show(), Actions.run(new OnCountdownShown(this)), Actions.fadeOut(0.5F),
                Actions.run(new OnThreeFaded(this)), Actions.fadeIn(0.0F), Actions.fadeOut(0.5F), Actions.run(new OnTwoFaded(this)),
                Actions.fadeIn(0.0F), Actions.fadeOut(0.5F), Actions.hide(), Actions.fadeIn(0.0F),
                Actions.run(new OnCountdownHidden(this)), Actions.delay(0.5F), Actions.run(new OnCountdownFinished(this))));
    }

    // Execute the scripted events of the level script, four characters per step
    private void processScript() {
        String s;
        int i;
        do {
            // Each step is four characters: a command letter, a two-digit argument and a one-digit
            // delay. The script must hold at least scriptIndex + 4 characters, or substring throws
            // StringIndexOutOfBoundsException.
            s = message.substring(scriptIndex, scriptIndex + 4);
            // Characters 1 and 2 hold a two-digit number. A leading '0' is dropped because
            // Integer.decode reads a leading zero as octal, so "08" or "09" would throw. For
            // "C120" k is 12, and for "S053" k is 5.
            int k = Integer.decode(s.substring(1, 2).equals("0") ? s.substring(2, 3) : s.substring(1, 3));
            // The last character must be a decimal digit, or Integer.decode throws
            // NumberFormatException. A 0 keeps the loop going, so the next step runs in the same
            // call.
            i = Integer.decode(s.substring(3));
            // Letters other than S, r, R, C, A, T and V run no command, but their delay digit
            // still applies.
            if (s.charAt(0) == "S".charAt(0)) platforms.spawn(k);
            else if (s.charAt(0) == "r".charAt(0)) {
                game.mapScroller.setScrolling(true);
                background.arrange();
                removeOffscreenSprites();
            } else if (s.charAt(0) == "R".charAt(0)) {
                game.mapScroller.setScrolling(true);
                crashCount++;
                alienSpawner.startScrolling();
                spriteSet.start();
                obstacleDelay = (short) MathUtils.random(50, 100);
                nextObstacleTime = currentTime + lastTapTime;
                eventTimer2 = (short) MathUtils.random(300, 500);
                removeOffscreenSprites();
            } else if (s.charAt(0) == "C".charAt(0)) cloudSystemRef.spawn(game, k);
            else if (s.charAt(0) == "A".charAt(0)) {
                paused = false;
                // Info 28 is shown at most once, and only when alienState is 1. Showing it also
                // moves phase2 to PHASE_17.
                if (!game.player.getWasInfoShown()[28] && alienState == 1) {
                    game.infoBox.showInfoById(game, 28, false, null, null, null);
                    phase2 = Phase.PHASE_17;
                }
                alienCount++;
                // The gauge is reset to 100 only when the alien was not pending, as it is after a
                // retry. The pending flag is cleared in both cases.
                if (!alienPending) {
                    alienCooldown = 100;
                    updateGauge(alienCooldown);
                }
                alienPending = false;
                boardView.reset();
                if (alienState > 0) {
                    dashboard.activate();
                    setSideButtonsVisible(true);
                }
                alienSpawner.begin();
            } else if (s.charAt(0) == "T".charAt(0))
                bounceZones.spawn(game, k);
             else if (s.charAt(0) == "V".charAt(0)) {
                alienSpawner.segmentPhase = 0;
                alienSeen = true;
            }
            // Delays 1 to 9 set eventTimer2 to the digit times 200, so "S053" waits 600. A 0
            // leaves the timer as it is and chains to the next step.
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
            // The index moves forward before the loop test, so a chained step is never run twice.
            scriptIndex += 4;
        } while (i == 0);
        // The spawn time is set once, after the last chained step.
        nextSpawnTime = currentTime + lastTapTime;
    }

    // The hero is drawn between the layers, in an order that depends on his state
    private void renderLayers()
    {
        // Layers are drawn back to front, from lane 2 (Variant3, ThirdLane, Lane2) to lane 0
        // (Variant1, FirstLane, Lane0). The hero's state decides which lane he is drawn into, so
        // every nearer lane is painted over him.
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
            // In these states the hero sits in the front lane. His shadow, body and back are drawn
            // between that lane's back layers and its props.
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
                // With autoplay off, the hero, his shadow and his back are skipped in every case,
                // while the scenery is still drawn.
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
                // The overlay is drawn right after the hero in each case, so it always shares his
                // lane.
                overlay.draw(game.batch);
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
            // In these states the hero sits in the middle lane, so the front lane covers him.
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
                overlay.draw(game.batch);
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

            // State -51 is the middle lane, but drawBack comes before the second-lane props
            // instead of after them.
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
                overlay.draw(game.batch);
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

            // State -50 is the front lane, with drawBack before the first-lane props instead of
            // after them.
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
                overlay.draw(game.batch);
                boardView.drawPhaseOne(game.batch);
                birdSystemRef.renderLeftLane(game.batch);
                background.drawVariant1Front(game.batch);
                spriteSet.drawGround(game.batch);
                break;

            case -33:
            case -30:
            case -21:
            case -18:
            case -15:
            case -12:
            case -9:
            case -6:
            case -3:
            // In these states the hero sits in the back lane, so every other lane is drawn over
            // him.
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
                overlay.draw(game.batch);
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
                // This return works like break, since nothing follows the switch.
                return;

            // Any other state draws none of these layers.
            default:
                break;
        }
    }

}
