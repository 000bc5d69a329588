/*
 * Supplies SyncGate via INSTANCE, built around a SyncGateImpl that the constructor creates. get()
 * forwards to the wrapped provider.
 */
package unnamed;

public final class SyncProvider implements Provider<SyncGate> {
    public static final SyncProvider INSTANCE = new SyncProvider();
    private final Provider<SyncGate> provider;

    public SyncProvider() {
        Provider ofInstance = ListUtils.ofInstance(new SyncGateImpl());
        provider = ListUtils.single(ofInstance);
    }

    @Override // unnamed.Provider
    public final SyncGate get() {
        return this.provider.get();
    }
}
