package unnamed;

import android.content.Context;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The protocol of the iPhone-to-Android Wi-Fi transfer. It runs as the Android one, except that
 * the items the iPhone offers go to the session, which asks for the manifest of the chosen ones.
 */
public final class WifiTransportConnection extends TransportConnection {
    private final WifiSessionCallbacks callbacks;

    public WifiTransportConnection(Context context, ThreadPoolExecutor executor,
            ProtocolCreator<? extends D2dTransport> transportSupplier, WifiSessionCallbacks callbacks,
            PixelMigrateTransferLogger eventLog, MigrationConfig config) {
        super(context, executor, transportSupplier, callbacks, eventLog, config);
        this.callbacks = callbacks;
    }

    /** Asks the iPhone which items it can send. */
    @Override
    public void startIndexing() {
        // The handler is installed before the request is sent, so the reply never arrives with no
        // parser ready.
        setStreamHandler(new BaseEventRecorder(this) {
            @Override
            protected ProtoMessage parseResponse(byte[] data) throws edy {
                return (BackupItemList) GeneratedProto.parseFrom(
                        BackupItemList.DEFAULT_INSTANCE, data, ProtoExtensions.getEmptyRegistry());
            }

            @Override
            protected void handleResponse(ProtoMessage response) {
                onSupportedTypes((BackupItemList) response);
            }

            @Override
            protected void handleStreamError(StreamException e) {
                // A bad reply fails the transfer with STREAM_ERROR, and no items are delivered.
                fail(ErrorCode.STREAM_ERROR, "Item list stream expectation failed.", false);
            }
        });
        sendEmptyPacket(BackupType.REQUEST_SUPPORTED_TYPES);
    }

    @Override
    public void onSupportedTypes(BackupItemList items) {
        callbacks.onItemReceived(items);
    }
}
