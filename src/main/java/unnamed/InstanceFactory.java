package unnamed;

/** A factory of the graph (another name of {@link Factory}). */
public interface InstanceFactory<T> extends Factory<T> {
}
