package unnamed;

/**
 * Computes the new value of a store from its current value.
 */
public interface UpdateFunction<T, R> {
    /**
     * May throw. current is the value the store holds at the time of the call.
     */
    R apply(T current) throws Exception;
}
