package unnamed;

/** Loads compositions from raw resources; the same loads as {@link CompositionFactory}. */
public final class LottieLoader extends CompositionFactory {
    /**
     * No instances can be made outside this class.
     */
    private LottieLoader() {
    }
}
