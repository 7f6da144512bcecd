package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.TimeUtils;

public final class GameScreen2 implements Screen, GestureDetector.GestureListener {
   private Color tintColor;
   private Sprite overlaySprite;
   private Image bannerImage;
   private Image backgroundImage;
   private float groundY;
   private boolean spawningActive;
   private Image frameImage;
   private Dashboard dashboard;
   private Image[] arrowImages;
   private Stage mainStage;
   Stage buttonStage;
   Stage overlayStage;
   private Stage popupStage;
   private TextButton[] specialButtons;
   private AlienSpawner alienSpawner;
   EventTimer eventTimer;
   Player player;
   private BackgroundLayer backgroundLayer;
   private SpriteSet spriteSet;
   private Sprite cityNameSprite;
   private float boundsMinX;
   private float boundsMaxX;
   private float boundsMinY;
   private float boundsMaxY;
   private Label coinLabel;
   Label countLabel;
   Label countdownLabel;
   private Label hintLabel;
   private short obstacleDelay;
   private long alienStartNanos;
   private short eventTimer2;
   private boolean inputLocked = false;
   private boolean paused = false;
   private boolean freezeTimer = false;
   private long delayUntilNanos = 0L;
   private int holdIndex = 0;
   private boolean initPending = false;

   private boolean autoplay = true;
   boolean active2 = true;
   private boolean hasStarted2 = false;
   boolean finished = false;
   int idleFrames = 0;
   private boolean needsRestart;
   private boolean collided = false;
   private int maxHighScore = 10;
   private boolean hasStarted = false;
   float lastScale;
   float flashTime;
   boolean celebrating;
   boolean alienCaught;
   int lastIndex = -1;
   boolean flying;
   private boolean isTutorial;
   private boolean alienSpawned;
   private boolean secretStage6;
   private boolean isStoryLevel;
   private boolean spaceEnabled;
   private boolean isGoingBack;
   private boolean soundDone;
   private int alienCooldown = 0;
   boolean buttonsReady;
   private boolean secretStage5;
   private boolean secretStage3;
   boolean active = true;
   private boolean needsCleanup;
   private boolean transitionStarted;
   private float scrollOffset;
   private boolean alienSeen;
   int phase2 = Phase.IDLE;
   private boolean hasShield;
   private boolean collisionsDisabled;
   private boolean doubleJumpAllowed = true;
   boolean bonusActive;
   private float sideFactor = 1f;
   private boolean hasSpecialB;
   private Image[] icons = new Image[2];
   private boolean[] buttonLocked = new boolean[2];
   private boolean[] buttonPressed = new boolean[2];
   private boolean blocked;
   private float timeScale = 1f;
   private long lastTapTime;
   private boolean ghostOn;
   private int alienState = -1;
   private long stateStartNanos;
   private RhinoSpawner cloudSystemRef;
   private Vulcano birdSystemRef;
   private SwirlSpawner platforms;
   private RiverBridge background;
   private CloudLayer cloudLayer;
   private long coinCount;
   private WaterSplashEffect overlay;
   private float pullSpeed;
   private float cameraOffset;
   Stage dialogStage;
   private Image cornerImage;
   private Label scoreLabel;
   private TextButton retryButton;
   private TextButton skipButton;
   private float baseSpeed;
   private float baseSpeed2;
   Image arrowImage2;
   float hudHeight;
   TextButton arrowButton;
   private short gravity;
   private short midBand;
   private short bottomBand;
   private short totalBandHeight;
   private long nextSpawnTime;
   private long lastSpawnTime;
   private long lastCoinSpawn;
   private long nextSpawnTime2;
   private short spawnInterval;
   private short coinPattern;
   private short spawnDelay;
   private Image coinBadge;
   private ObstacleSpawner bounceZones;

   private float scrollOffset2;
   private AlienObstacle boardView;
   long currentTime;
   long elapsedB;
   GlyphLayout glyphLayout;
   private Image alienIcon;
   private String message;
   private TextButton altButton;
   private float jumpThreshold = 300.0F;

   private Vector2[] touchPoints = new Vector2[2];

   private boolean holding = false;

   private int scriptIndex = 0;
   private float jumpFactor = 0.33333334F;
   private float fastFactor = 1.0F;
   private boolean jumped = false;
   private boolean clickable = false;
   private float shakeOffset = 0.0F;
   private float fadeScale = 1.0F;
   private boolean paused2 = false;
   private boolean specialActive = false;
   private boolean needsRestart2 = false;
   boolean bonusPending = false;
   private boolean shielded = false;

