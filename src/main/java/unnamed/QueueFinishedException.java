package unnamed;

/**
 * Exception thrown when {@link BoundedBlockingQueue} is queried while the queue is finished.
 */
public final class QueueFinishedException extends Exception {
    public QueueFinishedException() {
      // Thrown by every call after finish, even if items were still queued.
      super("Queue was marked as finished.");
    }
}
