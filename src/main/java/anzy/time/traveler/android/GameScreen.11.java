/*
 * A gesture-listening screen with a nested holder of twelve integer mode constants, valued one
 * through twelve.
 */
package anzy.time.traveler.android;

public final class GameScreen implements Screen, GestureDetector.GestureListener {
    static final class Mode {
        public static final int IDLE = 1, LOADING = 2, CITY_SELECT = 3, TRAVELING = 4, UNREACHABLE = 5, UNLOCKING = 6,
            ANIMATING = 7, LOCKED = 8, FADING = 9, MESSAGE = 10, CONFIRM = 11, FINISHED = 12;
        /**
         * Holds the constants in ascending order, so index i holds value i + 1; index 0 is IDLE,
         * which is 1.
         */
        private static final int[] slotValues = {IDLE, LOADING, CITY_SELECT, TRAVELING, UNREACHABLE, UNLOCKING, ANIMATING,
            LOCKED, FADING, MESSAGE, CONFIRM, FINISHED};

        protected Mode() {
        }
    }
}
