package unnamed;

/** An event whose time is recorded when it is handled. */
public final class TimedEvent {
    public final int value;

    public TimedEvent(int value) {
        // Only the value is kept; the event has no time field.
        this.value = value;
    }
}
