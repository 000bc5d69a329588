/*
 * Handles a successful contacts backup lookup. It picks the matching backup from the returned list
 * and tallies its per-account-type contact counts into a ContactsBackupData. It then sends a
 * metrics event with those counts and the attempt number, and completes the fetcher's future with
 * the data. The fetcher's compute() waits on that future, so completing it releases the waiting
 * call. When no usable backup is found, the fetcher's empty info is used instead.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class ContactsBackupInfoCallback implements SuccessCallback {
    public final ContactsBackupInfoFetcher owner;
    public final ResultFuture future;

    public ContactsBackupInfoCallback(ContactsBackupInfoFetcher owner, ResultFuture future) {
        this.owner = owner;
        this.future = future;
    }

    @Override
    public final void onResult(Object obj, int attemptCount) {
        ContactsBackupInfoFetcher contactsBackupInfoFetcher = this.owner;
        ResultFuture resultFuture = this.future;
        Collection backups = (List) obj;
        contactsBackupInfoFetcher.logger.info("Fetched contacts backup info.");
        // Only the first item accepted by RestorePredicate is used and later matches are ignored.
        // An empty list yields null, which takes the empty-info branch.
        RomanescoItem romanescoItem = (RomanescoItem) backups.stream().filter(new RestorePredicate(contactsBackupInfoFetcher, 2)).findFirst().orElse(null);
        ContactsBackupData info;
        if (romanescoItem == null || romanescoItem.getAccountCounts() == null) {
            contactsBackupInfoFetcher.logger.warning("Cannot find contacts backup for the given device.");
            info = contactsBackupInfoFetcher.createEmptyInfo();
        } else {
            ArrayList otherTypes = new ArrayList();
            ArrayList specialTypes = new ArrayList();
            Set<String> excludedTypes = contactsBackupInfoFetcher.device.getAccountTypes();
            int googleCount = 0;
            int otherCount = 0;
            int specialCount = 0;
            // Counts are split three ways. com.google goes to googleCount, types listed by the
            // device registry are skipped, and the rest go to the special or other bucket
            // depending on AccountTypeChecks.isLocalType. For com.google 5, a registry type 3, a
            // local type 2 and another type 4, the totals are google 5, other 4 and special 2. A
            // type that appears twice is listed twice and its counts are summed.
            for (RomanescoMetric romanescoMetric : romanescoItem.getAccountCounts()) {
                String str = romanescoMetric.accountType;
                if ("com.google".equals(str)) {
                    googleCount += romanescoMetric.count.intValue();
                } else if (!excludedTypes.contains(str)) {
                    if (AccountTypeChecks.isLocalType(str)) {
                        specialTypes.add(str);
                        specialCount += romanescoMetric.count.intValue();
                    } else {
                        otherTypes.add(str);
                        otherCount += romanescoMetric.count.intValue();
                    }
                }
            }
            info = new ContactsBackupData(contactsBackupInfoFetcher.deviceId, romanescoItem.name, java.util.Objects.toString(romanescoItem.lastBackupTime, null), googleCount, otherCount, specialCount, (String[]) otherTypes.toArray(new String[0]), (String[]) specialTypes.toArray(new String[0]));
        }
        ProtoBuilder eventBuilder = ProtoConverters.newEventBuilder();
        ProtoBuilder infoBuilder = Rect2.DEFAULT_INSTANCE.toBuilder();
        // A builder whose instance was already built must copy before it is changed, or the change
        // would show through the message it already returned.
        if (infoBuilder.isBuilt) {
            infoBuilder.copyOnWrite();
            infoBuilder.isBuilt = false;
        }
        Rect2 rect2 = (Rect2) infoBuilder.instance;
        rect2.padY = 2;
        // Each field written is paired with a bit OR-ed into left: 16 for padY, 1 for top, 2 for
        // right, 4 for bottom and 8 for padX.
        rect2.left |= 16;
        int contactCount = info.contactCount;
        rect2.left |= 1;
        rect2.top = contactCount;
        int simContactCount = info.simContactCount;
        rect2.left |= 2;
        rect2.right = simContactCount;
        int restoreStatus = info.restoreStatus;
        rect2.left |= 4;
        rect2.bottom = restoreStatus;
        rect2.left |= 8;
        // Records the retry operation's attempt count alongside the contact counts.
        rect2.padX = attemptCount;
        if (eventBuilder.isBuilt) {
            eventBuilder.copyOnWrite();
            eventBuilder.isBuilt = false;
        }
        CloudRestoreEvent logEvent = (CloudRestoreEvent) eventBuilder.instance;
        Rect2 builtInfo = (Rect2) infoBuilder.build();
        CloudRestoreEvent defaultEvent = CloudRestoreEvent.DEFAULT_INSTANCE;
        builtInfo.getClass();
        logEvent.contactsInfo = builtInfo;
        logEvent.presenceBits |= 16777216;
        contactsBackupInfoFetcher.metricsLogger.sendEvent(eventBuilder, 23);
        // Completed last, after the event has been handed to the logger, so the waiting compute()
        // resumes only after metrics were sent.
        resultFuture.complete(info);
    }
}
