package unnamed;

/** A fragment whose flag storage is injected (see {@link ContextInjectingFragment}). */
abstract class InjectedFragment extends ContextInjectingFragment {
    /**
     * Nothing in this class assigns it, so it stays null until something else sets it.
     */
    public FrpStorage frpStorage;
}
