package unnamed;

/** Hears the count of quick taps that can open demo mode. */
public interface DemoGestureListener {
    /** Called after each tap inside the watched view with the count of quick taps so far. */
    void maybeShowDialog(int tapCount);
}
