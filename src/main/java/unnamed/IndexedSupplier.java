/*
 * Builds a value picked by a numeric code from the owner given at construction. Only code 5 is
 * handled: it casts the owner to a Context and builds a new MigrationConfig on each get.
 */
package unnamed;

import android.content.Context;
import java.util.function.Supplier;

/** A supplier chosen by code: 5 builds the migrate service's {@link MigrationConfig}. */
public final class IndexedSupplier<T> implements Supplier<T> {
    private final Object owner;
    private final int code;

    public IndexedSupplier(Object owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final T get() {
        switch (code) {
            case 5:
                return (T) new MigrationConfig((Context) owner);
            default:
                // An unknown code fails only when get is called, not at construction.
                throw new IllegalStateException("Unknown supplier " + code);
        }
    }
}
