/*
 * Runs the libGDX main menu. show() builds six Stage panels on one shared viewport and batch,
 * parks most of them a screen width off to the side, and picks the entry path from mode. Taps call
 * changeState, which slides the current panel out and the requested one in, gives input to the new
 * panel when its slide ends, and starts a camera pan over the wrapping clock sprites. targetState
 * and previousState hold panel codes, and -2 marks a slide in progress, during which requests are
 * dropped. Each render(float) polls flags on game, pans the camera, and draws the sprites and then
 * the stages.
 */
package anzy.time.traveler.android;

import anzy.time.traveler.android.MissionBriefingScreen.ScreenPhase;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Align;

// main menu with the settings, language, exit and challenge panels
public final class MenuScreen implements Screen, GestureDetector.GestureListener {
	/**
	 * Shared game object that supplies assets, fonts, styles, the player and the cross-screen
	 * flags that render(float) polls. It is assigned in the constructor after the first
	 * tickAdTimer call and the first tryShowAd call.
	 */
	Game2 game;
	/**
	 * Created in show(), not in the constructor. startChallenge, the button listeners,
	 * createInfoBox and render(float) all read it, so they depend on show() having run first.
	 */
	OrthographicCamera camera;
	/**
	 * A full-viewport sprite at alpha 0.1. It is repositioned with the camera during every pan,
	 * and the logo tap sets its alpha to 0.
	 */
	private Sprite backgroundSprite;
	/**
	 * Scratch layout used to measure HUD label text in fonts[2] and fonts[3], so the bar widths
	 * fit the numbers. The button captions are measured with game.glyphLayout instead.
	 */
	private GlyphLayout glyphLayout;
	/**
	 * Every stage uses the viewport and batch of game.infoBox.stage. A panel counts as shown when
	 * the stage root sits at x 0, and as hidden when it sits at plus or minus
	 * Gdx.graphics.getWidth().
	 */
	private Stage mainStage, leftStage, rightStage, levelsStage, extraStage, parchmentStage;
	/**
	 * Entry path picked by the caller. show() has separate branches for 1, 2 and 5 and treats
	 * every other value as the default slide-in. The constructor opens settingsOpen for 3 and 5,
	 * and the default branch skips the interstitial for 4.
	 */
	private int mode;
	private short unit;
	private TextButton rightArrowButton, leftButton, trophyButton, settingsButton, exitButton, langExitButton,
		horseButton, specialButton, leaderboardButton, starButton, logoButton, shopButton,
		optionOneButton, optionTwoButton, englishButton, slovenianButton, spanishButton,
		startButton, extraButton, woodButton;
	private Button arrowButton, challengeArrowButton, languageArrowButton, lifeButton;
	private Image specialBarEnd, parchment, specialBarBackground,
		specialGoalImage, horseImage, cogwheelImage, doorImage,
		backImage, livesBarBackground, coinsBarBackground, batteryImage, coinImage, coinsBarEnd,
		livesBarEnd, arrowImage, languageArrowImage, challengeArrowImage;
	private Label livesLabel, coinsLabel, batteryLabel, specialItemsLabel, logoLabel, trophyLabel, arrowLabel;
	private Table table, windowTable;

	/**
	 * Duration in seconds of the button entrance and exit slides and of the HUD fades. Panel
	 * slides use game.transitionSeconds instead.
	 */
	private float animDuration = 0.5f;

	/**
	 * Only indexes 0 and 1 are written, and only by the default branch of show(). Index 0 is the
	 * horizontal distance from rightArrowButton to the right screen edge, and index 1 is the
	 * distance from specialButton up to the top edge. In the other show() branches they keep their
	 * initial 0.
	 */
	private float[] dragOffsets = new float[4];

	/**
	 * Has room for 20 buttons; show() fills indexes 0 to 9.
	 */
	private TextButton[] levelButtons = new TextButton[20];

	/**
	 * Indexed by level index / 5, so the cell after the fifth level button uses slot 0 and the
	 * cell after the tenth uses slot 1.
	 */
	Button[] rewardButtons = new Button[5];

	/**
	 * Once true, tickAdTimer stops counting, so the timer can reveal lifeButton at most once per
	 * screen instance.
	 */
	boolean timerFinished = false;

	/**
	 * Frame pieces that createInfoBox sizes from the camera viewport: three blue fills, four
	 * orange edge strips and four corners.
	 */
	private Sprite[] infoBoxPixelSprites = new Sprite[3];
	private Sprite[] infoBoxOrangeSprites = new Sprite[4];
	private Sprite[] infoBoxCornerSprites = new Sprite[4];

	private float infoBoxMargin = 0.03f;

	/**
	 * Direction of the current camera pan. True moves camera.position.x up by game.scrollDistance,
	 * and false moves it down.
	 */
	boolean slideOpen = false;
	/**
	 * render(float) moves the camera only while this is true, and clears it when the camera
	 * reaches its end point.
	 */
	boolean cameraMoving = false;
	/**
	 * Set when the stable (state 3) is opened, so render(float) checks game.menuOpen each frame.
	 */
	private boolean returnPending = false;
	/**
	 * Seconds counted since the last 3-second check in tickAdTimer.
	 */
	private float adTimer = 0.0f;
	/**
	 * Set when the shop (state 9) opens. render(float) then waits for game.shopVisible to turn
	 * false.
	 */
	private boolean refreshPending = false;
	/**
	 * True while the logo, left, trophy and arrow group is on screen, with rightArrowButton and
	 * the HUD bars shifted Gdx.graphics.getWidth() to the left. False while rightArrowButton holds
	 * the centre and that group is parked to the right.
	 */
	private boolean settingsOpen;

	/**
	 * Bottom edge of the top button row. The HUD bars are spread between the top of arrowButton
	 * and this value.
	 */
	private float topY;

	/**
	 * Panel codes used by changeState, applyLanguage and render(float). While targetState is -2, a
	 * slide is running and every panel request is ignored.
	 */
	short targetState, previousState;
	/**
	 * Camera x recorded by isTransitionForward when a transition starts. render(float) pans to
	 * this value plus or minus game.scrollDistance.
	 */
	float targetCameraX;

	/**
	 * Records only mode, the flags and the screen-side sizes. The camera, stages and actors are
	 * all built later in show().
	 */
	public MenuScreen(final Game2 game, int mode) {
		this.mode = mode;
		// With a delta of 0, adTimer stays at 0, below the 3-second threshold, so this call
		// returns false without reaching game.isAdReady(). That matters because this.game is not
		// assigned until further down.
		if (tickAdTimer(0.0f)) {
			timerFinished = true;
		}
		// Modes 3 and 5 start with settingsOpen set, which changes how changeState and show() move
		// the central button group.
		if (mode == 3 || mode == 5) {
			settingsOpen = true;
		} else {
			settingsOpen = false;
		}
		game.tryShowAd();
		// keep the shorter screen side in spareIndex and the longer one in selectionIndex
		game.spareIndex = Gdx.graphics.getHeight();
		game.selectionIndex = Gdx.graphics.getWidth();
		if (game.spareIndex > game.selectionIndex) {
			int hold = game.spareIndex;
			game.spareIndex = game.selectionIndex;
			game.selectionIndex = hold;
		}

		glyphLayout = new GlyphLayout();
		this.game = game;
		// Makes the Android back key reach the application instead of closing it.
		Gdx.input.setCatchBackKey(true);
		// unit is 2% of Gdx.graphics.getWidth() cut to a short, so 1920 gives 38. It is the gap
		// before each HUD icon, between icon and number, and after the number.
		unit = (short) (Gdx.graphics.getWidth() * 0.02d);
		game.tryShowAd();
	}

	// reloads all texts after a language switch and leaves this screen
	private void applyLanguage() {
		// initStrings runs first, and each panel held by game is then rebuilt with the reloaded
		// strings. A first-run player at story 74 goes to StoryScreen(game, false). Otherwise the
		// screen is replaced with a fresh MenuScreen of the same mode, but only from state -3 or
		// 6, the two states that show the language buttons on rightStage. In any other state, the
		// texts are reloaded and this screen stays.
		Game2 gr = game;
		gr.initStrings();
		gr.refreshShopLabels();
		gr.shopPanel.buildLayout(gr);
		gr.splashOverlay.build(gr);
		gr.shopPanel.buildLayout(gr);
		gr.specialsPanel.buildScreen(gr);
		if (game.player.getCurrentStory() == 74 && game.player.isItTheFirstTimePlaying()) {
			System.out.println("CALLLED 1");
			game.setScreen(new StoryScreen(game, false));
		} else {
			if (targetState == -3) {
				System.out.println("CALLLED 2");
				game.setScreen(new MenuScreen(game, mode));
			} else if (targetState == 6) {
				System.out.println("CALLLED 3");
				game.setScreen(new MenuScreen(game, mode));
			}
		}
	}

