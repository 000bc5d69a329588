/*
 * Holds the settings that identify one data store: its Uri, schema, corruption handler,
 * migrations, variant config and two flags. builder() starts a ConfigBuilder with the default
 * variant config and handler, while the five-value constructor fixes the flags to true and false.
 * equals, hashCode and toString cover every field but treat enableTracing as false, so two configs
 * that differ only in tracing are equal. DataStoreRegistry.get relies on this equality to reject a
 * second, different config for a Uri it has already cached.
 */
package unnamed;

import android.net.Uri;

public final class DataStoreConfig<T extends eet> {
    public Uri uri;
    public eet schema;
    public CorruptionHandler handler;
    public dpi migrations;
    public UnspecifiedVariant variantConfig;
    public boolean useGeneratedExtensionRegistry;
    public boolean enableTracing;

    /**
     * Leaves every reference field null and both flags false.
     */
    public DataStoreConfig() {
    }

    /**
     * The registry flag is set after setDefaults, so the returned builder has it true whatever
     * setDefaults did.
     */
    public static <T extends eet> ConfigBuilder builder() {
        UnspecifiedVariant unspecifiedVariant = UnspecifiedVariant.DEFAULT;
        ConfigBuilder builder = new ConfigBuilder();
        builder.variantConfig = unspecifiedVariant;
        DefaultCorruptionHandler defaultHandler = DefaultCorruptionHandler.INSTANCE;
        builder.setHandler(defaultHandler);
        builder.setDefaults();
        builder.useGeneratedExtensionRegistry = true;
        return builder;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof DataStoreConfig) {
            DataStoreConfig that = (DataStoreConfig) other;
            // migrations are compared through cpf.G rather than equals; enableTracing is read but
            // never changes the result, which keeps equals consistent with hashCode.
            if (uri.equals(that.uri) && schema.equals(that.schema) && handler.equals(that.handler)
                    && cpf.G(migrations, that.migrations) && variantConfig.equals(that.variantConfig)
                    && useGeneratedExtensionRegistry == that.useGeneratedExtensionRegistry) {
                boolean thatEnableTracing = that.enableTracing;
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 1000003 and XORs in the next field's hash. 0xf4243 is 1000003
        // and 0x4d5 is 1237, the value Boolean.hashCode gives for false, so tracing always counts
        // as off; the registry flag maps true to 1231 and false to 1237.
        return ((((((uri.hashCode() ^ 0xf4243) * 1000003 ^ schema.hashCode()) * 1000003 ^ handler.hashCode()) * 1000003
                ^ migrations.hashCode()) * 1000003 ^ variantConfig.hashCode()) * 1000003
                ^ (true != useGeneratedExtensionRegistry ? 1237 : 1231)) * 1000003 ^ 0x4d5;
    }

    @Override
    public final String toString() {
        String uriText = String.valueOf(uri);
        String schemaText = String.valueOf(schema);
        String handlerText = String.valueOf(handler);
        String migrationsText = String.valueOf(migrations);
        String variantConfigText = String.valueOf(variantConfig);
        boolean useRegistry = this.useGeneratedExtensionRegistry;
        int length = String.valueOf(uriText).length();
        int length1 = String.valueOf(schemaText).length();
        int length2 = String.valueOf(handlerText).length();
        int length3 = String.valueOf(migrationsText).length();
        int length4 = String.valueOf(variantConfigText).length();
        // The builder is presized to 132 plus the length of each field's text; enableTracing is
        // always printed as false.
        return new StringBuilder(length + 132 + length1 + length2 + length3 + length4)
                .append("ProtoDataStoreConfig{uri=").append(uriText).append(", schema=").append(schemaText)
                .append(", handler=").append(handlerText).append(", migrations=").append(migrationsText)
                .append(", variantConfig=").append(variantConfigText)
                .append(", useGeneratedExtensionRegistry=").append(useRegistry).append(", enableTracing=").append(false)
                .append("}").toString();
    }

    /**
     * Flags are fixed here, registry on and tracing off. No argument is checked for null, but
     * equals and hashCode call methods on uri, schema, handler, migrations and variantConfig, so
     * those must be set before either is used.
     */
    public DataStoreConfig(Uri uri, eet schema, CorruptionHandler handler, dpi migrations, UnspecifiedVariant variantConfig) {
        this.uri = uri;
        this.schema = schema;
        this.handler = handler;
        this.migrations = migrations;
        this.variantConfig = variantConfig;
        useGeneratedExtensionRegistry = true;
        enableTracing = false;
    }
}
