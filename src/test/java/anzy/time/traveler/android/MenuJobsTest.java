/*
 * Drives the menu end to end under Robolectric. Each test starts the game through GameHarness,
 * reaches the menu, and touches actors by sending touches to the current input processor. It then
 * checks the player's fields, the screen shown and, in some tests, what a fresh start reads back
 * from the save. The shared helpers work together: returningPlayer prepares the save, field reads
 * private members by reflection, and touch waits until the actor's stage holds input before
 * touching it, then draws frames so the effects settle before the asserts.
 */
package anzy.time.traveler.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.c;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu's jobs, each from the started game through what the menu shows. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    /** A returning player at the main menu, its slide-in done: the first run saved as played, then a restart. */
    private static GameHarness returningPlayer() {
        // The first start only writes a save with the first-time flag cleared. Stopping it and
        // starting again makes the menu load that save, so the second game begins as a player who
        // is no longer on a first run.
        GameHarness first = GameHarness.start();
        assertTrue(first.reachMenu());
        first.game().player.setItTheFirstTimePlaying(false);
        first.game().player.save(first.game());
        first.stop();
        GameHarness harness = GameHarness.start();
        assertTrue(harness.reachMenu());
        MenuScreen menu = menu(harness);
        // mainStage becoming the input processor marks the menu's slide-in as done. Touches sent
        // before that would reach another processor, and the test would fail there.
        assertTrue(harness.runUntil(() -> Gdx.input.getInputProcessor() == field(menu, "mainStage"), 10));
        return harness;
    }

    private static MenuScreen menu(GameHarness harness) {
        return (MenuScreen) harness.game().getScreen();
    }

    /**
     * Only fields declared on the owner's own class are found, not inherited ones. A missing name
     * or a denied access becomes an AssertionError, so the test fails instead of throwing a
     * checked exception. The unchecked cast means a wrong T fails only where the value is used.
     */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Touches the actor's centre as a finger does, through the input processor, once its stage holds input
     * (after a slide); then draws frames. The stage's own touchUp releases the touch focus, as on a device.
     */
    private static void touch(GameHarness harness, Actor actor) {
        Stage stage = actor.getStage();
        // If the stage does not take input within 10 runs, the test stops here with this message
        // instead of touching a stage that ignores the event.
        assertTrue("input reaches the touched actor's stage",
                harness.runUntil(() -> Gdx.input.getInputProcessor() == stage, 10));
        // The actor's centre, for example (w/2, h/2) in its own space, is mapped to stage
        // coordinates and then to y-down screen coordinates, the form that touchDown expects.
        Vector2 point = stage.stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        // The wait above made the input processor equal to the actor's stage. The (int) casts drop
        // any fraction of a pixel.
        Gdx.input.getInputProcessor().touchDown((int) point.x, (int) point.y, 0, 0);
        Gdx.input.getInputProcessor().touchUp((int) point.x, (int) point.y, 0, 0);
        // Sixty frames let the slides and screen changes started by the touch play out before the
        // caller asserts.
        harness.frames(60);
    }

    @Test
    public void firstRunLanguageChoiceIsSavedAndSwitchesTheTexts() {
        // A fresh start with no earlier save, so the menu shows the first-run language buttons.
        GameHarness harness = GameHarness.start();
        assertTrue(harness.reachMenu());
        Game2 game = harness.game();
        GameTexts before = game.localizedText;
        touch(harness, field(menu(harness), "spanishButton"));
        assertEquals(2, game.player.getLanguage());
        // before still refers to the texts object in place before the touch, so a differing valueF
        // shows the texts were switched.
        assertNotEquals(before.valueF, game.localizedText.valueF);
        assertTrue(game.getScreen() instanceof StoryScreen);
        harness.stop();
        // The second start reads the language back from the save, which proves the choice was
        // written.
        GameHarness again = GameHarness.start();
        assertEquals(2, again.game().player.getLanguage());
    }

    @Test
    public void theMenuPlaysItsTrackAtThePlayersMusicVolume() {
        GameHarness harness = returningPlayer();
        AudioManager audio = harness.game().mapScroller;
        // At the menu the audio state is 0, and the music plays at the saved music volume, within
        // 0.001.
        assertEquals(0, audio.state);
        assertTrue(audio.music.isPlaying());
        assertEquals(harness.game().player.getMusicVolume(), audio.music.getVolume(), 0.001f);
    }

    @Test
    public void theMenuHudShowsCoinsAndLives() {
        GameHarness harness = returningPlayer();
        Game2 game = harness.game();
        MenuScreen menu = menu(harness);
        assertEquals(String.valueOf(game.player.getCoins()), ((Label) field(menu, "coinsLabel")).getText().toString());
        // Lives are shown as a whole number, so a value of 3.7 reads "3".
        assertEquals(String.valueOf((int) game.player.getLifes()), ((Label) field(menu, "livesLabel")).getText().toString());
        // Touching rightArrowButton sets the menu's settingsOpen flag.
        touch(harness, field(menu, "rightArrowButton"));
        assertTrue((Boolean) field(menu, "settingsOpen"));
    }

    @Test
    public void settingsPaneAndLaterLanguageChange() {
        GameHarness harness = returningPlayer();
        Game2 game = harness.game();
        MenuScreen menu = menu(harness);
        touch(harness, field(menu, "settingsButton"));
        Stage levels = field(menu, "levelsStage");
        assertTrue(harness.runUntil(() -> Gdx.input.getInputProcessor() == levels, 5));
        // The levels stage's root at x = 0 shows its slide has finished.
        assertEquals(0f, levels.getRoot().getX(), 0.01f);
        touch(harness, field(menu, "challengeArrowButton"));
        touch(harness, field(menu, "slovenianButton"));
        // Picking this button sets language 3, and the menu is replaced by another screen.
        assertEquals(3, game.player.getLanguage());
        assertNotSame(menu, game.getScreen());
    }

    @Test
    public void exitAsksThenQuits() {
        GameHarness harness = returningPlayer();
        MenuScreen menu = menu(harness);
        touch(harness, field(menu, "exitButton"));
        touch(harness, field(menu, "optionTwoButton")); // no: back to the menu
        Stage main = field(menu, "mainStage");
        assertTrue(harness.runUntil(() -> Gdx.input.getInputProcessor() == main, 5));
        // After the "no" choice the activity keeps running. Only the "yes" choice at 605 finishes
        // it.
        assertFalse(harness.activity.isFinishing());
        touch(harness, field(menu, "exitButton"));
        touch(harness, field(menu, "optionOneButton"));
        assertTrue(harness.activity.isFinishing());
    }

    @Test
    public void achievementsListShowsTheScore() {
        GameHarness harness = returningPlayer();
        Game2 game = harness.game();
        touch(harness, field(menu(harness), "starButton"));
        assertTrue(game.splashVisible);
        int shown = 0;
        // All 39 achievement flags are checked. The table must hold one row for each achievement
        // that is either unlocked or visible.
        for (int i = 0; i < 39; i++) {
            if (game.player.getWasAchievementUnlocked()[i] || game.player.getIsAchievementVisible()[i]) {
                shown++;
            }
        }
        assertEquals(shown, game.splashOverlay.table.getRows());
        // The score label may carry leading text, so only its ending is compared with the score.
        assertTrue(game.splashOverlay.scoreLabel.getText().toString().endsWith(String.valueOf(game.player.getAchievementsScore())));
        touch(harness, game.splashOverlay.closeButton);
        assertTrue(harness.runUntil(() -> !game.splashVisible, 5));
    }

    @Test
    public void stableBuysAHorseForCoinsAndSelectsIt() {
        GameHarness harness = returningPlayer();
        Game2 game = harness.game();
        // The 1000 added coins let the returning player afford horse 1.
        game.player.addCoins(1000);
        touch(harness, field(menu(harness), "horseButton"));
        VehicleMenu stable = game.vehiclePanel;
        touch(harness, stable.horseButtons[2]);
        touch(harness, stable.horseButtons[1]);
        // Coins are read just before the price button is touched, so the difference is exactly
        // horse 1's table price.
        long coins = game.player.getCoins();
        touch(harness, stable.priceButton);
        assertTrue(game.player.getIsHorseUnlocked()[1]);
        assertEquals(coins - PriceTable.getHorsePrices()[1], game.player.getCoins());
        touch(harness, stable.selectButton);
        assertEquals(1, game.player.getHorse());
        assertTrue(harness.runUntil(() -> Gdx.input.getInputProcessor() == field(menu(harness), "mainStage"), 5));
    }

    @Test
    public void buyingTheWagonCountsItsAchievementAndShowsThePopup() {
        GameHarness harness = returningPlayer();
        Game2 game = harness.game();
        // Exactly the wagon's price is added. A purchaseDialog button is touched between the slot
        // and the price button.
        game.player.addCoins(PriceTable.getVehiclePrices()[1]);
        int score = game.player.getAchievementsScore();
        touch(harness, field(menu(harness), "horseButton"));
        touch(harness, game.vehiclePanel.slotButtons[1]);
        touch(harness, game.purchaseDialog.buttons[0]);
        touch(harness, game.vehiclePanel.priceButton);
        assertTrue(game.player.getIsVehicleUnlocked()[1]);
        assertTrue(game.player.getWasAchievementUnlocked()[3]);
        // Buying the wagon unlocks achievement 3 and raises the score by that achievement's
        // points.
        assertEquals(score + game.achievements.points[3], game.player.getAchievementsScore());
        assertTrue(game.achievements.animating);
    }

    @Test
    public void stableBuyWithTooFewCoinsShowsNotEnoughCoins() {
        GameHarness harness = returningPlayer();
        Game2 game = harness.game();
        touch(harness, field(menu(harness), "horseButton"));
        // No coins are added, so this test relies on the returning player's coins being below
        // horse 2's price.
        touch(harness, game.vehiclePanel.horseButtons[2]);
        long coins = game.player.getCoins();
        touch(harness, game.vehiclePanel.priceButton);
        assertFalse(game.player.getIsHorseUnlocked()[2]);
        assertEquals(coins, game.player.getCoins());
        // The purchase dialog's state field must hold the not-enough-coins id.
        assertEquals(MissionBriefingScreen.ID.NOT_ENOUGH_COINS, (int) (Integer) field(game.purchaseDialog, "state"));
    }

    @Test
    public void specialIsBoughtUpgradedToItsTopLevelAndEquipped() {
        GameHarness harness = returningPlayer();
        Game2 game = harness.game();
        // The coins end at exactly 0 after five upgrades, so 15500 must equal the sum of the five
        // upgrade prices paid here.
        game.player.addCoins(15500);
        touch(harness, field(menu(harness), "specialButton"));
        AbilityScreen specials = game.specialsPanel;
        touch(harness, specials.cellTables[1]);
        c.queuePurchase("sku_special1");
        touch(harness, specials.slotsTable);
        // After the slotsTable touch the special sits at level 0. Each costButton touch then
        // raises it by one, up to 5, where the button is hidden.
        assertEquals(0, game.player.getSpecialLevel()[1]);
        touch(harness, game.infoBox.button);
        for (int level = 1; level <= 5; level++) {
            touch(harness, specials.costButton);
            assertEquals(level, game.player.getSpecialLevel()[1]);
        }
        assertEquals(0, game.player.getCoins());
        assertFalse(specials.costButton.isVisible());
        touch(harness, specials.closeButton);
        touch(harness, specials.topFirstSlotButton);
        // Touching the top slot with no special chosen leaves button slot 0 empty, at -1.
        assertEquals(-1, game.player.getSpecialOnButton()[0]);
        touch(harness, specials.cellTables[1]);
        touch(harness, specials.bottomFirstSlotButton);
        // After special 1 is chosen again, the bottom slot button puts it into button slot 0.
        assertEquals(1, game.player.getSpecialOnButton()[0]);
    }

    @Test
    public void shopSellsACoinPackThroughBillingAndTheWelcomePack() {
        GameHarness harness = returningPlayer();
        Game2 game = harness.game();
        touch(harness, field(menu(harness), "shopButton"));
        // The coins are read before any purchase. Later checks add the pack amount and then the
        // welcome pack's 5000 coins to this base.
        long coins = game.player.getCoins();
        touch(harness, ((Actor[]) field(game.shopPanel, "packButtons"))[1]);
        c.queuePurchase("sku_coins_1");
        touch(harness, game.shopPanel.items[0]);
        assertEquals(coins + PriceTable.getAmounts()[0], game.player.getCoins());
        touch(harness, ((Actor[]) field(game.shopPanel, "packButtons"))[2]);
        c.queuePurchase("sku_promo0");
        touch(harness, game.shopPanel.items[9]);
        assertTrue(game.player.isBoughtWelcomePackage());
        assertEquals(coins + PriceTable.getAmounts()[0] + 5000, game.player.getCoins());
        c.queuePurchase("sku_disable_adds");
        touch(harness, game.shopPanel.items[10]);
        assertTrue(game.player.isAreAddsDisabled());
    }

    @Test
    public void batteryPackForCoinsAddsLivesAndQueuesThePopup() {
        GameHarness harness = returningPlayer();
        Game2 game = harness.game();
        // Exactly one battery price is added, so the coins end at 0 after the purchase.
        game.player.addCoins(PriceTable.getBatteryPrices()[0]);
        touch(harness, field(menu(harness), "shopButton"));
        // The lives are truncated to int on both sides of the compare, so fractional lives are
        // ignored.
        int lives = (int) game.player.getLifes();
        touch(harness, ((Actor[]) field(game.shopPanel, "packButtons"))[0]);
        touch(harness, game.shopPanel.items[5]);
        assertEquals(0, game.player.getCoins());
        assertEquals(lives + PriceTable.getAmounts()[5], (int) game.player.getLifes());
        // The reward popup's busy flag shows that the popup was queued.
        assertTrue(game.rewardPopup.busy);
    }
}
