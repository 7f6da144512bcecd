/*
 * Maps vehicle types to case numbers 1 to 4, with one slot per VehicleType value.
 */
package anzy.time.traveler.android;

final class RunVehicleTypeSwitchMap
{
  /**
   * The array has VehicleType.values().length slots, and any slot not set below stays 0.
   */
  static final int[] kindSwitch = new int[RiderVehicle.VehicleType.values().length];
  
  static
  {
    try
    {
      // Each slot index is the type constant minus one; a NoSuchFieldError skips only that one
      // entry.
      kindSwitch[RiderVehicle.VehicleType.HORSE - 1] = 1;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      kindSwitch[RiderVehicle.VehicleType.CAMEL - 1] = 2;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      kindSwitch[RiderVehicle.VehicleType.WAGON - 1] = 3;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      kindSwitch[RiderVehicle.VehicleType.CHARIOT - 1] = 4;
    }
    catch (NoSuchFieldError e) {}
  }
}
