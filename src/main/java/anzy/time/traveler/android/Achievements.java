package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

/**
 * The 39 achievements: progress, unlocking, score, and the banner Game2.render slides in for each
 * newly unlocked one. Progress is kept in the player (getAchievement()), so report must not run
 * before the player is loaded.
 */
public final class Achievements {

	/**
	 * Progress an achievement needs, per id. Ids reported together form tiers (levels finished
	 * 0, 5-8; coins per tier 9-11, 12-14, 15-17; road stages 28/29, 30/31, 32/33; daily missions
	 * 24/25; challenges 36-38); the rest are single events. 18 is reported with 0 when level 50
	 * is finished, so it needs none. No caller or text fixes the values: plain increasing tiers.
	 */
	private final int[] targets = { 1, 1, 1, 1, 1, 10, 25, 50, 100, 100, 1000, 10000, 100, 1000, 10000, 100,
			1000, 10000, 0, 1, 1, 1, 1, 1, 1, 10, 1, 1, 1, 10, 1, 10, 1, 10, 1, 1, 1, 5, 10 };

	/**
	 * Score each achievement adds to the player's achievement score, shown next to its star.
	 */
	final int[] points = { 10, 10, 10, 20, 20, 20, 30, 40, 50, 10, 30, 50, 10, 30, 50, 10, 30, 50, 50, 20,
			20, 20, 20, 20, 10, 30, 10, 10, 10, 30, 10, 30, 10, 30, 50, 20, 10, 30, 50 };

	/**
	 * Ids unlocked and not yet shown, oldest first.
	 */
	Array<Integer> pendingQueue = new Array<Integer>();

	/**
	 * Set by init; render shows no banner before.
	 */
	boolean enabled = false;
	/**
	 * True while a banner is on screen; cleared at the end of its sequence (AchievementBannerFinishedStep).
	 */
	boolean animating = false;

	Stage popupGroup;
	Image popupBackground;
	/**
	 * The language's "unlocked" image, laid over the banner and faded out once it has slid in.
	 */
	Image popupImage;
	Image popupOverlay;
	Image achievementIcon;
	Label descriptionLabel;
	/**
	 * The star the score stands on.
	 */
	Label scoreLabel;
	Label scoreValueLabel;

	/**
	 * Builds the banner stage on the info box's viewport and batch, so game.infoBox must exist.
	 * The banner starts above the screen; render slides it down.
	 */
	public final void init(Game2 game) {
		popupGroup = new Stage(game.infoBox.stage.getViewport(), game.infoBox.stage.getBatch());
		popupBackground = new Image(game.assets.get("scoreBack1.png", Texture.class));
		popupBackground.setSize(Gdx.graphics.getWidth() * 0.6F, Gdx.graphics.getHeight() * 0.15F);
		popupBackground.setPosition(Gdx.graphics.getWidth() / 2 - popupBackground.getWidth() / 2.0F,
				Gdx.graphics.getHeight() - popupBackground.getHeight());
		popupOverlay = new Image(game.assets.get("whiteShade.png", Texture.class));
		popupOverlay.setBounds(popupBackground.getX(), popupBackground.getY(), popupBackground.getWidth(),
				popupBackground.getHeight());
		popupImage = new Image(game.assets.get("achieveimages/yellow1.png", Texture.class));
		descriptionLabel = new Label("", game.labelStyles[0]);
		Label.LabelStyle starStyle = new Label.LabelStyle(game.labelStyles[2]);
		starStyle.background = new TextureRegionDrawable(game.assets.get("buttons/images/star.png", Texture.class));
		scoreLabel = new Label("", starStyle);
		scoreLabel.setSize(popupBackground.getHeight() * 0.6F, popupBackground.getHeight() * 0.6F);
		// The same place render gives scoreLabel; the value is centred on the star.
		scoreLabel.setPosition(
				popupBackground.getX() + popupBackground.getWidth() - scoreLabel.getWidth() - Gdx.graphics.getWidth() * 0.02F,
				popupBackground.getY() + popupBackground.getHeight() / 2.0F - scoreLabel.getHeight() / 2.0F);
		scoreValueLabel = new Label("", game.labelStyles[2]);
		scoreValueLabel.setAlignment(Align.center);
		scoreValueLabel.setSize(scoreLabel.getWidth(), scoreLabel.getHeight());
		scoreValueLabel.setPosition(scoreLabel.getX(), scoreLabel.getY());
		popupGroup.getRoot().setPosition(0.0F, popupBackground.getHeight());
		enabled = true;
	}

	/**
	 * Adds amount to achievement id's progress. When the progress reaches the id's target for the
	 * first time, the achievement is unlocked and made visible, its points are added to the
	 * player's score, it is queued for the banner and the platform is told (event type 0).
	 */
	public final void report(Game2 game, int id, int amount) {
		Player player = game.player;
		if (player.getWasAchievementUnlocked()[id]) {
			return;
		}
		player.addAchievementAmmount(id, amount);
		if (player.getAchievement()[id] >= targets[id]) {
			player.getWasAchievementUnlocked()[id] = true;
			player.setIsAchievementVisible(id, true);
			player.addAchievementsScore(points[id]);
			pendingQueue.add(Integer.valueOf(id));
			game.platform.logEvent(0, String.valueOf(id), "ACHIEVEMENT");
		}
	}
}
