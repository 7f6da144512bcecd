/*
 * Runs the travel map: a sideways-repeating map of 68 cities and their roads that the player pans
 * and zooms, where taps lead to travel, city purchase, road upgrade, mission and special-ability
 * dialogs. show() must run before render(), since it creates the camera, stages and sprites; each
 * city has two sprites, 2c and 2c+1, the second 6800 units to the right. render() moves the
 * camera, pulses markers, draws tiles, roads, names and markers, then acts and draws every stage
 * in a fixed order. Input normally goes to inputMux; each open dialog takes the input processor,
 * and the field state records which one is active.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.Calendar;
import java.util.Iterator;
import com.badlogic.gdx.graphics.GL20;

/**
 * The screen acts as its own gesture listener; the constructor passes it to the GestureDetector it
 * creates.
 *
 * A libGDX Screen that also implements GestureDetector.GestureListener, so one object serves as
 * the screen and as the gesture listener. It is final, so it cannot be subclassed.
 *
 * Screen for the game map; it also takes gesture input as a GestureDetector listener.
 *
 * Map screen with a pannable camera whose zoom the buttons keep between 0.12 and 1.0; it also
 * receives gesture callbacks.
 *
 * Screen that also receives gestures; buildLayout2 fills overlayStage with the special-abilities
 * menu.
 *
 * Map screen for choosing and travelling between cities. Every map object is kept twice, at index
 * i * 2 and i * 2 + 1, and the odd copy is offset by one map width of 6800 so the map repeats
 * sideways.
 *
 * render() draws the map, roads and markers through game.getBatch() in layers, then acts and draws the
 * scene2d stages.
 *
 * Map screen. It places mission and daily markers on city sprites, checks mission completion and
 * routes input between the map and its dialogs.
 *
 * Screen for the map view that also takes touch gestures; only pan and panStop react, the other
 * gesture callbacks return false.
 *
 * Map screen that turns taps into either road-upgrade picks or city choices, depending on whether
 * roadUpgradeButton is checked.
 */
public final class GameScreen implements Screen, GestureDetector.GestureListener {
    /** Screen states kept in {@link #state}. */
    static final class Mode {
        public static final int IDLE = 1;
        public static final int LOADING = 2;
        public static final int CITY_SELECT = 3;
        public static final int MODE_4 = 4;
        public static final int MODE_5 = 5;
        public static final int MODE_6 = 6;
        public static final int ANIMATING = 7;
        public static final int LOCKED = 8;
        public static final int FADING = 9;
        public static final int MODE_10 = 10;
        public static final int CONFIRM = 11;
        public static final int FINISHED = 12;
        /**
         * Lists the twelve state values in ascending order, from IDLE (1) to FINISHED (12); the
         * second names declared below are not repeated here.
         */
        private static final int[] slotValues = new int[]{
                IDLE,
                LOADING,
                CITY_SELECT,
                MODE_4,
                MODE_5,
                MODE_6,
                ANIMATING,
                LOCKED,
                FADING,
                MODE_10,
                CONFIRM,
                FINISHED,
        };

        /**
         * Mode holds no instance state; the screen only reads its static constants.
         */
        protected Mode() {}
        // Second names for the same values. tap() sets UNREACHABLE (no route to the city) and
        // enterScreen() sets INVENTORY (inventory panel open); render() pulses the selected city in
        // MOVING and TRAVELING, i.e. in those two states as well.
        public static final int MOVING = MODE_5;
        public static final int UNREACHABLE = MODE_5;
        public static final int TRAVELING = MODE_6;
        public static final int INVENTORY = MODE_6;
        /**
         * MESSAGE and MODE_10 are one value: selectCity() sets MODE_10 and tap() sets MESSAGE,
         * each just before showMessage() opens the one-line popup.
         */
        public static final int MESSAGE = MODE_10;
    }

    /**
     * Title of the special-abilities panel; setInputMode(true) switches its text between the
     * default text and the text for a special already in progress.
     */
    private Label titleLabel;
    /**
     * clearedIcon and currentIcon are the lock images on ability buttons 5 and 6; bannerImage is
     * the translucent box behind the year label; hintImage is one of the three icons inside
     * closeButton that updateButtons() switches between.
     */
    private Image clearedIcon, bannerImage, hintImage;
    /**
     * All five stages share the main stage's viewport and batch. confirmStage holds the one-line
     * message popup, overlayStage the special-abilities panel, hudStage the city purchase panel,
     * cityInfoStage the travel confirmation and dialogStage a city message with an OK button.
     */
    Stage confirmStage, overlayStage, hudStage, cityInfoStage, dialogStage;
    /**
     * Icon inside closeButton that updateButtons() shows when a regular mission (id below 10000)
     * is offered at the current city.
     */
    private Image bonusHint;
    private Sprite arrowSprite, markerSprite, glowSprite, shadowSprite;
    private Button zoomInButton, zoomOutButton;
    private Image crossImage;
    private Button boxButton;
    /**
     * dayLabel shows the player's year at the top centre and is swapped with costLabel in
     * road-upgrade mode; distanceLabel and cityNameLabel2 are message lines of dialogStage and
     * hudStage.
     */
    private Label dayLabel, distanceLabel, costLabel, cityNameLabel2;
    /**
     * backdrop is the translucent strip along the bottom up to the centre of innerButtonA, and
     * tap() ignores touches inside that band. shadowImage is the road-upgrade icon and
     * highlightImage the plus sign on zoomInButton.
     */
    private Image shadowImage, highlightImage, backdrop, bannerImage2, iconImage, currentIcon;
    private Button cancelButton;
    private Image caseImage, frameImage;
    private Sprite cursorSprite;
    private Image badgeImage, lockImage;
    private Button closeButton;
    private TextButton yesButton, noButton, okButton;
    /**
     * CoinCounter of the city purchase panel; tap() sets it to the tapped city's entry in
     * clockHud.segmentLengths.
     */
    private CoinCounter cityInfoPanel;
    private TextButton bottomTextButton, footerButton, hintButton;
    private Button backButton, backButton2, alertButton;
    private TextureAtlas atlas;
    /**
     * Input for normal map use, filled in show() with stage, game2.stage and the gesture detector
     * in that order; dialogs hand input back to it when they close.
     */
    InputMultiplexer inputMux;
    /**
     * World-space hit box for taps. tap() moves it onto the tapped point and tests city and road
     * sprites against it, so its 8 by 8 size sets how forgiving a tap is.
     */
    private Rectangle bounds;
    /**
     * Road id joining the current city and the city picked in CITY_SELECT, looked up in tap();
     * render() highlights pathSprites at pendingStep*2 and pendingStep*2+1 while in that state.
     */
    short pendingStep;
    private Label cityPromptLabel, statusLabelA, cityNameLabel, cityInfoLabel, moneyLabel, footerLabel;
    private TextButton backButtonA;
    private Button actionButton2;
    private Label cityLabel, hintLabelB;
    private TextButton actionButton;
    /**
     * CoinCounter of the road-upgrade dialog on backgroundStage; showCurrentCity() passes it
     * dayCount as the price.
     */
    private CoinCounter toggleB;
    /**
     * Price of the road upgrade last computed by showCurrentCity() from the road's length and
     * current stage.
     */
    int dayCount;
    /**
     * Holds the road-upgrade dialog; it is parked off screen at the screen's width and height
     * until showCurrentCity() moves it to the origin.
     */
    Stage backgroundStage;
    private Button closeCrossButton;
    /**
     * Camera zoom captured in touchDown(); zoom() multiplies it by the pinch distance ratio, so
     * each pinch scales from the zoom it started at rather than compounding frame by frame.
     */
    private float pathTime;
    private Button roadUpgradeButton;
    /**
     * Holds the notice shown when a tapped city has no available route; it starts hidden and tap()
     * shows it.
     */
    Stage destinationStage;
    private Label tertiaryLabel;
    private TextButton backButtonC;
    private float dragStartX, dragStartY;
    /**
     * Map camera created in show(); its viewport height is the combined height of the two lowest
     * map tiles, so zoom 1 shows the whole map height.
     */
    OrthographicCamera camera;
    /**
     * Per-second rates for render()'s automatic camera moves. panSpeedX and panSpeedY hold the
     * whole remaining distance, so adding rate times delta each frame covers it in about one
     * second; scaleY is the zoom change per second, e.g. zoom 0.85 gives 0.6 per second toward
     * 0.25.
     */
    float panSpeedX, panSpeedY, scaleY;
    private Sprite playerSprite;
    /**
     * HUD panel built in show(); its stage is the second processor in inputMux and slides together
     * with the other HUD widgets.
     */
    HudPanel game2;
    private Image logoImage;
    private Button menuButton;
    /**
     * Case sprites rebuilt by rebuildSprites(), two per active mission, one per map copy; render()
     * rotates and draws them only while routeAvailable is true.
     */
    private Array<Sprite> sprites = new Array<>();
    /**
     * Side of the automatic pan: true when the target lies at or right of the camera, i.e.
     * panSpeedX is not negative. render() only pans while the camera is still on that side of the
     * target.
     */
    boolean canScroll;
    /**
     * Side of every city point in world units and the width of each region column read from
     * buttons/point.png; markers and cases are sized from it too, cases being two tiles (78)
     * across.
     */
    short tileSize;
    /**
     * cameraPos holds the x and cameraTarget the base y of infoBoxSprites[0] and [1], one per map
     * copy; render() adds a vertical sine offset to the y each frame.
     */
    private float[] cameraPos, cameraTarget;
    /**
     * Set once a dialog has opened through the static enterScreen() or checkMissionComplete(), so
     * later calls to those open no further dialog.
     */
    private boolean active;
    /**
     * Set by innerButtonA; render() then zooms out to 1.0 and switches to MenuScreen.
     */
    boolean paused;
    /**
     * Set by refreshMissionView() when today's daily mission may be offered; it gates the daily
     * origin markers and the daily branches of updateButtons() and handleSelection().
     */
    private boolean dailyAvailable;
    /**
     * Exclamation sprites over the current city's two copies; render() recentres and pulses them
     * every frame at 75 to 100 units square.
     */
    private Sprite[] cityMarkers;
    /**
     * Road id that holds the daily alien's info box, -1 when none; assignDailyAlien() fills it and
     * render() draws infoBoxSprites while it is set.
     */
    private int activeWing;
    /**
     * Holds the seven ability buttons at indices 0 to 6, filled by buildLayout2(); index 7 stays
     * null.
     */
    private Button[] buttonArray;
    /**
     * Red destination markers on the two copies of a regular mission's exit city.
     */
    private Sprite[] currentMarkers;
    /**
     * Index of the chosen special ability, set by an overlay button just before saveAndExit(); it
     * starts at -10, outside the 0 to 6 range the buttons assign.
     */
    private int abilityIndex;
    /**
     * True while a pinch zoom is in progress: zoom() sets it and hides the HUD, panStop() clears
     * it and shows the HUD again.
     */
    boolean dragging;
    /**
     * Blue destination markers on the two copies of the daily mission's destination city.
     */
    private Sprite[] bonusMarkers;
    /**
     * City index of the last tapped city point, from either copy: sprite 2c or 2c+1 both give city
     * c.
     */
    short currentStop;
    /**
     * Eight small point sprites. render() moves [0] and [1] onto the current mission's start city;
     * tap() moves [2], [3], [6] and [7] onto the tapped city's two copies.
     */
    private Sprite[] abilitySprites;
    /**
     * Direction of the marker pulse: true while cameraVelocity rises toward 0.5, false while it
     * falls back toward 0.
     */
    private boolean autoScroll;
    /**
     * missionMarkers are ten red origin markers, two per entry of flags; bannerIcons mark the
     * daily mission's origin city; infoBoxSprites are the two bobbing info boxes; faceSprites are
     * two face images built in show() on the current city.
     */
    private Sprite[] missionMarkers, bannerIcons, infoBoxSprites, faceSprites;
    /**
     * Road id chosen in road-upgrade mode, read by showCurrentCity() for the price and by render()
     * for the LOCKED highlight.
     */
    int hoveredSlot;
    /**
     * Three backdrop images of the special panel: a body covering 5% to 95% of the height and two
     * thin shade strips at the bottom and top.
     */
    private Image[] arrowImages;
    /**
     * Name (index 0) and description (index 1) of the ability shown by showSpecialAbility().
     */
    private Label[] dayLabels;
    /**
     * Row labels and row backgrounds of the road list built by showRouteSummary(); row i stands
     * for pendingIds entry i.
     */
    private Array<Label> routeLabels;
    private Array<Image> routeBackgrounds;
    /**
     * Recomputed at the start of each render() by updateRouteAvailability(); while true the case
     * sprites rotate and are drawn.
     */
    boolean routeAvailable;
    /**
     * Road ids under the last road-upgrade tap, after halving sprite indices and merging paired
     * roads; showRouteSummary() and selectCity() read it by row index.
     */
    Array<Integer> pendingIds;
    /**
     * Set by panStop(); render() hands input back to inputMux once, after all stages have drawn,
     * and clears it.
     */
    private boolean buttonsShown;
    /**
     * Floor for render()'s automatic zoom-in while the camera pans to the current city.
     */
    private float minZoom;
    /**
     * Slide distances used by slideButtonsOut() and animateOut(): [0] is closeButton's top edge,
     * [1] the gap from zoomInButton's left edge to the screen's right edge, [2] the year banner's
     * height and [3] game2's background width.
     */
    private float[] buttonBounds;
    /**
     * True while render() is still panning the camera to the current city; while set, zoom()
     * ignores pinches and updateRouteAvailability() reports false.
     */
    private boolean cameraPanning;
    /**
     * Shared text measurer; several methods call setText() on it and read width or height at once,
     * so a value read later belongs to whatever text was set last.
     */
    private GlyphLayout glyphLayout;
    Game2 game;
    /**
     * Gesture detector with this screen as its listener; zoom() makes it the only input processor
     * for the length of a pinch.
     */
    private GestureDetector gestureDetector;
    /**
     * Main HUD stage, created in the constructor from game.infoBox.stage's viewport and batch;
     * show() builds every other stage from its viewport and batch.
     */
    Stage stage;
    /**
     * Mission dialog and data: slots holds regular missions by id, tally the daily mission, and
     * its stages (coinStage, topStage) show mission messages.
     */
    MessageDialog missionData;

    /**
     * cameraPanning chooses whether show() keeps the HUD hidden while render() first pans the
     * camera to the current city; when false, show() brings the HUD back at once.
     */
    public GameScreen(Game2 game, boolean cameraPanning) {
        this.canScroll = false;
        // 39 is both the drawn size of a city point and the width of each region column in
        // buttons/point.png, so changing it also shifts which column setRegion() reads.
        this.tileSize = 39;
        this.cameraPos = new float[2];
        this.cameraTarget = new float[2];
        this.active = false;
        this.paused = false;
        this.autoMove = false;
        this.dailyAvailable = false;
        this.cityMarkers = new Sprite[2];
        this.activeWing = -1;
        this.buttonArray = new Button[8];
        this.currentMarkers = new Sprite[2];
        this.abilityIndex = -10;
        this.dragging = false;
        // 136 entries: two per city for 68 cities, the even one on the first map copy and the odd
        // one 6800 units to the right.
        this.citySprites = new Sprite[136];
        this.bonusMarkers = new Sprite[2];
        this.currentStop = 0;
        this.abilitySprites = new Sprite[8];
        this.cameraVelocity = 0.0F;
        this.autoScroll = true;
        this.missionMarkers = new Sprite[10];
        this.bannerIcons = new Sprite[2];
        this.infoBoxSprites = new Sprite[2];
        this.faceSprites = new Sprite[2];
        // The five flags are set to -1 by the loop below, the value render() and
        // refreshMissionView() treat as an empty slot.
        this.flags = new short[5];
        this.hoveredSlot = -1;
        this.arrowImages = new Image[3];
        this.dayLabels = new Label[2];
        this.routeLabels = new Array<>();
        this.routeBackgrounds = new Array<>();
        this.routeAvailable = false;
        this.leaving = false;
        this.pendingIds = new Array<>();
        this.buttonsShown = false;
        this.minZoom = 0.25F;
        this.buttonBounds = new float[4];
        this.cameraPanning = cameraPanning;
        game.showAd = true;
        this.glyphLayout = new GlyphLayout();
        this.game = game;
        // The detector reports gestures back to this object's tap, pan, zoom and other listener
        // methods.
        this.gestureDetector = new GestureDetector(this);
        this.state = Mode.IDLE;
        // Sharing game.infoBox.stage's viewport and batch keeps every stage of this screen on one
        // coordinate system and one batch.
        this.stage = new Stage(game.infoBox.stage.getViewport(), game.infoBox.stage.getBatch());
        // missionData is built on this stage here; show() later adds its widgets and listeners.
        this.missionData = new MessageDialog(this.stage, game);
        for (int i = 0; i < 5; i++) {
            this.flags[i] = -1;
        }
        game.tryShowAd();
    }

    /**
     * Opens the road list for a tap that hit two or more unlocked roads: one row per pendingIds
     * entry, named from the road's two end cities, on menuStage with a close cross; menuStage then
     * takes input and the HUD is hidden.
     */
    private void showRouteSummary() {
        Image menuBackground = new Image(game.assets.get("parchmentNew.png", Texture.class));
        // clear() drops the previous rows, parchment and close button from menuStage, so repeated
        // calls do not stack them.
        menuStage.clear();
        menuBackground.setSize(Gdx.graphics.getWidth() * 0.94F, Gdx.graphics.getHeight() * 0.94F);
        menuBackground.setPosition(Gdx.graphics.getWidth() * 0.03F, Gdx.graphics.getHeight() * 0.03F);
        menuStage.addActor(menuBackground);
        // Both arrays are emptied before rebuilding so that row index i below matches pendingIds
        // index i.
        Iterator<Label> itr1 = routeLabels.iterator();
        while(itr1.hasNext()) {
            itr1.next().clearListeners();
            itr1.remove();
        }
        Iterator<Image> itr = routeBackgrounds.iterator();
        while(itr.hasNext()) {
            itr.next().clearListeners();
            itr.remove();
        }
        for (int i = 0; i < pendingIds.size; i++) {
            // getPathNode(id, 0) and getPathNode(id, 1) give the road's two end cities, whose
            // names are joined by routeConnector.
            routeLabels.add(new Label(this.game.localizedText.cityNames[this.game.clockHud.getPathNode(pendingIds.get(i), 0)] + " " + this.game.localizedText.routeConnector + " " + this.game.localizedText.cityNames[this.game.clockHud.getPathNode(pendingIds.get(i), 1)], this.game.labelStyles[3]));
            glyphLayout.setText(game.fonts[3], "A");
            // Rows stack downward from the top, 2.5 glyph heights apart: with height 720, width
            // 1280 and glyph height 20, row 0 is centred at y 592 and row 1 at 542. The trailing 1
            // is Align.center.
            this.routeLabels.get(i).setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() - i * glyphLayout.height * 2.5F - Gdx.graphics.getWidth() * 0.1F, 1);
            glyphLayout.setText(game.fonts[3], "A");
            this.routeBackgrounds.add(new Image(this.game.assets.get("pixelwhite.png", Texture.class)));
            // Each background is 65% of the screen width and two glyph heights tall, centred on
            // its label's centre.
            this.routeBackgrounds.get(i).setSize(Gdx.graphics.getWidth() * 0.65F, glyphLayout.height * 2.0F);
            this.routeBackgrounds.get(i).setPosition(this.routeLabels.get(i).getX(1), this.routeLabels.get(i).getY(1), 1);
            this.routeBackgrounds.get(i).setColor(0.44F, 0.86F, 1.0F, 1.0F);
            // Without a duration the alpha action sets 0.6 on the stage's next act.
            this.routeBackgrounds.get(i).addAction(Actions.alpha(0.6F));
            this.menuStage.addActor(this.routeBackgrounds.get(i));
            this.menuStage.addActor(this.routeLabels.get(i));
            // Each background and label listener is given the row index i, the same index
            // selectCity() looks up in pendingIds.
            this.routeBackgrounds.get(i).addListener(new MapRouteRowBackgroundListener(this, i));
            this.routeLabels.get(i).addListener(new MapRouteRowLabelListener(this, i));
        }
        // Close cross in the top-right corner, a seventh of the screen height square, with a cross
        // image at 80% of its size.
        closeCrossButton = new Button(game.smallButtonStyle);
        closeCrossButton.setHeight(Gdx.graphics.getHeight() / 7);
        closeCrossButton.setWidth(closeCrossButton.getHeight());
        closeCrossButton.setPosition(Gdx.graphics.getWidth() * 0.93F - closeCrossButton.getWidth(), Gdx.graphics.getHeight() - Gdx.graphics.getWidth() * 0.05F - closeCrossButton.getHeight());
        crossImage = new Image(game.assets.get("symbols/signCross.png", Texture.class));
        crossImage.setSize(closeCrossButton.getWidth() * 0.8f, closeCrossButton.getWidth() * 0.8f);
        crossImage.setPosition(closeCrossButton.getWidth() / 2, closeCrossButton.getHeight() / 2, 1);
        closeCrossButton.addActor(crossImage);
        closeCrossButton.addListener(new InputListener() {
            @Override
            public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Closing parks menuStage off screen at (width, height), returns to IDLE, shows
                // the HUD and gives input back to inputMux.
                menuStage.addAction(Actions.moveTo(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
                state = Mode.IDLE;
                showOverlays();
                Gdx.input.setInputProcessor(inputMux);
            }
        });
        menuStage.addActor(closeCrossButton);
        // The list appears at once, since moveTo has no duration here.
        menuStage.addAction(Actions.moveTo(0.0F, 0.0F));
        // From here menuStage alone receives input until a row or the close cross is used.
        Gdx.input.setInputProcessor(menuStage);
        hideOverlays();
    }

