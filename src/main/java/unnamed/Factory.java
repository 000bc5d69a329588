package unnamed;

/** A provider that builds its value from other bindings on each get(), unless scoped. */
public interface Factory<T> extends Provider<T> {
}
