/*
 * Builds and drives a libGDX scene2d panel that shows two grids of item slots side by side: the
 * city inventory at the player's current position and the player's own inventory, with a confirm
 * button and a context action button below them. The constructor lays everything out once. refresh
 * packs the city inventory, rebuilds item images and re-runs the layout, then updateButtons and
 * updateFlashes set the button and the glow behind items. togglePanel slides the whole stage in or
 * out and raises animating until slideDone clears it. startDrag records the lifted item in fields
 * shared with whatever handles the drag afterwards.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Owns its Stage, and every actor in it is added there, so renderStage must be called each frame
 * for the panel to appear and for its slide actions to advance.
 */
public final class InventoryPanel {
    /**
     * Grids for the city and player slots; their bounds are replaced by updateSizes on every
     * layout.
     */
    Table cityTable, playerTable;

    /**
     * Created in the constructor from the caller's viewport and batch before any actor is built,
     * since buildLayout adds everything to it.
     */
    Stage stage;

    /**
     * Its text (deposit or collect) and its visibility are set only by updateButtons.
     */
    TextButton actionButton;

    private Image background;

    /**
     * Its height, one fifth of the screen height, is the base unit for the action button and the
     * top edge of both tables.
     */
    TextButton confirmButton;

    /**
     * Shows a glow behind each slot whose id lies in 0..1000 and hides it otherwise, so empty
     * slots (-1) and ids above 1000 get none. The size is re-applied here because buildLayout
     * sized the glows before the slots received their final size.
     */
    final void updateFlashes(Game2 game) {
        for (int i = 0; i < game.player.getPlayerInventorySize(); i++) {
            if (game.player.getPlayerInventory()[i] >= 0 && game.player.getPlayerInventory()[i] <= 1000) {
                playerFlashes[i].addAction(Actions.show());
                // The glow is 1.3 times the item image, e.g. a 216 px slot gives 216 * 0.8 * 1.3 =
                // 224.64 px, centred so it spills evenly past the item.
                playerFlashes[i].setSize(playerSlots[i].getWidth() * itemScale * 1.3f, playerSlots[i].getHeight() * itemScale * 1.3f);
                    playerFlashes[i].setPosition(playerSlots[i].getWidth() / 2f, playerSlots[i].getHeight() / 2f, Align.center);
            } else {
                playerFlashes[i].addAction(Actions.hide());
            }
        }
        // Only the first getCityInventorySize() entries for the current position are visited;
        // later glows keep whatever state they had.
        for (int i = 0; i < game.player.getCityInventorySize()[game.player.getCurrentPosition()]; i++) {
            if (game.player.getCityInventory()[game.player.getCurrentPosition()][i] >= 0 && game.player.getCityInventory()[game.player.getCurrentPosition()][i] <= 1000) {
                cityFlashes[i].addAction(Actions.show());
                cityFlashes[i].setSize(citySlots[i].getWidth() * itemScale * 1.3f, citySlots[i].getHeight() * itemScale * 1.3f);
                    cityFlashes[i].setPosition(citySlots[i].getWidth() / 2f, citySlots[i].getHeight() / 2f, Align.center);
            } else {
                cityFlashes[i].addAction(Actions.hide());
            }
        }
    }

    /**
     * Chooses the action button state from both inventories and the current mission. It also
     * refreshes the glows first, so one call keeps both in step with the inventories.
     */
    public final void updateButtons(Game2 game) {
        updateFlashes(game);
        // A slot counts as filled only for ids 0..1000; with zero city slots the loop never runs,
        // so the city counts as full and empty.
        boolean cityFull = true;
        boolean cityHasItems = false;

        for (int i = 0; i < game.player.getCityInventorySize()[game.player.getCurrentPosition()]; ++i)
                if (game.player.getCityInventory()[game.player.getCurrentPosition()][i] >= 0
                        && game.player.getCityInventory()[game.player.getCurrentPosition()][i] <= 1000)
                    cityHasItems = true;
                else
                    cityFull = false;

        // Same rule for the player: any id outside 0..1000 is a free slot, and a size of 0 leaves
        // playerFull true.
        boolean playerHasItems = false;
        boolean playerFull = true;
        for (int i = 0; i < game.player.getPlayerInventorySize(); ++i)
                if (game.player.getPlayerInventory()[i] >= 0
                    && game.player.getPlayerInventory()[i] <= 1000)
                    playerHasItems = true;
                else playerFull = false;

        // A mission of -1 means none. Missions below 10000 take their destination from
        // StageConfig.exitPosition, missions from 10000 up use the daily destination. Example:
        // mission 3 whose exitPosition is 5, at position 5, carrying one item into a city with a
        // free slot, shows deposit.
        if (playerHasItems && !cityFull && game.player.getCurrentMission() != -1
                && ((game.player.getCurrentMission() < 10000 &&
                game.player.getCurrentPosition() == new StageConfig(game.player.getCurrentMission()).exitPosition)
                || (game.player.getCurrentMission() >= 10000 &&
                game.player.getCurrentPosition() == game.player.getDailyDestination()
                )))
            // Carried items can be left at the mission destination
        {
            actionButton.setText(game.localizedText.depositLabel);
            actionButton.addAction(Actions.show());
        } else if (!cityHasItems || playerFull || game.player.getCurrentMission() == -1
                || (game.player.getCurrentMission() < 10000 &&
                game.player.getCurrentPosition() == new StageConfig(game.player.getCurrentMission()).exitPosition)
                || (game.player.getCurrentMission() >= 10000 &&
                game.player.getCurrentPosition() == game.player.getDailyDestination()
            )) {
            // Hidden when there is nothing to take, nowhere to put it, no mission, or when at the
            // destination (where only depositing applies and its conditions failed above).
            actionButton.addAction(Actions.hide());
        } else
            // The city's items can be picked up away from the mission destination
        {
            actionButton.setText(game.localizedText.collectLabel);
            actionButton.addAction(Actions.show());
        }
    }

