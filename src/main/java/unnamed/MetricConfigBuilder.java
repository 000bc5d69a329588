/*
 * Holds an enabled flag, false unless set, for build(); setEnabled returns the builder so calls
 * chain.
 */
package unnamed;

/** Builds general metric settings (see {@link MetricConfig}). */
public final class MetricConfigBuilder {
    private boolean enabled;

    MetricConfigBuilder() {}

    public MetricConfigBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public MetricConfig build() {
        return new MetricConfig(enabled);
    }
}
