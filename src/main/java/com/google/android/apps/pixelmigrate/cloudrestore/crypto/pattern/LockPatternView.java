/*
 * Draws a 3x3 grid of dots and turns one-finger strokes into an ordered list of cells. onMeasure
 * makes the view square and onSizeChanged splits the space inside the padding into cells. Touch
 * events pass through addCellAt and hitIndex, which keep pattern and selectedDots in step and
 * start each picked dot's grow-then-shrink animation through startDotAnimation. onDraw reads the
 * same state: a line through the picked cells and one circle per dot at its DotState radius. Dots
 * can only be hit after onSizeChanged has set the cell sizes; lifting the finger hands a copy of
 * the cells to the fragment's listener.
 */
package com.google.android.apps.pixelmigrate.cloudrestore.crypto.pattern;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DotState;
import unnamed.LockPatternAccessHelper;
import unnamed.LockScreenFragment;
import unnamed.LockScreenListener;
import unnamed.PatternAnimatorUpdateListener;
import unnamed.PatternListener;
import unnamed.RestorableApp;

/**
 * A 3x3 grid of dots on which the user draws a lock pattern with one finger. Each dot the finger
 * passes over is added once, in order; lifting the finger reports the cells to the lock screen
 * listener of the fragment that onPatternListener holds.
 */
public class LockPatternView extends View {
    /**
     * Idle dots use DOT_COLOR; picked dots and the connecting line use ACTIVATED_COLOR.
     */
    private static final int DOT_COLOR = 0xFF9AA0A6;
    private static final int ACTIVATED_COLOR = 0xFF1A73E8;
    /**
     * A picked dot grows over this many milliseconds and then shrinks back over 192 ms, as
     * addCellAt chains the two animations.
     */
    private static final long DOT_GROW_MILLIS = 96L;

    /** Holds the lock screen fragment that is told the cells of each finished pattern. */
    public PatternListener onPatternListener;
    /** The diameter of an idle dot and of a dot just touched, in pixels. */
    public int dotSize;
    public int activatedDotSize;
    public Interpolator dotInterpolator = new DecelerateInterpolator();
    /** Which cells are in the pattern, by row and column. */
    public boolean[][] selectedDots = new boolean[3][3];
    /** While false the view ignores touches, such as while a pattern is being checked. */
    public boolean inputEnabled = true;
    public float cellWidth;
    public float cellHeight;
    /** The part of a cell around its dot that picks the cell. */
    public float hitFactor = 0.6f;

