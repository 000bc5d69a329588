package unnamed;

import java.util.regex.Pattern;

/**
 * How a splitter finds its separators: every match of a delimiter pattern. The kind tells the
 * source of the pattern (1 a literal text, 2 a regular expression).
 */
public final class SplitterStrategy {
    public final DelimiterPattern delimiter;
    public final int kind;

    public SplitterStrategy(DelimiterPattern delimiter, int kind) {
        this.delimiter = delimiter;
        this.kind = kind;
    }

    static SplitterStrategy literal(String separator) {
        // An empty separator would match at every position, so it is refused.
        if (separator.isEmpty()) {
            throw new IllegalArgumentException("The separator may not be the empty string.");
        }
        // Quoting makes characters such as '.' or '|' match themselves instead of acting as regex
        // syntax.
        return new SplitterStrategy(new PatternDelimiter(Pattern.compile(Pattern.quote(separator))), 1);
    }
}
