package unnamed;

/** Reads an entry point from a component or from the holder of one, such as the application. */
public final class EntryPointAccessor {
    private EntryPointAccessor() {}

    public static <T> T get(Object holder, Class<T> entryPoint) {
        if (holder instanceof ComponentHolder) {
            return entryPoint.cast(holder);
        }
        if (holder instanceof DelegatingComponentHolder) {
            // Unwraps one holder level per call until a component is reached.
            return get(((DelegatingComponentHolder) holder).getComponent(), entryPoint);
        }
        // A null holder also ends up here and is reported as null.
        throw new IllegalStateException(String.format("Given component holder %s does not implement %s or %s",
                holder == null ? null : holder.getClass(), ComponentHolder.class, DelegatingComponentHolder.class));
    }
}
