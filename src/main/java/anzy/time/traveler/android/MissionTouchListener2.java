/*
 * On release, clears the highlight, sorts the inventory in one of two modes depending on whether
 * the player stands at the current mission's target, then refreshes the HUD.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class MissionTouchListener2
extends InputListener {
    final GameScreen screen;

    MissionTouchListener2(GameScreen screen) {
        this.screen = screen;
    }

    /**
     * Returning true claims the touch, which scene2d requires before it delivers touchUp to this
     * listener.
     */
    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.screen.game.closeHighlight();
        // The player stands at the target of the current mission (or of the home mission 10000)
        if (this.screen.game.player.getCurrentMission() != -1 && (this.screen.game.player.getCurrentMission() < 10000 && this.screen.game.player.getCurrentPosition() == this.screen.missionData.slots[this.screen.game.player.getCurrentMission()].exitPosition || this.screen.game.player.getCurrentMission() == 10000 && this.screen.game.player.getCurrentPosition() == this.screen.missionData.tally.destinationCity)) {
            // false is passed only at the target; with no mission (-1) or anywhere else, true is
            // passed.
            this.screen.game.sortInventory(false, 0);
        } else {
            this.screen.game.sortInventory(true, 0);
        }
        this.screen.hud.refresh(this.screen.game);
    }
}
