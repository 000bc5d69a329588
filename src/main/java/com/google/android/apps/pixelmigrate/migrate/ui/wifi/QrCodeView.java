/*
 * Draws the string held in data as a QR code whose look comes from partner configuration. Every
 * constructor calls initRenderer, which reads colors, module and finder styles, size and border
 * settings, fills in fallbacks for unset values, and builds one QrCodeRenderer. onDraw re-encodes
 * data on each draw, fits the modules to the view's width, and paints border, modules and finder
 * patterns onto an offscreen bitmap that it copies to the canvas. onMeasure feeds one measure spec
 * to both dimensions, so both sides get the same constraint.
 */
package com.google.android.apps.pixelmigrate.migrate.ui.wifi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.Map;

import unnamed.AppLogger;
import unnamed.BorderPainter;
import unnamed.Checks;
import unnamed.DotModulePainter;
import unnamed.ErrorCorrection;
import unnamed.EyePainter;
import unnamed.FinderPainter;
import unnamed.LateinitChecks;
import unnamed.LogApi;
import unnamed.LogSites;
import unnamed.ModulePainter;
import unnamed.PartnerConfig;
import unnamed.QrCodeRenderer;
import unnamed.QrEncodeException;
import unnamed.QrEncoder;
import unnamed.QrEncodingOptions;
import unnamed.QrMatrix;
import unnamed.QrRenderException;
import unnamed.RoundBorderPainter;
import unnamed.SquareBorderPainter;
import unnamed.SquareModulePainter;

public final class QrCodeView extends View {
    private static final AppLogger logger = AppLogger.create();
    /**
     * Nothing is drawn while this is null; any non-null string is encoded anew on every onDraw.
     */
    public String data;
    private QrCodeRenderer qrCodeRenderer;

    public QrCodeView(Context context) {
        super(context);
        context.getClass();
        // The renderer must exist before the first onDraw, so each constructor builds it.
        initRenderer();
    }

