package unnamed;

/** Lenient parsing of decimal numbers. */
public final class LongParsing {
    private LongParsing() {}

    /** The value of the decimal text, or null when it is not a number that fits a long. */
    public static Long parse(String text) {
        try {
            // Null text also gives null, since parseLong throws NumberFormatException for it.
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
