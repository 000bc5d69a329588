package unnamed;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object read into or written from the {@link JsonField} fields of a subclass. Keys that
 * no field is declared for are kept in {@link #unknownKeys}, so they survive a round trip.
 */
public class BaseModel implements Cloneable {
    public Map<String, Object> unknownKeys = new LinkedHashMap<>();

    /** Sets the field declared for the key, or keeps the value under an unknown key. */
    public void setField(String name, Object value) {
        // Keys with no declared field land in unknownKeys in insertion order; a later value for
        // the same key replaces the earlier one.
        Field field = DefaultJsonFactory.findField(getClass(), name);
        if (field == null) {
            unknownKeys.put(name, value);
            return;
        }
        try {
            // A value of the wrong type throws IllegalArgumentException from reflection, not the
            // IllegalStateException below.
            field.set(this, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value of the key's field or unknown key; null when it is not set. */
    public Object get(String name) {
        Field field = DefaultJsonFactory.findField(getClass(), name);
        if (field == null) {
            // Null both for an absent key and for a key stored with null.
            return unknownKeys.get(name);
        }
        try {
            return field.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public BaseModel clone() {
        try {
            BaseModel copy = (BaseModel) super.clone();
            // The map is copied so puts on the copy stay out of the original; its values and the
            // field values are still shared.
            copy.unknownKeys = new LinkedHashMap<>(unknownKeys);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The object as JSON text. */
    @Override
    public String toString() {
        return DefaultJsonFactory.INSTANCE.toJson(this);
    }
}
