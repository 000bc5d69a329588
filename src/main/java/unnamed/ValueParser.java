package unnamed;

import org.json.JSONException;

/** Reads one animated value from its JSON form, scaling lengths by the given factor. */
public interface ValueParser<T> {
    /**
     * scale multiplies lengths; pass 1 to keep values as they are.
     */
    T parse(Object json, float scale) throws JSONException;
}
