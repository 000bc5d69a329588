/*
 * One comparator whose rule is chosen by kind. Kinds 0 and 2 order backup records by the rank from
 * AppDataRestoreChoiceFilter.getRestorePriority. Kind 1 orders choices by restoreId, kind 3 by
 * category, and any other kind entries by item name, each through an Integer rank looked up in the
 * map. The constructor used must suit the kind, because compare casts data to the filter or to a
 * map.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

public final class SortComparator implements Comparator {
    public final Object data;
    private final int kind;

    public SortComparator(AppDataRestoreChoiceFilter filter, int i) {
        kind = i;
        data = filter;
    }

    public SortComparator(Map map, int i) {
        kind = i;
        data = map;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 0:
                int firstPriority = ((AppDataRestoreChoiceFilter) data).getRestorePriority((BackupRecord) a);
                int secondPriority = ((AppDataRestoreChoiceFilter) data).getRestorePriority((BackupRecord) b);
                // Ranks lie between 0 and 1000, so the subtraction cannot overflow; for example, 0
                // against 100 gives -100 and the token file sorts first.
                return firstPriority - secondPriority;
            case 1:
                RestoreChoice firstChoice = (RestoreChoice) a;
                RestoreChoice secondChoice = (RestoreChoice) b;
                dpi permissions = CloudRestoreChoiceFragment.contactsPermissions;
                // Every compared restoreId must have a rank in the map, or unboxing the missing
                // value fails.
                int intValue = ((Integer) ((Map) data).get(firstChoice.restoreId)).intValue();
                int intValue2 = ((Integer) ((Map) data).get(secondChoice.restoreId)).intValue();
                if (intValue == intValue2) {
                    return 0;
                }
                return intValue < intValue2 ? -1 : 1;
            case 2:
                int firstRecordPriority = ((AppDataRestoreChoiceFilter) data).getRestorePriority((BackupRecord) a);
                int secondRecordPriority = ((AppDataRestoreChoiceFilter) data).getRestorePriority((BackupRecord) b);
                return firstRecordPriority - secondRecordPriority;
            case 3:
                RestoreChoice2 firstCategoryChoice = (RestoreChoice2) a;
                RestoreChoice2 secondCategoryChoice = (RestoreChoice2) b;
                int defaultFlags = BackupChoices.DEFAULT_FLAGS;
                // Both categories need a rank in the map for the same reason; equal ranks compare
                // as 0.
                return Ints.compare((Integer) ((Map) data).get(firstCategoryChoice.category),
                        (Integer) ((Map) data).get(secondCategoryChoice.category));
            default:
                BackupEntry item = (BackupEntry) a;
                BackupEntry list = (BackupEntry) b;
                int flags = BackupChoices.DEFAULT_FLAGS;
                // An entry with a null item uses the default instance's name, so all such entries
                // share that name's rank.
                String firstName = (item.item != null ? item.item : BackupItem.DEFAULT_INSTANCE).name;
                int intValue3 = ((Integer) ((Map) data).get(firstName)).intValue();
                String secondName = (list.item != null ? list.item : BackupItem.DEFAULT_INSTANCE).name;
                return Ints.compare(intValue3, ((Integer) ((Map) data).get(secondName)).intValue());
        }

    }
}
