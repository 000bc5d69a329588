package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** HTTP headers by name, names compared without case; a header may have several values. */
public class RequestHeaders {
    /**
     * Case-insensitive order, so "content-type" and "Content-Type" share one entry, and names
     * iterate sorted.
     */
    private final Map<String, List<String>> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    /** Replaces the header's values; null removes the header, a collection gives one value each. */
    public RequestHeaders set(String name, Object value) {
        // Old values go first, so set replaces rather than appends.
        values.remove(name);
        // Each element becomes one value. An empty collection, like null, leaves the header
        // removed.
        if (value instanceof Iterable) {
            for (Object element : (Iterable<?>) value) {
                add(name, String.valueOf(element));
            }
        } else if (value != null) {
            add(name, String.valueOf(value));
        }
        return this;
    }

    public void add(String name, String value) {
        values.computeIfAbsent(name, key -> new ArrayList<>()).add(value);
    }

    /** The first value of the header, or null. */
    public String get(String name) {
        List<String> list = values.get(name);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public List<String> getAll(String name) {
        List<String> list = values.get(name);
        // Returns the stored list itself, so changes to it change the header.
        return list == null ? Collections.emptyList() : list;
    }

    public Iterable<String> names() {
        return values.keySet();
    }

    public void setAuthorization(String authorization) {
        set("Authorization", authorization);
    }

    public String getContentType() {
        return get("Content-Type");
    }

    public String getLocation() {
        return get("Location");
    }
}
