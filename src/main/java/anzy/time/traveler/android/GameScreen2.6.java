package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public final class GameScreen2 implements Screen, GestureDetector.GestureListener {

    private float ratioX;
    private float ratioY;

    private BridgeBackground spriteSet;

    private RhinoSpawner cloudSystemRef;

    private Vulcano birdSystemRef;

    private RiverBridge background;

    RiderVehicle player;

    GlyphLayout glyphLayout;

    MainGame game;

    /**
     * The state values 1 to 18 are each used once. The class is final and has no public
     * constructor.
     */
    static final class Phase {
        protected Phase() {
        }

        public static final int ACTIVE = 9,
                PHASE_7 = 7, PHASE_2 = 2,
                PHASE_15 = 15, PHASE_16 = 16, PHASE_17 = 17,
                LOCKED = 14,
                DONE = 18,
                CLOSING = 5, FAILED = 6,
                OPEN = 4, IDLE = 3,
                PHASE_11 = 11, PHASE_13 = 13,
                PAUSED = 8,
                ENDING = 10,
                LOADING = 12,
                INTRO = 1;

        /**
         * This lists every value from 1 to 18 once in ascending order, so a state's index is its
         * value minus 1.
         */
        private static final int[] ALL_STATES = new int[]{
                INTRO, PHASE_2, IDLE,
                OPEN, CLOSING, FAILED,
                PHASE_7, PAUSED,
                ACTIVE, ENDING,
                PHASE_11, LOADING,
                PHASE_13, LOCKED,
                PHASE_15, PHASE_16,
                PHASE_17, DONE
        };
    }

    private short baseOffset;

    private float cameraOffset, pullSpeed;

    private ObstacleSpawner bounceZones;

    private Sprite bounceSprite;

    private int alienCooldown;

    private AlienObstacle boardView;

    private RiverBackground alienSpawner;

    private Sprite landingSprite;

    private Image alienIcon;

    private Image[] gaugeImages;

    private long alienStartNanos;

    /**
     * jumpFactor is one third.
     */
    private float jumpFactor = 0.333333333333f, baseSpeed3 = 300f;
    private boolean paused2 = false;
    float hudHeight;

    private Vector2 touchPoints[] = new Vector2[2];
    long currentTime, elapsedB;
    boolean active2 = true;

    private boolean holding, hasStarted2;
    private float scrollOffset;
    private SwirlSpawner platforms;
    private boolean bonusPending, collided, celebrating;

    boolean finished = false, flying = false;

    private boolean alienSpawned = false;
    /**
     * At -1, updateCountdown neither counts down nor ends the round.
     */
    private int alienState = -1;

    boolean buttonsReady = false, buttonsWobbling = false;


    private float boundsMinX, boundsMaxX, boundsMinY, boundsMaxY;

    boolean active = true;
    private TextButton[] specialButtons;
    /**
     * These two-slot arrays are indexed by the special-button number i, which is 0 or 1 in
     * updateTimers.
     */
    private long[] pressTimes = new long[2];
    private int[] durations = new int[2];
    private Image[] arrowImages;
    private Image[] icons = new Image[2];
    private Label[] timerLabels = new Label[2];
    private boolean[] buttonLocked = new boolean[2];
    private boolean[] buttonPressed = new boolean[2];
    TextButton menuButton;
    private boolean freezeTimer = false, blocked = false;
    private float timeScale = 1f;
    private long lastTapTime = 0L, holdStart = 0L;
    private short mode = -1;
    /**
     * phase2 starts at IDLE (3).
     */
    int phase2 = Phase.IDLE;
    boolean bonusActive = false;

    /**
     * percent runs on a 0 to 100 scale. The fill height is maxHeight * percent / 100, so 50 of a
     * 400 maxHeight gives 200. gaugeImages[0] must be sized and placed first, because the later
     * lines read its size and Y.
     */
    private void updateGauge(float percent) {
        // 90% of the arrow size plus a 5% inset on each side centers the gauge. An arrow 100 wide
        // gives a gauge 90 wide at offset 5.
        gaugeImages[0].setSize(arrowImages[0].getWidth() * 0.9f, arrowImages[0].getHeight() * 0.9f);
        gaugeImages[0].setPosition(baseOffset + arrowImages[0].getWidth() * 0.05f, baseOffset + arrowImages[0].getHeight() * 0.05f);
        gaugeImages[2].setSize(gaugeImages[0].getWidth(), gaugeImages[0].getHeight());
        gaugeImages[1].setPosition(baseOffset + arrowImages[0].getWidth() * 0.05f, baseOffset + arrowImages[0].getHeight() / 2);
        float maxHeight = Gdx.b.c() - baseOffset - arrowImages[2].getHeight() + arrowImages[0].getHeight() * 0.05f - gaugeImages[0].getY();
        gaugeImages[1].setSize(gaugeImages[0].getWidth(), maxHeight * (percent / 100));
        // gaugeImages[2] is centered on the top edge of the fill: the fill's top minus half its
        // own height.
        gaugeImages[2].setPosition(baseOffset + arrowImages[0].getWidth() * 0.05f, gaugeImages[1].getY() + gaugeImages[1].getHeight() - gaugeImages[2].getHeight() / 2);
    }


    /**
     * A sound plays only when phase2 is neither PAUSED nor CLOSING and mode is 0 to 3, so the
     * initial -1 stays silent. fire runs on every landing, and clearing landed afterwards makes it
     * run once per landing.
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
                                game.mapScroller.playSound(13);
                            else
                                game.mapScroller.playSound(4);
                            break;
                        case 3:
                            if (finished)
                                game.mapScroller.playSound(13);
                            else
                                game.mapScroller.playSound(4);
                            break;
                    }
            player.fire(game.mapScroller, finished);
            player.landed = false;
        }
    }

    private void updateTimers(float delta) {
        for (int i = 0; i < 2; i++) {

            if (buttonPressed[i]) {
                switch (game.player.getSpecialOnButton()[i]) {
                    case 0:
                        long actualDuration = currentTime - pressTimes[i];
                        // This shifts the clock used for hit timing by the held time scaled by
                        // timeScale - 1. At timeScale 1 it equals holdStart. At 0.5 after 2 s
                        // held, it is holdStart - 1000000000.
                        this.lastTapTime = this.holdStart +
                                (long) (actualDuration * (timeScale - 1f));
                        // durations[i] is an int of seconds; multiplying by the long literal keeps
                        // the product in long, since 3 * 1000000000 would already exceed the int
                        // maximum of 2147483647.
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
                    // Gdx.b.c() per frame. At 0 it holds with freezeTimer set until the duration
                    // ends or bonusPending is set. It then restarts at -.015 * Gdx.b.c() and
                    // climbs back by the same rate. Once it reaches 0 or above, the special ends.
                    // The player gets cameraOffset every frame, including during the hold.
                    case 5:
                        if (pullSpeed > 0) {
                            pullSpeed -= .01f * delta * Gdx.b.c();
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
                                pullSpeed = -Gdx.b.c() * .015f;
                                bonusPending = false;
                            }
                        } else if (pullSpeed < 0) {
                            pullSpeed += .01f * delta * Gdx.b.c();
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

                // Each nanosecond stamp is cut to whole seconds before subtracting. For example,
                // 5.9 s pressed, 3 s duration and 8.1 s now give 5 + 3 - 8 = 0. A negative result
                // clears the label.
                int timeLeft = (int) (pressTimes[i] / 1000000000 + durations[i] - currentTime / 1000000000);
                if (timeLeft >= 0)
                    timerLabels[i].setText(String.valueOf(timeLeft));
                else
                    timerLabels[i].setText("");
            } else if (buttonLocked[i]) {
                double cooldownTime = game.specialCatalog.getCooldown(game, i);
                // The cooldown is in seconds and is compared the same way as the truncated whole
                // seconds above. Once it is spent, the button is re-enabled, its icon is shown and
                // its color is reset.
                if ((pressTimes[i] / 1000000000) + cooldownTime
                        - (currentTime / 1000000000) > 0) {
                    timerLabels[i].setText(String.valueOf((int) ((pressTimes[i] / 1000000000) +
                            cooldownTime - (currentTime / 1000000000))));
                } else {
                    timerLabels[i].setText("");
                    buttonLocked[i] = false;
                    specialButtons[i].setDisabled(false);
                    icons[i].addAction(Actions.show());
                    specialButtons[i].setColor(Color.c);
                }
            }
        }
    }

    private void updateCountdown() {
        // At the initial alienState of -1, neither branch runs. State 0 counts down only while the
        // value is positive and never ends the round. State 1 drops 20 per call and state 2 drops
        // 10, so 100 runs out after 5 or 10 calls.
        if (alienState == 1 || (alienState == 0 && alienCooldown > 0)) {
            alienCooldown -= 20;
        } else if (alienState == 2) {
            alienCooldown -= 10;
        }

        // The clamp keeps the gauge at 0. While alienState stays above 0, endRound is called again
        // on every later call.
        if (alienState > 0 && alienCooldown <= 0) {
            alienCooldown = 0;
            endRound();
        }

        // The cooldown doubles as the gauge percentage, so 100 is a full bar.
        updateGauge(alienCooldown);
        boardView.onHit(alienCooldown, game);
    }

    private void endRound() {
        alienSpawner.phase = 16;
        boardView.onDefeat(game);
    }


    /**
     * The horizontal edges are the ratioX and ratioY fractions of the scaled width, while the
     * vertical band is fixed at 30% to 70%. This must run before the checks, which all read these
     * bounds.
     */
    private void updateEdges() {
        boundsMinX = player.body.d() + player.body.f() * player.body.k * ratioX;
        boundsMaxX = player.body.d() + player.body.f() * player.body.k * ratioY;

        boundsMinY = player.body.e() + player.body.g() * player.body.l * .3f;
        boundsMaxY = player.body.e() + player.body.g() * player.body.l * .7f;
    }


    /**
     * States 1, -50, -52 and 4 use index 0. States 2, -51, -53 and 5 use index 1. States 3 and 6
     * use index 2. scrollOffset is clamped between 87% into the left floor and 13% into the right
     * floor, and the floor that is hit gets b(1f, 0, 0, .9f) and speedMultiplier 2.
     */
    private void checkBounds() {
        if (boardView.active && (player.state == 1 || player.state == -50
                || player.state == -52 || player.state == 4)) {
            if (scrollOffset
                    <= -(player.wheelXs[0]
                    - boardView.floorsLeft[0].d()
                    - boardView.floorsLeft[0].f() * .87f +
                    player.body.f() * player.body.k * ratioX)) {
                scrollOffset
                        = -(player.wheelXs[0]
                        - boardView.floorsLeft[0].d()
                        - boardView.floorsLeft[0].f() * .87f +
                        player.body.f() * player.body.k * ratioX);
                boardView.floorsLeft[0].b(1f, 0, 0, .9f);
                boardView.speedMultiplier = 2;
            } else if (scrollOffset
                    >= boardView.floorsRight[0].d() + boardView.floorsRight[0].f() * .13f
                    - (player.wheelXs[0] + player.body.f() * player.body.k * ratioY)) {
                scrollOffset
                        = boardView.floorsRight[0].d()
                        + boardView.floorsRight[0].f() * .13f
                        - (player.wheelXs[0] + player.body.f() * player.body.k * ratioY);
                boardView.floorsRight[0].b(1f, 0, 0, .9f);
                boardView.speedMultiplier = 2;
            }
        } else if (boardView.active && (player.state == 2 || player.state == -51 ||
                player.state == -53 || player.state == 5)) {
            if (scrollOffset
                    <= -(player.wheelXs[1]
                    - boardView.floorsLeft[1].d()
                    - boardView.floorsLeft[1].f() * .87f +
                    player.body.f() * player.body.k * ratioX)) {
                scrollOffset
                        = -(player.wheelXs[1]
                        - boardView.floorsLeft[1].d()
                        - boardView.floorsLeft[1].f() * .87f +
                        player.body.f() * player.body.k * ratioX);
                boardView.floorsLeft[1].b(1f, 0, 0, .9f);
                boardView.speedMultiplier = 2;
            } else if (scrollOffset
                    >= boardView.floorsRight[1].d() + boardView.floorsRight[1].f() * .13f
                    - (player.wheelXs[1] + player.body.f() * player.body.k * ratioY)) {
                scrollOffset
                        = boardView.floorsRight[1].d()
                        + boardView.floorsRight[1].f() * .13f
                        - (player.wheelXs[1] + player.body.f() * player.body.k * ratioY);
                boardView.floorsRight[1].b(1f, 0, 0, .9f);
                boardView.speedMultiplier = 2;
            }
        } else if (boardView.active && (player.state == 3 || player.state == 6)) {
            if (scrollOffset
                    <= -(player.wheelXs[2]
                    - boardView.floorsLeft[2].d()
                    - boardView.floorsLeft[2].f() * .87f +
                    player.body.f() * player.body.k * ratioX)) {
                scrollOffset
                        = -(player.wheelXs[2]
                        - boardView.floorsLeft[2].d()
                        - boardView.floorsLeft[2].f() * .87f +
                        player.body.f() * player.body.k * ratioX);
                boardView.floorsLeft[2].b(1f, 0, 0, .9f);
                boardView.speedMultiplier = 2;
            } else if (scrollOffset
                    >= boardView.floorsRight[2].d() + boardView.floorsRight[2].f() * .13f
                    - (player.wheelXs[2] + player.body.f() * player.body.k * ratioY)) {
                scrollOffset
                        = boardView.floorsRight[2].d()
                        + boardView.floorsRight[2].f() * .13f
                        - (player.wheelXs[2] + player.body.f() * player.body.k * ratioY);
                boardView.floorsRight[2].b(1f, 0, 0, .9f);
                boardView.speedMultiplier = 2;
            }
        }

        if (!blocked && boardView.active && boardView.isVulnerable() && player.state ==
                boardView.phase)
            if (boardView.phase != 0) {
                // Every hit stamps alienStartNanos as currentTime + lastTapTime, so adding
                // lastTapTime back here cancels the offset while lastTapTime is unchanged. If case
                // 0 of updateTimers moved lastTapTime in between, the elapsed time shifts by that
                // difference. The empty branch is the wait of Gdx.b.f() * 100 seconds before the
                // oval can be hit.
                if ((currentTime - alienStartNanos) + this.lastTapTime <= (Gdx.b.f()) * 1000000000f * 100f) {
                } else if ((boundsMaxX) >= boardView.ovalSprite.d()
                        && (boundsMaxX) <= boardView.ovalSprite.d() + boardView.ovalSprite.f()) {
                    // Subtracting 24 takes the state out of the lane values, so state 1 becomes
                    // -23.
                    player.state -= 24;
                    phase2 = Phase.LOCKED;
                    alienStartNanos = currentTime + this.lastTapTime;
                }
            }
    }

    /**
     * States 1 and 4 use the left rocks, 2 and 5 the center rocks, and 3 and 6 the right rocks.
     * The loop does not stop on a hit, but every hit in one frame writes the same values.
     */
    private void checkRamps() {
        switch (player.state) {
            case 1:
            case 4:
                for (Vulcano.RockItem item : birdSystemRef.leftRocks) {
                    if (boundsMaxX
                            >= item.rock.d()
                            && boundsMinX <= item.rock.d() + item.rock.f()) {
                        phase2 = Phase.PHASE_16;
                        alienStartNanos = currentTime + this.lastTapTime;
                    }
                }

                break;
            case 2:
            case 5:
                for (Vulcano.RockItem item : birdSystemRef.centerRocks) {
                    if (boundsMaxX
                            >= item.rock.d()
                            && boundsMinX <= item.rock.d() + item.rock.f()) {
                        phase2 = Phase.PHASE_16;
                        alienStartNanos = currentTime + this.lastTapTime;
                    }
                }

                break;
            case 3:
            case 6:
                for (Vulcano.RockItem item : birdSystemRef.rightRocks) {
                    if (boundsMaxX
                            >= item.rock.d()
                            && boundsMinX <= item.rock.d() + item.rock.f()) {
                        phase2 = Phase.PHASE_16;
                        alienStartNanos = currentTime + this.lastTapTime;
                    }
                }

                break;
        }
    }

    private void checkPlatforms() {
        for (SwirlSpawner.SwirlItem s : platforms.items) {
            if (boundsMaxX >= s.sprite.d() && boundsMinX <= s.sprite.d() +
                    s.sprite.f() * s.sprite.k) {
                // s.lane counts from 0 while lane states count from 1, so lane 0 matches state 1.
                if (s.lane + 1 == player.state) {
                    phase2 = Phase.FAILED;
                    landingSprite = s.sprite;
                    alienStartNanos = currentTime + this.lastTapTime;
                }
            }
        }
    }

    /**
     * This needs background.sprites to hold at least six entries. Inside 3.5% to 93.9% of sprite 5
     * the player is finished and cannot jump. Past 93.9%, jumping is restored and the game pauses
     * only if spriteSet is not scrolling.
     */
    private void checkGoal() {
        if (player.state == background.variant && boundsMaxX >= background.sprites.get(5).d()
                + background.sprites.get(5).f() * .035f &&
                boundsMinX < background.sprites.get(5).d() + background.sprites.get(5).f() * .939f) {
            player.addOffsetY(MathUtils.a(4, 8));
            finished = true;
            player.canJump = false;
        } else if (background.positioned)
            if (player.state == background.variant && boundsMinX >= background.sprites.get(5).d()
                    + background.sprites.get(5).f() * .939f) {
                player.canJump = true;
                background.positioned = false;
                finished = false;
                if (!spriteSet.scrolling)
                    pauseGame();
            }
    }

    private void checkTransitions() {
        // The windows differ per lane: 2.5% to 87.42%, 3.5% to 90.92% and 6.58% to 94% of sprite
        // 0. A landed player moves to state + 3, which stops this check from firing again for that
        // state.
        if (player.state != background.variant && player.state == 1)
            if (boundsMaxX >= background.sprites.get(0).d() + background.sprites.get(0).f() * .025f
                    && boundsMinX <= background.sprites.get(0).d()
                    + background.sprites.get(0).f() * .8742
            ) {
                phase2 = Phase.CLOSING;
                alienStartNanos = currentTime + this.lastTapTime;
                if (player.landed)
                    player.state = 4;
            }
        if (player.state != background.variant && player.state == 2)
            if (boundsMaxX >= background.sprites.get(0).d() + background.sprites.get(0).f() * .035f
                    && boundsMinX <= background.sprites.get(0).d()
                    + background.sprites.get(0).f() * .9092
            ) {
                phase2 = Phase.CLOSING;
                alienStartNanos = currentTime + this.lastTapTime;
                if (player.landed)
                    player.state = 5;
            }
        if (player.state != background.variant && player.state == 3)
            if (boundsMaxX >= background.sprites.get(0).d() + background.sprites.get(0).f() * .0658f
                    && boundsMinX <= background.sprites.get(0).d()
                    + background.sprites.get(0).f() * .94
            ) {
                phase2 = Phase.CLOSING;
                alienStartNanos = currentTime + this.lastTapTime;
                if (player.landed) {
                    player.state = 6;
                }
            }
    }

    /**
     * Only states 1 to 3 are checked here, unlike the ramp and bounce checks, which also take 4 to
     * 6.
     */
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
     * Only sprites whose m equals the lane's empty texture and whose e() is not negative count.
     * The hit window is 40% to 83% of the scaled width. The sound plays before a landed player
     * shifts to state + 3.
     */
    private void checkTargets() {
        switch (player.state) {
            case 1:
                for (Sprite s : spriteSet.frontSprites) {
                    if (s.m.equals(spriteSet.
                            emptyTexture) && s.e() >= 0) {
                        if (boundsMaxX >= s.d() + (s.f()
                                * s.k * .4f) && boundsMinX <= s.d() + s.f() * s.k * .83f) {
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
                    if (s.m.equals(spriteSet.
                            emptyTexture) && s.e() >= 0) {
                        if (boundsMaxX >= s.d() + (s.f()
                                * s.k * .4f) && boundsMinX <= s.d() + s.f() * s.k * .83f) {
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
                    if (s.m.equals(spriteSet.
                            emptyTextureAlt) && s.e() >= 0) {
                        if (boundsMaxX >= s.d() + (s.f()
                                * s.k * .4f) && boundsMinX <= s.d() + s.f() * s.k * .83f) {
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

    /**
     * The hit window is 34% to 53% of the scaled width of topSprite. The sprite is kept in
     * bounceSprite.
     */
    private void checkBounceHits() {
        switch (player.state) {
            case 1:
            case 4:
                for (ObstacleSprite s : bounceZones.lane0) {
                    if (boundsMaxX >= s.topSprite.d() + s.topSprite.f() * .34f *
                            s.topSprite.k &&
                            boundsMinX <= s.topSprite.d() + s.topSprite.f() *
                                    s.topSprite.k * .53f) {
                        bounceSprite = s.topSprite;
                        phase2 = Phase.PHASE_15;
                        alienStartNanos = currentTime + this.lastTapTime;
                    }
                }
                break;
            case 2:
            case 5:
                for (ObstacleSprite s : bounceZones.lane1) {
                    if (boundsMaxX >= s.topSprite.d() + s.topSprite.f() * .34f *
                            s.topSprite.k &&
                            boundsMinX <= s.topSprite.d() + s.topSprite.f() *
                                    s.topSprite.k * .53f) {
                        bounceSprite = s.topSprite;
                        phase2 = Phase.PHASE_15;
                        alienStartNanos = currentTime + this.lastTapTime;
                    }
                }
                break;
            case 3:
            case 6:
                for (ObstacleSprite s : bounceZones.lane2) {
                    if (boundsMaxX >= s.topSprite.d() + s.topSprite.f() * .34f *
                            s.topSprite.k &&
                            boundsMinX <= s.topSprite.d() + s.topSprite.f() *
                                    s.topSprite.k * .53f) {
                        bounceSprite = s.topSprite;
                        phase2 = Phase.PHASE_15;
                        alienStartNanos = currentTime + this.lastTapTime;
                    }
                }
        }
    }

    /**
     * The initial mode of -1, or any mode outside 0 to 3, plays nothing.
     */
    private void playEffect() {
        switch (mode) {
            case 0:
            case 1:
            case 2:
                game.mapScroller.playSound(14);
                break;
            case 3:
                game.mapScroller.playSound(14);
                break;
        }
    }
}
