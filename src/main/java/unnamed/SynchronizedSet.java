package unnamed;

/**
 * Requested image size of an icon: width and height in pixels, -1 for a side left unset.
 */
public class SynchronizedSet {
    /**
     * Both sides start at -1, meaning unset, until a size is requested.
     */
    public int width = -1;
    public int height = -1;
}
