/*
 * A factory whose type field selects what get builds from its three providers. Type 0 reads them
 * as a context, a UsbStateProvider and a UsbDeviceFilter, and builds
 * UsbConnectionStateObservableImpl. Any other type reads the same providers as a context, a
 * BlockstoreClient and a BackgroundContext, and builds PhenotypeSyncImpl. Each call to get creates
 * a new instance.
 */
package unnamed;

import android.content.Context;

public final class UsbStateObservableFactory implements Factory {
    private final int type;
    private final Provider contextProvider;
    private final Provider usbManagerProvider;
    private final Provider filterProvider;
    
    public UsbStateObservableFactory(final Provider contextProvider, final Provider usbManagerProvider, final Provider filterProvider, final int type) {
        this.type = type;
        this.contextProvider = contextProvider;
        this.usbManagerProvider = usbManagerProvider;
        this.filterProvider = filterProvider;
    }
    
    @Override
    public final Object get() {
        switch (this.type) {
            case 0: {
                final Context context = ((ApplicationContextProvider) this.contextProvider).get();
                final UsbStateProvider usbState = (UsbStateProvider) this.usbManagerProvider.get();
                final UsbDeviceFilter deviceFilter = (UsbDeviceFilter) this.filterProvider.get();
                // getClass() null-checks the provider results, so a missing binding fails here
                // rather than later.
                usbState.getClass();
                deviceFilter.getClass();
                return new UsbConnectionStateObservableImpl(context, usbState, deviceFilter);
            }
            default: {
                final Context context = ((ApplicationContextProvider) this.contextProvider).get();
                // In this branch the second and third providers must supply a BlockstoreClient and
                // a BackgroundContext, whatever the field names say; any other type throws
                // ClassCastException.
                final BlockstoreClient client = (BlockstoreClient) this.usbManagerProvider.get();
                final BackgroundContext backgroundContext = (BackgroundContext) this.filterProvider.get();
                client.getClass();
                backgroundContext.getClass();
                return new PhenotypeSyncImpl(context, client, backgroundContext);
            }
        }
    }
}
