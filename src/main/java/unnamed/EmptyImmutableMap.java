package unnamed;

/**
 * Holds the empty immutable map.
 */
public final class EmptyImmutableMap {
    public static final dra INSTANCE = dra.a;

    private EmptyImmutableMap() {
    }
}
