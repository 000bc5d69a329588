/*
 * Holds a value known to be present. Every accessor returns it, and equality and hashing follow
 * the value.
 */
package unnamed;

/**
 * A present value.
 */
public final class PresentOptional<T> extends Optional<T> {
    private final T value;

    public PresentOptional(T value) {
        // Null is refused here, so get, or and orNull never return null.
        this.value = Checks.checkNotNull(value);
    }

    @Override
    public boolean isPresent() {
        return true;
    }

    @Override
    public T get() {
        return value;
    }

    @Override
    public T or(T defaultValue) {
        // A null default is refused even though it is never returned, so misuse fails as it would
        // on an absent value.
        Checks.checkNotNull(defaultValue, "use Optional.orNull() instead of Optional.or(null)");
        return value;
    }

    @Override
    public T orNull() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PresentOptional && value.equals(((PresentOptional<?>) other).value);
    }

    @Override
    public int hashCode() {
        return 0x598df91c + value.hashCode();
    }

    @Override
    public String toString() {
        return "Optional.of(" + value + ")";
    }
}
