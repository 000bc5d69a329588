package unnamed;

/** The step of a cloud restore that restores the account's data. */
public final class AccountRestoreStep {
}
