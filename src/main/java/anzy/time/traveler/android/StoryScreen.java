/*
 * Plays one story scene as a series of coded text slides over a location background, then hands
 * control back to the map or menu. The constructor applies any pending secret-lab progress and
 * picks the story id and its background paths. At the lab, stories 75–84 replace the saved story.
 * It then starts slide 0. show() builds the text panel, name-plate buttons and character backdrops
 * and queues this location's portraits. render() puts them on the stage once game.assets has
 * finished loading, then each frame spins the year clock, draws the spark, turns taps into slide
 * advances and runs the time-travel colour sequence. playSlide() reads the first character of each
 * line to decide what a slide does, and advanceStory() applies the story's effects, saves and
 * switches screen.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * Implements GestureListener only to catch taps; every other gesture callback returns false so the
 * event carries on to the stage.
 */
public final class StoryScreen implements Screen, GestureDetector.GestureListener {
    /**
     * Both are built in the constructor; the detector is added to inputMux before the stage, so it
     * sees each touch first.
     */
    private GestureDetector gestures;
    private InputMultiplexer inputMux;

    private Image backgroundImage;
    /**
     * Second full-screen picture, created hidden in render and faded in by the time-travel
     * sequence after the background fades out; stays null when the constructor set no overlayPath.
     */
    Image overlayImage;
    private Image leftCharacter;
    private Image rightCharacter;
    /**
     * Semi-transparent panel along the bottom behind the story text; it is 3.5 "A" heights tall,
     * and both name-plate buttons are placed just above its top edge.
     */
    Image storyOverlay;
    Game2 game;
    /**
     * Holds the constructor's isExtraStory flag; passed on to every GameScreen opened from here
     * and used after story 0 to choose a GameScreen over the menu.
     */
    private boolean fromSave;
    private OrthographicCamera camera;
    private Stage stage;
    private GlyphLayout layout;
    /**
     * Year clock banner; render animates its four digits and sign while its spinning flag is set
     * and starts the time-travel sequence when it sets isReversed.
     */
    ClockBanner storyPlayer;
    /**
     * Index into the current story's line array; it moves on in playSlide, at the end of
     * showStoryTitle and at the end of the time-travel sequence, and each index is played at most
     * once because of lastSlide.
     */
    short currentSlide;
    /**
     * Key into game.localizedText.storyLines; -10 means no story plays, in which case show() opens
     * a GameScreen at once and render draws nothing.
     */
    private short currentStory;

    // Background image paths
    private String overlayPath;
    /**
     * Set in the constructor's switch; render creates the background, the text panel, the
     * backdrops and the buttons only when this is non-null.
     */
    private String backgroundPath;

    // Story-related UI
    private String characterDir;
    private Label storyTextLabel;
    /**
     * One label shared by both name plates; moveButtons adds it to whichever button is coming on
     * screen, which takes it out of the other one.
     */
    private Label nameLabel;
    /**
     * Left is the player speaker and right is the other speaker; showCharacter replaces these with
     * new Image objects for each speaker, so they are reassigned rather than reused.
     */
    private Image leftPortrait;
    private Image rightPortrait;
    /**
     * Disabled buttons used only as name plates; both get the same size in show(), which
     * moveButtons relies on when placing the right one.
     */
    private Button leftButton;
    private Button rightButton;

    // Tap and replay state
    private boolean tapSeen = false;
    /**
     * Set by showStoryTitle once a dialogue line has fully faded in; render plays the next slide
     * on the next tap only while this is true, then clears it.
     */
    private boolean advanceAfterLoad = false;
    /**
     * Set by tap() only while tapSeen is false, that is, before the skip button has been touched;
     * render clears it on the next frame whether or not it advances.
     */
    private boolean tapPending = false;
    /**
     * When set, the constructor queues every portrait texture, starts from story 74 in language 3,
     * and an "F" slide moves on to the next story id instead of calling advanceStory.
     */
    private boolean replayMode = false;
    /**
     * Highest slide index already started; playSlide ignores any index at or below it, and replay
     * resets it to -1 for each new story.
     */
    private int lastSlide = -1;

    /**
     * One slot for each new Texture made in render's build block; hide() disposes the non-null
     * ones, while textures obtained from game.assets are left to the asset manager.
     */
    private Texture[] textures = new Texture[4];

    /**
     * True once a portrait has slid in on that side; showPortrait then snaps it to its final spot
     * instead of sliding it again, and moveButtons(-1) clears both flags.
     */
    private boolean leftPortraitShown = false;
    private boolean rightPortraitShown = false;

    /**
     * True while the two-frame spark plays; a "U" slide sets it and render clears it once
     * stateTime passes 0.4 s.
     */
    private boolean animating = false;
    /**
     * Seconds into the spark; grows every frame in render and is reset to 0 by a "U" slide and
     * whenever it passes 0.4.
     */
    private float stateTime;
    /**
     * Length in seconds of every slide and fade of the name plates, backdrops and portraits.
     */
    private float animDuration = .5f;

    /**
     * Becomes true on the one frame where game.assets.update() first reports all queued assets
     * loaded, so the stage is built exactly once.
     */
    private boolean loaded = false;

    /**
     * Portrait paths that show() queues on game.assets for the current position and hide()
     * unloads; show() fills at most the first four of the six slots.
     */
    private String[] slidePaths = new String[6];

    /**
     * Set only for story 74; makes show() use the intro panel texture at alpha 0.5 instead of the
     * usual one at 0.3.
     */
    private boolean isIntro = false;

    // Button for skipping the story
    private Button skipButton;
    /**
     * Child of skipButton; the button's size and position are derived from this label's preferred
     * height.
     */
    private Label skipLabel;

    // Intro images and spark visual effect
    private Image robyStartFlash;
    /**
     * Intro images for story 74 only: the flash starts at 3× scale and fully transparent, and this
     * plain image stays hidden until the final slide shows it.
     */
    private Image robyStartImage;
    /**
     * Two 200×200 spark frames cut from spark.png; the sprite below draws the current one.
     */
    private TextureRegion[] frames;
    private Animation<TextureRegion> animation;
    /**
     * Draws the current spark frame over the clock banner's background area while animating is
     * true.
     */
    private Sprite sprite;

