package anzy.time.traveler.android;

final class MapMissionCompleteStoryStep
    implements Runnable
{
    final MissionTouchListener listener;

    MapMissionCompleteStoryStep(MissionTouchListener missiontouchlistener)
    {
        listener = missiontouchlistener;
    }

    /**
     * Copies the camera values onto the game before setScreen replaces this screen with a new
     * StoryScreen.
     */
    public final void run()
    {
        listener.screen.game.lastTouchX = listener.screen.camera.position.x;
        listener.screen.game.lastTouchY = listener.screen.camera.position.y;
        listener.screen.game.dragDistance = listener.screen.camera.zoom;
        listener.screen.game.setScreen(new StoryScreen(listener.screen.game, false));
    }
}
