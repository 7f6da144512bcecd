package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Runs 1.2 s after AchievementBannerFadeUnlockedStep, when the fade is done: the image stays hidden for the rest
 * of the hold.
 */
final class AchievementBannerHideUnlockedStep
    implements Runnable
{

    final Achievements achievements;

    AchievementBannerHideUnlockedStep(Achievements achievements)
    {
        this.achievements = achievements;
    }

    @Override
    public final void run()
    {
        achievements.popupImage.addAction(Actions.hide());
        achievements.popupOverlay.addAction(Actions.hide());
    }
}
