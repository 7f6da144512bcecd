package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

/**
 * Map screen that turns taps into either road-upgrade picks or city choices, depending on whether
 * roadUpgradeBtn is checked.
 */
public final class GameScreen implements Screen, GestureDetector.GestureListener {

    MainGame game;
    Stage dialogStage2, cityInfoStage, destinationStage, hudStage;
    OrthographicCamera camera;
    private Image background, backdrop;
    private Button closeButton, actionBtn2, roadUpgradeBtn;
    Sprite[] citySprites;
    private Sprite[] abilitySprites;
    /**
     * currentStop is a city index: 136 city sprites at two per city give cities 0 to 67.
     */
    short currentStop, tileSize;
    private float[] cameraPos, cameraTarget;
    int hoveredSlot;
    Array<Integer> pendingIds;
    private CoinCounter cityInfoPanel;
    private InputMultiplexer inputMultiplexer;
    private Label cityNameLabel2, cityPromptLabel, titleLabel;
    private short[] flags;
    boolean canScroll;
    int state;
    /**
     * pendingStep stays -1 when no road matches the chosen pair of cities; bonusMissionId is
     * tested against -1 as "none".
     */
    short pendingStep, bonusMissionId;
    private Rectangle bounds;

    /**
     * Modes for state. Values start at 1, so a state left at the int default 0 matches none of
     * them and tap ignores input until a mode is set.
     */
    static final class Mode {
        public static final int IDLE = 1, LOADING = 2, CITY_SELECT = 3, TRAVELING = 4, UNREACHABLE = 5, UNLOCKING = 6,
            ANIMATING = 7, LOCKED = 8, FADING = 9, MESSAGE = 10, CONFIRM = 11, FINISHED = 12;
        private static final int[] slotValues = {IDLE, LOADING, CITY_SELECT, TRAVELING, UNREACHABLE, UNLOCKING, ANIMATING,
            LOCKED, FADING, MESSAGE, CONFIRM, FINISHED};

        protected Mode() {
        }
    }

