package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/**
 * Vehicle selection menu. Going by the set*Slot methods, slot 0 holds the horse, 1 the wagon, 2 the
 * chariot and 3 the camel. Slots 4–9 are touched here only by the lock handling in
 * refreshPane.
 */
public final class VehicleMenu {
    Table mainTable;
    ScrollPane horseScroll;
    ScrollPane chariotScroll;
    ScrollPane wagonScroll;
    ScrollPane camelScroll;
    ScrollPane chariotHorseScroll;
    ScrollPane wagonHorseScroll;
    ScrollPane slotScroll;
    TextButton selectButton;
    Button priceButton;
    Label titleLabel;
    Image backgroundImage;
    Stage stage;
    float scale;
    private Image chariotBack;
    private Image chariotFront;
    private Image horseImage;
    private Image wagonBack;
    private Image wagonFront;
    private Image camelImage;
    Button backButton;
    Label hintLabel;
    float panelX;
    float panelY;
    Table leftColumn;
    Table rightColumn;
    Table bottomRow;
    short selected;
    TextButton statusButton;
    Image lockImage;
    boolean hidden = false;
    boolean reversed = true;
    boolean scrolling;
    Sprite backgroundSprite;
    float slideStart;
    float panelWidth;
    float panelHeight;
    Table horseTable;
    Table chariotTable;
    Table wagonTable;
    Table camelTable;
    Table chariotHorseTable;
    Table slotTable;
    Table wagonHorseTable;

    /**
     * Each of the ten slots has a matching lock image. refreshPane uses the same index for
     * both arrays, so they must stay the same length.
     */
    Button[] slotButtons = new Button[10];
    Image[] lockImages = new Image[10];
    VehicleView[] vehicleViews = new VehicleView[4];
    Button[] horseButtons = new Button[5];
    Button[] chariotButtons = new Button[5];
    Button[] wagonButtons = new Button[5];
    Button[] camelButtons = new Button[5];
    Button[] chariotHorseButtons = new Button[5];
    Button[] wagonHorseButtons = new Button[5];
    Image[] wagonHorseImages = new Image[5];
    Image[][] chariotImages = new Image[5][2];
    Image[] chariotHorseImages = new Image[5];
    Image[][] wagonImages = new Image[5][2];
    Image[] horseImages = new Image[5];
    Image[] camelImages = new Image[5];
    boolean built = false;
    float slideDuration;
    short selectedVehicle;
    short horseIndex;
    short chariotIndex;
    short chariotHorseIndex;
    short wagonIndex;
    short wagonHorseIndex;
    short camelIndex;
    /**
     * The tab on show: 0 horse, 1 wagon, 2 chariot, 3 camel.
     */
    int tab;
    /**
     * Raised while the vehicle previews animate (the panel is fully open); set by Game2.
     */
    boolean animating;
    /**
     * While raised, the next release on a panel button is swallowed (and clears it).
     */
    boolean suppressClick;
    Image arrowImage;
    Image coinImage;
    Label priceLabel;

    /**
     * Copies the player's choices once. open reads them again, so the menu reflects the latest
     * state each time it opens. slideDuration is the time the panel takes to slide in or out.
     */
    public VehicleMenu(final Game2 game, float slideDuration) {

        this.slideDuration = slideDuration;

        selectedVehicle = game.player.getCurrentVehicle();

        horseIndex = game.player.getHorse();
        chariotIndex = game.player.getChariot();
        chariotHorseIndex = game.player.getChariotHorse();
        wagonIndex = game.player.getWagon();
        wagonHorseIndex = game.player.getWagonHorse();
        camelIndex = game.player.getCamel();
    }

    /**
     * Sized from slot 0's height: width is 1.82 × 0.60 of it, height 0.60, then centred. A
     * 100-unit slot gives 109.2 × 60 at y = 20. The front layer must be set after the back, since
     * it copies the back's bounds so the two layers line up.
     */
    private void layoutChariot() {
        chariotBack.setSize(slotButtons[0].getHeight() * 1.82f * 0.60f, slotButtons[0].getHeight() * 0.60f);
        chariotBack.setPosition((slotButtons[0].getWidth() / 2) - (chariotBack.getWidth() / 2), (slotButtons[0].getHeight() / 2) - (chariotBack.getHeight() / 2));

        chariotFront.setSize(chariotBack.getWidth(), chariotBack.getHeight());
        chariotFront.setPosition(chariotBack.getX(), chariotBack.getY());
    }

