/*
 * Supplies PrimesLogger via INSTANCE, built from a PrimesLoggerImpl that the constructor creates.
 * get() forwards to the provider that ListUtils returned.
 */
package unnamed;

public final class PrimesLoggerProvider implements Provider<PrimesLogger> {
    public static final PrimesLoggerProvider INSTANCE = new PrimesLoggerProvider();
    private final Provider<PrimesLogger> provider;

    public PrimesLoggerProvider() {
        Provider ofInstance = ListUtils.ofInstance(new PrimesLoggerImpl());
        provider = ListUtils.single(ofInstance);
    }

    @Override // unnamed.Provider
    public final PrimesLogger get() {
        return this.provider.get();
    }
}
