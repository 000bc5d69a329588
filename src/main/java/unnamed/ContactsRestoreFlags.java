package unnamed;

/** Contacts restore settings with no flag known for them; each is off. */
public final class ContactsRestoreFlags {
    /** Whether a restored phone number or email marked as the default is made the super primary one. */
    public static final Provider<Boolean> enableSuperPrimary = () -> false;

    /**
     * Not instantiable; only the static flags are used.
     */
    private ContactsRestoreFlags() {}
}
