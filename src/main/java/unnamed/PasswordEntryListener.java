package unnamed;

/** The host of the iPhone backup password screen. */
public interface PasswordEntryListener {
    /** The user entered the password of the encrypted backup. */
    void onPasswordEntered(char[] password);

    /** The user left the password screen without a password. */
    void onBack();
}
