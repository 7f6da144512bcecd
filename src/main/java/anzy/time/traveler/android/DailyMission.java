/*
 * Creates a delivery mission between two unlocked cities that are not neighbours, prices it by
 * route length and item count, and pays it out. assign picks the cities and items, stores them on
 * the player and calls computeReward. complete later pays the reward, clears the mission state on
 * this object and on the player, and saves.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;

public final class DailyMission {
     int originCity;
     int destinationCity;
     int reward;
     /**
      * Each slot holds an item id, or -1 when empty.
      */
     int[] inventory = new int[10];
     short missionCode = 10000;
     short turnsLeft;
    DailyMission() {
        for (int i = 0; i < 10; ++i) inventory[i] = -1;
       }
    private static boolean containsCity(final ArrayList<Integer> cities, final int cityIdx) {

        for (int i = 0; i < cities.size(); i++) if (cities.get(i) == cityIdx) return true;

        return false;
    }

    public final int getOriginCity() {
        return originCity;
    }

    public final void assign(final Game2 gameIn) {
        ArrayList<Integer> unlockedCities = new ArrayList<>();

        ArrayList<Integer> destination = new ArrayList<>();

        for (int i = 0; i < gameIn.player.getNumberOfCities(); ++i) if (gameIn.player.getIsCityUnlocked()[i]) unlockedCities.add(i);

        // MathUtils.random(n) is inclusive, so this picks any index from 0 to n−1; an empty list
        // makes get throw.
        originCity = unlockedCities.get(MathUtils.random(unlockedCities.size() - 1));

        for (int i = 0; i < gameIn.player.getNumberOfCities(); ++i) {
            // The origin's neighbours are excluded, so the route needs at least two hops.
            if ((gameIn.player.getIsCityUnlocked()[i]) && (i != originCity) && (!CityRoutes.isAdjacentCity(originCity, i))) {
                destination.add(i);
            }
        }

        destinationCity = destination.get(MathUtils.random(destination.size() - 1));
        int itemsCount = MathUtils.random(1, 6);

        // Item ids run 900-913, filling the first 1-6 slots. Later slots keep their old values, -1
        // from the constructor or complete.
        int objectNumber = MathUtils.random(13);

        // Fills the first 1–6 slots with one shared id; only slots 0 and 1 are stored on the
        // player below.
        for (int i = 0; i < itemsCount; ++i) inventory[i] =  900 + objectNumber;

        gameIn.player.setDailyDestination(destinationCity);
        gameIn.player.setDailyOrigin(originCity);
        gameIn.player.setDailyMissionSet(true);
        gameIn.player.setDailyInventory(0, inventory[0]);
        gameIn.player.setDailyInventory(1, inventory[1]);
        computeReward(gameIn);
    }

    public final int getDestinationCity() {
        return destinationCity;
    }

    /**
     * Grows the set of reachable cities from the origin, one pass per hop, until a city in the set
     * borders the destination, so itemsCounter ends as the hop count. The reward is 100 per filled
     * slot plus 400 per hop: three items over two hops give 300 + 800 = 1100.
     */
    public final void computeReward(final Game2 gameIn) {
        int itemsCounter = 0;

        boolean stop = false;

        int i = 0, j = 0;

        ArrayList<Integer> cities = new ArrayList<>();

        cities.add(originCity);

        do {

            int citiesLen = cities.size();

            // Only the cities present at the start of the pass are expanded; cities added during
            // the pass wait for the next one.
            for (i = 0; i < citiesLen; ++i)
                for (j = 0; j < gameIn.player.getNumberOfCities(); ++j) {
                    if (CityRoutes.isAdjacentCity(cities.get(i), j)) {
                        if (j == destinationCity) {
                            stop = true;
                        } else if (!containsCity(cities, j)) {
                            cities.add(j);
                        }
                    }
                }



            ++itemsCounter;

        } while ((!stop) || (itemsCounter == 10));

        for (i = 0, j = 0; i < inventory.length; ++i) if (inventory[i]!=-1) ++j;

        System.out.print("");
        reward = (int) (100 * j + 400 * itemsCounter);

        turnsLeft = 5;
    }

    public final void complete(final Game2 gameIn) {
        gameIn.grantReward(true, reward);
        gameIn.grantReward(false, 3);
        gameIn.player.setNumberOfDailiesCompleted(gameIn.player.getNumberOfDailiesCompleted() + 1);

        for (int i = 0; i < gameIn.player.getDailyInventory().length; ++i) gameIn.player.setDailyInventory(i, -1);

        for (int i = 0; i < 10; ++i) inventory[i] = -1;



        gameIn.player.setDailyDestination(-1);
        gameIn.player.setDailyOrigin(-1);
        gameIn.player.setDailyMissionSet( false);
        gameIn.player.setCurrentMission( (short) -1);

        // special item reward once the secret lab is at stage 6
        if ((gameIn.player.getSecretLabStage() == 6) && (gameIn.player.getSpecialWorkingOn() != -1)) {
            // When neither fixed day and year match holds, a count of 7 or less is reset and given
            // one item, and a larger count is left alone. When either match holds, one item is
            // added. Both stored values are then set to 6 and 1.
            if (!(((gameIn.player.getDayOfTheYearForSpecialMission() + 1 == 6) && (gameIn.player.getYearForSpecialMission() == 1) || ((gameIn.player.getDayOfTheYearForDailies() == 1) && (gameIn.player.getYearForSpecialMission() + 1 == 1))))) {

                if (gameIn.player.getSpecialItems() <= 7) {
                    gameIn.player.resetSpecialItems();
                    gameIn.player.addSpecialItems(1);
                }
            } else gameIn.player.addSpecialItems(1);



            gameIn.player.setDayOfTheYearForSpecialMission(6);
            gameIn.player.setYearForSpecialMission(1);
        }



        gameIn.achievements.report(gameIn, 24, 1);
        gameIn.achievements.report(gameIn, 25, 1);
        gameIn.player.save(gameIn);
        gameIn.platform.logEvent(5, String.valueOf(missionCode), "COINS " + gameIn.player.getCoins() + "  LIFES " + gameIn.player.getLifes());

    }
}
