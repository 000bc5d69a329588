package unnamed;

/** Keeps image buffers for reuse by a fragment's image manager. */
public interface ImagePool {
}
