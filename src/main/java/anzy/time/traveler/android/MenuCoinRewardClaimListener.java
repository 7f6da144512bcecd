/*
 * On press, calls grantReward(true, 1000) only when challenge 5 is complete and reward 0 is not
 * yet consumed. The reward is marked consumed first, so a later press grants nothing.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class MenuCoinRewardClaimListener extends InputListener {
	
	MenuCoinRewardClaimListener(final MenuScreen menu) {
		super();
		this.menu = menu;
	}

	final MenuScreen menu;

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		if (!menu.game.player.getChallengeRewardsConsumed(0) && menu.game.player.getChallenges(5)) {
			menu.game.player.consumeChallengeReward(0);
			menu.game.grantReward(true, 1000);
		}
		// Button 0 hides whether or not the reward was granted.
		menu.rewardButtons[0].addAction(Actions.hide());
		return true;
	}
	
}
