package unnamed;

/** A source of client events and where they are delivered. */
public final class EventSource {
    /**
     * Fixed at construction, so every event of this source reaches this sink.
     */
    public final EventSink eventSink;

    public EventSource(EventSink eventSink) {
        this.eventSink = eventSink;
    }

    /** Takes the events. */
    public interface EventSink {
        void deliver(ClientEvent event);
    }
}
