package anzy.time.traveler.android;

final class MissionTouchListener$1
    implements Runnable
{
    final MissionTouchListener listener;

    MissionTouchListener$1(MissionTouchListener missiontouchlistener)
    {
        listener = missiontouchlistener;
    }

    /**
     * Copies the camera values onto the game before setScreen replaces this screen with a new
     * StoryScreen.
     */
    public final void run()
    {
        listener.screen.game.lastTouchX = listener.screen.camera.a.a;
        listener.screen.game.lastTouchY = listener.screen.camera.a.b;
        listener.screen.game.dragDistance = listener.screen.camera.m;
        listener.screen.game.setScreen(new StoryScreen(listener.screen.game, false));
    }
}
