/*
 * Supplies PrimesTimerFactory via INSTANCE. Creating the provider creates a
 * PrimesTimerFactoryImpl, so a bad encoded message surfaces while this class initializes.
 */
package unnamed;

public final class PrimesTimerProvider implements Provider<PrimesTimerFactory> {
    public static final PrimesTimerProvider INSTANCE = new PrimesTimerProvider();
    private final Provider<PrimesTimerFactory> provider;

    public PrimesTimerProvider() {
        Provider ofInstance = ListUtils.ofInstance(new PrimesTimerFactoryImpl());
        provider = ListUtils.single(ofInstance);
    }

    @Override // unnamed.Provider
    public final PrimesTimerFactory get() {
        return this.provider.get();
    }
}
