package unnamed;

import android.graphics.Canvas;

/** Draws the frame (and for round frames the background) of a QR code bitmap. */
public interface BorderPainter {
    /**
     * Draws onto the given canvas, sized by moduleSize.
     */
    void draw(Canvas canvas, int moduleSize);
}