    /**
     * Builds a new Image on every call, so a tint from an earlier call is not carried over. The
     * height is 0.8 of slot 2's height and the width 1.5 × that: a height of 100 gives 120 × 80,
     * centred.
     */
    private void buildHorseStill(Game2 game) {
        horseImage = new Image(game.assets.get("vehicle/horseStill.png", Texture.class));

        horseImage.setSize(slotButtons[2].getHeight() * 1.5f * 0.8f, slotButtons[2].getHeight() * 0.8f);
        horseImage.setPosition((slotButtons[2].getWidth() / 2) - (horseImage.getWidth() / 2), (slotButtons[2].getHeight() / 2) - (horseImage.getHeight() / 2));
    }

    /**
     * All vertical offsets scale with view 2's rearBody.getHeight(): 0.2 for view 0, 0.4 for views 1 and
     * 2, and 0.1 for view 3.
     */
    public final void placePanel(float x, float y) {
        vehicleViews[0].setPosition(x - vehicleViews[0].rearBody.getWidth() / 2, y + vehicleViews[2].rearBody.getHeight() * 0.2f);
        vehicleViews[1].setPosition(x - vehicleViews[1].rearBody.getWidth() / 2, y + vehicleViews[2].rearBody.getHeight() * 0.4f);
        vehicleViews[2].setPosition(x - vehicleViews[2].rearBody.getWidth() / 2, y + vehicleViews[2].rearBody.getHeight() * 0.4f);
        vehicleViews[3].setPosition(x - vehicleViews[3].rearBody.getWidth() / 2, y + vehicleViews[2].rearBody.getHeight() * 0.1f);
    }

    /**
     * Rebuilds the button row for the given layout. A reference other than 0, 1 or 2 leaves the
     * row empty but keeps its earlier padding.
     */
    public final void setButtonMode(int reference) {
        bottomRow.clearChildren();
        // Each caller adds the listener of the item now shown; one left from an item seen before would buy that again.
        priceButton.clearListeners();
        selectButton.clearListeners();

        switch (reference) {
            case 0:
                // The left pad subtracts the button width and slot 2's height × 1.5 × 0.8, which
                // is the width buildHorseStill gives the horse image. It then adds 0.05 of
                // Gdx.graphics.getHeight().
                bottomRow.add(selectButton).size(selectButton.getWidth(), selectButton.getHeight()).left().padLeft(Gdx.graphics.getWidth() / 2 - selectButton.getWidth() - slotButtons[2].getHeight() * 1.5f * 0.8f + Gdx.graphics.getHeight() * 0.05f);
                bottomRow.pad(0, 0, Gdx.graphics.getHeight() * 0.05f, 0);
                break;
            case 2:
                bottomRow.add(statusButton).size(statusButton.getWidth(), statusButton.getHeight()).left().pad(0, Gdx.graphics.getWidth() * 0.03f, 0, Gdx.graphics.getWidth() * 0.03f);
                bottomRow.add(priceButton).size(priceButton.getWidth(), priceButton.getHeight()).right().pad(0, Gdx.graphics.getWidth() * 0.03f, 0, Gdx.graphics.getWidth() * 0.03f);
                // This empty expanding cell takes the spare width, so the two buttons stay packed
                // to the left.
                bottomRow.add().expandX();
                bottomRow.pad(0, 0, Gdx.graphics.getHeight() * 0.05f, 0);
                break;
            case 1:
                bottomRow.add(priceButton).size(priceButton.getWidth(), priceButton.getHeight()).left().padLeft(Gdx.graphics.getWidth() / 2 - priceButton.getWidth() - slotButtons[2].getHeight() * 1.5f * 0.8f + Gdx.graphics.getHeight() * 0.05f);
                bottomRow.pad(0, 0, Gdx.graphics.getHeight() * 0.05f, 0);
                break;
        }
    }

    /**
     * Clearing first also drops the lock image. refreshPane adds it back after the horse, so
     * it draws on top. References 0–3 choose the tint, and 3 is plain white with no tint.
     */
    public final void setHorseSlot(Game2 game, int reference) {
        slotButtons[0].clearChildren();

        switch (reference) {
            case 0:
                buildHorseStill(game);
                horseImage.setColor(0.53f, 0.224f, 0.094f, 1);
                break;
            case 1:
                buildHorseStill(game);
                horseImage.setColor(0.72f, 0.55f, 0.255f, 1);
                break;
            case 2:
                buildHorseStill(game);
                horseImage.setColor(0.187f, 0.187f, 0.187f, 1);
                break;
            case 3:
                buildHorseStill(game);
                horseImage.setColor(1, 1, 1, 1);
                break;
        }

        slotButtons[0].addActor(horseImage);
        refreshPane(game, false, 0);
    }

