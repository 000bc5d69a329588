package unnamed;

import java.util.List;
import java.util.RandomAccess;

/** A repeated field's list: mutable until the message holding it is built. */
public interface ProtoList<E> extends List<E>, RandomAccess {
  /**
   * Freezes the list in place; this happens when the message holding it is built.
   */
  void makeImmutable();

  boolean isMutable();

  default boolean isModifiable() {
    return isMutable();
  }

  /** A mutable copy with room for the given number of elements. */
  ProtoList<E> mutableCopyWithCapacity(int capacity);
}
