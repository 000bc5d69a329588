/*
 * Holds the platform USB broadcast action strings for port changes and USB state, which the
 * connection-state observable registers for.
 */
package unnamed;

import android.os.Build;

public final class UsbActions {
    public static final String ACTION_PORT_CHANGED;
    public static final String ACTION_STATE_CHANGED;
    
    static {
        final int portSdkVersion = Build.VERSION.SDK_INT;
        ACTION_PORT_CHANGED = "android.hardware.usb.action.USB_PORT_CHANGED";
        final int stateSdkVersion = Build.VERSION.SDK_INT;
        ACTION_STATE_CHANGED = "android.hardware.usb.action.USB_STATE";
    }
}
