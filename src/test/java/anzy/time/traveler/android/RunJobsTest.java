/*
 * Drives the game's run screen (GameScreen2) under Robolectric through GameHarness, covering a
 * story road from the first city, specials, pause, crashes, retries, the coin skip, endless mode
 * and the tenth challenge's alien. Each test first builds a saved player with returningPlayer and
 * restarts, so the state under test is the one read back from the save. Input goes in as Android
 * touch and key events sent to the libGDX view, each followed by rendered frames, and the screen's
 * private fields are read or forced through the reflective get and set. roadRun or a menu path
 * opens a run, start passes the countdown, and crash or catchTheAlien then build the situation
 * each test checks.
 */
package anzy.time.traveler.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import java.lang.reflect.Field;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The road run (GameScreen2) from the started game. */
@RunWith(RobolectricTestRunner.class)
public class RunJobsTest {

    private static final short CITY = 28, ROAD = 34; // from the first city (25) to its unlocked neighbour

    @Test
    public void aRoadRunStartsOnTheCountdownJumpsChangesLaneAndArrivesAtTheCity() throws Exception {
        GameHarness h = returningPlayer(null);
        Game2 game = h.game();
        // Baselines for the end: coins must rise by exactly the run's coinCount, and story levels
        // played by one only once the arrow leaves for the story screen.
        long coins = game.player.getCoins();
        long levels = game.player.getNumberOfStoryLevelsPlayed();
        GameScreen2 run = roadRun(h, CITY, ROAD);
        assertEquals(GameScreen2.Phase.IDLE, phase(run));
        // With wholeRoad the run clock is pushed past the road's end while the first info box
        // holds the run, so arrive below needs no full ride.
        start(h, run, true);
        RiderVehicle player = (RiderVehicle) get(run, "player");
        assertEquals(2, player.state); // the middle lane
        // A single down/up pair in touch pixels.
        tap(h, 400, 240);
        assertTrue("a tap jumps", player.airborne);
        // Touch y grows downward, so 150 to 350 is a downward fling; its four moves land at y 200,
        // 250, 300 and 350 while the rider is still in the air.
        fling(h, 400, 150, 400, 350);
        // The lane is checked only after landing.
        assertTrue(h.runUntil(() -> !player.airborne, 5));
        assertEquals("a downward fling in the air lands in lane 1", 1, player.state);
        arrive(h, run);
        assertEquals(CITY, game.player.getCurrentPosition());
        // Arrival banks the pickups: the gain equals the run's coinCount.
        assertEquals(coins + (long) get(run, "coinCount"), game.player.getCoins());
        GameHarness.click((Actor) get(run, "arrowButton"));
        assertTrue(h.game().getScreen() instanceof StoryScreen);
        assertEquals(levels + 1, game.player.getNumberOfStoryLevelsPlayed());
    }

    @Test
    public void specialsOnTheButtonsActUntilAFlingToTheLeftEndsThem() throws Exception {
        // The specials are unlocked and put on button 0 and button 1 before the save, so the
        // restarted game loads them onto the run's buttons.
        GameHarness h = returningPlayer(g -> {
            g.unlockSpecial(1, false, false, false, true); // collisions off
            g.unlockSpecial(4, false, false, false, true);
            g.player.setSpecialOnButtonSpecific(0, 1);
            g.player.setSpecialOnButtonSpecific(1, 4);
        });
        GameScreen2 run = roadRun(h, CITY, ROAD);
        start(h, run, false);
        // Button 0 starts only its own special.
        GameHarness.click(((Actor[]) get(run, "specialButtons"))[0]);
        assertTrue((boolean) get(run, "collisionsDisabled"));
        // Nothing else is running at this point, so only button 1's special is left to start.
        fling(h, 200, 240, 600, 240); // to the right: every idle special
        assertTrue((boolean) get(run, "ghostOn"));
        fling(h, 600, 240, 200, 240); // to the left: every running special ends
        assertFalse((boolean) get(run, "collisionsDisabled"));
        assertFalse((boolean) get(run, "ghostOn"));
        // After the left fling both buttons are marked as cooling down.
        boolean[] locked = (boolean[]) get(run, "buttonLocked");
        assertTrue("both cool down", locked[0] && locked[1]);
        // The first game stops before a second harness starts, as returningPlayer itself does.
        h.stop();
        // A challenge has no special buttons: neither a fling to the right nor the keys 1 and 2 start one.
        GameHarness c = returningPlayer(g -> {
            g.unlockSpecial(1, false, false, false, true);
            g.player.setSpecialOnButtonSpecific(0, 1);
            for (int i = 1; i <= 9; i++) {
                g.player.unlockChallenge(i);
            }
        });
        GameScreen2 challenge = tenthChallenge(c);
        fling(c, 200, 240, 600, 240);
        key(c, KeyEvent.KEYCODE_1);
        // Ten frames give a delayed press time to show.
        c.frames(10);
        assertFalse(((boolean[]) get(challenge, "buttonPressed"))[0]);
    }

