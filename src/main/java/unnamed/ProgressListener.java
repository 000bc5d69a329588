package unnamed;

/** Told about sizes and states while data is chosen and moved. */
public interface ProgressListener {
    /** The size of item i changed to value. */
    void onSizeChanged(int i, long value);

    /** The transfer reached state, with a value that belongs to it; ignored unless overridden. */
    default void reportState(int state, long value) {
    }
}
