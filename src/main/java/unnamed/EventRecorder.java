package unnamed;

/**
 * Records a named event and tells how long ago (in milliseconds) it was recorded before, or -1.
 */
public interface EventRecorder {
    /**
     * Recording one name twice gives the gap between the two calls.
     */
    long record(String name);
}
