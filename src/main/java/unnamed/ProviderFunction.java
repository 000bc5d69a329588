package unnamed;

/** A function of a provider's value; the kind says which. */
public final class ProviderFunction {
    public final fan provider;
    private final int kind;

    /**
     * Both values are kept as given, with no check.
     */
    public ProviderFunction(fan provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }
}
