package unnamed;

/**
 * A transaction that is built and not yet committed; the same transaction as
 * {@link FragmentTransaction}, handed out by {@link FragmentHost#beginTransaction}.
 */
public abstract class PendingFragmentTransaction extends FragmentChangeSet {
}
