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
 * Vehicle selection menu. Going by the show methods, slot 0 holds the horse, 1 the wagon, 2 the
 * chariot and 3 the camel. Slots 4–9 are touched here only by the lock handling in
 * setSlotVisibility.
 */
public final class VehicleMenu {
    Table mainTable;
    ScrollPane horseScroll;
    ScrollPane chariotScroll;
    ScrollPane wagonScroll;
    ScrollPane camelScroll;
    ScrollPane specialScroll;
    ScrollPane extraScroll;
    ScrollPane sideScroll;
    TextButton cancelButton;
    Button confirmButton;
    Label titleLabel;
    Image backgroundImage;
    Stage stage;
    float zoom;
    private Image chariotBack;
    private Image chariotFront;
    private Image horseImage;
    private Image wagonBack;
    private Image wagonFront;
    private Image camelImage;
    Button vehicleButton;
    Label hintLabel;
    float originX;
    float originY;
    Table wagonsTable;
    Table scrollTable;
    Table buttonsTable;
    short selected;
    TextButton previewButton;
    Image lockImage;
    boolean hidden = false;
    boolean visible = true;
    boolean dirty;
    Sprite backdrop;
    float spriteWidth;
    float viewWidth;
    float viewHeight;
    Table horseTable;
    Table chariotTable;
    Table wagonTable;
    Table camelTable;
    Table specialTable;
    Table sideTable;
    Table extraTable;

    /**
     * Each of the ten slots has a matching lock image. setSlotVisibility uses the same index for
     * both arrays, so they must stay the same length.
     */
    Button[] slotButtons = new Button[10];
    Image[] slotImages = new Image[10];
    VehicleView[] vehicleViews = new VehicleView[4];
    Button[] horseButtons = new Button[5];
    Button[] chariotButtons = new Button[5];
    Button[] wagonButtons = new Button[5];
    Button[] camelButtons = new Button[5];
    Button[] specialButtons = new Button[5];
    Button[] extraButtons = new Button[5];
    Image[] extraImages = new Image[5];
    Image[][] chariotImageGrid = new Image[5][2];
    Image[] wagonImages = new Image[5];
    Image[][] horseImageGrid = new Image[5][2];
    Image[] horseImages = new Image[5];
    Image[] camelImages = new Image[5];
    boolean built = false;
    float scale;
    short currentVehicle;
    short horse;
    short chariot;
    short chariotHorse;
    short wagon;
    short wagonHorse;
    short camel;

    /**
     * Copies the player's choices once. open reads them again, so the menu reflects the latest
     * state each time it opens.
     */
    public VehicleMenu(final Game2 game, float zoom) {

        this.scale = zoom;

        currentVehicle = game.player.getCurrentVehicle();

        horse = game.player.getHorse();
        chariot = game.player.getChariot();
        chariotHorse = game.player.getChariotHorse();
        wagon = game.player.getWagon();
        wagonHorse = game.player.getWagonHorse();
        camel = game.player.getCamel();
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
        horseImage = new Image(game.assets.a("vehicle/horseStill.png", Texture.class));

        horseImage.setSize(slotButtons[2].getHeight() * 1.5f * 0.8f, slotButtons[2].getHeight() * 0.8f);
        horseImage.setPosition((slotButtons[2].getWidth() / 2) - (horseImage.getWidth() / 2), (slotButtons[2].getHeight() / 2) - (horseImage.getHeight() / 2));
    }

    /**
     * All vertical offsets scale with view 2's rearBody.g(): 0.2 for view 0, 0.4 for views 1 and
     * 2, and 0.1 for view 3.
     */
    public final void positionViews(float x, float y) {
        vehicleViews[0].setPosition(x - vehicleViews[0].rearBody.f() / 2, y + vehicleViews[2].rearBody.g() * 0.2f);
        vehicleViews[1].setPosition(x - vehicleViews[1].rearBody.f() / 2, y + vehicleViews[2].rearBody.g() * 0.4f);
        vehicleViews[2].setPosition(x - vehicleViews[2].rearBody.f() / 2, y + vehicleViews[2].rearBody.g() * 0.4f);
        vehicleViews[3].setPosition(x - vehicleViews[0].rearBody.f() / 2, y + vehicleViews[2].rearBody.g() * 0.1f);
    }

