package anzy.time.traveler.android;

/**
 * Runs when the banner has slid out again: render may show the next queued achievement.
 */
final class Achievements$3
    implements Runnable
{

    final Achievements achievements;

    Achievements$3(Achievements achievements)
    {
        this.achievements = achievements;
    }

    @Override
    public final void run()
    {
        achievements.animating = false;
    }
}
