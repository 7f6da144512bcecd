package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;

import java.util.Calendar;
import java.util.Iterator;

/**
 * Screen for the game map; it also takes gesture input as a GestureDetector listener.
 */
public final class GameScreen implements Screen, GestureDetector.GestureListener {
    private Stage stage;
    private Image abilityImage;
    private Button backButton, boxButton, backButton2;
    private Label dayLabel;
    private Image bannerImage;
    private Image bonusHint, hintImage, iconImage;
    private Button roadUpgradeButton;
    private Image backdrop;
    private Sprite backgroundSprite;
    private Button zoomInButton, zoomOutButton;
    private TextButton actionButton;
    private Button closeButton, innerButtonA, alertButton;
    private Label moneyLabel;
    private TextButton bottomTextButton;
    private Button bottomButton, cancelButton;
    OrthographicCamera camera;
    float elapsed;
    float progress;
    HudPanel hudPanel;
    short bonusMissionId;
    private Image caseImage;
    private Array<Sprite> sprites = new Array<>();
    short tileSize;
    boolean touched;
    private boolean saved;
    private int dailyAlienLocation;
    private int specialIndex;
    Sprite[] citySprites;
    private Sprite[] abilitySprites;
    private Label[] specialLabels;
    boolean returning;
    Array<Integer> pendingIds;
    private boolean dailyAvailable;
    private float[] buttonBounds;
    Game2 game;
    MessageDialog missionData;

    /**
     * Screen modes numbered 1 to 12; VALUES lists them in ascending order.
     */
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
        private static final int[] VALUES = new int[]{IDLE, LOADING, CITY_SELECT, MODE_4, MODE_5, MODE_6, ANIMATING, LOCKED, FADING, MODE_10, CONFIRM, FINISHED};

