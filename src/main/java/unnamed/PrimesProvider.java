/*
 * Factory that produces one of twenty-one dependencies from a single provider, picked by caseId.
 * Cases 0 to 4 and 6 to 8 return a bound configuration or the matching default from
 * ConfigurationDefaults and reject null. Case 5 builds the threads configuration, and cases 9 to
 * 12 build a lifecycle holder, a Random, a text helper and a clock. The rest ask a provider
 * singleton for a value keyed by the context. The provider is cast per case, so it must be the
 * type that case expects.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.util.Random;

public final class PrimesProvider implements Factory {
    private final int caseId;
    private final Provider provider;

    @Override
    public final Object get() {
        switch (this.caseId) {
            case 0: {
                // Cases 0, 1 and 6 read the optional through DelegateHolder; cases 2 to 4, 7 and 8
                // read it through Component.
                CpuProfilingConfigurations result = (CpuProfilingConfigurations) ((Provider) ((OptionalValue) ((DelegateHolder) this.provider).instance)
                                .or(ConfigurationDefaults.cpuProfiling))
                                .get();
                FutureUtils.checkNotNull(result);
                return result;
            }
            case 1: {
                DebugMemoryConfigurations result = (DebugMemoryConfigurations) ((Provider) ((OptionalValue) ((DelegateHolder) this.provider).instance)
                                .or(ConfigurationDefaults.debugMemory))
                                .get();
                FutureUtils.checkNotNull(result);
                return result;
            }
            case 2: {
                CrashConfigurations result = (CrashConfigurations) ((Provider) ((Component) this.provider).optional().or(ConfigurationDefaults.crash)).get();
                FutureUtils.checkNotNull(result);
                return result;
            }
            case 3: {
                JankConfigurations result = (JankConfigurations) ((Provider) ((Component) this.provider).optional().or(ConfigurationDefaults.jank)).get();
                FutureUtils.checkNotNull(result);
                return result;
            }
            case 4: {
                StorageConfigurations result = (StorageConfigurations) ((Provider) ((Component) this.provider).optional().or(ConfigurationDefaults.storage)).get();
                FutureUtils.checkNotNull(result);
                return result;
            }
            case 5: {
                OptionalValue lazy = (OptionalValue) ((DelegateHolder) this.provider).instance;
                ThreadsConfigurationBuilder builder = new ThreadsConfigurationBuilder((short[]) null);
                // Priority 11, pool size 2 and deferred tasks on are set here, the same values the
                // byte-array ThreadsConfiguration constructor writes.
                builder.priority = 11;
                builder.poolSize = 2;
                builder.enableDeferredTasks = true;
                Object priority = builder.priority;
                if (priority != null
                        && builder.poolSize != null
                        && builder.enableDeferredTasks != null) {
                    ((Integer) priority).intValue();
                    ((Integer) builder.poolSize).intValue();
                    ((Boolean) builder.enableDeferredTasks).booleanValue();
                    // The configuration built here has pool size 2, so the check of 2 > 0 passes.
                    ThreadsConfiguration configuration = new ThreadsConfiguration(null);
                    Checks.checkArgument(configuration.metricPoolSize > 0,
                            "Thread pool size must be less than or equal to %s", 2);
                    // A bound configuration takes precedence over this default.
                    return (ThreadsConfiguration) lazy.or(configuration);
                }
                // Names each unset property in the message. For example, a missing pool size alone
                // gives "Missing required properties: primesMetricExecutorPoolSize".
                StringBuilder sb = new StringBuilder();
                if (builder.priority == null) sb.append(" primesMetricExecutorPriority");
                if (builder.poolSize == null) sb.append(" primesMetricExecutorPoolSize");
                if (builder.enableDeferredTasks == null) sb.append(" enableDeferredTasks");
                throw new IllegalStateException("Missing required properties:" + sb.toString());
            }
            case 6: {
                TraceSamplingConfigurations result = (TraceSamplingConfigurations) ((Provider) ((OptionalValue) ((DelegateHolder) this.provider).instance)
                                .or(ConfigurationDefaults.traceSampling)).get();
                FutureUtils.checkNotNull(result);
                return result;
            }
            case 7: {
                TimerConfigurations result = (TimerConfigurations) ((Provider) ((Component) this.provider).optional().or(ConfigurationDefaults.timer)).get();
                FutureUtils.checkNotNull(result);
                return result;
            }
            case 8: {
                TraceConfigurations result = (TraceConfigurations) ((Provider) ((Component) this.provider).optional().or(ConfigurationDefaults.trace)).get();
                FutureUtils.checkNotNull(result);
                return result;
            }
            case 9: {
                Context context = ((ContextModule) this.provider).get();
                return new LifecycleHolder(context);
            }
            case 10: {
                // Case 10 resolves the text helper first, then seeds Random with milliseconds
                // since boot, so two instances made in the same millisecond produce the same
                // sequence.
                TextHelper textHelper = (TextHelper) this.provider.get();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                return new Random(elapsedRealtime);
            }
            case 11:
                // Case 11 falls back to a new helper when none is bound.
                return (TextHelper) ((Component) this.provider).optional().or(new TextHelper(null));
            case 12: {
                TextHelper textHelper = (TextHelper) this.provider.get();
                // Case 12 resolves the helper before returning a new clock based on time since
                // boot.
                return new ElapsedClock();
            }
            case 13: {
                Context context = ((ContextModule) this.provider).get();
                // Cases 13 to 19 and the default get the context and delegate to a provider
                // singleton; the default covers case 20 and any other id.
                return IosAppFilesGateProvider.INSTANCE.get().enabled(context);
            }
            case 14: {
                Context context = ((ContextModule) this.provider).get();
                return IosAppFilesGateProvider.INSTANCE.get().config(context);
            }
            case 15: {
                Context context = ((ContextModule) this.provider).get();
                return IosAppFilesProvider.INSTANCE.get().config(context);
            }
            case 16: {
                Context context = ((ContextModule) this.provider).get();
                return PrimesProvider2.INSTANCE.get().createPrimes(context);
            }
            case 17: {
                Context context = ((ContextModule) this.provider).get();
                return SyncProvider.INSTANCE.get().interval(context);
            }
            case 18: {
                Context context = ((ContextModule) this.provider).get();
                return ThrottleProvider.INSTANCE.get().config(context);
            }
            case 19: {
                Context context = ((ContextModule) this.provider).get();
                return PrimesLoggerProvider.INSTANCE.get().level(context);
            }
            default: {
                Context context = ((ContextModule) this.provider).get();
                return PrimesLoggerProvider.INSTANCE.get().config(context);
            }
        }
    }

    public PrimesProvider(Provider provider, int caseId) {
        this.caseId = caseId;
        this.provider = provider;
    }
}
