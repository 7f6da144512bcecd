/*
 * Builds and updates a libGDX scene2d stage where the player browses seven special abilities,
 * views one ability's details, upgrades it and assigns it to one of two slots. buildScreen creates
 * every actor once, computes the grid padding and calls refreshGrid to fill a vertically scrolling
 * two-column grid. It then hides the detail widgets and parks the stage one screen width to the
 * right. The public methods are driven from Game2: showAbilityDetails fills the detail panel and
 * expects selectedAbility to name that ability already, refreshGrid rebuilds the grid after a
 * level changes, and equipToSlot records a slot choice and saves. Player data is read from
 * game.player on every call: -1 means locked or empty, and 5 is the level with no further upgrade
 * price.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;

/**
 * Keeps every actor in a field so that later calls can reposition, re-text or hide it without
 * rebuilding the stage; arrays indexed by ability run from 0 to 6.
 */
public final class AbilityScreen {
    Stage stage;
    /**
     * Number of abilities, and every per-ability array below is sized from it; refreshGrid's
     * pairing of indices (0-1, 2-3, 4-5, then 6 alone) assumes it is 7.
     */
    private int abilityCount = 7;
    private Image[] abilityImages = new Image[abilityCount];
    private Image[] powerBarImages = new Image[abilityCount];
    /**
     * The top slots sit in mainTable's bottom row, while the bottom slots are free actors shown
     * with an ability's details; costButton carries an up arrow and is shown only for levels 0 to
     * 4.
     */
    Button equipButton, topFirstSlotButton, topSecondSlotButton, closeButton, bottomFirstSlotButton,
            bottomSecondSlotButton, costButton;
    Button[] abilityButtons = new Button[abilityCount];
    /**
     * Small buttons carrying an up arrow, placed in the grid's price row for unlocked abilities
     * below level 5.
     */
    Button[] horseButtons = new Button[abilityCount];
    private Image parchmentImage, crossImage, specialImage, powerBarImage, coinIconTop, coinIconRight, coinIconMiddle,
            costCoinIcon, arrowImage;
    Image blankImageTop, topSecondSlotImage, blankImage;
    /**
     * Entries 0 and 1 are translucent white columns behind the two ability columns, and 2 to 5 are
     * rotated gradient strips along their edges. Entry 6 is a near-opaque overlay over the grid
     * while details are shown, and 7 and 8 are its bottom and top fade strips.
     */
    private Image[] shadeImages = new Image[9];
    private Image[] coinIcons = new Image[abilityCount];
    private Label[] nameLabels = new Label[abilityCount];
    private Label[] levelLabels = new Label[abilityCount];
    private Label specialNameLabel,
            specialDescLabel,
            specialEffectLabel,
            coinCountRight,
            tableCoinsLabel;
    Label costLabel;
    /**
     * Set in buildScreen before the first refreshGrid; it is 0 until then.
     */
    float columnPadding = 0f;
    boolean isLocked, isBusy, resetPending;
    /**
     * dragReady: a press on an unlocked special may turn into a drag onto a top slot (Game2 sets
     * and clears it). reselected: the special pressed is the one already selected.
     */
    boolean dragReady, reselected;
    Label coinsLabel;
    /**
     * Index of the ability whose details are shown, or -1; showAbilityDetails and equipToSlot read
     * it, and setControlsVisible(false) resets it.
     */
    int selectedAbility = -1;
    private Image[] separatorImages = new Image[5];
    Table mainTable;
    /**
     * Grid inside scrollPane; refreshGrid rebuilds its rows on each call.
     */
    Table scrollContent;
    /**
     * Text column per ability, holding a power bar, the name and, below level 5, a price row.
     */
    Table[] cellTables = new Table[abilityCount];
    ScrollPane scrollPane;
    /**
     * Entries 0 and 1 lock the top slots and 2 and 3 the bottom slots; an entry stays null while
     * its slot is enabled.
     */
    private Image[] lockImages = new Image[4];
    /**
     * A text button labelled with the close text; showAbilityDetails shows it only for a locked
     * ability, hides it otherwise, and also places a price inside it.
     */
    TextButton slotsTable;
    /**
     * refreshGrid resets this to -1 when isBusy was set.
     */
    int selectedIndex = -1;