    /**
     * Always returns true, so the tap counts as handled even when ignored or nothing is hit.
     * Example: viewport 800 wide at zoom 1, camera x 400, screen 1600 px wide, tap at x 800 gives
     * 400 - 400 + 800 * 800 / 1600 - 2 = 398. y is flipped because screen y grows downward.
     */
    @Override
    public final boolean tap(final float x, final float y, final int count, final int button) {
        // Small touch area around the tapped point, in world coordinates
        bounds.setPosition(
            camera.position.x - ((camera.viewportWidth * camera.zoom) / 2) + ((camera.viewportWidth * camera.zoom) * x) / Gdx.graphics.getWidth() - 2,
            camera.position.y - ((camera.viewportHeight * camera.zoom) / 2) + ((camera.viewportHeight * camera.zoom) * (Gdx.graphics.getHeight() - y)) / Gdx.graphics.getHeight() - 2
        );
        // bounds is moved first, then taps in the bottom strip covered by backdrop (screen pixels
        // from the bottom) and any tap outside IDLE are swallowed.
        if (Gdx.graphics.getHeight() - y <= backdrop.getHeight() || state != Mode.IDLE) return true;
        if (roadUpgradeBtn.isChecked() && game.player.isRoadUpgradingUnlocked()) {
            if (roadUpgradeBtn.isChecked() && game.player.isRoadUpgradingUnlocked()) {
                // The list is reused across taps, so the previous tap's hits are cleared first.
                for (Iterator<Integer> i = pendingIds.iterator(); i.hasNext(); ) {

                    i.next();
                    i.remove();
                }
                // Road sprite slots 0 to 119, two per road, so road ids run 0 to 59; empty slots
                // are skipped.
                for (int id = 0; id < 120; id++) {

                    if (game.clockHud.roadSprites[id] == null ? true : false) continue;
                    if (game.clockHud.roadSprites[id].getBoundingRectangle().overlaps(bounds)) pendingIds.add(Integer.valueOf(id));
                }
                // Taken before locked roads are filtered out, so the checks below can tell
                // "nothing under the finger" from "only locked roads hit".
                boolean hadHits = pendingIds.size != 0;
                // Two sprites per road: turn sprite indices into road ids
                for (int i = 0; i < pendingIds.size; i++) {

                    // Both branches give id / 2 under integer division: sprites 10 and 11 both
                    // become road 5.
                    if (pendingIds.get(i) % 2 == 0) pendingIds.set(i, Integer.valueOf(pendingIds.get(i)/2));
                    else if (pendingIds.get(i) % 2 == 1) pendingIds.set(i, Integer.valueOf((pendingIds.get(i)-1)/2));

                    // These road ids are folded into the id one below, so road 11 is handled as
                    // road 10. Duplicates are never removed: both sprites of one road, or a folded
                    // pair, give two entries and reach the multi-road summary.
                    if (pendingIds.get(i) == 1 || pendingIds.get(i) == 11 || pendingIds.get(i) == 13 || pendingIds.get(i) == 21 ||
                        pendingIds.get(i) == 27 || pendingIds.get(i) == 45 || pendingIds.get(i) == 49 || pendingIds.get(i) == 51 ||
                        pendingIds.get(i) == 56) pendingIds.set(i, Integer.valueOf(pendingIds.get(i)-1));
                }
                // Drops roads whose route is not unlocked.
                for (Iterator<Integer> i = pendingIds.iterator(); i.hasNext(); ) {

                    if (!CityRoutes.isRouteUnlocked(game, i.next())) i.remove();
                }
                // With no hits the list is empty too, so the next two branches also require
                // hadHits to avoid a second message.
                if (!hadHits) {

                    state = Mode.MESSAGE;
                    showMessage(game.localizedText.noRoadSelected);
                }
                if (pendingIds.size == 0 && hadHits) {

                    state = Mode.MESSAGE;
                    showMessage(game.localizedText.roadLocked);
                }
                if (pendingIds.size == 1 && hadHits) {

                    hoveredSlot = pendingIds.get(0);
                    // A road whose stage has reached the unlocked cap cannot be raised further;
                    // hoveredSlot keeps the road id either way.
                    if (game.player.getPathStage()[hoveredSlot] >= game.player.getPathStageUnlocked()) {

                        state = Mode.MESSAGE;
                        showMessage(game.localizedText.roadMaxLevel);
                    } else {

                        showCurrentCity();
                        state = Mode.LOCKED;
                    }
                } else if (pendingIds.size >= 2) {

                    showRouteSummary();
                    state = Mode.FADING;
                }
            }
            // Upgrade mode consumes every tap, so city selection below runs only when the button
            // is off or road upgrading is locked.
            return true;
        }
        // Cities use slots 0 to 135, two per city; unlike the road loop there is no null check, so
        // all 136 must be set.
        for (int id = 0; id < 136; id++) {

            // No break after a hit: every overlapping sprite reruns the body, so when both sprites
            // of a city or two cities overlap bounds, the last one processed sets the final state
            // and input processor.
            if (!citySprites[id].getBoundingRectangle().overlaps(bounds)) continue;
            if (id % 2 == 0) currentStop = (short) (id / 2);
            else if (id % 2 == 1) currentStop = (short) ((id - 1) / 2);
            abilitySprites[2].b(citySprites[currentStop * 2].d(), citySprites[currentStop * 2].e());
            abilitySprites[3].b(citySprites[currentStop * 2].d(), citySprites[currentStop * 2].e());
            abilitySprites[6].b(citySprites[currentStop * 2 + 1].d(), citySprites[currentStop * 2 + 1].e());
            abilitySprites[7].b(citySprites[currentStop * 2 + 1].d(), citySprites[currentStop * 2 + 1].e());
            // During mission 0 at city 25, any city other than 28 shows info 25 anchored at
            // citySprites[56], the first sprite of city 28 (28 * 2).
            if (game.player.getCurrentMission() == 0 && game.player.getCurrentPosition() == 25 && currentStop != 28) {

                game.infoBox.showInfoById(game, 25, false, citySprites[56], null, camera);
            } else if (game.player.getMissionsStage()[0] == 0 && game.player.getCurrentPosition() == 25 && game.player.getCurrentMission() != 0 && currentStop != 25) {

                    // Here missionsStage[0] is 0 at city 25 while another mission is current;
                    // tapping any city but 25 only shows info 3.
                    game.infoBox.showInfoById(game, 3, true, null, closeButton, null);
                } else if (CityRoutes.isAdjacentCity(game.player.getCurrentPosition(), currentStop) && game.player.getIsCityUnlocked()[currentStop]) {

                    citySprites[currentStop * 2].a(tileSize * 5, tileSize * 2, tileSize, tileSize);
                    citySprites[currentStop * 2 + 1].a(tileSize * 5, tileSize * 2, tileSize, tileSize);
                    // Unlocked neighbours are checked before the route-available branches below,
                    // so they always land in CITY_SELECT.
                    state = Mode.CITY_SELECT;
                    game.closeHighlight();
                    // Road between the current city and the chosen one; cases fall through into the following checks
                    pendingStep = -1;
                    // Fall-through means a case's checks also run for every position earlier in
                    // its chain, up to the breaks at cases 40, 42, 21 and 3; reordering cases
                    // changes results. Example: at position 23 with currentStop 1, case 23 misses
                    // and case 24 sets 26.
                    switch (game.player.getCurrentPosition()) {

                        case 23:
                            if (currentStop == 24) { pendingStep = 20; break; }
                        case 24:
                            if (currentStop == 1) { pendingStep = 26; break; }
                            if (currentStop == 23) { pendingStep = 30; break; }
                            if (currentStop == 25) { pendingStep = 32; break; }
                            if (currentStop == 27) { pendingStep = 31; break; }
                        case 25:
                            if (currentStop == 24) { pendingStep = 32; break; }
                            if (currentStop == 28) { pendingStep = 34; break; }
                            if (currentStop == 39) { pendingStep = 50; break; }
                        case 26:
                            if (currentStop == 12) { pendingStep = 19; break; }
                            if (currentStop == 27) { pendingStep = 18; break; }
                        case 27:
                            if (currentStop == 21) { pendingStep = 3; break; }
                            if (currentStop == 24) { pendingStep = 31; break; }
                            if (currentStop == 26) { pendingStep = 18; break; }
                            if (currentStop == 28) { pendingStep = 33; break; }
                            if (currentStop == 30) { pendingStep = 54; break; }
                        case 28:
                            if (currentStop == 25) { pendingStep = 34; break; }
                            if (currentStop == 27) { pendingStep = 33; break; }
                            if (currentStop == 31) { pendingStep = 35; break; }
                        case 29:
                            if (currentStop == 30) { pendingStep = 17; break; }
                        case 30:
                            if (currentStop == 21) { pendingStep = 53; break; }
                            if (currentStop == 27) { pendingStep = 54; break; }
                            if (currentStop == 29) { pendingStep = 17; break; }
                        case 31:
                            if (currentStop == 28) { pendingStep = 35; break; }
                            if (currentStop == 32) { pendingStep = 37; break; }
                            if (currentStop == 33) { pendingStep = 36; break; }
                        case 32:
                            if (currentStop == 31) { pendingStep = 37; break; }
                            if (currentStop == 34) { pendingStep = 39; break; }
                        case 33:
                            if (currentStop == 31) { pendingStep = 36; break; }
                            if (currentStop == 34) { pendingStep = 38; break; }
                        case 34:
                            if (currentStop == 32) { pendingStep = 39; break; }
                            if (currentStop == 33) { pendingStep = 38; break; }
                            if (currentStop == 35) { pendingStep = 41; break; }
                            if (currentStop == 36) { pendingStep = 40; break; }
                        case 35:
                            if (currentStop == 34) { pendingStep = 41; break; }
                            if (currentStop == 37) { pendingStep = 43; break; }
                            if (currentStop == 42) { pendingStep = 42; break; }
                        case 36:
                            if (currentStop == 34) { pendingStep = 40; break; }
                            if (currentStop == 37) { pendingStep = 44; break; }
                            if (currentStop == 39) { pendingStep = 48; break; }
                        case 37:
                            if (currentStop == 35) { pendingStep = 43; break; }
                            if (currentStop == 36) { pendingStep = 44; break; }
                            if (currentStop == 38) { pendingStep = 46; break; }
                        case 38:
                            if (currentStop == 37) { pendingStep = 46; break; }
                            if (currentStop == 39) { pendingStep = 47; break; }
                        case 39:
                            if (currentStop == 25) { pendingStep = 50; break; }
                            if (currentStop == 36) { pendingStep = 48; break; }
                            if (currentStop == 38) { pendingStep = 47; break; }
                            if (currentStop == 40) { pendingStep = 52; break; }
                        case 40:
                            if (currentStop == 39) { pendingStep = 52; break; }
                            // Ends the chain that starts at case 23; without it case 40 would fall
                            // into case 42.
                            break;
                        case 42:
                            if (currentStop == 35) { pendingStep = 42; break; }
                            break;
                        case 5:
                            if (currentStop == 3) { pendingStep = 29; break; }
                        case 6:
                            if (currentStop == 7) { pendingStep = 5; break; }
                            if (currentStop == 13) { pendingStep = 6; break; }
                        case 7:
                            if (currentStop == 6) { pendingStep = 5; break; }
                            if (currentStop == 8) { pendingStep = 4; break; }
                        case 8:
                            if (currentStop == 7) { pendingStep = 4; break; }
                            if (currentStop == 21) { pendingStep = 0; break; }
                        case 9:
                            if (currentStop == 3) { pendingStep = 58; break; }
                            if (currentStop == 10) { pendingStep = 59; break; }
                        case 10:
                            if (currentStop == 0) { pendingStep = 22; break; }
                            if (currentStop == 3) { pendingStep = 23; break; }
                            if (currentStop == 9) { pendingStep = 59; break; }
                            if (currentStop == 11) { pendingStep = 55; break; }
                            if (currentStop == 12) { pendingStep = 20; break; }
                        case 11:
                            if (currentStop == 10) { pendingStep = 55; break; }
                            if (currentStop == 12) { pendingStep = 57; break; }
                        case 12:
                            if (currentStop == 10) { pendingStep = 20; break; }
                            if (currentStop == 11) { pendingStep = 57; break; }
                            if (currentStop == 26) { pendingStep = 19; break; }
                        case 13:
                            if (currentStop == 6) { pendingStep = 6; break; }
                            if (currentStop == 14) { pendingStep = 7; break; }
                        case 14:
                            if (currentStop == 13) { pendingStep = 7; break; }
                            if (currentStop == 15) { pendingStep = 8; break; }
                        case 15:
                            if (currentStop == 14) { pendingStep = 8; break; }
                            if (currentStop == 16) { pendingStep = 9; break; }
                        case 16:
                            if (currentStop == 15) { pendingStep = 9; break; }
                            if (currentStop == 17) { pendingStep = 12; break; }
                            if (currentStop == 20) { pendingStep = 10; break; }
                        case 17:
                            if (currentStop == 16) { pendingStep = 12; break; }
                            if (currentStop == 18) { pendingStep = 14; break; }
                        case 18:
                            if (currentStop == 17) { pendingStep = 14; break; }
                            if (currentStop == 19) { pendingStep = 15; break; }
                        case 19:
                            if (currentStop == 18) { pendingStep = 15; break; }
                            if (currentStop == 20) { pendingStep = 16; break; }
                        case 20:
                            if (currentStop == 16) { pendingStep = 10; break; }
                            if (currentStop == 19) { pendingStep = 16; break; }
                            if (currentStop == 21) { pendingStep = 2; break; }
                        case 21:
                            if (currentStop == 8) { pendingStep = 0; break; }
                            if (currentStop == 20) { pendingStep = 2; break; }
                            if (currentStop == 27) { pendingStep = 3; break; }
                            if (currentStop == 30) { pendingStep = 53; break; }
                            break;
                        case 0:
                            if (currentStop == 1) { pendingStep = 24; break; }
                            if (currentStop == 10) { pendingStep = 22; break; }
                        case 1:
                            if (currentStop == 0) { pendingStep = 24; break; }
                            if (currentStop == 2) { pendingStep = 25; break; }
                            if (currentStop == 24) { pendingStep = 26; break; }
                        case 2:
                            if (currentStop == 1) { pendingStep = 25; break; }
                            if (currentStop == 3) { pendingStep = 28; break; }
                        case 3:
                            if (currentStop == 2) { pendingStep = 28; break; }
                            if (currentStop == 9) { pendingStep = 58; break; }
                            if (currentStop == 10) { pendingStep = 23; break; }
                            if (currentStop == 5) { pendingStep = 29; break; }
                            break;
                    }
                    updateCaseSprite();
                    hideOverlays();
                    cityPromptLabel.setText(game.localizedText.cityNames[currentStop] + "?");
                    cityInfoStage.addAction(Actions.show());
                    // setInputProcessor replaces the active processor, so later input goes to
                    // cityInfoStage instead of what was set before.
                    Gdx.input.setInputProcessor(cityInfoStage);
                } else if (currentStop == game.player.getCurrentPosition() && checkMissionComplete()) {

                    // Branch order at the current city matters: a finished mission wins over a
                    // bonus mission, then the secret lab (lab at this city, stage from 0 to the
                    // unlocked stage, no special in progress, i.e. -1), then entering the city.
                    beginMission();
                } else if (currentStop == game.player.getCurrentPosition() && bonusMissionId != -1) {

                    handleSelection();
                } else if (currentStop == game.player.getCurrentPosition() && game.player.getCurrentPosition() == game.player.getSecretLabLocation()
                    && game.player.getSecretLabStage() >= 0 && game.player.getSecretLabStage() <= game.player.getSecretLabStageUnlocked()
                    && game.player.getSpecialWorkingOn() == -1) setInputMode(true);
                else if (currentStop == game.player.getCurrentPosition()) enterScreen();
                else if (CityRoutes.isRouteAvailable(game, currentStop) && game.player.getIsCityUnlocked()[currentStop]) {

                    // Reached only when the city is not an unlocked neighbour but CityRoutes
                    // reports a route and the city is unlocked.
                    citySprites[currentStop * 2].a(tileSize * 5, tileSize * 2, tileSize, tileSize);
                    citySprites[currentStop * 2 + 1].a(tileSize * 5, tileSize * 2, tileSize, tileSize);
                    state = Mode.ANIMATING;
                    MainGame.isTestMode();
                    hideOverlays();
                    dialogStage2.addAction(Actions.show());
                    Gdx.input.setInputProcessor(dialogStage2);
                } else if (CityRoutes.isRouteAvailable(game, currentStop) && !game.player.getIsCityUnlocked()[currentStop]) {

                    citySprites[currentStop * 2].a(tileSize * 6, tileSize * 2, tileSize, tileSize);
                    citySprites[currentStop * 2 + 1].a(tileSize * 6, tileSize * 2, tileSize, tileSize);
                    // A reachable locked city shows its price from cityPrices and takes input
                    // through the multiplexer.
                    state = Mode.LOADING;
                    hideOverlays();
                    cityNameLabel2.setText(game.localizedText.cityNames[currentStop] + "?");
                    cityInfoPanel.show(game, game.clockHud.cityPrices[currentStop]);
                    hudStage.addAction(Actions.moveTo(0, 0));
                    Gdx.input.setInputProcessor(inputMultiplexer);
                } else if (!CityRoutes.isRouteAvailable(game, currentStop)) {

                    citySprites[currentStop * 2].a(tileSize * 6, tileSize * 2, tileSize, tileSize);
                    citySprites[currentStop * 2 + 1].a(tileSize * 6, tileSize * 2, tileSize, tileSize);
                    // Cities with no available route, locked or not.
                    state = Mode.UNREACHABLE;
                    hideOverlays();
                    destinationStage.addAction(Actions.show());
                    Gdx.input.setInputProcessor(destinationStage);
                }
        }
        return true;
    }
}
