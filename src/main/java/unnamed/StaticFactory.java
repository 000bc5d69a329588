package unnamed;

/** A factory that needs no other binding. */
public interface StaticFactory<T> extends Factory<T> {
}
