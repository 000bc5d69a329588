/*
 * Implements the delimiter pattern interface over java.util.regex, wrapping each regex matcher in
 * a Match.
 */
package unnamed;

import java.util.regex.Pattern;

/** A delimiter pattern backed by a java.util.regex pattern. */
public final class PatternDelimiter extends DelimiterPattern {
    private final Pattern pattern;

    public PatternDelimiter(Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public Match matcher(CharSequence input) {
        return new Match(pattern.matcher(input));
    }

    @Override
    public String pattern() {
        // Gives back the source expression the pattern was compiled from.
        return pattern.pattern();
    }
}
