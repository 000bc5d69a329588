/*
 * Stores items in a fixed-size ring buffer guarded by one lock. put never blocks and throws
 * IllegalStateException when full, while take waits on notEmpty until an item arrives. finish
 * wakes every waiter and drops the buffer, after which the other methods throw
 * QueueFinishedException.
 */
package unnamed;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/** A small bounded BlockingQueue that can be flagged as finished. */
public final class BoundedBlockingQueue<T> {

    private final ReentrantLock lock = new ReentrantLock();
    private final Condition notFull = lock.newCondition();
    private final Condition notEmpty = lock.newCondition();

    /** The maximum size of this queue. */
    private final int capacity;

    /**
     * putIndex and takeIndex wrap to zero at capacity; count tells a full buffer from an empty one
     * when both indexes are equal.
     */
    private int putIndex;
    private int takeIndex;
    private int count;

    // If this is currently marked as finished.
    private boolean finished;
    /**
     * Set to null by finish, so every access checks finished first.
     */
    private Object[] items;

    public BoundedBlockingQueue(int capacity) {
      this.items = new Object[capacity];
      this.capacity = capacity;
    }

    public final int remainingCapacity() throws QueueFinishedException {
      this.lock.lock();
      try {
        if (this.finished) {
          throw new QueueFinishedException();
        }
        return this.items.length - this.count;
      } finally {
        this.lock.unlock();
      }
    }

    public final int size() throws QueueFinishedException {
      this.lock.lock();
      try {
        if (this.finished) {
          throw new QueueFinishedException();
        }
        return this.count;
      } finally {
        this.lock.unlock();
      }
    }

    public final T take() throws InterruptedException, QueueFinishedException {
      T item;
      this.lock.lock();
      try {
        int c;
        // Loops so a wakeup with nothing to take waits again, unless the queue was finished
        // meanwhile.
        while ((c = this.count) == 0) {
          if (this.finished) {
            throw new QueueFinishedException();
          }
          this.notEmpty.await();
        }
        // Checked again because finish may have run while waiting, and the buffer is then gone.
        if (this.finished) {
          throw new QueueFinishedException();
        }
        Object[] items = this.items;
        int itemsTakeIdx;
        item = (T) items[itemsTakeIdx = this.takeIndex];
        items[itemsTakeIdx] = null;
        this.takeIndex = this.takeIndex + 1;
        // For capacity 3 the index goes 0, 1, 2 and back to 0.
        if (this.takeIndex == this.capacity) {
          this.takeIndex = 0;
        }
        // c is the count before removal, so notFull is signalled only when the queue was full.
        if (c == this.capacity) {
          this.notFull.signal();
        }
        this.count--;
      } finally {
        this.lock.unlock();
      }
      return item;
    }

    public final void finish() {
        this.lock.lock();
        try {
          if (this.finished) {
            return;
          }
          this.finished = true;
          this.items = null;
          this.notEmpty.signalAll();
          this.notFull.signalAll();
        } finally {
          this.lock.unlock();
        }
    }

    public final void put(T item) throws QueueFinishedException {
      this.lock.lock();
        try {
          if (this.finished) {
            throw new QueueFinishedException();
          }
          int c;
          if ((c = this.count) == this.capacity) {
            throw new IllegalStateException("Queue full");
          }
          Object[] items = this.items;

          int putIdx;
          Object strongRef = item;
          items[putIdx = this.putIndex] = strongRef;

          this.putIndex = putIdx + 1;
          if (this.putIndex == this.capacity) {
            this.putIndex = 0;
          }
          // Signals one waiting taker only when the queue goes from empty to holding one item.
          if (c == 0) {
            this.notEmpty.signal();
          }
          this.count = c + 1;
        } finally {
          this.lock.unlock();
        }
    }
}