    /**
     * Ten slots per side is the hard maximum; layoutSlots places only sizes 6, 8 and 10 for the
     * city and 1, 2, 4, 6, 8 and 10 for the player.
     */
    Button[] citySlots = new Button[10], playerSlots = new Button[10];

    /**
     * Item images are replaced by new Image instances in refresh; the flash images below are
     * created once and re-attached to their slots.
     */
    Image[] cityItemImages = new Image[10];
    Image[] playerItemImages = new Image[10];
    Image[] cityFlashes = new Image[10];
    Image[] playerFlashes = new Image[10];

    /**
     * Floating copy of the lifted item and its glow; startDrag adds them to the stage above
     * everything built earlier.
     */
    Image dragImage, dragFlash;

    /**
     * -1 until startDrag records a lifted item id and the slot it came from.
     */
    int draggedItem = -1, draggedSlot = -1;

    private int dropSlot = -1;

    /**
     * fromCity tells which inventory draggedSlot indexes; dragging becomes true once startDrag
     * lifts an item.
     */
    boolean fromCity,
            dragging = false;

    /**
     * Builds the asset path for an item id. Ids below 900 map to their own file, e.g. 42 gives
     * items/42.png. Ids 900 to 913 reuse the file of a lower id, e.g. 905 gives items/20.png. Any
     * other id from 900 up, and -1, fall back to items/10.png.
     */
    public static String itemImagePath(int item) {
        // Ids from 900 upwards share the image of another item
        if (item >= 900) {
            // Ids from 914 up reach the default case and become -1, which the return maps to the
            // fallback file.
            switch (item) {
                case 900:
                    item = 12;
                    break;
                case 901:
                    item = 14;
                    break;
                case 902:
                    item = 16;
                    break;
                case 903:
                    item = 17;
                    break;
                case 904:
                    item = 18;
                    break;
                case 905:
                    item = 20;
                    break;
                case 906:
                    item = 26;
                    break;
                case 907:
                    item = 27;
                    break;
                case 908:
                    item = 34;
                    break;
                case 909:
                    item = 35;
                    break;
                case 910:
                    item = 36;
                    break;
                case 911:
                    item = 37;
                    break;
                case 912:
                    item = 38;
                    break;
                case 913:
                    item = 49;
                    break;
                default:
                    item = -1;
                    break;
            }
        }
        return "items/" + (item != -1 ? item
                : 10) + ".png";
    }

    private Label cityLabel, playerLabel;

    private Image cityHighlight, playerHighlight;

    /**
     * Side of every slot in pixels; layoutSlots recomputes it through updateSizes, so the value
     * set in buildLayout lasts only until then.
     */
    float slotSize;

    /**
     * Four fading edge strips and four corner pieces per grid, indexed 0 left, 1 top, 2 right, 3
     * bottom as placed in layoutSlots.
     */
    private Image[] cityBorders = new Image[4];
    private Image[] cityCorners = new Image[4];
    private Image[] playerBorders = new Image[4];
    private Image[] playerCorners = new Image[4];

    /**
     * Item images take 80% of a slot; glows take 1.3 times that.
     */
    float itemScale = 0.8f;
    /**
     * Border thickness as a fraction of screen width, e.g. 0.02 * 1920 = 38.4 px.
     */
    private float borderSize = 0.02f;
    /**
     * dragImage and dragFlash start as blank images so they are never null before the first
     * startDrag.
     */
    public InventoryPanel(Game2 game, Viewport viewport, Batch b) {
        stage = new Stage(viewport, b);
        buildLayout(game);
            dragImage = new Image();
            dragFlash = new Image();
    }

