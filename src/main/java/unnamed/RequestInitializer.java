package unnamed;

/** Sets up each request a request factory makes. */
public interface RequestInitializer {
    /**
     * Works on the request in place; nothing is returned.
     */
    void initialize(HttpRequest request);
}
