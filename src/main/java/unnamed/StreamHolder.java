package unnamed;

import java.io.OutputStream;

/**
 * Holds what an opener records: the tracked stream of a write chain and the outermost stream over
 * it. As a pair of settings it holds a primary and a secondary value instead; both start unset.
 */
public final class StreamHolder {
    public TrackedOutputStream trackedStream;
    public OutputStream stream;
    /**
     * Unset is Absent.INSTANCE, not null; test against it to see whether a value was set.
     */
    public Object primary = Absent.INSTANCE;
    public Object secondary = Absent.INSTANCE;

    /**
     * Every field starts as its declaration sets it: the streams null, the pair unset.
     */
    public StreamHolder() {
    }

    /** Starts empty; the arguments are unused markers of the caller. */
    public StreamHolder(byte[] unused1, char[] unused2) {
    }
}
