package unnamed;

/** Provider of one fixed instance, readable directly as instance or delegate. */
public class DelegateHolder<T> implements Factory<T> {
    public final Object instance;
    public final Object delegate;

    public DelegateHolder(T instance) {
        this.instance = instance;
        this.delegate = instance;
    }

    @Override
    public T get() {
        // Unchecked cast; it holds because the constructor only ever stores a T here.
        return (T) instance;
    }
}
