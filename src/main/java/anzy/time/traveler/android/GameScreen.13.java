package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.Iterator;

/**
 * Built from two scene2d stages: overlayStage holds the level's buttons and shades, and
 * dialogStage the score panel. Which actors appear depends on whether levelId is -10, below 10000,
 * or 10000 and up.
 */
public final class GameScreen implements Screen, GestureDetector.GestureListener {

    Game2 game;
    // Ids from 10000 up are challenge levels; -10 marks a retry run
    short levelId;
    EventTimer eventTimer;

    private OrthographicCamera camera;
    Stage dialogStage;
    Stage overlayStage;
    private BackgroundLayer backgroundLayer;
    private AlienSpawner alienSpawner;

    private float baseSpeed, baseSpeed2;
    private short cornerSize;
    long elapsedB;

    GlyphLayout glyphLayout;

    private Image panel, logo, trophyImage, parchment, bannerImage, adIcon, cornerImage,
            dimmer, flashImage;
    private Image[] edgeImages = new Image[4],
            cornerImages = new Image[4],
            borderImages = new Image[4],
            cornerShadesAlt = new Image[4];
    TextButton gameOverButton, crashButton, adButton, menuButton, baseButton;
    private TextButton altButton,
            challengeButton, skipButton, retryButton, altAdButton;
    Image arrowImage2;
    Label adsLabel, headerLabel, centerLabel;

    private Label timerLabel;
    private long nextSpawnTime2;
    private long lastLevelChange;
    private short spawnDelay;

    boolean active2 = true, cameraFollows = true, active = true;
    private boolean paused2 = false,
            autoplay = true,
            clickable = false, inputLocked = false,
            paused = false,
            needsRestart = false,
            needsCleanup = false;
    boolean busy = false, pendingReset = false, finished = false;
    private boolean specialActive = false,
            needEvent;
    private int alienCooldown = 0, spawnCount = 0;

    long distance;
    private float shakeOffset = 0;

    long currentTime;

    private float maxSpeed = 8.0f;
    private long lastTapTime = 0;
    private Color tintColor;

    private float jumpFactor = (1f / 3f),
            fastFactor = 1f,
            fadeScale = 1;
    private short phase = 0;

    private Label titleLabel, scoreLabel;
    private Sprite overlaySprite;

    int lastIndex = -1;
    private int frameCount = 0, maxHighScore = 10;


    static final class Phase {

        /**
         * Values run 1 to 18 without gaps, and ALL_STATES lists each once in ascending order, so a
         * new state belongs in both.
         */
        public static final int INTRO = 1, PHASE_2 = 2, IDLE = 3, OPEN = 4, CLOSING = 5, FAILED = 6, PHASE_7 = 7, PAUSED = 8, ACTIVE = 9,
                ENDING = 10, PHASE_11 = 11, LOADING = 12, PHASE_13 = 13, LOCKED = 14, PHASE_15 = 15, PHASE_16 = 16, PHASE_17 = 17, DONE = 18;
        private static final int[] ALL_STATES = {INTRO, PHASE_2, IDLE, OPEN, CLOSING, FAILED, PHASE_7, PAUSED, ACTIVE, ENDING, PHASE_11, LOADING, PHASE_13,
                LOCKED, PHASE_15, PHASE_16, PHASE_17, DONE};

        protected Phase() {
        }
    }

