package unnamed;

import java.util.concurrent.BlockingQueue;

/**
 * Takes the queued requests one after another on its own thread and sends each on to the network
 * queue (there is no response cache), until it is told to quit.
 */
public class RequestDispatcher extends Thread {
    private final BlockingQueue<DispatchRequest> queue;
    private final BlockingQueue<DispatchRequest> networkQueue;
    /**
     * Volatile, so run() sees a flag set from another thread.
     */
    private volatile boolean quit;

    public RequestDispatcher(BlockingQueue<DispatchRequest> queue,
            BlockingQueue<DispatchRequest> networkQueue) {
        this.queue = queue;
        this.networkQueue = networkQueue;
    }

    /** Stops the dispatcher; a request being sent is finished first. */
    public void quit() {
        quit = true;
        interrupt();
    }

    @Override
    public void run() {
        while (true) {
            try {
                // take() blocks until a request is queued; quit() interrupts it to wake the
                // thread.
                dispatch(queue.take(), true);
            } catch (InterruptedException e) {
                if (quit) {
                    // Sets the interrupt flag again before leaving, so the thread's owner can
                    // still see it.
                    Thread.currentThread().interrupt();
                    return;
                }
                // An interrupt without quit() is only logged, and the loop goes on taking
                // requests.
                RequestLog.error("Ignoring spurious interrupt of RequestDispatcher thread; use quit() to terminate it");
            }
        }
    }

    /** Sends the request on to the network queue. */
    public void dispatch(DispatchRequest request, boolean fromQueue) {
        request.addMarker(fromQueue ? "cache-queue-take" : "cache-dispatch");
        networkQueue.add(request);
    }
}
