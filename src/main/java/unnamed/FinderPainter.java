package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws the finder patterns of a QR code: a ring one module wide around a 3 by 3 centre. Style 0
 * draws them square, style 1 round; the centre uses centrePaint, or the ring's paint when null.
 */
public final class FinderPainter implements EyePainter {
    private final Paint paint;
    private final int style;
    private final Paint centrePaint;

    public FinderPainter(Paint paint, int style) {
        this(paint, style, null);
    }

    public FinderPainter(Paint paint, int style, Paint centrePaint) {
        this.paint = paint;
        this.style = style;
        this.centrePaint = centrePaint;
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int moduleSize) {
        // x and y count modules. The product is taken in int before it becomes a float.
        float left = x * moduleSize;
        float top = y * moduleSize;
        // A copy, so that changing style and width leaves the shared paint untouched.
        Paint ring = new Paint(paint);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(moduleSize);
        // A stroke is centred on the rectangle's edge. Insetting by half a module keeps the
        // one-module ring inside the 7-module square: with moduleSize 10 at 0,0 the rect is 5..65
        // and the ring covers 0..70.
        float inset = moduleSize / 2.0f;
        RectF outer = new RectF(left + inset, top + inset, left + 7 * moduleSize - inset, top + 7 * moduleSize - inset);
        // Modules 2 to 5 leave a one-module gap inside the ring; with moduleSize 10 that is
        // 20..50.
        RectF centre = new RectF(left + 2 * moduleSize, top + 2 * moduleSize, left + 5 * moduleSize, top + 5 * moduleSize);
        Paint fill = centrePaint != null ? centrePaint : paint;
        // Any style other than 1 draws square.
        if (style == 1) {
            canvas.drawRoundRect(outer, 2 * moduleSize, 2 * moduleSize, ring);
            canvas.drawOval(centre, fill);
        } else {
            canvas.drawRect(outer, ring);
            canvas.drawRect(centre, fill);
        }
    }
}
