/*
 * Ranks backup records for restore order by their key, with lower values first, and SortComparator
 * kinds 0 and 2 sort by these ranks. All the set fields start empty, except tokenFiles, which
 * starts as the two fixed keys "restore_token_file" and "@pm@".
 */
package unnamed;

/**
 * A filtering and sorting class for choices.
 */
public final class AppDataRestoreChoiceFilter implements RestoreChoiceFilter {

    public static final TaggedLogger logger = new TagLogger("AppDataRestoreChoiceFilter");

    /**
     * These two keys get ranks 0 and 10 before tokenFiles is checked, so with the default
     * tokenFiles the rank 50 never applies; it only affects keys added once the field is replaced.
     */
    public static final dpt<String> restoreTokenFiles = dpt.o("restore_token_file", "@pm@");

    public dpt<RestoreChoice2> items = (dpt) RegularImmutableSet.EMPTY;

    public dpt<String> packageNames = (dpt) RegularImmutableSet.EMPTY;

    public dpt<String> systemPackages = (dpt) RegularImmutableSet.EMPTY;

    public dpt<String> tokenFiles = restoreTokenFiles;

    public dpt<String> keyedItems = (dpt) RegularImmutableSet.EMPTY;

    public dpt<String> exclusions = (dpt) RegularImmutableSet.EMPTY;

    // Lower values sort first.
    public final int getRestorePriority(BackupRecord itemRecord) {
        // Process token file first
        if ("restore_token_file".equals(itemRecord.key)) {
            return 0;
        }
        if ("@pm@".equals(itemRecord.key)) {
            return 10;
        }

        // The checks run in a fixed order and the first match wins; for example, a key listed in
        // both firstPackages and lastPackages gets 20, not 1000.
        if (RestorePackageGroups.firstPackages.contains(itemRecord.key)) {
            return 20;
        }
        if (RestorePackageGroups.secondPackages.contains(itemRecord.key)) {
            return 30;
        }

        if (RestorePackageGroups.lastPackages.contains(itemRecord.key)) {
            return 1000;
        }

        if (tokenFiles.contains(itemRecord.key)) {
            return 50;
        }

        // Everything else
        return 100;
    }
}