    /**
     * Runs the whole setup that does not need loaded textures: secret-lab progress, special-slot
     * unlocks, story choice, background choice, the first slide and the clock banner. isExtraStory
     * decides whether a skipped story also resets the map state.
     */
    StoryScreen(final Game2 newGame, final boolean isExtraStory) {
        game = newGame;

        // Built once here because render's colour sequence runs the same Runnable many times; it
        // lives in a field so the anonymous actions can reach it.
        returnAction = new Runnable() {
            public void run()
            {
                game.mapScroller.playSlowTravel(3);
            }
        };

        // The skip button is three label heights wide and one tall, inset one height from the
        // right edge and top. With a label height of 40 on a 1920×1080 screen it sits at x = 1920
        // − 120 − 40 = 1760 and y = 1080 − 80 = 1000, so it spans up to 1880 and 1040.
        skipButton = new Button(game.buttonStyle);
        skipLabel = new Label(game.localizedText.skipText, game.labelStyles[0]);
        skipButton.setSize(skipLabel.getPrefHeight()*3, skipLabel.getPrefHeight());
        skipButton.addActor(skipLabel);
        skipLabel.setPosition(skipButton.getWidth()/2, skipButton.getHeight()/2, Align.center);
        skipButton.setPosition(Gdx.graphics.getWidth() - skipButton.getWidth() - skipButton.getHeight(), (Gdx.graphics.getHeight()- 2*skipButton.getHeight()));

        //Spark
        TextureRegion[][] tmp = TextureRegion.split(game.assets.get("spark.png", Texture.class), 200, 200);
        // split returns regions as [row][column], so tmp[i][0] takes the first column of rows 0
        // and 1; the sheet must be at least 400 px tall.
        frames = new TextureRegion[2];
        int index = 0;
        for (int i = 0; i < 2; i++) {

            frames[index++] = tmp[i][0];

        }
        // 0.2 s per frame, so both frames fit into the 0.4 s window after which render stops
        // drawing the spark.
        animation = new Animation<TextureRegion>(0.2f, frames);
        sprite = new Sprite(animation.getKeyFrame(0, false));

        fromSave = isExtraStory;
        layout = new GlyphLayout();
        camera = new OrthographicCamera();
        stage = new Stage();
        gestures = new GestureDetector(this);
        // touchDown and the other gesture callbacks here return false, so touches fall through the
        // detector to the stage and reach the skip button's listener.
        inputMux = new InputMultiplexer();
        inputMux.addProcessor(gestures);
        inputMux.addProcessor(stage);
        Gdx.input.setInputProcessor(inputMux);

        storyTextLabel = new Label("", game.labelStyles[1]);
        nameLabel = new Label("", game.labelStyles[3]);

        leftPortrait = new Image();
        rightPortrait = new Image();

        // Advance the secret lab stage once enough special items are collected
        if (game.player.getCurrentPosition() == game.player.getSecretLabLocation() && game.player.getSpecialWorkingOn() != -1) {
            // Only one branch can fire per construction. Each advances the lab stage when the held
            // special items reach that stage's threshold in Player.getAmmountNecessary(). Stages
            // go 0→1→2→4→6→7→8, and the last two steps also need advanced secrets unlocked. For
            // example, at stage 2 with items at or above getAmmountNecessary()[2], the stage
            // becomes 4, the special being worked on is unlocked, specialWorkingOn becomes -1 and
            // the item count resets.
            if (game.player.getSecretLabStage() == 0 && game.player.getSpecialItems() >= Player.getAmmountNecessary()[game.player.getSecretLabStage()]) {
                game.player.setSecretLabStage(1);
                game.unlockSpecial(game.player.getSpecialWorkingOn(), false, false, false, false);
                game.player.setSpecialWorkingOn(-1);
                game.player.resetSpecialItems();
            } else if (game.player.getSecretLabStage() == 1 && game.player.getSpecialItems() >= Player.getAmmountNecessary()[game.player.getSecretLabStage()]) {
                game.player.setSecretLabStage(2);
                game.unlockSpecial(game.player.getSpecialWorkingOn(), false, false, false, false);
                game.player.setSpecialWorkingOn(-1);
                game.player.resetSpecialItems();
            } else if (game.player.getSecretLabStage() == 2 && game.player.getSpecialItems() >= Player.getAmmountNecessary()[game.player.getSecretLabStage()]) {
                game.player.setSecretLabStage(4);
                game.unlockSpecial(game.player.getSpecialWorkingOn(), false, false, false, false);
                game.player.setSpecialWorkingOn(-1);
                game.player.resetSpecialItems();
            } else if (game.player.getSecretLabStage() == 4 && game.player.getSpecialItems() >= Player.getAmmountNecessary()[game.player.getSecretLabStage()]) {
                game.player.setSecretLabStage(6);
                game.unlockSpecial(game.player.getSpecialWorkingOn(), false, false, false, false);
                game.player.setSpecialWorkingOn(-1);
                game.player.resetSpecialItems();
            } else if (game.player.getSecretLabStage() == 6 && game.player.getSpecialItems() >= Player.getAmmountNecessary()[game.player.getSecretLabStage()] && game.player.isAreAdvancedSecretsUnlocked() == true) {
                game.player.setSecretLabStage(7);
                game.unlockSpecial(game.player.getSpecialWorkingOn(), false, false, false, false);
                game.player.setSpecialWorkingOn(-1);
                game.player.resetSpecialItems();
            } else if (game.player.getSecretLabStage() == 7 && game.player.getSpecialItems() >= Player.getAmmountNecessary()[game.player.getSecretLabStage()] && game.player.isAreAdvancedSecretsUnlocked() == true) {
                game.player.setSecretLabStage(8);
                game.unlockSpecial(game.player.getSpecialWorkingOn(), false, false, false, false);
                game.player.setSpecialWorkingOn(-1);
                game.player.resetSpecialItems();
            }
            // Saves whenever the player is at the lab with a special in progress, even if no
            // branch above matched.
            game.player.save(game);
        }

        // Counts how many of the first seven special levels are 0 or more.
        int count =0;
        for (int _i =0; _i<7; _i++) {
            if ( game.player.getSpecialLevel()[_i] >= 0) {
                count ++;
            }
        }
        // The getIsSpecialButtonEnabled()[1] test makes this run only the first time five or more
        // specials are counted; it enables the second special slot and empties both second-slot
        // buttons.
        if (count >=5 && game.player.getIsSpecialButtonEnabled()[1] == false) {
            game.player.setIsSpecialButtonEnabledSpecific(1, true);
            game.specialsPanel.topSecondSlotButton.clearChildren();
            game.specialsPanel.bottomSecondSlotButton.clearChildren();
        }

        // With all seven counted and special items at -1, the lab jumps to stage 8 with labStory
        // 10; at the lab, the mapping below then picks story 84.
        if (count == 7 && game.player.getSpecialItems() == -1 && game.player.getSecretLabStage() < 8) {
            game.player.setSecretLabStage(8);
            game.player.setLabStory(10);

        }

        // Got to update current story
        currentStory = game.player.getCurrentStory();



        // At the lab, each pair of lab stage and labStory selects one of stories 75–84 in place of
        // the saved story. For example, stage 4 with labStory 5 plays 79. The two stage-6 pairs
        // and the stage-7 pair also require getSecretLabStageUnlocked() to have reached 6 or 7. If
        // no pair matches, the saved story stays.
        if (game.player.getCurrentPosition() == game.player.getSecretLabLocation()) {
            if (game.player.getSecretLabStage() == 0 && game.player.getLabStory() == 1) {
                currentStory = 75;
            } else if (game.player.getSecretLabStage() == 1 && game.player.getLabStory() == 2) {
                currentStory = 76;
            } else if (game.player.getSecretLabStage() == 2 && game.player.getLabStory() == 3) {
                currentStory = 77;
            } else if (game.player.getSecretLabStage() == 3 && game.player.getLabStory() == 4) {
                currentStory = 78;
            } else if (game.player.getSecretLabStage() == 4 && game.player.getLabStory() == 5) {
                currentStory = 79;
            } else if (game.player.getSecretLabStage() == 5 && game.player.getLabStory() == 6) {
                currentStory = 80;
            } else if (game.player.getSecretLabStage() == 6 && game.player.getLabStory() == 7) {
                currentStory = 81;
            } else if (game.player.getSecretLabStage() == 6 && game.player.getLabStory() == 8 && game.player.getSecretLabStageUnlocked() >= 6) {
                currentStory = 82;
            } else if (game.player.getSecretLabStage() == 7 && game.player.getLabStory() == 9 && game.player.getSecretLabStageUnlocked() >= 7) {
                currentStory = 83;
            } else if (game.player.getSecretLabStage() == 8 && game.player.getLabStory() == 10) {
                currentStory = 84;
            }
        }

        // Every construction starts at the first line of the chosen story; the index is never
        // restored from a save.
        currentSlide = 0;

        // Replay queues every location portrait up front, because it runs through stories from all
        // locations in one screen; show() queues only the current position's portraits.
        if (replayMode) {

            // Pre-cache image assets
            game.assets.load("storyChars/happy/picEgypt.png", Texture.class);
            game.assets.load("storyChars/shocked/picEgypt.png", Texture.class);

           game.assets.load("storyChars/happy/picGina.png", Texture.class);
           game.assets.load("storyChars/shocked/picGina.png", Texture.class);
           game.assets.load("storyChars/shocked/picNative.png", Texture.class);
            game.assets.load("storyChars/happy/picNative.png", Texture.class);

            game.assets.load("storyChars/picLagos.png", Texture.class);
            game.assets.load("storyChars/picLjubljana.png", Texture.class);
            game.assets.load("storyChars/picLagos.png", Texture.class);
            game.assets.load("storyChars/picBaghdad.png", Texture.class);
            game.assets.load("storyChars/picCapeTown.png", Texture.class);
            game.assets.load("storyChars/picDhaka.png", Texture.class);
            game.assets.load("storyChars/picHongKong.png", Texture.class);
            game.assets.load("storyChars/picKarachi.png", Texture.class);
            game.assets.load("storyChars/picSecretLaboratory.png", Texture.class);
            game.assets.load("storyChars/picMadrid.png", Texture.class);
            game.assets.load("storyChars/picAthens.png", Texture.class);
            game.assets.load("storyChars/picRome.png", Texture.class);

            // Replay always starts from the intro story, and language 3 makes showCharacter use
            // the Robi and Lana names.
            currentStory = 74;
            game.setLanguage((short) 3);
            overlayPath = "story/Astana-4500.jpg";
        }

        // Stories tied to a place are only played there; unknown stories are not played
        boolean storyAvailable = true;
        // Stories tied to a place play only there. Several play only at position 21, 4 only at 27,
        // 63 only at 37, and 75–84 only at the lab location. Elsewhere they become -10, which
        // makes show() go straight to a GameScreen and makes render skip all drawing. Unknown ids
        // keep their currentStory and only skip the playSlide call.
        switch (currentStory) {
            // Story 0 sets map state 0 and story 74 sets 31; the Cairo, Baghdad, Karachi and Dhaka
            // cases set 1, and the remaining cases leave the map state as it was.
            case 0:
                game.mapScroller.setState(0);
                if (replayMode) {
                    backgroundPath = "story/Cairo-3000.jpg";
                    overlayPath = "story/Cairo-2000.jpg";
                } else {
                    backgroundPath = "story/Astana2050.jpg";
                    overlayPath = "story/Astana-4500.jpg";
                }
                break;
            case 1:
                game.mapScroller.setState(1);
                backgroundPath = "story/Cairo-4500.jpg";
                break;
            case 2:
                // The Cairo stories guarded by a position check all require position 21.
                if ( game.player.getCurrentPosition() == 21 ) {
                    game.mapScroller.setState(1);
                    backgroundPath = "story/Cairo-4500.jpg";
                } else {
                    currentStory = -10;
                    storyAvailable = false;
                }
                break;
            case 21:
            case 12:
            case 9:
                game.mapScroller.setState(1);
                backgroundPath = "story/Cairo-4000.jpg";
                break;
            case 16:
                game.mapScroller.setState(1);
                backgroundPath = "story/Cairo-4500.jpg";
                break;
            case 44:
            case 45:
            case 48:
            case 51:
                game.mapScroller.setState(1);
                backgroundPath = "story/Cairo-2000.jpg";
                break;
            case 19:
                if ( game.player.getCurrentPosition() == 21 ) {
                    game.mapScroller.setState(1);
                    backgroundPath = "story/Cairo-4000.jpg";
                } else {
                    currentStory = -10;
                    storyAvailable = false;
                }
                break;
            case 33:
                if ( game.player.getCurrentPosition() == 21 ) {
                    game.mapScroller.setState(1);
                    backgroundPath = "story/Cairo-3000.jpg";
                } else {
                    currentStory = -10;
                    storyAvailable = false;
                }
                break;
            case 24:
                if ( game.player.getCurrentPosition() == 21 ) {
                    game.mapScroller.setState(1);
                    backgroundPath = "story/Cairo-4000.jpg";
                } else {
                    currentStory = -10;
                    storyAvailable = false;
                }
                break;

            case 27:
                if ( game.player.getCurrentPosition() == 21 ) {
                    game.mapScroller.setState(1);
                    backgroundPath = "story/Cairo-3000.jpg";
                } else {
                    currentStory = -10;
                    storyAvailable = false;
                }
                break;
            // Story 41 has no break, so it falls through into the Karachi2 cases below and shares
            // their map state and background.
            case 41:
                currentStory = 41;
            case 10:
            case 11:
            case 43:
                game.mapScroller.setState(1);
                backgroundPath = "story/Karachi2.jpg";
                break;
            case 42:
                currentStory = 42;
                game.mapScroller.setState(1);
                backgroundPath = "story/Karachi2.jpg";
                break;
            case 20:
            case 22:
                game.mapScroller.setState(1);
                backgroundPath = "story/Dhaka.jpg";
                break;
            // Only the cases for stories 0, 6, 26, 38 and 54 set an overlayPath, so only they get
            // an overlayImage for the time-travel sequence to reveal.
            case 6:
                game.mapScroller.setState(1);
                backgroundPath = "story/Cairo-4500.jpg";
                overlayPath = "story/Cairo-4000.jpg";
                break;
            case 8:
            case 50:
                backgroundPath = "story/Lagos.jpg";
                break;
            case 66:
            case 67:
            case 68:
                backgroundPath = "story/Rome.jpg";
                break;
            case 13:
            case 15:
                backgroundPath = "story/Madrid.jpg";
                break;
            case 14:
            case 29:
            case 31:
                backgroundPath = "story/Ljubljana.jpg";
                break;
            case 3:
            case 23:
            case 25:
            case 28:
            case 32:
                game.mapScroller.setState(1);
                backgroundPath = "story/Baghdad.jpg";
                break;
            case 4:
                if ( game.player.getCurrentPosition() == 27 ) {
                    game.mapScroller.setState(1);
                    backgroundPath = "story/Baghdad.jpg";
                } else {
                    currentStory = -10;
                    storyAvailable = false;
                }
                break;
            case 7:
            case 49:
            case 59:
            case 72:
                backgroundPath = "story/CapeTown.jpg";
                break;
            case 63:
                if ( game.player.getCurrentPosition() == 37 ) {
                    backgroundPath = "story/HongKong.jpg";
                } else {
                    currentStory = -10;
                    storyAvailable = false;
                }
                break;
            case 30:
            case 37:
            case 39:
            case 40:
            case 46:
            case 47:
            case 61:
                backgroundPath = "story/HongKong.jpg";
                break;

            case 57:
                if ( game.player.getCurrentPosition() == 21 ) {
                    game.mapScroller.setState(1);
                    backgroundPath = "story/Cairo-500.jpg";
                } else {
                    currentStory = -10;
                    storyAvailable = false;
                }
                break;
            case 69:
            case 56:
            case 58:
            case 60:
            case 64:
                backgroundPath = "story/Athens.jpg";
                break;
            case 55:
            case 62:
            case 70:
                game.mapScroller.setState(1);
                backgroundPath = "story/Cairo-500.jpg";
                break;
            case 65:
                if ( game.player.getCurrentPosition() == 21 ) {
                    game.mapScroller.setState(1);
                    backgroundPath = "story/Cairo-500.jpg";
                } else {
                    currentStory = -10;
                    storyAvailable = false;
                }
                break;
            case 38:
                game.mapScroller.setState(1);
                backgroundPath = "story/Cairo-3000.jpg";
                overlayPath = "story/Cairo-2000.jpg";
                break;
            case 26:
                game.mapScroller.setState(1);
                backgroundPath = "story/Cairo-4000.jpg";
                overlayPath = "story/Cairo-3000.jpg";
                break;
            case 5:
                if ( game.player.getCurrentPosition() == 21 ) {
                    game.mapScroller.setState(1);
                    backgroundPath = "story/Cairo-4500.jpg";
                } else {
                    currentStory = -10;
                    storyAvailable = false;
                }
                break;
            case 34:
            case 35:
            case 17:
            case 18:
            case 52:
            case 53:
                backgroundPath = "story/SecretLaboratory.jpg";
                break;
            case 36:
                if ( game.player.getCurrentPosition() == 21 ) {
                    game.mapScroller.setState(1);
                    backgroundPath = "story/Cairo-3000.jpg";
                } else {
                    currentStory = -10;
                    storyAvailable = false;
                }
                break;
            // Overlay and background use the same picture, so the time-travel sequence fades back
            // into the same scene.
            case 54:
                backgroundPath = "story/SecretLaboratory.jpg";
                overlayPath = "story/SecretLaboratory.jpg";

                break;
            case 71:
                game.mapScroller.setState(1);
                backgroundPath = "story/Karachi.jpg";
                break;
            case 73:
                backgroundPath = "story/Astana-4500.jpg";
                break;
            // The intro plays on a plain white texture with map state 31; isIntro switches the
            // panel texture in show() and render adds the intro images.
            case 74:
                isIntro = true;
                game.mapScroller.setState(31);
                backgroundPath = "pixelwhite.png";
                break;
            // Lab stories repeat the location check that the mapping above already made, so a
            // saved lab story reached while away from the lab becomes -10.
            case 75:
                if ( game.player.getCurrentPosition() == game.player.getSecretLabLocation() ) {
                    backgroundPath = "story/SecretLaboratory.jpg";
                } else {
                    currentStory = -10;
                    storyAvailable = false;
                }
                break;
            case 76:
                if (game.player.getCurrentPosition() == game.player.getSecretLabLocation()) {
                    backgroundPath = "story/SecretLaboratory.jpg";
                } else {
                    currentStory = -10;
                    storyAvailable = false;
                }
                break;
            case 77:
                if ( game.player.getCurrentPosition() == game.player.getSecretLabLocation() ) {
                    backgroundPath = "story/SecretLaboratory.jpg";
                } else {
                    currentStory = -10;
                    storyAvailable = false;
                }
                break;
            case 78:
                if ( game.player.getCurrentPosition() == game.player.getSecretLabLocation() ) {
                    backgroundPath = "story/SecretLaboratory.jpg";
                } else {
                    currentStory = -10;
                    storyAvailable = false;
                }
                break;
            case 79:
                if ( game.player.getCurrentPosition() == game.player.getSecretLabLocation() ) {
                    backgroundPath = "story/SecretLaboratory.jpg";
                } else {
                    currentStory = -10;
                    storyAvailable = false;
                }
                break;
            case 80:
                if ( game.player.getCurrentPosition() == game.player.getSecretLabLocation() ) {
                    backgroundPath = "story/SecretLaboratory.jpg";
                } else {
                    currentStory = -10;
                    storyAvailable = false;
                }
                break;
            case 81:
                if ( game.player.getCurrentPosition() == game.player.getSecretLabLocation() ) {
                    backgroundPath = "story/SecretLaboratory.jpg";
                } else {
                    currentStory = -10;
                    storyAvailable = false;
                }
                break;
            case 82:
                if ( game.player.getCurrentPosition() == game.player.getSecretLabLocation() ) {
                    backgroundPath = "story/SecretLaboratory.jpg";
                } else {
                    currentStory = -10;
                    storyAvailable = false;
                }
                break;
            case 83:
                if ( game.player.getCurrentPosition() == game.player.getSecretLabLocation() ) {
                    backgroundPath = "story/SecretLaboratory.jpg";
                } else {
                    currentStory = -10;
                    storyAvailable = false;
                }
                break;
            case 84:
                if ( game.player.getCurrentPosition() == game.player.getSecretLabLocation() ) {
                    backgroundPath = "story/SecretLaboratory.jpg";
                } else {
                    currentStory = -10;
                    storyAvailable = false;
                }
                break;
            default:
                storyAvailable = false;
                break;
        }

        // For a "C" opening slide, the fades queued on storyTextLabel only start after render adds
        // the label to the stage, since an actor is acted only by the stage it belongs to.
        if (storyAvailable) {
            playSlide();
        }
        System.out.println("Story screen on " + currentStory);
        // Extra stories keep their current map state when nothing plays; otherwise the map goes
        // back to state 0 before show() opens the GameScreen.
        if (currentStory == -10 && isExtraStory == false)
            game.mapScroller.setState(0);

        // The banner is built with this screen's stage, but render acts and draws
        // storyPlayer.stage on its own after this stage, and hide() disposes both.
        storyPlayer = new ClockBanner(game, stage);
        sprite.setRegion(storyPlayer.background.getX(), storyPlayer.background.getY(), storyPlayer.background.getWidth(), storyPlayer.background.getHeight());


    }


