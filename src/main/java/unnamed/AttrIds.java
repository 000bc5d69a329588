package unnamed;

/**
 * Attribute set holding the checked state.
 */
public final class AttrIds {
    /**
     * An attribute array holding only the checked state, in the form that state-set lookups
     * expect.
     */
    public static final int[] CHECKED_ATTRS = { android.R.attr.checked };
}
