package unnamed;

/** Ties a text field's behaviour delegate to the field, so it can be taken off again. */
public final class ListenerBinding {
    /**
     * Kept so the same delegate can be found and taken off later.
     */
    public final Object delegate;

    public ListenerBinding(Object delegate) {
        this.delegate = delegate;
    }
}
