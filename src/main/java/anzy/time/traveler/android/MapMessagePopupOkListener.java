/*
 * Closes the confirm popup on release: state returns to IDLE, overlays show again, confirmStage
 * receives an instant moveTo and map input goes back to inputMux.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class MapMessagePopupOkListener extends InputListener
{
	
	MapMessagePopupOkListener(GameScreen screen)
	{
		this.screen = screen;
	}
	
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int keycode)
	{
		// Returning true claims the press, so the touchUp that closes the popup is delivered.
		return true;
	}

	public final void touchUp(InputEvent event, float x, float y, int pointer, int keycode)
	{
		screen.state = GameScreen.Mode.IDLE;
		
		screen.showOverlays();
			
		screen.confirmStage.addAction(Actions.moveTo(Gdx.graphics.getHeight(), Gdx.graphics.getWidth()));
		Gdx.input.setInputProcessor(screen.inputMux);
	}
	
	final GameScreen screen;
}
