package unnamed;

/** A provider of T; every {@link Provider} is one. {@link #of} binds a fixed instance. */
public interface InstanceProvider<T> extends fan<T> {
    static <T> DelegateHolder<T> of(T instance) {
        // Refused here, so a bound instance is never null.
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return new DelegateHolder<>(instance);
    }
}
