package unnamed;

import java.util.concurrent.CountDownLatch;

/**
 * Lets one thread wait until another reports that the awaited result arrived.
 */
public class ResultLatch {
    /**
     * A count of one. The first countDown releases every waiter, and later calls change nothing.
     */
    private final CountDownLatch latch = new CountDownLatch(1);

    public ResultLatch() {
    }

    public void countDown() {
        latch.countDown();
    }

    /**
     * Blocks until countDown has been called. Returns at once if it already was.
     */
    public void await() throws InterruptedException {
        latch.await();
    }
}
