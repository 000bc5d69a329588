package unnamed;

import java.util.Locale;

/** The first step of comparing name values: lower case, without outer white space. */
final class NameCanonicalizer {
    private NameCanonicalizer() {
    }

    static String canonicalize(String value) {
        // Locale.ROOT keeps the result the same on every device locale. For example, " Name "
        // gives "name". A null value throws.
        return value.toLowerCase(Locale.ROOT).trim();
    }
}