	// moves from the current panel to the given one; toggleSettings slides the settings pane in or out instead
	void changeState(int state, boolean toggleSettings) {
		// Records the current state as previousState and locks changeState with -2 until the
		// leftButton slide runs settle.
		if (toggleSettings && targetState != -2) {
			previousState = targetState;
			targetState = -2;
			// With toggleSettings the state argument is ignored: the toggle always ends in state 1
			// through this action.
			Runnable settle = new Runnable() {
				@Override
				public void run() {
					targetState = 1;
				}
			};
			if (!settingsOpen) {
				// remember the camera start position
				isTransitionForward();
				// The return value of isTransitionForward is dropped here. slideOpen is set
				// directly, so opening pans the camera forward and closing (below) pans it back.
				slideOpen = true;
				settingsOpen = true;
				// Opening shifts the HUD bars and the central row by -Gdx.graphics.getWidth().
				// rightArrowButton leaves, and the four buttons parked Gdx.graphics.getWidth() to
				// its right take its place. Targets come from getX() at call time, so the -2 guard
				// keeps a second toggle from starting mid-slide and leaving the row off its grid.
				slideHudPanels(true, game.transitionSeconds);
				rightArrowButton.addAction(Actions.moveTo(rightArrowButton.getX() - Gdx.graphics.getWidth(),
					rightArrowButton.getY(), game.transitionSeconds));
				logoButton.addAction(Actions.moveTo(logoButton.getX() - Gdx.graphics.getWidth(),
					logoButton.getY(), game.transitionSeconds));
				arrowButton.addAction(Actions.moveTo(arrowButton.getX() - Gdx.graphics.getWidth(),
					arrowButton.getY(), game.transitionSeconds));
				trophyButton.addAction(Actions.moveTo(trophyButton.getX() - Gdx.graphics.getWidth(),
					trophyButton.getY(), game.transitionSeconds));
				leftButton.addAction(Actions.sequence(Actions.moveTo(leftButton.getX() - Gdx.graphics.getWidth(),
					leftButton.getY(), game.transitionSeconds), Actions.run(settle)));
			} else {
				isTransitionForward();
				slideOpen = false;
				settingsOpen = false;
				slideHudPanels(false, game.transitionSeconds);
				rightArrowButton.addAction(Actions.moveTo(rightArrowButton.getX() + Gdx.graphics.getWidth(),
					rightArrowButton.getY(), game.transitionSeconds));
				logoButton.addAction(Actions.moveTo(logoButton.getX() + Gdx.graphics.getWidth(),
					logoButton.getY(), game.transitionSeconds));
				trophyButton.addAction(Actions.moveTo(trophyButton.getX() + Gdx.graphics.getWidth(),
					trophyButton.getY(), game.transitionSeconds));
				arrowButton.addAction(Actions.moveTo(arrowButton.getX() + Gdx.graphics.getWidth(),
					arrowButton.getY(), game.transitionSeconds));
				leftButton.addAction(Actions.sequence(Actions.moveTo(leftButton.getX() + Gdx.graphics.getWidth(),
					leftButton.getY(), game.transitionSeconds), Actions.run(settle)));
			}
		} else if (targetState != -2) {
			previousState = targetState;
			targetState = -2;
			// move the current panel out
			switch (previousState) {
				// There is no break here, so leaving state -4 moves leftStage out and also applies
				// the state -3 rules to rightStage.
				case -4:
					leftStage.addAction(Actions.moveTo(-Gdx.graphics.getWidth(), 0, game.transitionSeconds));
				case -3:
					// The language pane leaves to the left when going to state 1 and to the right
					// when going to -4. For any other target, rightStage stays where it is.
					if (state == 1) {
						rightStage.addAction(Actions.moveTo(-Gdx.graphics.getWidth(), 0, game.transitionSeconds));
					} else if (state == -4) {
						rightStage.addAction(Actions.moveTo(Gdx.graphics.getWidth(), 0, game.transitionSeconds));
					}
					break;
				case -1:
					leftStage.addAction(Actions.moveTo(-Gdx.graphics.getWidth(), 0, game.transitionSeconds));
					break;
				// Without settingsOpen, the parked group is pushed another Gdx.graphics.getWidth()
				// right at once, with no duration. Case 1 of the second switch subtracts that
				// again after mainStage returns. With settingsOpen, rightArrowButton is hidden and
				// the HUD shifts one more width left. Both are undone when state 1 is entered.
				case 1:
					if (!settingsOpen) {
						logoButton.addAction(Actions.moveTo(logoButton.getX() + Gdx.graphics.getWidth(), logoButton.getY()));
						arrowButton.addAction(Actions.moveTo(arrowButton.getX() + Gdx.graphics.getWidth(), arrowButton.getY()));
						leftButton.addAction(Actions.moveTo(leftButton.getX() + Gdx.graphics.getWidth(), leftButton.getY()));
						trophyButton.addAction(Actions.moveTo(trophyButton.getX() + Gdx.graphics.getWidth(), trophyButton.getY()));
					} else {
						rightArrowButton.addAction(Actions.hide());
						slideHudPanels(true, 0.0f);
					}
					// The exit dialog on leftStage enters from the left, so mainStage moves right
					// to make room. Any other target pushes mainStage out to the left.
					if (state == -1) {
						mainStage.addAction(Actions.moveTo(Gdx.graphics.getWidth(), 0, game.transitionSeconds));
					} else {
						mainStage.addAction(Actions.moveTo(-Gdx.graphics.getWidth(), 0, game.transitionSeconds));
					}
					break;
				// Back from the stable: clearing returnPending and game.menuOpen stops render(float)
				// from calling changeState(1) again on the next frame.
				case 3:
					refreshHud();
					returnPending = false;
					game.menuOpen = false;
					break;
				case 5:
					// Going on to 6 or 7, the levels panel leaves to the left. Going back to 1, it
					// leaves to the right. Other targets leave it in place.
					if (state == 6 || state == 7) {
						levelsStage.addAction(Actions.moveTo(-Gdx.graphics.getWidth(), 0, game.transitionSeconds));
					} else if (state == 1) {
						levelsStage.addAction(Actions.moveTo(Gdx.graphics.getWidth(), 0, game.transitionSeconds));
					}
					break;
				case 6:
					rightStage.addAction(Actions.moveTo(Gdx.graphics.getWidth(), 0, game.transitionSeconds));
					break;
				// Both the shop (9) and the specials panel (8) refresh the HUD on the way out,
				// because coins or items may have changed. Only case 9 clears refreshPending.
				case 9:
					refreshPending = false;
				case 8:
					refreshHud();
					break;
				case 11:
					parchmentStage.addAction(Actions.moveTo(Gdx.graphics.getWidth(), 0, game.transitionSeconds));
					break;
				default:
					break;
			}
			// move the requested panel in
			switch (state) {
				case -4:
					// Every entering case that slides a stage sets the input processor to null
					// first and restores it in the closing Actions.run. Without that, taps would
					// reach a stage that is still moving.
					Gdx.input.setInputProcessor(null);
					targetState = -4;
					leftStage.addAction(Actions.sequence(Actions.moveTo(0, 0, game.transitionSeconds),
						Actions.run(new Runnable() {
						@Override
						public void run() {
							Gdx.input.setInputProcessor(leftStage);
						}
					})));
					break;
				case -3:
					targetState = -3;
					Gdx.input.setInputProcessor(null);
					// The language pane enters from the side it was last sent to. From state 1 it
					// starts at -Gdx.graphics.getWidth(), and from state -4 at +Gdx.graphics.getWidth().
					if (previousState == 1) {
						rightStage.addAction(Actions.sequence(Actions.moveTo(-Gdx.graphics.getWidth(), 0),
							Actions.moveTo(0, 0, game.transitionSeconds), Actions.run(new Runnable() {
							@Override
							public void run() {
								Gdx.input.setInputProcessor(rightStage);
							}
						})));
						break;
					}
					if (previousState == -4) {
						rightStage.addAction(Actions.sequence(Actions.moveTo(Gdx.graphics.getWidth(), 0),
							Actions.moveTo(0, 0, game.transitionSeconds), Actions.run(new Runnable() {
							@Override
							public void run() {
								Gdx.input.setInputProcessor(rightStage);
							}
						})));
					}
					break;
				case -1:
					targetState = -1;
					Gdx.input.setInputProcessor(null);
					leftStage.addAction(Actions.sequence(Actions.moveTo(0, 0, game.transitionSeconds),
						Actions.run(new Runnable() {
						@Override
						public void run() {
							Gdx.input.setInputProcessor(leftStage);
						}
					})));
					break;
				// mainStage slides back to x 0, and only afterwards is the group shift from case 1
				// of the first switch reversed. This keeps the four buttons at the same screen
				// positions they had before mainStage left.
				case 1:
					targetState = 1;
					Gdx.input.setInputProcessor(null);
					if (!settingsOpen) {
						mainStage.addAction(Actions.sequence(Actions.moveTo(0, 0, game.transitionSeconds),
							Actions.run(new Runnable() {
							@Override
							public void run() {
								logoButton.addAction(Actions.moveTo(logoButton.getX() - Gdx.graphics.getWidth(), logoButton.getY()));
								arrowButton.addAction(Actions.moveTo(arrowButton.getX() - Gdx.graphics.getWidth(), arrowButton.getY()));
								leftButton.addAction(Actions.moveTo(leftButton.getX() - Gdx.graphics.getWidth(), leftButton.getY()));
								trophyButton.addAction(Actions.moveTo(trophyButton.getX() - Gdx.graphics.getWidth(), trophyButton.getY()));
								Gdx.input.setInputProcessor(mainStage);
							}
						})));
						break;
					}
					// With settingsOpen, the return brings rightArrowButton back into view and
					// moves the HUD one width right. This cancels the extra shift applied when
					// state 1 was left.
					mainStage.addAction(Actions.sequence(Actions.moveTo(0, 0, game.transitionSeconds),
						Actions.run(new Runnable() {
						@Override
						public void run() {
							rightArrowButton.addAction(Actions.show());
							slideHudPanels(false, 0.0f);
							Gdx.input.setInputProcessor(mainStage);
						}
					})));
					break;
				case 3:
					targetState = 3;
					Gdx.input.setInputProcessor(null);
					// The stable opens at camera.position.x plus game.scrollDistance, the end point of a
					// forward camera slide. returnPending makes render(float) watch game.menuOpen to
					// return to state 1.
					game.openVehicleMenu(camera, camera.position.x + game.scrollDistance, camera.position.y, camera.zoom, true);
					returnPending = true;
					break;
				case 5:
					targetState = 5;
					Gdx.input.setInputProcessor(null);
					levelsStage.addAction(Actions.sequence(Actions.moveTo(0, 0, game.transitionSeconds),
						Actions.run(new Runnable() {
						@Override
						public void run() {
							Gdx.input.setInputProcessor(levelsStage);
						}
					})));
					break;
				case 6:
					// The stage always jumps to +Gdx.graphics.getWidth() first, so this panel
					// enters from the right whichever state came before.
					targetState = 6;
					Gdx.input.setInputProcessor(null);
					rightStage.addAction(Actions.sequence(Actions.moveTo(Gdx.graphics.getWidth(), 0),
						Actions.moveTo(0, 0, game.transitionSeconds), Actions.run(new Runnable() {
						@Override
						public void run() {
							Gdx.input.setInputProcessor(rightStage);
						}
					})));
					break;
				case 8:
					// No stage is moved. game.openSpecials shows the specials panel, and leaving
					// state 8 through the first switch only refreshes the HUD.
					targetState = 8;
					game.openSpecials();
					break;
				case 9:
					targetState = 9;
					game.openShop();
					// render(float) polls game.shopVisible and goes back to previousState once it turns
					// false.
					refreshPending = true;
					break;
				case 11:
					targetState = 11;
					Gdx.input.setInputProcessor(null);
					parchmentStage.addAction(Actions.sequence(Actions.moveTo(0, 0, game.transitionSeconds),
						Actions.run(new Runnable() {
						@Override
						public void run() {
							Gdx.input.setInputProcessor(parchmentStage);
						}
					})));
					break;
				default:
					break;
			}
		}
		// Skipped while targetState is still -2, which covers the toggle branch and any state with
		// no entering case. Also skipped when the state did not change, except for 1. For example,
		// going from 1 to 5 makes isTransitionForward return true, so the camera pans forward by
		// game.scrollDistance.
		if (targetState != -2 && (targetState != previousState || targetState == 1)) {
			slideOpen = isTransitionForward();
		}
		// Set even for an ignored request. If the camera already sits at its end point, the clamp
		// in render(float) stops it again on the next frame.
		cameraMoving = true;
	}

	// starts the given challenge level if it is unlocked
	void startChallenge(int level) {
		if (game.player.getChallenges(level)) {
			targetState = -2;
			game.showDialog(ScreenPhase.phase21);
			game.purchaseDialog.update(game);
			game.mapScroller.setState(21);
			game.mapScroller.loadVehicleSounds(game);
			game.setScreen(new GameScreen2(camera, game, (short) -10, (short) (level + 10000)));
		}
	}

	/**
	 * Adds delta to adTimer. Each time adTimer reaches 3 seconds, it is reset to 0 and
	 * game.isAdReady() is asked. The method returns true only on such a tick when an ad is ready.
	 * At 60 frames per second, about 180 frames pass between checks. Once timerFinished is set, it
	 * always returns false.
	 */
	private boolean tickAdTimer(float delta) {
		if (!timerFinished) {
			adTimer += delta;
			if (adTimer >= 3.0f) {
				adTimer = 0.0f;
				if (game.isAdReady()) {
					return true;
				}
			}
		}
		return false;
	}

	private void updateScrollingSprites() {
		// Every frame the 16 sprites are first reset to eight pairs 1700 apart, one row at 2043
		// and one at 0. Because of that reset, the wrap below shifts a sprite by at most one span
		// of eight getWidth() lengths and never builds up.
		for (int i = 0; i < 8; i++) {
			game.clockHud.nodeSprites[i * 2].setPosition(0 + i * 1700, 2043);
			game.clockHud.nodeSprites[i * 2 + 1].setPosition(0 + i * 1700, 0);
		}
		// wrap the clock sprites around - infinite scrolling background
		for (int i = 0; i < 16; i++) {
			if (game.clockHud.nodeSprites[i].getX() + game.clockHud.nodeSprites[i].getWidth() <
				camera.position.x - camera.viewportWidth / 2 ) {
				game.clockHud.nodeSprites[i].setPosition(game.clockHud.nodeSprites[i].getX() +
					game.clockHud.nodeSprites[i].getWidth() * 8, game.clockHud.nodeSprites[i].getY());
			} else if (game.clockHud.nodeSprites[i].getX() + game.clockHud.nodeSprites[i].getWidth() >=
				camera.position.x - camera.viewportWidth / 2 + game.clockHud.nodeSprites[i].getWidth() * 8) {
				game.clockHud.nodeSprites[i].setPosition(game.clockHud.nodeSprites[i].getX() -
					game.clockHud.nodeSprites[i].getWidth() * 8, game.clockHud.nodeSprites[i].getY());
			}
		}
		// Once game.adsWatched is set, the stages are disposed before Gdx.app.exit() runs.
		if (game.adsWatched) {
			disposeStages();
			Gdx.app.exit();
		}
	}

	/**
	 * Builds a frame from four corners, four orange edge strips and three blue fills. Corners are
	 * 10% of camera.viewportHeight and inset by infoBoxMargin (3%) of camera.viewportWidth and
	 * camera.viewportHeight. They must be placed first, because every strip and fill takes its size
	 * and position from them. Strips are 21% of a corner's getHeight().
	 */
	private void createInfoBox() {
		// create sprites
		for (int i = 0; i < 3; i++) {
			infoBoxPixelSprites[i] = new Sprite(game.assets.get(
				"infoBox/pixelBlue.png", Texture.class));
		}
		for (int i = 0; i < 4; i++) {
			infoBoxCornerSprites[i] = new Sprite(game.assets.get(
				"infoBox/corner.png", Texture.class));
			infoBoxOrangeSprites[i] = new Sprite(game.assets.get(
				"infoBox/pixelOrange.png", Texture.class));
			// scale corner sprites
			infoBoxCornerSprites[i].setSize(camera.viewportHeight * 0.1f, camera.viewportHeight * 0.1f);
			// Centring the origin makes each rotation spin the corner inside its own square, so
			// the positions set below stay correct after rotating.
			infoBoxCornerSprites[i].setOriginCenter();
		}
		// rotate corner sprites
		infoBoxCornerSprites[0].setRotation(90.0f);
		infoBoxCornerSprites[1].setRotation(0.0f);
		infoBoxCornerSprites[2].setRotation(270.0f);
		infoBoxCornerSprites[3].setRotation(180.0f);

		// corner positions
		infoBoxCornerSprites[0].setPosition(camera.viewportWidth * infoBoxMargin, camera.viewportHeight *
			infoBoxMargin);
		infoBoxCornerSprites[1].setPosition(camera.viewportWidth * infoBoxMargin, camera.viewportHeight *
			(1 - infoBoxMargin) - infoBoxCornerSprites[1].getHeight());
		infoBoxCornerSprites[2].setPosition(camera.viewportWidth * (1 - infoBoxMargin) -
			infoBoxCornerSprites[2].getWidth(), camera.viewportHeight * (1 - infoBoxMargin) -
			infoBoxCornerSprites[2].getHeight());
		infoBoxCornerSprites[3].setPosition(camera.viewportWidth * (1 - infoBoxMargin) -
			infoBoxCornerSprites[3].getWidth(), camera.viewportHeight * (infoBoxMargin));

		// orange sprite width/height
		infoBoxOrangeSprites[0].setSize(
			infoBoxCornerSprites[0].getHeight() * 0.21f ,
			infoBoxCornerSprites[1].getY() - infoBoxCornerSprites[0].getY() - infoBoxCornerSprites[1].getHeight());
		infoBoxOrangeSprites[1].setSize(
			infoBoxCornerSprites[2].getX() - infoBoxCornerSprites[1].getX() -
			infoBoxCornerSprites[1].getWidth(),
			infoBoxCornerSprites[1].getWidth() * 0.21f);
		infoBoxOrangeSprites[2].setSize(infoBoxOrangeSprites[0].getWidth(),
			infoBoxOrangeSprites[0].getHeight());
		infoBoxOrangeSprites[3].setSize(infoBoxOrangeSprites[1].getWidth(),
			infoBoxOrangeSprites[1].getHeight());
		// positions for orange sprites
		infoBoxOrangeSprites[0].setPosition(
			infoBoxCornerSprites[0].getX(),
			infoBoxCornerSprites[0].getY() + infoBoxCornerSprites[0].getHeight());
		infoBoxOrangeSprites[1].setPosition(
			infoBoxCornerSprites[1].getX() + infoBoxCornerSprites[1].getWidth(),
			infoBoxCornerSprites[1].getY() + infoBoxCornerSprites[1].getHeight() -
			infoBoxOrangeSprites[1].getHeight());
		infoBoxOrangeSprites[2].setPosition(
			infoBoxCornerSprites[2].getX() + infoBoxCornerSprites[2].getWidth() -
			infoBoxOrangeSprites[2].getWidth(),
			infoBoxCornerSprites[3].getY() + infoBoxCornerSprites[3].getHeight());
		infoBoxOrangeSprites[3].setPosition(
			infoBoxCornerSprites[0].getX() + infoBoxCornerSprites[0].getWidth(),
			infoBoxCornerSprites[0].getY());
		// pixel sprite dimensions
		infoBoxPixelSprites[0].setSize(
			infoBoxCornerSprites[3].getX() - infoBoxCornerSprites[0].getX() -
			infoBoxCornerSprites[0].getWidth(),
			infoBoxCornerSprites[0].getHeight());
		infoBoxPixelSprites[1].setSize(
			infoBoxCornerSprites[3].getX() - infoBoxCornerSprites[0].getX() +
			infoBoxCornerSprites[3].getWidth(),
			infoBoxCornerSprites[1].getY() - infoBoxCornerSprites[0].getY() -
			infoBoxCornerSprites[0].getHeight());
		infoBoxPixelSprites[2].setSize(infoBoxPixelSprites[0].getWidth(),
			infoBoxPixelSprites[0].getHeight());
		// pixel sprite positions
		infoBoxPixelSprites[0].setPosition(
			infoBoxCornerSprites[0].getX() + infoBoxCornerSprites[0].getWidth(),
			infoBoxCornerSprites[0].getY());
		infoBoxPixelSprites[1].setPosition(
			infoBoxCornerSprites[0].getX(),
			infoBoxCornerSprites[0].getY() + infoBoxCornerSprites[0].getHeight());
		infoBoxPixelSprites[2].setPosition(
			infoBoxCornerSprites[1].getX() + infoBoxCornerSprites[1].getWidth(),
			infoBoxCornerSprites[1].getY());
	}

