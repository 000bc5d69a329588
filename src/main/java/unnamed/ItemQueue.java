package unnamed;

import java.util.concurrent.PriorityBlockingQueue;

/** A queue of items waiting to be handled, in their natural order. */
public final class ItemQueue<E> extends PriorityBlockingQueue<E> {
}
