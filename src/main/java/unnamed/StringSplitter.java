/*
 * Builds splitters that never change: on and create pick how separators are found, and
 * trimResults, omitEmptyStrings and options each return a new splitter that keeps the other
 * settings.
 */
package unnamed;

/**
 * The splitter under the names on/create/options/build.
 */
public final class StringSplitter extends Splitter {

    public StringSplitter(SplitterStrategy strategy) {
        super(strategy, false, false);
    }

    private StringSplitter(SplitterStrategy strategy, boolean trim, boolean omitEmpty) {
        super(strategy, trim, omitEmpty);
    }

    public static StringSplitter on(char separator) {
        // A char separator becomes a one-character literal, so on(',') splits the same way as
        // on(",").
        return new StringSplitter(SplitterStrategy.literal(String.valueOf(separator)));
    }

    public static StringSplitter on(String separator) {
        return new StringSplitter(SplitterStrategy.literal(separator));
    }

    /** Splits at every match of the pattern, which may not match the empty string. */
    public static StringSplitter create(DelimiterPattern pattern) {
        // A pattern that matches empty text would match at every position between characters, so
        // such patterns are refused.
        Checks.checkArgument(!pattern.matcher("").matches(),
                "The pattern may not match the empty string: %s", pattern);
        return new StringSplitter(new SplitterStrategy(pattern, 2));
    }

    @Override
    public StringSplitter trimResults() {
        return new StringSplitter(strategy, true, omitEmpty);
    }

    @Override
    public StringSplitter omitEmptyStrings() {
        return new StringSplitter(strategy, trim, true);
    }

    /** Drops empty parts. */
    public StringSplitter options() {
        return omitEmptyStrings();
    }

    /** The finished splitter. */
    public StringSplitter build() {
        // Returns the same instance, since every setting was fixed when the splitter was made.
        return this;
    }
}
