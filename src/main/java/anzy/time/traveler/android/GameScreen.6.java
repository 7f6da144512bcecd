package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.input.GestureDetector;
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

/**
 * Screen that also receives gestures; buildLayout2 fills overlayStage with the special-abilities
 * menu.
 */
public final class GameScreen implements Screen, GestureDetector.GestureListener {
    MainGame game;

    HudPanel game2;

    private Sprite cursorSprite2;

    OrthographicCamera camera;

    private Stage overlayStage;

    private Image background;

    private Label titleLabel;

    private Button backButton_2;

    private Image clearedIcon;

    private Image currentIcon;

    private Sprite destYellowB;

    private TextButton bottomTextButton;

    private int abilityIndex;

    private boolean dragging;

    private Button actionButton_2;

    private Image caseImage;

    private Image bannerImage_2;

    private Image[] arrowImages;

    private Button bottomButton;

    private Image abilityImage;
    private Image hintImage;

    private Label[] dayLabels;
    Array<Integer> pendingIds;
    MessageDialog missionData;
    private TextButton actionButton;
    private GestureDetector gestureDetector;
    private Button closeButton;
    private Button[] buttonArray;

        /**
         * Mode values run from 1 to 12; slotValues lists them in the same order.
         */
        static final class Mode {
            protected Mode() {}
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
            private static final int[] slotValues = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        }

    private void buildLayout2() {

        titleLabel = new Label(game.localizedText.specialsTitle, game.labelStyles[1]);

        titleLabel.setAlignment(Align.center);

        GlyphLayout g = new GlyphLayout(game.fonts[2], titleLabel.getText());
        // Align.center places the label's centre on this point, which is half the glyph height
        // below 92% of the screen height.
        titleLabel.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight()*0.92f - g.height/2, Align.center);

        background = new Image(game.assets.get("parchmentNew.png", Texture.class));
        // 0.03 + 0.94 + 0.03 covers the full screen, leaving an equal 3% margin on each side.
        background.setSize(Gdx.graphics.getWidth() *0.94f, Gdx.graphics.getHeight() *0.94f);
        background.setPosition(Gdx.graphics.getWidth() *0.03f, Gdx.graphics.getHeight() *0.03f);

        overlayStage.addActor(background);
        overlayStage.addActor(titleLabel);

        int buttonCounter = 0;
        for (int znx = 0; znx < 7; znx++) {

            buttonArray[znx] = new Button(game.smallButtonStyle);
            // Square buttons one seventh of the screen width wide, so all seven fit side by side;
            // the icon inside is 90% of that size and centred.
            buttonArray[znx].setSize(Gdx.graphics.getWidth()/ 7, Gdx.graphics.getWidth() / 7);

            Image temporaryImage = new Image(game.assets.get( "specialabilities/special" + znx + ".png", Texture.class));
            // Centred inside the button with a 5% border on each side.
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
                // With 5 listed abilities, primaryCounter is 2 and secondaryCounter is 3. Walking
                // down from index 6, the first two listed go in the row at 20% height and the
                // other three go in the row at half height. An odd count puts the extra button in
                // the half-height row.
                int primaryCounter = buttonCounter / 2;
                int secondaryCounter = buttonCounter - primaryCounter;
                int i = primaryCounter;
                for (int znx = 6; znx >= 0; znx --) {
                    if (i > 0 && game.player.getSpecialLevel()[znx] == -1) {
                        // Slot i of n is centred at 0.03w + 0.94w * i / (n + 1), which spreads n
                        // buttons evenly across the parchment. With n = 2 the centres sit at one
                        // third and two thirds of its width. Because i and znx both count down,
                        // higher indices land further right.
                        buttonArray[znx].setPosition((Gdx.graphics.getWidth() * 0.03f + Gdx.graphics.getWidth()*0.94f * i / (primaryCounter + 1)) - buttonArray[znx].getWidth()/2, Gdx.graphics.getHeight()*0.2f - buttonArray[znx].getHeight()/2);
                        // buttonCounter also drops here, so once this row is full it equals
                        // secondaryCounter and becomes the slot number for the other row.
                        buttonCounter--;
                        i--;
                    } else if (buttonCounter > 0 && game.player.getSpecialLevel()[znx] == -1) {
                        buttonArray[znx].setPosition((Gdx.graphics.getWidth() * 0.03f + Gdx.graphics.getWidth()*0.94f * buttonCounter / (secondaryCounter + 1)) - buttonArray[znx].getWidth()/2, Gdx.graphics.getHeight()*0.5f  - buttonArray[znx].getHeight()/2);
                        buttonCounter--;
                    }
                }
            } else {
                // With no listed abilities this loop places nothing; a single listed ability is
                // centred at 0.03w + 0.94w / 2.
                int i = buttonCounter;
                for (int znx = 6; znx >= 0; znx --) {
                    if (i > 0 && game.player.getSpecialLevel()[znx] == -1) {
                        buttonArray[znx].setPosition((Gdx.graphics.getWidth() * 0.03f + Gdx.graphics.getWidth()*0.94f * i / (buttonCounter + 1)) - buttonArray[znx].getWidth()/2, Gdx.graphics.getHeight() / 2  - buttonArray[znx].getHeight()/2);
                        i--;
                    }
                }
            }


