package unnamed;

/**
 * Turns an input (a value, or a failure when used to recover) into a future of the output.
 */
public interface FailureMapper<F, T> {
    ListenableFuture<T> apply(F input) throws Exception;

    /**
     * Same as apply; implementing apply alone serves both names.
     */
    default ListenableFuture<T> map(F input) throws Exception {
        return apply(input);
    }
}