	/**
	 * The divider spans all seven columns of a challenge row: five level buttons, the arrow and
	 * the reward. The rows before and after it keep it on a line of its own. The table is 94% of
	 * the screen width, so a 1920-wide screen gives a divider 1804.8 − 76.8 = 1728 wide and 2
	 * high.
	 */
	private Image addDividerRow() {
		Image divider = new Image(game.assets.get("pixelwhite.png",
			Texture.class));
		divider.setSize(table.getWidth() - ((float) Gdx.graphics.getWidth())
			* 0.04f, 2);
		table.row();
		table.add(divider).size(divider.getWidth(), divider.getHeight()).colspan(7);
		table.row();
		return divider;
	}

	/**
	 * Builds the central row, the top and bottom button bars and the HUD bars, all on mainStage.
	 * rightArrowButton holds the centre. The logo, left, trophy and arrow buttons are laid out
	 * beside it, then parked Gdx.graphics.getWidth() further right until the settings toggle swaps the two
	 * groups.
	 */
	private void buildMainButtons() {
		rightArrowButton = new TextButton(game.localizedText.valueF, game.buttonStyle);
		arrowButton = new Button(game.wideButtonStyle);
		settingsButton = new TextButton("", game.smallButtonStyle);
		exitButton = new TextButton("", game.smallButtonStyle);
		leaderboardButton = new TextButton("", game.smallButtonStyle);
		starButton = new TextButton("", game.smallButtonStyle);
		horseButton = new TextButton("", game.smallButtonStyle);
		specialButton = new TextButton("", game.smallButtonStyle);
		shopButton = new TextButton("", game.smallButtonStyle);
		lifeButton = new Button(game.smallButtonStyle);
		leftButton = new TextButton("", game.smallButtonStyle);
		logoButton = new TextButton("", game.smallButtonStyle);
		trophyButton = new TextButton("", game.smallButtonStyle);
		// Gdx.graphics.getHeight() is an integer, so /5 drops the fraction; 1080 gives 216. Most
		// other buttons copy this size.
		settingsButton.setHeight(Gdx.graphics.getHeight() / 5);
		settingsButton.setWidth(settingsButton.getHeight());
		settingsButton.setPosition(((float) Gdx.graphics.getHeight()) * 0.05f, ((float)
				Gdx.graphics.getHeight()) * 0.95f - settingsButton.getHeight());
		topY = ((float) Gdx.graphics.getHeight()) * 0.95f - settingsButton.getHeight();

		// The integer division drops the fraction, so 1920 gives 640 by 213.3, centred on the
		// screen.
		rightArrowButton.setWidth(Gdx.graphics.getWidth() / 3);
		rightArrowButton.setHeight(rightArrowButton.getWidth() * 1.0f / 3.0f); // 3 to 1 ratio
		rightArrowButton.setPosition(Gdx.graphics.getWidth() / 2 -
				rightArrowButton.getWidth() / 2, Gdx.graphics.getHeight() / 2 -
				rightArrowButton.getHeight() / 2);

		// leftButton is Gdx.graphics.getHeight() / 4 square (270 for 1080), and the logo is 1.2
		// times that (324), centred. trophyButton starts 0.2 of its width (54) right of the logo.
		// leftButton's right edge ends 1.2 × 270 − 270 = 54 left of it, so both gaps match.
		leftButton.setWidth(Gdx.graphics.getHeight() / 4);
		leftButton.setHeight(leftButton.getWidth());
		logoButton.setHeight(leftButton.getWidth() * 1.2f);
		logoButton.setWidth(leftButton.getWidth() * 1.2f);
		logoButton.setPosition(Gdx.graphics.getWidth() / 2 - logoButton.getWidth() / 2,
				Gdx.graphics.getHeight() / 2 - logoButton.getHeight() / 2);
		trophyButton.setHeight(leftButton.getWidth());
		trophyButton.setWidth(leftButton.getWidth());
		trophyButton.setPosition(logoButton.getX() +
				logoButton.getWidth() + trophyButton.getWidth() * 0.2f,
				Gdx.graphics.getHeight() / 2 - trophyButton.getHeight() / 2);
		leftButton.setPosition(logoButton.getX() - leftButton.getWidth() * 1.2f,
				trophyButton.getY());
		// labels for buttons
		logoLabel = new Label(game.localizedText.valueJ2, game.labelStyles[0]);
		arrowLabel = new Label(game.localizedText.valueI, game.labelStyles[0]);
		trophyLabel = new Label(game.localizedText.valueQ2, game.labelStyles[0]);
		logoLabel.setAlignment(Align.center);
		arrowLabel.setAlignment(Align.center);
		trophyLabel.setAlignment(Align.center);

		// Each caption is a child of its button. It is placed just below the button with y =
		// -getPrefHeight(), and centred by measuring its text in fonts[0].
		game.glyphLayout.setText(game.fonts[0],
			arrowLabel.getText());
		arrowLabel.setPosition(leftButton.getWidth() / 2
			- game.glyphLayout.width / 2,
			-arrowLabel.getPrefHeight());
		game.glyphLayout.setText(game.fonts[0],
			logoLabel.getText());
		logoLabel.setPosition(logoButton.getWidth() / 2
			- game.glyphLayout.width / 2,
			-logoLabel.getPrefHeight());
		game.glyphLayout.setText(game.fonts[0],
			trophyLabel.getText());
		trophyLabel.setPosition(trophyButton.getWidth() / 2
			- game.glyphLayout.width / 2,
			-trophyLabel.getPrefHeight());
		Image trophy = new Image(game.assets.get("trophy.png", Texture.class));
		trophy.setSize(trophyButton.getWidth() * 0.9f * 0.812f, trophyButton.getWidth() * 0.9f);
		// Alignment 1 is Align.center, so the image centre is placed on the button centre. The
		// same pattern centres the other icons below.
		trophy.setPosition(trophyButton.getWidth() / 2f, trophyButton.getHeight() / 2f, 1);
		trophyButton.addActor(trophy);
		// logo
		Image logo = new Image(game.assets.get("logoTT.png", Texture.class));
		logo.setSize(logoButton.getWidth() * 0.9f, logoButton.getWidth() * 0.9f * 0.734f);
		logo.setPosition(logoButton.getWidth() / 2f, logoButton.getHeight() / 2f, 1);
		logoButton.addActor(logo);
		// arrow
		Image arrow = new Image(game.assets.get("arrowup.png", Texture.class));
		arrow.setSize(leftButton.getWidth() * 0.9f, leftButton.getWidth() * 0.9f);
		arrow.setOrigin(1);
		arrow.rotateBy(270f);
		arrow.setPosition(leftButton.getWidth() / 2f, leftButton.getHeight() / 2f, 1);
		leftButton.addActor(arrow);
		leftButton.addActor(arrowLabel);
		logoButton.addActor(logoLabel);
		trophyButton.addActor(trophyLabel);

		exitButton.setHeight(settingsButton.getHeight());
		exitButton.setWidth(settingsButton.getWidth());
		exitButton.setY(((float) Gdx.graphics.getHeight()) * 0.05f);
		// The bottom margin (5% of the height) is reused as the right margin, so the exit button
		// sits the same distance from both edges of the bottom-right corner.
		exitButton.setX(Gdx.graphics.getWidth() - exitButton.getY() - exitButton.getWidth());

		horseButton.setHeight(settingsButton.getHeight());
		horseButton.setWidth(settingsButton.getWidth());
		horseButton.setPosition(((float) Gdx.graphics.getWidth()) - ((float) Gdx.graphics.getHeight()) *
				0.05f - horseButton.getWidth(), ((float)Gdx.graphics.getHeight()) * 0.95f -
				horseButton.getHeight());

		horseImage = new Image(game.assets.get(
				"buttons/images/horseone.png", Texture.class));
		horseImage.setSize(horseButton.getWidth() * 0.8f, horseButton.getWidth()
				* 0.8f * 0.635f);
		horseImage.setPosition(horseButton.getWidth() / 2, horseButton.getHeight() / 2, 1);
		horseButton.addActor(horseImage);

		specialButton.setHeight(settingsButton.getHeight());
		specialButton.setWidth(settingsButton.getWidth());
		// For 1080, the button size is 216, so y = 972 − 432 = 540 and its top edge is at 756.
		// horseButton's bottom is at 1026 − 216 = 810, which leaves a gap of 54, or 5% of the
		// height.
		specialButton.setY(((float) Gdx.graphics.getHeight()) * 0.9f - specialButton.getHeight() * 2);
		specialButton.setX(horseButton.getX());

		Image specialImage = new Image(game.assets.get(
				"buttons/images/special.png", Texture.class));
		specialImage.setSize(specialButton.getWidth() * 0.7f, specialButton.getWidth() * 0.7f);
		specialImage.setPosition(specialButton.getWidth() / 2, specialButton.getHeight() / 2, 1);
		specialButton.addActor(specialImage);

		leaderboardButton.setHeight(settingsButton.getHeight());
		leaderboardButton.setWidth(settingsButton.getWidth());
		leaderboardButton.setY(((float) Gdx.graphics.getHeight()) * 0.95f - leaderboardButton.getHeight());
		leaderboardButton.setX(((float) Gdx.graphics.getWidth()) * 0.5f -
				settingsButton.getWidth() - ((float) Gdx.graphics.getHeight()) * 0.025f);

		starButton.setHeight(settingsButton.getHeight());
		starButton.setWidth(settingsButton.getWidth());
		starButton.setY(((float) Gdx.graphics.getHeight()) * 0.95f - starButton.getHeight());
		starButton.setX(((float) Gdx.graphics.getWidth()) * 0.5f - starButton.getWidth() / 2);

		Image starImage = new Image(game.assets.get(
				"buttons/images/star.png", Texture.class));
		starImage.setSize(starButton.getWidth() * 0.7f, starButton.getWidth() * 0.7f);
		starImage.setPosition(starButton.getWidth() / 2, starButton.getHeight() / 2, 1);
		starButton.addActor(starImage);

		Image leaderboardImage = new Image(game.assets.get(
				"buttons/images/leaderboard.png", Texture.class));
		leaderboardImage.setSize(leaderboardButton.getWidth() * 0.7f * 0.93f,
				leaderboardButton.getWidth() * 0.7f);
		leaderboardImage.setPosition(leaderboardButton.getWidth() / 2, leaderboardButton.getHeight() / 2, 1);
		leaderboardButton.addActor(leaderboardImage);

		arrowButton.setHeight(settingsButton.getHeight());
		// The arrow button is 1.43 times as wide as the square buttons and sits in the bottom-left
		// corner with the 5% margin.
		arrowButton.setWidth(settingsButton.getWidth() * 1.43f);
		arrowButton.setY(((float) Gdx.graphics.getHeight()) * 0.05f);
		arrowButton.setX(((float) Gdx.graphics.getHeight()) * 0.05f);

		shopButton.setHeight(settingsButton.getHeight());
		shopButton.setWidth(settingsButton.getWidth());

		shopButton.setY(((float) Gdx.graphics.getHeight()) * 0.05f);
		shopButton.setX(Gdx.graphics.getWidth() / 2 - shopButton.getWidth() / 2);

		Image shopWritten = new Image(game.assets.get("buttons/images/bg1.png", Texture.class));
		shopWritten.setSize(shopButton.getWidth() * 0.95f, shopButton.getWidth() * 0.95f);
		shopWritten.setPosition(shopButton.getWidth() / 2, shopButton.getHeight() / 2, 1);
		shopWritten.addAction(Actions.alpha(0.7f));

		Image shopImage = new Image(game.assets.get(
				"buttons/images/shop.png", Texture.class));
		shopImage.setSize(shopButton.getWidth() * 0.7f, shopButton.getWidth() * 0.7f * 0.880f);
		shopImage.setPosition(shopButton.getWidth() / 2, shopButton.getHeight() / 2, 1);
		shopButton.addActor(shopImage);

		cogwheelImage = new Image(game.assets.get(
				"buttons/images/cogwheel.png", Texture.class));
		cogwheelImage.setSize(settingsButton.getWidth() * 0.7f, settingsButton.getHeight() * 0.7f);
		cogwheelImage.setPosition(settingsButton.getWidth() / 2 - cogwheelImage.getWidth() / 2,
				settingsButton.getHeight() / 2 - cogwheelImage.getHeight() / 2);

		doorImage = new Image(game.assets.get("buttons/images/door.png", Texture.class));
		doorImage.setSize(exitButton.getWidth() * 0.7f, exitButton.getHeight() * 0.7f);
		doorImage.setPosition(exitButton.getWidth() / 2 - doorImage.getWidth() / 2,
				exitButton.getHeight() / 2 - doorImage.getHeight() / 2);

		arrowImage = new Image(game.assets.get("arrows/arrow.png", Texture.class));
		arrowImage.setHeight(arrowButton.getHeight() * 0.7f);
		arrowImage.setWidth(arrowImage.getHeight() * 1.65f);
		arrowImage.setPosition(arrowButton.getWidth() / 2 - arrowImage.getWidth() / 2,
				arrowButton.getHeight() / 2 - arrowImage.getHeight() / 2);

		arrowImage.setOrigin(arrowImage.getWidth() / 2, arrowImage.getHeight() / 2);
		// Turning half a circle about the image centre flips the arrow graphic in place. The other
		// two arrow buttons use the same 180-degree setup.
		arrowImage.setRotation(180);

		livesBarBackground = new Image(game.assets.get("background/bgpixel.png", Texture.class));
		// Integer division: 1080 gives bars 135 high. The end caps use the same height, with 0.3
		// of it (40.5) as their width.
		livesBarBackground.setHeight(Gdx.graphics.getHeight() / 8);
		coinsBarBackground = new Image(game.assets.get("background/bgpixel.png", Texture.class));
		coinsBarBackground.setHeight(Gdx.graphics.getHeight() / 8);

		// With a special in progress, the lives, coins and special bars are centred at 80%, 50%
		// and 20% of the gap between arrowButton's top and topY. Without one, the two bars use 75%
		// and 25%. For 1080, the gap runs from 270 to 810, so the lives bar centre is at 270 + 432
		// = 702 and its y is 634.5.
		if (game.player.getSpecialWorkingOn() != -1) { // if we're actually working on something
			livesBarBackground.setPosition(0, arrowButton.getY() + arrowButton.getHeight() +
				(topY - arrowButton.getY() - arrowButton.getHeight()) * 0.8f -
				livesBarBackground.getHeight() / 2);
			coinsBarBackground.setPosition(0, arrowButton.getY() + arrowButton.getHeight() +
				(topY - arrowButton.getY() - arrowButton.getHeight()) * 0.5f -
				coinsBarBackground.getHeight() / 2);

			specialBarBackground = new Image(game.assets.get("background/bgpixel.png", Texture.class));
			specialBarBackground.setHeight(Gdx.graphics.getHeight() / 8);
			specialBarBackground.setPosition(0, arrowButton.getY() + arrowButton.getHeight() +
				(topY - arrowButton.getY() - arrowButton.getHeight()) * 0.2f -
				coinsBarBackground.getHeight() / 2);

			specialBarEnd = new Image(game.assets.get("background/bgCoinsEnd2.png", Texture.class));
			specialBarEnd.setSize((Gdx.graphics.getHeight() / 8) * 0.3f,
					Gdx.graphics.getHeight() / 8);

			specialBarBackground.setColor(Color.YELLOW);
			specialBarEnd.setColor(Color.YELLOW);

			// The goal image is loaded from a path built from the current secret-lab stage number.
			specialGoalImage = new Image(game.assets.get("specialgoalimage/" +
					game.player.getSecretLabStage() + ".png", Texture.class));
			specialGoalImage.setSize(Gdx.graphics.getWidth() / 16, Gdx.graphics.getWidth() / 16);
			specialGoalImage.setPosition(unit, specialBarBackground.getY()
				+ specialBarBackground.getHeight() / 2 -
				specialGoalImage.getHeight() / 2);

			// Shows the collected items against the amount needed for the current stage, taken
			// from Player.getAmmountNecessary() at that stage index.
			specialItemsLabel = new Label(String.valueOf(game.player.getSpecialItems()) +
				" / " + Player.getAmmountNecessary()[game.player.getSecretLabStage()], game.labelStyles[2]);
			specialItemsLabel.setHeight(coinsBarBackground.getHeight() * 0.9f);
			specialItemsLabel.setPosition(unit * 2 +
				specialGoalImage.getWidth(), specialBarBackground.getY()
				+ specialBarBackground.getHeight() / 2
				- specialItemsLabel.getHeight()  / 2);
			glyphLayout.setText(game.fonts[2],
				specialItemsLabel.getText());

			// Bar width is three gaps plus the icon plus the measured text. With unit 38, a
			// 120-wide icon and 80 of text, that gives 114 + 200 = 314. The end cap is placed
			// exactly at that width.
			specialBarBackground.setWidth(unit * 3 + specialGoalImage.getWidth() + glyphLayout.width);
			specialBarEnd.setPosition(unit *
				3 + specialGoalImage.getWidth() + glyphLayout.width, specialBarBackground.getY());

		} else { // inactive special
			// These empty images keep the special fields non-null. Every later use of them is
			// guarded by the same getSpecialWorkingOn() != -1 test, and they are never added to a
			// stage.
			specialGoalImage = new Image();
			specialBarEnd = new Image();
			specialBarBackground = new Image();
			livesBarBackground.setPosition(0, arrowButton.getY() + arrowButton.getHeight() +
				(topY - arrowButton.getY() - arrowButton.getHeight()) * 0.75f -
				livesBarBackground.getHeight() / 2);
			coinsBarBackground.setPosition(0, arrowButton.getY() + arrowButton.getHeight() +
				(topY - arrowButton.getY() - arrowButton.getHeight()) * 0.25f -
				coinsBarBackground.getHeight() / 2);
		}

		livesBarEnd = new Image(game.assets.get("background/bgCoinsEnd2.png", Texture.class));
		livesBarEnd.setSize((Gdx.graphics.getHeight() / 8) * 0.3f, Gdx.graphics.getHeight() / 8);
		// getLifes() is cast to int for display, so only whole lives are shown.
		livesLabel = new Label(String.valueOf((int) game.player.getLifes()), game.labelStyles[3]);
		livesLabel.setHeight(Gdx.graphics.getHeight() / 8 * 0.9f);
		// Initial text only. render(float) overwrites batteryLabel on every frame, with a
		// countdown or an empty string.
		batteryLabel = new Label("AB", game.labelStyles[0]);
		batteryImage =  new Image(game.assets.get("symbols/battery.png", Texture.class));
		batteryImage.setSize(livesBarBackground.getHeight() * 0.9f,
				livesBarBackground.getHeight() * 0.9f);
		batteryImage.setPosition(unit, livesBarBackground.getY()
			+ livesBarBackground.getHeight() / 2 -
			batteryImage.getHeight() / 2);

		livesLabel.setPosition(unit * 2 +
			batteryImage.getWidth(), livesBarBackground.getY()
			+ livesBarBackground.getHeight() / 2
			- livesLabel.getHeight()  / 2);
		batteryLabel.setPosition(batteryImage.getX() +
			batteryImage.getWidth() / 2, batteryImage.getY() +
			batteryImage.getHeight() / 2, 1);
		batteryLabel.setAlignment(Align.center);
		glyphLayout.setText(game.fonts[3],
			livesLabel.getText());

		livesBarBackground.setWidth(unit * 3 + batteryImage.getWidth() + glyphLayout.width);
		livesBarEnd.setPosition(unit * 3 +
			batteryImage.getWidth() + glyphLayout.width, livesBarBackground.getY());

		// add ad button
		lifeButton.setSize(livesBarEnd.getHeight(), livesBarEnd.getHeight());
		lifeButton.setPosition(livesBarEnd.getX() + livesBarEnd.getWidth() * 1.5f,
				livesBarEnd.getY());
		Image lifeImage = new Image(game.assets.get("symbols/battery.png", Texture.class));
		lifeImage.setSize(lifeButton.getWidth() * 0.9f, lifeButton.getWidth() * 0.9f);
		lifeImage.setPosition(lifeButton.getWidth() / 2 - lifeImage.getWidth() / 2f,
				lifeButton.getHeight() / 2 - lifeImage.getHeight() / 2f);
		lifeButton.addActor(lifeImage);

		coinsBarEnd = new Image(game.assets.get("background/bgCoinsEnd2.png",
			Texture.class));
		coinsBarEnd.setSize((Gdx.graphics.getHeight() / 8) * 0.3f,
			Gdx.graphics.getHeight() / 8);
		coinImage =  new Image(game.assets.get("coinimage.png", Texture.class));
		coinImage.setSize(coinsBarBackground.getHeight() * 0.9f *
			0.78f, coinsBarBackground.getHeight() * 0.9f);
		coinImage.setPosition(unit, coinsBarBackground.getY()
			+ coinsBarBackground.getHeight() / 2 -
			coinImage.getHeight() / 2);
		coinsLabel = new Label(String.valueOf(game.player.getCoins()), game.labelStyles[3]);
		coinsLabel.setHeight(coinsBarBackground.getHeight() * 0.9f);
		coinsLabel.setPosition(unit * 2 + coinImage.getWidth(),
			coinsBarBackground.getY() + coinsBarBackground.getHeight()
			/ 2 - coinsLabel.getHeight() / 2);
		glyphLayout.setText(game.fonts[3],
			coinsLabel.getText());
		coinsBarBackground.setWidth(unit * 3 +
			coinImage.getWidth() + glyphLayout.width);
		coinsBarEnd.setPosition(
			unit * 3 + coinImage.getWidth() + glyphLayout.width,
			coinsBarBackground.getY());
		// start them hidden
		coinsBarBackground.addAction(Actions.alpha(0.5f));
		coinsBarEnd.addAction(Actions.alpha(0.5f));
		livesBarBackground.addAction(Actions.alpha(0.5f));
		livesBarEnd.addAction(Actions.alpha(0.5f));
		lifeButton.addAction(Actions.alpha(0.5f));
		coinsBarBackground.addAction(Actions.fadeOut(0.0f));
		coinsBarEnd.addAction(Actions.fadeOut(0.0f));
		livesBarBackground.addAction(Actions.fadeOut(0.0f));
		livesBarEnd.addAction(Actions.fadeOut(0.0f));
		lifeButton.addAction(Actions.fadeOut(0.0f));
		livesLabel.addAction(Actions.fadeOut(0.0f));
		batteryLabel.addAction(Actions.fadeOut(0.0f));
		coinsLabel.addAction(Actions.fadeOut(0.0f));
		if (game.player.getSpecialWorkingOn() != -1) {
			specialBarBackground.addAction(Actions.fadeOut(0.0f));
			specialBarEnd.addAction(Actions.fadeOut(0.0f));
			specialItemsLabel.addAction(Actions.fadeOut(0.0f));
			specialGoalImage.addAction(Actions.fadeOut(0.0f));
		}
		coinImage.addAction(Actions.fadeOut(0.0f));
		batteryImage.addAction(Actions.fadeOut(0.0f));
		// add everything to stage

		mainStage.addActor(coinsBarBackground);
		mainStage.addActor(coinsBarEnd);
		mainStage.addActor(coinImage);
		mainStage.addActor(coinsLabel);
		mainStage.addActor(livesBarBackground);
		mainStage.addActor(livesBarEnd);
		mainStage.addActor(batteryImage);
		mainStage.addActor(livesLabel);
		mainStage.addActor(batteryLabel);

		mainStage.addActor(arrowButton);
		mainStage.addActor(settingsButton);
		mainStage.addActor(exitButton);
		mainStage.addActor(horseButton);
		mainStage.addActor(specialButton);
		mainStage.addActor(starButton);
		mainStage.addActor(lifeButton);
		// lifeButton stays hidden until an ad is ready. render(float) shows it once tickAdTimer reports
		// one.
		if (!game.isAdReady()) {
			setLivesButtonShown(false);
		}
		mainStage.addActor(shopButton);
		if (game.player.getSpecialWorkingOn() != -1) {
			mainStage.addActor(specialBarBackground);
			mainStage.addActor(specialBarEnd);
			mainStage.addActor(specialGoalImage);
			mainStage.addActor(specialItemsLabel);
		}
		mainStage.addActor(rightArrowButton);
		mainStage.addActor(leftButton);
		mainStage.addActor(trophyButton);
		mainStage.addActor(logoButton);

		arrowButton.addActor(arrowImage);
		settingsButton.addActor(cogwheelImage);
		exitButton.addActor(doorImage);

		// The central group starts Gdx.graphics.getWidth() right of its layout position, off-screen until the
		// settings toggle brings it in.
		leftButton.addAction(Actions.moveTo(leftButton.getX() + Gdx.graphics.getWidth(),
			leftButton.getY()));
		trophyButton.addAction(Actions.moveTo(trophyButton.getX() + Gdx.graphics.getWidth(),
			trophyButton.getY()));
		logoButton.addAction(Actions.moveTo(logoButton.getX() + Gdx.graphics.getWidth(),
			logoButton.getY()));
		arrowButton.addAction(Actions.moveTo(arrowButton.getX() + Gdx.graphics.getWidth(),
			arrowButton.getY()));

		// Each listener returns true from touchDown so that it receives the matching touchUp, and
		// the action then runs on release. Tapping rightArrowButton opens the settings toggle.
		rightArrowButton.addListener(new InputListener() {
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				changeState(1, true);
			}
		});
		shopButton.addListener(new InputListener() {
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				changeState(9, false);
			}
		});
		logoButton.addListener(new InputListener() {
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Acts on touchDown. Setting targetState to -2 makes changeState ignore taps while
				// everything slides out by dragOffsets. The camera position and camera.zoom are left
				// on game before the screen changes.
				targetState = -2;
				Gdx.input.setInputProcessor(null);
				// cache current camera state
				game.lastTouchX = camera.position.x;
				game.lastTouchY = camera.position.y;
				game.dragDistance = camera.zoom;

				// move out buttons
				leftButton.addAction(Actions.moveBy(-dragOffsets[0], 0, animDuration));
				logoButton.addAction(Actions.moveBy(-dragOffsets[0], 0, animDuration));
				trophyButton.addAction(Actions.moveBy(-dragOffsets[0], 0, animDuration));
				arrowButton.addAction(Actions.moveBy(-dragOffsets[0], 0, animDuration));
				specialButton.addAction(Actions.moveBy(0, dragOffsets[1], animDuration));
				horseButton.addAction(Actions.moveBy(0, dragOffsets[1], animDuration));
				leaderboardButton.addAction(Actions.moveBy(0, dragOffsets[1], animDuration));
				starButton.addAction(Actions.moveBy(0, dragOffsets[1], animDuration));
				settingsButton.addAction(Actions.moveBy(0, dragOffsets[1], animDuration));
				shopButton.addAction(Actions.moveBy(0, -dragOffsets[1], animDuration));

				// hide HUD
				coinsBarBackground.addAction(Actions.alpha(0.0f, animDuration));
				coinsBarEnd.addAction(Actions.alpha(0.0f, animDuration));
				livesBarBackground.addAction(Actions.alpha(0.0f, animDuration));
				livesBarEnd.addAction(Actions.alpha(0.0f, animDuration));
				lifeButton.addAction(Actions.alpha(0.0f, animDuration));
				lifeButton.setDisabled(true);
				livesLabel.addAction(Actions.fadeOut(animDuration));
				batteryLabel.addAction(Actions.fadeOut(animDuration));
				coinsLabel.addAction(Actions.fadeOut(animDuration));
				coinImage.addAction(Actions.fadeOut(animDuration));
				batteryImage.addAction(Actions.fadeOut(animDuration));
				// the bluish background sprite is rendered manually
				backgroundSprite.setAlpha(0.0f);
				if (game.player.getSpecialWorkingOn() != -1) {
					specialBarBackground.addAction(Actions.alpha(0.0f, animDuration));
					specialBarEnd.addAction(Actions.alpha(0.0f, animDuration));
					specialItemsLabel.addAction(Actions.fadeOut(animDuration));
					specialGoalImage.addAction(Actions.fadeOut(animDuration));
				}
				// The screen switch is the last step of exitButton's slide, so StoryScreen
				// replaces this screen only after animDuration (0.5 seconds), once everything has
				// moved out.
				exitButton.addAction(Actions.sequence(Actions.moveBy(0, -dragOffsets[1], animDuration), Actions.run(new Runnable() {
					@Override
					public void run() {
						game.setScreen(new StoryScreen(game, true));
					}
				})));
				return true;
			}
		});
		// Acts on press rather than release, with the same preparation steps as startChallenge,
		// but it passes -10 for both short arguments.
		leftButton.addListener(new InputListener() {
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// start the first level
				targetState = -2;
				game.showDialog(ScreenPhase.phase21);
				game.purchaseDialog.update(game);
				game.mapScroller.setState(21);
				game.mapScroller.loadVehicleSounds(game);
				game.setScreen(new GameScreen2(camera, game,
				(short) -10, (short) -10));
				return true;
			}
		});
		trophyButton.addListener(new InputListener() {
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				changeState(11, false);
			}
		});
		arrowButton.addListener(new InputListener() {
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				changeState(1, true);
			}
		});
		// State -1 brings in leftStage with the quit confirm and cancel buttons.
		exitButton.addListener(new InputListener() {
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				changeState(-1, false);
			}
		});
		// State 5 brings in levelsStage, which holds the start button and the challenge arrow.
		settingsButton.addListener(new InputListener() {
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				changeState(5, false);
			}
		});
		// State 3 opens the vehicle menu through game, and render(float) returns to state 1 once
		// game.menuOpen is set.
		horseButton.addListener(new InputListener() {
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				changeState(3, false);
			}
		});
		specialButton.addListener(new InputListener() {
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				changeState(8, false);
			}
		});
		starButton.addListener(new InputListener() {
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// open the achievements panel
				final Game2 gr = game;
				// The current Gdx.input.getInputProcessor() is kept only when it isn't the
				// achievements stage, so reopening never stores the overlay as the one to return to.
				if (Gdx.input.getInputProcessor() != gr.splashOverlay.stage) {
					gr.savedInputProcessor = Gdx.input.getInputProcessor();
				}
				gr.allowExit = false;
				gr.splashVisible = true;
				AchievementsScreen panel = gr.splashOverlay;
				panel.scoreLabel.setText("[#ff7200]" + gr.player.getAchievementsScore());
				// The achievement list is rebuilt on every opening. An unlocked entry gets a
				// touchable button with its lock hidden. A visible but locked entry shows its lock
				// at 0.6 alpha. Any other entry is left out of the table entirely.
				panel.table.clearChildren();
				for (int i = 0; i < panel.achievementCount; i++) {
					if (gr.player.getWasAchievementUnlocked()[i]) {
						panel.achievementButtons[i].setTouchable(Touchable.enabled);
						panel.lockImages[i].addAction(Actions.hide());
					} else if (gr.player.getIsAchievementVisible()[i]) {
						panel.lockImages[i].addAction(Actions.show());
						panel.lockImages[i].addAction(Actions.alpha(0.6f));
					} else {
						continue;
					}
					panel.table.add(panel.achievementButtons[i]).size(panel.achievementButtons[i].getWidth(), panel.achievementButtons[i].getHeight())
						.pad(panel.achievementButtons[i].getHeight() * 0.1f, 0.0f, panel.achievementButtons[i].getHeight() * 0.1f, 0.0f);
					panel.table.row();
				}
				// The overlay takes input only after its slide to x 0 finishes. targetState is not
				// changed here.
				gr.splashOverlay.stage.addAction(Actions.sequence(Actions.moveTo(0, 0, gr.transitionSeconds),
					Actions.run(new Runnable() {
					@Override
					public void run() {
						Gdx.input.setInputProcessor(gr.splashOverlay.stage);
					}
				})));
			}
		});
		lifeButton.addListener(new InputListener() {
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// With no ad ready, the button hides and disables itself. With an ad ready but
				// canWatchRewardAd() false, the phase2 dialog is shown. When both are true, this
				// listener does nothing more.
				if (!game.isAdReady()) {
					setLivesButtonShown(false);
				} else {
					if (!game.canWatchRewardAd()) {
						game.showDialog(ScreenPhase.phase2);
					}
				}
			}
		});
	}

	/**
	 * Recomputes each HUD position and width from current player values, using the same formulas
	 * as buildMainButtons. The bars are set to absolute on-screen positions, so any sideways
	 * offset from slideHudPanels is lost until it is applied again.
	 */
	private void refreshHud() {
		// check if special working on
		if (game.player.getSpecialWorkingOn() != -1) {
			livesBarBackground.setPosition(0, arrowButton.getY() + arrowButton.getHeight() +
				(topY - arrowButton.getY() - arrowButton.getHeight()) * 0.8f - livesBarBackground.getHeight() / 2);
			coinsBarBackground.setPosition(0, arrowButton.getY() + arrowButton.getHeight() +
				(topY - arrowButton.getY() - arrowButton.getHeight()) * 0.5f - coinsBarBackground.getHeight() / 2);
			specialBarBackground.setPosition(0, arrowButton.getY() + arrowButton.getHeight() +
				(topY - arrowButton.getY() - arrowButton.getHeight()) * 0.2f - coinsBarBackground.getHeight() / 2);
			specialGoalImage.setPosition(unit, specialBarBackground.getY()
				+ specialBarBackground.getHeight() / 2 - specialGoalImage.getHeight() / 2);
			specialItemsLabel.setPosition(unit * 2 + specialGoalImage.getWidth(), specialBarBackground.getY()
				+ specialBarBackground.getHeight() / 2 - specialItemsLabel.getHeight()  / 2);
			specialItemsLabel.setText(String.valueOf(game.player.getSpecialItems()) +
				" / " + Player.getAmmountNecessary()[game.player.getSecretLabStage()]);
			glyphLayout.setText(game.fonts[2], specialItemsLabel.getText());
			specialBarBackground.setWidth(unit * 3 + specialGoalImage.getWidth() + glyphLayout.width);
			specialBarEnd.setPosition(unit * 3 + specialGoalImage.getWidth() + glyphLayout.width, specialBarBackground.getY());
		} else { // no special
			livesBarBackground.setPosition(0, arrowButton.getY() + arrowButton.getHeight() +
				(topY - arrowButton.getY() - arrowButton.getHeight()) * 0.75f -
				livesBarBackground.getHeight() / 2);
			coinsBarBackground.setPosition(0, arrowButton.getY() + arrowButton.getHeight() +
				(topY - arrowButton.getY() - arrowButton.getHeight()) * 0.25f -
				coinsBarBackground.getHeight() / 2);
		}

		// The absolute positions above put the bars on screen. While settingsOpen they belong one
		// width to the left, so they are shifted again. The shift runs as a zero-duration action
		// on the next act, after all the setPosition calls below.
		if (settingsOpen) {
			slideHudPanels(true, 0.0f);
			slideHudPanels(true, 0.0f);
		}

		batteryImage.setPosition(unit, livesBarBackground.getY()
			+ livesBarBackground.getHeight() / 2 -
			batteryImage.getHeight() / 2);

		coinImage.setPosition(unit, coinsBarBackground.getY()
			+ coinsBarBackground.getHeight() / 2 -
			coinImage.getHeight() / 2);

		glyphLayout.setText(game.fonts[3],
			livesLabel.getText());

		// The lives text is updated before it is measured below, so the bar width follows the new
		// number of digits.
		livesLabel.setText(String.valueOf((int) game.player.getLifes()));
		livesLabel.setPosition(unit * 2 + batteryImage.getWidth(), livesBarBackground.getY()
			+ livesBarBackground.getHeight() / 2 - livesLabel.getHeight()  / 2);
		batteryLabel.setPosition(batteryImage.getX() + batteryImage.getWidth() / 2,
			batteryImage.getY() + batteryImage.getHeight() / 2, 1);
		glyphLayout.setText(game.fonts[3],
			livesLabel.getText());

		livesBarBackground.setWidth(unit * 3 + batteryImage.getWidth() + glyphLayout.width);
		livesBarEnd.setPosition(unit * 3
			+ batteryImage.getWidth() + glyphLayout.width, livesBarBackground.getY());
		lifeButton.setPosition(livesBarEnd.getX() + livesBarEnd.getWidth() * 1.5f,
			livesBarEnd.getY());

		coinsLabel.setText(String.valueOf(game.player.getCoins()));
		coinsLabel.setPosition(unit * 2 + coinImage.getWidth(), coinsBarBackground.getY()
			+ coinsBarBackground.getHeight() / 2 - coinsLabel.getHeight()  / 2);

		glyphLayout.setText(game.fonts[3],
			coinsLabel.getText());

		coinsBarBackground.setWidth(unit * 3
			+ coinImage.getWidth() + glyphLayout.width);
		coinsBarEnd.setPosition(unit * 3 + coinImage.getWidth()
			+ glyphLayout.width, coinsBarBackground.getY());
	}

	/**
	 * Fills rightStage with the language pane. Each language button stores its code through
	 * setLanguage and then calls applyLanguage, the exit button requests state -4, and the arrow
	 * requests state 5. show() may call this twice; the second call follows rightStage.clear() and
	 * reassigns every field to new actors.
	 */
	private void buildLanguageMenu() {
		languageArrowButton = new Button(game.wideButtonStyle);
		languageArrowButton.setHeight(settingsButton.getHeight());
		languageArrowButton.setWidth(settingsButton.getWidth() * 1.43f);
		languageArrowButton.setY(((float) Gdx.graphics.getHeight()) * 0.05f);
		languageArrowButton.setX(((float) Gdx.graphics.getHeight()) * 0.05f);

		languageArrowImage = new Image(game.assets.get("arrows/arrow.png", Texture.class));
		languageArrowImage.setHeight(languageArrowButton.getHeight() * 0.7f);
		languageArrowImage.setWidth(languageArrowImage.getHeight() * 1.65f);
		languageArrowImage.setPosition(languageArrowButton.getWidth() / 2 - languageArrowImage.getWidth() / 2,
				languageArrowButton.getHeight() / 2 - languageArrowImage.getHeight() / 2);

		languageArrowImage.setOrigin(languageArrowImage.getWidth() / 2, languageArrowImage.getHeight() / 2);
		languageArrowImage.setRotation(180);

		languageArrowButton.addActor(languageArrowImage);

		englishButton = new TextButton("ENGLISH", game.tinyButtonStyle);
		// The language buttons are Gdx.graphics.getHeight() / 7 high, which is 154 for 1080, and
		// five times as wide. They are centred horizontally at 1.5, 3 and 4.5 button heights below
		// the top.
		englishButton.setHeight(Gdx.graphics.getHeight() / 7);
		englishButton.setWidth(englishButton.getHeight() * 5);
		englishButton.setPosition(Gdx.graphics.getWidth() / 2 , ((float) Gdx.graphics.getHeight()) -
				englishButton.getHeight() * 1.5f,
				1);

		spanishButton = new TextButton("ESPA\u00d1OL", game.tinyButtonStyle);
		spanishButton.setHeight(englishButton.getHeight());
		spanishButton.setWidth(englishButton.getWidth());
		spanishButton.setPosition(Gdx.graphics.getWidth() / 2 , ((float) Gdx.graphics.getHeight()) -
				englishButton.getHeight() * 3,
				1);

		slovenianButton = new TextButton("SLOVEN\u0160\u010cINA", game.tinyButtonStyle);
		slovenianButton.setHeight(englishButton.getHeight());
		slovenianButton.setWidth(englishButton.getWidth());
		slovenianButton.setPosition(Gdx.graphics.getWidth() / 2 , ((float) Gdx.graphics.getHeight()) -
				englishButton.getHeight() * 4.5f,
				1);

		langExitButton = new TextButton("", game.smallButtonStyle);
		langExitButton.setHeight(settingsButton.getHeight());
		langExitButton.setWidth(settingsButton.getWidth());
		langExitButton.setY(((float) Gdx.graphics.getHeight()) * 0.05f);
		langExitButton.setX(Gdx.graphics.getWidth() - langExitButton.getY() - langExitButton.getWidth());

		backImage = new Image(game.assets.get(
				"buttons/images/door.png", Texture.class));
		backImage.setSize(langExitButton.getWidth() * 0.7f, langExitButton.getHeight() * 0.7f);
		backImage.setPosition(langExitButton.getWidth() / 2 - backImage.getWidth() / 2,
				langExitButton.getHeight() / 2 - backImage.getHeight() / 2);

		rightStage.addActor(englishButton);
		rightStage.addActor(spanishButton);
		rightStage.addActor(slovenianButton);
		rightStage.addActor(langExitButton);
		rightStage.addActor(languageArrowButton);

		langExitButton.addActor(backImage);

		englishButton.addListener(new InputListener() {
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// switch language
				game.setLanguage((short) 1);
				applyLanguage();
			}
		});

		spanishButton.addListener(new InputListener() {
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// switch language
				game.setLanguage((short) 2);
				applyLanguage();
			}
		});

		slovenianButton.addListener(new InputListener() {
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// switch language
				game.setLanguage((short) 3);
				applyLanguage();
			}
		});

		langExitButton.addListener(new InputListener() {
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				changeState(-4, false);
			}
		});

		languageArrowButton.addListener(new InputListener() {
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				changeState(5, false); // go back to settings - we are here from settings
			}
		});
	}

	// stores the camera start position and tells whether the transition is "forward" or "backward"
	private boolean isTransitionForward() {
		// Recording targetCameraX here is what lets render(float) measure the pan from where it
		// started. The toggle branch of changeState calls this only for that side effect.
		targetCameraX = camera.position.x;
		// The direction follows the numeric order of the states. A higher target scrolls forward,
		// so camera.position.x grows; a lower one scrolls back. Equal states fall back to settingsOpen.
		if (targetState > previousState) {
			return true;
		} else if (targetState < previousState) {
			return false;
		} else {
			return settingsOpen;
		}
	}

	@Override
	public void show() {
		// Black is the colour that render(float) clears to on every frame.
		Gdx.gl.glClearColor(0,0,0,1);
		// reset moving background sprites
		for (int i = 0; i < 8; i++) {
			game.clockHud.nodeSprites[i * 2].setPosition(0 + i * 1700, 2043);
			game.clockHud.nodeSprites[i * 2 + 1].setPosition(0 + i * 1700, 0);
		}
		// Network time is requested only when game.today is still null and a network is available.
		if (game.today == null) {
			if (game.platform.isNetworkAvailable()) {
				game.platform.fetchNetworkTime();
			}
		}
		camera = new OrthographicCamera();

		// Both sizes use the sum of getHeight() of background sprites 0 and 1, and the first is scaled by
		// Gdx.graphics.getWidth() / Gdx.graphics.getHeight(). A sum of 2000 on 1920 by 1080 gives
		// 3555.6 by 2000.
		camera.setToOrtho(false, (Gdx.graphics.getWidth() *
				((float) (game.clockHud.nodeSprites[0].getHeight()
				+ game.clockHud.nodeSprites[1].getHeight())) /
				Gdx.graphics.getHeight()), (game.clockHud.nodeSprites[0].getHeight()
				+ game.clockHud.nodeSprites[1].getHeight()));
		camera.zoom = 1;
		// The camera is centred at two sprite widths across (four widths halved) and at half the
		// combined height of the two rows.
		camera.position.set(game.clockHud.nodeSprites[0].getWidth() * 4 / 2,
			(game.clockHud.nodeSprites[0].getHeight()
			+ game.clockHud.nodeSprites[1].getHeight()) / 2, 0);

		backgroundSprite = new Sprite(game.assets.get("background/" +
				"bgpixel.png", Texture.class));
		backgroundSprite.setPosition(camera.position.x - camera.viewportWidth / 2,
				camera.position.y - camera.viewportHeight / 2);
		backgroundSprite.setSize(camera.viewportWidth, camera.viewportHeight);
		backgroundSprite.setAlpha(0.1f);

		// Because the batch is passed in, these stages do not own it, and disposeStages leaves the
		// shared batch intact.
		mainStage = new Stage(game.infoBox.stage.getViewport(), game.infoBox.stage.getBatch());
		leftStage = new Stage(mainStage.getViewport(), mainStage.getBatch());
		rightStage = new Stage(mainStage.getViewport(), mainStage.getBatch());
		levelsStage = new Stage(mainStage.getViewport(), mainStage.getBatch());
		extraStage = new Stage(mainStage.getViewport(), mainStage.getBatch());

		// This must run before the code below, because the challenge arrow, the language menu and
		// the parchment all size themselves from settingsButton.
		buildMainButtons();

		optionOneButton = game.createPositionedButton(true, game.localizedText.keyM);
		optionTwoButton = game.createPositionedButton(false, game.localizedText.keyN);

		// optionTwoButton gets the cancel listener and optionOneButton gets the confirm listener.
		// Both receive this screen.
		optionTwoButton.addListener(new MenuQuitCancelListener(this));

		optionOneButton.addListener(new MenuQuitConfirmListener(this));

		leftStage.addActor(game.createTranslucentMidBanner());
		leftStage.addActor(game.createTranslucentTopLine());
		leftStage.addActor(game.createTranslucentBottomLine());
		leftStage.addActor(game.createLabel(0, 3, game.localizedText.labelAD2,
			Color.GRAY));
		leftStage.addActor(optionOneButton);
		leftStage.addActor(optionTwoButton);

		startButton = new TextButton(game.localizedText.valueP, game.tinyButtonStyle);
		extraButton = new TextButton(game.localizedText.valueQ, game.tinyButtonStyle);
		challengeArrowButton = new Button(game.wideButtonStyle);

		// Only in game states 3 and 4, an extra button built from the wood atlas regions wlarge
		// and wlargepressed is added to levelsStage at 40% height. It starts a normal run.
		if (game.gameState == 3
			|| game.gameState == 4) {
			Skin woodSkin = new Skin();
			woodSkin.addRegions(game.assets.get("buttons/wood"
				+ "/woodlarge.pack", TextureAtlas.class));
			TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
			style.up = woodSkin.getDrawable("wlarge");
			style.down = woodSkin.getDrawable("wlargepressed");
			style.font = game.fonts[1];
			woodButton = new TextButton(game.localizedText.caption, style);
			woodButton.setSize(Gdx.graphics.getHeight() * 0.12f * 5, Gdx.graphics.getHeight() * 0.12f);
			woodButton.setPosition(Gdx.graphics.getWidth() / 2,
				((float) Gdx.graphics.getHeight()) * 0.4f, 1);
			levelsStage.addActor(woodButton);
			woodButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					game.setScreen(new GameScreen2(camera, game,
						(short) -10, (short) -10));
				}
			});
		}

		glyphLayout.setText(game.fonts[2],
			game.localizedText.labelAA2);
		// The start button is 0.12 of the height and five times as wide, so 1080 gives 129.6 by
		// 648. It is centred at 60% of the height.
		startButton.setSize(Gdx.graphics.getHeight() * 0.12f * 5, Gdx.graphics.getHeight() * 0.12f);
		startButton.setPosition(Gdx.graphics.getWidth() / 2,
			((float) Gdx.graphics.getHeight()) * 0.6f, 1);
		challengeArrowButton.setHeight(settingsButton.getHeight());
		challengeArrowButton.setWidth(settingsButton.getWidth() * 1.43f);
		challengeArrowButton.setY(((float) Gdx.graphics.getHeight()) * 0.05f);
		challengeArrowButton.setX(((float) Gdx.graphics.getHeight()) * 0.05f);
		challengeArrowImage = new Image(game.assets.get("arrows/arrow.png", Texture.class));
		challengeArrowImage.setHeight(challengeArrowButton.getHeight() * 0.7f);
		challengeArrowImage.setWidth(challengeArrowImage.getHeight() * 1.65f);
		challengeArrowImage.setPosition(challengeArrowButton.getWidth() / 2 - challengeArrowImage.getWidth() / 2,
				challengeArrowButton.getHeight() / 2 - challengeArrowImage.getHeight() / 2);

		challengeArrowImage.setOrigin(challengeArrowImage.getWidth() / 2, challengeArrowImage.getHeight() / 2);
		challengeArrowImage.setRotation(180);

		levelsStage.addActor(startButton);
		levelsStage.addActor(challengeArrowButton);
		challengeArrowButton.addActor(challengeArrowImage);

		startButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// start game in normal mode
				game.setScreen(new GameScreen2(camera, game,
					(short) -10, (short) -10));
			}
		});

		challengeArrowButton.addListener(new MenuSettingsLanguageArrowListener(this));

		extraButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
			}
		});

		buildLanguageMenu();

		Label trophiesLabel = new Label(game.localizedText.valueQ2, game.labelStyles[3]);

		table = new Table();
		windowTable = new Table();

		// The list table and the window are 94% of the screen width. The window is 93% of the
		// height and centred.
		table.setWidth(((float) Gdx.graphics.getWidth()) * 0.94f);
		windowTable.setSize(((float) Gdx.graphics.getWidth()) * 0.94f,
				((float) Gdx.graphics.getHeight()) * 0.93f);
		windowTable.setPosition(Gdx.graphics.getWidth() / 2 - windowTable.getWidth() / 2,
				Gdx.graphics.getHeight() / 2 - windowTable.getHeight() / 2);

		Button exitParchment = new Button(game.smallButtonStyle);
		exitParchment.setHeight(Gdx.graphics.getHeight() / 7);
		exitParchment.setWidth(exitParchment.getHeight());
		exitParchment.setPosition(((float) Gdx.graphics.getWidth()) *
				0.93f - exitParchment.getWidth(),
			((float) Gdx.graphics.getHeight()) - Gdx.graphics.getWidth() *
				0.05f - exitParchment.getHeight());

		Image signCross = new Image(game.assets.get("symbols/signCross.png",
			Texture.class));
		signCross.setSize(exitParchment.getWidth() * 0.8f,
			exitParchment.getWidth() * 0.8f);
		signCross.setPosition(exitParchment.getWidth() / 2 -
			signCross.getWidth() / 2,
			exitParchment.getHeight() / 2 - signCross.getHeight() / 2);
		exitParchment.addActor(signCross);

		ScrollPane scroller = new ScrollPane(table);
		scroller.setSize(table.getWidth(), table.getWidth() - exitParchment.getHeight()
			- ((float) Gdx.graphics.getHeight()) * 0.06f - trophiesLabel.getPrefHeight());

		Image[] rewardArrows = new Image[2];
		rewardArrows[0] = new Image(game.assets.get("arrows/arrow.png",
			Texture.class));

		rewardArrows[1] = new Image(game.assets.get("arrows/arrow.png",
			Texture.class));

		parchmentStage = new Stage(mainStage.getViewport(), mainStage.getBatch());
		parchment = new Image(game.assets.get("parchmentNew.png", Texture.class));
		parchmentStage.addActor(parchment);

		// The first divider goes above the first row of level buttons.
		addDividerRow();
		// challenge level buttons
		for (int i = 0; i < 10; i++) {
			levelButtons[i] = new TextButton((i + 1) + "", game.smallButtonStyle);
			// Integer division: a 1920-wide screen gives 174-pixel buttons with 34.8 of padding on
			// each side.
			levelButtons[i].setSize(Gdx.graphics.getWidth() / 11, Gdx.graphics.getWidth() / 11);

			table.add(levelButtons[i]).size(levelButtons[i].getWidth()).pad(levelButtons[i].getWidth() / 5);
			if (i == 9) {
				Image infoBoxImage = new Image(game.assets.get(
					"infoBoxItems/kabuga.png", Texture.class));
				infoBoxImage.setSize(levelButtons[i].getWidth() * 1.1f,
					levelButtons[i].getWidth() * 1.1f * 0.465f);
				infoBoxImage.setPosition(levelButtons[i].getWidth() / 2,
					levelButtons[i].getHeight() / 2, 1);
				levelButtons[i].addActor(infoBoxImage);
			}
			// A locked level shows a lock image. An unlocked level whose next level is also
			// unlocked shows a trophy, so the tenth button checks getChallenges(10).
			if (!game.player.getChallenges(i)) {
				Image lockImage = new Image(game.assets.get("lock.png", Texture.class));
				lockImage.setSize(levelButtons[i].getHeight() * 0.9f, levelButtons[i].getHeight() * 0.9f);
				lockImage.setPosition(levelButtons[i].getWidth() / 2, levelButtons[i].getHeight() / 2, 1);
				levelButtons[i].addActor(lockImage);
			} else if (game.player.getChallenges(i + 1)) {
				Image trophyImage = new Image(game.assets.get("trophy.png", Texture.class));
				trophyImage.setSize(levelButtons[i].getWidth() * 0.9f * 0.812f, levelButtons[i].getWidth() * 0.9f);
				trophyImage.setPosition(levelButtons[i].getWidth() / 2, levelButtons[i].getHeight() / 2, 1);
				levelButtons[i].addActor(trophyImage);
			}

			if (i == 4 || i == 9 || i == 14 || i == 19) {
				// reward button
				rewardButtons[i / 5] = new Button(game.linkButtonStyle);
				rewardButtons[i / 5].setSize(Gdx.graphics.getWidth() / 9, Gdx.graphics.getWidth() / 9);

				// Reward 0 shows the label "1000" just above a coin image. Reward 1 stacks the two
				// wagon images on the same centre.
				if (i / 5 == 0) { // coins
					Label rewardLabel = new Label("1000", game.labelStyles[1]);
					Image rewardImage = new Image(game.assets.get("coinimage.png", Texture.class));
					rewardImage.setSize(rewardButtons[i / 5].getHeight() / 2 * 0.78f,
						rewardButtons[i / 5].getHeight() / 2);
					rewardImage.setPosition(rewardButtons[i / 5].getWidth() / 2,
						rewardButtons[i / 5].getHeight()  / 2 -
						rewardImage.getHeight() / 2, 1);
					rewardLabel.setPosition(rewardButtons[i / 5].getWidth() / 2,
						rewardButtons[i / 5].getHeight() / 2 + rewardImage.getHeight() / 2,
						1);
					rewardLabel.setColor(Color.BLUE);
					rewardButtons[i / 5].addActor(rewardLabel);
					rewardButtons[i / 5].addActor(rewardImage);
				} else if (i / 5 == 1) { // vehicle parts image
					Image[] wagonParts = new Image[2];
					wagonParts[0] = new Image(game.assets.get(
						"vehicle/wagon1b.png", Texture.class));
					wagonParts[1] = new Image(game.assets.get(
						"vehicle/wagon1f.png", Texture.class));

					wagonParts[0].setSize(rewardButtons[i / 5].getWidth() * 0.9f,
						rewardButtons[i / 5].getWidth() * 0.9f * 0.415f);
					wagonParts[1].setSize(wagonParts[0].getWidth(),
						wagonParts[0].getHeight());

					wagonParts[0].setPosition(rewardButtons[i / 5].getWidth() / 2 -
						wagonParts[0].getWidth() / 2,
						rewardButtons[i / 5].getHeight() / 2 -
						wagonParts[0].getHeight() / 2);
					wagonParts[1].setPosition(rewardButtons[i / 5].getWidth() / 2 -
						wagonParts[1].getWidth() / 2,
						rewardButtons[i / 5].getHeight() / 2 -
						wagonParts[1].getHeight() / 2);
					rewardButtons[i / 5].addActor(wagonParts[0]);
					rewardButtons[i / 5].addActor(wagonParts[1]);
				}

				Image lockImage = new Image(game.assets.get("lock.png", Texture.class));
				lockImage.setSize(rewardButtons[i / 5].getHeight() * 0.9f, rewardButtons[i / 5].getHeight() * 0.9f);
				lockImage.setPosition(rewardButtons[i / 5].getWidth() / 2,
					rewardButtons[i / 5].getHeight() / 2, 1);
				lockImage.addAction(Actions.alpha(0.3f));
				// The reward stays locked until the level after its row is unlocked: level 5 for
				// reward 0 and level 10 for reward 1.
				if (!game.player.getChallenges(5 + (i / 5) * 5)) {
					rewardButtons[i / 5].addActor(lockImage);
				}

				// add the arrows
				rewardArrows[i / 5].setSize(levelButtons[0].getWidth(),
					levelButtons[0].getWidth() * 0.606f);
				table.add(rewardArrows[i / 5]).size(rewardArrows[i / 5].getWidth(),
					rewardArrows[i / 5].getHeight()).
					center().expandX();
				// add the buttons
				table.add(rewardButtons[i / 5]).size(rewardButtons[i / 5].getWidth(),
					rewardButtons[i / 5].getHeight()).pad(rewardButtons[i / 5].getWidth() / 5).right();
				// check if this reward has been consumed
				if (game.player.getChallengeRewardsConsumed(i / 5)) {
					rewardButtons[i / 5].addAction(Actions.hide());
				}

				// reward 1 - coins
				if (i / 5 == 0 && !game.player.getChallengeRewardsConsumed(0)
					&& game.player.getChallenges(5)) {
					rewardButtons[i / 5].addListener(new MenuCoinRewardClaimListener(this));
				} else {
					rewardButtons[i / 5].setDisabled(true);
				}
				// reward 2 - first train part
				if (i / 5 == 1 && !game.player.getChallengeRewardsConsumed(1)
					&& game.player.getChallenges(10)) {
					rewardButtons[i / 5].addListener(new MenuWagonRewardClaimListener(this));
				} else {
					rewardButtons[i / 5].setDisabled(true);
				}

				addDividerRow();
			}
		}

		// The parchment covers 94% of the screen in both directions, centred behind windowTable.
		parchment.setSize(Gdx.graphics.getWidth() * 0.94f, Gdx.graphics.getHeight() * 0.94f);
		parchment.setPosition(Gdx.graphics.getWidth() / 2 - parchment.getWidth() / 2,
			Gdx.graphics.getHeight() / 2 - parchment.getHeight() / 2);

		// The first window row holds the heading and the close button. The scroll pane below it
		// spans both columns.
		windowTable.add(trophiesLabel).center();
		windowTable.add(exitParchment).size(exitParchment.getWidth(),
			exitParchment.getHeight()).right().top();
		windowTable.row();
		windowTable.add(scroller).colspan(2).expand();
		windowTable.row();

		parchmentStage.addActor(windowTable);
		// The parchment starts parked at +Gdx.graphics.getWidth(), and state 11 slides it to 0.
		parchmentStage.addAction(Actions.moveTo(Gdx.graphics.getWidth(), 0));

		exitParchment.addListener(new InputListener() {
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				changeState(5, false); // go back to settings
			}
		});

		// Each level button passes its own index to startChallenge on release. A locked level
		// falls through the check there and nothing happens.
		levelButtons[0].addListener(new InputListener() {
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				startChallenge(0);
			}
		});
		levelButtons[1].addListener(new InputListener() {
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				startChallenge(1);
			}
		});
		levelButtons[2].addListener(new InputListener() {
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				startChallenge(2);
			}
		});
		levelButtons[3].addListener(new InputListener() {
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				startChallenge(3);
			}
		});

		levelButtons[4].addListener(new InputListener() {
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				startChallenge(4);
			}
		});

		levelButtons[5].addListener(new InputListener() {
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				startChallenge(5);
			}
		});

		levelButtons[6].addListener(new InputListener() {
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				startChallenge(6);
			}
		});
		levelButtons[7].addListener(new InputListener() {
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				startChallenge(7);
			}
		});
		levelButtons[8].addListener(new InputListener() {
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				startChallenge(8);
			}
		});
		levelButtons[9].addListener(new InputListener() {
			@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				startChallenge(9);
			}
		});

		// createInfoBox reads camera viewport sizes, so it must follow the camera setup at the top
		// of show().
		createInfoBox();

		// initial state - move stages out
		leftStage.addAction(Actions.moveTo(-Gdx.graphics.getWidth(), 0));
		levelsStage.addAction(Actions.moveTo(Gdx.graphics.getWidth(), 0));
		extraStage.addAction(Actions.moveTo(Gdx.graphics.getWidth(), 0));
		levelsStage.addAction(Actions.moveTo(Gdx.graphics.getWidth(), 0));
		extraStage.addAction(Actions.moveTo(Gdx.graphics.getWidth(), 0));
		// for the first run
		if (game.player.isItTheFirstTimePlaying()
			&& game.player.getCurrentStory() == 74) {
			// The back arrow is hidden so the pane cannot be left towards the settings panel
			// before a language is chosen.
			languageArrowButton.addAction(Actions.hide());
			rightStage.addAction(Actions.sequence(Actions.moveTo(Gdx.graphics.getWidth(), 0),
				Actions.moveTo(0, 0, game.transitionSeconds),
				Actions.delay(0.5f), Actions.run(new Runnable(){
				@Override
					public void run() {
					Gdx.input.setInputProcessor(rightStage);
					if (game.paused) {
						game.showDialog(ScreenPhase.phase23);
						game.paused = false;
					}
				}
			})));
			// show the language pane first
			mainStage.addAction(Actions.moveTo(Gdx.graphics.getWidth(), 0));
			targetState = -3;
			return;
		}
		if (mode == 1) {
			// go directly to main menu
			langExitButton.addAction(Actions.hide());
			Gdx.input.setInputProcessor(null);
			// mainStage jumps to +Gdx.graphics.getWidth() and slides in while the language pane leaves to the
			// left. The pane is then parked at +Gdx.graphics.getWidth(). targetState stays -2 until
			// that point.
			mainStage.addAction(Actions.moveTo(Gdx.graphics.getWidth(), 0));
			targetState = -2;
			mainStage.addAction(Actions.moveTo(0, 0, game.transitionSeconds));
			rightStage.addAction(Actions.sequence(Actions.moveTo(-Gdx.graphics.getWidth(),
				0, game.transitionSeconds), Actions.run(new Runnable(){
				@Override
				public void run() {
					rightStage.addAction(Actions.moveTo(Gdx.graphics.getWidth(), 0));
					Gdx.input.setInputProcessor(mainStage);
					targetState = 1;
				}
			})));
			return;
		}
		if (mode == 2) {
			// go to the settings panel
			langExitButton.addAction(Actions.hide());
			Gdx.input.setInputProcessor(null);
			// This instant move is added before the timed one below. Both run in that order on the
			// first act, so levelsStage slides in from -Gdx.graphics.getWidth().
			levelsStage.addAction(Actions.moveTo(-Gdx.graphics.getWidth(), 0));
			targetState = -2;
			// Without settingsOpen, the group was parked at +Gdx.graphics.getWidth() and is moved
			// to +2 widths. This is where case 1 of changeState puts it when mainStage leaves, so
			// the later return to state 1 brings it back to +1 width.
			if (!settingsOpen) {
				logoButton.addAction(Actions.moveTo(logoButton.getX()
					+ Gdx.graphics.getWidth() * 2, logoButton.getY()));
				arrowButton.addAction(Actions.moveTo(arrowButton.getX()
					+ Gdx.graphics.getWidth() * 2, arrowButton.getY()));
				leftButton.addAction(Actions.moveTo(leftButton.getX()
					+ Gdx.graphics.getWidth() * 2, leftButton.getY()));
				trophyButton.addAction(Actions.moveTo(trophyButton.getX()
					+ Gdx.graphics.getWidth() * 2, trophyButton.getY()));
				mainStage.addAction(Actions.moveTo(-Gdx.graphics.getWidth(), 0));
			} else {
				// With settingsOpen, moveBy cancels the parking shift, so the group stands at its
				// layout position. rightArrowButton and the HUD shift one width left, as after an
				// opening toggle.
				mainStage.addAction(Actions.moveTo(-Gdx.graphics.getWidth(), 0));
				logoButton.addAction(Actions.moveBy(-Gdx.graphics.getWidth(), 0));
				arrowButton.addAction(Actions.moveBy(-Gdx.graphics.getWidth(), 0));
				leftButton.addAction(Actions.moveBy(-Gdx.graphics.getWidth(), 0));
				trophyButton.addAction(Actions.moveBy(-Gdx.graphics.getWidth(), 0));
				rightArrowButton.addAction(Actions.moveTo(rightArrowButton.getX()
					- Gdx.graphics.getWidth(), rightArrowButton.getY()));
				slideHudPanels(true, 0.0f);
			}
			// The levels panel slides in while the language pane leaves to the right. Input and
			// state 5 are granted only when that slide ends.
			levelsStage.addAction(Actions.moveTo(0, 0, game.transitionSeconds));
			rightStage.addAction(Actions.sequence(Actions.moveTo(Gdx.graphics.getWidth(),
				0, game.transitionSeconds), Actions.run(new Runnable(){
				@Override
					public void run() {
					Gdx.input.setInputProcessor(levelsStage);
					targetState = 5;
				}
			})));
			return;
		}
		// Enters the challenge parchment with no slide. The parchment's earlier instant move to
		// the right runs first, then moveTo(0, 0), so it appears at once. The HUD is shifted two
		// widths left, and input and state 11 are set on the first act.
		if (mode == 5) { // go to the challenges parchment
			mainStage.addAction(Actions.moveTo(-Gdx.graphics.getWidth(), 0));
			logoButton.addAction(Actions.moveBy(-Gdx.graphics.getWidth(), 0));
			arrowButton.addAction(Actions.moveBy(-Gdx.graphics.getWidth(), 0));
			leftButton.addAction(Actions.moveBy(-Gdx.graphics.getWidth(), 0));
			trophyButton.addAction(Actions.moveBy(-Gdx.graphics.getWidth(), 0));
			rightArrowButton.addAction(Actions.moveTo(rightArrowButton.getX()
				- Gdx.graphics.getWidth(), rightArrowButton.getY()));
			slideHudPanels(true, 0.0f);
			slideHudPanels(true, 0.0f);
			rightStage.addAction(Actions.moveTo(Gdx.graphics.getWidth(), 0));
			fadeInHud();
			parchmentStage.addAction(Actions.sequence(Actions.moveTo(0f, 0f), Actions.run(new Runnable() {
				@Override
					public void run() {
					Gdx.input.setInputProcessor(parchmentStage);
					targetState = 11;
				}
			})));
			return;
		}
		// default - animate the main menu in
		rightStage.clear();
		buildLanguageMenu();
		langExitButton.addAction(Actions.hide());
		rightStage.addAction(Actions.moveTo(Gdx.graphics.getWidth(), 0));
		targetState = 1;
		// off-screen offsets
		dragOffsets[0] = Gdx.graphics.getWidth() - rightArrowButton.getX();
		dragOffsets[1] = Gdx.graphics.getHeight() - specialButton.getY();
		// Each button first jumps out by its offset and then slides back over animDuration. The
		// top row rises out of view and the shop and exit buttons drop below it.
		rightArrowButton.addAction(Actions.sequence(Actions.moveBy(dragOffsets[0], 0),
			Actions.moveBy(-dragOffsets[0], 0, animDuration)));
		specialButton.addAction(Actions.sequence(Actions.moveBy(0, dragOffsets[1]),
			Actions.moveBy(0, -dragOffsets[1], animDuration)));
		horseButton.addAction(Actions.sequence(Actions.moveBy(0, dragOffsets[1]),
			Actions.moveBy(0, -dragOffsets[1], animDuration)));
		leaderboardButton.addAction(Actions.sequence(Actions.moveBy(0, dragOffsets[1]),
			Actions.moveBy(0, -dragOffsets[1], animDuration)));
		starButton.addAction(Actions.sequence(Actions.moveBy(0, dragOffsets[1]),
			Actions.moveBy(0, -dragOffsets[1], animDuration)));
		settingsButton.addAction(Actions.sequence(Actions.moveBy(0, dragOffsets[1]),
			Actions.moveBy(0, -dragOffsets[1], animDuration)));
		shopButton.addAction(Actions.sequence(Actions.moveBy(0, -dragOffsets[1]),
			Actions.moveBy(0, dragOffsets[1], animDuration)));

		// exitButton's slide ends last together with the others. Its run step therefore waits for
		// the entrance to finish before giving mainStage input and fading in the HUD.
		exitButton.addAction(Actions.sequence(Actions.moveBy(0, -dragOffsets[1]),
			Actions.moveBy(0, dragOffsets[1], animDuration), Actions.run(new Runnable(){
			@Override
			public void run() {
				Gdx.input.setInputProcessor(mainStage);
				fadeInHud();
				// show an interstitial ad once
				if (game.firstRun && !game.player.isAreAddsDisabled()
					&& !game.player.isItTheFirstTimePlaying()
					&& mode != 4 && !game.showHint) {
					game.showHint = true;
					game.platform.showInterstitial();
				}
			}
		})));
	}

	@Override
	public void render(float delta) {
		if (game.player.getLifes() < 3.0) {
			// Elapsed seconds since the stored lives time, shown as a countdown from 29:59. With
			// 75 seconds elapsed, the label reads 27:44. Seconds are not zero-padded, so 50
			// elapsed gives 29:9.
			long timePast = (System.currentTimeMillis() - game.player.getMilisForLifes()) / 1000L;
			Game2.getAdIntervalSeconds();
			batteryLabel.setText(29L - timePast / 60L + ":" + (59L - timePast % 60L));
		} else {
			batteryLabel.setText("");
		}
		if (returnPending) {
			if (game.menuOpen) {
				changeState(1, false);
			}
		}

		if (refreshPending) {
			if (!game.shopVisible) {
				// The argument is read before changeState overwrites previousState with 9, so this
				// goes back to the panel that was open before the shop.
				changeState(previousState, false);
				refreshPending = false;
			}
		}

		// Some other code can set game.mapRequested to bring this screen back to state 1. The flag
		// is cleared after one use.
		if (game.mapRequested) {
			changeState(1, false);
			game.mapRequested = false;
		}

		// The camera moves from targetCameraX toward targetCameraX plus or minus
		// game.scrollDistance, by Gdx.graphics.getDeltaTime() * scrollDistance / transitionSeconds
		// per frame. It is clamped at the end point, so it never overshoots. With scrollDistance 600 and
		// transitionSeconds 0.5, each step is Gdx.graphics.getDeltaTime() * 1200.
		if (cameraMoving && slideOpen) {
			if (camera.position.x +
				Gdx.graphics.getDeltaTime() * game.scrollDistance
				* ((1) / game.transitionSeconds) <
				targetCameraX + game.scrollDistance) {
				camera.position.x += Gdx.graphics.getDeltaTime() * game.scrollDistance
					* ((1) / game.transitionSeconds);
			} else {
				camera.position.x = targetCameraX + game.scrollDistance;
				cameraMoving = false;
			}
			// backgroundSprite follows the camera, offset by half of camera.viewportWidth and
			// camera.viewportHeight, so it keeps covering the same area of the view.
			backgroundSprite.setPosition(camera.position.x - camera.viewportWidth / 2,
				camera.position.y - camera.viewportHeight / 2);
		} else if (cameraMoving && !slideOpen) {
			if (camera.position.x -
				Gdx.graphics.getDeltaTime() * game.scrollDistance
				* (1 / game.transitionSeconds) >
				targetCameraX - game.scrollDistance) {
				camera.position.x -= Gdx.graphics.getDeltaTime() * game.scrollDistance
				* (1 / game.transitionSeconds);
			} else {
				camera.position.x = targetCameraX - game.scrollDistance;
				cameraMoving = false;
			}
			backgroundSprite.setPosition(camera.position.x - camera.viewportWidth / 2,
				camera.position.y - camera.viewportHeight / 2);
		}
		// Runs after the camera has moved for this frame, so the wrap test uses the new view edge.
		updateScrollingSprites();
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// render the sprite backgrounds
		camera.update();
		game.batch.setProjectionMatrix(camera.combined);
		game.batch.begin();

		for (Sprite s : game.clockHud.nodeSprites) {
			s.draw(game.batch);
		}

		game.batch.end();
		// Stage.act() with no argument uses the frame delta capped at 1/30 of a second, so a long
		// frame advances the slides by no more than that. Stages drawn later appear on top.
		mainStage.act();
		leftStage.act();
		rightStage.act();
		levelsStage.act();
		parchmentStage.act();

		mainStage.draw();
		leftStage.draw();
		rightStage.draw();
		levelsStage.draw();
		parchmentStage.draw();

		// After a shop purchase or a rewarded ad, the HUD numbers are rebuilt, both flags are
		// cleared, and lifeButton is hidden if no further ad is ready.
		if (game.needsRefresh || game.adWatched) {
			refreshHud();
			game.needsRefresh = false;
			game.adWatched = false;
			if (!game.isAdReady()) {
				setLivesButtonShown(false);
			}
		}
		// The first successful ad check reveals lifeButton and stops the timer for the rest of
		// this screen's life.
		if (tickAdTimer(delta)) {
			timerFinished = true;
			setLivesButtonShown(true);
		}
	}

	/**
	 * Sets visibility and disabled together. Alpha changes from the fades do not undo a hide.
	 */
	public void setLivesButtonShown(boolean flag) {
		if (flag) {
			lifeButton.addAction(Actions.show());
			lifeButton.setDisabled(false);
		} else {
			lifeButton.addAction(Actions.hide());
			lifeButton.setDisabled(true);
		}
	}

	/**
	 * Moves the HUD by Gdx.graphics.getWidth() from wherever it is; true moves it left. Calls must
	 * be balanced, so each true needs a false to bring the bars back. The special bar moves only while
	 * getSpecialWorkingOn() is not -1, the same condition under which it was added.
	 */
	public void slideHudPanels(boolean shown, float duration) {
		if (shown) {
			coinsBarBackground.addAction(Actions.moveBy(-Gdx.graphics.getWidth(), 0, duration));
			coinsBarEnd.addAction(Actions.moveBy(-Gdx.graphics.getWidth(), 0, duration));
			livesBarBackground.addAction(Actions.moveBy(-Gdx.graphics.getWidth(), 0, duration));
			livesBarEnd.addAction(Actions.moveBy(-Gdx.graphics.getWidth(), 0, duration));
			lifeButton.addAction(Actions.moveBy(-Gdx.graphics.getWidth(), 0, duration));
			livesLabel.addAction(Actions.moveBy(-Gdx.graphics.getWidth(), 0, duration));
			batteryLabel.addAction(Actions.moveBy(-Gdx.graphics.getWidth(), 0, duration));
			coinsLabel.addAction(Actions.moveBy(-Gdx.graphics.getWidth(), 0, duration));
			coinImage.addAction(Actions.moveBy(-Gdx.graphics.getWidth(), 0, duration));
			batteryImage.addAction(Actions.moveBy(-Gdx.graphics.getWidth(), 0, duration));
			if (game.player.getSpecialWorkingOn() != -1) {
				specialBarBackground.addAction(Actions.moveBy(-Gdx.graphics.getWidth(), 0, duration));
				specialBarEnd.addAction(Actions.moveBy(-Gdx.graphics.getWidth(), 0, duration));
				specialItemsLabel.addAction(Actions.moveBy(-Gdx.graphics.getWidth(), 0, duration));
				specialGoalImage.addAction(Actions.moveBy(-Gdx.graphics.getWidth(), 0, duration));
			}
		} else {
			coinsBarBackground.addAction(Actions.moveBy(Gdx.graphics.getWidth(), 0, duration));
			coinsBarEnd.addAction(Actions.moveBy(Gdx.graphics.getWidth(), 0, duration));
			livesBarBackground.addAction(Actions.moveBy(Gdx.graphics.getWidth(), 0, duration));
			livesBarEnd.addAction(Actions.moveBy(Gdx.graphics.getWidth(), 0, duration));
			lifeButton.addAction(Actions.moveBy(Gdx.graphics.getWidth(), 0, duration));
			livesLabel.addAction(Actions.moveBy(Gdx.graphics.getWidth(), 0, duration));
			batteryLabel.addAction(Actions.moveBy(Gdx.graphics.getWidth(), 0, duration));
			coinsLabel.addAction(Actions.moveBy(Gdx.graphics.getWidth(), 0, duration));
			coinImage.addAction(Actions.moveBy(Gdx.graphics.getWidth(), 0, duration));
			batteryImage.addAction(Actions.moveBy(Gdx.graphics.getWidth(), 0, duration));
			if (game.player.getSpecialWorkingOn() != -1) {
				specialBarBackground.addAction(Actions.moveBy(Gdx.graphics.getWidth(), 0, duration));
				specialBarEnd.addAction(Actions.moveBy(Gdx.graphics.getWidth(), 0, duration));
				specialItemsLabel.addAction(Actions.moveBy(Gdx.graphics.getWidth(), 0, duration));
				specialGoalImage.addAction(Actions.moveBy(Gdx.graphics.getWidth(), 0, duration));
			}
		}
	}

	/**
	 * Bars and end caps fade to half alpha, while icons and labels fade to full. lifeButton is
	 * enabled and faded in here, but if setLivesButtonShown(false) hid it, it stays invisible.
	 */
	public void fadeInHud() {
		coinsBarBackground.addAction(Actions.alpha(0.5f, animDuration));
		coinsBarEnd.addAction(Actions.alpha(0.5f, animDuration));
		livesBarBackground.addAction(Actions.alpha(0.5f, animDuration));
		livesBarEnd.addAction(Actions.alpha(0.5f, animDuration));
		livesLabel.addAction(Actions.fadeIn(animDuration));
		batteryLabel.addAction(Actions.fadeIn(animDuration));
		coinsLabel.addAction(Actions.fadeIn(animDuration));
		coinImage.addAction(Actions.fadeIn(animDuration));
		batteryImage.addAction(Actions.fadeIn(animDuration));
		lifeButton.addAction(Actions.fadeIn(animDuration));
		lifeButton.setDisabled(false);
		if (game.player.getSpecialWorkingOn() != -1) {
			specialBarEnd.addAction(Actions.alpha(0.5f, animDuration));
			specialGoalImage.addAction(Actions.fadeIn(animDuration));
			specialBarBackground.addAction(Actions.alpha(0.5f, animDuration));
			specialItemsLabel.addAction(Actions.fadeIn(animDuration));
		}
	}

	@Override
	public void hide() {
		// show() creates every stage anew, so the screen can still be shown again after this.
		disposeStages();
	}

	@Override
	public void pause() {
		// The player is saved whenever the application pauses while this screen is active.
		game.player.save(game);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	/**
	 * Disposes all six stages created in show(). Both hide() and updateScrollingSprites call it.
	 */
	public void disposeStages() {
		mainStage.dispose();
		leftStage.dispose();
		rightStage.dispose();
		levelsStage.dispose();
		extraStage.dispose();
		parchmentStage.dispose();
	}

	// gesture implementation
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// Every gesture callback returns false, reporting the gesture as not handled.
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {}
}
