package unnamed;

/** Supplies instances of T (the injection runtime's provider type). */
public interface Provider<T> extends InstanceProvider<T> {
}
