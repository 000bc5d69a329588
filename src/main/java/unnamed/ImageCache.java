package unnamed;

/** Keeps decoded images for reuse by a fragment's image manager. */
public interface ImageCache {
}
