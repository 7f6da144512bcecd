/*
 * Declares a screen that also receives gesture callbacks, holding twelve numbered mode constants.
 */
package anzy.time.traveler.android;

public final class GameScreen
  implements Screen, GestureDetector.GestureListener
{
  /**
   * Modes are ints 1 to 12 without gaps; zero matches none of them.
   */
  static final class Mode
  {
    public static final int IDLE = 1;
    public static final int LOADING = 2;
    public static final int SELECTING = 3;
    public static final int TRAVELING = 4;
    public static final int ARRIVED = 5;
    public static final int DIALOG = 6;
    public static final int ANIMATING = 7;
    public static final int LOCKED = 8;
    public static final int FADING = 9;
    public static final int HINT = 10;
    public static final int CONFIRM = 11;
    public static final int FINISHED = 12;
    /**
     * Lists every mode in ascending order, so index i holds mode i+1, e.g. index 3 holds TRAVELING
     * (4).
     */
    private static final int[] slotValues = { IDLE, LOADING, SELECTING, TRAVELING, ARRIVED, DIALOG, ANIMATING, LOCKED, FADING, HINT, CONFIRM, FINISHED };

    protected Mode()
    {
    }
  }
}
