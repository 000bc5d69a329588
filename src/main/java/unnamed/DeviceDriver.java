/*
 * Reads a given number of bytes from the device connection that the shared transfer state selects,
 * either into a caller buffer or straight into the session state machine. The constructor builds a
 * DriverStateMachine from the profile and callbacks, creating a root progress node when none is
 * passed in. It also arms a timeout watchdog built around the reader pool's reset. Each chunk of
 * readInto runs under that watchdog, which is scheduled with the active state's timeout and
 * cancelled once the chunk's read returns or throws.
 */
package unnamed;
import com.google.android.apps.pixelmigrate.Logger2;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class DeviceDriver {

    public static final Logger2 log = new TagLogger("Ios", "Driver");

    public final DriverStateMachine stateMachine;

    public final TcpManager readerPool;

    public ByteBuffer inputBuffer;

    public ByteBuffer outputBuffer;

    /**
     * A fresh communication state; readInto looks up the connection by its sourcePort on every
     * chunk, so a port change between chunks switches connections.
     */
    public final CommunicationState transferState;

    private final ByteBuffer scratchBuffer;

    public final ProgressListener progressListener;

    private final TimeoutWatchdog timeoutWatchdog;

    public DeviceDriver(
            TcpManager readerPool,
            SharedPreferences prefs,
            File backupDir,
            TransferProgressNode progressNode,
            DeviceProfile deviceProfile,
            StateCallbacks stateCallbacks,
            int mode,
            CacheRegistry cacheRegistry,
            HandlerRegistry handlerRegistry,
            BackupCallback backupCallback,
            Context context,
            RequestQueue requestQueue,
            byte[] flags) {

        log.debug("Starting driver in mode %d", mode);

        if (progressNode == null) {
            progressNode = new TransferProgressNode(context);
            // a freshly created node must not be attached yet; it becomes the root
            Checks.checkState(progressNode.parent == null);
            progressNode.reported = true;
        }

        this.stateMachine = new DriverStateMachine(
                prefs,
                backupDir,
                deviceProfile.deviceUdid,
                progressNode,
                deviceProfile,
                stateCallbacks,
                mode,
                cacheRegistry,
                handlerRegistry,
                backupCallback,
                context,
                requestQueue,
                null);

        this.readerPool = Objects.requireNonNull(readerPool);
        this.transferState = new CommunicationState();
        this.scratchBuffer = BufferFactory.allocate();
        this.progressListener = backupCallback;

        // The watchdog's task is built from the progress listener and readerPool::reset; readInto
        // schedules it before each chunk and cancels it afterwards.
        TaskRunnable2 timeoutTask = new TaskRunnable2(new ReadTimeoutWatcher(progressListener, readerPool::reset), 7);
        this.timeoutWatchdog = new TimeoutWatchdog(timeoutTask);
    }

    /**
     * Reads remaining bytes in chunks no larger than the scratch buffer. For example, with a
     * 4096-byte scratch buffer a request for 10000 bytes reads at most 4096, 4096 and 1808 bytes
     * when each read fills its request. A zero count returns without touching any connection, and
     * a closed or missing connection throws ReadException.
     */
    public void readInto(long remaining, ByteBuffer buffer) {
        if (remaining == 0L) return;

        // The timeout is fetched once per call from the active state; the notification state
        // returns Long.MAX_VALUE, so its reads wait without a practical limit.
        long timeout = stateMachine.getTimeout();

        while (true) {
            ((Buffer) scratchBuffer).clear();
            long toRead = Math.min(remaining, scratchBuffer.capacity());
            long bytesRead;

            try {
                // The old future is cancelled before its field is overwritten, so a stale timeout
                // is not left pending beside the new one.
                timeoutWatchdog.cancel();
                timeoutWatchdog.future =
                        ((ScheduledExecutorService) timeoutWatchdog.executor)
                                .schedule((Runnable) timeoutWatchdog.task, timeout, TimeUnit.MILLISECONDS);
                int port = transferState.sourcePort;
                synchronized (readerPool.lock) {
                    // reuse the last looked-up connection while the port stays the same
                    TcpConnection connection = readerPool.cachedConnection;
                    if (connection == null || readerPool.cachedPort != port) {
                        connection = readerPool.connections.get(port);
                        readerPool.cachedConnection = connection;
                        readerPool.cachedPort = port;
                    }
                    if (connection == null) {
                        // No connection for the port yields -1, handled like end of stream
                        // below.
                        bytesRead = -1L;
                    } else {
                        bytesRead = connection.read(scratchBuffer, toRead);
                    }
                }
            } finally {
                timeoutWatchdog.cancel();
            }

            // A negative count, from end of stream or a missing connection, aborts the whole
            // transfer even if earlier chunks already arrived.
            if (bytesRead < 0L) {
                throw new ReadException("Connection closed before all bytes were read", 123);
            }

            if (buffer != null) {
                buffer.put(scratchBuffer);
            } else {
                stateMachine.onReceive(scratchBuffer);
            }

            // A zero-byte read leaves remaining unchanged and simply loops for another chunk.
            remaining -= bytesRead;

            if (remaining <= 0L) {
                return;
            }
        }
    }
}