    /**
     * Re-reads the player's vehicle choices, since they can change between openings.
     */
    public final void open(Game2 game, Camera cam, float panelX, float panelY, float zoom, boolean withScroll) {

        selectedVehicle = game.player.getCurrentVehicle();
        horseIndex = game.player.getHorse();
        chariotIndex = game.player.getChariot();
        chariotHorseIndex = game.player.getChariotHorse();
        wagonIndex = game.player.getWagon();
        wagonHorseIndex = game.player.getWagonHorse();
        camelIndex = game.player.getCamel();

        this.panelX = panelX;
        this.panelY = panelY;
        this.scale = zoom;
        panelWidth = cam.viewportWidth;
        panelHeight = cam.viewportHeight;

        // 0.47 is half of the 0.94 size factor. With a viewport width of 800 and zoom at 1, the size call
        // gets 752 and the offsets subtract 376.
        backgroundSprite.setSize(cam.viewportWidth * 0.94f * zoom, cam.viewportHeight * 0.94f * zoom);
        backgroundSprite.setX(panelWidth);
        // With scrolling on, game.scrollDistance is added to x. The y value is the same either
        // way.
        if (withScroll)
            backgroundSprite.setPosition(panelWidth * zoom + cam.position.x - (panelWidth * zoom) * 0.47f + game.scrollDistance, cam.position.y - (panelHeight * zoom) * 0.47f);
        else
            backgroundSprite.setPosition(panelWidth * zoom + cam.position.x - (panelWidth * zoom) * 0.47f, cam.position.y - (panelHeight * zoom) * 0.47f);

        vehicleViews[0].resizeSprites(cam.viewportWidth * zoom);
        vehicleViews[1].resizeSprites(cam.viewportWidth * zoom);
        vehicleViews[2].resizeSprites(cam.viewportWidth * zoom);
        vehicleViews[3].resizeSprites(cam.viewportWidth * zoom);

        // Runs after the four resize calls, using the origin stored above.
        placePanel(panelX, panelY);
    }

    /**
     * A lock shows only when a slot is neither unlocked nor unlockable. The initial pass walks all
     * ten slots, so both player arrays need at least ten entries, and only indices 0–3 can show a
     * lock there. Otherwise only the given slot changes, and its lock is added to the button only
     * when shown. Show and hide take effect when the stage next acts, not at once.
     */
    public final void refreshPane(Game2 game, boolean initial, int index) {
        if (initial) {
            for (int i = 0; i < 10; i++) {
                if (!game.player.getIsVehicleUnlocked()[i] && !game.player.getIsVehicleUnlockable()[i] && i < 4)
                    lockImages[i].addAction(Actions.show());
                else
                    lockImages[i].addAction(Actions.hide());
            }
        } else {
            if (!game.player.getIsVehicleUnlocked()[index] && !game.player.getIsVehicleUnlockable()[index]) {
                lockImages[index].addAction(Actions.show());
                slotButtons[index].addActor(lockImages[index]);
            } else
                lockImages[index].addAction(Actions.hide());
        }
    }

    /**
     * Records the new state and raises scrolling. slideStart is a snapshot of backgroundSprite.getX() taken at
     * this moment.
     */
    public final void setSlideOpen(boolean reversed) {
        slideStart = backgroundSprite.getX();
        this.reversed = reversed;
        scrolling = true;
    }

