package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

/**
 * The screen acts as its own gesture listener; the constructor passes it to the GestureDetector it
 * creates.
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

        protected Mode() {}
    }

    private Label titleLabel;
    private Image clearedIcon, bannerImage, hintImage;
    Stage confirmStage, overlayStage, hudStage, cityInfoStage, dialogStage;
    private Stage menuStage, dialogStage2;
    private Image bonusHint;
    private Sprite arrowSprite, markerSprite, glowSprite, shadowSprite;
    private Button zoomInButton, zoomOutButton;
    private Image crossImage;
    private Button boxButton;
    private Label dayLabel, distanceLabel, costLabel, cityNameLabel2;
    private Image shadowImage, highlightImage, backdrop, bannerImage2, iconImage, currentIcon;
    private Button cancelButton;
    private Image caseImage, frameImage;
    private Sprite cursorSprite;
    private Image badgeImage, lockImage;
    private Button closeButton, innerButton;
    private TextButton yesButton, noButton, okButton;
    private CoinCounter cityInfoPanel;
    private TextButton bottomTextButton, footerButton, hintButton;
    private Button backButton, backButton2, alertButton;
    private TextureAtlas atlas;
    InputMultiplexer inputMux;
    private InputMultiplexer inputMultiplexer;
    private Rectangle bounds;
    short pendingStep;
    private Label cityPromptLabel, statusLabelA, cityNameLabel, cityInfoLabel, moneyLabel, footerLabel;
    private TextButton backButtonA;
    private Button actionButton2;
    private Label cityLabel, hintLabelB;
    private TextButton actionButton;
    private CoinCounter toggleB;
    int dayCount;
    Stage backgroundStage;
    private Button closeCrossButton;
    private float pathTime;
    private Button roadUpgradeButton;
    Stage destinationStage;
    private Label tertiaryLabel;
    private TextButton backButtonC;
    private float dragStartX, dragStartY;
    MapHud hud;
    OrthographicCamera camera;
    float panSpeedX, panSpeedY, scaleY;
    private Sprite playerSprite;
    HudPanel game2;
    short bonusMissionId;
    private Image logoImage;
    private Button menuButton;
    private Array<Sprite> sprites = new Array<>();
    boolean canScroll;
    short tileSize;
    private float[] cameraPos, cameraTarget;
    private boolean active;
    boolean paused;
    private boolean autoMove, dailyAvailable;
    private Sprite[] cityMarkers;
    private int activeWing;
    private Button[] buttonArray;
    private Sprite[] currentMarkers;
    private int abilityIndex;
    boolean dragging;
    Sprite[] citySprites;
    private Sprite[] bonusMarkers;
    short currentStop;
    private Sprite[] abilitySprites;
    private float cameraVelocity;
    private boolean autoScroll;
    private Sprite[] missionMarkers, bannerIcons, infoBoxSprites, faceSprites;
    private short[] flags;
    int hoveredSlot;
    private Image[] arrowImages;
    private Label[] dayLabels;
    private Array<Label> routeLabels;
    private Array<Image> routeBackgrounds;
    boolean routeAvailable;
    private boolean leaving;
    Array<Integer> pendingIds;
    private boolean buttonsShown;
    private float minZoom;
    private float[] buttonBounds;
    private boolean cameraPanning;
    private GlyphLayout glyphLayout;
    MainGame game;
    private GestureDetector gestureDetector;
    int state;
    private Stage stage;
    MessageDialog missionData;

    public GameScreen(MainGame localMainGame, boolean paramBoolean) {
        this.canScroll = false;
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
        this.cameraPanning = paramBoolean;
        localMainGame.showAd = true;
        this.glyphLayout = new GlyphLayout();
        this.game = localMainGame;
        this.gestureDetector = new GestureDetector(this);
        this.state = Mode.IDLE;
        // Shares the overlay stage's viewport and batch, so this stage draws in the same screen
        // coordinates.
        this.stage = new Stage(localMainGame.overlay.stage.getViewport(), localMainGame.overlay.stage.getBatch());
        this.missionData = new MessageDialog(this.stage, localMainGame);
        // Every flag starts at -1 rather than the array default of 0.
        for (int i = 0; i < 5; i++) {
            this.flags[i] = -1;
        }
        localMainGame.tryShowAd();
    }

    private void showRouteSummary() {
        Image menuBackground = new Image(game.assets.get("parchmentNew.png", Texture.class));
        // menuStage.clear() drops the old actors from the stage, but the two lists still hold
        // them. They are emptied below so that get(i) in the loop returns the entry just added for
        // pending id i.
        menuStage.clear();
        menuBackground.setSize(Gdx.graphics.getWidth() * 0.94F, Gdx.graphics.getHeight() * 0.94F);
        menuBackground.setPosition(Gdx.graphics.getWidth() * 0.03F, Gdx.graphics.getHeight() * 0.03F);
        menuStage.addActor(menuBackground);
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
            routeLabels.add(new Label(this.game.localizedText.placeNames[this.game.clockHud.endpoint(pendingIds.get(i), 0)] + " " + this.game.localizedText.routeConnector + " " + this.game.localizedText.placeNames[this.game.clockHud.endpoint(pendingIds.get(i), 1)], this.game.labelStyles[3]));
            // The height of "A" serves as the line height. Rows are 2.5 line heights apart,
            // starting 0.1 of the screen width below the top. On a 1920x1080 screen with a line
            // height of 20, row 0 is at y 888 and row 1 at y 838.
            glyphLayout.setText(game.fonts[3], "A");
            // Align value 1 is center, so each label is centered on the screen's middle column.
            this.routeLabels.get(i).setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() - i * glyphLayout.height * 2.5F - Gdx.graphics.getWidth() * 0.1F, 1);
            glyphLayout.setText(game.fonts[3], "A");
            this.routeBackgrounds.add(new Image(this.game.assets.get("pixelwhite.png", Texture.class)));
            // Each background is two line heights tall, leaving half a line between rows.
            this.routeBackgrounds.get(i).setSize(Gdx.graphics.getWidth() * 0.65F, glyphLayout.height * 2.0F);
            this.routeBackgrounds.get(i).setPosition(this.routeLabels.get(i).getX(1), this.routeLabels.get(i).getY(1), 1);
            this.routeBackgrounds.get(i).setColor(0.44F, 0.86F, 1.0F, 1.0F);
            this.routeBackgrounds.get(i).addAction(Actions.alpha(0.6F));
            // The background is added before its label so the label draws on top.
            this.menuStage.addActor(this.routeBackgrounds.get(i));
            this.menuStage.addActor(this.routeLabels.get(i));
            // The listeners get the row index i, so row order must match pendingIds order.
            this.routeBackgrounds.get(i).addListener(new RouteImageListener(this, i));
            this.routeLabels.get(i).addListener(new RouteLabelListener(this, i));
        }
        closeCrossButton = new Button(game.smallButtonStyle);
        // The integer screen height is divided before the float conversion, so 1080 gives 154.
        // Width is set to the same value to make a square.
        closeCrossButton.setHeight(Gdx.graphics.getHeight() / 7);
        closeCrossButton.setWidth(closeCrossButton.getHeight());
        // The button's right edge sits at 0.93 of the width, inside the background's right edge at
        // 0.97.
        closeCrossButton.setPosition(Gdx.graphics.getWidth() * 0.93F - closeCrossButton.getWidth(), Gdx.graphics.getHeight() - Gdx.graphics.getWidth() * 0.05F - closeCrossButton.getHeight());
        crossImage = new Image(game.assets.get("symbols/signCross.png", Texture.class));
        crossImage.setSize(closeCrossButton.getWidth() * 0.8f, closeCrossButton.getWidth() * 0.8f);
        crossImage.setPosition(closeCrossButton.getWidth() / 2, closeCrossButton.getHeight() / 2, 1);
        closeCrossButton.addActor(crossImage);
        closeCrossButton.addListener(new InputListener() {
            @Override
            public final boolean touchDown(InputEvent paramAnonymousInputEvent, float paramAnonymousFloat1, float paramAnonymousFloat2, int paramAnonymousInt1, int paramAnonymousInt2) {
                // Returning true claims the touch; scene2d only sends touchUp to a listener that
                // accepted touchDown.
                return true;
            }

            @Override
            public final void touchUp(InputEvent paramAnonymousInputEvent, float paramAnonymousFloat1, float paramAnonymousFloat2, int paramAnonymousInt1, int paramAnonymousInt2) {
                // Slides the menu off the top-right corner and hands input back to inputMux.
                menuStage.addAction(Actions.moveTo(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
                state = Mode.IDLE;
                showOverlays();
                Gdx.input.setInputProcessor(inputMux);
            }
        });
        menuStage.addActor(closeCrossButton);
        menuStage.addAction(Actions.moveTo(0.0F, 0.0F));
        // While the summary is open, only menuStage receives input, so map gestures are not seen.
        Gdx.input.setInputProcessor(menuStage);
        hideOverlays();
    }

    private void showCurrentCity() {
        // Base cost is half the route cost, then scaled by path stage. With routeCosts 30 the base
        // is 15: stage 0 gives 15, stage 1 gives 30, stage 2 gives 75 and stage 3 gives 150. Any
        // other stage leaves dayCount unchanged. hoveredSlot must be 0 or more here, since it
        // starts at -1.
        int i = game.clockHud.routeCosts[hoveredSlot] / 2;
        // The cost grows with the upgrade stage of the path.
        switch (game.player.getPathStage()[hoveredSlot]) {
            default:
                break;
            case 3:
                i *= 10;
                dayCount = i;
                break;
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
        // Centers on the route sprite at index hoveredSlot * 2, the first of that slot's pair.
        camera.position.set(this.game.clockHud.routeSprites[hoveredSlot * 2].getX() + game.clockHud.routeSprites[hoveredSlot * 2].getWidth() / 2.0f, game.clockHud.routeSprites[hoveredSlot * 2].getY() + game.clockHud.routeSprites[hoveredSlot * 2].getHeight() / 2.0f, 0.0F);


        updateCaseSprite();

        cityLabel.setText(game.localizedText.placeNames[game.clockHud.endpoint(hoveredSlot, 0)] + " " + this.game.localizedText.routeConnector + " " + this.game.localizedText.placeNames[this.game.clockHud.endpoint(hoveredSlot, 1)]);
        hintLabelB.setText(game.localizedText.routeQuestion + "?");

        toggleB.setCoins(game, dayCount);
        backgroundStage.addAction(Actions.moveTo(0.0F, 0.0F));
        hideOverlays();
        // Only inputMultiplexer gets input while this panel is shown, not inputMux.
        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    /** Keeps the camera's view between the bottom and the top of the first two map tiles. */
    private void clampCamera() {
        // Half the visible height is viewportHeight * zoom / 2. With a viewport of 480 and zoom
        // 0.5 that is 120. If tiles 0 and 1 total 1000, y is capped at 880 and floored at 120. The
        // top check returns early, so a map shorter than the view stays aligned at the top.
        if (camera.position.y + camera.viewportHeight * camera.zoom / 2.0f > game.clockHud.mapTiles[0].getHeight() + game.clockHud.mapTiles[1].getHeight()) {
            camera.position.set(camera.position.x, game.clockHud.mapTiles[0].getHeight() + game.clockHud.mapTiles[1].getHeight() - camera.viewportHeight * camera.zoom / 2.0f, 0.0F);
            return;
        }
        if (camera.position.y - camera.viewportHeight * camera.zoom / 2.0f < 0.0f) {
            camera.position.set(camera.position.x, camera.viewportHeight * camera.zoom / 2.0f, 0.0F);
        }
    }

    /** Moves map tiles that left the view by eight tile widths so the map repeats sideways. */
    private void wrapSprites() {
        // Each tile moves by its own width times eight. A tile is moved at most once per call, so
        // a tile further off than eight widths takes several frames to come back.
        for (int i = 0; i < 16; i++) {
            // With width 256 and the view's left edge at 1000, a tile whose right edge is 856
            // moves from x 600 to 2648.
            if (this.game.clockHud.mapTiles[i].getX() + this.game.clockHud.mapTiles[i].getWidth() < camera.position.x - camera.viewportWidth / 2.0f) {
                this.game.clockHud.mapTiles[i].setPosition(this.game.clockHud.mapTiles[i].getX() + this.game.clockHud.mapTiles[i].getWidth() * 8.0f, this.game.clockHud.mapTiles[i].getY());
                // Sprites placed for this tile are repositioned to follow it.
                placeSpritesForStage(i);
                continue;
            }
            // A tile moves back left when its right edge is 2048 or more past the left view edge,
            // which is 3048 in that example.
            if (this.game.clockHud.mapTiles[i].getX() + this.game.clockHud.mapTiles[i].getWidth() >= camera.position.x - camera.viewportWidth / 2.0f + this.game.clockHud.mapTiles[i].getWidth() * 8.0F) {
                this.game.clockHud.mapTiles[i].setPosition(this.game.clockHud.mapTiles[i].getX() - this.game.clockHud.mapTiles[i].getWidth() * 8.0F, this.game.clockHud.mapTiles[i].getY());
                placeSpritesForStage(i);
            }
        }
    }
}
