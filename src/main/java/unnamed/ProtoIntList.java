package unnamed;

/** A repeated int field. */
public interface ProtoIntList extends PrimitiveList<Integer> {
  /**
   * Unboxed reading and appending, so no Integer objects are needed per element.
   */
  int getInt(int index);

  void addInt(int value);
}