    private final DotState[][] dotStates = new DotState[3][3];
    /**
     * Changes only together with selectedDots: addCellAt sets both and clearPattern clears both,
     * so a cell appears at most once and the list holds at most nine cells.
     */
    private final ArrayList<RestorableApp> pattern = new ArrayList<>(9);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * True from finger down to finger up; only then does onDraw extend the line to the finger.
     */
    private boolean inProgress;
    /**
     * -1 means no touch has been seen yet, which onDraw tests before drawing to the finger.
     */
    private float touchX = -1;
    private float touchY = -1;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and scaled to pixels; at density 2, dotSize is 24 px and
        // activatedDotSize is 56 px, giving radii of 12 and 28.
        float density = getResources().getDisplayMetrics().density;
        dotSize = Math.round(12 * density);
        activatedDotSize = Math.round(28 * density);
        pathPaint.setColor(ACTIVATED_COLOR);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeWidth(6 * density);
        pathPaint.setAlpha(160);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                DotState state = new DotState();
                state.row = row;
                state.column = column;
                // Every dot starts at the idle radius, half of dotSize.
                state.animatedValue = dotSize / 2f;
                dotStates[row][column] = state;
            }
        }
        setClickable(true);
        setAccessibilityDelegate(new LockPatternAccessHelper(this, this));
    }

    /** The cells drawn so far, in order. */
    public List<RestorableApp> getPattern() {
        // Returns a copy, so later touches do not change a list already handed out.
        return Collections.unmodifiableList(new ArrayList<>(pattern));
    }

    /** Removes the drawn pattern so that a new one can be drawn. */
    public void clearPattern() {
        pattern.clear();
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                selectedDots[row][column] = false;
                DotState state = dotStates[row][column];
                if (state.animator != null) {
                    state.animator.cancel();
                    state.animator = null;
                }
                // Puts the dot back at the idle radius, whatever point its animation had reached.
                state.animatedValue = dotSize / 2f;
            }
        }
        inProgress = false;
        invalidate();
    }

    public void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    public float getCenterXForColumn(int column) {
        // With no left padding and a cellWidth of 100, column 2 is centred at 250.
        return getPaddingLeft() + column * cellWidth + cellWidth / 2f;
    }

    public float getCenterYForRow(int row) {
        return getPaddingTop() + row * cellHeight + cellHeight / 2f;
    }

    /**
     * Animates the drawn radius of a dot from start to end; endAction, when given, runs once the
     * animation has ended.
     */
    public void startDotAnimation(float start, float end, long duration, Interpolator interpolator,
            DotState state, Runnable endAction) {
        // A new animation takes the place of one still running on the same dot.
        if (state.animator != null) {
            state.animator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(new PatternAnimatorUpdateListener(this, state));
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The check stops an animation that ended late from clearing a newer animator
                // stored on the same dot.
                if (state.animator == animation) {
                    state.animator = null;
                }
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
        state.animator = animator;
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With no height limit the height is taken from the width; the smaller side then sets
        // both, so a 900x600 space measures 600x600.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = width;
        }
        // The grid is square.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Each cell is a third of the space inside the padding; 600 px wide with 30 px padding on
        // each side gives 180 px cells.
        cellWidth = (w - getPaddingLeft() - getPaddingRight()) / 3f;
        cellHeight = (h - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch unconsumed while input is off.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every new touch starts a fresh pattern and drops the old one.
                clearPattern();
                inProgress = true;
                addCellAt(event.getX(), event.getY());
                touchX = event.getX();
                touchY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A single move event can carry several batched samples; checking each one keeps a
                // fast swipe from passing over a dot between two samples.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addCellAt(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addCellAt(event.getX(), event.getY());
                touchX = event.getX();
                touchY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                addCellAt(event.getX(), event.getY());
                inProgress = false;
                invalidate();
                // A lift that hit no dot reports nothing.
                if (!pattern.isEmpty()) {
                    announceForAccessibility(getContext().getText(
                            com.google.android.apps.pixelmigrate.R.string.message_pattern_entered));
                    reportPattern();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
            default:
                return false;
        }
    }

    /** Tells the host of the lock screen fragment the cells drawn. */
    private void reportPattern() {
        // The pattern is reported only when the holder's owner is a LockScreenFragment with a
        // listener; otherwise it is dropped.
        if (onPatternListener == null || !(onPatternListener.owner instanceof LockScreenFragment)) {
            return;
        }
        LockScreenListener listener = ((LockScreenFragment) onPatternListener.owner).listener;
        if (listener != null) {
            listener.onAppsSelected(getPattern());
        }
    }

    private void addCellAt(float x, float y) {
        // A cell is added only when both offsets fall inside a dot's hit area. A stroke that
        // passes between two dots without a sample landing on the middle dot does not add it.
        int row = hitIndex(y - getPaddingTop(), cellHeight);
        int column = hitIndex(x - getPaddingLeft(), cellWidth);
        // Off-dot points and cells already in the pattern are ignored, which keeps each cell
        // unique.
        if (row < 0 || column < 0 || selectedDots[row][column]) {
            return;
        }
        selectedDots[row][column] = true;
        pattern.add(RestorableApp.of(row, column));
        DotState state = dotStates[row][column];
        // The dot grows when it is picked, then shrinks back to its idle size.
        startDotAnimation(dotSize / 2f, activatedDotSize / 2f, DOT_GROW_MILLIS, dotInterpolator, state,
                () -> startDotAnimation(activatedDotSize / 2f, dotSize / 2f, 192L, dotInterpolator, state,
                        null));
        // Each newly added cell also gives haptic feedback.
        performHapticFeedback(android.view.HapticFeedbackConstants.VIRTUAL_KEY);
    }

    /** The row or column hit at an offset, or -1 when the offset is between the dots' areas. */
    private int hitIndex(float offset, float cellSize) {
        // Before onSizeChanged the cell size is 0, so no point counts as a hit.
        if (cellSize <= 0) {
            return -1;
        }
        // With 180 px cells, hitSize is 108 and each area is inset 36 px. That gives [36,144),
        // [216,324) and [396,504): an offset of 170 returns -1, and 250 returns 1.
        float hitSize = cellSize * hitFactor;
        for (int i = 0; i < 3; i++) {
            float start = i * cellSize + (cellSize - hitSize) / 2f;
            if (offset >= start && offset < start + hitSize) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!pattern.isEmpty()) {
            // The line is rebuilt on every draw from the current pattern.
            path.rewind();
            for (int i = 0; i < pattern.size(); i++) {
                RestorableApp cell = pattern.get(i);
                float x = getCenterXForColumn(cell.column);
                float y = getCenterYForRow(cell.row);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            // While the finger is still down, the line runs on from the last cell to the finger.
            if (inProgress && touchX >= 0) {
                path.lineTo(touchX, touchY);
            }
            canvas.drawPath(path, pathPaint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                DotState state = dotStates[row][column];
                // The radius comes from the dot's animated value, which the running animation
                // changes over time.
                dotPaint.setColor(selectedDots[row][column] ? ACTIVATED_COLOR : DOT_COLOR);
                canvas.drawCircle(getCenterXForColumn(column), getCenterYForRow(row),
                        state.animatedValue, dotPaint);
            }
        }
    }

}
