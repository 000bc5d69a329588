package unnamed;

/** Gives a connected service access to the signed-in account. */
public interface AccountAccessor {
}
