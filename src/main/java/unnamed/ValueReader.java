package unnamed;

import org.json.JSONException;
import org.json.JSONTokener;

/** A parsed JSON value of an animation, read by the keyframe parsers. */
public final class ValueReader {
    /** A JSONObject, JSONArray, Number, String or Boolean. */
    public final Object value;

    public ValueReader(Object value) {
        this.value = value;
    }

    public static ValueReader of(String json) throws JSONException {
        // Only the first value is read; any text after it is left unread.
        return new ValueReader(new JSONTokener(json).nextValue());
    }
}
