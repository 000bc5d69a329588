/*
 * Exposes RegularImmutableMap.EMPTY under a second name; both refer to the same object.
 */
package unnamed;

/**
 * Holds the empty immutable map.
 */
public final class EmptyImmutableMap {
    public static final RegularImmutableMap INSTANCE = RegularImmutableMap.EMPTY;

    private EmptyImmutableMap() {
    }
}
