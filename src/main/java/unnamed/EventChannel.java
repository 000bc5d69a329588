package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Events waiting for the screen to take them, in order. */
public final class EventChannel {
    private final ConcurrentLinkedQueue<Object> events = new ConcurrentLinkedQueue<>();

    public void send(Object event) {
        events.add(event);
    }

    /** The oldest waiting event, or null. */
    public Object receive() {
        // Never blocks, and returns null when no event waits.
        return events.poll();
    }
}
