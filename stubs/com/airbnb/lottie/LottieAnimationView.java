// Stand-in for the animation renderer's view (Lottie). It does not render animations: it shows a
// plain placeholder drawable and plays a one-second animator per loop, so its animator listeners
// hear the start, repeats and end as they would with a real animation.
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    /** Hears load failures that no one else handles: they are logged. */
    public static LottieListener<Throwable> a = error -> Log.w("LottieAnimationView", "Unable to load composition.", error);

    /** The image shown instead when a load fails, 0 for none. */
    public int b;
    /** The drawable that shows the animation. */
    public final LottieDrawable c;
    private Object composition;

    public LottieAnimationView(Context context) {
        this(context, null);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray theme = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        c = new LottieDrawable(theme.getColor(0, 0xFF1A73E8));
        theme.recycle();
        setImageDrawable(c);
    }

    /** Sets the composition to play. */
    public void g(Object composition) {
        // The composition is only kept. Nothing is drawn or timed from it, unlike Lottie, which
        // renders its frames.
        this.composition = composition;
        c.b.setCurrentFraction(0f);
        invalidate();
    }

    public Object getComposition() {
        return composition;
    }

    /** Plays from the start. */
    public void d() {
        c.b.start();
    }

    /** Sets how often the animation repeats; -1 repeats forever. */
    public void i(int count) {
        c.b.setRepeatCount(count < 0 ? ValueAnimator.INFINITE : count);
    }

    /** Pauses the animation where it is. */
    public void c() {
        c.b.pause();
    }

    /** Stops the animation. */
    public void b() {
        c.b.cancel();
    }

    public boolean isAnimating() {
        return c.b.isRunning();
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        c.b.addListener(listener);
    }

    public void removeAnimatorListener(Animator.AnimatorListener listener) {
        c.b.removeListener(listener);
    }
}