        clearedIcon = new Image(game.assets.get("lock.png", Texture.class));
        currentIcon = new Image(game.assets.get("lock.png", Texture.class));
        // The lock icons are 80% of their button's width and centred on it, drawn above the
        // ability icon that was added first.
        clearedIcon.setSize(buttonArray[5].getWidth()*0.8f, buttonArray[5].getWidth()*0.8f);
        currentIcon.setSize(buttonArray[6].getWidth()*0.8f, buttonArray[6].getWidth()*0.8f);
        clearedIcon.setPosition(buttonArray[5].getWidth()/2 - clearedIcon.getWidth()/2, buttonArray[5].getHeight()/2 - clearedIcon.getHeight()/2);
        currentIcon.setPosition(buttonArray[6].getWidth()/2 - currentIcon.getWidth()/2, buttonArray[6].getHeight()/2 - currentIcon.getHeight()/2);
        buttonArray[5].addActor(clearedIcon);
        buttonArray[6].addActor(currentIcon);
        // Once advanced secrets are unlocked, the lock icons on buttons 5 and 6 are hidden,
        // matching the check their touch listeners make.
        if(game.player.isAreAdvancedSecretsUnlocked()) {
            clearedIcon.addAction(Actions.hide());
            currentIcon.addAction(Actions.hide());
        }
        actionButton_2 = new Button(game.smallButtonStyle);
        actionButton_2.setHeight(Gdx.graphics.getHeight() / 7);
        actionButton_2.setWidth(actionButton_2.getHeight());
        actionButton_2.setPosition(Gdx.graphics.getWidth() * 0.93f - actionButton_2.getWidth(), Gdx.graphics.getHeight() - Gdx.graphics.getWidth() * 0.05f - actionButton_2.getHeight());
        overlayStage.addActor(actionButton_2);

        // Draw order follows add order. These images draw over everything added before them, while
        // the labels, buttons and abilityImage added further down draw over them.
        arrowImages[0] = new Image(game.assets.get("pixelwhite.png", Texture.class));
        arrowImages[1] = new Image(game.assets.get("whiteShade.png", Texture.class));
        arrowImages[2] = new Image(game.assets.get("whiteShade.png", Texture.class));
        for (int i = 0; i < 3; i++){
            arrowImages[i].addAction(Actions.alpha(0.9f));
            overlayStage.addActor(arrowImages[i]);
        }


        // This uses the same size and position as actionButton_2: a square of height/7 whose right
        // edge is at 93% of the width, with its top a margin of 5% of the width below the screen
        // top.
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
        // Width is three times the height of height/5; the button is centred horizontally with its
        // bottom at 10% of the screen height.
        bottomTextButton.setWidth(bottomTextButton.getHeight()*3);
        bottomTextButton.setPosition(Gdx.graphics.getWidth()/2 - bottomTextButton.getWidth()/2, Gdx.graphics.getHeight() * 0.1f);

        // Index 0 fills the middle 90% of the height, index 1 the bottom 5% strip and index 2 the
        // top 5% strip. The 180 degree turn about its centre makes the top shade mirror the bottom
        // one.
        arrowImages[0].setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()*0.9f);
        arrowImages[1].setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()*0.05f);
        arrowImages[2].setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()*0.05f);
        arrowImages[2].setOrigin(Align.center);
            arrowImages[2].rotateBy(180f);
        arrowImages[0].setPosition(0, Gdx.graphics.getHeight()*0.05f);
        arrowImages[1].setPosition(0, Gdx.graphics.getHeight()* 0);
        arrowImages[2].setPosition(0, Gdx.graphics.getHeight()*0.95f);

        dayLabels[0] = new Label("", game.labelStyles[3]);
        dayLabels[0].setAlignment(Align.center);
        dayLabels[0].setColor(Color.v);
        dayLabels[1] = new Label("", game.labelStyles[1]);
        dayLabels[1].setAlignment(Align.center);

        abilityImage = new Image();

        overlayStage.addActor(dayLabels[0]);
        overlayStage.addActor(dayLabels[1]);
        overlayStage.addActor(bottomTextButton);
        overlayStage.addActor(bottomButton);
        overlayStage.addActor(abilityImage);

        buttonArray[0].addListener(
                new InputListener() {
                    // Returning true from touchDown is what makes scene2d deliver the matching
                    // touchUp; every listener below follows this pattern.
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
                        // Abilities 5 and 6 are only selectable once advanced secrets are
                        // unlocked. Otherwise the phase10 dialog is shown and abilityIndex stays
                        // unchanged.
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
                        closeSpecialMenu();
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

        // Moves the stage root one screen height up, so the menu starts out of view; the action
        // takes effect when the stage next acts.
        overlayStage.addAction(Actions.moveTo(0, Gdx.graphics.getHeight()));
        setButtonsVisible(true);


    }

    /**
     * Records the chosen ability, resets special items, shows the phase15 dialog, refreshes the
     * HUD, saves and updates the buttons.
     */
    final void saveAndExit() {

            // The first test already requires getCurrentMission() to be -1, so the bracketed part
            // is always true when reached. The close button is therefore hidden exactly when the
            // mission is -1, and missionData.slots is never indexed here.
            if (game.player.getCurrentMission() == -1 && (game.player.getCurrentMission() == -1
                    || (game.player.getCurrentMission() >= 10000 || missionData.slots[game.player.getCurrentMission()].position == game.player.getCurrentPosition())
                    && (game.player.getCurrentMission() != 10000 || missionData.tally.position == game.player.getCurrentPosition()))) {
                closeButton.addAction(Actions.hide());
                closeButton.setDisabled(true);
            }
            // abilityIndex was set by the touched button's listener just before this call.
            game.player.setSpecialWorkingOn(abilityIndex);
            setInputMode(false);
            game.player.resetSpecialItems();
            setButtonsVisible(true);
        game.showDialog(MissionBriefingScreen.ScreenPhase.phase15);
            game2.refresh(game);
            // Saving comes after the ability choice and the item reset, so both changes are part
            // of what is saved.
            game.player.save(game);
            updateButtons();
        }
}
