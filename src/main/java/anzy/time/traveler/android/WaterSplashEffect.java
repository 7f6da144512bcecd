/*
 * Animates water splashes from one sprite sheet. spawn adds a sprite sized and placed around a
 * point. update advances one clock shared by all splashes and gives each the same frame, and draw
 * renders those still on screen. Splashes stay in the list until reset.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public final class WaterSplashEffect {	
	private TextureRegion[] frames;
	private Animation<TextureRegion> animation;
	private float time = 0;
	Array<Sprite> sprites = new Array<>();
	private short frameWidth = 1172;
	private short frameHeight = 400;
	private short frameRows = 2;
	private short frameColumns = 9;

	WaterSplashEffect(Game2 game) {
		TextureRegion[][] tmp2 = TextureRegion.split(game.assets.get("obstacle/watersplash/watersplash.png", Texture.class), frameWidth, frameHeight);
		frames = new TextureRegion[frameRows * frameColumns];
		int index = 0;
		for (int i = 0; i < frameRows; i++)
			for (int j = 0; j < frameColumns; j++)
				frames[index++] = tmp2[j][i];

		// 18 frames at 0.05 s span 0.9 s.
		animation = new Animation<>(0.05f, frames);
	}

	public final void update(float delta) {
		// The clock stops at 0.8 s, short of the 0.9 s span, so every splash ends held on a late
		// frame.
		if (time + delta < 0.8)
			time += delta;
		else
			time = 0.8f;

		for (Sprite sprite : sprites)
			sprite.setRegion(animation.getKeyFrame(time));
	}

	public final void spawn(float x, float y, float width) {
		Sprite sprite = new Sprite(animation.getKeyFrame(0));
		// Rotation set through setRotation pivots on the lower-left corner.
		sprite.setOrigin(0f, 0f);
		// Height is 0.3413 of the width, matching the 400 / 1172 cell ratio. Example: width 2.75
		// gives a sprite about 10.01 wide and 3.42 high, placed with its left edge 3.34 left of x
		// and its bottom 0.79 below y.
		sprite.setSize(width / 0.27474403f, 0.3413f * width / 0.27474403f);
		sprite.setX(x - 0.3336f * sprite.getWidth());
		sprite.setY(y - 0.23f * sprite.getHeight());

		sprites.add(sprite);
		// Resetting the shared clock also restarts every splash already in the list.
		time = 0;
	}

	public final void draw(SpriteBatch batch) {		
		for (Sprite sprite : sprites)
			if ((sprite.getX() + sprite.getWidth()) >= 0)
				sprite.draw(batch);
	}

	public final void setRotation(float rotation) {
		for (Sprite sprite : sprites)
			sprite.setRotation(rotation);
	}

	// Removes every splash and restarts the shared clock
	public final void reset() {
		sprites.clear();
		time = 0;
	}
}
