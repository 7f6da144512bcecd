/*
 * On press, unlocks vehicle 1 through unlockVehicle(false, 1, false, true) only when challenge 10
 * is complete and reward 1 is unclaimed. Button 1 hides whether or not anything was granted.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class MenuWagonRewardClaimListener extends InputListener {
	
	MenuWagonRewardClaimListener(final MenuScreen menu) {
		super();
		this.menu = menu;
	}

	final MenuScreen menu;

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		if (!menu.game.player.getChallengeRewardsConsumed(1) && menu.game.player.getChallenges(10)) {
			// Unlike the coin reward, which marks itself consumed before granting, the unlock runs
			// first and reward 1 is marked consumed after it.
			menu.game.unlockVehicle(false, 1, false, true);
			menu.game.player.consumeChallengeReward(1);
		}
		menu.rewardButtons[1].addAction(Actions.hide());
		return true;
	}
	
}
