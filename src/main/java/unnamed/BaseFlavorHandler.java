package unnamed;

import java.io.OutputStream;

/**
 * Writes the items of one data flavor (photos, contacts, an app's data...) that arrive from the
 * other device to where that kind of data lives on this device. Each record is first checked, then
 * its stream is opened, filled and completed or failed.
 */
public abstract class BaseFlavorHandler {
    /** checkItemState: the item must be transferred. */
    public static final int STATE_NEEDED = 0;
    /** checkItemState: the item is already on this device. */
    public static final int STATE_PRESENT = 1;
    /** checkItemState: the item cannot or need not be restored. */
    public static final int STATE_SKIPPED = 2;

    /** Whether the item must be transferred (0), is already here (1) or is skipped (2). */
    public abstract int checkItemState(BackupRecord item);

    public abstract OutputStream openOutputStream(BackupRecord item) throws RestoreItemException;

    /** The item's stream arrived whole; the handler closes it and finishes the item. */
    public abstract void onTransferComplete(OutputStream stream, BackupRecord item, TransferProgressNode node)
            throws RestoreItemException;

    /** The item's stream failed; the handler closes it and drops what was written. */
    public abstract void onTransferError(OutputStream stream, BackupRecord item, TransferProgressNode node);

    /** A new flavor transfer of fileCount items and byteCount bytes begins. */
    public void startTransfer(int fileCount, long byteCount) {}

    /** Records what the flavor transfer restored. */
    public void reportStats(PixelMigrateTransferLogger transferLogger, String flavor) {}

    /** Records that stand for no data of their own, such as directories. */
    public boolean isPlaceholder(BackupRecord item) {
        return false;
    }

    /** Bytes that restoring the item takes; placeholders take none. */
    public long getItemSize(BackupRecord item) {
        // A placeholder counts 0 bytes whatever item.size says.
        return isPlaceholder(item) ? 0L : item.size;
    }

    /** The progress weight of the item. */
    public long createItemProgress(BackupRecord item) {
        // Progress weight equals the item's size, so placeholders add no progress.
        return getItemSize(item);
    }

    /** Whether the handler can take another stream now, ahead of the current one. */
    public boolean isReady() {
        // The default true lets streams be opened one after another without waiting.
        return true;
    }

    /** Whether an item's progress is shown by elapsed time rather than by bytes. */
    public boolean isTimed() {
        // When this is true, progress comes from getProgressWindow over getProgressTotal. For
        // example, 1500 of 3000 ms is half done.
        return false;
    }

    /** For timed items: the part of the progress window reached so far, in milliseconds. */
    public long getProgressWindow() {
        // The default 0 has meaning only for handlers that report isTimed.
        return 0L;
    }

    /** For timed items: the whole progress window, in milliseconds. */
    public long getProgressTotal() {
        return 0L;
    }
}
