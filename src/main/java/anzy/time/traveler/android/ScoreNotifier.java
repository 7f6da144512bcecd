package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

/**
 * Shows score popups one at a time from a first-in, first-out queue, and busy stays true after a
 * popup starts.
 */
public final class ScoreNotifier {
	
	Array<Entry> queue;

	boolean busy = false;
	
	final class Entry {
		
		Entry(boolean bonus, int value) {
			this.bonus = bonus;
			this.value = value;
		}
		
		boolean bonus;
		int value;
	}
	
	Label popupLabel;
	Image leftStar;
	Image rightStar;
	
	Stage stage;
	
	private final void showPopup(MainGame mg, Entry e) {		
		
		// Zero counts as a gain and shows as "+ 0".
		if (e.value >= 0) {
			popupLabel.setText("+ " + e.value);
			popupLabel.setColor(Color.n);
		}
		else {
			popupLabel.setText("" + e.value);
			popupLabel.setColor(Color.z);
		}
		
		if (e.bonus) {				
			// Centres the label, the star and the gap between them as one group, then puts the
			// star right of the label, level with its middle.
			popupLabel.setX(Gdx.b.b()/2 - (popupLabel.getPrefWidth() + leftStar.getWidth() + Gdx.b.b() * 0.02f)/2);
			leftStar.setPosition(Gdx.b.b()/2 - (popupLabel.getPrefWidth() + leftStar.getWidth() + Gdx.b.b() * 0.02f)/2 + popupLabel.getPrefWidth() + Gdx.b.b() * 0.02f, popupLabel.getY()+popupLabel.getPrefHeight()/2, Align.left);				
			leftStar.addAction(Actions.fadeIn(0));
		}
		else {
			popupLabel.setX(Gdx.b.b()/2 - (popupLabel.getPrefWidth() + rightStar.getWidth() + Gdx.b.b() * 0.02f)/2);
			rightStar.setPosition(Gdx.b.b()/2 - (popupLabel.getPrefWidth() + rightStar.getWidth() + Gdx.b.b() * 0.02f)/2 + popupLabel.getPrefWidth() + Gdx.b.b() * 0.02f, popupLabel.getY()+popupLabel.getPrefHeight()/2, Align.left);				
			rightStar.addAction(Actions.fadeIn(0));
		}
		
		mg.playIntroAnimation();
	}
	
	public final void enqueue(MainGame mg, boolean bonus, int amount) {
		
		queue.add(new Entry(bonus, amount));
		// Shows at once only when idle; otherwise the entry waits for a later showNext call.
		if (!busy) {
			showNext(mg);
		}
	}
	
	/**
	 * Returns false on an empty queue and leaves busy unchanged.
	 */
	public final boolean showNext(MainGame mg) {
		
		Iterator<Entry> iter = queue.iterator();
		
		if (iter.hasNext()) {
			
			Entry e = iter.next();
			showPopup(mg, e);
			busy = true;
			// Removing the head only after showing it keeps popups in enqueue order.
			iter.remove();
			if (e.bonus) {
				mg.mapScroller.trigger(8);				
			}
			return true;
		}
		else {
			return false;
		}
	}
}
