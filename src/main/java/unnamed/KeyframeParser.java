/*
 * Turns a JSON animated value into keyframes, each running from its "t" frame to the next entry's
 * "t". A value not shaped as a list of objects with "t" becomes one unchanging keyframe. JSON and
 * cast errors are rethrown as IllegalArgumentException naming the frame rate.
 */
package unnamed;

import android.view.animation.PathInterpolator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads an animated value: a list of keyframes ("t" start frame, "s" start value, "e" end value,
 * "o"/"i" easing handles, "h" hold), or one value that does not change.
 */
final class KeyframeParser {
    private KeyframeParser() {
    }

    static <T> List<Keyframe<T>> parse(ValueReader reader, ParseContext context, float scale,
            ValueParser<T> parser, boolean multiDimensional) {
        try {
            Object json = reader.value;
            // The value may be wrapped as {"k": ...}, and only the inner value is read.
            if (json instanceof JSONObject && ((JSONObject) json).has("k")) {
                json = ((JSONObject) json).get("k");
            }
            List<Keyframe<T>> keyframes = new ArrayList<>();
            // Anything but a non-empty array whose first entry is an object with "t" is a plain
            // value, such as a lone number.
            if (!(json instanceof JSONArray) || ((JSONArray) json).length() == 0
                    || !(((JSONArray) json).opt(0) instanceof JSONObject)
                    || !((JSONObject) ((JSONArray) json).get(0)).has("t")) {
                keyframes.add(new Keyframe<>(parser.parse(json, scale)));
                return keyframes;
            }
            JSONArray frames = (JSONArray) json;
            for (int i = 0; i < frames.length(); i++) {
                JSONObject frame = frames.getJSONObject(i);
                float start = (float) frame.getDouble("t");
                if (!frame.has("s")) {
                    // The last entry only marks where the previous stretch ends.
                    if (!keyframes.isEmpty()) {
                        keyframes.get(keyframes.size() - 1).endFrame = start;
                    }
                    continue;
                }
                T startValue = parser.parse(frame.get("s"), scale);
                boolean hold = frame.optInt("h") == 1;
                JSONObject next = i + 1 < frames.length() ? frames.getJSONObject(i + 1) : null;
                // The end value is the start value when held, else "e", else the next entry's "s",
                // else the start value. For [{t:0,s:1},{t:10,s:5}], the first keyframe runs from 1
                // to 5 over frames 0 to 10.
                T endValue = hold ? startValue
                        : frame.has("e") ? parser.parse(frame.get("e"), scale)
                        : next != null && next.has("s") ? parser.parse(next.get("s"), scale) : startValue;
                PathInterpolator easing = null;
                // Easing needs both handles and is skipped on a hold, which leaves the
                // interpolator null.
                if (!hold && frame.has("o") && frame.has("i")) {
                    JSONObject out = frame.getJSONObject("o");
                    JSONObject in = frame.getJSONObject("i");
                    easing = new PathInterpolator(clamp(out.get("x")), (float) ValueParsers.number(out.get("y")),
                            clamp(in.get("x")), (float) ValueParsers.number(in.get("y")));
                }
                // Null only for the final entry, and an entry without "s" still supplies its "t"
                // here.
                Float end = next != null ? (float) next.getDouble("t") : null;
                keyframes.add(new Keyframe<>(startValue, endValue, start, end, easing));
            }
            return keyframes;
        } catch (JSONException | ClassCastException e) {
            throw new IllegalArgumentException("Unable to parse keyframes at " + context.frameRate + " fps", e);
        }
    }

    /**
     * Keeps an x handle within 0 to 1, while y is passed through unclamped.
     */
    private static float clamp(Object x) throws JSONException {
        return Math.max(0f, Math.min(1f, (float) ValueParsers.number(x)));
    }
}