    /**
     * Opens the upgrade dialog for road hoveredSlot: it prices the upgrade into dayCount, centres
     * the camera on the road, fills the labels and moves backgroundStage onto the screen.
     */
    private void showCurrentCity() {
        // Half the road length, rounded down by integer division: length 45 gives 22.
        int i = game.clockHud.pathLengths[hoveredSlot] / 2;
        // The cost grows with the upgrade stage of the path.
        switch (game.player.getPathStage()[hoveredSlot]) {
            // A stage outside 0 to 3 leaves dayCount at whatever value it held before.
            default:
                break;
            case 3:
                i *= 10;
                dayCount = i;
                break;
            // Stage 2 multiplies by 5: length 45 gives 22 * 5 = 110 coins; stage 3 would give 220.
            case 2:
                i *= 5;
                dayCount = i;
                break;
            case 1:
                i *= 2;
                dayCount = i;
                break;
            case 0:
                dayCount = i;
                break;
        }
        // The camera centres on the even copy of the road, pathSprites at hoveredSlot*2, whichever
        // copy was tapped.
        camera.position.set(this.game.clockHud.pathSprites[hoveredSlot * 2].getX() + game.clockHud.pathSprites[hoveredSlot * 2].getWidth() / 2.0f, game.clockHud.pathSprites[hoveredSlot * 2].getY() + game.clockHud.pathSprites[hoveredSlot * 2].getHeight() / 2.0f, 0.0F);


        // The background sprite is refitted because the camera has just moved.
        updateCaseSprite();

        cityLabel.setText(game.localizedText.cityNames[game.clockHud.getPathNode(hoveredSlot, 0)] + " " + this.game.localizedText.routeConnector + " " + this.game.localizedText.cityNames[this.game.clockHud.getPathNode(hoveredSlot, 1)]);
        hintLabelB.setText(game.localizedText.routeQuestion + "?");

        // toggleB displays dayCount as the price of this upgrade.
        toggleB.setCoins(game, dayCount);
        // The dialog appears without animation; inputMultiplexer (hudStage, then backgroundStage)
        // then takes input, so the map stops reacting to touches.
        backgroundStage.addAction(Actions.moveTo(0.0F, 0.0F));
        hideOverlays();
        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    /** Keeps the camera's view between the bottom and the top of the first two map tiles. */
    private void clampCamera() {
        // Half the visible height is viewportHeight * zoom / 2. With viewportHeight 4000 and zoom
        // 0.5 that is 1000, so y is held between 1000 and 3000; at zoom 1 both limits meet at
        // 2000. Only the vertical axis is clamped; wrapSprites() handles sideways travel.
        if (camera.position.y + camera.viewportHeight * camera.zoom / 2.0f > game.clockHud.nodeSprites[0].getHeight() + game.clockHud.nodeSprites[1].getHeight()) {
            camera.position.set(camera.position.x, game.clockHud.nodeSprites[0].getHeight() + game.clockHud.nodeSprites[1].getHeight() - camera.viewportHeight * camera.zoom / 2.0f, 0.0F);
            // At most one limit is applied per call: after the top limit the method returns
            // without testing the bottom.
            return;
        }
        if (camera.position.y - camera.viewportHeight * camera.zoom / 2.0f < 0.0f) {
            camera.position.set(camera.position.x, camera.viewportHeight * camera.zoom / 2.0f, 0.0F);
        }
    }

    /** Moves map tiles that left the view by eight tile widths so the map repeats sideways. */
    private void wrapSprites() {
        // The sixteen tiles form eight columns of two, and a moved tile keeps its row. With width
        // 1700, camera x 5000 and viewportWidth 2000 the left edge is 4000, so a tile at x 2000
        // (right edge 3700) jumps 13600 to x 15600.
        for (int i = 0; i < 16; i++) {
            if (this.game.clockHud.nodeSprites[i].getX() + this.game.clockHud.nodeSprites[i].getWidth() < camera.position.x - camera.viewportWidth / 2.0f) {
                this.game.clockHud.nodeSprites[i].setPosition(this.game.clockHud.nodeSprites[i].getX() + this.game.clockHud.nodeSprites[i].getWidth() * 8.0f, this.game.clockHud.nodeSprites[i].getY());
                // placeSpritesForStage(i) re-anchors the cities and roads of that tile to its new
                // x, so they travel with it.
                placeSpritesForStage(i);
                continue;
            }
            // The mirror case: a tile whose right edge lies 8 tile widths or more past the
            // camera's left edge moves back by 8 widths.
            if (this.game.clockHud.nodeSprites[i].getX() + this.game.clockHud.nodeSprites[i].getWidth() >= camera.position.x - camera.viewportWidth / 2.0f + this.game.clockHud.nodeSprites[i].getWidth() * 8.0F) {
                this.game.clockHud.nodeSprites[i].setPosition(this.game.clockHud.nodeSprites[i].getX() - this.game.clockHud.nodeSprites[i].getWidth() * 8.0F, this.game.clockHud.nodeSprites[i].getY());
                placeSpritesForStage(i);
            }
        }
    }
	/**
	 * Close cross of the special panel; showSpecialAbility() reads its x to centre the ability
	 * name.
	 */
	private Button bottomButton;
	/**
	 * Large icon of the shown ability; showSpecialAbility() replaces it with a new Image on each
	 * call.
	 */
	private Image abilityImage;
	private TextButton backTextButton;
	private TextButton menuTextButton;
	
	// Draws the names of unlocked cities whose sprites lie inside the visible camera area
	private void drawUnlockedCities()
	{
		
		// Called from render() while the batch is open, so names draw with the camera's
		// projection; each city is tested on both of its copies, 2i and 2i+1.
		for(int i=0; i<68; i++)
		{
			// Locked cities get no name at all.
			if(game.player.getIsCityUnlocked()[i])
			{
				// No names are drawn unless camera.zoom is at most 0.5.
				if(camera.zoom <= 0.5f)
				{
					// Cities 4, 2, 21, 27 and 14 use their own text offsets. Only the branches
					// that use glyphLayout.width (4 and 2) call setText first. Any new offset that
					// uses glyphLayout.width needs that call, or it reads the previous city's layout.
					if(i==4)
					{
						// A copy is named only when its rectangle overlaps the view, which is
						// centred on camera.position and spans viewportWidth*zoom by
						// viewportHeight*zoom. With x 3000, viewportWidth 4000 and zoom 0.5 the
						// view covers x 2000 to 4000.
						if(citySprites[i*2].getX()+citySprites[i*2].getWidth() > camera.position.x-camera.viewportWidth*camera.zoom/2 && citySprites[i*2].getX() < camera.position.x+camera.viewportWidth*camera.zoom/2 && citySprites[i*2].getY()+citySprites[i*2].getHeight() > camera.position.y-camera.viewportHeight*camera.zoom/2 && citySprites[i*2].getY() < camera.position.y+camera.viewportHeight*camera.zoom/2)
						{
							glyphLayout.setText(game.mainFont, game.localizedText.cityNames[i]);
							// City 4's name ends just left of the sprite: x = sprite x - 0.1 width
							// - text width, so with x 500, width 39 and text width 120 it starts
							// at 376.1. The y passed to BitmapFont.draw is the top of the text,
							// here the sprite's top.
							game.mainFont.draw(game.batch, game.localizedText.cityNames[i], citySprites[i*2].getX()-citySprites[i*2].getWidth()*0.1f-glyphLayout.width, citySprites[i*2].getY()+citySprites[i*2].getHeight());
						}
						if(citySprites[i*2+1].getX()+citySprites[i*2+1].getWidth() > camera.position.x-camera.viewportWidth*camera.zoom/2 && citySprites[i*2+1].getX() < camera.position.x+camera.viewportWidth*camera.zoom/2 && citySprites[i*2+1].getY()+citySprites[i*2+1].getHeight() > camera.position.y-camera.viewportHeight*camera.zoom/2 && citySprites[i*2+1].getY() < camera.position.y+camera.viewportHeight*camera.zoom/2)
						{
							glyphLayout.setText(game.mainFont, game.localizedText.cityNames[i]);
							game.mainFont.draw(game.batch, game.localizedText.cityNames[i], citySprites[i*2+1].getX()-citySprites[i*2+1].getWidth()*0.1f-glyphLayout.width, citySprites[i*2+1].getY()+citySprites[i*2+1].getHeight());
						}
					}	
					else if(i == 21)
					{
						if(citySprites[i*2].getX()+citySprites[i*2].getWidth() > camera.position.x-camera.viewportWidth*camera.zoom/2 && citySprites[i*2].getX() < camera.position.x+camera.viewportWidth*camera.zoom/2 && citySprites[i*2].getY()+citySprites[i*2].getHeight() > camera.position.y-camera.viewportHeight*camera.zoom/2 && citySprites[i*2].getY() < camera.position.y+camera.viewportHeight*camera.zoom/2)
						{
							
							// Cities 21, 27 and 14 start the name one tenth of the sprite width
							// past its right edge, with the text top at the sprite's mid-height.
							game.mainFont.draw(game.batch, game.localizedText.cityNames[i], citySprites[i*2].getX()+citySprites[i*2].getWidth()*1.1f, citySprites[i*2].getY()+citySprites[i*2].getHeight()/2);
						}
						if(citySprites[i*2+1].getX()+citySprites[i*2+1].getWidth() > camera.position.x-camera.viewportWidth*camera.zoom/2 && citySprites[i*2+1].getX() < camera.position.x+camera.viewportWidth*camera.zoom/2 && citySprites[i*2+1].getY()+citySprites[i*2+1].getHeight() > camera.position.y-camera.viewportHeight*camera.zoom/2 && citySprites[i*2+1].getY() < camera.position.y+camera.viewportHeight*camera.zoom/2)
						{
							game.mainFont.draw(game.batch, game.localizedText.cityNames[i], citySprites[i*2+1].getX()+citySprites[i*2+1].getWidth()*1.1f, citySprites[i*2+1].getY()+citySprites[i*2+1].getHeight()/2);
						}
						
					}
					else if(i == 2)
					{
						if(citySprites[i*2].getX()+citySprites[i*2].getWidth() > camera.position.x-camera.viewportWidth*camera.zoom/2 && citySprites[i*2].getX() < camera.position.x+camera.viewportWidth*camera.zoom/2 && citySprites[i*2].getY()+citySprites[i*2].getHeight() > camera.position.y-camera.viewportHeight*camera.zoom/2 && citySprites[i*2].getY() < camera.position.y+camera.viewportHeight*camera.zoom/2)
						{
							glyphLayout.setText(game.mainFont, game.localizedText.cityNames[i]);
							// City 2's name is centred over the sprite, its top 1.8 sprite heights
							// above the sprite's bottom.
							game.mainFont.draw(game.batch, game.localizedText.cityNames[i], citySprites[i*2].getX()+citySprites[i*2].getWidth()/2-glyphLayout.width/2, citySprites[i*2].getY()+citySprites[i*2].getHeight()*1.8f);
						}
						if(citySprites[i*2+1].getX()+citySprites[i*2+1].getWidth() > camera.position.x-camera.viewportWidth*camera.zoom/2 && citySprites[i*2+1].getX() < camera.position.x+camera.viewportWidth*camera.zoom/2 && citySprites[i*2+1].getY()+citySprites[i*2+1].getHeight() > camera.position.y-camera.viewportHeight*camera.zoom/2 && citySprites[i*2+1].getY() < camera.position.y+camera.viewportHeight*camera.zoom/2)
						{
							glyphLayout.setText(game.mainFont, game.localizedText.cityNames[i]);
							game.mainFont.draw(game.batch, game.localizedText.cityNames[i], citySprites[i*2+1].getX()+citySprites[i*2+1].getWidth()/2-glyphLayout.width/2, citySprites[i*2+1].getY()+citySprites[i*2+1].getHeight()*1.8f);							
						}
					}
					else if(i == 27)
					{
						if(citySprites[i*2].getX()+citySprites[i*2].getWidth() > camera.position.x-camera.viewportWidth*camera.zoom/2 && citySprites[i*2].getX() < camera.position.x+camera.viewportWidth*camera.zoom/2 && citySprites[i*2].getY()+citySprites[i*2].getHeight() > camera.position.y-camera.viewportHeight*camera.zoom/2 && citySprites[i*2].getY() < camera.position.y+camera.viewportHeight*camera.zoom/2)
						{
							
							game.mainFont.draw(game.batch, game.localizedText.cityNames[i], citySprites[i*2].getX()+citySprites[i*2].getWidth()*1.1f, citySprites[i*2].getY()+citySprites[i*2].getHeight()/2);
						}
						if(citySprites[i*2+1].getX()+citySprites[i*2+1].getWidth() > camera.position.x-camera.viewportWidth*camera.zoom/2 && citySprites[i*2+1].getX() < camera.position.x+camera.viewportWidth*camera.zoom/2 && citySprites[i*2+1].getY()+citySprites[i*2+1].getHeight() > camera.position.y-camera.viewportHeight*camera.zoom/2 && citySprites[i*2+1].getY() < camera.position.y+camera.viewportHeight*camera.zoom/2)
						{
							game.mainFont.draw(game.batch, game.localizedText.cityNames[i], citySprites[i*2+1].getX()+citySprites[i*2+1].getWidth()*1.1f, citySprites[i*2+1].getY()+citySprites[i*2+1].getHeight()/2);
						}
					}
					else if(i == 14)
					{
						if(citySprites[i*2].getX()+citySprites[i*2].getWidth() > camera.position.x-camera.viewportWidth*camera.zoom/2 && citySprites[i*2].getX() < camera.position.x+camera.viewportWidth*camera.zoom/2 && citySprites[i*2].getY()+citySprites[i*2].getHeight() > camera.position.y-camera.viewportHeight*camera.zoom/2 && citySprites[i*2].getY() < camera.position.y+camera.viewportHeight*camera.zoom/2)
						{
							game.mainFont.draw(game.batch, game.localizedText.cityNames[i], citySprites[i*2].getX()+citySprites[i*2].getWidth()*1.1f, citySprites[i*2].getY()+citySprites[i*2].getHeight()/2);
						}
						if(citySprites[i*2+1].getX()+citySprites[i*2+1].getWidth() > camera.position.x-camera.viewportWidth*camera.zoom/2 && citySprites[i*2+1].getX() < camera.position.x+camera.viewportWidth*camera.zoom/2 && citySprites[i*2+1].getY()+citySprites[i*2+1].getHeight() > camera.position.y-camera.viewportHeight*camera.zoom/2 && citySprites[i*2+1].getY() < camera.position.y+camera.viewportHeight*camera.zoom/2)
						{
							game.mainFont.draw(game.batch, game.localizedText.cityNames[i], citySprites[i*2+1].getX()+citySprites[i*2+1].getWidth()*1.1f, citySprites[i*2+1].getY()+citySprites[i*2+1].getHeight()/2);
						}
					}
					else
					{
						if(citySprites[i*2].getX()+citySprites[i*2].getWidth() > camera.position.x-camera.viewportWidth*camera.zoom/2 && citySprites[i*2].getX() < camera.position.x+camera.viewportWidth*camera.zoom/2 && citySprites[i*2].getY()+citySprites[i*2].getHeight() > camera.position.y-camera.viewportHeight*camera.zoom/2 && citySprites[i*2].getY() < camera.position.y+camera.viewportHeight*camera.zoom/2)
						{
							// Every other city: name to the right of the sprite, text top level
							// with the sprite's top.
							game.mainFont.draw(game.batch, game.localizedText.cityNames[i], citySprites[i*2].getX()+citySprites[i*2].getWidth()*1.1f, citySprites[i*2].getY()+citySprites[i*2].getHeight());
						}
						if(citySprites[i*2+1].getX()+citySprites[i*2+1].getWidth() > camera.position.x-camera.viewportWidth*camera.zoom/2 && citySprites[i*2+1].getX() < camera.position.x+camera.viewportWidth*camera.zoom/2 && citySprites[i*2+1].getY()+citySprites[i*2+1].getHeight() > camera.position.y-camera.viewportHeight*camera.zoom/2 && citySprites[i*2+1].getY() < camera.position.y+camera.viewportHeight*camera.zoom/2)
						{
							game.mainFont.draw(game.batch, game.localizedText.cityNames[i], citySprites[i*2+1].getX()+citySprites[i*2+1].getWidth()*1.1f, citySprites[i*2+1].getY()+citySprites[i*2+1].getHeight());
						}
					}
				}

			}
			

		}
	}
	
	// Mission 10000 is the special mission; -1 means no mission
	static boolean isAtMissionStart(GameScreen screen)
	{
		// && binds tighter than ||, so this reads as "a mission is set, and either a regular
		// mission (below 10000) is at its start or mission 10000 is at the special start". Mission
		// ids above 10000 always give false. Regular ids must be valid indexes into
		// missionData.slots.
		return screen.game.player.getCurrentMission() != -1 && (screen.game.player.getCurrentMission() < 10000
				&& screen.game.player.getCurrentPosition() == screen.missionData.slots[screen.game.player.getCurrentMission()].positionCode
				|| screen.game.player.getCurrentMission() == 10000 && screen.game.player.getCurrentPosition() == screen.missionData.tally.originCity);
	}
	
	/**
	 * Example: regular mission 3 whose exitPosition is 12 gives true while the player stands on
	 * city 12; mission 10000 tests tally.destinationCity instead, and -1 gives false without
	 * reading missionData.
	 */
	static boolean isAtMissionEnd(GameScreen screen)
	{
		// Same grouping as isAtMissionStart but compares against endPosition. Only ids below 10000
		// index missionData.slots.
		return screen.game.player.getCurrentMission() != -1 && (screen.game.player.getCurrentMission() < 10000
				&& screen.game.player.getCurrentPosition() == screen.missionData.slots[screen.game.player.getCurrentMission()].exitPosition
				|| screen.game.player.getCurrentMission() == 10000 && screen.game.player.getCurrentPosition() == screen.missionData.tally.destinationCity);
	}
	
	// Restores map input and opens at most one pending dialog
	static void enterScreen(GameScreen screen)
	{
		// Input returns to inputMux first; a branch below that opens a dialog then replaces it
		// with that dialog's stage.
		Gdx.input.setInputProcessor(screen.inputMux);
		// Branches are tried in order and each needs active false, so at most one of
		// beginMission(), the inventory panel or the lab panel opens. checkMissionComplete() may
		// itself open the inventory panel and set active.
		if (!screen.active && screen.checkMissionComplete())
		{
			screen.beginMission();
			screen.active = true;
		}
		else if (!screen.active && screen.game.player.getCurrentMission() != -1 && (screen.game.player.getCurrentMission() < 10000
				&& screen.game.player.getCurrentPosition() == screen.missionData.slots[screen.game.player.getCurrentMission()].positionCode
				&& screen.missionData.slots[screen.game.player.getCurrentMission()].slots[0] != -1
				|| screen.game.player.getCurrentMission() == 10000 && screen.missionData.tally.inventory[0] != -1 && screen.game.player.getCurrentPosition() == screen.missionData.tally.originCity)
				&& screen.hasCityItems(screen.game.player.getCurrentPosition()))
		{
			// Inventory branch: the player stands at the mission's start city, the mission lists
			// at least one item (slot 0 not -1) and this city stores one of those items.
			screen.enterScreen();
			screen.active = true;
		}
		else if (!screen.active && screen.game.player.getCurrentPosition() == screen.game.player.getSecretLabLocation()
				&& screen.game.player.getSecretLabStage() >= 0 && screen.game.player.getSecretLabStage() <= screen.game.player.getSecretLabStageUnlocked()
				&& screen.game.player.getSpecialWorkingOn() == -1)
		{
			// Lab branch: at the lab's city, with a lab stage from 0 up to the unlocked stage and
			// no special in progress.
			screen.setInputMode(true);
			screen.active = true;
		}
		// Info 0 is offered on every call until its shown flag is set, whichever branch ran.
		if (!screen.game.player.getWasInfoShown()[0])
		{
			screen.game.infoBox.showInfoById(screen.game, 0, true, null, screen.closeButton, null);
		}
		// Any queued info is shown after the branches, so it can appear over a dialog just opened.
		screen.game.infoBox.showNextPendingInfo(screen.game);
	}
	
	/**
	 * Called with the road-upgrade button's checked state: true swaps the top year display for the
	 * cost label and shows hintImage, false restores them.
	 */
	static void setRoadUpgradeMode(GameScreen screen, boolean enabled)
	{
		if (enabled)
		{
			screen.dayLabel.addAction(Actions.hide());
			screen.bannerImage.addAction(Actions.hide());
			screen.costLabel.addAction(Actions.show());
			screen.hintImage.addAction(Actions.show());
			screen.glyphLayout.setText(screen.game.fonts[3], screen.costLabel.getText());
			// Info 9 is offered once road upgrading is unlocked and it has not been shown yet.
			if (screen.game.player.isRoadUpgradingUnlocked() && !screen.game.player.getWasInfoShown()[9])
			{
				screen.game.infoBox.showInfoById(screen.game, 9, false, null, null, null);
				return;
			}
		}
		else
		{
			// pendingIds is emptied so road ids from the last road tap do not reach selectCity()
			// after leaving the mode.
			screen.pendingIds.clear();
			screen.dayLabel.addAction(Actions.show());
			screen.bannerImage.addAction(Actions.show());
			screen.hintImage.addAction(Actions.hide());
			screen.costLabel.addAction(Actions.hide());
		}
	}
	
	/**
	 * Opens the one-line popup: HUD hidden, confirmStage moved to the origin and given input, text
	 * set. Callers set state to MESSAGE or MODE_10 around the call.
	 */
	private void showMessage(String message)
	{
		hideOverlays();
		confirmStage.addAction(Actions.moveTo(0, 0));
		Gdx.input.setInputProcessor(confirmStage);
		footerLabel.setText(message);
	}
	
	/**
	 * Shows or hides the ability-detail widgets of the special panel together; each change takes
	 * effect on the next act of the stage holding that widget.
	 */
	private void setButtonsHidden(boolean hidden)
	{
		if(hidden)
		{
			for(int i=0;i<3;i++)
				arrowImages[i].addAction(Actions.hide());
			bottomTextButton.addAction(Actions.hide());
			bottomButton.addAction(Actions.hide());
			dayLabels[0].addAction(Actions.hide());
			dayLabels[1].addAction(Actions.hide());
			abilityImage.addAction(Actions.hide());
		}
		else
		{
			for(int i=0;i<3;i++)
				arrowImages[i].addAction(Actions.show());
			bottomTextButton.addAction(Actions.show());
			bottomButton.addAction(Actions.show());
			dayLabels[0].addAction(Actions.show());
			dayLabels[1].addAction(Actions.show());
			abilityImage.addAction(Actions.show());
		}
	}
	
	/**
	 * Moves the HUD off screen: bottom buttons down by buttonBounds[0] (closeButton and
	 * alertButton twice as far), zoom buttons right by [1], backButton2 right by [0],
	 * roadUpgradeButton up by [0] and dayLabel up by [2]. animateOut() applies the opposite moves.
	 * With closeButton at y 14 and 180 tall, [0] is 194, so backButton at y 21 ends at -173, fully
	 * below the screen.
	 */
	private void slideButtonsOut(float duration)
	{
		backdrop.addAction(Actions.alpha(0,duration));
		bannerImage.addAction(Actions.alpha(0,duration));
		closeButton.addAction(Actions.moveBy(0, -buttonBounds[0]*2,duration));
		backButton.addAction(Actions.moveBy(0, -buttonBounds[0],duration));
		cancelButton.addAction(Actions.moveBy(0, -buttonBounds[0],duration));
		innerButtonA.addAction(Actions.moveBy(0, -buttonBounds[0],duration));
		boxButton.addAction(Actions.moveBy(0, -buttonBounds[0],duration));
		alertButton.addAction(Actions.moveBy(0, -buttonBounds[0]*2,duration));
		zoomInButton.addAction(Actions.moveBy(buttonBounds[1], 0,duration));
		zoomOutButton.addAction(Actions.moveBy(buttonBounds[1], 0,duration));
		backButton2.addAction(Actions.moveBy(buttonBounds[0], 0,duration));
		roadUpgradeButton.addAction(Actions.moveBy(0, buttonBounds[0],duration));
		dayLabel.addAction(Actions.moveBy(0,buttonBounds[2],duration));
		// game2 either slides itself away or has its stage moved left by its background width.
		if (game2.slidAway)
			game2.slideAway(0.2F);
		else
			game2.stage.addAction(Actions.moveBy(-buttonBounds[3], 0F,duration));
	}
	
	/**
	 * true slides the special panel down from above the screen and gives it input; false slides it
	 * back up to y = screen height and returns input to inputMux. Both slides last
	 * game.transitionSeconds.
	 */
	void setInputMode(boolean canInput)
	{
		if (canInput)
		{
			// The title switches to specialLabelText while a special is being worked on, i.e.
			// getSpecialWorkingOn() is not -1.
			titleLabel.setText(game.player.getSpecialWorkingOn() != -1 ? game.localizedText.specialLabelText : game.localizedText.defaultLabelText);
			overlayStage.addAction(Actions.moveTo(0, 0, game.transitionSeconds));
			Gdx.input.setInputProcessor(overlayStage);
		}
		else
		{
			overlayStage.addAction(Actions.moveTo(0, Gdx.graphics.getHeight(), game.transitionSeconds));
			Gdx.input.setInputProcessor(inputMux);
		}
	}
    /**
     * Two sprites per city: 2c on the first map copy and 2c+1 one copy to the right. show() builds
     * them at size tileSize with a region column chosen by the city's state.
     */
    Sprite[] citySprites;

    /*
     * Places the city sprites and the optional overlay sprites of one area relative to
     * the current offset of that area's background. Areas 8 to 15 repeat areas 0 to 7
     * with the odd sprite indices.
     */
    private void placeSpritesForStage(int area) {
        // Only the first argument of each .setPosition call depends on the area: it is that area's
        // .getX() plus a fixed offset. The second argument is always a plain constant, the same
        // whichever area is passed. .getX() is called again for every sprite, not read once per case. Any int
        // outside 0 to 15 reaches default and does nothing, with no exception. Each case reads
        // only getClockHud().getNodeSprites() entries at the indices it names, so area 15 needs at least 16
        // entries there. The highest overlay index read is 119, in area 11, so the overlay array
        // needs at least 120 entries.
        switch (area) {
            case 0:
                // Worked example: if getClockHud().getNodeSprites()[0].getX() returned 100, this call would receive
                // 1075 and 2107. Area 8 places citySprites[99] with the same 975 and 2107, so an
                // edit here needs the matching edit there.
                citySprites[98].setPosition(game.getClockHud().getNodeSprites()[0].getX() + 975, 2107);
                break;

            // Area 1's cities have odd twins with the same numbers: all but 96 in area 9, and 96's
            // twin 97 in area 8. Cities 106 and 118 share the offsets 1380 and 1510.
            case 1:
                citySprites[96].setPosition(game.getClockHud().getNodeSprites()[1].getX() + 353, 1542);
                citySprites[100].setPosition(game.getClockHud().getNodeSprites()[1].getX() + 985, 1870);
                citySprites[102].setPosition(game.getClockHud().getNodeSprites()[1].getX() + 1053, 1796);
                citySprites[104].setPosition(game.getClockHud().getNodeSprites()[1].getX() + 1115, 1834);
                citySprites[106].setPosition(game.getClockHud().getNodeSprites()[1].getX() + 1380, 1510);
                citySprites[108].setPosition(game.getClockHud().getNodeSprites()[1].getX() + 1600, 1978);
                citySprites[118].setPosition(game.getClockHud().getNodeSprites()[1].getX() + 1380, 1510);
                citySprites[120].setPosition(game.getClockHud().getNodeSprites()[1].getX() + 1672, 1572);
                break;

            case 2:
                // Area 2 is mirrored by area 10, where each index here plus one gets the same pair
                // of numbers. For example, citySprites[0] here and citySprites[1] there both get
                // getX() plus 1652, and 2174.
                citySprites[0].setPosition(game.getClockHud().getNodeSprites()[2].getX() + 1652, 2174);
                citySprites[2].setPosition(game.getClockHud().getNodeSprites()[2].getX() + 1641, 2239);
                citySprites[4].setPosition(game.getClockHud().getNodeSprites()[2].getX() + 1492, 2220);
                citySprites[6].setPosition(game.getClockHud().getNodeSprites()[2].getX() + 1449, 2139);
                citySprites[8].setPosition(game.getClockHud().getNodeSprites()[2].getX() + 1400, 2209);
                citySprites[20].setPosition(game.getClockHud().getNodeSprites()[2].getX() + 1649, 2066);

                citySprites[110].setPosition(game.getClockHud().getNodeSprites()[2].getX() + 60, 2055);

                citySprites[112].setPosition(game.getClockHud().getNodeSprites()[2].getX() + 153, 2090);

                // Unlike citySprites, overlay entries may be null. A null entry is skipped, and
                // .getX() is then not called for it. Removing a check would make this case throw
                // whenever that overlay is absent.
                if (game.getClockHud().getPathSprites()[40] != null)
                    game.getClockHud().getPathSprites()[40].setPosition(game.getClockHud().getNodeSprites()[2].getX() + 1657, 2053);

                if (game.getClockHud().getPathSprites()[44] != null)
                    game.getClockHud().getPathSprites()[44].setPosition(game.getClockHud().getNodeSprites()[2].getX() + 1652, 2072);

                if (game.getClockHud().getPathSprites()[48] != null)
                    game.getClockHud().getPathSprites()[48].setPosition(game.getClockHud().getNodeSprites()[2].getX() + 1648, 2196);

                if (game.getClockHud().getPathSprites()[50] != null)
                    game.getClockHud().getPathSprites()[50].setPosition(game.getClockHud().getNodeSprites()[2].getX() + 1509, 2222);

                if (game.getClockHud().getPathSprites()[52] != null)
                    game.getClockHud().getPathSprites()[52].setPosition(game.getClockHud().getNodeSprites()[2].getX() + 1653, 2248);

                if (game.getClockHud().getPathSprites()[56] != null)
                    game.getClockHud().getPathSprites()[56].setPosition(game.getClockHud().getNodeSprites()[2].getX() + 1459, 2157);

                if (game.getClockHud().getPathSprites()[110] != null)
                    game.getClockHud().getPathSprites()[110].setPosition(game.getClockHud().getNodeSprites()[2].getX() + 1657, 2053);
                break;

            case 3:
                // Area 3's cities have odd twins in area 11 with the same offsets; 122 and 124
                // appear there in swapped order with unchanged numbers.
                citySprites[10].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 1330, 1931);
                citySprites[12].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 1270, 1780);
                citySprites[14].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 1579, 1844);
                citySprites[16].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 1639, 1761);
                citySprites[18].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 1620, 1964);

                citySprites[26].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 1109, 1422);
                citySprites[28].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 1394, 1253);
                citySprites[30].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 1466, 1273);
                citySprites[32].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 1653, 1083);

                citySprites[114].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 125, 1942);
                citySprites[116].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 14, 1637);

                citySprites[124].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 117, 1243);
                citySprites[122].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 250, 1492);

                citySprites[126].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 75, 956);
                citySprites[128].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 173, 558);
                citySprites[130].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 391, 531);
                citySprites[132].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 644, 764);
                citySprites[134].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 794, 1023);

                // Each overlay in area 3 has its odd-index twin in area 11 with the same pair of
                // numbers. For example, overlay 0 here and overlay 1 there both get getX() plus 1643,
                // and 1721.
                if (game.getClockHud().getPathSprites()[0] != null)
                    game.getClockHud().getPathSprites()[0].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 1643, 1721);
                if (game.getClockHud().getPathSprites()[8] != null)
                    game.getClockHud().getPathSprites()[8].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 1561, 1758);
                if (game.getClockHud().getPathSprites()[10] != null)
                    game.getClockHud().getPathSprites()[10].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 1288, 1785);
                if (game.getClockHud().getPathSprites()[12] != null)
                    game.getClockHud().getPathSprites()[12].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 1125, 1435);
                if (game.getClockHud().getPathSprites()[14] != null)
                    game.getClockHud().getPathSprites()[14].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 1127, 1268);
                if (game.getClockHud().getPathSprites()[16] != null)
                    game.getClockHud().getPathSprites()[16].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 1405, 1272);
                if (game.getClockHud().getPathSprites()[18] != null)
                    game.getClockHud().getPathSprites()[18].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 1486, 1103);
                if (game.getClockHud().getPathSprites()[20] != null)
                    game.getClockHud().getPathSprites()[20].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 1663, 1090);
                if (game.getClockHud().getPathSprites()[24] != null)
                    game.getClockHud().getPathSprites()[24].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 1648, 708);
                if (game.getClockHud().getPathSprites()[46] != null)
                    game.getClockHud().getPathSprites()[46].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 1462, 1983);
                if (game.getClockHud().getPathSprites()[58] != null)
                    game.getClockHud().getPathSprites()[58].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 1347, 1944);
                if (game.getClockHud().getPathSprites()[116] != null)
                    game.getClockHud().getPathSprites()[116].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 1462, 1983);
                if (game.getClockHud().getPathSprites()[118] != null)
                    game.getClockHud().getPathSprites()[118].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 1462, 1983);
                break;

            // Area 4's three cities and four overlays have odd twins in area 12 with identical
            // numbers, e.g. citySprites[46] here and [47] there both get getX() plus 235, and
            // 2474.
            case 4:
                citySprites[46].setPosition(game.getClockHud().getNodeSprites()[4].getX() + 235, 2474);
                citySprites[50].setPosition(game.getClockHud().getNodeSprites()[4].getX() + 925, 2231);
                citySprites[48].setPosition(game.getClockHud().getNodeSprites()[4].getX() + 368, 2315);

                if (game.getClockHud().getPathSprites()[38] != null)
                    game.getClockHud().getPathSprites()[38].setPosition(game.getClockHud().getNodeSprites()[4].getX() + 221, 1922);
                if (game.getClockHud().getPathSprites()[54] != null)
                    game.getClockHud().getPathSprites()[54].setPosition(game.getClockHud().getNodeSprites()[4].getX() + 0, 2251);
                if (game.getClockHud().getPathSprites()[60] != null)
                    game.getClockHud().getPathSprites()[60].setPosition(game.getClockHud().getNodeSprites()[4].getX() + 244, 2322);
                if (game.getClockHud().getPathSprites()[64] != null)
                    game.getClockHud().getPathSprites()[64].setPosition(game.getClockHud().getNodeSprites()[4].getX() + 373, 2246);
                break;

            case 5:
                // The cities of area 5 have odd twins in area 13 with the same offsets, e.g.
                // citySprites[22] and [23] both get getX() plus 111, and 1872.
                citySprites[22].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 111, 1872);
                citySprites[24].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 204, 1944);

                citySprites[34].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 24, 538);
                citySprites[36].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 239, 630);
                citySprites[38].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 200, 681);

                citySprites[40].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 360, 1159);

                citySprites[42].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 256, 1703);

                citySprites[52].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 296, 1914);
                citySprites[54].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 475, 1797);
                citySprites[56].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 602, 1821);

                citySprites[58].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 387, 1530);
                citySprites[60].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 539, 1582);
                citySprites[62].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 873, 1608);
                citySprites[64].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 969, 1506);
                citySprites[66].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 1054, 1673);
                citySprites[68].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 1279, 1591);
                citySprites[70].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 1456, 1399);
                citySprites[72].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 1544, 1696);
                citySprites[74].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 1686, 1565);

                citySprites[84].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 1499, 1194);
                citySprites[86].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 1556, 1064);

                // The null-checked overlays of area 5 have odd-index twins in area 13 with
                // identical offsets. For example, overlay 2 here and overlay 3 there both get getX()
                // plus 0, and 1705.
                if (game.getClockHud().getPathSprites()[2] != null)
                    game.getClockHud().getPathSprites()[2].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 0, 1705);
                if (game.getClockHud().getPathSprites()[4] != null)
                    game.getClockHud().getPathSprites()[4].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 264, 1177);
                if (game.getClockHud().getPathSprites()[6] != null)
                    game.getClockHud().getPathSprites()[6].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 264, 1589);
                if (game.getClockHud().getPathSprites()[22] != null)
                    game.getClockHud().getPathSprites()[22].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 0, 1100);

                if (game.getClockHud().getPathSprites()[26] != null)
                    game.getClockHud().getPathSprites()[26].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 0, 567);
                if (game.getClockHud().getPathSprites()[28] != null)
                    game.getClockHud().getPathSprites()[28].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 50, 550);
                if (game.getClockHud().getPathSprites()[30] != null)
                    game.getClockHud().getPathSprites()[30].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 213, 644);
                if (game.getClockHud().getPathSprites()[32] != null)
                    game.getClockHud().getPathSprites()[32].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 207, 700);
                if (game.getClockHud().getPathSprites()[34] != null)
                    game.getClockHud().getPathSprites()[34].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 400, 1544);
                if (game.getClockHud().getPathSprites()[36] != null)
                    game.getClockHud().getPathSprites()[36].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 318, 1809);
                if (game.getClockHud().getPathSprites()[42] != null)
                    game.getClockHud().getPathSprites()[42].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 0, 1885);
                if (game.getClockHud().getPathSprites()[62] != null)
                    game.getClockHud().getPathSprites()[62].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 376, 1820);
                if (game.getClockHud().getPathSprites()[66] != null)
                    game.getClockHud().getPathSprites()[66].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 479, 1806);
                if (game.getClockHud().getPathSprites()[68] != null)
                    game.getClockHud().getPathSprites()[68].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 619, 1832);
                if (game.getClockHud().getPathSprites()[70] != null)
                    game.getClockHud().getPathSprites()[70].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 614, 1632);
                if (game.getClockHud().getPathSprites()[72] != null)
                    game.getClockHud().getPathSprites()[72].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 893, 1629);
                if (game.getClockHud().getPathSprites()[74] != null)
                    game.getClockHud().getPathSprites()[74].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 886, 1517);
                if (game.getClockHud().getPathSprites()[76] != null)
                    game.getClockHud().getPathSprites()[76].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 1066, 1608);
                if (game.getClockHud().getPathSprites()[78] != null)
                    game.getClockHud().getPathSprites()[78].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 982, 1509);
                if (game.getClockHud().getPathSprites()[80] != null)
                    game.getClockHud().getPathSprites()[80].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 1289, 1604);
                if (game.getClockHud().getPathSprites()[82] != null)
                    game.getClockHud().getPathSprites()[82].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 1293, 1416);
                if (game.getClockHud().getPathSprites()[84] != null)
                    game.getClockHud().getPathSprites()[84].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 1432, 1209);
                if (game.getClockHud().getPathSprites()[86] != null)
                    game.getClockHud().getPathSprites()[86].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 1478, 1406);
                if (game.getClockHud().getPathSprites()[88] != null)
                    game.getClockHud().getPathSprites()[88].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 1553, 1595);
                if (game.getClockHud().getPathSprites()[96] != null)
                    game.getClockHud().getPathSprites()[96].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 1564, 1709);
                if (game.getClockHud().getPathSprites()[100] != null)
                    game.getClockHud().getPathSprites()[100].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 947, 2017);
                if (game.getClockHud().getPathSprites()[106] != null)
                    game.getClockHud().getPathSprites()[106].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 264, 1589);
                if (game.getClockHud().getPathSprites()[108] != null)
                    game.getClockHud().getPathSprites()[108].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 264, 1589);
                // Overlays 112 and 114 repeat the offsets of overlay 42 (0, 1885). For any .getX(),
                // all three receive .getX() itself and 1885.
                if (game.getClockHud().getPathSprites()[112] != null)
                    game.getClockHud().getPathSprites()[112].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 0, 1885);
                if (game.getClockHud().getPathSprites()[114] != null)
                    game.getClockHud().getPathSprites()[114].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 0, 1885);
                break;

            // Areas 6 and 14 carry no cities or overlays, so moving those tiles repositions
            // nothing else.
            case 6:
                break;

            case 7:
                // Area 7's cities and overlays have odd twins in area 15, e.g. citySprites[76] and
                // [77] both get getX() plus 114, and 1729.
                citySprites[76].setPosition(game.getClockHud().getNodeSprites()[7].getX() + 114, 1729);
                citySprites[78].setPosition(game.getClockHud().getNodeSprites()[7].getX() + 17, 1928);
                citySprites[80].setPosition(game.getClockHud().getNodeSprites()[7].getX() + 215, 1858);
                citySprites[82].setPosition(game.getClockHud().getNodeSprites()[7].getX() + 424, 1823);

                citySprites[88].setPosition(game.getClockHud().getNodeSprites()[7].getX() + 670, 666);
                citySprites[90].setPosition(game.getClockHud().getNodeSprites()[7].getX() + 622, 524);
                citySprites[92].setPosition(game.getClockHud().getNodeSprites()[7].getX() + 525, 450);
                citySprites[94].setPosition(game.getClockHud().getNodeSprites()[7].getX() + 1040, 477);

                if (game.getClockHud().getPathSprites()[90] != null)
                    game.getClockHud().getPathSprites()[90].setPosition(game.getClockHud().getNodeSprites()[7].getX() + 0, 1595);
                if (game.getClockHud().getPathSprites()[92] != null)
                    game.getClockHud().getPathSprites()[92].setPosition(game.getClockHud().getNodeSprites()[7].getX() + 7, 1586);
                if (game.getClockHud().getPathSprites()[94] != null)
                    game.getClockHud().getPathSprites()[94].setPosition(game.getClockHud().getNodeSprites()[7].getX() + 23, 1743);
                if (game.getClockHud().getPathSprites()[98] != null)
                    game.getClockHud().getPathSprites()[98].setPosition(game.getClockHud().getNodeSprites()[7].getX() + 0, 1940);
                if (game.getClockHud().getPathSprites()[102] != null)
                    game.getClockHud().getPathSprites()[102].setPosition(game.getClockHud().getNodeSprites()[7].getX() + 0, 1939);
                if (game.getClockHud().getPathSprites()[104] != null)
                    game.getClockHud().getPathSprites()[104].setPosition(game.getClockHud().getNodeSprites()[7].getX() + 33, 1873);
                break;

            case 8:
                // Tile 8 shares tile 9's column and is moved just before it, so 97 follows tile 8's x.
                citySprites[97].setPosition(game.getClockHud().getNodeSprites()[8].getX() + 353, 1542);

                // citySprites[99] takes the same offsets as citySprites[98] in area 0 (975, 2107)
                // and reads getClockHud().getNodeSprites()[8].
                citySprites[99].setPosition(game.getClockHud().getNodeSprites()[8].getX() + 975, 2107);
                break;

            case 9:
                // citySprites[119] and citySprites[107] both get getX() plus 1380, and 1510. This is
                // the same pairing as 118 and 106 in area 1.
                citySprites[119].setPosition(game.getClockHud().getNodeSprites()[9].getX() + 1380, 1510);
                citySprites[121].setPosition(game.getClockHud().getNodeSprites()[9].getX() + 1672, 1572);

                citySprites[101].setPosition(game.getClockHud().getNodeSprites()[9].getX() + 985, 1870);
                citySprites[103].setPosition(game.getClockHud().getNodeSprites()[9].getX() + 1053, 1796);
                citySprites[105].setPosition(game.getClockHud().getNodeSprites()[9].getX() + 1115, 1834);

                citySprites[107].setPosition(game.getClockHud().getNodeSprites()[9].getX() + 1380, 1510);

                citySprites[109].setPosition(game.getClockHud().getNodeSprites()[9].getX() + 1600, 1978);
                break;

            case 10:
                // Each line is area 2's line with the index raised by one and getClockHud().getNodeSprites()[10]
                // in place of [2]. The offsets are unchanged.
                citySprites[1].setPosition(game.getClockHud().getNodeSprites()[10].getX() + 1652, 2174);
                citySprites[3].setPosition(game.getClockHud().getNodeSprites()[10].getX() + 1641, 2239);
                citySprites[5].setPosition(game.getClockHud().getNodeSprites()[10].getX() + 1492, 2220);
                citySprites[7].setPosition(game.getClockHud().getNodeSprites()[10].getX() + 1449, 2139);
                citySprites[9].setPosition(game.getClockHud().getNodeSprites()[10].getX() + 1400, 2209);
                citySprites[21].setPosition(game.getClockHud().getNodeSprites()[10].getX() + 1649, 2066);

                citySprites[111].setPosition(game.getClockHud().getNodeSprites()[10].getX() + 60, 2055);

                citySprites[113].setPosition(game.getClockHud().getNodeSprites()[10].getX() + 153, 2090);

                if (game.getClockHud().getPathSprites()[41] != null)
                    game.getClockHud().getPathSprites()[41].setPosition(game.getClockHud().getNodeSprites()[10].getX() + 1657, 2053);
                if (game.getClockHud().getPathSprites()[45] != null)
                    game.getClockHud().getPathSprites()[45].setPosition(game.getClockHud().getNodeSprites()[10].getX() + 1652, 2072);

                if (game.getClockHud().getPathSprites()[49] != null)
                    game.getClockHud().getPathSprites()[49].setPosition(game.getClockHud().getNodeSprites()[10].getX() + 1648, 2196);

                if (game.getClockHud().getPathSprites()[51] != null)
                    game.getClockHud().getPathSprites()[51].setPosition(game.getClockHud().getNodeSprites()[10].getX() + 1509, 2222);

                if (game.getClockHud().getPathSprites()[53] != null)
                    game.getClockHud().getPathSprites()[53].setPosition(game.getClockHud().getNodeSprites()[10].getX() + 1653, 2248);

                if (game.getClockHud().getPathSprites()[57] != null)
                    game.getClockHud().getPathSprites()[57].setPosition(game.getClockHud().getNodeSprites()[10].getX() + 1459, 2157);

                if (game.getClockHud().getPathSprites()[111] != null)
                    game.getClockHud().getPathSprites()[111].setPosition(game.getClockHud().getNodeSprites()[10].getX() + 1657, 2053);
                break;

            case 11:
                // Each line is area 3's line with the index raised by one and
                // getClockHud().getNodeSprites()[11]. Index 135 here is the highest citySprites index read by
                // this method.
                citySprites[11].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 1330, 1931);
                citySprites[13].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 1270, 1780);
                citySprites[15].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 1579, 1844);
                citySprites[17].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 1639, 1761);
                citySprites[19].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 1620, 1964);

                citySprites[27].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 1109, 1422);
                citySprites[29].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 1394, 1253);
                citySprites[31].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 1466, 1273);
                citySprites[33].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 1653, 1083);

                citySprites[115].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 125, 1942);
                citySprites[117].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 14, 1637);

                citySprites[123].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 250, 1492);
                citySprites[125].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 117, 1243);

                citySprites[127].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 75, 956);
                citySprites[129].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 173, 558);
                citySprites[131].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 391, 531);
                citySprites[133].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 644, 764);
                citySprites[135].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 794, 1023);

                if (game.getClockHud().getPathSprites()[1] != null)
                    game.getClockHud().getPathSprites()[1].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 1643, 1721);

                if (game.getClockHud().getPathSprites()[9] != null)
                    game.getClockHud().getPathSprites()[9].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 1561, 1758);

                if (game.getClockHud().getPathSprites()[11] != null)
                    game.getClockHud().getPathSprites()[11].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 1288, 1785);

                if (game.getClockHud().getPathSprites()[13] != null)
                    game.getClockHud().getPathSprites()[13].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 1125, 1435);
                if (game.getClockHud().getPathSprites()[15] != null)
                    game.getClockHud().getPathSprites()[15].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 1127, 1268);
                if (game.getClockHud().getPathSprites()[17] != null)
                    game.getClockHud().getPathSprites()[17].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 1405, 1272);
                if (game.getClockHud().getPathSprites()[19] != null)
                    game.getClockHud().getPathSprites()[19].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 1486, 1103);
                if (game.getClockHud().getPathSprites()[21] != null)
                    game.getClockHud().getPathSprites()[21].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 1663, 1090);
                if (game.getClockHud().getPathSprites()[25] != null)
                    game.getClockHud().getPathSprites()[25].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 1648, 708);
                if (game.getClockHud().getPathSprites()[47] != null)
                    game.getClockHud().getPathSprites()[47].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 1462, 1983);

                if (game.getClockHud().getPathSprites()[59] != null)
                    game.getClockHud().getPathSprites()[59].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 1347, 1944);
                if (game.getClockHud().getPathSprites()[117] != null)
                    game.getClockHud().getPathSprites()[117].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 1462, 1983);
                if (game.getClockHud().getPathSprites()[119] != null)
                    game.getClockHud().getPathSprites()[119].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 1462, 1983);
                break;

            case 12:
                // Same offsets as area 4, one index higher, read from getClockHud().getNodeSprites()[12].
                citySprites[47].setPosition(game.getClockHud().getNodeSprites()[12].getX() + 235, 2474);
                citySprites[49].setPosition(game.getClockHud().getNodeSprites()[12].getX() + 368, 2315);
                citySprites[51].setPosition(game.getClockHud().getNodeSprites()[12].getX() + 925, 2231);

                if (game.getClockHud().getPathSprites()[65] != null)
                    game.getClockHud().getPathSprites()[65].setPosition(game.getClockHud().getNodeSprites()[12].getX() + 373, 2246);

                if (game.getClockHud().getPathSprites()[39] != null)
                    game.getClockHud().getPathSprites()[39].setPosition(game.getClockHud().getNodeSprites()[12].getX() + 221, 1922);
                if (game.getClockHud().getPathSprites()[61] != null)
                    game.getClockHud().getPathSprites()[61].setPosition(game.getClockHud().getNodeSprites()[12].getX() + 244, 2322);
                if (game.getClockHud().getPathSprites()[55] != null)
                    game.getClockHud().getPathSprites()[55].setPosition(game.getClockHud().getNodeSprites()[12].getX() + 0, 2251);
                break;

            case 13:
                // Same offsets as area 5, one index higher, read from getClockHud().getNodeSprites()[13].
                citySprites[23].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 111, 1872);
                citySprites[25].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 204, 1944);

                citySprites[35].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 24, 538);
                citySprites[37].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 239, 630);
                citySprites[39].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 200, 681);

                citySprites[41].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 360, 1159);

                citySprites[43].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 256, 1703);

                citySprites[53].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 296, 1914);
                citySprites[55].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 475, 1797);
                citySprites[57].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 602, 1821);

                citySprites[59].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 387, 1530);
                citySprites[61].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 539, 1582);
                citySprites[63].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 873, 1608);
                citySprites[65].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 969, 1506);
                citySprites[67].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 1054, 1673);
                citySprites[69].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 1279, 1591);
                citySprites[71].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 1456, 1399);
                citySprites[73].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 1544, 1696);
                citySprites[75].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 1686, 1565);

                citySprites[85].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 1499, 1194);
                citySprites[87].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 1556, 1064);

                if (game.getClockHud().getPathSprites()[3] != null)
                    game.getClockHud().getPathSprites()[3].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 0, 1705);

                if (game.getClockHud().getPathSprites()[5] != null)
                    game.getClockHud().getPathSprites()[5].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 264, 1177);
                if (game.getClockHud().getPathSprites()[7] != null)
                    game.getClockHud().getPathSprites()[7].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 264, 1589);
                if (game.getClockHud().getPathSprites()[23] != null)
                    game.getClockHud().getPathSprites()[23].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 0, 1100);

                if (game.getClockHud().getPathSprites()[27] != null)
                    game.getClockHud().getPathSprites()[27].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 0, 567);
                if (game.getClockHud().getPathSprites()[29] != null)
                    game.getClockHud().getPathSprites()[29].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 50, 550);
                if (game.getClockHud().getPathSprites()[31] != null)
                    game.getClockHud().getPathSprites()[31].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 213, 644);
                if (game.getClockHud().getPathSprites()[33] != null)
                    game.getClockHud().getPathSprites()[33].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 207, 700);
                if (game.getClockHud().getPathSprites()[35] != null)
                    game.getClockHud().getPathSprites()[35].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 400, 1544);
                if (game.getClockHud().getPathSprites()[37] != null)
                    game.getClockHud().getPathSprites()[37].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 318, 1809);
                if (game.getClockHud().getPathSprites()[43] != null)
                    game.getClockHud().getPathSprites()[43].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 0, 1885);
                if (game.getClockHud().getPathSprites()[63] != null)
                    game.getClockHud().getPathSprites()[63].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 376, 1820);
                if (game.getClockHud().getPathSprites()[67] != null)
                    game.getClockHud().getPathSprites()[67].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 479, 1806);
                if (game.getClockHud().getPathSprites()[69] != null)
                    game.getClockHud().getPathSprites()[69].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 619, 1832);
                if (game.getClockHud().getPathSprites()[71] != null)
                    game.getClockHud().getPathSprites()[71].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 614, 1632);
                if (game.getClockHud().getPathSprites()[73] != null)
                    game.getClockHud().getPathSprites()[73].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 893, 1629);
                if (game.getClockHud().getPathSprites()[75] != null)
                    game.getClockHud().getPathSprites()[75].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 886, 1517);
                if (game.getClockHud().getPathSprites()[77] != null)
                    game.getClockHud().getPathSprites()[77].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 1066, 1608);
                if (game.getClockHud().getPathSprites()[79] != null)
                    game.getClockHud().getPathSprites()[79].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 982, 1509);
                if (game.getClockHud().getPathSprites()[81] != null)
                    game.getClockHud().getPathSprites()[81].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 1289, 1604);
                if (game.getClockHud().getPathSprites()[83] != null)
                    game.getClockHud().getPathSprites()[83].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 1293, 1416);
                if (game.getClockHud().getPathSprites()[85] != null)
                    game.getClockHud().getPathSprites()[85].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 1432, 1209);
                if (game.getClockHud().getPathSprites()[87] != null)
                    game.getClockHud().getPathSprites()[87].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 1478, 1406);
                if (game.getClockHud().getPathSprites()[89] != null)
                    game.getClockHud().getPathSprites()[89].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 1553, 1595);
                if (game.getClockHud().getPathSprites()[97] != null)
                    game.getClockHud().getPathSprites()[97].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 1564, 1709);
                if (game.getClockHud().getPathSprites()[101] != null)
                    game.getClockHud().getPathSprites()[101].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 947, 2017);
                if (game.getClockHud().getPathSprites()[107] != null)
                    game.getClockHud().getPathSprites()[107].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 264, 1589);
                if (game.getClockHud().getPathSprites()[109] != null)
                    game.getClockHud().getPathSprites()[109].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 264, 1589);
                if (game.getClockHud().getPathSprites()[113] != null)
                    game.getClockHud().getPathSprites()[113].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 0, 1885);
                if (game.getClockHud().getPathSprites()[115] != null)
                    game.getClockHud().getPathSprites()[115].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 0, 1885);
                break;

            case 14:
                break;

            case 15:
                // Same offsets as area 7, one index higher, read from getClockHud().getNodeSprites()[15]. Area
                // 15 is the highest area index accepted here.
                citySprites[77].setPosition(game.getClockHud().getNodeSprites()[15].getX() + 114, 1729);
                citySprites[79].setPosition(game.getClockHud().getNodeSprites()[15].getX() + 17, 1928);
                citySprites[81].setPosition(game.getClockHud().getNodeSprites()[15].getX() + 215, 1858);
                citySprites[83].setPosition(game.getClockHud().getNodeSprites()[15].getX() + 424, 1823);

                citySprites[89].setPosition(game.getClockHud().getNodeSprites()[15].getX() + 670, 666);
                citySprites[91].setPosition(game.getClockHud().getNodeSprites()[15].getX() + 622, 524);
                citySprites[93].setPosition(game.getClockHud().getNodeSprites()[15].getX() + 525, 450);
                citySprites[95].setPosition(game.getClockHud().getNodeSprites()[15].getX() + 1040, 477);

                // Odd twins of area 7's overlays 90 to 104, with identical numbers. For example,
                // overlay 91 gets getX() plus 0, and 1595.
                if (game.getClockHud().getPathSprites()[91] != null)
                    game.getClockHud().getPathSprites()[91].setPosition(game.getClockHud().getNodeSprites()[15].getX() + 0, 1595);
                if (game.getClockHud().getPathSprites()[93] != null)
                    game.getClockHud().getPathSprites()[93].setPosition(game.getClockHud().getNodeSprites()[15].getX() + 7, 1586);
                if (game.getClockHud().getPathSprites()[95] != null)
                    game.getClockHud().getPathSprites()[95].setPosition(game.getClockHud().getNodeSprites()[15].getX() + 23, 1743);
                if (game.getClockHud().getPathSprites()[99] != null)
                    game.getClockHud().getPathSprites()[99].setPosition(game.getClockHud().getNodeSprites()[15].getX() + 0, 1940);
                if (game.getClockHud().getPathSprites()[103] != null)
                    game.getClockHud().getPathSprites()[103].setPosition(game.getClockHud().getNodeSprites()[15].getX() + 0, 1939);
                if (game.getClockHud().getPathSprites()[105] != null)
                    game.getClockHud().getPathSprites()[105].setPosition(game.getClockHud().getNodeSprites()[15].getX() + 33, 1873);
                break;

            default:
                break;
        }
    }
    /**
     * Half-transparent sprite kept fitted to the camera view by updateCaseSprite(); render() draws
     * it in every state except IDLE to dim the map behind a dialog.
     */
    private Sprite backgroundSprite;
    /**
     * Arrow button at the bottom left; its touchUp zooms out and leaves the map for MenuScreen.
     */
    private Button innerButtonA;
    float elapsed;
    float progress;
    boolean touched;
    private boolean saved;
    /**
     * Index of the ability whose name, text and icon showSpecialAbility() shows.
     */
    private int specialIndex;
    boolean returning;

    // True when the item is the one the current mission asks for
    static boolean isMissionItem(GameScreen screen, int item) {
        // Item ids of 1000 or more always give false. With regular mission 4 whose first item is
        // 17, item 17 gives true; with mission 10000 the item is compared with tally.inventory[0].
        return screen.game.player.getCurrentMission() != -1 && item < 1000 && (screen.game.player.getCurrentMission() < 10000
                && item == screen.missionData.slots[screen.game.player.getCurrentMission()].slots[0]
                || screen.game.player.getCurrentMission() == 10000 && item == screen.missionData.tally.inventory[0]);
    }

    private void assignDailyAlien() {
        // Runs the reset/pick branch when today is known and the saved alien date differs from
        // today, or when an alien was already completed. With aliens completed but today null,
        // nothing is picked and activeWing keeps its current value.
        if ((game.today != null && (game.player.getDayOfTheYearForAlien() != game.today.get(Calendar.DAY_OF_YEAR)
                || game.player.getYearForAlien() != game.today.get(Calendar.YEAR))) || game.player.getAliensCompleted() > 0) {
            if (game.today != null) {
            // This branch covers a saved day and year both at or after today; when day and year
            // already equal today with an alien completed, neither inner block changes anything.
            if (game.player.getDayOfTheYearForAlien() >= game.today.get(Calendar.DAY_OF_YEAR)
                    && game.player.getYearForAlien() >= game.today.get(Calendar.YEAR)) {
                if ((game.player.getDayOfTheYearForAlien() > game.today.get(Calendar.DAY_OF_YEAR) && game.player.getYearForAlien() == game.today.get(Calendar.YEAR))
                        || game.player.getYearForAlien() < game.today.get(Calendar.YEAR)) {
                    // Saved date lies ahead of today — clamp to today and mark the alien as done
                    game.player.setYearForAlien(game.today.get(Calendar.YEAR));
                    game.player.setDayOfTheYearForAlien(game.today.get(Calendar.DAY_OF_YEAR));
                    game.player.setAliensCompleted(1);
                    game.player.setDailyAlienLocation(-1);
                    game.player.setDailyAlienSet(true);
                    game.player.save(game);
                }
            } else {
                // New day — pick a new location for the daily alien
                game.player.setYearForAlien(game.today.get(Calendar.YEAR));
                game.player.setDayOfTheYearForAlien(game.today.get(Calendar.DAY_OF_YEAR));
                game.player.setAliensCompleted(0);

                // Candidates are the unlocked roads, minus eleven fixed road ids that are never
                // chosen.
                Array<Integer> candidatePaths = new Array<>();
                for (int i = 0; i < game.player.getNumberOfPaths(); i++) {
                    // Skip the excluded paths and those not yet unlocked
                    if (i != 3 && i != 53 && i != 54 && i != 20 && i != 21 && i != 55 && i != 56 && i != 57
                            && i != 23 && i != 58 && i != 59 && CityRoutes.isRouteUnlocked(game, i)) {
                        candidatePaths.add(i);
                    }
                }
                // MathUtils.random(0, n - 1) includes both bounds, so each candidate is equally
                // likely; the choice is saved at once so later visits on the same day read it
                // back.
                activeWing = candidatePaths.get(MathUtils.random(0, candidatePaths.size - 1));
                game.player.setDailyAlienLocation(activeWing);
                game.player.setDailyAlienSet(true);
                game.player.save(game);
            }
            }
        } else {
            // Same day with none completed: a location saved earlier today is reused, otherwise
            // one is picked and saved.
            if (game.player.isDailyAlienSet()) {
                // Location was already picked today — resume from save
                activeWing = game.player.getDailyAlienLocation();
            } else {
                // First visit today — pick a location
                Array<Integer> candidatePaths = new Array<>();
                for (int i = 0; i < game.player.getNumberOfPaths(); i++) {
                    // Skip the excluded paths and those not yet unlocked
                    if (i != 3 && i != 53 && i != 54 && i != 20 && i != 21 && i != 55 && i != 56 && i != 57
                            && i != 23 && i != 58 && i != 59 && CityRoutes.isRouteUnlocked(game, i)) {
                        candidatePaths.add(i);
                    }
                }
                activeWing = candidatePaths.get(MathUtils.random(0, candidatePaths.size - 1));
                game.player.setDailyAlienLocation(activeWing);
                game.player.setDailyAlienSet(true);
                game.player.save(game);
            }
        }
        // These locations are moved one step back
        if (activeWing == 1 || activeWing == 11 || activeWing == 13 || activeWing == 21
            || activeWing == 27 || activeWing == 45 || activeWing == 49 || activeWing == 51
            || activeWing == 56) {
            // Example: 11 becomes 10. None of the shifted values (0, 10, 12, 20, 26, 44, 48, 50,
            // 55) is in this list, so a shifted location read back from the save is not shifted
            // again.
            activeWing -= 1;
            // The shifted id is saved too. The shifted values are the road ids that render() and
            // show() treat as spanning two road pairs.
            game.player.setDailyAlienLocation(activeWing);
        }
    }

    /**
     * Brings the HUD back with the opposite moves to slideButtonsOut() over transitionSeconds,
     * fading backdrop and banner to 0.6. dayLabel's sequence runs the static enterScreen() only
     * after its move ends, so input and any dialog arrive once the HUD is in place.
     */
    private void animateOut() {
        backdrop.addAction(Actions.alpha(0.6f, game.transitionSeconds));
        bannerImage.addAction(Actions.alpha(0.6f, game.transitionSeconds));
        closeButton.addAction(Actions.moveBy(0, buttonBounds[0] * 2f, game.transitionSeconds));
        backButton.addAction(Actions.moveBy(0, buttonBounds[0], game.transitionSeconds));
        cancelButton.addAction(Actions.moveBy(0, buttonBounds[0], game.transitionSeconds));
        innerButtonA.addAction(Actions.moveBy(0, buttonBounds[0], game.transitionSeconds));
        boxButton.addAction(Actions.moveBy(0, buttonBounds[0], game.transitionSeconds));
        alertButton.addAction(Actions.moveBy(0, buttonBounds[0] * 2f, game.transitionSeconds));
        roadUpgradeButton.addAction(Actions.moveBy(0, -buttonBounds[0], game.transitionSeconds));
        zoomInButton.addAction(Actions.moveBy(-buttonBounds[1], 0, game.transitionSeconds));
        zoomOutButton.addAction(Actions.moveBy(-buttonBounds[1], 0, game.transitionSeconds));
        backButton2.addAction(Actions.moveBy(-buttonBounds[0], 0, game.transitionSeconds));
        dayLabel.addAction(Actions.sequence(Actions.moveBy(0, -buttonBounds[2], game.transitionSeconds), Actions.run(new Runnable() {
            @Override
            public void run() {
                GameScreen.enterScreen(GameScreen.this);
            }
        })));
        game2.slideAway(game.transitionSeconds);
    }

    /**
     * True when any of the ten player inventory places holds the mission's first item: slot 0 for
     * a regular mission, tally.inventory[0] for the daily one.
     */
    private boolean hasMatchingItem() {
        Array<Integer> matching = new Array<>();
        for (int i = 0; i < 10; i++) {
            if ((game.player.getCurrentMission() < 10000 && game.player.getPlayerInventory()[i] == missionData.slots[game.player.getCurrentMission()].slots[0])
                || (game.player.getCurrentMission() == 10000 && game.player.getPlayerInventory()[i] == missionData.tally.inventory[0])) {
                matching.add(Integer.valueOf(game.player.getPlayerInventory()[i]));
            }
        }
        return matching.size > 0;
    }

    /**
     * Picks which icon closeButton shows, or shows alertButton. A regular mission offered here
     * shows bonusHint; a daily offer (bonusMissionId set and dailyAvailable) shows hintImage.
     */
    void updateButtons() {
        if (bonusMissionId != -1 && bonusMissionId < 10000) {
            bonusHint.addAction(Actions.show());
            hintImage.addAction(Actions.hide());
            iconImage.addAction(Actions.hide());
            closeButton.setDisabled(false);
            closeButton.addAction(Actions.show());
        } else if (bonusMissionId == -1 || !dailyAvailable) {
            // Reached when nothing is offered, or an id of 10000 or more is offered while
            // dailyAvailable is false: an unfinished mission whose end city is not the current
            // city shows alertButton, and an available lab at this city shows iconImage.
            if (game.player.getCurrentMission() != -1
                && ((game.player.getCurrentMission() < 10000 && missionData.slots[game.player.getCurrentMission()].exitPosition != game.player.getCurrentPosition())
                || (game.player.getCurrentMission() == 10000 && missionData.tally.destinationCity != game.player.getCurrentPosition()))) {
                alertButton.addAction(Actions.show());
            } else if (game.player.getCurrentPosition() == game.player.getSecretLabLocation() && game.player.getSecretLabStage() >= 0 && game.player.getSecretLabStage() <= game.player.getSecretLabStageUnlocked() && game.player.getSpecialWorkingOn() == -1) {
                hintImage.addAction(Actions.hide());
                bonusHint.addAction(Actions.hide());
                iconImage.addAction(Actions.show());
                closeButton.addAction(Actions.show());
                closeButton.setDisabled(false);
            }
        } else {
            hintImage.addAction(Actions.show());
            bonusHint.addAction(Actions.hide());
            iconImage.addAction(Actions.hide());
            closeButton.setDisabled(false);
            closeButton.addAction(Actions.show());
        }
    }

    // Shows the name, description and icon of the selected special ability
    static void showSpecialAbility(GameScreen screen) {
        // Texts are looked up by specialIndex; the name is upper-cased.
        screen.dayLabels[0].setText(screen.game.localizedText.abilityNames[screen.specialIndex].toUpperCase());
        screen.dayLabels[1].setText(screen.game.localizedText.abilityDescriptions[screen.specialIndex]);
        // The icon path is built from the index, e.g. specialIndex 3 loads
        // specialabilities/special3.png; a new Image is made each call and added to stage.
        screen.abilityImage = new Image(screen.game.assets.get("specialabilities/special" + screen.specialIndex + ".png", Texture.class));
        // The icon is 30% of the screen height square, centred on a quarter of the width, with its
        // top 0.2 icon heights below the screen top: height 720 gives size 216 at y 460.8.
        screen.abilityImage.setSize(Gdx.graphics.getHeight() * 0.3F, Gdx.graphics.getHeight() * 0.3F);
        screen.abilityImage.setPosition(Gdx.graphics.getWidth() / 4 - screen.abilityImage.getWidth() / 2.0F, Gdx.graphics.getHeight() - screen.abilityImage.getHeight() * 1.2F);
        screen.abilityImage.setPosition(Gdx.graphics.getWidth() / 4 - screen.abilityImage.getWidth() / 2.0F, Gdx.graphics.getHeight() - screen.abilityImage.getHeight() * 1.2F);
        // The name is centred midway between the icon's right edge and bottomButton's left edge:
        // icon edge 316 and button x 1000 give 316 + 342 = 658.
        screen.dayLabels[0].setPosition(screen.abilityImage.getX() + screen.abilityImage.getWidth()
                + (screen.bottomButton.getX() - (screen.abilityImage.getX() + screen.abilityImage.getWidth())) / 2.0F,
                screen.abilityImage.getY() + screen.abilityImage.getHeight() * 0.5F, 1);
        // The description is centred horizontally, 70% of the way from the top of bottomTextButton
        // up to the icon's bottom.
        screen.dayLabels[1].setPosition(Gdx.graphics.getWidth() / 2,
                (screen.abilityImage.getY() - (screen.bottomTextButton.getY() + screen.bottomTextButton.getHeight())) * 0.7F
                + screen.bottomTextButton.getY() + screen.bottomTextButton.getHeight());
        screen.stage.addActor(screen.abilityImage);
        // Old listeners are removed first so repeated calls do not stack several return listeners
        // on one button.
        screen.bottomTextButton.clearListeners();
        screen.bottomTextButton.addListener(new MapAbilityLabReturnListener(screen));
        screen.setButtonsHidden(false);
    }

    /**
     * Empties sprites, then with a mission adds two case sprites on the two copies of its
     * destination city: exitPosition for a regular mission, tally.destinationCity for the daily
     * one. Each is two tiles square, 78 with tileSize 39.
     */
    final void rebuildSprites() {
        // The loop only advances and removes, leaving sprites empty before new cases are added.
        for (Iterator<Sprite> sprIt = sprites.iterator(); sprIt.hasNext(); sprIt.remove()) {
            sprIt.next();
        }
        if (hasCurrentMission()) {
            Sprite startCase = new Sprite(new TextureRegion(game.assets.get("case.png", Texture.class)));
            startCase.setSize(tileSize * 2, tileSize * 2);
            Sprite endCase = new Sprite(new TextureRegion(game.assets.get("case.png", Texture.class)));
            endCase.setSize(tileSize * 2, tileSize * 2);
            // Centred origins make render()'s rotation swing each case about its middle.
            startCase.setOriginCenter(); endCase.setOriginCenter();
            if (hasRegularMission()) {
                // citySprites holds two sprites per city, one per map copy: city c uses 2c and 2c+1. For
                // destination city 5 that means sprites 10 and 11. Each case is centred horizontally on
                // its sprite, with its bottom at the sprite's mid-height.
                startCase.setPosition(citySprites[missionData.slots[game.player.getCurrentMission()].exitPosition * 2].getX() + citySprites[missionData.slots[game.player.getCurrentMission()].exitPosition * 2].getWidth() / 2 - startCase.getWidth() / 2,
                    citySprites[missionData.slots[game.player.getCurrentMission()].exitPosition * 2].getY() + citySprites[missionData.slots[game.player.getCurrentMission()].exitPosition * 2].getHeight() * 0.5f);
                endCase.setPosition(citySprites[missionData.slots[game.player.getCurrentMission()].exitPosition * 2 + 1].getX() + citySprites[missionData.slots[game.player.getCurrentMission()].exitPosition * 2 + 1].getWidth() / 2 - startCase.getWidth() / 2,
                    citySprites[missionData.slots[game.player.getCurrentMission()].exitPosition * 2 + 1].getY() + citySprites[missionData.slots[game.player.getCurrentMission()].exitPosition * 2 + 1].getHeight() * 0.5f);
            } else if (isDailyMission()) {
                startCase.setPosition(citySprites[missionData.tally.destinationCity * 2].getX() + citySprites[missionData.tally.destinationCity * 2].getWidth() / 2 - startCase.getWidth() / 2,
                    citySprites[missionData.tally.destinationCity * 2].getY() + citySprites[missionData.tally.destinationCity * 2].getHeight() * 0.5f);
                endCase.setPosition(citySprites[missionData.tally.destinationCity * 2 + 1].getX() + citySprites[missionData.tally.destinationCity * 2 + 1].getWidth() / 2 - startCase.getWidth() / 2,
                    citySprites[missionData.tally.destinationCity * 2 + 1].getY() + citySprites[missionData.tally.destinationCity * 2 + 1].getHeight() * 0.5f);
            }
            sprites.add(startCase);
            sprites.add(endCase);
        }
        updateCaseSprite();
    }

    /**
     * Hides the ability-detail widgets of the special panel.
     */
    static void updateSpecialPanelOn(GameScreen screen) {
        screen.setButtonsHidden(true);
    }

    private boolean hasCurrentMission() { return game.player.getCurrentMission() != -1; }

    // Stretches the background over the camera's current view
    private void updateCaseSprite() {
        backgroundSprite.setPosition(camera.position.x - camera.viewportWidth / 2f, camera.position.y - camera.viewportHeight / 2f);
        backgroundSprite.setSize(camera.viewportWidth, camera.viewportHeight);
    }
