package anzy.time.traveler.android;

/**
 * Indexed by each Kind value minus one and filled with case numbers 1 to 4.
 */
final class GameScreen2$20
{
  static final int[] kindSwitch = new int[GameMode.Kind.values().length];
  
  static
  {
    try
    {
      kindSwitch[GameMode.Kind.THIRD - 1] = 1;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      kindSwitch[GameMode.Kind.FOURTH - 1] = 2;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      kindSwitch[GameMode.Kind.SECOND - 1] = 3;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      kindSwitch[GameMode.Kind.FIRST - 1] = 4;
    }
    catch (NoSuchFieldError e) {}
  }
}
