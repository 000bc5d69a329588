package com.google.android.apps.pixelmigrate;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;
import java.lang.reflect.Proxy;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import standin.IphoneStandIn;

/**
 * The cable to the stand-in iPhone: the phone shows up as an attached USB device with the usbmux
 * interface and its two bulk endpoints, and the bulk transfers on that interface reach the phone
 * (a shadow of the connection that the app opens to the device).
 */
@Implements(UsbDeviceConnection.class)
public class IphoneCable extends ShadowUsbDeviceConnection {
  private static IphoneStandIn.Pipe toPhone;
  private static IphoneStandIn.Pipe fromPhone;
  private static UsbDevice device;

  /** Plugs the phone in: it is listed by the USB manager, with permission to use it. */
  public static UsbDevice attach(Context context, IphoneStandIn phone) {
    toPhone = new IphoneStandIn.Pipe();
    fromPhone = new IphoneStandIn.Pipe();
    phone.serve(toPhone.source, fromPhone.sink);
    UsbEndpoint in = new UsbEndpoint(UsbConstants.USB_DIR_IN | 1, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0);
    UsbEndpoint out = new UsbEndpoint(UsbConstants.USB_DIR_OUT | 2, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0);
    UsbInterface mux = new UsbInterface(1, 0, "usbmux", 255, 254, 2);
    mux.setEndpoints(new Parcelable[] {in, out});
    UsbConfiguration configuration = new UsbConfiguration(1, "usbmux", 0, 0);
    configuration.setInterfaces(new Parcelable[] {mux});
    IUsbSerialReader serial = (IUsbSerialReader) Proxy.newProxyInstance(IUsbSerialReader.class.getClassLoader(),
        new Class<?>[] {IUsbSerialReader.class},
        (proxy, method, args) -> method.getName().equals("getSerial") ? phone.udid : null);
    device = ReflectionHelpers.callConstructor(UsbDevice.class,
        ClassParameter.from(String.class, "/dev/bus/usb/001/002"),
        ClassParameter.from(int.class, 0x05AC), ClassParameter.from(int.class, 0x12A8),
        ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
        ClassParameter.from(String.class, "stand-in"), ClassParameter.from(String.class, "iPhone"),
        ClassParameter.from(String.class, "1.0"),
        ClassParameter.from(UsbConfiguration[].class, new UsbConfiguration[] {configuration}),
        ClassParameter.from(IUsbSerialReader.class, serial),
        ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
        ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
        ClassParameter.from(boolean.class, false));
    shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
    return device;
  }

  /** Pulls the cable: transfers fail at once and the device leaves the USB manager's list. */
  public static void unplug(Context context) {
    toPhone.close();
    fromPhone.close();
    shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).removeUsbDevice(device);
  }

  @Implementation
  protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
    if (toPhone == null) {
      return -1;
    }
    if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
      toPhone.write(buffer, offset, length);
      return toPhone.isClosed() ? -1 : length;
    }
    try {
      int count = fromPhone.take(buffer, offset, length, timeout);
      return count == 0 ? -1 : count;
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      return -1;
    }
  }

  @Implementation
  protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
    return bulkTransfer(endpoint, buffer, 0, length, timeout);
  }
}