/**
 * Arrow image inside innerButtonA, turned 180 degrees about its centre.
 */
private Image arrowImage;
private Image minusImage;
  /**
   * Input for the purchase and road-upgrade dialogs: hudStage first, then backgroundStage, both
   * added in show().
   */
  InputMultiplexer inputMultiplexer;
  private Label statusLabel;
/**
 * Full-view black sprite at half alpha; render() draws it under the roads in road-upgrade mode,
 * and pan() keeps it aligned with the camera.
 */
private Sprite cursorSprite2;
private Button closeButton2;
  private Array<Sprite> markerSprites = new Array<>();
  /**
   * Set when backButton opens the vehicle menu; render() clears it and slides stage back once
   * game.isMenuOpen() is true.
   */
  boolean leaving;
  short fadeAlpha;
  private float[] pathX;
  private float[] pathY;
  private boolean pending;
  private Sprite[] overlaySprites;
  Array<Integer> missionIds;

  /**
   * Needs game, camera, stage, game2, glyphLayout and a buttonBounds array of at least four entries
   * before it runs. Sizes are set before positions because every position formula reads widths and
   * heights.
   */
  private void buildLayout()
  {
    zoomInButton = new Button(game.buttonStyle);
    zoomOutButton = new Button(game.buttonStyle);
    innerButtonA = new Button(game.arrowButtonStyle);
    closeButton = new Button(game.buttonStyle);
    alertButton = new Button(game.buttonStyle);
    roadUpgradeButton = new Button(game.linkButtonStyle);
    backButton = new Button(game.buttonStyle);
    cancelButton = new Button(game.buttonStyle);
    backButton2 = new Button(game.buttonStyle);
    boxButton = new Button(game.buttonStyle);

    // Gdx.graphics.getHeight() is an int, so /7 and /5 divide before any float scaling: height 720
    // gives 102 and 144.
    zoomInButton.setSize(Gdx.graphics.getHeight() / 7, Gdx.graphics.getHeight() / 7);
    zoomOutButton.setSize(zoomInButton.getWidth(), zoomInButton.getHeight());
    // innerButtonA is 1.43 times as wide as tall: 144 tall gives about 205.9 wide.
    innerButtonA.setSize(Gdx.graphics.getHeight() / 5 * 1.43f, Gdx.graphics.getHeight() / 5);
    closeButton.setSize(Gdx.graphics.getHeight() / 4, Gdx.graphics.getHeight() / 4);
    alertButton.setSize(Gdx.graphics.getHeight() / 4, Gdx.graphics.getHeight() / 4);
    roadUpgradeButton.setSize(Gdx.graphics.getHeight() / 5, Gdx.graphics.getHeight() / 5);
    backButton.setSize(Gdx.graphics.getHeight() / 5, Gdx.graphics.getHeight() / 5);
    cancelButton.setSize(Gdx.graphics.getHeight() / 5, Gdx.graphics.getHeight() / 5);
    boxButton.setSize(Gdx.graphics.getHeight() / 5, Gdx.graphics.getHeight() / 5);
    backButton2.setSize(Gdx.graphics.getHeight() / 5, Gdx.graphics.getHeight() / 5);
    // closeButton and alertButton share the bottom-centre place; updateButtons() decides which one
    // is visible.
    closeButton.setPosition(Gdx.graphics.getWidth() / 2 - closeButton.getWidth() / 2f, Gdx.graphics.getHeight() * 0.02f);
    alertButton.setPosition(Gdx.graphics.getWidth() / 2 - alertButton.getWidth() / 2f, Gdx.graphics.getHeight() * 0.02f);
    // zoomInButton sits two button heights below 94% of the height and zoomOutButton one height
    // below 97%, both right-aligned to 97% of the width.
    zoomInButton.setPosition(Gdx.graphics.getWidth() * 0.97f - zoomInButton.getWidth(), Gdx.graphics.getHeight() * 0.94f - zoomInButton.getHeight() * 2f);
    zoomOutButton.setPosition(Gdx.graphics.getWidth() * 0.97f - zoomInButton.getWidth(), Gdx.graphics.getHeight() * 0.97f - zoomInButton.getHeight());
    roadUpgradeButton.setPosition(Gdx.graphics.getWidth() * 0.92f - zoomInButton.getWidth() - roadUpgradeButton.getWidth(), Gdx.graphics.getHeight() * 0.97f - roadUpgradeButton.getHeight());
    // innerButtonA and backButton split the space left of closeButton into thirds. With 1280 by
    // 720: closeButton x 550, gap 550 - 144 - 205.9 = 200.1, so innerButtonA x 66.7 and backButton
    // x 339.3.
    innerButtonA.setPosition(1/3f * (closeButton.getX() - backButton.getWidth() - innerButtonA.getWidth()), Gdx.graphics.getHeight() * 0.03f);
    backButton.setPosition(2/3f * (closeButton.getX() - backButton.getWidth() - innerButtonA.getWidth()) + innerButtonA.getWidth(), Gdx.graphics.getHeight() * 0.03f);

    // boxButton and cancelButton do the same to the right of closeButton, cancelButton at one
    // third of the gap and boxButton at two thirds plus one button width.
    boxButton.setPosition(closeButton.getX() + closeButton.getWidth() + 2/3f * (Gdx.graphics.getWidth() - closeButton.getX() - closeButton.getWidth() - boxButton.getWidth() - boxButton.getWidth()) + boxButton.getWidth(), Gdx.graphics.getHeight() * 0.03f);
    cancelButton.setPosition(closeButton.getX() + closeButton.getWidth() + 1/3f * (Gdx.graphics.getWidth() - closeButton.getX() - closeButton.getWidth() - backButton.getWidth() - cancelButton.getWidth()), Gdx.graphics.getHeight() * 0.03f);
    // backButton2 sits at the right edge, 3% of the height in, above the bottom row of buttons.
    backButton2.setPosition(Gdx.graphics.getWidth() - Gdx.graphics.getHeight() * 0.03f - backButton2.getWidth(), Gdx.graphics.getHeight() * 0.06f + boxButton.getHeight());


    // temp is reused for each child icon; once added to a button the image stays with it.
    Image temp=new Image(game.assets.get("buttons/images/special.png", Texture.class));
    temp.setSize(cancelButton.getWidth() * 0.7f, cancelButton.getWidth() * 0.7f );
    // Align.center places the icon's centre at the button's centre.
    temp.setPosition((cancelButton.getWidth() / 2f),(cancelButton.getHeight() / 2f), Align.center);
    cancelButton.addActor(temp);

    temp=new Image(game.assets.get("buttons/images/horseone.png", Texture.class));
    // The horse icon keeps a 0.635 height-to-width ratio.
    temp.setSize(backButton.getWidth() * 0.8f, backButton.getWidth() * 0.8f*0.635f);
    temp.setPosition(backButton.getWidth() / 2f, backButton.getHeight() / 2f, Align.center);
    backButton.addActor(temp);
    shadowImage = new Image(game.assets.get("buttons/roadupgrade1.png", Texture.class));
    shadowImage.setHeight(roadUpgradeButton.getHeight() * 0.9f);
    shadowImage.setWidth(shadowImage.getHeight() * 0.96f);
    shadowImage.setPosition(roadUpgradeButton.getWidth() / 2f-shadowImage.getWidth()/2f, roadUpgradeButton.getHeight() / 2f-shadowImage.getHeight()/2f);
    roadUpgradeButton.addActor(shadowImage);


    highlightImage = new Image(game.assets.get("symbols/signPlus.png", Texture.class));
    highlightImage.setSize(zoomInButton.getWidth() * 0.8f, zoomInButton.getHeight() * 0.8f);
    highlightImage.setPosition(zoomInButton.getWidth() / 2f, zoomInButton.getHeight() / 2f, Align.center);
    minusImage = new Image(game.assets.get("symbols/signMinus.png", Texture.class));
    // The minus sign is 0.135 as tall as it is wide.
    minusImage.setSize(zoomOutButton.getWidth() * 0.8f, zoomOutButton.getHeight() * 0.8f*0.135f);
    minusImage.setPosition(zoomOutButton.getWidth() / 2f, zoomOutButton.getHeight() / 2f, Align.center);
    temp = new Image(game.assets.get("buttons/images/box.png", Texture.class));
    temp.setSize(boxButton.getWidth() * 0.8f, boxButton.getWidth() * 0.8f*0.765f);
    temp.setPosition(boxButton.getWidth() / 2f, boxButton.getHeight() / 2f, Align.center);
    boxButton.addActor(temp);
    zoomInButton.addActor(highlightImage);
    zoomOutButton.addActor(minusImage);
    caseImage = new Image(game.assets.get("background/bgpixel.png", Texture.class));


    costLabel = new Label(game.localizedText.costText, game.labelStyles[3]);

    costLabel.setColor(Color.YELLOW);
    this.glyphLayout.setText(game.fonts[3], costLabel.getText());
    // The box is 1.1 times the cost text width and 1.5 times its height; placed by its centre at
    // half its own width, its left edge sits at x 0.
    caseImage.setSize(this.glyphLayout.width * 1.1f, this.glyphLayout.height * 1.5f);
    costLabel.setPosition(caseImage.getWidth() / 2f, Gdx.graphics.getHeight() - caseImage.getHeight() / 2f, Align.center);
    caseImage.setPosition(caseImage.getWidth() / 2f, Gdx.graphics.getHeight() - caseImage.getHeight() / 2f, Align.center);
    // Both actions queue, so the box starts at 0.4 alpha and hidden.
    caseImage.addAction(Actions.alpha(0.4f));
    caseImage.addAction(Actions.hide());
    arrowImage = new Image(game.assets.get("arrows/arrow.png", Texture.class));
    arrowImage.setHeight(innerButtonA.getHeight() * 0.7f);
    arrowImage.setWidth(arrowImage.getHeight()*1.65f);
    arrowImage.setOrigin(arrowImage.getWidth() / 2f, arrowImage.getHeight() / 2f);
    // Rotating about the centre turns the arrow around while keeping its place inside the button.
    arrowImage.setRotation(180);
    arrowImage.setPosition(innerButtonA.getWidth() / 2f - arrowImage.getWidth() / 2f, innerButtonA.getHeight() / 2f - arrowImage.getHeight() / 2f);

    innerButtonA.addActor(arrowImage);

    // Three icons of equal size, 0.32 as wide as tall, are stacked inside closeButton;
    // updateButtons() and render() make one visible at a time.
    hintImage = new Image(game.assets.get("originred.png", Texture.class));
    hintImage.setHeight(closeButton.getWidth() * 0.9f);
    hintImage.setWidth((hintImage.getHeight()) * 0.32f);
    hintImage.setPosition(closeButton.getWidth() / 2f - hintImage.getWidth() / 2f, closeButton.getHeight() / 2f - hintImage.getHeight() / 2f);

    bonusHint = new Image(game.assets.get("originblue.png", Texture.class));
    bonusHint.setHeight(closeButton.getWidth() * 0.9f);
    bonusHint.setWidth((bonusHint.getHeight()) * 0.32f);
    bonusHint.setPosition(closeButton.getWidth() / 2f - bonusHint.getWidth() / 2f, closeButton.getHeight() / 2f - bonusHint.getHeight() / 2f);

    iconImage = new Image(game.assets.get("originyellow.png", Texture.class));
    iconImage.setHeight(closeButton.getWidth() * 0.9f);
    iconImage.setWidth((iconImage.getHeight()) * 0.32f);
    iconImage.setPosition(closeButton.getWidth() / 2f - iconImage.getWidth() / 2f, closeButton.getHeight() / 2f - iconImage.getHeight() / 2f);

    bannerImage2 = new Image(game.assets.get("symbols/exclamationWhite.png", Texture.class));
    bannerImage2.setHeight(alertButton.getWidth() * 0.9f);
    bannerImage2.setWidth((bannerImage2.getHeight()) * 0.32f);
    bannerImage2.setPosition(alertButton.getWidth() / 2f - bannerImage2.getWidth() / 2f, alertButton.getHeight() / 2f - bannerImage2.getHeight() / 2f);
    closeButton.addActor(bonusHint);
    closeButton.addActor(hintImage);
    closeButton.addActor(iconImage);
    alertButton.addActor(bannerImage2);
    temp = new Image(game.assets.get("originyellow.png", Texture.class));
    temp.setHeight(backButton2.getWidth() * 0.9f);
    temp.setWidth((temp.getHeight()) * 0.32f);
    temp.setPosition(backButton2.getWidth() / 2f - temp.getWidth() / 2f, backButton2.getHeight() / 2f - temp.getHeight() / 2f);
    backButton2.addActor(temp);
    // the secret lab button is only shown at the lab's location while a reachable stage is active
    if (game.player.getCurrentPosition() != game.player.getSecretLabLocation() || game.player.getSecretLabStage() < 0 || game.player.getSecretLabStage() > game.player.getSecretLabStageUnlocked()) {
      backButton2.addAction(Actions.hide());
    }
    // A negative year shows its absolute value with bcSuffix, so -500 gives "500" plus the suffix;
    // any other year shows its int value.
    if (game.player.getYear() < 0) {
      dayLabel = new Label((-game.player.getYear()) + game.localizedText.bcSuffix, game.labelStyles[3]);
    } else if (game.player.getYear() >= 0) {
      dayLabel = new Label("" + (int) game.player.getYear(), game.labelStyles[3]);
    }
    this.glyphLayout.setText(game.fonts[3], dayLabel.getText());
    bannerImage = new Image(game.assets.get("background/bgpixel.png", Texture.class));
    // The banner is sized to the year text, 1.1 times wider and 1.5 times taller, and centred with
    // it at the top.
    bannerImage.setSize(this.glyphLayout.width * 1.1f, this.glyphLayout.height * 1.5f);
    dayLabel.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() - bannerImage.getHeight() / 2f, Align.center);
    bannerImage.setPosition(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight() - bannerImage.getHeight() / 2f, Align.center);
    bannerImage.addAction(Actions.alpha(0.6f));

    backdrop = new Image(game.assets.get("background/bgpixel.png", Texture.class));
    // backdrop runs from the bottom up to innerButtonA's centre; tap() ignores touches inside that
    // band.
    backdrop.setSize(Gdx.graphics.getWidth(), innerButtonA.getY(Align.center));
    backdrop.setPosition(0,0);
    backdrop.addAction(Actions.alpha(0.6f));


    cursorSprite2 = new Sprite(game.assets.get("pixelwhite.png", Texture.class));
    cursorSprite2.setColor(Color.BLACK);
    cursorSprite2.setAlpha(0.5f);
    // Sized to the unzoomed viewport and placed at the camera's lower-left, so the camera must
    // exist before this runs.
    cursorSprite2.setSize(this.camera.viewportWidth, this.camera.viewportHeight);
    cursorSprite2.setPosition(this.camera.position.x - this.camera.viewportWidth / 2f, this.camera.position.y - this.camera.viewportHeight / 2f);

    roadUpgradeButton.addListener(new InputListener()
    {
      @Override
      public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
      {
        // Every HUD listener's touchDown follows this rule: accept when no highlight is active, or
        // when the highlight is on this very button. A false return means the button receives no
        // touchUp.
        return (!game.highlightActive) || ((game.highlightActive) && (game.highlight.isHighlighted(roadUpgradeButton)));
      }

      @Override
      public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
      {
        GameScreen screen = GameScreen.this;
        boolean bool;
        // The mode follows the button's checked state as read in touchUp.
        if (roadUpgradeButton.isChecked())
        {
          bool = true;
        }
        else
        {
          bool = false;
        }
        GameScreen.setRoadUpgradeMode(screen, bool);
      }
    });
    closeButton.addListener(new InputListener()
    {
      @Override
      public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
      {
        return (!game.highlightActive) || ((game.highlightActive) && (game.highlight.isHighlighted(closeButton)));
      }

      @Override
      public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
      {
        // The highlight closes before handleSelection() opens a mission message or the lab panel.
        game.closeHighlight();
        handleSelection();
      }
    });
    alertButton.addListener(new InputListener()
    {
      @Override
      public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
      {
        return (!game.highlightActive) || ((game.highlightActive) && (game.highlight.isHighlighted(alertButton)));
      }

      @Override
      public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
      {
        // The alert reopens the current mission's message on coinStage, which then takes input
        // while the HUD is hidden.
        missionData.setMessageAndToggle(game, game.player.getCurrentMission(), true);
        alertButton.addAction(Actions.hide());
        hideOverlays();
        Gdx.input.setInputProcessor(missionData.coinStage);
      }
    });
    zoomInButton.addListener(new InputListener()
    {
      @Override
      public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
      {
        return (!game.highlightActive) || ((game.highlightActive) && (game.highlight.isHighlighted(zoomInButton)));
      }

      @Override
      public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
      {
        // Zooming in steps 0.2 with a floor of 0.12: from 0.3 the step would give 0.1, so zoom
        // becomes 0.12.
        if (camera.zoom - 0.2f > 0.12f) {
          camera.zoom -= 0.2f;
        } else {
          camera.zoom = 0.12f;
        }
      }
    });
    zoomOutButton.addListener(new InputListener()
    {
      @Override
      public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
      {
        return (!game.highlightActive) || ((game.highlightActive) && (game.highlight.isHighlighted(zoomOutButton)));
      }

      @Override
      public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
      {
        // Zooming out steps 0.2 with a ceiling of 1.0: from 0.9 zoom becomes 1.0.
        if (camera.zoom + 0.2f < 1.0f) {
          camera.zoom += 0.2f;
        } else {
          camera.zoom = 1.0f;
        }
      }
    });
    innerButtonA.addListener(new InputListener()
    {
      @Override
      public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
      {
        return (!game.highlightActive) || ((game.highlightActive) && (game.highlight.isHighlighted(innerButtonA)));
      }

      @Override
      public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
      {
        // Road mode is switched off first, which clears pendingIds and restores the year display.
        if (roadUpgradeButton.isChecked()) {
          GameScreen.setRoadUpgradeMode(GameScreen.this, false);
        }
        // Input stays off while render() zooms out and switches to MenuScreen.
        Gdx.input.setInputProcessor(null);
        // keep the camera's x within one 6800-wide map span
        GameScreen.this.camera.position.x -= ((long)(GameScreen.this.camera.position.x) / 6800L) * 6800L;
        // The exit pan target comes from pathSprites[0]'s width and height; panSpeedX and
        // panSpeedY hold the full distance, so render() covers it in about one second.
        panSpeedX = (game.clockHud.pathSprites[0].getWidth() * 2.0F - camera.position.x);
        panSpeedY = (game.clockHud.pathSprites[0].getHeight() - camera.position.y);
        Gdx.input.setInputProcessor(null);
        // paused starts render()'s zoom-out toward 1.0.
        paused = true;
        if (panSpeedX >= 0.0F) {
          canScroll = true;
        }
        // scaleY = 1 - zoom makes render() reach zoom 1.0 in about one second: from 0.4 it adds
        // 0.6 per second.
        scaleY = (1.0F - camera.zoom);
        slideButtonsOut(game.transitionSeconds);
      }
    });
    backButton.addListener(new InputListener()
    {
      @Override
      public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
      {
        return (!game.highlightActive) || ((game.highlightActive) && (game.highlight.isHighlighted(backButton)));
      }
      @Override
      public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
      {
        // stage slides left off screen, the vehicle menu gets the camera's position and zoom, and
        // leaving lets render() slide stage back once the menu is open.
        stage.addAction(Actions.moveTo(-Gdx.graphics.getWidth(),0, game.transitionSeconds));
        game.openVehicleMenu(camera, camera.position.x, camera.position.y, camera.zoom, false);
        leaving = true;
      }
    });
    boxButton.addListener(new InputListener()
    {
      @Override
      public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
      {
        return (!game.highlightActive) || ((game.highlightActive) && (game.highlight.isHighlighted(boxButton)));
      }

      @Override
      public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
      {
      game.openShop();
      }

    });

    cancelButton.addListener(new InputListener()
    {
      @Override
      public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
      {
        return (!game.highlightActive) || ((game.highlightActive) && (game.highlight.isHighlighted(cancelButton)));
      }

      @Override
      public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
      {
        stage.addAction(Actions.moveTo(-Gdx.graphics.getWidth(), 0, game.transitionSeconds));
        game.openSpecials();
      }
    });

    backButton2.addListener(new InputListener()
    {
      @Override
      public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
      {
        return (!game.highlightActive) || ((game.highlightActive) && (game.highlight.isHighlighted(backButton2)));
      }

      @Override
      public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
      {
        // With no special in progress the special panel opens; otherwise dialog phase16 is shown.
        if (game.player.getSpecialWorkingOn() == -1) {
          setInputMode(true);
          return;
        }
        game.showDialog(MissionBriefingScreen.ScreenPhase.phase16);
      }

    });
      // Actors added later draw above earlier ones, so backdrop comes first and the buttons above
      // it.
      stage.addActor(backdrop);
      stage.addActor(caseImage);
    stage.addActor(zoomInButton);
      stage.addActor(zoomOutButton);
    stage.addActor(innerButtonA);
      stage.addActor(bannerImage);
      stage.addActor(dayLabel);
      stage.addActor(closeButton);
      stage.addActor(alertButton);
      stage.addActor(roadUpgradeButton);
      stage.addActor(costLabel);
      stage.addActor(backButton);
      stage.addActor(boxButton);
      stage.addActor(cancelButton);
      stage.addActor(backButton2);
      // closeButton, alertButton and costLabel start hidden; updateButtons() and
      // setRoadUpgradeMode() show them.
      closeButton.addAction(Actions.hide());
      alertButton.addAction(Actions.hide());
      costLabel.addAction(Actions.hide());
      // The slide distances are read only after all sizes and positions are final, since they are
      // derived from them.
      buttonBounds[0] = closeButton.getY() + closeButton.getHeight();
      buttonBounds[1] = (Gdx.graphics.getWidth() - zoomInButton.getX());
      buttonBounds[2] = bannerImage.getHeight();
      buttonBounds[3] = game2.background.getWidth();
    }

    private Image background;

    private Button backButton_2;

    private Sprite destYellowB;

    private Button actionButton_2;

    private Image bannerImage_2;

    /**
     * Builds the special-abilities panel on overlayStage: parchment, title, seven ability buttons
     * in one or two rows, lock icons, two close crosses, backdrop strips and detail widgets; it
     * ends parked above the screen.
     */
    private void buildLayout2() {

        titleLabel = new Label(game.localizedText.specialsTitle, game.labelStyles[1]);

        titleLabel.setAlignment(Align.center);

        GlyphLayout g = new GlyphLayout(game.fonts[2], titleLabel.getText());
        // Title centred at 92% of the height, lowered by half the measured text height.
        titleLabel.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight()*0.92f - g.height/2, Align.center);

        background = new Image(game.assets.get("parchmentNew.png", Texture.class));
        background.setSize(Gdx.graphics.getWidth() *0.94f, Gdx.graphics.getHeight() *0.94f);
        background.setPosition(Gdx.graphics.getWidth() *0.03f, Gdx.graphics.getHeight() *0.03f);

        overlayStage.addActor(background);
        overlayStage.addActor(titleLabel);

        int buttonCounter = 0;
        for (int znx = 0; znx < 7; znx++) {

            // Each button is a seventh of the width square and holds its icon,
            // specialabilities/special0.png to special6.png, at 90% size.
            buttonArray[znx] = new Button(game.smallButtonStyle);
            buttonArray[znx].setSize(Gdx.graphics.getWidth()/ 7, Gdx.graphics.getWidth() / 7);

            Image temporaryImage = new Image(game.assets.get( "specialabilities/special" + znx + ".png", Texture.class));
            temporaryImage.setSize(buttonArray[znx].getWidth()*0.9f, buttonArray[znx].getWidth()*0.9f);
            temporaryImage.setPosition(buttonArray[znx].getWidth()/2 - temporaryImage.getWidth()/2, buttonArray[znx].getHeight()/2 - temporaryImage.getHeight()/2);
            buttonArray[znx].addActor(temporaryImage);
            overlayStage.addActor(buttonArray[znx]);


            // Only abilities with level -1 are listed; the others are moved off screen.
            if(game.player.getSpecialLevel()[znx] == -1) buttonCounter++;
            else buttonArray[znx].setPosition(Gdx.graphics.getWidth() * 1.5f, Gdx.graphics.getHeight());

        }

            // Four or more listed abilities are split into two rows, fewer fit in one centred row.
            if(buttonCounter >= 4) {
                // With five listed buttons, primaryCounter 2 go to the lower row at 20% height and
                // the other 3 to the upper row at 50%. Buttons are taken from index 6 downward.
                int primaryCounter = buttonCounter / 2;
                int secondaryCounter = buttonCounter - primaryCounter;
                int i = primaryCounter;
                for (int znx = 6; znx >= 0; znx --) {
                    if (i > 0 && game.player.getSpecialLevel()[znx] == -1) {
                        // x centres the button on slot i of n + 1 equal steps across the
                        // parchment: width 1000 and two slots give 656.7 for i 2 and 343.3 for i
                        // 1.
                        buttonArray[znx].setPosition((Gdx.graphics.getWidth() * 0.03f + Gdx.graphics.getWidth()*0.94f * i / (primaryCounter + 1)) - buttonArray[znx].getWidth()/2, Gdx.graphics.getHeight()*0.2f - buttonArray[znx].getHeight()/2);
                        buttonCounter--;
                        i--;
                    } else if (buttonCounter > 0 && game.player.getSpecialLevel()[znx] == -1) {
                        // The upper row's slot is the remaining buttonCounter, so three buttons
                        // land at 735, 500 and 265 for width 1000.
                        buttonArray[znx].setPosition((Gdx.graphics.getWidth() * 0.03f + Gdx.graphics.getWidth()*0.94f * buttonCounter / (secondaryCounter + 1)) - buttonArray[znx].getWidth()/2, Gdx.graphics.getHeight()*0.5f  - buttonArray[znx].getHeight()/2);
                        buttonCounter--;
                    }
                }
            } else {
                int i = buttonCounter;
                for (int znx = 6; znx >= 0; znx --) {
                    if (i > 0 && game.player.getSpecialLevel()[znx] == -1) {
                        // One row at mid-height; slot i counts down from buttonCounter as buttons
                        // are taken from index 6 downward.
                        buttonArray[znx].setPosition((Gdx.graphics.getWidth() * 0.03f + Gdx.graphics.getWidth()*0.94f * i / (buttonCounter + 1)) - buttonArray[znx].getWidth()/2, Gdx.graphics.getHeight() / 2  - buttonArray[znx].getHeight()/2);
                        i--;
                    }
                }
            }


        // Buttons 5 and 6 carry a lock image until advanced secrets are unlocked; their listeners
        // show dialog phase10 instead of choosing.
        clearedIcon = new Image(game.assets.get("lock.png", Texture.class));
        currentIcon = new Image(game.assets.get("lock.png", Texture.class));
        clearedIcon.setSize(buttonArray[5].getWidth()*0.8f, buttonArray[5].getWidth()*0.8f);
        currentIcon.setSize(buttonArray[6].getWidth()*0.8f, buttonArray[6].getWidth()*0.8f);
        clearedIcon.setPosition(buttonArray[5].getWidth()/2 - clearedIcon.getWidth()/2, buttonArray[5].getHeight()/2 - clearedIcon.getHeight()/2);
        currentIcon.setPosition(buttonArray[6].getWidth()/2 - currentIcon.getWidth()/2, buttonArray[6].getHeight()/2 - currentIcon.getHeight()/2);
        buttonArray[5].addActor(clearedIcon);
        buttonArray[6].addActor(currentIcon);
        if(game.player.isAreAdvancedSecretsUnlocked()) {
            clearedIcon.addAction(Actions.hide());
            currentIcon.addAction(Actions.hide());
        }
        // Close cross in the top-right corner; bottomButton below sits at the same place, and both
        // close the panel.
        actionButton_2 = new Button(game.smallButtonStyle);
        actionButton_2.setHeight(Gdx.graphics.getHeight() / 7);
        actionButton_2.setWidth(actionButton_2.getHeight());
        actionButton_2.setPosition(Gdx.graphics.getWidth() * 0.93f - actionButton_2.getWidth(), Gdx.graphics.getHeight() - Gdx.graphics.getWidth() * 0.05f - actionButton_2.getHeight());
        overlayStage.addActor(actionButton_2);

        arrowImages[0] = new Image(game.assets.get("pixelwhite.png", Texture.class));
        arrowImages[1] = new Image(game.assets.get("whiteShade.png", Texture.class));
        arrowImages[2] = new Image(game.assets.get("whiteShade.png", Texture.class));
        for (int i = 0; i < 3; i++){
            arrowImages[i].addAction(Actions.alpha(0.9f));
            overlayStage.addActor(arrowImages[i]);
        }


        bottomButton = new Button(game.smallButtonStyle);
        bottomButton.setHeight(Gdx.graphics.getHeight() / 7);
        bottomButton.setWidth(bottomButton.getHeight());
        bottomButton.setPosition(Gdx.graphics.getWidth() *0.93f - bottomButton.getWidth(), Gdx.graphics.getHeight() -  Gdx.graphics.getWidth()*0.05f -bottomButton.getHeight());

        Image ximage =  new Image(game.assets.get("symbols/signCross.png", Texture.class));
        ximage.setSize(bottomButton.getWidth()*0.8f, bottomButton.getWidth()*0.8f);
        ximage.setPosition(bottomButton.getWidth()/2 - ximage.getWidth()/2, bottomButton.getHeight()/2 - ximage.getHeight()/2);
        Image ximage2 =  new Image(game.assets.get("symbols/signCross.png", Texture.class));
        ximage2.setSize(actionButton_2.getWidth()*0.8f, actionButton_2.getWidth()*0.8f);
        ximage2.setPosition(actionButton_2.getWidth()/2 - ximage2.getWidth()/2, actionButton_2.getHeight()/2 - ximage2.getHeight()/2);


        bottomButton.addActor(ximage);
        actionButton_2.addActor(ximage2);

        bottomTextButton = new TextButton(game.localizedText.bottomButtonText, game.buttonStyle);
        bottomTextButton.setHeight(Gdx.graphics.getHeight()/5);
        bottomTextButton.setWidth(bottomTextButton.getHeight()*3);
        bottomTextButton.setPosition(Gdx.graphics.getWidth()/2 - bottomTextButton.getWidth()/2, Gdx.graphics.getHeight() * 0.1f);

        // The body covers 5% to 95% of the height; one shade strip fills the bottom 5% and the
        // other the top 5%, turned 180 degrees about its centre.
        arrowImages[0].setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()*0.9f);
        arrowImages[1].setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()*0.05f);
        arrowImages[2].setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()*0.05f);
        arrowImages[2].setOrigin(Align.center);
            arrowImages[2].rotateBy(180f);
        arrowImages[0].setPosition(0, Gdx.graphics.getHeight()*0.05f);
        arrowImages[1].setPosition(0, Gdx.graphics.getHeight()* 0);
        arrowImages[2].setPosition(0, Gdx.graphics.getHeight()*0.95f);

        // Both labels start empty; showSpecialAbility() fills them.
        dayLabels[0] = new Label("", game.labelStyles[3]);
        dayLabels[0].setAlignment(Align.center);
        dayLabels[0].setColor(Color.ORANGE);
        dayLabels[1] = new Label("", game.labelStyles[1]);
        dayLabels[1].setAlignment(Align.center);

        abilityImage = new Image();

        overlayStage.addActor(dayLabels[0]);
        overlayStage.addActor(dayLabels[1]);
        overlayStage.addActor(bottomTextButton);
        overlayStage.addActor(bottomButton);
        overlayStage.addActor(abilityImage);

        // Buttons 0 to 4 record their own index in abilityIndex and call saveAndExit() on touchUp.
        buttonArray[0].addListener(
                new InputListener() {
                    public boolean touchDown(
                            InputEvent event, float x, float y, int pointer, int button) {
                        return true;
                    }

                    public void touchUp(
                            InputEvent event, float x, float y, int pointer, int button) {

                        abilityIndex = 0;
                        saveAndExit();
                    }
                }
        );

        buttonArray[1].addListener(
                new InputListener() {
                    public boolean touchDown(
                            InputEvent event, float x, float y, int pointer, int button) {
                        return true;
                    }

                    public void touchUp(
                            InputEvent event, float x, float y, int pointer, int button) {
                        abilityIndex = 1;
                        saveAndExit();
                    }
                }
        );

        buttonArray[2].addListener(
                new InputListener() {
                    public boolean touchDown(
                            InputEvent event, float x, float y, int pointer, int button) {
                        return true;
                    }

                    public void touchUp(
                            InputEvent event, float x, float y, int pointer, int button) {
                        abilityIndex = 2;
                        saveAndExit();
                    }
                }
        );

        buttonArray[3].addListener(
                new InputListener() {
                    public boolean touchDown(
                            InputEvent event, float x, float y, int pointer, int button) {
                        return true;
                    }

                    public void touchUp(
                            InputEvent event, float x, float y, int pointer, int button) {
                        abilityIndex = 3;
                        saveAndExit();
                    }
                }
        );
        buttonArray[4].addListener(
                new InputListener() {
                    public boolean touchDown(
                            InputEvent event, float x, float y, int pointer, int button) {
                        return true;
                    }

                    public void touchUp(
                            InputEvent event, float x, float y, int pointer, int button) {
                        abilityIndex = 4;
                        saveAndExit();
                    }
                }
        );
        buttonArray[5].addListener(
                new InputListener() {
                    public boolean touchDown(
                            InputEvent event, float x, float y, int pointer, int button) {
                        return true;
                    }

                    public void touchUp(
                            InputEvent event, float x, float y, int pointer, int button) {
                        // Button 5 chooses its ability only with advanced secrets unlocked,
                        // otherwise dialog phase10 is shown; button 6 below works the same way.
                        if(game.player.isAreAdvancedSecretsUnlocked()) {
                            abilityIndex = 5;
                            saveAndExit();
                        } else {
                            game.showDialog(MissionBriefingScreen.ScreenPhase.phase10);
                        }
                    }
                }
        );
        buttonArray[6].addListener(
                new InputListener() {
                    public boolean touchDown(
                            InputEvent event, float x, float y, int pointer, int button) {
                        return true;
                    }

                    public void touchUp(
                            InputEvent event, float x, float y, int pointer, int button) {
                        if(game.player.isAreAdvancedSecretsUnlocked()) {
                            abilityIndex = 6;
                            saveAndExit();
                        } else {
                            game.showDialog(MissionBriefingScreen.ScreenPhase.phase10);

                        }
                    }
                }
        );

        bottomButton.addListener(
                new InputListener() {
                    public boolean touchDown(
                            InputEvent event, float x, float y, int pointer, int button) {
                        return true;
                    }

                    public void touchUp(
                            InputEvent event, float x, float y, int pointer, int button) {
                        // Both close crosses call setInputMode(false), which slides the panel away
                        // and returns input to inputMux.
                        setInputMode(false);
                    }
                }
        );

        actionButton_2.addListener(
                new InputListener() {
                    public boolean touchDown(
                            InputEvent event, float x, float y, int pointer, int button) {
                        return true;
                    }

                    public void touchUp(
                            InputEvent event, float x, float y, int pointer, int button) {
                        setInputMode(false);

                    }
                }
        );

        // Parked above the screen; setInputMode(true) slides it down to the origin.
        overlayStage.addAction(Actions.moveTo(0, Gdx.graphics.getHeight()));
        // The detail widgets start hidden until an ability is shown.
        setButtonsHidden(true);


    }

    /**
     * Starts work on the chosen special: records abilityIndex, closes the panel, resets special
     * items, hides the details, shows dialog phase15, refreshes game2, saves and refreshes the HUD
     * buttons. render() also calls it when game.isRewardPending() is set.
     */
    final void saveAndExit() {

            // The whole test holds exactly when getCurrentMission() is -1, since -1 also makes the
            // inner alternative true; closeButton is then hidden and disabled.
            if (game.player.getCurrentMission() == -1 && (game.player.getCurrentMission() == -1
                    || (game.player.getCurrentMission() >= 10000 || missionData.slots[game.player.getCurrentMission()].exitPosition == game.player.getCurrentPosition())
                    && (game.player.getCurrentMission() != 10000 || missionData.tally.destinationCity == game.player.getCurrentPosition()))) {
                closeButton.addAction(Actions.hide());
                closeButton.setDisabled(true);
            }
            game.player.setSpecialWorkingOn(abilityIndex);
            setInputMode(false);
            game.player.resetSpecialItems();
            setButtonsHidden(true);
        game.showDialog(MissionBriefingScreen.ScreenPhase.phase15);
            game2.refresh(game);
            // Saving comes after setSpecialWorkingOn() and resetSpecialItems(), so the saved state
            // includes both.
            game.player.save(game);
            updateButtons();
        }
  private Label headerLabel;
  /**
   * Notice shown when a tapped city is reachable and unlocked but not next to the current one.
   */
  Stage dialogStage2;
  private Sprite originYellowB;
  private Sprite destYellowA;
  private Button toggleButton;
  private Image missionImage;
  private TextButton infoOkButton;
  private TextButton arrivalOkButton;
  private TextButton infoCloseButton;
  private Button settingsButton;
  /**
   * Starting camera position restored in show() from game.lastTouchX and game.lastTouchY.
   */
  private float cameraOffsetX;
  private float cameraOffsetY;
  /**
   * Inventory panel with ten city slots and ten player slots, each given its own drag listener in
   * show().
   */
  InventoryPanel hud;
  private Sprite highlightSprite;
  private Button mapButton;
  boolean moving;
  private Button[] slotButtons;
  int selectedIndex;

  /**
   * Builds everything the screen draws: stages, tiles, city and marker sprites, camera, layouts
   * and dialogs, then leaves the HUD off screen and input off until the camera pan or animateOut()
   * finishes.
   */
  @Override
  public final void show() {
    // The clear colour is white; render() clears with it before drawing the map.
    Gdx.gl.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
    // A tap box 8 units square; tap() moves it so the tapped point lies 2 units in from its
    // lower-left corner.
    this.bounds = new Rectangle(0.0F, -10.0F, 8.0F, 8.0F);
    // inputMux serves the map; inputMultiplexer serves the purchase and road-upgrade dialogs.
    this.inputMux = new InputMultiplexer();
    this.inputMultiplexer = new InputMultiplexer();
    // Every stage below reuses stage's viewport and batch.
    this.hudStage = new Stage(this.stage.getViewport(), this.stage.getBatch());
    this.cityInfoStage = new Stage(this.stage.getViewport(), this.stage.getBatch());
    this.destinationStage = new Stage(this.stage.getViewport(), this.stage.getBatch());
    this.dialogStage = new Stage(this.stage.getViewport(), this.stage.getBatch());
    this.dialogStage2 = new Stage(this.stage.getViewport(), this.stage.getBatch());
    this.game2 = new HudPanel(this.game, this.stage.getViewport(), this.stage.getBatch());
    // game2 is refreshed as soon as it exists so its first draw shows current values.
    this.game2.refresh(this.game);
    this.backgroundStage = new Stage(this.stage.getViewport(), this.stage.getBatch());
    this.hud = new InventoryPanel(this.game, this.stage.getViewport(), this.stage.getBatch());
    // Each of the twenty slots gets a listener class bound to its own index.
    this.hud.citySlots[0].addListener(new MapCitySlot0DragListener(this));
    this.hud.citySlots[1].addListener(new MapCitySlot1DragListener(this));
    this.hud.citySlots[2].addListener(new MapCitySlot2DragListener(this));
    this.hud.citySlots[3].addListener(new MapCitySlot3DragListener(this));
    this.hud.citySlots[4].addListener(new MapCitySlot4DragListener(this));
    this.hud.citySlots[5].addListener(new MapCitySlot5DragListener(this));
    this.hud.citySlots[6].addListener(new MapCitySlot6DragListener(this));
    this.hud.citySlots[7].addListener(new MapCitySlot7DragListener(this));
    this.hud.citySlots[8].addListener(new MapCitySlot8DragListener(this));
    this.hud.citySlots[9].addListener(new MapCitySlot9DragListener(this));
    this.hud.playerSlots[0].addListener(new MapPlayerSlot0DragListener(this));
    this.hud.playerSlots[1].addListener(new MapPlayerSlot1DragListener(this));
    this.hud.playerSlots[2].addListener(new MapPlayerSlot2DragListener(this));
    this.hud.playerSlots[3].addListener(new MapPlayerSlot3DragListener(this));
    this.hud.playerSlots[4].addListener(new MapPlayerSlot4DragListener(this));
    this.hud.playerSlots[5].addListener(new MapPlayerSlot5DragListener(this));
    this.hud.playerSlots[6].addListener(new MapPlayerSlot6DragListener(this));
    this.hud.playerSlots[7].addListener(new MapPlayerSlot7DragListener(this));
    this.hud.playerSlots[8].addListener(new MapPlayerSlot8DragListener(this));
    this.hud.playerSlots[9].addListener(new MapPlayerSlot9DragListener(this));
    this.hud.confirmButton.addListener(new MapInventoryConfirmButtonListener(this));
    this.hud.actionButton.addListener(new MissionTouchListener2(this));
    // The inventory stage's root gets a drag listener of its own as well.
    this.hud.stage.getRoot().addListener(new InventoryDragListener(this));
    this.menuStage = new Stage(this.stage.getViewport(), this.stage.getBatch());
    this.confirmStage = new Stage(this.stage.getViewport(), this.stage.getBatch());
    this.overlayStage = new Stage(this.stage.getViewport(), this.stage.getBatch());
    // hudStage is asked before backgroundStage.
    this.inputMultiplexer.addProcessor(this.hudStage);
    this.inputMultiplexer.addProcessor(this.backgroundStage);
    int i = 0;
    while (i < 8)
    {
      // Eight columns 1700 apart span 8 * 1700 = 13600, which is two map widths of 6800. Even
      // pieces get 2043 as their second coordinate and odd pieces get 0, so clockHud.nodeSprites
      // needs at least 16 entries.
      this.game.clockHud.nodeSprites[(i * 2)].setPosition(i * 1700, 2043.0F);
      this.game.clockHud.nodeSprites[(i * 2 + 1)].setPosition(i * 1700, 0.0F);
      i += 1;
    }
    this.atlas = this.game.assets.get("buttons/mappoint.pack", TextureAtlas.class);
    i = 0;
    while (i < 68)
    {
      // region column of buttons/point.png: 1 = current city, 3 = unlocked, 4 = locked
      if (this.game.player.getCurrentPosition() == i)
      {
        this.citySprites[(i * 2)] = new Sprite(new TextureRegion(this.game.assets.get("buttons/point.png", Texture.class)));
        // The region x picks the column: tileSize for the current city, 3 * tileSize for an
        // unlocked one and 4 * tileSize for a locked one; with tileSize 39 that is x 39, 117 or
        // 156.
        this.citySprites[(i * 2)].setRegion(this.tileSize, 0, this.tileSize, this.tileSize);
        this.citySprites[(i * 2)].setSize(this.tileSize, this.tileSize);
        this.citySprites[(i * 2 + 1)] = new Sprite(new TextureRegion(this.game.assets.get("buttons/point.png", Texture.class)));
        this.citySprites[(i * 2 + 1)].setRegion(this.tileSize, 0, this.tileSize, this.tileSize);
        this.citySprites[(i * 2 + 1)].setSize(this.tileSize, this.tileSize);
      }
      else if (this.game.player.getIsCityUnlocked()[i])
      {
        this.citySprites[(i * 2)] = new Sprite(new TextureRegion(this.game.assets.get("buttons/point.png", Texture.class)));
        this.citySprites[(i * 2)].setRegion(this.tileSize * 3, 0, this.tileSize, this.tileSize);
        this.citySprites[(i * 2)].setSize(this.tileSize, this.tileSize);
        this.citySprites[(i * 2 + 1)] = new Sprite(new TextureRegion(this.game.assets.get("buttons/point.png", Texture.class)));
        this.citySprites[(i * 2 + 1)].setRegion(this.tileSize * 3, 0, this.tileSize, this.tileSize);
        this.citySprites[(i * 2 + 1)].setSize(this.tileSize, this.tileSize);
      }
      else if (!this.game.player.getIsCityUnlocked()[i])
      {
        this.citySprites[(i * 2)] = new Sprite(new TextureRegion(this.game.assets.get("buttons/point.png", Texture.class)));
        this.citySprites[(i * 2)].setRegion(this.tileSize * 4, 0, this.tileSize, this.tileSize);
        this.citySprites[(i * 2)].setSize(this.tileSize, this.tileSize);
        this.citySprites[(i * 2 + 1)] = new Sprite(new TextureRegion(this.game.assets.get("buttons/point.png", Texture.class)));
        this.citySprites[(i * 2 + 1)].setRegion(this.tileSize * 4, 0, this.tileSize, this.tileSize);
        this.citySprites[(i * 2 + 1)].setSize(this.tileSize, this.tileSize);
      }
      // Both copies start fully opaque; render() then pulses the current city's alpha.
      this.citySprites[(i * 2)].setAlpha(1.0F);
      this.citySprites[(i * 2 + 1)].setAlpha(1.0F);
      i += 1;
    }
    i = 0;
    while (i < 68)
    {
      // Each city comes from clockHud.points, x in row 0 and y in row 1, and the odd copy is 6800
      // further right: a city at (1200, 900) gets copies at x 1200 and 8000.
      this.citySprites[(i * 2)].setPosition(this.game.clockHud.points[0][i], this.game.clockHud.points[1][i]);
      this.citySprites[(i * 2 + 1)].setPosition(this.game.clockHud.points[0][i] + 6800, this.game.clockHud.points[1][i]);
      i += 1;
    }
    // Roads are placed after the tiles have their columns, since layoutButtons() reads tile x
    // positions.
    layoutButtons();
    i = 0;
    while (i < 4)
    {
      // Even indices use buttons/mappointwhite.png, odd ones buttons/point.png, both at region (0,
      // 0), one tile square.
      this.abilitySprites[(i * 2)] = new Sprite(new TextureRegion(this.game.assets.get("buttons/mappointwhite.png", Texture.class)));
      this.abilitySprites[(i * 2)].setRegion(0, 0, this.tileSize, this.tileSize);
      this.abilitySprites[(i * 2)].setSize(this.tileSize, this.tileSize);
      this.abilitySprites[(i * 2 + 1)] = new Sprite(new TextureRegion(this.game.assets.get("buttons/point.png", Texture.class)));
      this.abilitySprites[(i * 2 + 1)].setRegion(0, 0, this.tileSize, this.tileSize);
      this.abilitySprites[(i * 2 + 1)].setSize(this.tileSize, this.tileSize);
      i += 1;
    }
    // All eight start on the current city; [2], [3], [6] and [7] take the odd copy's x with the
    // even copy's y.
    this.abilitySprites[0].setPosition(this.citySprites[(this.game.player.getCurrentPosition() * 2)].getX(), this.citySprites[(this.game.player.getCurrentPosition() * 2)].getY());
    this.abilitySprites[1].setPosition(this.citySprites[(this.game.player.getCurrentPosition() * 2)].getX(), this.citySprites[(this.game.player.getCurrentPosition() * 2)].getY());
    this.abilitySprites[2].setPosition(this.citySprites[(this.game.player.getCurrentPosition() * 2 + 1)].getX(), this.citySprites[(this.game.player.getCurrentPosition() * 2)].getY());
    this.abilitySprites[3].setPosition(this.citySprites[(this.game.player.getCurrentPosition() * 2 + 1)].getX(), this.citySprites[(this.game.player.getCurrentPosition() * 2)].getY());
    this.abilitySprites[4].setPosition(this.citySprites[(this.game.player.getCurrentPosition() * 2)].getX(), this.citySprites[(this.game.player.getCurrentPosition() * 2)].getY());
    this.abilitySprites[5].setPosition(this.citySprites[(this.game.player.getCurrentPosition() * 2)].getX(), this.citySprites[(this.game.player.getCurrentPosition() * 2)].getY());
    this.abilitySprites[6].setPosition(this.citySprites[(this.game.player.getCurrentPosition() * 2 + 1)].getX(), this.citySprites[(this.game.player.getCurrentPosition() * 2)].getY());
    this.abilitySprites[7].setPosition(this.citySprites[(this.game.player.getCurrentPosition() * 2 + 1)].getX(), this.citySprites[(this.game.player.getCurrentPosition() * 2)].getY());
    this.faceSprites[0] = new Sprite(new TextureRegion(this.game.assets.get("symbols/robyface.png", Texture.class)));
    this.faceSprites[1] = new Sprite(new TextureRegion(this.game.assets.get("symbols/robyface.png", Texture.class)));
    this.faceSprites[0].setOriginCenter();
    this.faceSprites[1].setOriginCenter();
    // Both sizes are twice abilitySprites[0].getWidth(), so the face is square however tileSize is set.
    this.faceSprites[0].setSize(this.abilitySprites[0].getWidth() * 2.0F, this.abilitySprites[0].getWidth() * 2.0F);
    // Each face is centred on one copy of the current city: [0] on the even copy, [1] below on the
    // odd copy.
    this.faceSprites[0].setPosition(this.citySprites[(this.game.player.getCurrentPosition() * 2)].getX() + this.citySprites[(this.game.player.getCurrentPosition() * 2)].getWidth() / 2.0F - this.faceSprites[0].getWidth() / 2.0F, this.citySprites[(this.game.player.getCurrentPosition() * 2)].getY() + this.citySprites[(this.game.player.getCurrentPosition() * 2)].getHeight() / 2.0F - this.faceSprites[0].getHeight() / 2.0F);
    this.faceSprites[1].setSize(this.abilitySprites[0].getWidth() * 2.0F, this.abilitySprites[0].getWidth() * 2.0F);
    this.faceSprites[1].setPosition(this.citySprites[(this.game.player.getCurrentPosition() * 2 + 1)].getX() + this.citySprites[(this.game.player.getCurrentPosition() * 2 + 1)].getWidth() / 2.0F - this.faceSprites[1].getWidth() / 2.0F, this.citySprites[(this.game.player.getCurrentPosition() * 2 + 1)].getY() + this.citySprites[(this.game.player.getCurrentPosition() * 2 + 1)].getHeight() / 2.0F - this.faceSprites[1].getHeight() / 2.0F);
    this.camera = new OrthographicCamera();
    // The viewport height equals the two lowest tiles stacked, and the width keeps the screen's
    // aspect: 4000 units tall on a 1280 by 720 screen gives about 7111 wide.
    this.camera.setToOrtho(false, Gdx.graphics.getWidth() * (this.game.clockHud.nodeSprites[0].getHeight() + this.game.clockHud.nodeSprites[1].getHeight()) / Gdx.graphics.getHeight(), this.game.clockHud.nodeSprites[0].getHeight() + this.game.clockHud.nodeSprites[1].getHeight());
    // wrap the saved x position into the 6800-wide map
    this.cameraOffsetX = (this.game.lastTouchX - (long)this.game.lastTouchX / 6800L * 6800L);
    this.cameraOffsetY = this.game.lastTouchY;
    // The zoom is restored from game.dragDistance.
    this.camera.zoom = this.game.dragDistance;
    this.camera.position.set(this.cameraOffsetX, this.cameraOffsetY, 0.0F);
    // The pan target is the centre of the current city's point, half a tile past its corner; the
    // distance becomes the per-second rate render() uses.
    this.panSpeedX = (this.game.clockHud.points[0][this.game.player.getCurrentPosition()] + this.tileSize * 0.5F - this.cameraOffsetX);
    this.panSpeedY = (this.game.clockHud.points[1][this.game.player.getCurrentPosition()] + this.tileSize * 0.5F - this.cameraOffsetY);
    if (this.panSpeedX >= 0.0F) {
      this.canScroll = true;
    }
    // zoom - 0.25 per second brings the zoom to minZoom 0.25 in about one second: from 0.85 it
    // drops by 0.6 per second.
    this.scaleY = (this.camera.zoom - 0.25F);
    // buildLayout() runs after the camera exists because it sizes cursorSprite2 from it.
    buildLayout();
    // hudStage: the city purchase panel, with a coin button to buy and a button to decline.
    this.cityNameLabel = this.game.createLabel(1, 3, this.game.localizedText.travelTitle, Color.WHITE);
    this.cityNameLabel2 = this.game.createLabel(2, 3, "", Color.ORANGE);
    this.cityInfoPanel = new CoinCounter(this.game);
    this.okButton = this.game.createPositionedButton(false, this.game.localizedText.noText);
    this.cityInfoPanel.coinButton.addListener(new MapCityPurchaseBuyListener(this));
    this.okButton.addListener(new MapCityPurchaseCancelListener(this));
    this.hudStage.addActor(this.game.createTranslucentMidBanner());
    this.hudStage.addActor(this.game.createTranslucentTopLine());
    this.hudStage.addActor(this.game.createTranslucentBottomLine());
    this.hudStage.addActor(this.cityInfoPanel.coinButton);
    this.hudStage.addActor(this.okButton);
    this.hudStage.addActor(this.cityNameLabel);
    this.hudStage.addActor(this.cityNameLabel2);
    // Parked off screen at (width, height); tap() moves it to the origin for a locked reachable
    // city.
    this.hudStage.addAction(Actions.moveTo(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
    // cityInfoStage: travel confirmation with yes and no buttons, hidden with an action instead of
    // being moved away.
    this.cityInfoLabel = this.game.createLabel(1, 3, this.game.localizedText.confirmTitle, Color.WHITE);
    this.cityPromptLabel = this.game.createLabel(2, 3, "", new Color(0.0F, 0.0F, Game2.normalizeColor(100.0F), 1.0F));
    this.yesButton = this.game.createPositionedButton(true, this.game.localizedText.yesText);
    this.noButton = this.game.createPositionedButton(false, this.game.localizedText.noText);
    this.yesButton.addListener(new MapTravelConfirmYesListener(this));
    this.noButton.addListener(new MapTravelConfirmNoListener(this));
    this.cityInfoStage.addActor(this.game.createTranslucentMidBanner());
    this.cityInfoStage.addActor(this.game.createTranslucentTopLine());
    this.cityInfoStage.addActor(this.game.createTranslucentBottomLine());
    this.cityInfoStage.addActor(this.yesButton);
    this.cityInfoStage.addActor(this.noButton);
    this.cityInfoStage.addActor(this.cityInfoLabel);
    this.cityInfoStage.addActor(this.cityPromptLabel);
    this.cityInfoStage.addAction(Actions.hide());
    // destinationStage: notice for a city with no available route.
    this.statusLabelA = this.game.createLabel(0, 3, this.game.localizedText.noticeText, Color.ORANGE);
    this.infoOkButton = this.game.createButton(this.game.localizedText.okText);
    this.infoOkButton.addListener(new MapUnreachableCityOkListener(this));
    this.destinationStage.addActor(this.game.createTranslucentMidBanner());
    this.destinationStage.addActor(this.game.createTranslucentTopLine());
    this.destinationStage.addActor(this.game.createTranslucentBottomLine());
    this.destinationStage.addActor(this.statusLabelA);
    this.destinationStage.addActor(this.infoOkButton);
    this.destinationStage.addAction(Actions.hide());
    // dialogStage: city message; moneyLabel takes cityNames[currentStop] as currentStop is when
    // show() runs.
    this.moneyLabel = this.game.createLabel(1, 3, this.game.localizedText.cityNames[this.currentStop], Color.RED);
    this.distanceLabel = this.game.createLabel(2, 3, this.game.localizedText.cityMessage, Color.ORANGE);
    this.arrivalOkButton = this.game.createButton(this.game.localizedText.okText);
    this.arrivalOkButton.addListener(new MapCityMessageOkListener(this));
    this.dialogStage.addActor(this.game.createTranslucentMidBanner());
    this.dialogStage.addActor(this.game.createTranslucentTopLine());
    this.dialogStage.addActor(this.game.createTranslucentBottomLine());
    this.dialogStage.addActor(this.moneyLabel);
    this.dialogStage.addActor(this.distanceLabel);
    this.dialogStage.addActor(this.arrivalOkButton);
    this.dialogStage.addAction(Actions.hide());
    // dialogStage2: notice for a reachable, unlocked city that is not adjacent.
    this.tertiaryLabel = this.game.createLabel(0, 3, this.game.localizedText.infoMessage, Color.WHITE);
    this.infoCloseButton = this.game.createButton(this.game.localizedText.okText);
    this.infoCloseButton.addListener(new MapDistantCityNoticeOkListener(this));
    this.dialogStage2.addActor(this.game.createTranslucentMidBanner());
    this.dialogStage2.addActor(this.game.createTranslucentTopLine());
    this.dialogStage2.addActor(this.game.createTranslucentBottomLine());
    this.dialogStage2.addActor(this.tertiaryLabel);
    this.dialogStage2.addActor(this.infoCloseButton);
    this.dialogStage2.addAction(Actions.hide());
    // backgroundStage: road-upgrade dialog with its price counter, question, cancel button and
    // road name.
    this.cityLabel = this.game.createLabel(1, 3, "", Color.WHITE);
    this.hintLabelB = this.game.createLabel(2, 3, this.game.localizedText.hintPrefix + " " + this.game.localizedText.toString() + " " + this.game.localizedText.hintSuffixes[0], Color.ORANGE);
    this.hintButton = new TextButton(this.game.localizedText.noText, this.game.wideButtonStyle);
    this.hintButton = this.game.createPositionedButton(false, this.game.localizedText.noText);
    this.toggleB = new CoinCounter(this.game);
    this.toggleB.coinButton.addListener(new MapRouteUpgradeBuyListener(this));
    this.hintButton.addListener(new MapRouteUpgradeCancelListener(this));
    this.backgroundStage.addActor(this.game.createTranslucentMidBanner());
    this.backgroundStage.addActor(this.game.createTranslucentTopLine());
    this.backgroundStage.addActor(this.game.createTranslucentBottomLine());
    this.backgroundStage.addActor(this.toggleB.coinButton);
    this.backgroundStage.addActor(this.hintLabelB);
    this.backgroundStage.addActor(this.hintButton);
    this.backgroundStage.addActor(this.cityLabel);
    this.backgroundStage.addAction(Actions.moveTo(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
    // confirmStage: one-line message popup with an OK button.
    this.footerLabel = this.game.createLabel(0, 3, "", Color.WHITE);
    this.footerButton = this.game.createButton(this.game.localizedText.okText);
    this.footerButton.addListener(new MapMessagePopupOkListener(this));
    this.confirmStage.addActor(this.game.createTranslucentMidBanner());
    this.confirmStage.addActor(this.game.createTranslucentTopLine());
    this.confirmStage.addActor(this.game.createTranslucentBottomLine());
    this.confirmStage.addActor(this.footerLabel);
    this.confirmStage.addActor(this.footerButton);
    this.confirmStage.addAction(Actions.moveTo(Gdx.graphics.getHeight(), Gdx.graphics.getWidth()));
    // The special panel is built once overlayStage exists.
    buildLayout2();
    // missionData's dialog gets its title, body, right-hand action button, left button and a close
    // cross in the top-right corner, all on coinStage, which is parked above the screen.
    MessageDialog dialog = this.missionData;
    Game2 game = this.game;
    dialog.titleLabel = new Label(game.localizedText.dialogTitles[0], game.labelStyles[2]);
    dialog.bodyLabel = new Label(game.localizedText.dialogMessages[0], game.labelStyles[1]);
    dialog.titleLabel.setColor(Game2.normalizeColor(9.0F), Game2.normalizeColor(119.0F), Game2.normalizeColor(255.0F), 1.0F);
    dialog.backgroundImage.setSize(Gdx.graphics.getWidth() * 0.9F, Gdx.graphics.getHeight() * 0.9F);
    dialog.backgroundImage.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, 1);
    dialog.layout.setText(game.fonts[4], dialog.titleLabel.getText());
    // The title's centre sits two title heights below the top of the screen.
    dialog.titleLabel.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() - dialog.layout.height * 2.0F, 1);
    dialog.layout.setText(game.fonts[2], dialog.bodyLabel.getText());
    dialog.bodyLabel.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() * 0.55F, 1);
    dialog.titleLabel.setAlignment(Align.center);
    dialog.bodyLabel.setAlignment(Align.center);
    dialog.actionButton = new TextButton(game.localizedText.dialogButtonText, game.buttonStyle);
    dialog.actionButton.setHeight(Gdx.graphics.getHeight() / 5);
    dialog.actionButton.setWidth(dialog.actionButton.getHeight() * 3.0F);
    dialog.actionButton.setPosition(Gdx.graphics.getWidth() * 0.9F - dialog.actionButton.getWidth(), Gdx.graphics.getHeight() * 0.1F);
    dialog.leftButton = game.createButton(game.localizedText.secondaryButtonText.toUpperCase());
    dialog.extraButton = new Button(game.smallButtonStyle);
    dialog.extraButton.setHeight(Gdx.graphics.getHeight() / 7);
    dialog.extraButton.setWidth(dialog.extraButton.getHeight());
    dialog.extraButton.setPosition(Gdx.graphics.getWidth() * 0.93F - dialog.extraButton.getWidth(), Gdx.graphics.getHeight() - Gdx.graphics.getWidth() * 0.05F - dialog.extraButton.getHeight());
    dialog.crossImage.setSize(dialog.extraButton.getWidth() * 0.8F, dialog.extraButton.getWidth() * 0.8F);
    dialog.crossImage.setPosition(dialog.extraButton.getWidth() / 2.0F, dialog.extraButton.getHeight() / 2.0F, 1);
    dialog.extraButton.addActor(dialog.crossImage);
    dialog.coinStage.addActor(dialog.backgroundImage);
    dialog.coinStage.addActor(dialog.titleLabel);
    dialog.coinStage.addActor(dialog.bodyLabel);
    dialog.coinStage.addActor(dialog.actionButton);
    dialog.coinStage.addActor(dialog.leftButton);
    dialog.coinStage.addActor(dialog.extraButton);
    dialog.coinStage.addAction(Actions.moveTo(0.0F, Gdx.graphics.getHeight()));
    dialog.buildLayout(game);
    // InputMultiplexer offers each event to its processors in order until one returns true, so
    // stage and game2.stage buttons take a touch before the gesture detector sees it.
    this.inputMux.addProcessor(this.stage);
    this.inputMux.addProcessor(this.game2.stage);
    this.inputMux.addProcessor(this.gestureDetector);
    // bgpixel at half alpha, stretched over the view by updateCaseSprite().
    this.backgroundSprite = new Sprite(this.game.assets.get("background/bgpixel.png", Texture.class));
    this.backgroundSprite.setAlpha(0.5F);
    updateCaseSprite();
    this.missionData.extraButton.addListener(new MapMissionOfferCloseListener(this));
    this.missionData.iconButton.addListener(new MapMissionCompleteCloseListener(this));
    this.missionData.closeButton.addListener(new MissionTouchListener(this));
    this.missionData.actionButton.addListener(new MapAbandonMissionButtonListener(this));
    this.missionData.leftButton.addListener(new MapAcceptMissionButtonListener(this));
    i = 0;
    // Destination markers are 75 square; origin markers and exclamations are 25.5 by 75. render()
    // rescales them every frame with the pulse.
    while (i < 2)
    {
      this.currentMarkers[i] = new Sprite(this.game.assets.get("destinationred.png", Texture.class));
      this.currentMarkers[i].setSize(75.0F, 75.0F);
      this.bonusMarkers[i] = new Sprite(this.game.assets.get("destinationblue.png", Texture.class));
      this.bonusMarkers[i].setSize(75.0F, 75.0F);
      this.bannerIcons[i] = new Sprite(this.game.assets.get("originblue.png", Texture.class));
      this.bannerIcons[i].setSize(25.5F, 75.0F);
      this.cityMarkers[i] = new Sprite(this.game.assets.get("symbols/exclamationWhite.png", Texture.class));
      this.cityMarkers[i].setSize(25.5F, 75.0F);
      i += 1;
    }
    i = 0;
    while (i < 10)
    {
      this.missionMarkers[i] = new Sprite(this.game.assets.get("originred.png", Texture.class));
      this.missionMarkers[i].setSize(25.5F, 75.0F);
      i += 1;
    }
    this.cursorSprite = new Sprite(this.game.assets.get("originyellow.png", Texture.class));
    this.cursorSprite.setSize(25.5F, 75.0F);
    this.originYellowB = new Sprite(this.game.assets.get("originyellow.png", Texture.class));
    this.originYellowB.setSize(25.5F, 75.0F);
    this.destYellowA = new Sprite(this.game.assets.get("destinationyellow.png", Texture.class));
    this.destYellowA.setSize(75.0F, 75.0F);
    this.destYellowB = new Sprite(this.game.assets.get("destinationyellow.png", Texture.class));
    this.destYellowB.setSize(75.0F, 75.0F);
    // refreshMissionView() runs after the markers exist because it positions them.
    refreshMissionView();
    this.infoBoxSprites[0] = new Sprite(this.game.assets.get("infoBoxItems/kabuga.png", Texture.class));
    this.infoBoxSprites[1] = new Sprite(this.game.assets.get("infoBoxItems/kabuga.png", Texture.class));
    // The box width is 0.2 of Gdx.graphics.getWidth() and its height is 0.465 of that width, so the
    // image keeps its proportions. A value of 1000 gives 200 by 93.
    this.infoBoxSprites[0].setSize(Gdx.graphics.getWidth() * 0.2F, Gdx.graphics.getWidth() * 0.2F * 0.465F);
    this.infoBoxSprites[1].setSize(Gdx.graphics.getWidth() * 0.2F, Gdx.graphics.getWidth() * 0.2F * 0.465F);
    // The daily alien is looked up only when getDailyAlien() is 0 or more.
    if (this.game.player.getDailyAlien() >= 0) {
      assignDailyAlien();
    }
    if ((this.game.player.getDailyAlien() >= 0) && (this.game.player.getDailyAlienLocation() != -1))
    {
      System.out.println("AUTHINX daily alien location " + this.game.player.getDailyAlienLocation());
      System.out.println("AUTHINX daily alien location1 " + this.activeWing);
      // these tiles are centred between themselves and the following tile
      if ((this.activeWing == 0) || (this.activeWing == 10) || (this.activeWing == 12) || (this.activeWing == 20) || (this.activeWing == 26) || (this.activeWing == 44) || (this.activeWing == 48) || (this.activeWing == 50) || (this.activeWing == 55))
      {
        // For a merged road the box centres across both pairs: activeWing 10 uses
        // pathSprites[20]'s x plus half the widths of [20] and [22]. The y centres on the first
        // pair only.
        this.cameraPos[0] = (this.game.clockHud.pathSprites[(this.activeWing * 2)].getX() + this.game.clockHud.pathSprites[(this.activeWing * 2)].getWidth() / 2.0F + this.game.clockHud.pathSprites[((this.activeWing + 1) * 2)].getWidth() / 2.0F - this.infoBoxSprites[0].getWidth() / 2.0F);
        this.cameraTarget[0] = (this.game.clockHud.pathSprites[(this.activeWing * 2)].getY() + this.game.clockHud.pathSprites[(this.activeWing * 2)].getHeight() / 2.0F - this.infoBoxSprites[0].getHeight() / 2.0F);
        this.cameraPos[1] = (this.game.clockHud.pathSprites[(this.activeWing * 2 + 1)].getX() + this.game.clockHud.pathSprites[(this.activeWing * 2 + 1)].getWidth() / 2.0F + this.game.clockHud.pathSprites[((this.activeWing + 1) * 2 + 1)].getWidth() / 2.0F - this.infoBoxSprites[1].getWidth() / 2.0F);
        this.cameraTarget[1] = (this.game.clockHud.pathSprites[(this.activeWing * 2 + 1)].getY() + this.game.clockHud.pathSprites[(this.activeWing * 2 + 1)].getHeight() / 2.0F - this.infoBoxSprites[1].getHeight() / 2.0F);
      }
      else
      {
        // Other roads centre the box on their own sprite, one box per map copy.
        this.cameraPos[0] = (this.game.clockHud.pathSprites[(this.activeWing * 2)].getX() + this.game.clockHud.pathSprites[(this.activeWing * 2)].getWidth() / 2.0F - this.infoBoxSprites[0].getWidth() / 2.0F);
        this.cameraTarget[0] = (this.game.clockHud.pathSprites[(this.activeWing * 2)].getY() + this.game.clockHud.pathSprites[(this.activeWing * 2)].getHeight() / 2.0F - this.infoBoxSprites[0].getHeight() / 2.0F);
        this.cameraPos[1] = (this.game.clockHud.pathSprites[(this.activeWing * 2 + 1)].getX() + this.game.clockHud.pathSprites[(this.activeWing * 2 + 1)].getWidth() / 2.0F - this.infoBoxSprites[1].getWidth() / 2.0F);
        this.cameraTarget[1] = (this.game.clockHud.pathSprites[(this.activeWing * 2 + 1)].getY() + this.game.clockHud.pathSprites[(this.activeWing * 2 + 1)].getHeight() / 2.0F - this.infoBoxSprites[1].getHeight() / 2.0F);
      }
    }
    // The HUD is moved off screen at once, with duration 0.
    slideButtonsOut(0.0F);
    if (!this.game.player.isRoadUpgradingUnlocked()) {
      this.roadUpgradeButton.addAction(Actions.hide());
    }
    if (!this.cameraPanning) {
      // Without a camera pan the HUD returns now; otherwise render() calls animateOut() when the
      // pan ends.
      animateOut();
    }
    // Input stays off until animateOut() finishes and the static enterScreen() restores it.
    Gdx.input.setInputProcessor(null);
    // Case sprites are built last, once missionData and the city sprites are ready.
    rebuildSprites();
  }

   /**
    * The pulse logic in render keeps this between 0 and 0.5, and it drives the marker setAlpha()
    * and setSize() values.
    */
   private float cameraVelocity;
   /**
    * Five mission ids chosen by refreshMissionView(), -1 for an empty slot.
    */
   private short[] flags;
   /**
    * Current Mode value; tap() reacts only in IDLE, and render() draws extra layers in CITY_SELECT
    * and LOCKED.
    */
   int state;

   /**
    * Each frame: handle one-shot game flags, move the camera, place and pulse markers, draw the
    * map through game.getBatch(), then act and draw every stage.
    */
   @Override
   public final void render(float delta) {
      // leaving is cleared first so this block runs once each time the flag is set, even if
      // game.isMenuOpen() stays true.
      if(this.leaving && this.game.isMenuOpen()) {
         this.leaving = false;
         this.stage.addAction(Actions.moveTo(0.0F, 0.0F, this.game.getTransitionSeconds()));
         this.game.closeMenu();
         this.game2.refresh(this.game);
      }

      // Each game flag here is cleared as it is handled, so its action runs once per setting.
      if(this.game.isMapRequested()) {
         this.stage.addAction(Actions.moveTo(0.0F, 0.0F, this.game.getTransitionSeconds()));
         this.game.clearMapRequest();
         this.game2.refresh(this.game);
      }

      if(this.game.isRewardPending()) {
         this.game.clearRewardPending();
         this.saveAndExit();
      }

      if(this.game.isShopOpened()) {
         this.game.clearShopOpened();
         this.setInputMode(true);
      }

      // routeAvailable is refreshed before the case sprites are rotated here and drawn further
      // down.
      this.updateRouteAvailability();
      if(this.routeAvailable) {
         for(Sprite sprite : this.sprites) {
            // Rotation swings between -20 and 20 degrees, one full swing every 2π/4, about 1.57
            // seconds.
            sprite.setRotation(MathUtils.sin(TimeUtils.nanoTime() / 1.0E9F * 4.0F) * 20.0F);
         }
      }

      // Clears with the colour set in show().
      Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
      // Pan and zoom the camera until it reaches the current city.
      if(this.cameraPanning) {
         Vector3 position;
         // canScroll picks the side the target lies on. When true, the camera pans while
         // camera.position.x is at or below the target; when false, while it is at or above. If the flag
         // does not match the side, neither branch runs and cameraPanning stays set. The target is
         // the city's entry in getClockHud().getPoints()[0] plus half a tile: with 1000 and
         // tileSize 64 it is 1032.
         if(this.canScroll && this.camera.position.x <= this.game.getClockHud().getPoints()[0][this.game.getPlayer().getCurrentPosition()] + this.tileSize * 0.5F) {
            position = this.camera.position;
            // x and y advance by rate times delta, so the camera covers the distance in about one
            // second of frames.
            position.set(position.x + this.panSpeedX * delta, this.camera.position.y + this.panSpeedY * delta, 0.0F);
            // camera.zoom shrinks by scaleY * delta each frame and never goes below minZoom. Only
            // reaching the target on camera.position.x ends the pan, whatever camera.zoom or
            // camera.position.y are.
            this.camera.zoom -= this.scaleY * delta;
            if(this.camera.zoom < this.minZoom) {
               this.camera.zoom = this.minZoom;
            }

            // On reaching or passing the target, x snaps to it, the pan ends and the HUD slides
            // back in.
            if(this.camera.position.x >= this.game.getClockHud().getPoints()[0][this.game.getPlayer().getCurrentPosition()] + this.tileSize * 0.5F) {
               position = this.camera.position;
               position.x = this.game.getClockHud().getPoints()[0][this.game.getPlayer().getCurrentPosition()] + this.tileSize * 0.5F;
               this.cameraPanning = false;
               this.animateOut();
            }
         } else if(!this.canScroll && this.camera.position.x >= this.game.getClockHud().getPoints()[0][this.game.getPlayer().getCurrentPosition()] + this.tileSize * 0.5F) {
            // Mirror branch for a target on the left: same steps, ending when x reaches or passes
            // it from the right.
            position = this.camera.position;
            position.set(position.x + this.panSpeedX * delta, this.camera.position.y + this.panSpeedY * delta, 0.0F);
            this.camera.zoom -= this.scaleY * delta;
            if(this.camera.zoom < this.minZoom) {
               this.camera.zoom = this.minZoom;
            }

            if(this.camera.position.x <= this.game.getClockHud().getPoints()[0][this.game.getPlayer().getCurrentPosition()] + this.tileSize * 0.5F) {
               position = this.camera.position;
               position.x = this.game.getClockHud().getPoints()[0][this.game.getPlayer().getCurrentPosition()] + this.tileSize * 0.5F;
               this.cameraPanning = false;
               this.animateOut();
            }
         }
      }

      // This runs while paused until camera.zoom reaches 1.0. It then pins camera.zoom at exactly 1.0,
      // sets camera.position.x to twice getClockHud().getNodeSprites()[0].getWidth() and passes a
      // new MenuScreen to game.setScreen(). The rest of this frame still renders.
      if(this.paused && this.camera.zoom <= 1.0F) {
         Vector3 position = this.camera.position;
         position.set(position.x + this.panSpeedX * delta, this.camera.position.y + this.panSpeedY * delta, 0.0F);
         this.camera.zoom += this.scaleY * delta;
         if(this.camera.zoom >= 1.0F) {
            this.camera.position.x = this.game.getClockHud().getNodeSprites()[0].getWidth() * 2.0F;
            this.camera.zoom = 1.0F;
            this.game.setScreen(new MenuScreen(this.game, 0));
         }
      }

      // Tiles are wrapped before markers are placed, so markers follow any city that has just
      // moved.
      this.wrapSprites();
      // Each city has two entries in citySprites, at 2i and 2i+1, and each marker pair follows
      // that layout. The x argument is the city sprite's getX() plus half its getWidth() minus half the
      // marker's getWidth(). With getX() 300, getWidth() 64 and a marker getWidth() of 100, it is
      // 300 + 32 - 50 = 282. The y argument does the same with getY() and getHeight().
      this.cityMarkers[0].setPosition(this.citySprites[this.game.getPlayer().getCurrentPosition() * 2].getX() + this.citySprites[this.game.getPlayer().getCurrentPosition() * 2].getWidth() / 2.0F - this.cityMarkers[0].getWidth() / 2.0F, this.citySprites[this.game.getPlayer().getCurrentPosition() * 2].getY() + this.citySprites[this.game.getPlayer().getCurrentPosition() * 2].getHeight() / 2.0F - this.cityMarkers[0].getHeight() / 2.0F);
      this.cityMarkers[1].setPosition(this.citySprites[this.game.getPlayer().getCurrentPosition() * 2 + 1].getX() + this.citySprites[this.game.getPlayer().getCurrentPosition() * 2].getWidth() / 2.0F - this.cityMarkers[1].getWidth() / 2.0F, this.citySprites[this.game.getPlayer().getCurrentPosition() * 2 + 1].getY() + this.citySprites[this.game.getPlayer().getCurrentPosition() * 2].getHeight() / 2.0F - this.cityMarkers[1].getHeight() / 2.0F);
      // With cameraVelocity held in 0 to 0.5, setAlpha() gets 0.5 to 1.0 and setSize() gets 75 to
      // 100 for both arguments. The 75-based markers get 56.25 to 75. The 25.5 by 75 ones get
      // 19.125 to 25.5 by 56.25 to 75.
      this.cityMarkers[0].setAlpha(1.0F - this.cameraVelocity);
      this.cityMarkers[1].setAlpha(1.0F - this.cameraVelocity);
      this.cityMarkers[0].setSize((1.0F - this.cameraVelocity / 2.0F) * 100.0F, (1.0F - this.cameraVelocity / 2.0F) * 100.0F);
      this.cityMarkers[1].setSize((1.0F - this.cameraVelocity / 2.0F) * 100.0F, (1.0F - this.cameraVelocity / 2.0F) * 100.0F);
      // A getCurrentMission() of -1 places nothing here. Values below 10000 index
      // missionData.getSlots(), exactly 10000 reads missionData.getTally(), and values above 10000 place
      // nothing. The getExitPosition(), getDestinationCity() and getPositionCode() results are city
      // indices, doubled to reach citySprites.
      if(this.game.getPlayer().getCurrentMission() != -1 && this.game.getPlayer().getCurrentMission() < 10000) {
         this.currentMarkers[0].setPosition(this.citySprites[this.missionData.getSlots()[this.game.getPlayer().getCurrentMission()].getExitPosition() * 2].getX() + this.citySprites[this.missionData.getSlots()[this.game.getPlayer().getCurrentMission()].getExitPosition() * 2].getWidth() / 2.0F - this.currentMarkers[0].getWidth() / 2.0F, this.citySprites[this.missionData.getSlots()[this.game.getPlayer().getCurrentMission()].getExitPosition() * 2].getY() + this.citySprites[this.missionData.getSlots()[this.game.getPlayer().getCurrentMission()].getExitPosition() * 2].getHeight() / 2.0F - this.currentMarkers[0].getHeight() / 2.0F);
         this.currentMarkers[1].setPosition(this.citySprites[this.missionData.getSlots()[this.game.getPlayer().getCurrentMission()].getExitPosition() * 2 + 1].getX() + this.citySprites[this.missionData.getSlots()[this.game.getPlayer().getCurrentMission()].getExitPosition() * 2 + 1].getWidth() / 2.0F - this.currentMarkers[1].getWidth() / 2.0F, this.citySprites[this.missionData.getSlots()[this.game.getPlayer().getCurrentMission()].getExitPosition() * 2 + 1].getY() + this.citySprites[this.missionData.getSlots()[this.game.getPlayer().getCurrentMission()].getExitPosition() * 2 + 1].getHeight() / 2.0F - this.currentMarkers[1].getHeight() / 2.0F);
         this.currentMarkers[0].setAlpha(1.0F - this.cameraVelocity);
         this.currentMarkers[1].setAlpha(1.0F - this.cameraVelocity);
         this.currentMarkers[0].setSize((1.0F - this.cameraVelocity / 2.0F) * 75.0F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
         this.currentMarkers[1].setSize((1.0F - this.cameraVelocity / 2.0F) * 75.0F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
         this.abilitySprites[0].setPosition(this.citySprites[this.missionData.getSlots()[this.game.getPlayer().getCurrentMission()].getPositionCode() * 2].getX() + this.citySprites[this.missionData.getSlots()[this.game.getPlayer().getCurrentMission()].getPositionCode() * 2].getWidth() / 2.0F - this.abilitySprites[0].getWidth() / 2.0F, this.citySprites[this.missionData.getSlots()[this.game.getPlayer().getCurrentMission()].getPositionCode() * 2].getY() + this.citySprites[this.missionData.getSlots()[this.game.getPlayer().getCurrentMission()].getPositionCode() * 2].getHeight() / 2.0F - this.abilitySprites[0].getHeight() / 2.0F);
         this.abilitySprites[1].setPosition(this.citySprites[this.missionData.getSlots()[this.game.getPlayer().getCurrentMission()].getPositionCode() * 2 + 1].getX() + this.citySprites[this.missionData.getSlots()[this.game.getPlayer().getCurrentMission()].getPositionCode() * 2 + 1].getWidth() / 2.0F - this.abilitySprites[1].getWidth() / 2.0F, this.citySprites[this.missionData.getSlots()[this.game.getPlayer().getCurrentMission()].getPositionCode() * 2 + 1].getY() + this.citySprites[this.missionData.getSlots()[this.game.getPlayer().getCurrentMission()].getPositionCode() * 2 + 1].getHeight() / 2.0F - this.abilitySprites[1].getHeight() / 2.0F);
         this.abilitySprites[0].setAlpha(1.0F - this.cameraVelocity);
         this.abilitySprites[1].setAlpha(1.0F - this.cameraVelocity);
         this.abilitySprites[0].setSize((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
         this.abilitySprites[1].setSize((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
      } else if(this.game.getPlayer().getCurrentMission() == 10000) {
         this.bonusMarkers[0].setPosition(this.citySprites[this.missionData.getTally().getDestinationCity() * 2].getX() + this.citySprites[this.missionData.getTally().getDestinationCity() * 2].getWidth() / 2.0F - this.bonusMarkers[0].getWidth() / 2.0F, this.citySprites[this.missionData.getTally().getDestinationCity() * 2].getY() + this.citySprites[this.missionData.getTally().getDestinationCity() * 2].getHeight() / 2.0F - this.bonusMarkers[0].getHeight() / 2.0F);
         this.bonusMarkers[1].setPosition(this.citySprites[this.missionData.getTally().getDestinationCity() * 2 + 1].getX() + this.citySprites[this.missionData.getTally().getDestinationCity() * 2 + 1].getWidth() / 2.0F - this.bonusMarkers[1].getWidth() / 2.0F, this.citySprites[this.missionData.getTally().getDestinationCity() * 2 + 1].getY() + this.citySprites[this.missionData.getTally().getDestinationCity() * 2 + 1].getHeight() / 2.0F - this.bonusMarkers[1].getHeight() / 2.0F);
         this.bonusMarkers[0].setAlpha(1.0F - this.cameraVelocity);
         this.bonusMarkers[1].setAlpha(1.0F - this.cameraVelocity);
         this.bonusMarkers[0].setSize((1.0F - this.cameraVelocity / 2.0F) * 75.0F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
         this.bonusMarkers[1].setSize((1.0F - this.cameraVelocity / 2.0F) * 75.0F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
         this.abilitySprites[0].setPosition(this.citySprites[this.missionData.getTally().getOriginCity() * 2].getX() + this.citySprites[this.missionData.getTally().getOriginCity() * 2].getWidth() / 2.0F - this.abilitySprites[0].getWidth() / 2.0F, this.citySprites[this.missionData.getTally().getOriginCity() * 2].getY() + this.citySprites[this.missionData.getTally().getOriginCity() * 2].getHeight() / 2.0F - this.abilitySprites[0].getHeight() / 2.0F);
         this.abilitySprites[1].setPosition(this.citySprites[this.missionData.getTally().getOriginCity() * 2 + 1].getX() + this.citySprites[this.missionData.getTally().getOriginCity() * 2 + 1].getWidth() / 2.0F - this.abilitySprites[1].getWidth() / 2.0F, this.citySprites[this.missionData.getTally().getOriginCity() * 2 + 1].getY() + this.citySprites[this.missionData.getTally().getOriginCity() * 2 + 1].getHeight() / 2.0F - this.abilitySprites[1].getHeight() / 2.0F);
         this.abilitySprites[0].setAlpha(1.0F - this.cameraVelocity);
         this.abilitySprites[1].setAlpha(1.0F - this.cameraVelocity);
         this.abilitySprites[0].setSize((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
         this.abilitySprites[1].setSize((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
      }

      // Lab origin markers on both copies of the lab city, while a lab stage from 0 up to the
      // unlocked stage waits and no special is in progress.
      if(this.game.getPlayer().getSecretLabStage() >= 0 && this.game.getPlayer().getSecretLabStage() <= this.game.getPlayer().getSecretLabStageUnlocked() && this.game.getPlayer().getSpecialWorkingOn() == -1) {
         this.cursorSprite.setPosition(this.citySprites[this.game.getPlayer().getSecretLabLocation() * 2].getX() + this.citySprites[this.game.getPlayer().getSecretLabLocation() * 2].getWidth() / 2.0F - this.cursorSprite.getWidth() / 2.0F, this.citySprites[this.game.getPlayer().getSecretLabLocation() * 2].getY() + this.citySprites[this.game.getPlayer().getSecretLabLocation() * 2].getHeight() / 2.0F - this.cursorSprite.getHeight() / 2.0F);
         this.originYellowB.setPosition(this.citySprites[this.game.getPlayer().getSecretLabLocation() * 2 + 1].getX() + this.citySprites[this.game.getPlayer().getSecretLabLocation() * 2 + 1].getWidth() / 2.0F - this.cursorSprite.getWidth() / 2.0F, this.citySprites[this.game.getPlayer().getSecretLabLocation() * 2 + 1].getY() + this.citySprites[this.game.getPlayer().getSecretLabLocation() * 2 + 1].getHeight() / 2.0F - this.cursorSprite.getHeight() / 2.0F);
         this.cursorSprite.setAlpha(1.0F - this.cameraVelocity);
         this.originYellowB.setAlpha(1.0F - this.cameraVelocity);
         this.cursorSprite.setSize((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
         this.originYellowB.setSize((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
      } else if(this.game.getPlayer().getSecretLabStage() >= 0 && this.game.getPlayer().getSpecialWorkingOn() != -1 && this.game.getPlayer().getSpecialItems() == Player.getAmmountNecessary()[this.game.getPlayer().getSecretLabStage()]) {
         this.destYellowA.setPosition(this.citySprites[this.game.getPlayer().getSecretLabLocation() * 2].getX() + this.citySprites[this.game.getPlayer().getSecretLabLocation() * 2].getWidth() / 2.0F - this.destYellowA.getWidth() / 2.0F, this.citySprites[this.game.getPlayer().getSecretLabLocation() * 2].getY() + this.citySprites[this.game.getPlayer().getSecretLabLocation() * 2].getHeight() / 2.0F - this.destYellowA.getHeight() / 2.0F);
         this.destYellowB.setPosition(this.citySprites[this.game.getPlayer().getSecretLabLocation() * 2 + 1].getX() + this.citySprites[this.game.getPlayer().getSecretLabLocation() * 2 + 1].getWidth() / 2.0F - this.destYellowB.getWidth() / 2.0F, this.citySprites[this.game.getPlayer().getSecretLabLocation() * 2 + 1].getY() + this.citySprites[this.game.getPlayer().getSecretLabLocation() * 2 + 1].getHeight() / 2.0F - this.destYellowB.getHeight() / 2.0F);
         this.destYellowA.setAlpha(1.0F - this.cameraVelocity);
         this.destYellowB.setAlpha(1.0F - this.cameraVelocity);
         this.destYellowA.setSize((1.0F - this.cameraVelocity / 2.0F) * 75.0F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
         this.destYellowB.setSize((1.0F - this.cameraVelocity / 2.0F) * 75.0F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
      }

      // flags[i], for i from 0 to 4, pairs with missionMarkers 2i and 2i+1, so the ten icons drawn in
      // the loop further down map to five flags. Any value other than -1 indexes
      // missionData.getSlots().
      if(this.flags[0] != -1 && this.game.getPlayer().getCurrentMission() == -1) {
         this.missionMarkers[0].setPosition(this.citySprites[this.missionData.getSlots()[this.flags[0]].getPositionCode() * 2].getX() + this.citySprites[this.missionData.getSlots()[this.flags[0]].getPositionCode() * 2].getWidth() / 2.0F - this.missionMarkers[0].getWidth() / 2.0F, this.citySprites[this.missionData.getSlots()[this.flags[0]].getPositionCode() * 2].getY() + this.citySprites[this.missionData.getSlots()[this.flags[0]].getPositionCode() * 2].getHeight() / 2.0F - this.missionMarkers[0].getHeight() / 2.0F);
         this.missionMarkers[1].setPosition(this.citySprites[this.missionData.getSlots()[this.flags[0]].getPositionCode() * 2 + 1].getX() + this.citySprites[this.missionData.getSlots()[this.flags[0]].getPositionCode() * 2 + 1].getWidth() / 2.0F - this.missionMarkers[1].getWidth() / 2.0F, this.citySprites[this.missionData.getSlots()[this.flags[0]].getPositionCode() * 2 + 1].getY() + this.citySprites[this.missionData.getSlots()[this.flags[0]].getPositionCode() * 2 + 1].getHeight() / 2.0F - this.missionMarkers[1].getHeight() / 2.0F);
         this.missionMarkers[0].setAlpha(1.0F - this.cameraVelocity);
         this.missionMarkers[1].setAlpha(1.0F - this.cameraVelocity);
         this.missionMarkers[0].setSize((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
         this.missionMarkers[1].setSize((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
      }

      // The daily origin markers are placed only with no mission in progress and a daily
      // available.
      if(this.game.getPlayer().getCurrentMission() == -1 && this.dailyAvailable) {
         this.bannerIcons[0].setPosition(this.citySprites[this.missionData.getTally().getOriginCity() * 2].getX() + this.citySprites[this.missionData.getTally().getOriginCity() * 2].getWidth() / 2.0F - this.missionMarkers[0].getWidth() / 2.0F, this.citySprites[this.missionData.getTally().getOriginCity() * 2].getY() + this.citySprites[this.missionData.getTally().getOriginCity() * 2].getHeight() / 2.0F - this.missionMarkers[0].getHeight() / 2.0F);
         this.bannerIcons[1].setPosition(this.citySprites[this.missionData.getTally().getOriginCity() * 2 + 1].getX() + this.citySprites[this.missionData.getTally().getOriginCity() * 2 + 1].getWidth() / 2.0F - this.missionMarkers[1].getWidth() / 2.0F, this.citySprites[this.missionData.getTally().getOriginCity() * 2 + 1].getY() + this.citySprites[this.missionData.getTally().getOriginCity() * 2 + 1].getHeight() / 2.0F - this.missionMarkers[1].getHeight() / 2.0F);
         this.bannerIcons[0].setAlpha(1.0F - this.cameraVelocity);
         this.bannerIcons[1].setAlpha(1.0F - this.cameraVelocity);
         this.bannerIcons[0].setSize((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
         this.bannerIcons[1].setSize((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
      }

      if(this.flags[1] != -1 && this.game.getPlayer().getCurrentMission() == -1) {
         this.missionMarkers[2].setPosition(this.citySprites[this.missionData.getSlots()[this.flags[1]].getPositionCode() * 2].getX() + this.citySprites[this.missionData.getSlots()[this.flags[1]].getPositionCode() * 2].getWidth() / 2.0F - this.missionMarkers[2].getWidth() / 2.0F, this.citySprites[this.missionData.getSlots()[this.flags[1]].getPositionCode() * 2].getY() + this.citySprites[this.missionData.getSlots()[this.flags[1]].getPositionCode() * 2].getHeight() / 2.0F - this.missionMarkers[2].getHeight() / 2.0F);
         this.missionMarkers[3].setPosition(this.citySprites[this.missionData.getSlots()[this.flags[1]].getPositionCode() * 2 + 1].getX() + this.citySprites[this.missionData.getSlots()[this.flags[1]].getPositionCode() * 2 + 1].getWidth() / 2.0F - this.missionMarkers[3].getWidth() / 2.0F, this.citySprites[this.missionData.getSlots()[this.flags[1]].getPositionCode() * 2 + 1].getY() + this.citySprites[this.missionData.getSlots()[this.flags[1]].getPositionCode() * 2 + 1].getHeight() / 2.0F - this.missionMarkers[3].getHeight() / 2.0F);
         this.missionMarkers[2].setAlpha(1.0F - this.cameraVelocity);
         this.missionMarkers[3].setAlpha(1.0F - this.cameraVelocity);
         this.missionMarkers[2].setSize((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
         this.missionMarkers[3].setSize((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
      }

      if(this.flags[2] != -1 && this.game.getPlayer().getCurrentMission() == -1) {
         this.missionMarkers[4].setPosition(this.citySprites[this.missionData.getSlots()[this.flags[2]].getPositionCode() * 2].getX() + this.citySprites[this.missionData.getSlots()[this.flags[2]].getPositionCode() * 2].getWidth() / 2.0F - this.missionMarkers[4].getWidth() / 2.0F, this.citySprites[this.missionData.getSlots()[this.flags[2]].getPositionCode() * 2].getY() + this.citySprites[this.missionData.getSlots()[this.flags[2]].getPositionCode() * 2].getHeight() / 2.0F - this.missionMarkers[4].getHeight() / 2.0F);
         this.missionMarkers[5].setPosition(this.citySprites[this.missionData.getSlots()[this.flags[2]].getPositionCode() * 2 + 1].getX() + this.citySprites[this.missionData.getSlots()[this.flags[2]].getPositionCode() * 2 + 1].getWidth() / 2.0F - this.missionMarkers[5].getWidth() / 2.0F, this.citySprites[this.missionData.getSlots()[this.flags[2]].getPositionCode() * 2 + 1].getY() + this.citySprites[this.missionData.getSlots()[this.flags[2]].getPositionCode() * 2 + 1].getHeight() / 2.0F - this.missionMarkers[5].getHeight() / 2.0F);
         this.missionMarkers[4].setAlpha(1.0F - this.cameraVelocity);
         this.missionMarkers[5].setAlpha(1.0F - this.cameraVelocity);
         this.missionMarkers[4].setSize((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
         this.missionMarkers[5].setSize((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
      }

      if(this.flags[3] != -1 && this.game.getPlayer().getCurrentMission() == -1) {
         this.missionMarkers[6].setPosition(this.citySprites[this.missionData.getSlots()[this.flags[3]].getPositionCode() * 2].getX() + this.citySprites[this.missionData.getSlots()[this.flags[3]].getPositionCode() * 2].getWidth() / 2.0F - this.missionMarkers[6].getWidth() / 2.0F, this.citySprites[this.missionData.getSlots()[this.flags[3]].getPositionCode() * 2].getY() + this.citySprites[this.missionData.getSlots()[this.flags[3]].getPositionCode() * 2].getHeight() / 2.0F - this.missionMarkers[6].getHeight() / 2.0F);
         this.missionMarkers[7].setPosition(this.citySprites[this.missionData.getSlots()[this.flags[3]].getPositionCode() * 2 + 1].getX() + this.citySprites[this.missionData.getSlots()[this.flags[3]].getPositionCode() * 2 + 1].getWidth() / 2.0F - this.missionMarkers[7].getWidth() / 2.0F, this.citySprites[this.missionData.getSlots()[this.flags[3]].getPositionCode() * 2 + 1].getY() + this.citySprites[this.missionData.getSlots()[this.flags[3]].getPositionCode() * 2 + 1].getHeight() / 2.0F - this.missionMarkers[7].getHeight() / 2.0F);
         this.missionMarkers[6].setAlpha(1.0F - this.cameraVelocity);
         this.missionMarkers[7].setAlpha(1.0F - this.cameraVelocity);
         this.missionMarkers[6].setSize((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
         this.missionMarkers[7].setSize((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
      }

      if(this.flags[4] != -1 && this.game.getPlayer().getCurrentMission() == -1) {
         this.missionMarkers[8].setPosition(this.citySprites[this.missionData.getSlots()[this.flags[4]].getPositionCode() * 2].getX() + this.citySprites[this.missionData.getSlots()[this.flags[4]].getPositionCode() * 2].getWidth() / 2.0F - this.missionMarkers[8].getWidth() / 2.0F, this.citySprites[this.missionData.getSlots()[this.flags[4]].getPositionCode() * 2].getY() + this.citySprites[this.missionData.getSlots()[this.flags[4]].getPositionCode() * 2].getHeight() / 2.0F - this.missionMarkers[8].getHeight() / 2.0F);
         this.missionMarkers[9].setPosition(this.citySprites[this.missionData.getSlots()[this.flags[4]].getPositionCode() * 2 + 1].getX() + this.citySprites[this.missionData.getSlots()[this.flags[4]].getPositionCode() * 2 + 1].getWidth() / 2.0F - this.missionMarkers[9].getWidth() / 2.0F, this.citySprites[this.missionData.getSlots()[this.flags[4]].getPositionCode() * 2 + 1].getY() + this.citySprites[this.missionData.getSlots()[this.flags[4]].getPositionCode() * 2 + 1].getHeight() / 2.0F - this.missionMarkers[9].getHeight() / 2.0F);
         this.missionMarkers[8].setAlpha(1.0F - this.cameraVelocity);
         this.missionMarkers[9].setAlpha(1.0F - this.cameraVelocity);
         this.missionMarkers[8].setSize((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
         this.missionMarkers[9].setSize((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
      }

      Image image;
      // The icon in closeButton pulses: scale 1.5 - cameraVelocity runs between 1.5 and 1.0 and
      // alpha between 1.0 and 0.5, recentred inside alertButton's size each frame using that
      // scale.
      if(this.bonusMissionId != -1 && this.bonusMissionId < 10000) {
         this.hintImage.setPosition(this.alertButton.getWidth() / 2.0F - this.hintImage.getWidth() * this.hintImage.getScaleX() / 2.0F, this.alertButton.getHeight() / 2.0F - this.hintImage.getHeight() * this.hintImage.getScaleY() / 2.0F);
         this.hintImage.setScale(1.5F - this.cameraVelocity);
         image = this.hintImage;
         image.addAction(Actions.alpha(1.0F - this.cameraVelocity));
      } else if(this.bonusMissionId != -1 && this.dailyAvailable) {
         this.bonusHint.setPosition(this.alertButton.getWidth() / 2.0F - this.bonusHint.getWidth() * this.bonusHint.getScaleX() / 2.0F, this.alertButton.getHeight() / 2.0F - this.bonusHint.getHeight() * this.bonusHint.getScaleY() / 2.0F);
         this.bonusHint.setScale(1.5F - this.cameraVelocity);
         image = this.bonusHint;
         image.addAction(Actions.alpha(1.0F - this.cameraVelocity));
      } else if(this.game.getPlayer().getCurrentPosition() == this.game.getPlayer().getSecretLabLocation() && this.game.getPlayer().getSecretLabStage() >= 0 && this.game.getPlayer().getSecretLabStage() <= this.game.getPlayer().getSecretLabStageUnlocked() && this.game.getPlayer().getSpecialWorkingOn() == -1) {
         this.iconImage.setPosition(this.alertButton.getWidth() / 2.0F - this.iconImage.getWidth() * this.iconImage.getScaleX() / 2.0F, this.alertButton.getHeight() / 2.0F - this.iconImage.getHeight() * this.iconImage.getScaleY() / 2.0F);
         this.iconImage.setScale(1.5F - this.cameraVelocity);
         image = this.iconImage;
         image.addAction(Actions.alpha(1.0F - this.cameraVelocity));
      }

      // Bob the info box sprites up and down over time.
      if(this.activeWing != -1) {
         for(int index = 0; index < 2; ++index) {
            double time = TimeUtils.nanoTime();
            // The sine argument repeats every 2π / 5e-9, about 1.26e9 units of TimeUtils.nanoTime(). The
            // offset is at most 6% of Gdx.graphics.getHeight(), so 60 when that is 1000. Only
            // indices 0 and 1 are used, so infoBoxSprites, cameraPos and cameraTarget need at least
            // two entries.
            this.infoBoxSprites[index].setPosition(this.cameraPos[index], this.cameraTarget[index] + (float)Math.sin(time * 5.0E-9F) * Gdx.graphics.getHeight() * 0.06F);
         }
      }

      // Clamping comes before update() so the projection uses the clamped position.
      this.clampCamera();
      this.camera.update();
      this.game.getBatch().setProjectionMatrix(this.camera.combined);
      // Tiles draw with blending off; blending is back on for everything after them.
      this.game.getBatch().disableBlending();
      this.game.getBatch().begin();
      for(Sprite mapSprite : this.game.getClockHud().getNodeSprites()) {
         if(mapSprite.getX() >= this.camera.position.x - this.camera.viewportWidth / 2.0F || mapSprite.getX() + mapSprite.getWidth() <= this.camera.position.x + this.camera.viewportWidth / 2.0F) {
            mapSprite.draw(this.game.getBatch());
         }
      }

      this.game.getBatch().end();
      this.game.getBatch().enableBlending();
      this.game.getBatch().begin();
      // The dark overlay for road mode is drawn before the roads, so roads stay bright above it.
      if(this.roadUpgradeButton.isChecked()) {
         this.cursorSprite2.draw(this.game.getBatch());
      }

      // Every non-null road sprite is drawn once here.
      for(Sprite roadSprite : this.game.getClockHud().getPathSprites()) {
         if(roadSprite != null) {
            roadSprite.draw(this.game.getBatch());
         }
      }

      // The checks below draw chosen road pairs a second time, on top, when their road's stage is
      // higher than another road's: with pathStage[3] 2 and pathStage[54] 1, pair 6 and 7 is drawn
      // again.
      boolean segmentMissing;
      if(this.game.getClockHud().getPathSprites()[6] == null) {
         segmentMissing = true;
      } else {
         segmentMissing = false;
      }

      if(!segmentMissing && this.game.getPlayer().getPathStage()[3] > this.game.getPlayer().getPathStage()[54]) {
         this.game.getClockHud().getPathSprites()[6].draw(this.game.getBatch());
         this.game.getClockHud().getPathSprites()[7].draw(this.game.getBatch());
      }

      if(this.game.getClockHud().getPathSprites()[106] == null) {
         segmentMissing = true;
      } else {
         segmentMissing = false;
      }

      if(!segmentMissing && this.game.getPlayer().getPathStage()[53] > this.game.getPlayer().getPathStage()[54]) {
         this.game.getClockHud().getPathSprites()[106].draw(this.game.getBatch());
         this.game.getClockHud().getPathSprites()[107].draw(this.game.getBatch());
      }

      if(this.game.getClockHud().getPathSprites()[6] == null) {
         segmentMissing = true;
      } else {
         segmentMissing = false;
      }

      if(!segmentMissing && this.game.getPlayer().getPathStage()[3] > this.game.getPlayer().getPathStage()[53]) {
         this.game.getClockHud().getPathSprites()[6].draw(this.game.getBatch());
         this.game.getClockHud().getPathSprites()[7].draw(this.game.getBatch());
      }

      if(this.game.getClockHud().getPathSprites()[40] == null) {
         segmentMissing = true;
      } else {
         segmentMissing = false;
      }

      if(!segmentMissing && this.game.getPlayer().getPathStage()[20] > this.game.getPlayer().getPathStage()[57]) {
         this.game.getClockHud().getPathSprites()[40].draw(this.game.getBatch());
         this.game.getClockHud().getPathSprites()[42].draw(this.game.getBatch());
         this.game.getClockHud().getPathSprites()[41].draw(this.game.getBatch());
         this.game.getClockHud().getPathSprites()[43].draw(this.game.getBatch());
      }

      if(this.game.getClockHud().getPathSprites()[110] == null) {
         segmentMissing = true;
      } else {
         segmentMissing = false;
      }

      if(!segmentMissing && this.game.getPlayer().getPathStage()[55] > this.game.getPlayer().getPathStage()[57]) {
         this.game.getClockHud().getPathSprites()[110].draw(this.game.getBatch());
         this.game.getClockHud().getPathSprites()[112].draw(this.game.getBatch());
         this.game.getClockHud().getPathSprites()[111].draw(this.game.getBatch());
         this.game.getClockHud().getPathSprites()[113].draw(this.game.getBatch());
      }

      if(this.game.getClockHud().getPathSprites()[40] == null) {
         segmentMissing = true;
      } else {
         segmentMissing = false;
      }

      if(!segmentMissing && this.game.getPlayer().getPathStage()[20] > this.game.getPlayer().getPathStage()[55]) {
         this.game.getClockHud().getPathSprites()[40].draw(this.game.getBatch());
         this.game.getClockHud().getPathSprites()[42].draw(this.game.getBatch());
         this.game.getClockHud().getPathSprites()[41].draw(this.game.getBatch());
         this.game.getClockHud().getPathSprites()[43].draw(this.game.getBatch());
      }

      if(this.game.getClockHud().getPathSprites()[46] == null) {
         segmentMissing = true;
      } else {
         segmentMissing = false;
      }

      if(!segmentMissing && this.game.getPlayer().getPathStage()[23] > this.game.getPlayer().getPathStage()[59]) {
         this.game.getClockHud().getPathSprites()[46].draw(this.game.getBatch());
         this.game.getClockHud().getPathSprites()[47].draw(this.game.getBatch());
      }

      if(this.game.getClockHud().getPathSprites()[116] == null) {
         segmentMissing = true;
      } else {
         segmentMissing = false;
      }

      if(!segmentMissing && this.game.getPlayer().getPathStage()[58] > this.game.getPlayer().getPathStage()[59]) {
         this.game.getClockHud().getPathSprites()[116].draw(this.game.getBatch());
         this.game.getClockHud().getPathSprites()[117].draw(this.game.getBatch());
      }

      if(this.game.getClockHud().getPathSprites()[46] == null) {
         segmentMissing = true;
      } else {
         segmentMissing = false;
      }

      if(!segmentMissing && this.game.getPlayer().getPathStage()[23] > this.game.getPlayer().getPathStage()[58]) {
         this.game.getClockHud().getPathSprites()[46].draw(this.game.getBatch());
         this.game.getClockHud().getPathSprites()[47].draw(this.game.getBatch());
      }

      // Case sprites draw above the roads and below the city names.
      if(this.routeAvailable) {
         for(Sprite sprite : this.sprites) {
            sprite.draw(this.game.getBatch());
         }
      }

      // Names draw above roads and cases.
      this.drawUnlockedCities();
      boolean stateMatches;
      // Outside CITY_SELECT the ability sprites and city points draw here, under the dimming
      // background; in CITY_SELECT they draw after it and stay bright.
      if(this.state == Mode.CITY_SELECT) {
         stateMatches = true;
      } else {
         stateMatches = false;
      }

      if(!stateMatches) {
         this.abilitySprites[1].draw(this.game.getBatch());
         this.abilitySprites[3].draw(this.game.getBatch());
         this.abilitySprites[5].draw(this.game.getBatch());
         this.abilitySprites[7].draw(this.game.getBatch());
         this.abilitySprites[0].draw(this.game.getBatch());
         this.abilitySprites[2].draw(this.game.getBatch());
         this.abilitySprites[4].draw(this.game.getBatch());
         this.abilitySprites[6].draw(this.game.getBatch());
         for(Sprite citySprite : this.citySprites) {
            citySprite.draw(this.game.getBatch());
         }
      }

      this.cityMarkers[0].draw(this.game.getBatch());
      this.cityMarkers[1].draw(this.game.getBatch());
      // Mission markers are hidden in road-upgrade mode; with no mission the ten origin markers
      // and the daily banner icons are drawn instead.
      if(!this.roadUpgradeButton.isChecked() && this.game.getPlayer().getCurrentMission() != -1) {
         if(this.game.getPlayer().getCurrentMission() < 10000) {
            for(int index = 0; index < 2; ++index) {
               this.currentMarkers[index].draw(this.game.getBatch());
               this.abilitySprites[index].draw(this.game.getBatch());
            }
         } else {
            for(int index = 0; index < 2; ++index) {
               this.bonusMarkers[index].draw(this.game.getBatch());
               this.abilitySprites[index].draw(this.game.getBatch());
            }
         }
      } else if(!this.roadUpgradeButton.isChecked() && this.game.getPlayer().getCurrentMission() == -1) {
         for(int index = 0; index < 10; ++index) {
            this.missionMarkers[index].draw(this.game.getBatch());
         }

         this.bannerIcons[0].draw(this.game.getBatch());
         this.bannerIcons[1].draw(this.game.getBatch());
      }

      // Lab markers are hidden in road mode too.
      if(!this.roadUpgradeButton.isChecked() && this.game.getPlayer().getSecretLabStage() >= 0 && this.game.getPlayer().getSecretLabStage() <= this.game.getPlayer().getSecretLabStageUnlocked() && this.game.getPlayer().getSpecialWorkingOn() == -1) {
         this.cursorSprite.draw(this.game.getBatch());
         this.originYellowB.draw(this.game.getBatch());
      } else if(!this.roadUpgradeButton.isChecked() && this.game.getPlayer().getSecretLabStage() >= 0 && this.game.getPlayer().getSpecialWorkingOn() != -1 && this.game.getPlayer().getSpecialItems() == Player.getAmmountNecessary()[this.game.getPlayer().getSecretLabStage()]) {
         this.destYellowA.draw(this.game.getBatch());
         this.destYellowB.draw(this.game.getBatch());
      }

      if(this.state == Mode.IDLE) {
         stateMatches = true;
      } else {
         stateMatches = false;
      }

      // In any state but IDLE the half-transparent background dims everything drawn so far.
      if(!stateMatches) {
         this.backgroundSprite.draw(this.game.getBatch());
      }

      if(this.state == Mode.CITY_SELECT) {
         // The selected road pair pulses with the same alpha as the markers.
         this.game.getClockHud().getPathSprites()[this.pendingStep * 2].setAlpha(1.0F - this.cameraVelocity);
         this.game.getClockHud().getPathSprites()[this.pendingStep * 2 + 1].setAlpha(1.0F - this.cameraVelocity);
         this.game.getClockHud().getPathSprites()[this.pendingStep * 2].draw(this.game.getBatch());
         this.game.getClockHud().getPathSprites()[this.pendingStep * 2 + 1].draw(this.game.getBatch());
         // The steps listed here span two pairs in getClockHud().getPathSprites(). For pendingStep
         // 10, the pieces at 20 and 21 and also those at 22 and 23 are drawn.
         if(this.pendingStep == 0 || this.pendingStep == 10 || this.pendingStep == 12 || this.pendingStep == 20 || this.pendingStep == 26 || this.pendingStep == 44 || this.pendingStep == 48 || this.pendingStep == 50 || this.pendingStep == 55) {
            this.game.getClockHud().getPathSprites()[(this.pendingStep + 1) * 2].setAlpha(1.0F - this.cameraVelocity);
            this.game.getClockHud().getPathSprites()[(this.pendingStep + 1) * 2 + 1].setAlpha(1.0F - this.cameraVelocity);
            this.game.getClockHud().getPathSprites()[(this.pendingStep + 1) * 2].draw(this.game.getBatch());
            this.game.getClockHud().getPathSprites()[(this.pendingStep + 1) * 2 + 1].draw(this.game.getBatch());
         }

         this.abilitySprites[1].draw(this.game.getBatch());
         this.abilitySprites[3].draw(this.game.getBatch());
         this.abilitySprites[5].draw(this.game.getBatch());
         this.abilitySprites[7].draw(this.game.getBatch());
         this.abilitySprites[0].draw(this.game.getBatch());
         this.abilitySprites[2].draw(this.game.getBatch());
         this.abilitySprites[4].draw(this.game.getBatch());
         this.abilitySprites[6].draw(this.game.getBatch());
         for(Sprite citySprite : this.citySprites) {
            citySprite.draw(this.game.getBatch());
         }
      }

      // Info boxes draw whenever a daily alien location is set; the LOCKED road highlight is drawn
      // only while none is set.
      if(this.activeWing != -1) {
         for(int index = 0; index < 2; ++index) {
            this.infoBoxSprites[index].draw(this.game.getBatch());
         }
      } else if(this.state == Mode.LOCKED) {
         this.game.getClockHud().getPathSprites()[this.hoveredSlot * 2].setAlpha(1.0F - this.cameraVelocity);
         this.game.getClockHud().getPathSprites()[this.hoveredSlot * 2 + 1].setAlpha(1.0F - this.cameraVelocity);
         this.game.getClockHud().getPathSprites()[this.hoveredSlot * 2].draw(this.game.getBatch());
         this.game.getClockHud().getPathSprites()[this.hoveredSlot * 2 + 1].draw(this.game.getBatch());
         if(this.hoveredSlot == 0 || this.hoveredSlot == 10 || this.hoveredSlot == 12 || this.hoveredSlot == 20 || this.hoveredSlot == 26 || this.hoveredSlot == 44 || this.hoveredSlot == 48 || this.hoveredSlot == 50 || this.hoveredSlot == 55) {
            this.game.getClockHud().getPathSprites()[(this.hoveredSlot + 1) * 2].setAlpha(1.0F - this.cameraVelocity);
            this.game.getClockHud().getPathSprites()[(this.hoveredSlot + 1) * 2 + 1].setAlpha(1.0F - this.cameraVelocity);
            this.game.getClockHud().getPathSprites()[(this.hoveredSlot + 1) * 2].draw(this.game.getBatch());
            this.game.getClockHud().getPathSprites()[(this.hoveredSlot + 1) * 2 + 1].draw(this.game.getBatch());
         }
      }

      this.game.getBatch().end();
      // In these five states the currentStop pair gets the pulsing setAlpha() value. The current
      // position's pair gets the same value below in every state.
      if(this.state == Mode.LOADING || this.state == Mode.ANIMATING || this.state == Mode.TRAVELING || this.state == Mode.MOVING || this.state == Mode.CITY_SELECT) {
         this.citySprites[this.currentStop * 2].setAlpha(1.0F - this.cameraVelocity);
         this.citySprites[this.currentStop * 2 + 1].setAlpha(1.0F - this.cameraVelocity);
      }

      if(this.roadUpgradeButton.isChecked()) {
         // In road mode the road sprites are scaled with the pulse.
         this.game.getClockHud().setSpriteScale(1.0F - this.cameraVelocity);
      }

      // Pulse the highlight value between 0 and 0.5.
      if(this.cameraVelocity < 0.5F && this.autoScroll) {
         // Rising and falling by the frame time, a full pulse takes about one second: at 60 frames
         // per second it climbs from 0 to 0.5 in about 30 frames and falls back in another 30.
         this.cameraVelocity += Gdx.graphics.getDeltaTime();
         if(this.cameraVelocity > 0.5F) {
            this.cameraVelocity = 0.5F;
         }
      } else if(this.cameraVelocity >= 0.5F && this.autoScroll) {
         this.autoScroll = false;
      } else if(this.cameraVelocity > 0.0F && !this.autoScroll) {
         this.cameraVelocity -= Gdx.graphics.getDeltaTime();
         if(this.cameraVelocity < 0.0F) {
            this.cameraVelocity = 0.0F;
         }
      } else if(this.cameraVelocity <= 0.0F && !this.autoScroll) {
         this.autoScroll = true;
      }

      // The current city's points pulse in every state.
      this.citySprites[this.game.getPlayer().getCurrentPosition() * 2].setAlpha(1.0F - this.cameraVelocity);
      this.citySprites[this.game.getPlayer().getCurrentPosition() * 2 + 1].setAlpha(1.0F - this.cameraVelocity);
      // Stages act and then draw in this fixed order, each over the ones before. overlayStage
      // comes last, after missionData.renderStages() and hud.renderStage(), so reordering these
      // calls changes what covers what.
      this.game2.render();
      this.stage.act();
      this.stage.draw();
      this.cityInfoStage.act();
      this.cityInfoStage.draw();
      this.hudStage.act();
      this.hudStage.draw();
      this.destinationStage.act();
      this.destinationStage.draw();
      this.dialogStage.act();
      this.dialogStage.draw();
      this.dialogStage2.act();
      this.dialogStage2.draw();
      this.backgroundStage.act();
      this.backgroundStage.draw();
      this.menuStage.act();
      this.menuStage.draw();
      this.confirmStage.act();
      this.confirmStage.draw();
      this.missionData.renderStages();
      this.hud.renderStage();
      this.overlayStage.act();
      this.overlayStage.draw();
      if(this.game.isNeedsRefresh()) {
         this.game.clearNeedsRefresh();
         this.game2.refresh(this.game);
      }

      // Clearing buttonsShown makes the inputMux hand-off to Gdx.input.setInputProcessor() happen
      // once per setting of the flag, after all stages have drawn.
      if(this.buttonsShown) {
         Gdx.input.setInputProcessor(this.inputMux);
         this.buttonsShown = false;
      }

   }

    /**
     * Tests the city's ten storage places against the mission's first item. && binds tighter than
     * ||, so it reads (regular and matches slot 0) or (daily and matches tally.inventory[0]).
     * Mission 4 with first item 17 and the city storing 17 in place 3 gives true.
     */
    public final boolean hasCityItems(int city) {
        int j;
        Array<Integer> usedCityItems = new Array<Integer>();

        for (j = 0; j < 10; j++) {
            if ((game.player.getCurrentMission() < 10000) && (game.player.getCityInventory()[city][j] == missionData.slots[game.player.getCurrentMission()].slots[0]) || (game.player.getCurrentMission() == 10000) && (game.player.getCityInventory()[city][j] == missionData.tally.inventory[0])) {
                usedCityItems.add(Integer.valueOf(game.player.getCityInventory()[city][j]));
            }
        }
        // usedCityItems only counts matches; a single match returns true.
        if (usedCityItems.size > 0)
            return true;


        return false;
    }

    /**
     * Decides whether today's daily mission is offered, resets all marker slots, finds the mission
     * offered at the current city and picks up to five unlocked missions to mark, then places the
     * markers.
     */
    public final void refreshMissionView() {
        int k = 0;
        boolean neededDaily = false;

        // The reset branch runs when today is known and the saved daily day or year differs from
        // today, or when a daily was already completed.
        if (((game.today != null) && (((game.player.getDayOfTheYearForDailies() != game.today.get(Calendar.DAY_OF_YEAR)) || (game.player.getYearForDailies() != game.today.get(Calendar.YEAR)))) || (game.player.getNumberOfDailiesCompleted() > 0))) {
            if (game.today != null) {
                // An earlier saved day or year starts a new day: a new daily is assigned, saved
                // and offered. Saved day 100 with today at day 101 takes this branch.
                if (((game.player.getDayOfTheYearForDailies() < game.today.get(Calendar.DAY_OF_YEAR)) || (game.player.getYearForDailies() < game.today.get(Calendar.YEAR)))) {
                    DailyMission dailyMission = missionData.tally;

                    game.player.setYearForDailies(game.today.get(Calendar.YEAR));
                    game.player.setDayOfTheYearForDailies(game.today.get(Calendar.DAY_OF_YEAR));
                    game.player.setNumberOfDailiesCompleted(0);

                    dailyMission.assign(game);
                    game.player.save(game);
                    neededDaily = true;
                } else if (((game.player.getDayOfTheYearForDailies() > game.today.get(Calendar.DAY_OF_YEAR)) && (game.player.getYearForDailies() == game.today.get(Calendar.YEAR)) || (game.player.getYearForDailies() > game.today.get(Calendar.YEAR)))) {
                    // A saved day later than today is brought back to today and counted as
                    // completed, so no daily is offered.
                    game.player.setYearForDailies(game.today.get(Calendar.YEAR));
                    game.player.setDayOfTheYearForDailies(game.today.get(Calendar.DAY_OF_YEAR));
                    game.player.setNumberOfDailiesCompleted(1);

                    game.player.save(game);
                }
            }
        } else {
            // Same day with none completed, or today unknown with none completed: a daily saved
            // earlier is restored with its reward recomputed; otherwise a new one is assigned
            // unless the daily is the current mission. Either way it is offered.
            if (game.player.isDailyMissionSet()) {
                DailyMission dailyMission = missionData.tally;

                dailyMission.destinationCity = game.player.getDailyDestination();
                dailyMission.originCity = game.player.getDailyOrigin();

                for (int m = 0; m < game.player.getDailyInventory().length; m++) {
                    dailyMission.inventory[m] = game.player.getDailyInventory()[m];
                }

                dailyMission.computeReward(game);
            } else if (game.player.getCurrentMission() != 10000) {
                missionData.tally.assign(game);
            }
            neededDaily = true;
        }

        if (neededDaily) {
            dailyAvailable = true;
        } else {
            dailyAvailable = false;
        }

        // flags and markers are reset before refilling, so no marker keeps an old position.
        for (int m = 0; m < 5; m++) {
            flags[m] = -1;
        }

        for (int m = 0; m < 2; m++) {
            // Parked at y -1000, below the map, so a marker whose slot stays empty draws out of
            // view.
            currentMarkers[m].setPosition(0, -1000);
            bonusMarkers[m].setPosition(0, -1000);
            bannerIcons[m].setPosition(0, -1000);
        }

        for (int m = 0; m < 10; m++) {
            missionMarkers[m].setPosition(0, -1000);
        }

        MessageDialog message = missionData;
        Game2 activity = game;

        short bMission = -1;

        int m;
        // The first slot with an active stage index gives the offered mission; the loop stops
        // there, leaving m below slotCount.
        for (m = 0; m < message.slotCount; m++) {
            if (message.slots[m].getActiveStageIndex(activity) != -1) {
                bMission = message.slots[m].getActiveStageIndex(activity);
                break;
            }
        }

        // the daily mission only counts when no regular mission matched
        if ((m >= message.slotCount) && (activity.player.getCurrentMission() == -1) && (activity.player.getCurrentPosition() == message.tally.originCity)) {
            bMission = message.tally.missionCode;
        }

        bonusMissionId = bMission;

        // updateButtons() reads the bonusMissionId and dailyAvailable just set.
        updateButtons();

        // Destination markers are placed at once for an active mission; render() also repositions
        // them every frame.
        if (game.player.getCurrentMission() != -1) {
            if (game.player.getCurrentMission() < 10000) {
                currentMarkers[0]
                        .setPosition(citySprites[(missionData.slots[game.player.getCurrentMission()].exitPosition * 2)].getX()
                                + citySprites[(missionData.slots[game.player.getCurrentMission()].exitPosition * 2)].getWidth() / 2 - currentMarkers[0].getWidth() / 2,
                                citySprites[(missionData.slots[game.player.getCurrentMission()].exitPosition * 2)].getY()
                                        + citySprites[(missionData.slots[game.player.getCurrentMission()].exitPosition * 2)].getHeight() / 2 - currentMarkers[0].getHeight() / 2);

                currentMarkers[1]
                        .setPosition(citySprites[(missionData.slots[game.player.getCurrentMission()].exitPosition * 2 + 1)].getX() + citySprites[(missionData.slots[game.player.getCurrentMission()].exitPosition * 2 + 1)].getWidth()
                                / 2 - currentMarkers[1].getWidth() / 2, citySprites[(missionData.slots[game.player.getCurrentMission()].exitPosition * 2 + 1)].getY()
                                + citySprites[(missionData.slots[game.player.getCurrentMission()].exitPosition * 2 + 1)].getHeight() / 2 - currentMarkers[1].getHeight() / 2);
            } else {
                bonusMarkers[0].setPosition(citySprites[(missionData.tally.destinationCity * 2)].getX() + citySprites[(missionData.tally.destinationCity * 2)].getWidth() / 2
                        - currentMarkers[0].getWidth() / 2, citySprites[(missionData.tally.destinationCity * 2)].getY() + citySprites[(missionData.tally.destinationCity * 2)].getHeight() / 2 - currentMarkers[0].getHeight() / 2);

                bonusMarkers[1].setPosition(citySprites[(missionData.tally.destinationCity * 2 + 1)].getX() + citySprites[(missionData.tally.destinationCity * 2 + 1)].getWidth() / 2
                        - currentMarkers[1].getWidth() / 2, citySprites[(missionData.tally.destinationCity * 2 + 1)].getY()
                        + citySprites[(missionData.tally.destinationCity * 2 + 1)].getHeight() / 2 - currentMarkers[1].getHeight() / 2);
            }
        }

        // The first five unlocked missions other than the current one fill flags in order, and
        // later ones are skipped: unlocked missions 2, 5 and 9 give flags 2, 5, 9, -1, -1. The
        // loop reads slots 0 to 150.
        for (k = 0; k < 151; k++) {
            if ((missionData.slots[k].isUnlocked(game)) && (flags[0] == -1) && (game.player.getCurrentMission() != k)) {
                flags[0] = (short) k;
            } else if ((missionData.slots[k].isUnlocked(game)) && (flags[1] == -1) && (game.player.getCurrentMission() != k)) {
                flags[1] = (short) k;
            } else if ((missionData.slots[k].isUnlocked(game)) && (flags[2] == -1) && (game.player.getCurrentMission() != k)) {
                flags[2] = (short) k;
            } else if ((missionData.slots[k].isUnlocked(game)) && (flags[3] == -1) && (game.player.getCurrentMission() != k)) {
                flags[3] = (short) k;
            } else if ((missionData.slots[k].isUnlocked(game)) && (flags[4] == -1) && (game.player.getCurrentMission() != k)) {
                flags[4] = (short) k;
            }
        }

        // Daily origin markers are centred using missionMarkers' sizes, which equal the banner
        // icons' 25.5 by 75.
        if ((game.player.getCurrentMission() == -1) && dailyAvailable) {
            bannerIcons[0]
                    .setPosition(citySprites[(missionData.tally.originCity * 2)].getX() + citySprites[(missionData.tally.originCity * 2)].getWidth()
                                    / 2 - missionMarkers[0].getWidth() / 2,
                            citySprites[(missionData.tally.originCity * 2)].getY()
                                    + citySprites[(missionData.tally.originCity * 2)].getHeight() / 2 - missionMarkers[0].getHeight() / 2
                    );

            bannerIcons[1]
                    .setPosition(citySprites[(missionData.tally.originCity * 2 + 1)].getX() + citySprites[(missionData.tally.originCity * 2 + 1)].getWidth()
                                    / 2 - missionMarkers[1].getWidth() / 2,
                            citySprites[(missionData.tally.originCity * 2 + 1)].getY()
                                    + citySprites[(missionData.tally.originCity * 2 + 1)].getHeight() / 2 - missionMarkers[1].getHeight() / 2
                    );
        }

        // Each filled flag places its pair of red markers on both copies of that mission's start
        // city.
        if (flags[0] != -1) {

            missionMarkers[0]
                    .setPosition(citySprites[(missionData.slots[flags[0]].positionCode * 2)].getX() + citySprites[(missionData.slots[flags[0]].positionCode * 2)].getWidth()
                                    / 2 - missionMarkers[0].getWidth() / 2,
                            citySprites[(missionData.slots[flags[0]].positionCode * 2)].getY()
                                    + citySprites[(missionData.slots[flags[0]].positionCode * 2)].getHeight() / 2 - missionMarkers[0].getHeight() / 2
                    );

            missionMarkers[1]
                    .setPosition(citySprites[(missionData.slots[flags[0]].positionCode * 2 + 1)].getX() + citySprites[(missionData.slots[flags[0]].positionCode * 2 + 1)].getWidth()
                                    / 2 - missionMarkers[1].getWidth() / 2,
                            citySprites[(missionData.slots[flags[0]].positionCode * 2 + 1)].getY()
                                    + citySprites[(missionData.slots[flags[0]].positionCode * 2 + 1)].getHeight() / 2 - missionMarkers[1].getHeight() / 2
                    );
        }
        if (flags[1] != -1) {

            missionMarkers[2]
                    .setPosition(citySprites[(missionData.slots[flags[1]].positionCode * 2)].getX() + citySprites[(missionData.slots[flags[1]].positionCode * 2)].getWidth()
                                    / 2 - missionMarkers[2].getWidth() / 2,
                            citySprites[(missionData.slots[flags[1]].positionCode * 2)].getY()
                                    + citySprites[(missionData.slots[flags[1]].positionCode * 2)].getHeight() / 2 - missionMarkers[2].getHeight() / 2
                    );

            missionMarkers[3]
                    .setPosition(citySprites[(missionData.slots[flags[1]].positionCode * 2 + 1)].getX() + citySprites[(missionData.slots[flags[1]].positionCode * 2 + 1)].getWidth()
                                    / 2 - missionMarkers[3].getWidth() / 2,
                            citySprites[(missionData.slots[flags[1]].positionCode * 2 + 1)].getY()
                                    + citySprites[(missionData.slots[flags[1]].positionCode * 2 + 1)].getHeight() / 2 - missionMarkers[3].getHeight() / 2
                    );
        }
        if (flags[2] != -1) {

            missionMarkers[4]
                    .setPosition(citySprites[(missionData.slots[flags[2]].positionCode * 2)].getX() + citySprites[(missionData.slots[flags[2]].positionCode * 2)].getWidth()
                                    / 2 - missionMarkers[4].getWidth() / 2,
                            citySprites[(missionData.slots[flags[2]].positionCode * 2)].getY()
                                    + citySprites[(missionData.slots[flags[2]].positionCode * 2)].getHeight() / 2 - missionMarkers[4].getHeight() / 2
                    );

            missionMarkers[5]
                    .setPosition(citySprites[(missionData.slots[flags[2]].positionCode * 2 + 1)].getX() + citySprites[(missionData.slots[flags[2]].positionCode * 2 + 1)].getWidth()
                                    / 2 - missionMarkers[5].getWidth() / 2,
                            citySprites[(missionData.slots[flags[2]].positionCode * 2 + 1)].getY()
                                    + citySprites[(missionData.slots[flags[2]].positionCode * 2 + 1)].getHeight() / 2 - missionMarkers[5].getHeight() / 2
                    );
        }
        if (flags[3] != -1) {


            missionMarkers[6]
                    .setPosition(citySprites[(missionData.slots[flags[3]].positionCode * 2)].getX() + citySprites[(missionData.slots[flags[3]].positionCode * 2)].getWidth()
                                    / 2 - missionMarkers[6].getWidth() / 2,
                            citySprites[(missionData.slots[flags[3]].positionCode * 2)].getY()
                                    + citySprites[(missionData.slots[flags[3]].positionCode * 2)].getHeight() / 2 - missionMarkers[6].getHeight() / 2
                    );

            missionMarkers[7]
                    .setPosition(citySprites[(missionData.slots[flags[3]].positionCode * 2 + 1)].getX() + citySprites[(missionData.slots[flags[3]].positionCode * 2 + 1)].getWidth()
                                    / 2 - missionMarkers[7].getWidth() / 2,
                            citySprites[(missionData.slots[flags[3]].positionCode * 2 + 1)].getY()
                                    + citySprites[(missionData.slots[flags[3]].positionCode * 2 + 1)].getHeight() / 2 - missionMarkers[7].getHeight() / 2
                    );
        }
        if (flags[4] != -1) {


            missionMarkers[8]
                    .setPosition(citySprites[(missionData.slots[flags[4]].positionCode * 2)].getX() + citySprites[(missionData.slots[flags[4]].positionCode * 2)].getWidth()
                                    / 2 - missionMarkers[8].getWidth() / 2,
                            citySprites[(missionData.slots[flags[4]].positionCode * 2)].getY()
                                    + citySprites[(missionData.slots[flags[4]].positionCode * 2)].getHeight() / 2 - missionMarkers[8].getHeight() / 2
                    );

            missionMarkers[9]
                    .setPosition(citySprites[(missionData.slots[flags[4]].positionCode * 2 + 1)].getX() + citySprites[(missionData.slots[flags[4]].positionCode * 2 + 1)].getWidth()
                                    / 2 - missionMarkers[9].getWidth() / 2,
                            citySprites[(missionData.slots[flags[4]].positionCode * 2 + 1)].getY()
                                    + citySprites[(missionData.slots[flags[4]].positionCode * 2 + 1)].getHeight() / 2 - missionMarkers[9].getHeight() / 2
                    );
        }
    }

    /**
     * Called with a row index from the road list: takes the road id from pendingIds, then opens
     * the upgrade dialog (LOCKED) when its stage is below the unlocked stage, or the locked
     * message (MODE_10) otherwise.
     */
    public final void selectCity(int i) {
        overlayStage.addAction(Actions.moveTo(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));

        hoveredSlot = pendingIds.get(i);

        if (game.player.getPathStage()[hoveredSlot] < game.player.getPathStageUnlocked()) {
            showCurrentCity();
            Gdx.input.setInputProcessor(inputMultiplexer);
            state = Mode.LOCKED;
        } else {
            state = Mode.MODE_10;

            showMessage(game.localizedText.lockedMessage);
        }
    }

    boolean autoMove;

    /**
     * Stage of the road list built by showRouteSummary().
     */
    Stage menuStage;

    boolean initialized;

    /**
     * Shows the current mission's message on missionData.topStage, which slides in over half a
     * second after a delay of transitionSeconds, and gives that stage input.
     */
    public final void beginMission() {
        MessageDialog dialog = missionData;
        Game2 activity = game;
        short idx = game.player.getCurrentMission();
        float delaySec = game.transitionSeconds;

        int reward;
        if (game.player.getCurrentMission() < 10000) {
            reward = dialog.slots[idx].duration;
        } else if (game.player.getCurrentMission() == 10000) {
            reward = dialog.tally.reward;
        }

        dialog.setMessage(activity, idx);

        // The icon button is shown before the stage slides in.
        dialog.iconButton.addAction(Actions.show());

        dialog.topStage.addAction(
                Actions.sequence(
                        Actions.delay(delaySec),
                        Actions.moveTo(0, 0, 0.5f)));

        // Input moves at once, before the slide ends, so the dialog's buttons respond as it
        // arrives.
        Gdx.input.setInputProcessor(missionData.topStage);

        hideOverlays();
    }

    /**
     * True when the player is at the mission's destination and every needed item is found in the
     * player's inventory or the destination city's storage; a regular mission's slot must also be
     * unlocked.
     */
    public final boolean checkMissionComplete() {
        if (game.player.getCurrentMission() != -1) {
            if (((game.player.getCurrentMission() < 10000) && (missionData.slots[game.player.getCurrentMission()].exitPosition == game.player.getCurrentPosition()) && (missionData.slots[game.player.getCurrentMission()].isUnlocked(game)))
                    || ((game.player.getCurrentMission() == 10000) && (missionData.tally.destinationCity == game.player.getCurrentPosition()))) {
                autoMove = false;
                int k;
                boolean found = false;
                Array<Integer> items = new Array<Integer>();
                int numNeeded;
                int numFound=0;
                boolean[] cityItems = new boolean[10];
                boolean[] playerItems = new boolean[10];

                // Needed items are the entries of the mission's ten slots that are not -1.
                for (k = 0; k < 10; k++) {
                    if ((game.player.getCurrentMission() < 10000) && (missionData.slots[game.player.getCurrentMission()].slots[k] != -1))
                        items.add(Integer.valueOf(missionData.slots[game.player.getCurrentMission()].slots[k]));
                    if ((game.player.getCurrentMission() == 10000) && (missionData.tally.inventory[k] != -1))
                        items.add(Integer.valueOf(missionData.tally.inventory[k]));
                }

                numNeeded = items.size;

                for (k = 0; k < 10; k++) {
                    cityItems[k] = false;
                    playerItems[k] = false;
                }

                // each needed item is matched once, first in the player's inventory, then in the destination city
                Iterator<Integer> iterator = items.iterator();
                while (iterator.hasNext()) {
                    Integer itemNeeded = iterator.next();
                    found = false;

                    // Player places are searched first; playerItems marks a used place, so two
                    // needed copies of one item need two places.
                    for (k = 0; k < 10; k++) {
                        if ((found == false) && (game.player.getPlayerInventory()[k] == itemNeeded.intValue()) && (playerItems[k] == false)) {
                            numFound++;
                            playerItems[k] = true;
                            found = true;
                            autoMove = true;
                        }
                    }

                    // Only items not found on the player are searched for in the city; cityItems
                    // marks used places there.
                    for (k = 0; k < 10; k++) {
                        if ((found == false)
                                && (((game.player.getCurrentMission() < 10000) && (game.player.getCityInventory()[missionData.slots[game.player.getCurrentMission()].exitPosition][k] == itemNeeded.intValue()))
                                || ((game.player.getCurrentMission() == 10000) && (game.player.getCityInventory()[missionData.tally.destinationCity][k] == itemNeeded.intValue())))
                                && (cityItems[k] == false)) {
                            numFound++;

                            cityItems[k] = true;
                            found = true;
                        }
                    }

                    iterator.remove();
                }

                // Needs 4, 4 and 7; the player holds one 4 and the city holds a 4 and a 7, so
                // numFound is 3 and the mission is complete.
                if (numNeeded <= numFound) {
                    return true;
                } else if ((autoMove == true) && (!active)) {
                    enterScreen();
                    active = true;
                }
            }
        }

        return false;
    }

    /**
     * Removes one stored item per needed item, in checkMissionComplete()'s search order: player
     * inventory first, then the destination city. Cleared places are set to -1.
     */
    public final void clearMissionItems() {
        int i, j;

        boolean found = false;
        Array<Integer> items = new Array<Integer>();

        for (i = 0; i < 10; i++) {
            if ((game.player.getCurrentMission() < 10000) && (missionData.slots[game.player.getCurrentMission()].slots[i] != -1))
                items.add(Integer.valueOf(missionData.slots[game.player.getCurrentMission()].slots[i]));
            else if ((game.player.getCurrentMission() == 10000) && (missionData.tally.inventory[i] != -1))
                items.add(Integer.valueOf(missionData.tally.inventory[i]));
        }

        Iterator<Integer> iterator = items.iterator();
        while (iterator.hasNext()) {
            Integer k = iterator.next();
            found = false;

            for (j = 0; j < 10; j++) {
                // Only the first matching place of each needed item is cleared; found stops
                // further matches for that item.
                if ((found == false) && (game.player.getPlayerInventory()[j] == k.intValue())) {
                    game.player.setPlayerInventory(j, -1);
                    found = true;
                }
            }

            for (j = 0; j < 10; j++) {
                if ((found == false)
                        && (game.player.getCurrentMission() < 10000)
                        && (game.player.getCityInventory()[missionData.slots[game.player.getCurrentMission()].exitPosition][j] == k.intValue())) {
                    game.player.setCityInventory(
                            missionData.slots[game.player.getCurrentMission()].exitPosition, j, -1);
                    found = true;
                } else if ((found == false)
                        && (game.player.getCurrentMission() == 10000)
                        && (game.player.getCityInventory()[missionData.tally.destinationCity][j] == k.intValue())) {
                    game.player.setCityInventory(
                            missionData.tally.destinationCity, j, -1);
                    found = true;
                }
            }

            iterator.remove();
        }
    }

    /**
     * Disposes the stages this screen created and missionData's three stages. Stages built with a
     * passed-in batch do not dispose it, so the shared batch survives.
     */
    @Override
    public final void dispose() {
        hudStage.dispose();
        menuStage.dispose();
        cityInfoStage.dispose();
        destinationStage.dispose();

        // game2 and its stage are checked for null before disposal.
        if (game2 != null) {
            if (game2.stage != null) {
                game2.stage.dispose();
            }
        }

        missionData.topStage.dispose();
        missionData.coinStage.dispose();
        missionData.backgroundStage.dispose();
        dialogStage.dispose();

        dialogStage2.dispose();
        hud.stage.dispose();
        overlayStage.dispose();
        confirmStage.dispose();
        backgroundStage.dispose();
        stage.dispose();
    }

    /**
     * Returning false leaves flings unhandled.
     */
    @Override
    public final boolean fling(float velX, float velY, int button) {
        return false;
    }

    /**
     * True only when case sprites exist, the camera is not panning to the current city and the
     * mission's start city stores its first item: tally.originCity for the daily mission, the
     * slot's positionCode for a regular one.
     */
    public final void updateRouteAvailability() {
        routeAvailable = canShowRoute() && !isMoving()
                && (isDailyMission() && hasCityItems(missionData.tally.originCity)
                || hasRegularMission() && hasCityItems(missionData.slots[game.player.getCurrentMission()].positionCode));
    }

    // The camera is still travelling to the current city by itself.
    private boolean isMoving() { return cameraPanning; }

    // rebuildSprites has placed the route's case sprites.
    private boolean canShowRoute() { return sprites.size > 0; }

    public final boolean isDailyMission() {
        return game.player.getCurrentMission() == 10000;
    }

    public final boolean hasRegularMission() {
        return game.player.getCurrentMission() != -1 && game.player.getCurrentMission() < 10000;
    }

    /**
     * The player's state is saved whenever the app is paused.
     */
    @Override
    public final void pause() {
        game.player.save(game);
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void resize(int width, int height) {
    }

    @Override
    public final void hide() {
    }

    /**
     * Mission offered at the current city, set by refreshMissionView(): -1 for none, below 10000 a
     * regular mission id, otherwise the daily mission's code.
     */
    short bonusMissionId;

	// Places each marker at a fixed offset from the x position of its map tile.
	public final void layoutButtons() {
		// Markers come in pairs: each odd index uses the same offsets as the even index before it,
		// measured from the tile eight places further on (3→11, 5→13, 2→10, 4→12, 7→15). For
		// example, if nodeSprites[3].getX() gives 100, marker 0 gets x 1743 and y 1721. Null markers are
		// skipped, but markers needs at least 120 entries and nodeSprites at least 16.
		if (game.clockHud.pathSprites[0] != null) {
			game.clockHud.pathSprites[0].setPosition(game.clockHud.nodeSprites[3].getX() + 1643f, 1721f);
		}
		if (game.clockHud.pathSprites[1] != null) {
			game.clockHud.pathSprites[1].setPosition(game.clockHud.nodeSprites[11].getX() + 1643f, 1721f);
		}
		if (game.clockHud.pathSprites[2] != null) {
			game.clockHud.pathSprites[2].setPosition(game.clockHud.nodeSprites[5].getX() + 0f, 1705f);
		}
		if (game.clockHud.pathSprites[3] != null) {
			game.clockHud.pathSprites[3].setPosition(game.clockHud.nodeSprites[13].getX() + 0f, 1705f);
		}
		if (game.clockHud.pathSprites[4] != null) {
			game.clockHud.pathSprites[4].setPosition(game.clockHud.nodeSprites[5].getX() + 264f, 1177f);
		}
		if (game.clockHud.pathSprites[5] != null) {
			game.clockHud.pathSprites[5].setPosition(game.clockHud.nodeSprites[13].getX() + 264f, 1177f);
		}
		if (game.clockHud.pathSprites[6] != null) {
			game.clockHud.pathSprites[6].setPosition(game.clockHud.nodeSprites[5].getX() + 264f, 1589f);
		}
		if (game.clockHud.pathSprites[7] != null) {
			game.clockHud.pathSprites[7].setPosition(game.clockHud.nodeSprites[13].getX() + 264f, 1589f);
		}
		if (game.clockHud.pathSprites[8] != null) {
			game.clockHud.pathSprites[8].setPosition(game.clockHud.nodeSprites[3].getX() + 1561f, 1758f);
		}
		if (game.clockHud.pathSprites[9] != null) {
			game.clockHud.pathSprites[9].setPosition(game.clockHud.nodeSprites[11].getX() + 1561f, 1758f);
		}
		if (game.clockHud.pathSprites[10] != null) {
			game.clockHud.pathSprites[10].setPosition(game.clockHud.nodeSprites[3].getX() + 1288f, 1785f);
		}
		if (game.clockHud.pathSprites[11] != null) {
			game.clockHud.pathSprites[11].setPosition(game.clockHud.nodeSprites[11].getX() + 1288f, 1785f);
		}
		if (game.clockHud.pathSprites[12] != null) {
			game.clockHud.pathSprites[12].setPosition(game.clockHud.nodeSprites[3].getX() + 1125f, 1435f);
		}
		if (game.clockHud.pathSprites[13] != null) {
			game.clockHud.pathSprites[13].setPosition(game.clockHud.nodeSprites[11].getX() + 1125f, 1435f);
		}
		if (game.clockHud.pathSprites[14] != null) {
			game.clockHud.pathSprites[14].setPosition(game.clockHud.nodeSprites[3].getX() + 1127f, 1268f);
		}
		if (game.clockHud.pathSprites[15] != null) {
			game.clockHud.pathSprites[15].setPosition(game.clockHud.nodeSprites[11].getX() + 1127f, 1268f);
		}
		if (game.clockHud.pathSprites[16] != null) {
			game.clockHud.pathSprites[16].setPosition(game.clockHud.nodeSprites[3].getX() + 1405f, 1272f);
		}
		if (game.clockHud.pathSprites[17] != null) {
			game.clockHud.pathSprites[17].setPosition(game.clockHud.nodeSprites[11].getX() + 1405f, 1272f);
		}
		if (game.clockHud.pathSprites[18] != null) {
			game.clockHud.pathSprites[18].setPosition(game.clockHud.nodeSprites[3].getX() + 1486f, 1103f);
		}
		if (game.clockHud.pathSprites[19] != null) {
			game.clockHud.pathSprites[19].setPosition(game.clockHud.nodeSprites[11].getX() + 1486f, 1103f);
		}
		if (game.clockHud.pathSprites[20] != null) {
			game.clockHud.pathSprites[20].setPosition(game.clockHud.nodeSprites[3].getX() + 1663f, 1090f);
		}
		if (game.clockHud.pathSprites[21] != null) {
			game.clockHud.pathSprites[21].setPosition(game.clockHud.nodeSprites[11].getX() + 1663f, 1090f);
		}
		if (game.clockHud.pathSprites[22] != null) {
			game.clockHud.pathSprites[22].setPosition(game.clockHud.nodeSprites[5].getX() + 0f, 1100f);
		}
		if (game.clockHud.pathSprites[23] != null) {
			game.clockHud.pathSprites[23].setPosition(game.clockHud.nodeSprites[13].getX() + 0f, 1100f);
		}
		if (game.clockHud.pathSprites[24] != null) {
			game.clockHud.pathSprites[24].setPosition(game.clockHud.nodeSprites[3].getX() + 1648f, 708f);
		}
		if (game.clockHud.pathSprites[25] != null) {
			game.clockHud.pathSprites[25].setPosition(game.clockHud.nodeSprites[11].getX() + 1648f, 708f);
		}
		if (game.clockHud.pathSprites[26] != null) {
			game.clockHud.pathSprites[26].setPosition(game.clockHud.nodeSprites[5].getX() + 0f, 567f);
		}
		if (game.clockHud.pathSprites[27] != null) {
			game.clockHud.pathSprites[27].setPosition(game.clockHud.nodeSprites[13].getX() + 0f, 567f);
		}
		if (game.clockHud.pathSprites[28] != null) {
			game.clockHud.pathSprites[28].setPosition(game.clockHud.nodeSprites[5].getX() + 50f, 550f);
		}
		if (game.clockHud.pathSprites[29] != null) {
			game.clockHud.pathSprites[29].setPosition(game.clockHud.nodeSprites[13].getX() + 50f, 550f);
		}
		if (game.clockHud.pathSprites[30] != null) {
			game.clockHud.pathSprites[30].setPosition(game.clockHud.nodeSprites[5].getX() + 213f, 644f);
		}
		if (game.clockHud.pathSprites[31] != null) {
			game.clockHud.pathSprites[31].setPosition(game.clockHud.nodeSprites[13].getX() + 213f, 644f);
		}
		if (game.clockHud.pathSprites[32] != null) {
			game.clockHud.pathSprites[32].setPosition(game.clockHud.nodeSprites[5].getX() + 207f, 700f);
		}
		if (game.clockHud.pathSprites[33] != null) {
			game.clockHud.pathSprites[33].setPosition(game.clockHud.nodeSprites[13].getX() + 207f, 700f);
		}
		if (game.clockHud.pathSprites[34] != null) {
			game.clockHud.pathSprites[34].setPosition(game.clockHud.nodeSprites[5].getX() + 400f, 1544f);
		}
		if (game.clockHud.pathSprites[35] != null) {
			game.clockHud.pathSprites[35].setPosition(game.clockHud.nodeSprites[13].getX() + 400f, 1544f);
		}
		if (game.clockHud.pathSprites[36] != null) {
			game.clockHud.pathSprites[36].setPosition(game.clockHud.nodeSprites[5].getX() + 318f, 1809f);
		}
		if (game.clockHud.pathSprites[37] != null) {
			game.clockHud.pathSprites[37].setPosition(game.clockHud.nodeSprites[13].getX() + 318f, 1809f);
		}
		if (game.clockHud.pathSprites[38] != null) {
			game.clockHud.pathSprites[38].setPosition(game.clockHud.nodeSprites[4].getX() + 221f, 1922f);
		}
		if (game.clockHud.pathSprites[39] != null) {
			game.clockHud.pathSprites[39].setPosition(game.clockHud.nodeSprites[12].getX() + 221f, 1922f);
		}
		if (game.clockHud.pathSprites[40] != null) {
			game.clockHud.pathSprites[40].setPosition(game.clockHud.nodeSprites[2].getX() + 1657f, 2053f);
		}
		if (game.clockHud.pathSprites[41] != null) {
			game.clockHud.pathSprites[41].setPosition(game.clockHud.nodeSprites[10].getX() + 1657f, 2053f);
		}
		if (game.clockHud.pathSprites[42] != null) {
			game.clockHud.pathSprites[42].setPosition(game.clockHud.nodeSprites[5].getX() + 0f, 1885f);
		}
		if (game.clockHud.pathSprites[43] != null) {
			game.clockHud.pathSprites[43].setPosition(game.clockHud.nodeSprites[13].getX() + 0f, 1885f);
		}
		if (game.clockHud.pathSprites[44] != null) {
			game.clockHud.pathSprites[44].setPosition(game.clockHud.nodeSprites[2].getX() + 1652f, 2072f);
		}
		if (game.clockHud.pathSprites[45] != null) {
			game.clockHud.pathSprites[45].setPosition(game.clockHud.nodeSprites[10].getX() + 1652f, 2072f);
		}
		if (game.clockHud.pathSprites[46] != null) {
			game.clockHud.pathSprites[46].setPosition(game.clockHud.nodeSprites[3].getX() + 1462f, 1983f);
		}
		if (game.clockHud.pathSprites[47] != null) {
			game.clockHud.pathSprites[47].setPosition(game.clockHud.nodeSprites[11].getX() + 1462f, 1983f);
		}
		if (game.clockHud.pathSprites[48] != null) {
			game.clockHud.pathSprites[48].setPosition(game.clockHud.nodeSprites[2].getX() + 1648f, 2196f);
		}
		if (game.clockHud.pathSprites[49] != null) {
			game.clockHud.pathSprites[49].setPosition(game.clockHud.nodeSprites[10].getX() + 1648f, 2196f);
		}
		if (game.clockHud.pathSprites[50] != null) {
			game.clockHud.pathSprites[50].setPosition(game.clockHud.nodeSprites[2].getX() + 1509f, 2222f);
		}
		if (game.clockHud.pathSprites[51] != null) {
			game.clockHud.pathSprites[51].setPosition(game.clockHud.nodeSprites[10].getX() + 1509f, 2222f);
		}
		if (game.clockHud.pathSprites[52] != null) {
			game.clockHud.pathSprites[52].setPosition(game.clockHud.nodeSprites[2].getX() + 1653f, 2248f);
		}
		if (game.clockHud.pathSprites[53] != null) {
			game.clockHud.pathSprites[53].setPosition(game.clockHud.nodeSprites[10].getX() + 1653f, 2248f);
		}
		if (game.clockHud.pathSprites[54] != null) {
			game.clockHud.pathSprites[54].setPosition(game.clockHud.nodeSprites[4].getX() + 0f, 2251f);
		}
		if (game.clockHud.pathSprites[55] != null) {
			game.clockHud.pathSprites[55].setPosition(game.clockHud.nodeSprites[12].getX() + 0f, 2251f);
		}
		if (game.clockHud.pathSprites[56] != null) {
			game.clockHud.pathSprites[56].setPosition(game.clockHud.nodeSprites[2].getX() + 1459f, 2157f);
		}
		if (game.clockHud.pathSprites[57] != null) {
			game.clockHud.pathSprites[57].setPosition(game.clockHud.nodeSprites[10].getX() + 1459f, 2157f);
		}
		if (game.clockHud.pathSprites[58] != null) {
			game.clockHud.pathSprites[58].setPosition(game.clockHud.nodeSprites[3].getX() + 1347f, 1944f);
		}
		if (game.clockHud.pathSprites[59] != null) {
			game.clockHud.pathSprites[59].setPosition(game.clockHud.nodeSprites[11].getX() + 1347f, 1944f);
		}
		if (game.clockHud.pathSprites[60] != null) {
			game.clockHud.pathSprites[60].setPosition(game.clockHud.nodeSprites[4].getX() + 244f, 2322f);
		}
		if (game.clockHud.pathSprites[61] != null) {
			game.clockHud.pathSprites[61].setPosition(game.clockHud.nodeSprites[12].getX() + 244f, 2322f);
		}
		if (game.clockHud.pathSprites[62] != null) {
			game.clockHud.pathSprites[62].setPosition(game.clockHud.nodeSprites[5].getX() + 376f, 1820f);
		}
		if (game.clockHud.pathSprites[63] != null) {
			game.clockHud.pathSprites[63].setPosition(game.clockHud.nodeSprites[13].getX() + 376f, 1820f);
		}
		if (game.clockHud.pathSprites[64] != null) {
			game.clockHud.pathSprites[64].setPosition(game.clockHud.nodeSprites[4].getX() + 373f, 2246f);
		}
		if (game.clockHud.pathSprites[65] != null) {
			game.clockHud.pathSprites[65].setPosition(game.clockHud.nodeSprites[12].getX() + 373f, 2246f);
		}
		if (game.clockHud.pathSprites[66] != null) {
			game.clockHud.pathSprites[66].setPosition(game.clockHud.nodeSprites[5].getX() + 479f, 1806f);
		}
		if (game.clockHud.pathSprites[67] != null) {
			game.clockHud.pathSprites[67].setPosition(game.clockHud.nodeSprites[13].getX() + 479f, 1806f);
		}
		if (game.clockHud.pathSprites[68] != null) {
			game.clockHud.pathSprites[68].setPosition(game.clockHud.nodeSprites[5].getX() + 619f, 1832f);
		}
		if (game.clockHud.pathSprites[69] != null) {
			game.clockHud.pathSprites[69].setPosition(game.clockHud.nodeSprites[13].getX() + 619f, 1832f);
		}
		if (game.clockHud.pathSprites[70] != null) {
			game.clockHud.pathSprites[70].setPosition(game.clockHud.nodeSprites[5].getX() + 614f, 1632f);
		}
		if (game.clockHud.pathSprites[71] != null) {
			game.clockHud.pathSprites[71].setPosition(game.clockHud.nodeSprites[13].getX() + 614f, 1632f);
		}
		if (game.clockHud.pathSprites[72] != null) {
			game.clockHud.pathSprites[72].setPosition(game.clockHud.nodeSprites[5].getX() + 893f, 1629f);
		}
		if (game.clockHud.pathSprites[73] != null) {
			game.clockHud.pathSprites[73].setPosition(game.clockHud.nodeSprites[13].getX() + 893f, 1629f);
		}
		if (game.clockHud.pathSprites[74] != null) {
			game.clockHud.pathSprites[74].setPosition(game.clockHud.nodeSprites[5].getX() + 886f, 1517f);
		}
		if (game.clockHud.pathSprites[75] != null) {
			game.clockHud.pathSprites[75].setPosition(game.clockHud.nodeSprites[13].getX() + 886f, 1517f);
		}
		if (game.clockHud.pathSprites[76] != null) {
			game.clockHud.pathSprites[76].setPosition(game.clockHud.nodeSprites[5].getX() + 1066f, 1608f);
		}
		if (game.clockHud.pathSprites[77] != null) {
			game.clockHud.pathSprites[77].setPosition(game.clockHud.nodeSprites[13].getX() + 1066f, 1608f);
		}
		if (game.clockHud.pathSprites[78] != null) {
			game.clockHud.pathSprites[78].setPosition(game.clockHud.nodeSprites[5].getX() + 982f, 1509f);
		}
		if (game.clockHud.pathSprites[79] != null) {
			game.clockHud.pathSprites[79].setPosition(game.clockHud.nodeSprites[13].getX() + 982f, 1509f);
		}
		if (game.clockHud.pathSprites[80] != null) {
			game.clockHud.pathSprites[80].setPosition(game.clockHud.nodeSprites[5].getX() + 1289f, 1604f);
		}
		if (game.clockHud.pathSprites[81] != null) {
			game.clockHud.pathSprites[81].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 1289f, 1604f);
		}
		if (game.getClockHud().getPathSprites()[82] != null) {
			game.getClockHud().getPathSprites()[82].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 1293f, 1416f);
		}
		if (game.getClockHud().getPathSprites()[83] != null) {
			game.getClockHud().getPathSprites()[83].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 1293f, 1416f);
		}
		if (game.getClockHud().getPathSprites()[84] != null) {
			game.getClockHud().getPathSprites()[84].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 1432f, 1209f);
		}
		if (game.getClockHud().getPathSprites()[85] != null) {
			game.getClockHud().getPathSprites()[85].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 1432f, 1209f);
		}
		if (game.getClockHud().getPathSprites()[86] != null) {
			game.getClockHud().getPathSprites()[86].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 1478f, 1406f);
		}
		if (game.getClockHud().getPathSprites()[87] != null) {
			game.getClockHud().getPathSprites()[87].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 1478f, 1406f);
		}
		if (game.getClockHud().getPathSprites()[88] != null) {
			game.getClockHud().getPathSprites()[88].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 1553f, 1595f);
		}
		if (game.getClockHud().getPathSprites()[89] != null) {
			game.getClockHud().getPathSprites()[89].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 1553f, 1595f);
		}
		if (game.getClockHud().getPathSprites()[90] != null) {
			game.getClockHud().getPathSprites()[90].setPosition(game.getClockHud().getNodeSprites()[7].getX() + 0f, 1595f);
		}
		if (game.getClockHud().getPathSprites()[91] != null) {
			game.getClockHud().getPathSprites()[91].setPosition(game.getClockHud().getNodeSprites()[15].getX() + 0f, 1595f);
		}
		if (game.getClockHud().getPathSprites()[92] != null) {
			game.getClockHud().getPathSprites()[92].setPosition(game.getClockHud().getNodeSprites()[7].getX() + 7f, 1586f);
		}
		if (game.getClockHud().getPathSprites()[93] != null) {
			game.getClockHud().getPathSprites()[93].setPosition(game.getClockHud().getNodeSprites()[15].getX() + 7f, 1586f);
		}
		if (game.getClockHud().getPathSprites()[94] != null) {
			game.getClockHud().getPathSprites()[94].setPosition(game.getClockHud().getNodeSprites()[7].getX() + 23f, 1743f);
		}
		if (game.getClockHud().getPathSprites()[95] != null) {
			game.getClockHud().getPathSprites()[95].setPosition(game.getClockHud().getNodeSprites()[15].getX() + 23f, 1743f);
		}
		if (game.getClockHud().getPathSprites()[96] != null) {
			game.getClockHud().getPathSprites()[96].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 1564f, 1709f);
		}
		if (game.getClockHud().getPathSprites()[97] != null) {
			game.getClockHud().getPathSprites()[97].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 1564f, 1709f);
		}
		if (game.getClockHud().getPathSprites()[98] != null) {
			game.getClockHud().getPathSprites()[98].setPosition(game.getClockHud().getNodeSprites()[7].getX() + 0f, 1940f);
		}
		if (game.getClockHud().getPathSprites()[99] != null) {
			game.getClockHud().getPathSprites()[99].setPosition(game.getClockHud().getNodeSprites()[15].getX() + 0f, 1940f);
		}
		if (game.getClockHud().getPathSprites()[100] != null) {
			game.getClockHud().getPathSprites()[100].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 947f, 2017f);
		}
		if (game.getClockHud().getPathSprites()[101] != null) {
			game.getClockHud().getPathSprites()[101].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 947f, 2017f);
		}
		if (game.getClockHud().getPathSprites()[102] != null) {
			game.getClockHud().getPathSprites()[102].setPosition(game.getClockHud().getNodeSprites()[7].getX() + 0f, 1939f);
		}
		if (game.getClockHud().getPathSprites()[103] != null) {
			game.getClockHud().getPathSprites()[103].setPosition(game.getClockHud().getNodeSprites()[15].getX() + 0f, 1939f);
		}
		if (game.getClockHud().getPathSprites()[104] != null) {
			game.getClockHud().getPathSprites()[104].setPosition(game.getClockHud().getNodeSprites()[7].getX() + 33f, 1873f);
		}
		if (game.getClockHud().getPathSprites()[105] != null) {
			game.getClockHud().getPathSprites()[105].setPosition(game.getClockHud().getNodeSprites()[15].getX() + 33f, 1873f);
		}
		if (game.getClockHud().getPathSprites()[106] != null) {
			game.getClockHud().getPathSprites()[106].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 264f, 1589f);
		}
		if (game.getClockHud().getPathSprites()[107] != null) {
			game.getClockHud().getPathSprites()[107].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 264f, 1589f);
		}
		if (game.getClockHud().getPathSprites()[108] != null) {
			game.getClockHud().getPathSprites()[108].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 264f, 1589f);
		}
		if (game.getClockHud().getPathSprites()[109] != null) {
			game.getClockHud().getPathSprites()[109].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 264f, 1589f);
		}
		if (game.getClockHud().getPathSprites()[110] != null) {
			game.getClockHud().getPathSprites()[110].setPosition(game.getClockHud().getNodeSprites()[2].getX() + 1657f, 2053f);
		}
		if (game.getClockHud().getPathSprites()[111] != null) {
			game.getClockHud().getPathSprites()[111].setPosition(game.getClockHud().getNodeSprites()[10].getX() + 1657f, 2053f);
		}
		if (game.getClockHud().getPathSprites()[112] != null) {
			game.getClockHud().getPathSprites()[112].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 0f, 1885f);
		}
		if (game.getClockHud().getPathSprites()[113] != null) {
			game.getClockHud().getPathSprites()[113].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 0f, 1885f);
		}
		if (game.getClockHud().getPathSprites()[114] != null) {
			game.getClockHud().getPathSprites()[114].setPosition(game.getClockHud().getNodeSprites()[5].getX() + 0f, 1885f);
		}
		if (game.getClockHud().getPathSprites()[115] != null) {
			game.getClockHud().getPathSprites()[115].setPosition(game.getClockHud().getNodeSprites()[13].getX() + 0f, 1885f);
		}
		if (game.getClockHud().getPathSprites()[116] != null) {
			game.getClockHud().getPathSprites()[116].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 1462f, 1983f);
		}
		if (game.getClockHud().getPathSprites()[117] != null) {
			game.getClockHud().getPathSprites()[117].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 1462f, 1983f);
		}
		if (game.getClockHud().getPathSprites()[118] != null) {
			game.getClockHud().getPathSprites()[118].setPosition(game.getClockHud().getNodeSprites()[3].getX() + 1462f, 1983f);
		}
		if (game.getClockHud().getPathSprites()[119] != null) {
			game.getClockHud().getPathSprites()[119].setPosition(game.getClockHud().getNodeSprites()[11].getX() + 1462f, 1983f);
		}
		// The road sprite scale is reset after all placements.
		game.getClockHud().resetSpriteScale();
	}

	/**
	 * Returning false leaves long presses unhandled.
	 */
	@Override
	public final boolean longPress(float x, float y) {
		return false;
	}
	
	/**
	 * Used by closeButton and by taps on the current city: opens the offered mission's message on
	 * coinStage, or the special panel at an available lab.
	 */
	public final void handleSelection() {
		// A regular offer always counts; an id of 10000 or more counts only while dailyAvailable
		// is true.
		if (bonusMissionId != -1 && (bonusMissionId < 10000 || dailyAvailable)) {
			missionData.setMessageAndToggle(game, bonusMissionId, false);
			closeButton.addAction(Actions.hide());
			hideOverlays();
			Gdx.input.setInputProcessor(missionData.coinStage);
			return;
		
		} else if (game.player.getCurrentPosition() == game.player.getSecretLabLocation() && game.player.getSecretLabStage() >= 0 && game.player.getSecretLabStage() <= game.player.getSecretLabStageUnlocked() && game.player.getSpecialWorkingOn() == -1) {
			setInputMode(true);
		}
	}

	/**
	 * Opens the inventory panel: marks the last tapped city's points with the region at column 3,
	 * row 2, sets INVENTORY, hides the HUD and gives hud.stage input.
	 */
	public final void enterScreen() {
		citySprites[currentStop * 2].setRegion(tileSize * 3, tileSize * 2, tileSize, tileSize);
		citySprites[currentStop * 2 + 1].setRegion(tileSize * 3, tileSize * 2, tileSize, tileSize);
		state = Mode.INVENTORY;
		hideOverlays();
		hud.togglePanel(game, true);
		Gdx.input.setInputProcessor(hud.stage);
		
		// Info 6 is offered once while the first mission is at stage 0, pointing at the panel's
		// action button.
		if (game.player.getMissionsStage()[0] == 0 && !game.player.getWasInfoShown()[6]) {
			game.infoBox.showInfoById(game, 6, true, null, hud.actionButton, null);
		}
	}
	
	public final void hideOverlays() {
		stage.addAction(Actions.hide());
		game2.stage.addAction(Actions.hide());
	}
	
	public final void showOverlays() {
		stage.addAction(Actions.show());
		// The background is fitted to the camera between showing the two stages, so it covers the view before
		// the HUD appears.
		updateCaseSprite();
		game2.stage.addAction(Actions.show());
	}

	@Override
	public final boolean pan(float x, float y, float deltaX, float deltaY) {
		// The drag delta is scaled by camera fields and divided by Gdx.graphics.getWidth() and
		// Gdx.graphics.getHeight(), so the result does not depend on raw pixel counts. x is negated
		// and y is not, because libGDX touch y grows downward.
		camera.translate(-(camera.viewportWidth * camera.zoom * deltaX) / Gdx.graphics.getWidth(), camera.viewportHeight * camera.zoom * deltaY / Gdx.graphics.getHeight(), 0f);
		// cursorSprite2 is kept offset from camera.position by half of camera.viewportWidth and
		// camera.viewportHeight. For example, if camera.position.x is 500 and camera.viewportWidth
		// is 200, x becomes 400.
		cursorSprite2.setPosition(camera.position.x - camera.viewportWidth / 2f, camera.position.y - camera.viewportHeight / 2f);
		// Returning true consumes the drag. Scale example: viewportWidth 4000, zoom 0.5 and width
		// 1000 turn a 10-pixel drag into a 20-unit move the other way.
		return true;
	}

	@Override
	public final boolean panStop(float x, float y, int pointer, int button) {
		// Runs only after a pinch: restores the zoom buttons and stage, and buttonsShown makes
		// render() give input back to inputMux after drawing.
		if (dragging) {
			zoomInButton.addAction(Actions.show());
			zoomOutButton.addAction(Actions.show());
			stage.addAction(Actions.show());
			buttonsShown = true;
			dragging = false;
		}
		// Returns false so the pan stop stays unhandled.
		return false;
	}
	
	@Override
	public final boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}
	
	@Override
	public final void pinchStop() {
	}

    private Button actionBtn2;

    @Override
    public final boolean tap(final float x, final float y, final int count, final int button) {
        // Small touch area around the tapped point, in world coordinates
        bounds.setPosition(
            camera.position.x - ((camera.viewportWidth * camera.zoom) / 2) + ((camera.viewportWidth * camera.zoom) * x) / Gdx.graphics.getWidth() - 2,
            camera.position.y - ((camera.viewportHeight * camera.zoom) / 2) + ((camera.viewportHeight * camera.zoom) * (Gdx.graphics.getHeight() - y)) / Gdx.graphics.getHeight() - 2
        );
        // The box maps screen x across the visible width: camera x 3000, viewportWidth 4000, zoom
        // 0.5, width 1000 and x 250 give 3000 - 1000 + 500 - 2 = 2498. Touches in the bottom band
        // covered by backdrop, or outside IDLE, do nothing.
        if (Gdx.graphics.getHeight() - y <= backdrop.getHeight() || state != Mode.IDLE) return true;
        // With road mode on and unlocked, the tap selects roads instead of cities and always
        // returns true.
        if (roadUpgradeButton.isChecked() && game.player.isRoadUpgradingUnlocked()) {
            if (roadUpgradeButton.isChecked() && game.player.isRoadUpgradingUnlocked()) {
                // The previous road selection is discarded.
                for (Iterator<Integer> i = pendingIds.iterator(); i.hasNext(); ) {

                    i.next();
                    i.remove();
                }
                // All 120 road sprite slots are tested; null slots are skipped.
                for (int id = 0; id < 120; id++) {

                    if (game.clockHud.pathSprites[id] == null ? true : false) continue;
                    if (game.clockHud.pathSprites[id].getBoundingRectangle().overlaps(bounds)) pendingIds.add(Integer.valueOf(id));
                }
                // hadHits records whether anything was hit before locked roads are filtered out,
                // to choose between the two messages below.
                boolean hadHits = pendingIds.size != 0;
                // Two sprites per road: turn sprite indices into road ids
                for (int i = 0; i < pendingIds.size; i++) {

                    if (pendingIds.get(i) % 2 == 0) pendingIds.set(i, Integer.valueOf(pendingIds.get(i)/2));
                    else if (pendingIds.get(i) % 2 == 1) pendingIds.set(i, Integer.valueOf((pendingIds.get(i)-1)/2));

                    // Example: sprite 23 halves to road 11, the second of a merged pair, which
                    // becomes 10. This is the same id list as in assignDailyAlien().
                    if (pendingIds.get(i) == 1 || pendingIds.get(i) == 11 || pendingIds.get(i) == 13 || pendingIds.get(i) == 21 ||
                        pendingIds.get(i) == 27 || pendingIds.get(i) == 45 || pendingIds.get(i) == 49 || pendingIds.get(i) == 51 ||
                        pendingIds.get(i) == 56) pendingIds.set(i, Integer.valueOf(pendingIds.get(i)-1));
                }
                for (Iterator<Integer> i = pendingIds.iterator(); i.hasNext(); ) {

                    // Locked roads are dropped.
                    if (!CityRoutes.isRouteUnlocked(game, i.next())) i.remove();
                }
                // Nothing hit: the no-road message.
                if (!hadHits) {

                    state = Mode.MESSAGE;
                    showMessage(game.localizedText.noRoadSelected);
                }
                // Hits, but all locked: the locked message.
                if (pendingIds.size == 0 && hadHits) {

                    state = Mode.MESSAGE;
                    showMessage(game.localizedText.roadLocked);
                }
                if (pendingIds.size == 1 && hadHits) {

                    hoveredSlot = pendingIds.get(0);
                    // One road: at or above the unlocked stage it shows the max-level message,
                    // otherwise the upgrade dialog.
                    if (game.player.getPathStage()[hoveredSlot] >= game.player.getPathStageUnlocked()) {

                        state = Mode.MESSAGE;
                        showMessage(game.localizedText.roadMaxLevel);
                    } else {

                        showCurrentCity();
                        state = Mode.LOCKED;
                    }
                } else if (pendingIds.size >= 2) {

                    // Two or more roads: the road list opens in state FADING.
                    showRouteSummary();
                    state = Mode.FADING;
                }
            }
            return true;
        }
        // City taps: each of the 136 points is tested, and a hit on either copy gives its city,
        // e.g. sprite 57 gives city 28.
        for (int id = 0; id < 136; id++) {

            if (!citySprites[id].getBoundingRectangle().overlaps(bounds)) continue;
            if (id % 2 == 0) currentStop = (short) (id / 2);
            else if (id % 2 == 1) currentStop = (short) ((id - 1) / 2);
            // Selection markers [2], [3], [6] and [7] move onto the tapped city's two copies.
            abilitySprites[2].setPosition(citySprites[currentStop * 2].getX(), citySprites[currentStop * 2].getY());
            abilitySprites[3].setPosition(citySprites[currentStop * 2].getX(), citySprites[currentStop * 2].getY());
            abilitySprites[6].setPosition(citySprites[currentStop * 2 + 1].getX(), citySprites[currentStop * 2 + 1].getY());
            abilitySprites[7].setPosition(citySprites[currentStop * 2 + 1].getX(), citySprites[currentStop * 2 + 1].getY());
            // Tutorial: during mission 0 at city 25, tapping any city but 28 points info 25 at
            // citySprites[56], city 28's first copy.
            if (game.player.getCurrentMission() == 0 && game.player.getCurrentPosition() == 25 && currentStop != 28) {

                game.infoBox.showInfoById(game, 25, false, citySprites[56], null, camera);
            } else if (game.player.getMissionsStage()[0] == 0 && game.player.getCurrentPosition() == 25 && game.player.getCurrentMission() != 0 && currentStop != 25) {

                    // Tutorial: while the first mission is at stage 0 at city 25 and the current
                    // mission is not 0, tapping another city points info 3 at closeButton.
                    game.infoBox.showInfoById(game, 3, true, null, closeButton, null);
                } else if (CityRoutes.isAdjacentCity(game.player.getCurrentPosition(), currentStop) && game.player.getIsCityUnlocked()[currentStop]) {

                    // An adjacent unlocked city: its points switch to region column 5, row 2, the
                    // state becomes CITY_SELECT and the travel confirmation opens once pendingStep
                    // is found.
                    citySprites[currentStop * 2].setRegion(tileSize * 5, tileSize * 2, tileSize, tileSize);
                    citySprites[currentStop * 2 + 1].setRegion(tileSize * 5, tileSize * 2, tileSize, tileSize);
                    state = Mode.CITY_SELECT;
                    game.closeHighlight();
                    // Road between the current city and the chosen one; cases fall through into the following checks
                    pendingStep = -1;
                    switch (game.player.getCurrentPosition()) {

                        // Examples: from city 28 to 31 gives road 35, and from 8 to 21 gives road
                        // 0; a pair matched nowhere leaves -1.
                        case 23:
                            if (currentStop == 24) { pendingStep = 30; break; }
                        case 24:
                            if (currentStop == 1) { pendingStep = 26; break; }
                            if (currentStop == 23) { pendingStep = 30; break; }
                            if (currentStop == 25) { pendingStep = 32; break; }
                            if (currentStop == 27) { pendingStep = 31; break; }
                        case 25:
                            if (currentStop == 24) { pendingStep = 32; break; }
                            if (currentStop == 28) { pendingStep = 34; break; }
                            if (currentStop == 39) { pendingStep = 50; break; }
                        case 26:
                            if (currentStop == 12) { pendingStep = 19; break; }
                            if (currentStop == 27) { pendingStep = 18; break; }
                        case 27:
                            if (currentStop == 21) { pendingStep = 3; break; }
                            if (currentStop == 24) { pendingStep = 31; break; }
                            if (currentStop == 26) { pendingStep = 18; break; }
                            if (currentStop == 28) { pendingStep = 33; break; }
                            if (currentStop == 30) { pendingStep = 54; break; }
                        case 28:
                            if (currentStop == 25) { pendingStep = 34; break; }
                            if (currentStop == 27) { pendingStep = 33; break; }
                            if (currentStop == 31) { pendingStep = 35; break; }
                        case 29:
                            if (currentStop == 30) { pendingStep = 17; break; }
                        case 30:
                            if (currentStop == 21) { pendingStep = 53; break; }
                            if (currentStop == 27) { pendingStep = 54; break; }
                            if (currentStop == 29) { pendingStep = 17; break; }
                        case 31:
                            if (currentStop == 28) { pendingStep = 35; break; }
                            if (currentStop == 32) { pendingStep = 37; break; }
                            if (currentStop == 33) { pendingStep = 36; break; }
                        case 32:
                            if (currentStop == 31) { pendingStep = 37; break; }
                            if (currentStop == 34) { pendingStep = 39; break; }
                        case 33:
                            if (currentStop == 31) { pendingStep = 36; break; }
                            if (currentStop == 34) { pendingStep = 38; break; }
                        case 34:
                            if (currentStop == 32) { pendingStep = 39; break; }
                            if (currentStop == 33) { pendingStep = 38; break; }
                            if (currentStop == 35) { pendingStep = 41; break; }
                            if (currentStop == 36) { pendingStep = 40; break; }
                        case 35:
                            if (currentStop == 34) { pendingStep = 41; break; }
                            if (currentStop == 37) { pendingStep = 43; break; }
                            if (currentStop == 42) { pendingStep = 42; break; }
                        case 36:
                            if (currentStop == 34) { pendingStep = 40; break; }
                            if (currentStop == 37) { pendingStep = 44; break; }
                            if (currentStop == 39) { pendingStep = 48; break; }
                        case 37:
                            if (currentStop == 35) { pendingStep = 43; break; }
                            if (currentStop == 36) { pendingStep = 44; break; }
                            if (currentStop == 38) { pendingStep = 46; break; }
                        case 38:
                            if (currentStop == 37) { pendingStep = 46; break; }
                            if (currentStop == 39) { pendingStep = 47; break; }
                        case 39:
                            if (currentStop == 25) { pendingStep = 50; break; }
                            if (currentStop == 36) { pendingStep = 48; break; }
                            if (currentStop == 38) { pendingStep = 47; break; }
                            if (currentStop == 40) { pendingStep = 52; break; }
                        case 40:
                            if (currentStop == 39) { pendingStep = 52; break; }
                            break;
                        case 42:
                            if (currentStop == 35) { pendingStep = 42; break; }
                            break;
                        case 5:
                            if (currentStop == 3) { pendingStep = 29; break; }
                        case 6:
                            if (currentStop == 7) { pendingStep = 5; break; }
                            if (currentStop == 13) { pendingStep = 6; break; }
                        case 7:
                            if (currentStop == 6) { pendingStep = 5; break; }
                            if (currentStop == 8) { pendingStep = 4; break; }
                        case 8:
                            if (currentStop == 7) { pendingStep = 4; break; }
                            if (currentStop == 21) { pendingStep = 0; break; }
                        case 9:
                            if (currentStop == 3) { pendingStep = 58; break; }
                            if (currentStop == 10) { pendingStep = 59; break; }
                        case 10:
                            if (currentStop == 0) { pendingStep = 22; break; }
                            if (currentStop == 3) { pendingStep = 23; break; }
                            if (currentStop == 9) { pendingStep = 59; break; }
                            if (currentStop == 11) { pendingStep = 55; break; }
                            if (currentStop == 12) { pendingStep = 20; break; }
                        case 11:
                            if (currentStop == 10) { pendingStep = 55; break; }
                            if (currentStop == 12) { pendingStep = 57; break; }
                        case 12:
                            if (currentStop == 10) { pendingStep = 20; break; }
                            if (currentStop == 11) { pendingStep = 57; break; }
                            if (currentStop == 26) { pendingStep = 19; break; }
                        case 13:
                            if (currentStop == 6) { pendingStep = 6; break; }
                            if (currentStop == 14) { pendingStep = 7; break; }
                        case 14:
                            if (currentStop == 13) { pendingStep = 7; break; }
                            if (currentStop == 15) { pendingStep = 8; break; }
                        case 15:
                            if (currentStop == 14) { pendingStep = 8; break; }
                            if (currentStop == 16) { pendingStep = 9; break; }
                        case 16:
                            if (currentStop == 15) { pendingStep = 9; break; }
                            if (currentStop == 17) { pendingStep = 12; break; }
                            if (currentStop == 20) { pendingStep = 10; break; }
                        case 17:
                            if (currentStop == 16) { pendingStep = 12; break; }
                            if (currentStop == 18) { pendingStep = 14; break; }
                        case 18:
                            if (currentStop == 17) { pendingStep = 14; break; }
                            if (currentStop == 19) { pendingStep = 15; break; }
                        case 19:
                            if (currentStop == 18) { pendingStep = 15; break; }
                            if (currentStop == 20) { pendingStep = 16; break; }
                        case 20:
                            if (currentStop == 16) { pendingStep = 10; break; }
                            if (currentStop == 19) { pendingStep = 16; break; }
                            if (currentStop == 21) { pendingStep = 2; break; }
                        case 21:
                            if (currentStop == 8) { pendingStep = 0; break; }
                            if (currentStop == 20) { pendingStep = 2; break; }
                            if (currentStop == 27) { pendingStep = 3; break; }
                            if (currentStop == 30) { pendingStep = 53; break; }
                            break;
                        case 0:
                            if (currentStop == 1) { pendingStep = 24; break; }
                            if (currentStop == 10) { pendingStep = 22; break; }
                        case 1:
                            if (currentStop == 0) { pendingStep = 24; break; }
                            if (currentStop == 2) { pendingStep = 25; break; }
                            if (currentStop == 24) { pendingStep = 26; break; }
                        case 2:
                            if (currentStop == 1) { pendingStep = 25; break; }
                            if (currentStop == 3) { pendingStep = 28; break; }
                        case 3:
                            if (currentStop == 2) { pendingStep = 28; break; }
                            if (currentStop == 9) { pendingStep = 58; break; }
                            if (currentStop == 10) { pendingStep = 23; break; }
                            if (currentStop == 5) { pendingStep = 29; break; }
                            break;
                    }
                    // The background is refitted, the HUD hidden and the question set to the city
                    // name before cityInfoStage takes input.
                    updateCaseSprite();
                    hideOverlays();
                    cityPromptLabel.setText(game.localizedText.cityNames[currentStop] + "?");
                    cityInfoStage.addAction(Actions.show());
                    Gdx.input.setInputProcessor(cityInfoStage);
                } else if (currentStop == game.player.getCurrentPosition() && checkMissionComplete()) {

                    // Tapping the current city tries, in order: completing a mission, an offered
                    // mission, the lab panel, then the inventory panel.
                    beginMission();
                } else if (currentStop == game.player.getCurrentPosition() && bonusMissionId != -1) {

                    handleSelection();
                } else if (currentStop == game.player.getCurrentPosition() && game.player.getCurrentPosition() == game.player.getSecretLabLocation()
                    && game.player.getSecretLabStage() >= 0 && game.player.getSecretLabStage() <= game.player.getSecretLabStageUnlocked()
                    && game.player.getSpecialWorkingOn() == -1) setInputMode(true);
                else if (currentStop == game.player.getCurrentPosition()) enterScreen();
                else if (CityRoutes.isRouteAvailable(game, currentStop) && game.player.getIsCityUnlocked()[currentStop]) {

                    // Reachable and unlocked but not adjacent: points use region column 5, state
                    // ANIMATING and the dialogStage2 notice opens.
                    citySprites[currentStop * 2].setRegion(tileSize * 5, tileSize * 2, tileSize, tileSize);
                    citySprites[currentStop * 2 + 1].setRegion(tileSize * 5, tileSize * 2, tileSize, tileSize);
                    state = Mode.ANIMATING;
                    Game2.isTestMode();
                    hideOverlays();
                    dialogStage2.addAction(Actions.show());
                    Gdx.input.setInputProcessor(dialogStage2);
                } else if (CityRoutes.isRouteAvailable(game, currentStop) && !game.player.getIsCityUnlocked()[currentStop]) {

                    // Reachable but locked: points use column 6, state LOADING, and the purchase
                    // panel shows the city name and its segmentLengths price.
                    citySprites[currentStop * 2].setRegion(tileSize * 6, tileSize * 2, tileSize, tileSize);
                    citySprites[currentStop * 2 + 1].setRegion(tileSize * 6, tileSize * 2, tileSize, tileSize);
                    state = Mode.LOADING;
                    hideOverlays();
                    cityNameLabel2.setText(game.localizedText.cityNames[currentStop] + "?");
                    cityInfoPanel.setCoins(game, game.clockHud.segmentLengths[currentStop]);
                    hudStage.addAction(Actions.moveTo(0, 0));
                    Gdx.input.setInputProcessor(inputMultiplexer);
                } else if (!CityRoutes.isRouteAvailable(game, currentStop)) {

                    // No route: column 6 as well, state UNREACHABLE and the destinationStage
                    // notice.
                    citySprites[currentStop * 2].setRegion(tileSize * 6, tileSize * 2, tileSize, tileSize);
                    citySprites[currentStop * 2 + 1].setRegion(tileSize * 6, tileSize * 2, tileSize, tileSize);
                    state = Mode.UNREACHABLE;
                    hideOverlays();
                    destinationStage.addAction(Actions.show());
                    Gdx.input.setInputProcessor(destinationStage);
                }
        }
        // The tap is always consumed.
        return true;
    }

    @Override
    public final boolean touchDown(float x, float y, int pointer, int button)
    {
        // Remember the zoom level at the start of the gesture
        pathTime = camera.zoom;

        // Returning false marks the touch as not handled.
        return false;
    }

    @Override
    public final boolean zoom(float initialDistance, float distance)
    {
        // Pinches are ignored during the automatic pan.
        if(!cameraPanning)
        {
            if(!dragging)
            {
                dragging = true;
                // On the first zoom event of a pinch the detector becomes the only input
                // processor, so the HUD stages get no touches until panStop() has render() give
                // input back.
                Gdx.input.setInputProcessor(gestureDetector);
            }

            // The new zoom is the start zoom times the distance ratio, clamped to 0.1 to 1: start
            // 0.5, initial 200 and current 400 give 0.25.
            camera.zoom = MathUtils.clamp(pathTime * initialDistance / distance, 0.1f, 1);
            zoomInButton.addAction(Actions.hide());
            zoomOutButton.addAction(Actions.hide());
            stage.addAction(Actions.hide());
            return true;
        }

        // Returns false when the pinch is ignored, leaving it unhandled.
        return false;
    }

}
