package com.google.android.apps.pixelmigrate;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.util.ReflectionHelpers;

/**
 * The cable, for the launcher and the tests: attaches the stand-in old phone (standin.OldAndroidPhone,
 * listening on this machine) as a USB device in accessory mode (vendor 0x18D1, product 0x2D01, one
 * interface with a bulk endpoint each way), whose bulk transfers reach the phone over a connection
 * to it. Robolectric's own connection only records what is written, so
 * {@link Connection} takes its place (run with {@code @Config(shadows = UsbCable.Connection.class)}).
 */
public final class UsbCable {
  /**
   * Keyed by device name; entries are never removed, so a later plug with the same name replaces
   * the earlier ends.
   */
  private static final Map<String, Ends> ENDS = new ConcurrentHashMap<>();

  private UsbCable() {}

  /** Plugs the phone that listens at this address in, as the USB device of this name. */
  public static UsbDevice attach(Context context, InetSocketAddress phone, String name) throws IOException {
    // 0x81 is endpoint 1 with the IN direction bit set and 0x01 is endpoint 1 OUT; both use
    // 512-byte bulk packets.
    UsbEndpoint in = new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0);
    UsbEndpoint out = new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0);
    // Class and subclass 255 mark the interface as vendor-specific.
    UsbInterface accessory = new UsbInterface(0, 0, "accessory", 255, 255, 0);
    accessory.setEndpoints(new Parcelable[] {in, out});
    UsbConfiguration configuration = new UsbConfiguration(1, "accessory", 0, 0);
    configuration.setInterfaces(new Parcelable[] {accessory});
    // The device is made empty and its fields are set by name; mName is what getDeviceName
    // returns, and so is the key into ENDS.
    UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
    ReflectionHelpers.setField(device, "mName", name);
    ReflectionHelpers.setField(device, "mVendorId", 0x18D1);
    ReflectionHelpers.setField(device, "mProductId", 0x2D01);
    ReflectionHelpers.setField(device, "mManufacturerName", "Google");
    ReflectionHelpers.setField(device, "mConfigurations", new UsbConfiguration[] {configuration});
    // Fails with IOException when nothing listens at the address, before anything is plugged in.
    Socket link = new Socket(phone.getAddress(), phone.getPort());
    plug(context, device, link.getInputStream(), link.getOutputStream(), link);
    return device;
  }

  /** Plugs this device in, whose bulk transfers go to and come from the device through these ends. */
  public static void plug(Context context, UsbDevice device, InputStream fromDevice, OutputStream toDevice,
      Closeable link) {
    // The ends are registered before the device is announced, so a connection opened in reaction
    // to it finds them.
    ENDS.put(device.getDeviceName(), new Ends(fromDevice, toDevice, link));
    // true also grants permission for the device.
    shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
    // The host keeps the cable's state as a sticky broadcast.
    context.sendStickyBroadcast(new Intent("android.hardware.usb.action.USB_STATE").putExtra("connected", true));
  }

  private record Ends(InputStream fromDevice, OutputStream toDevice, Closeable link) {}

  /** A connection to an attached device whose bulk transfers go to and come from the device. */
  @Implements(UsbDeviceConnection.class)
  public static class Connection extends ShadowUsbDeviceConnection {
    @RealObject private UsbDeviceConnection realConnection;

    /**
     * Null when the connection's device was never plugged in through this class.
     */
    private Ends ends() {
      UsbDevice device = ReflectionHelpers.getField(realConnection, "mDevice");
      return ENDS.get(device.getDeviceName());
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
      Ends ends = ends();
      if (ends == null) {
        return -1;
      }
      try {
        if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
          // May return fewer bytes than asked for; the timeout is ignored, so the read blocks
          // until the phone sends.
          int read = ends.fromDevice().read(buffer, offset, length);
          return read < 0 ? -1 : read;
        }
        // The whole length is written and flushed, so the phone sees it at once.
        ends.toDevice().write(buffer, offset, length);
        ends.toDevice().flush();
        return length;
      } catch (IOException e) {
        // Any I/O failure is reported as -1, the failed-transfer value.
        return -1;
      }
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
      return bulkTransfer(endpoint, buffer, 0, length, timeout);
    }

    /** Closing the connection ends the link, as pulling the cable would. */
    @Implementation
    protected void close() {
      // Closing the link also ends both streams, so a read still waiting fails and returns -1.
      Ends ends = ends();
      if (ends != null) {
        try {
          ends.link().close();
        } catch (IOException e) {
          // Already closed.
        }
      }
    }
  }
}
