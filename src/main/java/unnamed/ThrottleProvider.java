/*
 * Supplies ThrottleGate via INSTANCE. The constructor creates a ThrottleGateImpl and wraps it, and
 * get() returns whatever that wrapper supplies.
 */
package unnamed;

public final class ThrottleProvider implements Provider<ThrottleGate> {
    public static final ThrottleProvider INSTANCE = new ThrottleProvider();
    private final Provider<ThrottleGate> provider;

    public ThrottleProvider() {
        Provider ofInstance = ListUtils.ofInstance(new ThrottleGateImpl());
        provider = ListUtils.single(ofInstance);
    }

    @Override // unnamed.Provider
    public final ThrottleGate get() {
        return this.provider.get();
    }
}
