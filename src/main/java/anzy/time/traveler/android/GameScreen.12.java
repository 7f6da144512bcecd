/*
 * Declares the game screen, which receives screen and gesture callbacks, and its nested set of
 * integer mode codes.
 */
package anzy.time.traveler.android;

public final class GameScreen implements Screen, GestureDetector.GestureListener
{
    static final class Mode
    {
        protected Mode(){}
        /**
         * Codes run from 1 to 12 with no zero, so a default-initialised int matches no mode.
         */
        public static final int IDLE = 1;
        public static final int LOADING = 2;
        public static final int CITY_SELECT = 3;
        public static final int INTRODUCTORY_ANIMATION = 4;
        public static final int MODE_5 = 5;
        public static final int MODE_6 = 6;
        public static final int ANIMATING = 7;
        public static final int LOCKED = 8;
        public static final int FADING = 9;
        public static final int DATE_ICONS = 10;
        public static final int CONFIRM = 11;
        public static final int FINISHED = 12;
        /**
         * Lists the codes in ascending order, so VALUES[i] equals i + 1; VALUES[0] is IDLE (1).
         */
        private static final int[] VALUES = new int[]{IDLE, LOADING, CITY_SELECT, INTRODUCTORY_ANIMATION, MODE_5, MODE_6, ANIMATING, LOCKED, FADING, DATE_ICONS, CONFIRM, FINISHED};
    }
}
