package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.util.Iterator;

/**
 * A game screen that also takes gestures. Mode levelId -10 shows results in dialogStage; other
 * levels use overlayStage.
 */
public final class GameScreen2 implements Screen, GestureDetector.GestureListener {
    private boolean paused2 = false;
    GlyphLayout glyphLayout;
    private TextButton altButton;
    Hero player;
    private CoinTrack backgroundLayer;
    private float boundsMinX;
    private float boundsMaxX;
    private float boundsMinY;
    private float boundsMaxY;
    boolean finished = false;
    private short baseOffset;
    private float baseSpeed;
    private boolean autoplay = true;
    private float jumpFactor = 0.33333334F;
    private float scrollOffset2;
    private float fastFactor = 1.0F;
    boolean active = true;
    private boolean jumping = false;
    private boolean clickable = false;
    private Image[] edgeImages = new Image[4];
    private Image[] cornerImages = new Image[4];
    private int frameCount = 0;
    private int maxHighScore = 10;
    boolean celebrating = false;
    boolean alienCaught = false;
    boolean flying = false;
    boolean buttonsReady = false;
    private BridgeBackground spriteSet;
    private int coinTier5Count = 0;
    private Image[] cornerShadesAlt = new Image[4];
    private boolean collisionsDisabled = false;
    private float timeScale = 1.0F;
    private float gainRate = 0.3F;
    private float lossRate = 0.25F;
    private int alienState = -1;
    private RiverBridge background;

    private RiverBackground alienSpawner;
    long distance;
    long elapsedB;
    EventTimer eventTimer;
    Stage overlayStage;
    Stage dialogStage;

    TextButton gameOverButton;
    private Image panel;
    Image arrowImage2;
    Label bonusLabel;
    private Label titleLabel;
    private Label scoreLabel;
    private Image adIcon;
    Label adsLabel;
    TextButton adButton;
    private TextButton altAdButton;
    TextButton menuButton;
    private TextButton skipButton;
    MainGame game;

    private String message;
    short levelId;


