/*
 * Per-thread store for the last 20 log entries, with a write position and a volatile count
 * readable from other threads.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class LogBuffer {
    public final AtomicReferenceArray<LogEntry> records;
    /**
     * Grows with each record; the slot written is position modulo 20.
     */
    int position;
    /** Write position used once {@link #position} would overflow. */
    public final int overflowPosition;
    public volatile int count;

    public LogBuffer() {
        this.records = new AtomicReferenceArray<>(20);
        this.overflowPosition = 28;
    }
}
