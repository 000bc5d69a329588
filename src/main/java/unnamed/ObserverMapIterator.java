package unnamed;

import java.util.Iterator;

/**
 * Walks the entries of a map of observers.
 */
public interface ObserverMapIterator extends Iterator<ObserverEntry> {
}
