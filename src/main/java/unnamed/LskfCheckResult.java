package unnamed;

/**
 * The outcome of a lock screen knowledge factor check, as reported with the key recovery result
 * code.
 */
public enum LskfCheckResult {
    /**
     * The codes are what gets reported, independent of order: keep them fixed when adding
     * constants.
     */
    UNKNOWN(0),
    SUCCESS(1),
    INVALID_LSKF(2),
    VAULT_LOCKED(3),
    NETWORK_ERROR(4);

    /** The code the key recovery result carries. */
    public final int code;

    LskfCheckResult(int code) {
        this.code = code;
    }
}
