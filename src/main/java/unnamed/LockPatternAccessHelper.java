/*
 * Exposes the nine dots of a 3x3 lock pattern view to accessibility services as virtual views with
 * ids 1 to 9. Id n maps to row (n - 1) / 3 and column (n - 1) % 3, so id 6 is row 1, column 2. The
 * overrides read the pattern view's inputEnabled, selectedDots and cell geometry each time they
 * run, so results follow the view's current state. While input is disabled, no dot ids are listed
 * and events say the pattern is not recording.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.apps.pixelmigrate.cloudrestore.crypto.pattern.LockPatternView;

import java.util.List;

public final class LockPatternAccessHelper extends VirtualViewAccessHelper {
    public final LockPatternView patternView;
    private final SparseArray<ServiceComponent> virtualViews;
    /**
     * One scratch rectangle is reused for every node's bounds rather than allocated per call.
     */
    private Rect tempBounds2;

    public LockPatternAccessHelper(LockPatternView patternView, View view) {
        super(view);
        this.tempBounds2 = new Rect();
        this.patternView = patternView;
        SparseArray<ServiceComponent> sparseArray = new SparseArray<>();
        this.virtualViews = sparseArray;
        // Labels are built once here for ids 1 to 9; any other id has no entry.
        for (int i = 1; i < 10; i++) {
            sparseArray.put(i, new ServiceComponent(getVirtualViewDescription(i)));
        }
    }

    private final CharSequence getVirtualViewDescription(int virtualViewId) {
        return this.patternView.getResources().getString(R.string.message_dot_number, new Object[]{Integer.valueOf(virtualViewId)});
    }

    private final boolean isDotUnselected(int virtualViewId) {
        boolean z = true;
        // The MIN_VALUE check runs first, so the no-view id never indexes selectedDots; any other
        // id must be 1 to 9 to stay in range.
        if (virtualViewId == Integer.MIN_VALUE || this.patternView.selectedDots[(virtualViewId - 1) / 3][(virtualViewId - 1) % 3]) {
            z = false;
        }
        return z;
    }

    @Override
    protected final void populateVirtualViewIds(List<Integer> virtualViewIds) {
        if (this.patternView.inputEnabled) {
            for (int i = 1; i < 10; i++) {
                virtualViewIds.add(Integer.valueOf(i));
            }
        }
    }

    @Override
    protected final void populateEventForVirtualView(int virtualViewId, AccessibilityEvent accessibilityEvent) {
        ServiceComponent component = this.virtualViews.get(virtualViewId);
        // An id with no label adds no text, and the base class's event builder then throws because
        // the event has neither text nor description.
        if (component != null) {
            ((List) accessibilityEvent.getText()).add(component.label);
        }
    }

    @Override
    protected final void populateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfo accessibilityNodeInfo) {
        accessibilityNodeInfo.setText(getVirtualViewDescription(virtualViewId));
        accessibilityNodeInfo.setContentDescription(getVirtualViewDescription(virtualViewId));
        // Dots are focusable only while input is enabled, and only unselected dots get the click
        // action.
        if (this.patternView.inputEnabled) {
            accessibilityNodeInfo.setFocusable(true);
            if (isDotUnselected(virtualViewId)) {
                accessibilityNodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                accessibilityNodeInfo.setClickable(isDotUnselected(virtualViewId));
            }
        }
        // Column and row come from the id: id 8 gives column 1, row 2.
        int index = (virtualViewId - 1) % 3;
        int index2 = (virtualViewId - 1) / 3;
        Rect bound = this.tempBounds2;
        float centerX = this.patternView.getCenterXForColumn(index);
        float centerY = this.patternView.getCenterYForRow(index2);
        LockPatternView lockPatternView = this.patternView;
        // The bounds are the cell scaled by hitFactor: with cellWidth 90 and hitFactor 0.6,
        // halfWidth is 27, so a dot centered at x 135 spans 108 to 162 after the int casts.
        float halfHeight = lockPatternView.cellHeight * lockPatternView.hitFactor * 0.5f;
        float halfWidth = lockPatternView.cellWidth * lockPatternView.hitFactor * 0.5f;
        bound.left = (int) (centerX - halfWidth);
        bound.right = (int) (centerX + halfWidth);
        bound.top = (int) (centerY - halfHeight);
        bound.bottom = (int) (centerY + halfHeight);
        accessibilityNodeInfo.setBoundsInParent(bound);
    }

    @Override
    protected final boolean performActionForVirtualView(int virtualViewId, int action) {
        // Any action other than 16 returns false, so it counts as not performed.
        if (action != 16) {
            return false;
        }
        // The pattern is not changed here: the dot only reports a content change and then an event
        // of type 1.
        sendEventForContentChange(virtualViewId, 0);
        sendAccessibilityEvent(virtualViewId, 1);
        return true;
    }

    @Override
    public final void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onPopulateAccessibilityEvent(view, accessibilityEvent);
        LockPatternView lockPatternView = this.patternView;
        // While input is disabled, the event's description is replaced with the not-recording
        // message.
        if (!lockPatternView.inputEnabled) {
            accessibilityEvent.setContentDescription(lockPatternView.getContext().getText(R.string.message_pattern_not_recording));
        }
    }

}
