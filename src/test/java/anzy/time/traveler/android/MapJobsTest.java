package anzy.time.traveler.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The world map's jobs, from the started game through the map's own listeners and gestures. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    /** A returning player (no story pending) opens the map from the menu's story-mode button. */
    static GameHarness openMap() {
        return openMap(game -> { }, game -> { });
    }

    /**
     * As openMap, with the returning player first changed by {@code player} and saved, and the started
     * game then changed by {@code started} (e.g. its network time) before the menu's button is touched.
     */
    static GameHarness openMap(Consumer<Game2> player, Consumer<Game2> started) {
        GameHarness first = GameHarness.start();
        assertTrue(first.reachMenu());
        first.game().player.setCurrentStory(-10);
        player.accept(first.game());
        first.game().player.save(first.game());
        first.stop();
        GameHarness h = GameHarness.start();
        assertTrue(h.reachMenu());
        started.accept(h.game());
        storyMode(h);
        // The map takes input once its buttons have slid in (enterScreen), maybe through a dialog it opens.
        assertTrue(h.runUntil(() -> Gdx.input.getInputProcessor() != null, 30));
        return h;
    }

    /** Opens the play row of the menu and touches its story-mode button; the map opens. */
    static void storyMode(GameHarness h) {
        h.frames(30);
        MenuScreen menu = (MenuScreen) h.game().getScreen();
        GameHarness.click(get(menu, "rightArrowButton"));
        h.frames(100);
        GameHarness.click(get(menu, "logoButton"));
        assertTrue(h.runUntil(() -> h.game().getScreen() instanceof GameScreen, 30));
    }

    static GameScreen map(GameHarness h) {
        return (GameScreen) h.game().getScreen();
    }

    /** Pans the map so the city is at the screen's centre, then taps it, as the gesture detector would. */
    static void tapCity(GameScreen map, int city) {
        com.badlogic.gdx.graphics.g2d.Sprite sprite = map.citySprites[city * 2];
        float w = Gdx.graphics.getWidth(), hgt = Gdx.graphics.getHeight();
        float dx = (sprite.getX() + sprite.getWidth() / 2 - map.camera.position.x) * w / (map.camera.viewportWidth * map.camera.zoom);
        float dy = (sprite.getY() + sprite.getHeight() / 2 - map.camera.position.y) * hgt / (map.camera.viewportHeight * map.camera.zoom);
        map.pan(w / 2, hgt / 2, -dx, dy);
        map.tap(w / 2, hgt / 2, 1, 0);
    }

    /** The player as the save file holds it. */
    static Player saved(GameHarness h) {
        Player player = new Player();
        player.load(h.game());
        return player;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Pan, zoom (buttons and pinch) and the back arrow to the menu. */
    @Test
    public void panZoomAndBackToMenu() {
        GameHarness h = openMap();
        GameScreen map = map(h);
        float x = map.camera.position.x, zoom = map.camera.zoom;
        map.pan(400, 240, -100, 0);
        assertEquals(x + map.camera.viewportWidth * zoom * 100 / Gdx.graphics.getWidth(), map.camera.position.x, 0.01f);
        // Panned past the fifth column (tiles 8 and 9), it wraps to the right; city sprite 97 goes with tile 9.
        map.camera.position.x = h.game().clockHud.nodeSprites[9].getX() + 1800 + map.camera.viewportWidth / 2;
        h.frames(1);
        assertEquals(h.game().clockHud.nodeSprites[9].getX() + 353, map.citySprites[97].getX(), 0.01f);
        press(get(map, "zoomOutButton"));
        assertEquals(Math.min(zoom + 0.2f, 1f), map.camera.zoom, 0.001f);
        map.touchDown(400, 240, 0, 0);
        map.zoom(100, 200);
        assertEquals(Math.max(0.1f, Math.min(zoom + 0.2f, 1f) / 2), map.camera.zoom, 0.001f);
        press(get(map, "innerButtonA"));
        assertTrue(h.runUntil(() -> h.game().getScreen() instanceof MenuScreen, 30));
    }

    /** A tap away from the start city on the first mission shows info 3, marked seen, with the mission button highlighted. */
    @Test
    public void tutorialInfoShowsWithTheHighlightAndIsMarkedSeen() {
        GameHarness h = openMap();
        GameScreen map = map(h);
        Game2 game = h.game();
        assertFalse(game.player.getWasInfoShown()[3]);
        tapCity(map, 28);
        assertTrue(game.infoBoxOpen);
        assertTrue(game.player.getWasInfoShown()[3]);
        assertTrue(game.highlightActive);
        assertTrue(game.highlight.isHighlighted(get(map, "closeButton")));
        press(game.infoBox.button);
        float zoom = map.camera.zoom;
        press(h, get(map, "zoomOutButton"));
        assertEquals("only the highlighted button takes a touch", zoom, map.camera.zoom, 0.0001f);
        assertFalse(game.infoBoxOpen);
        assertEquals(map.inputMux, Gdx.input.getInputProcessor());
        assertTrue(saved(h).getWasInfoShown()[3]);
        press(h, get(map, "closeButton"));
        assertFalse(game.highlightActive);
        assertEquals(map.missionData.coinStage, Gdx.input.getInputProcessor());
    }

    /** Taps the start city, whose first mission is on offer, and accepts it in the mission dialog. */
    static void acceptFirstMission(GameHarness h) {
        GameScreen map = map(h);
        tapCity(map, h.game().player.getCurrentPosition());
        assertEquals(map.missionData.coinStage, Gdx.input.getInputProcessor());
        settle(h, map.missionData.coinStage);
        press(map.missionData.leftButton);
        assertTrue(h.runUntil(() -> !map.hud.animating, 10));
        closeInfo(h);
    }

    /** Closes the tutorial info boxes that show, one after the other, with their OK button. */
    static void closeInfo(GameHarness h) {
        for (int i = 0; i < 5 && h.game().infoBoxOpen; i++) {
            press(h.game().infoBox.button);
        }
    }

    /** Draws frames until the stage's slides and fades are done. */
    static void settle(GameHarness h, Stage stage) {
        assertTrue(h.runUntil(() -> stage.getRoot().getActions().isEmpty(), 10));
    }

    /** Lets the actor and the groups holding it finish their moves, then touches it. */
    static void press(GameHarness h, Actor actor) {
        assertTrue(h.runUntil(() -> {
            for (Actor a = actor; a != null; a = a.getParent()) {
                if (!a.getActions().isEmpty()) {
                    return false;
                }
            }
            return true;
        }, 10));
        press(actor);
    }

    /** Touches the actor's centre through its stage, down then up, as a finger does. */
    static void press(Actor actor) {
        Stage stage = actor.getStage();
        Vector2 at = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        stage.touchDown((int) at.x, (int) at.y, 0, 0);
        stage.touchUp((int) at.x, (int) at.y, 0, 0);
    }

    /** Drags an item from one slot to another on the inventory panel's stage, as a finger does. */
    static void drag(Stage stage, Actor from, Actor to) {
        Vector2 a = stage.stageToScreenCoordinates(from.localToStageCoordinates(new Vector2(from.getWidth() / 2, from.getHeight() / 2)));
        Vector2 b = stage.stageToScreenCoordinates(to.localToStageCoordinates(new Vector2(to.getWidth() / 2, to.getHeight() / 2)));
        stage.touchDown((int) a.x, (int) a.y, 0, 0);
        stage.touchDragged((int) b.x, (int) b.y, 0);
        stage.touchUp((int) b.x, (int) b.y, 0, 0);
    }

    /** The mission button opens the offer at the start city; accepted, its items wait in the city. */
    @Test
    public void acceptingAMissionSetsItAndPutsItsItemsInTheCity() {
        GameHarness h = openMap();
        GameScreen map = map(h);
        Player player = h.game().player;
        press(h, get(map, "closeButton"));
        assertEquals(map.missionData.coinStage, Gdx.input.getInputProcessor());
        settle(h, map.missionData.coinStage);
        press(map.missionData.leftButton);
        assertEquals(0, player.getCurrentMission());
        int item = map.missionData.slots[0].slots[0];
        assertNotEquals(-1, item);
        assertEquals(item, player.getCityInventory()[player.getCurrentPosition()][0]);
        Player saved = saved(h);
        assertEquals(0, saved.getCurrentMission());
        assertEquals(item, saved.getCityInventory()[player.getCurrentPosition()][0]);
    }

    /** The mission's item is dragged from the city into the vehicle, then the panel closes. */
    @Test
    public void itemsMoveFromTheCityIntoTheVehicle() {
        GameHarness h = openMap();
        GameScreen map = map(h);
        Player player = h.game().player;
        acceptFirstMission(h);
        int item = map.missionData.slots[0].slots[0];
        drag(map.hud.stage, map.hud.citySlots[0], map.hud.playerSlots[0]);
        assertEquals(item, player.getPlayerInventory()[0]);
        assertEquals(-1, player.getCityInventory()[player.getCurrentPosition()][0]);
        assertEquals(item, saved(h).getPlayerInventory()[0]);
        press(map.hud.confirmButton);
        closeInfo(h);
        assertEquals(GameScreen.Mode.IDLE, map.state);
        assertEquals(map.inputMux, Gdx.input.getInputProcessor());
    }

    /** With the first mission's item loaded, tapping the neighbouring city and yes starts its road. */
    @Test
    public void travelToANeighbourStartsTheRoadRun() {
        GameHarness h = openMap();
        GameScreen map = map(h);
        acceptFirstMission(h);
        drag(map.hud.stage, map.hud.citySlots[0], map.hud.playerSlots[0]);
        press(map.hud.confirmButton);
        closeInfo(h);
        tapCity(map, 28);
        assertEquals(34, map.pendingStep);
        assertEquals(map.cityInfoStage, Gdx.input.getInputProcessor());
        settle(h, map.cityInfoStage);
        press(get(map, "yesButton"));
        GameScreen2 run = (GameScreen2) h.game().getScreen();
        assertEquals(28, (short) get(run, "levelIndex"));
        assertEquals(34, (short) get(run, "levelId"));
        h.frames(30);
        // From city 23 the road to its neighbour 24 is road 30.
        h.stop();
        h = openMap(game -> { game.player.setCurrentPosition((short) 23); game.player.getIsCityUnlocked()[24] = true; }, game -> { });
        tapCity(map(h), 24);
        assertEquals(30, map(h).pendingStep);
    }

    /** Mission 8's items wait in its start city: the case markers rock, closing the inventory there reminds, taking them ends both. */
    @Test
    public void aMissionsWaitingItemsShowItsCasesAndTheReminder() {
        GameHarness h = openMap(game -> {
            game.player.setCurrentMission((short) 8);
            game.player.setCurrentPosition((short) 8);
            game.player.setCityInventory(8, 0, 13);
            game.player.setCityInventory(8, 1, 13);
        }, game -> { });
        GameScreen map = map(h);
        Player player = h.game().player;
        assertTrue(h.runUntil(() -> map.routeAvailable, 10));
        com.badlogic.gdx.graphics.g2d.Sprite startCase = ((com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g2d.Sprite>) get(map, "sprites")).first();
        float rotation = startCase.getRotation();
        assertTrue("the cases rock", h.runUntil(() -> startCase.getRotation() != rotation, 2));
        press(h, map.hud.confirmButton);
        assertEquals(MissionBriefingScreen.ScreenPhase.phase24, (int) (Integer) get(h.game().purchaseDialog, "state"));
        for (int i = 0; i < 2; i++) {
            player.setCityInventory(8, i, -1);
            player.setPlayerInventory(i, 13);
        }
        h.frames(1);
        assertFalse(map.routeAvailable);
    }

    /** The alert button shows the current mission; abandoning it clears it and its items. */
    @Test
    public void abandoningTheCurrentMissionDropsItAndItsItems() {
        GameHarness h = openMap(game -> {
            game.player.setCurrentMission((short) 0);
            game.player.setCurrentPosition((short) 28);
            game.player.setPlayerInventory(0, new StageConfig((short) 0).slots[0]);
        }, game -> { });
        GameScreen map = map(h);
        press(h, get(map, "alertButton"));
        assertEquals(map.missionData.coinStage, Gdx.input.getInputProcessor());
        press(h, map.missionData.actionButton);
        Player player = h.game().player;
        assertEquals(-1, player.getCurrentMission());
        assertEquals(-1, player.getPlayerInventory()[0]);
        assertEquals(-1, saved(h).getCurrentMission());
        assertEquals(map.inputMux, Gdx.input.getInputProcessor());
    }

    /** At the destination with the item, the mission completes: reward paid, item gone, next missions open. */
    @Test
    public void completingAMissionPaysTheRewardAndOpensTheNextMissions() {
        StageConfig first = new StageConfig((short) 0);
        GameHarness h = openMap(game -> {
            game.player.setCurrentMission((short) 0);
            game.player.setCurrentPosition(first.exitPosition);
            game.player.setPlayerInventory(0, first.slots[0]);
        }, game -> { });
        GameScreen map = map(h);
        Player player = h.game().player;
        long coins = player.getCoins();
        double lives = player.getLifes();
        assertEquals(map.missionData.topStage, Gdx.input.getInputProcessor());
        press(h, map.missionData.closeButton);
        assertEquals(coins + first.duration, player.getCoins());
        assertEquals(lives + 3, player.getLifes(), 0.001);
        assertEquals(-1, player.getCurrentMission());
        assertEquals(-1, player.getPlayerInventory()[0]);
        assertEquals(1, player.getMissionsStage()[0]);
        assertEquals(0, player.getMissionsStage()[2]);
        Player saved = saved(h);
        assertEquals(coins + first.duration, saved.getCoins());
        assertEquals(1, saved.getMissionsStage()[0]);
    }

    /** A new day (network time set) assigns a daily; delivering its items pays it. */
    @Test
    public void aDailyMissionIsAssignedOnANewDayAndPaidOnCompletion() {
        GameHarness h = openMap(game -> { }, game -> game.today = Calendar.getInstance());
        GameScreen map = map(h);
        Game2 game = h.game();
        Player player = game.player;
        DailyMission daily = map.missionData.tally;
        assertTrue(player.isDailyMissionSet());
        assertEquals(game.today.get(Calendar.DAY_OF_YEAR), player.getDayOfTheYearForDailies());
        assertEquals(daily.destinationCity, saved(h).getDailyDestination());
        // The player stands at the destination with the daily's items, as after its road run.
        player.setCurrentMission((short) 10000);
        player.setCurrentPosition((short) daily.destinationCity);
        for (int i = 0; i < 10; i++) {
            player.setPlayerInventory(i, daily.inventory[i]);
        }
        long coins = player.getCoins() + daily.reward;
        double lives = player.getLifes() + 3;
        tapCity(map, daily.destinationCity);
        press(h, map.missionData.closeButton);
        assertEquals(coins, player.getCoins());
        assertEquals(lives, player.getLifes(), 0.001);
        assertEquals(1, player.getNumberOfDailiesCompleted());
        assertEquals(-1, player.getCurrentMission());
        assertFalse(player.isDailyMissionSet());
        assertEquals(1, saved(h).getNumberOfDailiesCompleted());
    }

    /** Past story 8 the daily alien is on: the map opens with its box on the road assignDailyAlien picked. */
    @Test
    public void theDailyAlienBoxSitsOnItsPickedRoad() {
        GameHarness h = openMap(game -> game.player.setDailyAlien(0), game -> { });
        GameScreen map = map(h);
        int road = h.game().player.getDailyAlienLocation();
        assertTrue(road >= 0);
        com.badlogic.gdx.graphics.g2d.Sprite box = ((com.badlogic.gdx.graphics.g2d.Sprite[]) get(map, "infoBoxSprites"))[0];
        com.badlogic.gdx.graphics.g2d.Sprite path = h.game().clockHud.pathSprites[road * 2];
        float x = box.getX() + box.getWidth() / 2, y = box.getY() + box.getHeight() / 2;
        assertTrue("on road " + road, x >= path.getX() && x <= path.getX() + path.getWidth() + h.game().clockHud.pathSprites[road * 2 + 2].getWidth()
                && Math.abs(y - path.getY() - path.getHeight() / 2) <= Gdx.graphics.getHeight() * 0.06f + 1);
        // Road 27 runs beside road 26 (cities 1 and 24) and is never ridden, so a saved 27 moves onto 26; road 25 (cities 1 and 2) stays.
        for (int[] pick : new int[][] {{27, 26}, {25, 25}}) {
            h.stop();
            h = openMap(game -> {
                game.player.setDailyAlien(0);
                game.player.setDailyAlienSet(true);
                game.player.setDailyAlienLocation(pick[0]);
                for (int city : new int[] {1, 2, 24}) game.player.getIsCityUnlocked()[city] = true;
            }, game -> { });
            assertEquals(pick[1], h.game().player.getDailyAlienLocation());
        }
    }

    /** A reachable locked city is bought: coins spent, city unlocked, saved. */
    @Test
    public void buyingACitySpendsItsPriceAndUnlocksIt() {
        int[] price = new int[1];
        GameHarness h = openMap(game -> {
            game.player.finishMission(0);
            price[0] = game.clockHud.segmentLengths[24];
            game.player.addCoins(price[0] + 5);
        }, game -> { });
        closeInfo(h);
        GameScreen map = map(h);
        Player player = h.game().player;
        long coins = player.getCoins();
        tapCity(map, 24);
        assertEquals(GameScreen.Mode.LOADING, map.state);
        press(h, ((CoinCounter) get(map, "cityInfoPanel")).coinButton);
        assertTrue(player.getIsCityUnlocked()[24]);
        assertEquals(coins - price[0], player.getCoins());
        assertTrue(saved(h).getIsCityUnlocked()[24]);
        assertEquals(GameScreen.Mode.IDLE, map.state);
    }

    /** Too few coins: the not-enough-coins dialog shows and nothing is bought. */
    @Test
    public void buyingACityWithTooFewCoinsBuysNothing() {
        GameHarness h = openMap(game -> game.player.finishMission(0), game -> { });
        closeInfo(h);
        GameScreen map = map(h);
        Game2 game = h.game();
        long coins = game.player.getCoins();
        tapCity(map, 24);
        press(h, ((CoinCounter) get(map, "cityInfoPanel")).coinButton);
        assertFalse(game.player.getIsCityUnlocked()[24]);
        assertEquals(coins, game.player.getCoins());
        assertEquals(game.purchaseDialog.stage, Gdx.input.getInputProcessor());
        assertFalse(saved(h).getIsCityUnlocked()[24]);
    }

    /** In road-upgrade mode a tapped road is raised one stage for its price. */
    @Test
    public void upgradingARoadRaisesItsStageForItsPrice() {
        GameHarness h = openMap(game -> {
            game.player.finishMission(0);
            game.player.setRoadUpgradingUnlocked(true);
            game.player.setPathStageUnlocked((short) 1);
            game.player.addCoins(100000);
        }, game -> { });
        closeInfo(h);
        GameScreen map = map(h);
        Game2 game = h.game();
        assertTrue("the unlocks' boxes show once", game.player.getWasInfoShown()[39] && game.player.getWasInfoShown()[36] && !game.infoBoxOpen);
        long coins = game.player.getCoins();
        press(h, get(map, "roadUpgradeButton"));
        closeInfo(h);
        com.badlogic.gdx.graphics.g2d.Sprite road = game.clockHud.pathSprites[34 * 2];
        float w = Gdx.graphics.getWidth(), hgt = Gdx.graphics.getHeight();
        map.pan(w / 2, hgt / 2, -(road.getX() + road.getWidth() / 2 - map.camera.position.x) * w / (map.camera.viewportWidth * map.camera.zoom),
                (road.getY() + road.getHeight() / 2 - map.camera.position.y) * hgt / (map.camera.viewportHeight * map.camera.zoom));
        map.tap(w / 2, hgt / 2, 1, 0);
        assertEquals(34, map.hoveredSlot);
        int cost = map.dayCount;
        press(h, ((CoinCounter) get(map, "toggleB")).coinButton);
        assertEquals(1, game.player.getPathStage()[34]);
        assertEquals(coins - cost, game.player.getCoins());
        assertEquals(1, saved(h).getPathStage()[34]);
    }

    /** At the secret lab the special chooser opens; the chosen special is researched and saved. */
    @Test
    public void theSecretLabResearchesTheChosenSpecial() {
        GameHarness h = openMap(game -> {
            game.player.finishMission(0);
            game.player.setSecretLabLocation((short) 25);
            game.player.setSecretLabStage(0);
            game.player.setSecretLabStageUnlocked(0);
        }, game -> { });
        closeInfo(h);
        GameScreen map = map(h);
        Player player = h.game().player;
        assertEquals(map.overlayStage, Gdx.input.getInputProcessor());
        Button[] choices = get(map, "buttonArray");
        int chosen = -1;
        for (int i = 0; i < 5 && chosen < 0; i++) {
            if (player.getSpecialLevel()[i] == -1) {
                chosen = i;
            }
        }
        press(h, choices[chosen]);
        assertEquals(chosen, player.getSpecialWorkingOn());
        assertEquals(chosen, saved(h).getSpecialWorkingOn());
        // Items collected on the roads (as a run adds them) advance the lab when the map is next opened.
        player.addSpecialItems(Player.getAmmountNecessary()[0]);
        press(h, get(map, "innerButtonA"));
        assertTrue(h.runUntil(() -> h.game().getScreen() instanceof MenuScreen, 30));
        storyMode(h);
        assertEquals(1, player.getSecretLabStage());
        assertTrue(player.getSpecialLevel()[chosen] >= 0);
        assertEquals(-1, player.getSpecialWorkingOn());
    }
}
