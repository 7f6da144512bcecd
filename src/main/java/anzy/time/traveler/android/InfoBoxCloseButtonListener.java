/*
 * Closes the info box when its close button is released: it clears the game's open flag, gives
 * input back to the processor the overlay kept, hides every part of the box, then brings up the
 * next waiting info and saves the player.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class InfoBoxCloseButtonListener
    extends InputListener
{

    final Game2 game;

    InfoBoxCloseButtonListener(Game2 game2)
    {
        game = game2;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
    {
        // Returning true claims the touch, which scene2d needs before it will send touchUp to this
        // listener.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
    {
        Game2.clearInfoBoxOpen(game);
        InfoBoxOverlay overlay = game.infoBox;
        Gdx.input.setInputProcessor(overlay.previousInputProcessor);
        overlay.textLabels[0].addAction(Actions.hide());
        overlay.textLabels[1].addAction(Actions.hide());
        overlay.textLabels[2].addAction(Actions.hide());
        overlay.iconImages[0].addAction(Actions.hide());
        overlay.iconImages[1].addAction(Actions.hide());
        overlay.iconImages[2].addAction(Actions.hide());
        overlay.iconBackdrops[0].addAction(Actions.hide());
        overlay.iconBackdrops[1].addAction(Actions.hide());
        overlay.iconBackdrops[2].addAction(Actions.hide());
        overlay.bottomIcons[0].addAction(Actions.hide());
        overlay.bottomIcons[1].addAction(Actions.hide());
        overlay.titleLabel.addAction(Actions.hide());
        overlay.subtitleLabel.addAction(Actions.hide());
        // The hides are queued actions, so the actors and the stage disappear when they next act,
        // not at this call.
        overlay.stage.addAction(Actions.hide());
        game.infoBox.showNextPendingInfo(game);
        game.player.save(game);
    }
}
