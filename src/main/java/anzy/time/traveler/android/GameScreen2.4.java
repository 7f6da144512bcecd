package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/**
 * The game-play screen; it also takes gestures as a GestureDetector listener. updateStage and
 * updateGate run per-frame logic keyed on phase2 and on the player's numeric state.
 */
public final class GameScreen2 implements Screen, GestureDetector.GestureListener {

    float elapsedSinceStart = 0.0F;

    /**
     * Each unit is 150 px/s. CLOSING's bounce lowers it 8 per second, while PAUSED's fall raises
     * it 8 per second.
     */
    private float bounceSpeed = 4.0F;

    private boolean isGoingBack = false;
    private boolean soundDone = false;   // ensures one-shot sound cues

    private boolean animationStarted = false;

    boolean alienCaught = false;
    private boolean celebrating = false;
    /**
     * Starts at IDLE. updateStage acts only on CLOSING, FAILED, PHASE_7, PAUSED, LOCKED, PHASE_15
     * and PHASE_16; other values run only the one-time title check.
     */
    int phase2 = Phase.IDLE;

    int lastIndex = -1;

    private boolean flying = false;
    private float jumpFactor = 0.33333334F;
    private float fastFactor = 1.0F;

    private boolean isOnRiver = false;
    /**
     * Read from Gdx.graphics when the screen is built, so the backend must already be running. The
     * sinking code lowers it to the lowest front Y seen.
     */
    private float minHeight = Gdx.graphics.getHeight();

    private float fadeScale = 1.0F;
    private ObstacleSet cloudSystemRef;

    private Image bannerImage;
    private Image alienIcon;

    private Color tintColor;
    private float groundY;
    private float gateDistance;
    private AlienSpawner alienSpawner;
    Player player;
    private Level level;
    private float t1Scale;
    private Label titleLabel;
    private Label scoreLabel;
    private float baseSpeed;
    private float tiltSpeed;
    private Sprite groundSprite;
    private short stunY;
    private float boundsMinX;
    private float boundsMaxX;
    private float heightGap;
    private Backdrop backdrop;
    private short bodyFrame;
    private short loopLength;
    private short currentOffset;
    private short stackOffset;
    private short frontFrame;
    private Sprite edgeSprite;
    long distance;
    private FlashEffect flashEffect;
    private SplashEffect splashEffect;
    private BoardView boardView;
    long startMillis;
    long pauseMillis;
    GlyphLayout glyphLayout;
    private String statusText;
    private TextButton menuButton;
    private float speedLimit = 300.0F;
    private boolean dragging = false;
    private Vector2[] touchPoints = new Vector2[2];
    boolean firstFrame = true;
    private boolean resultShown = false;
    private boolean restarting = false;
    boolean special = false;
    private boolean soundEnabled = true;
    private boolean rewardPending = false;
    private boolean resumed = false;
    private boolean horsesFree = false;
    private boolean levelComplete = false;
    private boolean hasStarted = false;
    boolean crashed = false;
    boolean finished = false;
    boolean gameOver = false;
    private boolean isAlienSide = false;
    private float flightDistance = 0.0F;
    private boolean frontSplashed = false;
    boolean showHud = true;
    /**
     * Holds a body Y, or the body's vertical centre in LOCKED, truncated to a short. Falls and
     * sinks are measured from it, and values beyond ±32767 wrap on the cast.
     */
    private short currentTime = 0;
    private short horseLoopLength = 0;
    private short trotOffset = 0;
    private short frontOffset = 0;
    /**
     * Grows at a rate set per phase: 60 per second in CLOSING's bob, 1 per second in FAILED, and
     * 30 per second in PAUSED.
     */
    private float fallTime = 0.0F;
    /**
     * Percent of body height removed while sinking. The cap depends on the phase: a 60 to 70 bob
     * in CLOSING, 70 on the -8 to -6 path, and 40 in PAUSED.
     */
    private float sinkPercent = 0.0F;
    private float spinAngle = 0.0F;
    /**
     * Rider and second wheels scale by (100 - this)/100; in several branches horses scale by (100
     * - 2 × this)/100.
     */
    private float riderSinkPercent = 0.0F;
    private boolean canJump = true;
    private float landingX = 0.0F;
    /**
     * Set in LOCKED once the board starts sliding; after that the centring pull no longer runs.
     */
    private boolean slingshotEnabled = false;
    boolean hasBonus = false;
    private float sideFactor = 1.0F;
    private boolean hasSpecialB = false;
    private float speedScale = 1.0F;
    private boolean isSlingshot = false;
    /**
     * LOCKED sets a reward or celebration only when this is above 0.
     */
    private int rewardIndex = -1;
    TravelerGame game;
    short stageNumber;

