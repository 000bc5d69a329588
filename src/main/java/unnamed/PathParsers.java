/*
 * Builds an Android path from a shape in animation JSON: it starts at the first vertex and draws a
 * cubic curve to each next vertex, with control points given relative to the vertices. Every
 * coordinate is multiplied by the scale passed in.
 */
package unnamed;

import android.graphics.Path;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads an animated shape ("v" vertices with "i"/"o" tangents, "c" closed) into a path. */
final class PathParsers implements ValueParser<Path> {
    static final PathParsers INSTANCE = new PathParsers();

    private PathParsers() {
    }

    @Override
    public Path parse(Object json, float scale) throws org.json.JSONException {
        // A keyframe value may come wrapped in an array; only its first shape is read.
        JSONObject shape = (JSONObject) (json instanceof JSONArray ? ((JSONArray) json).get(0) : json);
        JSONArray vertices = shape.getJSONArray("v");
        JSONArray in = shape.getJSONArray("i");
        JSONArray out = shape.getJSONArray("o");
        // A missing "c" reads as false, so the shape is open.
        boolean closed = shape.optBoolean("c");
        Path path = new Path();
        int count = vertices.length();
        if (count == 0) {
            return path;
        }
        path.moveTo(x(vertices, 0, scale), y(vertices, 0, scale));
        // With three vertices an open shape draws 0 to 1 and 1 to 2; a closed one also draws 2 to
        // 0, since the last step's target wraps to index 0.
        for (int i = 1; i <= (closed ? count : count - 1); i++) {
            int from = i - 1;
            int to = i % count;
            // The first control point is the start vertex plus its out tangent, the second the end
            // vertex plus its in tangent.
            path.cubicTo(x(vertices, from, scale) + x(out, from, scale), y(vertices, from, scale) + y(out, from, scale),
                    x(vertices, to, scale) + x(in, to, scale), y(vertices, to, scale) + y(in, to, scale),
                    x(vertices, to, scale), y(vertices, to, scale));
        }
        if (closed) {
            path.close();
        }
        return path;
    }

    private static float x(JSONArray points, int index, float scale) throws org.json.JSONException {
        return (float) points.getJSONArray(index).getDouble(0) * scale;
    }

    private static float y(JSONArray points, int index, float scale) throws org.json.JSONException {
        return (float) points.getJSONArray(index).getDouble(1) * scale;
    }
}
