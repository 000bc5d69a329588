package unnamed;

/** A background step of the key recovery screen that reports its failure to the screen. */
public abstract class RestoreTaskHost {
    /** Shows a failed check on the screen. */
    public interface Callback {
        void onError(LskfCheckResult result);
    }

    public final Callback callback;

    protected RestoreTaskHost(Callback callback) {
        // Fixed at construction; the step reports each failure to this one callback.
        this.callback = callback;
    }
}
