/*
 * Fills the cell of module (x, y) on a grid of moduleSize-pixel squares; for example, x=2, y=1 and
 * size 4 fill from (8,4) to (12,8).
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Draws each data module as a filled square. */
public final class SquareModulePainter implements ModulePainter {
    private final Paint paint;

    public SquareModulePainter(Paint paint) {
        this.paint = paint;
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int moduleSize) {
        canvas.drawRect(x * moduleSize, y * moduleSize, (x + 1) * moduleSize, (y + 1) * moduleSize, paint);
    }
}
