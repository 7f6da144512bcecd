/*
 * Starts the game through GameHarness under Robolectric and checks what a start and a restart read
 * back from the save: the menu reached with no assets queued, a changed coin count, and lives
 * regenerated while the game was closed. Each restart test changes the player, saves, stops the
 * first harness and then checks the player loaded by a second one.
 */
package anzy.time.traveler.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game from AndroidLauncher to the main menu. Run alone, it is the README's start command:
 * it prints the screens it passes and the player's coins and lives.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsFromTheLauncherToTheMainMenuWithEveryAssetLoaded() {
        GameHarness harness = GameHarness.start();
        boolean reached = harness.reachMenu();
        harness.frames(100);
        Game2 game = harness.game();
        System.out.println("Screens: " + String.join(" -> ", harness.screens));
        System.out.println("Coins: " + game.player.getCoins() + ", lives: " + (int) game.player.getLifes());
        System.out.println("Assets loaded: " + game.assets.getLoadedAssets() + ", queued: " + game.assets.getQueuedAssets());
        assertTrue("main menu reached", reached);
        // No queued assets means every load the start asked for has finished.
        assertEquals(0, game.assets.getQueuedAssets());
    }

    @Test
    public void aChangedValueIsSavedAndReadBackByANewStart() {
        GameHarness first = GameHarness.start();
        assertTrue(first.reachMenu());
        Player player = first.game().player;
        // The expected count is taken before the coins are added.
        long coins = player.getCoins() + 1234;
        player.addCoins(1234);
        player.save(first.game());
        first.stop();

        GameHarness second = GameHarness.start();
        assertTrue(second.reachMenu());
        assertEquals(coins, second.game().player.getCoins());
    }

    @Test
    public void lifeRegenerationAddsALifePerHalfHourUpToThreeAndCarriesTheRest() {
        GameHarness first = GameHarness.start();
        assertTrue(first.reachMenu());
        Player player = first.game().player;
        // Adding 1 minus the current count leaves exactly 1 life.
        player.addLifes(first.game(), 1 - (long) player.getLifes());
        long now = System.currentTimeMillis();
        // Seventy minutes is two whole half hours: 1 + 2 gives 3 lives, and the 10 minutes left
        // over stay on the timer.
        player.setMilisForLifes(now - 70 * 60 * 1000L);
        player.save(first.game());
        first.stop();

        GameHarness second = GameHarness.start();
        Player loaded = second.game().player;
        assertEquals(3, (int) loaded.getLifes());
        // The timer moves forward by the 60 minutes used, to now − 10 minutes.
        assertEquals(now - 10 * 60 * 1000L, loaded.getMilisForLifes());
    }
}
