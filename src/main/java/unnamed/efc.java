package unnamed;

/** Short name of {@link ProtoArrayList}; the array lists the runtime makes are of this class. */
public final class efc<E> extends EmptyProtoLists<E> {
  efc(Object[] elements, int size) {
    // The unchecked cast needs elements to hold only E; size is passed on with the array.
    super((E[]) elements, size);
  }
}
