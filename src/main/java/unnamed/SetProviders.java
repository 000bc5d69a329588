package unnamed;

import java.util.Collections;
import java.util.Set;

/** Providers of set bindings. */
public final class SetProviders {
    /** A set binding with no contributions. */
    public static final TypedProvider<Set<Object>> EMPTY = Collections::emptySet;

    /**
     * Holds constants only, so it is never instantiated.
     */
    private SetProviders() {}
}