    @Test
    public void theBackKeyPausesTheRunAndResumeCountsItBackIn() throws Exception {
        GameHarness h = returningPlayer(null);
        GameScreen2 run = roadRun(h, CITY, ROAD);
        start(h, run, false);
        key(h, KeyEvent.KEYCODE_DEL);
        assertEquals(GameScreen2.Phase.OPEN, phase(run));
        assertSame(get(run, "buttonStage"), Gdx.input.getInputProcessor());
        // The clock is read once the run is paused and compared after the wait.
        long clock = (long) get(run, "currentTime");
        // A condition that is never true makes runUntil render frames for its whole timeout; its
        // false result is not used.
        h.runUntil(() -> false, 1);
        assertEquals("the run clock stands while paused", clock, (long) get(run, "currentTime"));
        // baseButton resumes: ENDING is the count back in, ACTIVE follows.
        GameHarness.click((Actor) get(run, "baseButton"));
        assertEquals(GameScreen2.Phase.ENDING, phase(run));
        assertTrue(h.runUntil(() -> phase(run) == GameScreen2.Phase.ACTIVE, 5));
        assertSame(get(run, "inputMux"), Gdx.input.getInputProcessor());
    }

    @Test
    public void aCrashOnTheRoadShowsTheResultsAndARetryCostsALife() throws Exception {
        GameHarness h = returningPlayer(g -> g.player.addNumberOfStoryLevelsPlayed());
        GameScreen2 run = roadRun(h, CITY, ROAD);
        RiderVehicle player = (RiderVehicle) get(run, "player");
        // Height of the standing rider, for the sinking and the stand-up checks below.
        float height = player.body.getHeight();
        crashOnTheRoad(h, run);
        // The crash comes about 2 s after the start, so little distance is on the results.
        assertTrue("the results keep the distance ridden", (long) get(run, "distance") < 100);
        assertTrue("the rider sinks, still drawn", player.body.getHeight() > 0 && player.body.getHeight() < height);
        // Lives are read after the crash, before the retry takes one.
        int lives = (int) h.game().player.getLifes();
        assertTrue(((Actor) get(run, "gameOverButton")).isVisible());
        GameHarness.click((Actor) get(run, "gameOverButton"));
        assertEquals(lives - 1, (int) h.game().player.getLifes());
        assertEquals(GameScreen2.Phase.ENDING, phase(run));
        assertTrue(h.runUntil(() -> phase(run) == GameScreen2.Phase.ACTIVE, 5));
        // A tolerance of 1 allows for the rider not being back at exactly the same height.
        assertEquals("the retry stands the rider up again", height, player.body.getHeight(), 1);
        crash(h, run); // the countdown has ended: the next crash offers every way on again
        assertTrue(((Actor) get(run, "crashButton")).isVisible() && ((Actor) get(run, "menuButton")).isVisible());
        GameHarness.click((Actor) get(run, "crashButton"));
        // crashButton leaves the run for GameScreen.
        assertTrue(h.runUntil(() -> h.game().getScreen() instanceof GameScreen, 10));
    }

