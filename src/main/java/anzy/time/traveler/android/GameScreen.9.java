/*
 * Declares a screen that also receives gesture callbacks, holding a game panel and a HUD panel
 * plus twelve nested integer mode constants.
 */
package anzy.time.traveler.android;

public final class GameScreen
        implements Screen,
        GestureDetector.GestureListener {
    // Screen states kept in the state field
    static final class Mode {
        public static final int MODE_1;
        public static final int MODE_2;
        public static final int MODE_3;
        public static final int MODE_4;
        public static final int MODE_5;
        public static final int MODE_6;
        public static final int MODE_7;
        public static final int LOCKED;
        public static final int MODE_9;
        public static final int MODE_10;
        public static final int MODE_11;
        public static final int MODE_12;
        /**
         * Holds every mode value from 1 to 12 in ascending order, so index i holds i + 1; LOCKED
         * sits at index 7.
         */
        private static final int[] VALUES;

        static {
            // Assigned in the static initializer, these are not compile-time constants, so other
            // classes read them at run time.
            MODE_1 = 1;
            MODE_2 = 2;
            MODE_3 = 3;
            MODE_4 = 4;
            MODE_5 = 5;
            MODE_6 = 6;
            MODE_7 = 7;
            LOCKED = 8;
            MODE_9 = 9;
            MODE_10 = 10;
            MODE_11 = 11;
            MODE_12 = 12;
            VALUES = new int[]{MODE_1, MODE_2, MODE_3, MODE_4, MODE_5, MODE_6, MODE_7, LOCKED, MODE_9, MODE_10, MODE_11, MODE_12};
        }

        protected Mode() {
        }
    }

    GamePanel game2;

    HudPanel hud;
}
