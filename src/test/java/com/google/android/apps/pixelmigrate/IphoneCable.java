package com.google.android.apps.pixelmigrate;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;
import java.lang.reflect.Proxy;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import standin.IphoneStandIn;

/**
 * The cable to the stand-in iPhone: the phone shows up as an attached USB device (vendor 0x05AC, its
 * UDID as serial) with the usbmux interface and its two bulk endpoints, whose bulk transfers reach the
 * phone ({@link UsbCable}).
 */
public final class IphoneCable {
  /**
   * One phone at a time: attach replaces the pipes and device of an earlier attach, and unplug
   * acts on the last one attached, so attach must have run first.
   */
  private static IphoneStandIn.Pipe toPhone;
  private static IphoneStandIn.Pipe fromPhone;
  private static UsbDevice device;

  private IphoneCable() {}

  /** Plugs the phone in: it is listed by the USB manager, with permission to use it. */
  public static UsbDevice attach(Context context, IphoneStandIn phone) {
    // One pipe per direction: the phone reads what the app sends from toPhone and writes its
    // answers into fromPhone.
    toPhone = new IphoneStandIn.Pipe();
    fromPhone = new IphoneStandIn.Pipe();
    phone.serve(toPhone.source, fromPhone.sink);
    // An endpoint's address is its direction bit or'd with its number, so IN 1 is 0x81 and OUT 2
    // is 0x02; both are bulk, with 512-byte packets.
    UsbEndpoint in = new UsbEndpoint(UsbConstants.USB_DIR_IN | 1, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0);
    UsbEndpoint out = new UsbEndpoint(UsbConstants.USB_DIR_OUT | 2, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0);
    // Interface 1, alternate setting 0, class 255 (vendor-specific), two endpoints.
    UsbInterface mux = new UsbInterface(1, 0, "usbmux", 255, 254, 2);
    mux.setEndpoints(new Parcelable[] {in, out});
    UsbConfiguration configuration = new UsbConfiguration(1, "usbmux", 0, 0);
    configuration.setInterfaces(new Parcelable[] {mux});
    // Only getSerial answers, with the phone's UDID; every other method returns null, so nothing
    // else may be called on this reader.
    IUsbSerialReader serial = (IUsbSerialReader) Proxy.newProxyInstance(IUsbSerialReader.class.getClassLoader(),
        new Class<?>[] {IUsbSerialReader.class},
        (proxy, method, args) -> method.getName().equals("getSerial") ? phone.udid : null);
    // UsbDevice's hidden constructor, reached by reflection; the parameter list must match that of
    // the Android version Robolectric runs, or the call fails.
    device = ReflectionHelpers.callConstructor(UsbDevice.class,
        ClassParameter.from(String.class, "/dev/bus/usb/001/003"),
        ClassParameter.from(int.class, 0x05AC), ClassParameter.from(int.class, 0x12A8),
        ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
        ClassParameter.from(String.class, "stand-in"), ClassParameter.from(String.class, "iPhone"),
        ClassParameter.from(String.class, "1.0"),
        ClassParameter.from(UsbConfiguration[].class, new UsbConfiguration[] {configuration}),
        ClassParameter.from(IUsbSerialReader.class, serial),
        ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
        ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
        ClassParameter.from(boolean.class, false));
    // Copies taken before the callback uses them, so closing this cable shuts these pipes even
    // after a later attach has replaced the fields.
    IphoneStandIn.Pipe sending = toPhone;
    IphoneStandIn.Pipe receiving = fromPhone;
    UsbCable.plug(context, device, receiving.source, sending.sink, () -> {
      sending.close();
      receiving.close();
    });
    return device;
  }

  /** Pulls the cable: transfers fail at once and the device leaves the USB manager's list. */
  public static void unplug(Context context) {
    // The pipes close first, so transfers already under way fail before the device leaves the list
    // and the state broadcast goes out.
    toPhone.close();
    fromPhone.close();
    shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).removeUsbDevice(device);
    // Sticky, so a receiver registered afterwards still learns the cable is out.
    context.sendStickyBroadcast(new Intent("android.hardware.usb.action.USB_STATE").putExtra("connected", false));
  }
}