   private OrthographicCamera camera;
   MainGame game;

   private short levelIndex;
   short levelId;

   @Override
   public final void render(float delta) {
      wobbleSpecialButtons(delta);
      for (int i = 0; i < 2; i++) {
         if (buttonPressed[i]) {
            float pulse = MathUtils.a(currentTime / 1E09F * 6.0F);
            // For example, pulse 0 gives alpha 0.75.
            icons[i].setColor(1.0F, 1.0F, 1.0F, 1.0F - (pulse / 4f + 0.25f));
            // For example, pulse 1 on a button 100 wide gives a width of 90.
            icons[i].setSize((specialButtons[i].getWidth() * 0.85f) + specialButtons[i].getWidth() * 0.05f * pulse, specialButtons[i].getHeight() * 0.85f + specialButtons[i].getWidth() * 0.05f * pulse);
            // Alignment 1 places the icon by its centre.
            icons[i].setPosition(specialButtons[i].getWidth() / 2, specialButtons[i].getHeight() / 2, 1);
         }
      }
      Gdx.g.glClear(16384);
      game.getBatch().a(camera.f);
      camera.a();
      // Everything up to the matching else needs the level built by initLevel(); jumped turns true
      // only after that call, so the first frames draw nothing.
      if(jumped) {
      if (game.isBonusPending()) {
         game.getPlayer().setAliensCompleted((game.getPlayer().getAliensCompleted() + 1));
         (game.getPlayer()).setDailyAlienLocation(-1);
         (game.getPlayer()).setDailyAlienSet(false);
         if (game.getPlayer().getSecretLabStage() == 7 && game.getPlayer().getSpecialWorkingOn() != -1) {
            // The streak grows when the last special mission was yesterday in the same year, or
            // when today is day 1 and the stored year is last year. For example, a mission on day
            // 45 and a completion on day 46 of the same year adds one item.
            if (game.getPlayer().getDayOfTheYearForSpecialMission() + 1 == game.getPlayer().getDayOfTheYearForDailies() && game.getPlayer().getYearForSpecialMission() == game.getPlayer().getYearForDailies() || game.getPlayer().getDayOfTheYearForDailies() == 1 && game.getPlayer().getYearForSpecialMission() + 1 == game.getPlayer().getYearForDailies()) {
               game.getPlayer().addSpecialItems(1);
            } else if (game.getPlayer().getSpecialItems() <= 7) {
               game.getPlayer().resetSpecialItems();
               game.getPlayer().addSpecialItems(1);
            }
            // The date is stamped whether or not the streak grew, so the next completion is
            // compared against today.
            game.getPlayer().setDayOfTheYearForSpecialMission(game.getPlayer().getDayOfTheYearForDailies());
            game.getPlayer().setYearForSpecialMission(game.getPlayer().getYearForDailies());
         }
         game.getAchievements().increment(game, 26, 1);
         game.getAchievements().increment(game, 27, 1);
         // The flag is cleared before the save, so the reward and the achievement increments are
         // applied once per daily alien.
         game.clearBonusPending();
         game.getPlayer().save(game);
         game.getPlatform().logEvent(5, "DAILY ALIEN DONE", "COINS " + game.getPlayer().getCoins() + "  LIFES " + game.getPlayer().getLifes());
      }
      // The position and coins are saved before the screen is switched, and the flag is cleared
      // last.
      if (game.isSpecialBought()) {
         game.getPlayer().setCurrentPosition(levelIndex);
         saveCoins();
         phase2 = Phase.LOADING;
         stateStartNanos = TimeUtils.a();
         popupStage.addAction(Actions.show());
         transitionStarted = true;
         game.getMapScroller().reset();
         resetLevel();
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
         scoreLabel.setFontScale(MathUtils.a(flashTime * 4f) / 6f + 1.2f);
         scoreLabel.setColor(MainGame.normalizeColor(10f), MainGame.normalizeColor(115f), MainGame.normalizeColor(205f), MathUtils.a(flashTime * 4f) / 4f + 0.75f);
         bannerImage.setScale(MathUtils.a(flashTime * 4f) / 6f + 1.0f);
      }
      cloudLayer.update(delta, groundY, 0);
      if (game.isAdWatched()) {
         game.clearAdWatched();
         game.closeDialog();
         Gdx.input.a(overlayStage);
         buttonsReady = false;
         showResults();
      }
      // PHASE_17 returns to ACTIVE only once no info box or dialog is open.
      if (phase2 == Phase.PHASE_17 && !game.isInfoBoxOpen() && !game.isDialogShown()) {
         phase2 = Phase.ACTIVE;
      }
      // Level -10 speeds up over time: baseSpeed = 3.4 + seconds / 60, so after one minute it is
      // 4.4.
      if (levelId == -10) {
         baseSpeed = currentTime / 1E09F / 60.0F + 3.4F;
         baseSpeed2 = baseSpeed * Gdx.b.b() * 0.125F;
      }
      // Only the else branch starts the end of an ordinary level. It needs a level that is not a
      // story level, an id other than -10 and below 100, progress at 1 and phase ACTIVE. Setting
      // isStoryLevel there sends later frames back into the first branch, so the end starts once.
      if (isStoryLevel
            || levelId == -10
            || levelId >= 100
            || !(computeProgress() >= 1.0f)
            || phase2 != Phase.ACTIVE) {
         // transitionStarted keeps the position and coin save from repeating on later frames.
         if (phase2 == Phase.PHASE_13 && !transitionStarted) {
            game.getPlayer().setCurrentPosition(levelIndex);
            saveCoins();
            phase2 = Phase.LOADING;
            stateStartNanos = TimeUtils.a();
            popupStage.addAction(Actions.show());
            transitionStarted = true;
         }
      } else {
         if (spriteSet.isScrolling()) {
            if (scrollOffset2 == spriteSet.getFrontScroll().f() * 0.25F) {
               spriteSet.retreat();
               alienSpawner.startScrolling();
               eventTimer2 = (short) MathUtils.a(100, 500);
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
      // The city-name sprite scrolls with the ground until its centre passes half of Gdx.b.b() and
      // the player has landed. PHASE_13 then triggers the save and LOADING above on the next
      // frame.
      if (isTutorial && phase2 == Phase.ACTIVE) {
         if (cityNameSprite.d() + cityNameSprite.f() / 2f >= Gdx.b.b() / 2
               || player.isAirborne()) {
            cityNameSprite.a(cityNameSprite.d() - groundY * delta);
            // holding makes startAt run once, at the sprite's position on the first scrolling
            // frame.
            if (!holding) {
               holding = true;
               backgroundLayer.startAt(cityNameSprite.d());
            }
         } else {
            phase2 = Phase.PHASE_13;
         }
      }
      if (phase2 == Phase.LOADING) {
         player.move(game.getMapScroller(), Gdx.b.f(), groundY, baseSpeed * timeScale, finished);
         player.updateAnimation(game.getMapScroller(), delta, baseSpeed, bonusActive, true);
         renderWorld(delta);
         // Input goes to popupStage only 2 s (2e9 ns) after LOADING began. hasStarted2 makes this
         // block and the daily-alien callback run once.
         if (!hasStarted2 && stateStartNanos + 2000000000L < TimeUtils.a()) {
            Gdx.input.a(popupStage);
            arrowButton.addAction(Actions.show());
            if (game.getPlayer().getDailyAlienLocation() != -1 && levelId == (game.getPlayer()).getDailyAlienLocation()
                  && (alienState == 1 || alienState == 2)) {
               game.onDailyAlienReached();
            }
            hasStarted2 = true;
         }
      } else if (levelId >= 10000 && phase2 == Phase.ACTIVE && !alienSpawner.isActive() && !player.isAirborne() && isStoryLevel) {
         phase2 = Phase.DONE;
         stateStartNanos = TimeUtils.a();
         popupStage.addAction(Actions.show());
         transitionStarted = true;
      } else if (phase2 == Phase.DONE) {
         player.move(game.getMapScroller(), Gdx.b.f(), groundY, baseSpeed * timeScale, finished);
         player.updateAnimation(game.getMapScroller(), delta, baseSpeed, bonusActive, true);
         renderWorld(delta);
         if (stateStartNanos + 2000000000L < TimeUtils.a()) {
            Gdx.input.a(dialogStage);
            dialogStage.addAction(Actions.show());
         }
      }
      // The level clock advances only in ACTIVE with active false. ACTIVE with active true pauses
      // it, and every other phase resumes it.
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
         dashboard.setProgress(computeProgress());
         alienSpawner.followScroll(spriteSet.getLeadPosition(), spriteSet.isRolling());
         updateObstacles();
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
            // Segment phases 1 to 3 select background sprite phase - 1. Moving to phase 4 makes
            // the bounds be set only once.
            if (alienSpawner.getSegmentPhase() == 1 || alienSpawner.getSegmentPhase() == 2 || alienSpawner.getSegmentPhase() == 3) {
               birdSystemRef.setBounds(alienSpawner.getBackgroundSprites()[alienSpawner.getSegmentPhase() - 1].d(),
                     alienSpawner.getBackgroundSprites()[alienSpawner.getSegmentPhase() - 1].e() + alienSpawner.getBackgroundSprites()[alienSpawner.getSegmentPhase() - 1].g() * 0.3649389F,
                     alienSpawner.getBackgroundSprites()[alienSpawner.getSegmentPhase() - 1].f() * 0.39F,
                     alienSpawner.getBackgroundSprites()[alienSpawner.getSegmentPhase() - 1].g() * 0.4108723F);
               alienSpawner.setSegmentPhase(4);
               birdSystemRef.setActive(true);
            }
            birdSystemRef.updateEruption(game, delta, groundY);
            if (birdSystemRef.getVolcano().d() + birdSystemRef.getVolcano().f() < Gdx.b.b()) {
               alienSpawned = true;
               cloudLayer.emit(game, delta,
                     birdSystemRef.getVolcano().f() * 0.405F + birdSystemRef.getVolcano().d(),
                     birdSystemRef.getVolcano().g() * 0.832F + birdSystemRef.getVolcano().e(),
                     0.095F * birdSystemRef.getVolcano().f());
            }
            if (secretStage6) {
               birdSystemRef.tryDropRocks(game, currentTime, lastTapTime, baseSpeed);
               birdSystemRef.spawnAsh(delta);
            }
            // The volcano sequence ends when its right edge reaches 0. All of its flags are reset
            // so that a later segment can start it again.
            if (birdSystemRef.getActive() && birdSystemRef.getVolcano().d() + birdSystemRef.getVolcano().f() <= 0) {
               birdSystemRef.setActive(false);
               alienSpawner.setSegmentPhase(5);
               birdSystemRef.getVolcano().a((float) Gdx.b.b());
               alienSeen = false;
               alienSpawner.setSegmentPhase(-1);
               birdSystemRef.setActive(false);
               secretStage6 = false;
               alienSpawned = false;
               birdSystemRef.resetAlarm();
               if (secretStage3) {
                  b();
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
                  boardView.getFloorsLeft()[i2].b(0.0F, 1.0F, 0.0F, 0.5F);
                  boardView.getFloorsRight()[i2].b(0.0F, 1.0F, 0.0F, 0.5F);
               }
               boardView.enableSpeedBoost();
            }
            if (alienSpawner.isAligned() && alienState != 1 && alienState != 2) {
               boardView.startRetreat();
            }
            // When the board reports a new phase, that index is highlighted and held for 0.5 s.
            // After that the highlight returns to 4 and holdIndex goes back to 0.
            if (!boardView.isDone() && boardView.getPhase() != 0 && holdIndex == 0) {
               holdIndex = boardView.getPhase();
               delayUntilNanos = TimeUtils.a() + 500000000L;
            } else if (!boardView.isDone() && holdIndex != 0) {
               alienSpawner.applyHighlightAlpha(0, holdIndex);
               if (delayUntilNanos <= TimeUtils.a()) {
                  alienSpawner.applyHighlightAlpha(0, 4);
                  holdIndex = 0;
               }
            } else if (boardView.isDone()) {
               alienSpawner.applyHighlightAlpha(0, 4);
            }
            backgroundLayer.setFade(alienSpawner.getFadeAmount());
            // Player states fall into three groups that pick offsets[0], [1] or [2] below: 1, -50
            // and 4; 2, -51, -52 and 5; 3, -53 and 6.
            if (boardView.isAvailable() && (player.getState() == 1 || player.getState() == -50 || player.getState() == -51 || player.getState() == -52 || player.getState() == -53 || player.getState() == 4 || player.getState() == 2 || player.getState() == 5 || player.getState() == 3 || player.getState() == 6)) {
               scrollOffset += baseSpeed2 * timeScale * delta * 0.2F;
               player.addOffsetX(scrollOffset);
               // The push stops once the body reaches the middle of Gdx.b.b() minus half its
               // scaled size. From then on the board is unavailable and the player stays disabled
               // until the offset is walked back.
               if (player.getBody().d() >= Gdx.b.b() / 2 - player.getBody().j() * player.getBody().f() / 2) {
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
            // When the spawner finishes, this frame's offset is removed and hasShield starts
            // walking scrollOffset back to 0 below.
            if (alienSpawner.isFinished()) {
               hasShield = true;
               player.addOffsetX(-scrollOffset);
            }
         }
         if (boardView.isExploded()) {
            setSideButtonsVisible(false);
         }
         // scrollOffset moves toward 0 from either side at 0.2 of the scroll speed and is clamped
         // at 0. A negative offset that reaches 0 also falls into the == 0 branch in the same
         // frame.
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
               // paused makes the achievements and b() at the end of the walk-back run once.
               if (!paused) {
                  if (alienState == 1 || alienState == 2) {
                     isStoryLevel = true;
                     game.getAchievements().increment(game, 1, 1);
                  }
                  game.getAchievements().increment(game, 2, 1);
                  if (secretStage5) {
                     b();
                  }
                  paused = true;
               }
            }
            player.addOffsetX(scrollOffset);
         }
         // 62 is the space key
         if (Gdx.input.b(62) && !player.isDisabled()) {
            player.requestJump();
         }
         player.update(game.getMapScroller(),
               delta, baseSpeed * timeScale, sideFactor, doubleJumpAllowed, bonusActive, ghostOn, hasSpecialB, fadeScale, finished);
         updateEdges();
         // needsRestart is a latch. b() fires once when a flying player enters state 4, 5 or 6,
         // and the latch is re-armed only when the state returns to 1, 2 or 3.
         if (!needsRestart && flying && (player.getState() == 4 || player.getState() == 5 || player.getState() == 6)) {
            b();
            needsRestart = true;
         } else if (needsRestart && (player.getState() == 1 || player.getState() == 2 || player.getState() == 3)) {
            needsRestart = false;
         }
         if (isStoryLevel) {
            backgroundLayer.update(delta, groundY, false, collisionsDisabled,
                  player.getBody().d() + (boundsMaxX - boundsMinX) / 2, player.getBody().e() + (boundsMaxY - boundsMinY) / 2, currentTime, freezeTimer,
                  spriteSet.getFrontScroll().f() * 0.25f, cameraOffset, baseSpeed * timeScale, false, false, false, game, spaceEnabled, lastTapTime);
         } else if (spriteSet.getFrontScroll().d()
               < Gdx.b.b() && spriteSet.getBackScroll().d() + spriteSet.getBackScroll().f() * spriteSet.getBackScroll().j()
                  > Gdx.b.b() || spriteSet.getFrontScrollCopy().d()
                        < Gdx.b.b() && spriteSet.getBackScrollCopy().d() + spriteSet.getBackScrollCopy().f() * spriteSet.getBackScrollCopy().j() > Gdx.b.b()) {
            backgroundLayer.update(delta, groundY, true, collisionsDisabled,
                  player.getBody().d() + (boundsMaxX - boundsMinX) / 2, player.getBody().e() + (boundsMaxY - boundsMinY) / 2, currentTime, freezeTimer,
                  0.25f * spriteSet.getFrontScroll().f(), cameraOffset, baseSpeed * timeScale, false, false, false, game, spaceEnabled, lastTapTime);
         } else if (spriteSet.isCrossing()) {
            backgroundLayer.update(delta, groundY, true, collisionsDisabled,
                  player.getBody().d() + (boundsMaxX - boundsMinX) / 2, player.getBody().e() + (boundsMaxY - boundsMinY) / 2, currentTime, freezeTimer,
                  0.25f * spriteSet.getFrontScroll().f(), cameraOffset, baseSpeed * timeScale, true, true, false, game, spaceEnabled, lastTapTime);
         } else if (spriteSet.getBackScrollCopy().d() + spriteSet.getBackScroll().f() * spriteSet.getBackScrollCopy().j()
               < Gdx.b.b()) {
            backgroundLayer.update(delta, groundY, true, collisionsDisabled,
                  player.getBody().d() + (boundsMaxX - boundsMinX) / 2, player.getBody().e() + (boundsMaxY - boundsMinY) / 2, currentTime, freezeTimer,
                  0.25f * spriteSet.getFrontScroll().f(), cameraOffset, baseSpeed * timeScale, true, false, false, game, spaceEnabled, lastTapTime);
         } else {
            backgroundLayer.update(delta, groundY, true, collisionsDisabled,
                  player.getBody().d() + (boundsMaxX - boundsMinX) / 2, player.getBody().e() + (boundsMaxY - boundsMinY) / 2, currentTime, freezeTimer,
                  0.25f * spriteSet.getFrontScroll().f(), cameraOffset, baseSpeed * timeScale, false, false, false, game, spaceEnabled, lastTapTime);
         }
         // Elapsed time is measured in 10 ms units, using integer division, against eventTimer2 /
         // baseSpeed. For example, eventTimer2 300 and baseSpeed 3 give 100 units, so the next
         // obstacle comes after one second.
         if (levelId < 10000 && spawningActive
               && !shielded && (currentTime - nextSpawnTime + lastTapTime) / 10000000L
               > eventTimer2 / baseSpeed && !spriteSet.isScrolling()
               && !boardView.isActive() && !alienSpawner.isActive() && !boardView.isActive() && !hasShield && !secretStage6) {
            chooseObstacle();
         } else if (shielded) {
            shielded = false;
         }
         // For ids of 10000 or more, obstacles follow message one character at a time. When it is
         // used up, spawning stops and the level heads to DONE.
         if (levelId >= 10000 && spawningActive && !shielded && (currentTime - nextSpawnTime + lastTapTime) / 10000000L > eventTimer2 / baseSpeed && !spriteSet.isScrolling() && !boardView.isActive() && !alienSpawner.isActive()
               && !boardView.isActive() && !hasShield && !secretStage6) {
            if (scriptIndex < message.length()) {
               processScript();
            } else if (!transitionStarted) {
               spawningActive = false;
               isStoryLevel = true;
            }
         }
         // This test uses whole seconds. For example, obstacleDelay 6 and baseSpeed 3 stop the
         // scrolling after 2 s.
         if (spriteSet.isScrolling() && !spriteSet.isSequenceActive()
               && (currentTime - nextSpawnTime + lastTapTime) / 1000000000L
               >= obstacleDelay / baseSpeed) {
            spriteSet.requestStop();
            alienSpawner.startScrolling();
            eventTimer2 = (short) MathUtils.a(100, 500);
         }
         // The interval is scaled by this frame's delta and divided by baseSpeed. For example,
         // spawnInterval 1000, delta 0.016 and baseSpeed 4 give 4e9 ns, which is 4 s.
         if (currentTime - lastSpawnTime + lastTapTime > spawnInterval * delta * 1E09F
               / baseSpeed) {
            float spawnX = Gdx.b.b() * 1.2F;
            float spawnY = MathUtils.b(gravity + midBand + bottomBand, alienSpawner.getBackgroundSprites()[0].e()
                  + alienSpawner.getBackgroundSprites()[0].g() * 0.621f);
            if (alienSpawner.getHiddenFlags()[0] && alienSpawner.getHiddenFlags()[1] && alienSpawner.getHiddenFlags()[2]) {
               alienSpawner.getParticles().spawn(game, gravity, spawnX, spawnY);
            }
            spawnInterval = (short) MathUtils.a(500, 3000);
            lastSpawnTime = currentTime + lastTapTime;
         }
         // needsCleanup alternates between two windows measured the same way. While it is true,
         // coin effects are spawned; when the window ends it turns false, and when the next window
         // ends it turns true again.
         if (needsCleanup) {
            if (!spriteSet.isRolling() && currentTime - lastCoinSpawn + lastTapTime > coinPattern
                  * delta * 1E09F / baseSpeed) {
               coinPattern = alienSpawner.getEffects().spawn(game, gravity, totalBandHeight);
               lastCoinSpawn = currentTime + lastTapTime;
            } else if (spriteSet.isRolling() && spriteSet.isRetreating()) {
               spawnDelay = (short) MathUtils.a(1000, 7000);
            }
            if (currentTime - nextSpawnTime2 + lastTapTime > spawnDelay * delta
                  * 1E09F / (baseSpeed * timeScale)) {
               needsCleanup = false;
               spawnDelay = (short) MathUtils.a(1000, 7000);
               nextSpawnTime2 = currentTime + lastTapTime;
            }
         } else if (currentTime - nextSpawnTime2 + lastTapTime > spawnDelay * delta * 1E09F / (baseSpeed * timeScale)) {
            needsCleanup = true;
            spawnDelay = (short) MathUtils.a(500, 2000);
            nextSpawnTime2 = currentTime + lastTapTime;
         }
         removeCollidedItems();
         moveSprites();
         updateTimers(delta);
         if (!bonusActive && !blocked) {
            checkGoal();
            checkBounds();
         }
         // The collision checks wait 2 s after alienStartNanos, which matches the two-second blink
         // after a restart.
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
            glyphLayout.a(game.getLabelStyles()[6].font, countdownLabel.getText());
            countdownLabel.setPosition(Gdx.b.b() / 2 - glyphLayout.b / 2f * hudHeight,
                  Gdx.b.c() / 3 - glyphLayout.c / 2f);
            countLabel.setFontScale(hudHeight);
            glyphLayout.a(game.getLabelStyles()[6].font, countLabel.getText());
            countLabel.setPosition(Gdx.b.b() / 2 - glyphLayout.b / 2f * hudHeight,
                  Gdx.b.c() / 2 - glyphLayout.c / 2f);
         } else if (phase2 == Phase.IDLE) {
            hudHeight -= delta * 4.0F / 3.0F;
            if (hudHeight < 0.33F) {
               hudHeight = 0.33F;
            }
            hintLabel.setFontScale(hudHeight);
            glyphLayout.a(game.getLabelStyles()[6].font, hintLabel.getText());
            hintLabel.setPosition(Gdx.b.b() / 2 - glyphLayout.b / 2f * hudHeight,
                  Gdx.b.c() / 2 - glyphLayout.c / 2f);
         }
      } else {
         updateEdges();
         updateStage(delta);
         renderWorld(delta);
      }
      this.player.updateBody();
      overlay.update(delta);
      player.updateDustEffect(delta);
      game.getBatch().a();
      alienSpawner.drawSky(game.getBatch());
      cloudLayer.draw(game.getBatch());
      birdSystemRef.render(game.getBatch());
      alienSpawner.drawBackgrounds(game.getBatch());
      if (specialActive) {
         overlaySprite.a(game.getBatch());
      }
      boardView.drawDying(game.getBatch());
      alienSpawner.getEffects().draw(game.getBatch());
      if (isTutorial) {
         cityNameSprite.a(game.getBatch());
         glyphLayout.a(game.getFonts()[2], game.getLocalizedText().getLevelNames()[levelIndex]);
         game.getFonts()[2].a(game.getBatch(), game.getLocalizedText().getLevelNames()[levelIndex],
               cityNameSprite.d() + cityNameSprite.f() / 2f - glyphLayout.b / 2f,
               cityNameSprite.e() + cityNameSprite.g() * 0.95f);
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
         // For example, baseSpeed 4 and delta 0.016 add 0.256 per frame, so the scroller is
         // triggered on about every 20th frame.
         if (shakeOffset + baseSpeed * delta * 4.0F < 5.0F) {
            shakeOffset += baseSpeed * delta * 4.0F;
         } else {
            shakeOffset = 0;
            game.getMapScroller().trigger(1);
         }
         lastScale += delta;
         overlaySprite.c((MathUtils.a(lastScale * 10.0F) + 1.0F) / 4.0F);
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
         player.scale(MathUtils.a(currentTime / 1E09F * 4.0F) / 4.0F + 0.5F);
      }
      // Outside ACTIVE, the scale and autoplay are reset so the blink or pulse does not carry into
      // other phases.
      if (phase2 != Phase.ACTIVE) {
         player.scale(1.0F);
         autoplay = true;
      }
      renderLayers();
      // For example, the coin label scale falls by 2/3 per second to a floor of 1/3, so from 1.0
      // it settles after one second.
      jumpFactor -= 0.6666667F * delta;
      if (jumpFactor < 0.33333334F) {
         jumpFactor = 0.33333334F;
      }
      coinLabel.setFontScale(jumpFactor);
      // paused2 is a one-shot trigger. The icon size steps with the coin count: below 10 it is
      // 1.5, below 100 it is 3, otherwise 4.5 times the badge width.
      if (paused2) {
         game.getGlyphLayout().a(game.getSmallFont(), coinLabel.getText());
         if (coinCount < 10) {
            alienIcon.setSize(coinBadge.getWidth() * 1.5f, coinBadge.getWidth() * 1.5f);
         } else if (coinCount < 100) {
            alienIcon.setSize(coinBadge.getWidth() * 3.0f, coinBadge.getWidth() * 3.0f);
         } else {
            alienIcon.setSize(coinBadge.getWidth() * 4.5f, coinBadge.getWidth() * 4.5f);
         }
         alienIcon.clearActions();
         // getX(16) and getY(1) use the label's right edge and vertical centre, and the icon is
         // then centred on that point.
         alienIcon.addAction(Actions.sequence(Actions.alpha(1.0F), Actions.scaleTo(1.0F, 1.0F), Actions.moveTo(coinLabel.getX(16)
               - game.getGlyphLayout().b * jumpFactor / 2 - alienIcon.getWidth() / 2f, coinLabel.getY(1) - alienIcon.getHeight() / 2f),
               Actions.rotateTo(MathUtils.a(360)), Actions.show(),
               Actions.parallel(Actions.scaleTo(1.5f, 1.5f, 0.5f), Actions.alpha(0, 0.5f))));
         alienIcon.setOrigin(1);
         paused2 = false;
      }
      // fastFactor climbs to 1 within one second, fading the label colour from tintColor to white.
      fastFactor += delta;
      if (fastFactor > 1.0F) {
         fastFactor = 1.0F;
         coinLabel.setColor(Color.c);
      }
      coinLabel.setColor(tintColor.I + (1.0F - tintColor.I) * fastFactor
            , tintColor.J + (1.0F - tintColor.J) * fastFactor, tintColor.K + (1.0F - tintColor.K) * fastFactor, 1.0F);
      game.getBatch().b();
      updateCamera();
      // Stages are drawn in this order, so later stages cover earlier ones: main, overlay,
      // buttons, popup, dialog.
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
      // 67 is backspace, 4 is the Android back key
      if (Gdx.input.b(67) || Gdx.input.b(4)) {
         d();
      }
      Input input = Gdx.input;
      // 8 and 9 are the number keys 1 and 2
      if (Gdx.input.b(8) && game.getPlayer().getSpecialOnButton()[0] != -1 && !buttonPressed[0] && !buttonLocked[0]) {
         activateSpecial((short) 0);
      }
      if (Gdx.input.b(9) && game.getPlayer().getSpecialOnButton()[1] != -1 && !buttonPressed[1] && !buttonLocked[1]) {
         activateSpecial((short) 1);
      }
      // 44 is the P key
      if (Gdx.input.b(44) && boardView.isActive() && !alienSpawner.isFinished() && phase2 != Phase.LOCKED && !boardView.isShaking() && !boardView.isEntering()) {
         updateCountdown();
      }
      // On the first grounded frame after inputLocked, the bonus starts once and inputLocked is
      // cleared.
      if (!player.isAirborne() && inputLocked) {
         pullSpeed = Gdx.b.c() * 0.015f;
         game.getMapScroller().setActive(true);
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

   // Screen phases, kept as plain int constants
   static final class Phase {
      protected Phase() { }

      public static final int INTRO = 1;
      public static final int PHASE_2 = 2;
      public static final int IDLE = 3;
      public static final int OPEN = 4;
      public static final int CLOSING = 5;
      public static final int FAILED = 6;
      public static final int PHASE_7 = 7;
      public static final int PAUSED = 8;
      public static final int ACTIVE = 9;
      public static final int ENDING = 10;
      public static final int PHASE_11 = 11;
      public static final int LOADING = 12;
      public static final int PHASE_13 = 13;
      public static final int LOCKED = 14;
      public static final int PHASE_15 = 15;
      public static final int PHASE_16 = 16;
      public static final int PHASE_17 = 17;
      public static final int DONE = 18;

      private static final int[] ALL_STATES = new int[]{
            INTRO, PHASE_2, IDLE, OPEN, CLOSING, FAILED, PHASE_7,
            PAUSED, ACTIVE, ENDING, PHASE_11, LOADING, PHASE_13,
            LOCKED, PHASE_15, PHASE_16, PHASE_17, DONE
      };
   }
}
