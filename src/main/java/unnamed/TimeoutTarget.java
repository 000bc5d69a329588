package unnamed;

/** Receives the timeout of a TransferTimeoutTracker once no progress extended the deadline. */
public interface TimeoutTarget {
}
