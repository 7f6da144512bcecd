/*
 * Declares a screen class that also takes gesture callbacks, with a nested holder of twelve int
 * mode constants numbered 1 to 12, and one button field.
 */
package anzy.time.traveler.android;

public final class GameScreen implements Screen, GestureDetector.GestureListener {
   /**
    * Modes are plain ints, so nothing in the type system separates a mode from any other int.
    */
   static final class Mode {
      public static final int IDLE = 1;
      public static final int LOADING = 2;
      public static final int CITY_SELECT = 3;
      public static final int WAITING = 4;
      public static final int MOVING = 5;
      public static final int TRAVELING = 6;
      public static final int ANIMATING = 7;
      public static final int LOCKED = 8;
      public static final int FADING = 9;
      public static final int PAUSED = 10;
      public static final int CONFIRM = 11;
      public static final int FINISHED = 12;
      /**
       * Lists every constant in declaration order, so the mode with value n sits at index n - 1;
       * for example, FINISHED (12) is at index 11.
       */
      private static final int[] slotValues = new int[] {
            IDLE,
            LOADING,
            CITY_SELECT,
            WAITING,
            MOVING,
            TRAVELING,
            ANIMATING,
            LOCKED,
            FADING,
            PAUSED,
            CONFIRM,
            FINISHED
      };
      protected Mode() {
      }
   }

   private Button actionButton;
}
