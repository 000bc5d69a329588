package unnamed;

/** A one-argument function whose body is {@link #map}; Kotlin code calls it as a function. */
public interface ValueMapper<T, R> extends kotlin.jvm.functions.Function1<T, R> {
    Object map(Object value);

    @Override
    @SuppressWarnings("unchecked")
    default R invoke(T value) {
        // The cast is unchecked; a wrong result type fails only where the caller uses it.
        return (R) map(value);
    }
}
