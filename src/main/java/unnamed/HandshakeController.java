package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Opens the handshake with the other device and gives up on it when no answer comes in time.
 */
public final class HandshakeController {
    public static final TaggedLogger LOG = new TagLogger("HandshakeController");
    private static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(30);
    private static final int PACKET_TYPE_HANDSHAKE = 1;

    public final TransportConnection connection;
    private final ScheduledExecutorService scheduler;
    private ScheduledFuture<?> timeout;

    public HandshakeController(TransportConnection connection, ScheduledExecutorService scheduler) {
        this.connection = connection;
        this.scheduler = scheduler;
    }

    /** Sends the handshake packet and starts waiting for the answer. */
    public final synchronized void start() {
        // Cancels any pending timeout first, so a repeated start leaves only one timer running.
        stop();
        connection.sendEmptyPacket(BackupType.forNumber(PACKET_TYPE_HANDSHAKE));
        // Fires after 30 seconds unless stop cancels it first.
        timeout = scheduler.schedule(new TaskRunnable2(this, 15), TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
    }

    /** The answer arrived, or the handshake is no longer wanted. */
    public final synchronized void stop() {
        // Both methods lock this object, so start and stop never interleave on the timeout field.
        if (timeout != null) {
            // false: a timeout task that is already running is not interrupted.
            timeout.cancel(false);
            timeout = null;
        }
    }
}
