package unnamed;

import java.util.Collections;
import java.util.Map;

/** Flag values fixed for a hermetic run, by flag name; none unless given. */
public final class HermeticOverrides {
    public final Map<String, String> values;

    public HermeticOverrides(Map<String, String> values) {
        // A read-only view: later changes to the given map still show through, and a null map
        // throws.
        this.values = Collections.unmodifiableMap(values);
    }
}
