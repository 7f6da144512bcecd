/*
 * Shows score popups one at a time from a first-in, first-out queue. Calling enqueue adds an entry
 * and shows it at once unless a popup is already in progress. When showNext shows the oldest entry
 * it removes it from the queue and marks the notifier busy. The popup renders a signed, coloured
 * amount next to a coin icon for bonus entries or a battery icon otherwise. The queue, label,
 * images and stage are not created here and must be assigned before the first call.
 */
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
	Image coinImage;
	Image batteryImage;
	
	Stage stage;
	
	private final void showPopup(Game2 mg, Entry e) {		
		
		// Zero counts as a gain and shows as a green "+ 0"; negatives carry their own minus sign,
		// e.g. -5 shows as a red "-5".
		if (e.value >= 0) {
			popupLabel.setText("+ " + e.value);
			popupLabel.setColor(Color.GREEN);
		}
		else {
			popupLabel.setText("" + e.value);
			popupLabel.setColor(Color.RED);
		}
		
		if (e.bonus) {				
			// Centres the label, the icon and the gap between them as one group, then puts the
			// icon right of the label, level with its middle.
			popupLabel.setX(Gdx.graphics.getWidth()/2 - (popupLabel.getPrefWidth() + coinImage.getWidth() + Gdx.graphics.getWidth() * 0.02f)/2);
			// Example with a 1000 px screen, a 100 px label and a 50 px coin: the gap is 20 and
			// the group is 170, so the label starts at 415 and the coin at 535. Align.left anchors
			// the coin's left-middle point at the label's vertical centre.
			coinImage.setPosition(Gdx.graphics.getWidth()/2 - (popupLabel.getPrefWidth() + coinImage.getWidth() + Gdx.graphics.getWidth() * 0.02f)/2 + popupLabel.getPrefWidth() + Gdx.graphics.getWidth() * 0.02f, popupLabel.getY()+popupLabel.getPrefHeight()/2, Align.left);				
			// A zero-length fade-in makes the icon fully opaque at once.
			coinImage.addAction(Actions.fadeIn(0));
		}
		else {
			popupLabel.setX(Gdx.graphics.getWidth()/2 - (popupLabel.getPrefWidth() + batteryImage.getWidth() + Gdx.graphics.getWidth() * 0.02f)/2);
			batteryImage.setPosition(Gdx.graphics.getWidth()/2 - (popupLabel.getPrefWidth() + batteryImage.getWidth() + Gdx.graphics.getWidth() * 0.02f)/2 + popupLabel.getPrefWidth() + Gdx.graphics.getWidth() * 0.02f, popupLabel.getY()+popupLabel.getPrefHeight()/2, Align.left);				
			batteryImage.addAction(Actions.fadeIn(0));
		}
		
		mg.playIntroAnimation();
	}
	
	public final void enqueue(Game2 mg, boolean bonus, int amount) {
		
		queue.add(new Entry(bonus, amount));
		if (!busy) {
			showNext(mg);
		}
	}
	
	/**
	 * Returns true when an entry was taken and shown, false when the queue was empty.
	 */
	public final boolean showNext(Game2 mg) {
		
		Iterator<Entry> iter = queue.iterator();
		
		if (iter.hasNext()) {
			
			Entry e = iter.next();
			showPopup(mg, e);
			busy = true;
			// Removes the entry just shown, so the next call takes the one after it.
			iter.remove();
			// Bonus entries also trigger the map scroller's coin effect.
			if (e.bonus) {
				mg.mapScroller.playCoin(8);				
			}
			return true;
		}
		else {
			return false;
		}
	}
}
