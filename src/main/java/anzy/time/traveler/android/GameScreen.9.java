package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import java.util.Calendar;
import java.util.Iterator;

/**
 * Map screen. It places mission and daily markers on city sprites, checks mission completion and
 * routes input between the map and its dialogs.
 */
public final class GameScreen
        implements Screen,
        GestureDetector.GestureListener {

    // Screen states kept in the state field
    static final class Mode {
        /**
         * Values run from 1 to 12. selectCity sets LOCKED and MODE_10.
         */
        public static final int MODE_1;
        public static final int MODE_2;
        public static final int MODE_3;
        public static final int MODE_4;
        public static final int MODE_5;
        public static final int MODE_6;
        public static final int MODE_7;
        public static final int LOCKED;
        public static final int MODE_9;
        public static final int MODE_10;
        public static final int MODE_11;
        public static final int MODE_12;
        private static final int[] VALUES;

        static {
            MODE_1 = 1;
            MODE_2 = 2;
            MODE_3 = 3;
            MODE_4 = 4;
            MODE_5 = 5;
            MODE_6 = 6;
            MODE_7 = 7;
            LOCKED = 8;
            MODE_9 = 9;
            MODE_10 = 10;
            MODE_11 = 11;
            MODE_12 = 12;
            VALUES = new int[]{MODE_1, MODE_2, MODE_3, MODE_4, MODE_5, MODE_6, MODE_7, LOCKED, MODE_9, MODE_10, MODE_11, MODE_12};
        }

        protected Mode() {
        }
    }

    /**
     * True when any of the city's ten inventory entries equals the first item the current mission
     * needs. The item comes from the mission's slot, or from the daily for id 10000.
     */
    public final boolean hasCityItems(int city) {
        int j;
        Array<Integer> usedCityItems = new Array<Integer>();

        for (j = 0; j < 10; j++) {
            if ((game.player.getCurrentMission() < 10000) && (game.player.getCityInventory()[city][j] == missionData.slots[game.player.getCurrentMission()].inventory[0]) || (game.player.getCurrentMission() == 10000) && (game.player.getCityInventory()[city][j] == missionData.tally.inventory[0])) {
                usedCityItems.add(Integer.valueOf(game.player.getCityInventory()[city][j]));
            }
        }
        if (usedCityItems.size > 0)
            return true;


        return false;
    }

    public final void refreshMissionView() {
        int k = 0;
        boolean neededDaily = false;

        // Dailies reset on a calendar change. This test is true when the saved daily date differs
        // from today, or when a daily was already completed. Only the else path, with the same
        // date or no clock and none completed, keeps the saved daily and offers it.
        if (((game.today != null) && (((game.player.getDayOfTheYearForDailies() != game.today.get(Calendar.DAY_OF_YEAR)) || (game.player.getYearForDailies() != game.today.get(Calendar.YEAR)))) || (game.player.getNumberOfDailiesCompleted() > 0))) {
            if (game.today != null) {
                // A saved date earlier than today means a new day. The count goes back to 0, a new
                // daily is assigned and saved, and the daily is offered. With today null and a
                // daily completed, nothing changes and no daily is offered.
                if (((game.player.getDayOfTheYearForDailies() < game.today.get(Calendar.DAY_OF_YEAR)) || (game.player.getYearForDailies() < game.today.get(Calendar.YEAR)))) {
                    DailyMission dailyMission = missionData.tally;

                    game.player.setYearForDailies(game.today.get(Calendar.YEAR));
                    game.player.setDayOfTheYearForDailies(game.today.get(Calendar.DAY_OF_YEAR));
                    game.player.setNumberOfDailiesCompleted(0);

                    dailyMission.assign(game);
                    game.player.save(game);
                    neededDaily = true;
                } else if (((game.player.getDayOfTheYearForDailies() > game.today.get(Calendar.DAY_OF_YEAR)) && (game.player.getYearForDailies() == game.today.get(Calendar.YEAR)) || (game.player.getYearForDailies() > game.today.get(Calendar.YEAR)))) {
                    game.player.setYearForDailies(game.today.get(Calendar.YEAR));
                    game.player.setDayOfTheYearForDailies(game.today.get(Calendar.DAY_OF_YEAR));
                    game.player.setNumberOfDailiesCompleted(1);

                    game.player.save(game);
                }
            }
        } else {
            // A daily already handed out is rebuilt from the saved destination, origin and
            // inventory, so the same daily comes back after a reload. A new one is assigned only
            // when no daily is in progress.
            if (game.player.isDailyMissionSet()) {
                DailyMission dailyMission = missionData.tally;

                dailyMission.destinationCity = game.player.getDailyDestination();
                dailyMission.originCity = game.player.getDailyOrigin();

                for (int m = 0; m < game.player.getDailyInventory().length; m++) {
                    dailyMission.inventory[m] = game.player.getDailyInventory()[m];
                }

                dailyMission.computeReward(game);
            } else if (game.player.getCurrentMission() != 10000) {
                missionData.tally.assign(game);
            }
            neededDaily = true;
        }

        if (neededDaily) {
            dailyAvailable = true;
        } else {
            dailyAvailable = false;
        }

        // -1 marks an empty flag. Markers parked at y -1000 stay off screen until a flag or a
        // mission places them again.
        for (int m = 0; m < 5; m++) {
            flags[m] = -1;
        }

        for (int m = 0; m < 2; m++) {
            currentMarkers[m].setPosition(0, -1000);
            bonusMarkers[m].setPosition(0, -1000);
            bannerIcons[m].setPosition(0, -1000);
        }

        for (int m = 0; m < 10; m++) {
            missionMarkers[m].setPosition(0, -1000);
        }

        MessageDialog message = missionData;
        Game2 activity = game;

        short bMission = -1;

        int m;
        // The first slot whose computeReward is not -1 gives the bonus value. m then stays below
        // slotCount, which keeps the daily test below from applying.
        for (m = 0; m < message.slotCount; m++) {
            if (message.slots[m].computeReward(activity) != -1) {
                bMission = message.slots[m].computeReward(activity);
                break;
            }
        }

        // the daily mission only counts when no regular mission matched
        if ((m >= message.slotCount) && (activity.player.getCurrentMission() == -1) && (activity.player.getCurrentPosition() == message.tally.originCity)) {
            bMission = message.tally.missionCode;
        }

        bonusMissionId = bMission;

        updateButtons();

        if (game.player.getCurrentMission() != -1) {
            if (game.player.getCurrentMission() < 10000) {
                // Each city has two sprites, at index city*2 and city*2+1, and every marker pair
                // is centred on both. Example: city 4 uses citySprites[8] and [9].
                currentMarkers[0]
                        .setPosition(citySprites[(missionData.slots[game.player.getCurrentMission()].destinationCity * 2)].getX()
                                + citySprites[(missionData.slots[game.player.getCurrentMission()].destinationCity * 2)].getWidth() / 2 - currentMarkers[0].getWidth() / 2,
                                citySprites[(missionData.slots[game.player.getCurrentMission()].destinationCity * 2)].getY()
                                        + citySprites[(missionData.slots[game.player.getCurrentMission()].destinationCity * 2)].getHeight() / 2 - currentMarkers[0].getHeight() / 2);

                currentMarkers[1]
                        .setPosition(citySprites[(missionData.slots[game.player.getCurrentMission()].destinationCity * 2 + 1)].getX() + citySprites[(missionData.slots[game.player.getCurrentMission()].destinationCity * 2 + 1)].getWidth()
                                / 2 - currentMarkers[1].getWidth() / 2, citySprites[(missionData.slots[game.player.getCurrentMission()].destinationCity * 2 + 1)].getY()
                                + citySprites[(missionData.slots[game.player.getCurrentMission()].destinationCity * 2 + 1)].getHeight() / 2 - currentMarkers[1].getHeight() / 2);
            } else {
                bonusMarkers[0].setPosition(citySprites[(missionData.tally.destinationCity * 2)].getX() + citySprites[(missionData.tally.destinationCity * 2)].getWidth() / 2
                        - currentMarkers[0].getWidth() / 2, citySprites[(missionData.tally.destinationCity * 2)].getY() + citySprites[(missionData.tally.destinationCity * 2)].getHeight() / 2 - currentMarkers[0].getHeight() / 2);

                bonusMarkers[1].setPosition(citySprites[(missionData.tally.destinationCity * 2 + 1)].getX() + citySprites[(missionData.tally.destinationCity * 2 + 1)].getWidth() / 2
                        - currentMarkers[1].getWidth() / 2, citySprites[(missionData.tally.destinationCity * 2 + 1)].getY()
                        + citySprites[(missionData.tally.destinationCity * 2 + 1)].getHeight() / 2 - currentMarkers[1].getHeight() / 2);
            }
        }

        // Fills up to five flags with the first assignable slots, skipping the current mission.
        // The else-if chain puts each k into the lowest empty flag, and once all five are set
        // later slots are ignored. slots must hold at least 151 entries.
        for (k = 0; k < 151; k++) {
            if ((missionData.slots[k].assign(game)) && (flags[0] == -1) && (game.player.getCurrentMission() != k)) {
                flags[0] = (short) k;
            } else if ((missionData.slots[k].assign(game)) && (flags[1] == -1) && (game.player.getCurrentMission() != k)) {
                flags[1] = (short) k;
            } else if ((missionData.slots[k].assign(game)) && (flags[2] == -1) && (game.player.getCurrentMission() != k)) {
                flags[2] = (short) k;
            } else if ((missionData.slots[k].assign(game)) && (flags[3] == -1) && (game.player.getCurrentMission() != k)) {
                flags[3] = (short) k;
            } else if ((missionData.slots[k].assign(game)) && (flags[4] == -1) && (game.player.getCurrentMission() != k)) {
                flags[4] = (short) k;
            }
        }

        // Daily banners go on the daily's origin only while no mission is active and a daily is
        // offered.
        if ((game.player.getCurrentMission() == -1) && dailyAvailable) {
            bannerIcons[0]
                    .setPosition(citySprites[(missionData.tally.originCity * 2)].getX() + citySprites[(missionData.tally.originCity * 2)].getWidth()
                                    / 2 - missionMarkers[0].getWidth() / 2,
                            citySprites[(missionData.tally.originCity * 2)].getY()
                                    + citySprites[(missionData.tally.originCity * 2)].getHeight() / 2 - missionMarkers[0].getHeight() / 2
                    );

            bannerIcons[1]
                    .setPosition(citySprites[(missionData.tally.originCity * 2 + 1)].getX() + citySprites[(missionData.tally.originCity * 2 + 1)].getWidth()
                                    / 2 - missionMarkers[1].getWidth() / 2,
                            citySprites[(missionData.tally.originCity * 2 + 1)].getY()
                                    + citySprites[(missionData.tally.originCity * 2 + 1)].getHeight() / 2 - missionMarkers[1].getHeight() / 2
                    );
        }

        // Flag n places missionMarkers 2n and 2n+1 on both sprites of that slot's origin city.
        if (flags[0] != -1) {

            missionMarkers[0]
                    .setPosition(citySprites[(missionData.slots[flags[0]].originCity * 2)].getX() + citySprites[(missionData.slots[flags[0]].originCity * 2)].getWidth()
                                    / 2 - missionMarkers[0].getWidth() / 2,
                            citySprites[(missionData.slots[flags[0]].originCity * 2)].getY()
                                    + citySprites[(missionData.slots[flags[0]].originCity * 2)].getHeight() / 2 - missionMarkers[0].getHeight() / 2
                    );

            missionMarkers[1]
                    .setPosition(citySprites[(missionData.slots[flags[0]].originCity * 2 + 1)].getX() + citySprites[(missionData.slots[flags[0]].originCity * 2 + 1)].getWidth()
                                    / 2 - missionMarkers[1].getWidth() / 2,
                            citySprites[(missionData.slots[flags[0]].originCity * 2 + 1)].getY()
                                    + citySprites[(missionData.slots[flags[0]].originCity * 2 + 1)].getHeight() / 2 - missionMarkers[1].getHeight() / 2
                    );
        }
        if (flags[1] != -1) {

            missionMarkers[2]
                    .setPosition(citySprites[(missionData.slots[flags[1]].originCity * 2)].getX() + citySprites[(missionData.slots[flags[1]].originCity * 2)].getWidth()
                                    / 2 - missionMarkers[2].getWidth() / 2,
                            citySprites[(missionData.slots[flags[1]].originCity * 2)].getY()
                                    + citySprites[(missionData.slots[flags[1]].originCity * 2)].getHeight() / 2 - missionMarkers[2].getHeight() / 2
                    );

            missionMarkers[3]
                    .setPosition(citySprites[(missionData.slots[flags[1]].originCity * 2 + 1)].getX() + citySprites[(missionData.slots[flags[1]].originCity * 2 + 1)].getWidth()
                                    / 2 - missionMarkers[3].getWidth() / 2,
                            citySprites[(missionData.slots[flags[1]].originCity * 2 + 1)].getY()
                                    + citySprites[(missionData.slots[flags[1]].originCity * 2 + 1)].getHeight() / 2 - missionMarkers[3].getHeight() / 2
                    );
        }
        if (flags[2] != -1) {

            missionMarkers[4]
                    .setPosition(citySprites[(missionData.slots[flags[2]].originCity * 2)].getX() + citySprites[(missionData.slots[flags[2]].originCity * 2)].getWidth()
                                    / 2 - missionMarkers[4].getWidth() / 2,
                            citySprites[(missionData.slots[flags[2]].originCity * 2)].getY()
                                    + citySprites[(missionData.slots[flags[2]].originCity * 2)].getHeight() / 2 - missionMarkers[4].getHeight() / 2
                    );

            missionMarkers[5]
                    .setPosition(citySprites[(missionData.slots[flags[2]].originCity * 2 + 1)].getX() + citySprites[(missionData.slots[flags[2]].originCity * 2 + 1)].getWidth()
                                    / 2 - missionMarkers[5].getWidth() / 2,
                            citySprites[(missionData.slots[flags[2]].originCity * 2 + 1)].getY()
                                    + citySprites[(missionData.slots[flags[2]].originCity * 2 + 1)].getHeight() / 2 - missionMarkers[5].getHeight() / 2
                    );
        }
        if (flags[3] != -1) {


            missionMarkers[6]
                    .setPosition(citySprites[(missionData.slots[flags[3]].originCity * 2)].getX() + citySprites[(missionData.slots[flags[3]].originCity * 2)].getWidth()
                                    / 2 - missionMarkers[6].getWidth() / 2,
                            citySprites[(missionData.slots[flags[3]].originCity * 2)].getY()
                                    + citySprites[(missionData.slots[flags[3]].originCity * 2)].getHeight() / 2 - missionMarkers[6].getHeight() / 2
                    );

            missionMarkers[7]
                    .setPosition(citySprites[(missionData.slots[flags[3]].originCity * 2 + 1)].getX() + citySprites[(missionData.slots[flags[3]].originCity * 2 + 1)].getWidth()
                                    / 2 - missionMarkers[7].getWidth() / 2,
                            citySprites[(missionData.slots[flags[3]].originCity * 2 + 1)].getY()
                                    + citySprites[(missionData.slots[flags[3]].originCity * 2 + 1)].getHeight() / 2 - missionMarkers[7].getHeight() / 2
                    );
        }
        if (flags[4] != -1) {


            missionMarkers[8]
                    .setPosition(citySprites[(missionData.slots[flags[4]].originCity * 2)].getX() + citySprites[(missionData.slots[flags[4]].originCity * 2)].getWidth()
                                    / 2 - missionMarkers[8].getWidth() / 2,
                            citySprites[(missionData.slots[flags[4]].originCity * 2)].getY()
                                    + citySprites[(missionData.slots[flags[4]].originCity * 2)].getHeight() / 2 - missionMarkers[8].getHeight() / 2
                    );

            missionMarkers[9]
                    .setPosition(citySprites[(missionData.slots[flags[4]].originCity * 2 + 1)].getX() + citySprites[(missionData.slots[flags[4]].originCity * 2 + 1)].getWidth()
                                    / 2 - missionMarkers[9].getWidth() / 2,
                            citySprites[(missionData.slots[flags[4]].originCity * 2 + 1)].getY()
                                    + citySprites[(missionData.slots[flags[4]].originCity * 2 + 1)].getHeight() / 2 - missionMarkers[9].getHeight() / 2
                    );
        }
    }

    /**
     * i indexes pendingIds. A slot whose path stage is below the unlocked stage shows the city,
     * gives input back to the multiplexer and enters LOCKED. Any other slot shows the locked
     * message in MODE_10.
     */
    public final void selectCity(int i) {
        // Moves the overlay stage to the top-right corner of the screen, out of view.
        overlayStage.addAction(Actions.moveTo(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));

        hoveredSlot = pendingIds.get(i);

        if (game.player.getPathStage()[hoveredSlot] < game.player.getPathStageUnlocked()) {
            showCurrentCity();
            Gdx.input.setInputProcessor(inputMultiplexer);
            state = Mode.LOCKED;
        } else {
            state = Mode.MODE_10;

            showMessage(game.localizedText.lockedMessage);
        }
    }

    private Image background;
    private Array<Sprite> sprites = new Array<Sprite>();
    private boolean active;
    boolean autoMove;
    boolean canScroll;
    private float[] cameraPos;
    private float[] cameraTarget;


    Stage cityInfoStage;

    Sprite[] citySprites;
    private Sprite[] currentMarkers;
    int hoveredSlot;
    private Sprite[] bonusMarkers;
    private Sprite[] bannerIcons;

    private Stage hudStage;
    /**
     * Up to five slot indices whose origin cities get mission markers. -1 means empty.
     */
    private short[] flags;


    Stage menuStage;
    MessageDialog missionData;
    Array<Integer> pendingIds;
    Game2 game;
    private Stage stage;

    OrthographicCamera camera;
    boolean initialized;

    /**
     * Shows the mission dialog for the current mission, which may be the daily id 10000.
     */
    public final void beginMission() {
        MessageDialog dialog = missionData;
        Game2 activity = game;
        short idx = game.player.getCurrentMission();
        float delaySec = game.transitionSeconds;

        int reward;
        if (game.player.getCurrentMission() < 10000) {
            reward = dialog.slots[idx].reward;
        } else if (game.player.getCurrentMission() == 10000) {
            reward = dialog.tally.reward;
        }

        dialog.setMessage(activity, idx);

        dialog.iconButton.addAction(Actions.show());

        // Slides the top stage to the origin over half a second, after the game's transition
        // delay.
        dialog.topStage.addAction(
                Actions.sequence(
                        Actions.delay(delaySec),
                        Actions.moveTo(0, 0, 0.5f)));

        // Input goes only to the dialog's top stage. The map's multiplexer gets nothing until it
        // is set again, as selectCity does.
        Gdx.input.setInputProcessor(missionData.topStage);

        hideOverlays();
    }

    /**
     * True only when the player stands at the current mission's destination and all its items are
     * found across the player's inventory and that city's. A regular mission also needs its slot's
     * assign to pass. Mission id -1 means none, ids below 10000 index slots, and 10000 is the
     * daily.
     */
    public final boolean checkMissionComplete() {
        if (game.player.getCurrentMission() != -1) {
            if (((game.player.getCurrentMission() < 10000) && (missionData.slots[game.player.getCurrentMission()].destinationCity == game.player.getCurrentPosition()) && (missionData.slots[game.player.getCurrentMission()].assign(game)))
                    || ((game.player.getCurrentMission() == 10000) && (missionData.tally.destinationCity == game.player.getCurrentPosition()))) {
                // Reset on every check. It ends true only if a needed item came from the player's
                // inventory.
                autoMove = false;
                int k;
                boolean found = false;
                Array<Integer> items = new Array<Integer>();
                int numNeeded;
                int numFound=0;
                boolean[] cityItems = new boolean[10];
                boolean[] playerItems = new boolean[10];

                for (k = 0; k < 10; k++) {
                    if ((game.player.getCurrentMission() < 10000) && (missionData.slots[game.player.getCurrentMission()].inventory[k] != -1))
                        items.add(Integer.valueOf(missionData.slots[game.player.getCurrentMission()].inventory[k]));
                    if ((game.player.getCurrentMission() == 10000) && (missionData.tally.inventory[k] != -1))
                        items.add(Integer.valueOf(missionData.tally.inventory[k]));
                }

                numNeeded = items.size;

                for (k = 0; k < 10; k++) {
                    cityItems[k] = false;
                    playerItems[k] = false;
                }

                // each needed item is matched once, first in the player's inventory, then in the destination city
                Iterator<Integer> iterator = items.iterator();
                // playerItems and cityItems mark entries already used, so a duplicate need cannot
                // match one entry twice. Example: the mission needs 3,3 and the player and the
                // city each hold one 3. numFound reaches 2 and the mission completes. With only
                // the player's 3 it stops at 1.
                while (iterator.hasNext()) {
                    Integer itemNeeded = iterator.next();
                    found = false;

                    for (k = 0; k < 10; k++) {
                        if ((found == false) && (game.player.getPlayerInventory()[k] == itemNeeded.intValue()) && (playerItems[k] == false)) {
                            numFound++;
                            playerItems[k] = true;
                            found = true;
                            autoMove = true;
                        }
                    }

                    for (k = 0; k < 10; k++) {
                        if ((found == false)
                                && (((game.player.getCurrentMission() < 10000) && (game.player.getCityInventory()[missionData.slots[game.player.getCurrentMission()].destinationCity][k] == itemNeeded.intValue()))
                                || ((game.player.getCurrentMission() == 10000) && (game.player.getCityInventory()[missionData.tally.destinationCity][k] == itemNeeded.intValue())))
                                && (cityItems[k] == false)) {
                            numFound++;

                            cityItems[k] = true;
                            found = true;
                        }
                    }

                    iterator.remove();
                }

                // When the mission is incomplete but something was found in the player's
                // inventory, enterScreen runs. The active flag keeps later checks from running it
                // again.
                if (numNeeded <= numFound) {
                    return true;
                } else if ((autoMove == true) && (!active)) {
                    enterScreen();
                    active = true;
                }
            }
        }

        return false;
    }

    /**
     * Removes the items a finished mission used, in the same order checkMissionComplete matches
     * them: the player's inventory first, then the destination city. Each needed item clears one
     * entry to -1. This also keeps a duplicate need from clearing the same entry twice.
     */
    public final void clearMissionItems() {
        int i, j;

        boolean found = false;
        Array<Integer> items = new Array<Integer>();

        for (i = 0; i < 10; i++) {
            if ((game.player.getCurrentMission() < 10000) && (missionData.slots[game.player.getCurrentMission()].inventory[i] != -1))
                items.add(Integer.valueOf(missionData.slots[game.player.getCurrentMission()].inventory[i]));
            else if ((game.player.getCurrentMission() == 10000) && (missionData.tally.inventory[i] != -1))
                items.add(Integer.valueOf(missionData.tally.inventory[i]));
        }

        Iterator<Integer> iterator = items.iterator();
        while (iterator.hasNext()) {
            Integer k = iterator.next();
            found = false;

            for (j = 0; j < 10; j++) {
                if ((found == false) && (game.player.getPlayerInventory()[j] == k.intValue())) {
                    game.player.setPlayerInventory(j, -1);
                    found = true;
                }
            }

            for (j = 0; j < 10; j++) {
                if ((found == false)
                        && (game.player.getCurrentMission() < 10000)
                        && (game.player.getCityInventory()[missionData.slots[game.player.getCurrentMission()].destinationCity][j] == k.intValue())) {
                    game.player.setCityInventory(
                            missionData.slots[game.player.getCurrentMission()].destinationCity, j, -1);
                    found = true;
                } else if ((found == false)
                        && (game.player.getCurrentMission() == 10000)
                        && (game.player.getCityInventory()[missionData.tally.destinationCity][j] == k.intValue())) {
                    game.player.setCityInventory(
                            missionData.tally.destinationCity, j, -1);
                    found = true;
                }
            }

            iterator.remove();
        }
    }

    @Override
    public final void dispose() {
        hudStage.dispose();
        menuStage.dispose();
        cityInfoStage.dispose();
        destinationStage.dispose();

        // game2 and its stage may be absent, so both are checked. Every other stage here is
        // disposed unconditionally.
        if (game2 != null) {
            if (game2.stage != null) {
                game2.stage.dispose();
            }
        }

        missionData.topStage.dispose();
        missionData.coinStage.dispose();
        missionData.backgroundStage.dispose();
        dialogStage.dispose();

        dialogStage2.dispose();
        hud.stage.dispose();
        overlayStage.dispose();
        confirmStage.dispose();
        backgroundStage.dispose();
        stage.dispose();
    }

    private boolean dailyAvailable;
    private Stage overlayStage;
    GamePanel game2;
    Stage dialogStage;
    Stage dialogStage2;
    HudPanel hud;
    Stage destinationStage;
    Stage backgroundStage;


    float scaleY;

    @Override
    public final boolean fling(float velX, float velY, int button) {
        // Returning false leaves the fling unhandled, so it passes on to later processors.
        return false;
    }

    public final void updateRouteAvailability() {
        // && binds tighter than ||, so both mission branches sit under canShowRoute and !isMoving.
        // hasRegularMission is tested before the slot is indexed, so id -1 or 10000 never reaches
        // slots.
        routeAvailable = canShowRoute() && !isMoving()
                && (isDailyMission() && hasCityItems(missionData.tally.originCity)
                || hasRegularMission() && hasCityItems(missionData.slots[game.player.getCurrentMission()].originCity));
    }

    public final boolean isDailyMission() {
        return game.player.getCurrentMission() == 10000;
    }

    public final boolean hasRegularMission() {
        return game.player.getCurrentMission() != -1 && game.player.getCurrentMission() < 10000;
    }

    private InputMultiplexer inputMultiplexer;

    private boolean dragging;

    @Override
    public final void pause() {
        // Progress is saved on pause, since the platform may end the process afterwards without
        // calling resume.
        game.player.save(game);
    }

    @Override
    public final void resume() {
    }

    float panSpeedX;

    private Sprite cursorSprite2;

    /**
     * Set by refreshMissionView. It is -1 when nothing qualifies, otherwise the first non -1
     * computeReward result or the daily's missionCode.
     */
    short bonusMissionId;

    private Sprite[] missionMarkers;
    Stage confirmStage;

    int state;

    private Image caseImage;

    private boolean routeAvailable;

}
