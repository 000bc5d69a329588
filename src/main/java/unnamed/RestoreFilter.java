/*
 * Provides two shared predicates chosen by kind. NON_CALENDAR_NOTES accepts RestoreChoice2 items
 * outside the CALENDAR and NOTES categories. SUPPORTED_RECORDS accepts DataRecord items that
 * SmilGenerator.isMedia reports as media. Each casts its argument, so the wrong type throws
 * ClassCastException.
 */
package unnamed;

public final class RestoreFilter implements ItemFilter2 {
    public static final RestoreFilter SUPPORTED_RECORDS = new RestoreFilter(1);

    public static final RestoreFilter NON_CALENDAR_NOTES = new RestoreFilter(0);

    private final int kind;

    private RestoreFilter(int i) {
        this.kind = i;
    }

    @Override
    public final boolean test(Object obj) {
        switch (kind) {
            case 0:
                RestoreChoice2 restoreChoice = (RestoreChoice2) obj;
                int defaultFlags = BackupChoices.DEFAULT_FLAGS;
                if (restoreChoice.category.equals(TransferCategory.CALENDAR) || restoreChoice.category.equals(TransferCategory.NOTES)) {
                    return false;
                }
                return true;
            default:
                DataRecord dataRecord = (DataRecord) obj;
                return SmilGenerator.isMedia(dataRecord);
        }
    }
}
