/*
 * Supplies PrimesFlags through a shared INSTANCE. The constructor creates a PrimesFlagsImpl, and
 * get() delegates to the wrapped provider each time.
 */
package unnamed;

public final class PrimesFlagsProvider implements Provider<PrimesFlags> {
    public static final PrimesFlagsProvider INSTANCE = new PrimesFlagsProvider();
    private final Provider<PrimesFlags> provider;

    public PrimesFlagsProvider() {
        Provider ofInstance = ListUtils.ofInstance(new PrimesFlagsImpl());
        provider = ListUtils.single(ofInstance);
    }

    @Override // unnamed.Provider
    public final PrimesFlags get() {
        return this.provider.get();
    }
}