    /**
     * Rebuilds the button row for the given layout. A reference other than 0, 1 or 2 leaves the
     * row empty but keeps its earlier padding.
     */
    public final void layoutTopRow(int reference) {
        buttonsTable.clearChildren();

        switch (reference) {
            case 0:
                // The left pad subtracts the button width and slot 2's height × 1.5 × 0.8, which
                // is the width buildHorseStill gives the horse image. It then adds 0.05 of
                // Gdx.b.c().
                buttonsTable.add(cancelButton).size(cancelButton.getWidth(), cancelButton.getHeight()).left().padLeft(Gdx.b.b() / 2 - cancelButton.getWidth() - slotButtons[2].getHeight() * 1.5f * 0.8f + Gdx.b.c() * 0.05f);
                buttonsTable.pad(0, 0, Gdx.b.c() * 0.05f, 0);
                break;
            case 2:
                buttonsTable.add(previewButton).size(previewButton.getWidth(), previewButton.getHeight()).left().pad(0, Gdx.b.b() * 0.03f, 0, Gdx.b.b() * 0.03f);
                buttonsTable.add(confirmButton).size(confirmButton.getWidth(), confirmButton.getHeight()).right().pad(0, Gdx.b.b() * 0.03f, 0, Gdx.b.b() * 0.03f);
                // This empty expanding cell takes the spare width, so the two buttons stay packed
                // to the left.
                buttonsTable.add().expandX();
                buttonsTable.pad(0, 0, Gdx.b.c() * 0.05f, 0);
                break;
            case 1:
                buttonsTable.add(confirmButton).size(confirmButton.getWidth(), confirmButton.getHeight()).left().padLeft(Gdx.b.b() / 2 - confirmButton.getWidth() - slotButtons[2].getHeight() * 1.5f * 0.8f + Gdx.b.c() * 0.05f);
                buttonsTable.pad(0, 0, Gdx.b.c() * 0.05f, 0);
                break;
        }
    }

    /**
     * Clearing first also drops the lock image. setSlotVisibility adds it back after the horse, so
     * it draws on top. References 0–3 choose the tint, and 3 is plain white with no tint.
     */
    public final void showHorseState(Game2 game, int reference) {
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
        setSlotVisibility(game, false, 0);
    }

    /**
     * Re-reads the player's vehicle choices, since they can change between openings.
     */
    public final void open(Game2 game, Camera cam, float originX, float originY, float zoom, boolean withScroll) {

        currentVehicle = game.player.getCurrentVehicle();
        horse = game.player.getHorse();
        chariot = game.player.getChariot();
        chariotHorse = game.player.getChariotHorse();
        wagon = game.player.getWagon();
        wagonHorse = game.player.getWagonHorse();
        camel = game.player.getCamel();

        this.originX = originX;
        this.originY = originY;
        this.zoom = zoom;
        viewWidth = cam.j;
        viewHeight = cam.k;

        // 0.47 is half of the 0.94 size factor. With cam.j at 800 and zoom at 1, the size call
        // gets 752 and the offsets subtract 376.
        backdrop.a(cam.j * 0.94f * zoom, cam.k * 0.94f * zoom);
        backdrop.a(viewWidth);
        // With scrolling on, game.scrollDistance is added to x. The y value is the same either
        // way.
        if (withScroll)
            backdrop.b(viewWidth * zoom + cam.a.a - (viewWidth * zoom) * 0.47f + game.scrollDistance, cam.a.b - (viewHeight * zoom) * 0.47f);
        else
            backdrop.b(viewWidth * zoom + cam.a.a - (viewWidth * zoom) * 0.47f, cam.a.b - (viewHeight * zoom) * 0.47f);

        vehicleViews[0].resizeSprites(cam.j * zoom);
        vehicleViews[1].resizeSprites(cam.j * zoom);
        vehicleViews[2].resizeSprites(cam.j * zoom);
        vehicleViews[3].resizeSprites(cam.j * zoom);

        // Runs after the four resize calls, using the origin stored above.
        positionViews(originX, originY);
    }

    /**
     * A lock shows only when a slot is neither unlocked nor unlockable. The initial pass walks all
     * ten slots, so both player arrays need at least ten entries, and only indices 0–3 can show a
     * lock there. Otherwise only the given slot changes, and its lock is added to the button only
     * when shown. Show and hide take effect when the stage next acts, not at once.
     */
    public final void setSlotVisibility(Game2 game, boolean initial, int index) {
        if (initial) {
            for (int i = 0; i < 10; i++) {
                if (!game.player.getIsVehicleUnlocked()[i] && !game.player.getIsVehicleUnlockable()[i] && i < 4)
                    slotImages[i].addAction(Actions.show());
                else
                    slotImages[i].addAction(Actions.hide());
            }
        } else {
            if (!game.player.getIsVehicleUnlocked()[index] && !game.player.getIsVehicleUnlockable()[index]) {
                slotImages[index].addAction(Actions.show());
                slotButtons[index].addActor(slotImages[index]);
            } else
                slotImages[index].addAction(Actions.hide());
        }
    }

    /**
     * Records the new state and raises dirty. spriteWidth is a snapshot of backdrop.d() taken at
     * this moment.
     */
    public final void setVisible(boolean visible) {
        spriteWidth = backdrop.d();
        this.visible = visible;
        dirty = true;
    }

