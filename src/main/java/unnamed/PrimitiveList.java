package unnamed;

/** A repeated field of primitive values. */
public interface PrimitiveList<E> extends edv<E>, ProtoCollection {
}
