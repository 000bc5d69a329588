package unnamed;

/** Holds the callback of a typeface load; clearing it drops the delivery. */
public final class TypefaceCallbackHolder {
    /**
     * Not final, so it can be cleared after a load has started.
     */
    public TypefaceCallback callback;

    public TypefaceCallbackHolder(TypefaceCallback callback) {
        this.callback = callback;
    }
}
