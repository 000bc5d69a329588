package unnamed;

import android.graphics.Color;
import android.graphics.PointF;

import org.json.JSONArray;

/** Readers of the common animated values. */
final class ValueParsers {
    private ValueParsers() {
    }

    /** The first number of an array, or the number itself. */
    static double number(Object json) throws org.json.JSONException {
        // A bare number and a one-element array read alike. An empty array throws JSONException,
        // and a non-number throws ClassCastException.
        Object value = json instanceof JSONArray ? ((JSONArray) json).get(0) : json;
        return ((Number) value).doubleValue();
    }

    static final ValueParser<Float> FLOAT = (json, scale) -> (float) number(json) * scale;

    /**
     * The same parser, so keyframe floats read like plain ones.
     */
    static final ValueParser<Float> KEYFRAME_FLOAT = FLOAT;

    /** An [r, g, b, a] colour with channels from 0 to 1 (or 0 to 255). */
    static final ValueParser<Integer> COLOR = (json, scale) -> {
        JSONArray array = (JSONArray) json;
        double[] channels = {0, 0, 0, 1};
        // If any channel is above 1, all channels are taken as 0 to 255; otherwise each is
        // multiplied by 255. For example, [1, 0.5, 0] gives argb(255, 255, 128, 0).
        boolean wide = false;
        for (int i = 0; i < Math.min(4, array.length()); i++) {
            channels[i] = array.getDouble(i);
            wide |= channels[i] > 1;
        }
        double factor = wide ? 1 : 255;
        return Color.argb((int) Math.round(channels[3] * factor), (int) Math.round(channels[0] * factor),
                (int) Math.round(channels[1] * factor), (int) Math.round(channels[2] * factor));
    };

    /** An [x, y] point. */
    static final ValueParser<PointF> POINT = (json, scale) -> {
        JSONArray array = (JSONArray) json;
        // Both coordinates are scaled.
        return new PointF((float) array.getDouble(0) * scale, (float) array.getDouble(1) * scale);
    };
}
