package unnamed;

/** A factory whose value type is fixed by its declaration. */
public interface TypedProvider<T> extends Factory<T> {
}
