package unnamed;

/** The unregistration half of a listener registration, by the listener's key. */
public class UnregisterListenerMethod {
    /**
     * Identifies which registered listener to remove.
     */
    public final ListenerKey<?> listenerKey;

    public UnregisterListenerMethod(ListenerKey<?> listenerKey) {
        this.listenerKey = listenerKey;
    }
}