    private void buildButtons() {
        // glyphLayout is shared and each setText replaces its width and height, so a position must
        // be read right after its matching measurement.
        glyphLayout.setText(this.game.fonts[3], headerLabel.getText());
        // Centered horizontally with the text's top at five sixths of the height; the integer
        // arithmetic on a 1080 pixel screen gives 900.
        headerLabel.setPosition(Gdx.graphics.getWidth() / 2 - glyphLayout.width / 2, Gdx.graphics.getHeight() * 5 / 6 - glyphLayout.height);

        flashImage = new Image(this.game.assets.get("pixelwhite.png", Texture.class));
        flashImage.addAction(Actions.alpha(.7f));
        for (int i = 0; i < 4; i++) {
            borderImages[i] = new Image(this.game.assets.get("whiteShade.png", Texture.class));
            cornerShadesAlt[i] = new Image(this.game.assets.get("whiteShadeCorner.png", Texture.class));
            cornerShadesAlt[i].setSize(cornerSize, cornerSize);

            borderImages[i].addAction(Actions.alpha(.7f));
            cornerShadesAlt[i].addAction(Actions.alpha(.7f));
            overlayStage.addActor(borderImages[i]);
            overlayStage.addActor(cornerShadesAlt[i]);
        }
        // Actors draw in the order they were added, so the flash image draws above the border
        // shades.
        overlayStage.addActor(flashImage);
        // Border 0 keeps its orientation and borders 1 to 3 turn by quarter turns. Corners 0 to 2
        // turn and corner 3 stays unrotated.
        borderImages[1].setRotation(90);
        borderImages[2].setRotation(180);
        borderImages[3].setRotation(270);
        cornerShadesAlt[0].setRotation(90);
        cornerShadesAlt[1].setRotation(180);
        cornerShadesAlt[2].setRotation(270);
        flashImage.setHeight(cornerSize * 2);

        arrowImage2 = new Image(this.game.assets.get("symbols/battery.png", Texture.class));
        arrowImage2.setSize(Gdx.graphics.getWidth() / 10, Gdx.graphics.getWidth() / 10);
        // Uses glyphLayout.height from the header text measured above. The centerLabel measurement
        // below overwrites glyphLayout, so this line must stay before it.
        arrowImage2.setY(headerLabel.getY() + (glyphLayout.height / 2) - (arrowImage2.getHeight() / 2));

        glyphLayout.setText(this.game.fonts[6], centerLabel.getText());
        centerLabel.setPosition(Gdx.graphics.getWidth() / 2 - glyphLayout.width / 2, Gdx.graphics.getHeight() / 2 - glyphLayout.height / 2);

        gameOverButton = new TextButton(this.game.localizedText.valueE, this.game.buttonStyle);
        gameOverButton.setHeight(Gdx.graphics.getHeight() / 6);
        gameOverButton.setWidth(baseButton.getHeight() * 5);
        gameOverButton.setPosition(Gdx.graphics.getWidth() / 2 - baseButton.getWidth() / 2, Gdx.graphics.getHeight() * 3 / 6);

        altButton = new TextButton(this.game.localizedText.labelAS2, this.game.buttonStyle);
        altButton.setHeight(gameOverButton.getHeight());
        altButton.setWidth(gameOverButton.getWidth());
        altButton.setPosition(Gdx.graphics.getWidth() / 2 - baseButton.getWidth() / 2, Gdx.graphics.getHeight() * 3 / 6);

        crashButton = new TextButton(this.game.localizedText.valueU, this.game.buttonStyle);
        crashButton.setHeight(Gdx.graphics.getHeight() / 6);
        crashButton.setWidth(crashButton.getHeight() * 5);
        // With no skipped roads the button sits lower, at a tenth of the height instead of a
        // sixth.
        if (this.game.player.getSkippedRoads() == 0)
            crashButton.setPosition(Gdx.graphics.getWidth() / 2 - crashButton.getWidth() / 2, Gdx.graphics.getHeight() * .1f);
        else
            crashButton.setPosition(Gdx.graphics.getWidth() / 2 - crashButton.getWidth() / 2, Gdx.graphics.getHeight() * 1 / 6);

        adButton = new TextButton("", this.game.buttonStyle);
        adButton.setHeight(Gdx.graphics.getHeight() / 6);
        adButton.setWidth(adButton.getHeight() * 5);
        adButton.setPosition(Gdx.graphics.getWidth() / 2 - adButton.getWidth() / 2, Gdx.graphics.getHeight() * 3 / 6);

        if (this.levelId != -10) {
            adIcon = new Image(this.game.assets.get("symbols/battery.png", Texture.class));
            adIcon.setSize(adButton.getHeight() * .9f, adButton.getHeight() * .9f);
            adsLabel = new Label("", this.game.labelStyles[3]);
            adButton.addActor(adIcon);
            adButton.addActor(adsLabel);
        }

        menuButton = new TextButton(this.game.localizedText.labelAL2, this.game.buttonStyle);
        menuButton.setSize(crashButton.getWidth(), crashButton.getHeight());
        // Centers menuButton in the gap between crashButton's top and gameOverButton's bottom. At
        // height 1200, crash sits at 120 and is 200 tall, and game over sits at 600, leaving a gap
        // of 280, so the button lands at 360.
        menuButton.setPosition(crashButton.getX(), crashButton.getY() + crashButton.getHeight() + (gameOverButton.getY()
                - crashButton.getY() - crashButton.getHeight()) / 2 - menuButton.getHeight() / 2);

        // Only challenge levels get altButton. Ids below 10000, including -10, get gameOverButton,
        // adButton and the header.
        if (this.levelId < 10000) {
            overlayStage.addActor(gameOverButton);
            overlayStage.addActor(adButton);
            overlayStage.addActor(headerLabel);
            overlayStage.addActor(arrowImage2);
        } else
            overlayStage.addActor(altButton);
        overlayStage.addActor(crashButton);
        overlayStage.addActor(centerLabel);
        centerLabel.addAction(Actions.hide());
        // Actions.hide runs on the next stage act, so these actors and the whole stage stay
        // visible until then.
        overlayStage.addAction(Actions.hide());

        if (this.levelId < 10000) {
            adButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                    // Hidden before the check, so the button disappears whether or not the dialog
                    // opens.
                    adButton.addAction(Actions.hide());
                    if (!game.isRewardPending())
                        game.showDialog(MissionBriefingScreen.ScreenPhase.phase2);
                    // Returning true claims the touch, so the rest of that gesture goes to this
                    // listener.
                    return true;
                }
            });
            gameOverButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                    configurePanelLabelsA();
                    prepareGameOverSequence();
                    gameOverButton.setDisabled(true);
                    return true;
                }
            });
        } else {
            altButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                    // While busy is set nothing happens, but the touch is still claimed.
                    if (!busy) {
                        altButton.setDisabled(true);
                        endLevel();
                        // endLevel runs before the new screen is set. The new screen gets id -10
                        // plus the current levelId.
                        game.setScreen(new GameScreen(camera, game, (short) -10, levelId));
                        // currentTime is in nanoseconds, so dividing by 1e9 logs seconds: 12 500
                        // 000 000 becomes "12.5".
                        game.analytics.logEvent(7, String.valueOf(levelId), "RETRY " + String.valueOf(currentTime / 1000000000f));
                    }
                    return true;
                }
            });

            adButton.addAction(Actions.hide());
            gameOverButton.addAction(Actions.hide());
            arrowImage2.addAction(Actions.hide());
            // adsLabel exists here because buildButtons creates it for every id except -10, and
            // challenge ids are never -10.
            adsLabel.addAction(Actions.hide());
            flashImage.addAction(Actions.hide());
            for (int i = 0; i < 4; i++) {
                cornerShadesAlt[i].addAction(Actions.hide());
                borderImages[i].addAction(Actions.hide());
            }
        }

        if (this.levelId < 10000) {
            crashButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                    if (!busy) {
                        crashButton.setDisabled(true);
                        endLevel();
                        game.setScreen(new LevelMapScreen(game, false));
                        game.analytics.logEvent(7, String.valueOf(levelId), "CRASH " + String.valueOf(currentTime / 1000000000f));
                    }
                    return true;
                }
            });
        } else {
            crashButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                    if (!busy) {
                        crashButton.setDisabled(true);
                        game.mapScroller.setState(0);
                        endLevel();
                        game.setScreen(new MenuScreen(game, 5));
                        game.analytics.logEvent(7, String.valueOf(levelId), "CRASH " + String.valueOf(currentTime / 1000000000f));
                    }
                    return true;
                }
            });
        }

    }

    private void buildScoreScreen() {
        logo = new Image(this.game.assets.get("logoTT.png", Texture.class));
        parchment = new Image(this.game.assets.get("parchmentNew.png", Texture.class));
        // Covers 94 percent of the screen, leaving a 3 percent margin on each side.
        parchment.setSize(Gdx.graphics.getWidth() * .94f, Gdx.graphics.getHeight() * .94f);
        parchment.setPosition(Gdx.graphics.getWidth() * .03f, Gdx.graphics.getHeight() * .03f);

        cornerImage = new Image(this.game.assets.get("bgscore.png", Texture.class));
        cornerImage.setSize(Gdx.graphics.getHeight() * .8f, Gdx.graphics.getHeight() * .8f);
        cornerImage.setPosition(Gdx.graphics.getWidth() / 2 - cornerImage.getWidth() / 2, Gdx.graphics.getHeight() / 2 - cornerImage.getHeight() / 2);

        // Width is 1.381 times height; the banner and trophy below likewise keep fixed
        // proportions, 0.29156 and 1.2315.
        logo.setSize(Gdx.graphics.getHeight() / 3 * 1.381f, Gdx.graphics.getHeight() / 3);
        // The logo's top sits a tenth of its height below the top of the screen.
        logo.setPosition(Gdx.graphics.getWidth() / 2 - logo.getWidth() / 2, Gdx.graphics.getHeight() - logo.getHeight() * 1.1f);

        bannerImage = new Image(this.game.assets.get("newrecord" + (int) game.player.getLanguage() + ".png", Texture.class));
        bannerImage.setSize(cornerImage.getWidth(), cornerImage.getWidth() * .29156f);
        bannerImage.setOrigin(bannerImage.getWidth() / 2, bannerImage.getHeight() / 2);

        trophyImage = new Image(this.game.assets.get("trophy.png", Texture.class));
        trophyImage.setSize(cornerImage.getWidth() * .5f, cornerImage.getWidth() * .5f * 1.2315f);
        trophyImage.setOrigin(Align.center);

        titleLabel = new Label(this.game.localizedText.keyL, this.game.labelStyles[1]);
        titleLabel.setAlignment(Align.center);
        titleLabel.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() * .5f, Align.center);

        scoreLabel = new Label("0", this.game.labelStyles[5]);
        scoreLabel.setAlignment(Align.center);
        // Reads titleLabel's position, so titleLabel must be placed first.
        scoreLabel.setPosition(Gdx.graphics.getWidth() / 2, titleLabel.getY() - titleLabel.getHeight() * 1.5f, Align.center);
        glyphLayout.setText(this.game.fonts[5], "0");

        dimmer = new Image(this.game.assets.get("pixelwhite.png", Texture.class));

        // Centers the banner between the top of scoreLabel and the bottom of the logo, so both
        // must be placed first.
        bannerImage.setPosition(Gdx.graphics.getWidth() / 2, scoreLabel.getY() + scoreLabel.getPrefHeight() + ((logo.getY() - (scoreLabel.getY()
                + scoreLabel.getPrefHeight())) / 2), Align.center);

        if (this.levelId >= 10000) {
            scoreLabel.addAction(Actions.hide());
            titleLabel.addAction(Actions.hide());
            logo.addAction(Actions.hide());
        }

        // Added first, so the dimmer draws beneath every other actor on this stage.
        dialogStage.addActor(dimmer);
        dialogStage.addActor(cornerImage);
        dialogStage.addActor(logo);

        panel = new Image(this.game.assets.get("pixelwhite.png", Texture.class));
        panel.addAction(Actions.alpha(.7f));
        for (int i = 0; i < 4; i++) {
            edgeImages[i] = new Image(this.game.assets.get("whiteShade.png", Texture.class));
            cornerImages[i] = new Image(this.game.assets.get("whiteShadeCorner.png", Texture.class));
            cornerImages[i].setSize(cornerSize, cornerSize);

            edgeImages[i].addAction(Actions.alpha(.7f));
            cornerImages[i].addAction(Actions.alpha(.7f));
            dialogStage.addActor(edgeImages[i]);
            dialogStage.addActor(cornerImages[i]);
        }
        dialogStage.addActor(panel);
        edgeImages[1].setRotation(90);
        edgeImages[2].setRotation(180);
        edgeImages[3].setRotation(270);
        cornerImages[0].setRotation(90);
        cornerImages[1].setRotation(180);
        cornerImages[2].setRotation(270);

        dialogStage.addActor(titleLabel);
        dialogStage.addActor(bannerImage);
        if (this.levelId >= 10000)
            dialogStage.addActor(trophyImage);
        dialogStage.addActor(scoreLabel);

        // Unlike the queued hide actions, setVisible takes effect at once.
        dimmer.setVisible(false);

        altAdButton = new TextButton("", this.game.buttonStyle);
        challengeButton = new TextButton(this.game.localizedText.valueU, this.game.buttonStyle);
        skipButton = new TextButton(this.game.localizedText.valueE, this.game.buttonStyle);

        retryButton = new TextButton("", this.game.wideButtonStyle);

        challengeButton.setSize(Gdx.graphics.getHeight() / 8 * 3, Gdx.graphics.getHeight() / 8);
        skipButton.setSize(challengeButton.getWidth(), challengeButton.getHeight());
        retryButton.setSize(challengeButton.getHeight() * 1.43f, challengeButton.getHeight());
        altAdButton.setSize(challengeButton.getWidth(), challengeButton.getHeight());

        // With levelId -1 this button moves to the left quarter, opposite skipButton at three
        // quarters; otherwise it is centered.
        challengeButton.setPosition(levelId == -1 ? Gdx.graphics.getWidth() / 4 - challengeButton.getWidth() / 2
                : Gdx.graphics.getWidth() / 2 - challengeButton.getWidth() / 2, Gdx.graphics.getHeight() * .10f);
        skipButton.setPosition(Gdx.graphics.getWidth() * 3 / 4 - skipButton.getWidth() / 2, Gdx.graphics.getHeight() * .1f);
        // Centers retryButton in the strip right of cornerImage. On a 1920 by 1080 screen
        // cornerImage spans 528 to 1392, so the button's center lands at 1656.
        retryButton.setPosition(Gdx.graphics.getWidth() - ((Gdx.graphics.getWidth() - (cornerImage.getX() + cornerImage.getWidth())) / 2) - (retryButton.getWidth() / 2),
                Gdx.graphics.getHeight() / 2);
        altAdButton.setPosition(skipButton.getX(), skipButton.getY());
        // The trophy is centered halfway between challengeButton's top and the top of the screen.
        trophyImage.setPosition(Gdx.graphics.getWidth() / 2, challengeButton.getY() + challengeButton.getHeight() + ((Gdx.graphics.getHeight()
                - challengeButton.getY() - challengeButton.getHeight()) / 2), Align.center);

        // For challenge levels this points adIcon and adsLabel at new actors inside altAdButton,
        // and any earlier ones stay inside adButton. For retry runs this is where they are first
        // made.
        if (this.levelId == -10 || this.levelId >= 10000) {
            adIcon = new Image(this.game.assets.get("symbols/battery.png", Texture.class));
            adIcon.setSize(altAdButton.getHeight() * .9f, altAdButton.getHeight() * .9f);
            adsLabel = new Label("", this.game.labelStyles[3]);
            altAdButton.addActor(adIcon);
            altAdButton.addActor(adsLabel);
        }

        Image arrowImage = new Image(this.game.assets.get("fbshare" + (int) game.player.getLanguage() + ".png", Texture.class));
        arrowImage.setSize(retryButton.getHeight() * .8f * 1.465f, retryButton.getHeight() * .8f);
        glyphLayout.setText(this.game.fonts[1], this.game.localizedText.labelAA2);
        arrowImage.setPosition(retryButton.getWidth() / 2 - (arrowImage.getWidth()) / 2, retryButton.getHeight() / 2 - arrowImage.getHeight() / 2);
        retryButton.addActor(arrowImage);

        dialogStage.addActor(skipButton);
        dialogStage.addActor(challengeButton);
        dialogStage.addActor(altAdButton);

        altAdButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                altAdButton.addAction(Actions.hide());
                if (!game.isRewardPending())
                    game.showDialog(MissionBriefingScreen.ScreenPhase.phase2);
                return true;
            }
        });

        skipButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                prepareGameOverSequence();
                skipButton.setDisabled(true);
                return true;
            }
        });
        dimmer.setPosition(0, 0);
        dimmer.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        dimmer.setColor(.4056f, .76078f, .96862f, .6f);

        if (this.levelId == -10)
            setHudVisible(true, false);

        dialogStage.addAction(Actions.hide());

        if (this.levelId >= 10000) {
            challengeButton.setText("");
            Image arrow = new Image(this.game.assets.get("arrows/arrow.png", Texture.class));
            arrow.setHeight(challengeButton.getHeight() * .9f);
            arrow.setWidth(arrow.getHeight() * 1.65f);
            arrow.setPosition(challengeButton.getWidth() / 2, challengeButton.getHeight() / 2, Align.center);
            challengeButton.addActor(arrow);

            challengeButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                    if (!busy) {
                        // levelId - 9999 maps challenge id 10000 to 1. The unlock and achievements
                        // 36 to 38 count only the first completion of each challenge.
                        if (!game.player.getChallenges(levelId - 9999)) {
                            game.player.unlockChallenge(levelId - 9999);
                            game.achievements.increment(game, 36, 1);
                            game.achievements.increment(game, 37, 1);
                            game.achievements.increment(game, 38, 1);
                        }
                        challengeButton.setDisabled(true);
                        game.mapScroller.setState(0);
                        endLevel();
                        game.setScreen(new MenuScreen(game, 5));
                        game.analytics.logEvent(7, String.valueOf(levelId), "SCORE " + String.valueOf(currentTime / 1000000000f));
                    }
                    return true;
                }
            });
            retryButton.addAction(Actions.hide());
            altAdButton.addAction(Actions.hide());
            skipButton.addAction(Actions.hide());
            bannerImage.addAction(Actions.hide());
        } else {
            challengeButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                    if (!busy) {
                        challengeButton.setDisabled(true);
                        game.player.addNumberOfFastLevelsPlayed();
                        game.mapScroller.setState(0);
                        endLevel();
                        game.updateHighScore(distance);
                        game.setScreen(new MenuScreen(game, 0));
                        game.analytics.logEvent(7, String.valueOf(levelId), "SCORE " + String.valueOf(currentTime / 1000000000f));
                    }
                    return true;
                }
            });
        }
    }

    private void resumeTimer() {
        // Acts only when stopped, and replaces elapsedB with now, dropping the offset saved by
        // pauseTimer.
        if (!active) {
            elapsedB = TimeUtils.nanoTime();
            active = true;
        }
    }

    /**
     * The active check makes repeated calls keep the first saved offset instead of overwriting it.
     */
    private void pauseTimer() {
        if (active) {
            // Storing now minus the current reading lets updateElapsedTime carry on from the same
            // value. Paused at a currentTime of 5 s with now at 100 s gives elapsedB of 95 s, so
            // at now 101 s the reading is 6 s.
            elapsedB = TimeUtils.nanoTime() - currentTime;
            currentTime = 0;
            active = false;
        }
    }

    /**
     * Runs only while active is false, deriving currentTime from elapsedB. The label shows whole
     * seconds by integer division, so 6.9e9 ns reads "6".
     */
    private void updateElapsedTime() {
        if (!active) {
            currentTime = TimeUtils.nanoTime() - elapsedB;
            timerLabel.setText(String.valueOf(
                    (currentTime / 1000000000L)));
        }
    }

    // Calls within one second of each other raise the phase (up to 7); a longer gap resets it
    private void updateBackgroundColor() {
        // A gap of exactly one second still counts as a quick follow-up. lastLevelChange is
        // updated after the test, so each gap is measured from the previous call.
        if (currentTime - lastLevelChange <= 1000000000) {
            if (phase < 7)
                phase++;
        } else phase = 0;
        lastLevelChange = currentTime;
        // The new phase is passed on before the colors and factors are set.
        game.mapScroller.setPhase(phase);
        // Phases 0 and 1 share settings. fastFactor is 0 in every phase, jumpFactor rises through
        // 2/3, 5/6 and 1, and only phase 7 sets paused2.
        switch (phase) {
            case 0:
            case 1:
                tintColor = new Color(1, 1, Game2.normalizeColor(139.0f), 1f);
                fastFactor = 0f;
                jumpFactor = 1f / 3f * 2;
                break;
            case 2:
                tintColor = new Color(Game2.normalizeColor(250.0f), Game2.normalizeColor(250.0f), Game2.normalizeColor(79.0f), 1f);
                fastFactor = 0f;
                jumpFactor = (1f / 3f) * 2;
                break;
            case 3:
                tintColor = new Color(1, 1, 0, 1f);
                fastFactor = 0f;
                jumpFactor = (1f / 3f) * 2;
                break;
            case 4:
                tintColor = new Color(Game2.normalizeColor(252.0f), Game2.normalizeColor(190.0f), Game2.normalizeColor(23.0f), 1f);
                fastFactor = 0f;
                jumpFactor = (1f / 3f) * (2.5f);
                break;
            case 5:
                tintColor = new Color(Game2.normalizeColor(226.0f), Game2.normalizeColor(131.0f), Game2.normalizeColor(39.0f), 1f);
                fastFactor = 0f;
                jumpFactor = (1f / 3f) * (2.5f);
                break;
            case 6:
                tintColor = new Color(Game2.normalizeColor(227.0f), Game2.normalizeColor(86.0f), Game2.normalizeColor(23.0f), 1f);
                fastFactor = 0f;
                jumpFactor = (1f / 3f) * (2.5f);
                break;
            case 7:
                tintColor = new Color(Game2.normalizeColor(205.0f), Game2.normalizeColor(35f), Game2.normalizeColor(35f), 1f);
                fastFactor = 0f;
                jumpFactor = (1f / 3f) * 3;
                paused2 = true;
                break;
        }
    }

    // Share of the level's duration already played, capped at 1; always 0 for retry runs and challenges
    private float computeProgress() {
        // levelId is tested before the array is read, so a retry run never indexes levelDurations
        // with -10. The duration is divided by maxSpeed times baseSpeed: 120 with 8 and 0.5 gives
        // 30, so 15 s of play returns 0.5.
        return levelId == -10 || levelId >= 10000 ? 0 : Math.min(((float) (currentTime + lastTapTime)
                                    / 1000000000f)
                                    / (game.clockHud.levelDurations[levelId] / (maxSpeed * baseSpeed)), 1.0f);
    }

    private void removeOffscreenSprites() {
        if (needsCleanup) {
            // Cleared first, so each request cleans up once.
            needsCleanup = false;
            // Removing through the iterator keeps the walk valid while elements are dropped; only
            // sprites past the right screen edge go.
            Iterator<Sprite> iterator = alienSpawner.effects.sprites.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getX() > Gdx.graphics.getWidth())
                    iterator.remove();
            }
            // MathUtils.random with ints includes both ends, giving 1000 to 7000, which fits in a
            // short.
            spawnDelay = (short) MathUtils.random(1000, 7000);
            nextSpawnTime2 = currentTime + lastTapTime;
        }
    }

}
