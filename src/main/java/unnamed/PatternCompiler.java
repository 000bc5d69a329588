package unnamed;

import java.util.regex.Pattern;

/**
 * Compiles regular expressions into delimiter patterns.
 */
public final class PatternCompiler {

    private PatternCompiler() {
    }

    public static DelimiterPattern compile(String regex) {
        // A malformed regex throws PatternSyntaxException here.
        return new PatternDelimiter(Pattern.compile(regex));
    }
}
