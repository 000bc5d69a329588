/*
 * Keys a registration by the identity of the listener object plus its type name, so two distinct
 * listener objects that compare equal still count as different keys.
 */
package unnamed;

import java.util.Objects;

/** Identifies a registered listener: the listener object and its type name. */
public final class ListenerKey<L> {
    public final L listener;
    public final String type;

    public ListenerKey(L listener, String type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ListenerKey && listener == ((ListenerKey<?>) other).listener
                && type.equals(((ListenerKey<?>) other).type);
    }

    @Override
    public int hashCode() {
        // Uses the identity hash to match the == test in equals; a null type throws
        // NullPointerException in both methods.
        return System.identityHashCode(listener) * 31 + type.hashCode();
    }
}
