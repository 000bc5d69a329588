package unnamed;

/**
 * Something that loads on request and gives the future of the result.
 */
public interface RequestSource {
    /**
     * Raw ListenableFuture; callers cast the result themselves.
     */
    ListenableFuture load();
}
