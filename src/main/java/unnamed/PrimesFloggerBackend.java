/*
 * Log backend that accepts every level and keeps each record in the calling thread's ring buffer
 * rather than writing it out. Errors raised while logging go to the platform log with the tag
 * PrimesFloggerBackend.
 */
package unnamed;

import android.util.Log;

import java.util.logging.Level;

public final class PrimesFloggerBackend extends BaseLogBackend {
    private final GservicesLoader logContext;

    @Override
    public final void handleError(RuntimeException error, LogEntry data) {
        Log.e("PrimesFloggerBackend", "Internal logging error", error);
    }

    @Override
    public final boolean isLoggable(Level level) {
        return true;
    }

    /** Stores the record in the calling thread's ring buffer of 20 entries. */
    @Override
    public final void log(LogEntry data) {
        // Each thread gets its own buffer from the thread-local, so the writes below take no lock.
        LogBuffer buffer = (LogBuffer)
                ((ThreadLocal) (this.logContext.store)).get();
        int currIndex = buffer.position;
        // The slot is the position modulo 20. For example, position 23 overwrites slot 3,
        // replacing the record from position 3.
        buffer.records.set(currIndex % 20, data);
        int newWritePosition;
        // At Integer.MAX_VALUE the next position is 28 rather than wrapping to a negative number,
        // so later slots continue from 8.
        if (currIndex == Integer.MAX_VALUE) {
            int overflowPosition = buffer.overflowPosition;
            newWritePosition = 28;
        } else {
            newWritePosition = currIndex + 1;
        }
        buffer.position = newWritePosition;
        // The volatile count receives the new position after the record is stored.
        buffer.count = newWritePosition;
    }

    /**
     * Both byte-array parameters are ignored.
     */
    public PrimesFloggerBackend(GservicesLoader logContext, byte[] fallbackLogBuffer, byte[] oldLogBuffer) {
        super("");
        this.logContext = logContext;
    }
}