    @Test
    public void aChariotAndAWagonRideToACrashAndARetryWithTheirOwnWheels() throws Exception {
        GameHarness h = returningPlayer(g -> g.player.setCurrentVehicle((short) 2)); // the chariot
        GameScreen2 run = roadRun(h, CITY, ROAD);
        crashOnTheRoad(h, run);
        GameHarness.click((Actor) get(run, "gameOverButton"));
        assertTrue(h.runUntil(() -> phase(run) == GameScreen2.Phase.ACTIVE, 5));
        // A hundred more frames with the chariot after the retry; the test expects them to render
        // without throwing.
        h.frames(100);
        h.stop();
        GameHarness w = returningPlayer(g -> g.player.setCurrentVehicle((short) 1)); // the wagon
        GameScreen2 wagonRun = roadRun(w, CITY, ROAD);
        RiderVehicle wagon = (RiderVehicle) get(wagonRun, "player");
        // Height of the wagon's second wheel before the crash.
        float height = wagon.getWheel2().getHeight();
        crashOnTheRoad(w, wagonRun);
        assertTrue("the second wheels sink with the wagon", wagon.getWheel2().getHeight() < height);
    }

    @Test
    public void withNoLifeLeftTheRetryIsRefused() throws Exception {
        GameHarness h = returningPlayer(g -> {
            g.player.addNumberOfStoryLevelsPlayed();
            // Starting the life timer now means the restart regenerates no lives.
            g.player.setMilisForLifes(System.currentTimeMillis());
        });
        // Adding minus the current count leaves exactly 0 lives on the started game.
        h.game().player.addLifes(h.game(), -(long) h.game().player.getLifes());
        GameScreen2 run = roadRun(h, CITY, ROAD);
        crashOnTheRoad(h, run);
        assertFalse(((Actor) get(run, "gameOverButton")).isVisible());
        int phase = phase(run);
        // The hidden button is clicked anyway: neither the phase nor the lives may change.
        GameHarness.click((Actor) get(run, "gameOverButton"));
        h.frames(5);
        assertEquals(phase, phase(run));
        assertEquals(0, (int) h.game().player.getLifes());
    }

    @Test
    public void aCrashedRoadIsSkippedForAThousandCoins() throws Exception {
        // The extra 1500 coins make the 1000-coin skip affordable.
        GameHarness h = returningPlayer(g -> g.player.addCoins(1500));
        Game2 game = h.game();
        long coins = game.player.getCoins();
        GameScreen2 run = roadRun(h, CITY, ROAD);
        crashOnTheRoad(h, run);
        // On the crash results, menuButton opens the purchase dialog for the skip.
        GameHarness.click((Actor) get(run, "menuButton"));
        assertTrue(game.isDialogShown());
        // The dialog's third button accepts.
        GameHarness.click(game.purchaseDialog.buttons[2]);
        h.frames(2);
        // With C coins before the run, the skip leaves C − 1000 + coinCount: the road's pickups
        // are still banked.
        assertEquals(coins - 1000 + (long) get(run, "coinCount"), game.player.getCoins());
        assertEquals(1, game.player.getSkippedRoads());
        // A skip counts as arriving at the city.
        assertEquals(CITY, game.player.getCurrentPosition());
        assertTrue(game.getScreen() instanceof StoryScreen);
    }

    @Test
    public void anEndlessRunFromTheMenuKeepsItsDistanceAsTheHighScore() throws Exception {
        GameHarness h = returningPlayer(null);
        Game2 game = h.game();
        GameScreen2 run = endless(h);
        assertTrue(h.runUntil(() -> (long) get(run, "distance") > 0, 20));
        // The accumulator scaled by frameCount stays under one unit, so whole units have already
        // been moved into distance.
        assertTrue("only a part of a unit is carried on", (float) get(run, "distanceAccumulator") * (int) get(run, "frameCount") < 1);
        key(h, KeyEvent.KEYCODE_DEL); // pause, then leave for the menu
        assertEquals(GameScreen2.Phase.OPEN, phase(run));
        long distance = (long) get(run, "distance");
        // menuButton2 on the pause overlay saves the distance as the high score and returns to the
        // menu.
        GameHarness.click((Actor) get(run, "menuButton2"));
        assertEquals(distance, game.player.getHighScore());
        assertTrue(game.getScreen() instanceof MenuScreen);
    }

