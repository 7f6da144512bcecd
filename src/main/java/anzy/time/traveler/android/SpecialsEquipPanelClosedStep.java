/*
 * Runs once the specials panel is closed. It restores the previous input processor, clears the
 * panel-open flag and may show info box 31.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;

final class SpecialsEquipPanelClosedStep
    implements Runnable
{

    final Game2 game;

    SpecialsEquipPanelClosedStep(Game2 game2)
    {
        game = game2;
    }

    @Override
    public final void run()
    {
        Gdx.input.setInputProcessor(game.previousInput);
        Game2.clearSpecialsPanelOpen(game);
        // Info 31 is shown only once info 30 has been shown and 31 itself has not.
        boolean prerequisiteShown = game.player.getWasInfoShown()[30];
        if(prerequisiteShown)
        {
            boolean alreadyShown = game.player.getWasInfoShown()[31];
            if(!alreadyShown)
                game.infoBox.showInfoById(game, 31, true, null, null, null);
        }
    }
}
