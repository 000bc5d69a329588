package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The stream of one requested item: its bytes go to the output that the flavor handler opened,
 * and when it ends the handler completes or fails the item and the transfer moves on.
 */
public class PendingEntry extends ActiveRequest {
    private static final TaggedLogger LOG = new TagLogger("PendingItem");

    public final TargetTransfer transfer;
    public final OutputStream stream;
    public final BackupRecord item;
    private long received;
    private boolean finished;

    public PendingEntry(TargetTransfer transfer, OutputStream stream, BackupRecord item) {
        this.transfer = transfer;
        this.stream = stream;
        this.item = item;
    }

    @Override
    public final void onData(byte[] data, int offset, int length) throws StreamException {
        // Fires before the first bytes are written.
        if (received == 0L) {
            onStarted();
        }
        try {
            stream.write(data, offset, length);
        } catch (IOException e) {
            // A failed write leaves the byte count unchanged.
            throw new StreamException("Unable to write item " + item.key, e);
        }
        received += length;
        TransferProgressNode node = transfer.itemQueue;
        // Timed handlers get no byte progress.
        if (node != null && !transfer.flavorTransfer.isTimed()) {
            node.setCompleted(received);
        }
    }

    @Override
    public final void finish(int status, StreamException error) {
        // A second finish is ignored, so the handler sees the item end only once.
        if (finished) {
            return;
        }
        finished = true;
        onFinished();
        BaseFlavorHandler handler = transfer.flavorTransfer;
        TransferProgressNode node = transfer.itemQueue;
        if (status == STATUS_OK) {
            try {
                handler.onTransferComplete(stream, item, node);
                transfer.eventLog.recordItemTransfer(transfer.flavor, received);
            } catch (RestoreItemException e) {
                LOG.errorWithThrowable("Unable to complete item %s", e, item.key);
                // A failed completion falls back to the error path so the handler still cleans up
                // the output.
                handler.onTransferError(stream, item, node);
            }
        } else {
            LOG.warning("Item %s failed with status %d", item.key, status);
            handler.onTransferError(stream, item, node);
        }
        if (node != null) {
            // The progress node is finished whatever the status.
            node.finish();
        }
        // A disconnect ends the whole transfer, so only a connected transfer moves on.
        if (transfer.connected) {
            // Advanced before fetching so the next fetch starts at the following item.
            transfer.itemIndex++;
            transfer.fetchItems();
        }
    }

    /** Called when the first bytes of the stream arrive. */
    protected void onStarted() {}

    /** Called once when the stream ends, before the item is completed. */
    protected void onFinished() {}
}