    public final void initRenderer() {
        ErrorCorrection errorCorrectionLevel = ErrorCorrection.M;
        Context context = getContext();
        Integer moduleColor = null;
        Integer borderColor = null;
        int primaryValue = PartnerConfig.getColor(context, "qs_qr_primary_color");
        // A config value of 0 counts as not set and leaves null, so a fallback applies later.
        Integer primaryColor = primaryValue != 0 ? Integer.valueOf(primaryValue) : null;
        int backgroundValue = PartnerConfig.getColor(context, "qs_qr_background_color");
        Integer backgroundColor = backgroundValue != 0 ? Integer.valueOf(backgroundValue) : null;
        int finderValue = PartnerConfig.getColor(context, "qs_qr_finder_color");
        Integer finderColor = finderValue != 0 ? Integer.valueOf(finderValue) : null;
        int borderValue = PartnerConfig.getColor(context, "qs_qr_border_color");
        if (borderValue != 0) {
            borderColor = Integer.valueOf(borderValue);
        }
        // Zero here means the border width is taken from a dimension resource when the border is
        // drawn.
        int borderWidth = PartnerConfig.getBorderWidth(context);
        if (borderWidth == 0) {
            borderWidth = 0;
        }
        int moduleValue = PartnerConfig.getColor(context, "qs_qr_module_color");
        if (moduleValue != 0) {
            moduleColor = Integer.valueOf(moduleValue);
        }
        String moduleSizeText = PartnerConfig.getString(context, "qs_qr_module_size_percent");
        float scale = 1.0f;
        if (moduleSizeText != null) {
            try {
                scale = Float.parseFloat(moduleSizeText);
            } catch (NumberFormatException e) {
                Log.w("PartnerCustomization", "Failed to parse module size percent as float.", e);
            }
        }
        // Only sizes below 1 are taken; anything else falls back to full size.
        if (!(scale < 1.0f)) {
            // NaN lands here too, since NaN < 1 is false; "0.8" stays 0.8, while "1.5" becomes
            // 1.0.
            scale = 1.0f;
        }
        String moduleStyleName = PartnerConfig.getString(context, "qs_qr_module_style");
        int moduleStyle = -1;
        if (moduleStyleName != null) {
            // Maps "square" to 0 and "dot" to 1; any other or missing name stays -1 and is turned
            // into square below.
            switch (moduleStyleName) {
                case "square":
                    moduleStyle = 0;
                    break;
                case "dot":
                    moduleStyle = 1;
                    break;
                default:
                    break;
            }
        }
        if (moduleStyle == -1) {
            moduleStyle = 0;
        }
        String finderStyleName = PartnerConfig.getString(context, "qs_qr_finder_style");
        int finderStyle = -1;
        if (finderStyleName != null) {
            // Finders use the same scheme: "square" is 0, "circle" is 1, and anything else becomes
            // square.
            switch (finderStyleName) {
                case "square":
                    finderStyle = 0;
                    break;
                case "circle":
                    finderStyle = 1;
                    break;
                default:
                    break;
            }
        }
        if (finderStyle == -1) {
            finderStyle = 0;
        }
        Boolean borderEnabled = PartnerConfig.getBorderEnabled(context);
        // A missing setting means no border.
        boolean drawBorder = borderEnabled != null ? borderEnabled.booleanValue() : false;
        float borderRadius = PartnerConfig.getBorderRadius(context);
        if (borderRadius == 0.0f) {
            borderRadius = 0.0f;
        }
        if (primaryColor == null) {
            // An unset primary color falls back to the theme's accent color, and to a fixed
            // constant when that is also 0.
            Integer themeColor = Integer.valueOf(PartnerConfig.getThemeColor(context, android.R.attr.colorAccent));
            primaryColor = Integer.valueOf(themeColor.intValue() == 0 ? -16777216 : themeColor.intValue());
        }
        if (backgroundColor == null) {
            // The background falls back the same way: first to the theme's window background, then
            // to a fixed constant.
            Integer themeBackground = Integer.valueOf(PartnerConfig.getThemeColor(context, android.R.attr.windowBackground));
            backgroundColor = Integer.valueOf(themeBackground.intValue() != 0 ? themeBackground.intValue() : -1);
        }
        // A configured module or finder color overrides the primary color for that part only.
        Paint modulePaint = QrCodeRenderer.createPaint(moduleColor != null ? moduleColor : primaryColor);
        // Scale only reaches the dot painter; square modules ignore the size percent.
        ModulePainter modulePainter = moduleStyle != 0 ? new DotModulePainter(modulePaint, scale) : new SquareModulePainter(modulePaint);
        Paint finderPaint = QrCodeRenderer.createPaint(finderColor != null ? finderColor : primaryColor);
        // The circle finder style selects the three-argument FinderPainter with 1; the square
        // style uses 0.
        FinderPainter finderEyePainter = finderStyle != 0 ? new FinderPainter(finderPaint, 1, null) : new FinderPainter(finderPaint, 0);
        if (borderColor == null) {
            borderColor = primaryColor;
        }
        BorderPainter border2 = null;
        int borderMargin = 0;
        // The renderer gets a border painter and margin only when the border is enabled; otherwise
        // they stay null and 0. The circle finder style also picks the rounded border, which takes
        // the fill paint and radius, while the square border takes only the stroke.
        if (drawBorder) {
            int border = borderWidth != 0 ? borderWidth : context.getResources().getDimensionPixelSize(2131166127);
            Paint borderPaint = QrCodeRenderer.createPaint(borderColor);
            Paint backgroundPaint = QrCodeRenderer.createPaint(backgroundColor);
            Paint paint = new Paint(borderPaint);
            paint.setStrokeWidth(border);
            paint.setStyle(Paint.Style.STROKE);
            Paint paint2 = new Paint(backgroundPaint);
            paint2.setStyle(Paint.Style.FILL);
            border2 = finderStyle != 0 ? new RoundBorderPainter(paint, paint2, borderRadius) : new SquareBorderPainter(paint);
            borderMargin = context.getResources().getDimensionPixelOffset(2131166126);
        }
        this.qrCodeRenderer = new QrCodeRenderer(new QrEncodingOptions(errorCorrectionLevel), backgroundColor.intValue(), modulePainter, finderEyePainter, border2, borderMargin);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.getClass();
        super.onDraw(canvas);
        if (this.data != null) {
            try {
                QrCodeRenderer renderer = this.qrCodeRenderer;
                if (renderer == null) {
                    LateinitChecks.throwUninitialized("qrCodeRenderer");
                    renderer = null;
                }
                String str = this.data;
                int width = getWidth();
                QrEncodingOptions options = renderer.encodingOptions;
                str.getClass();
                QrMatrix matrix;
                try {
                    // An encoding failure is rethrown as QrRenderException, which the catch below
                    // logs, leaving only what super.onDraw drew.
                    matrix = QrEncoder.encode(str, (ErrorCorrection) options.errorCorrectionLevel, (Map) options.hints).matrix;
                } catch (QrEncodeException e) {
                    throw new QrRenderException(e);
                }
                boolean z = false;
                if (matrix.width == matrix.height) {
                    z = true;
                }
                Checks.checkArgument(z, "QR code matrix is not a square");
                int i = renderer.margin;
                // Module size is the width left after both margins, divided by the module count
                // and floored. A 500 px width, 20 px margin and 25 modules give 460 / 25 = 18.4,
                // so 18 px modules and a 490 px bitmap.
                int moduleSize = (int) Math.floor(((width - (i + i)) * 1.0f) / matrix.width);
                int floor = moduleSize * matrix.width;
                int i2 = renderer.margin;
                Bitmap createBitmap = Bitmap.createBitmap(floor + i2 + i2, floor + i2 + i2, Bitmap.Config.ARGB_8888);
                Canvas canvas2 = new Canvas(createBitmap);
                BorderPainter borderPainter = renderer.borderPainter;
                // A border painter receives the module size and draws in place of the plain
                // background fill.
                if (borderPainter != null) {
                    borderPainter.draw(canvas2, moduleSize);
                } else {
                    canvas2.drawColor(renderer.backgroundColor);
                }
                canvas2.save();
                float f = renderer.margin;
                // Shifts module coordinates inside the margin; the restore before drawBitmap
                // undoes the shift.
                canvas2.translate(f, f);
                for (int i3 = 0; i3 < matrix.width; i3++) {
                    for (int i4 = 0; i4 < matrix.height; i4++) {
                        // Only modules with value 1 are painted; all other cells keep what was
                        // painted beneath them.
                        if (matrix.get(i3, i4) == 1) {
                            // The three finder pattern corners are drawn separately below.
                            if ((i3 > 7 || i4 > 7) && ((i3 < matrix.width - 8 || i4 > 7) && (i3 > 7 || i4 < matrix.height - 8))) {
                                // For a 25-wide matrix this skips cells with both coordinates up
                                // to 7, cells with x at least 17 and y up to 7, and cells with x
                                // up to 7 and y at least 17.
                                renderer.modulePainter.draw(canvas2, i3, i4, moduleSize);
                            }
                        }
                    }
                }
                // Each finder pattern is 7 modules across and is anchored at top-left, bottom-left
                // and top-right; with 25 modules the far anchors sit at 18.
                renderer.finderPainter.draw(canvas2, 0, 0, moduleSize);
                renderer.finderPainter.draw(canvas2, 0, matrix.height - 7, moduleSize);
                renderer.finderPainter.draw(canvas2, matrix.width - 7, 0, moduleSize);
                EyePainter eyePainter = renderer.eyePainter;
                canvas2.restore();
                // The bitmap is copied unscaled to the view's top-left; with the numbers above, 10
                // px stay unused at the right and bottom of a 500 px view.
                canvas.drawBitmap(createBitmap, 0.0f, 0.0f, null);
            } catch (QrRenderException e2) {
                ((LogApi) logger.api()).withSite(LogSites.of("com/google/android/apps/pixelmigrate/migrate/ui/wifi/QrCodeView", "onDraw", 56, "QrCodeView.kt")).log("Failed to render QR code: ", e2);
            }
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Orientation 2 is landscape, where the height spec sizes both sides; in any other
        // orientation the width spec does.
        int orientation = getContext().getResources().getConfiguration().orientation;
        if (orientation == 2) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    public QrCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        context.getClass();
        initRenderer();
    }

    public QrCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        context.getClass();
        initRenderer();
    }
}
