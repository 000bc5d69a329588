package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds what a component is built from: the application context of its module, or the entries of
 * a map binding being gathered (put), in insertion order.
 */
public final class ModuleBuilder {
    public final Object instance;

    public ModuleBuilder(Context context) {
        if (context == null) {
            throw new NullPointerException();
        }
        this.instance = context;
    }

    public ModuleBuilder(int expectedSize) {
        // Sized so the entries fit under the 0.75 load factor without a resize: 2 gives 3, 12
        // gives 12 / 0.75 + 1 = 17.
        this.instance = new LinkedHashMap<>(expectedSize < 3 ? expectedSize + 1 : (int) (expectedSize / 0.75f + 1));
    }

    public ModuleBuilder() {
        this(0);
    }

    public ModuleBuilder put(Object key, Object value) {
        // Null keys and values are both refused; the message "provider" names the value.
        if (key == null) {
            throw new NullPointerException("key");
        }
        if (value == null) {
            throw new NullPointerException("provider");
        }
        ((Map<Object, Object>) instance).put(key, value);
        return this;
    }
}
