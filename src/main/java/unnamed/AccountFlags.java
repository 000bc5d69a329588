package unnamed;

/** Keys of the values kept in the {@link AccountStore}. */
public final class AccountFlags {
    /** The account that this device's backups go to. */
    public static final String backupAccount = "backup_account";

    /**
     * No instances; only the key constant is used.
     */
    private AccountFlags() {}
}
