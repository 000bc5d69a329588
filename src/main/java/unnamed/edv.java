package unnamed;

/** Another name of {@link ProtoList}; every list of the runtime implements it. */
public interface edv<E> extends ProtoList<E> {
  /** Whether the list may still change (isMutable). */
  default boolean c() {
    return isMutable();
  }

  @Override
  edv<E> mutableCopyWithCapacity(int capacity);
}
