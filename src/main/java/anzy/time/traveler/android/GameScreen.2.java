/*
 * Declares the game screen, which takes gesture callbacks and holds mission data, with a nested
 * set of twelve integer mode codes numbered 1 to 12.
 */
package anzy.time.traveler.android;

public final class GameScreen implements Screen, GestureDetector.GestureListener
{
	MissionData missionData;

	static final class Mode
	{
		public static final int IDLE = 1;
		public static final int LOADING = 2;
		public static final int CITY_SELECT = 3;
		public static final int SELECTING = 4;
		public static final int MOVING = 5;
		public static final int WAITING = 6;
		public static final int ANIMATING = 7;
		public static final int LOCKED = 8;
		public static final int FADING = 9;
		public static final int PAUSED = 10;
		public static final int CONFIRM = 11;
		public static final int FINISHED = 12;
		/**
		 * Lists the codes in ascending order, so index i holds code i + 1; for example, index 0 is
		 * IDLE and index 11 is FINISHED.
		 */
		private static final int[] slotValues = new int[] { IDLE, LOADING, CITY_SELECT, SELECTING, MOVING, WAITING, ANIMATING, LOCKED, FADING, PAUSED, CONFIRM, FINISHED };
		
		protected Mode() {}
	}
}
