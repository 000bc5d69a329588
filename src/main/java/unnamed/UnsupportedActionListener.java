package unnamed;

/**
 * Actions the unsupported page needs from its activity.
 */
public interface UnsupportedActionListener {
    void onContinue3();

    void onCancel();
}
