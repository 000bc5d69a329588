/*
 * Buffers each contacts item in memory. When the transfer completes, it parses the bytes as
 * BackupData and writes the account snapshots to the contacts provider through ContactsRestorer2.
 * If the transfer fails, it only empties the buffer.
 */
package unnamed;

import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Collections;

/**
 * Restores the contacts flavor: the item's stream is the source's contacts, which go into the
 * contacts provider through ContactsRestorer2.
 */
final class ContactsFlavorHandler extends BaseFlavorHandler {
    private final Context context;

    ContactsFlavorHandler(Context context) {
        this.context = context;
    }

    @Override
    public int checkItemState(BackupRecord item) {
        // Every item is reported as needed, so none is skipped.
        return STATE_NEEDED;
    }

    @Override
    public OutputStream openOutputStream(BackupRecord item) {
        return new ByteArrayOutputStream();
    }

    @Override
    public void onTransferComplete(OutputStream stream, BackupRecord item, TransferProgressNode node)
            throws RestoreItemException {
        BackupData contacts;
        try {
            // The cast relies on the stream being the buffer that openOutputStream returned. Any
            // parse failure is rethrown as a RestoreItemException naming the item key.
            contacts = ProtoMessage.parseFrom(BackupData.DEFAULT_INSTANCE, ((ByteArrayOutputStream) stream).toByteArray());
        } catch (Exception e) {
            throw new RestoreItemException("Unreadable contacts in item " + item.key, e);
        }
        ContactsRestorer2 restorer =
                new ContactsRestorer2(context, context.getContentResolver(), null, null);
        try {
            restorer.restoreContacts(contacts.snapshots.toArray(new AccountSnapshot[0]),
                    Collections.emptySet(), true, node, true);
        } catch (OperationApplicationException | RemoteException e) {
            throw new RestoreItemException("Unable to write contacts of item " + item.key, e);
        } catch (InterruptedException e) {
            // Catching InterruptedException clears the thread's interrupt flag, so it is set again
            // before the error is rethrown as a RestoreItemException.
            Thread.currentThread().interrupt();
            throw new RestoreItemException("Interrupted writing contacts of item " + item.key, e);
        }
    }

    /**
     * Resetting discards the bytes received so far, so nothing from the failed transfer stays in
     * the buffer.
     */
    @Override
    public void onTransferError(OutputStream stream, BackupRecord item, TransferProgressNode node) {
        ((ByteArrayOutputStream) stream).reset();
    }
}
