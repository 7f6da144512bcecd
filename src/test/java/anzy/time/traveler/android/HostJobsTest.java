/*
 * Robolectric tests that start the whole game through GameHarness, drive it by clicking scene2d
 * actors and drawing frames, then check the player's state, saved preferences, recorded Firebase
 * events and Chartboost interstitials. Most tests first wait with reachMenu, because the shop and
 * menu buttons exist only once the menu screen is up. Purchases are queued on c before the click
 * that buys, so the order queue, click, frames matters. The private helpers read private fields by
 * reflection, open shop panes, press Back and pause the way the GL thread would. Sntp runs a
 * loopback time server inside try-with-resources and puts back the ntp.server property when
 * closed.
 */
package anzy.time.traveler.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import com.android.billingclient.api.c;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.chartboost.sdk.Chartboost;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The Android host's jobs: store prices, purchases, ads, analytics, lifecycle and network time,
 * from the started game through AndroidLauncher and the stand-ins in stubs/main/java.
 */
@RunWith(RobolectricTestRunner.class)
public class HostJobsTest {

    /** 2030-03-17 17:46:40 UTC, a day the test machine's clock is not on. */
    private static final long SERVER_TIME = 1900000000000L;

    /**
     * Runs before every test in this class, ahead of the GameHarness start that each test makes.
     */
    @Before
    public void noAppLeftFromAnEarlierTest() {
        Chartboost.onDestroy(null);
    }

    @Test
    public void storePricesFillTheShopVehicleSpecialAndBatteryTexts() {
        GameHarness h = GameHarness.start();
        assertTrue(h.reachMenu());
        Game2 g = h.game();
        // One price string is read once, and every text below is expected to equal it, so each
        // check only shows that the slot was filled with that price.
        String price = new com.android.billingclient.api.i("sku_coins_1", "inapp").a.optString("price");
        // Pane 2 holds the coin packs; indexes 0, 4, 9 and 10 of its texts are the slots compared.
        openShopPane(h, 2);
        assertEquals(price, g.shopPanel.texts[0].getText().toString());
        assertEquals(price, g.shopPanel.texts[4].getText().toString());
        assertEquals(price, g.shopPanel.texts[9].getText().toString());
        assertEquals(price, g.shopPanel.texts[10].getText().toString());
        assertEquals(price, g.chariotPriceText);
        assertEquals(price, g.camelPriceText);
        assertEquals(price, g.specialTexts[7]);
        assertEquals(price, g.spareText3);
    }

    @Test
    public void boughtNoAdsAndWelcomePackAreDeliveredAndTheirIdsKept() {
        GameHarness h = GameHarness.start();
        assertTrue(h.reachMenu());
        Game2 g = h.game();
        long coins = g.player.getCoins();
        double lives = g.player.getLifes();
        openShopPane(h, 3);
        // Each sku is queued just before the click on its item, so each click meets its own queued
        // purchase.
        c.queuePurchase("sku_disable_adds");
        GameHarness.click(g.shopPanel.items[10]);
        c.queuePurchase("sku_promo0");
        GameHarness.click(g.shopPanel.items[9]);
        // Five frames let the purchase results reach the game before the player is read.
        h.frames(5);
        assertTrue(g.player.isAreAddsDisabled());
        assertTrue(g.shopPanel.items[10].isDisabled());
        assertTrue(g.player.isBoughtWelcomePackage());
        // The welcome pack is expected to add 5000 coins and 10 lives on top of the values taken
        // before buying.
        assertEquals(coins + 5000, g.player.getCoins());
        assertEquals(lives + 10, g.player.getLifes(), 0);
        SharedPreferences prefs = h.activity.getPreferences(Context.MODE_PRIVATE);
        // Two purchases give a count of 2, kept as purchase0 and purchase1, and the two stored
        // values must differ.
        assertEquals(2, prefs.getLong("numberOfPurch", 0));
        assertNotEquals(prefs.getString("purchase0", ""), prefs.getString("purchase1", ""));
    }

