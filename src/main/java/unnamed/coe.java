package unnamed;

/**
 * The checks of {@link Checks} under short names: r and w check an argument (w with a %s message),
 * s checks an argument with a message, B checks a state, o formats a %s message.
 */
public final class coe extends Checks {

    private coe() {
    }

    public static void r(boolean expression) {
        checkArgument(expression);
    }

    /**
     * The message is formatted only when the check fails, so a passing check builds no string.
     */
    public static void w(boolean expression, String template, Object arg) {
        if (!expression) {
            throw new IllegalArgumentException(format(template, arg));
        }
    }

    public static void s(boolean expression, Object message) {
        checkArgument(expression, message);
    }

    /**
     * Throws IllegalStateException, not IllegalArgumentException.
     */
    public static void B(boolean expression) {
        checkState(expression);
    }

    public static String o(String template, Object... args) {
        return format(template, args);
    }
}