    @Test
    public void clearingTheNinthChallengeUnlocksTheTenthAndBothRewards() throws Exception {
        // Challenges 1 to 9 cleared open the tenth one's button.
        GameHarness h = returningPlayer(g -> {
            for (int i = 1; i <= 9; i++) {
                g.player.unlockChallenge(i);
            }
        });
        Game2 game = h.game();
        long coins = game.player.getCoins();
        GameScreen2 run = tenthChallenge(h);
        catchTheAlien(h, run); // the tenth challenge's whole script
        // The challenge's results take input through dialogStage.
        assertTrue(h.runUntil(() -> Gdx.input.getInputProcessor() == get(run, "dialogStage"), 20));
        GameHarness.click((Actor) get(run, "challengeButton"));
        assertTrue(game.player.getChallenges(10));
        MenuScreen back = (MenuScreen) game.getScreen();
        assertTrue(h.runUntil(() -> Gdx.input.getInputProcessor() == get(back, "parchmentStage"), 10));
        // Button 0 gives 1000 coins; both buttons mark their reward consumed.
        Actor[] rewards = (Actor[]) get(back, "rewardButtons");
        GameHarness.click(rewards[0]);
        assertEquals(coins + 1000, game.player.getCoins());
        GameHarness.click(rewards[1]);
        assertTrue(game.player.getChallengeRewardsConsumed(0) && game.player.getChallengeRewardsConsumed(1));
    }

    @Test
    public void caughtByTheAliensBeamTheChallengeEndsInItsResults() throws Exception {
        GameHarness h = returningPlayer(g -> {
            for (int i = 1; i <= 9; i++) {
                g.player.unlockChallenge(i);
            }
        });
        GameScreen2 run = tenthChallenge(h);
        AlienObstacle alien = (AlienObstacle) get(run, "boardView");
        RiderVehicle player = (RiderVehicle) get(run, "player");
        // The beam held over the rider's lane and place until it takes the rider
        assertTrue(h.runUntil(() -> {
            // The beam's lane (alien.phase) and its centre at boundsMaxX are set again on every
            // poll, not once, so the frame that checks the capture sees them.
            if (alien.isVulnerable() && player.state > 0 && player.state <= 3) {
                alien.phase = player.state;
                alien.beamBack.setX((float) get(run, "boundsMaxX") - alien.beamBack.getWidth() / 2);
            }
            // LOCKED is the phase the capture leads to.
            return phase(run) == GameScreen2.Phase.LOCKED;
        }, 30));
        assertTrue("the capture ends in the results", h.runUntil(() -> (boolean) get(run, "buttonsReady"), 15));
    }

    @Test
    public void theDailyAlienOnTheRoadGivesLivesOnArrival() throws Exception {
        GameHarness h = returningPlayer(g -> {
            g.player.setDailyAlienLocation(ROAD); // as the map's assignDailyAlien sets it
            // With the flag set and the location on ROAD, this road's run brings the alien.
            g.player.setDailyAlienSet(true);
        });
        Game2 game = h.game();
        // getLifes returns a double, so the gain is compared as one.
        double lives = game.player.getLifes();
        GameScreen2 run = roadRun(h, CITY, ROAD);
        start(h, run, false);
        catchTheAlien(h, run);
        set(run, "elapsedB", (long) get(run, "elapsedB") - 1000_000_000_000L); // the rest of the road
        // 2 s after arriving, the alien's reward is offered
        assertTrue(h.runUntil(() -> phase(run) == GameScreen2.Phase.LOADING && game.isDialogShown(), 20));
        // The alien caught, the run still arrives at the city.
        assertEquals(CITY, game.player.getCurrentPosition());
        // The dialog's third button takes the alien's reward.
        GameHarness.click(game.purchaseDialog.buttons[2]);
        h.frames(2);
        double gained = game.player.getLifes() - lives;
        assertTrue("2 to 5 lives: " + gained, gained >= 2 && gained <= 5);
        assertEquals(1, game.player.getAliensCompleted());
        // After the reward the daily alien location is reset to -1.
        assertEquals(-1, game.player.getDailyAlienLocation());
    }

    // --- helpers ---

    /**
     * A player past the first run (the language chosen), with what the test needs set on the player
     * and saved, then the game started again.
     */
    static GameHarness returningPlayer(Consumer<Game2> setUp) {
        // The first harness only reaches the menu so the player is loaded and can be changed and
        // saved.
        GameHarness first = GameHarness.start();
        assertTrue(first.reachMenu());
        // Saved together with setUp's changes by the save below.
        first.game().player.setItTheFirstTimePlaying(false);
        if (setUp != null) {
            setUp.accept(first.game());
        }
        // Saved, then stopped: the second start sees only what the save holds.
        first.game().player.save(first.game());
        first.stop();
        GameHarness h = GameHarness.start();
        assertTrue(h.reachMenu());
        // A hundred frames on the menu before the harness is handed back.
        h.frames(100);
        return h;
    }

