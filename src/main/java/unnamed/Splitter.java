package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Splits text at every match of a separator. Results may be trimmed and empty parts dropped.
 * StringSplitter and dne are the same splitter under other names.
 */
public class Splitter {
    final SplitterStrategy strategy;
    final boolean trim;
    final boolean omitEmpty;

    Splitter(SplitterStrategy strategy, boolean trim, boolean omitEmpty) {
        this.strategy = strategy;
        this.trim = trim;
        this.omitEmpty = omitEmpty;
    }

    public static Splitter on(char separator) {
        return new Splitter(SplitterStrategy.literal(String.valueOf(separator)), false, false);
    }

    public static Splitter on(String separator) {
        return new Splitter(SplitterStrategy.literal(separator), false, false);
    }

    /**
     * Returns a new splitter; this one is unchanged.
     */
    public Splitter trimResults() {
        return new Splitter(strategy, true, omitEmpty);
    }

    public Splitter omitEmptyStrings() {
        return new Splitter(strategy, trim, true);
    }

    /** The parts of text, in order; never empty unless empty parts are dropped. */
    public List<String> split(CharSequence text) {
        String input = text.toString();
        ArrayList<String> parts = new ArrayList<>();
        DelimiterPattern.Match match = strategy.delimiter.matcher(input);
        int start = 0;
        int from = 0;
        // The length bound ends the search once an empty match at the end has pushed from past the
        // input.
        while (from <= input.length() && match.find(from)) {
            int end = match.end();
            if (end == match.start()) {
                // An empty match separates nothing; look again one character further on.
                from = end + 1;
                continue;
            }
            // The part runs from the end of the previous separator to the start of this one, so
            // two separators in a row give an empty part.
            add(parts, input.substring(start, match.start()));
            start = end;
            from = end;
        }
        // The text after the last separator is always added: "a,b," on ',' gives "a", "b" and "",
        // and empty input gives one empty part.
        add(parts, input.substring(start));
        // Callers cannot change the returned list.
        return Collections.unmodifiableList(parts);
    }

    public List<String> splitToList(CharSequence text) {
        return split(text);
    }

    /**
     * Trimming comes before the empty check, so a part of only spaces is dropped when both options
     * are set.
     */
    private void add(List<String> parts, String part) {
        if (trim) {
            part = part.trim();
        }
        if (!omitEmpty || !part.isEmpty()) {
            parts.add(part);
        }
    }
}