    public final void buildScreen(Game2 game) {
        // Shares the info box's viewport and batch, so both stages map screen coordinates the same
        // way and draw through one batch.
        stage = new Stage(game.infoBox.stage.getViewport(), game.infoBox.stage.getBatch());
        equipButton = new Button(game.wideButtonStyle);
        arrowImage = new Image(game.assets.get("arrows/arrow.png", Texture.class));
        specialImage = new Image();
        powerBarImage = new Image();
        blankImage = new Image();

        // Example: a 1080 pixel high screen gives a button 216 high and about 309 wide, with an
        // arrow 151.2 high and about 249 wide centred on it.
        equipButton.setHeight(Gdx.graphics.getHeight() / 5);
        equipButton.setWidth(equipButton.getHeight() * 1.43f);
        arrowImage.setHeight(equipButton.getHeight() * 0.7f);
        arrowImage.setWidth(arrowImage.getHeight() * 1.65f);
        arrowImage.setPosition(equipButton.getWidth() / 2f - arrowImage.getWidth() / 2f, equipButton.getHeight() / 2f - arrowImage.getHeight() / 2f);
        // The origin is set to the centre first, so the 180 degree turn flips the arrow in place
        // instead of swinging it about its corner.
        arrowImage.setOrigin(arrowImage.getWidth() / 2f, arrowImage.getHeight() / 2f);
        arrowImage.setRotation(180);
        equipButton.addActor(arrowImage);

        mainTable = new Table();
        scrollContent = new Table();
        // mainTable covers 94% of the width and 92% of the height inside 3% and 4% margins, a
        // little inside the parchment drawn behind it.
        mainTable.setBounds(
                Gdx.graphics.getWidth() * 0.03f,
                Gdx.graphics.getHeight() * 0.04f,
                Gdx.graphics.getWidth() * 0.94f,
                Gdx.graphics.getHeight() * 0.92f);

        parchmentImage = new Image(game.assets.get("parchmentNew.png", Texture.class));
        parchmentImage.setSize(
                Gdx.graphics.getWidth() * 0.94f,
                Gdx.graphics.getHeight() * 0.94f);
        parchmentImage.setPosition(
                Gdx.graphics.getWidth() * 0.03f,
                Gdx.graphics.getHeight() * 0.03f);
        stage.addActor(parchmentImage);

        topFirstSlotButton = new Button(game.linkButtonStyle);
        topSecondSlotButton = new Button(game.linkButtonStyle);

        bottomFirstSlotButton = new Button(game.linkButtonStyle);
        bottomSecondSlotButton = new Button(game.linkButtonStyle);

        // All four slot buttons are squares of 20% of the screen height, so positions computed
        // from the first one also fit the others.
        topFirstSlotButton.setSize(
                Gdx.graphics.getHeight() * 0.20f,
                Gdx.graphics.getHeight() * 0.20f);
        topSecondSlotButton.setSize(
                topFirstSlotButton.getWidth(),
                topFirstSlotButton.getHeight());
        bottomFirstSlotButton.setSize(
                topFirstSlotButton.getWidth(),
                topFirstSlotButton.getHeight());
        bottomSecondSlotButton.setSize(
                topFirstSlotButton.getWidth(),
                topFirstSlotButton.getHeight());

        // The two bottom slots form a group 2.5 slot widths wide, centred horizontally. The first
        // starts 1.25 widths left of centre and the second 1.5 widths later, leaving half a width
        // between them.
        bottomFirstSlotButton.setPosition(
                Gdx.graphics.getWidth() / 2 - bottomFirstSlotButton.getWidth() * 2.5f / 2,
                Gdx.graphics.getHeight() * 0.06f);
        bottomSecondSlotButton.setPosition(
                Gdx.graphics.getWidth() / 2 - bottomFirstSlotButton.getWidth() * 2.5f / 2
                        + bottomFirstSlotButton.getWidth() * 1.5f,
                Gdx.graphics.getHeight() * 0.06f);


        // Five blue separators two pixels high, each 4% of the screen width narrower than
        // mainTable; refreshGrid places them under the grid rows.
        for (int i = 0; i < 5; i++) {
            separatorImages[i] = new Image(game.assets.get("pixelwhite.png", Texture.class));
            separatorImages[i].setSize(
                    mainTable.getWidth() - Gdx.graphics.getWidth() * 0.04f, 2f);
            separatorImages[i].setColor(Color.BLUE);
        }

        // Gives each top slot a lock image when the player's slot is disabled.
        addLockOverlays(game);

        // For each ability this creates a name label, an upgrade-price label, a coin icon sized to
        // that label's text, the ability icon on a square button, a small up-arrow button and a
        // power bar chosen by level.
        for (int i = 0; i < abilityCount; i++) {
            cellTables[i] = new Table();
            nameLabels[i] = new Label(game.localizedText.abilityNames[i].toUpperCase(), game.labelStyles[0]);
            nameLabels[i].setColor(game.blueColor);
            nameLabels[i].setAlignment(Align.center);
            // Level -1 means locked and level 5 has no further upgrade, so only levels 0 to 4
            // index PriceTable; both other cases show 0.
            if (game.player.getSpecialLevel()[i] != 5 && game.player.getSpecialLevel()[i] != -1) {
                levelLabels[i] = new Label("" + PriceTable.getSpecialPrices()[i][game.player.getSpecialLevel()[i]], game.labelStyles[0]);
            } else {
                levelLabels[i] = new Label("0", game.labelStyles[0]);
            }
            // glyphLayout measures the price text so the coin icon matches its height, with the
            // icon 0.78 times as wide as it is high; a 40 pixel glyph gives a coin 31.2 pixels
            // wide.
            game.glyphLayout.setText(game.fonts[0], levelLabels[i].getText());
            coinIcons[i] = new Image(game.assets.get("coinimage.png", Texture.class));
            coinIcons[i].setSize(game.glyphLayout.height * 0.78f, game.glyphLayout.height);

            // The shared detail labels and coin icons are recreated on each pass, so the ones made
            // in the final pass stay in the fields and reach the stage.
            specialNameLabel = new Label("", game.labelStyles[3]);
            specialNameLabel.setAlignment(Align.center);
            specialNameLabel.setColor(game.blueColor);
            specialDescLabel = new Label("", game.labelStyles[1]);
            specialDescLabel.setAlignment(Align.center);
            specialEffectLabel = new Label("", game.labelStyles[0]);
            specialEffectLabel.setAlignment(Align.center);
            coinIconTop = new Image(game.assets.get("coinimage.png", Texture.class));
            coinIconRight = new Image(game.assets.get("coinimage.png", Texture.class));
            coinIconMiddle = new Image(game.assets.get("coinimage.png", Texture.class));
            // Three views of the coin total: one in mainTable's bottom row, one at the lower right
            // of the details, and coinsLabel, which showAbilityDetails reuses for a price.
            tableCoinsLabel = new Label("" + game.player.getCoins(), game.labelStyles[2]);
            coinCountRight = new Label("" + game.player.getCoins(), game.labelStyles[2]);
            coinsLabel = new Label("" + game.player.getCoins(), game.labelStyles[3]);
            coinsLabel.setAlignment(Align.center);
            // Icons beside font 2 text match that text's height; the middle icon is measured with
            // fonts[3] instead.
            game.glyphLayout.setText(game.fonts[2], tableCoinsLabel.getText());
            coinIconTop.setSize(game.glyphLayout.height * 0.78f, game.glyphLayout.height);
            coinIconRight.setSize(game.glyphLayout.height * 0.78f, game.glyphLayout.height);
            game.glyphLayout.setText(game.fonts[3], tableCoinsLabel.getText());
            coinIconMiddle.setSize(game.glyphLayout.height * 0.78f, game.glyphLayout.height);
            abilityImages[i] = new Image(game.assets.get("specialabilities/special" + i + ".png", Texture.class));
            Image upImage = new Image(game.assets.get("arrowup.png", Texture.class));
            horseButtons[i] = new Button(game.smallButtonStyle);
            abilityButtons[i] = new Button(game.iconButtonStyle);
            // Sizes derive from 94% of the screen width: ability buttons take 17% of it, power
            // bars 20% and up-arrow buttons 5%.
            abilityButtons[i].setSize(
                    Gdx.graphics.getWidth() * 0.94f * 0.17f,
                    Gdx.graphics.getWidth() * 0.94f * 0.17f);
            horseButtons[i].setSize(
                    Gdx.graphics.getWidth() * 0.94f * 0.05f,
                    Gdx.graphics.getWidth() * 0.94f * 0.05f);

            upImage.setSize(
                    horseButtons[i].getWidth() * 0.9f,
                    horseButtons[i].getWidth() * 0.9f);
            upImage.setPosition(
                    horseButtons[i].getWidth() / 2f - upImage.getWidth() / 2f,
                    horseButtons[i].getHeight() / 2f - upImage.getHeight() / 2f);
            horseButtons[i].addActor(upImage);

            // A locked ability has no power bar texture, so it gets an empty Image that still
            // takes up the bar's size in the grid layout.
            if (game.player.getSpecialLevel()[i] != -1) {
                powerBarImages[i] = new Image(game.assets.get("specialabilities/specialpowerbar" + game.player.getSpecialLevel()[i] + ".png",
                        Texture.class));
            } else {
                powerBarImages[i] = new Image();
            }
            powerBarImages[i].setSize(
                    Gdx.graphics.getWidth() * 0.94f * 0.2f,
                    Gdx.graphics.getWidth() * 0.94f * 0.02f);
            abilityImages[i].setSize(
                    abilityButtons[i].getWidth() * 0.9f,
                    abilityButtons[i].getHeight() * 0.9f);
            // Align value 1 is Align.center, so getX(1) is the button's horizontal centre. The new
            // button is still at 0,0 and square, so using that value for both x and y centres the
            // icon.
            abilityImages[i].setPosition(abilityButtons[i].getX(1),
                    abilityButtons[i].getX(1),
                    Align.center);
            abilityButtons[i].addActor(abilityImages[i]);

            // Locked abilities get a lock drawn over their icon; refreshGrid removes it when the
            // ability is passed to it as idx2.
            if (game.player.getSpecialLevel()[i] == -1) {
                abilityButtons[i].addActor(
                        game.createLockImage(abilityButtons[i].getWidth(),
                                abilityButtons[i].getWidth(),
                                abilityButtons[i].getHeight()));
            }
        }

        // A disabled first slot gets locks on both its top and bottom buttons (lockImages 0 and
        // 2), and a disabled second slot on 1 and 3; the centring works because each button is
        // square and still at 0,0.
        if (!game.player.getIsSpecialButtonEnabled()[0]) {
            lockImages[0] = new Image(game.assets.get("lock.png", Texture.class));
            lockImages[0].setSize(
                    topFirstSlotButton.getWidth(),
                    topFirstSlotButton.getWidth());
            lockImages[0].setPosition(topFirstSlotButton.getX(1),
                    topFirstSlotButton.getX(1),
                    Align.center);
            topFirstSlotButton.addActor(lockImages[0]);
            lockImages[2] = new Image(game.assets.get("lock.png", Texture.class));
            lockImages[2].setSize(
                    bottomFirstSlotButton.getWidth(),
                    bottomFirstSlotButton.getWidth());
            lockImages[2].setPosition(bottomFirstSlotButton.getX(1),
                    bottomFirstSlotButton.getX(1),
                    Align.center);
            bottomFirstSlotButton.addActor(lockImages[2]);
        }
        if (!game.player.getIsSpecialButtonEnabled()[1]) {
            lockImages[1] = new Image(game.assets.get("lock.png", Texture.class));
            lockImages[1].setSize(
                    topSecondSlotButton.getWidth(),
                    topSecondSlotButton.getWidth());
            lockImages[1].setPosition(topSecondSlotButton.getX(1),
                    topSecondSlotButton.getX(1),
                    Align.center);
            topSecondSlotButton.addActor(lockImages[1]);
            lockImages[3] = new Image(game.assets.get("lock.png", Texture.class));
            lockImages[3].setSize(
                    bottomSecondSlotButton.getWidth(),
                    bottomSecondSlotButton.getWidth());
            lockImages[3].setPosition(bottomSecondSlotButton.getX(1),
                    bottomSecondSlotButton.getX(1),
                    Align.center);
            bottomSecondSlotButton.addActor(lockImages[3]);
        }

        // Six gaps share the width left after two icons and two power bars: refreshGrid pads each
        // icon on both sides and each text cell on the right. Example: a 1000 pixel wide screen
        // gives a 940 table, 159.8 icons and 188 bars, so (940 − 319.6 − 376) / 6 ≈ 40.7.
        columnPadding = (mainTable.getWidth() -
                (abilityButtons[0].getWidth() * 2 + powerBarImages[0].getWidth() * 2)) / 6f;
        // Must run after columnPadding is set, since every grid cell is padded with it.
        refreshGrid(game, -1, -1);

        scrollPane = new ScrollPane(scrollContent);
        // Horizontal scrolling is turned off, so only vertical scrolling through the rows is
        // possible.
        scrollPane.setScrollingDisabled(true, false);

        // The scroll pane spans the five cells of the row below it: equip button, two top slots,
        // coin icon and coin total.
        mainTable.add(scrollPane).colspan(5);
        mainTable.row();

        mainTable.add(equipButton)
                .size(equipButton.getWidth(), equipButton.getHeight())
                .left()
                .pad(equipButton.getHeight() * 0.1f,
                        equipButton.getHeight() * 0.2f,
                        equipButton.getHeight() * 0.1f
                        , 0);

        mainTable.add(topFirstSlotButton)
                .size(topFirstSlotButton.getWidth(), topFirstSlotButton.getHeight())
                .expandX();
        mainTable.add(topSecondSlotButton)
                .size(topSecondSlotButton.getWidth(), topSecondSlotButton.getHeight())
                .expandX();
        mainTable.add(coinIconTop)
                .size(coinIconTop.getWidth(), coinIconTop.getHeight())
                .right();
        mainTable.add(tableCoinsLabel)
                .pad(0, coinIconTop.getWidth(), 0, coinIconTop.getWidth())
                .right();

        // Each shade is set to half opacity. Shades 6 to 8 get a second alpha action of 0.95 when
        // added to the stage, and because instant actions run in the order they were added, the
        // later value wins.
        shadeImages[0] = new Image(game.assets.get("pixelwhite.png", Texture.class));
        shadeImages[1] = new Image(game.assets.get("pixelwhite.png", Texture.class));
        shadeImages[2] = new Image(game.assets.get("whiteShade.png", Texture.class));
        shadeImages[3] = new Image(game.assets.get("whiteShade.png", Texture.class));
        shadeImages[4] = new Image(game.assets.get("whiteShade.png", Texture.class));
        shadeImages[5] = new Image(game.assets.get("whiteShade.png", Texture.class));
        shadeImages[6] = new Image(game.assets.get("pixelwhite.png", Texture.class));
        shadeImages[7] = new Image(game.assets.get("whiteShade.png", Texture.class));
        shadeImages[8] = new Image(game.assets.get("whiteShade.png", Texture.class));
        for (int i = 0; i < 9; i++) {
            shadeImages[i].addAction(Actions.alpha(0.5f));
        }

        shadeImages[6].setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() * 0.9f);
        shadeImages[7].setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() * 0.05f);
        shadeImages[8].setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() * 0.05f);
        // Origin 1 is the centre, so the 180 degree turn flips the top fade strip in place.
        shadeImages[8].setOrigin(1);
        shadeImages[8].rotateBy(180f);
        shadeImages[6].setPosition(0f, Gdx.graphics.getHeight() * 0.05f);
        shadeImages[7].setPosition(0f, Gdx.graphics.getHeight() * 0f);
        shadeImages[8].setPosition(0f, Gdx.graphics.getHeight() * 0.95f);

        // The edge strips are turned a quarter turn, so their width is set to the column height
        // and their height to the strip thickness.
        shadeImages[2].setRotation(270f);
        shadeImages[3].setRotation(90f);
        shadeImages[4].setRotation(270f);
        shadeImages[5].setRotation(90f);
        // The columns rise from just above the equip row (its height plus 20%) to the top of
        // mainTable. The second column starts half a table width further right, matching the
        // grid's two ability columns.
        shadeImages[0].setSize(abilityButtons[0].getWidth(),
                mainTable.getHeight() - equipButton.getHeight() - equipButton.getHeight() * 0.2f);
        shadeImages[1].setSize(shadeImages[0].getWidth(), shadeImages[0].getHeight());
        shadeImages[2].setSize(mainTable.getHeight() -
                equipButton.getHeight() - equipButton.getHeight() * 0.2f, Gdx.graphics.getWidth() * 0.02f);
        shadeImages[3].setSize(shadeImages[2].getWidth(), shadeImages[2].getHeight());
        shadeImages[4].setSize(shadeImages[2].getWidth(), shadeImages[2].getHeight());
        shadeImages[5].setSize(shadeImages[2].getWidth(), shadeImages[2].getHeight());
        shadeImages[0].setPosition(Gdx.graphics.getWidth() * 0.03f + columnPadding,
                mainTable.getY() + equipButton.getHeight() + equipButton.getHeight() * 0.2f);
        shadeImages[1].setPosition(Gdx.graphics.getWidth() * 0.03f + mainTable.getWidth() / 2 + columnPadding, shadeImages[0].getY());
        shadeImages[2].setPosition(shadeImages[0].getX() - shadeImages[2].getHeight(), shadeImages[0].getY() + shadeImages[0].getHeight());
        shadeImages[3].setPosition(shadeImages[0].getX() + shadeImages[0].getWidth() + shadeImages[3].getHeight(), shadeImages[0].getY());
        shadeImages[4].setPosition(shadeImages[1].getX() - shadeImages[4].getHeight(), shadeImages[1].getY() + shadeImages[1].getHeight());
        shadeImages[5].setPosition(shadeImages[1].getX() + shadeImages[1].getWidth() + shadeImages[3].getHeight(), shadeImages[1].getY());

        closeButton = new Button(game.smallButtonStyle);
        // The close button sits in the top right, inset 4% of the width from the right edge and 3%
        // of the width from the top.
        closeButton.setSize(Gdx.graphics.getHeight() / 10, Gdx.graphics.getHeight() / 10);
        closeButton.setPosition(Gdx.graphics.getWidth() * 0.96f - closeButton.getWidth(),
                Gdx.graphics.getHeight() - Gdx.graphics.getWidth() * 0.03f - closeButton.getHeight());

        slotsTable = new TextButton(game.localizedText.closeText, game.buttonStyle);
        // slotsTable is three fifths of the screen height wide and one fifth high, centred
        // horizontally at 10% of the height; getHeight() / 5 is integer division done before the
        // multiply.
        slotsTable.setSize(Gdx.graphics.getHeight() / 5 * 3, Gdx.graphics.getHeight() / 5);
        slotsTable.setPosition(Gdx.graphics.getWidth() / 2 - slotsTable.getWidth() / 2,
                Gdx.graphics.getHeight() * 0.1f);

        crossImage = new Image(game.assets.get("symbols/signCross.png", Texture.class));
        crossImage.setSize(
                closeButton.getWidth() * 0.8f,
                closeButton.getWidth() * 0.8f);
        crossImage.setPosition(closeButton.getWidth() / 2, closeButton.getHeight() / 2, Align.center);
        closeButton.addActor(crossImage);

        costButton = new Button(game.wideButtonStyle);
        // costButton is a square as high as slotsTable, its centre one button width from the left
        // and a third of the way up the screen.
        costButton.setSize(slotsTable.getHeight(),
                slotsTable.getHeight());
        costButton.setPosition(costButton.getWidth(), Gdx.graphics.getHeight() * 1 / 3, Align.center);
        // showAbilityDetails replaces this text with a price; for now its preferred size drives
        // the first layout.
        costLabel = new Label("AB", game.labelStyles[1]);

        costCoinIcon = new Image(game.assets.get("coinimage.png", Texture.class));
        costCoinIcon.setSize(
                costLabel.getPrefHeight() * 0.78f,
                costLabel.getPrefHeight());
        costLabel.setColor(Color.GRAY);
        // Icon, a gap of 3% of the width and the label are centred together under costButton. The
        // icon starts half the group width left of the button's centre, the label follows after
        // the icon and gap, and the label sits 1.5 label heights below the button.
        costLabel.setPosition(costButton.getX() + costButton.getWidth() / 2 -
                        (costCoinIcon.getWidth() + costLabel.getPrefWidth() +
                                Gdx.graphics.getWidth() * 0.03f) / 2
                        + costCoinIcon.getWidth() + Gdx.graphics.getWidth() * 0.03f,
                costButton.getY() - costLabel.getPrefHeight() * 1.5f);

        costCoinIcon.setPosition(costButton.getX() + costButton.getWidth() / 2 -
                        (costCoinIcon.getWidth() + costLabel.getPrefWidth() +
                                Gdx.graphics.getWidth() * 0.03f) / 2,
                costLabel.getY() + costLabel.getPrefHeight() / 2);

        Image upImage = new Image(game.assets.get("arrowup.png", Texture.class));
        upImage.setSize(costButton.getHeight() * 0.9f,
                costButton.getHeight() * 0.9f);
        upImage.setPosition(costButton.getWidth() / 2,
                costButton.getHeight() / 2, Align.center);
        costButton.addActor(upImage);
        // The detail image and power bar start out hidden; showAbilityDetails replaces both.
        specialImage.addAction(Actions.hide());
        powerBarImage.addAction(Actions.hide());

        // The order of addActor calls sets drawing order: column shades behind mainTable, the
        // overlay strips over the grid, and the detail widgets and bottom slots above the overlay.
        stage.addActor(shadeImages[0]);
        stage.addActor(shadeImages[1]);
        stage.addActor(shadeImages[2]);
        stage.addActor(shadeImages[3]);
        stage.addActor(shadeImages[4]);
        stage.addActor(shadeImages[5]);
        stage.addActor(mainTable);
        for (int i = 6; i < 9; i++) {
            shadeImages[i].addAction(Actions.alpha(0.95f));
            stage.addActor(shadeImages[i]);
        }
        stage.addActor(specialImage);
        stage.addActor(powerBarImage);
        stage.addActor(closeButton);
        stage.addActor(slotsTable);
        stage.addActor(coinIconRight);
        stage.addActor(coinCountRight);
        stage.addActor(specialNameLabel);
        stage.addActor(specialDescLabel);
        stage.addActor(specialEffectLabel);
        stage.addActor(costButton);
        stage.addActor(costLabel);
        stage.addActor(costCoinIcon);
        stage.addActor(bottomFirstSlotButton);
        stage.addActor(bottomSecondSlotButton);
        // Listeners are bound by Game2 only after all actors exist.
        game.bindSpecialButtons();
        // Starts in the grid view, with detail widgets hidden and no ability selected.
        setControlsVisible(false);
        // Actions on the stage move its root, so the whole screen waits one screen width to the
        // right, out of view.
        stage.addAction(Actions.moveTo(Gdx.graphics.getWidth(), 0f));
        game.bindSpecialSlotListeners();
    }

    /**
     * Fills the detail panel for one ability and chooses what the lower area offers by level: 0 to
     * 4 show the bottom slots and the upgrade cost, 5 shows the slots without a cost, and a locked
     * ability shows only slotsTable. Labels read abilityIndex, but the lock check, image, power
     * bar and prices read selectedAbility, so the caller sets both to the same index.
     */
    public final void showAbilityDetails(Game2 game, int abilityIndex) {
        coinCountRight.setColor(game.greyColor);
        specialEffectLabel.setColor(game.greyColor);
        // Listeners from an earlier selection are dropped so they do not stay on slotsTable.
        slotsTable.clearListeners();
        // The current image and bar are hidden before their fields are replaced further down; the
        // old actors stay on the stage, so without this they would remain visible under the new
        // ones.
        powerBarImage.addAction(Actions.hide());
        specialImage.addAction(Actions.hide());
        coinCountRight.setText("" + game.player.getCoins());
        // updateCoinsDisplay positions from glyphLayout, so the coin text must be measured with
        // font 2 right before that call.
        game.glyphLayout.setText(game.fonts[2], coinCountRight.getText());
        updateCoinsDisplay(game);
        specialNameLabel.setText(game.localizedText.abilityNames[abilityIndex].toUpperCase());
        specialDescLabel.setText(game.localizedText.abilityDescriptions[abilityIndex]);
        // Game2 builds its panel in locked or unlocked form. A locked ability shows the hint
        // instead of the effect and duration values that specialCatalog gives for the current
        // level.
        if (game.player.getSpecialLevel()[selectedAbility] == -1) {
            game.buildSpecialsPanel(true);
            specialEffectLabel.setText(game.localizedText.lockedHint);
        } else {
            game.buildSpecialsPanel(false);
            specialEffectLabel.setText(
                    game.localizedText.effectLabel
                            + game.specialCatalog.getIncrement(abilityIndex, game.player.getSpecialLevel()[abilityIndex])
                            + game.localizedText.effectSuffix + "\n"
                            + game.localizedText.descriptionLabel
                            + game.specialCatalog.getDuration(abilityIndex, game.player.getSpecialLevel()[abilityIndex])
                            + game.localizedText.effectSuffix
            );
        }
        // Each call creates a fresh Image: a square of 25% of the screen height, centred at a
        // fifth of the width, with its top 20% of its own height below the top of the screen.
        specialImage = new Image(game.assets.get("specialabilities/special" + selectedAbility + ".png",
                Texture.class));
        specialImage.setSize(
                Gdx.graphics.getHeight() * 0.25f,
                Gdx.graphics.getHeight() * 0.25f);
        specialImage.setPosition(Gdx.graphics.getWidth() / 5 - specialImage.getWidth() / 2,
                Gdx.graphics.getHeight() - specialImage.getHeight() * 1.2f);
        // A locked ability keeps the previous bar, already hidden above; the addActor call below
        // only moves it to the top of the stage.
        if (game.player.getSpecialLevel()[selectedAbility] != -1) {
            powerBarImage = new Image(game.assets.get("specialabilities/specialpowerbar" +
                    game.player.getSpecialLevel()[selectedAbility] +
                    ".png", Texture.class));
            powerBarImage.setSize(
                    specialImage.getWidth(),
                    specialImage.getWidth() * 0.1f);
            // The bar is as wide as the icon and a tenth as high, with its centre 1.5 bar heights
            // below the icon's bottom edge.
            powerBarImage.setPosition(
                    specialImage.getX() + specialImage.getWidth() / 2,
                    specialImage.getY() - powerBarImage.getHeight() * 1.5f, Align.center);
        }
        // The name is centred midway between the icon's right edge and the close button, level
        // with the middle of the icon.
        specialNameLabel.setPosition(specialImage.getX() + specialImage.getWidth() +
                        (closeButton.getX() - (specialImage.getX() +
                                specialImage.getWidth())) / 2,
                specialImage.getY() + specialImage.getHeight() * 0.5f,
                Align.center);

        // The description and effect labels put their lower left corners at 75% and 25% of the gap
        // between slotsTable's top and the icon's bottom. On a 1080 pixel high screen that gap
        // runs from 324 to 756, so they sit at 648 and 432.
        specialDescLabel.setPosition(Gdx.graphics.getWidth() / 2,
                (specialImage.getY() - (slotsTable.getY() +
                        slotsTable.getHeight())) * 0.75f
                        + slotsTable.getY() + slotsTable.getHeight());
        specialEffectLabel.setPosition(Gdx.graphics.getWidth() / 2,
                (specialImage.getY() - (slotsTable.getY() +
                        slotsTable.getHeight())) * 0.25f
                        + slotsTable.getY() + slotsTable.getHeight());
        stage.addActor(specialImage);
        stage.addActor(powerBarImage);
        // The price inside slotsTable is centred as a group two icon widths plus the text width
        // wide, with the text's centre after two icon widths; glyphLayout is re-measured with font
        // 3 first.
        if (game.player.getSpecialLevel()[selectedAbility] != 5 && game.player.getSpecialLevel()[selectedAbility] != -1) {
            coinsLabel.setText("" + PriceTable.getSpecialPrices()[selectedAbility][game.player.getSpecialLevel()[selectedAbility]]);
            game.glyphLayout.setText(game.fonts[3], coinsLabel.getText());
            coinIconMiddle.setPosition(
                    slotsTable.getWidth() / 2 -
                            (coinIconMiddle.getWidth() * 2 + game.glyphLayout.width) / 2,
                    slotsTable.getHeight() / 2 -
                            coinIconMiddle.getHeight() / 2);
            coinsLabel.setPosition(
                    slotsTable.getWidth() / 2 -
                            (coinIconMiddle.getWidth() * 2 + game.glyphLayout.width) / 2
                            + coinIconMiddle.getWidth() * 2 + game.glyphLayout.width / 2,
                    slotsTable.getHeight() / 2,
                    Align.center);
            slotsTable.addActor(coinIconMiddle);
            slotsTable.addActor(coinsLabel);
        }

        // Only levels 0 to 4 have a next price. The label and icon are re-centred for the new text
        // width as in buildScreen, this time with the icon vertically centred on the label.
        if (game.player.getSpecialLevel()[selectedAbility] >= 0
                && game.player.getSpecialLevel()[selectedAbility] < 5) {
            costLabel.setText("" + PriceTable.getSpecialPrices()[selectedAbility][game.player.getSpecialLevel()[selectedAbility]]);
            costLabel.setPosition(costButton.getX() + costButton.getWidth() / 2 -
                            (costCoinIcon.getWidth() + costLabel.getPrefWidth() +
                                    Gdx.graphics.getWidth() * 0.03f) / 2
                            + costCoinIcon.getWidth() + Gdx.graphics.getWidth() * 0.03f,
                    costButton.getY() - costLabel.getPrefHeight() * 1.5f);

            costCoinIcon.setPosition(costButton.getX() + costButton.getWidth() / 2 -
                            (costCoinIcon.getWidth() + costLabel.getPrefWidth() +
                                    Gdx.graphics.getWidth() * 0.03f) / 2,
                    costLabel.getY() + costLabel.getPrefHeight() / 2 - costCoinIcon.getHeight() / 2);

            // Rebuilds the bottom slot icons from the player's current slot contents before the
            // show actions below, which the clear calls inside it would otherwise remove.
            refreshSlotIcons(game);

            costButton.addAction(Actions.show());
            costCoinIcon.addAction(Actions.show());
            costLabel.addAction(Actions.show());
        } else if (game.player.getSpecialLevel()[selectedAbility] == 5) {
            refreshSlotIcons(game);

            costButton.addAction(Actions.hide());
            costCoinIcon.addAction(Actions.hide());
            costLabel.addAction(Actions.hide());
        } else {
            costButton.addAction(Actions.hide());
            costCoinIcon.addAction(Actions.hide());
            costLabel.addAction(Actions.hide());
            bottomFirstSlotButton.addAction(Actions.hide());
            bottomSecondSlotButton.addAction(Actions.hide());
            slotsTable.addAction(Actions.show());
            return;
        }

        // Reached only for levels 0 to 5.
        bottomFirstSlotButton.addAction(Actions.show());
        bottomSecondSlotButton.addAction(Actions.show());
        slotsTable.addAction(Actions.hide());
    }

    /**
     * Redraws both bottom slot buttons from game.player's slot contents: the equipped ability's
     * icon at 85% of the button, or a lock covering the whole square when the slot holds -1.
     * Group.clear also removes listeners and actions, which is why Game2 rebinds its info
     * listeners at the end.
     */
    private void refreshSlotIcons(Game2 game) {
        bottomFirstSlotButton.clear();
        bottomSecondSlotButton.clear();
        Image slotIcon;
        float iconW, iconH;

        if (game.player.getSpecialOnButton()[0] != -1) {
            slotIcon = new Image(game.assets.get("specialabilities/special" +
                    game.player.getSpecialOnButton()[0] +
                    ".png", Texture.class));
            iconW = bottomFirstSlotButton.getWidth() * 0.85f;
            iconH = bottomFirstSlotButton.getHeight() * 0.85f;
        } else {
            slotIcon = new Image(game.assets.get("lock.png", Texture.class));
            iconW = bottomFirstSlotButton.getWidth();
            iconH = bottomFirstSlotButton.getWidth();
        }
        slotIcon.setSize(iconW, iconH);
        slotIcon.setPosition(bottomFirstSlotButton.getWidth() / 2,
                bottomFirstSlotButton.getHeight() / 2,
                Align.center);
        bottomFirstSlotButton.addActor(slotIcon);

        float iconX;
        Button heightSource;
        // The second icon is sized and centred from the first button's dimensions; all four slot
        // buttons share one size, so the result is the same.
        if (game.player.getSpecialOnButton()[1] != -1) {
            slotIcon = new Image(game.assets.get("specialabilities/special" +
                    game.player.getSpecialOnButton()[1] +
                    ".png", Texture.class));
            iconW = bottomFirstSlotButton.getWidth() * 0.85f;
            iconH = bottomFirstSlotButton.getHeight() * 0.85f;
            iconX = bottomFirstSlotButton.getWidth() / 2;
            heightSource = bottomFirstSlotButton;
        } else {
            slotIcon = new Image(game.assets.get("lock.png", Texture.class));
            iconW = bottomSecondSlotButton.getWidth();
            iconH = bottomSecondSlotButton.getWidth();
            iconX = bottomSecondSlotButton.getWidth() / 2;
            heightSource = bottomSecondSlotButton;
        }
        slotIcon.setSize(iconW, iconH);
        slotIcon.setPosition(iconX,
                heightSource.getHeight() / 2,
                Align.center);
        bottomSecondSlotButton.addActor(slotIcon);

        // Has to come after the clear calls above, which removed the buttons' listeners.
        game.bindSpecialsInfoListeners();
    }

    /**
     * Refills the scrolling grid from scratch. idx1 names an ability whose level rose; its power
     * bar and price label are rebuilt, the label only below level 5. idx2 names an ability just
     * unlocked; the top slot locks are redone, its lock image is removed and its bar and price are
     * rebuilt, so its level is expected to be below 5. Pass -1 to skip either.
     */
    public final void refreshGrid(Game2 game, int idx1, int idx2) {
        // Clearing first stops re-added actors from piling up in scrollContent; each cell table is
        // cleared below for the same reason.
        scrollContent.clearChildren();
        if (idx1 != -1) {
            powerBarImages[idx1] = new Image(game.assets.get("specialabilities/specialpowerbar" +
                            game.player.getSpecialLevel()[idx1] + ".png", Texture.class));
            powerBarImages[idx1].setSize(Gdx.graphics.getWidth() * 0.94f * 0.2f,
                    Gdx.graphics.getWidth() * 0.94f * 0.02f);
            if (game.player.getSpecialLevel()[idx1] != 5) {
                levelLabels[idx1] = new Label("" + PriceTable.getSpecialPrices()[idx1][game.player.getSpecialLevel()[idx1]], game.labelStyles[0]);
            }
        }
        if (idx2 != -1) {
            // Clearing the top slots also drops any icon equipToSlot placed there; addLockOverlays
            // then puts locks back on disabled slots.
            topFirstSlotButton.clearChildren();
            topSecondSlotButton.clearChildren();
            addLockOverlays(game);
            // Removing all children drops the lock image buildScreen added, leaving only the
            // ability icon.
            abilityButtons[idx2].clearChildren();
            abilityButtons[idx2].addActor(abilityImages[idx2]);
            powerBarImages[idx2] = new Image(game.assets.get("specialabilities/specialpowerbar" +
                            game.player.getSpecialLevel()[idx2] + ".png", Texture.class));
            powerBarImages[idx2].setSize(Gdx.graphics.getWidth() * 0.94f * 0.2f,
                    Gdx.graphics.getWidth() * 0.94f * 0.02f);
            levelLabels[idx2] = new Label("" + PriceTable.getSpecialPrices()[idx2][game.player.getSpecialLevel()[idx2]], game.labelStyles[0]);
        }
        // two abilities per row; the last row (index 6) has only one
        for (int i = 0; i < abilityCount; i += 2) {
            cellTables[i].clearChildren();
            // The i != 6 checks keep the last row from touching index 7, which does not exist.
            if (i != 6) cellTables[i + 1].clearChildren();
            cellTables[i].add(powerBarImages[i])
                    .size(powerBarImages[i].getWidth(), powerBarImages[i].getHeight())
                    .pad(0, 0, abilityButtons[i].getWidth() * 0.05f, 0);
            cellTables[i].row();
            cellTables[i].add(nameLabels[i]);
            cellTables[i].row();
            // A maxed ability (level 5) gets no price row, and a locked one (-1) gets an empty
            // table, so its cell still has a third row.
            if (game.player.getSpecialLevel()[i] != 5) {
                Table serviceTable = new Table();
                if (game.player.getSpecialLevel()[i] != -1) {
                    serviceTable.add(horseButtons[i])
                            .size(horseButtons[i].getWidth(), horseButtons[i].getHeight())
                            .pad(abilityButtons[i].getWidth() * 0.05f,
                                    0,
                                    abilityButtons[i].getWidth() * 0.1f,
                                    0);
                    serviceTable.add(coinIcons[i])
                            .size(coinIcons[i].getWidth(), coinIcons[i].getHeight())
                            .pad(0, coinIcons[i].getWidth(), 0, coinIcons[i].getWidth());
                    serviceTable.add(levelLabels[i]);
                }
                cellTables[i].add(serviceTable);
            }
            if (i != 6) {
                // All power bars share one size, so taking the size from index i matches i + 1.
                cellTables[i + 1].add(powerBarImages[i + 1])
                        .size(powerBarImages[i].getWidth(), powerBarImages[i].getHeight())
                        .pad(0, 0, abilityButtons[i].getWidth() * 0.05f, 0);
                cellTables[i + 1].row();
                cellTables[i + 1].add(nameLabels[i + 1]);
                cellTables[i + 1].row();
                if (game.player.getSpecialLevel()[i + 1] != 5) {
                    Table serviceTable = new Table();
                    if (game.player.getSpecialLevel()[i + 1] != -1) {
                        serviceTable.add(horseButtons[i + 1])
                                .size(horseButtons[i + 1].getWidth(), horseButtons[i + 1].getHeight())
                                .pad(abilityButtons[i + 1].getWidth() * 0.05f,
                                        0,
                                        abilityButtons[i + 1].getWidth() * 0.1f,
                                        0);
                        serviceTable.add(coinIcons[i + 1])
                                .size(coinIcons[i].getWidth(), coinIcons[i + 1].getHeight())
                                .pad(0, coinIcons[i + 1].getWidth(), 0, coinIcons[i + 1].getWidth());
                        serviceTable.add(levelLabels[i + 1]);
                    }
                    cellTables[i + 1].add(serviceTable);
                }
            }
            // Each grid row holds icon, text cell, icon, text cell. The icons are padded by
            // columnPadding on both sides and the text cells on the right, which uses up the six
            // gaps computed in buildScreen.
            scrollContent.add(abilityButtons[i])
                    .size(abilityButtons[i].getWidth(), abilityButtons[i].getHeight())
                    .pad(abilityButtons[i].getWidth() * 0.2f,
                            columnPadding,
                            abilityButtons[i].getWidth() * 0.1f,
                            columnPadding);
            scrollContent.add(cellTables[i]).pad(0, 0, 0, columnPadding);
            if (i != 6) {
                scrollContent.add(abilityButtons[i + 1])
                        .size(abilityButtons[i].getWidth(), abilityButtons[i].getHeight())
                        .pad(abilityButtons[i].getWidth() * 0.2f,
                                columnPadding,
                                abilityButtons[i].getWidth() * 0.1f,
                                columnPadding);
                scrollContent.add(cellTables[i + 1]).pad(0, 0, 0, columnPadding);
            }
            scrollContent.row();
            // Separator i / 2, running from 0 to 3, spans all four columns under its row.
            scrollContent.add(separatorImages[i / 2])
                    .size(separatorImages[i / 2].getWidth(),
                            separatorImages[i / 2].getHeight())
                    .colspan(4);
            scrollContent.row();
        }
        // A pending isBusy clears selectedIndex; after any rebuild isBusy is false and the top
        // coin total shows the player's current coins.
        if (isBusy) selectedIndex = -1;
        isBusy = false;
        tableCoinsLabel.setText("" + game.player.getCoins());
    }

    /**
     * Puts a new lock image on each disabled top slot and hides the earlier lock on an enabled
     * one, so enabling a slot takes effect at the next call. It adds without removing, and
     * refreshGrid clears the top slots before calling it so locks do not stack.
     */
    private void addLockOverlays(Game2 game) {
        if (!game.player.getIsSpecialButtonEnabled()[0]) {
            lockImages[0] = new Image(game.assets.get("lock.png", Texture.class));
            lockImages[0].setSize(
                    topFirstSlotButton.getWidth(),
                    topFirstSlotButton.getWidth());
            lockImages[0].setPosition(topFirstSlotButton.getX(1),
                    topFirstSlotButton.getX(1),
                    Align.center);
            topFirstSlotButton.addActor(lockImages[0]);
        } else {
            if (lockImages[0] != null) {
                lockImages[0].addAction(Actions.hide());
            }
        }
        if (!game.player.getIsSpecialButtonEnabled()[1]) {
            lockImages[1] = new Image(game.assets.get("lock.png", Texture.class));
            lockImages[1].setSize(
                    topSecondSlotButton.getWidth(),
                    topSecondSlotButton.getWidth());
            lockImages[1].setPosition(topSecondSlotButton.getX(1),
                    topSecondSlotButton.getX(1),
                    Align.center);
            topSecondSlotButton.addActor(lockImages[1]);
        } else {
            if (lockImages[1] != null) {
                lockImages[1].addAction(Actions.hide());
            }
        }
    }

    /**
     * Showing reveals the overlay, close button and detail widgets, but leaves slotsTable, the
     * cost widgets and the bottom slots to showAbilityDetails; hiding covers all of them and
     * clears selectedAbility. Visibility changes are actions, so they take effect at the stage's
     * next act.
     */
    public final void setControlsVisible(boolean isShow) {
        if (isShow) {
            shadeImages[6].addAction(Actions.show());
            shadeImages[7].addAction(Actions.show());
            shadeImages[8].addAction(Actions.show());
            closeButton.addAction(Actions.show());

            specialImage.addAction(Actions.show());
            powerBarImage.addAction(Actions.show());
            coinIconRight.addAction(Actions.show());
            coinCountRight.addAction(Actions.show());
            specialNameLabel.addAction(Actions.show());
            specialDescLabel.addAction(Actions.show());
            specialEffectLabel.addAction(Actions.show());
        } else {
            shadeImages[6].addAction(Actions.hide());
            shadeImages[7].addAction(Actions.hide());
            shadeImages[8].addAction(Actions.hide());
            closeButton.addAction(Actions.hide());
            slotsTable.addAction(Actions.hide());

            specialImage.addAction(Actions.hide());
            powerBarImage.addAction(Actions.hide());
            coinIconRight.addAction(Actions.hide());
            coinCountRight.addAction(Actions.hide());
            specialNameLabel.addAction(Actions.hide());
            specialDescLabel.addAction(Actions.hide());
            specialEffectLabel.addAction(Actions.hide());

            costButton.addAction(Actions.hide());
            costCoinIcon.addAction(Actions.hide());
            costLabel.addAction(Actions.hide());
            bottomFirstSlotButton.addAction(Actions.hide());
            bottomSecondSlotButton.addAction(Actions.hide());
            selectedAbility = -1;
        }
    }

    /**
     * Right-aligns the coin total at 97% of the screen width and 6% up, using whatever glyphLayout
     * last measured. The label's centre sits half the text width left of that edge and the icon's
     * centre the text width plus 1.5 icon widths left of it. A 60 pixel text and 30 pixel icon on
     * a 1000 pixel screen centre them at 940 and 865.
     */
    public final void updateCoinsDisplay(Game2 game) {
        coinCountRight.setPosition(Gdx.graphics.getWidth() * 0.97f -
                game.glyphLayout.width / 2, Gdx.graphics.getHeight() * 0.06f +
                game.glyphLayout.height / 2, Align.center);

        coinIconRight.setPosition(Gdx.graphics.getWidth() * 0.97f -
                        game.glyphLayout.width -
                        coinIconRight.getWidth() * 1.5f,
                Gdx.graphics.getHeight() * 0.06f + game.glyphLayout.height / 2, Align.center);

        tableCoinsLabel.setText(String.valueOf(game.player.getCoins()));
    }

    /**
     * Puts selectedAbility into slot 0 or 1 of the player's data and shows its icon on the
     * matching top slot at 85% of the button size. If the other slot held the same ability, that
     * slot is emptied to -1, so one ability never sits in both. Any other slotIndex changes
     * nothing but still saves, and selectedAbility must be a valid index.
     */
    public final void equipToSlot(Game2 game, int slotIndex) {
        if (slotIndex == 0) {
            game.player.setSpecialOnButtonSpecific(0, selectedAbility);

            blankImageTop = new Image(game.assets.get("specialabilities/special" + selectedAbility +
                            ".png",
                    Texture.class));
            blankImageTop.setSize(
                    topFirstSlotButton.getWidth() * 0.85f,
                    topFirstSlotButton.getHeight() * 0.85f);
            blankImageTop.setPosition(
                    topFirstSlotButton.getWidth() / 2,
                    topFirstSlotButton.getHeight() / 2,
                    Align.center);
            // clearChildren drops the old icon or lock before the new icon goes in, while the
            // button's listeners stay attached.
            topFirstSlotButton.clearChildren();
            topFirstSlotButton.addActor(blankImageTop);

            if (game.player.getSpecialOnButton()[1] == selectedAbility) {
                game.player.setSpecialOnButtonSpecific(1, -1);
                topSecondSlotButton.clearChildren();
            }
        } else if (slotIndex == 1) {
            game.player.setSpecialOnButtonSpecific(1, selectedAbility);

            topSecondSlotImage = new Image(game.assets.get("specialabilities/special" + selectedAbility +
                    ".png", Texture.class));
            topSecondSlotImage.setSize(
                    topSecondSlotButton.getWidth() * 0.85f,
                    topSecondSlotButton.getHeight() * 0.85f);
            topSecondSlotImage.setPosition(
                    topSecondSlotButton.getWidth() / 2,
                    topSecondSlotButton.getHeight() / 2,
                    Align.center);
            topSecondSlotButton.clearChildren();
            topSecondSlotButton.addActor(topSecondSlotImage);

            if (game.player.getSpecialOnButton()[0] == selectedAbility) {
                game.player.setSpecialOnButtonSpecific(0, -1);
                topFirstSlotButton.clearChildren();
            }
        }
        // Persists the slot change through the player's save.
        game.player.save(game);
    }

}
