package unnamed;

import android.content.Context;

/**
 * A server-set flag read for a Context. With no flag service on the device every flag reads as
 * its default value.
 */
public final class ContextFlag<T> {
    public final String key;
    private final T defaultValue;

    ContextFlag(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * The context is not read; every call gives the default passed at construction.
     */
    public T get(Context context) {
        return defaultValue;
    }
}
