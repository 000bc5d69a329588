package unnamed;

/** A provider read through b(): the same as {@link Provider}, which extends it. */
public interface fan<T> extends javax.inject.Provider<T> {
    default T b() {
        // b() gives exactly what get() gives.
        return get();
    }
}
