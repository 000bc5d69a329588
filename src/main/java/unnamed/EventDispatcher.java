package unnamed;

/** Hands a connection's events to its {@link ConnectionEventHandler}. */
public final class EventDispatcher {
    /**
     * Typed Object, but the constructor only ever stores a ConnectionEventHandler here.
     */
    public final Object handler;

    public EventDispatcher(ConnectionEventHandler handler) {
        this.handler = handler;
    }
}
