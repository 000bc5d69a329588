// Stand-in for the animation renderer's drawable (Lottie): draws a plain placeholder (a filled
// circle in the accent colour whose size follows the progress) and owns the animator that plays.
package com.airbnb.lottie;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class LottieDrawable extends Drawable {
    /** The animator of the progress, from 0 to 1. */
    public final ValueAnimator b = ValueAnimator.ofFloat(0f, 1f);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LottieDrawable(int color) {
        paint.setColor(color);
        b.setDuration(1000);
        b.addUpdateListener(animation -> invalidateSelf());
    }

    @Override
    public void draw(Canvas canvas) {
        float progress = (Float) b.getAnimatedValue();
        // A circle from a quarter to half the shorter side; Lottie draws the loaded composition.
        float radius = Math.min(getBounds().width(), getBounds().height()) * (0.25f + 0.25f * progress);
        canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
