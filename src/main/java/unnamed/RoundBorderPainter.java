/*
 * Draws a rounded frame over the whole canvas, fill first and stroke on top, so the fill never
 * covers the edge.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** A frame with round corners: the inside is filled with the background, then the edge stroked. */
public final class RoundBorderPainter implements BorderPainter {
    private final Paint strokePaint;
    private final Paint fillPaint;
    private final float radius;

    public RoundBorderPainter(Paint strokePaint, Paint fillPaint, float radius) {
        this.strokePaint = strokePaint;
        this.fillPaint = fillPaint;
        this.radius = radius;
    }

    @Override
    public void draw(Canvas canvas, int moduleSize) {
        // Insetting by half the stroke width keeps the stroke inside the canvas: with width 4 on a
        // 100 by 100 canvas the rect runs from 2 to 98.
        float half = strokePaint.getStrokeWidth() / 2;
        RectF rect = new RectF(half, half, canvas.getWidth() - half, canvas.getHeight() - half);
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        canvas.drawRoundRect(rect, radius, radius, strokePaint);
    }
}
