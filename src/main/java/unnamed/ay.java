package unnamed;

/** A fragment transaction under its short names; the same as {@link FragmentTransaction}. */
public abstract class ay extends PendingFragmentTransaction {
    /** Replaces the fragments of the container with the given one. */
    public final void l(int containerViewId, FragmentInstance fragment, String tag) {
        // Passes the call to replace with the arguments unchanged.
        replace(containerViewId, fragment, tag);
    }
}
