package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class CoinCounter {
	Button coinButton;
	private Image coinIcon;
	private Label coinLabel;
	private GlyphLayout textLayout = new GlyphLayout(), spareLayout = new GlyphLayout();

	public CoinCounter(final Game2 window) {
		coinButton = new Button(window.buttonStyle);
		// With Gdx.graphics.getWidth() = 800 and Gdx.graphics.getHeight() = 480, the button is 120
		// high and 360 wide, placed at x 325.8 and y 48.
		coinButton.setHeight(Gdx.graphics.getHeight() * 0.25F);
		coinButton.setWidth(coinButton.getHeight() * 3);
		coinButton.setPosition(Gdx.graphics.getWidth() * 3 / 4 - coinButton.getWidth() + coinButton.getHeight() * 1.43F / 2,
				Gdx.graphics.getHeight() * 0.1F);
		coinIcon = new Image(window.assets.get("coinimage.png", Texture.class));
		coinIcon.setHeight(coinButton.getHeight() * 0.6F);
		coinIcon.setWidth(coinIcon.getHeight() * 0.78F);
		coinLabel = new Label("", window.labelStyles[4]);

		coinButton.addActor(coinIcon);
		coinButton.addActor(coinLabel);
	}

	/**
	 * Call this after every coin change. Icon and label are laid out as one centred pair using
	 * textLayout.width and 1.5 icon widths.
	 */
	public final void setCoins(final Game2 window, final int coins) {
		coinLabel.setText(Integer.toString(coins));
		// Measured with fonts[4] to match labelStyles[4] in the constructor.
		textLayout.setText(window.fonts[4], coinLabel.getText());
		coinIcon.setPosition(coinButton.getWidth() / 2 - (textLayout.width + coinIcon.getWidth() * 1.5F) / 2,
				coinButton.getHeight() / 2 - coinIcon.getHeight() / 2);
		coinLabel.setPosition(coinButton.getWidth() / 2 - textLayout.width / 2 + coinIcon.getWidth() * 1.5F / 2,
				coinButton.getHeight() / 2);
	}
}
