/*
 * An Observable that tracks the USB connection state, starting as Disconnected.INSTANCE. A
 * UsbStateReceiver is registered for state, device-attached and port-changed broadcasts while
 * observers exist: adding the first observer registers it and removing the last unregisters it.
 * notifyStateChanged marks the object changed, which java.util.Observable requires before
 * notifyObservers reaches anyone. The state field is volatile, so a value written on one thread is
 * visible to readers on others.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;

import java.util.Observable;
import java.util.Observer;

public final class UsbConnectionStateObservableImpl extends Observable {
    public static final AppLogger LOGGER = AppLogger.forEnclosingClass();
    private final Context context;
    public final UsbStateProvider usbState;
    public final UsbDeviceFilter deviceFilter;
    private final UsbStateReceiver receiver;
    public volatile SnapshotSource state;

    public static final void notifyStateChanged(final UsbConnectionStateObservableImpl observable) {
        // Lets code outside the class call the protected setChanged; without it, notifyObservers
        // would deliver nothing.
        observable.setChanged();
    }
    
    @Override
    public void addObserver(final Observer observer) {
        // getClass() serves as a null check: a null observer throws NullPointerException.
        observer.getClass();
        super.addObserver(observer);
        // A count of one just after adding means this is the first observer, so broadcasts start
        // now.
        if (this.countObservers() == 1) {
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(UsbActions.ACTION_STATE_CHANGED);
            intentFilter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
            intentFilter.addAction(UsbActions.ACTION_PORT_CHANGED);
            this.context.registerReceiver(this.receiver, intentFilter);
        }
    }
    
    @Override
    public void deleteObserver(final Observer observer) {
        observer.getClass();
        super.deleteObserver(observer);
        // At zero observers the receiver is unregistered, so broadcasts stop while no one listens.
        if (this.countObservers() == 0) {
            this.context.unregisterReceiver(this.receiver);
        }
    }
    
    @Override
    public void notifyObservers() {
        UsbConnectionStateObservableImpl.LOGGER.atDebug().withInjectedLogSite(LogSites.injectedLogSite("com/google/android/apps/pixelmigrate/usb/connectionstate/UsbConnectionStateObservableImpl", "notifyObservers", 39, "UsbConnectionStateObservableImpl.kt")).log("notifyObservers()");
        // Observable delivers only if the changed flag was set, for example through
        // notifyStateChanged.
        super.notifyObservers();
    }
    
    public UsbConnectionStateObservableImpl(final Context context, final UsbStateProvider usbState, final UsbDeviceFilter deviceFilter) {
        this.context = context;
        this.usbState = usbState;
        this.deviceFilter = deviceFilter;
        this.receiver = new UsbStateReceiver(this);
        // Until a broadcast updates it, the state reads as Disconnected.
        this.state = Disconnected.INSTANCE;
    }
    
    public SnapshotSource getState() {
        return this.state;
    }
}
