package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public final class GameScreen2 implements Screen, GestureDetector.GestureListener {

	private float baseSpeed;
	private float cameraOffset;

	Game2 game;
	private OrthographicCamera camera;

	Hero player;
	private short levelIndex;
	short levelId;
	private float boundsMinX, boundsMaxX, boundsMinY, boundsMaxY;

	boolean active2 = true;
	private boolean autoplay = true;

	int touchCount = 0;

	private boolean spaceEnabled = false;

	private BoardView boardView;

	private ObstacleSet cloudSystemRef;
	private RampSet birdSystemRef;
	private BounceSet bounceZones;
	private PlatformSet platforms;

	private GoalTrack background;
	private CoinTrack coinTrack;
	private CloudLayer cloudLayer;

	private Vector2[] touchPoints = new Vector2[2];

	int phase2 = Phase.IDLE;

	private HudState alienSpawner;
	private SpriteSet spriteSet;

	private Image[] arrowImages;
	private Image[] gaugeImages;

	private Image[] cornerShadesAlt = new Image[4];
	private Image[] borderImages = new Image[4];

	private AchievementManager dashboard;

	private float fadeScale = 1.0f;

	TextButton menuButton;

	private TextButton[] specialButtons;

	private Image dimmer;

	TextButton adButton, gameOverButton;
	private TextButton retryButton, altAdButton, skipButton, challengeButton;
	private Image[] icons = new Image[2];

	private Image bannerImage, adIcon;

	Stage dialogStage;

	GlyphLayout glyphLayout;

	private boolean paused = false, spaceAvailable = false, hasSpecialB = false;
	boolean bonusActive = false;
	private long pressTimes[] = new long[2];
	private boolean buttonPressed[] = new boolean[2], buttonLocked[] = new boolean[2];

	boolean firstRun = true;

	// Integer constants for the screen's phase; VALUES lists them all in order.
	static final class Phase {
		public static final int FIRST;
		public static final int SECOND;
		public static final int IDLE;
		public static final int FOURTH;
		public static final int FIFTH;
		public static final int SIXTH;
		public static final int SEVENTH;
		public static final int EIGHTH;
		public static final int NINTH;
		public static final int TENTH;
		public static final int ELEVENTH;
		public static final int TWELFTH;
		public static final int THIRTEENTH;
		public static final int FOURTEENTH;
		public static final int FIFTEENTH;
		public static final int SIXTEENTH;
		public static final int PAUSED;
		public static final int EIGHTEENTH;
		private static final int[] VALUES;

		static {
			FIRST = 1;
			SECOND = 2;
			IDLE = 3;
			FOURTH = 4;
			FIFTH = 5;
			SIXTH = 6;
			SEVENTH = 7;
			EIGHTH = 8;
			NINTH = 9;
			TENTH = 10;
			ELEVENTH = 11;
			TWELFTH = 12;
			THIRTEENTH = 13;
			FOURTEENTH = 14;
			FIFTEENTH = 15;
			SIXTEENTH = 16;
			PAUSED = 17;
			EIGHTEENTH = 18;
			VALUES = new int[] { FIRST, SECOND, IDLE, FOURTH, FIFTH, SIXTH,
					SEVENTH, EIGHTH, NINTH, TENTH, ELEVENTH, TWELFTH,
					THIRTEENTH, FOURTEENTH, FIFTEENTH, SIXTEENTH, PAUSED,
					EIGHTEENTH };
		}

		protected Phase() {
		}
	}

	/**
	 * Stage 1 sets only obstacleType and keeps the counters. Any id outside 1 to 5 changes
	 * nothing.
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
	 * The reference point is e() + g() * 1.5 * l. Once it rises above the screen height, the
	 * camera is moved so that point sits on the top edge. With height 800 and point 1000, camera y
	 * becomes 600 and the view spans 200 to 1000. Otherwise the camera stays centred at half the
	 * height.
	 */
	private void updateCamera() {

		if (player.body.e() + player.body.g() * 1.5f * player.body.l > Gdx.graphics
				.getHeight()) {

			camera.position.y = Gdx.graphics.getHeight()
					* -0.5f
					+ (player.body.e() + player.body.g() * 1.5f
							* player.body.l);
		} else if (player.body.e() + player.body.g() * 1.5f * player.body.l <= Gdx.graphics
				.getHeight()) {
			camera.position.y = Gdx.graphics.getHeight() * 0.5f;
		}
	}

	private short baseOffset;

	private Label distanceLabel;
	long distance;
	private float distanceAccumulator = 0;
	private boolean alienSeen = false;

	long currentTime;

	/**
	 * Distance grows by delta * speed / 10 * timeScale each frame, and only whole units reach the
	 * long counter. The fraction is carried over to the next frame. With frameCount 1, delta 0.016
	 * and speed 300, each frame adds 0.48. After three frames the total is 1.44, so 1 is added to
	 * distance and 0.44 is kept. While frameCount is 0 the threshold is never reached, so distance
	 * stays fixed.
	 */
	private void updateDistance(float delta2, float speed) {

		distanceAccumulator += delta2 * speed / 10 * timeScale;

		// The compound += narrows the float to long, dropping any fractional part.
		if (distanceAccumulator * frameCount >= 1) {
			distance += distanceAccumulator * frameCount;
			distanceAccumulator %= 1;
		}

		distanceLabel.setText(distance + "[#ffe012] "
				+ (game.player.getPathStageUnlocked() + 1) + "x[]");

		glyphLayout.setText(game.fonts[3], distanceLabel.getText());

		// The label and the coin icon are right-aligned to the measured text width, one and two
		// baseOffsets in from its left edge, so they follow the number as it gets longer.
		distanceLabel.setX(Gdx.graphics.getWidth() - glyphLayout.width - baseOffset
				* 1);
		coinImage2.setX(Gdx.graphics.getWidth() - glyphLayout.width - baseOffset
				* 2);
	}

	/**
	 * The arrow and the label are centred together on the given point. The arrow width is scaled
	 * by 1.2 to leave a gap. For label 100 and arrow 40, the group is 148 wide: the arrow starts
	 * at cx - 74 and the label at cx - 26.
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

		// The flash backdrop extends one baseOffset beyond the group on every side. The border and
		// corner pieces are placed around it.
		flashImage.setSize(glyphLayout.width + arrowImage2.getWidth() * 1.2f
				+ baseOffset * 2, arrowImage2.getHeight() + baseOffset * 2);

		flashImage.setPosition(arrowImage2.getX() - baseOffset,
				arrowImage2.getY() - baseOffset);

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

		// Positions are always recomputed, but actors are added to the dialog stage only when
		// visible is true.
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

	private short eventTimer2;

	private Image coinImage, coinImage2, coinImage3, coinBadge, flashImage;

	private Image countIconTemplate;
	private Label coinLabel, secretLabel;
	Label bonusLabel;
	Image arrowImage2;

	private long coinCount;

	private int coinTier1Count = 0, coinTier2Count = 0, coinTier5Count = 0;

	/**
	 * Only values 1, 2 and 5 are tallied by tier. Any other amount still adds to coinCount.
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

		updateBackgroundColor();

		coinLabel.setText(String.valueOf(coinCount));

		glyphLayout.setText(game.fonts[3], coinLabel.getText());
		// The coin icon sits left of both the badge and the text, three baseOffsets further in.
		coinImage.setX(Gdx.graphics.getWidth() - coinBadge.getWidth() - glyphLayout.width
				- baseOffset * 3);
	}

	private boolean frameActive = false;

	private float timeScale = 1.0f, fallDistance;

	private boolean shielded = false;

	private boolean freezeTimer = false, blocked = false;

	private int frameCount = 0;

	private boolean celebrating = false;

	private int alienCooldown = 0;

	private boolean alienPending = false;

	private void spawnObstacle(String SpawnType) {

		// The spawn still proceeds after pausing.
		if (!background.active) {
			pauseGame();
		}

		// Each branch sets eventTimer2, the frames until the next event. Branches that are blocked
		// defer to chooseObstacle instead.
		if (SpawnType == "moving sand") {

			platforms.spawn(-1);
			this.eventTimer2 = (short) MathUtils.random(700, 800);

		} else if (SpawnType == "short river") {

			if (background.sprites.get(0).d() < -(background.sprites.get(0)
					.f() * 1.9f)) {
				game.mapScroller.setRiverMode(true);
				background.arrange();
				this.eventTimer2 = (short) 13 * 100;

				removeOffscreenSprites();

			} else {
				chooseObstacle();
			}
		} else if (SpawnType == "long river") {
			// Outside levelIndex -10, at most two long rivers run, because each run increments
			// crashCount. Once alienSeen is set, long rivers are never started.
			if ((levelIndex != -10 && crashCount >= 2) || alienSeen) {
				chooseObstacle();
			} else {
				game.mapScroller.setRiverMode(true);
				crashCount += 1;

				alienSpawner.startScrolling();
				spriteSet.start();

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
			// A spawn is allowed only while alienCount is 0 or below and not -1. With the stage-2
			// start of -2, one spawn lifts it to -1, which blocks further spawns. A start of 1
			// blocks spawns from the outset.
			if ((levelIndex != -10
					&& (alienCount > 0 || alienCount == -1)) || alienSeen) {

				chooseObstacle();
			} else {
				System.out.println("ALIEN SPAWN DONE");
				paused = false;

				// Info 28 is shown at most once per the player's flags, and only when alienState
				// is 1. Showing it moves the screen to PAUSED.
				if (game.player.getWasInfoShown()[28] == false) {
					if (alienState == 1) {
						game.infoBox
								.showInfoById(game,
										28,
										false, null, null, null);
						phase2 = Phase.PAUSED;
					}
				}

				alienCount += 1;

				// The cooldown is reset to 100 only when no spawn was already pending. The pending
				// flag is cleared either way.
				if (!alienPending) {
					alienCooldown = 100;
					updateGauge(alienCooldown);
				}

				alienPending = false;

				boardView.reset();

				if (alienState > 0) {
					dashboard.show();
					setSideButtonsVisible(true);
				}

				alienSpawner.begin();
				this.eventTimer2 = (short) 200 * 10;

			}

		} else if (SpawnType == "tree") {
			this.eventTimer2 = bounceZones.spawn(game, -1);
		} else if (SpawnType == "vulcano") {
			// alienSeen is set here, so the volcano runs at most once per run. It also blocks
			// later alien and long-river events.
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
	 * While wobbling, each assigned button jitters by up to 1/30 of its width on both axes. After
	 * one accumulated second, both buttons snap back to their touch points and the wobble stops.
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

			// extended also hides the coin, distance and special-button widgets, not only the
			// score box.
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

			// With lives of 1 or more, or on a first story level outside levelId -10, the
			// game-over button is shown. With 0 or fewer, the ad button appears only if an ad is
			// ready. Lives strictly between 0 and 1 leave both buttons as they were.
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

				// Secret lab stages 6 and 7 leave the secret counter's visibility unchanged.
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
	 * Showing the gauges hides and disables the assigned special buttons. Hiding the gauges
	 * restores those buttons only while levelId is below 10000.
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
	private int alienState = -1;

	/**
	 * Only coins gained since the last save are credited. With coinCount 12 and coinsAwarded 5, 7
	 * is added and coinsAwarded becomes 12, so repeated calls never count twice.
	 */
	private void saveCoins() {

		game.player.addCoins(coinCount - coinsAwarded);
		coinsAwarded = coinCount;
		game.player.save(game);

	}

	private short crashCount = 0, alienCount = 0;

	private long nextObstacleTime;

	private short obstacleDelay;
	private float wobbleTime = 0;
	private boolean buttonsWobbling = false;

	private boolean bonusPending = false;

	private long lastTapTime = 0;

	// Advances the coin track and the obstacle systems by one frame.
	private void updateObjects(float delta) {
		// The centre is half the bounds span, offset by the body's d() and e().
		float centerX = (boundsMaxX - boundsMinX) / 2.0f + player.body.d();
		float centerY = player.body.e() + (boundsMaxY - boundsMinY) / 2.0f;

		coinTrack.update(delta, baseSpeed, true, freezeTimer, centerX, centerY,
				currentTime, frameActive, 0.25f * spriteSet.sprite.f(),
				cameraOffset, timeScale * fallDistance, false, false, true,
				game, spaceEnabled, lastTapTime);

		// platforms and cloudSystemRef may be null and are skipped then. birdSystemRef and
		// cloudLayer are always updated.
		if (platforms != null) {
			platforms.update(delta, baseSpeed, true);
		}

		if (cloudSystemRef != null) {
			cloudSystemRef.update(delta, baseSpeed, fallDistance, true,
					game.mapScroller);
		}

		birdSystemRef.update(game, delta, baseSpeed, true);
		cloudLayer.update(delta, baseSpeed, 2);
	}

	// Ends the special on the given button and starts its cooldown.
	private void activateSpecial2(int buttonIndex) {

		// While the bonus is still active, special 5 is only marked pending. The button stays
		// checked and nothing is reset.
		if (game.player.getSpecialOnButton()[buttonIndex] == 5) {
			if (bonusActive) {
				bonusPending = true;
				return;
			}
		}

		specialButtons[buttonIndex].setChecked(false);
		buttonPressed[buttonIndex] = false;

		icons[buttonIndex].addAction(Actions.hide());
		specialButtons[buttonIndex].setColor(0.5f, 0.5f, 0.5f, 0.5f);

		buttonLocked[buttonIndex] = true;
		// pressTimes holds the cooldown start, measured in currentTime.
		pressTimes[buttonIndex] = currentTime;

		icons[buttonIndex].setColor(1, 1, 1, 1);

		icons[buttonIndex].setSize(specialButtons[buttonIndex].getWidth()
				* 0.85f,
				specialButtons[buttonIndex].getHeight()
						* 0.85f);

		// Align value 1 centres the icon on the button's midpoint.
		icons[buttonIndex].setPosition(
				specialButtons[buttonIndex].getWidth() / 2,
				specialButtons[buttonIndex].getHeight() / 2, 1);

		switch (game.player.getSpecialOnButton()[buttonIndex]) {

		case 0: // shield
			shielded = true;
			timeScale = 1.0f;
			fadeScale = 1.0f;

			game.mapScroller.playTrack(2);
			game.mapScroller.music
					.setVolume(game.player.getMusicVolume());
			collisionsDisabled = false;

			break;
		case 1:

			freezeTimer = false;
			break;
		case 2:

			spaceEnabled = false;
			break;
		case 3:

			hasSpecialB = false;
			break;
		case 4:

			spaceAvailable = false;
			break;
		case 5: // bonus

			// Ending the bonus puts the camera back at half the screen height and marks the player
			// as landed.
			cameraOffset = 0.0f;
			player.addOffsetY(cameraOffset);
			game.mapScroller.setBonusMusic(false);
			player.landed = true;
			camera.position.y = Gdx.graphics.getHeight() / 2;

			bonusPending = false;
			break;
		case 6:

			blocked = false;

			player.scale(1.0f);

			break;
		default:
			break;
		}
	}

}
