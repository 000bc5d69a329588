package unnamed;

/** The features of the restore service API that its client needs. */
public final class RestoreTask2 {
    public static final btg restoreScope = new btg("restore", 1L);
    public static final btg backupScope = new btg("backup", 1L);
    public static final btg deviceScope = new btg("device", 1L);

    /**
     * Private; only the three shared constants are used.
     */
    private RestoreTask2() {}
}