    /**
     * The case numbers here do not follow the slot numbers: 1 is chariot, 2 camel, 3 wagon. No
     * case adds horseScroll, and any unlisted value leaves the table empty.
     */
    public final void layoutScrollPanes(int reference) {
        scrollTable.clearChildren();

        switch (reference) {
            case 1:
                // Every case uses the same pads: 0.05 of Gdx.b.c() above and below, and 0.05 of
                // Gdx.b.b() on the right.
                scrollTable.add(chariotScroll).pad(Gdx.b.c() * 0.05f, 0, Gdx.b.c() * 0.05f, Gdx.b.b() * 0.05f);
                break;
            case 3:
                scrollTable.add(wagonScroll).pad(Gdx.b.c() * 0.05f, 0, Gdx.b.c() * 0.05f, Gdx.b.b() * 0.05f);
                break;
            case 2:
                scrollTable.add(camelScroll).pad(Gdx.b.c() * 0.05f, 0, Gdx.b.c() * 0.05f, Gdx.b.b() * 0.05f);
                break;
            case 4:
                scrollTable.add(specialScroll).pad(Gdx.b.c() * 0.05f, 0, Gdx.b.c() * 0.05f, Gdx.b.b() * 0.05f);
                break;
            case 5:
                scrollTable.add(extraScroll).pad(Gdx.b.c() * 0.05f, 0, Gdx.b.c() * 0.05f, Gdx.b.b() * 0.05f);
                break;
            case 6:
                scrollTable.add(sideScroll).pad(Gdx.b.c() * 0.05f, 0, Gdx.b.c() * 0.05f, Gdx.b.b() * 0.05f);
                break;
        }
    }

    /**
     * Only reference 0 builds a new image; other values re-add the one from the last call. The
     * size is 1.4975 × 0.8 and 0.8 of the slot height, so 100 gives 119.8 × 80.
     */
    public final void showCamel(Game2 game, int reference) {
        slotButtons[3].clearChildren();

        switch (reference) {
            case 0:
                camelImage = new Image(game.assets.a("vehicle/camelstill.png", Texture.class));

                camelImage.setSize(slotButtons[3].getHeight() * 1.4975f * 0.8f, slotButtons[3].getHeight() * 0.8f);
                camelImage.setPosition((slotButtons[3].getWidth() / 2) - (camelImage.getWidth() / 2), (slotButtons[3].getHeight() / 2) - (camelImage.getHeight() / 2));
                break;
        }

        slotButtons[3].addActor(camelImage);
        setSlotVisibility(game, false, 3);
    }

    /**
     * References 0–2 choose the chariot pair. The back is added before the front so the front
     * draws over it, and the lock image comes after both.
     */
    public final void showChariot(Game2 game, int reference) {
        slotButtons[2].clearChildren();

        switch (reference) {
            case 0:
                chariotBack = new Image(game.assets.a("vehicle/chariot1b.png", Texture.class));
                chariotFront = new Image(game.assets.a("vehicle/chariot1f.png", Texture.class));
                layoutChariot();
                break;
            case 1:
                chariotBack = new Image(game.assets.a("vehicle/chariot2b.png", Texture.class));
                chariotFront = new Image(game.assets.a("vehicle/chariot2f.png", Texture.class));
                layoutChariot();
                break;
            case 2:
                chariotBack = new Image(game.assets.a("vehicle/chariot3b.png", Texture.class));
                chariotFront = new Image(game.assets.a("vehicle/chariot3f.png", Texture.class));
                layoutChariot();
                break;
        }

        slotButtons[2].addActor(chariotBack);
        slotButtons[2].addActor(chariotFront);
        setSlotVisibility(game, false, 2);
    }

    /**
     * Unlike the other slots, this one is sized from the slot width: 0.80 of it, with a height of
     * 0.415 of that. A 200-unit slot gives 160 × 66.4.
     */
    public final void showWagon(Game2 game, int reference) {
        slotButtons[1].clearChildren();

        switch (reference) {
            case 0:
                wagonBack = new Image(game.assets.a("vehicle/wagon1b.png", Texture.class));
                wagonFront = new Image(game.assets.a("vehicle/wagon1f.png", Texture.class));

                wagonBack.setSize(slotButtons[1].getWidth() * 0.80f, slotButtons[1].getWidth() * 0.80f * 0.415f);
                wagonFront.setSize(wagonBack.getWidth(), wagonBack.getHeight());

                wagonBack.setPosition((slotButtons[1].getWidth() / 2) - (wagonBack.getWidth() / 2), (slotButtons[1].getHeight() / 2) - (wagonBack.getHeight() / 2));
                wagonFront.setPosition(wagonBack.getX(), wagonBack.getY());
                break;
        }

        slotButtons[1].addActor(wagonBack);
        slotButtons[1].addActor(wagonFront);
        setSlotVisibility(game, false, 1);
    }
}
