/*
 * Factory whose type picks which configuration object get() returns. Type 0 builds ClientOptions
 * through a chain of copies, each changing one field. Type 1 returns the shared background
 * dispatcher. Types 2 to 7 and the default each build a monitoring config with its feature turned
 * on. Every call except type 1 builds a new object.
 */
package unnamed;

public final class SimpleProvider implements InstanceFactory {
    private final int type;

    @Override
    public final Object get() {
        switch (type) {
            case 0:
                ClientOptions t;
                ClientOptions s = new ClientOptions();
                // Each step copies the previous options and changes one field: r sets enabled to
                // true, q sets useDefault to false, p sets verbose to true, and t sets the name.
                // All other fields keep the values from the no-argument constructor.
                ClientOptions r = new ClientOptions(s.name, s.useDefault, s.verbose, s.includeDetails, true);
                ClientOptions q = new ClientOptions(r.name, false, r.verbose, r.includeDetails, r.enabled);
                ClientOptions p = new ClientOptions(q.name, q.useDefault, true, q.includeDetails, q.enabled);
                t = new ClientOptions("Pixelmigrate", p.useDefault, p.verbose, p.includeDetails, p.enabled);
                return t;
            case 1:
                TaskDispatcher dispatcher = TaskDispatchers.BACKGROUND;
                // Fails immediately if the shared dispatcher is null, rather than handing out
                // null.
                Checks.checkNotNull(dispatcher);
                return dispatcher;
            case 2:
                MetricConfigBuilder metricBuilder = MetricConfig.newBuilder();
                metricBuilder.setEnabled(true);
                return metricBuilder.build();
            case 3:
                MonitorConfigBuilder timerBuilder = TimerConfig.newBuilder();
                timerBuilder.setTimerEnabled(true);
                return timerBuilder.buildTimerConfig();
            case 4:
                MonitorConfigBuilder memoryBuilder = MemoryConfig.newBuilder();
                memoryBuilder.setMemoryEnabled(true);
                return memoryBuilder.buildMemoryConfig();
            case 5:
                MonitorConfigBuilder networkBuilder = NetworkConfig.newBuilder();
                networkBuilder.setNetworkEnabled(true);
                return networkBuilder.buildNetworkConfig();
            case 6:
                StorageConfigBuilder storageBuilder = StorageConfig.newBuilder();
                storageBuilder.setEnabled(true);
                return storageBuilder.build();
            case 7:
                MonitorConfigBuilder traceBuilder = TraceConfig.newBuilder();
                traceBuilder.setTraceEnabled(true);
                return traceBuilder.buildTraceConfig();
            default:
                MonitorConfigBuilder jankBuilder = JankConfig.newBuilder();
                jankBuilder.setJankEnabled(true);
                return jankBuilder.buildJankConfig();
        }
    }

    public SimpleProvider(int type) {
        this.type = type;
    }
}
