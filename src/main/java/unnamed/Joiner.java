/*
 * Builds one string from values, putting the separator only between neighbours: joining "a", "b",
 * "c" on ',' gives "a,b,c", and an empty iterable gives "".
 */
package unnamed;

import java.util.Iterator;

/**
 * Joins the string forms of values with a separator.
 */
public final class Joiner {
    private final String separator;

    private Joiner(String separator) {
        this.separator = separator;
    }

    public static Joiner on(char separator) {
        return new Joiner(String.valueOf(separator));
    }

    public static Joiner on(String separator) {
        return new Joiner(separator);
    }

    public String join(Iterable<?> parts) {
        StringBuilder out = new StringBuilder();
        Iterator<?> it = parts.iterator();
        while (it.hasNext()) {
            out.append(Checks.checkNotNull(it.next()));
            // Checked after appending, so no separator follows the last element.
            if (it.hasNext()) {
                out.append(separator);
            }
        }
        return out.toString();
    }
}
