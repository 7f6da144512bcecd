/*
 * Starts a hud drag for slot 3 with the flag true when the slot is pressed, unless the hud is
 * animating.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class MapCitySlot3DragListener extends InputListener
{
    final GameScreen screen;

    MapCitySlot3DragListener(final GameScreen gamescreen)
    {
        super();
        screen = gamescreen;
    }

    public final boolean touchDown(final InputEvent inputevent, final float f, final float f1, final int i, final int j)
    {
        // A press during hud animation starts nothing, yet returning true still claims the touch
        // so that no other listener receives it.
        if(!screen.hud.animating)
            screen.hud.startDrag(screen.game, 3, true);
        return true;
    }

    public final void touchUp(final InputEvent inputevent, final float f, final float f1, final int i, final int j)
    {
    }
}
