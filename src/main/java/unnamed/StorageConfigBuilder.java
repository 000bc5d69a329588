/*
 * Collects the enabled flag through a chainable setter, and build() wraps it in new settings; if
 * setEnabled is never called, the settings are disabled.
 */
package unnamed;

/** Builds the storage metric settings. */
public final class StorageConfigBuilder {
    private boolean enabled;

    StorageConfigBuilder() {}

    public StorageConfigBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public StorageConfigurations build() {
        return new StorageConfigurations(enabled);
    }
}
