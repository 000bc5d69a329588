/*
 * Builds one of two products on demand, chosen by the kind value fixed at construction: kind 0
 * assembles a fresh TargetTransfer for a transport connection, and any other kind runs a contacts
 * query through a restore handler's contacts source. Each constructor fills the same five shared
 * fields with the objects its kind needs, and get casts them back. A kind must therefore be paired
 * with the constructor that stored matching types, or get throws ClassCastException.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Supplier;

public final class ComponentSupplier implements Supplier {
    private final int kind;
    public final Object eventLogOrHandler;
    public final Object contextOrAccount;
    public final Object connectionOrText;
    public final Object configOrExtraText;
    public final Object executorOrValues;

    /**
     * Used for kind 0; TransportConnection passes itself with kind 0, so every call to get yields
     * a new transfer.
     */
    public ComponentSupplier(TransportConnection transportConnection,
                             ThreadPoolExecutor executor,
                             PixelMigrateTransferLogger eventLog,
                             Context context,
                             MigrationConfig backupStore,
                             int kind) {
        this.kind = kind;
        this.connectionOrText = transportConnection;
        this.executorOrValues = executor;
        this.eventLogOrHandler = eventLog;
        this.contextOrAccount = context;
        this.configOrExtraText = backupStore;
    }

    /**
     * Used for the query kind; the account, text, extra text and values become the query's
     * arguments in that order.
     */
    public ComponentSupplier(ContactsRestoreHandler contactsRestoreHandler, Account account, String text,
                             String extraText, String[] values, int kind) {
        this.kind = kind;
        this.eventLogOrHandler = contactsRestoreHandler;
        this.contextOrAccount = account;
        this.connectionOrText = text;
        this.configOrExtraText = extraText;
        this.executorOrValues = values;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                TransportConnection connection = (TransportConnection) this.connectionOrText;
                // The storage factory comes from the connection itself, and the new timeout
                // tracker gets its own single-thread scheduled pool, so each transfer has an
                // independent timer.
                TargetTransfer target_transfer_files = new TargetTransfer(
                        connection,
                        (ThreadPoolExecutor) this.executorOrValues,
                        connection.storageFactory,
                        (PixelMigrateTransferLogger) this.eventLogOrHandler,
                        (Context) this.contextOrAccount,
                        new TransferTimeoutTracker(ThreadPools.newScheduledPool(1, 10)),
                        DeviceSettingsStore.getInstance((Context) this.contextOrAccount),
                            new MmsAttachmentsBackup((MigrationConfig) this.configOrExtraText,
                                    new SizeFormatter(),
                                    new ContentHelper((Context) this.contextOrAccount),
                                    new DirectoryStore(ThreadChecks.getTempDir((Context) this.contextOrAccount)),
                                    null,
                                    null,
                                    null,
                                    null),
                        null
                        );

                return target_transfer_files;
            }
            default: {
                // Only the account's name is passed to the query, not the Account object.
                return ((ContactsRestoreHandler) this.eventLogOrHandler).contactsSource.query(
                        ((Account) this.contextOrAccount).name,
                        ((String) this.connectionOrText),
                        ((String) this.configOrExtraText),
                        (String[]) this.executorOrValues);
            }
        }
    }
}
