package unnamed;

/**
 * The vault's hash algorithm enum: fromNumber gives the enum's 1-based value for a wire number (0
 * unspecified, 1 salted SHA-256, 2 reserved, 3 scrypt), and 0 for an unknown number.
 */
public final class HashAlgorithms {
    public static final int UNSPECIFIED = 1;
    public static final int SHA256 = 2;
    public static final int RESERVED = 3;
    public static final int SCRYPT = 4;

    private HashAlgorithms() {}

    public static int fromNumber(int number) {
        // For example, wire 3 gives 4 (SCRYPT); 7 or -1 gives 0, which no constant uses.
        return number >= 0 && number <= 3 ? number + 1 : 0;
    }
}
