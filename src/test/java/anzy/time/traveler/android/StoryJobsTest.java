package anzy.time.traveler.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first run's language choice and intro story, the story-mode button, and the story after a mission. */
@RunWith(RobolectricTestRunner.class)
public class StoryJobsTest {

    @Test
    public void theFirstRunChoosesALanguagePlaysTheIntroOnTouchesAndSavesTheClearedFlag() {
        GameHarness first = GameHarness.start();
        assertTrue(first.reachMenu());
        Game2 game = first.game();
        assertTrue(first.runUntil(() -> Gdx.input.getInputProcessor() instanceof Stage, 10));
        Actor english = ((Stage) Gdx.input.getInputProcessor()).getActors().get(0);
        GameHarness.click(english);
        first.frames(1);
        assertEquals(1, game.player.getLanguage());
        StoryScreen intro = (StoryScreen) game.getScreen();
        assertEquals(74, (short) field(intro, "currentStory"));

        // the intro's line waits for a touch; the touch leads to story 0, whose touch opens the menu
        assertTrue(first.runUntil(() -> field(intro, "advanceAfterLoad"), 10));
        first.frames(50);
        assertSame(intro, game.getScreen());
        touch(first);
        assertTrue(first.runUntil(() -> game.getScreen() != intro, 10));
        StoryScreen story = (StoryScreen) game.getScreen();
        assertEquals(0, (short) field(story, "currentStory"));
        assertTrue(first.runUntil(() -> field(story, "advanceAfterLoad"), 10));
        touch(first);
        assertTrue(first.runUntil(() -> game.getScreen() instanceof MenuScreen, 10));
        first.frames(100);
        first.stop();

        GameHarness second = GameHarness.start();
        Player loaded = second.game().player;
        assertFalse(loaded.isItTheFirstTimePlaying());
        assertEquals(-10, loaded.getCurrentStory());
        assertEquals(-4500, loaded.getYear());
        assertEquals(1, loaded.getLanguage());
        assertTrue(loaded.getWasAchievementUnlocked()[19]);
    }

    @Test
    public void thePlayButtonOpensTheMapThroughTheStoryScreen() {
        GameHarness harness = returningPlayer(player -> { });
        play(harness);
        // with no story pending, the story screen hands its "from the menu" flag straight to the map
        assertTrue(field(harness.game().getScreen(), "cameraPanning"));
        harness.frames(100);
    }

    @Test
    public void aCompletedMissionPlaysTheNextStoryAndReturnsToTheMap() {
        GameHarness harness = returningPlayer(player -> {
            // mission 0 taken at city 25, its item carried to its end, city 21
            player.setCurrentMission((short) 0);
            player.setPlayerInventory(0, 11);
            player.setCurrentPosition((short) 21);
        });
        Game2 game = harness.game();
        play(harness);
        GameScreen map = (GameScreen) game.getScreen();
        assertTrue(harness.runUntil(() -> Gdx.input.getInputProcessor() == map.missionData.topStage, 10));
        harness.frames(100);
        GameHarness.click(map.missionData.closeButton);
        assertTrue(harness.runUntil(() -> game.getScreen() instanceof StoryScreen, 10));
        StoryScreen story = (StoryScreen) game.getScreen();
        assertEquals(1, (short) field(story, "currentStory"));
        assertTrue(harness.runUntil(() -> field(story, "advanceAfterLoad"), 10));
        touch(harness);
        assertTrue(harness.runUntil(() -> game.getScreen() instanceof GameScreen, 10));
        harness.frames(100);
        assertEquals(8, game.player.getSecretLabLocation());
        assertEquals(-10, game.player.getCurrentStory());
    }

    /** A player past the intro, with no story pending, started anew from the save. */
    private static GameHarness returningPlayer(java.util.function.Consumer<Player> change) {
        GameHarness first = GameHarness.start();
        assertTrue(first.reachMenu());
        first.game().player.setItTheFirstTimePlaying(false);
        first.game().player.setNoStory();
        change.accept(first.game().player);
        first.game().player.save(first.game());
        first.stop();
        GameHarness second = GameHarness.start();
        assertTrue(second.reachMenu());
        second.frames(100);
        return second;
    }

    /** Opens the menu's centre row and touches its story-mode button, up to the map. */
    private static void play(GameHarness harness) {
        MenuScreen menu = (MenuScreen) harness.game().getScreen();
        GameHarness.click(field(menu, "rightArrowButton"));
        harness.frames(100);
        GameHarness.click(field(menu, "logoButton"));
        assertTrue(harness.runUntil(() -> harness.game().getScreen() instanceof GameScreen, 10));
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger down and up on the middle of the screen, through the activity's view. */
    private static void touch(GameHarness harness) {
        View view = ((AndroidGraphics) harness.activity.getGraphics()).getView();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 240, 0));
        harness.frames(1);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 400, 240, 0));
        harness.frames(1);
    }
}