    /**
     * Alpha applied to the highlights, edge strips and corners.
     */
    private float fadeAlpha = 0.5f;
    /**
     * Creates every actor once and adds them in draw order: parchment background, buttons, edge
     * strips and corners, highlights, then the two tables on top. The order decides what overlaps
     * what.
     */
    private void buildLayout(Game2 game) {
        confirmButton = new TextButton(game.localizedText.confirmLabel, game.confirmButtonStyle);
        actionButton = new TextButton("", game.actionButtonStyle);

        // Integer division, e.g. 1080 / 5 = 216, giving a width of 216 * 1.43 = 308.88.
        confirmButton.setHeight(Gdx.graphics.getHeight()/5);
        confirmButton.setWidth(confirmButton.getHeight()*1.43f);
        // The confirm button's right edge sits at 94% of screen width and the action button's left
        // edge at 6%, both 7% up, matching the parchment's inset.
        confirmButton.setPosition(Gdx.graphics.getWidth()*0.94f - confirmButton.getWidth(),Gdx.graphics.getHeight()*0.07f);
        actionButton.setHeight(confirmButton.getHeight());
        actionButton.setWidth(actionButton.getHeight() * 3);
        actionButton.setPosition(Gdx.graphics.getWidth()*0.06f,Gdx.graphics.getHeight()*0.07f);


        cityTable = new Table(); playerTable = new Table();
        // Provisional 60/40 split of the parchment width; updateSizes replaces it with a split
        // based on slot counts.
        cityTable.setBounds(Gdx.graphics.getWidth()*0.03f, Gdx.graphics.getHeight()*0.07f + confirmButton.getHeight(), Gdx.graphics.getWidth() * 0.94f * 0.6f, Gdx.graphics.getHeight()*0.9f - confirmButton.getHeight());
        playerTable.setBounds(Gdx.graphics.getWidth()*0.03f + Gdx.graphics.getWidth()*0.94f*0.6f, Gdx.graphics.getHeight()*0.07f + confirmButton.getHeight(), Gdx.graphics.getWidth()*0.94f*0.4f, Gdx.graphics.getHeight()*0.9f - confirmButton.getHeight());

        // The parchment covers 94% of the screen with a 3% margin on every side.
        background = new Image(game.assets.get("parchmentNew.png", Texture.class));
        background.setSize(Gdx.graphics.getWidth()*0.94f, Gdx.graphics.getHeight()*0.94f);
        background.setPosition(Gdx.graphics.getWidth()*0.03f, Gdx.graphics.getHeight()*0.03f);
        stage.addActor(background);

        stage.addActor(confirmButton);
        stage.addActor(actionButton);

        cityLabel = new Label("", game.labelStyles[3]);
        playerLabel = new Label(game.localizedText.inventoryLabel.toUpperCase(), game.labelStyles[3]);

        cityHighlight = new Image(game.assets.get("pixelwhite.png", Texture.class));
        playerHighlight = new Image(game.assets.get("pixelwhite.png", Texture.class));

        // Added as actions, so the alpha takes effect on the first stage.act.
        cityHighlight.addAction(Actions.alpha(fadeAlpha));
        playerHighlight.addAction(Actions.alpha(fadeAlpha));

        // A one-slot player inventory is counted as two here so the provisional slot size is
        // computed as if the grid were two wide.
        short playerInventorySize = game.player.getPlayerInventorySize();
        if (playerInventorySize == 1)
            playerInventorySize = 2;

        // Provisional size: screen width over the product of the two counts, e.g. 1920 / (6 * 4) =
        // 80, then raised to the floor below.
        slotSize = (game.player.getCityInventorySize()[game.player.getCurrentPosition()]
                + game.player.getPlayerInventorySize() == 0) ? 1
                : Gdx.graphics.getWidth() / (game.player.getCityInventorySize()[game.player.getCurrentPosition()]
                *
                playerInventorySize);

        // Floor of 20% of screen height, e.g. 216 px on a 1080 px screen.
        if (slotSize < Gdx.graphics.getHeight()*0.2f)
            slotSize = Gdx.graphics.getHeight()*0.2f;

        Button slotButton;
        // All ten slots per side are built whatever the current sizes are, so a later position
        // with more slots needs no new actors.
        for (int i = 0; i < 10; ++i) {
            slotButton = new Button(game.slotButtonStyle);
            citySlots[i] = slotButton;

            slotButton = new Button(game.slotButtonStyle);
            playerSlots[i] = slotButton;

            cityItemImages[i] = new Image();
            playerItemImages[i] = new Image();

            cityFlashes[i] = new Image(game.assets.get("flash1.png", Texture.class));
            playerFlashes[i] = new Image(game.assets.get("flash1.png", Texture.class));

            // Sized from the slot's default size, since the slot has not been resized yet;
            // updateFlashes fixes this once the real slot size is known.
            cityFlashes[i].setSize(citySlots[i].getWidth() * itemScale * 1.3f, citySlots[i].getHeight() * itemScale * 1.3f);
            playerFlashes[i].setSize(playerSlots[i].getWidth() * itemScale * 1.3f, playerSlots[i].getHeight() * itemScale * 1.3f);

            cityFlashes[i].setPosition(citySlots[i].getWidth() / 2f, citySlots[i].getHeight() / 2f, Align.center);
            playerFlashes[i].setPosition(playerSlots[i].getWidth() / 2f, playerSlots[i].getHeight() / 2f, Align.center);


            citySlots[i].setSize(slotSize, slotSize);
            playerSlots[i].setSize(slotSize, slotSize);
            // The glow is added before the item image so the item draws on top of it.
            citySlots[i].addActor(cityFlashes[i]);
            citySlots[i].addActor(cityItemImages[i]);
            playerSlots[i].addActor(playerFlashes[i]);
            playerSlots[i].addActor(playerItemImages[i]);
        }

        // All eight pieces per side share two textures; the strips and corners differ only by
        // size, rotation and position set in layoutSlots.
        for (int i = 0; i < 4; ++i){
            cityBorders[i] = new Image(game.assets.get("whiteShade.png", Texture.class));
            playerBorders[i] = new Image(game.assets.get("whiteShade.png", Texture.class));
            cityCorners[i] = new Image(game.assets.get("whiteShadeCorner.png", Texture.class));
            playerCorners[i] = new Image(game.assets.get("whiteShadeCorner.png", Texture.class));
        }
        for (int i = 0; i < 4; ++i){
            cityBorders[i].addAction(Actions.alpha(fadeAlpha));
            playerBorders[i].addAction(Actions.alpha(fadeAlpha));
            cityCorners[i].addAction(Actions.alpha(fadeAlpha));
            playerCorners[i].addAction(Actions.alpha(fadeAlpha));

            // Added before the highlights and tables, so they draw beneath the slots.
            stage.addActor(cityBorders[i]);
            stage.addActor(playerBorders[i]);
            stage.addActor(playerCorners[i]);
            stage.addActor(cityCorners[i]);
        }

        // Must run after the slots, tables, highlights and edge pieces exist, because it sizes and
        // positions all of them.
        layoutSlots(game);

        stage.addActor(cityHighlight);
        stage.addActor(playerHighlight);

        // The tables go last so slots and items draw above the highlight bands.
        stage.addActor(cityTable);
        stage.addActor(playerTable);
        // Starts the panel one screen height up, off screen; togglePanel slides it down to 0.
        stage.addAction(Actions.moveTo(0, Gdx.graphics.getHeight()));
    }