    /**
     * For a story that plays, builds the panel, name plates and backdrops, which are not on the
     * stage yet, and queues this position's portraits so render can add everything once loading
     * finishes. For -10 it replaces this screen with a GameScreen straight away.
     */
    @Override
    public final void show() {

        Gdx.gl.glClearColor(0, 0, 0, 1);
        // Touching skip ends the story at once through advanceStory, which applies the story's
        // effects before leaving. Setting tapSeen keeps tap() from also queuing a slide advance
        // for the same touch.
        skipButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float screenX, float screenY, int pointer, int button) {
                tapSeen = true;
                advanceStory();
                return true;
            }
        });

        if (currentStory != -10) {
            // The dialog opened here stays up while assets load; render closes it on the build
            // frame.
            game.showDialog(MissionBriefingScreen.ScreenPhase.phase7);

            // Create layout for A's, find height
            layout.setText(game.fonts[3], "A");

            // Create UI elements
            if (isIntro) {
                // The intro gets its own panel texture at alpha 0.5; other stories use a lighter
                // 0.3.
                storyOverlay = new Image(game.assets.get("storyChars/storypix.png", Texture.class));
                storyOverlay.addAction(Actions.alpha(.5f));
            } else {
                storyOverlay = new Image(game.assets.get("storyChars/storypix1.png", Texture.class));
                storyOverlay.addAction(Actions.alpha(.3f));
            }
            // Big one for multiple lines
            storyOverlay.setSize(Gdx.graphics.getWidth(), layout.height * 3.5f);

            // Each backdrop is 0.33 × 0.315 of the screen height, about 356 × 340 on a 1080 px
            // screen, and is placed above its name plate.
            leftCharacter = new Image(game.assets.get("background/bgcharacter.png", Texture.class));
            rightCharacter = new Image(game.assets.get("background/bgcharacter.png", Texture.class));
            leftCharacter.addAction(Actions.alpha(1));
            rightCharacter.addAction(Actions.alpha(1));
            leftCharacter.setSize(0.30f * Gdx.graphics.getHeight()*1.1f, 0.30f * Gdx.graphics.getHeight() *1.05f);
            rightCharacter.setSize(0.30f * Gdx.graphics.getHeight()*1.1f, 0.30f * Gdx.graphics.getHeight()*1.05f);

            // The buttons are disabled so they only serve as name plates and never react to
            // touches.
            leftButton = new Button(game.backButtonStyle);
            rightButton = new Button(game.backButtonStyle);
            leftButton.setDisabled(true);
            rightButton.setDisabled(true);
            layout.setText(game.fonts[3], "Ay");

            // Buttons are 5:1, sized from the "Ay" measurement. If layout.height is 40, a button is
            // 300×60.
            leftButton.setSize(1.5f * layout.height * 5, 1.5f * layout.height);
            rightButton.setSize(1.5f * layout.height * 5, 1.5f * layout.height);
            nameLabel.setAlignment(Align.center);

            // Set up camera
            camera.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

            // layout now holds the "Ay" measurement, so the label is anchored at the middle of the
            // screen width, 1.8 "Ay" heights above the bottom, inside the panel.
            storyTextLabel.setPosition(Gdx.graphics.getWidth() / 2, layout.height * 1.8f, Align.center);
            storyTextLabel.setAlignment(Align.center);

            // Buttons start just off screen: the left one at x = -width, the right one at
            // Gdx.graphics.getWidth() plus 5% of its width. Characters are centred 55% of a button
            // width in from the edge. With a width of 500, the left character is centred at -275
            // off screen and at 275 after moveButtons(0).
            leftButton.setPosition(-leftButton.getWidth(), storyOverlay.getHeight() + leftButton.getWidth() * .05f);
            leftCharacter.setPosition(-leftButton.getWidth() * .55f - leftCharacter.getWidth() / 2, leftButton.getY() + leftButton.getHeight() + leftButton.getWidth() * .03f);
            rightButton.setPosition(Gdx.graphics.getWidth() + rightButton.getWidth() * .05f, storyOverlay.getHeight() + rightButton.getWidth() * .05f);
            rightCharacter.setPosition(Gdx.graphics.getWidth() + rightButton.getWidth() * .55f - rightCharacter.getWidth() / 2, rightButton.getY() + rightButton.getHeight() + rightButton.getWidth() * 0.03f);

            // Placed in button coordinates; both buttons share one size, so the label stays
            // centred in whichever button moveButtons adds it to.
            nameLabel.setPosition(leftButton.getWidth() / 2, leftButton.getHeight() / 2, Align.center);

            // Preload the portraits used at the current location
            switch (game.player.getCurrentPosition()) {
                // Positions without a case queue no portrait. showCharacter reads portraits with
                // game.assets.get, so any speaker whose portrait is not queued here must already
                // be loaded.
                case 5:
                    slidePaths[0] = "storyChars/picMadrid.png";
                    break;
                case 8:
                case 26:
                    slidePaths[0] = "storyChars/picSecretLaboratory.png";
                    break;
                case 9:
                    slidePaths[0] = "storyChars/picRome.png";
                    break;
                case 10:
                    slidePaths[0] = "storyChars/picLjubljana.png";
                    break;
                case 11:
                    slidePaths[0] = "storyChars/picAthens.png";
                    break;
                case 15:
                    slidePaths[0] = "storyChars/picLagos.png";
                    break;
                case 17:
                    slidePaths[0] = "storyChars/picCapeTown.png";
                    break;
                case 21:
                    slidePaths[0] = "storyChars/happy/picEgypt.png";
                    slidePaths[1] = "storyChars/shocked/picEgypt.png";
                    break;
                case 25:
                    slidePaths[0] = "storyChars/happy/picGina.png";
                    slidePaths[1] = "storyChars/shocked/picGina.png";
                    slidePaths[2] = "storyChars/shocked/picNative.png";
                    slidePaths[3] = "storyChars/happy/picNative.png";
                    break;
                case 27:
                    slidePaths[0] = "storyChars/picBaghdad.png";
                    break;
                case 31:
                    slidePaths[0] = "storyChars/picKarachi.png";
                    break;
                case 34:
                    slidePaths[0] = "storyChars/picDhaka.png";
                    break;
                case 37:
                    slidePaths[0] = "storyChars/picHongKong.png";
                    break;
            }

            // Loading is only queued here; render calls game.assets.update() every frame until it
            // reports completion and only then builds the stage.
            for (int i = 0; i < 6; i++) {
                if (slidePaths[i] != null)
                    game.assets.load(slidePaths[i], Texture.class);
            }
        } else {
            // Nothing plays, so the screen is replaced at once; render skips all drawing for -10
            // in the meantime.
            stage.addActor(storyTextLabel);
            game.setScreen(new GameScreen(game, fromSave));
        }


    }

    /**
     * Every frame except the single build frame acts and draws both stages (even while assets are
     * still loading), spins the clock, draws the spark, turns a queued tap into the next slide,
     * and starts the time-travel sequence once the clock stops.
     */
    @Override
    public final void render(float delta) {

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();



        if (currentStory != -10) {
            // This block runs once, on the first frame where game.assets.update() returns true, and
            // nothing is drawn on that frame. Textures made here with new Texture go into
            // textures[] (0 background, 1 overlay, 2 and 3 intro images) so that hide() can dispose
            // them. The order actors are added sets the draw order: the overlay sits behind the
            // background, the intro images sit above it with the flash on top, and the text panel,
            // characters and buttons are drawn last.
            if (!loaded && game.assets.update()) {
                if (overlayPath != null) {
                    textures[1] = new Texture(overlayPath);
                    overlayImage = new Image(textures[1]);
                    overlayImage.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
                    overlayImage.setPosition(Gdx.graphics.getWidth() * .5f - overlayImage.getWidth() * 0.5f, 0);

                    stage.addActor(overlayImage);

                    // The overlay starts hidden behind the background; only the time-travel
                    // sequence shows it.
                    overlayImage.addAction(Actions.hide());
                }

                if (backgroundPath != null) {
                    textures[0] = new Texture(backgroundPath);
                    backgroundImage = new Image(textures[0] );
                    backgroundImage.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
                    backgroundImage.setPosition(Gdx.graphics.getWidth() * .5f - backgroundImage.getWidth() * 0.5f, 0);

                    stage.addActor(backgroundImage);


                    // Both intro images keep a width of 0.55348 times their height and fill 90% of
                    // the screen height, about 538 × 972 on a 1080 px screen. The flash starts at
                    // 3× scale and invisible; playSlide fades it in at slide 1 and shrinks it to
                    // normal size at slide 2.
                    if (currentStory == 74) {
                        textures[3] = new Texture("robystart2.png");
                        robyStartFlash = new Image(textures[3]);
                        robyStartFlash.setSize(Gdx.graphics.getHeight()*.9f*0.55348f, Gdx.graphics.getHeight()*.9f);
                        robyStartFlash.addAction(Actions.scaleTo(3,3));
                        robyStartFlash.addAction(Actions.fadeOut(0));
                        robyStartFlash.setOrigin(Align.center);
                        robyStartFlash.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, Align.center);


                        textures[2] = new Texture("robystart.png");
                        robyStartImage = new Image(textures[2]);
                        robyStartImage.setSize(Gdx.graphics.getHeight()*.9f*0.55348f, Gdx.graphics.getHeight()*.9f);
                        robyStartImage.setOrigin(Align.center);
                        robyStartImage.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, Align.center);

                        stage.addActor(robyStartImage);
                        stage.addActor(robyStartFlash);
                        robyStartImage.addAction(Actions.hide());
                    }

                    stage.addActor(storyOverlay);
                    stage.addActor(storyTextLabel);
                    stage.addActor(leftCharacter);
                    stage.addActor(rightCharacter);
                    stage.addActor(leftButton);
                    stage.addActor(rightButton);
                }
                // Skip is offered for every story except the intro; the test reads the player's
                // saved story id rather than currentStory.
                if (game.player.getCurrentStory() != 74)
                    stage.addActor(skipButton);
                loaded = true;

                game.closeDialog();
            } else {
                stage.act();
                stage.draw();
                //Clock animation
                storyPlayer.stage.act();
                storyPlayer.stage.draw();
                // Spin the clock digits until each one stops on its target
                ClockBanner clock = storyPlayer;
                // Each digit's image strip is 11 digit heights tall, and its offset wraps at that
                // height. A digit stops once its offset lands within 100 of target × digitHeight,
                // and its region then snaps to that exact row. For example, with digitHeight 100
                // and target 7, any offset from 601 to 799 stops it and shows the row starting at
                // 700. Each digit after the first spins fast until the digit to its left stops,
                // then more slowly while it looks for its window.
                if (clock.spinning) {
                    // For the first 4000000000L of TimeUtils.nanoTime() after spinStart, the first digit
                    // spins at 1.2×. After that it runs at 1× until it lands in its window.
                    if (TimeUtils.nanoTime() - clock.spinStart < 4000000000L) {
                        clock.firstOffset = (short) (clock.firstOffset + clock.speed * delta * 1.2f);
                        clock.firstDigit.setRegion(0, clock.firstOffset, clock.digitWidth, clock.digitHeight);
                        if (clock.firstOffset >= clock.digitHeight * 11) {
                            clock.firstOffset -= clock.digitHeight * 11;
                        }
                    } else if (clock.firstOffset > (short) (clock.firstTarget * clock.digitHeight) - 100
                            && clock.firstOffset < (short) (clock.firstTarget * clock.digitHeight) + 100) {
                        // firstOffset is not snapped to the target, so it stays inside the window
                        // and this branch repeats every frame once reached.
                        clock.firstStopped = true;
                        clock.firstDigit.setRegion(0, (short) (clock.firstTarget * clock.digitHeight), clock.digitWidth, clock.digitHeight);
                    } else {
                        clock.firstOffset = (short) (clock.firstOffset + clock.speed * delta);
                        clock.firstDigit.setRegion(0, clock.firstOffset, clock.digitWidth, clock.digitHeight);
                        if (clock.firstOffset >= clock.digitHeight * 11) {
                            clock.firstOffset -= clock.digitHeight * 11;
                        }
                    }
                    // Second digit: 1.5× speed until the first digit stops, then 1.3× while it
                    // looks for its window.
                    if (!clock.firstStopped) {
                        clock.secondOffset = (short) (clock.secondOffset + clock.speed * delta * 1.5f);
                        clock.secondDigit.setRegion(0, clock.secondOffset, clock.digitWidth, clock.digitHeight);
                        if (clock.secondOffset >= clock.digitHeight * 11) {
                            clock.secondOffset -= clock.digitHeight * 11;
                        }
                    } else if (clock.secondOffset > (short) (clock.secondTarget * clock.digitHeight) - 100
                            && clock.secondOffset < (short) (clock.secondTarget * clock.digitHeight) + 100) {
                        clock.secondStopped = true;
                        clock.secondDigit.setRegion(0, (short) (clock.secondTarget * clock.digitHeight), clock.digitWidth, clock.digitHeight);
                    } else {
                        clock.secondOffset = (short) (clock.secondOffset + clock.speed * delta * 1.3f);
                        clock.secondDigit.setRegion(0, clock.secondOffset, clock.digitWidth, clock.digitHeight);
                        if (clock.secondOffset >= clock.digitHeight * 11) {
                            clock.secondOffset -= clock.digitHeight * 11;
                        }
                    }
                    // Third digit: 2.1× until the second stops, then 1.9× while looking.
                    if (!clock.secondStopped) {
                        clock.thirdOffset = (short) (clock.thirdOffset + clock.speed * delta * 2.1f);
                        clock.thirdDigit.setRegion(0, clock.thirdOffset, clock.digitWidth, clock.digitHeight);
                        if (clock.thirdOffset >= clock.digitHeight * 11) {
                            clock.thirdOffset -= clock.digitHeight * 11;
                        }
                    } else if (clock.thirdOffset > (short) (clock.thirdTarget * clock.digitHeight) - 100
                            && clock.thirdOffset < (short) (clock.thirdTarget * clock.digitHeight) + 100) {
                        clock.thirdStopped = true;
                        clock.thirdDigit.setRegion(0, (short) (clock.thirdTarget * clock.digitHeight), clock.digitWidth, clock.digitHeight);
                    } else {
                        clock.thirdOffset = (short) (clock.thirdOffset + clock.speed * delta * 1.9f);
                        clock.thirdDigit.setRegion(0, clock.thirdOffset, clock.digitWidth, clock.digitHeight);
                        if (clock.thirdOffset >= clock.digitHeight * 11) {
                            clock.thirdOffset -= clock.digitHeight * 11;
                        }
                    }
                    // Fourth digit: 2.6× until the third stops, then 2.4× while looking.
                    if (!clock.thirdStopped) {
                        clock.fourthOffset = (short) (clock.fourthOffset + clock.speed * delta * 2.6f);
                        clock.fourthDigit.setRegion(0, clock.fourthOffset, clock.digitWidth, clock.digitHeight);
                        if (clock.fourthOffset >= clock.digitHeight * 11) {
                            clock.fourthOffset -= clock.digitHeight * 11;
                        }
                    } else if (clock.fourthOffset > (short) (clock.fourthTarget * clock.digitHeight) - 100
                            && clock.fourthOffset < (short) (clock.fourthTarget * clock.digitHeight) + 100) {
                        clock.fourthStopped = true;
                        clock.fourthDigit.setRegion(0, (short) (clock.fourthTarget * clock.digitHeight), clock.digitWidth, clock.digitHeight);
                    } else {
                        clock.fourthOffset = (short) (clock.fourthOffset + clock.speed * delta * 2.4f);
                        clock.fourthDigit.setRegion(0, clock.fourthOffset, clock.digitWidth, clock.digitHeight);
                        if (clock.fourthOffset >= clock.digitHeight * 11) {
                            clock.fourthOffset -= clock.digitHeight * 11;
                        }
                        // Moving spinStart 8 s into the past keeps the first digit out of its 4 s
                        // fast phase while the fourth is still looking for its window.
                        clock.spinStart = TimeUtils.nanoTime() - 8000000000L;
                    }
                    // Once all four digits have stopped, the sign strip (600 tall, wrapping at
                    // 600) spins too. A negative year stops on row 0 when the offset is in 0–50 or
                    // 541–639 and otherwise spins at 1.8×. A positive year stops on row 295 when
                    // the offset is in 246–344 and otherwise spins at 1×.
                    if (clock.fourthStopped) {
                        if (clock.isNegative && (clock.signOffset <= 540 && clock.signOffset > 50 || clock.signOffset >= 640)) {
                            clock.signOffset = (short) (clock.signOffset + delta * clock.speed * 1.8f);
                            clock.signDigit.setRegion(0, clock.signOffset, 200, clock.digitHeight);
                            if (clock.signOffset >= 600) {
                                clock.signOffset -= 600;
                            }
                        } else if (clock.isNegative || clock.signOffset > 245 && clock.signOffset < 345) {
                            // Either stop ends spinning and sets isReversed, which makes the block
                            // further down start the time-travel sequence on the next frame.
                            if (clock.isNegative) {
                                clock.signDigit.setRegion(0, 0, 200, clock.digitHeight);
                                clock.spinning = false;
                                clock.isReversed = true;
                            } else if (!clock.isNegative) {
                                clock.signDigit.setRegion(0, 295, 200, clock.digitHeight);
                                clock.spinning = false;
                                clock.isReversed = true;
                            }
                        } else {
                            clock.signOffset = (short) (clock.signOffset + delta * clock.speed);
                            clock.signDigit.setRegion(0, clock.signOffset, 200, clock.digitHeight);
                            if (clock.signOffset >= 600) {
                                clock.signOffset -= 600;
                            }
                        }
                    }
                }
                //Sprite animation
                stateTime += Gdx.graphics.getDeltaTime();
                // stateTime grows every frame, so this reset also fires while no spark plays; a
                // "U" slide zeroes it so the spark gets its full 0.4 s, both 0.2 s frames.
                if (stateTime > .4f) {
                    stateTime = 0;
                    animating = false;
                }

                // Drawn with game.batch after both stages, so the spark covers the clock banner's
                // background area.
                if (animating) {
                    sprite.setRegion(animation.getKeyFrame(stateTime));
                    sprite.setBounds(storyPlayer.background.getX(), storyPlayer.background.getY(), storyPlayer.background.getWidth(), storyPlayer.background.getHeight());
                    game.batch.begin();
                    sprite.draw(game.batch);
                    game.batch.end();
                }

                // Input is consumed every frame, whether it is a queued tap or
                // Gdx.input.justTouched() returning true. This happens even when advanceAfterLoad
                // is false, so input during a title fade is dropped, not saved for later. Only
                // after showStoryTitle has set advanceAfterLoad does the next input play the following slide.
                if (tapPending || Gdx.input.justTouched()) {
                    tapPending = false;
                    if (advanceAfterLoad) {
                        advanceAfterLoad = false;
                        playSlide();
                    }

                }

                // Clearing the flag at once means the sequences below are queued only once per
                // clock stop.
                if (storyPlayer.isReversed) {
                    storyPlayer.isReversed = false;

                    // After a 1 s delay the clock stage pulses twice between alpha 0.5 and 1, then
                    // slides out.
                    storyPlayer.stage.addAction(Actions.sequence(Actions.delay(1), Actions.alpha(.5f, .5f), Actions.alpha(1, .5f),
                            Actions.alpha(.5f, .5f), Actions.alpha(1, .5f), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    storyPlayer.slideOut();
                                }
                            })));

                    // This sequence uses both backgroundImage and overlayImage, so any story that
                    // reaches a "U" slide needs both paths set in the constructor. After 1 s, a
                    // colour cycle that calls returnAction many times runs alongside an alpha
                    // flicker that speeds up and ends at alpha 0. The background is then hidden
                    // and the overlay takes its place.
                    backgroundImage.addAction(Actions.sequence(
                            Actions.delay(1),
                            Actions.parallel(

                                    Actions.sequence(
                                            Actions.parallel(
                                                Actions.color(Color.ORANGE, 1),

                                                 Actions.run(new Runnable() {
                                                    public void run()
                                                    {
                                                        // Runs once at the start of the colour cycle, before
                                                        // the repeated returnAction calls.
                                                        game.mapScroller.playSlowTravel(0);
                                                    }
                                                })
                                            ),
                                            Actions.delay(1),
                                            Actions.parallel(Actions.color(Color.BLUE, 1), Actions.run(returnAction)),
                                            Actions.color(Color.OLIVE, 0.7f),
                                            Actions.parallel(Actions.color(Color.GREEN, 0.5f), Actions.run(returnAction)),
                                            Actions.color(Color.MAROON, 0.3f),
                                            Actions.parallel(Actions.color(Color.BLUE, 0.2f), Actions.run(returnAction)),
                                            Actions.color(Color.RED, 0.1f),
                                            Actions.parallel(Actions.color(Color.BLUE, 0.1f), Actions.run(returnAction)),
                                            Actions.color(Color.RED, 0.1f),
                                            Actions.parallel(Actions.color(Color.BLUE, 0.1f)), Actions.run(returnAction),
                                            Actions.color(Color.RED),
                                            Actions.parallel(Actions.color(Color.BLUE, 0.1f), Actions.run(returnAction)),
                                            Actions.color(Color.RED, 0.1f),
                                            Actions.parallel(Actions.color(Color.BLACK, 0.1f), Actions.run(returnAction)),
                                            Actions.delay(.3f),
                                            Actions.parallel(Actions.color(Color.WHITE), Actions.run(returnAction))
                                    ),

                                    Actions.sequence(
                                            Actions.alpha(.5f, 1),
                                            Actions.alpha(1, .9f),
                                            Actions.alpha(.5f, .7f),
                                            Actions.alpha(1, .5f),
                                            Actions.alpha(.5f, .3f),
                                            Actions.alpha(1, .25f),
                                            Actions.alpha(.5f, .2f),
                                            Actions.alpha(1, .15f),
                                            Actions.alpha(.5f, .1f),
                                            Actions.alpha(1, .1f),
                                            Actions.alpha(.5f, .1f),
                                            Actions.alpha(1, .1f),
                                            Actions.alpha(.5f, .1f),
                                            Actions.alpha(1, .1f),
                                            Actions.alpha(.5f, .1f),
                                            Actions.alpha(1, .1f),
                                            Actions.alpha(.5f, .1f),
                                            Actions.alpha(1, .1f),
                                            Actions.alpha(.5f, .1f),
                                            Actions.alpha(1, .1f),
                                            Actions.alpha(.5f, .1f),
                                            Actions.alpha(1, .1f),
                                            Actions.alpha(.5f, .1f),
                                            Actions.alpha(1, .1f),
                                            Actions.alpha(.5f, .1f),
                                            Actions.alpha(1, .1f),
                                            Actions.alpha(0, 1)
                                    )
                            ),
                            Actions.hide(),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    // The overlay is set to alpha 0 before being shown, so it
                                    // fades in over 1 s rather than popping up, then runs its own
                                    // colour and alpha cycle.
                                    overlayImage.addAction(Actions.alpha(0));
                                    overlayImage.addAction(Actions.sequence(
                                            Actions.show(), Actions.alpha(1, 1),
                                            Actions.parallel(
                                                    Actions.sequence(
                                                            Actions.parallel(Actions.color(Color.WHITE, 1), Actions.run(returnAction)),
                                                            Actions.color(Color.TEAL, 0.7f),
                                                            Actions.parallel(Actions.color(Color.PINK, 0.5f), Actions.run(returnAction)),
                                                            Actions.color(Color.ORANGE, 0.3f),
                                                            Actions.parallel(Actions.color(Color.BLUE, 0.2f), Actions.run(returnAction)),
                                                            Actions.color(Color.OLIVE, 0.1f),
                                                            Actions.parallel(Actions.color(Color.CYAN, 0.05f), Actions.run(returnAction)),
                                                            Actions.color(Color.RED, 0.05f),
                                                            Actions.parallel(Actions.color(Color.MAGENTA, 0.05f), Actions.run(returnAction)),
                                                            Actions.parallel(Actions.color(Color.CYAN, 0.05f), Actions.run(returnAction))

                                                    ),
                                                    Actions.sequence(
                                                            Actions.alpha(1.5f, 0.5f),
                                                            Actions.alpha(0.5f, .5f),
                                                            Actions.alpha(1.5f, 0.5f),
                                                            Actions.alpha(0.5f, .5f),
                                                            Actions.alpha(1.5f, 0.5f),
                                                            Actions.alpha(1, .5f)
                                                    )
                                            ),
                                            Actions.color(Color.WHITE), Actions.alpha(1, 0.5f),
                                            Actions.run(new Runnable() {
                                                public void run() {
                                                    // Runs only after the overlay's whole sequence: the
                                                    // panel returns to alpha 0.3 and the slide after the
                                                    // "U" line plays, so that slide is started from here
                                                    // and never from a tap.
                                                    storyOverlay.addAction(Actions.alpha(.3f, .5f));
                                                    currentSlide++;
                                                    playSlide();
                                                }
                                            })
                                    ));
                                }
                            })
                    ));


                }
            }
        }

    }

    /**
     * Assigned in the constructor; a field so the anonymous actions built in render can share one
     * instance.
     */
    Runnable returnAction;



    /**
     * Only records the tap; render consumes tapPending on its next frame and acts on it only if
     * advanceAfterLoad is set. It returns true for every tap.
     */
    @Override
    public final boolean tap(float x, float y, int count, int button) {
        Game2.isTestMode();

        if (!tapSeen)
            tapPending = true;
        return true;
    }

    /**
     * -1 sends both name plates, backdrops and portraits back to their off-screen start positions
     * from show(). 0 brings the left plate and backdrop in and gives them the name label, and 1
     * does the same on the right. With a 500-wide button on a 1920-wide screen, direction 1 moves
     * the right plate to x = 1920 − 525 = 1395 and centres its backdrop at 1920 − 275 = 1645.
     */
    private void moveButtons(int direction) {
        switch (direction) {
            case -1:
                leftButton.addAction(Actions.moveTo(-leftButton.getWidth(), storyOverlay.getHeight() + leftButton.getWidth() * .05f, animDuration));
                leftCharacter.addAction(Actions.moveTo(-leftButton.getWidth() * .55f - leftCharacter.getWidth() / 2, leftButton.getY() + leftButton.getHeight() + leftButton.getWidth() * 0.03f, animDuration));
                leftPortrait.addAction(Actions.moveTo(-leftButton.getWidth() * .55f - leftPortrait.getWidth() / 2, leftButton.getY() + leftButton.getHeight() + leftButton.getWidth() * 0.03f, animDuration));

                rightButton.addAction(Actions.moveTo(Gdx.graphics.getWidth() + rightButton.getWidth() * .05f, storyOverlay.getHeight() + rightButton.getWidth() * .05f, animDuration));
                rightCharacter.addAction(Actions.moveTo(Gdx.graphics.getWidth() + rightButton.getWidth() * .55f - rightCharacter.getWidth() / 2, rightButton.getY() + rightButton.getHeight() + rightButton.getWidth() * 0.03f, animDuration));
                rightPortrait.addAction(Actions.moveTo(Gdx.graphics.getWidth() + rightButton.getWidth() * .55f - rightPortrait.getWidth() / 2, rightButton.getY() + rightButton.getHeight() + rightButton.getWidth() * 0.03f, animDuration));

                // Cleared so the next showPortrait slides the portraits in again instead of
                // snapping them into place.
                leftPortraitShown = false;
                rightPortraitShown = false;
                break;
            case 0:
                // addActor takes nameLabel out of the right plate if it was there, so only the
                // active plate shows a name.
                leftButton.addActor(nameLabel);

                // Only the left side moves; the right side stays where it is, and showPortrait's
                // fadeCharacters call fades it out.
                leftButton.addAction(Actions.moveTo(leftButton.getWidth() * .05f, storyOverlay.getHeight() + leftButton.getWidth() * .05f, animDuration));
                leftCharacter.addAction(Actions.moveTo(leftButton.getWidth() * .55f - leftCharacter.getWidth() / 2, leftButton.getY() + leftButton.getHeight() + leftButton.getWidth() * 0.03f, animDuration));

                break;
            case 1:
                // Takes nameLabel out of the left plate, as in case 0.
                rightButton.addActor(nameLabel);
                // The right side uses leftButton's width and y. Both buttons get the same size in
                // show(), so the values match.
                rightButton.addAction(Actions.moveTo(Gdx.graphics.getWidth() - leftButton.getWidth() * 1.05f, storyOverlay.getHeight() + leftButton.getWidth() * .05f, animDuration));
                rightCharacter.addAction(Actions.moveTo(Gdx.graphics.getWidth() - leftButton.getWidth() * .55f - rightCharacter.getWidth() / 2, leftButton.getY() + leftButton.getHeight() + leftButton.getWidth() * 0.03f, animDuration));
                break;
        }
    }

    /**
     * Target 1 is the left side and 2 the right; other values do nothing. A portrait already on
     * screen is placed at its final spot at once. Otherwise it starts at its backdrop's current
     * centre, which may still be off screen, and slides to the final spot over animDuration,
     * keeping pace with the plate. fadeCharacters then hides the other side.
     */
    private void showPortrait(int target) {
        if (target == 1) {
            leftPortrait.setSize(Gdx.graphics.getHeight() * 0.30f,  Gdx.graphics.getHeight() * 0.30f);

            if (leftPortraitShown)
                leftPortrait.setPosition(leftButton.getWidth() * .55f - leftPortrait.getWidth() / 2, leftButton.getY() + leftButton.getHeight() + leftButton.getWidth() * 0.03f);
            else {
                leftPortraitShown = true;
                leftPortrait.setPosition(leftCharacter.getX() + leftCharacter.getWidth() / 2 - leftPortrait.getWidth() / 2, leftButton.getY() + leftButton.getHeight() + leftButton.getWidth() * 0.03f);
                leftPortrait.addAction(Actions.moveTo(leftButton.getWidth() * .55f - leftPortrait.getWidth() / 2, leftButton.getY() + leftButton.getHeight() + leftButton.getWidth() * 0.03f, animDuration));
            }
            fadeCharacters(1);
            layout.setText(game.fonts[3], nameLabel.getText());

            // Portraits from showCharacter are new Images, so this appends them after the
            // backdrops and they draw on top of them.
            stage.addActor(leftPortrait);
        } else if (target == 2) {
            rightPortrait.setSize(Gdx.graphics.getHeight() * 0.30f, Gdx.graphics.getHeight() * 0.30f);

            if (rightPortraitShown)
                rightPortrait.setPosition(Gdx.graphics.getWidth() - rightButton.getWidth() * .55f - rightPortrait.getWidth() / 2, rightButton.getY() + rightButton.getHeight() + rightButton.getWidth() * 0.03f);
            else {
                rightPortraitShown = true;
                rightPortrait.setPosition(rightCharacter.getX() + rightCharacter.getWidth() / 2 - rightPortrait.getWidth() / 2, rightButton.getY() + rightButton.getHeight() + rightButton.getWidth() * 0.03f);
                rightPortrait.addAction(Actions.moveTo(Gdx.graphics.getWidth() - rightButton.getWidth() * .55f - rightPortrait.getWidth() / 2, rightButton.getY() + rightButton.getHeight() + rightButton.getWidth() * 0.03f, animDuration));
            }
            fadeCharacters(2);
            layout.setText(game.fonts[3], nameLabel.getText());

            stage.addActor(rightPortrait);
        }


    }

    /**
     * 1 brings the left portrait, backdrop and plate to full alpha and fades the right side out;
     * any other value does the reverse. Both fades take animDuration.
     */
    private void fadeCharacters(int target) {
        if (target == 1) {
            leftPortrait.addAction(Actions.alpha(1, animDuration));
            leftCharacter.addAction(Actions.alpha(1, animDuration));
            leftButton.addAction(Actions.alpha(1, animDuration));
            rightPortrait.addAction(Actions.alpha(0, animDuration));
            rightCharacter.addAction(Actions.alpha(0, animDuration));
            rightButton.addAction(Actions.alpha(0, animDuration));


        } else {
            rightPortrait.addAction(Actions.alpha(1, animDuration));
            rightCharacter.addAction(Actions.alpha(1, animDuration));
            rightButton.addAction(Actions.alpha(1, animDuration));
            leftPortrait.addAction(Actions.alpha(0, animDuration));
            leftCharacter.addAction(Actions.alpha(0, animDuration));
            leftButton.addAction(Actions.alpha(0, animDuration));


        }
    }

    /**
     * Plays a dialogue slide. Character 1 of the line is the speaker code, character 2 the mood
     * code, and the text starts at index 3. For example, a line "CRHHi" shows "Hi" with Roby's
     * happy portrait. The text and speaker change while the label is invisible, between a 0.5 s
     * fade out and a 0.5 s fade in. After another 0.2 s the next tap is allowed, so a tap during
     * those 1.2 s is dropped.
     */
    private void showStoryTitle() {

        storyTextLabel.addAction(Actions.sequence(
                        Actions.fadeOut(.5f),
                        Actions.run(new Runnable() {
                            public void run() {
                                // The text is wrapped to 95% of Gdx.graphics.getWidth() with font
                                // 1. The first three characters are codes and are cut off.
                                storyTextLabel.setText(Game2.wrapText(game.fonts[1], game.localizedText.storyLines.get(currentStory)[currentSlide].substring(3), Gdx.graphics.getWidth()*.95f));
                                // Reset for every line; a mood code other than H, S, A, C or W
                                // leaves it null.
                                characterDir = null;
                                if (game.localizedText.storyLines.get(currentStory)[currentSlide].charAt(2) == "H".charAt(0)) {
                                    characterDir = "storyChars/happy/";
                                } else if (game.localizedText.storyLines.get(currentStory)[currentSlide].charAt(2) == "S".charAt(0)
                                        || game.localizedText.storyLines.get(currentStory)[currentSlide].charAt(2) == "A".charAt(0)
                                    || game.localizedText.storyLines.get(currentStory)[currentSlide].charAt(2) == "C".charAt(0)
                                    || game.localizedText.storyLines.get(currentStory)[currentSlide].charAt(2) == "W".charAt(0)) {
                                    characterDir = "storyChars/shocked/";
                                }

                                // R is Roby on the left; S is the narrator, which sends both sides
                                // off screen; every other listed code picks a right-side speaker.
                                // An unlisted code leaves the speakers as they were.
                                if (game.localizedText.storyLines.get(currentStory)[currentSlide].charAt(1) == "R".charAt(0)) {
                                    showCharacter("Roby");
                                } else if (game.localizedText.storyLines.get(currentStory)[currentSlide].charAt(1) == "G".charAt(0)) {
                                    showCharacter("Gina");
                                } else if (game.localizedText.storyLines.get(currentStory)[currentSlide].charAt(1) == "N".charAt(0)) {
                                    showCharacter("Native");
                                } else if (game.localizedText.storyLines.get(currentStory)[currentSlide].charAt(1) == "E".charAt(0)) {
                                    showCharacter("Egyptian");
                                } else if (game.localizedText.storyLines.get(currentStory)[currentSlide].charAt(1) == "L".charAt(0)) {
                                    showCharacter("Lagos");
                                } else if (game.localizedText.storyLines.get(currentStory)[currentSlide].charAt(1) == "J".charAt(0)) {
                                    showCharacter("Ljubljana");
                                } else if (game.localizedText.storyLines.get(currentStory)[currentSlide].charAt(1) == "B".charAt(0)) {
                                    showCharacter("Baghdad");
                                } else if (game.localizedText.storyLines.get(currentStory)[currentSlide].charAt(1) == "C".charAt(0)) {
                                    showCharacter("Cape Town");
                                } else if (game.localizedText.storyLines.get(currentStory)[currentSlide].charAt(1) == "D".charAt(0)) {
                                    showCharacter("Dhaka");
                                } else if (game.localizedText.storyLines.get(currentStory)[currentSlide].charAt(1) == "H".charAt(0)) {
                                    showCharacter("Hong Kong");
                                } else if (game.localizedText.storyLines.get(currentStory)[currentSlide].charAt(1) == "K".charAt(0)) {
                                    showCharacter("Karachi");
                                } else if (game.localizedText.storyLines.get(currentStory)[currentSlide].charAt(1) == "X".charAt(0)) {
                                    showCharacter("Secret laboratory");
                                } else if (game.localizedText.storyLines.get(currentStory)[currentSlide].charAt(1) == "M".charAt(0)) {
                                    showCharacter("Madrid");
                                } else if (game.localizedText.storyLines.get(currentStory)[currentSlide].charAt(1) == "A".charAt(0)) {
                                    showCharacter("Athens");
                                } else if (game.localizedText.storyLines.get(currentStory)[currentSlide].charAt(1) == "Y".charAt(0)) {
                                    showCharacter("Rome");

                                } else if (game.localizedText.storyLines.get(currentStory)[currentSlide].charAt(1) == "S".charAt(0)) {
                                    showCharacter("Story");
                                }
                            }
                        }),
                        Actions.fadeIn(.5f),
                        Actions.delay(.2f),
                        Actions.run(new Runnable() {
                            public void run() {
                                // currentSlide moves on here, before the next slide is played, so
                                // playSlide's lastSlide check accepts the new index when the tap
                                // arrives.
                                currentSlide++;
                                advanceAfterLoad = true;
                            }
                        }
                )));
    }

    /**
     * Called by the skip button and by an "F" slide, so skipping applies the same effects as
     * finishing. Stories that break out of the switch clear the saved story, save and open a
     * GameScreen. Chained stories (23→24, 15→19, 35→36, 32→33, 56→57) store the next story id
     * instead of clearing it. The listed lab stories advance labStory. Stories 0 and 74 handle
     * their own screen change.
     */
    private void advanceStory() {
        switch (currentStory) {
            default:
                break;
            // Sets the year and reports achievement 19. The screen changes only on the first play:
            // a GameScreen when fromSave is set, MenuScreen(4) otherwise. The return skips the
            // common ending below.
            case 0:
                game.player.setYear((short) -4500);
                game.achievements.report(game, 19, 1);


                game.player.setNoStory();
                if (game.player.isItTheFirstTimePlaying()) {
                    game.player.setItTheFirstTimePlaying(false);
                    game.player.save(game);
                    if (fromSave) {
                        game.setScreen(new GameScreen(game, fromSave));
                    } else {
                        game.setScreen(new MenuScreen(game, 4));
                    }

                }
                return;
            // Sets up the secret lab at position 8 with stage 0 and 5 stages unlocked; story 16
            // later moves it to position 26, and show() has the lab portrait for both positions.
            case 1:
                game.player.setSecretLabStage(0);
                game.player.setSecretLabLocation((short) 8);
                game.player.setSecretLabStageUnlocked(5);

                break;
            // Chained stories keep a story id saved instead of calling setNoStory, so the next
            // StoryScreen built from the saved story plays the follow-up.
            case 23:
                game.player.setCurrentStory((short) 24);
                goToNextStory();
                return;
            case 43:
                game.player.setPathStageUnlocked((short) 2);
                break;
            case 16:
                game.player.setSecretLabLocation((short) 26);
                break;
            case 68:
                game.player.setPathStageUnlocked((short) 3);
                break;
            case 4:
                game.player.setPathStageUnlocked((short) 1);
                game.player.setRoadUpgradingUnlocked(true);
                break;
            case 15:
                game.player.setIsVehicleUnlockable((short)1, true);
                game.player.setCurrentStory((short) 19);


                goToNextStory();
                return;
            case 35:
                game.player.setCurrentStory((short) 36);

                 goToNextStory();
                return;
            case 32:
                game.player.setIsVehicleUnlockable((short)2, true);
                game.player.setCurrentStory((short) 33);
                 goToNextStory();
                return;
            case 51:
                game.player.setIsVehicleUnlockable((short)3, true);
                break;
            case 26:
                game.player.setYear((short) -3000);
                game.achievements.report(game, 21, 1);
                break;
            case 38:
                game.player.setYear((short) -2000);
                game.achievements.report(game, 22, 1);
                break;
            case 56:
                game.player.setCurrentStory((short) 57);
                goToNextStory();

                return;
            case 54:
                game.player.setYear((short) -500);
                game.achievements.report(game,   23, 1);
                break;
            case 70:
                game.player.setAreAdvancedSecretsUnlocked(true);
                game.player.setSecretLabStageUnlocked(7);
                game.player.setLabStory(8);
                game.achievements.report(game, 34, 1);
                break;
            case 6:
                game.player.setYear((short) -4000);
                game.achievements.report(game, 20, 1);
                break;
            // The intro leads straight into story 0 by saving it as current and building a new
            // StoryScreen, which reads it back from the player.
            case 74:
                game.player.setCurrentStory((short) 0);
                game.player.save(game);
                game.setScreen(new StoryScreen(game, fromSave));
                return;
            // Lab stories move labStory on so the constructor's mapping picks the next lab story
            // once the stage catches up. For example, after 75 labStory is 2, and 76 plays when
            // the stage is 1. They do not clear the saved story, and 78 and 80 take the common
            // ending instead.
            case 75:
                game.player.setLabStory(2);
                goToNextStory();
                return;
            case 76:
                game.player.setLabStory(3);
                goToNextStory();
                return;
            case 77:
                game.player.setLabStory(5);
                goToNextStory();
                return;
            case 79:
                game.player.setLabStory(7);
                goToNextStory();
                return;
            case 81:
                game.player.setLabStory(8);
                goToNextStory();
                return;
            case 82:
                game.player.setLabStory(9);
                goToNextStory();
                return;
            case 83:
                game.player.setLabStory(10);
                goToNextStory();
                return;
            case 84:
                game.player.setLabStory(11);
                goToNextStory();
                return;
            // Resets the daily alien value and makes achievements 19 to 23 visible.
            case 8:
                game.player.setDailyAlien(0);
                game.player.setIsAchievementVisible(19, true);
                game.player.setIsAchievementVisible(20, true);
                game.player.setIsAchievementVisible(21, true);
                game.player.setIsAchievementVisible(22, true);
                game.player.setIsAchievementVisible(23, true);
                break;
        }
        // Common ending for stories that break out of the switch, including any story id not
        // listed.
        game.player.setNoStory();
        goToNextStory();
    }

    /**
     * Saves first, so the effects applied in advanceStory are stored before the screen is
     * replaced.
     */
    private void goToNextStory() {
        game.player.save(game);

        game.setScreen(new GameScreen(game, fromSave));
    }

    /**
     * This disposes both stages and passes each preloaded slide path back to game.assets.unload. It
     * disposes only the textures this screen created with new Texture. Images taken from
     * game.assets are not disposed here.
     */
    @Override
    public final void hide() {
        if (stage != null)
            stage.dispose();
        if (storyPlayer != null)
            storyPlayer.stage.dispose();
        for (int i = 0; i < 6; i++) {
            if (slidePaths[i] != null)
                game.assets.unload(slidePaths[i]);
        }

        for (int j = 0; j < 4; j++) {
            if (textures[j] != null)
                textures[j].dispose();
        }

    }

    @Override
    public final void pause() {
        // Saving on pause keeps progress already applied by this screen, such as lab stage changes
        // made in the constructor.
        game.player.save(game);
    }

    /**
     * Every size is computed from Gdx.graphics in the constructor and show(), so a resize moves
     * nothing.
     */
    @Override
    public final void resize(int width, int height) {
    }

    @Override
    public final void resume() {
    }

    /**
     * Everything this screen owns is released in hide().
     */
    @Override
    public final void dispose() {

    }


    /**
     * Returning false from these callbacks leaves the gesture unhandled so it carries on to the
     * stage.
     */
    @Override
    public final boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public final boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public final boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    @Override
    public final boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public final boolean pinch(Vector2 initialFirstPointer, Vector2 initialSecondPointer, Vector2 firstPointer, Vector2 secondPointer) {
        return false;
    }

    @Override
    public final void pinchStop() {
    }

    /**
     * Must return false: the detector runs before the stage in inputMux, and returning true would
     * keep touch-downs from reaching the skip button's listener.
     */
    @Override
    public final boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public final boolean zoom(float initialDistance, float distance) {
        return false;
    }

    /**
     * Swaps the speaker for a dialogue line. Names are compared with ==, which matches because
     * every caller passes a string literal and Java interns literals. "Roby" replaces the left
     * portrait. "Story" and any name other than the literal "null" remove the right portrait
     * first. "null", passed by a "U" slide, removes neither and matches no branch.
     */
    public final void showCharacter(String characterName) {

        if (characterName == "Roby") {
            leftPortrait.remove();
        } else if (characterName != "null") {
            rightPortrait.remove();
        }

        if (characterName == "Roby") {
            // Roby's portrait is read from the mood folder chosen in showStoryTitle, so
            // characterDir must be non-null here, and the file must already be loaded in
            // game.assets.
            leftPortrait = new Image(game.assets.get(
                    characterDir+ "picRoby.png",
                    Texture.class));
            // Language 3 uses the Robi spelling. Roby's name uses a different colour tag from
            // every right-side speaker; the [#rrggbb]...[] tags colour the text only when the
            // label's font has markup enabled.
            nameLabel.setText((game.player.getLanguage() == 3) ? ("[#c3d5ff]Robi[]") : ("[#c3d5ff]Roby[]"));
            moveButtons(0);
            showPortrait(1);
        }  else if (characterName == "Gina") {
            // Gina, Native and Egyptian portraits also come from the mood folder; the location
            // speakers further down use fixed paths in storyChars/. Gina's name depends on the
            // language: 3 gives Lana and 2 gives Paula.
            if (!rightPortrait.getClass().equals(new Image(game.assets.get(
                    characterDir + "picGina.png",
                    Texture.class))))
                rightPortrait = new Image(game.assets.get(
                        characterDir + "picGina.png",
                        Texture.class));
            nameLabel.setText((game.player.getLanguage() == 3) ? ("[#fffac3]Lana[]") : ((game.player.getLanguage() == 2) ? ("[#fffac3]Paula[]") : ("[#fffac3]Gina[]")));
            moveButtons(1);
            showPortrait(2);
        }
        else if (characterName == "Native") {
            if (!rightPortrait.getClass().equals(new Image(game.assets.get(
                    characterDir + "picNative.png",
                    Texture.class))))
                rightPortrait = new Image(game.assets.get(
                        characterDir + "picNative.png",
                        Texture.class));
            nameLabel.setText("[#fffac3]Azmir[]");
            moveButtons(1);
            showPortrait(2);
        } else if (characterName == "Egyptian") {
            if (!rightPortrait.getClass().equals(new Image(game.assets.get(
                    characterDir + "picEgypt.png",
                    Texture.class))))
                rightPortrait = new Image(game.assets.get(
                        characterDir + "picEgypt.png",
                        Texture.class));
            moveButtons(1);
            showPortrait(2);
            nameLabel.setText("[#fffac3]Ramzes[]");
        } else if (characterName == "Lagos") {
            if (!rightPortrait.getClass().equals(new Image(game.assets.get(
                    "storyChars/picLagos.png",
                    Texture.class))))
                rightPortrait = new Image(game.assets.get(
                        "storyChars/picLagos.png",
                        Texture.class));
            moveButtons(1);
            showPortrait(2);
            nameLabel.setText("[#fffac3]Hector[]");
        } else if (characterName == "Ljubljana") {
            if (!rightPortrait.getClass().equals(new Image(game.assets.get(
                    "storyChars/picLjubljana.png",
                    Texture.class))))
                rightPortrait = new Image(game.assets.get(
                        "storyChars/picLjubljana.png",
                        Texture.class));
            moveButtons(1);
            showPortrait(2);
            nameLabel.setText("[#fffac3]Aleksander[]");
        } else if (characterName == "Baghdad") {
            if (!rightPortrait.getClass().equals(new Image(game.assets.get(
                    "storyChars/picBaghdad.png",
                    Texture.class))))
                rightPortrait = new Image(game.assets.get(
                        "storyChars/picBaghdad.png",
                        Texture.class));
            moveButtons(1);
            showPortrait(2);
            nameLabel.setText("[#fffac3]Moori[]");
        } else if (characterName == "Cape Town") {
            if (!rightPortrait.getClass().equals(new Image(game.assets.get(
                    "storyChars/picCapeTown.png",
                    Texture.class))))
                rightPortrait = new Image(game.assets.get(
                        "storyChars/picCapeTown.png",
                        Texture.class));
            moveButtons(1);
            showPortrait(2);
            nameLabel.setText("[#fffac3]Abdul[]");
        } else if (characterName == "Dhaka") {
            if (!rightPortrait.getClass().equals(new Image(game.assets.get(
                    "storyChars/picDhaka.png",
                    Texture.class))))
                rightPortrait = new Image(game.assets.get(
                        "storyChars/picDhaka.png",
                        Texture.class));
            moveButtons(1);
            showPortrait(2);
            nameLabel.setText("[#fffac3]Kiaan[]");
        } else if (characterName == "Hong Kong") {
            if (!rightPortrait.getClass().equals(new Image(game.assets.get(
                    "storyChars/picHongKong.png",
                    Texture.class))))
                rightPortrait = new Image(game.assets.get(
                        "storyChars/picHongKong.png",
                        Texture.class));
            moveButtons(1);
            showPortrait(2);
            nameLabel.setText("[#fffac3]Jin[]");
        } else if (characterName == "Karachi") {
            if (!rightPortrait.getClass().equals(new Image(game.assets.get(
                    "storyChars/picKarachi.png",
                    Texture.class))))
                rightPortrait = new Image(game.assets.get(
                        "storyChars/picKarachi.png",
                        Texture.class));
            moveButtons(1);
            showPortrait(2);
            nameLabel.setText("[#fffac3]Ibrahim[]");
        } else if (characterName == "Secret laboratory") {
            if (!rightPortrait.getClass().equals(new Image(game.assets.get(
                    "storyChars/picSecretLaboratory.png",
                    Texture.class))))
                rightPortrait = new Image(game.assets.get(
                        "storyChars/picSecretLaboratory.png",
                        Texture.class));
            moveButtons(1);
            showPortrait(2);
            nameLabel.setText("[#fffac3]Alyx[]");
        } else if (characterName == "Madrid") {
            if (!rightPortrait.getClass().equals(new Image(game.assets.get(
                    "storyChars/picMadrid.png",
                    Texture.class))))
                rightPortrait = new Image(game.assets.get(
                        "storyChars/picMadrid.png",
                        Texture.class));
            moveButtons(1);
            showPortrait(2);
            nameLabel.setText("[#fffac3]Sofia[]");
        } else if (characterName == "Athens") {
            if (!rightPortrait.getClass().equals(new Image(game.assets.get(
                    "storyChars/picAthens.png",
                    Texture.class))))
                rightPortrait = new Image(game.assets.get(
                        "storyChars/picAthens.png",
                        Texture.class));
            moveButtons(1);
            showPortrait(2);
            nameLabel.setText("[#fffac3]Oedipus[]");
        } else if (characterName == "Rome") {
            if (!rightPortrait.getClass().equals(new Image(game.assets.get(
                    "storyChars/picRome.png",
                    Texture.class))))
                rightPortrait = new Image(game.assets.get(
                        "storyChars/picRome.png",
                        Texture.class));
            moveButtons(1);
            showPortrait(2);
            nameLabel.setText("[#fffac3]Celestia[]");
        } else if (characterName == "Story") {
            moveButtons(-1);

        }
    }
    /**
     * Plays the slide at currentSlide and keeps looping through "I" and "O" slides, which take
     * effect at once, until it reaches a slide that waits. A "C" slide waits for a tap via
     * showStoryTitle, "S" continues after 1 s, "U" waits for the time-travel sequence in render,
     * and "F" ends the story. Any other first character stops the loop with nothing done. For
     * example, lines "I…" then "CRH…" play the banner slide-in and then slide 1's dialogue in one
     * call.
     */
    public final void playSlide() {
        do {
            if (replayMode)
                System.out.println("SLIDE NUMBER " + currentSlide);
        // Each index runs at most once: a call for an index at or below lastSlide returns, so a
        // tap and a timed callback cannot start the same slide twice.
        if (lastSlide < currentSlide) {
            lastSlide = currentSlide;
            // In the intro, slide 1 fades the flash in over 10 s and slide 2 shrinks it from 3× to
            // normal size over 10 s; both run alongside that slide's own action.
            if (currentStory == 74 && currentSlide == 1 )
                robyStartFlash.addAction(Actions.fadeIn(10));
            if (currentStory == 74 && currentSlide == 2 )
                robyStartFlash.addAction(Actions.scaleTo(1,1, 10));

            // Every story's lines must end in an "F" slide, since the index is never checked
            // against the array length.
            if (game.localizedText.storyLines.get(currentStory)[currentSlide].charAt(0) == "C".charAt(0)) {
                showStoryTitle();
                return;
            }
            else if (game.localizedText.storyLines.get(currentStory)[currentSlide].charAt(0) == "S".charAt(0)) {
                // The banner slides in and the next slide starts 1 s later. The delay runs as an
                // action on storyTextLabel, so it only counts down while that label is on the
                // stage and the stage is acted.
                storyPlayer.slideIn();
                storyTextLabel.addAction(Actions.sequence(Actions.delay(1), Actions.run(new Runnable() {
                    public void run() {
                        currentSlide++;
                        playSlide();
                    }
                })));
              return;

            } else if (game.localizedText.storyLines.get(currentStory)[currentSlide].charAt(0) == "U".charAt(0)) {
                // A "U" slide starts time travel. The text after "U" is the clock year, parsed
                // with Integer.parseInt and cut to short, so it must be a plain integer such as
                // -3000. The spark plays from stateTime 0, text and panel fade out, and both
                // speakers leave. Render spins the clock while its spinning flag is set and, once
                // it stops, runs the sequence that plays the next slide.
                stateTime = 0;
                animating = true;
                game.mapScroller.playSpark();
                storyPlayer.showTime((short) Integer.parseInt(game.localizedText.storyLines.get(currentStory)[currentSlide].substring(1)));
                storyTextLabel.addAction(Actions.fadeOut(.5f));
                storyOverlay.addAction(Actions.fadeOut(.5f));
                moveButtons(-1);
                showCharacter("null");
                return;
            } else if (game.localizedText.storyLines.get(currentStory)[currentSlide].charAt(0) == "I".charAt(0)) {
                // "I" and "O" move the banner and advance the index at once; the loop then plays
                // the following slide in the same call.
                storyPlayer.slideIn();
                currentSlide++;
            } else if (game.localizedText.storyLines.get(currentStory)[currentSlide].charAt(0) == "O".charAt(0)) {
                storyPlayer.slideOut();
                currentSlide++;
            } else if (game.localizedText.storyLines.get(currentStory)[currentSlide].charAt(0) == "F".charAt(0)) {
                // In replay, the end of one story starts slide 0 of the next story id; lastSlide
                // goes back to -1 so that slide is accepted.
                if (replayMode) {

                    lastSlide = -1;

                    currentStory++;
                    currentSlide = 0;
                    playSlide();
                    System.out.println("*** STORY NUMBER ***   " + currentStory);
                }
                else {
                    // The intro ends by showing the final intro image over the flash and hiding
                    // the flash. After 0.5 s it fades out over 3 s, then advanceStory saves story
                    // 0 and opens a new StoryScreen.
                    if (currentStory == 74) {

                        robyStartImage.addAction(Actions.sequence(Actions.show(), Actions.run(new Runnable() {
                            public void run()
                            {
                                robyStartFlash.addAction(Actions.hide());
                            }
                        }), Actions.delay(.5f), Actions.fadeOut(3), Actions.run(new Runnable() {
                            public void run() {
                                advanceStory();
                            }
                        })));
                    } else {
                        advanceStory();
                    }
                }
                return;
            } else {
                return;
            }
        } else
            return;
    } while (true);
    }

}
