/*
 * Game2 is the libGDX Game at the root of the app, and every screen reaches shared state through
 * it. create loads the saved player first, builds the shared helpers and panels, queues the
 * textures, then sets the intro screen. Each frame, render draws the current screen and then a
 * stack of overlays, each drawn only while its flag is set: specials panel, splash, vehicle panel,
 * hint arrow, info box, shop, dialog, achievement banner and reward popup. After those it steps
 * the music fades. The panels share one pattern: the current input processor is saved in a field,
 * input is switched off during a slide, and the saved processor is given back on close. Purchases,
 * rewards, lives, inventory sorting and dialog wiring all go through this object, and most changes
 * are written at once with player.save.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Calendar;
import com.badlogic.gdx.utils.Align;

public final class Game2 extends Game {

	/**
	 * Queue of coin and life rewards: grantReward enqueues each amount, render draws its stage
	 * while busy, and the step at the end of playIntroAnimation shows the next one.
	 */
	ScoreNotifier rewardPopup;
	float viewWidth;
	float viewHeight;
	float viewScale;
	/**
	 * The calendar canWatchAd compares the stored ad date against; canWatchAd returns false while
	 * this is null, so no ad is allowed before it is set.
	 */
	Calendar today;
	/**
	 * Overlay drawn by render while splashVisible is set; its close button is wired in
	 * bindSplashListeners and slides the stage up off the screen.
	 */
	AchievementsScreen splashOverlay;
	Achievements achievements;
	FreeTypeFontGenerator fontGenerator;
	FreeTypeFontGenerator.FreeTypeFontParameter fontParameter;
	/**
	 * Processor that was active before openShop, saved only when the shop stage did not already
	 * hold input.
	 */
	InputProcessor shopPreviousInput;
	int storedWidth;
	int storedHeight;
	SpriteBatch batch;
	Player player;
	TextButton.TextButtonStyle buttonStyle;
	Stage stage;
	Skin skinLight;
	Skin skinDark;
	Skin skinPaper;
	/**
	 * The pulsing hint arrow; render animates it while highlightActive is set, and closeHighlight
	 * clears its target.
	 */
	HintHighlight highlight;
	TextButton.TextButtonStyle cancelButtonStyle;
	Button.ButtonStyle arrowButtonStyle;
	Button.ButtonStyle closeButtonStyle;
	Button.ButtonStyle backButtonStyle;
	Button.ButtonStyle slotButtonStyle;
	TextButton.TextButtonStyle confirmButtonStyle;
	/**
	 * Its stage's viewport and batch are reused by Achievements.init for the banner, so it must
	 * exist before init runs; render draws it while infoBoxOpen.
	 */
	InfoBoxOverlay infoBox;
	SpecialTable specialCatalog;
	BitmapFont largeFont;
	GlyphLayout glyphLayout;
	/**
	 * Shop entries by index: 0 to 4 buy coins through the store, 5 to 8 buy lives with coins, 9 is
	 * the welcome package and 10 removes ads.
	 */
	ShopStage shopPanel;
	/**
	 * The one dialog object behind every showDialog id; render calls its update each frame while
	 * dialogShown, and closeDialog hides it.
	 */
	MissionBriefingScreen purchaseDialog;
	/**
	 * Specials panel; its stage is drawn while specialsPanelOpen, and selectedAbility of -1 means
	 * no ability's details are open.
	 */
	AbilityScreen specialsPanel;
	/**
	 * Wall-clock start in milliseconds, set first thing in create; dispose logs the seconds
	 * elapsed since it.
	 */
	private long startTime;
	private Color accentColor;
	TextButton.TextButtonStyle wideButtonStyle;
	TextButton.TextButtonStyle smallButtonStyle;
	TextButton.TextButtonStyle menuButtonStyle;
	TextButton.TextButtonStyle tinyButtonStyle;
	TextButton.TextButtonStyle dialogButtonStyle;
	TextButton.TextButtonStyle linkButtonStyle;
	TextButton.TextButtonStyle promoButtonStyle;
	Button.ButtonStyle vehicleButtonStyle;
	Button.ButtonStyle iconButtonStyle;
	TextButton.TextButtonStyle actionButtonStyle;
	/**
	 * Texts for the player's language, rebuilt by setLanguage; initStrings copies some of them
	 * into the string fields below.
	 */
	GameTexts localizedText;
	MapPathData clockHud;
	AssetManager assets;
	/**
	 * Render animates and draws the hint arrow only while this is set; HintHighlight.highlight
	 * raises it and closeHighlight clears it.
	 */
	boolean highlightActive;
	Skin skinMain;
	Skin skinBrown;
	Skin skinWood;
	Skin skinBlue;
	Skin skinGreen;
	Skin skinRed;
	Skin skinGold;
	Skin skinSilver;
	Skin skinPurple;
	Skin skinStone;
	Skin skinSand;
	Skin skinDesert;
	/**
	 * Music and water sound state that render steps every frame: the water loop restart and the
	 * fade between tracks.
	 */
	AudioManager mapScroller;
	/**
	 * Shared by openVehicleMenu and openSpecials; closeVehicleMenu gives this processor back when
	 * the panel starts to slide out.
	 */
	InputProcessor previousInput;
	/**
	 * Processor showDialog saved before giving input to the dialog stage; closeDialog restores it
	 * and then sets this to null.
	 */
	private InputProcessor dialogPreviousInput;
	/**
	 * Tests a stage touch point against parts of the vehicle preview, using the panel size,
	 * position and scale, in the vehicle panel's tap listener.
	 */
	private HitBox hitTester;
	private Skin uiSkin;
	/**
	 * Vehicle panel; buildVehicleMenu must fill its stage and widgets before openVehicleMenu or
	 * refreshVehicleMenu can act on it.
	 */
	VehicleMenu vehiclePanel;
	private PriceTable priceTable;
	private CityRoutes actionTracker;
	/**
	 * vehicleName returns these three texts for tabs 2, 3 and 1 as the store button text;
	 * initStrings sets all of them to labelAB2.
	 */
	String chariotPriceText;
	String camelPriceText;
	String wagonPriceText;
	/**
	 * Written into shop texts 0 to 4 by refreshShopLabels each time the shop opens.
	 */
	String shopLabel0;
	String shopLabel1;
	String shopLabel2;
	String shopLabel3;
	String shopLabel4;
	/**
	 * Shown in shop text 9 while the welcome package is not bought; disableAddsLabel does the same
	 * for text 10 while ads are on.
	 */
	String welcomeLabel;
	String hintText;
	String spareText;
	String spareText2;
	String spareText3;
	String disableAddsLabel;
	Color greyColor;
	Color blueColor;
	Label.LabelStyle labelStyle;
	BitmapFont smallFont;
	boolean started = false;
	/**
	 * isAdReady calls tryShowAd while this is false and returns true only when it is set and
	 * canWatchAd allows it.
	 */
	boolean adPrepared = false;
	/**
	 * Eight entries filled by initStrings; buildSpecialsPanel shows the entry at selectedAbility
	 * as the store text.
	 */
	String[] specialTexts = new String[8];
	boolean introShown = false;
	boolean tutorialShown = false;
	/**
	 * The splash close button acts only while this is false, and it sets this back to true once it
	 * has started the slide.
	 */
	boolean allowExit = true;
	/**
	 * Makes render call queryPurchasedItems only once, on the first frame after gameStarted is
	 * raised.
	 */
	private boolean reportedStart = false;
	boolean gameStarted = false;
	/**
	 * Raised by the dialog case 18 button after the life bonus is granted; rollLifeBonus clears it
	 * right after opening that dialog.
	 */
	private boolean bonusPending = false;
	boolean pauseRequested = false;
	boolean resumeRequested = false;
	/**
	 * Lives rolled by rollLifeBonus, from 2 to 5; the dialog case 18 button grants this amount.
	 */
	int pendingLifeReward = 0;
	private boolean restartPending = false;
	private boolean infoDismissed = false;
	/**
	 * Render draws the splash stage while this is set; clearSplashVisible lowers it when the
	 * overlay has slid away.
	 */
	boolean splashVisible = false;
	private boolean shopOpened = false;
	/**
	 * -1 means no special button is held.
	 */
	private int hoverIndex = -1;
	private boolean roadSkipShown = false;
	private boolean specialBought = false;
	/**
	 * Milliseconds since the stored life timestamp, recomputed in render only while the player has
	 * fewer than 3 lives.
	 */
	private long lifeTimerElapsed = 0L;
	/**
	 * Raised whenever coins or lives change here (regenLifes, buyCoins, grantReward) and kept
	 * until clearNeedsRefresh lowers it.
	 */
	boolean needsRefresh = false;
	/**
	 * Render draws the specials stage while this is set; clearSpecialsPanelOpen lowers it.
	 */
	boolean specialsPanelOpen = false;
	/**
	 * Raised by the specials equip button as the panel slides away; isMapRequested and
	 * clearMapRequest read and lower it.
	 */
	boolean mapRequested = false;
	/**
	 * Set by showDialog for PASSIVE dialogs, which leave input where it is; closeDialog then skips
	 * the restore and lowers it.
	 */
	private boolean keepInputOnClose = false;
	boolean infoBoxOpen = false;
	/**
	 * Raised by closeVehicleMenu and lowered only by closeMenu.
	 */
	boolean menuOpen = false;
	/**
	 * Render draws the vehicle panel and its preview while this is set; it stays set through the
	 * slide-out and is cleared when the slide ends.
	 */
	private boolean vehicleMenuOpen = false;
	/**
	 * Direction flag passed to vehiclePanel.open; render also reads it when it moves the parchment
	 * background during a slide.
	 */
	private boolean reversed = true;
	private boolean shopInitialized = false;
	private boolean rewardPending = false;
	private boolean dialogShown = false;
	/**
	 * Raised by grantLifeForAd when a life is granted for an ad; isAdWatched and clearAdWatched
	 * read and lower it.
	 */
	boolean adWatched = false;
	/**
	 * Render draws the shop stage while this is set. The close button lowers only shopOpen, so
	 * this flag can keep the stage drawn while it slides away.
	 */
	boolean shopVisible = false;
	/**
	 * Duration in seconds of the panel and popup slides.
	 */
	float transitionSeconds = 0.3F;
	/**
	 * Used in render as an extra background offset while a panel slides.
	 */
	int scrollDistance = 700;
	boolean shopOpen = false;
	/**
	 * Seven font slots; dispose frees each one that is not null. fonts[0] wraps the banner
	 * description and fonts[2] measures price labels.
	 */
	BitmapFont[] fonts = new BitmapFont[7];
	/**
	 * labelStyles[0] is used for titles and the banner description, labelStyles[2] for price and
	 * score labels, and createLabel indexes this array directly.
	 */
	Label.LabelStyle[] labelStyles = new Label.LabelStyle[7];
	boolean fontsReady = false;
	private boolean assetsQueued = false;
	/**
	 * Platform side of the app, called here for ads, store purchases, network checks and logged
	 * events.
	 */
	GameListener platform;
	/**
	 * Chooses what purchaseSku does with a request; create also re-caches ads and restores
	 * purchases in state 3, and dispose logs the value.
	 */
	int gameState;
	/**
	 * Set by the platform once billing is connected and once the store prices have arrived.
	 */
	boolean billingReady = false;
	boolean pricesLoaded = false;
	/**
	 * Set by the platform when the main menu interstitial is cached; showHint marks that it was
	 * shown once.
	 */
	boolean firstRun = false;
	boolean showHint = false;
	boolean paused = false;
	/**
	 * Set by GameScreen before it tries an ad; read nowhere. adsWatched makes the menu quit the app;
	 * nothing sets it.
	 */
	boolean showAd = false;
	boolean adsWatched = false;
	/**
	 * The input processor before the achievements overlay opened; AchievementsOverlayClosedStep gives it back.
	 */
	InputProcessor savedInputProcessor;
	/**
	 * The shorter and the longer screen side, set by the loading screen.
	 */
	int spareIndex;
	int selectionIndex;
	BitmapFont mainFont;
	Skin skinBlack;
	Skin mapPointSkin;
	/**
	 * Map camera x, y and zoom kept while another screen is shown.
	 */
	float lastTouchX;
	float lastTouchY;
	float dragDistance;

	/**
	 * Starts in gameState 2, which lets purchaseSku reach the platform, and notifies the platform
	 * before create() runs.
	 */
	public Game2(GameListener platform) {
		this.platform = platform;
		gameState = 2;
		// The first cacheAds call happens here, before create; create calls it again only in
		// gameState 3.
		platform.cacheAds();
	}

	/**
	 * Each get...Sku method returns a store id that other code in this class also writes as a
	 * string literal (purchaseSku and logEvent calls), so a changed id must be changed in both
	 * places.
	 */
	public static String getChariotSku() {
		return "sku_chariot";
	}

	public static String getCoins1Sku() {
		return "sku_coins_1";
	}

	public static String getCoins2Sku() {
		return "sku_coins_2";
	}

	public static String getCoins3Sku() {
		return "sku_coins_3";
	}

	public static String getCoins4Sku() {
		return "sku_coins_4";
	}

	public static String getCoins5Sku() {
		return "sku_coins_5";
	}

	public static String getWagonSku() {
		return "sku_wagon";
	}

	public static String getSpecial0Sku() {
		return "sku_special0";
	}

	public static String getSpecial1Sku() {
		return "sku_special1";
	}

	public static String getSpecial2Sku() {
		return "sku_special2";
	}

	/**
	 * Maps a 0–255 channel to 0–1, e.g. 51 becomes 0.2.
	 */
	public static float normalizeColor(float color) {
		// Used to turn 0-255 color values into the 0-1 range that Color expects; a value above 255
		// gives a result above 1.
		return color / 255.0F;
	}

	// Breaks the text into lines that fit into the given width, preferring breaks at spaces.
	public static String wrapText(BitmapFont font, String text, float width) {
		// Text that already fits is returned unchanged.
		GlyphLayout layout = new GlyphLayout();
		layout.setText(font, text);
		if (layout.width > width) {
			// start is the first character of the line being built, and end is the scan position,
			// which carries on from one line to the next.
			int start = 0;
			String result = "";
			int end = 0;
			while (true) {
				String line = "";
				// Grows the line one character at a time until it reaches the width or end reaches
				// the second-to-last index.
				while (true) {
					layout.setText(font, line);
					if (!(layout.width < width)) {
						break;
					}
					end++;
					if (end == text.length() - 1) {
						break;
					}
					line = text.substring(start, end);
				}
				if (end != text.length() - 1) {
					// The last character added made the line too wide, so it is given back.
					if (layout.width >= width) {
						end--;
					}
					int space;
					// Searches back for a space, stopping at start.
					for (space = end; text.charAt(space) != ' ' && space > start; space--) {
					}
					if (space == start && space != text.length() - 1) {
						end += start;
					} else {
						end = space;
					}
					// Lines are trimmed, so the space at the break is dropped.
					result = result + text.substring(start, end).trim() + "\n";
					if (end < text.length()) {
						start = end;
						continue;
					}
				} else {
					end = start;
				}
				// Once the scan reaches the second-to-last index, everything from start forms the
				// last line.
				return result + text.substring(end).trim();
			}
		}
		return text;
	}

	/**
	 * Raises highlightActive and returns the new value; HintHighlight.highlight calls this.
	 */
	static boolean raiseHighlightActive(Game2 game) {
		// Always sets the flag to true and returns true, so a caller can use the return value in a
		// condition.
		game.highlightActive = true;
		return true;
	}

	public static boolean isTestMode() {
		return false;
	}

	public static int getAdIntervalSeconds() {
		return 30;
	}

	public static String getDisableAdsSku() {
		return "sku_disable_adds";
	}

	/**
	 * Adds one life for each full 30 minutes (1000*60*30 = 1,800,000 ms) since the stored
	 * timestamp, up to 3 lives. The timestamp advances by exactly 30 minutes per life, so partial
	 * time carries over. Example: with 1 life and 70 minutes elapsed, two lives are added and the
	 * timestamp moves 60 minutes, leaving 10 toward the next life. At 3 lives the loop stops
	 * without moving the timestamp.
	 */
	private void regenLifes() {
		// The period is 1,800,000 ms, computed in int and then added to the long timestamp. The
		// lives test is checked on each pass, so the loop ends at 3 lives even when more time has
		// passed.
		while (System.currentTimeMillis() >= player.getMilisForLifes() + 1000 * 60 * 30
				&& player.getLifes() < 3.0) {
			player.setMilisForLifes(player.getMilisForLifes() + 1000 * 60 * 30);
			player.addLifes(this, 1L);
			// Raised once for each life added and kept until clearNeedsRefresh lowers it.
			needsRefresh = true;
		}
	}

	/**
	 * Daily ad allowance of at most 5 per calendar day. Returns false while today is null.
	 */
	private boolean canWatchAd() {
		// Example: a stored day of 41 and today's day of 41 in the same year reach the second
		// branch, which allows an ad only while fewer than 5 have played that day.
		if (today == null) {
			return false;
		}
		// A stored date earlier than today (smaller day or smaller year) starts a new day: the
		// counter is reset and saved, and watching is allowed.
		if (player.getDayOfTheYearForAds() < today.get(Calendar.DAY_OF_YEAR)
				|| player.getYearForAds() < today.get(Calendar.YEAR)) {
			player.setYearForAds(today.get(Calendar.YEAR));
			player.setDayOfTheYearForAds(today.get(Calendar.DAY_OF_YEAR));
			player.setNumberOfAdsPlayed(0);
			player.save(this);
			return true;
		} else if (player.getDayOfTheYearForAds() == today.get(Calendar.DAY_OF_YEAR)
				&& player.getYearForAds() == today.get(Calendar.YEAR)) {
			// On the same stored day, watching is allowed while fewer than 5 ads have played.
			if (player.getNumberOfAdsPlayed() < 5) {
				return true;
			}
		} else if (player.getDayOfTheYearForAds() > today.get(Calendar.DAY_OF_YEAR)
				&& player.getYearForAds() == today.get(Calendar.YEAR)) {
			// A stored date later than today is reset to today, but the counter is kept and this
			// call returns false.
			player.setYearForAds(today.get(Calendar.YEAR));
			player.setDayOfTheYearForAds(today.get(Calendar.DAY_OF_YEAR));
			player.save(this);
		} else if (player.getYearForAds() > today.get(Calendar.YEAR)) {
			player.setYearForAds(today.get(Calendar.YEAR));
			player.setDayOfTheYearForAds(today.get(Calendar.DAY_OF_YEAR));
			player.save(this);
		}
		// Reached when 5 or more ads have played on the same day, or after either of the two
		// resets of a stored date later than today.
		return false;
	}

	/**
	 * touchDown returns true so scene2d delivers the matching touchUp to this listener; every
	 * listener in this class relies on that.
	 */
	private InputListener closeListener() {
		return new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// closeDialog gives back the input processor that showDialog saved, unless the
				// dialog was passive.
				closeDialog();
			}
		};
	}

	public static String getSpecial3Sku() {
		return "sku_special3";
	}

	public static String getSpecial4Sku() {
		return "sku_special4";
	}

	public static String getSpecial5Sku() {
		return "sku_special5";
	}

	public static String getSpecial6Sku() {
		return "sku_special6";
	}

	public static String getSpecial7Sku() {
		return "sku_special7";
	}

	public static String getSpecial8Sku() {
		return "sku_special8";
	}

	public static String getSpecial9Sku() {
		return "sku_special9";
	}

	public static String getWelcomePackageSku() {
		return "sku_promo0";
	}

	public static String getCamelSku() {
		return "sku_camel";
	}

	public static String getBatteries0Sku() {
		return "sku_batteries0";
	}

	public static String getBatteries1Sku() {
		return "sku_batteries1";
	}

	public static String getBatteries2Sku() {
		return "sku_batteries2";
	}

	public static String getBatteries3Sku() {
		return "sku_batteries3";
	}

	static boolean clearInfoBoxOpen(Game2 game) {
		// Render stops drawing the info box stage once this flag is false.
		game.infoBoxOpen = false;
		return false;
	}

	/**
	 * Tab 1 is the wagon, 2 the chariot and 3 the camel, the same order the store listener in
	 * updateVehicleTab uses for its SKUs; any other value gives the literal ERROR.
	 */
	private String vehicleName(int vehicle) {
		switch (vehicle) {
		case 1:
			return wagonPriceText;
		case 2:
			return chariotPriceText;
		case 3:
			return camelPriceText;
		default:
			return "ERROR";
		}
	}

	/**
	 * Clears vehicleMenuOpen when the slide-out in closeVehicleMenu finishes, and returns the new
	 * value.
	 */
	static boolean clearVehicleMenuOpen(Game2 game) {
		game.vehicleMenuOpen = false;
		return false;
	}

	static boolean clearShopVisible(Game2 game) {
		// Render stops drawing the shop stage once this flag is false.
		game.shopVisible = false;
		return false;
	}

	static boolean clearSpecialsPanelOpen(Game2 game) {
		// Render stops drawing the specials stage once this flag is false.
		game.specialsPanelOpen = false;
		return false;
	}

	/**
	 * Raises rewardPending from dialog case 13 and returns the new value.
	 */
	static boolean raiseRewardPending(Game2 game) {
		game.rewardPending = true;
		return true;
	}

	/**
	 * Raises shopOpened from dialog case 15 and returns the new value.
	 */
	static boolean raiseShopOpened(Game2 game) {
		game.shopOpened = true;
		return true;
	}

	/**
	 * Raises specialBought from dialog case 16 and returns the new value.
	 */
	static boolean raiseSpecialBought(Game2 game) {
		game.specialBought = true;
		return true;
	}

	/**
	 * Raises bonusPending from dialog case 18 and returns the new value.
	 */
	static boolean raiseBonusPending(Game2 game) {
		game.bonusPending = true;
		return true;
	}

	/**
	 * Sets allowExit from the splash close button and returns the new value.
	 */
	static boolean raiseAllowExit(Game2 game) {
		game.allowExit = true;
		return true;
	}

	static boolean clearSplashVisible(Game2 game) {
		game.splashVisible = false;
		return false;
	}

	public final void playIntroAnimation() {
		// Floats the reward popup up a quarter of the screen while fading it over 1 s, then snaps
		// it back hidden. The run step shows the next queued reward; when none is left, busy is
		// cleared and render stops drawing this stage.
		rewardPopup.stage.addAction(Actions.sequence(
				Actions.parallel(Actions.show(), Actions.fadeIn(0.0F),
						Actions.moveTo(0.0F, Gdx.graphics.getHeight() / 4, 1.0F), Actions.fadeOut(1.0F)),
				Actions.parallel(Actions.moveTo(0.0F, 0.0F), Actions.hide(), Actions.run(new Runnable() {

					@Override
					public final void run() {
						ScoreNotifier popup = rewardPopup;
						// Both reward images are made transparent at once, before showNext picks
						// the next reward.
						popup.batteryImage.addAction(Actions.fadeOut(0.0F));
						popup.coinImage.addAction(Actions.fadeOut(0.0F));
						if (!rewardPopup.showNext(Game2.this)) {
							rewardPopup.busy = false;
						}
					}
				}))));
	}

	public final float getTransitionSeconds() {
		return transitionSeconds;
	}

	public final SpriteBatch getBatch() {
		return batch;
	}

	public final Player getPlayer() {
		return player;
	}

	public final GameTexts getLocalizedText() {
		return localizedText;
	}

	public final MapPathData getClockHud() {
		return clockHud;
	}

	public final GameListener getPlatform() {
		return platform;
	}

	public final BitmapFont[] getFonts() {
		return fonts;
	}

	public final boolean isMenuOpen() {
		return menuOpen;
	}

	public final void closeMenu() {
		// Lowers the flag that closeVehicleMenu raises.
		menuOpen = false;
	}

	public final Label.LabelStyle[] getLabelStyles() {
		return labelStyles;
	}

	public final GlyphLayout getGlyphLayout() {
		return glyphLayout;
	}

	public final boolean isInfoBoxOpen() {
		return infoBoxOpen;
	}

	public final boolean isMapRequested() {
		return mapRequested;
	}

	public final void clearMapRequest() {
		// Lowers the flag the specials equip button raises.
		mapRequested = false;
	}

	public final AudioManager getMapScroller() {
		return mapScroller;
	}

	/**
	 * Pass the parent's width and height: the lock is centred at half of each (align 1 is centre).
	 */
	public final Image createLockImage(float size, float x, float y) {
		Image lockImage = new Image(assets.get("lock.png", Texture.class));
		lockImage.setSize(size, size);
		// Align value 1 is center, so x / 2 and y / 2 become the lock's centre. Example: a 200x100
		// parent puts the centre at 100, 50.
		lockImage.setPosition(x / 2.0F, y / 2.0F, 1);
		return lockImage;
	}

	/**
	 * Alignment 0, 1 or 2 centres the label horizontally at 70%, 80% or 60% of the screen height;
	 * any other value leaves it at 0,0. A null color keeps the style's color.
	 */
	public final Label createLabel(int alignment, int labelStyle, String text, Color color) {
		Label createdLabel = new Label(text, labelStyles[labelStyle]);
		createdLabel.setAlignment(Align.center);
		switch (alignment) {
		case 0:
			// Value 1 is Align.center again, so the label's centre lands on half the screen width.
			// Example at 1920x1080: case 0 puts the centre at 960, 756.
			createdLabel.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() * 0.7F, 1);
			break;
		case 1:
			createdLabel.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() * 0.8F, 1);
			break;
		case 2:
			createdLabel.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() * 0.6F, 1);
			break;
		default:
			break;
		}
		if (color != null) {
			createdLabel.setColor(color);
		}
		return createdLabel;
	}

	/**
	 * The height is a fifth of the screen and the width 1.43 times that; the right edge sits at
	 * 90% of the width and the bottom at 10% of the height. Example: 1920x1080 gives 216x308.88 at
	 * x = 1419.12.
	 */
	public final TextButton createButton(String text) {
		TextButton button = new TextButton(text, wideButtonStyle);
		// The int division rounds the height down to a whole number of pixels, e.g. 1080 / 5 =
		// 216.
		button.setHeight(Gdx.graphics.getHeight() / 5);
		button.setWidth(button.getHeight() * 1.43F);
		button.setPosition(Gdx.graphics.getWidth() * 0.9F - button.getWidth(), Gdx.graphics.getHeight() * 0.1F);
		return button;
	}

	/**
	 * Centred on a quarter of the screen width, or on three quarters when alignRight is set.
	 */
	public final TextButton createPositionedButton(boolean alignRight, String text) {
		TextButton button = new TextButton(text, wideButtonStyle);
		button.setHeight(Gdx.graphics.getHeight() * 0.25F);
		button.setWidth(button.getHeight() * 1.43F);
		// Example at 1920x1080: height 270 and width 386.1, so the left button's x is 480 - 193.05
		// = 286.95 and the right one's is 1440 - 193.05 = 1246.95, both at y = 108.
		button.setPosition(Gdx.graphics.getWidth() / 4 - button.getWidth() / 2.0F, Gdx.graphics.getHeight() * 0.1F);
		if (alignRight) {
			button.setPosition(Gdx.graphics.getWidth() * 3 / 4 - button.getWidth() / 2.0F,
					Gdx.graphics.getHeight() * 0.1F);
		}
		return button;
	}

	public final void resetLifeTimer() {
		// Starts the 30-minute count over from now; regenLifes counts whole periods from this
		// stamp.
		player.setMilisForLifes(System.currentTimeMillis());
	}

	/**
	 * Indexes 0 to 4 are coin packs and add coins; indexes 5 to 8 are battery packs and add lives.
	 * The amount comes from PriceTable.getAmounts()[index], so that array needs an entry for
	 * every index used. The battery buttons take their coin price before calling this.
	 */
	public final void buyCoins(int typeOfCoinBought) {
		needsRefresh = true;
		switch (typeOfCoinBought) {
		case 0:
			// Each case logs event type 4 with the index and that pack's SKU. An index outside 0
			// to 8 logs nothing but still reaches grantReward.
			platform.logEvent(4, String.valueOf(typeOfCoinBought), "sku_coins_1");
			break;
		case 1:
			platform.logEvent(4, String.valueOf(typeOfCoinBought), "sku_coins_2");
			break;
		case 2:
			platform.logEvent(4, String.valueOf(typeOfCoinBought), "sku_coins_3");
			break;
		case 3:
			platform.logEvent(4, String.valueOf(typeOfCoinBought), "sku_coins_4");
			break;
		case 4:
			platform.logEvent(4, String.valueOf(typeOfCoinBought), "sku_coins_5");
			break;
		case 5:
			platform.logEvent(4, String.valueOf(typeOfCoinBought), "sku_batteries0");
			break;
		case 6:
			platform.logEvent(4, String.valueOf(typeOfCoinBought), "sku_batteries1");
			break;
		case 7:
			platform.logEvent(4, String.valueOf(typeOfCoinBought), "sku_batteries2");
			break;
		case 8:
			platform.logEvent(4, String.valueOf(typeOfCoinBought), "sku_batteries3");
			break;
		default:
			break;
		}
		// This save runs before grantReward changes the totals.
		player.save(this);
		// Example: index 2 grants getAmounts()[2] coins, and index 6 grants getAmounts()[6] lives.
		grantReward(typeOfCoinBought > 4 ? false : true, PriceTable.getAmounts()[typeOfCoinBought]);
	}

	/**
	 * Acts only on a special still at level -1 and sets it to level 0. With showInc it counts as
	 * bought; otherwise, once at least one special has been bought, the lab stage and story each
	 * advance by one. The first special button is enabled and the state is saved before the panel
	 * refreshes.
	 */
	public final void unlockSpecial(int id, boolean showNextInfo, boolean closeDialogAfter,
			boolean showDescriptionUpgrade, boolean showInc) {
		// Level -1 means locked, so for a special that is already unlocked the whole call does
		// nothing, and a repeated call changes nothing.
		if (player.getSpecialLevel()[id] == -1) {
			if (showInc) {
				player.setBoughtSpecials(player.getBoughtSpecials() + 1);
			} else if (player.getBoughtSpecials() > 0) {
				player.setSecretLabStage(player.getSecretLabStage() + 1);
				player.setLabStory(player.getLabStory() + 1);
			}
			player.setSpecialLevelSpecific(id, 0);
			// If the special just unlocked is the one getSpecialWorkingOn names, that is cleared
			// to -1 and resetSpecialItems runs.
			if (id == player.getSpecialWorkingOn()) {
				player.setSpecialWorkingOn(-1);
				player.resetSpecialItems();
			}
			// Button 0 is the first top slot, which the drop and unequip listeners in
			// bindSpecialButtons check before acting.
			player.setIsSpecialButtonEnabledSpecific(0, true);
			player.save(this);
			if (showDescriptionUpgrade) {
				specialsPanel.showAbilityDetails(this, id);
			}
			// refreshGrid is given -1 for the upgraded slot and the id as the newly unlocked one,
			// the reverse of the upgrade listeners, which pass the ability and -1.
			specialsPanel.refreshGrid(this, -1, id);
			if (closeDialogAfter) {
				closeDialog();
			}
			if (showNextInfo) {
				infoBox.showNextPendingInfo(this);
			}
		}
	}

	public final void updateHighScore(long val) {
		// The record is written only when it rises; an equal value changes nothing and does not
		// save.
		if (player.getHighScore() < val) {
			player.setHighScore(val);
			player.save(this);
		}
	}

	/**
	 * Slides the vehicle panel in. Input is switched off during the slide so no stage reacts
	 * mid-animation, and the panel stage gets input only when the slide ends. previousInput is
	 * saved only when the panel stage is not already active, so a repeated open keeps the
	 * processor to return to.
	 */
	public final void openVehicleMenu(Camera camera, float width, float height, float scale, boolean reversed) {
		this.reversed = reversed;
		// The panel's buttons are brought up to date before it opens; this does nothing until
		// buildVehicleMenu has made the stage.
		refreshVehicleMenu();
		vehiclePanel.open(this, camera, width, height, scale, this.reversed);
		if (Gdx.input.getInputProcessor() != vehiclePanel.stage) {
			previousInput = Gdx.input.getInputProcessor();
		}
		Gdx.input.setInputProcessor(null);
		vehicleMenuOpen = true;
		vehiclePanel.setSlideOpen(true);
		vehiclePanel.stage.addAction(Actions.sequence(
				Actions.moveTo(0.0F, 0.0F, vehiclePanel.slideDuration), Actions.run(new Runnable() {

					@Override
					public final void run() {
						// Input goes to the panel only once the slide has ended.
						Gdx.input.setInputProcessor(vehiclePanel.stage);
						// animating lets render draw the vehicle preview, and scrolling set to
						// false stops render from moving the parchment background.
						vehiclePanel.animating = true;
						vehiclePanel.scrolling = false;
					}
				})));
	}

	/**
	 * Builds the vehicle panel's stage and widgets. openVehicleMenu needs vehiclePanel.stage, and
	 * refreshVehicleMenu does nothing without it, so this must run first. The textures used here
	 * must already be loaded, because AssetManager.get throws for assets that are not.
	 */
	public final void buildVehicleMenu(Camera cam, Viewport vp, Batch batch) {
		vehiclePanel.backgroundSprite = new Sprite(assets.get("parchmentNew.png", Texture.class));
		// One preview per tab, each a width of screen width / 1.6, e.g. 1200 at 1920.
		vehiclePanel.vehicleViews[0] = new VehicleView((short) 0, this, Gdx.graphics.getWidth() / 1.6F);
		vehiclePanel.vehicleViews[1] = new VehicleView((short) 1, this, Gdx.graphics.getWidth() / 1.6F);
		vehiclePanel.vehicleViews[2] = new VehicleView((short) 2, this, Gdx.graphics.getWidth() / 1.6F);
		vehiclePanel.vehicleViews[3] = new VehicleView((short) 3, this, Gdx.graphics.getWidth() / 1.6F);
		// The stage shares the caller's viewport and batch, so it draws in that camera's space.
		vehiclePanel.stage = new Stage(vp, batch);
		vehiclePanel.mainTable = new Table();
		vehiclePanel.slotTable = new Table();
		vehiclePanel.horseTable = new Table();
		vehiclePanel.chariotTable = new Table();
		vehiclePanel.wagonHorseTable = new Table();
		vehiclePanel.wagonTable = new Table();
		vehiclePanel.chariotHorseTable = new Table();
		vehiclePanel.camelTable = new Table();
		vehiclePanel.rightColumn = new Table();
		vehiclePanel.leftColumn = new Table();
		vehiclePanel.bottomRow = new Table();
		vehiclePanel.titleLabel = new Label("", labelStyles[0]);
		vehiclePanel.titleLabel.setAlignment(Align.topLeft);
		vehiclePanel.priceLabel = new Label("", labelStyles[2]);
		// mainTable covers the whole screen and holds the left column, the bottom row and the
		// right column.
		vehiclePanel.mainTable.setBounds(0.0F, 0.0F, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		vehiclePanel.coinImage = new Image(assets.get("coinimage.png", Texture.class));
		// Ten slot buttons stacked in one column, each 25% of the screen height wide and 20% tall,
		// e.g. 270x216 at 1080, with a lock image on top.
		for (int i = 0; i < 10; i++) {
			vehiclePanel.slotButtons[i] = new Button(slotButtonStyle);
			vehiclePanel.slotButtons[i].setWidth(Gdx.graphics.getHeight() * 0.25F);
			vehiclePanel.slotButtons[i].setHeight(Gdx.graphics.getHeight() * 0.2F);
			vehiclePanel.slotTable.add(vehiclePanel.slotButtons[i]).size(vehiclePanel.slotButtons[i].getWidth(),
					vehiclePanel.slotButtons[i].getHeight());
			vehiclePanel.lockImages[i] = new Image(assets.get("lock.png", Texture.class));
			vehiclePanel.lockImages[i].setSize(vehiclePanel.slotButtons[i].getHeight() * 0.9F,
					vehiclePanel.slotButtons[i].getHeight() * 0.9F);
			// Align 1 centres the lock on the button's middle; the lock is a square 90% of the
			// button height.
			vehiclePanel.lockImages[i].setPosition(vehiclePanel.slotButtons[i].getWidth() / 2.0F,
					vehiclePanel.slotButtons[i].getHeight() / 2.0F, 1);
			vehiclePanel.slotButtons[i].addActor(vehiclePanel.lockImages[i]);
			vehiclePanel.slotTable.row();
		}
		// Four horse choices are built three times, for the riding, wagon and chariot tables, each
		// button width / 8 by width / 10, e.g. 240x192 at 1920, with 5% of the screen height as
		// padding above and below.
		for (int i = 0; i < 4; i++) {
			vehiclePanel.horseButtons[i] = new Button(slotButtonStyle);
			vehiclePanel.horseButtons[i].setSize(Gdx.graphics.getWidth() / 8, Gdx.graphics.getWidth() / 10);
			vehiclePanel.horseTable.add(vehiclePanel.horseButtons[i]).width(Gdx.graphics.getWidth() / 8)
					.height(Gdx.graphics.getWidth() / 10)
					.pad(Gdx.graphics.getHeight() * 0.05F, 0.0F, Gdx.graphics.getHeight() * 0.05F, 0.0F);
			vehiclePanel.horseTable.row();
			vehiclePanel.horseImages[i] = new Image(assets.get("vehicle/horseStill.png", Texture.class));
			// The image is 80% of the button height, with a width of 1.5 times its height.
			vehiclePanel.horseImages[i].setSize(vehiclePanel.horseButtons[i].getHeight() * 1.5F * 0.8F,
					vehiclePanel.horseButtons[i].getHeight() * 0.8F);
			vehiclePanel.horseImages[i].setPosition(
					vehiclePanel.horseButtons[i].getWidth() / 2.0F - vehiclePanel.horseImages[i].getWidth() / 2.0F,
					vehiclePanel.horseButtons[i].getHeight() / 2.0F - vehiclePanel.horseImages[i].getHeight() / 2.0F);
			vehiclePanel.horseButtons[i].addActor(vehiclePanel.horseImages[i]);
			vehiclePanel.wagonHorseButtons[i] = new Button(slotButtonStyle);
			vehiclePanel.wagonHorseButtons[i].setSize(Gdx.graphics.getWidth() / 8, Gdx.graphics.getWidth() / 10);
			vehiclePanel.wagonHorseTable.add(vehiclePanel.wagonHorseButtons[i]).width(Gdx.graphics.getWidth() / 8)
					.height(Gdx.graphics.getWidth() / 10)
					.pad(Gdx.graphics.getHeight() * 0.05F, 0.0F, Gdx.graphics.getHeight() * 0.05F, 0.0F);
			vehiclePanel.wagonHorseTable.row();
			vehiclePanel.wagonHorseImages[i] = new Image(assets.get("vehicle/horseStill.png", Texture.class));
			vehiclePanel.wagonHorseImages[i].setSize(vehiclePanel.wagonHorseButtons[i].getHeight() * 1.5F * 0.8F,
					vehiclePanel.wagonHorseButtons[i].getHeight() * 0.8F);
			vehiclePanel.wagonHorseImages[i].setPosition(
					vehiclePanel.wagonHorseButtons[i].getWidth() / 2.0F
							- vehiclePanel.wagonHorseImages[i].getWidth() / 2.0F,
					vehiclePanel.wagonHorseButtons[i].getHeight() / 2.0F
							- vehiclePanel.wagonHorseImages[i].getHeight() / 2.0F);
			vehiclePanel.wagonHorseButtons[i].addActor(vehiclePanel.wagonHorseImages[i]);
			vehiclePanel.chariotHorseButtons[i] = new Button(slotButtonStyle);
			vehiclePanel.chariotHorseButtons[i].setSize(Gdx.graphics.getWidth() / 8, Gdx.graphics.getWidth() / 10);
			vehiclePanel.chariotHorseTable.add(vehiclePanel.chariotHorseButtons[i])
					.width(Gdx.graphics.getWidth() / 8).height(Gdx.graphics.getWidth() / 10)
					.pad(Gdx.graphics.getHeight() * 0.05F, 0.0F, Gdx.graphics.getHeight() * 0.05F, 0.0F);
			vehiclePanel.chariotHorseTable.row();
			vehiclePanel.chariotHorseImages[i] = new Image(assets.get("vehicle/horseStill.png", Texture.class));
			vehiclePanel.chariotHorseImages[i].setSize(vehiclePanel.chariotHorseButtons[i].getHeight() * 1.5F * 0.8F,
					vehiclePanel.chariotHorseButtons[i].getHeight() * 0.8F);
			vehiclePanel.chariotHorseImages[i].setPosition(
					vehiclePanel.chariotHorseButtons[i].getWidth() / 2.0F
							- vehiclePanel.chariotHorseImages[i].getWidth() / 2.0F,
					vehiclePanel.chariotHorseButtons[i].getHeight() / 2.0F
							- vehiclePanel.chariotHorseImages[i].getHeight() / 2.0F);
			vehiclePanel.chariotHorseButtons[i].addActor(vehiclePanel.chariotHorseImages[i]);
		}
		// Each horse index gets the same tint in all three horse tables, so index i looks alike on
		// every tab.
		vehiclePanel.horseImages[0].setColor(0.53F, 0.224F, 0.094F, 1.0F);
		vehiclePanel.horseImages[1].setColor(0.72F, 0.55F, 0.255F, 1.0F);
		vehiclePanel.horseImages[2].setColor(0.187F, 0.187F, 0.187F, 1.0F);
		vehiclePanel.horseImages[3].setColor(1.0F, 1.0F, 1.0F, 1.0F);
		vehiclePanel.wagonHorseImages[0].setColor(0.53F, 0.224F, 0.094F, 1.0F);
		vehiclePanel.wagonHorseImages[1].setColor(0.72F, 0.55F, 0.255F, 1.0F);
		vehiclePanel.wagonHorseImages[2].setColor(0.187F, 0.187F, 0.187F, 1.0F);
		vehiclePanel.wagonHorseImages[3].setColor(1.0F, 1.0F, 1.0F, 1.0F);
		vehiclePanel.chariotHorseImages[0].setColor(0.53F, 0.224F, 0.094F, 1.0F);
		vehiclePanel.chariotHorseImages[1].setColor(0.72F, 0.55F, 0.255F, 1.0F);
		vehiclePanel.chariotHorseImages[2].setColor(0.187F, 0.187F, 0.187F, 1.0F);
		vehiclePanel.chariotHorseImages[3].setColor(1.0F, 1.0F, 1.0F, 1.0F);
		// Five chariot buttons are laid out, but only the first three get chariot images below.
		for (int i = 0; i < 5; i++) {
			vehiclePanel.chariotButtons[i] = new Button(slotButtonStyle);
			vehiclePanel.chariotButtons[i].setSize(Gdx.graphics.getWidth() / 8, Gdx.graphics.getWidth() / 10);
			vehiclePanel.chariotTable.add(vehiclePanel.chariotButtons[i]).width(Gdx.graphics.getWidth() / 8)
					.height(Gdx.graphics.getWidth() / 10)
					.pad(Gdx.graphics.getHeight() * 0.05F, 0.0F, Gdx.graphics.getHeight() * 0.05F, 0.0F);
			vehiclePanel.chariotTable.row();
		}
		vehiclePanel.camelImages[0] = new Image(assets.get("vehicle/camelstill.png", Texture.class));
		// The loop body runs once and fills only camel button 0.
		for (int i = 0; i <= 0; i++) {
			vehiclePanel.camelButtons[0] = new Button(slotButtonStyle);
			vehiclePanel.camelButtons[0].setSize(Gdx.graphics.getWidth() / 8, Gdx.graphics.getWidth() / 10);
			vehiclePanel.camelTable.add(vehiclePanel.camelButtons[0]).width(Gdx.graphics.getWidth() / 8)
					.height(Gdx.graphics.getWidth() / 10)
					.pad(Gdx.graphics.getHeight() * 0.05F, 0.0F, Gdx.graphics.getHeight() * 0.05F, 0.0F);
			vehiclePanel.camelTable.row();
			// The camel image is 80% of the button height tall and 1.4975 times that wide.
			vehiclePanel.camelImages[0].setSize(vehiclePanel.camelButtons[0].getHeight() * 1.4975F * 0.8F,
					vehiclePanel.camelButtons[0].getHeight() * 0.8F);
			vehiclePanel.camelImages[0].setPosition(
					vehiclePanel.camelButtons[0].getWidth() / 2.0F - vehiclePanel.camelImages[0].getWidth() / 2.0F,
					vehiclePanel.camelButtons[0].getHeight() / 2.0F - vehiclePanel.camelImages[0].getHeight() / 2.0F);
			vehiclePanel.camelButtons[0].addActor(vehiclePanel.camelImages[0]);
		}
		// Each chariot has a pair of images, the b file and the f file, stacked on one button with
		// the f image added last so it draws over the b image.
		vehiclePanel.chariotImages[0][0] = new Image(assets.get("vehicle/chariot1b.png", Texture.class));
		vehiclePanel.chariotImages[0][1] = new Image(assets.get("vehicle/chariot1f.png", Texture.class));
		vehiclePanel.chariotImages[1][0] = new Image(assets.get("vehicle/chariot2b.png", Texture.class));
		vehiclePanel.chariotImages[1][1] = new Image(assets.get("vehicle/chariot2f.png", Texture.class));
		vehiclePanel.chariotImages[2][0] = new Image(assets.get("vehicle/chariot3b.png", Texture.class));
		vehiclePanel.chariotImages[2][1] = new Image(assets.get("vehicle/chariot3f.png", Texture.class));
		for (int i = 0; i < 3; i++) {
			// The width is 80% of the button height and the height 0.539 of that width. Example: a
			// 192-pixel button gives 153.6 by about 82.8.
			vehiclePanel.chariotImages[i][0].setSize(vehiclePanel.chariotButtons[i].getHeight() * 0.8F,
					vehiclePanel.chariotButtons[i].getHeight() * 0.539F * 0.8F);
			vehiclePanel.chariotImages[i][1].setSize(vehiclePanel.chariotButtons[i].getHeight() * 0.8F,
					vehiclePanel.chariotButtons[i].getHeight() * 0.539F * 0.8F);
			vehiclePanel.chariotImages[i][0].setPosition(
					vehiclePanel.chariotButtons[i].getWidth() / 2.0F - vehiclePanel.chariotImages[i][0].getWidth() / 2.0F,
					vehiclePanel.chariotButtons[i].getHeight() / 2.0F
							- vehiclePanel.chariotImages[i][0].getHeight() / 2.0F);
			vehiclePanel.chariotImages[i][1].setPosition(
					vehiclePanel.chariotButtons[i].getWidth() / 2.0F - vehiclePanel.chariotImages[i][1].getWidth() / 2.0F,
					vehiclePanel.chariotButtons[i].getHeight() / 2.0F
							- vehiclePanel.chariotImages[i][1].getHeight() / 2.0F);
			vehiclePanel.chariotButtons[i].addActor(vehiclePanel.chariotImages[i][0]);
			vehiclePanel.chariotButtons[i].addActor(vehiclePanel.chariotImages[i][1]);
		}
		// Five wagon buttons are laid out, but only button 0 gets wagon images below.
		for (int i = 0; i < 5; i++) {
			vehiclePanel.wagonButtons[i] = new Button(slotButtonStyle);
			vehiclePanel.wagonButtons[i].setSize(Gdx.graphics.getWidth() / 8, Gdx.graphics.getWidth() / 10);
			vehiclePanel.wagonTable.add(vehiclePanel.wagonButtons[i]).width(Gdx.graphics.getWidth() / 8)
					.height(Gdx.graphics.getWidth() / 10)
					.pad(Gdx.graphics.getHeight() * 0.05F, 0.0F, Gdx.graphics.getHeight() * 0.05F, 0.0F);
			vehiclePanel.wagonTable.row();
		}
		vehiclePanel.wagonImages[0][0] = new Image(assets.get("vehicle/wagon1b.png", Texture.class));
		vehiclePanel.wagonImages[0][1] = new Image(assets.get("vehicle/wagon1f.png", Texture.class));
		for (int i = 0; i <= 0; i++) {
			// Unlike the chariot, the wagon is sized from the button width: 80% of it, with a
			// height of 0.415 of that. Example: a 240-pixel button gives 192 by 79.68.
			vehiclePanel.wagonImages[0][0].setSize(vehiclePanel.wagonButtons[0].getWidth() * 0.8F,
					vehiclePanel.wagonButtons[0].getWidth() * 0.8F * 0.415F);
			vehiclePanel.wagonImages[0][1].setSize(vehiclePanel.wagonImages[0][0].getWidth(),
					vehiclePanel.wagonImages[0][0].getHeight());
			vehiclePanel.wagonImages[0][0].setPosition(
					vehiclePanel.wagonButtons[0].getWidth() / 2.0F - vehiclePanel.wagonImages[0][0].getWidth() / 2.0F,
					vehiclePanel.wagonButtons[0].getHeight() / 2.0F - vehiclePanel.wagonImages[0][0].getHeight() / 2.0F);
			vehiclePanel.wagonImages[0][1].setPosition(
					vehiclePanel.wagonButtons[0].getWidth() / 2.0F - vehiclePanel.wagonImages[0][1].getWidth() / 2.0F,
					vehiclePanel.wagonButtons[0].getHeight() / 2.0F - vehiclePanel.wagonImages[0][1].getHeight() / 2.0F);
			vehiclePanel.wagonButtons[0].addActor(vehiclePanel.wagonImages[0][0]);
			vehiclePanel.wagonButtons[0].addActor(vehiclePanel.wagonImages[0][1]);
		}
		vehiclePanel.backButton = new Button(wideButtonStyle);
		// Int division again: 1080 / 7 gives 154, so the back button is 154 by 220.22.
		vehiclePanel.backButton.setHeight(Gdx.graphics.getHeight() / 7);
		vehiclePanel.backButton.setWidth(vehiclePanel.backButton.getHeight() * 1.43F);
		vehiclePanel.arrowImage = new Image(assets.get("arrows/arrow.png", Texture.class));
		vehiclePanel.arrowImage.setHeight(vehiclePanel.backButton.getHeight() * 0.7F);
		vehiclePanel.arrowImage.setWidth(vehiclePanel.arrowImage.getHeight() * 1.65F);
		vehiclePanel.arrowImage.setPosition(
				vehiclePanel.backButton.getWidth() / 2.0F - vehiclePanel.arrowImage.getWidth() / 2.0F,
				vehiclePanel.backButton.getHeight() / 2.0F - vehiclePanel.arrowImage.getHeight() / 2.0F);
		vehiclePanel.arrowImage.setOrigin(vehiclePanel.arrowImage.getWidth() / 2.0F,
				vehiclePanel.arrowImage.getHeight() / 2.0F);
		// Origin set to the centre first, so the 180-degree turn flips the arrow in place rather
		// than around its corner.
		vehiclePanel.arrowImage.setRotation(180.0F);
		vehiclePanel.backButton.addActor(vehiclePanel.arrowImage);
		// The select, price and status buttons share one size: 80% of the back button height tall
		// and three times that wide; setButtonMode later chooses which of them is shown.
		vehiclePanel.selectButton = new TextButton(localizedText.valueH, buttonStyle);
		vehiclePanel.selectButton.setHeight(vehiclePanel.backButton.getHeight() * 0.8F);
		vehiclePanel.selectButton.setWidth(vehiclePanel.selectButton.getHeight() * 3.0F);
		vehiclePanel.priceButton = new Button(buttonStyle);
		vehiclePanel.priceButton.setHeight(vehiclePanel.backButton.getHeight() * 0.8F);
		vehiclePanel.priceButton.setWidth(vehiclePanel.priceButton.getHeight() * 3.0F);
		vehiclePanel.statusButton = new TextButton("", buttonStyle);
		vehiclePanel.statusButton.setHeight(vehiclePanel.backButton.getHeight() * 0.8F);
		vehiclePanel.statusButton.setWidth(vehiclePanel.statusButton.getHeight() * 3.0F);
		vehiclePanel.coinImage.setHeight(vehiclePanel.selectButton.getHeight() * 0.6F);
		vehiclePanel.coinImage.setWidth(vehiclePanel.coinImage.getHeight() * 0.78F);
		// Each slot starts on the choice the player saved, before refreshPane builds the panel.
		vehiclePanel.setHorseSlot(this, player.getHorse());
		vehiclePanel.setChariotSlot(this, player.getChariot());
		vehiclePanel.setWagonSlot(this, player.getWagon());
		vehiclePanel.setCamelSlot(this, player.getCamel());
		vehiclePanel.refreshPane(this, true, 1);
		// Each table is wrapped in its own scroll pane; slotScroll.isDragging is what the slot
		// listeners check to tell a drag from a tap.
		vehiclePanel.slotScroll = new ScrollPane(vehiclePanel.slotTable);
		vehiclePanel.horseScroll = new ScrollPane(vehiclePanel.horseTable);
		vehiclePanel.chariotScroll = new ScrollPane(vehiclePanel.chariotTable);
		vehiclePanel.wagonHorseScroll = new ScrollPane(vehiclePanel.wagonHorseTable);
		vehiclePanel.wagonScroll = new ScrollPane(vehiclePanel.wagonTable);
		vehiclePanel.chariotHorseScroll = new ScrollPane(vehiclePanel.chariotHorseTable);
		vehiclePanel.camelScroll = new ScrollPane(vehiclePanel.camelTable);
		// The slot column is padded 5% of the screen width from the left, and its width is a slot
		// button's height times 1.2 plus 5% of the screen height.
		vehiclePanel.leftColumn.add(vehiclePanel.slotScroll).left()
				.pad(Gdx.graphics.getHeight() * 0.05F, Gdx.graphics.getWidth() * 0.05F,
						Gdx.graphics.getHeight() * 0.05F, 0.0F)
				.width(vehiclePanel.slotButtons[2].getHeight() * 1.5F * 0.8F + Gdx.graphics.getHeight() * 0.05F)
				.expandY();
		vehiclePanel.leftColumn.row();
		vehiclePanel.leftColumn.add(vehiclePanel.backButton)
				.size(vehiclePanel.backButton.getWidth(), vehiclePanel.backButton.getHeight())
				.pad(0.0F, Gdx.graphics.getWidth() * 0.05F, Gdx.graphics.getHeight() * 0.06F, 0.0F);
		vehiclePanel.titleLabel.setPosition(Gdx.graphics.getWidth() / 3,
				vehiclePanel.selectButton.getY() + Gdx.graphics.getHeight() / 2);
		vehiclePanel.mainTable.add(vehiclePanel.leftColumn).left();
		vehiclePanel.mainTable.add(vehiclePanel.bottomRow).bottom().expandX();
		vehiclePanel.mainTable.add(vehiclePanel.rightColumn).right();
		vehiclePanel.stage.addActor(vehiclePanel.mainTable);
		vehiclePanel.stage.addActor(vehiclePanel.titleLabel);

		// Maps the current vehicle (tab 0 to 3) to the selection code used by updateLayout and
		// updateVehicleTab: 0→1, 1→4, 2→3, 3→6. Codes 2 and 5 are reached only by tapping on
		// the chariot and wagon tabs.
		switch (player.getCurrentVehicle()) {
		case 0:
			vehiclePanel.selectedVehicle = 1;
			break;
		case 1:
			vehiclePanel.selectedVehicle = 4;
			break;
		case 2:
			vehiclePanel.selectedVehicle = 3;
			break;
		case 3:
			vehiclePanel.selectedVehicle = 6;
			break;
		default:
			break;
		}
		// The layout and tab controls are set for the starting selection, and the panel is placed
		// at the given camera's centre.
		vehiclePanel.updateLayout(vehiclePanel.selectedVehicle);
		vehiclePanel.placePanel(cam.position.x, cam.position.y);
		updateVehicleTab(0);

		// Each choice button gets a listener object holding this game; those listener classes
		// carry out the selection.
		vehiclePanel.horseButtons[0].addListener(new VehicleFirstRidingHorseListener(this));
		vehiclePanel.horseButtons[1].addListener(new VehicleSecondRidingHorseListener(this));
		vehiclePanel.horseButtons[2].addListener(new VehicleThirdRidingHorseListener(this));
		vehiclePanel.horseButtons[3].addListener(new VehicleFourthRidingHorseListener(this));
		vehiclePanel.wagonHorseButtons[0].addListener(new VehicleFirstChariotHorseListener(this));
		vehiclePanel.wagonHorseButtons[1].addListener(new VehicleSecondChariotHorseListener(this));
		vehiclePanel.wagonHorseButtons[2].addListener(new VehicleThirdChariotHorseListener(this));
		vehiclePanel.wagonHorseButtons[3].addListener(new VehicleFourthChariotHorseListener(this));
		vehiclePanel.chariotHorseButtons[0].addListener(new VehicleFirstWagonHorseListener(this));
		vehiclePanel.chariotHorseButtons[1].addListener(new VehicleSecondWagonHorseListener(this));
		vehiclePanel.chariotHorseButtons[2].addListener(new VehicleThirdWagonHorseListener(this));
		vehiclePanel.chariotHorseButtons[3].addListener(new VehicleFourthWagonHorseListener(this));
		vehiclePanel.chariotButtons[0].addListener(new VehicleFirstChariotListener(this));
		vehiclePanel.chariotButtons[1].addListener(new VehicleSecondChariotListener(this));
		vehiclePanel.chariotButtons[2].addListener(new VehicleThirdChariotListener(this));
		vehiclePanel.camelButtons[0].addListener(new VehicleFirstCamelListener(this));

		vehiclePanel.backButton.addListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// suppressClick swallows exactly one release.
				if (vehiclePanel.suppressClick) {
					vehiclePanel.suppressClick = false;
					return;
				}
				if (!vehiclePanel.suppressClick) {
					closeVehicleMenu();
				}
			}
		});
		vehiclePanel.slotButtons[0].addListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// A release that ends a scroll drag is not treated as a tap.
				if (vehiclePanel.slotScroll.isDragging()) {
					vehiclePanel.suppressClick = false;
					return;
				}
				if (!vehiclePanel.suppressClick) {
					// Tab 0 previews through vehicleViews[0], which only needs the horse color.
					vehiclePanel.tab = 0;
					// An index left on a locked item falls back to the player's saved choice.
					if (!player.getIsHorseUnlocked()[vehiclePanel.horseIndex]) {
						vehiclePanel.horseIndex = player.getHorse();
					}
					vehiclePanel.vehicleViews[0].setBodyColor(vehiclePanel.horseIndex);
					vehiclePanel.selectedVehicle = 1;
					vehiclePanel.updateLayout(vehiclePanel.selectedVehicle);
					updateVehicleTab(0);
				}
			}
		});
		vehiclePanel.slotButtons[1].addListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (vehiclePanel.slotScroll.isDragging()) {
					vehiclePanel.suppressClick = false;
					return;
				}
				if (!vehiclePanel.suppressClick) {
					vehiclePanel.tab = 1;
					if (!player.getIsWagonUnlocked()[vehiclePanel.wagonIndex]) {
						vehiclePanel.wagonIndex = player.getWagon();
					}
					if (!player.getIsHorseUnlocked()[vehiclePanel.wagonHorseIndex]) {
						vehiclePanel.wagonHorseIndex = player.getWagonHorse();
					}
					vehiclePanel.vehicleViews[1].setWheelColor(vehiclePanel.wagonHorseIndex);
					// The wagon is loaded with the panel's wagon index, after any fallback above
					// to the saved choice.
					vehiclePanel.vehicleViews[1].loadWagon(Game2.this, vehiclePanel.wagonIndex);
					// Resizing changes the sprites, so the panel is placed again at its stored
					// position.
					vehiclePanel.vehicleViews[1].resizeSprites(vehiclePanel.panelWidth * vehiclePanel.scale);
					vehiclePanel.placePanel(vehiclePanel.panelX, vehiclePanel.panelY);
					vehiclePanel.selectedVehicle = 4;
					vehiclePanel.updateLayout(vehiclePanel.selectedVehicle);
					// The tint mode is set only once the wagon itself is unlocked. A locked wagon
					// leads to tellUnlockRequirement, which shows UNLOCK_INFO only the first time.
					if (player.getIsVehicleUnlocked()[1]) {
						vehiclePanel.vehicleViews[1].setTintMode(vehiclePanel.selectedVehicle);
					}
					updateVehicleTab(0);
					if (!player.getIsVehicleUnlocked()[1]) {
						tellUnlockRequirement();
					}
				}
			}
		});
		vehiclePanel.slotButtons[2].addListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (vehiclePanel.slotScroll.isDragging()) {
					vehiclePanel.suppressClick = false;
					return;
				}
				if (!vehiclePanel.suppressClick) {
					vehiclePanel.tab = 2;
					if (!player.getIsChariotUnlocked()[vehiclePanel.chariotIndex]) {
						vehiclePanel.chariotIndex = player.getChariot();
					}
					if (!player.getIsHorseUnlocked()[vehiclePanel.chariotHorseIndex]) {
						vehiclePanel.chariotHorseIndex = player.getChariotHorse();
					}
					vehiclePanel.vehicleViews[2].setWheelColor(vehiclePanel.chariotHorseIndex);
					// The chariot goes through loadTextures, not loadWagon, before its sprites are
					// resized to the panel.
					vehiclePanel.vehicleViews[2].loadTextures(Game2.this, vehiclePanel.chariotIndex);
					vehiclePanel.vehicleViews[2].resizeSprites(vehiclePanel.panelWidth * vehiclePanel.scale);
					vehiclePanel.placePanel(vehiclePanel.panelX, vehiclePanel.panelY);
					vehiclePanel.selectedVehicle = 3;
					vehiclePanel.updateLayout(vehiclePanel.selectedVehicle);
					if (player.getIsVehicleUnlocked()[2]) {
						vehiclePanel.vehicleViews[2].setTintMode(vehiclePanel.selectedVehicle);
					}
					updateVehicleTab(0);
					if (!player.getIsVehicleUnlocked()[2]) {
						tellUnlockRequirement();
					}
				}
			}
		});
		vehiclePanel.slotButtons[3].addListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (vehiclePanel.slotScroll.isDragging()) {
					vehiclePanel.suppressClick = false;
					return;
				}
				if (!vehiclePanel.suppressClick) {
					vehiclePanel.tab = 3;
					// The camel tab has no horse to check, and it neither resizes nor re-places
					// the panel.
					if (!player.getIsCamelUnlocked()[vehiclePanel.camelIndex]) {
						vehiclePanel.camelIndex = player.getCamel();
					}
					vehiclePanel.selectedVehicle = 6;
					vehiclePanel.updateLayout(vehiclePanel.selectedVehicle);
					updateVehicleTab(0);
					if (!player.getIsVehicleUnlocked()[3]) {
						tellUnlockRequirement();
					}
				}
			}
		});
		vehiclePanel.stage.addListener(new ActorGestureListener() {
			@Override
			public final void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Tapping parts of the chariot or wagon toggles between the vehicle with and without its horse.
				if (player.getIsVehicleUnlocked()[2] && vehiclePanel.tab == 2 && vehiclePanel.selectedVehicle == 2
						&& hitTester.overlaps(vehiclePanel.panelWidth, vehiclePanel.panelHeight, vehiclePanel.panelX,
								vehiclePanel.panelY, vehiclePanel.scale, vehiclePanel.vehicleViews[2].rearBody, x, y)) {
					// updateVehicleTab is given the new code, so the button below now acts on the
					// chariot (3) or the chariot horse (2); the wagon branches do the same with 4
					// and 5.
					vehiclePanel.selectedVehicle = 3;
					vehiclePanel.updateLayout(vehiclePanel.selectedVehicle);
					updateVehicleTab(vehiclePanel.selectedVehicle);
					vehiclePanel.vehicleViews[2].setTintMode(vehiclePanel.selectedVehicle);
				} else if (player.getIsVehicleUnlocked()[2] && vehiclePanel.tab == 2
						&& vehiclePanel.selectedVehicle == 3
						&& (hitTester.overlaps(vehiclePanel.panelWidth, vehiclePanel.panelHeight, vehiclePanel.panelX,
								vehiclePanel.panelY, vehiclePanel.scale, vehiclePanel.vehicleViews[2].midBody, x, y)
								|| hitTester.overlaps(vehiclePanel.panelWidth, vehiclePanel.panelHeight,
										vehiclePanel.panelX, vehiclePanel.panelY, vehiclePanel.scale,
										vehiclePanel.vehicleViews[2].foreBody, x, y))) {
					vehiclePanel.selectedVehicle = 2;
					vehiclePanel.updateLayout(vehiclePanel.selectedVehicle);
					updateVehicleTab(vehiclePanel.selectedVehicle);
					vehiclePanel.vehicleViews[2].setTintMode(vehiclePanel.selectedVehicle);
				} else if (player.getIsVehicleUnlocked()[1] && vehiclePanel.tab == 1
						&& vehiclePanel.selectedVehicle == 5
						&& hitTester.overlaps(vehiclePanel.panelWidth, vehiclePanel.panelHeight, vehiclePanel.panelX,
								vehiclePanel.panelY, vehiclePanel.scale, vehiclePanel.vehicleViews[1].rearBody, x, y)) {
					vehiclePanel.selectedVehicle = 4;
					vehiclePanel.updateLayout(vehiclePanel.selectedVehicle);
					updateVehicleTab(vehiclePanel.selectedVehicle);
					vehiclePanel.vehicleViews[1].setTintMode(vehiclePanel.selectedVehicle);
				} else if (player.getIsVehicleUnlocked()[1] && vehiclePanel.tab == 1
						&& vehiclePanel.selectedVehicle == 4
						&& (hitTester.overlaps(vehiclePanel.panelWidth, vehiclePanel.panelHeight, vehiclePanel.panelX,
								vehiclePanel.panelY, vehiclePanel.scale, vehiclePanel.vehicleViews[1].midBody, x, y)
								|| hitTester.overlaps(vehiclePanel.panelWidth, vehiclePanel.panelHeight,
										vehiclePanel.panelX, vehiclePanel.panelY, vehiclePanel.scale,
										vehiclePanel.vehicleViews[1].foreBody, x, y))) {
					vehiclePanel.selectedVehicle = 5;
					vehiclePanel.updateLayout(vehiclePanel.selectedVehicle);
					updateVehicleTab(vehiclePanel.selectedVehicle);
					vehiclePanel.vehicleViews[1].setTintMode(vehiclePanel.selectedVehicle);
				}
			}
		});
		// The stage starts one screen width to the right; openVehicleMenu slides it to x = 0.
		vehiclePanel.stage.addAction(Actions.moveTo(Gdx.graphics.getWidth(), 0.0F));
	}

	/**
	 * Rebuilds localizedText. Strings copied from it earlier by initStrings keep their old
	 * values until initStrings runs again.
	 */
	public final void setLanguage(short id) {
		// The language is saved before the texts are rebuilt. render also reads it to pick the
		// yellow banner image.
		player.setLanguage(id);
		player.save(this);
		localizedText = new GameTexts(player.getLanguage());
	}

	/**
	 * One-time grant of 5000 coins and 10 lives. The shop button is disabled only if the shop has
	 * been built.
	 */
	public final void grantWelcomePackage(boolean closeDialogsAfter) {
		if (!player.isBoughtWelcomePackage()) {
			player.setBoughtWelcomePackage(true);
			// Each grantReward call queues its own popup entry, so the coins and the lives are
			// shown one after the other.
			grantReward(true, 5000);
			grantReward(false, 10);
			// shopPanel may not be built yet, so both it and the entry are checked before the
			// entry is disabled.
			if (shopPanel != null && shopPanel.items[9] != null) {
				shopPanel.items[9].setDisabled(true);
				shopPanel.texts[9].setText(localizedText.labelAL2);
			}
			if (closeDialogsAfter) {
				closeDialog();
			}
			// Logged only on the first grant; a repeated call returns before reaching this.
			platform.logEvent(4, "-1", "sku_promo0");
		}
	}

	/**
	 * Rearranges the player inventory and the inventory of the city at the current position. A
	 * slot holding -1 is empty, and the other values split into below 1000 and 1000 or more. Which
	 * blocks run depends on isCity and type. Type 0 runs the player-first path (isCity false) or
	 * the city-first path (isCity true), then compacts both inventories. Type 1 runs both ordering
	 * blocks, type 2 both exchange blocks, and type 3 only the final compaction. Every call ends
	 * with a save.
	 */
	public final void sortInventory(boolean isCity, int type) {
		// Type 0 from the player side runs this block, the player-to-city exchange and the final
		// compaction. Type 1 runs this block followed by its mirror further down.
		if ((!isCity && type == 0) || type == 1) {
			boolean done = false;
			// Compaction keeps filled slots in order: each empty slot pulls the first filled slot
			// after it. Example: [-1, 5, -1, 7] becomes [5, -1, -1, 7] and then [5, 7, -1, -1].
			for (int i = 0; i < player.getPlayerInventorySize(); i++) {
				done = false;
				if (player.getPlayerInventory()[i] == -1) {
					for (int p = i + 1; p < player.getPlayerInventorySize(); p++) {
						if (done == false && player.getPlayerInventory()[p] != -1) {
							player.setPlayerInventory(i, player.getPlayerInventory()[p]);
							player.setPlayerInventory(p, (short) -1);
							done = true;
						}
					}
				}
			}
			// Each item of 1000 or more swaps with the first later item below 1000, so items below
			// 1000 move forward. The 1000-plus items do not keep their order: [1200, 3, 1500, 8]
			// becomes [3, 1200, 1500, 8] and then [3, 8, 1500, 1200].
			for (int i = 0; i < player.getPlayerInventorySize(); i++) {
				done = false;
				if (player.getPlayerInventory()[i] != -1 && player.getPlayerInventory()[i] >= 1000) {
					for (int p = i + 1; p < player.getPlayerInventorySize(); p++) {
						if (done == false && player.getPlayerInventory()[p] != -1
								&& player.getPlayerInventory()[p] < 1000) {
							short temp = player.getPlayerInventory()[i];
							player.setPlayerInventory(i, player.getPlayerInventory()[p]);
							player.setPlayerInventory(p, temp);
							done = true;
						}
					}
				}
			}
			done = false;
			// The city inventory is scanned from its end, so filled slots gather at the last
			// indexes.
			for (int i = player.getCityInventorySize()[player.getCurrentPosition()] - 1; i >= 0; i--) {
				done = false;
				if (player.getCityInventory()[player.getCurrentPosition()][i] == -1) {
					for (int p = i - 1; p >= 0; p--) {
						if (done == false && player.getCityInventory()[player.getCurrentPosition()][p] != -1) {
							player.setCityInventory(player.getCurrentPosition(), i,
									player.getCityInventory()[player.getCurrentPosition()][p]);
							player.setCityInventory(player.getCurrentPosition(), p, (short) -1);
							done = true;
						}
					}
				}
			}

			done = false;
			// Scanning backwards, each city item of 1000 or more swaps with the nearest earlier
			// item below 1000, so items below 1000 end up toward the end.
			for (int i = player.getCityInventorySize()[player.getCurrentPosition()] - 1; i >= 0; i--) {
				done = false;
				if (player.getCityInventory()[player.getCurrentPosition()][i] != -1
						&& player.getCityInventory()[player.getCurrentPosition()][i] >= 1000) {
					for (int p = i - 1; p >= 0; p--) {
						if (done == false && player.getCityInventory()[player.getCurrentPosition()][p] != -1
								&& player.getCityInventory()[player.getCurrentPosition()][p] < 1000) {
							short temp = player.getCityInventory()[player.getCurrentPosition()][i];
							player.setCityInventory(player.getCurrentPosition(), i,
									player.getCityInventory()[player.getCurrentPosition()][p]);
							player.setCityInventory(player.getCurrentPosition(), p, temp);
							done = true;
						}
					}
				}
			}
		}
		if ((!isCity && type == 0) || type == 2) {
			boolean isDone;
			// Each player item below 1000 moves into the first empty city slot.
			for (short i = 0; i < player.getPlayerInventorySize(); i++) {
				isDone = false;
				if (player.getPlayerInventory()[i] != -1 && player.getPlayerInventory()[i] < 1000) {
					for (short s = 0; s < player.getCityInventorySize()[player.getCurrentPosition()]; s++) {
						if (!isDone) {
							if (player.getCityInventory()[player.getCurrentPosition()][s] == -1) {
								player.setCityInventory(player.getCurrentPosition(), s, player.getPlayerInventory()[i]);
								player.setPlayerInventory(i, (short) -1);
								isDone = true;
							}
						}
					}
					// With no empty city slot, the item swaps with the first city item of 1000 or
					// more, and the player receives that item. If there is none, the item stays.
					if (!isDone) {
						for (short s = 0; s < player.getCityInventorySize()[player.getCurrentPosition()]; s++) {
							// An empty city slot (-1) never passes this test, so only real items
							// of 1000 or more are taken in exchange.
							if (player.getCityInventory()[player.getCurrentPosition()][s] >= 1000) {
								short temp = player.getCityInventory()[player.getCurrentPosition()][s];
								player.setCityInventory(player.getCurrentPosition(), s, player.getPlayerInventory()[i]);
								player.setPlayerInventory(i, temp);
								break;
							}
						}
					}
				}
			}
		}

		// This mirrors the first block: the player inventory gathers at the end and the city
		// inventory at the start. Type 1 runs this after the first block, so this layout is the
		// one that remains.
		if ((isCity && type == 0) || type == 1) {
			boolean done = false;

			for (int i = player.getPlayerInventorySize() - 1; i >= 0; i--) {
				done = false;
				if (player.getPlayerInventory()[i] == -1) {
					for (int p = i - 1; p >= 0; p--) {
						if (done == false && player.getPlayerInventory()[p] != -1) {
							player.setPlayerInventory(i, player.getPlayerInventory()[p]);
							player.setPlayerInventory(p, (short) -1);
							done = true;
						}
					}
				}
			}
			for (int i = player.getPlayerInventorySize() - 1; i >= 0; i--) {
				done = false;
				if (player.getPlayerInventory()[i] != -1 && player.getPlayerInventory()[i] >= 1000) {
					for (int p = i - 1; p >= 0; p--) {
						if (done == false && player.getPlayerInventory()[p] != -1
								&& player.getPlayerInventory()[p] < 1000) {
							short temp = player.getPlayerInventory()[i];
							player.setPlayerInventory(i, player.getPlayerInventory()[p]);
							player.setPlayerInventory(p, temp);
							done = true;
						}
					}
				}
			}
			done = false;

			for (int i = 0; i < player.getCityInventorySize()[player.getCurrentPosition()]; i++) {
				done = false;
				if (player.getCityInventory()[player.getCurrentPosition()][i] == -1) {
					for (int p = i + 1; p < player.getCityInventorySize()[player.getCurrentPosition()]; p++) {
						if (done == false && player.getCityInventory()[player.getCurrentPosition()][p] != -1) {
							player.setCityInventory(player.getCurrentPosition(), i,
									player.getCityInventory()[player.getCurrentPosition()][p]);
							player.setCityInventory(player.getCurrentPosition(), p, (short) -1);
							done = true;
						}
					}
				}
			}

			for (int i = 0; i < player.getCityInventorySize()[player.getCurrentPosition()]; i++) {
				done = false;
				if (player.getCityInventory()[player.getCurrentPosition()][i] != -1
						&& player.getCityInventory()[player.getCurrentPosition()][i] >= 1000) {
					for (int p = i + 1; p < player.getCityInventorySize()[player.getCurrentPosition()]; p++) {
						if (done == false && player.getCityInventory()[player.getCurrentPosition()][p] != -1
								&& player.getCityInventory()[player.getCurrentPosition()][p] < 1000) {
							short temp = player.getCityInventory()[player.getCurrentPosition()][i];
							player.setCityInventory(player.getCurrentPosition(), i,
									player.getCityInventory()[player.getCurrentPosition()][p]);
							player.setCityInventory(player.getCurrentPosition(), p, temp);
							done = true;
						}
					}
				}
			}
		}
		// Exchange city items into the player inventory
		if ((isCity && type == 0) || type == 2) {
			boolean isDone = false;

			// Example: city [4, -1] and player [-1, 1300]: item 4 moves to player slot 0, giving
			// player [4, 1300] and city [-1, -1].
			for (int i = 0; i < player.getCityInventorySize()[player.getCurrentPosition()]; i++) {
				isDone = false;

				if (player.getCityInventory()[player.getCurrentPosition()][i] != -1
						&& player.getCityInventory()[player.getCurrentPosition()][i] < 1000) {
					for (int s = 0; s < player.getPlayerInventorySize(); s++) {
						if (!isDone) {
							if (player.getPlayerInventory()[s] == -1) {
								player.setPlayerInventory(s,
										player.getCityInventory()[player.getCurrentPosition()][i]);
								player.setCityInventory(player.getCurrentPosition(), i, (short) -1);
								isDone = true;
							}
						}
					}
					// With no empty player slot, the city item swaps with the first player item of
					// 1000 or more. If there is none, it stays in the city.
					if (!isDone) {
						for (int s = 0; s < player.getPlayerInventorySize(); s++) {
							if (player.getPlayerInventory()[s] >= 1000) {
								short temp = player.getPlayerInventory()[s];
								player.setPlayerInventory(s,
										player.getCityInventory()[player.getCurrentPosition()][i]);
								player.setCityInventory(player.getCurrentPosition(), i, temp);
								break;
							}
						}
					}
				}
			}
		}
		// This compacts both inventories toward index 0 without regard to value, so for type 0 it
		// sets the final layout.
		if (type == 0 || type == 3) {
			boolean done = false;
			for (int i = 0; i < player.getPlayerInventorySize(); i++) {
				done = false;
				if (player.getPlayerInventory()[i] == -1) {
					for (int p = i + 1; p < player.getPlayerInventorySize(); p++) {
						if (done == false && player.getPlayerInventory()[p] != -1) {
							player.setPlayerInventory(i, player.getPlayerInventory()[p]);
							player.setPlayerInventory(p, (short) -1);
							done = true;
						}
					}
				}
			}

			done = false;
			for (int i = 0; i < player.getCityInventorySize()[player.getCurrentPosition()]; i++) {
				done = false;
				if (player.getCityInventory()[player.getCurrentPosition()][i] == -1) {
					for (int p = i + 1; p < player.getCityInventorySize()[player.getCurrentPosition()]; p++) {
						if (done == false && player.getCityInventory()[player.getCurrentPosition()][p] != -1) {
							player.setCityInventory(player.getCurrentPosition(), i,
									player.getCityInventory()[player.getCurrentPosition()][p]);
							player.setCityInventory(player.getCurrentPosition(), p, (short) -1);
							done = true;
						}
					}
				}
			}
		}
		// Every path reaches this single save, including a type that runs none of the blocks
		// above.
		player.save(this);
	}

	/**
	 * Unlocks and saves regardless of payment. purchaseVideo picks a store log with the SKU over a
	 * coin-unlock log. The menu refreshes only once it has been built.
	 */
	public final void unlockVehicle(boolean purchaseVideo, int vehicleId, boolean closeDialogAfter,
			boolean showInc) {
		// The unlock flag is set before anything is logged, so it is set even for an id with no
		// case below.
		player.setIsVehicleUnlockedSpecific(vehicleId, true);
		switch (vehicleId) {
		case 1:
			// Achievement 3 is reported for vehicle 1, 4 for vehicle 2 and 35 for vehicle 3, each
			// with amount 1. Their targets are 1, so the first report unlocks each of them for 20
			// points.
			achievements.report(this, 3, 1);
			if (purchaseVideo) {
				platform.logEvent(4, "sku_wagon", "0");
				break;
			}
			platform.logEvent(1, "VEHICLE", String.valueOf(vehiclePanel.tab));
			break;
		case 2:
			achievements.report(this, 4, 1);
			if (purchaseVideo) {
				platform.logEvent(4, "sku_chariot", "0");
				break;
			}
			platform.logEvent(1, "VEHICLE", String.valueOf(vehiclePanel.tab));
			break;
		case 3:
			achievements.report(this, 35, 1);
			if (purchaseVideo) {
				platform.logEvent(4, "sku_camel", "0");
				break;
			}
			platform.logEvent(1, "VEHICLE", String.valueOf(vehiclePanel.tab));
			break;
		default:
			break;
		}
		player.save(this);
		// The menu is refreshed only once buildVehicleMenu has made its stage, so this can be
		// called before the panel exists.
		if (vehiclePanel.stage != null) {
			refreshVehicleMenu();
		}
		if (closeDialogAfter) {
			closeDialog();
		}
		if (showInc) {
			// With showInc the info box moves on to its next pending entry after the unlock.
			infoBox.showNextPendingInfo(this);
		}
	}

	public final boolean isBonusPending() {
		return bonusPending;
	}

	public final void clearBonusPending() {
		bonusPending = false;
	}

	public final boolean isNeedsRefresh() {
		return needsRefresh;
	}

	public final void clearNeedsRefresh() {
		needsRefresh = false;
	}

	public final BitmapFont getSmallFont() {
		return smallFont;
	}

	public final Achievements getAchievements() {
		return achievements;
	}

	public final boolean isAdWatched() {
		return adWatched;
	}

	public final void clearAdWatched() {
		adWatched = false;
	}

	public final boolean isRewardPending() {
		return rewardPending;
	}

	public final void clearRewardPending() {
		rewardPending = false;
	}

	public final boolean isShopOpened() {
		return shopOpened;
	}

	public final void clearShopOpened() {
		shopOpened = false;
	}

	public final void closeHighlight() {
		highlightActive = false;
		highlight.target = null;
		highlight.targetSprite = null;
		highlight.target = null;
		highlight.targetSprite = null;
	}

	public final boolean isDialogShown() {
		return dialogShown;
	}

	public final boolean isInfoDismissed() {
		return infoDismissed;
	}

	public final void clearInfoDismissed() {
		infoDismissed = false;
	}

	public final boolean isSpecialBought() {
		return specialBought;
	}

	public final void clearSpecialBought() {
		specialBought = false;
	}

	/**
	 * Loads the player before anything else, because language, lives and vehicles are read from
	 * it.
	 */
	@Override
	public final void create() {
		// Recorded before anything loads, so the time dispose logs includes the whole startup.
		startTime = System.currentTimeMillis();
		// In gameState 3 the platform receives cacheAds and restorePurchases again here.
		if (gameState == 3) {
			platform.cacheAds();
			platform.restorePurchases();
		}
		player = new Player();
		// Player.load runs before any field that reads language, lives or vehicles is set up.
		player.load(this);
		// Every vehicle flagged unlockable among indexes 0 to 3 is unlocked at start.
		for (int i = 0; i < 4; i++) {
			if (player.getIsVehicleUnlockable()[i]) {
				player.setIsVehicleUnlockedSpecific(i, true);
			}
		}
		// Challenge 0 is unlocked on every start.
		player.unlockChallenge(0);
		uiSkin = new Skin(Gdx.files.internal("uiskin/uiskin.json"));
		// A stored timestamp of 0 means it was never set; without this reset, regenLifes would
		// count from the epoch.
		if (player.getMilisForLifes() == 0L) {
			// Only a stamp of 0 is reset; any other stored stamp is kept, so time spent away still
			// counts toward lives.
			resetLifeTimer();
		}
		regenLifes();
		assets = new AssetManager();
		// Built from the loaded language; initStrings, called below, copies from it, so it must
		// exist by then.
		localizedText = new GameTexts(player.getLanguage());
		batch = new SpriteBatch();
		achievements = new Achievements();
		accentColor = new Color(223.0F, 115.0F, 0.0F, 1.0F);
		greyColor = new Color(0.7254902F, 0.7254902F, 0.7254902F, 1.0F);
		blueColor = new Color(0.0F, 0.047058824F, 1.0F, 1.0F);
		mapScroller = new AudioManager(this);
		highlight = new HintHighlight();
		specialsPanel = new AbilityScreen();
		// Runs after localizedText is built, because every string it sets is copied from it.
		initStrings();
		platform.logEvent(3, String.valueOf(player.getCoins()), "COINS");
		purchaseDialog = new MissionBriefingScreen();
		glyphLayout = new GlyphLayout();
		assets.load("intro.jpg", Texture.class);
		// One font generator and parameter are kept for later font building; dispose frees the
		// generator.
		fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/ChalkboardSE.ttc"));
		fontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		// The vehicle panel is given transitionSeconds, the same slide time the other panels use.
		vehiclePanel = new VehicleMenu(this, transitionSeconds);
		specialCatalog = new SpecialTable();
		actionTracker = new CityRoutes();
		priceTable = new PriceTable();
		hitTester = new HitBox();
		splashOverlay = new AchievementsScreen();
		rewardPopup = new ScoreNotifier();

		assets.load("intro.jpg", Texture.class);
		assets.load("pixelwhite.png", Texture.class);
		assets.load("aglogo.jpg", Texture.class);
		assets.load("background/bgpixel.png", Texture.class);
		// Only the four textures above load synchronously, so the loading screen can draw them.
		// Everything queued after this stays pending.
		assets.finishLoading();
		assets.load("buttons/mappoint.pack", TextureAtlas.class);
		assets.load("buttons/wood/namebg.pack", TextureAtlas.class);
		assets.load("buttons/buttongoodredhighlarge.pack", TextureAtlas.class);
		assets.load("buttons/buttonredhigh.pack", TextureAtlas.class);
		assets.load("buttons/wood/wood.pack", TextureAtlas.class);
		assets.load("buttons/wood/woodsmall.pack", TextureAtlas.class);
		assets.load("buttons/wood/woodsquare.pack", TextureAtlas.class);
		assets.load("buttons/wood/woodlarge.pack", TextureAtlas.class);
		assets.load("arrows/arrow.png", Texture.class);
		assets.load("arrows/widearrow.pack", TextureAtlas.class);
		assets.load("buttons/buttonpixel.pack", TextureAtlas.class);
		assets.load("arrows/widearrowalone.png", Texture.class);
		assets.load("buttons/buttoncorner.pack", TextureAtlas.class);
		assets.load("buttons/pixelbutton.pack", TextureAtlas.class);
		assets.load("buttons/buttonnormalgreen.pack", TextureAtlas.class);
		assets.load("buttons/special.pack", TextureAtlas.class);
		assets.load("buttons/wood/bginventory.pack", TextureAtlas.class);
		assets.load("buttons/images/box.png", Texture.class);
		assets.load("background/bgcorner.png", Texture.class);
		assets.load("lock.png", Texture.class);
		assets.load("gpgs.png", Texture.class);
		// MapPathData is created while textures are still only queued, so it is given the game
		// before its assets have loaded.
		clockHud = new MapPathData(this);

		assets.load("clock9.png", Texture.class);
		assets.load("spark.png", Texture.class);
		assets.load("numbersforclock1.png", Texture.class);
		assets.load("bc1.png", Texture.class);
		assets.load("bc2.png", Texture.class);
		assets.load("bc3.png", Texture.class);
		assets.load("originred.png", Texture.class);
		assets.load("originblue.png", Texture.class);
		assets.load("destinationred.png", Texture.class);
		assets.load("destinationblue.png", Texture.class);

		// Item images 10 to 59.
		for (int i = 10; i < 60; i++) {
			assets.load("items/" + i + ".png", Texture.class);
		}
		assets.load("vehicle/horsenewanimation.png", Texture.class);
		assets.load("vehicle/camelssmall.png", Texture.class);
		assets.load("vehicle/camelstill.png", Texture.class);
		assets.load("vehicle/kolo4.png", Texture.class);
		assets.load("background/bgforcoins.png", Texture.class);
		assets.load("vehicle/chariot1f.png", Texture.class);
		assets.load("vehicle/chariot1b.png", Texture.class);
		assets.load("vehicle/chariot2f.png", Texture.class);
		assets.load("vehicle/chariot2b.png", Texture.class);
		assets.load("vehicle/chariot3f.png", Texture.class);
		assets.load("vehicle/chariot3b.png", Texture.class);
		assets.load("vehicle/chariotwheel2.png", Texture.class);
		assets.load("vehicle/wagon1f.png", Texture.class);
		assets.load("vehicle/wagon1b.png", Texture.class);
		assets.load("vehicle/wheel5.png", Texture.class);
		assets.load("paths/desert/desertfinished10.png", Texture.class);
		assets.load("paths/desert/desertfinished13.png", Texture.class);
		assets.load("paths/mudroad/mud1.png", Texture.class);
		assets.load("paths/mudroad/mud3.png", Texture.class);
		assets.load("paths/stonepavedmud/spm1.png", Texture.class);
		assets.load("paths/stonepavedmud/spm3.png", Texture.class);
		assets.load("paths/stonepaveddesert/spd.png", Texture.class);
		assets.load("paths/stonepaveddesert/spd3.png", Texture.class);
		assets.load("paths/brickpaveddesert/1.png", Texture.class);
		assets.load("paths/brickpavedmud/1.png", Texture.class);
		assets.load("coinsnewbronze.png", Texture.class);
		assets.load("coinsnewsilver.png", Texture.class);
		assets.load("coinsnewgold.png", Texture.class);
		assets.load("background/longbridge/longbridgebg.png", Texture.class);
		assets.load("background/longbridge/longbridgeempty.png", Texture.class);
		assets.load("background/longbridge/longbridgeempty3.png", Texture.class);
		assets.load("background/longbridge/crash/back.png", Texture.class);
		assets.load("background/longbridge/crash/front.png", Texture.class);
		assets.load("background/longbridge/crash/emptyback.png", Texture.class);
		assets.load("background/longbridge/crash/emptyback3.png", Texture.class);
		assets.load("background/longbridge/crash/emptyfront.png", Texture.class);
		assets.load("background/sticks.png", Texture.class);
		assets.load("background/bridgebottom.png", Texture.class);

		assets.load("vehicle/horseStill.png", Texture.class);
		assets.load("buttons/images/door.png", Texture.class);
		assets.load("buttons/images/horseone.png", Texture.class);
		assets.load("buttons/images/special.png", Texture.class);
		assets.load("buttons/images/leaderboard.png", Texture.class);
		assets.load("buttons/images/shop.png", Texture.class);
		assets.load("buttons/images/bg1.png", Texture.class);
		assets.load("buttons/images/cogwheel.png", Texture.class);
		assets.load("background/bgcoinsmain.png", Texture.class);
		assets.load("background/bgCoinsEnd2.png", Texture.class);
		assets.load("buttons/mappointwhite.png", Texture.class);
		assets.load("buttons/point.png", Texture.class);

		assets.load("obstacle/bridgefinishedmain.png", Texture.class);
		assets.load("obstacle/bridgefinishedback.png", Texture.class);
		assets.load("obstacle/bridgefinishedfront.png", Texture.class);

		assets.load("obstacle/bridgefinishednewmain.png", Texture.class);
		assets.load("obstacle/bridgefinishednewback.png", Texture.class);
		assets.load("obstacle/bridgefinishednewfront.png", Texture.class);

		assets.load("rivernewlongrearranged.png", Texture.class);
		assets.load("background/skynew.png", Texture.class);
		assets.load("pixelwhite.png", Texture.class);
		assets.load("coinimage.png", Texture.class);
		assets.load("obstacle/alien/ship/ufosnewsmall.png", Texture.class);
		assets.load("obstacle/alien/ship/alienbacknewsmall.png", Texture.class);
		assets.load("obstacle/alien/ship/domesnewsmall.png", Texture.class);
		assets.load("obstacle/alien/ship/aliensnewsmall.png", Texture.class);
		assets.load("background/pathwhite.png", Texture.class);
		assets.load("obstacle/alien/redoval1.png", Texture.class);
		assets.load("obstacle/alien/redringback.png", Texture.class);
		assets.load("obstacle/alien/redringfront.png", Texture.class);
		assets.load("obstacle/alien/beamtop.png", Texture.class);
		assets.load("obstacle/alien/beambottom.png", Texture.class);
		assets.load("obstacle/alien/alienfloor.png", Texture.class);
		assets.load("buttons/roadupgrade1.png", Texture.class);
		assets.load("buttons/pointRed.png", Texture.class);
		assets.load("buttons/pointGreen.png", Texture.class);
		assets.load("buttons/pointOrange.png", Texture.class);
		assets.load("symbols/buttonPlus.png", Texture.class);
		assets.load("symbols/buttonMinus.png", Texture.class);
		assets.load("whiteShade.png", Texture.class);

		assets.load("whiteShadeCorner.png", Texture.class);
		assets.load("symbols/battery.png", Texture.class);
		assets.load("obstacle/runningsand/horsesand.png", Texture.class);
		assets.load("parchmentNew.png", Texture.class);
		assets.load("symbols/signPlus.png", Texture.class);
		assets.load("symbols/signMinus.png", Texture.class);
		assets.load("symbols/signCross.png", Texture.class);
		assets.load("symbols/exclamationWhite.png", Texture.class);
		assets.load("symbols/roadUpgradeImage.png", Texture.class);
		assets.load("symbols/bspecialimg.png", Texture.class);
		assets.load("healthbg.png", Texture.class);
		assets.load("infoBoxItems/kabuga.png", Texture.class);
		assets.load("infoBoxItems/specialbutton.png", Texture.class);
		assets.load("infoBoxItems/secretlabicon.png", Texture.class);
		assets.load("roby/robyonhorse.png", Texture.class);
		assets.load("roby/robyforwardfall.png", Texture.class);
		assets.load("obstacle/watersplash/watersplash.png", Texture.class);
		assets.load("imgfacebook.png", Texture.class);
		assets.load("storyChars/storypix.png", Texture.class);
		assets.load("storyChars/storypix1.png", Texture.class);
		assets.load("background/bgcharacter.png", Texture.class);
		assets.load("storyChars/happy/picRoby.png", Texture.class);
		assets.load("storyChars/shocked/picRoby.png", Texture.class);
		assets.load("firessmall.png", Texture.class);
		assets.load("arrowup.png", Texture.class);
		assets.load("obstacle/vulcano/lava.png", Texture.class);
		assets.load("obstacle/vulcano/vulcano.png", Texture.class);
		assets.load("obstacle/vulcano/vulcanotopssmall.png", Texture.class);
		for (int i = 0; i < 6; i++) {
			assets.load("obstacle/vulcano/smoke" + i + ".png", Texture.class);
		}
		assets.load("obstacle/vulcano/vulcano.png", Texture.class);
		assets.load("obstacle/vulcano/falenrocksmall.png", Texture.class);
		assets.load("symbols/robyface.png", Texture.class);
		assets.load("buttons/images/star.png", Texture.class);
		assets.load("cityname.png", Texture.class);
		assets.load("originyellow.png", Texture.class);
		assets.load("destinationyellow.png", Texture.class);
		assets.load("pointer.png", Texture.class);
		assets.load("trophy.png", Texture.class);
		// Special goal images 0 to 7 and map images map1 to map8 are queued in one loop.
		for (int i = 0; i < 8; i++) {
			assets.load("specialgoalimage/" + i + ".png", Texture.class);
			assets.load("map/map" + (i + 1) + ".jpg", Texture.class);
		}

		for (int i = 0; i < 5; i++) {
			assets.load("shop/bcoins" + i + ".png", Texture.class);
		}

		for (int i = 0; i < 9; i++) {
			assets.load("roadobjects/ro" + i + ".png", Texture.class);
		}
		// Achievement images 0 to 38, one for each id the banner in render can show.
		for (int i = 0; i < 39; i++) {
			assets.load("achieveimages/" + i + ".png", Texture.class);
		}
		assets.load("paths/romanroad/romanroad.png", Texture.class);
		assets.load("shadow.png", Texture.class);
		assets.load("infoBoxItems/drag.png", Texture.class);
		assets.load("obstacle/vulcano/crackresized.png", Texture.class);
		assets.load("obstacle/tree/pillaru.png", Texture.class);
		assets.load("obstacle/tree/pillard.png", Texture.class);
		assets.load("obstacle/vulcano/smokee1.png", Texture.class);
		assets.load("logoTT.png", Texture.class);
		assets.load("bgscore.png", Texture.class);
		assets.load("ttback.jpg", Texture.class);
		assets.load("scoreBack1.png", Texture.class);

		// newrecord and fbshare use indexes 1 to 3, like the yellow banner images.
		for (int i = 1; i < 4; i++) {
			assets.load("achieveimages/yellow" + i + ".png", Texture.class);
			assets.load("newrecord" + i + ".png", Texture.class);
			assets.load("fbshare" + i + ".png", Texture.class);
		}
		for (int i = 0; i < 4; i++) {
			assets.load("shop/batts" + i + ".png", Texture.class);
		}
		assets.load("missionitembg.png", Texture.class);
		assets.load("flash1.png", Texture.class);
		assets.load("case.png", Texture.class);
		assets.load("infoBox/corner.png", Texture.class);
		assets.load("infoBox/pixelBlue.png", Texture.class);
		assets.load("infoBox/pixelOrange.png", Texture.class);
		assets.load("specialabilities/special0.png", Texture.class);
		assets.load("specialabilities/special1.png", Texture.class);
		assets.load("specialabilities/special2.png", Texture.class);
		assets.load("specialabilities/special3.png", Texture.class);
		assets.load("specialabilities/special4.png", Texture.class);
		assets.load("specialabilities/special5.png", Texture.class);
		assets.load("specialabilities/special6.png", Texture.class);
		assets.load("specialabilities/specialpowerbar0.png", Texture.class);
		assets.load("specialabilities/specialpowerbar1.png", Texture.class);
		assets.load("specialabilities/specialpowerbar2.png", Texture.class);
		assets.load("specialabilities/specialpowerbar3.png", Texture.class);
		assets.load("specialabilities/specialpowerbar4.png", Texture.class);
		assets.load("specialabilities/specialpowerbar5.png", Texture.class);

		// The loading screen is set last, after everything it may use has been queued.
		stage = new Stage();
		// IntroScreen is the first screen; from here on render first draws whatever screen is set.
		setScreen(new IntroScreen(this));
	}

	// Enables the select button for unlocked items, otherwise shows the price and a buy button.
	public final void updateVehicleTab(int type) {
		// The title always follows the tab, whatever type is passed.
		vehiclePanel.titleLabel.setText(localizedText.vehicleTitles[vehiclePanel.tab]);
		// Type 0 checks the tab's vehicle itself. Types 1 to 6 check the selected horse (1),
		// chariot horse (2), chariot (3), wagon (4), wagon horse (5) or camel (6).
		switch (type) {
		case 0:
			if (player.getIsVehicleUnlocked()[vehiclePanel.tab]) {
				// Mode 0 shows the select button; mode 1 shows the coin price and mode 2 the store
				// button with the coin price.
				vehiclePanel.setButtonMode(0);
				vehiclePanel.selectButton.addListener(new InputListener() {
					@Override
					public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						return true;
					}

					@Override
					public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						if (vehiclePanel.suppressClick) {
							vehiclePanel.suppressClick = false;
							return;
						}
						// Switching vehicle can shrink the inventory. When the held items do not
						// fit, the switch is refused with INVENTORY_FULL and the current vehicle
						// stays.
						if (makeRoomForVehicle(vehiclePanel.tab)) {
							player.setCurrentVehicle((short) (vehiclePanel.tab));
							saveSelectedVehicles();
							player.save(Game2.this);
							closeVehicleMenu();
							return;
						}
						showDialog(MissionBriefingScreen.ID.INVENTORY_FULL);
					}
				});
				return;
			}
			// A vehicle that is neither unlocked nor unlockable is offered through the store by
			// SKU, with the coin price in button mode 2. A locked vehicle that is unlockable gets
			// only the coin price in mode 1. create() unlocks every vehicle flagged unlockable at
			// start.
			if (!player.getIsVehicleUnlocked()[vehiclePanel.tab]
					&& !player.getIsVehicleUnlockable()[vehiclePanel.tab]) {
				// The right column and the status button's old listeners are cleared before the
				// store button is set up again.
				vehiclePanel.rightColumn.clearChildren();
				vehiclePanel.statusButton.clearListeners();
				vehiclePanel.statusButton.setText(vehicleName(vehiclePanel.tab));
				vehiclePanel.statusButton.addListener(new InputListener() {
					@Override
					public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						return true;
					}

					@Override
					public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						System.out.println("AUTHINX BUT ITEM NOOOOOW 4");
						switch (vehiclePanel.tab) {
						case 1:
							System.out.println("AUTHINX BUT WAGON 4");
							purchaseSku("sku_wagon");
							break;
						case 2:
							purchaseSku("sku_chariot");
							break;
						case 3:
							purchaseSku("sku_camel");
							break;
						default:
							break;
						}
					}
				});
				// Example: a price of 1500 is shown as 1500 next to the coin, centred as one group
				// on the price button.
				vehiclePanel.priceLabel.setText(Integer.toString(PriceTable.getVehiclePrices()[vehiclePanel.tab]));
				glyphLayout.setText(fonts[2], vehiclePanel.priceLabel.getText());
				// The coin and the price are centred as one group, with the coin taking 1.5 times
				// its width. Example: button width 300, text width 60 and coin width 20 put the
				// coin at x = 150 - 45 = 105 and the label at 150 - 30 + 15 = 135.
				vehiclePanel.coinImage.setPosition(
						vehiclePanel.priceButton.getWidth() / 2.0F
								- (glyphLayout.width + vehiclePanel.coinImage.getWidth() * 1.5F) / 2.0F,
						vehiclePanel.priceButton.getHeight() / 2.0F - vehiclePanel.coinImage.getHeight() / 2.0F);
				vehiclePanel.priceLabel.setPosition(vehiclePanel.priceButton.getWidth() / 2.0F
						- glyphLayout.width / 2.0F + vehiclePanel.coinImage.getWidth() * 1.5F / 2.0F,
						vehiclePanel.priceButton.getHeight() / 2.0F);
				vehiclePanel.priceButton.addActor(vehiclePanel.coinImage);
				vehiclePanel.priceButton.addActor(vehiclePanel.priceLabel);
				vehiclePanel.setButtonMode(2);
				vehiclePanel.priceButton.addListener(new InputListener() {
					@Override
					public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						return true;
					}

					@Override
					public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						if (vehiclePanel.suppressClick) {
							vehiclePanel.suppressClick = false;
							return;
						}
						// Equal coins are enough: with coins exactly at the price the purchase
						// goes through and leaves 0.
						if (player.getCoins() >= PriceTable.getVehiclePrices()[vehiclePanel.tab]) {
							player.addCoins(-PriceTable.getVehiclePrices()[vehiclePanel.tab]);
							platform.logEvent(1, "VEHICLE", String.valueOf(vehiclePanel.tab));
							// unlockVehicle is called with no store log, no dialog close, and
							// showInc set, so the info box shows its next pending entry.
							unlockVehicle(false, vehiclePanel.tab, false, true);
							return;
						}
						showDialog(MissionBriefingScreen.ID.NOT_ENOUGH_COINS);
					}
				});
				return;
			}
			if (!player.getIsVehicleUnlocked()[vehiclePanel.tab]) {
				vehiclePanel.rightColumn.clearChildren();
				vehiclePanel.priceLabel.setText(Integer.toString(PriceTable.getVehiclePrices()[vehiclePanel.tab]));
				glyphLayout.setText(fonts[2], vehiclePanel.priceLabel.getText());
				vehiclePanel.coinImage.setPosition(
						vehiclePanel.priceButton.getWidth() / 2.0F
								- (glyphLayout.width + vehiclePanel.coinImage.getWidth() * 1.5F) / 2.0F,
						vehiclePanel.priceButton.getHeight() / 2.0F - vehiclePanel.coinImage.getHeight() / 2.0F);
				vehiclePanel.priceLabel.setPosition(vehiclePanel.priceButton.getWidth() / 2.0F
						- glyphLayout.width / 2.0F + vehiclePanel.coinImage.getWidth() * 1.5F / 2.0F,
						vehiclePanel.priceButton.getHeight() / 2.0F);
				vehiclePanel.priceButton.addActor(vehiclePanel.coinImage);
				vehiclePanel.priceButton.addActor(vehiclePanel.priceLabel);
				vehiclePanel.setButtonMode(1);
				vehiclePanel.priceButton.addListener(new InputListener() {
					@Override
					public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						return true;
					}

					@Override
					public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						if (vehiclePanel.suppressClick) {
							vehiclePanel.suppressClick = false;
							return;
						}
						if (player.getCoins() >= PriceTable.getVehiclePrices()[vehiclePanel.tab]) {
							player.addCoins(-PriceTable.getVehiclePrices()[vehiclePanel.tab]);
							platform.logEvent(1, "VEHICLE", String.valueOf(vehiclePanel.tab));
							unlockVehicle(false, vehiclePanel.tab, false, true);
							return;
						}
						showDialog(MissionBriefingScreen.ID.NOT_ENOUGH_COINS);
					}
				});
			}
			break;
		case 1:
			// Type 1 checks the riding horse at horseIndex, using the horse price table.
			if (player.getIsHorseUnlocked()[vehiclePanel.horseIndex]) {
				vehiclePanel.setButtonMode(0);
				vehiclePanel.selectButton.addListener(new InputListener() {
					@Override
					public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						return true;
					}

					@Override
					public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						if (vehiclePanel.suppressClick) {
							vehiclePanel.suppressClick = false;
							return;
						}
						if (makeRoomForVehicle(vehiclePanel.tab)) {
							player.setCurrentVehicle((short) (vehiclePanel.tab));
							saveSelectedVehicles();
							player.save(Game2.this);
							closeVehicleMenu();
							return;
						}
						showDialog(MissionBriefingScreen.ID.INVENTORY_FULL);
					}
				});
				return;
			}
			if (!player.getIsHorseUnlocked()[vehiclePanel.horseIndex]) {
				vehiclePanel.priceLabel.setText(Integer.toString(PriceTable.getHorsePrices()[vehiclePanel.horseIndex]));
				glyphLayout.setText(fonts[2], vehiclePanel.priceLabel.getText());
				vehiclePanel.coinImage.setPosition(
						vehiclePanel.priceButton.getWidth() / 2.0F
								- (glyphLayout.width + vehiclePanel.coinImage.getWidth() * 1.5F) / 2.0F,
						vehiclePanel.priceButton.getHeight() / 2.0F - vehiclePanel.coinImage.getHeight() / 2.0F);
				vehiclePanel.priceLabel.setPosition(vehiclePanel.priceButton.getWidth() / 2.0F
						- glyphLayout.width / 2.0F + vehiclePanel.coinImage.getWidth() * 1.5F / 2.0F,
						vehiclePanel.priceButton.getHeight() / 2.0F);
				vehiclePanel.priceButton.addActor(vehiclePanel.coinImage);
				vehiclePanel.priceButton.addActor(vehiclePanel.priceLabel);
				vehiclePanel.setButtonMode(1);
				vehiclePanel.priceButton.addListener(new InputListener() {
					@Override
					public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						return true;
					}

					@Override
					public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						if (vehiclePanel.suppressClick) {
							vehiclePanel.suppressClick = false;
							return;
						}
						// Coins are taken and the horse flag is set before the save, so both are
						// written together.
						if (player.getCoins() >= PriceTable.getHorsePrices()[vehiclePanel.horseIndex]) {
							player.addCoins(-PriceTable.getHorsePrices()[vehiclePanel.horseIndex]);
							player.setIsHorseUnlockedSpecific(vehiclePanel.horseIndex, true);
							platform.logEvent(1, "HORSE", String.valueOf(vehiclePanel.horseIndex));
							player.save(Game2.this);
							if (player.getIsHorseUnlocked()[vehiclePanel.horseIndex]) {
								vehiclePanel.setHorseSlot(Game2.this, vehiclePanel.horseIndex);
							}
							refreshVehicleMenu();
							return;
						}
						showDialog(MissionBriefingScreen.ID.NOT_ENOUGH_COINS);
					}
				});
				return;
			}
			break;
		case 2:
			// Type 2 uses the same horse price table, but at chariotHorseIndex.
			if (player.getIsHorseUnlocked()[vehiclePanel.chariotHorseIndex]) {
				vehiclePanel.setButtonMode(0);
				vehiclePanel.selectButton.addListener(new InputListener() {
					@Override
					public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						return true;
					}

					@Override
					public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						if (vehiclePanel.suppressClick) {
							vehiclePanel.suppressClick = false;
							return;
						}
						if (makeRoomForVehicle(vehiclePanel.tab)) {
							player.setCurrentVehicle((short) (vehiclePanel.tab));
							saveSelectedVehicles();
							player.save(Game2.this);
							closeVehicleMenu();
							return;
						}
						showDialog(MissionBriefingScreen.ID.INVENTORY_FULL);
					}
				});
				return;
			}
			if (!player.getIsHorseUnlocked()[vehiclePanel.chariotHorseIndex]) {
				vehiclePanel.priceLabel
						.setText(Integer.toString(PriceTable.getHorsePrices()[vehiclePanel.chariotHorseIndex]));
				glyphLayout.setText(fonts[2], vehiclePanel.priceLabel.getText());
				vehiclePanel.coinImage.setPosition(
						vehiclePanel.priceButton.getWidth() / 2.0F
								- (glyphLayout.width + vehiclePanel.coinImage.getWidth() * 1.5F) / 2.0F,
						vehiclePanel.priceButton.getHeight() / 2.0F - vehiclePanel.coinImage.getHeight() / 2.0F);
				vehiclePanel.priceLabel.setPosition(vehiclePanel.priceButton.getWidth() / 2.0F
						- glyphLayout.width / 2.0F + vehiclePanel.coinImage.getWidth() * 1.5F / 2.0F,
						vehiclePanel.priceButton.getHeight() / 2.0F);
				vehiclePanel.priceButton.addActor(vehiclePanel.coinImage);
				vehiclePanel.priceButton.addActor(vehiclePanel.priceLabel);
				vehiclePanel.setButtonMode(1);
				vehiclePanel.priceButton.addListener(new InputListener() {
					@Override
					public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						return true;
					}

					@Override
					public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						if (vehiclePanel.suppressClick) {
							vehiclePanel.suppressClick = false;
							return;
						}
						if (player.getCoins() >= PriceTable.getHorsePrices()[vehiclePanel.chariotHorseIndex]) {
							player.addCoins(-PriceTable.getHorsePrices()[vehiclePanel.chariotHorseIndex]);
							player.setIsHorseUnlockedSpecific(vehiclePanel.chariotHorseIndex, true);
							platform.logEvent(1, "HORSE", String.valueOf(vehiclePanel.chariotHorseIndex));
							player.save(Game2.this);
							refreshVehicleMenu();
							return;
						}
						showDialog(MissionBriefingScreen.ID.NOT_ENOUGH_COINS);
					}
				});
				return;
			}
			break;
		case 3:
			// Type 3 checks the chariot at chariotIndex against the chariot price table.
			if (player.getIsChariotUnlocked()[vehiclePanel.chariotIndex]) {
				vehiclePanel.setButtonMode(0);
				vehiclePanel.selectButton.addListener(new InputListener() {
					@Override
					public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						return true;
					}

					@Override
					public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						if (vehiclePanel.suppressClick) {
							vehiclePanel.suppressClick = false;
							return;
						}
						if (makeRoomForVehicle(vehiclePanel.tab)) {
							player.setCurrentVehicle((short) (vehiclePanel.tab));
							saveSelectedVehicles();
							player.save(Game2.this);
							closeVehicleMenu();
							return;
						}
						showDialog(MissionBriefingScreen.ID.INVENTORY_FULL);
					}
				});
				return;
			}
			if (!player.getIsChariotUnlocked()[vehiclePanel.chariotIndex]) {
				vehiclePanel.priceLabel
						.setText(Integer.toString(PriceTable.getChariotPrices()[vehiclePanel.chariotIndex]));
				glyphLayout.setText(fonts[2], vehiclePanel.priceLabel.getText());
				vehiclePanel.coinImage.setPosition(
						vehiclePanel.priceButton.getWidth() / 2.0F
								- (glyphLayout.width + vehiclePanel.coinImage.getWidth() * 1.5F) / 2.0F,
						vehiclePanel.priceButton.getHeight() / 2.0F - vehiclePanel.coinImage.getHeight() / 2.0F);
				vehiclePanel.priceLabel.setPosition(vehiclePanel.priceButton.getWidth() / 2.0F
						- glyphLayout.width / 2.0F + vehiclePanel.coinImage.getWidth() * 1.5F / 2.0F,
						vehiclePanel.priceButton.getHeight() / 2.0F);
				vehiclePanel.priceButton.addActor(vehiclePanel.coinImage);
				vehiclePanel.priceButton.addActor(vehiclePanel.priceLabel);
				vehiclePanel.setButtonMode(1);
				vehiclePanel.priceButton.addListener(new InputListener() {
					@Override
					public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						return true;
					}

					@Override
					public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						if (vehiclePanel.suppressClick) {
							vehiclePanel.suppressClick = false;
							return;
						}
						if (player.getCoins() >= PriceTable.getChariotPrices()[vehiclePanel.chariotIndex]) {
							player.addCoins(-PriceTable.getChariotPrices()[vehiclePanel.chariotIndex]);
							player.setIsChariotUnlockedSpecific(vehiclePanel.chariotIndex, true);
							platform.logEvent(1, Game2.getChariotSku(), String.valueOf(vehiclePanel.chariotIndex));
							if (player.getIsChariotUnlocked()[vehiclePanel.chariotIndex]) {
								vehiclePanel.setChariotSlot(Game2.this, vehiclePanel.chariotIndex);
							}
							player.save(Game2.this);
							refreshVehicleMenu();
							return;
						}
						showDialog(MissionBriefingScreen.ID.NOT_ENOUGH_COINS);
					}
				});
				return;
			}
			break;
		case 4:
			// Type 4 checks the wagon at wagonIndex; the wagon prices are shorts, so the label
			// uses Short.toString.
			if (player.getIsWagonUnlocked()[vehiclePanel.wagonIndex]) {
				vehiclePanel.setButtonMode(0);
				vehiclePanel.selectButton.addListener(new InputListener() {
					@Override
					public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						return true;
					}

					@Override
					public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						if (vehiclePanel.suppressClick) {
							vehiclePanel.suppressClick = false;
							return;
						}
						if (makeRoomForVehicle(vehiclePanel.tab)) {
							player.setCurrentVehicle((short) (vehiclePanel.tab));
							saveSelectedVehicles();
							player.save(Game2.this);
							closeVehicleMenu();
							return;
						}
						showDialog(MissionBriefingScreen.ID.INVENTORY_FULL);
					}
				});
				return;
			}
			if (!player.getIsWagonUnlocked()[vehiclePanel.wagonIndex]) {
				vehiclePanel.priceLabel.setText(Short.toString(PriceTable.getWagonPrices()[vehiclePanel.wagonIndex]));
				glyphLayout.setText(fonts[2], vehiclePanel.priceLabel.getText());
				vehiclePanel.coinImage.setPosition(
						vehiclePanel.priceButton.getWidth() / 2.0F
								- (glyphLayout.width + vehiclePanel.coinImage.getWidth() * 1.5F) / 2.0F,
						vehiclePanel.priceButton.getHeight() / 2.0F - vehiclePanel.coinImage.getHeight() / 2.0F);
				vehiclePanel.priceLabel.setPosition(vehiclePanel.priceButton.getWidth() / 2.0F
						- glyphLayout.width / 2.0F + vehiclePanel.coinImage.getWidth() * 1.5F / 2.0F,
						vehiclePanel.priceButton.getHeight() / 2.0F);
				vehiclePanel.priceButton.addActor(vehiclePanel.coinImage);
				vehiclePanel.priceButton.addActor(vehiclePanel.priceLabel);
				vehiclePanel.setButtonMode(1);
				vehiclePanel.priceButton.addListener(new InputListener() {
					@Override
					public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						return true;
					}

					@Override
					public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						if (vehiclePanel.suppressClick) {
							vehiclePanel.suppressClick = false;
							return;
						}
						if (player.getCoins() >= PriceTable.getWagonPrices()[vehiclePanel.wagonIndex]) {
							player.addCoins(-PriceTable.getWagonPrices()[vehiclePanel.wagonIndex]);
							player.setWagonUnlockedSpecific(vehiclePanel.wagonIndex, true);
							platform.logEvent(1, Game2.getWagonSku(), String.valueOf(vehiclePanel.wagonIndex));
							if (player.getIsWagonUnlocked()[vehiclePanel.wagonIndex]) {
								vehiclePanel.setWagonSlot(Game2.this, vehiclePanel.wagonIndex);
							}
							player.save(Game2.this);
							refreshVehicleMenu();
							return;
						}
						showDialog(MissionBriefingScreen.ID.NOT_ENOUGH_COINS);
					}
				});
				return;
			}
			break;
		case 5:
			// Type 5 checks the wagon horse at wagonHorseIndex against the horse prices.
			if (player.getIsHorseUnlocked()[vehiclePanel.wagonHorseIndex]) {
				vehiclePanel.setButtonMode(0);
				vehiclePanel.selectButton.addListener(new InputListener() {
					@Override
					public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						return true;
					}

					@Override
					public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						if (vehiclePanel.suppressClick) {
							vehiclePanel.suppressClick = false;
							return;
						}
						if (makeRoomForVehicle(vehiclePanel.tab)) {
							player.setCurrentVehicle((short) (vehiclePanel.tab));
							saveSelectedVehicles();
							player.save(Game2.this);
							closeVehicleMenu();
							return;
						}
						showDialog(MissionBriefingScreen.ID.INVENTORY_FULL);
					}
				});
				return;
			}
			if (!player.getIsHorseUnlocked()[vehiclePanel.wagonHorseIndex]) {
				vehiclePanel.priceLabel
						.setText(Integer.toString(PriceTable.getHorsePrices()[vehiclePanel.wagonHorseIndex]));
				glyphLayout.setText(fonts[2], vehiclePanel.priceLabel.getText());
				vehiclePanel.coinImage.setPosition(
						vehiclePanel.priceButton.getWidth() / 2.0F
								- (glyphLayout.width + vehiclePanel.coinImage.getWidth() * 1.5F) / 2.0F,
						vehiclePanel.priceButton.getHeight() / 2.0F - vehiclePanel.coinImage.getHeight() / 2.0F);
				vehiclePanel.priceLabel.setPosition(vehiclePanel.priceButton.getWidth() / 2.0F
						- glyphLayout.width / 2.0F + vehiclePanel.coinImage.getWidth() * 1.5F / 2.0F,
						vehiclePanel.priceButton.getHeight() / 2.0F);
				vehiclePanel.priceButton.addActor(vehiclePanel.coinImage);
				vehiclePanel.priceButton.addActor(vehiclePanel.priceLabel);
				vehiclePanel.setButtonMode(1);
				vehiclePanel.priceButton.addListener(new InputListener() {
					@Override
					public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						return true;
					}

					@Override
					public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						if (vehiclePanel.suppressClick) {
							vehiclePanel.suppressClick = false;
							return;
						}
						if (player.getCoins() >= PriceTable.getHorsePrices()[vehiclePanel.wagonHorseIndex]) {
							player.addCoins(-PriceTable.getHorsePrices()[vehiclePanel.wagonHorseIndex]);
							player.setIsHorseUnlockedSpecific(vehiclePanel.wagonHorseIndex, true);
							platform.logEvent(1, "HORSE", String.valueOf(vehiclePanel.wagonHorseIndex));
							player.save(Game2.this);
							refreshVehicleMenu();
							return;
						}
						showDialog(MissionBriefingScreen.ID.NOT_ENOUGH_COINS);
					}
				});
				return;
			}
			break;
		case 6:
			// Type 6 checks the camel at camelIndex; its prices are shorts, like the wagon's.
			if (player.getIsCamelUnlocked()[vehiclePanel.camelIndex]) {
				vehiclePanel.setButtonMode(0);
				vehiclePanel.selectButton.addListener(new InputListener() {
					@Override
					public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						return true;
					}

					@Override
					public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						if (vehiclePanel.suppressClick) {
							vehiclePanel.suppressClick = false;
							return;
						}
						if (makeRoomForVehicle(vehiclePanel.tab)) {
							player.setCurrentVehicle((short) (vehiclePanel.tab));
							saveSelectedVehicles();
							player.save(Game2.this);
							closeVehicleMenu();
							return;
						}
						showDialog(MissionBriefingScreen.ID.INVENTORY_FULL);
					}
				});
				return;
			}
			if (!player.getIsCamelUnlocked()[vehiclePanel.camelIndex]) {
				vehiclePanel.priceLabel.setText(Short.toString(PriceTable.getCamelPrices()[vehiclePanel.camelIndex]));
				glyphLayout.setText(fonts[2], vehiclePanel.priceLabel.getText());
				vehiclePanel.coinImage.setPosition(
						vehiclePanel.priceButton.getWidth() / 2.0F
								- (glyphLayout.width + vehiclePanel.coinImage.getWidth() * 1.5F) / 2.0F,
						vehiclePanel.priceButton.getHeight() / 2.0F - vehiclePanel.coinImage.getHeight() / 2.0F);
				vehiclePanel.priceLabel.setPosition(vehiclePanel.priceButton.getWidth() / 2.0F
						- glyphLayout.width / 2.0F + vehiclePanel.coinImage.getWidth() * 1.5F / 2.0F,
						vehiclePanel.priceButton.getHeight() / 2.0F);
				vehiclePanel.priceButton.addActor(vehiclePanel.coinImage);
				vehiclePanel.priceButton.addActor(vehiclePanel.priceLabel);
				vehiclePanel.setButtonMode(1);
				vehiclePanel.priceButton.addListener(new InputListener() {
					@Override
					public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						return true;
					}

					@Override
					public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						if (vehiclePanel.suppressClick) {
							vehiclePanel.suppressClick = false;
							return;
						}
						if (player.getCoins() >= PriceTable.getCamelPrices()[vehiclePanel.camelIndex]) {
							player.addCoins(-PriceTable.getCamelPrices()[vehiclePanel.camelIndex]);
							player.setIsCamelUnlockedSpecific(vehiclePanel.camelIndex, true);
							platform.logEvent(1, "CAMEL", String.valueOf(vehiclePanel.camelIndex));
							player.save(Game2.this);
							if (player.getIsCamelUnlocked()[vehiclePanel.camelIndex]) {
								vehiclePanel.setCamelSlot(Game2.this, vehiclePanel.camelIndex);
							}
							refreshVehicleMenu();
							return;
						}
						showDialog(MissionBriefingScreen.ID.NOT_ENOUGH_COINS);
					}
				});
			}
			break;
		default:
			break;
		}
	}

	/**
	 * gameState 1 shows PURCHASE_UNAVAILABLE, states 2 to 4 pass the SKU to the platform, and any
	 * other state ignores the request.
	 */
	public final void purchaseSku(String sku) {
		if (gameState == 1) {
			showDialog(MissionBriefingScreen.ID.PURCHASE_UNAVAILABLE);
			return;
		}
		if (gameState == 2 || gameState == 3 || gameState == 4) {
			platform.launchPurchaseFlow(sku);
		}
	}

	/**
	 * Takes effect only once, and also disables shop button 10 if it exists.
	 */
	public final void purchaseDisableAds(boolean dialogAfter) {
		// A second call does nothing, so the ad-removal event is logged only once.
		if (!player.isAreAddsDisabled()) {
			player.setAreAddsDisabled(true);
			if (shopPanel != null && shopPanel.items[10] != null) {
				shopPanel.items[10].setDisabled(true);
				shopPanel.texts[10].setText(localizedText.labelAL2);
			}
			if (dialogAfter) {
				closeDialog();
			}
			platform.logEvent(4, "-1", "sku_disable_adds");
		}
	}

	/**
	 * true adds coins and false adds lives. Either way the amount is queued on the reward popup
	 * and needsRefresh is raised.
	 */
	public final void grantReward(boolean coinsOrLife, int prize) {
		if (coinsOrLife) {
			player.addCoins(prize);
		} else {
			player.addLifes(this, prize);
		}
		// The popup is queued after the totals change, so it shows an amount already added.
		rewardPopup.enqueue(this, coinsOrLife, prize);
		needsRefresh = true;
	}

	public final void initStrings() {
		// Every field here gets the same labelAB2 text. setLanguage does not call this, so it must
		// be run again after a language change.
		chariotPriceText = localizedText.labelAB2;
		shopLabel0 = localizedText.labelAB2;
		shopLabel1 = localizedText.labelAB2;
		shopLabel2 = localizedText.labelAB2;
		shopLabel3 = localizedText.labelAB2;
		shopLabel4 = localizedText.labelAB2;
		wagonPriceText = localizedText.labelAB2;
		camelPriceText = localizedText.labelAB2;
		hintText = localizedText.labelAB2;
		spareText = localizedText.labelAB2;
		spareText2 = localizedText.labelAB2;
		spareText3 = localizedText.labelAB2;
		for (int i = 0; i < 8; i++) {
			specialTexts[i] = localizedText.labelAB2;
		}
		welcomeLabel = localizedText.labelAB2;
		disableAddsLabel = localizedText.labelAB2;
	}

	/**
	 * With hasRoom the selected ability (0 to 9) is offered through the store by SKU; otherwise it
	 * is upgraded with coins.
	 */
	public final void buildSpecialsPanel(boolean hasRoom) {
		// The slots table and the cost button are cleared first, so a rebuild does not stack
		// listeners from an earlier call.
		specialsPanel.slotsTable.clearChildren();
		specialsPanel.costButton.clearListeners();
		if (hasRoom) {
			specialsPanel.costLabel.setText(specialTexts[specialsPanel.selectedAbility]);
			specialsPanel.costLabel.setPosition(specialsPanel.slotsTable.getWidth() / 2.0F,
					specialsPanel.slotsTable.getHeight() / 2.0F, 1);
			specialsPanel.slotsTable.addActor(specialsPanel.costLabel);
			// With hasRoom the whole slots table is the tap target and sends the SKU matching
			// selectedAbility to purchaseSku.
			specialsPanel.slotsTable.addListener(new InputListener() {
				@Override
				public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					return true;
				}

				@Override
				public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					switch (specialsPanel.selectedAbility) {
					case 0:
						purchaseSku("sku_special0");
						break;
					case 1:
						purchaseSku("sku_special1");
						break;
					case 2:
						purchaseSku("sku_special2");
						break;
					case 3:
						purchaseSku("sku_special3");
						break;
					case 4:
						purchaseSku("sku_special4");
						break;
					case 5:
						purchaseSku("sku_special5");
						break;
					case 6:
						purchaseSku("sku_special6");
						break;
					case 7:
						purchaseSku("sku_special7");
						break;
					case 8:
						purchaseSku("sku_special8");
						break;
					case 9:
						purchaseSku("sku_special9");
						break;
					default:
						break;
					}
				}
			});
		} else {
			specialsPanel.costButton.addListener(new InputListener() {
				@Override
				public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					return true;
				}

				@Override
				public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					// Level 5 is the cap. The price of the next level is read at the current
					// level, so each ability needs prices for levels 0 to 4.
					if (player.getSpecialLevel()[specialsPanel.selectedAbility] != 5
							&& player.getCoins() >= PriceTable.getSpecialPrices()[specialsPanel.selectedAbility][player
									.getSpecialLevel()[specialsPanel.selectedAbility]]) {
						// Example: at level 2 the upgrade costs getSpecialPrices()[ability][2] and
						// leaves the ability at level 3.
						player.addCoins(-PriceTable.getSpecialPrices()[specialsPanel.selectedAbility][player
								.getSpecialLevel()[specialsPanel.selectedAbility]]);
						player.setSpecialLevelSpecific(specialsPanel.selectedAbility,
								player.getSpecialLevel()[specialsPanel.selectedAbility] + 1);
						player.save(Game2.this);
						specialsPanel.showAbilityDetails(Game2.this, specialsPanel.selectedAbility);
						specialsPanel.refreshGrid(Game2.this, specialsPanel.selectedAbility, -1);
						// At level 5 the cost button is hidden, so no further upgrade can be
						// tapped.
						if (player.getSpecialLevel()[specialsPanel.selectedAbility] == 5) {
							specialsPanel.costButton.addAction(Actions.hide());
						}
						return;
					}
					if (player.getSpecialLevel()[specialsPanel.selectedAbility] != 5) {
						showDialog(MissionBriefingScreen.ID.NOT_ENOUGH_COINS);
						return;
					}
					showDialog(MissionBriefingScreen.ID.MAX_LEVEL);
				}
			});
		}
		specialsPanel.closeButton.addListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The close button only hides the detail controls; the panel stays open.
				specialsPanel.setControlsVisible(false);
			}
		});
	}

	/**
	 * Fits the player inventory to the size the new vehicle allows: 2 slots for vehicles 0 and 3,
	 * 4 for vehicle 1, 1 for vehicle 2 and 0 otherwise. A size that grows or stays equal is set
	 * without any sorting.
	 */
	public final boolean makeRoomForVehicle(int newVehicle) {
		short slotsNeeded = 2;
		switch (newVehicle) {
		case 0:
		case 3:
			break;
		case 1:
			slotsNeeded = 4;
			break;
		case 2:
			slotsNeeded = 1;
			break;
		default:
			slotsNeeded = 0;
			break;
		}
		if (player.getPlayerInventorySize() > slotsNeeded) {
			// Type 1 runs the ordering blocks, so items of 1000 or more are gathered before the
			// count below.
			sortInventory(false, 1);
			for (int i = 0; i < player.getCityInventorySize()[player.getCurrentPosition()]; i++) {
				if (player.getCityInventory()[player.getCurrentPosition()][i] >= 0) {
					player.getCityInventory();
					player.getCurrentPosition();
				}
			}
			int usedSlots = 0;
			// Only items from 0 to 999 are counted; empty slots (-1) and items of 1000 or more are
			// not.
			for (int i = 0; i < player.getPlayerInventorySize(); i++) {
				if (player.getPlayerInventory()[i] >= 0 && player.getPlayerInventory()[i] < 1000) {
					usedSlots++;
				}
			}
			// This refuses the switch when more items below 1000 are held than the new size
			// allows; items of 1000 or more are not counted. The size then stays unchanged, but
			// the inventories have already been sorted and saved. Example: 4 slots holding 2 items
			// below 1000 cannot shrink to vehicle 2's single slot.
			if (slotsNeeded < usedSlots) {
				return false;
			}
			// Type 3 compacts both inventories toward index 0, so the kept items sit in the first
			// slots.
			sortInventory(false, 3);
		}
		// Example: choosing vehicle 1 sets 4 slots, and vehicle 2 sets 1 once the check above
		// passes.
		player.setPlayerInventorySize(slotsNeeded);
		return true;
	}

	@Override
	public final void render() {
		// queryPurchasedItems fires once, on the first frame after gameStarted is set.
		if (gameStarted && !reportedStart) {
			platform.queryPurchasedItems();
			reportedStart = true;
		}
		// The 30-minute timer is checked only below 3 lives, and regenLifes repeats the check.
		if (player.getLifes() < 3.0) {
			// The difference is in milliseconds and is compared with the 1,800,000 ms period.
			lifeTimerElapsed = System.currentTimeMillis() - player.getMilisForLifes();
			if (lifeTimerElapsed >= 1000 * 60 * 30) {
				regenLifes();
			}
		}
		if (highlightActive) {
			HintHighlight highlight = this.highlight;
			// pulse ramps up to 0.5 s of frame time and back down. The arrow therefore scales
			// between 1.5 and 1.0, and its alpha moves between 1.0 and 0.5.
			if (highlight.pulse < 0.5F && highlight.growing) {
				highlight.pulse += Gdx.graphics.getDeltaTime();
				if (highlight.pulse > 0.5F) {
					highlight.pulse = 0.5F;
				}
			} else if (highlight.pulse >= 0.5F && highlight.growing) {
				highlight.growing = false;
			} else if (highlight.pulse > 0.0F && !highlight.growing) {
				highlight.pulse -= Gdx.graphics.getDeltaTime();
				if (highlight.pulse < 0.0F) {
					highlight.pulse = 0.0F;
				}
			} else if (highlight.pulse <= 0.0F && !highlight.growing) {
				highlight.growing = true;
			}
			if (highlight.useActor) {
				highlight.arrowImage.setScale(1.5F - highlight.pulse);
				// An alpha action is added every frame, so the actor's color follows pulse just
				// like the sprite's does.
				highlight.arrowImage.addAction(Actions.alpha(1.0F - highlight.pulse));
			} else {
				highlight.arrowSprite.setScale(1.5F - highlight.pulse);
				highlight.arrowSprite.setAlpha(1.0F - highlight.pulse);
			}
		}
		// The current screen draws first. Each overlay below draws after it, so later blocks
		// appear on top.
		super.render();
		if (specialsPanelOpen) {
			specialsPanel.stage.act();
			specialsPanel.stage.draw();
		}
		if (splashVisible) {
			splashOverlay.stage.act();
			splashOverlay.stage.draw();
		}
		if (vehicleMenuOpen) {
			// The batch pass for the background and preview ends before the panel stage draws with
			// its own batch calls.
			batch.begin();
			float delta = Gdx.graphics.getDeltaTime();
			vehiclePanel.backgroundSprite.draw(batch);
			// The background and vehicle preview go through the batch before the panel stage, so
			// the buttons sit over them.
			if (vehiclePanel.animating) {
				switch (vehiclePanel.tab) {
				case 0:
					vehiclePanel.vehicleViews[0].update(delta);
					vehiclePanel.vehicleViews[0].draw(batch);
					break;
				case 1:
					vehiclePanel.vehicleViews[1].update(delta);
					vehiclePanel.vehicleViews[1].draw(batch);
					break;
				case 2:
					vehiclePanel.vehicleViews[2].update(delta);
					vehiclePanel.vehicleViews[2].draw(batch);
					break;
				case 3:
					vehiclePanel.vehicleViews[3].update(delta);
					vehiclePanel.vehicleViews[3].draw(batch);
					break;
				default:
					break;
				}
			}
			batch.end();
			vehiclePanel.stage.act();
			vehiclePanel.stage.draw();
			Gdx.graphics.getDeltaTime();
			// slideVelocity takes scrollDistance, 700 by default, as an extra offset that applies
			// only when this.reversed is set.
			float slideVelocity = scrollDistance;
			boolean reversed = this.reversed;
			// Moves the parchment background along with the sliding panel.
			if (vehiclePanel.scrolling) {
				if (vehiclePanel.reversed) {
					if (!reversed) {
						vehiclePanel.backgroundSprite.setX(vehiclePanel.slideStart
								- (Gdx.graphics.getWidth() - vehiclePanel.stage.getRoot().getX())
										* vehiclePanel.panelWidth * vehiclePanel.scale / Gdx.graphics.getWidth());
					} else {
						vehiclePanel.backgroundSprite.setX(vehiclePanel.slideStart
								- (Gdx.graphics.getWidth() - vehiclePanel.stage.getRoot().getX())
										* (vehiclePanel.panelWidth * vehiclePanel.scale / Gdx.graphics.getWidth())
								- slideVelocity * vehiclePanel.stage.getRoot().getX() / Gdx.graphics.getWidth());
					}
				} else if (!reversed) {
					// Example: with panelWidth times scale at 1000 and the root at x = 960 on a
					// 1920 screen, the background sits at slideStart + 500.
					vehiclePanel.backgroundSprite.setX(vehiclePanel.slideStart + vehiclePanel.stage.getRoot().getX()
							* (vehiclePanel.panelWidth * vehiclePanel.scale / Gdx.graphics.getWidth()));
				} else {
					vehiclePanel.backgroundSprite.setX(vehiclePanel.slideStart
							+ vehiclePanel.stage.getRoot().getX()
									* (vehiclePanel.panelWidth * vehiclePanel.scale / Gdx.graphics.getWidth())
							- slideVelocity * vehiclePanel.stage.getRoot().getX() / Gdx.graphics.getWidth());
				}
			}
		}
		// When the vehicle menu is open and no sprite arrow is shown, this extra batch pass is
		// skipped.
		if (!vehicleMenuOpen || highlightActive && !this.highlight.useActor) {
			batch.begin();
			if (highlightActive && !this.highlight.useActor) {
				this.highlight.arrowSprite.draw(batch);
			}
			batch.end();
		}
		if (highlightActive && this.highlight.useActor) {
			this.highlight.hintStage.act();
			this.highlight.hintStage.draw();
		}
		// The info box draws after the hint arrow, so it sits on top of it.
		if (infoBoxOpen) {
			infoBox.stage.act();
			infoBox.stage.draw();
		}
		if (shopVisible) {
			shopPanel.stage.act();
			shopPanel.stage.draw();
		}
		// The dialog is updated after the shop, so it sits on top of the shop.
		if (dialogShown) {
			purchaseDialog.update(this);
		}
		// Only one achievement popup runs at a time: the next queued id is taken only while
		// nothing is animating.
		if (achievements.enabled && achievements.pendingQueue.size > 0 && !achievements.animating) {
			// The group is emptied first, so no actor from the last banner is left on it.
			achievements.popupGroup.clear();
			// Language 0 uses yellow1 and other languages use yellow<language>. create loads only
			// yellow1 to yellow3.
			achievements.popupImage = player.getLanguage() != 0
					? new Image(assets.get("achieveimages/yellow" + (int) player.getLanguage() + ".png", Texture.class))
					: new Image(assets.get("achieveimages/yellow1.png", Texture.class));
			achievements.popupImage.setSize(achievements.popupBackground.getWidth(),
					achievements.popupBackground.getHeight());
			achievements.popupImage.setPosition(Gdx.graphics.getWidth() / 2 - achievements.popupImage.getWidth() / 2.0F,
					Gdx.graphics.getHeight() - achievements.popupImage.getHeight());
			// show and fadeIn(0) undo the hide and fade left by the previous banner's steps.
			achievements.popupOverlay.addAction(Actions.show());
			achievements.popupImage.addAction(Actions.show());
			achievements.popupOverlay.addAction(Actions.fadeIn(0.0F));
			achievements.popupImage.addAction(Actions.fadeIn(0.0F));
			achievements.animating = true;
			// The oldest queued id is taken and removed, so ids are shown in the order they
			// unlocked.
			int achievementId = achievements.pendingQueue.get(0).intValue();
			achievements.pendingQueue.removeIndex(0);
			// The id must be 0 to 38, the achievement images loaded in create.
			achievements.achievementIcon = new Image(
					assets.get("achieveimages/" + achievementId + ".png", Texture.class));
			achievements.achievementIcon.setSize(achievements.popupBackground.getHeight() * 0.9F,
					achievements.popupBackground.getHeight() * 0.9F);
			achievements.achievementIcon.setPosition(
					achievements.popupBackground.getX() + achievements.popupBackground.getHeight() * 0.05F,
					achievements.popupBackground.getY() + achievements.popupBackground.getHeight() * 0.05F);
			// Example at 1920x1080: a 1152-wide background minus the 145.8 icon, the 97.2 star and
			// 54 leaves a wrap width of 855.
			achievements.descriptionLabel.setText(wrapText(fonts[0], localizedText.achievementDescriptions[achievementId],
					achievements.popupBackground.getWidth() - achievements.achievementIcon.getWidth()
							- achievements.scoreLabel.getWidth() - Gdx.graphics.getHeight() * 0.05F));
			// The text starts 2.5% of the screen height past the icon area and is centred
			// vertically using its preferred height.
			achievements.descriptionLabel.setPosition(
					achievements.popupBackground.getX() + Gdx.graphics.getHeight() * 0.025F
							+ achievements.popupBackground.getHeight() * 0.9F,
					achievements.popupBackground.getY() + achievements.popupBackground.getHeight() / 2.0F
							- achievements.descriptionLabel.getPrefHeight() / 2.0F);
			achievements.scoreValueLabel.setText(String.valueOf(achievements.points[achievementId]));
			achievements.scoreLabel.setPosition(
					achievements.popupBackground.getX() + achievements.popupBackground.getWidth()
							- achievements.scoreLabel.getWidth() - Gdx.graphics.getWidth() * 0.02F,
					achievements.popupBackground.getY() + achievements.popupBackground.getHeight() / 2.0F
							- achievements.scoreLabel.getHeight() / 2.0F);
			// Actors are added in draw order, so popupImage, added last, covers the rest until it
			// fades.
			achievements.popupGroup.addActor(achievements.popupBackground);
			achievements.popupGroup.addActor(achievements.descriptionLabel);
			achievements.popupGroup.addActor(achievements.scoreLabel);
			achievements.popupGroup.addActor(achievements.scoreValueLabel);
			achievements.popupGroup.addActor(achievements.achievementIcon);
			achievements.popupGroup.addActor(achievements.popupImage);
			// Slides in over transitionSeconds, runs two steps 1.2 s apart, holds for 5 s, then
			// slides up by the image height.
			achievements.popupGroup.addAction(Actions.sequence(Actions.moveTo(0.0F, 0.0F, transitionSeconds),
					Actions.run(new AchievementBannerFadeUnlockedStep(achievements)), Actions.delay(1.2F),
					Actions.run(new AchievementBannerHideUnlockedStep(achievements)), Actions.delay(5.0F),
					Actions.moveTo(0.0F, achievements.popupImage.getHeight(), transitionSeconds),
					Actions.run(new AchievementBannerFinishedStep(achievements))));
		}
		if (achievements.animating) {
			// Drawn only while a banner is running; AchievementBannerFinishedStep clears animating
			// when the slide-out ends.
			achievements.popupGroup.act();
			achievements.popupGroup.draw();
		}
		if (rewardPopup.busy) {
			// The reward popup draws after the banner, so it sits on top of it.
			rewardPopup.stage.act();
			rewardPopup.stage.draw();
		}
		if (mapScroller.waterPlaying) {
			// Time is added only while the water sound is playing.
			mapScroller.waterTime += Gdx.graphics.getDeltaTime();
			// The water sound restarts every 30 s of accumulated frame time.
			if (mapScroller.waterTime >= 30.0F) {
				mapScroller.waterMusic.stop();
				mapScroller.waterMusic.play();
				mapScroller.waterTime = 0.0F;
			}
		}
		// Fades the music out, switches tracks, then fades back in.
		if (mapScroller.musicStarted) {
			// Example: with musicVolume 1.0 and stateTime 0.2 the volume falls by 0.8 per second,
			// so the fade from 1.0 down to 0.2 takes about one second.
			if (mapScroller.music.getVolume() - (mapScroller.musicVolume - mapScroller.stateTime)
					* Gdx.graphics.getDeltaTime() > mapScroller.stateTime) {
				mapScroller.music.setVolume(mapScroller.music.getVolume()
						- (mapScroller.musicVolume - mapScroller.stateTime) * Gdx.graphics.getDeltaTime());
				// Returning here skips the fade-in check below for this frame.
				return;
			}
			// The new track starts at the low stateTime volume, and the stopped branch below
			// raises it frame by frame.
			mapScroller.musicStarted = false;
			mapScroller.stopped = true;
			mapScroller.disposeMusic();
			mapScroller.playMusic(false);
			mapScroller.music.setVolume(mapScroller.stateTime);
			mapScroller.music.play();
			mapScroller.music.setOnCompletionListener(new MusicEndedPlayLoopListener(mapScroller));
			return;
		}
		if (mapScroller.stopped) {
			mapScroller.music.setVolume(mapScroller.music.getVolume()
					+ (mapScroller.musicVolume - mapScroller.stateTime) * Gdx.graphics.getDeltaTime());
			// The volume is clamped to musicVolume, and both flags are lowered, so the fade stops.
			if (mapScroller.music.getVolume() >= mapScroller.musicVolume) {
				mapScroller.music.setVolume(mapScroller.musicVolume);
				mapScroller.stopped = false;
				mapScroller.musicStarted = false;
			}
		}
	}

	/**
	 * Shows details only when no ability is selected yet and no drag is in progress.
	 */
	public final void selectSpecial(int specialIndex) {
		AbilityScreen specialsPanel = this.specialsPanel;
		// The drag image from the last press is hidden on every release, whether or not details
		// open.
		specialsPanel.blankImage.addAction(Actions.hide());
		if (specialsPanel.selectedAbility == -1 && !specialsPanel.isBusy) {
			specialsPanel.selectedAbility = specialIndex;
			specialsPanel.showAbilityDetails(this, specialsPanel.selectedAbility);
			specialsPanel.setControlsVisible(true);
		}
	}

	@Override
	public final void dispose() {
		// Saves first, so progress is written before any resource is released.
		player.save(this);
		// Elapsed seconds since create are logged as a float, after the save.
		platform.logEvent(6, String.valueOf(gameState),
				String.valueOf((System.currentTimeMillis() - startTime) / 1000f));
		if (batch != null) {
			batch.dispose();
		}
		if (skinBlue != null) {
			skinBlue.dispose();
		}
		if (skinBrown != null) {
			skinBrown.dispose();
		}
		if (skinWood != null) {
			skinWood.dispose();
		}
		if (skinMain != null) {
			skinMain.dispose();
		}
		if (skinGreen != null) {
			skinGreen.dispose();
		}
		if (skinRed != null) {
			skinRed.dispose();
		}
		if (skinGold != null) {
			skinGold.dispose();
		}
		if (skinSilver != null) {
			skinSilver.dispose();
		}
		if (skinStone != null) {
			skinStone.dispose();
		}
		if (skinDesert != null) {
			skinDesert.dispose();
		}
		if (skinPurple != null) {
			skinPurple.dispose();
		}
		if (skinLight != null) {
			skinLight.dispose();
		}
		if (skinDark != null) {
			skinDark.dispose();
		}
		if (skinPaper != null) {
			skinPaper.dispose();
		}
		if (uiSkin != null) {
			uiSkin.dispose();
		}
		if (skinSand != null) {
			skinSand.dispose();
		}
		// All seven font slots are checked, so slots never filled are skipped.
		for (short i = 0; i < 7; i++) {
			if (fonts[i] != null) {
				fonts[i].dispose();
			}
		}
		if (assets != null) {
			// Disposing the manager frees every texture and atlas it loaded, including those still
			// held by images on the stages.
			assets.dispose();
		}
		if (mapScroller != null) {
			mapScroller.disposeMusic();
			if (mapScroller.waterMusic != null) {
				mapScroller.waterMusic.dispose();
			}
		}
		if (fontGenerator != null) {
			fontGenerator.dispose();
		}
		if (largeFont != null) {
			largeFont.dispose();
		}
		if (smallFont != null) {
			smallFont.dispose();
		}
		if (this.infoBox != null) {
			if (this.infoBox.stage != null) {
				this.infoBox.stage.dispose();
			}
		}
		if (this.vehiclePanel != null) {
			if (this.vehiclePanel.stage != null) {
				this.vehiclePanel.stage.dispose();
			}
		}
		if (shopPanel != null) {
			shopPanel.stage.dispose();
		}
		if (this.purchaseDialog != null) {
			if (this.purchaseDialog.stage != null) {
				this.purchaseDialog.stage.dispose();
			}
		}
		if (this.specialsPanel != null) {
			if (this.specialsPanel.stage != null) {
				this.specialsPanel.stage.dispose();
			}
		}
		if (stage != null) {
			stage.dispose();
		}
		if (splashOverlay != null) {
			if (splashOverlay.stage != null) {
				splashOverlay.stage.dispose();
			}
		}
		if (achievements != null) {
			if (achievements.popupGroup != null) {
				achievements.popupGroup.dispose();
			}
		}
		if (rewardPopup != null) {
			if (rewardPopup.stage != null) {
				rewardPopup.stage.dispose();
			}
		}
		if (this.highlight != null) {
			if (this.highlight.hintStage != null) {
				this.highlight.hintStage.dispose();
			}
		}
	}

	/**
	 * An unlocked special (level not -1) becomes a drag image at 20% of the screen height, and
	 * pressing the same one again sets reselected. A locked special cancels scrolling and opens
	 * its details instead.
	 */
	public final void onSpecialPressed(int index) {
		if (player.getSpecialLevel()[index] != -1) {
			// A new image is made on each press, at 20% of the screen height, e.g. 216 at 1080.
			specialsPanel.blankImage = new Image(
					assets.get("specialabilities/special" + index + ".png", Texture.class));
			if (specialsPanel.selectedIndex == index) {
				specialsPanel.reselected = true;
			}
			// selectedIndex is what the drop listener in bindSpecialButtons puts into a top slot.
			specialsPanel.selectedIndex = index;
			specialsPanel.blankImage.setSize(Gdx.graphics.getHeight() * 0.2F, Gdx.graphics.getHeight() * 0.2F);
			specialsPanel.stage.addActor(specialsPanel.blankImage);
			specialsPanel.blankImage.addAction(Actions.show());
			specialsPanel.dragReady = true;
			return;
		}
		// A locked special cancels the scroll pane so the press does not also scroll.
		specialsPanel.scrollPane.cancel();
		if (player.getSpecialLevel()[index] == -1) {
			specialsPanel.selectedAbility = index;
			specialsPanel.showAbilityDetails(this, specialsPanel.selectedAbility);
			specialsPanel.setControlsVisible(true);
		}
	}

	public final void refreshShopLabels() {
		shopPanel.texts[0].setText(shopLabel0);
		shopPanel.texts[1].setText(shopLabel1);
		shopPanel.texts[2].setText(shopLabel2);
		shopPanel.texts[3].setText(shopLabel3);
		shopPanel.texts[4].setText(shopLabel4);
		// Texts 9 and 10 are left alone once bought; bindShopListeners has set them to labelAL2.
		if (!player.isBoughtWelcomePackage()) {
			shopPanel.texts[9].setText(welcomeLabel);
		}
		if (!player.isAreAddsDisabled()) {
			shopPanel.texts[10].setText(disableAddsLabel);
		}
	}

	/**
	 * Opens a dialog and gives input to its stage. The previous processor is saved only when the
	 * dialog stage does not already hold input. Opening one dialog from another therefore keeps
	 * the processor from before the first. PASSIVE dialogs leave input where it is and set
	 * keepInputOnClose, so closeDialog restores nothing.
	 */
	public final void showDialog(int id) {
		if (Gdx.input.getInputProcessor() != purchaseDialog.stage && id != MissionBriefingScreen.ID.PASSIVE) {
			dialogPreviousInput = Gdx.input.getInputProcessor();
		}
		if (id != MissionBriefingScreen.ID.PASSIVE) {
			Gdx.input.setInputProcessor(purchaseDialog.stage);
		} else {
			keepInputOnClose = true;
		}
		purchaseDialog.showState(this, id);
		dialogShown = true;
		TextButton targetButton;
		InputListener targetListener;
		// Dialog ids go through this lookup at id - 1, so ids start at 1. Buttons 0 and 2 are the
		// dialog's two actions; each case picks the button and listener attached after the switch.
		switch (GameDialogButtonSwitchMap.aPhaseIndices[id - 1]) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			targetButton = purchaseDialog.buttons[0];
			// Plain dialogs get only a close action on button 0.
			targetListener = closeListener();
			break;
		case 7:
			// Case 7: button 0 closes. Button 2 closes first and then opens the shop, so openShop
			// saves the processor that closeDialog has just restored.
			purchaseDialog.buttons[0].addListener(closeListener());
			targetButton = purchaseDialog.buttons[2];
			targetListener = new InputListener() {
				@Override
				public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					return true;
				}

				@Override
				public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					closeDialog();
					openShop();
				}
			};
			break;
		case 8:
			targetButton = purchaseDialog.buttons[0];
			targetListener = closeListener();
			break;
		case 9:
			targetButton = purchaseDialog.buttons[0];
			targetListener = closeListener();
			break;
		case 10:
		case 11:
			// Cases 10 and 11 try an interstitial straight away. When none can be shown, button 2
			// is hidden.
			if (!tryShowAd()) {
				purchaseDialog.buttons[2].addAction(Actions.hide());
			}
			// Button 0 closes the ad dialog; button 2 only hides itself on press when no rewarded
			// ad can be watched.
			purchaseDialog.buttons[0].addListener(closeListener());
			targetButton = purchaseDialog.buttons[2];
			targetListener = new InputListener() {
				@Override
				public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					// canWatchRewardAd has side effects: with ads disabled it grants a life at
					// once and returns true.
					if (!canWatchRewardAd()) {
						purchaseDialog.buttons[2].addAction(Actions.hide());
					}
					return true;
				}
			};
			break;
		case 12:
			targetButton = purchaseDialog.buttons[0];
			targetListener = closeListener();
			break;
		case 13:
			// Button 0 closes and then raises rewardPending, while button 2 only closes.
			purchaseDialog.buttons[0].addListener(new InputListener() {
				@Override
				public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					return true;
				}

				@Override
				public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					closeDialog();
					// Raises rewardPending for other code to pick up once the dialog has closed.
					Game2.raiseRewardPending(Game2.this);
				}
			});
			targetButton = purchaseDialog.buttons[2];
			targetListener = closeListener();
			break;
		case 14:
			targetButton = purchaseDialog.buttons[0];
			targetListener = closeListener();
			break;
		case 15:
			purchaseDialog.buttons[0].addListener(closeListener());
			targetButton = purchaseDialog.buttons[2];
			targetListener = new InputListener() {
				@Override
				public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					return true;
				}

				@Override
				public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					closeDialog();
					Game2.raiseShopOpened(Game2.this);
				}
			};
			break;
		case 16:
			purchaseDialog.buttons[0].addListener(closeListener());
			targetButton = purchaseDialog.buttons[2];
			targetListener = new InputListener() {
				@Override
				public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					return true;
				}

				@Override
				public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					// The dialog is closed before the coin check, so a NOT_ENOUGH_COINS dialog
					// opened next starts from the restored input processor.
					closeDialog();
					// Costs 1000 coins. On success it raises specialBought and counts one more
					// skipped road.
					if (player.getCoins() >= 1000L) {
						Game2.raiseSpecialBought(Game2.this);
						player.setSkippedRoads(player.getSkippedRoads() + 1);
						player.addCoins(-1000L);
						return;
					}
					showDialog(MissionBriefingScreen.ID.NOT_ENOUGH_COINS);
				}
			};
			break;
		case 17:
			targetButton = purchaseDialog.buttons[0];
			targetListener = closeListener();
			break;
		case 18:
			purchaseDialog.buttons[0].addListener(closeListener());
			targetButton = purchaseDialog.buttons[2];
			targetListener = new InputListener() {
				@Override
				public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					return true;
				}

				@Override
				public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					// Grants the lives rolled in rollLifeBonus, then raises bonusPending.
					grantReward(false, pendingLifeReward);
					closeDialog();
					Game2.raiseBonusPending(Game2.this);
				}
			};
			break;
		case 19:
		case 20:
			targetButton = purchaseDialog.buttons[0];
			targetListener = closeListener();
			break;
		case 21:
			purchaseDialog.buttons[0].addListener(new InputListener() {
				@Override
				public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					return true;
				}

				@Override
				public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					// Grants 5000 coins and 7 lives. This case attaches its own listener and
					// returns, so nothing else is added.
					grantReward(true, 5000);
					grantReward(false, 7);
					closeDialog();
				}
			});
			return;
		default:
			return;
		}
		// Attaches the listener chosen above; case 21 and any unmatched phase return before this.
		targetButton.addListener(targetListener);
	}

	public final Image createTranslucentMidBanner() {
		// A half-transparent white band the full width of the screen, covering 50% to 90% of the
		// height.
		Image createdImage = new Image(assets.get("pixelwhite.png", Texture.class));
		createdImage.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() * 0.4F);
		createdImage.setPosition(0.0F, Gdx.graphics.getHeight() * 0.5F);
		createdImage.addAction(Actions.alpha(0.5F));
		return createdImage;
	}

	public final Image createTranslucentTopLine() {
		Image translucentImage = new Image(assets.get("whiteShade.png", Texture.class));
		translucentImage.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() * 0.05F);
		translucentImage.setPosition(0.0F, Gdx.graphics.getHeight() * 0.9F);
		// Origin 1 is the centre, so the 180-degree turn flips the shade in place; this line sits
		// from 90% to 95% of the height, just above the mid banner.
		translucentImage.setOrigin(1);
		translucentImage.setRotation(180.0F);
		translucentImage.addAction(Actions.alpha(0.5F));
		return translucentImage;
	}

	public final Image createTranslucentBottomLine() {
		Image translucentImage = new Image(assets.get("whiteShade.png", Texture.class));
		translucentImage.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() * 0.05F);
		// Not rotated, 5% tall at 45% to 50% of the height, just below the mid banner.
		translucentImage.setPosition(0.0F, Gdx.graphics.getHeight() * 0.45F);
		translucentImage.addAction(Actions.alpha(0.5F));
		return translucentImage;
	}

	/**
	 * While adPrepared is false, calling this can show an ad through tryShowAd.
	 */
	public final boolean isAdReady() {
		if (!adPrepared) {
			// Called only to try an interstitial; its result is not used here.
			tryShowAd();
		}
		return canWatchAd() && adPrepared;
	}

	/**
	 * Needs daily allowance, a loaded ad and ads not disabled.
	 */
	public final boolean tryShowAd() {
		// canWatchAd runs first and may reset and save the stored ad date as a side effect, even
		// when the other checks then fail.
		if (canWatchAd() && platform.isNetworkAvailable() && !player.isAreAddsDisabled()) {
			platform.showInterstitial();
			return true;
		}
		return false;
	}

	/**
	 * A loaded ad is required even when ads are disabled. With ads disabled and daily allowance
	 * left, the life is granted here without showing anything.
	 */
	public final boolean canWatchRewardAd() {
		// No network means false at once, before canWatchAd can reset the stored date.
		if (!platform.isNetworkAvailable()) {
			return false;
		}
		if (canWatchAd()) {
			if (player.isAreAddsDisabled()) {
				grantLifeForAd();
				return true;
			}
			// false from showRewardedVideo falls through to the false return, so the caller hides
			// the ad button.
			if (platform.showRewardedVideo()) {
				return true;
			}
		}
		return false;
	}

	public final void rollLifeBonus() {
		// MathUtils.random(int, int) includes both ends, so the bonus is 2 to 5 lives.
		pendingLifeReward = MathUtils.random(2, 5);
		showDialog(MissionBriefingScreen.ID.LIFE_BONUS);
		// The flag is cleared after the dialog opens; the dialog's button raises it again once the
		// lives are granted.
		bonusPending = false;
	}

	/**
	 * Counts toward the 5-per-day limit in canWatchAd, grants one life, then tries an
	 * interstitial.
	 */
	public final void grantLifeForAd() {
		adWatched = true;
		// The count is raised before the life is granted; it is not saved here.
		player.setNumberOfAdsPlayed(player.getNumberOfAdsPlayed() + 1);
		grantReward(false, 1);
		tryShowAd();
	}

	public final void tellUnlockRequirement() {
		// Shown only once per player; the flag is set after the dialog opens and is written on the
		// next save.
		if (!player.isDidTellThatYouWillUnlock()) {
			showDialog(MissionBriefingScreen.ID.UNLOCK_INFO);
			player.setDidTellThatYouWillUnlock(true);
		}
	}

	public final void saveSelectedVehicles() {
		// All six indexes are copied into the player without saving; the select listeners save
		// right after.
		player.setHorse(vehiclePanel.horseIndex);
		player.setChariot(vehiclePanel.chariotIndex);
		player.setChariotHorse(vehiclePanel.chariotHorseIndex);
		player.setWagon(vehiclePanel.wagonIndex);
		player.setWagonHorse(vehiclePanel.wagonHorseIndex);
		player.setCamel(vehiclePanel.camelIndex);
	}

	/**
	 * Does nothing until buildVehicleMenu has created the stage.
	 */
	public final void refreshVehicleMenu() {
		if (vehiclePanel.stage != null) {
			// Only the wagon tab has its tint refreshed here.
			if (vehiclePanel.tab == 1) {
				vehiclePanel.vehicleViews[1].setTintMode(vehiclePanel.selectedVehicle);
			}
			vehiclePanel.updateLayout(vehiclePanel.selectedVehicle);
			updateVehicleTab(0);
			// refreshPane is given 0 here, where buildVehicleMenu passes 1.
			vehiclePanel.refreshPane(this, true, 0);
		}
	}

	/**
	 * Returns input at once but leaves vehicleMenuOpen set until the slide-out ends, so render
	 * keeps drawing the panel while it leaves. menuOpen stays raised until closeMenu.
	 */
	public final void closeVehicleMenu() {
		menuOpen = true;
		vehiclePanel.setSlideOpen(false);
		vehiclePanel.animating = false;
		Gdx.input.setInputProcessor(previousInput);
		// The panel slides to the right edge over slideDuration, back to where buildVehicleMenu
		// put it.
		vehiclePanel.stage.addAction(Actions.sequence(
				Actions.moveTo(Gdx.graphics.getWidth(), 0.0F, vehiclePanel.slideDuration), Actions.run(new Runnable() {
					@Override
					public final void run() {
						Game2.clearVehicleMenuOpen(Game2.this);
					}
				})));
	}

	/**
	 * Input is switched off while the shop opens. The processor to return to is kept when the shop
	 * stage already holds input.
	 */
	public final void openShop() {
		shopOpen = true;
		shopVisible = true;
		if (Gdx.input.getInputProcessor() != shopPanel.stage) {
			shopPreviousInput = Gdx.input.getInputProcessor();
		}
		Gdx.input.setInputProcessor(null);
		// The shop slides in over transitionSeconds, and the labels are refreshed as it opens.
		shopPanel.open(transitionSeconds);
		refreshShopLabels();
	}

	public final void bindShopListeners() {
		shopPanel.bt_close.addListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// shopOpen is lowered at once and input is off during the slide;
				// ShopClosedRestoreInputStep runs when the slide ends.
				shopOpen = false;
				Gdx.input.setInputProcessor(null);
				shopPanel.stage.addAction(Actions.sequence(
						Actions.moveTo(Gdx.graphics.getWidth(), 0.0F, transitionSeconds),
						Actions.run(new ShopClosedRestoreInputStep(Game2.this))));
			}
		});

		shopPanel.items[0].addListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				purchaseSku("sku_coins_1");
			}
		});
		shopPanel.items[1].addListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				purchaseSku("sku_coins_2");
			}
		});
		shopPanel.items[2].addListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				purchaseSku("sku_coins_3");
			}
		});
		shopPanel.items[3].addListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				purchaseSku("sku_coins_4");
			}
		});
		shopPanel.items[4].addListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				purchaseSku("sku_coins_5");
			}
		});
		shopPanel.items[5].addListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Battery packs cost coins: the price is taken first, then buyCoins(5) logs the
				// pack and grants getAmounts()[5] lives.
				if (player.getCoins() >= PriceTable.getBatteryPrices()[0]) {
					player.addCoins(-PriceTable.getBatteryPrices()[0]);
					buyCoins(5);
					return;
				}
				showDialog(MissionBriefingScreen.ID.NOT_ENOUGH_COINS);
			}
		});
		shopPanel.items[6].addListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (player.getCoins() >= PriceTable.getBatteryPrices()[1]) {
					player.addCoins(-PriceTable.getBatteryPrices()[1]);
					buyCoins(6);
					return;
				}
				showDialog(MissionBriefingScreen.ID.NOT_ENOUGH_COINS);
			}
		});
		shopPanel.items[7].addListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (player.getCoins() >= PriceTable.getBatteryPrices()[2]) {
					player.addCoins(-PriceTable.getBatteryPrices()[2]);
					buyCoins(7);
					return;
				}
				showDialog(MissionBriefingScreen.ID.NOT_ENOUGH_COINS);
			}
		});
		shopPanel.items[8].addListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (player.getCoins() >= PriceTable.getBatteryPrices()[3]) {
					player.addCoins(-PriceTable.getBatteryPrices()[3]);
					buyCoins(8);
					return;
				}
				showDialog(MissionBriefingScreen.ID.NOT_ENOUGH_COINS);
			}
		});
		// Once bought, the welcome package and ad-removal buttons are disabled and show labelAL2
		// instead of getting a listener.
		if (!player.isBoughtWelcomePackage()) {
			shopPanel.items[9].addListener(new InputListener() {
				@Override
				public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					return true;
				}

				@Override
				public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					purchaseSku("sku_promo0");
				}
			});
		} else {
			shopPanel.items[9].setDisabled(true);
			shopPanel.texts[9].setText(localizedText.labelAL2);
		}
		if (!player.isAreAddsDisabled()) {
			shopPanel.items[10].addListener(new InputListener() {
				@Override
				public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					return true;
				}

				@Override
				public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					purchaseSku("sku_disable_adds");
				}
			});
			// The early return skips disabling entry 10 while ads are still on.
			return;
		}
		shopPanel.items[10].setDisabled(true);
		shopPanel.texts[10].setText(localizedText.labelAL2);
	}

	/**
	 * Uses the same input pattern as the vehicle panel: input is off during the slide and goes to
	 * the panel stage when it ends.
	 */
	public final void openSpecials() {
		if (Gdx.input.getInputProcessor() != specialsPanel.stage) {
			previousInput = Gdx.input.getInputProcessor();
		}
		specialsPanelOpen = true;
		Gdx.input.setInputProcessor(null);
		// The panel's screen is built again on each open, before the slide starts.
		specialsPanel.buildScreen(this);
		specialsPanel.stage.addAction(Actions.sequence(Actions.moveTo(0.0F, 0.0F, transitionSeconds),
				Actions.run(new Runnable() {
					@Override
					public final void run() {
						// Input goes to the panel only when the slide has ended.
						Gdx.input.setInputProcessor(specialsPanel.stage);
						int unlockedCount = 0;
						for (int i = 0; i < 10; i++) {
							if (player.getSpecialLevel()[i] >= 0) {
								unlockedCount++;
							}
						}
						// Info 30 appears once at least two of the 10 specials are unlocked, after
						// info 22 and only if 30 has not been shown.
						if (unlockedCount >= 2 && player.getWasInfoShown()[22] && !player.getWasInfoShown()[30]) {
							infoBox.showInfoById(Game2.this, 30, true, null, specialsPanel.topFirstSlotButton, null);
						}
					}
				})));
	}

	public final void bindSpecialSlotListeners() {
		specialsPanel.horseButtons[0].addListener(new InputListener() {
			@Override
			public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
				hoverIndex = -1;
			}

			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The press records which button it started on; exit clears it, so a release
				// elsewhere does nothing.
				hoverIndex = 0;
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Acts only when the release comes on the same button the press started on and the
				// scroll pane is not panning. hoverIndex is cleared when the pointer leaves the
				// button.
				if (!specialsPanel.scrollPane.isPanning() && hoverIndex == 0) {
					// Example: special 0 at level 4 with enough coins costs
					// getSpecialPrices()[0][4] and reaches level 5, the cap; the next tap shows
					// MAX_LEVEL.
					if (player.getSpecialLevel()[0] != 5
							&& player.getCoins() >= PriceTable.getSpecialPrices()[0][player.getSpecialLevel()[0]]) {
						player.addCoins(-PriceTable.getSpecialPrices()[0][player.getSpecialLevel()[0]]);
						player.setSpecialLevelSpecific(0, player.getSpecialLevel()[0] + 1);
						player.save(Game2.this);
						specialsPanel.refreshGrid(Game2.this, 0, -1);
						return;
					}
					if (player.getSpecialLevel()[0] != 5) {
						showDialog(MissionBriefingScreen.ID.NOT_ENOUGH_COINS);
						return;
					}
					showDialog(MissionBriefingScreen.ID.MAX_LEVEL);
				}
			}
		});
		specialsPanel.horseButtons[1].addListener(new InputListener() {
			@Override
			public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
				hoverIndex = -1;
			}

			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				hoverIndex = 1;
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (!specialsPanel.scrollPane.isPanning() && hoverIndex == 1) {
					if (player.getSpecialLevel()[1] != 5
							&& player.getCoins() >= PriceTable.getSpecialPrices()[1][player.getSpecialLevel()[1]]) {
						player.addCoins(-PriceTable.getSpecialPrices()[1][player.getSpecialLevel()[1]]);
						player.setSpecialLevelSpecific(1, player.getSpecialLevel()[1] + 1);
						player.save(Game2.this);
						specialsPanel.refreshGrid(Game2.this, 1, -1);
						return;
					}
					if (player.getSpecialLevel()[1] != 5) {
						showDialog(MissionBriefingScreen.ID.NOT_ENOUGH_COINS);
						return;
					}
					showDialog(MissionBriefingScreen.ID.MAX_LEVEL);
				}
			}
		});
		specialsPanel.horseButtons[2].addListener(new InputListener() {
			@Override
			public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
				hoverIndex = -1;
			}

			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				hoverIndex = 2;
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (!specialsPanel.scrollPane.isPanning() && hoverIndex == 2) {
					if (player.getSpecialLevel()[2] != 5
							&& player.getCoins() >= PriceTable.getSpecialPrices()[2][player.getSpecialLevel()[2]]) {
						player.addCoins(-PriceTable.getSpecialPrices()[2][player.getSpecialLevel()[2]]);
						player.setSpecialLevelSpecific(2, player.getSpecialLevel()[2] + 1);
						player.save(Game2.this);
						specialsPanel.refreshGrid(Game2.this, 2, -1);
						return;
					}
					if (player.getSpecialLevel()[2] != 5) {
						showDialog(MissionBriefingScreen.ID.NOT_ENOUGH_COINS);
						return;
					}
					showDialog(MissionBriefingScreen.ID.MAX_LEVEL);
				}
			}
		});
		specialsPanel.horseButtons[3].addListener(new InputListener() {
			@Override
			public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
				hoverIndex = -1;
			}

			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				hoverIndex = 3;
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (!specialsPanel.scrollPane.isPanning() && hoverIndex == 3) {
					if (player.getSpecialLevel()[3] != 5
							&& player.getCoins() >= PriceTable.getSpecialPrices()[3][player.getSpecialLevel()[3]]) {
						player.addCoins(-PriceTable.getSpecialPrices()[3][player.getSpecialLevel()[3]]);
						player.setSpecialLevelSpecific(3, player.getSpecialLevel()[3] + 1);
						player.save(Game2.this);
						specialsPanel.refreshGrid(Game2.this, 3, -1);
						return;
					}
					if (player.getSpecialLevel()[3] != 5) {
						showDialog(MissionBriefingScreen.ID.NOT_ENOUGH_COINS);
						return;
					}
					showDialog(MissionBriefingScreen.ID.MAX_LEVEL);
				}
			}
		});
		specialsPanel.horseButtons[4].addListener(new InputListener() {
			@Override
			public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
				hoverIndex = -1;
			}

			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				hoverIndex = 4;
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (!specialsPanel.scrollPane.isPanning() && hoverIndex == 4) {
					if (player.getSpecialLevel()[4] != 5
							&& player.getCoins() >= PriceTable.getSpecialPrices()[4][player.getSpecialLevel()[4]]) {
						player.addCoins(-PriceTable.getSpecialPrices()[4][player.getSpecialLevel()[4]]);
						player.setSpecialLevelSpecific(4, player.getSpecialLevel()[4] + 1);
						player.save(Game2.this);
						specialsPanel.refreshGrid(Game2.this, 4, -1);
						return;
					}
					if (player.getSpecialLevel()[4] != 5) {
						showDialog(MissionBriefingScreen.ID.NOT_ENOUGH_COINS);
						return;
					}
					showDialog(MissionBriefingScreen.ID.MAX_LEVEL);
				}
			}
		});
		specialsPanel.horseButtons[5].addListener(new InputListener() {
			@Override
			public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
				hoverIndex = -1;
			}

			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				hoverIndex = 5;
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (!specialsPanel.scrollPane.isPanning() && hoverIndex == 5) {
					if (player.getSpecialLevel()[5] != 5
							&& player.getCoins() >= PriceTable.getSpecialPrices()[5][player.getSpecialLevel()[5]]) {
						player.addCoins(-PriceTable.getSpecialPrices()[5][player.getSpecialLevel()[5]]);
						player.setSpecialLevelSpecific(5, player.getSpecialLevel()[5] + 1);
						player.save(Game2.this);
						specialsPanel.refreshGrid(Game2.this, 5, -1);
						return;
					}
					if (player.getSpecialLevel()[5] != 5) {
						showDialog(MissionBriefingScreen.ID.NOT_ENOUGH_COINS);
						return;
					}
					showDialog(MissionBriefingScreen.ID.MAX_LEVEL);
				}
			}
		});
		specialsPanel.horseButtons[6].addListener(new InputListener() {
			@Override
			public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
				hoverIndex = -1;
			}

			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				hoverIndex = 6;
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (!specialsPanel.scrollPane.isPanning() && hoverIndex == 6) {
					if (player.getSpecialLevel()[6] != 5
							&& player.getCoins() >= PriceTable.getSpecialPrices()[6][player.getSpecialLevel()[6]]) {
						player.addCoins(-PriceTable.getSpecialPrices()[6][player.getSpecialLevel()[6]]);
						player.setSpecialLevelSpecific(6, player.getSpecialLevel()[6] + 1);
						player.save(Game2.this);
						specialsPanel.refreshGrid(Game2.this, 6, -1);
						return;
					}
					if (player.getSpecialLevel()[6] != 5) {
						showDialog(MissionBriefingScreen.ID.NOT_ENOUGH_COINS);
						return;
					}
					showDialog(MissionBriefingScreen.ID.MAX_LEVEL);
				}
			}
		});
	}

	public final void bindSpecialButtons() {
		// The images of the equipped specials are placed on the top slots 0.5 s later, not at
		// once.
		specialsPanel.stage.addAction(Actions.sequence(Actions.delay(0.5F), Actions.run(new Runnable() {
			@Override
			public final void run() {
				if (player.getSpecialOnButton()[0] != -1) {
					// getSpecialOnButton holds -1 for an empty slot; otherwise it holds the
					// special's index, which picks the image file.
					specialsPanel.blankImageTop = new Image(assets.get(
							"specialabilities/special" + player.getSpecialOnButton()[0] + ".png", Texture.class));
					specialsPanel.blankImageTop.setSize(specialsPanel.topFirstSlotButton.getWidth() * 0.85F,
							specialsPanel.topFirstSlotButton.getHeight() * 0.85F);
					specialsPanel.blankImageTop.setPosition(specialsPanel.topFirstSlotButton.getWidth() / 2.0F,
							specialsPanel.topFirstSlotButton.getHeight() / 2.0F, 1);
					specialsPanel.topFirstSlotButton.addActor(specialsPanel.blankImageTop);
				}
				if (player.getSpecialOnButton()[1] != -1) {
					specialsPanel.topSecondSlotImage = new Image(assets.get(
							"specialabilities/special" + player.getSpecialOnButton()[1] + ".png", Texture.class));
					specialsPanel.topSecondSlotImage.setSize(specialsPanel.topSecondSlotButton.getWidth() * 0.85F,
							specialsPanel.topSecondSlotButton.getHeight() * 0.85F);
					specialsPanel.topSecondSlotImage.setPosition(specialsPanel.topSecondSlotButton.getWidth() / 2.0F,
							specialsPanel.topSecondSlotButton.getHeight() / 2.0F, 1);
					specialsPanel.topSecondSlotButton.addActor(specialsPanel.topSecondSlotImage);
				}
			}
		})));
		specialsPanel.cellTables[0].addListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The press starts a possible drag through onSpecialPressed; a locked special
				// opens its details there instead.
				onSpecialPressed(0);
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Only unlocked specials open details on release; locked ones were handled on
				// press.
				if (player.getSpecialLevel()[0] != -1) {
					selectSpecial(0);
				}
			}
		});
		specialsPanel.cellTables[1].addListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				onSpecialPressed(1);
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (player.getSpecialLevel()[1] != -1) {
					selectSpecial(1);
				}
			}
		});
		specialsPanel.cellTables[2].addListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				onSpecialPressed(2);
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (player.getSpecialLevel()[2] != -1) {
					selectSpecial(2);
				}
			}
		});
		specialsPanel.cellTables[3].addListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				onSpecialPressed(3);
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (player.getSpecialLevel()[3] != -1) {
					selectSpecial(3);
				}
			}
		});
		specialsPanel.cellTables[4].addListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				onSpecialPressed(4);
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (player.getSpecialLevel()[4] != -1) {
					selectSpecial(4);
				}
			}
		});
		specialsPanel.cellTables[5].addListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				onSpecialPressed(5);
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (player.getSpecialLevel()[5] != -1) {
					selectSpecial(5);
				}
			}
		});
		specialsPanel.cellTables[6].addListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				onSpecialPressed(6);
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (player.getSpecialLevel()[6] != -1) {
					selectSpecial(6);
				}
			}
		});
		specialsPanel.equipButton.addListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Nothing happens while a drag is in progress. Otherwise input is switched off and
				// the panel slides right before SpecialsEquipPanelClosedStep runs.
				if (!specialsPanel.isBusy) {
					if (highlightActive) {
						closeHighlight();
					}
					Gdx.input.setInputProcessor(null);
					mapRequested = true;
					specialsPanel.stage.addAction(Actions.sequence(
							Actions.moveTo(Gdx.graphics.getWidth(), 0.0F, transitionSeconds),
							Actions.run(new SpecialsEquipPanelClosedStep(Game2.this))));
				}
			}
		});
		specialsPanel.stage.addListener(new ActorGestureListener() {
			@Override
			public final void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				// Movement after a press on an unlocked special turns it into a drag (isBusy).
				if (specialsPanel.dragReady) {
					specialsPanel.isBusy = true;
				}
				if (specialsPanel.blankImage != null) {
					// align 1 centres the drag image on the touch point as it moves.
					specialsPanel.blankImage.setPosition(x, y, 1);
				}
			}

			@Override
			public final void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// A press that can start a drag cancels the scroll pane, so the gesture does not
				// also scroll.
				if (specialsPanel.dragReady) {
					specialsPanel.scrollPane.cancel();
				}
				if (specialsPanel.blankImage != null) {
					specialsPanel.blankImage.setPosition(x, y, 1);
				}
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Dropping a dragged special onto one of the two top slots equips it there.
				specialsPanel.topFirstSlotButton.setChecked(false);
				specialsPanel.topSecondSlotButton.setChecked(false);
				// Slot positions are relative to mainTable, so its offset is added to test the
				// drop point in stage coordinates.
				if (specialsPanel.isBusy && player.getIsSpecialButtonEnabled()[0]
						&& specialsPanel.topFirstSlotButton.getX() + specialsPanel.mainTable.getX() <= x
						&& specialsPanel.topFirstSlotButton.getX() + specialsPanel.mainTable.getX()
								+ specialsPanel.topFirstSlotButton.getWidth() >= x
						&& specialsPanel.topFirstSlotButton.getY() + specialsPanel.mainTable.getY() <= y
						&& specialsPanel.topFirstSlotButton.getY() + specialsPanel.mainTable.getY()
								+ specialsPanel.topFirstSlotButton.getHeight() >= y) {
					specialsPanel.blankImageTop = new Image(assets
							.get("specialabilities/special" + specialsPanel.selectedIndex + ".png", Texture.class));
					specialsPanel.blankImageTop.setSize(specialsPanel.topFirstSlotButton.getWidth() * 0.85F,
							specialsPanel.topFirstSlotButton.getHeight() * 0.85F);
					specialsPanel.blankImageTop.setPosition(specialsPanel.topFirstSlotButton.getWidth() / 2.0F,
							specialsPanel.topFirstSlotButton.getHeight() / 2.0F, 1);
					specialsPanel.topFirstSlotButton.clearChildren();
					specialsPanel.topFirstSlotButton.addActor(specialsPanel.blankImageTop);
					// A special sits in only one top slot; equipping it here clears it from the
					// other slot.
					if (player.getSpecialOnButton()[1] == specialsPanel.selectedIndex) {
						player.setSpecialOnButtonSpecific(1, -1);
						specialsPanel.topSecondSlotButton.clearChildren();
					}
					// The slot is set and saved only after the other slot has been cleared of the
					// same special.
					player.setSpecialOnButtonSpecific(0, specialsPanel.selectedIndex);
					player.save(Game2.this);
				} else if (specialsPanel.isBusy && player.getIsSpecialButtonEnabled()[1]
						&& specialsPanel.topSecondSlotButton.getX() + specialsPanel.mainTable.getX() <= x
						&& specialsPanel.topSecondSlotButton.getX() + specialsPanel.mainTable.getX()
								+ specialsPanel.topSecondSlotButton.getWidth() >= x
						&& specialsPanel.topSecondSlotButton.getY() + specialsPanel.mainTable.getY() <= y
						&& specialsPanel.topSecondSlotButton.getY() + specialsPanel.mainTable.getY()
								+ specialsPanel.topSecondSlotButton.getHeight() >= y) {
					specialsPanel.topSecondSlotImage = new Image(assets
							.get("specialabilities/special" + specialsPanel.selectedIndex + ".png", Texture.class));
					specialsPanel.topSecondSlotImage.setSize(specialsPanel.topSecondSlotButton.getWidth() * 0.85F,
							specialsPanel.topSecondSlotButton.getHeight() * 0.85F);
					specialsPanel.topSecondSlotImage.setPosition(specialsPanel.topSecondSlotButton.getWidth() / 2.0F,
							specialsPanel.topSecondSlotButton.getHeight() / 2.0F, 1);
					specialsPanel.topSecondSlotButton.clearChildren();
					specialsPanel.topSecondSlotButton.addActor(specialsPanel.topSecondSlotImage);
					if (player.getSpecialOnButton()[0] == specialsPanel.selectedIndex) {
						player.setSpecialOnButtonSpecific(0, -1);
						specialsPanel.topFirstSlotButton.clearChildren();
					}
					player.setSpecialOnButtonSpecific(1, specialsPanel.selectedIndex);
					player.save(Game2.this);
				}
				// Every release ends the drag, whether or not it landed on a slot.
				specialsPanel.isBusy = false;
				specialsPanel.dragReady = false;
			}
		});
		specialsPanel.topFirstSlotButton.addListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Pressing an enabled slot while not dragging unequips its special.
				if (!specialsPanel.isBusy && player.getIsSpecialButtonEnabled()[0]) {
					specialsPanel.topFirstSlotButton.clearChildren();
					player.setSpecialOnButtonSpecific(0, -1);
					specialsPanel.topFirstSlotButton.setChecked(true);
				}
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Info 31 appears the first time the highlighted first slot is released, while not
				// yet shown.
				if (!player.getWasInfoShown()[31] && highlight.isHighlighted(specialsPanel.topFirstSlotButton)) {
					infoBox.showInfoById(Game2.this, 31, true, null, specialsPanel.topFirstSlotButton, null);
				}
				if (!player.getIsSpecialButtonEnabled()[0]) {
					showDialog(MissionBriefingScreen.ID.FIRST_SLOT_LOCKED);
				}
			}
		});
		specialsPanel.topSecondSlotButton.addListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (!specialsPanel.isBusy && player.getIsSpecialButtonEnabled()[1]) {
					specialsPanel.topSecondSlotButton.clearChildren();
					player.setSpecialOnButtonSpecific(1, -1);
					specialsPanel.topSecondSlotButton.setChecked(true);
				}
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (!player.getIsSpecialButtonEnabled()[1]) {
					showDialog(MissionBriefingScreen.ID.SLOT_LOCKED);
				}
			}
		});
	}

	public final void bindSpecialsInfoListeners() {
		// Listeners are cleared first, so calling this again does not stack a second handler.
		specialsPanel.bottomFirstSlotButton.clearListeners();
		specialsPanel.bottomSecondSlotButton.clearListeners();
		specialsPanel.bottomFirstSlotButton.addListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (player.getIsSpecialButtonEnabled()[0]) {
					// equipToSlot puts the selected special on slot 0, and the detail controls are
					// then hidden.
					specialsPanel.equipToSlot(Game2.this, 0);
					specialsPanel.setControlsVisible(false);
					return;
				}
				showDialog(MissionBriefingScreen.ID.SLOT_LOCKED);
			}
		});
		specialsPanel.bottomSecondSlotButton.addListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (player.getIsSpecialButtonEnabled()[1]) {
					specialsPanel.equipToSlot(Game2.this, 1);
					specialsPanel.setControlsVisible(false);
					return;
				}
				showDialog(MissionBriefingScreen.ID.SLOT_LOCKED);
			}
		});
	}

	/**
	 * Restores the input saved by showDialog unless the dialog was passive; closing a passive
	 * dialog only clears keepInputOnClose. Does nothing when no dialog is shown.
	 */
	public final void closeDialog() {
		if (dialogShown) {
			// The extra dialogShown test repeats the outer check; with no saved processor the else
			// branch only lowers keepInputOnClose.
			if (!keepInputOnClose && dialogShown && dialogPreviousInput != null) {
				Gdx.input.setInputProcessor(dialogPreviousInput);
			} else {
				keepInputOnClose = false;
			}
			dialogPreviousInput = null;
			// The dialog is hidden and dialogShown lowered, so render stops updating it.
			purchaseDialog.hideAll();
			dialogShown = false;
		}
	}

	public final void bindSplashListeners() {
		splashOverlay.closeButton.addListener(new InputListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The overlay slides up by the screen height. AchievementsOverlayClosedStep then
				// lowers splashVisible and gives back savedInputProcessor.
				if (!allowExit) {
					Gdx.input.setInputProcessor(null);
					splashOverlay.stage.addAction(Actions.sequence(
							Actions.moveTo(0.0F, Gdx.graphics.getHeight(), transitionSeconds),
							Actions.run(new AchievementsOverlayClosedStep(Game2.this))));
					Game2.raiseAllowExit(Game2.this);
				}
			}
		});
	}

	/**
	 * A pulsing arrow pointing at an actor (drawn on hintStage) or at a sprite (drawn with the
	 * shared batch in render).
	 */
	public final class HintHighlight {
		/**
		 * The actor or sprite being pointed at; isHighlighted compares against target, and
		 * closeHighlight clears both.
		 */
		Actor target;
		Sprite targetSprite;
		Image arrowImage;
		Sprite arrowSprite;
		boolean useActor;
		Stage hintStage;
		private float offsetX;
		private float offsetY;
		private float size;
		/**
		 * render moves pulse between 0 and 0.5 and flips growing at each end.
		 */
		boolean growing = true;
		float pulse = 0.0F;

		// Places the pulsing arrow next to the given actor or sprite.
		public final void highlight(boolean isActor, Sprite spriteUsed, Actor actorUsed, OrthographicCamera cam) {
			size = size;
			target = actorUsed;
			targetSprite = spriteUsed;
			useActor = isActor;
			if (isActor) {
				// The size is a tenth of the screen height, e.g. 108 at 1080. The arrow's
				// bottom-right corner sits on the target's centre, and the origin is placed there
				// so the pulse scales around that point.
				size = Gdx.graphics.getHeight() / 10;
				offsetX = actorUsed.getX() + actorUsed.getWidth() / 2.0F;
				offsetY = actorUsed.getY() + actorUsed.getHeight() / 2.0F;
				arrowImage.setSize(size, size);
				arrowImage.setPosition(offsetX - arrowImage.getWidth(), offsetY);
				arrowImage.setOrigin(size, 0.0F);
			} else {
				// In sprite mode the size is in world units: a tenth of the visible camera height,
				// e.g. 72 for a 720-high viewport at zoom 1.
				size = cam.viewportHeight * cam.zoom / 10.0F;
				// The sprite's scale is included, so the arrow points at the centre of the scaled
				// sprite.
				offsetX = spriteUsed.getX() + spriteUsed.getWidth() * spriteUsed.getScaleX() / 2.0F;
				offsetY = spriteUsed.getY() + spriteUsed.getHeight() * spriteUsed.getScaleY() / 2.0F;
				arrowSprite.setSize(size, size);
				arrowSprite.setPosition(offsetX - arrowSprite.getWidth(), offsetY);
				arrowSprite.setOrigin(size, 0.0F);
			}
			// Marks the highlight active so render starts animating it.
			Game2.raiseHighlightActive(Game2.this);
		}

		/**
		 * Returns false when either side is null.
		 */
		public final boolean isHighlighted(Actor actor) {
			// equals compares the actors, so the arrow counts as on an actor only while it is the
			// current target.
			return target != null && actor != null && target.equals(actor);
		}
	}
}
