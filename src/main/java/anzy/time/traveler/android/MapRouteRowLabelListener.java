package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Selects a city when a press on a route row's label is released, passing the index stored at
 * construction to selectCity. touchDown returns true only so that the release reaches touchUp.
 */
final class MapRouteRowLabelListener extends InputListener
{
    final int buttonIndex;
    final GameScreen screen;

    MapRouteRowLabelListener(final GameScreen gamescreen, final int i)
    {
        super();
        screen = gamescreen;
        buttonIndex = i;
    }

    public final boolean touchDown(final InputEvent inputevent, final float f, final float f1, final int i, final int j)
    {
        return true;
    }

    public final void touchUp(final InputEvent inputevent, final float f, final float f1, final int i, final int j)
    {
        // Selection waits for the release, not the press, so a touch that ends elsewhere never
        // reaches this call.
        screen.selectCity(buttonIndex);
    }
}
