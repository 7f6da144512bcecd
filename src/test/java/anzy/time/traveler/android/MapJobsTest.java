package anzy.time.traveler.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The world map's jobs (issue 11), from the started game through the map's own listeners and gestures. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    /** A returning player (no story pending) opens the map from the menu's story-mode button. */
    static GameHarness openMap() {
        GameHarness first = GameHarness.start();
        assertTrue(first.reachMenu());
        first.game().player.setCurrentStory(-10);
        first.game().player.save(first.game());
        first.stop();
        GameHarness h = GameHarness.start();
        assertTrue(h.reachMenu());
        h.frames(30);
        MenuScreen menu = (MenuScreen) h.game().getScreen();
        GameHarness.click(get(menu, "rightArrowButton"));
        h.frames(100);
        GameHarness.click(get(menu, "logoButton"));
        assertTrue(h.runUntil(() -> h.game().getScreen() instanceof GameScreen, 30));
        GameScreen map = map(h);
        assertTrue(h.runUntil(() -> Gdx.input.getInputProcessor() == map.inputMux, 30));
        return h;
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

    /** Job 24: pan, zoom (buttons and pinch) and the back arrow to the menu. */
    @Test
    public void panZoomAndBackToMenu() {
        GameHarness h = openMap();
        GameScreen map = map(h);
        float x = map.camera.position.x, zoom = map.camera.zoom;
        map.pan(400, 240, -100, 0);
        assertEquals(x + map.camera.viewportWidth * zoom * 100 / Gdx.graphics.getWidth(), map.camera.position.x, 0.01f);
        press(get(map, "zoomOutButton"));
        assertEquals(Math.min(zoom + 0.2f, 1f), map.camera.zoom, 0.001f);
        map.touchDown(400, 240, 0, 0);
        map.zoom(100, 200);
        assertEquals(Math.max(0.1f, Math.min(zoom + 0.2f, 1f) / 2), map.camera.zoom, 0.001f);
        press(get(map, "innerButtonA"));
        assertTrue(h.runUntil(() -> h.game().getScreen() instanceof MenuScreen, 30));
    }

    /** Job 17: the first tap away from the start city shows info 3 with the mission button highlighted, once. */
    @Test
    public void tutorialInfoShowsOnceWithTheHighlightAndIsSaved() {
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
        assertFalse(game.infoBoxOpen);
        assertEquals(map.inputMux, Gdx.input.getInputProcessor());
        assertTrue(saved(h).getWasInfoShown()[3]);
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

    /** Closes the tutorial info box if one shows, with its OK button. */
    static void closeInfo(GameHarness h) {
        if (h.game().infoBoxOpen) {
            press(h.game().infoBox.button);
        }
    }

    /** Draws frames until the stage's slides and fades are done. */
    static void settle(GameHarness h, Stage stage) {
        assertTrue(h.runUntil(() -> stage.getRoot().getActions().isEmpty(), 10));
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

    /** Job 33: the mission on offer at the start city is accepted; its items wait in the city. */
    @Test
    public void acceptingAMissionSetsItAndPutsItsItemsInTheCity() {
        GameHarness h = openMap();
        GameScreen map = map(h);
        Player player = h.game().player;
        acceptFirstMission(h);
        assertEquals(0, player.getCurrentMission());
        int item = map.missionData.slots[0].slots[0];
        assertNotEquals(-1, item);
        assertEquals(item, player.getCityInventory()[player.getCurrentPosition()][0]);
        Player saved = saved(h);
        assertEquals(0, saved.getCurrentMission());
        assertEquals(item, saved.getCityInventory()[player.getCurrentPosition()][0]);
    }

    /** Job 35: the mission's item is dragged from the city into the vehicle, then the panel closes. */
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

    /** Job 25: with the first mission's item loaded, tapping the neighbouring city and yes starts its road. */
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
    }
}
