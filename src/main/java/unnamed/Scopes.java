package unnamed;

/** Features the block store notify call asks for: the block store feature. */
public final class Scopes {
    public static final ApiScope SCOPE = ApiFeatures.DEFAULT_FEATURE;

    private Scopes() {}
}
