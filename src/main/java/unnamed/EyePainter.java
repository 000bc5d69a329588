package unnamed;

import android.graphics.Canvas;

/** Draws a 7 by 7 module finder pattern ("eye") whose top left module is at column x, row y. */
public interface EyePainter {
    /**
     * The eye covers columns x to x+6 and rows y to y+6.
     */
    void draw(Canvas canvas, int x, int y, int moduleSize);
}
