package unnamed;

import java.util.Comparator;

/**
 * Orders the records of the app data (kind 2) or app package (kind 0) requests: by the filter's
 * restore priority, then by key, so the order is the same on every request.
 */
public final class RecordComparator implements Comparator<BackupRecord> {
    private final RestoreChoiceFilter filter;

    /**
     * kind is accepted but not kept, so both request kinds are ordered alike.
     */
    public RecordComparator(RestoreChoiceFilter filter, int kind) {
        this.filter = filter;
    }

    @Override
    public int compare(BackupRecord first, BackupRecord second) {
        int order = Integer.compare(filter.getRestorePriority(first), filter.getRestorePriority(second));
        // Equal priorities fall back to the key, so records with the same priority still get a
        // fixed order.
        return order != 0 ? order : first.key.compareTo(second.key);
    }
}