    /**
     * Phase values run from 1 to 18, and ALL_STATES lists them in that order.
     */
    static final class Phase
    {
        protected Phase() {
        }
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
            INTRO, PHASE_2, IDLE, OPEN, CLOSING,
            FAILED, PHASE_7, PAUSED, ACTIVE, ENDING,
            PHASE_11, LOADING, PHASE_13, LOCKED, PHASE_15,
            PHASE_16, PHASE_17, DONE
        };
    }

    private void showResults() {
        // buttonsReady makes this run only once per screen, no matter how often it is called.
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
                Gdx.d.a(dialogStage);
                bonusLabel.setText("x " + (int)game.player.getLifes());
                glyphLayout.a(game.fonts[3], bonusLabel.getText());
                positionScoreLabel(cornerShadesAlt[0].getWidth() * 3 + (glyphLayout.b + arrowImage2.getWidth() * 1.2F + baseOffset * 2) / 2, Gdx.b.c() * 0.95F - arrowImage2.getHeight() + baseOffset * 2, true);
                setHudVisible(false, true);
                // && binds tighter than ||, so skip is shown when lives are at least 1, or when
                // the whole second clause holds. With no lives left, the ad button is offered only
                // if an ad is ready.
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
            // The two empty runnables and the delays hold the overlay back for 0.7 s in total. For
            // levelId -10 the last runnable does nothing, because that mode was already handled
            // above.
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
                                Gdx.d.a(overlayStage);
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
                                updateDistance(Gdx.b.b() / 2, Gdx.b.c() * 5 / 6);

                                // When clickable is set, all three result buttons are hidden after
                                // the show logic above, and a briefing dialog is opened instead.
                                if (clickable) {
                                    gameOverButton.addAction(Actions.hide());
                                    adButton.addAction(Actions.hide());
                                    menuButton.addAction(Actions.hide());
                                    game.showDialog(MissionBriefingScreen.ScreenPhase.phase19);
                                }
                                // A positive alienState keeps the menu button hidden. The default
                                // is -1.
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
        // Mode -10 uses altAdButton on the dialog stage. Every other level uses adButton on the
        // overlay stage.
        if (levelId == -10) {
            // Shows the ads still left out of 5. For example, 2 played shows "(3)".
            adsLabel.setText("(" + (5 - game.player.getNumberOfAdsPlayed()) + ")");
            game.glyphLayout.a(game.fonts[3], adsLabel.getText());

            // The icon and the label are centred together as one group. With a 200 wide button, a
            // 40 wide icon, a 60 wide label and a baseOffset of 10, the group is 110 wide, the
            // icon starts at 45 and the label at 95.
            adIcon.setPosition(altAdButton.getWidth() / 2 - (adIcon.getWidth() + adsLabel.getPrefWidth() + baseOffset) / 2, altAdButton.getHeight() / 2 - adIcon.getHeight() / 2);
            // 8 = left alignment
            adsLabel.setPosition(altAdButton.getWidth() / 2 - (adIcon.getWidth() + adsLabel.getPrefWidth() + baseOffset) / 2 + adIcon.getWidth() + baseOffset, altAdButton.getHeight() / 2, 8);
            altAdButton.addAction(Actions.show());
        } else
        {
            adsLabel.setText("(" + (5 - game.player.getNumberOfAdsPlayed()) + ")");
            game.glyphLayout.a(game.fonts[3], adsLabel.getText());

            adIcon.setPosition(adButton.getWidth() / 2 - (adIcon.getWidth() + adsLabel.getPrefWidth() + baseOffset) / 2, adButton.getHeight() / 2 - adIcon.getHeight() / 2);
            adsLabel.setPosition(adButton.getWidth() / 2 - (adIcon.getWidth() + adsLabel.getPrefWidth() + baseOffset) / 2 + adIcon.getWidth() + baseOffset, adButton.getHeight() / 2, 8);
            adButton.addAction(Actions.show());
        }
    }

    /**
     * The panel is sized to the measured score text and placed below the title, centred
     * horizontally. The corner and edge images are placed relative to it, so it must be positioned
     * first.
     */
    private void layoutPanel() {
        glyphLayout.a(game.fonts[5], scoreLabel.getText());
        panel.setSize(glyphLayout.b, glyphLayout.c);
        panel.setPosition(Gdx.b.b() / 2 - panel.getWidth() / 2, titleLabel.getY() - titleLabel.getHeight() * 1.5F - glyphLayout.c / 2);
        cornerImages[0].setPosition(panel.getX(), panel.getY() - baseOffset);
        cornerImages[1].setPosition(panel.getX() + glyphLayout.b + cornerImages[0].getWidth(), cornerImages[0].getY() + cornerImages[0].getHeight());
        cornerImages[2].setPosition(cornerImages[1].getX() - cornerImages[0].getWidth(), panel.getY() + glyphLayout.c + cornerImages[0].getHeight());
        cornerImages[3].setPosition(cornerImages[0].getX() - cornerImages[0].getWidth(), cornerImages[2].getY() - cornerImages[0].getHeight());

        edgeImages[0].setSize(panel.getWidth(), baseOffset);
        edgeImages[1].setSize(panel.getHeight(), baseOffset);
        edgeImages[2].setSize(panel.getWidth(), baseOffset);
        edgeImages[3].setSize(panel.getHeight(), baseOffset);
        edgeImages[0].setPosition(panel.getX(), panel.getY() - edgeImages[0].getHeight());
        edgeImages[1].setPosition(panel.getX() + panel.getWidth() + baseOffset, panel.getY());
        edgeImages[2].setPosition(panel.getX() + edgeImages[2].getWidth(), panel.getY() + panel.getHeight() + edgeImages[2].getHeight());
        edgeImages[3].setPosition(panel.getX() - cornerImages[0].getWidth(), panel.getY() + panel.getHeight());

        // One colour at 0.7 alpha is shared by the panel and all eight frame pieces.
        Color fillColor = new Color(MainGame.normalizeColor(253.0F), MainGame.normalizeColor(248.0F), MainGame.normalizeColor(182.0F), 0.7F);

        for (int i = 0; i < 4; i++) {
            cornerImages[i].setColor(fillColor);
            edgeImages[i].setColor(fillColor);
        }

        panel.setColor(fillColor);
    }

    /**
     * Each overlapping plane awards its tier once and is then removed through its iterator. This
     * avoids a ConcurrentModificationException and stops a plane from paying out twice.
     */
    private void removeCollidedItems() {
        if (!collisionsDisabled) {
            // only the lane the player is on is checked against the player's body
            switch (player.state)
            {
                case 1:
                    Iterator<Plane> iterator2 = backgroundLayer.firstLane.iterator();

                    while (iterator2.hasNext()) {
                        Plane plane = iterator2.next();
                        if (plane.sprite.c().overlaps(player.body.c())) {
                            addCoins(plane.tier);
                            iterator2.remove();
                        }
                    }

                    break;
                case 2:
                    Iterator<Plane> iterator3 = backgroundLayer.secondLane.iterator();

                    while (iterator3.hasNext()) {
                        Plane plane = iterator3.next();

                        if (plane.sprite.c().overlaps(player.body.c())) {
                            addCoins(plane.tier);
                            iterator3.remove();
                        }
                    }

                    break;
                case 3:
                    Iterator<Plane> iterator4 = backgroundLayer.thirdLane.iterator();

                    while (iterator4.hasNext()) {
                        Plane plane = iterator4.next();
                        if (plane.sprite.c().overlaps(player.body.c())) {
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
                // The comparisons are strict, so a plane that only touches the stored bounds is
                // not collected.
                if (plane.sprite.d() < boundsMaxX && plane.sprite.d() + plane.sprite.f() * plane.sprite.k > boundsMinX && plane.sprite.e() < boundsMaxY && plane.sprite.e() + plane.sprite.g() * plane.sprite.k > boundsMinY) {
                    addCoins(plane.tier);
                    iterator.remove();
                }
            }
            Iterator<Plane> iterator1 = backgroundLayer.secondLane.iterator();

            while (iterator1.hasNext()) {
                Plane plane = iterator1.next();
                if (plane.sprite.d() < boundsMaxX && plane.sprite.d() + plane.sprite.f() * plane.sprite.k > boundsMinX && plane.sprite.e() < boundsMaxY && plane.sprite.e() + plane.sprite.g() * plane.sprite.k > boundsMinY) {
                    addCoins(plane.tier);
                    iterator1.remove();
                }
            }
            Iterator<Plane> iterator5 = backgroundLayer.thirdLane.iterator();

            while (iterator5.hasNext()) {
                Plane plane = iterator5.next();
                if (plane.sprite.d() < boundsMaxX && plane.sprite.d() + plane.sprite.f() * plane.sprite.k > boundsMinX && plane.sprite.e() < boundsMaxY && plane.sprite.e() + plane.sprite.g() * plane.sprite.k > boundsMinY) {
                    addCoins(plane.tier);
                    iterator5.remove();
                }
            }
        }
    }

    private void resetSpecialItems2() {
        game.player.resetSpecialItems();
    }

    /**
     * This uses the first sprite of background as its reference, so that list must not be empty.
     */
    private void moveSprites() {
        for (Sprite sprite : alienSpawner.innerSprites) {
            if (sprite.d() >= background.sprites.get(0).d() + background.sprites.get(0).f() * 0.08F - sprite.f() * sprite.k && sprite.d() <= background.sprites.get(0).d() + background.sprites.get(0).f()) {
                sprite.a(sprite.d() - alienSpawner.thirdRowCount + alienSpawner.thirdRowCount * (Gdx.b.c() / alienSpawner.scaleFactor) * sprite.k);
            }
        }

        // Event sprites that overlap that first background sprite are removed.
        Iterator<Sprite> iterator = eventTimer.sprites.iterator();

        while (iterator.hasNext()) {
            if (iterator.next().c().overlaps(background.sprites.get(0).c())) {
                iterator.remove();
            }
        }
    }

    private void updateScroll() {
        if (spriteSet.scrolling) {
            // The lanes group player states: 1, 4 and -52 use frontScroll; 2, 5, -50 and -53 use
            // midScroll; 3, 6 and -51 use backScroll. Every lane's cap is a quarter of
            // frontScroll's f(), whichever lane is active.
            if (spriteSet.rolling && (player.state == 1 || player.state == 4 || player.state == -52) && boundsMaxX >= spriteSet.frontScroll.d() && scrollOffset2 < spriteSet.frontScroll.f() * 0.25F || spriteSet.rolling && (player.state == 2 || player.state == 5 || player.state == -50 || player.state == -53) && boundsMaxX >= spriteSet.midScroll.d() && scrollOffset2 < spriteSet.frontScroll.f() * 0.25F || spriteSet.rolling && (player.state == 3 || player.state == 6 || player.state == -51) && boundsMaxX >= spriteSet.backScroll.d() && scrollOffset2 < spriteSet.frontScroll.f() * 0.25F) {
                // Rising gains 0.7 * gainRate (0.21 with the defaults) per unit, against lossRate
                // (0.25) when falling, so the descent is slightly faster than the climb.
                scrollOffset2 += Gdx.b.f() * 0.7F * baseSpeed * timeScale * spriteSet.frontScroll.f() * gainRate;
                jumping = true;
            } else if (spriteSet.retreating && (player.state == 1 || player.state == 4 || player.state == -52) && boundsMinX >= spriteSet.frontScrollCopy.d() + spriteSet.frontScrollCopy.f() * 0.3F && scrollOffset2 > 0.0F || spriteSet.retreating && (player.state == 2 || player.state == 5 || player.state == -50 || player.state == -53) && boundsMinX >= spriteSet.midScrollCopy.d() + spriteSet.midScrollCopy.f() * 0.3F && scrollOffset2 > 0.0F || spriteSet.retreating && (player.state == 3 || player.state == 6 || player.state == -51) && boundsMinX >= spriteSet.backScrollCopy.d() + spriteSet.backScrollCopy.f() * 0.3F && scrollOffset2 > 0.0F) {
                scrollOffset2 -= Gdx.b.f() * baseSpeed * timeScale * spriteSet.frontScroll.f() * lossRate;
                jumping = false;
                finished = false;
            } else if (jumping) {
                scrollOffset2 = spriteSet.frontScroll.f() * 0.25F;
                finished = true;
            } else if (!jumping) {
                scrollOffset2 = 0.0F;
            }

            // This runs on every scrolling frame, even when the offset is 0.
            player.addOffsetY(scrollOffset2);
        }
    }

    @Override
    public final void a() {
    }
}
