package unnamed;

/** A resource closed when its owner shuts down. */
public interface ClosableResource {
    void close();
}
