/*
 * A mutable holder of data store config settings, kept in public fields. The two setters return
 * this, so calls can be chained.
 */
package unnamed;

import android.net.Uri;

/**
 * Gathers the settings of a data store config.
 */
public final class ConfigBuilder {
    public Uri uri;
    public eet schema;
    public CorruptionHandler handler;
    public dpi migrations;
    public UnspecifiedVariant variantConfig;
    public boolean useGeneratedExtensionRegistry;
    public boolean enableTracing;

    public ConfigBuilder() {
    }

    public ConfigBuilder setHandler(CorruptionHandler handler) {
        this.handler = Checks.checkNotNull(handler, "Null handler");
        return this;
    }

    /** No migrations and no tracing. */
    public ConfigBuilder setDefaults() {
        // Only migrations and tracing are reset; every other field keeps whatever was set before.
        migrations = dpi.q();
        enableTracing = false;
        return this;
    }
}
