/*
 * Factory that builds one of fifteen dependencies from two providers, chosen by kind: the deferred
 * executor, shared preferences, the metric thread pool, a lifecycle holder, several one-element or
 * empty service sets, an activity-aware dispatcher, a transmitter selector, a service registry and
 * a lazy service provider. Each kind casts first and second to the types it expects, so the pair
 * must be built for that kind. Most constructors take the providers in reverse order plus an array
 * that only tells the overloads apart.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ModuleProvider implements Factory {
    private final int kind;
    private final Provider first;
    private final Provider second;

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                ListeningScheduledExecutorService delegate = (ListeningScheduledExecutorService) this.first.get();
                LifecycleHolder lifecycle = (LifecycleHolder) this.second.get();
                // Kind 0 builds the deferred executor, which registers its activity gate on this
                // lifecycle holder while it is constructed.
                return new DeferredExecutor(delegate, lifecycle);
            case 1:
                Context context = ((ContextModule) this.first).get();
                // Kind 1 uses bound preferences if present, else a context supplier of kind 1; a
                // null result is rejected.
                SharedPreferences sharedPreferences =
                        (SharedPreferences) ((ValueSupplier)
                                ((PreferencesProvider) this.second).get().or(new ContextSupplier(context,
                                        1)))
                                .get();
                FutureUtils.checkNotNull(sharedPreferences);
                return sharedPreferences;
            case 2:
                ThreadsConfiguration configuration =
                        (ThreadsConfiguration) this.second.get();
                LifecycleHolder lifecycle2 = ((LifecycleHolderProvider) this.first).get();
                // Kind 2 sizes the pool from the configuration. With the default configuration
                // that is 2 threads created by a factory holding priority 11, and tasks the pool
                // rejects are discarded rather than throwing.
                int threadsNb = configuration.metricPoolSize;
                int priority = configuration.metricPriority;
                PrimesThreadFactory factory = new PrimesThreadFactory(priority);
                DiscardingRejectionHandler rejection =
                        new DiscardingRejectionHandler();
                ScheduledThreadPoolExecutor executor =
                        new ScheduledThreadPoolExecutor(threadsNb, factory,
                                rejection);
                // Sets the maximum to the core size so the two match.
                executor.setMaximumPoolSize(threadsNb);
                ListeningScheduledExecutorService listeningExecutor = ExecutorFactory.decorate(executor);
                // A non-null lifecycle holder target is taken as an executor override, and its
                // executor is returned in place of the decorated pool.
                Object obj = lifecycle2.target;
                if (obj != null) {
                    listeningExecutor = ((ExecutorOverride) obj).executor();
                }
                FutureUtils.checkNotNull(listeningExecutor);
                return listeningExecutor;
            case 3:
                Context context2 = ((ContextModule) this.first).get();
                LifecycleHolder lifecycle3 = (LifecycleHolder) this.second.get();
                return new LifecycleHolder(context2, lifecycle3, null);
            case 4:
                OptionalValue lazy = (OptionalValue) ((DelegateHolder) this.second).instance;
                Provider provider = this.first;
                FrozenSet set;
                // Kinds 4 and 5 return a set holding the provided service only when the optional
                // binding is present; otherwise they return the shared empty set without calling
                // first.
                if (lazy.isPresent()) {
                    set = FrozenSet.of((MetricService) provider.get());
                } else {
                    set = EmptySets.INSTANCE;
                }
                FutureUtils.checkNotNull(set);
                return set;
            case 5:
                OptionalValue lazy2 = (OptionalValue) ((DelegateHolder) this.second).instance;
                Provider provider2 = this.first;
                FrozenSet configuredSet;
                if (!lazy2.isPresent()) {
                    configuredSet = EmptySets.INSTANCE;
                } else {
                    configuredSet = FrozenSet.of((MetricService) provider2.get());
                }
                FutureUtils.checkNotNull(configuredSet);
                return configuredSet;
            case 6:
                ((Component) this.second).optional();
                return FrozenSet.of((MetricService) this.first.get());
            case 7:
                ((Component) this.second).optional();
                return FrozenSet.of((MetricService) this.first.get());
            case 8:
                LifecycleHolder count = (LifecycleHolder) this.first.get();
                ListeningScheduledExecutorService future = (ListeningScheduledExecutorService) this.second.get();
                // Kind 8 pairs the lifecycle holder with the scheduler in a dispatcher.
                return new ActivityAwareDispatcher(count, future);
            case 9:
                ((Component) this.second).optional();
                return FrozenSet.of((FrameMetricService) this.first.get());
            case 10:
                ((Component) this.second).optional();
                return FrozenSet.of((MetricService) this.first.get());
            case 11:
                Object obj2 = this.first.get();
                // Kind 11 resolves first, but only the optional transmitter provider is passed to
                // the selector.
                OptionalValue<Provider<MetricTransmitter>> lazy5 = ((TransmitterOptionalProvider) this.second).get();
                LogSourceConfig gmsCoreLogSource = (LogSourceConfig) obj2;
                return new TransmitterSelector(lazy5);
            case 12:
                OptionalValue lazy3 = ((Component) this.second).optional();
                Provider provider3 = this.first;
                FrozenSet set2;
                // Kind 12 includes the config factory's product only when the flag read from the
                // optional binding is true; otherwise it returns the empty set.
                if (ClearcutSnapshotTransmitter.readBooleanFlag(lazy3)) {
                    set2 = FrozenSet.of(((ClearcutConfigFactory) provider3).get());
                } else {
                    set2 = EmptySets.INSTANCE;
                }
                FutureUtils.checkNotNull(set2);
                return set2;
            case 13:
                OptionalValue lazy4 = (OptionalValue) ((DelegateHolder) this.first).instance;
                Map m = ((ServiceMapProvider) this.second).get();
                // Kind 13 builds the registry from the optional binding held by first and the
                // service map from second.
                return new MetricServiceRegistry(lazy4, m);
            default:
                Provider provider4 = this.second;
                // Any other kind resolves first, then wraps second, unresolved, in the lazy
                // provider.
                TextHelper textHelper = (TextHelper) this.first.get();
                return new LazyServiceProvider(provider4);
        }
    }

    /**
     * The only constructor that takes first before second.
     */
    public ModuleProvider(Provider first, Provider second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * These overloads take second before first. The array argument is never read and only selects
     * the overload.
     */
    public ModuleProvider(Provider second, Provider first, int kind, byte[] bytes) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    public ModuleProvider(Provider second, Provider first, int kind, char[] chars) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    public ModuleProvider(Provider second, Provider first, int kind, float[] floats) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    public ModuleProvider(Provider second, Provider first, int kind, int[] ints) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    public ModuleProvider(Provider second, Provider first, int kind, short[] shorts) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    public ModuleProvider(Provider second, Provider first, int kind, boolean[] booleans) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    public ModuleProvider(Provider second, Provider first, int kind, byte[][] bytes) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    public ModuleProvider(Provider second, Provider first, int kind, char[][] chars) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    public ModuleProvider(Provider second, Provider first, int kind, short[][] shorts) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }
}