        protected Mode() {
        }
    }

    // True when the item is the one the current mission asks for
    static boolean isMissionItem(GameScreen screen, int item) {
        // Mission ids: -1 means no mission, ids below 10000 index missionData.slots, and 10000
        // means the tally mission. Only the first required item is compared, and items of 1000 or
        // more never match.
        return screen.game.player.getCurrentMission() != -1 && item < 1000 && (screen.game.player.getCurrentMission() < 10000
                && item == screen.missionData.slots[screen.game.player.getCurrentMission()].requiredItems[0]
                || screen.game.player.getCurrentMission() == 10000 && item == screen.missionData.tally.requiredItems[0]);
    }

    private void assignDailyAlien() {
        // Runs the reset/pick branch when today is known and the saved alien date differs from
        // today, or when an alien was already completed. With aliens completed but today null,
        // nothing is picked and dailyAlienLocation keeps its current value.
        if ((game.today != null && (game.player.getDayOfTheYearForAlien() != game.today.get(Calendar.DAY_OF_YEAR)
                || game.player.getYearForAlien() != game.today.get(Calendar.YEAR))) || game.player.getAliensCompleted() > 0) {
            if (game.today != null) {
            if (game.player.getDayOfTheYearForAlien() >= game.today.get(Calendar.DAY_OF_YEAR)
                    && game.player.getYearForAlien() >= game.today.get(Calendar.YEAR)) {
                // Only a saved day ahead of today within the same year reaches the clamp.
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

                Array<Integer> candidatePaths = new Array<>();
                for (int i = 0; i < game.player.getNumberOfPaths(); i++) {
                    // Skip the excluded paths and those not yet unlocked
                    if (i != 3 && i != 53 && i != 54 && i != 20 && i != 21 && i != 55 && i != 56 && i != 57
                            && i != 23 && i != 58 && i != 59 && CityRoutes.isRouteUnlocked(game, i)) {
                        candidatePaths.add(i);
                    }
                }
                // MathUtils.random is inclusive at both ends, so any candidate can be drawn. At
                // least one path must be unlocked and not excluded, or get fails on an empty list.
                dailyAlienLocation = candidatePaths.get(MathUtils.random(0, candidatePaths.size - 1));
                game.player.setDailyAlienLocation(dailyAlienLocation);
                game.player.setDailyAlienSet(true);
                game.player.save(game);
            }
            }
        } else {
            if (game.player.isDailyAlienSet()) {
                // Location was already picked today — resume from save
                dailyAlienLocation = game.player.getDailyAlienLocation();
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
                dailyAlienLocation = candidatePaths.get(MathUtils.random(0, candidatePaths.size - 1));
                game.player.setDailyAlienLocation(dailyAlienLocation);
                game.player.setDailyAlienSet(true);
                game.player.save(game);
            }
        }
        // These locations are moved one step back
        if (dailyAlienLocation == 1 || dailyAlienLocation == 11 || dailyAlienLocation == 13 || dailyAlienLocation == 21
            || dailyAlienLocation == 25 || dailyAlienLocation == 45 || dailyAlienLocation == 49 || dailyAlienLocation == 51
            || dailyAlienLocation == 56) {
            // Example: 11 becomes 10. None of the shifted values (0, 10, 12, 20, 24, 44, 48, 50,
            // 55) is in this list, so a shifted location read back from the save is not shifted
            // again.
            dailyAlienLocation -= 1;
            // Only the setter runs here; the shifted value reaches storage on a later save(),
            // because the saves above ran before the shift.
            game.player.setDailyAlienLocation(dailyAlienLocation);
        }
    }

    private void animateOut() {
        // All moves share transitionSeconds, so they finish together. buttonBounds needs at least
        // three entries: [0] vertical travel, [1] horizontal travel for the zoom buttons, [2] day
        // label travel.
        backdrop.addAction(Actions.alpha(0.6f, game.transitionSeconds));
        bannerImage.addAction(Actions.alpha(0.6f, game.transitionSeconds));
        // closeButton and alertButton travel twice as far as the other top buttons.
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
        // Only the day label's sequence calls onButtonsSlidOut, once, after its move ends.
        dayLabel.addAction(Actions.sequence(Actions.moveBy(0, -buttonBounds[2], game.transitionSeconds), Actions.run(new Runnable() {
            @Override
            public void run() {
                GameScreen.onButtonsSlidOut(GameScreen.this);
            }
        })));
        hudPanel.slideAway(game.transitionSeconds);
    }

    private boolean hasMatchingItem() {
        Array<Integer> matching = new Array<>();
        // Scans only the first ten inventory slots. A current mission is required, because -1
        // would index slots at -1; mission ids above 10000 match nothing.
        for (int i = 0; i < 10; i++) {
            if ((game.player.getCurrentMission() < 10000 && game.player.getPlayerInventory()[i] == missionData.slots[game.player.getCurrentMission()].requiredItems[0])
                || (game.player.getCurrentMission() == 10000 && game.player.getPlayerInventory()[i] == missionData.tally.requiredItems[0])) {
                matching.add(game.player.getPlayerInventory()[i]);
            }
        }
        return matching.size > 0;
    }

    private void updateButtons() {
        // Bonus missions below 10000 take priority over the daily hint and the lab icon.
        if (bonusMissionId != -1 && bonusMissionId < 10000) {
            bonusHint.addAction(Actions.show());
            hintImage.addAction(Actions.hide());
            iconImage.addAction(Actions.hide());
            closeButton.setDisabled(false);
            closeButton.addAction(Actions.show());
        } else if (bonusMissionId == -1 || !dailyAvailable) {
            // This branch only shows or enables buttons; it hides nothing that an earlier call
            // showed.
            if (game.player.getCurrentMission() != -1
                && ((game.player.getCurrentMission() < 10000 && missionData.slots[game.player.getCurrentMission()].targetPosition != game.player.getCurrentPosition())
                || (game.player.getCurrentMission() == 10000 && missionData.tally.targetPosition != game.player.getCurrentPosition()))) {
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
        screen.specialLabels[0].setText(screen.game.strings.specialNames[screen.specialIndex].toUpperCase());
        screen.specialLabels[1].setText(screen.game.strings.specialDescriptions[screen.specialIndex]);
        // The texture must already be loaded; for example index 3 reads
        // "specialabilities/special3.png". Each call adds a new Image to the stage.
        screen.abilityImage = new Image(screen.game.assets.get("specialabilities/special" + screen.specialIndex + ".png", Texture.class));
        screen.abilityImage.setSize(Gdx.graphics.getHeight() * 0.3F, Gdx.graphics.getHeight() * 0.3F);
        // Square of 30% of screen height, centred on the left quarter. With height 1000: size 300,
        // y = 640, top edge at 940.
        screen.abilityImage.setPosition(Gdx.graphics.getWidth() / 4 - screen.abilityImage.getWidth() / 2.0F, Gdx.graphics.getHeight() - screen.abilityImage.getHeight() * 1.2F);
        screen.abilityImage.setPosition(Gdx.graphics.getWidth() / 4 - screen.abilityImage.getWidth() / 2.0F, Gdx.graphics.getHeight() - screen.abilityImage.getHeight() * 1.2F);
        // Align 1 (center) places the title midway between the image's right edge and
        // bottomButton.
        screen.specialLabels[0].setPosition(screen.abilityImage.getX() + screen.abilityImage.getWidth()
                + (screen.bottomButton.getX() - (screen.abilityImage.getX() + screen.abilityImage.getWidth())) / 2.0F,
                screen.abilityImage.getY() + screen.abilityImage.getHeight() * 0.5F, 1);
        // Description sits 70% of the way up from the top of bottomTextButton to the image's
        // bottom edge.
        screen.specialLabels[1].setPosition(Gdx.graphics.getWidth() / 2,
                (screen.abilityImage.getY() - (screen.bottomTextButton.getY() + screen.bottomTextButton.getHeight())) * 0.7F
                + screen.bottomTextButton.getY() + screen.bottomTextButton.getHeight());
        screen.stage.addActor(screen.abilityImage);
        // Clearing first leaves exactly one click listener however often this runs.
        screen.bottomTextButton.clearListeners();
        screen.bottomTextButton.addListener(new SpecialAbilityClickListener(screen));
        screen.updateSpecialPanel(false);
    }

    final void rebuildSprites() {
        // Empties the list through the iterator before the case sprites are re-added.
        for (Iterator<Sprite> sprIt = sprites.iterator(); sprIt.hasNext(); sprIt.remove()) {
            sprIt.next();
        }
        if (hasCurrentMission()) {
            Sprite startCase = new Sprite(new TextureRegion(game.assets.get("case.png", Texture.class)));
            // Cases are two tiles square; the short tileSize is widened to int for the product.
            startCase.setSize(tileSize * 2, tileSize * 2);
            Sprite endCase = new Sprite(new TextureRegion(game.assets.get("case.png", Texture.class)));
            endCase.setSize(tileSize * 2, tileSize * 2);
            startCase.setOriginCenter(); endCase.setOriginCenter();
            if (isCityMission()) {
                // citySprites holds two sprites per path: 2p is the start and 2p+1 the end. For
                // pathIndex 5 that means sprites 10 and 11. Each case is centred horizontally on
                // its sprite, with its bottom at the sprite's mid-height.
                startCase.setPosition(citySprites[missionData.slots[game.player.getCurrentMission()].pathIndex * 2].getX() + citySprites[missionData.slots[game.player.getCurrentMission()].pathIndex * 2].getWidth() / 2 - startCase.getWidth() / 2,
                    citySprites[missionData.slots[game.player.getCurrentMission()].pathIndex * 2].getY() + citySprites[missionData.slots[game.player.getCurrentMission()].pathIndex * 2].getHeight() * 0.5f);
                // startCase's width is used for endCase too; both are the same size.
                endCase.setPosition(citySprites[missionData.slots[game.player.getCurrentMission()].pathIndex * 2 + 1].getX() + citySprites[missionData.slots[game.player.getCurrentMission()].pathIndex * 2 + 1].getWidth() / 2 - startCase.getWidth() / 2,
                    citySprites[missionData.slots[game.player.getCurrentMission()].pathIndex * 2 + 1].getY() + citySprites[missionData.slots[game.player.getCurrentMission()].pathIndex * 2 + 1].getHeight() * 0.5f);
            } else if (isDailyMission()) {
                startCase.setPosition(citySprites[missionData.tally.pathIndex * 2].getX() + citySprites[missionData.tally.pathIndex * 2].getWidth() / 2 - startCase.getWidth() / 2,
                    citySprites[missionData.tally.pathIndex * 2].getY() + citySprites[missionData.tally.pathIndex * 2].getHeight() * 0.5f);
                endCase.setPosition(citySprites[missionData.tally.pathIndex * 2 + 1].getX() + citySprites[missionData.tally.pathIndex * 2 + 1].getWidth() / 2 - startCase.getWidth() / 2,
                    citySprites[missionData.tally.pathIndex * 2 + 1].getY() + citySprites[missionData.tally.pathIndex * 2 + 1].getHeight() * 0.5f);
            }
            sprites.add(startCase);
            sprites.add(endCase);
        }
        // Runs even with no mission, after the list has been emptied.
        updateCaseSprite();
    }

    static void updateSpecialPanelOn(GameScreen screen) {
        screen.updateSpecialPanel(true);
    }

    private boolean hasCurrentMission() { return game.player.getCurrentMission() != -1; }

    // Stretches the background over the camera's current view
    private void fitBackgroundToCamera() {
        // Lower-left corner equals the centre minus half the viewport. With centre (500, 300) and
        // viewport 800x600, the corner is (100, 0). Call again after the camera moves or zooms.
        backgroundSprite.setPosition(camera.position.x - camera.viewportWidth / 2f, camera.position.y - camera.viewportHeight / 2f);
        backgroundSprite.setSize(camera.viewportWidth, camera.viewportHeight);
    }
}
