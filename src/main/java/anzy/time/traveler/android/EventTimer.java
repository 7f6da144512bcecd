package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.Iterator;

/**
 * Places the road objects (roadobjects/ro0..8.png) on the three lanes as the run's clock goes
 * by. startTime is the clock's start in TimeUtils.nanoTime(); GameScreen2 sets it when a run
 * (re)starts, and clears events and eventCount for each level. The n-th object is due
 * STANDARD_GAP / speed seconds after the one before, so they come closer as the run speeds up.
 * None is placed while the bridge scrolls. Objects scroll left with the ground and are dropped
 * once past the left edge; GameScreen2 also removes those that overlap the river.
 */
public final class EventTimer {
	// At the normal speed 3.4 one object every 1.5 s.
	private static final float STANDARD_GAP = 5.1f;
	long startTime;
	// The object kinds (0..8) placed so far, in order.
	Array<Integer> events = new Array<>();
	int eventCount;
	Array<Sprite> sprites = new Array<>();
	private short depth;
	private short[] laneY = new short[3];
	// When the last object was placed, in ns after startTime.
	private long lastPlaced = 0;

	public static final class Type {
		// One object at a time on a random lane, at the STANDARD_GAP pace.
		public static final int STANDARD = 1;

		protected Type() {
		}
	}

	/**
	 * The lane bands are given like SwirlSpawner's: unitSize, partA and partB tall from the
	 * bottom, and objects sit at each lane's centre, Gdx.graphics.getHeight() / depth tall.
	 */
	EventTimer(int type, short depth, short unitSize, short partA, short partB) {
		this.depth = depth;
		laneY[0] = (short) (unitSize / 2);
		laneY[1] = (short) (partA / 2 + unitSize);
		laneY[2] = (short) (unitSize + partA + partB / 2);
	}

	public final void update(Game2 game, float delta, boolean scrolling, float moveSpeed, float speed) {
		long now = TimeUtils.nanoTime();
		// A new startTime starts the pace over.
		if (now < startTime + lastPlaced)
			lastPlaced = 0;
		if (!scrolling && now - startTime >= lastPlaced + (long) (STANDARD_GAP / speed * 1000000000L)) {
			lastPlaced = now - startTime;
			int kind = MathUtils.random(0, 8);
			Sprite sprite = new Sprite(game.assets.get("roadobjects/ro" + kind + ".png", Texture.class));
			float height = Gdx.graphics.getHeight() / depth;
			sprite.setSize(height * sprite.getWidth() / sprite.getHeight(), height);
			sprite.setPosition(Gdx.graphics.getWidth(), laneY[MathUtils.random(0, 2)] - height / 2f);
			sprites.add(sprite);
			events.add(kind);
			eventCount++;
		}

		Iterator<Sprite> iterator = sprites.iterator();
		while (iterator.hasNext()) {
			Sprite sprite = iterator.next();
			sprite.translateX(-moveSpeed * delta);
			if (sprite.getX() + sprite.getWidth() < 0)
				iterator.remove();
		}
	}

	public final void draw(SpriteBatch batch) {
		for (Sprite sprite : sprites)
			sprite.draw(batch);
	}
}
