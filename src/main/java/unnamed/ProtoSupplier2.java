package unnamed;

/** Makes a value for the object that will own it. */
public interface ProtoSupplier2<T> {
  /**
   * Called with the object that will hold the returned value.
   */
  T create(Object owner);
}
