package unnamed;

import java.util.Objects;

/** Checks of values that must be present. */
public final class Guard {
    private Guard() {}

    /**
     * Throws NullPointerException on null; otherwise returns the same value, so the check can sit
     * inside an expression.
     */
    public static <T> T checkNotNull(T value) {
        return Objects.requireNonNull(value);
    }
}
