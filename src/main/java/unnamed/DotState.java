/*
 * Mutable per-dot state: start position, grid row and column, current animated value, start and
 * base scale, and animator.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class DotState {
    public float startX = Float.MIN_VALUE;
    public float startY = Float.MIN_VALUE;
    public int row;
    public int column;
    public float animatedValue;
    public float startScale;
    public ValueAnimator animator;
    public final float baseScale = 1.0f;
}
