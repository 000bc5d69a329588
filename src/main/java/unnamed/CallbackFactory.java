package unnamed;

/** Makes what a caller of a service waits on until the service's callback comes. */
public final class CallbackFactory {
    /**
     * Each call makes a new latch; no latch is shared between callers.
     */
    public static ResultLatch newLatch() {
        return new ResultLatch();
    }
}
