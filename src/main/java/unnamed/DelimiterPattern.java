package unnamed;

import java.util.regex.Matcher;

/** A compiled pattern that separates the parts of a string. */
public abstract class DelimiterPattern {
    public abstract Match matcher(CharSequence input);

    public abstract String pattern();

    @Override
    public String toString() {
        return pattern();
    }

    /** The state of one search of the pattern over an input. */
    public static final class Match {
        public final Matcher matcher;

        public Match(Matcher matcher) {
            this.matcher = matcher;
        }

        public boolean matches() {
            return matcher.matches();
        }

        /**
         * Resets the matcher and searches from start; a start below zero or past the input's
         * length throws IndexOutOfBoundsException.
         */
        public boolean find(int start) {
            return matcher.find(start);
        }

        /**
         * start and end need a successful matches or find first; otherwise they throw
         * IllegalStateException.
         */
        public int start() {
            return matcher.start();
        }

        public int end() {
            return matcher.end();
        }
    }
}
