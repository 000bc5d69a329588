package unnamed;

/** The registration half of a listener registration, tied to the listener's handle. */
public class RegisterListenerMethod {
    public final ListenerHandle<?> handle;

    public RegisterListenerMethod(ListenerHandle<?> handle) {
        this.handle = handle;
    }

    public ListenerKey<?> getListenerKey() {
        // The key comes from the handle given at construction.
        return handle.key;
    }
}