    /**
     * Takes Game2's selection code: 1 horse, 2 chariot horse, 3 chariot, 4 wagon, 5 wagon horse,
     * 6 camel; any other value leaves the column empty.
     */
    public final void updateLayout(int reference) {
        rightColumn.clearChildren();

        switch (reference) {
            case 3:
                // Every case uses the same pads: 0.05 of Gdx.graphics.getHeight() above and below, and 0.05 of
                // Gdx.graphics.getWidth() on the right.
                rightColumn.add(chariotScroll).pad(Gdx.graphics.getHeight() * 0.05f, 0, Gdx.graphics.getHeight() * 0.05f, Gdx.graphics.getWidth() * 0.05f);
                break;
            case 4:
                rightColumn.add(wagonScroll).pad(Gdx.graphics.getHeight() * 0.05f, 0, Gdx.graphics.getHeight() * 0.05f, Gdx.graphics.getWidth() * 0.05f);
                break;
            case 6:
                rightColumn.add(camelScroll).pad(Gdx.graphics.getHeight() * 0.05f, 0, Gdx.graphics.getHeight() * 0.05f, Gdx.graphics.getWidth() * 0.05f);
                break;
            case 2:
                rightColumn.add(chariotHorseScroll).pad(Gdx.graphics.getHeight() * 0.05f, 0, Gdx.graphics.getHeight() * 0.05f, Gdx.graphics.getWidth() * 0.05f);
                break;
            case 5:
                rightColumn.add(wagonHorseScroll).pad(Gdx.graphics.getHeight() * 0.05f, 0, Gdx.graphics.getHeight() * 0.05f, Gdx.graphics.getWidth() * 0.05f);
                break;
            case 1:
                rightColumn.add(horseScroll).pad(Gdx.graphics.getHeight() * 0.05f, 0, Gdx.graphics.getHeight() * 0.05f, Gdx.graphics.getWidth() * 0.05f);
                break;
        }
    }

    /**
     * Only reference 0 builds a new image; other values re-add the one from the last call. The
     * size is 1.4975 × 0.8 and 0.8 of the slot height, so 100 gives 119.8 × 80.
     */
    public final void setCamelSlot(Game2 game, int reference) {
        slotButtons[3].clearChildren();

        switch (reference) {
            case 0:
                camelImage = new Image(game.assets.get("vehicle/camelstill.png", Texture.class));

                camelImage.setSize(slotButtons[3].getHeight() * 1.4975f * 0.8f, slotButtons[3].getHeight() * 0.8f);
                camelImage.setPosition((slotButtons[3].getWidth() / 2) - (camelImage.getWidth() / 2), (slotButtons[3].getHeight() / 2) - (camelImage.getHeight() / 2));
                break;
        }

        slotButtons[3].addActor(camelImage);
        refreshPane(game, false, 3);
    }

    /**
     * References 0–2 choose the chariot pair. The back is added before the front so the front
     * draws over it, and the lock image comes after both.
     */
    public final void setChariotSlot(Game2 game, int reference) {
        slotButtons[2].clearChildren();

        switch (reference) {
            case 0:
                chariotBack = new Image(game.assets.get("vehicle/chariot1b.png", Texture.class));
                chariotFront = new Image(game.assets.get("vehicle/chariot1f.png", Texture.class));
                layoutChariot();
                break;
            case 1:
                chariotBack = new Image(game.assets.get("vehicle/chariot2b.png", Texture.class));
                chariotFront = new Image(game.assets.get("vehicle/chariot2f.png", Texture.class));
                layoutChariot();
                break;
            case 2:
                chariotBack = new Image(game.assets.get("vehicle/chariot3b.png", Texture.class));
                chariotFront = new Image(game.assets.get("vehicle/chariot3f.png", Texture.class));
                layoutChariot();
                break;
        }

        slotButtons[2].addActor(chariotBack);
        slotButtons[2].addActor(chariotFront);
        refreshPane(game, false, 2);
    }

    /**
     * Unlike the other slots, this one is sized from the slot width: 0.80 of it, with a height of
     * 0.415 of that. A 200-unit slot gives 160 × 66.4.
     */
    public final void setWagonSlot(Game2 game, int reference) {
        slotButtons[1].clearChildren();

        switch (reference) {
            case 0:
                wagonBack = new Image(game.assets.get("vehicle/wagon1b.png", Texture.class));
                wagonFront = new Image(game.assets.get("vehicle/wagon1f.png", Texture.class));

                wagonBack.setSize(slotButtons[1].getWidth() * 0.80f, slotButtons[1].getWidth() * 0.80f * 0.415f);
                wagonFront.setSize(wagonBack.getWidth(), wagonBack.getHeight());

                wagonBack.setPosition((slotButtons[1].getWidth() / 2) - (wagonBack.getWidth() / 2), (slotButtons[1].getHeight() / 2) - (wagonBack.getHeight() / 2));
                wagonFront.setPosition(wagonBack.getX(), wagonBack.getY());
                break;
        }

        slotButtons[1].addActor(wagonBack);
        slotButtons[1].addActor(wagonFront);
        refreshPane(game, false, 1);
    }
}
