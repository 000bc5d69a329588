package unnamed;

/** A selector of a choice's items that also ranks them by restore priority, lowest first. */
public interface RestoreChoiceFilter extends ChoiceSelector {
    /**
     * A lower value means the record is restored earlier.
     */
    int getRestorePriority(BackupRecord record);
}
