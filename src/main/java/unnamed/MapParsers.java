package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Reads a mapping written as "key=value" pairs split by commas. A pair may name the section it
 * belongs to, as "section:key=value"; with a section given, only its pairs and the pairs without a
 * section are read.
 */
public final class MapParsers {
    private MapParsers() {
    }

    public static Map<String, String> parse(String text, Optional<String> section) {
        Map<String, String> result = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return result;
        }
        for (String pair : text.split(",")) {
            String entry = pair.trim();
            int colon = entry.indexOf(':');
            int equals = entry.indexOf('=');
            // Only a colon before the first '=' starts a section, so "a=b:c" has no section and
            // reads as key a, value "b:c".
            if (colon >= 0 && colon < equals) {
                String entrySection = entry.substring(0, colon);
                // A sectioned pair is skipped when no section is asked for or when its section
                // differs.
                if (!section.isPresent() || !section.get().equals(entrySection)) {
                    continue;
                }
                entry = entry.substring(colon + 1);
                equals = entry.indexOf('=');
            }
            // A pair with no '=' or with nothing before it is skipped.
            if (equals <= 0) {
                continue;
            }
            // A later pair with the same key replaces the earlier one.
            result.put(entry.substring(0, equals).trim(), entry.substring(equals + 1).trim());
        }
        return result;
    }
}
