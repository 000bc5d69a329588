package unnamed;

import java.util.concurrent.Executor;

/**
 * A factory for create different variants of data stores.
 */
public abstract class VariantFactory {

    /**
     * Builds a data store variant from config, name, executor and bindings.
     */
    public abstract <T extends MessageLite> DataStore<T> create(
            DataStoreConfig<T> config, String name, Executor executor, ComponentBindings bindings);
}
