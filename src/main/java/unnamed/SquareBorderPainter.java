package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/** A square frame along the edges of the bitmap, drawn with a stroke paint. */
public final class SquareBorderPainter implements BorderPainter {
    private final Paint strokePaint;

    public SquareBorderPainter(Paint strokePaint) {
        this.strokePaint = strokePaint;
    }

    @Override
    public void draw(Canvas canvas, int moduleSize) {
        // A stroke is centred on the rectangle's edge, so insetting by half its width keeps the
        // whole line on the canvas; width 4 insets 2 on each side.
        float half = strokePaint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, canvas.getWidth() - half, canvas.getHeight() - half, strokePaint);
    }
}
