package unnamed;

/**
 * A value that may be absent. Optional, Absent, NoValue and PresentOptional are the same family:
 * an absent value is Absent.INSTANCE, a present one a PresentOptional.
 */
public abstract class OptionalValue<T> {

    OptionalValue() {
    }

    public abstract boolean isPresent();

    /** The value; fails with IllegalStateException when absent. */
    public abstract T get();

    /** The value, or defaultValue when absent. */
    public abstract T or(T defaultValue);

    public final T orDefault(T defaultValue) {
        // Same as or(defaultValue).
        return or(defaultValue);
    }

    public abstract T orNull();

    public static <T> OptionalValue<T> absent() {
        // One raw shared instance serves every T.
        return Absent.INSTANCE;
    }

    public static <T> OptionalValue<T> of(T value) {
        return new PresentOptional<>(value);
    }

    public static <T> OptionalValue<T> fromNullable(T value) {
        // Null gives the shared absent instance; any other value is wrapped.
        return value == null ? Absent.INSTANCE : new PresentOptional<>(value);
    }
}