    @Test
    public void consumablePacksAreConsumedThenCreditedAsCoinsOrLives() {
        GameHarness h = GameHarness.start();
        assertTrue(h.reachMenu());
        Game2 g = h.game();
        long coins = g.player.getCoins();
        double lives = g.player.getLifes();
        openShopPane(h, 2);
        c.queuePurchase("sku_coins_1");
        GameHarness.click(g.shopPanel.items[0]);
        h.frames(5);
        assertEquals(coins + PriceTable.getAmounts()[0], g.player.getCoins());
        // After crediting, nothing of type inapp is left on the client, which is how the test
        // shows the pack was consumed.
        assertTrue(h.activity.billingClient.a("inapp").a.isEmpty());
        openShopPane(h, 1);
        // Item 5 on pane 1 is bought with coins, so no purchase is queued; e.g. a pack of 1000 and
        // a battery price of 300 take a start of 50 to 750.
        GameHarness.click(g.shopPanel.items[5]);
        h.frames(5);
        assertEquals(coins + PriceTable.getAmounts()[0] - PriceTable.getBatteryPrices()[0], g.player.getCoins());
        assertEquals(lives + PriceTable.getAmounts()[5], g.player.getLifes(), 0);
    }

    @Test
    public void withNoNetworkABuyShowsTheNoConnectionDialogAndBuysNothing() {
        GameHarness h = GameHarness.start();
        assertTrue(h.reachMenu());
        Game2 g = h.game();
        long coins = g.player.getCoins();
        openShopPane(h, 2);
        // The network is removed only after the pane is open, so the shop itself opens normally
        // and just the buy sees no connection.
        shadowOf((ConnectivityManager) h.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        GameHarness.click(g.shopPanel.items[0]);
        h.frames(5);
        // The dialog's private state field is read by reflection; phase2 is the phase this test
        // expects for the no-connection dialog.
        assertEquals(MissionBriefingScreen.ScreenPhase.phase2, field(g.purchaseDialog, "state"));
        assertEquals(coins, g.player.getCoins());
    }

    @Test
    public void withBillingDisconnectedABuyReconnectsThenBuys() throws Exception {
        GameHarness h = GameHarness.start();
        assertTrue(h.reachMenu());
        Game2 g = h.game();
        long coins = g.player.getCoins();
        openShopPane(h, 2);
        java.lang.reflect.Field ready = c.class.getDeclaredField("ready");
        ready.setAccessible(true);
        // The client's private ready flag is forced false by reflection, so the click meets a
        // disconnected client.
        ready.set(h.activity.billingClient, false);
        c.queuePurchase("sku_coins_1");
        GameHarness.click(g.shopPanel.items[0]);
        // Right after the click nothing is credited yet; only after the frames below is the
        // client's a() true and the pack paid.
        assertEquals(coins, g.player.getCoins());
        h.frames(5);
        assertTrue(h.activity.billingClient.a());
        assertEquals(coins + PriceTable.getAmounts()[0], g.player.getCoins());
    }

    @Test
    public void ownedPurchasesAreRestoredAtStartAndSaved() {
        // Owned items are queued before the start, since they are restored while the game starts.
        c.queueOwned("sku_chariot");
        c.queueOwned("sku_special3");
        GameHarness h = GameHarness.start();
        assertTrue(h.reachMenu());
        h.frames(5);
        assertTrue(h.game().player.getIsVehicleUnlocked()[2]);
        assertEquals(0, h.game().player.getSpecialLevel()[3]);
        h.stop();
        // A second start after stop shows the restored items were also saved.
        GameHarness again = GameHarness.start();
        assertTrue(again.reachMenu());
        assertTrue(again.game().player.getIsVehicleUnlocked()[2]);
        assertEquals(0, again.game().player.getSpecialLevel()[3]);
    }

    @Test
    public void theMainMenuInterstitialShowsOnceWhenAReturningPlayerComesBackToTheMenu() {
        GameHarness h = returningPlayer();
        Game2 g = h.game();
        h.frames(5);
        // firstRun is expected true even for the returning player, read after five frames.
        assertTrue(g.firstRun);
        GameHarness.click((Actor) field(h.game().getScreen(), "leftButton"));
        // The wait also needs menuButton2 to exist, because it is clicked next.
        assertTrue(h.runUntil(() -> g.getScreen() instanceof GameScreen2
                && ((GameScreen2) g.getScreen()).menuButton2 != null, 20));
        assertTrue(Chartboost.hasInterstitial("Main Menu"));
        GameHarness.click(((GameScreen2) g.getScreen()).menuButton2);
        // showHint turning true marks the return to the menu; the interstitial must be gone by
        // then.
        assertTrue(h.runUntil(() -> g.showHint, 10));
        assertTrue(g.getScreen() instanceof MenuScreen);
        assertFalse(Chartboost.hasInterstitial("Main Menu"));
    }

    @Test
    public void aCompletedRewardedVideoGivesOneLifeAtMostFiveTimesADay() throws Exception {
        // Sntp(false) answers at once, so today gets set without delay.
        try (Sntp sntp = new Sntp(false)) {
            GameHarness h = GameHarness.start();
            assertTrue(h.reachMenu());
            Game2 g = h.game();
            // The ad button is checked only after today is set, since the day rules wait for
            // network time.
            assertTrue(h.runUntil(() -> g.today != null, 30));
            Actor adButton = (Actor) field(g.getScreen(), "lifeButton");
            assertTrue(h.runUntil(adButton::isVisible, 10));
            double lives = g.player.getLifes();
            // Up to ten watches are tried, stopping at five played ads; two more watches then must
            // add no life and leave the button hidden.
            for (int i = 0; i < 10 && g.player.getNumberOfAdsPlayed() < 5; i++) {
                watchAd(h, adButton);
            }
            assertEquals(5, g.player.getNumberOfAdsPlayed());
            assertEquals(lives + 5, g.player.getLifes(), 0);
            watchAd(h, adButton);
            watchAd(h, adButton);
            assertEquals(lives + 5, g.player.getLifes(), 0);
            assertFalse(adButton.isVisible());
        }
    }

    @Test
    public void theGamesEventsReachFirebaseWithTheirNamesAndBundles() {
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events;
        // The list is cleared before the start, so the lookups below see only this run's events.
        events.clear();
        GameHarness h = GameHarness.start();
        assertTrue(h.reachMenu());
        Game2 g = h.game();
        Bundle start = event(events, "earn_virtual_currency");
        assertEquals(String.valueOf(g.player.getCoins()), start.getString("quantity"));
        assertEquals("coins", start.getString("content_type"));
        // The battery price is added first so that the coin purchase below can be paid.
        g.player.addCoins(PriceTable.getBatteryPrices()[0]);
        openShopPane(h, 1);
        GameHarness.click(g.shopPanel.items[5]);
        Bundle bought = event(events, "ecommerce_purchase");
        // item_id is "5", the same index as items[5] clicked above.
        assertEquals("5", bought.getString("item_id"));
        assertEquals("sku_batteries0", bought.getString("item_name"));
        assertEquals("buy", bought.getString("content_type"));
    }

    @Test
    public void pausingSavesAndTheBackKeyClosesTheAdFirstThenTheActivity() {
        GameHarness h = GameHarness.start();
        assertTrue(h.reachMenu());
        h.game().player.addCoins(777);
        long coins = h.game().player.getCoins();
        // Pausing the way Android does lets the game save, which the second start reads back.
        pauseAsAndroidDoes(h);
        h.stop();

        GameHarness again = GameHarness.start();
        assertEquals(coins, again.game().player.getCoins());
        // Still loading: the game has not taken the back key yet (the menu does).
        again.activity.showInterstitial();
        // The first Back is expected to close the shown interstitial and leave the activity
        // running; the second finishes it.
        pressBack(again);
        assertFalse(again.activity.isFinishing());
        pressBack(again);
        assertTrue(again.activity.isFinishing());
    }

    @Test
    public void networkTimeSetsTodayAndTheDayRulesWaitForIt() throws Exception {
        // Sntp(true) holds its answer until answer is counted down.
        try (Sntp sntp = new Sntp(true)) {
            GameHarness h = GameHarness.start();
            assertTrue(h.reachMenu());
            Game2 g = h.game();
            Actor adButton = (Actor) field(g.getScreen(), "lifeButton");
            // During these 400 frames the server has not answered, so today stays null and the ad
            // button stays hidden.
            h.frames(400);
            assertNull(g.today);
            assertFalse(adButton.isVisible());
            sntp.answer.countDown();
            assertTrue(h.runUntil(() -> g.today != null, 30));
            // A tolerance of 60000 ms allows for the time spent between the answer and this check.
            assertEquals(SERVER_TIME, g.today.getTimeInMillis(), 60000);
            assertTrue(h.runUntil(adButton::isVisible, 10));
        }
    }

    /** A player past the first run (language chosen, intro story seen), saved, then a new start. */
    private static GameHarness returningPlayer() {
        GameHarness first = GameHarness.start();
        assertTrue(first.reachMenu());
        Player p = first.game().player;
        p.setLanguage((short) 1);
        p.setItTheFirstTimePlaying(false);
        p.setNoStory();
        // Saved before stop so that the next start loads a player who is past the first run.
        p.save(first.game());
        first.stop();
        GameHarness h = GameHarness.start();
        assertTrue(h.reachMenu());
        return h;
    }

    /** Opens the shop from the menu and the pack tab (1 batteries, 2 coins, 3 welcome pack and no ads). */
    private static void openShopPane(GameHarness h, int pane) {
        // The shop is opened only when it is not open yet, so a test can switch panes without
        // closing it; 60 frames let it open.
        if (!h.game().shopOpen) {
            GameHarness.click((Actor) field(h.game().getScreen(), "shopButton"));
            h.frames(60);
        }
        // Buttons are held in a zero-based array, so pane 1 is packButtons[0].
        GameHarness.click(((Actor[]) field(h.game().shopPanel, "packButtons"))[pane - 1]);
        h.frames(2);
    }

    /** Touches the menu's ad button; an ad not cached yet gives the no-ad dialog, closed here. */
    private static void watchAd(GameHarness h, Actor adButton) {
        GameHarness.click(adButton);
        h.frames(5);
        // closeDialog runs after every watch, whether or not a dialog came up, so the next click
        // starts from the menu.
        h.game().closeDialog();
        h.frames(5);
    }

    private static void pressBack(GameHarness h) {
        // Both down and up are dispatched, and one frame then lets the game handle the key.
        h.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        h.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        h.frames(1);
    }

    /**
     * Pauses the activity as Android does: libGDX's pause waits for the GL thread to run one more
     * frame, which hands the pause to the game; a thread here plays the GL thread for that frame.
     */
    private static void pauseAsAndroidDoes(GameHarness h) {
        AndroidGraphics graphics = (AndroidGraphics) h.activity.getGraphics();
        Thread glThread = new Thread(() -> {
            long end = System.currentTimeMillis() + 3000;
            // The thread spins until AndroidGraphics' private pause flag is set, giving up after
            // 3000 ms, and then draws the one frame that pause waits for.
            while (!(Boolean) field(graphics, AndroidGraphics.class, "pause") && System.currentTimeMillis() < end) {
                Thread.onSpinWait();
            }
            graphics.onDrawFrame(null);
        });
        glThread.start();
        // controller.pause() blocks until that frame is drawn; join makes sure the thread has
        // finished before returning.
        h.controller.pause();
        try {
            glThread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the params of the first event with the given name, and fails the test when there is
     * none.
     */
    private static Bundle event(List<FirebaseAnalytics.Event> events, String name) {
        for (FirebaseAnalytics.Event e : events) {
            if (e.name.equals(name)) {
                return e.params;
            }
        }
        throw new AssertionError("no event " + name);
    }

    private static Object field(Object o, String name) {
        // getDeclaredField on the runtime class finds only fields declared on that exact class, so
        // a field from a superclass needs the three-argument form with the declaring class.
        return field(o, o.getClass(), name);
    }

    private static Object field(Object o, Class<?> type, String name) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * An SNTP server on loopback answering SERVER_TIME, set as the game's ntp.server for the test;
     * held, it answers only once answer is counted down. The game's time task runs on its own thread
     * here, so tasks left waiting by earlier starts don't hold it up.
     */
    private static final class Sntp implements AutoCloseable {
        final CountDownLatch answer = new CountDownLatch(1);
        /**
         * Port 0 lets the system choose a free loopback port, which is then written into
         * ntp.server.
         */
        private final DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        /**
         * The earlier value is kept so close can restore it, or clear the property when there was
         * none.
         */
        private final String previous = System.getProperty("ntp.server");

        Sntp(boolean held) throws Exception {
            if (!held) {
                answer.countDown();
            }
            System.setProperty("ntp.server", "127.0.0.1:" + socket.getLocalPort());
            // AsyncTasks get a cached thread pool, so the game's time task does not wait behind
            // tasks left from earlier starts.
            ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
            Thread server = new Thread(this::serve, "sntp");
            // A daemon thread does not keep the JVM alive after the tests end.
            server.setDaemon(true);
            server.start();
        }

        private void serve() {
            // The one 48-byte buffer holds each request and is rewritten in place into the reply.
            byte[] b = new byte[48];
            try {
                while (true) {
                    DatagramPacket request = new DatagramPacket(b, b.length);
                    socket.receive(request);
                    // A held server blocks here after receiving, so the client's request is
                    // pending until the test counts answer down.
                    answer.await();
                    System.arraycopy(b, 40, b, 24, 8); // originate = the client's transmit time
                    b[0] = 0x1c; // version 3, server mode
                    b[1] = 1; // stratum 1
                    // Bytes 32 and 40 begin the receive and transmit timestamps, both set to
                    // SERVER_TIME.
                    stamp(b, 32);
                    stamp(b, 40);
                    socket.send(new DatagramPacket(b, b.length, request.getSocketAddress()));
                }
            } catch (Exception closed) {
                // the test is over
            }
        }

        private static void stamp(byte[] b, int at) {
            // SNTP seconds count from 1900, so the Unix seconds are shifted: 1900000000 +
            // 2208988800 = 4108988800, above int range but within 32 unsigned bits.
            long seconds = SERVER_TIME / 1000 + 2208988800L;
            // The milliseconds become a 32-bit binary fraction of a second; here 1900000000000 %
            // 1000 is 0, so the fraction bytes are zero.
            long fraction = (SERVER_TIME % 1000) * 0x100000000L / 1000;
            for (int i = 0; i < 4; i++) {
                // Shifting by 24, then 16, 8 and 0 writes each 32-bit value high byte first.
                b[at + i] = (byte) (seconds >> (24 - 8 * i));
                b[at + 4 + i] = (byte) (fraction >> (24 - 8 * i));
            }
        }

        @Override
        public void close() {
            // Closing the socket makes the blocked receive throw, which ends the serve loop.
            socket.close();
            if (previous == null) {
                System.clearProperty("ntp.server");
            } else {
                System.setProperty("ntp.server", previous);
            }
        }
    }
}
