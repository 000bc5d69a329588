/*
 * Fixed-capacity stack of reusable objects: acquire takes the most recently released one, and
 * release puts one back.
 */
package unnamed;

public class ObjectPool<T> {
    private final Object[] items;
    private int size;

    public ObjectPool(int capacity) {
        this.items = new Object[capacity];
    }

    /**
     * Returns null when the pool is empty and clears the slot it vacates.
     */
    public T acquire() {
        int lastIndex = this.size - 1;
        if (lastIndex < 0) {
            return null;
        }
        Object obj = this.items[lastIndex];
        this.items[lastIndex] = null;
        this.size = lastIndex;
        return (T) obj;
    }

    /**
     * Throws IllegalStateException if this exact instance is already pooled, and returns false
     * without storing it when full, e.g. when a pool of capacity 2 already holds 2 items.
     */
    public boolean release(T instance) {
        for (int i = 0; i < this.size; i++) {
            if (this.items[i] == instance) {
                throw new IllegalStateException("Already in the pool!");
            }
        }
        int i2 = this.size;
        if (i2 >= this.items.length) {
            return false;
        }
        this.items[i2] = instance;
        this.size = i2 + 1;
        return true;
    }
}
