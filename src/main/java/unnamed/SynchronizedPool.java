/*
 * Runs acquire and release of the inherited ObjectPool on one private lock, so two threads never
 * run either method inside the pool at once.
 */
package unnamed;

public final class SynchronizedPool<T> extends ObjectPool<T> {
    private final Object lock = new Object();

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public final T acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public final boolean release(T instance) {
        synchronized (lock) {
            return super.release(instance);
        }
    }
}
