/*
 * Each default is a Provider lambda. Every configuration provider builds a fresh object on each
 * get, passing false to its constructor. The sampling provider is the exception: it hands out the
 * shared SamplingConfig.DEFAULT.
 */
package unnamed;

/**
 * Providers of the settings that apply when the app binds none: metrics are off, since they
 * would not be uploaded.
 */
public final class ConfigurationDefaults {
    /**
     * The lambda body runs on every get, so no two callers share one of these configuration
     * objects.
     */
    public static final Provider<CpuProfilingConfigurations> cpuProfiling = () -> new CpuProfilingConfigurations(false);
    public static final Provider<DebugMemoryConfigurations> debugMemory = () -> new DebugMemoryConfigurations(false);
    public static final Provider<CrashConfigurations> crash = () -> new CrashConfigurations(false);
    public static final Provider<JankConfigurations> jank = () -> new JankConfigurations(false);
    public static final Provider<StorageConfigurations> storage = () -> new StorageConfigurations(false);
    public static final Provider<TraceSamplingConfigurations> traceSampling = () -> new TraceSamplingConfigurations(false);
    public static final Provider<TimerConfigurations> timer = () -> new TimerConfigurations(false);
    public static final Provider<TraceConfigurations> trace = () -> new TraceConfigurations(false);
    public static final Provider<MemoryConfigurations> memory = () -> new MemoryConfigurations(false);
    public static final Provider<NetworkConfigurations> network = () -> new NetworkConfigurations(false);
    public static final Provider<StartupConfigurations> startup = () -> new StartupConfigurations(false);
    /**
     * Unlike the providers above, this one returns the same object on every get instead of
     * building a new one.
     */
    public static final Provider<SamplingConfig> sampling = () -> SamplingConfig.DEFAULT;

    private ConfigurationDefaults() {}
}