    /**
     * Recomputes the slot size and splits the width between the two grids in proportion to their
     * slot counts.
     */
    private void updateSizes(Game2 game){
        short playerInventorySize = game.player.getPlayerInventorySize();
        if (playerInventorySize == 1)
            playerInventorySize = 2;

        // Width budget of 0.84 * 0.9 of the screen divided by half the total slot count, i.e. the
        // slots across both top rows. Example 1920 wide, 6 city and 4 player slots: 1451.52 / (3 +
        // 2) = 290.3.
        slotSize =
                (game.player.getCityInventorySize()[game.player.getCurrentPosition()]
                        + game.player.getPlayerInventorySize() == 0) ? 1
                        : (Gdx.graphics.getWidth()*0.84f*0.9f / ((game.player.getCityInventorySize()[game.player.getCurrentPosition()]
                *
                0.5f) + (playerInventorySize * 0.5f)));

        // A ceiling here, unlike the floor in buildLayout: at most 20% of screen height, so the
        // example above becomes 216 on a 1080 px screen.
        if (slotSize > Gdx.graphics.getHeight()*0.2f)
            slotSize = Gdx.graphics.getHeight()*0.2f;

        // Only slots in use are resized; the rest keep their previous size.
        for (int i = 0; i < game.player.getCityInventorySize()[game.player.getCurrentPosition()]; ++i) {
            citySlots[i].setSize(slotSize, slotSize);
        }
        for (int i = 0; i < game.player.getPlayerInventorySize(); ++i) {
            playerSlots[i].setSize(slotSize, slotSize);
        }

        // The city grid gets 88% of the width times its share of all slots, minus a 2% gap.
        // Example 1920 wide, 6 and 4 slots: 1689.6 * 0.6 - 38.4 = 975.36 px from x = 115.2. The
        // unpromoted player count is used here, unlike the slot size above.
        cityTable.setBounds(Gdx.graphics.getWidth()*0.06f, Gdx.graphics.getHeight()*0.07f + confirmButton.getHeight(),
                Gdx.graphics.getWidth()*0.88f * game.player.getCityInventorySize()[game.player.getCurrentPosition()]
                        * 0.5f / ((game.player.getCityInventorySize()[game.player.getCurrentPosition()] * 0.5f) + ((game.player.getPlayerInventorySize()) * 0.5f)) - Gdx.graphics.getWidth()*0.02f,
                Gdx.graphics.getHeight()*0.86f - confirmButton.getHeight());

        // The player grid starts after the city share plus the 2% gap, e.g. 115.2 + 1013.76 + 38.4
        // = 1167.36, and is 1689.6 * 0.4 - 38.4 = 637.44 px wide.
        playerTable.setBounds(Gdx.graphics.getWidth()*0.06f + Gdx.graphics.getWidth()*0.88f * game.player.getCityInventorySize()[game.player.getCurrentPosition()]
                * 0.5f / ((game.player.getCityInventorySize()[game.player.getCurrentPosition()] * 0.5f) + ((game.player.getPlayerInventorySize()) * 0.5f)) + Gdx.graphics.getWidth()*0.02f, Gdx.graphics.getHeight()*0.07f + confirmButton.getHeight(),
                Gdx.graphics.getWidth()*0.88f * game.player.getPlayerInventorySize()
                        * 0.5f / ((game.player.getCityInventorySize()[game.player.getCurrentPosition()] * 0.5f) + ((game.player.getPlayerInventorySize()) * 0.5f)) - Gdx.graphics.getWidth()*0.02f,
                Gdx.graphics.getHeight()*0.86f - confirmButton.getHeight());

    }
    /**
     * Rebuilds both tables for the current counts, then frames each grid with a highlight band,
     * edge strips and corners derived from the slot positions.
     */
    private void layoutSlots(Game2 game) {
        updateSizes(game);

        // Cells are cleared so repeated layouts do not append a second set of slots.
        cityTable.clearChildren();
        playerTable.clearChildren();

        // The title spans half the city slot count, e.g. 3 columns for 6 slots, matching one row
        // of the two-row grid.
        cityTable.add(cityLabel).center().colspan((int) (game.player.getCityInventorySize()[game.player.getCurrentPosition()] * 0.5f)).top();
        cityTable.row();
        // City inventories are always laid out as two equal rows; any size other than 6, 8 or 10
        // puts no slots in the table.
        if (game.player.getCityInventorySize()[game.player.getCurrentPosition()] == 6) {
            cityTable.add(citySlots[0]).size(citySlots[0].getWidth()).expand();
            cityTable.add(citySlots[1]).size(citySlots[0].getWidth()).expand();
            cityTable.add(citySlots[2]).size(citySlots[0].getWidth()).expand();
            cityTable.row();
            cityTable.add(citySlots[3]).size(citySlots[0].getWidth()).expand();
            cityTable.add(citySlots[4]).size(citySlots[0].getWidth()).expand();
            cityTable.add(citySlots[5]).size(citySlots[0].getWidth()).expand();

        } else if (game.player.getCityInventorySize()[game.player.getCurrentPosition()] == 8) {
            cityTable.add(citySlots[0]).size(citySlots[0].getWidth()).expand();
            cityTable.add(citySlots[1]).size(citySlots[0].getWidth()).expand();
            cityTable.add(citySlots[2]).size(citySlots[0].getWidth()).expand();
            cityTable.add(citySlots[3]).size(citySlots[0].getWidth()).expand();
            cityTable.row();
            cityTable.add(citySlots[4]).size(citySlots[0].getWidth()).expand();
            cityTable.add(citySlots[5]).size(citySlots[0].getWidth()).expand();
            cityTable.add(citySlots[6]).size(citySlots[0].getWidth()).expand();
            cityTable.add(citySlots[7]).size(citySlots[0].getWidth()).expand();
        } else

        if (game.player.getCityInventorySize()[game.player.getCurrentPosition()] == 10) {
            cityTable.add(citySlots[0]).size(citySlots[0].getWidth()).expand();
            cityTable.add(citySlots[1]).size(citySlots[0].getWidth()).expand();
            cityTable.add(citySlots[2]).size(citySlots[0].getWidth()).expand();
            cityTable.add(citySlots[3]).size(citySlots[0].getWidth()).expand();
            cityTable.add(citySlots[4]).size(citySlots[0].getWidth()).expand();
            cityTable.row();
            cityTable.add(citySlots[5]).size(citySlots[0].getWidth()).expand();
            cityTable.add(citySlots[6]).size(citySlots[0].getWidth()).expand();
            cityTable.add(citySlots[7]).size(citySlots[0].getWidth()).expand();
            cityTable.add(citySlots[8]).size(citySlots[0].getWidth()).expand();
            cityTable.add(citySlots[9]).size(citySlots[0].getWidth()).expand();
        }

        // Adding 0.1 before halving and truncating gives half the even sizes, e.g. 6 gives 3
        // columns.
        playerTable.add(playerLabel).center().colspan((int) ((game.player.getPlayerInventorySize() + 0.1f) * 0.5f)).top();
        playerTable.row();
        playerLabel.setAlignment(Align.center);
        // A single slot sits alone; two slots stack in one column; larger even sizes use two equal
        // rows.
        if (game.player.getPlayerInventorySize() == 1)
            playerTable.add(playerSlots[0]).size(playerSlots[0].getWidth()).expand();

        else if (game.player.getPlayerInventorySize() == 2) {
            playerTable.add(playerSlots[0]).size(playerSlots[0].getWidth()).expand();
            playerTable.row();
            playerTable.add(playerSlots[1]).size(playerSlots[0].getWidth()).expand();

        } else if (game.player.getPlayerInventorySize() == 4) {
            playerTable.add(playerSlots[0]).size(playerSlots[0].getWidth()).expand();
            playerTable.add(playerSlots[1]).size(playerSlots[0].getWidth()).expand();
            playerTable.row();
            playerTable.add(playerSlots[2]).size(playerSlots[0].getWidth()).expand();
            playerTable.add(playerSlots[3]).size(playerSlots[0].getWidth()).expand();
        } else if (game.player.getPlayerInventorySize() == 6) {
            playerTable.add(playerSlots[0]).size(playerSlots[0].getWidth()).expand();
            playerTable.add(playerSlots[1]).size(playerSlots[0].getWidth()).expand();
            playerTable.add(playerSlots[2]).size(playerSlots[0].getWidth()).expand();
            playerTable.row();
            playerTable.add(playerSlots[3]).size(playerSlots[0].getWidth()).expand();
            playerTable.add(playerSlots[4]).size(playerSlots[0].getWidth()).expand();
            playerTable.add(playerSlots[5]).size(playerSlots[0].getWidth()).expand();

        } else if (game.player.getPlayerInventorySize() == 8) {
            playerTable.add(playerSlots[0]).size(playerSlots[0].getWidth()).expand();
            playerTable.add(playerSlots[1]).size(playerSlots[0].getWidth()).expand();
            playerTable.add(playerSlots[2]).size(playerSlots[0].getWidth()).expand();
            playerTable.add(playerSlots[3]).size(playerSlots[0].getWidth()).expand();
            playerTable.row();
            playerTable.add(playerSlots[4]).size(playerSlots[0].getWidth()).expand();
            playerTable.add(playerSlots[5]).size(playerSlots[0].getWidth()).expand();
            playerTable.add(playerSlots[6]).size(playerSlots[0].getWidth()).expand();
            playerTable.add(playerSlots[7]).size(playerSlots[0].getWidth()).expand();
        } else if (game.player.getPlayerInventorySize() == 10) {
            playerTable.add(playerSlots[0]).size(playerSlots[0].getWidth()).expand();
            playerTable.add(playerSlots[1]).size(playerSlots[0].getWidth()).expand();
            playerTable.add(playerSlots[2]).size(playerSlots[0].getWidth()).expand();
            playerTable.add(playerSlots[3]).size(playerSlots[0].getWidth()).expand();
            playerTable.add(playerSlots[4]).size(playerSlots[0].getWidth()).expand();
            playerTable.row();
            playerTable.add(playerSlots[5]).size(playerSlots[0].getWidth()).expand();
            playerTable.add(playerSlots[6]).size(playerSlots[0].getWidth()).expand();
            playerTable.add(playerSlots[7]).size(playerSlots[0].getWidth()).expand();
            playerTable.add(playerSlots[8]).size(playerSlots[0].getWidth()).expand();
            playerTable.add(playerSlots[9]).size(playerSlots[0].getWidth()).expand();

        }
        playerTable.row();

        // The band spans from 5% of a slot below slot 5 to 5% above the top of slot 0, offset by
        // the table's y, as the two-row grids put slot 5 on the lower row and slot 0 on the upper
        // one.
        cityHighlight.setBounds(cityTable.getX(),
                cityTable.getY() + citySlots[5].getY() - citySlots[5].getHeight() * 0.05f,
                cityTable.getWidth(),
                citySlots[0].getY() + citySlots[0].getHeight() * 1.1f - citySlots[5].getY());

        // The player band reuses the city band's y and height so both frames line up.
        playerHighlight.setBounds(playerTable.getX(), cityHighlight.getY(), playerTable.getWidth(), cityHighlight.getHeight());

        //0 left 1 top 2 right 3 bottom
        cityBorders[3].setBounds(cityHighlight.getX(), cityHighlight.getY()-Gdx.graphics.getWidth()*borderSize, cityHighlight.getWidth(), Gdx.graphics.getWidth()*borderSize);

        // The bottom strip lies just below the band. The left strip is the band's height long and
        // rotated 270 degrees about its bottom-left origin, so starting at the band's top-left
        // minus one thickness makes it cover the band's left edge from outside.
        cityBorders[0].setSize(cityHighlight.getHeight(), Gdx.graphics.getWidth()*borderSize);
        cityBorders[0].setRotation(270);
        cityBorders[0].setPosition(cityHighlight.getX()-Gdx.graphics.getWidth()*borderSize, cityHighlight.getY()+cityHighlight.getHeight());

        // Rotated 90 degrees, the right strip extends left and up from its origin, hence the extra
        // thickness added to x to keep it just outside the right edge.
        cityBorders[2].setSize(cityBorders[0].getWidth(), cityBorders[0].getHeight());
        cityBorders[2].setRotation(90);
        cityBorders[2].setPosition(cityHighlight.getX()+cityHighlight.getWidth()+cityBorders[2].getHeight(), cityHighlight.getY());

        // Rotated 180 degrees, the top strip extends left and down, so its origin sits at the
        // band's right end one thickness above the top.
        cityBorders[1].setSize(cityBorders[3].getWidth(), cityBorders[3].getHeight());
        cityBorders[1].setRotation(180);
        cityBorders[1].setPosition(cityHighlight.getX()+cityBorders[1].getWidth(), cityHighlight.getY()+cityHighlight.getHeight()+cityBorders[1].getHeight());


        // Same four strips for the player band, using the same offsets as the city band.
        playerBorders[3].setBounds(playerHighlight.getX(), playerHighlight.getY()-Gdx.graphics.getWidth()*borderSize, playerHighlight.getWidth(), Gdx.graphics.getWidth()*borderSize);

        // The player band's height and y equal the city band's, so the right and top strips may
        // read cityHighlight.getY() with the same result.
        playerBorders[0].setSize(playerHighlight.getHeight(), Gdx.graphics.getWidth()*borderSize);
        playerBorders[0].setRotation(270);
        playerBorders[0].setPosition(playerHighlight.getX()-Gdx.graphics.getWidth()*borderSize, playerHighlight.getY()+playerHighlight.getHeight());

        playerBorders[2].setSize(playerBorders[0].getWidth(), playerBorders[0].getHeight());
        playerBorders[2].setRotation(90);
        playerBorders[2].setPosition(playerHighlight.getX()+playerHighlight.getWidth()+playerBorders[2].getHeight(), cityHighlight.getY());

        playerBorders[1].setSize(playerBorders[3].getWidth(), playerBorders[3].getHeight());
        playerBorders[1].setRotation(180);
        playerBorders[1].setPosition(playerHighlight.getX()+playerBorders[1].getWidth(), cityHighlight.getY()+playerHighlight.getHeight()+playerBorders[1].getHeight());

        // Corners are squares one border thick with a centred origin, so rotation turns them in
        // place without shifting them.
        for (int i = 0; i < 4; ++i) {
            cityCorners[i].setSize(Gdx.graphics.getWidth()*borderSize, Gdx.graphics.getWidth()*borderSize);
            playerCorners[i].setSize(Gdx.graphics.getWidth()*borderSize, Gdx.graphics.getWidth()*borderSize);
            cityCorners[i].setOrigin(Align.center);
            playerCorners[i].setOrigin(Align.center);
        }

        // Corner 0 bottom-left, 1 top-left unrotated, 2 top-right, 3 bottom-right, each outside
        // the band where two strips meet.
        cityCorners[0].setRotation(90);
        cityCorners[2].setRotation(270);
        cityCorners[3].setRotation(180);
        cityCorners[0].setPosition(cityHighlight.getX()-cityCorners[0].getWidth(), cityHighlight.getY()-cityCorners[0].getHeight());
        cityCorners[1].setPosition(cityHighlight.getX()-cityCorners[0].getWidth(), cityHighlight.getY()+cityHighlight.getHeight());
        cityCorners[2].setPosition(cityHighlight.getX()+cityHighlight.getWidth(), cityHighlight.getY()+cityHighlight.getHeight());
        cityCorners[3].setPosition(cityHighlight.getX()+cityHighlight.getWidth(), cityHighlight.getY()-cityCorners[0].getHeight());

        // Same corner placement around the player band.
        playerCorners[0].setRotation(90);
        playerCorners[2].setRotation(270);
        playerCorners[3].setRotation(180);
        playerCorners[0].setPosition(playerHighlight.getX()-playerCorners[0].getWidth(), playerHighlight.getY()-playerCorners[0].getHeight());
        playerCorners[1].setPosition(playerHighlight.getX()-playerCorners[0].getWidth(), playerHighlight.getY()+playerHighlight.getHeight());
        playerCorners[2].setPosition(playerHighlight.getX()+playerHighlight.getWidth(), playerHighlight.getY()+playerHighlight.getHeight());
        playerCorners[3].setPosition(playerHighlight.getX()+playerHighlight.getWidth(), playerHighlight.getY()-playerCorners[0].getHeight());
    }