    /**
     * The road from the player's city to the chosen one, started as the map's "yes" on a city does
     * (MapTravelConfirmYesListener: music state 21, the vehicle's sounds, then the run).
     */
    static GameScreen2 roadRun(GameHarness h, short city, short road) {
        OrthographicCamera camera = new OrthographicCamera();
        h.game().mapScroller.setState(21);
        h.game().mapScroller.loadVehicleSounds(h.game());
        // The run to the given city over the given road, made the current screen.
        h.game().setScreen(new GameScreen2(camera, h.game(), city, road));
        GameScreen2 run = (GameScreen2) h.game().getScreen();
        // Returns once the run's jumped flag is set, with the phase still IDLE, as the first test
        // checks.
        assertTrue(h.runUntil(() -> (boolean) get(run, "jumped"), 10));
        return run;
    }

    /** The menu's trophy, then the tenth challenge (level 10009, the alien's), started. */
    static GameScreen2 tenthChallenge(GameHarness h) {
        MenuScreen menu = (MenuScreen) h.game().getScreen();
        GameHarness.click((Actor) get(menu, "trophyButton"));
        assertTrue(h.runUntil(() -> Gdx.input.getInputProcessor() == get(menu, "parchmentStage"), 5));
        // Index 9 is the tenth level button.
        GameHarness.click(((Actor[]) get(menu, "levelButtons"))[9]);
        GameScreen2 run = (GameScreen2) h.game().getScreen();
        assertTrue(h.runUntil(() -> (boolean) get(run, "jumped"), 10));
        start(h, run, false);
        return run;
    }

    /** The menu's left button: endless mode, started. */
    static GameScreen2 endless(GameHarness h) {
        // The current screen must be the menu, whose leftButton is read by reflection.
        GameHarness.click((Actor) get(h.game().getScreen(), "leftButton"));
        GameScreen2 run = (GameScreen2) h.game().getScreen();
        assertTrue(h.runUntil(() -> (boolean) get(run, "jumped"), 10));
        start(h, run, false);
        return run;
    }

    /**
     * Touches the start button and waits out the 3-2-1, closing the info boxes a first run shows.
     * With wholeRoad, the road's length is ridden while the first info box holds the run (PHASE_17):
     * the run clock is set past the road's end.
     */
    static void start(GameHarness h, GameScreen2 run, boolean wholeRoad) {
        // 1000_000_000_000 run-clock nanoseconds is 1000 s, well beyond the road; with false
        // nothing is set.
        start(h, run, wholeRoad ? 1000_000_000_000L : 0);
    }

    /** As above, with the given part of the road (run-clock nanoseconds) ridden. */
    static void start(GameHarness h, GameScreen2 run, long ridden) {
        // retryButton2 is the start button on an idle run.
        GameHarness.click((Actor) get(run, "retryButton2"));
        assertTrue(h.runUntil(() -> phase(run) != GameScreen2.Phase.IDLE, 5));
        if (ridden > 0) {
            // The clock is set only while PHASE_17 holds the run behind the first info box.
            assertEquals(GameScreen2.Phase.PHASE_17, phase(run));
            set(run, "currentTime", ridden);
        }
        // closeInfo comes first in the && so it runs on every poll, even before ACTIVE; it always
        // returns true.
        assertTrue(h.runUntil(() -> closeInfo(h) && phase(run) == GameScreen2.Phase.ACTIVE, 5));
    }

    /** Rides on until the city is reached and its popup takes the touches (2 s after arrival). */
    static void arrive(GameHarness h, GameScreen2 run) {
        // h.screens goes into the message, listing the screens passed if the arrival never comes.
        assertTrue("arrival " + h.screens, h.runUntil(() -> closeInfo(h) && phase(run) == GameScreen2.Phase.LOADING
                && Gdx.input.getInputProcessor() == get(run, "popupStage"), 20));
    }

    /**
     * Starts the road and puts the run into the crash that checkTargets reads: the rider on the ground in
     * its lane (the middle one) over a broken block of that lane, kept there until the check (which waits
     * 2 s after the start) takes it. The rider then falls through, and within a few seconds the results
     * take the touches.
     */
    static void crashOnTheRoad(GameHarness h, GameScreen2 run) {
        start(h, run, false);
        crash(h, run);
    }

