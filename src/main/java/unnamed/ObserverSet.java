package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The observers waiting for one value, with the value or the error once it is known.
 */
public class ObserverSet {
    /**
     * Kept in the order added; duplicates are not rejected here.
     */
    public final List<ObserverEntry> entries = new ArrayList<>();
    public Object value;
    public Throwable error;

    public ObserverSet() {
    }
}
