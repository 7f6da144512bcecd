/*
 * Declares the game screen, which acts as both a Screen and a gesture listener; the part shown
 * defines Mode, twelve int constants numbered 1 to 12, and an array holding them.
 */
package anzy.time.traveler.android;

public final class GameScreen implements Screen, GestureDetector.GestureListener
{
  static final class Mode {
    public static final int FIRST = 1;
    public static final int SECOND = 2;
    public static final int THIRD = 3;
    public static final int FOURTH = 4;
    public static final int FIFTH = 5;
    public static final int SIXTH = 6;
    public static final int SEVENTH = 7;
    public static final int EIGHTH = 8;
    public static final int NINTH = 9;
    public static final int TENTH = 10;
    public static final int ELEVENTH = 11;
    public static final int TWELFTH = 12;
    /**
     * Keeps the constants in ascending order, so index i holds mode value i + 1; for example,
     * index 0 is FIRST (1) and index 11 is TWELFTH (12).
     */
    private static final int[] VALUES = {FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH, SEVENTH, EIGHTH, NINTH, TENTH, ELEVENTH, TWELFTH};

    protected Mode() {
    }
  }
}
