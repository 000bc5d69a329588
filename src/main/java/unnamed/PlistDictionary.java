/*
 * Maps string keys to property-list values in insertion order and writes them as a binary plist
 * dictionary, a dd-plist NSDictionary or brace text. The binary form needs collectObjects before
 * writeTo; both walk the same map in the same order, keys first and then values, so each reference
 * written matches an id given out. Replacing the value of a stored key leaves the key in its
 * place.
 */
package unnamed;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;

import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A property-list dictionary; keys keep the order they were added in. */
public final class PlistDictionary extends aik {
    private final LinkedHashMap<String, PlistMessage> entries = new LinkedHashMap<>();

    @Override
    public PlistMessage get(String key) {
        return entries.get(key);
    }

    /** Returns the value stored under key before. */
    public PlistMessage put(String key, PlistMessage value) {
        // Unlike set, this keeps a null value, so the key exists with no value, and appendTo
        // prints it as <null>.
        return entries.put(key, value);
    }

    /**
     * Stores a Java string, number, boolean, byte[], date or plist value. A null value is not
     * stored, so the key stays as it was.
     */
    public void set(String key, Object value) {
        if (value != null) {
            // An unsupported type throws IllegalArgumentException before anything is stored.
            entries.put(key, PlistMessage.of(value));
        }
    }

    public void putValue(String key, Object value) {
        set(key, value);
    }

    public void setString(String key, String value) {
        set(key, value);
    }

    public boolean containsKey(String key) {
        return entries.containsKey(key);
    }

    public boolean hasKey(String key) {
        return entries.containsKey(key);
    }

    public boolean contains(String key) {
        return entries.containsKey(key);
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public int size() {
        return entries.size();
    }

    public Set<String> keySet() {
        // Returns the map's live view, so removing a key through it removes the entry from this
        // dictionary; values() behaves the same way.
        return entries.keySet();
    }

    public Collection<PlistMessage> values() {
        return entries.values();
    }

    /** Keys get ids before values, and each key is written as a string object. */
    @Override
    void collectObjects(BinaryPlistWriter writer) {
        writer.assignId(this);
        for (String key : entries.keySet()) {
            // Each key becomes a new PlistStringValue built from the key text, the same way
            // writeTo builds the object it references.
            writer.assignId(new PlistStringValue(key));
        }
        for (PlistMessage value : entries.values()) {
            if (value == null) {
                writer.assignId(null);
            } else {
                value.collectObjects(writer);
            }
        }
    }

    @Override
    void writeTo(BinaryPlistWriter writer) throws IOException {
        writer.writeHeader(0xD, entries.size());
        for (String key : entries.keySet()) {
            writer.writeRef(new PlistStringValue(key));
        }
        for (PlistMessage value : entries.values()) {
            writer.writeRef(value);
        }
    }

    @Override
    NSObject toNSObject() {
        NSDictionary dictionary = new NSDictionary();
        for (Map.Entry<String, PlistMessage> entry : entries.entrySet()) {
            dictionary.put(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toNSObject());
        }
        return dictionary;
    }

    @Override
    public void appendTo(StringBuilder builder, int level) {
        builder.append('{').append(PlistArray.SEPARATOR);
        for (Map.Entry<String, PlistMessage> entry : entries.entrySet()) {
            indent(builder, level + 1);
            // One entry "a" mapped to 1 at level 0 gives '{' newline, two spaces, '"a" = 1;'
            // newline '}'; an empty dictionary gives '{' newline '}'.
            builder.append('"').append(entry.getKey()).append("\" = ");
            appendValue(builder, entry.getValue(), level + 1);
            builder.append(';').append(PlistArray.SEPARATOR);
        }
        indent(builder, level);
        builder.append('}');
    }

    @Override
    public boolean equals(Object o) {
        // Map equality ignores order, so two dictionaries holding the same entries added in
        // different orders are equal even though their written forms differ.
        return o instanceof PlistDictionary && entries.equals(((PlistDictionary) o).entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }
}