    /**
     * act runs first so slides, show/hide and alpha actions advance by the frame's delta before
     * the frame is drawn.
     */
    public final void renderStage() {
        stage.act();
        stage.draw();
    }

    /**
     * Brings the panel up to date with the inventories. It lays out the grids, packs the city
     * items, rebuilds the images, then sets the buttons and the city name.
     */
    public final void refresh(Game2 game) {
        layoutSlots(game);
        // Move city items forward into empty slots
        for (int i = 0; i < game.player.getCityInventorySize()[game.player.getCurrentPosition()]; ++i) {
            // Each empty slot takes the nearest later item, which is cleared, so order is kept in
            // one pass: [5, -1, -1, 7] becomes [5, 7, -1, -1].
            if (game.player.getCityInventory()[game.player.getCurrentPosition()][i] != -1) continue;
            for (int j = i + 1; j < game.player.getCityInventorySize()[game.player.getCurrentPosition()]; ++j) {
                if (game.player.getCityInventory()[game.player.getCurrentPosition()][j] != -1) {
                    game.player.setCityInventory(game.player.getCurrentPosition(), i, game.player.getCityInventory()[game.player.getCurrentPosition()][j]);
                    game.player.setCityInventory(game.player.getCurrentPosition(), j, -1);
                    break;
                }
            }
        }

        int i;

        // Every slot is emptied and hidden first, so slots beyond the current counts stay hidden.
        for (i = 0; i < 10; ++i) {
            citySlots[i].clearChildren();
            playerSlots[i].clearChildren();
            citySlots[i].addAction(Actions.hide());
            playerSlots[i].addAction(Actions.hide());
        }

        // Only the slots in use are shown again.
        for (i = 0; i < game.player.getPlayerInventorySize(); ++i) {
            playerSlots[i].addAction(Actions.show());
        }
        for (i = 0; i < game.player.getCityInventorySize()[game.player.getCurrentPosition()]; i++) {
            citySlots[i].addAction(Actions.show());
        }

        // Any id other than -1 gets an image, including ids above 1000; updateFlashes decides
        // later whether it also gets a glow.
        for (i = 0; i < game.player.getCityInventorySize()[game.player.getCurrentPosition()]; ++i) {
            if (game.player.getCityInventory()[game.player.getCurrentPosition()][i] != -1) {
                // A new Image is built on each refresh from the path chosen by itemImagePath; the
                // texture has to be available in game.assets under that path.
                cityItemImages[i] = new Image(game.assets.get(itemImagePath(game.player.getCityInventory()[game.player.getCurrentPosition()][i]), Texture.class));

                cityItemImages[i].setSize(citySlots[i].getWidth() * itemScale, citySlots[i].getHeight() * itemScale);
                    cityItemImages[i].setPosition(citySlots[i].getWidth() / 2f, citySlots[i].getHeight() / 2f, Align.center);

                // Children are cleared and re-added as glow then item, so the item always draws
                // over its glow.
                citySlots[i].clearChildren();
                citySlots[i].addActor(cityFlashes[i]);
                citySlots[i].addActor(cityItemImages[i]);

            } else {
                // Empty slots were already cleared above, so this only hides the image still held
                // in the array.
                cityItemImages[i].addAction(Actions.hide());
            }
        }
        for (i = 0; i < game.player.getPlayerInventorySize(); ++i) {
            if (game.player.getPlayerInventory()[i] != -1) {
                playerItemImages[i] = new Image(game.assets.get(itemImagePath(game.player.getPlayerInventory()[i]), Texture.class));

                playerItemImages[i].setSize(playerSlots[i].getWidth() * itemScale, playerSlots[i].getHeight() * itemScale);
                    playerItemImages[i].setPosition(playerSlots[i].getWidth() / 2f, playerSlots[i].getHeight() / 2f, Align.center);

                playerSlots[i].clearChildren();
                playerSlots[i].addActor(playerFlashes[i]);
                playerSlots[i].addActor(playerItemImages[i]);
            } else {
                playerItemImages[i].addAction(Actions.hide());
            }
        }
        // Called after the images exist, since updateButtons also resizes and toggles the glows
        // inside each slot.
        updateButtons(game);
        // The city title follows the position, indexing cityNames with getCurrentPosition().
        cityLabel.setText(game.localizedText.cityNames[game.player.getCurrentPosition()]);
    }

