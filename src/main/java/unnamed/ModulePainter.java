package unnamed;

import android.graphics.Canvas;

/** Draws one dark data module of a QR code at module column x, row y. */
public interface ModulePainter {
    /**
     * x and y count modules, not canvas units; moduleSize turns them into canvas positions.
     */
    void draw(Canvas canvas, int x, int y, int moduleSize);
}
