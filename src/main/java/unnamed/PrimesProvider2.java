/*
 * Supplies PrimesFactory via INSTANCE. Its constructor creates a PrimesFactoryImpl and wraps it,
 * and get() forwards to that wrapper.
 */
package unnamed;

public final class PrimesProvider2 implements Provider<PrimesFactory> {
    public static final PrimesProvider2 INSTANCE = new PrimesProvider2();
    private final Provider<PrimesFactory> provider;

    public PrimesProvider2() {
        Provider ofInstance = ListUtils.ofInstance(new PrimesFactoryImpl());
        provider = ListUtils.single(ofInstance);
    }

    @Override // unnamed.Provider
    public final PrimesFactory get() {
        return this.provider.get();
    }
}
