/*
 * Holds items that can be added and removed until finish runs; after that, add and remove throw
 * SetFinishedException. closeAll passes each item to IoUtil.close and then finishes. Every mutator
 * synchronizes on the instance, so finishing cannot interleave with an add or a remove.
 */
package unnamed;

import java.util.HashSet;

public final class FinishableSet<T> {

  public final Object items;

  public boolean finished;

  public FinishableSet() {
    items = new HashSet<>();
    finished = false;
  }

  // Backs the set with an ItemStore instead of a HashSet.
  public FinishableSet(byte[] marker) {
    // finished is not assigned here, so it starts at the boolean default, false.
    items = new ItemStore();
  }

  public synchronized void add(T item) throws SetFinishedException {
    if (finished) {
      throw new SetFinishedException();
    }
    ((HashSet<T>) items).add(item);
  }

  public synchronized void remove(Object item) throws SetFinishedException {
    if (finished) {
      throw new SetFinishedException();
    }
    ((HashSet<?>) items).remove(item);
  }

  public synchronized void finish() {
    finished = true;
  }

  public synchronized void closeAll() {
    for (Releasable item : (HashSet<Releasable>) items) {
      IoUtil.close(item);
    }
    finish();
  }
}
