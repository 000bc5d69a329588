package unnamed;

/**
 * The icon size options a FinishableSet holds when made for image loading.
 */
public final class ItemStore extends SynchronizedSet {
}
