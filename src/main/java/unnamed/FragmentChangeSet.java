package unnamed;

/**
 * The transaction type that activities build their fragment changes with; the same transaction
 * as {@link FragmentTransaction}, handed out by {@link FragmentHost#beginTransaction}.
 */
public abstract class FragmentChangeSet extends FragmentTransaction {
}
