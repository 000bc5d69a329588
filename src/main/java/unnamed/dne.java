package unnamed;

import java.util.List;

/**
 * The splitter under short names: d(separator) makes one, g splits to a list.
 */
public final class dne extends Splitter {

    private dne(SplitterStrategy strategy) {
        super(strategy, false, false);
    }

    public static dne d(String separator) {
        // The separator is matched as literal text, not as a pattern.
        return new dne(SplitterStrategy.literal(separator));
    }

    public List<String> g(CharSequence text) {
        // Splits on every occurrence of the separator.
        return split(text);
    }
}
