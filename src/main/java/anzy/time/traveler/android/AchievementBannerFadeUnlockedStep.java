package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Runs in Game2.render's banner sequence once the banner has slid in: the "unlocked" image
 * fades out over the 1.2 s before AchievementBannerHideUnlockedStep.
 */
final class AchievementBannerFadeUnlockedStep
    implements Runnable
{

    final Achievements achievements;

    AchievementBannerFadeUnlockedStep(Achievements achievements)
    {
        this.achievements = achievements;
    }

    @Override
    public final void run()
    {
        achievements.popupImage.addAction(Actions.fadeOut(1.2F));
        achievements.popupOverlay.addAction(Actions.fadeOut(1.2F));
    }
}