    /**
     * Lifts the item in the given slot of the chosen inventory. It records the slot, the id and
     * the side, adds a floating image sized like a slot's item to the stage, and empties the
     * source slot's visuals. The inventory arrays themselves are not changed here. An empty slot
     * leaves every field as it was.
     */
    public final void startDrag(Game2 game, int slot, boolean isCity) {

        // -1 marks an empty slot; nothing is lifted from it.
        if (isCity && game.player.getCityInventory()[game.player.getCurrentPosition()][slot] != -1) {
            draggedSlot = slot;
            draggedItem = game.player.getCityInventory()[game.player.getCurrentPosition()][slot];

            // The drag image is added to the stage at its default position.
            dragImage = new Image(game.assets.get(itemImagePath(draggedItem), Texture.class));
            dragImage.setSize(slotSize * itemScale, slotSize * itemScale);

            // The glow is added only for ids below 1000, and before the image so the item draws on
            // top.
            if (draggedItem < 1000) {
                dragFlash = new Image(game.assets.get("flash1.png", Texture.class));
                dragFlash.setSize(slotSize * itemScale * 1.3f, slotSize * itemScale * 1.3f);
                stage.addActor(dragFlash);
            }

            // Added after every other actor, so the lifted item draws above the grids.
            stage.addActor(dragImage);

            fromCity = true;
            dragging = true;
            // Clearing the slot's children makes the item look lifted out of it.
            citySlots[slot].clearChildren();
        } else if (!isCity && game.player.getPlayerInventory()[slot] != -1) {
            // Same steps for the player side, indexing the player inventory directly.
            draggedSlot = slot;
            draggedItem = game.player.getPlayerInventory()[slot];

            dragImage = new Image(game.assets.get(itemImagePath(draggedItem), Texture.class));
            dragImage.setSize(slotSize * itemScale, slotSize * itemScale);

            if(draggedItem<1000) {
                dragFlash = new Image(game.assets.get("flash1.png", Texture.class));
                dragFlash.setSize(slotSize * itemScale * 1.3f, slotSize * itemScale * 1.3f);
                stage.addActor(dragFlash);
            }
            stage.addActor(dragImage);

            fromCity = false;
            dragging = true;
            // The source slot's glow and image are removed until the next refresh re-attaches
            // them.
            playerSlots[slot].clearChildren();
        }
    }

    /**
     * Slides the whole stage over game.transitionSeconds: down to y 0 to show, up by one screen
     * height to hide. Either way animating stays true until slideDone runs at the end of the
     * sequence.
     */
    public final void togglePanel(Game2 game, boolean shouldShow) {
        // Slot taps are ignored while the panel slides (MapCitySlot0DragListener to MapPlayerSlot9DragListener check animating).
        animating = true;
        // refresh runs before the slide so the grids are current while the panel moves in.
        if (shouldShow) {
            refresh(game);
            stage.addAction(Actions.sequence(Actions.moveTo(0, 0, game.transitionSeconds), Actions.run(slideDone)));

        } else {
            stage.addAction(Actions.sequence(Actions.moveTo(0, Gdx.graphics.getHeight(), game.transitionSeconds), Actions.run(slideDone)));
        }
    }

    /**
     * True from a togglePanel call until its slide finishes.
     */
    boolean animating;

    /**
     * Shared by both slide sequences in togglePanel; it clears animating as the last step of each.
     */
    private final Runnable slideDone = new Runnable() {
        @Override
        public void run() {
            animating = false;
        }
    };
}
