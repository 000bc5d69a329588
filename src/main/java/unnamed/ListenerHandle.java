package unnamed;

/** Holds a listener for registration with a services API client, under its {@link ListenerKey}. */
public final class ListenerHandle<L> {
    public final L listener;
    public final ListenerKey<L> key;

    public ListenerHandle(L listener, String type) {
        this.listener = listener;
        // Built from the same listener and type, so equal handles share a key.
        this.key = new ListenerKey<>(listener, type);
    }
}
