/*
 * Thread-local that gives each thread its own log buffer on first use. It records each buffer in a
 * weak map keyed by thread, so buffers can be reached from other threads while map entries for
 * threads no longer referenced can be dropped.
 */
package unnamed;

import java.util.WeakHashMap;

public final class LogRecordThreadLocal extends ThreadLocal {
    final GservicesLoader logContext;

    @Override
    protected final Object initialValue() {
        LogBuffer buffer = new LogBuffer();
        Thread thread = Thread.currentThread();
        // Puts to the map while holding the map's own lock, since a WeakHashMap does no locking
        // itself.
        synchronized (this.logContext.holder) {
            ((WeakHashMap) this.logContext.holder).put(thread, buffer);
        }
        return buffer;
    }

    /**
     * Both byte-array parameters are ignored.
     */
    public LogRecordThreadLocal(GservicesLoader logContext, byte[] bytesAsString, byte[] statusCode) {
        super();
        this.logContext = logContext;
    }
}
