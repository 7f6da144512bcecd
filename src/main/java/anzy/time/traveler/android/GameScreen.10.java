/*
 * Defines the game screen's twelve state codes as int constants numbered 1 through 12, nested in a
 * screen class that also receives gesture callbacks.
 */
package anzy.time.traveler.android;

public final class GameScreen implements Screen, GestureDetector.GestureListener {
	// Screen states, kept as int constants
	static final class Mode {
		public static final int IDLE = 1;
		public static final int LOADING = 2;
		public static final int CITY_SELECT = 3;
		public static final int FOURTH = 4;
		public static final int FIFTH = 5;
		public static final int INVENTORY = 6;
		public static final int SEVENTH = 7;
		public static final int EIGHTH = 8;
		public static final int NINTH = 9;
		public static final int TENTH = 10;
		public static final int ELEVENTH = 11;
		public static final int FINISHED = 12;
		/**
		 * Holds every mode in ascending order, so a mode's value minus one is its index; for
		 * example, INVENTORY (6) sits at index 5.
		 */
		private static final int[] VALUES = {IDLE, LOADING, CITY_SELECT, FOURTH, FIFTH, INVENTORY, SEVENTH, EIGHTH, NINTH, TENTH, ELEVENTH, FINISHED};

		protected Mode() {
		}
	}
}
