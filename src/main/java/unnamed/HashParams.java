/*
 * Immutable, serializable holder of lock-screen hashing settings; its constructor rejects any
 * algorithm that HashAlgorithms.fromNumber does not map to 2 or 4.
 */
package unnamed;

import java.io.Serializable;

public final class HashParams implements Serializable {

    public final int algorithm;
    public final byte[] salt;
    public final int cost;

    public HashParams(int algorithm, byte[] salt, int cost) {
        boolean valid;

        switch (HashAlgorithms.fromNumber(algorithm)) {
            case 2:
                // fall through
            case 4:
                valid = true;
                break;
            default:
                valid = false;
                break;
        }

        ArgumentChecks.check(valid, new StringBuilder(38).append("Invalid hashing algorithm: ").append(algorithm).toString());
        this.algorithm = algorithm;

        // A null salt fails fast with NullPointerException, and the array is stored as given.
        salt.getClass();
        this.salt = (byte[]) salt;

        this.cost = cost;
    }
}
