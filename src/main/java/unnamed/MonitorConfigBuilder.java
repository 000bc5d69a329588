/*
 * Gathers one on/off flag and turns it into the settings object of any of five monitor kinds.
 */
package unnamed;

/** Builds the settings of one monitored metric kind: whether it is on. */
public final class MonitorConfigBuilder {
    /**
     * Shared by every setter, so the last setter called decides the value. For example,
     * setTimerEnabled(true) followed by setJankEnabled(false) makes buildTimerConfig() return
     * settings with false.
     */
    private boolean enabled;

    MonitorConfigBuilder() {}

    public MonitorConfigBuilder setTimerEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public MonitorConfigBuilder setMemoryEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public MonitorConfigBuilder setNetworkEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public MonitorConfigBuilder setTraceEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public MonitorConfigBuilder setJankEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Each build method reads the current flag, so the builder can be reused after later setters
     * change it.
     */
    public TimerConfigurations buildTimerConfig() {
        return new TimerConfigurations(enabled);
    }

    public MemoryConfigurations buildMemoryConfig() {
        return new MemoryConfigurations(enabled);
    }

    public NetworkConfigurations buildNetworkConfig() {
        return new NetworkConfigurations(enabled);
    }

    public TraceConfigurations buildTraceConfig() {
        return new TraceConfigurations(enabled);
    }

    public JankConfigurations buildJankConfig() {
        return new JankConfigurations(enabled);
    }
}
