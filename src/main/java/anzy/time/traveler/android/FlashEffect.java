package anzy.time.traveler.android;

import com.badlogic.gdx.utils.TimeUtils;

/**
 * The flash GameScreen2 sets off when the player runs into a falling tree (PHASE_15): reset puts
 * it back to its unstarted state, start fires it and notes when, in TimeUtils.nanoTime().
 */
public final class FlashEffect {
	boolean running = false;
	long startTime = 0L;

	public final void reset() {
		running = false;
		startTime = 0L;
	}

	public final void start() {
		running = true;
		startTime = TimeUtils.nanoTime();
	}
}
