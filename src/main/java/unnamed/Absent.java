/*
 * The single empty Optional value, which also serves as a Lazy that holds nothing.
 */
package unnamed;

/**
 * The absent value; also an absent Lazy, whose get() fails.
 */
public class Absent<T> extends Optional<T> implements Lazy<T> {
    public static final Absent INSTANCE = new Absent<>();

    Absent() {
    }

    @Override
    public final boolean isPresent() {
        return false;
    }

    @Override
    public final T get() {
        throw new IllegalStateException("Optional.get() cannot be called on an absent value");
    }

    @Override
    public final T or(T defaultValue) {
        // With no value present, or hands back the caller's default; its message points callers
        // who want a null default to orNull.
        return Checks.checkNotNull(defaultValue, "use Optional.orNull() instead of Optional.or(null)");
    }

    @Override
    public final T orNull() {
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        // Any Absent equals any other, whatever its type argument, which is why hashCode returns
        // one fixed value.
        return other instanceof Absent;
    }

    @Override
    public final int hashCode() {
        return 0x79a31aac;
    }

    @Override
    public final String toString() {
        return "Optional.absent()";
    }
}
