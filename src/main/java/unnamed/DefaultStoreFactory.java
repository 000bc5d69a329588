/*
 * Builds FileDataStore instances from a DataStoreConfig. It picks the generated or an empty
 * extension registry by the config flag, uses the config's schema as the serializer's default
 * value, and wraps the config uri in an already completed future. The private constructor leaves
 * DEFAULT_FACTORY as the only instance.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DefaultStoreFactory extends VariantFactory {
    public static final VariantFactory DEFAULT_FACTORY = new DefaultStoreFactory();

    private DefaultStoreFactory() {
    }

    @Override
    public final <T extends MessageLite> DataStore<T> create(DataStoreConfig<T> config,
                                                             String name, Executor executor, ComponentBindings bindings) {
        RegistryProvider extensionRegistry = config.useGeneratedExtensionRegistry ?
                RegistryProvider.getGeneratedRegistry() : RegistryProvider.getEmptyRegistry();
        ProtoSerializer<T> serializer = new ProtoSerializer<>((MessageLite) config.schema, extensionRegistry);
        ListenableFuture uri = FutureUtils.immediateFuture(config.uri);
        Tracing diagnostics = Tracing.create();
        return new FileDataStore<T>(name, uri, serializer, executor, bindings, config.handler, diagnostics, null, null, null, null);
    }
}
