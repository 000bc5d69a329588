package unnamed;

import android.graphics.Paint;

/**
 * How QrCodeView draws a code: the encoding options, the background colour, the painters of the
 * data modules, finder patterns and frame, and the margin in pixels around the modules.
 */
public final class QrCodeRenderer {
    public final QrEncodingOptions encodingOptions;
    public final int backgroundColor;
    public final ModulePainter modulePainter;
    public final EyePainter finderPainter;
    /** The painter of the finder patterns' centres; the finder painter draws those too. */
    public final EyePainter eyePainter;
    public final BorderPainter borderPainter;
    public final int margin;

    public QrCodeRenderer(QrEncodingOptions encodingOptions, int backgroundColor, ModulePainter modulePainter,
            EyePainter finderPainter, BorderPainter borderPainter, int margin) {
        this.encodingOptions = encodingOptions;
        this.backgroundColor = backgroundColor;
        this.modulePainter = modulePainter;
        this.finderPainter = finderPainter;
        // Always the same object as finderPainter, because no constructor argument sets it apart.
        this.eyePainter = finderPainter;
        this.borderPainter = borderPainter;
        this.margin = margin;
    }

    /** An anti-aliased fill paint of the colour. */
    public static Paint createPaint(Integer color) {
        // The Integer is unboxed for setColor, so a null colour throws NullPointerException.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }
}
