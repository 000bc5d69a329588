package unnamed;

/** A request that waits in a {@link QueueHolder}'s queue. */
public class PendingRequest {
}
