package unnamed;

import java.util.Objects;

/**
 * Argument, state and null checks. A failed check throws at once: IllegalArgumentException for an
 * argument, IllegalStateException for a state, NullPointerException for a null. Messages may hold
 * %s placeholders that are filled with the given values. Preconditions, Preconditions2, coe,
 * CoreUtils, ArgumentChecks, StateChecks and LateinitChecks are the same checks under other names.
 */
public class Checks {

    /**
     * Package-private, so only classes in this package can extend it.
     */
    Checks() {
    }

    /** Fills each %s of template with the next value; values left over are appended in brackets. */
    public static String format(String template, Object... args) {
        // A null template becomes the text "null" instead of throwing.
        String text = String.valueOf(template);
        // Capacity guesses 16 characters per value. It is only a starting size.
        StringBuilder out = new StringBuilder(text.length() + 16 * args.length);
        int start = 0;
        int i = 0;
        while (i < args.length) {
            // Searching from start skips the placeholders already filled. For example, format("a
            // %s b %s", 1) gives "a 1 b %s".
            int at = text.indexOf("%s", start);
            if (at == -1) {
                break;
            }
            out.append(text, start, at).append(args[i++]);
            start = at + 2;
        }
        out.append(text, start, text.length());
        // Values with no placeholder left are listed at the end. For example, format("x", 1, 2)
        // gives "x [1, 2]".
        if (i < args.length) {
            out.append(" [").append(args[i++]);
            while (i < args.length) {
                out.append(", ").append(args[i++]);
            }
            out.append(']');
        }
        return out.toString();
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    public static void checkArgument(boolean expression, String template, Object... args) {
        if (!expression) {
            throw new IllegalArgumentException(format(template, args));
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkState(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    public static void checkState(boolean expression, String template, Object... args) {
        if (!expression) {
            throw new IllegalStateException(format(template, args));
        }
    }

    /** Same as checkState. */
    public static void check(boolean expression) {
        checkState(expression);
    }

    /** Same as checkArgument(expression, message). */
    public static void check(boolean expression, Object message) {
        // Unlike check(expression), this one throws IllegalArgumentException, not
        // IllegalStateException.
        checkArgument(expression, message);
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static String checkNotEmpty(String text) {
        // Null and empty are treated alike, and both throw IllegalArgumentException rather than
        // NullPointerException.
        if (text == null || text.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return text;
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** Reports a lateinit property read before it was set. */
    public static void throwUninitialized(String propertyName) {
        throw new kotlin.UninitializedPropertyAccessException(
                "lateinit property " + propertyName + " has not been initialized");
    }

    public static void throwUninitializedPropertyAccess(String propertyName) {
        throwUninitialized(propertyName);
    }

    public static ToStringHelper toStringHelper(Object self) {
        // Uses the runtime class's simple name, so a subclass shows its own name.
        return new ToStringHelper(self.getClass().getSimpleName());
    }
}
