package anzy.time.traveler.android;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

/**
 * Smoke and dust puffs drawn from obstacle/vulcano/smoke0..5.png. spawn drops a burst along a
 * width (a rock landing, Vulcano), emit lets out a steady stream (the volcano's crater,
 * GameScreen2). Each puff steps through the six smoke pictures while it grows and fades out over
 * LIFETIME seconds, and is then removed.
 */
public final class CloudLayer {
	private static final float LIFETIME = 1.2f;
	// emit lets out one puff per EMIT_GAP seconds of delta.
	private static final float EMIT_GAP = 0.1f;
	private Array<Puff> puffs = new Array<>();
	private Texture[] frames;
	private float emitTime = 0;

	private static final class Puff {
		Sprite sprite;
		float age = 0;

		Puff(Sprite sprite) {
			this.sprite = sprite;
		}
	}

	private void loadFrames(Game2 game) {
		if (frames == null) {
			frames = new Texture[6];
			for (int i = 0; i < 6; i++)
				frames[i] = game.assets.get("obstacle/vulcano/smoke" + i + ".png", Texture.class);
		}
	}

	// A square puff of the given size centred on x, with its bottom at y.
	private void addPuff(float x, float y, float size) {
		Sprite sprite = new Sprite(frames[0]);
		sprite.setSize(size, size);
		sprite.setOrigin(size / 2f, 0f);
		sprite.setPosition(x - size / 2f, y);
		puffs.add(new Puff(sprite));
	}

	/**
	 * Five puffs spread evenly over width from x, each as wide as a fifth of width doubled.
	 */
	public final void spawn(Game2 game, float x, float y, float width) {
		loadFrames(game);
		for (int i = 0; i < 5; i++)
			addPuff(x + width * (i + 0.5f) / 5f, y, width * 0.4f);
	}

	/**
	 * Called every frame while the source is active: one puff of the given width per EMIT_GAP
	 * seconds, centred on x at a random spot across that width.
	 */
	public final void emit(Game2 game, float delta, float x, float y, float width) {
		loadFrames(game);
		emitTime += delta;
		while (emitTime >= EMIT_GAP) {
			emitTime -= EMIT_GAP;
			addPuff(x + MathUtils.random(-width / 2f, width / 2f), y, width);
		}
	}

	/**
	 * Ages and moves every puff. The puffs scroll left with the ground at speed px/s; in mode 0
	 * they also rise (smoke), in mode 1 they stay on the ground (dust), and in mode 2, where the
	 * ground has stopped, they only rise and fade.
	 */
	public final void update(float delta, float speed, int mode) {
		Iterator<Puff> iterator = puffs.iterator();
		while (iterator.hasNext()) {
			Puff puff = iterator.next();
			puff.age += delta;
			if (puff.age >= LIFETIME) {
				iterator.remove();
				continue;
			}
			float progress = puff.age / LIFETIME;
			if (mode != 2)
				puff.sprite.translateX(-speed * delta);
			if (mode != 1)
				puff.sprite.translateY(puff.sprite.getHeight() * delta);
			puff.sprite.setTexture(frames[(int) (progress * 6)]);
			puff.sprite.setScale(1f + progress);
			puff.sprite.setAlpha(1f - progress);
		}
	}

	public final void render(SpriteBatch batch) {
		for (Puff puff : puffs)
			puff.sprite.draw(batch);
	}
}