    /**
     * Runs the current phase's animation for one frame. Each failure phase first rewrites the
     * player's running state (1 to 6) into its own negative code, then drives body parts, sounds
     * and effects from that code. The latches hasStarted, soundDone, isGoingBack, isOnRiver,
     * animationStarted and frontSplashed make each cue fire once. This method never clears any of
     * them.
     */
    private void updateStage(float delta) {
        // On the first call the banner shows if distance beats the stored high score; otherwise
        // the title label shows. hasStarted keeps this check to one call.
        if (!hasStarted) {
            if (distance > game.getPrefs().getHighScore()) {
                titleLabel.setVisible(false);
                bannerImage.setVisible(true);
            } else {
                titleLabel.setVisible(true);
                bannerImage.setVisible(false);
            }
            hasStarted = true;
        }

        // CLOSING maps running states onto sinking states. States 1, 2 and 3 become -5, -4 and -3
        // by subtracting 6. -52 joins -5, -50 and -53 join -4, and -51 joins -3. States 4, 5 and 6
        // become -5, -4 and -3 only while the bounds centre is still left of that lane's threshold
        // on the first backdrop sprite. Past it they subtract 12 and take the -8, -7, -6 path
        // below.
        if (phase2 == Phase.CLOSING) {
            // switch the running state to the matching sinking state
            if (player.getState() == 1 || player.getState() == 2 || player.getState() == 3 || player.getState() == -50
                    || player.getState() == -51 || player.getState() == -52 || player.getState() == -53) {
                currentTime = (short) (int) player.getBody().getY();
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
                currentTime = (short) (int) player.getBody().getY();
                // Worked threshold for state 4: with boundsMinX 100 and boundsMaxX 180 the centre
                // is 140. With backdrop X -500 and width 4000 the threshold is -500 + 213.2 + 80 =
                // -206.8. 140 is not below that, so state 4 becomes -8.
                if (player.getState() == 4 && boundsMinX + (boundsMaxX - boundsMinX) * 0.5F < ((Sprite) backdrop.getSprites().get(0)).getX()
                        + ((Sprite) backdrop.getSprites().get(0)).getWidth() * 0.0533F + (boundsMaxX - boundsMinX)) {
                    player.setState((short) -5);
                } else if (player.getState() == 5 && boundsMinX + (boundsMaxX - boundsMinX) * 0.5F < ((Sprite) backdrop.getSprites().get(0)).getX()
                        + ((Sprite) backdrop.getSprites().get(0)).getWidth() * 0.0858F + (boundsMaxX - boundsMinX)) {
                    player.setState((short) -4);
                } else if (player.getState() == 6 && boundsMinX + (boundsMaxX - boundsMinX) * 0.5F < ((Sprite) backdrop.getSprites().get(0)).getX()
                        + ((Sprite) backdrop.getSprites().get(0)).getWidth() * 0.1167F + (boundsMaxX - boundsMinX)) {
                    player.setState((short) -3);
                } else {
                    player.setState((short) (player.getState() - 12));
                }
            }

            if (player.getState() == -5 || player.getState() == -4 || player.getState() == -3) {

                switch (player.getState()) {
                    case -5:
                        player.updateStanding(game.getSounds(), delta, false, ((Sprite) backdrop.getSprites().get(0)).getX()
                                + ((Sprite) backdrop.getSprites().get(0)).getWidth() * 0.0025F);
                        break;
                    case -4:
                        player.updateStanding(game.getSounds(), delta, false, ((Sprite) backdrop.getSprites().get(0)).getX()
                                + ((Sprite) backdrop.getSprites().get(0)).getWidth() * 0.035F);
                        break;
                    case -3:
                        player.updateStanding(game.getSounds(), delta, false, ((Sprite) backdrop.getSprites().get(0)).getX()
                                + ((Sprite) backdrop.getSprites().get(0)).getWidth() * 0.0658F);
                        break;
                    default:
                        break;
                }

                if (!animationStarted) {

                    switch (player.getState()) {
                        case -5:
                            // Each lane has three zones, set by where the bounds centre sits
                            // against the backdrop. Before the lane's start x the player moves
                            // normally. Within the next stretch, up to the state-4 threshold used
                            // above, Y is driven by the backdrop's X. Past that the frame freezes
                            // and animationStarted latches, so this switch does not run again in
                            // the phase.
                            if (boundsMinX + (boundsMaxX - boundsMinX) * 0.5F < ((Sprite) backdrop.getSprites().get(0)).getX()
                                    + ((Sprite) backdrop.getSprites().get(0)).getWidth() * 0.0025F) {
                                player.updateMovement(game.getSounds(), delta, groundY, baseSpeed, special);
                            } else if (boundsMinX + (boundsMaxX - boundsMinX) * 0.5F < ((Sprite) backdrop.getSprites().get(0)).getX()
                                    + ((Sprite) backdrop.getSprites().get(0)).getWidth() * 0.0533F + (boundsMaxX - boundsMinX)) {
                                player.updateMovement(game.getSounds(), delta, groundY, baseSpeed, special);
                                // Y follows the backdrop's X: ((X + width × 0.0025) -
                                // boundsWidth/2) × 0.16393. With X 200, width 4000 and bounds
                                // width 80 this gives (200 + 10 - 40) × 0.16393 ≈ 27.9. Y changes
                                // only as the backdrop moves.
                                player.getBody().setY((((Sprite) backdrop.getSprites().get(0)).getX()
                                        + ((Sprite) backdrop.getSprites().get(0)).getWidth() * 0.0025F - (boundsMaxX - boundsMinX) / 2.0F) * 0.16393F);
                                // Y never goes below currentTime minus 3.1546% of the backdrop
                                // height. The first frame that reaches this floor plays the splash
                                // and stops the loop.
                                if (player.getBody().getY() <= currentTime - ((Sprite) backdrop.getSprites().get(0)).getHeight() * 0.031546F) {
                                    player.getBody().setY(currentTime - ((Sprite) backdrop.getSprites().get(0)).getHeight() * 0.031546F);
                                    if (!soundDone) {
                                        game.getSounds().playSplash();
                                        game.getSounds().stopLoop();
                                        soundDone = true;
                                    }
                                }
                            } else {
                                // Only walkers and runners freeze on key frame 5 here. Chariots
                                // and horses get that frame later, in the resize block.
                                if (player.getType() == Player.Vehicle.WALKER || player.getType() == Player.Vehicle.RUNNER) {
                                    player.setRegion((TextureRegion) player.getAnimation().getKeyFrame(5.0F));
                                }
                                animationStarted = true;
                            }
                            break;
                        case -4:
                            if (boundsMinX + (boundsMaxX - boundsMinX) * 0.5F < ((Sprite) backdrop.getSprites().get(0)).getX()
                                    + ((Sprite) backdrop.getSprites().get(0)).getWidth() * 0.035) {
                                player.updateMovement(game.getSounds(), delta, groundY, baseSpeed, special);
                            } else if (boundsMinX + (boundsMaxX - boundsMinX) * 0.5F < ((Sprite) backdrop.getSprites().get(0)).getX()
                                    + ((Sprite) backdrop.getSprites().get(0)).getWidth() * 0.0858F + (boundsMaxX - boundsMinX)) {
                                player.updateMovement(game.getSounds(), delta, groundY, baseSpeed, special);
                                player.getBody().setY((((Sprite) backdrop.getSprites().get(0)).getX()
                                        + ((Sprite) backdrop.getSprites().get(0)).getWidth() * 0.035F - (boundsMaxX - boundsMinX) / 2.0F) * 0.16393F);
                                if (player.getBody().getY() <= currentTime - ((Sprite) backdrop.getSprites().get(0)).getHeight() * 0.031546F) {
                                    player.getBody().setY(currentTime - ((Sprite) backdrop.getSprites().get(0)).getHeight() * 0.031546F);
                                    if (!soundDone) {
                                        game.getSounds().playSplash();
                                        game.getSounds().stopLoop();
                                        soundDone = true;
                                    }
                                }
                            } else {
                                if (player.getType() == Player.Vehicle.WALKER || player.getType() == Player.Vehicle.RUNNER) {
                                    player.setRegion((TextureRegion) player.getAnimation().getKeyFrame(5.0F));
                                }
                                animationStarted = true;
                            }
                            break;
                        case -3:
                            if (boundsMinX + (boundsMaxX - boundsMinX) * 0.5F < ((Sprite) backdrop.getSprites().get(0)).getX()
                                    + ((Sprite) backdrop.getSprites().get(0)).getWidth() * 0.0658) {
                                player.updateMovement(game.getSounds(), delta, groundY, baseSpeed, special);
                            } else if (boundsMinX + (boundsMaxX - boundsMinX) * 0.5F < ((Sprite) backdrop.getSprites().get(0)).getX()
                                    + ((Sprite) backdrop.getSprites().get(0)).getWidth() * 0.1167F + (boundsMaxX - boundsMinX)) {
                                player.updateMovement(game.getSounds(), delta, groundY, baseSpeed, special);
                                player.getBody().setY((((Sprite) backdrop.getSprites().get(0)).getX()
                                        + ((Sprite) backdrop.getSprites().get(0)).getWidth() * 0.0658F - (boundsMaxX - boundsMinX) / 2.0F) * 0.16393F);
                                if (player.getBody().getY() <= currentTime - ((Sprite) backdrop.getSprites().get(0)).getHeight() * 0.031546F) {
                                    player.getBody().setY(currentTime - ((Sprite) backdrop.getSprites().get(0)).getHeight() * 0.031546F);
                                    if (!soundDone) {
                                        game.getSounds().playSplash();
                                        game.getSounds().stopLoop();
                                        soundDone = true;
                                    }
                                }
                            } else {
                                if (player.getType() == Player.Vehicle.WALKER || player.getType() == Player.Vehicle.RUNNER) {
                                    player.setRegion((TextureRegion) player.getAnimation().getKeyFrame(5.0F));
                                }
                                animationStarted = true;
                            }
                            break;
                        default:
                            break;
                    }
                }

                if (animationStarted) {
                    if (player.getType() == Player.Vehicle.WALKER || player.getType() == Player.Vehicle.RUNNER) {
                        player.setRegion((TextureRegion) player.getAnimation().getKeyFrame(5.0F));

                        // isOnRiver keeps the splash, and the cry for walkers and runners, to one
                        // spawn however many frames this branch runs.
                        if (!isOnRiver) {
                            splashEffect.spawn(boundsMinX, player.getBody().getY(), boundsMaxX - boundsMinX);
                            isOnRiver = true;
                            game.getSounds().playCry();
                        }
                    } else if (player.getType() == Player.Vehicle.CHARIOT || player.getType() == Player.Vehicle.HORSE) {
                        if (!isOnRiver) {
                            // Chariots and horses get an impact across the bounds plus one splash
                            // under each horse. Each splash starts 31% across the horse sprite and
                            // is 41% of its scaled width wide. Example: horse X 500, width 200 and
                            // scaleX 0.5 put the splash at 531, 41 wide.
                            player.getImpactEffect().spawn(boundsMinX, player.getBody().getY(), boundsMaxX - boundsMinX);
                            splashEffect.spawn(player.getHorseFront().getX() + player.getHorseFront().getWidth() * 0.31F * player.getHorseFront().getScaleX(),
                                    player.getHorseFront().getY(), player.getHorseFront().getWidth() * 0.41F * player.getHorseFront().getScaleX());
                            splashEffect.spawn(player.getHorseBack().getX() + player.getHorseBack().getWidth() * 0.31F * player.getHorseBack().getScaleX(),
                                    player.getHorseBack().getY(), player.getHorseBack().getWidth() * 0.41F * player.getHorseBack().getScaleX());
                            isOnRiver = true;
                        }
                    }

                    // shrink the body as it sinks
                    player.setFrameIndex((int) (bodyFrame * ((100.0F - sinkPercent) / 100.0F)));
                    // Frame index and height both scale by (100 - sinkPercent)/100. During the 60
                    // to 70 bob that keeps 30 to 40%; for example, currentOffset 150 at 65 gives
                    // 52.5.
                    player.setPosition(player.getBody().getWidth(), currentOffset * ((100.0F - sinkPercent) / 100.0F));

                    if (player.getType() == Player.Vehicle.HORSE || player.getType() == Player.Vehicle.CHARIOT) {

                        // Rotation and origin are reset to zero before resizing, so each sprite
                        // keeps its bottom-left corner fixed as it shrinks.
                        player.getRider().setRotation(0.0F);
                        player.getRider().setOrigin(0.0F, 0.0F);
                        player.getRiderOverlay().setRotation(0.0F);
                        player.getRiderOverlay().setOrigin(0.0F, 0.0F);

                        if (player.getType() == Player.Vehicle.CHARIOT) {
                            player.getWheel2().setRotation(0.0F);
                            player.getWheel2().setOrigin(0.0F, 0.0F);
                            player.getWheel2Front().setRotation(0.0F);
                            player.getWheel2Front().setOrigin(0.0F, 0.0F);
                        }

                        // Resizing stops once the rider's height is no longer positive.
                        // riderSinkPercent can step past 100 by one frame's increment, which makes
                        // the factor slightly negative; this guard then skips further frames.
                        if (player.getRider().getHeight() > 0.0F) {

                            player.getRider().a((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                            player.getRider().setSize(player.getRider().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));

                            player.getRiderOverlay().a((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                            player.getRiderOverlay().setSize(player.getRiderOverlay().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));

                            if (player.getType() == Player.Vehicle.CHARIOT) {
                                player.getWheel2().a((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                                player.getWheel2().setSize(player.getWheel2().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));

                                player.getWheel2Front().a((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                                player.getWheel2Front().setSize(player.getWheel2Front().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));
                            }
                        }

                        // Horses sink at twice the rider's rate: riderSinkPercent 30 leaves 40% of
                        // trotOffset. Resizing stops once a horse is 40 px tall or less.
                        if (player.getHorseFront().getHeight() > 40.0F) {

                            player.setRegion((TextureRegion) player.getAnimation().getKeyFrame(5.0F));

                            player.getHorseFront().a((int) (horseLoopLength * ((100.0F - riderSinkPercent * 2.0F) / 100.0F)));
                            player.getHorseFront().setSize(player.getHorseFront().getWidth(), trotOffset * ((100.0F - riderSinkPercent * 2.0F) / 100.0F));

                            player.getHorseBack().a((int) (horseLoopLength * ((100.0F - riderSinkPercent * 2.0F) / 100.0F)));
                            player.getHorseBack().setSize(player.getHorseBack().getWidth(), trotOffset * ((100.0F - riderSinkPercent * 2.0F) / 100.0F));
                        }
                    }

                    dlg();
                }

                // bob up and down between 60 and 70 percent
                if (canJump) {
                    // sinkPercent climbs 20 per second to 70, then falls 15 per second to 60, and
                    // repeats. Starting from 0, the first climb takes 3.5 s. Each later rise takes
                    // 0.5 s and each fall about 0.67 s. Frame time here comes from Gdx.graphics,
                    // not from delta.
                    sinkPercent += Gdx.graphics.getDeltaTime() * 20.0F;
                } else {
                    sinkPercent -= Gdx.graphics.getDeltaTime() * 15.0F;
                }

                if (sinkPercent >= 70.0F) {
                    canJump = false;
                } else if (sinkPercent <= 60.0F) {
                    canJump = true;
                }

                if (riderSinkPercent < 100.0F) {
                    // At 20 per second the rider needs 5 s to reach 100 here, against 0.5 s at the
                    // 200 per second rate used in the other branches.
                    riderSinkPercent += Gdx.graphics.getDeltaTime() * 20.0F;
                }

                // fallTime grows 60 per second in this branch.
                fallTime += Gdx.graphics.getDeltaTime() * 60.0F;
                return;
            }

            // -8, -7 and -6 come from states 4, 5 and 6 past their threshold. On the first frame
            // animate runs once and isAlienSide is set; isGoingBack stops this from repeating.
            if (player.getState() == -8 || player.getState() == -7 || player.getState() == -6) {
                if (!isGoingBack) {
                    player.animate(game.getSounds(), delta, 6.0F, baseSpeed, false, false, 0.0F, true);
                    isGoingBack = true;
                    isAlienSide = true;
                }

                // The body moves only while it sits at least 7% of the backdrop height below
                // currentTime. With bounceSpeed at 4 it rises at 600 px/s and slows by 1200 px/s
                // each second, reversing after 0.5 s. Outside that band the sinking branch runs
                // instead.
                if (currentTime - player.getBody().getY() >= ((Sprite) backdrop.getSprites().get(0)).getHeight() * 0.07F) {
                    player.getBody().setY(player.getBody().getY() + Gdx.graphics.getDeltaTime() * bounceSpeed * 150.0F);
                    bounceSpeed -= Gdx.graphics.getDeltaTime() * 8.0F;
                    if (player.getType() == Player.Vehicle.HORSE || player.getType() == Player.Vehicle.CHARIOT) {
                        player.updateFrontSprites();
                        // Horse parts sit 12% of their scaled height below (front) or above (back)
                        // the body's Y. The rider, overlay and second wheels use 15%, so the stack
                        // stays grouped around the body as it moves.
                        player.getHorseFront().setY(player.getBody().getY() - player.getHorseFront().getHeight() * player.getHorseFront().getScaleY() * 0.12F);
                        player.getHorseBack().setY(player.getBody().getY() + player.getHorseBack().getHeight() * player.getHorseBack().getScaleY() * 0.12F);
                        player.getRider().setY(player.getBody().getY() - player.getRider().getHeight() * player.getRider().getScaleY() * 0.15F);
                        player.getRiderOverlay().setY(player.getBody().getY() + player.getRiderOverlay().getHeight() * player.getRiderOverlay().getScaleY() * 0.15F);
                        if (player.getType() == Player.Vehicle.CHARIOT) {
                            player.getWheel2().setY(player.getBody().getY() - player.getWheel2().getHeight() * player.getWheel2().getScaleY() * 0.15F);
                            player.getWheel2Front().setY(player.getBody().getY() + player.getWheel2Front().getHeight() * player.getWheel2Front().getScaleY() * 0.15F);
                        }
                    }
                } else {
                    player.setFrameIndex((int) (bodyFrame * ((100.0F - sinkPercent) / 100.0F)));
                    player.setPosition(player.getBody().getWidth(), currentOffset * ((100.0F - sinkPercent) / 100.0F));
                    player.getFront().a((int) (frontFrame * ((100.0F - sinkPercent * 0.8F) / 100.0F)));
                    player.getFront().setSize(player.getFront().getWidth(), frontOffset * ((100.0F - sinkPercent * 0.8F) / 100.0F));
                    if (!soundDone) {
                        game.getSounds().playImpact();
                        game.getSounds().stopLoop();
                        soundDone = true;
                    }
                    if (player.getType() == Player.Vehicle.WALKER || player.getType() == Player.Vehicle.RUNNER) {
                        player.updateLanded(game.getSounds());
                        if (!isOnRiver) {
                            player.getImpactEffect().spawn(boundsMinX, player.getBody().getY(), boundsMaxX - boundsMinX);
                            isOnRiver = true;
                        }
                    } else if (player.getType() == Player.Vehicle.CHARIOT || player.getType() == Player.Vehicle.HORSE) {
                        player.getRider().setRotation(0.0F);
                        player.getRider().setOrigin(0.0F, 0.0F);
                        player.getRiderOverlay().setRotation(0.0F);
                        player.getRiderOverlay().setOrigin(0.0F, 0.0F);
                        if (player.getRider().getHeight() > 0.0F) {
                            player.getRider().a((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                            player.getRider().setSize(player.getRider().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));
                            player.getRiderOverlay().a((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                            player.getRiderOverlay().setSize(player.getRiderOverlay().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));
                            if (player.getType() == Player.Vehicle.CHARIOT) {
                                player.getWheel2().a((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                                player.getWheel2().setSize(player.getWheel2().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));
                                player.getWheel2Front().a((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                                player.getWheel2Front().setSize(player.getWheel2Front().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));
                            }
                        }
                        if (player.getHorseFront().getHeight() > 40.0F) {
                            player.setRegion((TextureRegion) player.getAnimation().getKeyFrame(5.0F));
                            player.getHorseFront().a((int) (horseLoopLength * ((100.0F - sinkPercent) / 100.0F)));
                            player.getHorseFront().setSize(player.getHorseFront().getWidth(), trotOffset * ((100.0F - sinkPercent) / 100.0F));
                            player.getHorseBack().a((int) (horseLoopLength * ((100.0F - sinkPercent) / 100.0F)));
                            player.getHorseBack().setSize(player.getHorseBack().getWidth(), trotOffset * ((100.0F - sinkPercent) / 100.0F));
                        }
                        if (!isOnRiver) {
                            splashEffect.spawn(boundsMinX, player.getBody().getY(), boundsMaxX - boundsMinX);
                            splashEffect.spawn(player.getHorseFront().getX() + player.getHorseFront().getWidth() * 0.31F * player.getHorseFront().getScaleX(),
                                    player.getHorseFront().getY(), player.getHorseFront().getWidth() * 0.41F * player.getHorseFront().getScaleX());
                            splashEffect.spawn(player.getHorseBack().getX() + player.getHorseBack().getWidth() * 0.31F * player.getHorseBack().getScaleX(),
                                    player.getHorseBack().getY(), player.getHorseBack().getWidth() * 0.41F * player.getHorseBack().getScaleX());
                            isOnRiver = true;
                        }
                    }
                    // minHeight starts at the screen height, so it tracks the lowest front Y
                    // reached. The first frame the front is not lower than before spawns one
                    // splash, latched by frontSplashed.
                    if (minHeight > player.getFront().getY()) {
                        minHeight = player.getFront().getY();
                    } else if (!frontSplashed) {
                        frontSplashed = true;
                        splashEffect.spawn(player.getFront().getX(), player.getFront().getY(), player.getFront().getWidth());
                    }
                    dlg();
                }
                // riderSinkPercent reaches 100 in 0.5 s at 200 per second. sinkPercent climbs 150
                // per second to 70, taking about 0.47 s, and only then does the frame fall through
                // to the method's end.
                if (riderSinkPercent < 100.0F) {
                    riderSinkPercent += Gdx.graphics.getDeltaTime() * 200.0F;
                }
                if (sinkPercent < 70.0F) {
                    sinkPercent += Gdx.graphics.getDeltaTime() * 150.0F;
                    return;
                }
            }

        } else if (phase2 == Phase.FAILED) {
            // States 1, 2 and 3 become -11, -10 and -9. currentTime keeps the body Y as the base
            // for the fall below.
            if (player.getState() == 1 || player.getState() == 2 || player.getState() == 3) {
                currentTime = (short) (int) player.getBody().getY();
                player.setState((short) (player.getState() - 12));
            }

            // The edge is reached once body X plus half the bounds width gets 30% across the
            // scaled edge sprite. Until then the player keeps running normally in the else branch.
            if (player.getBody().getX() + (boundsMaxX - boundsMinX) / 2.0F >= edgeSprite.getX() + edgeSprite.getWidth() * edgeSprite.getScaleX() * 0.3F) {

                if (player.getType() == Player.Vehicle.WALKER || player.getType() == Player.Vehicle.RUNNER) {

                    // On the first frame past the edge the state is saved, the frame freezes and
                    // sinkPercent starts at 10. isGoingBack keeps this to one frame.
                    if (!isGoingBack) {
                        player.saveState();
                        isGoingBack = true;
                        player.setRegion((TextureRegion) player.getAnimation().getKeyFrame(5.0F));
                        sinkPercent = 10.0F;
                    }

                    player.setFrameIndex((int) (bodyFrame * ((100.0F - sinkPercent) / 100.0F)));
                    player.setPosition(player.getBody().getWidth(), currentOffset * ((100.0F - sinkPercent) / 100.0F));

                    player.updateStanding(game.getSounds(), delta, true,
                            player.getBody().getX() + player.getBody().getWidth() * 2.0F * player.getBody().getScaleX());

                } else if (player.getType() == Player.Vehicle.CHARIOT || player.getType() == Player.Vehicle.HORSE) {

                    if (player.getType() == Player.Vehicle.CHARIOT) {
                        player.getWheel2().setRotation(0.0F);
                        player.getWheel2().setOrigin(0.0F, 0.0F);
                        player.getWheel2Front().setRotation(0.0F);
                        player.getWheel2Front().setOrigin(0.0F, 0.0F);

                        // Here the second wheels, rider and overlay shrink to a fixed 80% rather
                        // than following riderSinkPercent.
                        player.getWheel2().a((int) (loopLength * 0.8F));
                        player.getWheel2().setSize(player.getWheel2().getWidth(), stackOffset * 0.8F);
                        player.getWheel2Front().a((int) (loopLength * 0.8F));
                        player.getWheel2Front().setSize(player.getWheel2Front().getWidth(), stackOffset * 0.8F);
                    }

                    player.getRider().setRotation(0.0F);
                    player.getRider().setOrigin(0.0F, 0.0F);
                    player.getRiderOverlay().setRotation(0.0F);
                    player.getRiderOverlay().setOrigin(0.0F, 0.0F);

                    player.getRider().a((int) (loopLength * 0.8F));
                    player.getRider().setSize(player.getRider().getWidth(), stackOffset * 0.8F);
                    player.getRiderOverlay().a((int) (loopLength * 0.8F));
                    player.getRiderOverlay().setSize(player.getRiderOverlay().getWidth(), stackOffset * 0.8F);

                    // the horses run off to the right
                    if (player.getHorseFront().getX() < Gdx.graphics.getWidth() && player.getHorseBack().getX() < Gdx.graphics.getWidth()) {
                        // Horses move right at groundY per second only while both are left of the
                        // screen's right edge. playGallop is called on every frame they move.
                        player.getHorseFront().setPosition(player.getHorseFront().getX() + groundY * Gdx.graphics.getDeltaTime(), player.getHorseFront().getY());
                        player.getHorseBack().setPosition(player.getHorseBack().getX() + groundY * Gdx.graphics.getDeltaTime(), player.getHorseBack().getY());
                        game.getSounds().playGallop();
                        player.updateLooseHorses(game.getSounds(), Gdx.graphics.getDeltaTime(), speedScale * baseSpeed, horsesFree, false);
                    }

                    player.setRegion((TextureRegion) player.getAnimation().getKeyFrame(player.getAnimTime()));

                    // The body falls on a parabola below currentTime: Y = currentTime - fallTime²
                    // × 150 for the chariot, or × 80 for a horse. X moves at groundY per second.
                    // With fallTime 0.2 the chariot is 6 px down. The fall stops once the body is
                    // 15% of its scaled height below currentTime.
                    if (player.getBody().getY() > currentTime - player.getBody().getHeight() * player.getBody().getScaleY() * 0.15F) {
                        if (player.getType() == Player.Vehicle.CHARIOT) {
                            player.getBody().setPosition(player.getBody().getX() + groundY * Gdx.graphics.getDeltaTime(), currentTime - fallTime * fallTime * 150.0F);
                        } else {
                            player.getBody().setPosition(player.getBody().getX() + groundY * Gdx.graphics.getDeltaTime(), currentTime - fallTime * fallTime * 80.0F);
                        }
                    }

                    if (!isGoingBack) {
                        player.saveState();
                        isGoingBack = true;
                        sinkPercent = 10.0F;
                    }

                    player.setFrameIndex((int) (bodyFrame * ((100.0F - sinkPercent) / 100.0F)));
                    player.setPosition(player.getBody().getWidth(), currentOffset * ((100.0F - sinkPercent) / 100.0F));

                    if (player.getType() == Player.Vehicle.CHARIOT) {
                        player.updateStanding(game.getSounds(), delta, true,
                                player.getBody().getX() + player.getBody().getWidth() * 1.6F * player.getBody().getScaleX());
                    } else {
                        player.updateStanding(game.getSounds(), delta, true,
                                player.getBody().getX() + player.getBody().getWidth() * 2.0F * player.getBody().getScaleX());
                    }
                }

                if (!soundDone) {
                    game.getSounds().stopLoop();
                    soundDone = true;
                }

                dlg();
            } else {
                player.updateMovement(game.getSounds(), Gdx.graphics.getDeltaTime(), groundY, speedScale * baseSpeed, special);
                player.updateAnimation(game.getSounds(), delta, baseSpeed, false, true);
                player.animate(game.getSounds(), delta, 6.0F, 0.0F, false, false, 0.0F, true);
            }

            // fallTime grows by the frame time on every FAILED frame, including frames before the
            // edge.
            fallTime += Gdx.graphics.getDeltaTime();

            // sinkPercent only creeps while it is at or below 10, so it settles just above 10.
            if (sinkPercent <= 10.0F) {
                sinkPercent += Gdx.graphics.getDeltaTime() * 10.0F;
                return;
            }

        } else if (phase2 == Phase.PHASE_7) {
            // States 1, 2 and 3 become -14, -13 and -12, and the cry plays on the frame of the
            // change.
            if (player.getState() == 1 || player.getState() == 2 || player.getState() == 3) {
                player.setState((short) (player.getState() - 15));
                game.getSounds().playCry();
            }

            // This runs while the body's right edge is still right of minus half the screen width,
            // using integer halving. Each frame the body moves left by 3% of groundY, not scaled
            // by delta; for example, 15 px when groundY is 500. The parts drift left at the same
            // rate but rise by different fractions, so they scatter.
            if (player.getBody().getX() + player.getBody().getWidth() >= -(Gdx.graphics.getWidth() / 2)) {
                player.setX(30.0F);
                player.getBody().setPosition(player.getBody().getX() - groundY * 3.0F * 0.01F, player.getBody().getY());
                if (!soundDone) {
                    game.getSounds().stopLoop();
                    game.getSounds().playFall();
                    soundDone = true;
                }

                game.getSounds().update(delta);
                dlg();

                if (player.getType() == Player.Vehicle.CHARIOT) {
                    player.getWheel2().setPosition(player.getWheel2().getX() - groundY * 3.0F * 0.01F, player.getWheel2().getY() + groundY * 1.5F * 0.01F);
                    player.getWheel2Front().setPosition(player.getWheel2Front().getX() - groundY * 3.0F * 0.01F, player.getWheel2Front().getY() + groundY * 2.5F * 0.01F);

                    player.getWheel2().setRotation(player.getWheel2().getRotation() + Gdx.graphics.getDeltaTime() * 30.0F * baseSpeed);
                    player.getWheel2Front().setRotation(player.getWheel2Front().getRotation() + Gdx.graphics.getDeltaTime() * 30.0F * baseSpeed);
                }
                if (player.getType() == Player.Vehicle.CHARIOT || player.getType() == Player.Vehicle.HORSE) {
                    player.getHorseFront().setRotation(spinAngle);
                    player.getHorseBack().setRotation(spinAngle);

                    player.getHorseFront().setPosition(player.getHorseFront().getX() - groundY * 3.0F * 0.01F, player.getHorseFront().getY() + groundY * 0.01F);
                    player.getHorseBack().setPosition(player.getHorseBack().getX() - groundY * 3.0F * 0.01F, player.getHorseBack().getY() + groundY * 2.0F * 0.01F);

                    player.getRider().setPosition(player.getRider().getX() - groundY * 3.0F * 0.01F, player.getRider().getY() + groundY * 1.5F * 0.01F);
                    player.getRiderOverlay().setPosition(player.getRiderOverlay().getX() - groundY * 3.0F * 0.01F, player.getRiderOverlay().getY() + groundY * 2.5F * 0.01F);

                    player.getRider().setRotation(player.getRider().getRotation() + Gdx.graphics.getDeltaTime() * 30.0F * baseSpeed);
                    player.getRiderOverlay().setRotation(player.getRiderOverlay().getRotation() + Gdx.graphics.getDeltaTime() * 30.0F * baseSpeed);

                    // spinAngle grows 30 degrees per second. Horses take it as an absolute
                    // rotation, while the rider, overlay and wheels add 30 × baseSpeed degrees per
                    // second.
                    spinAngle += Gdx.graphics.getDeltaTime() * 30.0F;
                }

                if (!isGoingBack) {
                    player.saveState();
                    isGoingBack = true;
                }

                // The front drifts 2% of groundY left and 2.5% up per frame and spins at 40 ×
                // baseSpeed degrees per second. The front wheel copies its position and rotation,
                // so the two stay together.
                player.getFront().setPosition(player.getFront().getX() - groundY * 2.0F * 0.01F, player.getFront().getY() + groundY * 2.5F * 0.01F);
                player.getFront().setRotation(player.getFront().getRotation() + Gdx.graphics.getDeltaTime() * 40.0F * baseSpeed);
                player.getFrontWheel().setPosition(player.getFront().getX(), player.getFront().getY());
                player.getFrontWheel().setRotation(player.getFront().getRotation());
                return;
            }

        } else if (phase2 == Phase.PAUSED) { // shard-burst phase
            // States 1 to 6 become -20 to -15 by subtracting 21. States 1 and 4 give -20 and -17
            // (top row), 2 and 5 give -19 and -16 (middle row), and 3 and 6 give -18 and -15
            // (bottom row). currentTime keeps the body Y from this frame as the landing base.
            if (player.getState() == 1 || player.getState() == 2 || player.getState() == 3
                    || player.getState() == 4 || player.getState() == 5 || player.getState() == 6) {
                player.setState((short) (player.getState() - 21));
                currentTime = (short) (int) player.getBody().getY();
            }

            // break the blocks the player passes over
            switch (player.getState()) {
                case -20:
                case -17:
                    for (Sprite sprite : level.getTopBlocks()) {
                        // A block is hit when the body's right edge reaches 10% across it and the
                        // body's left edge has not passed 83% across it. Blocks with negative Y
                        // are skipped. Example: a block at X 400 with width 100 and scale 1 is hit
                        // for body X from (410 - body width) up to 483.
                        if (sprite.getY() >= 0.0F && player.getBody().getX() + player.getBody().getWidth() * player.getBody().getScaleX()
                                >= sprite.getX() + sprite.getWidth() * sprite.getScaleX() * 0.1F
                                && player.getBody().getX() <= sprite.getX() + sprite.getWidth() * sprite.getScaleX() * 0.83F) {
                            Sprite shard;
                            // Plain blocks always crack and drop a block shard. Panels crack only
                            // when they start at or right of the body's left edge. Sprites
                            // matching neither texture are skipped.
                            if (sprite.n().equals(level.getBlockTexture())) {
                                sprite.b(level.getCrackedBlockTexture());
                                shard = new Sprite(level.getBlockShardTexture());
                            } else {
                                if (!sprite.n().equals(level.getPanelTexture()) || !(sprite.getX() >= player.getBody().getX())) {
                                    continue;
                                }
                                sprite.b(level.getCrackedPanelTexture());
                                shard = new Sprite(level.getPanelShardTexture());
                            }
                            // The shard copies the block's bounds and scale with a bottom-left
                            // origin and joins the row's shard list. One frame can add several
                            // shards when several blocks overlap the body.
                            shard.setBounds(sprite.getX(), sprite.getY(), sprite.getWidth(), sprite.getHeight());
                            shard.setOrigin(0.0F, 0.0F);
                            shard.setScale(sprite.getScaleX());
                            level.getTopShards().add(shard);
                        }
                    }
                    break;
                case -19:
                case -16:
                    for (Sprite sprite : level.getMiddleBlocks()) {
                        if (sprite.getY() >= 0.0F && player.getBody().getX() + player.getBody().getWidth() * player.getBody().getScaleX()
                                >= sprite.getX() + sprite.getWidth() * sprite.getScaleX() * 0.1F
                                && player.getBody().getX() <= sprite.getX() + sprite.getWidth() * sprite.getScaleX() * 0.83F) {
                            Sprite shard;
                            if (sprite.n().equals(level.getBlockTexture())) {
                                sprite.b(level.getCrackedBlockTexture());
                                shard = new Sprite(level.getBlockShardTexture());
                            } else {
                                if (!sprite.n().equals(level.getPanelTexture()) || !(sprite.getX() >= player.getBody().getX())) {
                                    continue;
                                }
                                sprite.b(level.getCrackedPanelTexture());
                                shard = new Sprite(level.getPanelShardTexture());
                            }
                            shard.setBounds(sprite.getX(), sprite.getY(), sprite.getWidth(), sprite.getHeight());
                            shard.setOrigin(0.0F, 0.0F);
                            shard.setScale(sprite.getScaleX());
                            level.getMiddleShards().add(shard);
                        }
                    }
                    break;
                case -18:
                case -15:
                    for (Sprite sprite : level.getBottomBlocks()) {
                        if (sprite.getY() >= 0.0F && player.getBody().getX() + player.getBody().getWidth() * player.getBody().getScaleX()
                                >= sprite.getX() + sprite.getWidth() * sprite.getScaleX() * 0.1F
                                && player.getBody().getX() <= sprite.getX() + sprite.getWidth() * sprite.getScaleX() * 0.83F) {
                            Sprite shard;
                            // The bottom row matches its own block and panel textures but shares
                            // the cracked panel and both shard textures with the other rows. Here
                            // panels crack without the position check.
                            if (sprite.n().equals(level.getBottomBlockTexture())) {
                                sprite.b(level.getCrackedBottomBlockTexture());
                                shard = new Sprite(level.getBlockShardTexture());
                            } else {
                                if (!sprite.n().equals(level.getBottomPanelTexture())) {
                                    continue;
                                }
                                sprite.b(level.getCrackedPanelTexture());
                                shard = new Sprite(level.getPanelShardTexture());
                            }
                            shard.setBounds(sprite.getX(), sprite.getY(), sprite.getWidth(), sprite.getHeight());
                            shard.setOrigin(0.0F, 0.0F);
                            shard.setScale(sprite.getScaleX());
                            level.getBottomShards().add(shard);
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
            // below currentTime.
            if (player.getState() == -18 || player.getState() == -19 || player.getState() == -20 || player.getState() == -100) {
                if (player.getBody().getY() > currentTime - level.getBlockSprite().getHeight() * 0.25F) {
                    player.getBody().setPosition(player.getBody().getX() + groundY * Gdx.graphics.getDeltaTime(),
                            player.getBody().getY() - fallTime * Gdx.graphics.getDeltaTime() * stunY);

                    if (player.getType() == Player.Vehicle.CHARIOT) {
                        player.getWheel2().setY(player.getBody().getY() - player.getWheel2().getHeight() * player.getWheel2().getScaleY() * 0.15F);
                        player.getWheel2Front().setY(player.getBody().getY() + player.getWheel2Front().getHeight() * player.getWheel2Front().getScaleY() * 0.15F);
                    }
                    if (player.getType() == Player.Vehicle.CHARIOT || player.getType() == Player.Vehicle.HORSE) {
                        player.setRegion((TextureRegion) player.getAnimation().getKeyFrame(1.0F));
                        player.updateFrontSprites();
                        player.getHorseFront().setY(player.getBody().getY() - player.getHorseFront().getHeight() * player.getHorseFront().getScaleY() * 0.12F);
                        player.getHorseBack().setY(player.getBody().getY() + player.getHorseBack().getHeight() * player.getHorseBack().getScaleY() * 0.12F);

                        player.getRider().setY(player.getBody().getY() - player.getRider().getHeight() * player.getRider().getScaleY() * 0.15F);
                        player.getRiderOverlay().setY(player.getBody().getY() + player.getRiderOverlay().getHeight() * player.getRiderOverlay().getScaleY() * 0.15F);
                    }
                    player.updateAnimation(game.getSounds(), delta, baseSpeed, hasBonus, true);
                } else if (player.getBody().getY() <= currentTime - level.getBlockSprite().getHeight() * 0.25F) {

                    if (!soundDone) {
                        game.getSounds().playImpact();
                        game.getSounds().stopLoop();
                        game.getSounds().playCry();
                        soundDone = true;
                        player.setRegion((TextureRegion) player.getAnimation().getKeyFrame(5.0F));
                    }

                    if (!isGoingBack) {
                        player.animate(game.getSounds(), delta, 6.0F, baseSpeed, false, false, 0.0F, true);
                        isGoingBack = true;
                        isAlienSide = true;
                    }

                    if (riderSinkPercent < 100.0F) {
                        riderSinkPercent += Gdx.graphics.getDeltaTime() * 200.0F;
                    }

                    // Sinking here stops at 40%, shallower than CLOSING's 70. At 150 per second it
                    // gets there in about 0.27 s.
                    if (sinkPercent < 40.0F) {
                        sinkPercent += Gdx.graphics.getDeltaTime() * 150.0F;
                    }
                    player.setFrameIndex((int) (bodyFrame * ((100.0F - sinkPercent) / 100.0F)));
                    player.setPosition(player.getBody().getWidth(), currentOffset * ((100.0F - sinkPercent) / 100.0F));
                    player.getFront().a((int) (frontFrame * ((100.0F - sinkPercent * 0.8F) / 100.0F)));
                    player.getFront().setSize(player.getFront().getWidth(), frontOffset * ((100.0F - sinkPercent * 0.8F) / 100.0F));
                    player.updateAnimation(game.getSounds(), delta, baseSpeed, false, false);

                    if (player.getType() == Player.Vehicle.WALKER || player.getType() == Player.Vehicle.RUNNER) {
                        player.updateLanded(game.getSounds());
                    } else if (player.getType() == Player.Vehicle.CHARIOT || player.getType() == Player.Vehicle.HORSE) {
                        if (player.getType() == Player.Vehicle.CHARIOT) {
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
                            player.getRider().a((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                            player.getRider().setSize(player.getRider().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));
                            player.getRiderOverlay().a((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                            player.getRiderOverlay().setSize(player.getRiderOverlay().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));

                            if (player.getType() == Player.Vehicle.CHARIOT) {
                                player.getWheel2().a((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                                player.getWheel2().setSize(player.getWheel2().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));
                                player.getWheel2Front().a((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                                player.getWheel2Front().setSize(player.getWheel2Front().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));
                            }
                        }

                        if (player.getHorseFront().getHeight() > 40.0F) {
                            player.setRegion((TextureRegion) player.getAnimation().getKeyFrame(5.0F));

                            player.getHorseFront().a((int) (horseLoopLength * ((100.0F - riderSinkPercent * 2.0F) / 100.0F)));
                            player.getHorseFront().setSize(player.getHorseFront().getWidth(), trotOffset * ((100.0F - riderSinkPercent * 2.0F) / 100.0F));

                            player.getHorseBack().a((int) (horseLoopLength * ((100.0F - riderSinkPercent * 2.0F) / 100.0F)));
                            player.getHorseBack().setSize(player.getHorseBack().getWidth(), trotOffset * ((100.0F - riderSinkPercent * 2.0F) / 100.0F));
                        }

                        if (!isOnRiver) {
                            splashEffect.spawn(boundsMinX, player.getBody().getY(), boundsMaxX - boundsMinX);
                            splashEffect.spawn(player.getHorseFront().getX() + player.getHorseFront().getWidth() * 0.31F * player.getHorseFront().getScaleX(),
                                    player.getHorseFront().getY(), player.getHorseFront().getWidth() * 0.41F * player.getHorseFront().getScaleX());
                            splashEffect.spawn(player.getHorseBack().getX() + player.getHorseBack().getWidth() * 0.31F * player.getHorseBack().getScaleX(),
                                    player.getHorseBack().getY(), player.getHorseBack().getWidth() * 0.41F * player.getHorseBack().getScaleX());
                            isOnRiver = true;
                        }
                    }
                    // Walkers and runners get their single splash here. Chariots and horses have
                    // already set isOnRiver above.
                    if (!isOnRiver) {
                        splashEffect.spawn(boundsMinX, player.getBody().getY(), boundsMaxX - boundsMinX);
                        isOnRiver = true;
                    }
                    dlg();
                }
                fallTime += Gdx.graphics.getDeltaTime() * 30.0F;
                // This always returns, so the -15 to -17 block below never runs on the same frame.
                return;
            }

            // -15, -16 and -17 (from states 6, 5, 4) and -101 fall straight down. bounceSpeed
            // grows 8 per second, so from its starting 4 the fall begins at 600 px/s and gains
            // 1200 px/s each second.
            if (player.getState() == -15 || player.getState() == -16 || player.getState() == -17 || player.getState() == -101) {
                if (player.getBody().getY() > currentTime - level.getBlockSprite().getHeight() * 0.25F) {
                    player.getBody().setPosition(player.getBody().getX(), player.getBody().getY() - Gdx.graphics.getDeltaTime() * bounceSpeed * 150.0F);
                    bounceSpeed += Gdx.graphics.getDeltaTime() * 8.0F;
                    if (player.getType() == Player.Vehicle.WALKER || player.getType() == Player.Vehicle.RUNNER) {
                        player.updateAnimation(game.getSounds(), delta, baseSpeed, hasBonus, true);
                    } else if (player.getType() == Player.Vehicle.CHARIOT || player.getType() == Player.Vehicle.HORSE) {
                        if (player.getType() == Player.Vehicle.CHARIOT) {
                            player.getWheel2().setY(player.getBody().getY() - player.getWheel2().getHeight() * player.getWheel2().getScaleY() * 0.15F);
                            player.getWheel2Front().setY(player.getBody().getY() + player.getWheel2Front().getHeight() * player.getWheel2Front().getScaleY() * 0.15F);
                        }
                        player.updateFrontSprites();
                        player.getHorseFront().setY(player.getBody().getY() - player.getHorseFront().getHeight() * player.getHorseFront().getScaleY() * 0.12F);
                        player.getHorseBack().setY(player.getBody().getY() + player.getHorseBack().getHeight() * player.getHorseBack().getScaleY() * 0.12F);
                        player.getRider().setY(player.getBody().getY() - player.getRider().getHeight() * player.getRider().getScaleY() * 0.15F);
                        player.getRiderOverlay().setY(player.getBody().getY() + player.getRiderOverlay().getHeight() * player.getRiderOverlay().getScaleY() * 0.15F);
                    }
                    player.updateAnimation(game.getSounds(), delta, baseSpeed, false, false);
                } else {
                    if (!soundDone) {
                        game.getSounds().playCry();
                        game.getSounds().playImpact();
                        game.getSounds().stopLoop();
                        soundDone = true;
                        player.setRegion((TextureRegion) player.getAnimation().getKeyFrame(5.0F));
                    }

                    if (!isGoingBack) {
                        player.animate(game.getSounds(), delta, 6.0F, baseSpeed, false, false, 0.0F, true);
                        isGoingBack = true;
                        isAlienSide = true;
                    }

                    player.setFrameIndex((int) (bodyFrame * ((100.0F - sinkPercent) / 100.0F)));
                    player.setPosition(player.getBody().getWidth(), currentOffset * ((100.0F - sinkPercent) / 100.0F));
                    player.getFront().a((int) (frontFrame * ((100.0F - sinkPercent * 0.8F) / 100.0F)));
                    player.getFront().setSize(player.getFront().getWidth(), frontOffset * ((100.0F - sinkPercent * 0.8F) / 100.0F));
                    player.updateAnimation(game.getSounds(), delta, baseSpeed, false, false);

                    if (player.getType() == Player.Vehicle.WALKER || player.getType() == Player.Vehicle.RUNNER) {
                        player.updateLanded(game.getSounds());
                    } else if (player.getType() == Player.Vehicle.CHARIOT || player.getType() == Player.Vehicle.HORSE) {
                        if (player.getType() == Player.Vehicle.CHARIOT) {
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
                            player.getRider().a((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                            player.getRider().setSize(player.getRider().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));
                            player.getRiderOverlay().a((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                            player.getRiderOverlay().setSize(player.getRiderOverlay().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));

                            if (player.getType() == Player.Vehicle.CHARIOT) {
                                player.getWheel2().a((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                                player.getWheel2().setSize(player.getWheel2().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));
                                player.getWheel2Front().a((int) (loopLength * ((100.0F - riderSinkPercent) / 100.0F)));
                                player.getWheel2Front().setSize(player.getWheel2Front().getWidth(), stackOffset * ((100.0F - riderSinkPercent) / 100.0F));
                            }
                        }

                        if (player.getHorseFront().getHeight() > 40.0F) {
                            player.setRegion((TextureRegion) player.getAnimation().getKeyFrame(5.0F));

                            player.getHorseFront().a((int) (horseLoopLength * ((100.0F - sinkPercent) / 100.0F)));
                            player.getHorseFront().setSize(player.getHorseFront().getWidth(), trotOffset * ((100.0F - sinkPercent) / 100.0F));

                            player.getHorseBack().a((int) (horseLoopLength * ((100.0F - sinkPercent) / 100.0F)));
                            player.getHorseBack().setSize(player.getHorseBack().getWidth(), trotOffset * ((100.0F - sinkPercent) / 100.0F));
                        }

                        if (!isOnRiver) {
                            splashEffect.spawn(boundsMinX, player.getBody().getY(), boundsMaxX - boundsMinX);
                            splashEffect.spawn(player.getHorseFront().getX() + player.getHorseFront().getWidth() * 0.31F * player.getHorseFront().getScaleX(),
                                    player.getHorseFront().getY(), player.getHorseFront().getWidth() * 0.41F * player.getHorseFront().getScaleX());
                            splashEffect.spawn(player.getHorseBack().getX() + player.getHorseBack().getWidth() * 0.31F * player.getHorseBack().getScaleX(),
                                    player.getHorseBack().getY(), player.getHorseBack().getWidth() * 0.41F * player.getHorseBack().getScaleX());
                            isOnRiver = true;
                        }
                    }
                    if (!isOnRiver) {
                        splashEffect.spawn(boundsMinX, player.getBody().getY(), boundsMaxX - boundsMinX);
                        isOnRiver = true;
                    }
                    dlg();
                }

                if (riderSinkPercent < 100.0F) {
                    riderSinkPercent += Gdx.graphics.getDeltaTime() * 200.0F;
                }

                // Returns only while still sinking toward 40.
                if (sinkPercent < 40.0F) {
                    sinkPercent += Gdx.graphics.getDeltaTime() * 150.0F;
                    return;
                }
            }

        } else if (phase2 == Phase.LOCKED) {

            // The first LOCKED frame records three values: the body's vertical centre as
            // currentTime, the distance up to the board's centre as heightGap, and the body's Y
            // scale as t1Scale. The scale formula below relies on all three staying fixed for the
            // phase. heightGap is truncated to a whole number first.
            if (!animationStarted) {
                currentTime = (short) (int) (player.getBody().getY() + player.getBody().getHeight() * 0.5F * player.getBody().getScaleY());
                heightGap = (short) (int) (boardView.getSprite().getY() + boardView.getSprite().getHeight() * 0.5F * boardView.getSprite().getScaleY() - currentTime);
                t1Scale = player.getBody().getScaleY();

                animationStarted = true;

                if (!soundDone) {
                    game.getSounds().playCry();
                    game.getSounds().playBeam();
                    soundDone = true;
                }
            }

            // pull the player towards the horizontal centre of the board
            if (!slingshotEnabled && player.getBody().getX() + player.getBody().getWidth() * player.getBody().getScaleX() / 2.0F
                    > boardView.getSprite().getX() + boardView.getSprite().getWidth() * boardView.getSprite().getScaleX() / 2.0F) {
                // The body is pulled horizontally toward the board's centre. It moves left at 0.25
                // × groundY per second and right at 0.5 × groundY per second. It is clamped so one
                // frame never carries the body's centre past the board's. Once slingshotEnabled is
                // set, neither pull runs.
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

            // The body rises at 0.25 × groundY per second, with the same overshoot clamp.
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
                // wheel follow the body's Y scale.
                player.getFront().setScale(player.getBody().getScaleY());
                player.getFrontWheel().setScale(player.getBody().getScaleY());
            } else if (boardView.isShown() && (player.getBody().getX() < Gdx.graphics.getWidth() * 1.1F
                    || boardView.getSprite().getX() < Gdx.graphics.getWidth() * 1.1F)) {
                // This branch runs once the body is centred vertically, or slinging has already
                // begun. While the board is shown and either the body or the board is still left
                // of 110% of the screen width, the board slides right at 0.5 × groundY per second.
                // The body hangs from the board's underside, centred using unscaled widths.
                slingshotEnabled = true;

                boardView.getSprite().setX(boardView.getSprite().getX() + groundY * delta * 0.5F);

                player.getBody().setY(boardView.getSprite().getY() - player.getBody().getHeight());
                player.getBody().setX(boardView.getSprite().getX() + boardView.getSprite().getWidth() / 2.0F - player.getBody().getWidth() / 2.0F);
            } else if (!alienSpawner.isRunning()) {

                // This branch is reached once the spawner is no longer running and neither case
                // above holds. A pending reward needs rewardIndex above 0 and stageNumber below
                // 10000, while celebrating needs only rewardIndex above 0. The branch repeats on
                // every later frame that reaches it.
                if (rewardIndex > 0 && stageNumber < 10000) {
                    rewardPending = true;
                }

                boardView.hide();

                if (rewardIndex > 0) {
                    celebrating = true;
                }

                dlg();

                setSideButtonsVisible(false);
            }

            // The spawner shows at twice the frame time until fully shown. Then, while it runs, it
            // hides at twice the rate and updates. The board's lights and glows turn green with
            // its alpha. Only indexes 0 to 2 are touched, so both arrays need at least three
            // entries.
            if (!alienSpawner.isFullyShown()) {

                alienSpawner.show(delta * 2.0F);

            } else if (alienSpawner.isFullyShown() && alienSpawner.isRunning()) {

                alienSpawner.hide(delta * 2.0F);
                alienSpawner.update(delta);

                if (boardView.isShown()) {
                    for (int i = 0; i < 3; i++) {
                        boardView.getLights()[i].setColor(0.0F, 1.0F, 0.0F, alienSpawner.getAlpha());
                        boardView.getGlows()[i].setColor(0.0F, 1.0F, 0.0F, alienSpawner.getAlpha());
                    }

                    boardView.applyLights();
                }
            }

            if (boardView.isShown()) {
                boardView.update(game, delta, baseSpeed * speedScale);
                boardView.move(groundY, delta);
            }

            player.updateFrontSprites();

            // The second wheels, the rider, the overlay and the horses all do the same four
            // things. Each spins at -25 degrees per second, takes the body's X scale, and rises at
            // 0.25 × groundY per second. Each is clamped so its centre never goes above the
            // board's centre.
            if (player.getType() == Player.Vehicle.CHARIOT) {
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
            if (player.getType() == Player.Vehicle.CHARIOT || player.getType() == Player.Vehicle.HORSE) {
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

            player.updateAnimation(game.getSounds(), delta, baseSpeed, hasBonus, true);

            player.animate(game.getSounds(), 0.0F, 6.0F, 0.0F, false, false, 0.0F, true);

            // The body turns at -25 degrees per second, while the front and front wheel turn +25
            // the other way.
            player.getBody().rotate(-25.0F * delta);

            float frontSpin = 25.0F * delta;
            player.getFront().rotate(frontSpin);
            player.getFrontWheel().rotate(frontSpin);
            return;
        } else if (phase2 == Phase.PHASE_15) {
            // States 1 to 6 become -35 to -30. -52 becomes -32, -50 and -53 become -31, and -51
            // becomes -30, the same pairing CLOSING uses. Each path starts the flash, plays the
            // gallop and stops the loop, once per phase.
            if (player.getState() > 0 && player.getState() <= 6 && player.getState() != 0) {
                player.setState((short) (player.getState() - 36));

                if (!soundDone) {
                    game.getSounds().playGallop();
                    flashEffect.reset();
                    flashEffect.start();
                    game.getSounds().stopLoop();
                    soundDone = true;
                }
            } else if (player.getState() == -52) {
                player.setState((short) -32);

                if (!soundDone) {
                    game.getSounds().playGallop();
                    flashEffect.reset();
                    flashEffect.start();
                    game.getSounds().stopLoop();
                    soundDone = true;
                }
            } else if (player.getState() == -50 || player.getState() == -53) {
                player.setState((short) -31);

                if (!soundDone) {
                    game.getSounds().playGallop();
                    flashEffect.reset();
                    flashEffect.start();
                    game.getSounds().stopLoop();
                    soundDone = true;
                }
            } else if (player.getState() == -51) {
                player.setState((short) -30);

                if (!soundDone) {
                    game.getSounds().playGallop();
                    flashEffect.reset();
                    flashEffect.start();
                    game.getSounds().stopLoop();
                    soundDone = true;
                }
            }

            // Only -35, -34 and -33 (from states 1, 2, 3) land here. -32, -31 and -30 are turned
            // straight back into 4, 5 and 6 on the same frame and keep flying. This means a -52
            // player ends up in state 4, and flightDistance grows by groundY × delta each frame.
            if (player.getState() != -35 && player.getState() != -34 && player.getState() != -33) {
                if (player.getState() == -32 || player.getState() == -31 || player.getState() == -30) {
                    player.setState((short) (player.getState() + 36));

                    flightDistance += groundY * delta;
                    player.setTravelled(flightDistance);

                    player.update(game.getSounds(), delta, baseSpeed, sideFactor, false, hasBonus, isSlingshot, hasSpecialB, fadeScale, special);
                }
            } else {
                if (player.getType() == Player.Vehicle.WALKER || player.getType() == Player.Vehicle.RUNNER) {

                    player.updateMovement(game.getSounds(), delta, groundY, baseSpeed, special);

                    // On the first frame the state is saved, key frame 5 freezes and landingX is
                    // fixed at the front's scaled right edge. Later frames call dlg() instead.
                    if (!isGoingBack) {
                        player.saveState();
                        player.setRegion((TextureRegion) player.getAnimation().getKeyFrame(5.0F));
                        isGoingBack = true;
                        landingX = player.getFront().getX() + player.getFront().getWidth() * player.getFront().getScaleX();
                    } else {
                        dlg();
                    }

                    player.updateStanding(game.getSounds(), delta, false, landingX);

                } else if (player.getType() == Player.Vehicle.CHARIOT || player.getType() == Player.Vehicle.HORSE) {

                    // The body moves right at groundY per second until its right edge reaches
                    // 53.28% across the scaled ground sprite. With ground X 0, width 1000 and
                    // scale 1 it stops at 532.8.
                    if (player.getBody().getX() + player.getBody().getWidth() * player.getBody().getScaleX()
                            < groundSprite.getX() + groundSprite.getWidth() * groundSprite.getScaleX() * 0.5328F) {
                        player.getBody().setPosition(player.getBody().getX() + groundY * delta, player.getBody().getY());
                    } else {
                        dlg();
                        player.setX(-4.5F);
                    }

                    // Horses keep running while either one is still on screen. FAILED, by
                    // contrast, needs both on screen.
                    if (player.getHorseFront().getX() < Gdx.graphics.getWidth() || player.getHorseBack().getX() < Gdx.graphics.getWidth()) {
                        player.getHorseFront().setPosition(player.getHorseFront().getX() + groundY * Gdx.graphics.getDeltaTime(), player.getHorseFront().getY());
                        player.getHorseBack().setPosition(player.getHorseBack().getX() + groundY * Gdx.graphics.getDeltaTime(), player.getHorseBack().getY());
                        player.updateLooseHorses(game.getSounds(), Gdx.graphics.getDeltaTime(), baseSpeed * speedScale, horsesFree, false);
                    }
                    player.setRegion((TextureRegion) player.getAnimation().getKeyFrame(player.getAnimTime()));

                    player.updateWheels(delta, baseSpeed * 0.7F);

                    // The rider, overlay and second wheels drift right at 70% of groundY per
                    // second.
                    player.getRider().setX(player.getRider().getX() + groundY * 0.7F * Gdx.graphics.getDeltaTime());
                    player.getRiderOverlay().setX(player.getRiderOverlay().getX() + groundY * 0.7F * Gdx.graphics.getDeltaTime());

                    if (player.getType() == Player.Vehicle.CHARIOT) {
                        player.getWheel2().setX(player.getWheel2().getX() + groundY * 0.7F * Gdx.graphics.getDeltaTime());
                        player.getWheel2Front().setX(player.getWheel2Front().getX() + groundY * 0.7F * Gdx.graphics.getDeltaTime());
                    }

                    if (!isGoingBack) {
                        player.saveState();
                        // For chariots and horses landingX sits 30% across the front's scaled
                        // width; walkers use the full width.
                        landingX = player.getFront().getX() + player.getFront().getWidth() * player.getFront().getScaleX() * 0.3F;
                        isGoingBack = true;
                    }
                }

                player.updateStanding(game.getSounds(), delta, false, landingX);
            }

            // tilt the ramp down to -90 degrees
            if (groundSprite.getRotation() > -90.0F) {
                // The ramp turns toward -90 degrees at half tiltSpeed per second. The last step
                // can pass -90, and the next frame snaps it to exactly -90. Either way the method
                // ends here.
                groundSprite.setRotation(groundSprite.getRotation() - tiltSpeed * delta * 0.5F);
                return;
            }
            groundSprite.setRotation(-90.0F);
            return;

        } else if (phase2 == Phase.PHASE_16) {
            // States 1 to 6 become -14 to -9 by subtracting 15. States 4, 5 and 6 thus share -11,
            // -10 and -9 with FAILED's mapping of 1, 2 and 3. The motion below matches PHASE_7,
            // but the cry plays once instead of the fall sound.
            if (player.getState() == 1 || player.getState() == 2 || player.getState() == 3
                    || player.getState() == 4 || player.getState() == 5 || player.getState() == 6) {
                player.setState((short) (player.getState() - 15));
            }

            if (player.getBody().getX() + player.getBody().getWidth() >= -(Gdx.graphics.getWidth() / 2)) {
                player.setX(30.0F);
                player.getBody().setPosition(player.getBody().getX() - groundY * 3.0F * 0.01F, player.getBody().getY());
                if (!soundDone) {
                    game.getSounds().playCry();
                    game.getSounds().stopLoop();
                    soundDone = true;
                }

                game.getSounds().update(delta);
                dlg();

                if (player.getType() == Player.Vehicle.CHARIOT) {
                    player.getWheel2().setPosition(player.getWheel2().getX() - groundY * 3.0F * 0.01F, player.getWheel2().getY() + groundY * 1.5F * 0.01F);
                    player.getWheel2Front().setPosition(player.getWheel2Front().getX() - groundY * 3.0F * 0.01F, player.getWheel2Front().getY() + groundY * 2.5F * 0.01F);

                    player.getWheel2().setRotation(player.getWheel2().getRotation() + Gdx.graphics.getDeltaTime() * 30.0F * baseSpeed);
                    player.getWheel2Front().setRotation(player.getWheel2Front().getRotation() + Gdx.graphics.getDeltaTime() * 30.0F * baseSpeed);
                }
                if (player.getType() == Player.Vehicle.CHARIOT || player.getType() == Player.Vehicle.HORSE) {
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

        // This works in two stages. While no gate is held, states 4, 5 and 6 pick a gate from the
        // first, second or third lane list and store its X and lane number. Once a gate is held,
        // its X counts down and is checked after the state drops to 1, 2 or 3.
        if (!alienCaught) {
            switch (player.state) {
                case 4:
                    // The loop has no break, so among gates whose left edge is right of
                    // boundsMinX, the last one in list order wins.
                    for (Hitbox gate : cloudSystemRef.firstLaneGates) {
                        if (boundsMinX < gate.getLeft()) {
                            alienCaught = true;
                            lastIndex = 1;
                            gateDistance = gate.getX();
                        }
                    }
                    break;
                case 5:
                    for (Hitbox gate : cloudSystemRef.secondLaneGates) {
                        if (boundsMinX < gate.getLeft()) {
                            alienCaught = true;
                            lastIndex = 2;
                            gateDistance = gate.getX();
                        }
                    }
                    // This return ends the method just as break would, since only the final return
                    // follows the switch.
                    return;
                case 6:
                    for (Hitbox gate : cloudSystemRef.thirdLaneGates) {
                        if (boundsMinX < gate.getLeft()) {
                            alienCaught = true;
                            lastIndex = 3;
                            gateDistance = gate.getX();
                        }
                    }
                    break;
                default:
                    break;
            }

            return;
        }

        // The stored gate X moves left at 1.5 × groundY per second, e.g. 750 px/s for groundY 500.
        gateDistance -= groundY * delta * 1.5F;

        switch (player.state) {
            case 1:
            case 2:
            case 3:
                // b() is called only when the state number equals the stored lane and the gate X
                // has moved past boundsMinX. alienCaught is cleared on any frame in state 1, 2 or
                // 3, whether b() ran or not. A held gate is therefore dropped if the state changes
                // before the gate arrives. In states 4 to 6 the gate stays held and keeps counting
                // down.
                if (lastIndex == player.state && gateDistance < boundsMinX) {
                    b();
                }

                alienCaught = false;
                break;
            default:
                break;
        }
    }

    /** Flow states of the screen. */
    static final class Phase {
        /**
         * Values 1 to 18 are each used once. phase2 is compared with ==, so they must stay
         * distinct.
         */
        public static final int LOADING = 12;
        public static final int INTRO = 1;
        public static final int PHASE_11 = 11;
        public static final int PHASE_13 = 13;
        public static final int PHASE_15 = 15;
        public static final int PHASE_16 = 16;
        public static final int PHASE_17 = 17;
        public static final int OPEN = 4;
        public static final int CLOSING = 5;
        public static final int PHASE_2 = 2;
        public static final int PHASE_7 = 7;
        public static final int LOCKED = 14;
        public static final int FAILED = 6;
        public static final int ACTIVE = 9;
        public static final int IDLE = 3;
        public static final int PAUSED = 8;
        public static final int ENDING = 10;
        public static final int DONE = 18;

        /**
         * Every phase in numeric order, from INTRO (1) to DONE (18).
         */
        private static final int[] ALL_STATES = new int[]{
                INTRO, PHASE_2, IDLE, OPEN, CLOSING, FAILED, PHASE_7, PAUSED, ACTIVE, ENDING,
                PHASE_11, LOADING, PHASE_13, LOCKED, PHASE_15, PHASE_16, PHASE_17, DONE
        };

        protected Phase() {
        }
    }
}
