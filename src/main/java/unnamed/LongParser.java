package unnamed;

import java.util.function.Function;

/** Parses a number (decimal, or hexadecimal or octal with its prefix) into a Long. */
public final class LongParser implements Function<String, Long> {
    public static final LongParser INSTANCE = new LongParser();

    private LongParser() {}

    @Override
    public Long apply(String text) {
        // Takes a sign and 0x, 0X, # or a leading 0 for octal: "010" gives 8. Bad text throws
        // NumberFormatException.
        return Long.decode(text);
    }
}
