package unnamed;

import java.util.List;
import java.util.function.Function;

/** Turns a list of strings into an array of them. */
public final class StringArrayConverter implements Function<List<String>, String[]> {
    public static final StringArrayConverter TO_STRING_ARRAY = new StringArrayConverter();

    private StringArrayConverter() {}

    @Override
    public String[] apply(List<String> strings) {
        // A zero-length array lets toArray make one of the exact size; an empty list gives an
        // empty array.
        return strings.toArray(new String[0]);
    }
}
