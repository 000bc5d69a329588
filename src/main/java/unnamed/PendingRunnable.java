/*
 * Defers one of several fixed actions as a Runnable, chosen by kind. Kind 0 dismisses a
 * DismissListener, 1 makes a View visible, 2 and 3 call onContinue3 or onCancel on an
 * UnsupportedActionListener, and any other kind retries a RetryingTask.
 */
package unnamed;

import android.view.View;

public final class PendingRunnable implements Runnable {
  private final int kind;
  public final Object target;
  public PendingRunnable(DismissListener target, int kind) {
    this.kind = kind;
    this.target = target;
  }
  public PendingRunnable(UnsupportedActionListener target, int kind) {
    this.kind = kind;
    this.target = target;
  }
  public PendingRunnable(RetryingTask target, int kind) {
    this.kind = kind;
    this.target = target;
  }
  public PendingRunnable(View target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    // The target is cast when the runnable runs, so kind must match the constructor that was used.
    // A mismatch throws ClassCastException at that point.
    switch (kind) {
      case 0:
        ((DismissListener) target).onDismiss();
        return;
      case 1:
        ((View) target).setVisibility(View.VISIBLE);
        return;
      case 2:
        ((UnsupportedActionListener) target).onContinue3();
        return;
      case 3:
        ((UnsupportedActionListener) target).onCancel();
        return;
      default:
        ((RetryingTask) target).retry();
    }
  }
}
