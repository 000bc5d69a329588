package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Draws each data module as a dot; scale (at most 1) is the dot's diameter over the module size. */
public final class DotModulePainter implements ModulePainter {
    private final Paint paint;
    private final float scale;

    public DotModulePainter(Paint paint, float scale) {
        this.paint = paint;
        this.scale = scale;
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int moduleSize) {
        float half = moduleSize / 2.0f;
        // Example: moduleSize 10, module (2, 3) and scale 0.8 give a dot centred at (25, 35) with
        // radius 4.
        canvas.drawCircle(x * moduleSize + half, y * moduleSize + half, half * scale, paint);
    }
}
