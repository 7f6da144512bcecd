/*
 * Builds and drives a side HUD panel in a libGDX Stage showing the player's lives and coins, and,
 * when a special goal is being worked on, its image, name and progress. A translucent blue
 * background is sized to the widest text. The constructor lays out the actors and ends by calling
 * refresh, which rereads player values, recomputes the background and toggle-button geometry, and
 * pushes the stage left by the background width so that the toggle button sits at the screen's
 * left edge. The button's listener and slideAway move the stage between x = 0 and that offset,
 * flip the arrow and track the state in slidAway. render must run each frame, because the queued
 * move actions take effect only in stage.act().
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;

public final class HudPanel {
	
	/**
	 * These reused layouts measure the drawn width of the lives and coins texts in fonts[3], and
	 * those widths size the background.
	 */
	private GlyphLayout lifesLayout = new GlyphLayout();
	private GlyphLayout coinsLayout = new GlyphLayout();
	/**
	 * Guards the relayout block in refresh, which runs only while this is false.
	 */
	private boolean laidOut = false;
	
	Stage stage;
	private short margin;
	
	private Image specialImage;
	private Image batteryImage;
	private Image coinImage;
	Image background;
	private Image highlight;
	private Image topCorner, bottomCorner;
	Image arrowImage;
	
	private Label lifesLabel;
	private Label coinsLabel;
	private Label specialNameLabel;
	private Label specialLabel;
	
	Button toggleButton;
	/**
	 * Set true by the listener when the stage moves to x = 0, and false by slideAway and by
	 * refresh's relayout block.
	 */
	boolean slidAway;
	
	HudPanel (Game2 game, Viewport viewport, Batch batch) {
		// The margin is 2% of Gdx.graphics.getWidth(), truncated to a short; a value of 1280 gives 25.
		margin = (short)(Gdx.graphics.getWidth() * 0.02);
		stage = new Stage(viewport, batch);
		specialImage = new Image();
		batteryImage = new Image(game.assets.get("symbols/battery.png", Texture.class));
		// The battery is a square of width/16, for example 80 px at a width of 1280, placed at 40%
		// of the screen height.
		batteryImage.setSize(Gdx.graphics.getWidth() / 16, Gdx.graphics.getWidth() / 16);
		batteryImage.setPosition(margin, Gdx.graphics.getHeight() * 0.40f);
		lifesLabel = new Label(String.valueOf((int)game.player.getLifes()), game.labelStyles[3]);
		lifesLabel.setHeight(Gdx.graphics.getHeight() / 8 * 0.90f);
		
		// x = icon width + 2 margins puts the label one margin right of the icon, and subtracting
		// half its height centres it on the icon.
		lifesLabel.setPosition(batteryImage.getWidth() + 2 * margin, batteryImage.getY() + batteryImage.getHeight() / 2f - lifesLabel.getHeight() / 2f);
		
		coinImage = new Image(game.assets.get("coinimage.png", Texture.class));
		coinImage.setSize(Gdx.graphics.getWidth() / 16 * 0.78f, Gdx.graphics.getWidth() / 16);
		// The coin starts 1.5 × battery height above the battery's bottom, for example 120 px with
		// an 80 px battery, which leaves a 40 px gap.
		coinImage.setPosition(margin, batteryImage.getY() + 1.5f * batteryImage.getHeight());
		coinsLabel = new Label(String.valueOf(game.player.getCoins()), game.labelStyles[3]);
		coinsLabel.setHeight(Gdx.graphics.getWidth() / 8 * 0.90f);
		coinsLabel.setPosition(coinImage.getWidth() + 2 * margin, coinImage.getY() + coinImage.getHeight() / 2f - coinsLabel.getHeight() / 2f);
		
		specialLabel = new Label("", game.labelStyles[3]);
		specialLabel.setHeight(Gdx.graphics.getWidth() / 8 * 0.90f);
		
		background = new Image(game.assets.get("pixelwhite.png", Texture.class));
		highlight = new Image(game.assets.get("pixelwhite.png", Texture.class));

		// The background runs from 5% of the screen height below the lives label to 5% above the
		// coin image's top.
		background.setPosition(0, lifesLabel.getY() - Gdx.graphics.getHeight() * 0.05f);
		background.setHeight(coinImage.getY() + coinImage.getHeight() + Gdx.graphics.getHeight() * 0.05f - background.getY());
		
		background.setColor(0f, 0.329f, 0.651f, 0.6f);
		
		highlight.setColor(Color.YELLOW);
		
		lifesLayout.setText(game.fonts[3], lifesLabel.getText());
		coinsLayout.setText(game.fonts[3], coinsLabel.getText());

		// The width reaches the right edge of the wider text plus one margin.
		if (lifesLabel.getX() + lifesLayout.width > coinsLabel.getX() + coinsLayout.width)
			background.setWidth(lifesLabel.getX() + lifesLayout.width + margin);
		else
			background.setWidth(coinsLabel.getX() + coinsLayout.width + margin);
		
		specialNameLabel = new Label("", game.labelStyles[0]);
		
		topCorner = new Image(game.assets.get("background/bgcorner.png", Texture.class));
		topCorner.setHeight(Gdx.graphics.getHeight() / 10);
		topCorner.setWidth(topCorner.getHeight());
		
		bottomCorner = new Image(game.assets.get("background/bgcorner.png", Texture.class));
		bottomCorner.setHeight(topCorner.getHeight());
		bottomCorner.setWidth(bottomCorner.getHeight());
		
		// Rotating about the centre turns the square in place instead of swinging it around its
		// corner.
		bottomCorner.setOrigin(bottomCorner.getWidth()/2f, bottomCorner.getHeight()/2f);
		bottomCorner.setRotation(90f);
		
		toggleButton = new Button(game.vehicleButtonStyle);
		toggleButton.setWidth(bottomCorner.getWidth());
		arrowImage = new Image(game.assets.get("arrows/widearrowalone.png", Texture.class));
		arrowImage.setWidth(topCorner.getWidth() * 0.9f);
		arrowImage.setHeight(arrowImage.getWidth() * 2.67f);
		arrowImage.setOrigin(arrowImage.getWidth() / 2f, arrowImage.getHeight() / 2f);
		arrowImage.setPosition(toggleButton.getWidth() / 2f - arrowImage.getWidth() / 2f, toggleButton.getHeight() / 2f - arrowImage.getHeight() / 2f);
		
		// Inside the anonymous listener, this names the listener, so the panel is captured here
		// for slideAway.
		final HudPanel panel = this;
		toggleButton.addListener(new InputListener () {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Returning true makes the button receive touchUp for this pointer.
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				// When slidAway is false, the tap dims the arrow and moves the stage to x = 0 over
				// 0.2 s; after the move it turns the arrow by 180° and restores full alpha.
				if (slidAway == false) {
					slidAway = true;
					arrowImage.addAction(Actions.alpha(0.5f));
					stage.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.2f), Actions.run(new Runnable () {

						@Override
						public void run() {
							arrowImage.setRotation(180f);
							arrowImage.addAction(Actions.alpha(1f));
						}
						
					})));
				}else {
					if (slidAway == true) {
						panel.slideAway(0.2f);
					}
				}
			}
		});
		
		stage.addActor(background);
		stage.addActor(toggleButton);
		toggleButton.addActor(bottomCorner);
		toggleButton.addActor(topCorner);
		stage.addActor(highlight);
		stage.addActor(coinImage);
		stage.addActor(batteryImage);
		stage.addActor(coinsLabel);
		stage.addActor(lifesLabel);
		// Re-adding the button moves it later in the stage's child order, so it is drawn above the
		// icons and number labels.
		stage.addActor(toggleButton);
		stage.addActor(specialLabel);
		stage.addActor(specialNameLabel);
		
		// Added last so it draws above both corner images.
		toggleButton.addActor(arrowImage);
		
		slidAway = false;
		
		// Completes the button and corner layout, which depends on the background size, and leaves
		// the panel pushed left.
		refresh(game);
	}
	
	public final void render () {

		stage.act();
		stage.draw();

	}
	
	public final void slideAway (float duration) {
		slidAway = false;
		arrowImage.addAction(Actions.alpha(0.5f));
		// Moving left by exactly the background width brings the toggle button, which is placed at
		// x = background width, to screen x = 0.
		stage.addAction(Actions.sequence(Actions.moveTo(- background.getWidth(), 0f, duration), Actions.run(new Runnable () {
			
			@Override
			public void run() {
				arrowImage.setRotation(0f);
				arrowImage.addAction(Actions.alpha(1f));
			}
			
		})));
	}
	
	public final void refresh (Game2 game) {	

		// Both moveTo actions queued in refresh have zero duration and run in order on the next
		// act, so the stage ends at -background width.
		stage.addAction(Actions.moveTo(0f, 0f, 0f));
		
		coinsLabel.setText(String.valueOf(game.player.getCoins()));
		lifesLabel.setText(String.valueOf((int)game.player.getLifes()));
		
		if (laidOut == false) {
		
			// -1 means no special goal; any other value shows a goal block that is indexed by
			// getSecretLabStage().
			if (game.player.getSpecialWorkingOn() != -1) {
				// The previous image is taken off the stage before its replacement is built, so
				// one special image is shown at a time.
				specialImage.remove();
				specialImage = new Image(game.assets.get("specialgoalimage/" + game.player.getSecretLabStage() + ".png", Texture.class));
				specialImage.setSize(Gdx.graphics.getWidth() / 16, Gdx.graphics.getWidth() / 16);
				specialImage.setPosition(margin,coinImage.getY() + 1.5f * coinImage.getHeight());
				// The name is wrapped to half the screen width after the localized title, and
				// nameLayout measures the wrapped text.
				specialNameLabel.setText(game.localizedText.specialGoalTitle + Game2.wrapText(game.fonts[0], game.localizedText.specialGoalNames[game.player.getSecretLabStage()], Gdx.graphics.getWidth() * 0.5f));
				GlyphLayout nameLayout = new GlyphLayout(game.fonts[0], specialNameLabel.getText());
				specialNameLabel.setPosition(specialImage.getX(), specialImage.getY() + specialImage.getHeight());
				
				// Bottom alignment makes a wrapped name grow upward from the image's top.
				specialNameLabel.setAlignment(Align.bottom | Align.left);
				
				stage.addActor(specialImage);
				specialLabel.setPosition(2 * margin + specialImage.getWidth(), specialImage.getY() + specialImage.getHeight() / 2f - specialLabel.getHeight() / 2f);
				// Shows progress as collected / required, for example "3 / 10", with the required
				// count taken from getAmmountNecessary at the same stage index.
				specialLabel.setText(String.valueOf(game.player.getSpecialItems()) + " / " + Player.getAmmountNecessary()[game.player.getSecretLabStage()]);
				
				lifesLayout.setText(game.fonts[3], lifesLabel.getText());
				coinsLayout.setText(game.fonts[3], coinsLabel.getText());
				GlyphLayout specialLayout = new GlyphLayout(game.fonts[3], specialLabel.getText());
				
				highlight.addAction(Actions.show());
				highlight.addAction(Actions.alpha(0.5f));
				// The highlight follows the count text when its right edge is at least the name
				// width, and otherwise the name width; its height covers the image, the name and
				// one margin.
				if (specialLabel.getX() + specialLayout.width >= nameLayout.width) {
					highlight.setSize(specialLayout.width + margin + specialImage.getWidth(), specialImage.getHeight() + specialNameLabel.getPrefHeight() + margin);
				}else {
					highlight.setSize(nameLayout.width + margin, specialImage.getHeight() + specialNameLabel.getPrefHeight() + margin);
				}
				highlight.setPosition(specialImage.getX() - margin * 0.5f , specialImage.getY() - margin / 2);
				
				//refresh background
				
				background.setPosition(0, batteryImage.getY() - margin);
				// The background now spans from one margin below the battery to one margin above
				// the top of the name.
				background.setHeight(specialImage.getY() + specialImage.getHeight() + specialNameLabel.getPrefHeight() + margin - background.getY());
				
				// Takes the largest of four right edges; ties go to lives, then coins, then the
				// count, and the name is used only when no other edge reaches it.
				if (lifesLabel.getX() + lifesLayout.width >= coinsLabel.getX() + coinsLayout.width && lifesLabel.getX() + lifesLayout.width >= specialLabel.getX() + specialLayout.width && lifesLabel.getX() + lifesLayout.width >= nameLayout.width) {
					background.setWidth(lifesLabel.getX() + lifesLayout.width + margin);
				}else {
					if (coinsLabel.getX() + coinsLayout.width >= lifesLabel.getX() + lifesLayout.width && coinsLabel.getX() + coinsLayout.width >= specialLabel.getX() + specialLayout.width && coinsLabel.getX() + coinsLayout.width >= nameLayout.width) {
						background.setWidth(coinsLabel.getX() + coinsLayout.width + margin);
					}else {
						if (specialLabel.getX() + specialLayout.width >= coinsLabel.getX() + coinsLayout.width && specialLabel.getX() + specialLayout.width >= lifesLabel.getX() + lifesLayout.width && specialLabel.getX() + specialLayout.width >= nameLayout.width) {
							background.setWidth(specialLabel.getX() + specialLayout.width + margin);
						}else {
							background.setWidth(specialNameLabel.getX() + nameLayout.width + margin);
						}
					}
				}
				
			}else {
				// Without a goal, the special image is moved to 2 × Gdx.graphics.getWidth() rather
				// than removed, and its texts are cleared.
				highlight.addAction(Actions.hide());
				// Restores the constructor's two-row background geometry.
				background.setPosition(0, lifesLabel.getY() - Gdx.graphics.getHeight() * 0.05f);
				background.setHeight(coinImage.getY() + coinImage.getHeight() + Gdx.graphics.getHeight() * 0.05f - background.getY());
				// At 2 × the screen width, the image lies off screen.
				specialImage.setPosition(Gdx.graphics.getWidth() * 2, 0f);
				specialLabel.setText("");
				specialNameLabel.setText("");
				
				lifesLayout.setText(game.fonts[3], lifesLabel.getText());
				coinsLayout.setText(game.fonts[3], coinsLabel.getText());
				
				// Recomputed because the numbers may have changed length.
				if (lifesLabel.getX() + lifesLayout.width > coinsLabel.getX() + coinsLayout.width) {
					background.setWidth(lifesLabel.getX() + lifesLayout.width + margin);
				}else {
					background.setWidth(coinsLabel.getX() + coinsLayout.width + margin);
				}
			}
			
			arrowImage.setPosition(toggleButton.getWidth() / 2f - arrowImage.getWidth() / 2f, toggleButton.getHeight() / 2f - arrowImage.getHeight() / 2f);
			
			slidAway = false;
		}
		
		// The button hangs off the background's right edge, inset by one corner height at each
		// end; for example, a height of 300 with 72 px corners gives a 156 px button starting 72
		// px up.
		toggleButton.setPosition(background.getWidth(), background.getY() + bottomCorner.getHeight());
		toggleButton.setHeight(background.getHeight() - 2f * bottomCorner.getHeight());
		
		// In the button's coordinates, bottomCorner sits just above it and topCorner just below
		// it, which fills the inset ends.
		bottomCorner.setPosition(0f, toggleButton.getHeight());
		topCorner.setPosition(0f, -topCorner.getHeight());
		
		// Re-centres the arrow for the new button height.
		arrowImage.setY(toggleButton.getHeight() / 2f - arrowImage.getHeight() / 2f);
		
		// This instant move pushes the panel left and leaves slidAway unchanged.
		stage.addAction(Actions.moveTo(- background.getWidth(), 0f, 0f));
	}
}
