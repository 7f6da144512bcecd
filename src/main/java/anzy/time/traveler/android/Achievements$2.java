package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Runs 1.2 s after Achievements$1, when the fade is done: the image stays hidden for the rest
 * of the hold.
 */
final class Achievements$2
    implements Runnable
{

    final Achievements achievements;

    Achievements$2(Achievements achievements)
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
