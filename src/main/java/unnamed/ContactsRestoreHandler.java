package unnamed;

import android.content.Context;

/**
 * Restores the device and SIM contacts of a cloud backup: the restore is asked of the contacts
 * service, its outcome is logged and the listener told.
 */
public final class ContactsRestoreHandler {
    public static final TaggedLogger LOG = new TagLogger("CloudRestoreContactsHelper");

    public final ContactsSource contactsSource;
    public final ProgressReporter progressReporter;
    public final RestoreStateListener2 listener;

    public ContactsRestoreHandler(Context context, RestoreStateListener2 listener, CloudRestoreEventLogger eventLogger) {
        // Each handler makes its own source and reporter; only the listener comes from outside.
        this.contactsSource = new ContactsSource(context);
        this.progressReporter = new ProgressReporter(eventLogger);
        this.listener = listener;
    }

    /** The restore has ended. */
    public static void release() {
        // Only logs; this class holds nothing that needs freeing.
        LOG.verbose("Contacts restore released");
    }

    /**
     * The contacts service of Google Play services, which this device does not have: every
     * request ends in a failed task.
     */
    public static final class ContactsSource extends BlockstoreClient {
        ContactsSource(Context context) {
            super(context);
        }

        /** Asks to restore the contacts with these ids from the account's device and SIM backups. */
        public <T> ApiTask<T> query(String accountName, String deviceBackupKey, String simBackupKey,
                String[] contactIds) {
            // Only the account and the two backup keys are passed on; contactIds is not sent.
            return execute(new String[] {accountName, deviceBackupKey, simBackupKey});
        }
    }

    /** Logs how the restore went. */
    public static final class ProgressReporter {
        /**
         * Logged once for each finished restore.
         */
        private static final int EVENT_CONTACTS_RESTORED = 60;
        private final CloudRestoreEventLogger eventLogger;

        ProgressReporter(CloudRestoreEventLogger eventLogger) {
            this.eventLogger = eventLogger;
        }

        public void fail(int stage, int errorCode) {
            // Stage and error code are passed to the event logger unchanged.
            eventLogger.logErrorCode(stage, errorCode);
        }

        public void finish(int transactionId) {
            LOG.info("Contacts restore %d finished", transactionId);
            eventLogger.logEventCode(EVENT_CONTACTS_RESTORED);
        }
    }
}
