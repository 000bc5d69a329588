package unnamed;

import java.util.concurrent.CountDownLatch;

/** Opens its latch when the task it listens to ends, whatever the outcome. */
final class LatchListener implements TaskListener<Object> {
    /**
     * One count: the first of value, failure or cancel opens it, and later calls change nothing.
     */
    final CountDownLatch latch = new CountDownLatch(1);

    @Override
    public void onValue(Object value) {
        latch.countDown();
    }

    @Override
    public void onFailure(Exception e) {
        latch.countDown();
    }

    @Override
    public void onCanceled() {
        latch.countDown();
    }
}
