package unnamed;

import java.util.function.Predicate;

/** String predicates for streams. */
public final class StringFilters {
    /** Keeps the strings that are neither null nor empty. */
    public static final Predicate<String> nonNullStringFilter = value -> value != null && !value.isEmpty();

    /**
     * There are no instances; the filter is a static field.
     */
    private StringFilters() {}
}
