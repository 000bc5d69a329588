/*
 * Gives USB port access across API levels. On API 29 (Q) and later it calls UsbManager and UsbPort
 * directly; below that it invokes methods of the same names by reflection. Ports come back as
 * FrpStorage objects whose usbPort holds the raw port, which getPortStatus and setPortRoles pass
 * back to the platform. Statuses are wrapped in UsbPortStatusCompat.
 */
package unnamed;

import android.content.Context;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbPort;
import android.os.Build;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * UsbManager compatibility per API level.
 */
public final class UsbManagerCompat {

  private static final TagLogger LOGGER = new TagLogger("UsbManagerProxy");

  public final UsbManager usbManager;

  public UsbManagerCompat(Context context) {
    usbManager = context.getSystemService(UsbManager.class);
  }

  /**
   * Wraps {@link UsbManager#getPorts}
   */
  public List<FrpStorage> getPorts() {
    // On API 29+ each platform UsbPort is converted with PortConverters.FROM_PORT.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      return usbManager.getPorts().stream()
          .map(PortConverters.FROM_PORT)
          .collect(Collectors.toList());
    }
    // Below API 29, getPorts is first read as an array and then as a List. Each failure is logged
    // and the next form is tried, and an empty list is returned if neither yields ports.
    try {
      Object[] ports =
          (Object[]) ReflectionUtil.invoke(
              usbManager,
              "getPorts",
              Object.class);
      // A null array falls through to the List attempt rather than returning.
      if (ports != null) {
        return Arrays.stream(ports)
            .map(PortConverters.FROM_OBJECT)
            .collect(Collectors.toList());
      }
    } catch (ReflectionException | ReflectiveOperationException | ClassCastException e) {
      LOGGER.warningWithCause(
          "Error when calling API by reflection:"
              + " UsbPort[] UsbManager#getPorts.",
          e);
    }
    try {
      List<?> ports =
          (List<?>)
              ReflectionUtil.invoke(
                  usbManager,
                  "getPorts",
                  List.class);
      if (ports != null) {
        return ports.stream()
            .map(PortConverters.FROM_OBJECT)
            .collect(Collectors.toList());
      }
    } catch (ReflectionException | ReflectiveOperationException | ClassCastException e) {
      LOGGER.warningWithCause(
          "Error when calling API by reflection:"
              + " List<UsbPort> UsbManager#getPorts.",
          e);
    }
    return ImmutableList.of();
  }

  /**
   * Wraps {@link UsbManager#getPortStatus}.
   */
  public UsbPortStatusCompat getPortStatus(FrpStorage port) {
    // On API 29+ usbPort must hold a UsbPort, since it is cast for the status.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      return new UsbPortStatusCompat(((UsbPort) port.usbPort).getStatus());
    }
    try {
      Object portStatus =
          ReflectionUtil.invoke(
              usbManager,
              "getPortStatus",
              Object.class,
              port.usbPort);
      // The reflected status stays an untyped object, which UsbPortStatusCompat also reads by
      // reflection.
      return new UsbPortStatusCompat(portStatus);
    } catch (ReflectiveOperationException | ReflectionException e) {
      LOGGER.error(
          "Error when calling API by reflection:"
               + " UsbPortStatus UsbManager#getPortStatus.",
          e);
      // Callers must handle null, which a failed reflective call returns.
      return null;
    }
  }

  /**
   * Wraps {@link UsbManager#setPortRoles}.
   */
  public void setPortRoles(FrpStorage port, int dataRole) {
    // The power role is 1 on both paths; only the data role varies.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      ((UsbPort) port.usbPort).setRoles(dataRole, /* powerRole= */ 1);
      return;
    }
    try {
      ReflectionUtil.invoke(
          usbManager,
          "setPortRoles",
          Void.class,
          port.usbPort,
          dataRole,
          /* powerRole= */ 1);
    } catch (ReflectiveOperationException | ReflectionException e) {
      // Failures are only logged, and the method returns normally either way.
      LOGGER.error(
          "Error when calling API by reflection:"
               + " void UsbManager#setPortRoles.",
          e);
    }
  }
}
