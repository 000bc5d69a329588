package unnamed;

/** Supplies instances of T (the injection runtime's provider type). */
public interface Provider<T> extends InstanceProvider<T> {
    /** The name some callers get the instance under. */
    default T provide() {
        // Gives the same result as get(); the two names can be used interchangeably.
        return get();
    }
}
