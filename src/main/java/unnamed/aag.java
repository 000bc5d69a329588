package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The composition loads still running, by resource key, so that one load serves all askers. */
final class aag {
    /**
     * A plain HashMap, so every access has to come from one thread or under one lock.
     */
    static final Map<String, CompositionTask<?>> a = new HashMap<>();

    private aag() {
    }
}
