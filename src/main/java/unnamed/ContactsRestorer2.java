/*
 * Restores backed-up contact snapshots into the Android contacts provider and records what
 * happened in protobuf session-report messages. restoreContacts walks the snapshot array once. It
 * either counts each contact as skipped under one of seven numbered reasons or turns it into a
 * group of ContentProviderOperations, and it flushes those groups as a batch when a contact, photo
 * or operation limit is reached. Failed or oversized batches are dropped and replayed from the
 * last batch boundary with smaller limits. Per-batch counts reach the run totals only when a batch
 * commits or inserts nothing, and buildStats turns those totals into report items at the end.
 * statsBuilder, the three count maps, the batch limits, the retry budget and the cached group id
 * are instance state that one call mutates throughout.
 */
package unnamed;

import android.accounts.Account;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public final class ContactsRestorer2 {
    /**
     * Every provider failure in this class is logged through this logger with its throwable before
     * it is handled or rethrown.
     */
    public static final TaggedLogger log = new TagLogger("ContactsRestore");
    /**
     * Report builder for the latest run. restoreContacts replaces it with a zeroed report at each
     * call, and buildStats fills its item lists and summary only when the loop completes normally.
     */
    public ProtoBuilder statsBuilder;
    public final Context context;
    public final RestoreListener listener;
    /**
     * Starts empty. restoreContacts reads its first field as device contacts bucketed by
     * identifier-set hash (reason 7) and its second as display-name-hash buckets (reason 5); while
     * either is null that check is skipped.
     */
    public final BackupSnapshot contactCache;

    /**
     * Most contacts per batch. The first retriable failure halves it, and no call in this class
     * resets it, so a reduction also applies to later restoreContacts calls on the same instance.
     */
    private int maxBatchSize = 20;
    /**
     * Most full-size photos per batch; thumbnails are not counted against it. It is halved
     * together with maxBatchSize, for example from 5 to 2.
     */
    private int maxPhotoBatchSize = 5;
    /**
     * Cleared on the second retriable batch failure. After that no photo or thumbnail rows are
     * written for the rest of this instance's life.
     */
    private boolean photosEnabled = true;
    /**
     * Replays left for a failed batch. applyBatchWithRetry reads it before restoreContacts
     * decrements it, so the value 2 selects halving, the value 1 selects turning photos off, and
     * the value 0 ends in a rethrow.
     */
    private int remainingRetries = 2;
    /**
     * Title for the group that non-Google contacts are added to. When it is null or empty, a
     * string resource is used instead.
     */
    private final String defaultGroupTitle;
    /**
     * Every query, insert and batch in this class goes to the "com.android.contacts" authority
     * through this resolver.
     */
    private final ContentResolver resolver;

    /**
     * Backup-side totals per account type, including null snapshots under "Account Type N/A". They
     * are counted before any skip decision and become the report's primaryItems.
     */
    private Map<String, Integer> accountTypeCounts;
    /**
     * Committed inserts per account type. They are added only after a batch applies successfully
     * and become tertiaryItems.
     */
    private Map<String, Integer> insertedAccountTypeCounts;
    /**
     * Skip counts per account type, keyed by reason 1 to 7. They are filled by mergeCounts and
     * become secondaryItems and the summary.
     */
    private Map<String, SparseIntArray> accountTypeFieldCounts;

    /**
     * -1 means no usable group id yet, so the next eligible contact looks the group up again. -2
     * is used only briefly inside restoreContacts for "lookup found nothing". Any other value is
     * the group row id, and it is reused for every later contact.
     */
    private long cachedGroupId;

    /**
     * Only the resolver is null-checked. The other arguments are stored as given, and a null
     * defaultGroupTitle falls back to the string resource.
     */
    public ContactsRestorer2(Context context, ContentResolver resolver, RestoreListener listener, String defaultGroupTitle) {
        this.context = context;
        this.resolver = Objects.requireNonNull(resolver);
        this.listener = listener;
        this.defaultGroupTitle = defaultGroupTitle;
        contactCache = new BackupSnapshot();
        cachedGroupId = -1L;
    }

    /**
     * Inserts one visible group for the given account under the "com.google" account type and
     * returns its row id, parsed from the last path segment of the returned URI. An empty result,
     * a null URI, a provider failure or a non-numeric segment all yield -1. restoreContacts then
     * adds no membership row and tries the lookup and creation again for the next eligible
     * contact.
     */
    private long createContactsGroup(String groupTitle, String accountName) {
        log.verbose("Creating contacts group %s in d2d transfer for account %s.", groupTitle, accountName);
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        operations.add(ContentProviderOperation.newInsert(ContactsContract.Groups.CONTENT_URI).withValue("account_name", accountName).withValue("account_type", "com.google").withValue("group_visible", Integer.valueOf(1)).withValue("title", groupTitle).build());
        try {
            // The insert is sent as a one-operation batch so that its URI comes back as
            // results[0].
            ContentProviderResult[] results = resolver.applyBatch("com.android.contacts", operations);
            if (results.length > 0 && results[0].uri != null) {
                log.verbose("Create contacts group %s succeeds.", groupTitle);
                return Long.parseLong(results[0].uri.getLastPathSegment());
            }
        } catch (OperationApplicationException | RemoteException | NumberFormatException e) {
            log.errorWithThrowable("Failed to create contacts group in d2d transfer.", e);
        }
        return -1L;
    }

    /**
     * Gives both a null snapshot and one with an empty account type the same "Account Type N/A"
     * label, so both are reported under one key.
     */
    private static String accountTypeOf(AccountSnapshot snapshot) {
        return snapshot == null || snapshot.accountType.isEmpty() ? "Account Type N/A" : snapshot.accountType;
    }

    /**
     * Removes the entries of a discarded batch from the within-run cache. Without this, a replayed
     * contact would find itself in cachedSnapshots and be counted as a reason-6 duplicate instead
     * of being inserted. Buckets left empty stay in the array.
     */
    private static void uncacheSnapshots(SparseArray<Set<AccountSnapshot>> cachedSnapshots, ArrayList<AccountSnapshot> batchSnapshots) {
        for (AccountSnapshot batchSnapshot : batchSnapshots) {
            // The key must match the one used when the snapshot was queued. Arrays.hashCode of a
            // one-element array is 31 plus the set's hashCode, so the key depends only on the
            // identifier set's contents.
            Set<AccountSnapshot> entry = cachedSnapshots.get(Arrays.hashCode(new Object[]{BackupSnapshot.getIdentifiers(batchSnapshot)}));
            if (entry != null) {
                entry.remove(batchSnapshot);
            }
        }
    }

    // Skip reasons: 1 empty, 2 unsupported account, 3 Google account not migrated, 4 third-party account,
    // 5 subset duplicate, 6 duplicate within this restore, 7 already on device.
    private static void incrementCount(Map<String, SparseIntArray> accountTypes, String accountType, int kind) {
        // The inner array is created on first use. SparseIntArray.get returns 0 for an absent key,
        // so the first increment stores 1. For example, two null snapshots give {"Account Type
        // N/A": {1: 2}}.
        SparseIntArray kinds = accountTypes.get(accountType);
        if (kinds == null) {
            kinds = new SparseIntArray();
            accountTypes.put(accountType, kinds);
        }

        kinds.put(kind, kinds.get(kind) + 1);
    }

    /**
     * Turns the run totals into the session report: backup counts per account type, inserted
     * counts per account type, skip counts per account type with a seven-reason breakdown, and
     * reason totals over all types. Each list is reset to empty first, so a second call rebuilds
     * the lists instead of appending to them. It must run after restoreContacts has created the
     * three count maps.
     */
    private final void buildStats() {
        // contacts per account type in the backup
        if (statsBuilder.built) {
            // Every field write in this class is preceded by this guard. Once a builder has
            // produced a message, ensureMutable is called and built is cleared before its message
            // is written again.
            statsBuilder.ensureMutable();
            statsBuilder.built = false;
        }
        ((SessionReport) statsBuilder.message).primaryItems = SessionReport.emptyItemList();
        for (Map.Entry<String, Integer> entry : accountTypeCounts.entrySet()) {
            // Each map entry becomes its own ReportItem. The label is the account type and the
            // count is the entry's value.
            ProtoBuilder builder = ReportItem.DEFAULT_INSTANCE.newBuilder();
            String key = entry.getKey();
            if (builder.built) {
                builder.ensureMutable();
                builder.built = false;
            }
            ReportItem reportItem = (ReportItem) builder.message;
            if (key == null) {
                throw new NullPointerException();
            }
            // Each setter also sets a presence bit in bitField: 1 for the label, 2 for the count,
            // and in the skip list 4 for the detail message.
            reportItem.bitField |= 1;
            reportItem.label = key;
            int value = entry.getValue();
            if (builder.built) {
                builder.ensureMutable();
                builder.built = false;
            }
            reportItem = (ReportItem) builder.message;
            reportItem.bitField |= 2;
            reportItem.count = value;
            ReportItem protobufItem = (ReportItem) builder.build();
            ProtoBuilder protoBuilder = statsBuilder;
            if (protoBuilder.built) {
                protoBuilder.ensureMutable();
                protoBuilder.built = false;
            }
            SessionReport sessionReport = (SessionReport) protoBuilder.message;
            // getClass() is called only so that a null item throws NullPointerException before it
            // is added.
            protobufItem.getClass();
            ProtoList<ReportItem> list = sessionReport.primaryItems;
            // When isMutable reports false, the list is replaced by a mutable copy before the add,
            // so the empty list installed above is never changed in place.
            if (!list.isMutable()) {
                sessionReport.primaryItems = GeneratedMessage.mutableCopy(list);
            }
            sessionReport.primaryItems.add(protobufItem);
        }

        // inserted contacts per account type
        if (statsBuilder.built) {
            statsBuilder.ensureMutable();
            statsBuilder.built = false;
        }
        ((SessionReport) statsBuilder.message).tertiaryItems = SessionReport.emptyItemList();
        // Only committed batches feed insertedAccountTypeCounts. Contacts from a batch that failed
        // for good are therefore missing here even though they are counted in primaryItems.
        for (Map.Entry<String, Integer> entry : insertedAccountTypeCounts.entrySet()) {
            ProtoBuilder builder = ReportItem.DEFAULT_INSTANCE.newBuilder();
            String key = entry.getKey();
            if (builder.built) {
                builder.ensureMutable();
                builder.built = false;
            }
            ReportItem reportItem = (ReportItem) builder.message;
            if (key == null) {
                throw new NullPointerException();
            }
            reportItem.bitField |= 1;
            reportItem.label = key;
            int value = entry.getValue();
            if (builder.built) {
                builder.ensureMutable();
                builder.built = false;
            }
            reportItem = (ReportItem) builder.message;
            reportItem.bitField |= 2;
            reportItem.count = value;
            ReportItem protobufItem = (ReportItem) builder.build();
            ProtoBuilder protoBuilder = statsBuilder;
            if (protoBuilder.built) {
                protoBuilder.ensureMutable();
                protoBuilder.built = false;
            }
            SessionReport sessionReport = (SessionReport) protoBuilder.message;
            protobufItem.getClass();
            ProtoList<ReportItem> list = sessionReport.tertiaryItems;
            if (!list.isMutable()) {
                sessionReport.tertiaryItems = GeneratedMessage.mutableCopy(list);
            }
            sessionReport.tertiaryItems.add(protobufItem);
        }

        // skipped contacts per account type and reason
        if (statsBuilder.built) {
            statsBuilder.ensureMutable();
            statsBuilder.built = false;
        }
        ((SessionReport) statsBuilder.message).secondaryItems = SessionReport.emptyItemList();
        // Running totals per reason over all account types, later written into the summary in the
        // same first-to-seventh order.
        int emptyTotal = 0;
        int unsupportedAccountTotal = 0;
        int googleTotal = 0;
        int thirdPartyTotal = 0;
        int subsetDuplicateTotal = 0;
        int restoredDuplicateTotal = 0;
        int onDeviceTotal = 0;
        for (Map.Entry<String, SparseIntArray> entry : accountTypeFieldCounts.entrySet()) {
            ProtoBuilder builder = ReportItem.DEFAULT_INSTANCE.newBuilder();
            String key = entry.getKey();
            if (builder.built) {
                builder.ensureMutable();
                builder.built = false;
            }
            ReportItem reportItem = (ReportItem) builder.message;
            if (key == null) {
                throw new NullPointerException();
            }
            reportItem.bitField |= 1;
            reportItem.label = key;
            SparseIntArray counts = entry.getValue();
            int typeCount = 0;
            // The item count is the sum over all reasons for this account type. For example, {1:
            // 2, 7: 3} gives 5.
            for (int i = 0; i < counts.size(); i++) {
                typeCount += counts.valueAt(i);
            }
            if (builder.built) {
                builder.ensureMutable();
                builder.built = false;
            }
            reportItem = (ReportItem) builder.message;
            reportItem.bitField |= 2;
            reportItem.count = typeCount;
            // Reasons 1 to 7 map in order onto firstCount through seventhCount with presence bits
            // 1 to 64. get returns 0 for reasons never seen, so all seven fields are always set,
            // zeros included.
            ProtoBuilder contactCounts = ContactCounts.DEFAULT_INSTANCE.newBuilder();
            if (contactCounts.built) {
                contactCounts.ensureMutable();
                contactCounts.built = false;
            }
            ContactCounts counts2 = (ContactCounts) contactCounts.message;
            counts2.bitField |= 1;
            counts2.firstCount = counts.get(1);
            if (contactCounts.built) {
                contactCounts.ensureMutable();
                contactCounts.built = false;
            }
            counts2 = (ContactCounts) contactCounts.message;
            counts2.bitField |= 2;
            counts2.secondCount = counts.get(2);
            if (contactCounts.built) {
                contactCounts.ensureMutable();
                contactCounts.built = false;
            }
            counts2 = (ContactCounts) contactCounts.message;
            counts2.bitField |= 4;
            counts2.thirdCount = counts.get(3);
            if (contactCounts.built) {
                contactCounts.ensureMutable();
                contactCounts.built = false;
            }
            counts2 = (ContactCounts) contactCounts.message;
            counts2.bitField |= 8;
            counts2.fourthCount = counts.get(4);
            if (contactCounts.built) {
                contactCounts.ensureMutable();
                contactCounts.built = false;
            }
            counts2 = (ContactCounts) contactCounts.message;
            counts2.bitField |= 16;
            counts2.fifthCount = counts.get(5);
            if (contactCounts.built) {
                contactCounts.ensureMutable();
                contactCounts.built = false;
            }
            counts2 = (ContactCounts) contactCounts.message;
            counts2.bitField |= 32;
            counts2.sixthCount = counts.get(6);
            if (contactCounts.built) {
                contactCounts.ensureMutable();
                contactCounts.built = false;
            }
            counts2 = (ContactCounts) contactCounts.message;
            counts2.bitField |= 64;
            counts2.seventhCount = counts.get(7);
            if (builder.built) {
                builder.ensureMutable();
                builder.built = false;
            }
            reportItem = (ReportItem) builder.message;
            // The detail is built and attached before the item itself is built, so the built item
            // carries it.
            ContactCounts contactCountMessage = (ContactCounts) contactCounts.build();
            contactCountMessage.getClass();
            reportItem.detail = contactCountMessage;
            reportItem.bitField |= 4;
            if (statsBuilder.built) {
                statsBuilder.ensureMutable();
                statsBuilder.built = false;
            }
            SessionReport sessionReport = (SessionReport) statsBuilder.message;
            ReportItem item = (ReportItem) builder.build();
            item.getClass();
            ProtoList<ReportItem> list2 = sessionReport.secondaryItems;
            if (!list2.isMutable()) {
                sessionReport.secondaryItems = GeneratedMessage.mutableCopy(list2);
            }
            sessionReport.secondaryItems.add(item);
            // Same reason-to-total mapping as the detail message above, so the summary is the
            // column sum of all secondaryItems details.
            emptyTotal += counts.get(1);
            unsupportedAccountTotal += counts.get(2);
            googleTotal += counts.get(3);
            thirdPartyTotal += counts.get(4);
            subsetDuplicateTotal += counts.get(5);
            restoredDuplicateTotal += counts.get(6);
            onDeviceTotal += counts.get(7);
        }

        // skip totals over all account types
        ContactCounts summary = ((SessionReport) statsBuilder.message).summary;
        // If the report has no summary yet, the default instance is used as the starting point.
        if (summary == null) {
            summary = ContactCounts.DEFAULT_INSTANCE;
        }
        // A builder is obtained from the current summary message and merged with its values. All
        // seven fields are then overwritten, so earlier values do not survive.
        ProtoBuilder builder = (ProtoBuilder) summary.dynamicMethod(5);
        builder.mergeFrom(summary);
        if (builder.built) {
            builder.ensureMutable();
            builder.built = false;
        }
        ContactCounts contactCounts = (ContactCounts) builder.message;
        contactCounts.bitField |= 1;
        contactCounts.firstCount = emptyTotal;
        if (builder.built) {
            builder.ensureMutable();
            builder.built = false;
        }
        contactCounts = (ContactCounts) builder.message;
        contactCounts.bitField |= 2;
        contactCounts.secondCount = unsupportedAccountTotal;
        if (builder.built) {
            builder.ensureMutable();
            builder.built = false;
        }
        contactCounts = (ContactCounts) builder.message;
        contactCounts.bitField |= 4;
        contactCounts.thirdCount = googleTotal;
        if (builder.built) {
            builder.ensureMutable();
            builder.built = false;
        }
        contactCounts = (ContactCounts) builder.message;
        contactCounts.bitField |= 8;
        contactCounts.fourthCount = thirdPartyTotal;
        if (builder.built) {
            builder.ensureMutable();
            builder.built = false;
        }
        contactCounts = (ContactCounts) builder.message;
        contactCounts.bitField |= 16;
        contactCounts.fifthCount = subsetDuplicateTotal;
        if (builder.built) {
            builder.ensureMutable();
            builder.built = false;
        }
        contactCounts = (ContactCounts) builder.message;
        contactCounts.bitField |= 32;
        contactCounts.sixthCount = restoredDuplicateTotal;
        if (builder.built) {
            builder.ensureMutable();
            builder.built = false;
        }
        contactCounts = (ContactCounts) builder.message;
        contactCounts.bitField |= 64;
        contactCounts.seventhCount = onDeviceTotal;
        contactCounts = (ContactCounts) builder.build();
        ProtoBuilder protoBuilder = statsBuilder;
        if (protoBuilder.built) {
            protoBuilder.ensureMutable();
            protoBuilder.built = false;
        }
        SessionReport sessionReport = (SessionReport) protoBuilder.message;
        contactCounts.getClass();
        // Presence bit 32 marks the summary as set. restoreContacts sets the same bit when it
        // writes the zeroed summary.
        sessionReport.summary = contactCounts;
        sessionReport.bitField |= 32;
    }

    /**
     * Adds one batch's skip counts into accountTypeFieldCounts per account type and reason. Counts
     * from a batch that is rewound are dropped and recounted when it is replayed. For example,
     * totals {"Account Type N/A": {1: 3}} plus batch {"Account Type N/A": {1: 2, 6: 1}} give {1:
     * 5, 6: 1}.
     */
    private final void mergeCounts(Map<String, SparseIntArray> batchCounts) {
        for (Map.Entry<String, SparseIntArray> entry : batchCounts.entrySet()) {
            String accountType = entry.getKey();
            SparseIntArray accountCounts = accountTypeFieldCounts.get(accountType);
            if (accountCounts == null) {
                accountCounts = new SparseIntArray();
                accountTypeFieldCounts.put(accountType, accountCounts);
            }
            SparseIntArray batchCounts2 = entry.getValue();
            for (int i = 0; i < batchCounts2.size(); i++) {
                int field = batchCounts2.keyAt(i);
                accountCounts.put(field, accountCounts.get(field) + batchCounts2.get(field));
            }
        }
    }

    // Applies a batch; when it is too large or fails, shrinks the batch limits or turns off photos before rethrowing.
    private final void applyBatchWithRetry(ArrayList<ContentProviderOperation> ops) throws OperationApplicationException, RemoteException {
        try {
            resolver.applyBatch("com.android.contacts", ops);
        } catch (RemoteException | OperationApplicationException e) {
            log.errorWithThrowable("Contact Insertion failed at remote level or operation level", e);
            // Only a TransactionTooLargeException or an operation-level failure changes the
            // limits. Other RemoteExceptions are only logged. With a budget of 2 both limits halve
            // (20 to 10 contacts, 5 to 2 photos), with 1 photos are turned off, and with 0 nothing
            // changes.
            if (e instanceof TransactionTooLargeException || e instanceof OperationApplicationException) {
                if (remainingRetries > 0) {
                    if (remainingRetries == 2) {
                        maxBatchSize >>= 1;
                        maxPhotoBatchSize >>= 1;
                    } else {
                        photosEnabled = false;
                    }
                }
            }
            // Always rethrows, so restoreContacts decides between replaying and failing. That
            // decision decrements remainingRetries after the limits here have been changed.
            throw e;
        }
    }

    /**
     * Writes the given contacts to the contacts provider in batches, skipping empty, unsupported and
     * duplicate ones, and records the restore statistics.
     */
    public final void restoreContacts(AccountSnapshot[] snapshots, Set<String> accountTypesToSkip, boolean isConnected, TransferProgressNode progressNode, boolean interruptible) throws OperationApplicationException, RemoteException, InterruptedException {
        // A fresh report: the five counters start at zero with their presence bits set, so they
        // are present even if nothing is restored.
        ProtoBuilder builder = SessionReport.DEFAULT_INSTANCE.newBuilder();

        if (builder.built) {
            builder.ensureMutable();
            builder.built = false;
        }
        SessionReport sessionReport = (SessionReport) builder.message;
        sessionReport.bitField |= 1;
        sessionReport.contactCount = 0;
        sessionReport.bitField |= 2;
        sessionReport.photoCount = 0;
        sessionReport.bitField |= 4;
        sessionReport.thumbnailCount = 0;
        sessionReport.bitField |= 8;
        sessionReport.photoBytes = 0L;
        sessionReport.bitField |= 16;
        sessionReport.thumbnailBytes = 0L;
        // The default flags are a placeholder. They are replaced further down, once isConnected
        // and the feature flags are known.
        ConnectionFlags connectionFlags = ConnectionFlags.DEFAULT_INSTANCE;
        if (builder.built) {
            builder.ensureMutable();
            builder.built = false;
        }
        sessionReport = (SessionReport) builder.message;
        connectionFlags.getClass();
        sessionReport.restoreFlags = connectionFlags;
        sessionReport.bitField |= 64;
        statsBuilder = builder;
        // A zeroed summary with all seven presence bits. It stays in the report if the run ends
        // before buildStats, for example on an interrupt or a final batch failure.
        ProtoBuilder contactCounts = ContactCounts.DEFAULT_INSTANCE.newBuilder();
        if (contactCounts.built) {
            contactCounts.ensureMutable();
            contactCounts.built = false;
        }
        ContactCounts contactCountsMessage = (ContactCounts) contactCounts.message;
        contactCountsMessage.bitField |= 1;
        contactCountsMessage.firstCount = 0;
        if (contactCounts.built) {
            contactCounts.ensureMutable();
            contactCounts.built = false;
        }
        contactCountsMessage = (ContactCounts) contactCounts.message;
        contactCountsMessage.bitField |= 2;
        contactCountsMessage.secondCount = 0;
        if (contactCounts.built) {
            contactCounts.ensureMutable();
            contactCounts.built = false;
        }
        contactCountsMessage = (ContactCounts) contactCounts.message;
        contactCountsMessage.bitField |= 4;
        contactCountsMessage.thirdCount = 0;
        if (contactCounts.built) {
            contactCounts.ensureMutable();
            contactCounts.built = false;
        }
        contactCountsMessage = (ContactCounts) contactCounts.message;
        contactCountsMessage.bitField |= 8;
        contactCountsMessage.fourthCount = 0;
        if (contactCounts.built) {
            contactCounts.ensureMutable();
            contactCounts.built = false;
        }
        contactCountsMessage = (ContactCounts) contactCounts.message;
        contactCountsMessage.bitField |= 16;
        contactCountsMessage.fifthCount = 0;
        if (contactCounts.built) {
            contactCounts.ensureMutable();
            contactCounts.built = false;
        }
        contactCountsMessage = (ContactCounts) contactCounts.message;
        contactCountsMessage.bitField |= 32;
        contactCountsMessage.sixthCount = 0;
        if (contactCounts.built) {
            contactCounts.ensureMutable();
            contactCounts.built = false;
        }
        contactCountsMessage = (ContactCounts) contactCounts.message;
        contactCountsMessage.bitField |= 64;
        contactCountsMessage.seventhCount = 0;
        contactCountsMessage = (ContactCounts) contactCounts.build();
        ProtoBuilder protoBuilder = statsBuilder;
        if (protoBuilder.built) {
            protoBuilder.ensureMutable();
            protoBuilder.built = false;
        }
        sessionReport = (SessionReport) protoBuilder.message;
        contactCountsMessage.getClass();
        sessionReport.summary = contactCountsMessage;
        sessionReport.bitField |= 32;
        // The maps are recreated on each call, so totals never carry over between runs. The batch
        // limits and retry budget are not reset here.
        accountTypeCounts = new HashMap<>();
        accountTypeFieldCounts = new HashMap<>();
        insertedAccountTypeCounts = new HashMap<>();
        // Backup-side tally over every snapshot, null ones included, made before any skip
        // decision. For example, 3 Google and 2 null snapshots give {"com.google": 3, "Account
        // Type N/A": 2}.
        for (AccountSnapshot snapshot : snapshots) {
            String accountType = accountTypeOf(snapshot);
            Integer total = accountTypeCounts.get(accountType);
            if (total == null) {
                accountTypeCounts.put(accountType, 1);
            } else {
                accountTypeCounts.put(accountType, total + 1);
            }
        }

        // Names of the Google accounts on this device, with nulls removed. A Google contact is
        // restorable only if its account name is in this set, and group membership needs exactly
        // one entry.
        Set<String> googleAccountNames = (Set<String>) Arrays.stream(GoogleAccounts.getAccounts(context)).map(ExtractorFunction.ACCOUNT_NAME).filter(StringFilters.nonNullStringFilter).collect(Collectors.toSet());
        Account firstAccount = GoogleAccounts.getFirstAccount(context);
        // These four flags are read once per call, so every contact in the run sees the same
        // values. The photo, birthday, event, super-primary and operations-limit flags are read
        // again for each contact.
        boolean migrateGoogleContacts = FeatureFlags.enableCopyGoogleContactsInD2dMigrate.get().booleanValue();
        boolean dedupeUsingSubset = FeatureFlags.enableSubsetMatchDeduping.get().booleanValue();
        boolean dedupeUsingExactMatch = FeatureFlags.enableExactMatchDedupingForSourceContacts.get().booleanValue();
        boolean createGroups = FeatureFlags.enableCreateContactsGroupInD2dMigrate.get().booleanValue();

        ConnectionFlags statsFlags = ((SessionReport) statsBuilder.message).restoreFlags;
        if (statsFlags == null) {
            statsFlags = ConnectionFlags.DEFAULT_INSTANCE;
        }
        // The flags builder is seeded from the current restoreFlags. isConnected and three of the
        // feature flags are then written with presence bits 1, 2, 4 and 8; the group flag is not
        // recorded.
        ProtoBuilder flagBuilder = (ProtoBuilder) statsFlags.dynamicMethod(5);
        flagBuilder.mergeFrom(statsFlags);
        if (flagBuilder.built) {
            flagBuilder.ensureMutable();
            flagBuilder.built = false;
        }
        ConnectionFlags flags = (ConnectionFlags) flagBuilder.message;
        flags.bitField |= 1;
        flags.connected = isConnected;
        flags.bitField |= 2;
        flags.googleContactsMigration = migrateGoogleContacts;
        flags.bitField |= 4;
        flags.subsetDedupe = dedupeUsingSubset;
        flags.bitField |= 8;
        flags.exactMatchDedupe = dedupeUsingExactMatch;
        ConnectionFlags connectionFlagsMessage = (ConnectionFlags) flagBuilder.build();
        ProtoBuilder pb = this.statsBuilder;
        if (pb.built) {
            pb.ensureMutable();
            pb.built = false;
        }
        sessionReport = (SessionReport) pb.message;
        connectionFlagsMessage.getClass();
        sessionReport.restoreFlags = connectionFlagsMessage;
        sessionReport.bitField |= 64;

        int length = snapshots.length;
        HashMap<String, SparseIntArray> batchAccountTypeFieldCounts = new HashMap<>();
        Map<String, Integer> insertedCountsInBatch = new HashMap<>();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        // The weight is the snapshot count. Each flush then adds the number of contacts inserted
        // in that batch, so skipped contacts never add steps.
        if (progressNode != null) {
            progressNode.weight = length;
        }

        // Contacts queued so far in this run, bucketed by identifier-set hash; it drives reason-6
        // dedupe. batchSnapshots lists only the current batch's entries, so that exactly those can
        // be removed again if the batch is replayed.
        SparseArray<Set<AccountSnapshot>> cachedSnapshots = new SparseArray<>();
        ArrayList<AccountSnapshot> batchSnapshots = new ArrayList<>();
        int currentPhotoBatchIndex = 0;
        int currentThumbnailIndex = 0;
        int currentContactBatchIndex = 0;
        // Per-batch photo and thumbnail tallies. They are added to the report only after the batch
        // commits and are reset at every flush.
        long currentPhotoBatchSize = 0L;
        long currentThumbnailBatchSize = 0L;
        // index of the last contact of the previous batch; a failed batch is retried from the one after it
        int previousIndex = -1;
        // index after which the current batch is cut short, or -1
        int batchEndIndex = -1;

        // The body may set i back to previousIndex to replay a batch, so an index can be visited
        // more than once. The loop increment then resumes at previousIndex + 1.
        for (int i = 0; i < snapshots.length; i++) {
            if (interruptible && Thread.currentThread().isInterrupted()) {
                // Clears the interrupt flag before throwing. Batches already applied stay in the
                // provider, and buildStats does not run for this call.
                Thread.interrupted();
                throw new InterruptedException("Thread interrupted when writing contacts");
            }
            AccountSnapshot snapshot = snapshots[i];
            // Only the statistics use this label. Insert decisions read snapshot.accountType
            // directly.
            String accountType = accountTypeOf(snapshot);

            // The checks below run in a fixed order, and each is gated on shouldRestore. A skipped
            // contact is therefore counted under exactly one reason: the first that applies.
            boolean shouldRestore;
            if (snapshot == null) {
                incrementCount(batchAccountTypeFieldCounts, accountType, 1);
                shouldRestore = false;
            } else if (snapshot.accountType.isEmpty() && snapshot.displayName.isEmpty() && snapshot.note.isEmpty() && snapshot.emails.size() == 0 && snapshot.phones.size() == 0
                    && snapshot.organization == null
                    && snapshot.websites.size() == 0 && snapshot.ims.size() == 0 && snapshot.relations.size() == 0 && snapshot.postalAddresses.size() == 0) {
                // A contact with no account type, name, note, emails, phones, organization,
                // websites, IMs, relations or addresses is still kept if it has a non-empty
                // nickname or a structured name. Photo, birthday and events are not considered, so
                // a contact holding only those counts as empty.
                NicknameMessage nickname = snapshot.nickname;
                if ((nickname == null || nickname.name.isEmpty()) && snapshot.structuredName == null) {
                    incrementCount(batchAccountTypeFieldCounts, accountType, 1);
                    shouldRestore = false;
                } else {
                    shouldRestore = true;
                }
            } else {
                shouldRestore = true;
            }

            // Reason 2 applies only to a non-empty account type listed in accountTypesToSkip.
            // Contacts without an account type are never skipped here.
            if (shouldRestore && !snapshot.accountType.isEmpty() && accountTypesToSkip.contains(snapshot.accountType)) {
                incrementCount(batchAccountTypeFieldCounts, accountType, 2);
                shouldRestore = false;
            }

            // A Google contact is restored only when migration is enabled and its non-empty
            // account name belongs to this device; otherwise it is reason 3. Google contacts are
            // also exempt from both restore-side dedupe checks that follow.
            if (shouldRestore && "com.google".equals(snapshot.accountType)
                    && (!migrateGoogleContacts || snapshot.accountName.isEmpty() || !googleAccountNames.contains(snapshot.accountName))) {
                incrementCount(batchAccountTypeFieldCounts, accountType, 3);
                shouldRestore = false;
            }

            if (dedupeUsingSubset && shouldRestore && !"com.google".equals(snapshot.accountType)) {
                if (contactCache.second != null) {
                    // Candidates are bucketed by display-name hash, and each hit is confirmed by
                    // comparing the names themselves.
                    Set<AccountSnapshot> candidates = ((SparseArray<Set<AccountSnapshot>>) contactCache.second).get(snapshot.displayName.hashCode());
                    if (candidates != null) {
                        for (AccountSnapshot candidate : candidates) {
                            if (CompareUtils.isEqualNullSafe(snapshot.displayName, candidate.displayName)) {
                                Set<String> emails = BackupSnapshot.emailValues(snapshot.emails);
                                Set<String> candidateEmails = BackupSnapshot.emailValues(candidate.emails);
                                // The contact is a subset duplicate only if the candidate contains
                                // all of its emails, phones and addresses. candidateHasMore
                                // records whether the candidate is strictly larger on at least one
                                // of the three sets.
                                if (candidateEmails.containsAll(emails)) {
                                    boolean candidateHasMore = !emails.containsAll(candidateEmails);
                                    Set<String> phones = BackupSnapshot.phoneValues(snapshot.phones);
                                    Set<String> candidatePhones = BackupSnapshot.phoneValues(candidate.phones);
                                    if (candidatePhones.containsAll(phones)) {
                                        if (!candidateHasMore && !phones.containsAll(candidatePhones)) {
                                            candidateHasMore = true;
                                        }
                                        Set<String> addresses = BackupSnapshot.addressValues(snapshot.postalAddresses);
                                        Set<String> candidateAddresses = BackupSnapshot.addressValues(candidate.postalAddresses);
                                        if (candidateAddresses.containsAll(addresses)) {
                                            if (!candidateHasMore && addresses.containsAll(candidateAddresses)) {
                                                // Identical on all three sets: this candidate is
                                                // passed over without a skip. An exact copy is thus
                                                // left to the reason-6 and reason-7 checks.
                                                continue;
                                            }
                                            // Reason 5. For example, emails {a} against the
                                            // candidate's {a, b}, with equal phones and addresses,
                                            // sets candidateHasMore and skips the contact. The
                                            // break stops at the first such candidate.
                                            incrementCount(batchAccountTypeFieldCounts, accountType, 5);
                                            shouldRestore = false;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Same key formula as when queueing. Distinct identifier sets can share a key, so
            // BackupSnapshot.containsMatch makes the decision. Only contacts queued earlier in
            // this run are cached, so the first of several duplicates is inserted and later ones
            // count as reason 6.
            Set<AccountSnapshot> restoredMatches = cachedSnapshots.get(Arrays.hashCode(new Object[]{BackupSnapshot.getIdentifiers(snapshot)}));
            if (dedupeUsingExactMatch && shouldRestore && !"com.google".equals(snapshot.accountType) && restoredMatches != null && BackupSnapshot.containsMatch(snapshot, restoredMatches)) {
                incrementCount(batchAccountTypeFieldCounts, accountType, 6);
                shouldRestore = false;
            }

            if (shouldRestore && contactCache.first != null) {
                Set<String> identifiers = BackupSnapshot.getIdentifiers(snapshot);
                // A contact with no identifiers is never compared with device contacts. Unlike the
                // two checks above, this reason-7 check also applies to Google contacts.
                if (!identifiers.isEmpty()) {
                    Set<AccountSnapshot> deviceMatches = ((SparseArray<Set<AccountSnapshot>>) contactCache.first).get(Arrays.hashCode(new Object[]{identifiers}));
                    if (deviceMatches != null && BackupSnapshot.containsMatch(snapshot, deviceMatches)) {
                        incrementCount(batchAccountTypeFieldCounts, accountType, 7);
                        shouldRestore = false;
                    }
                }
            }

            if (shouldRestore) {
                // When not connected, a contact whose non-empty account type passes
                // AccountTypeChecks.isSupported is counted as reason 4 instead of being inserted.
                // Nothing is queued for it, and it is not added to the cache.
                if (!isConnected && !snapshot.accountType.isEmpty() && AccountTypeChecks.isSupported(snapshot.accountType)) {
                    incrementCount(batchAccountTypeFieldCounts, accountType, 4);
                } else {
                    // Inserted counts for this batch. They reach insertedAccountTypeCounts only if
                    // the batch commits.
                    Integer insertCount = insertedCountsInBatch.get(accountType);
                    insertedCountsInBatch.put(accountType, insertCount == null ? 1 : insertCount + 1);
                    // Position of this contact's raw-contact insert within the batch. Every data
                    // row below uses withValueBackReference to take raw_contact_id from the result
                    // at this index when the batch runs, so the raw row must precede its data rows
                    // in the same batch.
                    int rawContactPosition = operations.size();
                    ContentProviderOperation.Builder contentProviderBuilder = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI);

                    // Google contacts keep their account and source id. All others are inserted
                    // with a null account type and name.
                    if ("com.google".equals(snapshot.accountType)) {
                        contentProviderBuilder
                                .withValue("account_type", snapshot.accountType)
                                .withValue("account_name", snapshot.accountName)
                                .withValue("sourceid", snapshot.sourceId);
                    } else {
                        contentProviderBuilder
                                .withValue("account_type", null)
                                .withValue("account_name", null);
                    }

                    // withYieldAllowed on the raw-contact insert marks the start of each contact
                    // as the point where the provider may yield. One contact's rows therefore stay
                    // together.
                    contentProviderBuilder
                            .withValue("starred", snapshot.starred ? 1 : 0)
                            .withValue("times_contacted", snapshot.timesContacted)
                            .withValue("last_time_contacted", snapshot.lastTimeContacted)
                            .withYieldAllowed(true);
                    operations.add(contentProviderBuilder.build());

                    // A structured name gives given, middle and family name columns. Without it, a
                    // non-empty displayName is written to data1 of the name row. With neither, the
                    // contact gets no name row.
                    NameParts name = snapshot.structuredName;
                    if (name != null) {
                        operations.add(
                                ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                        .withValueBackReference("raw_contact_id", rawContactPosition)
                                        .withValue("mimetype", "vnd.android.cursor.item/name")
                                        .withValue("data2", name.givenName)
                                        .withValue("data5", name.middleName)
                                        .withValue("data3", name.familyName).build()
                        );
                    } else if (!snapshot.displayName.isEmpty()) {
                        operations.add(
                                ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                        .withValueBackReference("raw_contact_id", rawContactPosition)
                                        .withValue("mimetype", "vnd.android.cursor.item/name")
                                        .withValue("data1", snapshot.displayName).build()
                        );
                    }

                    // The photo source is chosen in order: stored full photo, then thumbnail, then
                    // a file at photoPath, each behind its own flag. Only the first available
                    // source is used.
                    if (FeatureFlags.migrateContactPhotoTransfer.get().booleanValue() && photosEnabled) {
                        byte[] bytes = null;
                        boolean isThumbnail = false;
                        if (!snapshot.photo.isEmpty()) {
                            bytes = snapshot.photo.toByteArray();
                        } else if (FeatureFlags.migrateThumbnailContactPhotoTransfer.get().booleanValue() && !snapshot.thumbnail.isEmpty()) {
                            bytes = snapshot.thumbnail.toByteArray();
                            isThumbnail = true;
                        } else if (FeatureFlags.d2dIncludeIosContactPhotoInfo.get().booleanValue() && !snapshot.photoPath.isEmpty()) {
                            // If the file can't be read, only the photo row is left out; the
                            // contact is still restored.
                            File photoFile = new File(snapshot.photoPath);
                            try {
                                bytes = FileUtils2.readFileBytes(photoFile);
                                isThumbnail = false;
                            } catch (IOException e) {
                                log.errorWithThrowable("Error reading contact photo from path.", e);
                                bytes = null;
                                isThumbnail = false;
                            }
                        }
                        // Only full-size photos, including those read from a file, count toward
                        // maxPhotoBatchSize. For example, two contacts with 40000 and 60000 photo
                        // bytes give currentPhotoBatchIndex 2 and currentPhotoBatchSize 100000.
                        if (bytes != null) {
                            if (isThumbnail) {
                                currentThumbnailIndex = currentThumbnailIndex + 1;
                                currentThumbnailBatchSize = currentThumbnailBatchSize + ((long) bytes.length);
                            } else {
                                currentPhotoBatchIndex = currentPhotoBatchIndex + 1;
                                currentPhotoBatchSize = currentPhotoBatchSize + ((long) bytes.length);
                            }
                            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactPosition).withValue("mimetype", "vnd.android.cursor.item/photo").withValue("data15", bytes).build());
                        }
                    }

                    // As with the other repeated kinds below, data1 holds the value, data2 the
                    // type id and data3 the custom label. A phone or email is marked super-primary
                    // only when the flag is on and the record's own flag is set.
                    for (AccountTypeRecord phone : snapshot.phones) {
                        contentProviderBuilder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactPosition).withValue("mimetype", "vnd.android.cursor.item/phone_v2").withValue("data1", phone.number).withValue("data2", phone.labelId).withValue("data3", phone.label);
                        if (ContactsRestoreFlags.enableSuperPrimary.get().booleanValue() && phone.enabled) {
                            contentProviderBuilder.withValue("is_super_primary", 1);
                        }
                        operations.add(contentProviderBuilder.build());
                    }

                    // Websites, addresses, IMs and relations each get one data row per record,
                    // with no filtering of empty values.
                    for (UrlMessage website : snapshot.websites) {
                        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactPosition).withValue("mimetype", "vnd.android.cursor.item/website").withValue("data1", website.value).withValue("data2", Integer.valueOf(website.labelId)).withValue("data3", website.label).build());
                    }

                    for (AccountInfo email : snapshot.emails) {
                        contentProviderBuilder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactPosition).withValue("mimetype", "vnd.android.cursor.item/email_v2").withValue("data1", email.address).withValue("data2", email.labelId).withValue("data3", email.label);
                        if (ContactsRestoreFlags.enableSuperPrimary.get().booleanValue() && email.primary) {
                            contentProviderBuilder.withValue("is_super_primary", 1);
                        }
                        operations.add(contentProviderBuilder.build());
                    }

                    for (AccountEntry address : snapshot.postalAddresses) {
                        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactPosition).withValue("mimetype", "vnd.android.cursor.item/postal-address_v2").withValue("data1", address.address).withValue("data2", Integer.valueOf(address.labelId)).withValue("data3", address.label).build());
                    }

                    for (ImMessage im : snapshot.ims) {
                        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactPosition).withValue("mimetype", "vnd.android.cursor.item/im").withValue("data1", im.value).withValue("data2", Integer.valueOf(im.labelId)).withValue("data3", im.label).withValue("data5", Integer.valueOf(im.protocol)).withValue("data6", im.customProtocol).build());
                    }

                    for (RelatedNameMessage relation : snapshot.relations) {
                        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactPosition).withValue("mimetype", "vnd.android.cursor.item/relation").withValue("data1", relation.value).withValue("data2", Integer.valueOf(relation.labelId)).withValue("data3", relation.label).build());
                    }

                    // An empty note adds no row.
                    if (!snapshot.note.isEmpty()) {
                        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactPosition).withValue("mimetype", "vnd.android.cursor.item/note").withValue("data1", snapshot.note).build());
                    }

                    // The organization row is written whenever the message is present, even if all
                    // its fields are empty.
                    OrganizationMessage organization = snapshot.organization;
                    if (organization != null) {
                        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactPosition).withValue("mimetype", "vnd.android.cursor.item/organization").withValue("data1", organization.company).withValue("data2", Integer.valueOf(organization.type)).withValue("data3", organization.label).withValue("data4", organization.title).withValue("data5", organization.department).withValue("data6", organization.jobDescription).withValue("data7", organization.symbol).withValue("data8", organization.phoneticName).withValue("data9", organization.officeLocation).withValue("data10", organization.phoneticNameStyle).build());
                    }

                    // A missing nickname is read as the default instance, whose empty name adds no
                    // row. The same fallback repeats for each field read below.
                    NicknameMessage nickname2 = snapshot.nickname;
                    if (nickname2 == null) {
                        nickname2 = NicknameMessage.DEFAULT_INSTANCE;
                    }
                    if (!nickname2.name.isEmpty()) {
                        contentProviderBuilder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactPosition).withValue("mimetype", "vnd.android.cursor.item/nickname");
                        NicknameMessage nicknameMessage = snapshot.nickname;
                        if (nicknameMessage == null) {
                            nicknameMessage = NicknameMessage.DEFAULT_INSTANCE;
                        }
                        contentProviderBuilder = contentProviderBuilder.withValue("data1", nicknameMessage.name);
                        nicknameMessage = snapshot.nickname;
                        if (nicknameMessage == null) {
                            nicknameMessage = NicknameMessage.DEFAULT_INSTANCE;
                        }
                        contentProviderBuilder = contentProviderBuilder.withValue("data2", nicknameMessage.type);
                        NicknameMessage nickname = snapshot.nickname;
                        if (nickname == null) {
                            nickname = NicknameMessage.DEFAULT_INSTANCE;
                        }
                        operations.add(contentProviderBuilder.withValue("data3", nickname.label).build());
                    }

                    // Birthday is written as a contact event with type 3 (Event.TYPE_BIRTHDAY) and
                    // the stored string as its date.
                    if (FeatureFlags.d2dIncludeIosContactBirthday.get().booleanValue() && !snapshot.birthday.isEmpty()) {
                        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactPosition).withValue("mimetype", "vnd.android.cursor.item/contact_event").withValue("data2", Integer.valueOf(3)).withValue("data1", snapshot.birthday).build());
                    }

                    // Each entry of snapshot.rules becomes a contact event with its own type id,
                    // value and label.
                    if (FeatureFlags.d2dIncludeIosContactEvent.get().booleanValue()) {
                        for (SocialProfileMessage event : snapshot.rules) {
                            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactPosition).withValue("mimetype", "vnd.android.cursor.item/contact_event").withValue("data2", Integer.valueOf(event.labelId)).withValue("data1", event.value).withValue("data3", event.label).build());
                        }
                    }

                    // Group membership is added only when the flag is on, the device has exactly
                    // one Google account name with a first account, and the contact is not a
                    // Google contact. The group always belongs to that first account.
                    if (createGroups && (googleAccountNames.size() == 1 && firstAccount != null) && !"com.google".equals(snapshot.accountType)) {
                        String accountName = firstAccount.name;
                        long groupIdOut = cachedGroupId;

                        // The lookup and possible creation happen only while no group id is
                        // cached. Once a lookup or creation succeeds, the id is reused for every
                        // later contact.
                        if (groupIdOut == -1L) {
                            String groupTitle;
                            // The title used for lookup must match the one used for creation, or
                            // each run would create a new group.
                            if (TextUtils.isEmpty(defaultGroupTitle)) {
                                groupTitle = context.getString(2131886176);
                            } else {
                                groupTitle = defaultGroupTitle;
                            }
                            // -2 marks a group that does not exist yet
                            groupIdOut = -2L;
                            // Finds an existing group by account name, "com.google" type and
                            // title. A null cursor or no rows leaves -2, and try-with-resources
                            // closes the cursor.
                            try (Cursor cursor = resolver.query(ContactsContract.Groups.CONTENT_URI, new String[]{"_id"}, String.format("%s=? AND %s=? AND %s=?", "account_name", "account_type", "title"), new String[]{accountName, "com.google", groupTitle}, null)) {
                                if (cursor != null && cursor.moveToFirst()) {
                                    groupIdOut = cursor.getLong(0);
                                }
                            } catch (SQLiteException e2) {
                                log.errorWithThrowable("Failed to query group for contacts to be restored.", e2);
                                groupIdOut = -2L;
                            }

                            cachedGroupId = groupIdOut;

                            // Creation returns -1 on failure. cachedGroupId then returns to -1,
                            // and the next eligible contact repeats the lookup.
                            if (groupIdOut == -2L) {
                                groupIdOut = createContactsGroup(groupTitle, accountName);
                                cachedGroupId = groupIdOut;
                            }
                        }
                        // With -1, the contact is restored without group membership.
                        if (groupIdOut != -1L) {
                            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactPosition).withValue("mimetype", "vnd.android.cursor.item/group_membership").withValue("data1", Long.valueOf(groupIdOut)).build());
                        }
                    }
                    // The contact is counted in the batch only after all its operations are
                    // queued. It is also added to the within-run cache at this point, so later
                    // contacts can be deduplicated against it.
                    currentContactBatchIndex = currentContactBatchIndex + 1;
                    // Same identifier-set key that the reason-6 lookup and uncacheSnapshots use.
                    int cacheHash = Arrays.hashCode(new Object[]{BackupSnapshot.getIdentifiers(snapshot)});
                    Set<AccountSnapshot> currentCacheEntry = cachedSnapshots.get(cacheHash);
                    if (currentCacheEntry == null) {
                        currentCacheEntry = new HashSet<>();
                    }
                    currentCacheEntry.add(snapshot);
                    cachedSnapshots.put(cacheHash, currentCacheEntry);
                    batchSnapshots.add(snapshot);
                }
            }

            // Read on every iteration, so a changed flag value takes effect from the next flush
            // check.
            int maxBatchContactOps = FeatureFlags.d2dMaxOperationsPerContactsBatch.get().intValue();
            // A flush happens at the contact limit, at the full-photo limit, at the last snapshot,
            // at the operations limit, or at a shortened end set by an earlier rewind. For
            // example, 45 small insertable contacts with maxBatchSize 20 flush after indexes 19,
            // 39 and 44.
            if (currentContactBatchIndex >= maxBatchSize || currentPhotoBatchIndex >= maxPhotoBatchSize || (i >= length - 1 || operations.size() >= maxBatchContactOps) || i == batchEndIndex) {
                // Too many operations with more than one contact: the batch is dropped and rebuilt
                // to end one contact earlier. For example, with previousIndex 9 and contacts 10 to
                // 14 queued, batchEndIndex becomes 13 and i goes back to 9. The reset below also
                // drops this batch's skip counts, which are recounted on replay.
                if (operations.size() > maxBatchContactOps && currentContactBatchIndex > 1) {
                    uncacheSnapshots(cachedSnapshots, batchSnapshots);
                    batchEndIndex = i - 1;
                    i = previousIndex;
                    currentContactBatchIndex = 0;
                } else if (currentContactBatchIndex > 0) {
                    try {
                        // This is reached only with a single contact. Its operations are cut to
                        // the limit; the raw-contact row at index 0 survives, so the remaining
                        // back references stay valid.
                        if (operations.size() > maxBatchContactOps) {
                            log.debug("Operations list of size %d truncated to %d", operations.size(), maxBatchContactOps);
                            operations = new ArrayList<>(operations.subList(0, maxBatchContactOps));
                        }
                        applyBatchWithRetry(operations);

                        // Report counters grow only after the batch has been applied, so a
                        // replayed batch is never counted twice.
                        int contactCount = ((SessionReport) statsBuilder.message).contactCount + currentContactBatchIndex;
                        if (statsBuilder.built) {
                            statsBuilder.ensureMutable();
                            statsBuilder.built = false;
                        }
                        sessionReport = (SessionReport) statsBuilder.message;
                        sessionReport.bitField |= 1;
                        sessionReport.contactCount = contactCount;
                        SessionReport currentReport = (SessionReport) statsBuilder.message;
                        int photoCount = currentReport.photoCount + currentPhotoBatchIndex;
                        sessionReport.bitField |= 2;
                        sessionReport.photoCount = photoCount;
                        int thumbnailCount = currentReport.thumbnailCount + currentThumbnailIndex;
                        sessionReport.bitField |= 4;
                        sessionReport.thumbnailCount = thumbnailCount;
                        long photoSize = currentReport.photoBytes + currentPhotoBatchSize;
                        sessionReport.bitField |= 8;
                        sessionReport.photoBytes = photoSize;
                        long thumbnailSize = currentReport.thumbnailBytes + currentThumbnailBatchSize;
                        sessionReport.bitField |= 16;
                        sessionReport.thumbnailBytes = thumbnailSize;
                        Map<String, Integer> accountTypeInsertCounts = insertedAccountTypeCounts;

                        // Merges this batch's inserted counts into the run totals. For example, a
                        // total of 5 plus 3 for "Account Type N/A" gives 8.
                        for (String accountType2 : insertedCountsInBatch.keySet()) {
                            Integer currentInsertCount = accountTypeInsertCounts.get(accountType2);
                            if (currentInsertCount == null) {
                                accountTypeInsertCounts.put(accountType2, insertedCountsInBatch.get(accountType2));
                                continue;
                            }
                            accountTypeInsertCounts.put(accountType2, currentInsertCount + insertedCountsInBatch.get(accountType2));
                        }
                        mergeCounts(batchAccountTypeFieldCounts);
                    } catch (RemoteException | OperationApplicationException e) {
                        // Only too-large or operation-level failures are replayed. Anything else,
                        // or a failure with no retries left, propagates, and buildStats does not
                        // run. On replay the batch is uncached and i rewound, and the reset below
                        // drops its operations and counts, so it is rebuilt under the limits
                        // applyBatchWithRetry has just lowered.
                        if (!(e instanceof TransactionTooLargeException) && !(e instanceof OperationApplicationException)) {
                            throw e;
                        }
                        if (remainingRetries <= 0) {
                            throw e;
                        }
                        remainingRetries = remainingRetries - 1;
                        uncacheSnapshots(cachedSnapshots, batchSnapshots);
                        i = previousIndex;
                    }
                } else {
                    // A batch with no inserts only carries skip counts, so they are merged without
                    // touching the provider.
                    mergeCounts(batchAccountTypeFieldCounts);
                }
                if (progressNode != null) {
                    progressNode.addSteps(currentContactBatchIndex);
                }

                // Per-batch state is reset after every flush, including a rewind.
                insertedCountsInBatch = new HashMap<>();
                batchAccountTypeFieldCounts = new HashMap<>();
                operations = new ArrayList<>();
                batchSnapshots = new ArrayList<>();
                // Marks the last index already handled. After a rewind i equals the old
                // previousIndex, so the replay starting point stays the same.
                previousIndex = i;
                currentPhotoBatchIndex = 0;
                currentThumbnailIndex = 0;
                currentContactBatchIndex = 0;
                currentPhotoBatchSize = 0L;
                currentThumbnailBatchSize = 0L;
            }
        }
        // Runs only when every batch has committed or been skipped. Any exception thrown above
        // leaves the zeroed summary and empty item lists in statsBuilder.
        buildStats();
    }
}
