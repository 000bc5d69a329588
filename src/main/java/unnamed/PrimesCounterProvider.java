/*
 * Supplies PrimesCounter via INSTANCE. The constructor eagerly creates a PrimesCounterImpl, so its
 * static proto flag is defined as soon as this provider class is initialized.
 */
package unnamed;

public final class PrimesCounterProvider implements Provider<PrimesCounter> {
    public static final PrimesCounterProvider INSTANCE = new PrimesCounterProvider();
    private final Provider<PrimesCounter> provider;

    public PrimesCounterProvider() {
        Provider ofInstance = ListUtils.ofInstance(new PrimesCounterImpl());
        provider = ListUtils.single(ofInstance);
    }

    @Override // unnamed.Provider
    public final PrimesCounter get() {
        return this.provider.get();
    }
}
