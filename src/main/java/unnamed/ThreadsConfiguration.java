/*
 * Value object for the metric pool settings: priority, pool size and whether deferred tasks are
 * on. The no-argument constructor leaves them at 0, 0 and false; the byte-array one sets 11, 2 and
 * true. equals, hashCode and toString use all three fields.
 */
package unnamed;

public final class ThreadsConfiguration {
    public int metricPriority;
    public int metricPoolSize;
    public boolean enableDeferredTasks;

    public ThreadsConfiguration() {}

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof ThreadsConfiguration) {
            ThreadsConfiguration other = (ThreadsConfiguration) obj;
            // Compares all three fields, so equal settings count as equal across different
            // instances.
            return this.metricPriority == other.metricPriority
                    && this.metricPoolSize == other.metricPoolSize
                    && this.enableDeferredTasks == other.enableDeferredTasks;
        } else {
            return false;
        }
    }

    @Override
    public final String toString() {
        int i = this.metricPriority;
        int i2 = this.metricPoolSize;
        boolean z = this.enableDeferredTasks;
        // 166 is only the initial capacity; the builder grows if the text is longer.
        return new StringBuilder(166)
                .append(
                        "PrimesThreadsConfigurations{primesExecutorService=null,"
                            + " primesMetricExecutorPriority=")
                .append(i)
                .append(", primesMetricExecutorPoolSize=")
                .append(i2)
                .append(", enableDeferredTasks=")
                .append(z)
                .append("}")
                .toString();
    }

    /**
     * The array is ignored; it only distinguishes this defaults constructor from the empty one.
     */
    public ThreadsConfiguration(byte[] bytes) {
        this.metricPriority = 11;
        this.metricPoolSize = 2;
        this.enableDeferredTasks = true;
    }

    @Override
    public final int hashCode() {
        // Mixes the fields with the multiplier 1000003 and uses 1231 for true and 1237 for false,
        // as Boolean.hashCode does, so equal settings always give equal hashes.
        return (((this.metricPriority ^ 0xd5009d89) * 1000003) ^ this.metricPoolSize) * 1000003
                ^ (true != this.enableDeferredTasks ? 1237 : 1231);
    }
}
