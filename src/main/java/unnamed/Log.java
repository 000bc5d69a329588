package unnamed;

/** The request queue's static log calls under another name: see {@link RequestLog}. */
public final class Log extends RequestLog {
    /**
     * No instances; the log calls are RequestLog's static ones.
     */
    private Log() {}
}
