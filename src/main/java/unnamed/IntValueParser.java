package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

/** Reads an animated whole number: the number at the given index of an array, or the number itself. */
final class IntValueParser implements ValueParser<Integer> {
    private final int index;

    IntValueParser(int index) {
        this.index = index;
    }

    @Override
    public Integer parse(Object json, float scale) throws JSONException {
        // A non-array value ignores index; a value that is no Number throws ClassCastException.
        Object value = json instanceof JSONArray ? ((JSONArray) json).get(index) : json;
        // Scaled before rounding: 3 at scale 1.5 gives 4.5, which rounds to 5.
        return Math.round(((Number) value).floatValue() * scale);
    }
}
