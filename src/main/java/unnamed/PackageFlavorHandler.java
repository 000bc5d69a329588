/*
 * Sends each restored app package's backup stream either to the platform restore service or, for
 * the telephony package while MMS attachments are also being restored, to a local archive file.
 * openOutputStream picks the target, then exactly one of onTransferComplete or onTransferError
 * closes it and tells the restore transport to finish or fail the package. holdsTelephony is
 * evaluated again on each of these calls, so it must give the same answer for an item from open to
 * completion.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Restores flavors whose items are app packages' backup data: each item's stream goes to the
 * platform restore service as the data of the package named by the item's key. The telephony
 * package is held in a temporary archive instead while MMS attachments are being restored too, so
 * that the attachments can be added to it when the transfer finishes.
 */
final class PackageFlavorHandler extends BaseFlavorHandler {
    private static final TaggedLogger LOG = new TagLogger("PackageFlavorHandler");
    static final String TELEPHONY_PACKAGE = "com.android.providers.telephony";

    private final Context context;
    private final MigrationConfig connection;

    PackageFlavorHandler(Context context, MigrationConfig connection) {
        this.context = context;
        this.connection = connection;
    }

    /**
     * All three conditions are read at call time: the package name, the attachment flag and
     * whether the user selected MMS attachments on this device.
     */
    private boolean holdsTelephony(String packageName) {
        return TELEPHONY_PACKAGE.equals(packageName)
                && MmsFlags.isAttachmentBackupEnabled()
                && DeviceSettingsStore.getInstance(context).isSelected(TransferCategory.MMS_ATTACHMENTS.name());
    }

    @Override
    public int checkItemState(BackupRecord item) {
        // An item with an empty key names no package, so it is skipped rather than opened.
        return item.key.isEmpty() ? STATE_SKIPPED : STATE_NEEDED;
    }

    @Override
    public OutputStream openOutputStream(BackupRecord item) throws RestoreItemException {
        try {
            // A new FileOutputStream truncates the archive file, so each telephony restore starts
            // it empty; message files are later appended to it.
            if (holdsTelephony(item.key)) {
                return new FileOutputStream(MmsAttachmentsBackup.getBackupDbFile(context));
            }
            // A handler built without a connection can still hold the telephony archive, but any
            // other package fails here.
            if (connection == null) {
                throw new RestoreItemException("No restore service connection for " + item.key);
            }
            return D2dOutput.openPackage(item.key, connection);
        } catch (IOException e) {
            throw new RestoreItemException("Unable to open package " + item.key, e);
        }
    }

    @Override
    public void onTransferComplete(OutputStream stream, BackupRecord item, TransferProgressNode node)
            throws RestoreItemException {
        try {
            // Closing first flushes the package data before the transport is told the package is
            // complete.
            stream.close();
            // The held telephony archive is not finished here; it is kept open for the attachments
            // to be appended.
            if (!holdsTelephony(item.key)) {
                connection.transport.finishPackage(item.key);
            }
        } catch (IOException | RemoteException e) {
            throw new RestoreItemException("Unable to finish package " + item.key, e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag before turning the interruption into a restore failure,
            // so callers can still see it.
            Thread.currentThread().interrupt();
            throw new RestoreItemException("Interrupted finishing package " + item.key, e);
        }
    }

    @Override
    public void onTransferError(OutputStream stream, BackupRecord item, TransferProgressNode node) {
        IoUtil.closeQuietly(stream);
        if (holdsTelephony(item.key)) {
            // A partial archive is deleted so no half-written telephony data is restored later.
            MmsAttachmentsBackup.getBackupDbFile(context).delete();
            return;
        }
        try {
            if (connection != null) {
                connection.transport.failPackage(item.key);
            }
        } catch (RemoteException e) {
            // Failures while failing the package are only logged, since this already runs on the
            // error path.
            LOG.errorWithThrowable("Unable to fail package %s", e, item.key);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
