/*
 * Stores entry i as hashes[i] plus the key at entries[2i] and the value at entries[2i+1], and only
 * the first count slots are live. Every lookup scans those slots in order, comparing the cached
 * hash before calling equals, so each operation costs time linear in the size. Removal shifts
 * later entries down, which keeps insertion order for iteration through entrySet.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

/**
 * A map kept in two parallel arrays, for few entries with little memory. Keys are looked up by
 * hash first; entries keep the order they were added in.
 */
public class CompactMap<K, V> extends AbstractMap<K, V> {
    /**
     * Cached key hash codes, in step with entries; a null key is stored with hash 0.
     */
    private int[] hashes;
    /**
     * Twice as long as hashes: the key and then the value of each entry.
     */
    private Object[] entries;
    private int count;

    public CompactMap() {
        this(0);
    }

    public CompactMap(int capacity) {
        // A negative capacity is treated as zero, and the first put then grows the arrays to four
        // slots.
        hashes = new int[Math.max(capacity, 0)];
        entries = new Object[Math.max(capacity, 0) * 2];
    }

    /**
     * Gives the slot of key or -1; null keys match through Objects.equals.
     */
    private int indexOf(Object key) {
        int hash = key == null ? 0 : key.hashCode();
        for (int i = 0; i < count; i++) {
            if (hashes[i] == hash && Objects.equals(entries[2 * i], key)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int size() {
        return count;
    }

    @Override
    public boolean containsKey(Object key) {
        return indexOf(key) >= 0;
    }

    @Override
    public V get(Object key) {
        int i = indexOf(key);
        return i >= 0 ? (V) entries[2 * i + 1] : null;
    }

    @Override
    public V put(K key, V value) {
        int i = indexOf(key);
        // An existing key keeps its slot, so replacing a value does not change iteration order.
        if (i >= 0) {
            V old = (V) entries[2 * i + 1];
            entries[2 * i + 1] = value;
            return old;
        }
        if (count == hashes.length) {
            // Grows to at least four slots, then doubles: 0 becomes 4, 4 becomes 8.
            int grown = Math.max(4, count * 2);
            hashes = Arrays.copyOf(hashes, grown);
            entries = Arrays.copyOf(entries, grown * 2);
        }
        hashes[count] = key == null ? 0 : key.hashCode();
        entries[2 * count] = key;
        entries[2 * count + 1] = value;
        count++;
        return null;
    }

    private void removeAt(int i) {
        // Shifts the following entries one slot down, then nulls the freed last pair so removed
        // keys and values are no longer referenced; the hashes tail is left as is because slots
        // past count are never read.
        System.arraycopy(hashes, i + 1, hashes, i, count - i - 1);
        System.arraycopy(entries, 2 * (i + 1), entries, 2 * i, 2 * (count - i - 1));
        count--;
        entries[2 * count] = null;
        entries[2 * count + 1] = null;
    }

    @Override
    public V remove(Object key) {
        int i = indexOf(key);
        if (i < 0) {
            return null;
        }
        V old = (V) entries[2 * i + 1];
        removeAt(i);
        return old;
    }

    @Override
    public void clear() {
        // Only entries is cleared, to drop references; stale hashes past count are ignored.
        Arrays.fill(entries, 0, 2 * count, null);
        count = 0;
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return new AbstractSet<Map.Entry<K, V>>() {
            @Override
            public int size() {
                return count;
            }

            @Override
            public Iterator<Map.Entry<K, V>> iterator() {
                return new Iterator<Map.Entry<K, V>>() {
                    private int next;
                    private int last = -1;

                    @Override
                    public boolean hasNext() {
                        return next < count;
                    }

                    @Override
                    public Map.Entry<K, V> next() {
                        if (next >= count) {
                            throw new NoSuchElementException();
                        }
                        last = next++;
                        int at = last;
                        // The entry holds the key and value as they were when next returned it;
                        // setValue also writes the new value into slot at.
                        return new SimpleEntry<K, V>((K) entries[2 * at], (V) entries[2 * at + 1]) {
                            @Override
                            public V setValue(V value) {
                                entries[2 * at + 1] = value;
                                return super.setValue(value);
                            }
                        };
                    }

                    @Override
                    public void remove() {
                        // remove needs a preceding next and may be called only once per next.
                        if (last < 0) {
                            throw new IllegalStateException();
                        }
                        removeAt(last);
                        // The element after the removed one has shifted into slot last, so next
                        // steps back to it instead of skipping it.
                        next = last;
                        last = -1;
                    }
                };
            }
        };
    }
}
