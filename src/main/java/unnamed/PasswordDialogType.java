package unnamed;

/** Why the dialog about the backup password of an iPhone is shown. */
public enum PasswordDialogType {
    /** The user does not remember the backup password. */
    FORGOT_PASSWORD,
    /** The user wants to go on without the backup password. */
    SKIP_PASSWORD
}
