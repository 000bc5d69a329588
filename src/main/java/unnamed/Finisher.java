package unnamed;

/** Something that ends later on another thread (TaskRunnable5 code 11). */
public interface Finisher {
    /**
     * Callers should not assume which thread runs this.
     */
    void finish();
}
