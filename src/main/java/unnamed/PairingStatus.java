package unnamed;

/** Whether pairing with the device has failed. */
public final class PairingStatus {
    /**
     * Volatile so a failure set on one thread is seen by others without a lock.
     */
    public volatile boolean failed;
}
