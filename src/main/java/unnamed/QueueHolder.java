package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** The queue that pending requests are put into (TaskRunnable3 code 16). */
public final class QueueHolder {
    /**
     * The queue is unbounded, so put never waits for room, while take waits until a request
     * arrives.
     */
    public final BlockingQueue<Object> queue = new LinkedBlockingQueue<>();
}
