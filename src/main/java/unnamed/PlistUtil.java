package unnamed;

/**
 * Reads values out of a dictionary by key. A null dictionary reads like an empty one. The
 * optional readers give null for a missing key; the required ones throw LockdownException.
 */
public final class PlistUtil {
    private PlistUtil() {
    }

    /**
     * Every reader goes through here, so a null dictionary acts as an empty one for all of them.
     */
    public static PlistMessage get(PlistDictionary dict, String key) {
        return dict == null ? null : dict.get(key);
    }

    public static PlistMessage getValue(PlistDictionary dict, String key) {
        return get(dict, key);
    }

    public static PlistMessage getOptional(PlistDictionary dict, String key) {
        return get(dict, key);
    }

    public static PlistMessage optObject(PlistDictionary dict, String key) {
        return get(dict, key);
    }

    public static PlistMessage getInteger(PlistDictionary dict, String key) {
        return get(dict, key);
    }

    public static PlistMessage getRequired(PlistDictionary dict, String key) {
        PlistMessage value = get(dict, key);
        if (value == null) {
            // Thrown with code 2 when the key is absent, and also when the dictionary is null.
            throw new LockdownException("Missing key in property list: " + key, 2);
        }
        return value;
    }

    public static PlistMessage getObject(PlistDictionary dict, String key) {
        return getRequired(dict, key);
    }

    /** The value as text (a boolean gives "true" or "false"), or null when the key is missing. */
    public static String getString(PlistDictionary dict, String key) {
        PlistMessage value = get(dict, key);
        return value == null ? null : value.toString();
    }

    public static String optString(PlistDictionary dict, String key) {
        return getString(dict, key);
    }

    public static String getOptionalString(PlistDictionary dict, String key) {
        return getString(dict, key);
    }

    /** A number as whole-number text, other values as their text, or null when missing. */
    public static String getNumberString(PlistDictionary dict, String key) {
        PlistMessage value = get(dict, key);
        // Integers are written from their int value, not from their own text.
        if (value instanceof PlistInteger) {
            return Integer.toString(((PlistInteger) value).intValue());
        }
        return value == null ? null : value.toString();
    }

    /** A number, or a string of digits, as an int; 0 when the key is missing. */
    public static int getInt(PlistDictionary dict, String key) {
        PlistMessage value = get(dict, key);
        if (value instanceof PlistInteger) {
            return ((PlistInteger) value).intValue();
        }
        // Other values are parsed from their trimmed text, so " 42 " gives 42; text that is not a
        // whole number throws NumberFormatException.
        return value == null ? 0 : Integer.parseInt(value.toString().trim());
    }
}
