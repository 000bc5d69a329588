/*
 * Converts animation units to pixels by the display density, and trims a path to the part a trim
 * item keeps, with start and end in percent of the length and offset in degrees of a full turn.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Path;
import android.graphics.PathMeasure;

/** Helpers for animated paths. */
final class PathHelper {
    private PathHelper() {
    }

    /** The factor from animation units to pixels: the display density. */
    static float dpScale() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /** Cuts the path down to the part the trim keeps. */
    static void applyToPath(Path path, Item trim) {
        PathMeasure measure = new PathMeasure(path, false);
        float length = measure.getLength();
        // A zero-length path, or a trim keeping 0 to 100 percent with a whole-turn offset, leaves
        // the path unchanged.
        if (length <= 0 || (trim.start <= 0 && trim.end >= 100 && trim.offset % 360 == 0)) {
            return;
        }
        float shift = (trim.offset / 360f) * length;
        float from = trim.start / 100f * length + shift;
        float to = trim.end / 100f * length + shift;
        Path trimmed = new Path();
        // A span of the whole length or more keeps the whole path.
        if (to - from >= length) {
            return;
        }
        // Both ends are wrapped into [0, length). For example, length 200, start 50, end 100 and
        // offset 90 give shift 50, from 150 and to 250, wrapped to 150 and 50, so the two segments
        // 150 to 200 and 0 to 50 are joined.
        from = ((from % length) + length) % length;
        to = ((to % length) + length) % length;
        if (from <= to) {
            measure.getSegment(from, to, trimmed, true);
        } else {
            measure.getSegment(from, length, trimmed, true);
            measure.getSegment(0, to, trimmed, true);
        }
        path.set(trimmed);
    }
}
