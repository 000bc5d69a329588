/*
 * Reads fields of a USB port status across API levels. On API 29 and later the held object is cast
 * to UsbPortStatus and queried directly; below that the method of the same name is invoked by
 * reflection. A failed reflective call is logged and replaced by a default: false for boolean
 * queries and 0 for int queries. isRoleCombinationSupported always pairs the data role with power
 * role 1, as setPortRoles does.
 */
package unnamed;

import android.hardware.usb.UsbPortStatus;
import android.os.Build;

/**
 * UsbPortStatus compatibility per API level.
 */
public final class UsbPortStatusCompat {

  private static final TagLogger LOGGER = new TagLogger("UsbPortStatusProxy");

  /**
   * For API 29+, a {@link UsbPortStatus}; otherwise the status object obtained by reflection.
   */
  private final Object portStatus;

  /**
   * Accepts any object without checking; on API 29+ every getter casts it to UsbPortStatus.
   */
  public UsbPortStatusCompat(Object portStatus) {
    this.portStatus = portStatus;
  }

  /**
   * Wraps {@link UsbPortStatus#isConnected}.
   */
  public boolean isConnected() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      return ((UsbPortStatus) portStatus).isConnected();
    }
    try {
      // The reflected result is unboxed to boolean; only reflection failures are caught.
      return (boolean) ReflectionUtil.invoke(portStatus, "isConnected", Boolean.class);
    } catch (ReflectiveOperationException | ReflectionException e) {
      LOGGER.error(
          "Error when calling API by reflection:"
               + " boolean UsbPortStatus#isConnected.",
          e);
      // A failed call reads as not connected.
      return false;
    }
  }

  /**
   * Wraps {@link UsbPortStatus#getCurrentMode}.
   */
  public int getCurrentMode() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      return ((UsbPortStatus) portStatus).getCurrentMode();
    }
    try {
      return (int) ReflectionUtil.invoke(portStatus, "getCurrentMode", Integer.class);
    } catch (ReflectiveOperationException | ReflectionException e) {
      LOGGER.error(
          "Error when calling API by reflection:"
               + " int UsbPortStatus#getCurrentMode.",
          e);
      // A failure returns 0, the same as a reported mode of 0.
      return 0;
    }
  }

  /**
   * Wraps {@link UsbPortStatus#getCurrentDataRole}.
   */
  public int getCurrentDataRole() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      return ((UsbPortStatus) portStatus).getCurrentDataRole();
    }
    try {
      return (int) ReflectionUtil.invoke(portStatus, "getCurrentDataRole", Integer.class);
    } catch (ReflectiveOperationException | ReflectionException e) {
      LOGGER.error(
          "Error when calling API by reflection:"
               + " int UsbPortStatus#getCurrentDataRole.",
          e);
      // A failure returns 0, the same as a reported data role of 0.
      return 0;
    }
  }

  /**
   * Wraps {@link UsbPortStatus#getCurrentPowerRole}.
   */
  public int getCurrentPowerRole() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      return ((UsbPortStatus) portStatus).getCurrentPowerRole();
    }
    try {
      return (int) ReflectionUtil.invoke(portStatus, "getCurrentPowerRole", Integer.class);
    } catch (ReflectiveOperationException | ReflectionException e) {
      LOGGER.error(
          "Error when calling API by reflection:"
               + " int UsbPortStatus#getCurrentPowerRole.",
          e);
      // A failure returns 0, the same as a reported power role of 0.
      return 0;
    }
  }

  /**
   * Wraps {@link UsbPortStatus#getSupportedRoleCombinations}.
   */
  public int getSupportedRoleCombinations() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      return ((UsbPortStatus) portStatus).getSupportedRoleCombinations();
    }
    try {
      return (int) ReflectionUtil.invoke(
          portStatus, "getSupportedRoleCombinations", Integer.class);
    } catch (ReflectiveOperationException | ReflectionException e) {
      LOGGER.error(
          "Error when calling API by reflection:"
               + " int UsbPortStatus#getSupportedRoleCombinations.",
          e);
      // A failure returns 0, the same as reporting no supported combinations.
      return 0;
    }
  }

  /**
   * Wraps {@link UsbPortStatus#isRoleCombinationSupported}.
   */
  boolean isRoleCombinationSupported(int dataRole) {
    // For example, isRoleCombinationSupported(2) asks about data role 2 with power role 1 on both
    // paths.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      return ((UsbPortStatus) portStatus)
          .isRoleCombinationSupported(dataRole, /* powerRole= */ 1);
    }
    try {
      return (boolean) ReflectionUtil.invoke(
          portStatus,
          "isRoleCombinationSupported",
          Boolean.class,
          dataRole,
          /* powerRole= */ 1);
    } catch (ReflectiveOperationException | ReflectionException e) {
      LOGGER.error(
          "Error when calling API by reflection:"
               + " boolean UsbPortStatus#isRoleCombinationSupported.",
          e);
      // A failure returns false, so an unsupported combination and a failed query look the same.
      return false;
    }
  }
}
