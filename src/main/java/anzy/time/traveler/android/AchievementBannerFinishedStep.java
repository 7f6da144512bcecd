package anzy.time.traveler.android;

/**
 * Runs when the banner has slid out again: render may show the next queued achievement.
 */
final class AchievementBannerFinishedStep
    implements Runnable
{

    final Achievements achievements;

    AchievementBannerFinishedStep(Achievements achievements)
    {
        this.achievements = achievements;
    }

    @Override
    public final void run()
    {
        achievements.animating = false;
    }
}
