package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Values of a message's extension fields, keyed by their descriptor. A set shared with a built
 * message is immutable; writers clone it first.
 */
public final class ExtensionFieldSet implements Cloneable {
    private final Map<ExtensionInfo, Object> fields;
    public boolean immutable;

    public ExtensionFieldSet() {
        this.fields = new HashMap<>();
    }

    private ExtensionFieldSet(Map<ExtensionInfo, Object> fields) {
        // Copies the map, so a clone and its source never share entries.
        this.fields = new HashMap<>(fields);
    }

    public void setField(ExtensionInfo descriptor, Object value) {
        if (immutable) {
            throw new UnsupportedOperationException("The extension set of a built message is read-only.");
        }
        fields.put(descriptor, value);
    }

    public Object getField(ExtensionInfo descriptor) {
        return fields.get(descriptor);
    }

    @Override
    public ExtensionFieldSet clone() {
        // The clone starts mutable whatever this set's flag is, so a built message's set is cloned
        // before it is changed.
        return new ExtensionFieldSet(fields);
    }
}
