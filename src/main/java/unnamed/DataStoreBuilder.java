/*
 * Mutable holder for a data store's default variant config, its variant factories keyed by ID
 * string, the dispatcher bindings and the executor.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.Executor;

public final class DataStoreBuilder {

    public final VariantConfig defaultVariantConfig = VariantConfig.INSTANCE;
    public final HashMap<String, VariantFactory> variantFactories = new HashMap<>();
    public ComponentBindings dispatcher;
    public Executor executor;
}
