package unnamed;

/** Another name of {@link ProtoArrayList}, with its shared empty list. */
public class EmptyProtoLists<E> extends ProtoArrayList<E> {
  EmptyProtoLists(E[] elements, int size) {
    super(elements, size);
  }
}