    /** The crash above, on a run already going. */
    static void crash(GameHarness h, GameScreen2 run) {
        // On a road run the background is a BridgeBackground; its first middle block is the one
        // broken.
        BridgeBackground bridge = (BridgeBackground) get(run, "spriteSet");
        Sprite block = bridge.midSprites.first();
        // Each poll the block gets the empty texture and is placed with its centre on boundsMinX:
        // at width 100 and scale 2, x is boundsMinX − 100. It is re-applied until the check
        // answers with PAUSED.
        assertTrue(h.runUntil(() -> {
            block.setTexture(bridge.emptyTexture);
            block.setPosition((float) get(run, "boundsMinX") - block.getWidth() * block.getScaleX() * 0.5f, 0);
            return phase(run) == GameScreen2.Phase.PAUSED;
        }, 5));
        // The results come first, then their overlayStage takes the touches.
        assertTrue("the fall ends in the results", h.runUntil(() -> (boolean) get(run, "buttonsReady"), 5));
        assertTrue(h.runUntil(() -> Gdx.input.getInputProcessor() == get(run, "overlayStage"), 5));
    }

    /**
     * The alien takes the rider; taps on its ship wear it down (its gauge from 100 to 0), then it lets
     * go and leaves.
     */
    static void catchTheAlien(GameHarness h, GameScreen2 run) {
        AlienObstacle alien = (AlienObstacle) get(run, "boardView");
        RiderVehicle player = (RiderVehicle) get(run, "player");
        // The alien has taken the rider once it is active and the rider disabled.
        assertTrue(h.runUntil(() -> alien.active && player.disabled, 20));
        while ((int) get(run, "alienCooldown") > 0) {
            // libGDX y counts from the bottom and touch y from the top, so HEIGHT − y − height/2
            // is the ship's centre in touch pixels; each tap renders two frames.
            tap(h, alien.ship.getX() + alien.ship.getWidth() / 2,
                    GameHarness.HEIGHT - alien.ship.getY() - alien.ship.getHeight() / 2);
        }
        // The alien spawner turns inactive once the alien has left.
        assertTrue(h.runUntil(() -> !((HudState) get(run, "alienSpawner")).isActive(), 30));
    }

    static void key(GameHarness h, int code) {
        View view = ((com.badlogic.gdx.backends.android.AndroidGraphics) h.activity.getGraphics()).getView();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        // Two frames between down and up, so the key is seen held before its release.
        h.frames(2);
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        h.frames(1);
    }

    /** Touches OK on an info box the run shows, as a player reads and closes it; always true. */
    static boolean closeInfo(GameHarness h) {
        if (h.game().isInfoBoxOpen()) {
            GameHarness.click(h.game().infoBox.button);
        }
        return true;
    }

    static int phase(GameScreen2 run) {
        // The private phase2 field, unboxed to compare with the Phase constants.
        return (int) get(run, "phase2");
    }

    static void tap(GameHarness h, float x, float y) {
        View view = ((com.badlogic.gdx.backends.android.AndroidGraphics) h.activity.getGraphics()).getView();
        // Both events carry the same down time, which makes them one Android gesture.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        h.frames(1);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        h.frames(1);
    }

    static void fling(GameHarness h, float x0, float y0, float x1, float y1) throws InterruptedException {
        View view = ((com.badlogic.gdx.backends.android.AndroidGraphics) h.activity.getGraphics()).getView();
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        h.frames(1);
        // Four moves at quarter steps, 10 ms apart, so the gesture has both a path and a speed:
        // 200 to 600 in x passes 300, 400, 500 and 600.
        for (int i = 1; i <= 4; i++) {
            Thread.sleep(10);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
            h.frames(1);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
        h.frames(1);
    }

    static Object get(Object o, String name) {
        try {
            return field(o, name).get(o);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError carrying the cause, so the caller needs
            // no checked exception.
            throw new AssertionError(e);
        }
    }

    static void set(Object o, String name, Object value) {
        try {
            field(o, name).set(o, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Object o, String name) throws NoSuchFieldException {
        // getDeclaredField sees only one class, so the search climbs from the object's class
        // through its superclasses to find fields declared higher up.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                // Makes private fields readable and writable.
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new NoSuchFieldException(name);
    }
}
