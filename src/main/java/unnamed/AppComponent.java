/*
 * Wires one application-wide object graph. The constructor builds a chain of providers in which
 * each provider is made from providers assigned before it, so the order of assignments follows the
 * dependency order. Many optional inputs are one shared absent-value provider, recast to other
 * generic types. Each metric service becomes a set contribution. These contributions are merged
 * into one set, wrapped as a named closable resource, and placed in an initializer map with
 * logging and uncaught-exception entries. App-data and USB-state providers are wired last and read
 * through public fields, alias fields and accessor methods; subcomponents receive this instance.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.google.android.apps.pixelmigrate.migrate.ios.appdatadb.AppDataDatabase;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executor;

/*
 * Dagger component for the whole app.
 */
public final class AppComponent extends RestoreComponentBase {
    /**
     * Shared by every instance of the component. It wraps Absent.INSTANCE, and through the recast
     * chain in the constructor it is the single object behind every optional-valued field wired to
     * it.
     */
    private static final Provider ABSENT_PROVIDER = InstanceProvider.of(Absent.INSTANCE);
    /**
     * Refers to this same component so that activityComponent and serviceComponent can hand it to
     * the objects they create. Field initializers run before the constructor body, so it is
     * already set there.
     */
    private final AppComponent appComponentImpl = this;
    /**
     * The builder-supplied module. ApplicationModule reads it to back the context provider, and
     * appDataHelper casts its instance field to Context, so that field must hold a Context for the
     * call to succeed.
     */
    public final ModuleBuilder module;
    /**
     * First link of the recast chain. The lifecycle, flag, snapshot, thread, executor, preference,
     * config, sampling, looper, memory, battery, jank and package optionals are each assigned from
     * it in turn. They are the same provider object seen under different generic types.
     */
    private final Provider<Optional<Class<Void>>> absentVoidProvider;
    private final Provider<Context> contextProvider;
    private final Provider<GservicesLoader> gservicesLoaderProvider;
    private final Provider<Optional<Pair<Application.ActivityLifecycleCallbacks, Application.ActivityLifecycleCallbacks>>> lifecycleCallbacksProvider;
    private final Provider<ClosableResource> lifecycleCallbacksResourceProvider;
    /**
     * A map from the key ActivityLifecycleCallbacks to the lifecycle resource provider. It is one
     * of the two maps fed to the startup-listener initializer.
     */
    private final Provider<Map<String, Provider<ClosableResource>>> closeableResourcesProvider;
    private final Provider<Optional<Boolean>> enablementFlagProvider;
    private final Provider<Optional<ClearcutFlags>> clearcutFlagsProvider;
    private final Provider<Optional<PhenotypeFlags>> phenotypeFlagsProvider;
    private final Provider<Optional<ExperimentFlags>> experimentFlagsProvider;
    private final Provider<Optional<Boolean>> absentBooleanProvider;
    private final Provider clearcutConfigProvider;
    private final Provider<ClearcutSnapshotTransmitter> clearcutSnapshotTransmitterProvider;
    private final Provider<Set<ClearcutListener>> clearcutListenerSetProvider;
    private final Provider<Set<ClearcutListener>> setOfClearcutListenerProvider;
    private final Provider<Set<ClearcutHandler>> clearcutHandlerSetProvider;
    private final Provider<Set<ClearcutHandler>> setOfClearcutHandlerProvider;
    private final Provider clearcutSourceProvider;
    private final Provider<Set<ClearcutReceiverSource>> setOfClearcutReceiverSourceProvider;
    private final Provider clearcutReceiverProvider;
    private final Provider<Optional<Provider<MetricSnapshot>>> metricSnapshotOptionalProvider;
    /**
     * Derived from an optional that is the absent provider, so whatever value it yields comes from
     * OptionalMetricSnapshotProvider's handling of an absent input.
     */
    private final Provider<Optional<MetricSnapshot>> metricSnapshotProvider;
    private final Provider<String> processNameProvider;
    private final Provider metricTransmitterProvider;
    private final Provider<ThreadPoolConfig> threadPoolConfigProvider;
    private final Provider<Optional<ThreadsConfiguration>> threadsConfigurationOptionalProvider;
    private final Provider<ThreadsConfiguration> threadsConfigurationProvider;
    private final Provider<Optional<ExecutorOverride>> executorOptionsProvider;
    private final Provider<ScheduledExecutor> scheduledExecutorFactoryProvider;
    private final Provider<BackgroundExecutor> backgroundExecutorProvider;
    private final Provider<ScheduledExecutor> baseScheduledExecutorProvider;
    private final Provider scheduledExecutorHolderProvider;
    private final Provider<ScheduledExecutor> wrappedScheduledExecutorProvider;
    private final Provider<ScheduledExecutor> scheduledExecutorProvider;
    private final Provider<DeferredExecutor> executorBundleProvider;
    private final Provider<Executor> executorProvider;
    public final Provider<Clock> clockProvider;
    private final Provider<Optional<Clock>> clockOptionalProvider;
    private final Provider<Clock> metricClockProvider;
    private final Provider<Random> randomProvider;
    private final Provider<ProbabilitySampler> samplerProvider;
    private final Provider fetchSamplerProvider;
    private final Provider<FetchRequest> fetchRequestProvider;
    private final Provider<GservicesLoader> defaultGservicesLoaderProvider;
    private final Provider<MetricsFactory> metricsFactoryProvider;
    private final Provider processInfoProvider;
    private final Provider<Optional<SharedPreferences>> sharedPreferencesOptionalProvider;
    private final Provider<Optional<ValueSupplier<SharedPreferences>>> preferencesSupplierProvider;
    private final Provider<SharedPreferences> sharedPreferencesProvider;
    private final Provider<Optional<Provider<ConfigSource>>> configSourceOptionalProvider;
    private final Provider<ConfigSource> configSourceProvider;
    private final Provider<Boolean> processFlagProvider;
    private final Provider<DeviceInfo> deviceInfoProvider;
    private final Provider monitorServiceProvider;
    private final Provider<Set<MetricsSource>> monitorMetricsSourceProvider;
    private final Provider<Optional<Provider<SamplingConfig>>> samplingConfigOptionalProvider;
    private final Provider<SamplingConfig> samplingConfigProvider;
    private final Provider<SharedPreferences> persistentStorageProvider;
    private final Provider storedSamplerProvider;
    private final Provider appStateProvider;
    private final Provider rateLimiterProvider;
    private final Provider<ServiceConfig> samplingServiceConfigProvider;
    private final Provider samplingServiceProvider;
    private final Provider<Set<MetricsSource>> samplingMetricsSourceProvider;
    private final Provider<Optional<Provider<StartupConfigurations>>> startupConfigOptionalProvider;
    private final Provider<StartupConfigurations> startupConfigProvider;
    private final Provider<StartupMetricService> startupMetricServiceProvider;
    private final Provider<Boolean> startupFlagProvider;
    private final Provider<Optional<Provider<Boolean>>> booleanProviderOptionalProvider;
    private final Provider startupSchedulerProvider;
    private final Provider<StartupClock> startupClockProvider;
    private final Provider<ServiceConfig> startupServiceConfigProvider;
    private final Provider<Optional<Looper>> looperOptionalProvider;
    private final Provider<Handler> handlerProvider;
    private final Provider<Ticker> tickerProvider;
    private final Provider<StopwatchFactory> stopwatchFactoryProvider;
    private final Provider<ActivityTracker> activityTrackerProvider;
    private final Provider<Optional<Boolean>> booleanFlagOptionalProvider;
    private final Provider<Boolean> activityFlagProvider;
    private final Provider<Boolean> enabledFlagProvider;
    /**
     * Fields from here down are not final. The private ones are assigned only in the constructor.
     * The public ones, being neither final nor private, can also be written by other code.
     */
    private Provider<Set<MetricsSource>> startupMetricsSourceProvider;
    private Provider<Optional<Provider<MemoryConfigurations>>> memoryConfigOptionalProvider;
    private Provider<MemoryConfigurations> memoryConfigProvider;
    private Provider memoryOptionalProvider;
    private Provider<SamplerFactory> samplerFactoryProvider;
    private Provider<Optional<Boolean>> debugFlagOptionalProvider;
    private Provider<Boolean> memoryFlagProvider;
    private Provider memoryServiceProvider;
    private Provider<Set<MetricsSource>> memoryMetricsSourceProvider;
    private Provider<Optional<Provider<NetworkConfigurations>>> networkConfigOptionalProvider;
    private Provider<NetworkConfigurations> networkConfigProvider;
    private Provider networkHelperProvider;
    private Provider<ServiceConfig> networkServiceConfigProvider;
    private Provider networkServiceProvider;
    private Provider<Set<MetricsSource>> networkMetricsSourceProvider;
    private Provider<Optional<Provider<BatteryConfigurations>>> batteryConfigOptionalProvider;
    private Provider<BatteryConfigurations> batteryConfigProvider;
    private Provider<ServiceConfig> batteryServiceConfigProvider;
    private Provider batteryCaptureProvider;
    private Provider batteryServiceProvider;
    private Provider<Set<MetricsSource>> batteryMetricsSourceProvider;
    private Provider<Optional<Provider<StorageConfigurations>>> storageConfigOptionalProvider;
    private Provider<StorageConfigurations> storageConfigProvider;
    private Provider<GservicesLoader> storageGservicesLoaderProvider;
    private Provider<ServiceConfig> storageServiceConfigProvider;
    private Provider storageServiceProvider;
    private Provider<Set<MetricsSource>> storageMetricsSourceProvider;
    private Provider<Optional<Provider<TraceConfigurations>>> traceConfigOptionalProvider;
    private Provider<Optional<Provider<TimerConfigurations>>> timerConfigOptionalProvider;
    private Provider<Optional<Provider<JankConfigurations>>> jankConfigOptionalProvider;
    private Provider<JankConfigurations> jankConfigProvider;
    private Provider<TimerConfigurations> timerConfigProvider;
    private Provider<ServiceConfig> timerServiceConfigProvider;
    private Provider timerMetricServiceProvider;
    private Provider<Optional<Provider<TimerService>>> timerServiceOptionalProvider;
    private Provider<TraceConfigurations> traceConfigProvider;
    private Provider<ServiceConfig> traceServiceConfigProvider;
    private Provider traceServiceProvider;
    private Provider traceTimerProvider;
    private Provider<Set<MetricsSource>> traceMetricsSourceProvider;
    private Provider<Set<MetricsSource>> timerMetricsSourceProvider;
    private Provider crashExecutorProvider;
    private Provider<Optional<Provider<CrashConfigurations>>> crashConfigOptionalProvider;
    private Provider<CrashConfigurations> crashConfigProvider;
    private Provider crashHandlerProvider;
    private Provider<ServiceConfig> crashServiceConfigProvider;
    private Provider crashServiceProvider;
    private Provider<Optional<PackageConfigurations>> packageConfigOptionalProvider;
    private Provider<PackageConfigurations> packageConfigProvider;
    private Provider<ServiceConfig> packageServiceConfigProvider;
    private Provider packageServiceProvider;
    private Provider<Boolean> packageFlagProvider;
    private Provider<Long> packageIntervalProvider;
    private Provider packageMonitorProvider;
    /**
     * The single merged set of metric sources. It takes nine whole-collection contributions and
     * two single elements, the crash service and the package monitor.
     */
    private Provider<Set<MetricsSource>> setOfMetricsSourceProvider;
    /**
     * Wraps the merged metric-source set, the debug flag and the context as a closable resource.
     * It is registered in metricServicesMapProvider under one string key.
     */
    private Provider<ClosableResource> metricServicesResourceProvider;
    private Provider<Map<String, Provider<ClosableResource>>> metricServicesMapProvider;
    private Provider<Initializer> startupListenersProvider;
    private Provider<LogHandler> defaultLogHandlerProvider;
    private Provider<LogHandler> contextLogHandlerProvider;
    private Provider<LogSettings> logSettingsProvider;
    private Provider<BufferedLogHandler> bufferedLogHandlerProvider;
    private Provider<Set<LogHandler>> setOfLogHandlerProvider;
    private Provider logHandlerSetProvider;
    private Provider loggingInitializerProvider;
    private Provider<LazyServiceProvider> exceptionHandlerInitializerProvider;
    /**
     * Keyed by InitializerType with exactly three entries: startup listeners, logging and the
     * uncaught exception handler.
     */
    private Provider<Map<InitializerType, Initializer>> initializerMapProvider;
    /**
     * Built from the package optional, which is the absent provider, and the initializer map. It
     * is public so other code can read it.
     */
    public Provider<MetricServiceRegistry> initializerRunnerProvider;
    private Provider<BlockstoreClient> statusStoreProvider;
    private Provider<ScopeContext> transportFactoryProvider;
    private Provider<BoundScope> transportProvider;
    public Provider<PhenotypeSync> statusReporterProvider;
    public Provider<WorkManagerHolder> localStoreProvider;
    private Provider<AppDataDatabase> appDataDatabaseProvider;
    public Provider<AuthorizationDao> appDataDaoProvider;
    private Provider<AppDataHelper2> appDataHelperProvider;
    private Provider<AndroidMigrateClearcutLogger> appDataManagerProvider;
    public Provider<BackupStorage> appDataRestorerProvider;
    public Provider<AppDataRepository> appDataRestoreControllerProvider;
    private Provider<UsbStateProvider> settingsStoreProvider;
    private Provider<UsbDeviceFilter> settingsMonitorProvider;
    public Provider<UsbConnectionStateObservableImpl> settingsReporterProvider;
    // The names other files read some of the above under.
    public final ContextModule contextModule;
    public final ContextModule appModule;
    public final Provider<Clock> textHelper;
    public Provider<PhenotypeSync> services;
    public Provider<PhenotypeSync> provider;
    public Provider<BackupStorage> stateSupplier;
    public Provider<UsbConnectionStateObservableImpl> observableSupplier;

    /**
     * Assigns every provider field in dependency order. The only check it makes is on the startup
     * delegate, which throws IllegalStateException if that delegate already has a value.
     */
    public AppComponent(ModuleBuilder module) {
        this.module = module;
        // The absent provider is stored here first because the recast assignments below read it
        // through this field.
        absentVoidProvider = ABSENT_PROVIDER;
        this.contextProvider = new ApplicationModule(module);
        // An empty map provider passed as the map input of the first gservices loader.
        Provider emptyMap = MapProvider.EMPTY;
        this.gservicesLoaderProvider = new GservicesLoaderFactory(this.contextProvider, emptyMap);
        // The generic types do not match, so the cast goes through the raw Provider type. No
        // conversion takes place, and the object stays the absent provider.
        this.lifecycleCallbacksProvider = (Provider<Optional<Pair<Application.ActivityLifecycleCallbacks, Application.ActivityLifecycleCallbacks>>>) (Provider) absentVoidProvider;
        // Both locals hold the same SetProviders.EMPTY object, so the lifecycle resource receives
        // two empty sets.
        TypedProvider<Set<Object>> emptyCallbacks = SetProviders.EMPTY;
        TypedProvider<Set<Object>> emptyActivityCallbacks = SetProviders.EMPTY;
        Provider lifecycleCallbacksProvider;
        // The local lifecycleCallbacksProvider is assigned inside the argument list and passed
        // again to ClearcutConfigFactory below. It is the same object as the field.
        lifecycleCallbacksResourceProvider = (Provider<ClosableResource>) (Provider) new QuaternaryFactory(this.contextProvider, (Provider) emptyCallbacks, (Provider) emptyActivityCallbacks, lifecycleCallbacksProvider = this.lifecycleCallbacksProvider, 4, (int[]) null);
        // The capacity of 1 matches the single put that follows.
        ModuleBuilder callbacksMap = new ModuleBuilder(1);
        callbacksMap.put("ActivityLifecycleCallbacks", lifecycleCallbacksResourceProvider);
        this.closeableResourcesProvider = FutureUtils.mapProviderOf(callbacksMap);
        // Unlike the recast chain, this is a present optional around FlagDefaults.INSTANCE. It
        // feeds the snapshot transmitter, the listener set and the handler set.
        enablementFlagProvider = Component.presentOptional(FlagDefaults.INSTANCE);
        clearcutFlagsProvider = (Provider<Optional<ClearcutFlags>>) (Provider) this.lifecycleCallbacksProvider;
        phenotypeFlagsProvider = (Provider<Optional<PhenotypeFlags>>) (Provider) clearcutFlagsProvider;
        experimentFlagsProvider = (Provider<Optional<ExperimentFlags>>) (Provider) phenotypeFlagsProvider;
        absentBooleanProvider = (Provider<Optional<Boolean>>) (Provider) experimentFlagsProvider;
        // Four of the five inputs are the one absent provider: absentBooleanProvider three times
        // and the lifecycle local once. Only the context is a distinct input.
        clearcutConfigProvider = new ClearcutConfigFactory(this.contextProvider, (Provider) absentBooleanProvider, (Provider) absentBooleanProvider, lifecycleCallbacksProvider, absentBooleanProvider);
        clearcutSnapshotTransmitterProvider = DoubleCheck.provider(new TernaryFactory(this.contextProvider, enablementFlagProvider, clearcutConfigProvider, 6));
        clearcutListenerSetProvider = (Provider<Set<ClearcutListener>>) (Provider) new ModuleProvider(enablementFlagProvider, clearcutConfigProvider, 12, (char[][]) null);
        // Set assembly uses two lists. The first holds providers of single elements and the second
        // holds providers of whole collections. Here there are zero singles and one collection,
        // matching the sizes given to newList.
        List clearcutListenerProviders = FutureUtils.newList(0);
        List clearcutListenerCollections = FutureUtils.newList(1);
        FutureUtils.addCollectionProvider(clearcutListenerSetProvider, clearcutListenerCollections);
        setOfClearcutListenerProvider = FutureUtils.setProviderOf(clearcutListenerProviders, clearcutListenerCollections);
        // The handler set follows the same zero-singles, one-collection pattern as the listener
        // set above.
        clearcutHandlerSetProvider = (Provider<Set<ClearcutHandler>>) (Provider) new LoggingFactory(enablementFlagProvider, 1);
        List clearcutHandlerProviders = FutureUtils.newList(0);
        List clearcutHandlerCollections = FutureUtils.newList(1);
        FutureUtils.addCollectionProvider(clearcutHandlerSetProvider, clearcutHandlerCollections);
        setOfClearcutHandlerProvider = FutureUtils.setProviderOf(clearcutHandlerProviders, clearcutHandlerCollections);
        clearcutSourceProvider = new TernaryFactory(this.contextProvider, setOfClearcutListenerProvider, setOfClearcutHandlerProvider, 5);
        // The reverse case: two single-element providers (the snapshot transmitter and the source)
        // and no collections, matching newList(2) and newList(0).
        List receiverProviders = FutureUtils.newList(2);
        List receiverCollections = FutureUtils.newList(0);
        FutureUtils.addProvider(clearcutSnapshotTransmitterProvider, receiverProviders);
        FutureUtils.addProvider(clearcutSourceProvider, receiverProviders);
        setOfClearcutReceiverSourceProvider = FutureUtils.setProviderOf(receiverProviders, receiverCollections);
        // Combines the two-element receiver set into the receiver provider that
        // metricsFactoryProvider takes as its first input.
        clearcutReceiverProvider = SingleCheck.provider(new CoreProvider(setOfClearcutReceiverSourceProvider, 13));
        metricSnapshotOptionalProvider = (Provider<Optional<Provider<MetricSnapshot>>>) (Provider) absentBooleanProvider;
        metricSnapshotProvider = new OptionalMetricSnapshotProvider(metricSnapshotOptionalProvider);
        // The process name is read twice: by the metric transmitter and, through the processName
        // local, by the rate limiter.
        processNameProvider = DoubleCheck.provider(new CoreProvider(this.contextProvider, 14));
        metricTransmitterProvider = DoubleCheck.provider(new TernaryFactory(this.contextProvider, metricSnapshotProvider, processNameProvider, 0));
        threadPoolConfigProvider = DoubleCheck.provider(ThreadPoolConfigFactory.INSTANCE);
        // Still the absent provider. threadsConfigurationProvider therefore derives its value from
        // an absent optional, and executorOptionsProvider continues the chain.
        threadsConfigurationOptionalProvider = (Provider<Optional<ThreadsConfiguration>>) (Provider) metricSnapshotOptionalProvider;
        threadsConfigurationProvider = DoubleCheck.provider(new PrimesProvider(threadsConfigurationOptionalProvider, 5));
        executorOptionsProvider = (Provider<Optional<ExecutorOverride>>) (Provider) threadsConfigurationOptionalProvider;
        scheduledExecutorFactoryProvider = new ScheduledExecutorFactory(executorOptionsProvider);
        // The background executor depends on the threads configuration and on the
        // scheduled-executor factory built from the absent executor override.
        backgroundExecutorProvider = DoubleCheck.provider(new ModuleProvider(threadsConfigurationProvider, scheduledExecutorFactoryProvider, 2, (byte[]) null));
        baseScheduledExecutorProvider = SingleCheck.provider(new PrimesProvider(this.contextProvider, 9));
        // The base scheduled executor is wrapped twice, first by the holder and then by the
        // wrapper, before ModuleProvider joins it with the context.
        scheduledExecutorHolderProvider = DoubleCheck.provider(new CoreProvider(baseScheduledExecutorProvider, 11));
        wrappedScheduledExecutorProvider = DoubleCheck.provider(new CoreProvider(scheduledExecutorHolderProvider, 12));
        scheduledExecutorProvider = DoubleCheck.provider(new ModuleProvider(this.contextProvider, wrappedScheduledExecutorProvider, 3));
        // The executor bundle pairs the background and scheduled executors. executorProvider then
        // takes the bundle, the background executor and the threads configuration to produce the
        // plain Executor used by most services below.
        executorBundleProvider = DoubleCheck.provider(new ModuleProvider(backgroundExecutorProvider, scheduledExecutorProvider, 0));
        executorProvider = DoubleCheck.provider(new TernaryFactory(executorBundleProvider, backgroundExecutorProvider, threadsConfigurationProvider, 1));
        // One clock feeds three derived providers. It feeds an optional view of itself, the metric
        // clock read from that optional, and the Random source built from the metric clock.
        this.clockProvider = SingleCheck.provider(ClockFactory.INSTANCE);
        clockOptionalProvider = Component.presentOptional(this.clockProvider);
        metricClockProvider = SingleCheck.provider(new PrimesProvider(clockOptionalProvider, 11));
        randomProvider = SingleCheck.provider(new PrimesProvider(metricClockProvider, 10));
        // This local shadows the field and holds the same object. It is read again when the
        // startup-listener initializer is built.
        Provider<GservicesLoader> gservicesLoaderProvider = this.gservicesLoaderProvider;
        samplerProvider = DoubleCheck.provider(new CoreProvider(randomProvider, 20));
        // The fetch sampler depends on the Random source, the sampler built from it, and the
        // metric clock.
        fetchSamplerProvider = new TernaryFactory(randomProvider, samplerProvider, metricClockProvider, 4, (short[]) null);
        // These locals copy fields so later calls can pass them by short name. Each holds the same
        // provider object as its field.
        StaticFactory fetchDefaults = FetchDefaults.INSTANCE;
        Provider<String> processName = processNameProvider;
        Provider<Random> random = randomProvider;
        Provider<BackgroundExecutor> backgroundExecutor = backgroundExecutorProvider;
        Provider<Clock> metricClock = metricClockProvider;
        Provider<ScheduledExecutor> scheduledExecutor = scheduledExecutorProvider;
        // The fetch request combines the context, the shared Executor, the fetch sampler and
        // FetchDefaults.INSTANCE.
        fetchRequestProvider = (Provider<FetchRequest>) (Provider) new QuaternaryFactory(this.contextProvider, executorProvider, fetchSamplerProvider, (Provider) fetchDefaults, 3, (short[]) null);
        this.defaultGservicesLoaderProvider = DoubleCheck.provider(GservicesLoaderDefaults.INSTANCE);
        // Combines six providers. The result is the first argument to every metric service factory
        // below.
        this.metricsFactoryProvider = new MetricsFactoryProvider(clearcutReceiverProvider, metricTransmitterProvider, threadPoolConfigProvider, fetchRequestProvider, metricSnapshotProvider, this.defaultGservicesLoaderProvider);
        processInfoProvider = new ProcessInfoFactory(this.contextProvider);
        // Still the absent provider, so the preference supplier receives an absent optional and
        // the context. The shared preferences provider is then built from the context and that
        // supplier.
        sharedPreferencesOptionalProvider = (Provider<Optional<SharedPreferences>>) (Provider) executorOptionsProvider;
        preferencesSupplierProvider = new PreferencesSupplierFactory(sharedPreferencesOptionalProvider, this.contextProvider);
        this.sharedPreferencesProvider = DoubleCheck.provider(new ModuleProvider(this.contextProvider, preferencesSupplierProvider, 1));
        configSourceOptionalProvider = (Provider<Optional<Provider<ConfigSource>>>) (Provider) sharedPreferencesOptionalProvider;
        // configSourceOptionalProvider is the absent provider, so this config source is derived
        // from an absent optional.
        configSourceProvider = (Provider<ConfigSource>) (Provider) new PrimesProvider(configSourceOptionalProvider, 1);
        processFlagProvider = DoubleCheck.provider(new PrimesProvider(this.contextProvider, 13));
        Provider<GservicesLoader> defaultGservicesLoaderProvider = this.defaultGservicesLoaderProvider;
        deviceInfoProvider = DoubleCheck.provider(new PrimesProvider(this.contextProvider, 14));
        Provider<Clock> appClockProvider = this.clockProvider;
        Provider<Map<String, Provider<ClosableResource>>> closeableResourcesProvider = this.closeableResourcesProvider;
        Provider<ThreadPoolConfig> threadPoolConfig = threadPoolConfigProvider;
        Provider<Context> contextProvider = this.contextProvider;
        Provider<MetricsFactory> metricsFactoryProvider;
        Provider<Executor> executor;
        // The locals metricsFactoryProvider and executor are assigned inside this argument list
        // and reused by the sampling, startup and later services.
        monitorServiceProvider = DoubleCheck.provider(new MonitorServiceFactory(metricsFactoryProvider = this.metricsFactoryProvider, this.contextProvider, scheduledExecutor, executor = executorProvider, processInfoProvider, this.sharedPreferencesProvider, configSourceProvider, processFlagProvider, deviceInfoProvider, 2, (char[]) null));
        // A whole-collection contribution. It is later added with addCollectionProvider, not as a
        // single element.
        this.monitorMetricsSourceProvider = (Provider<Set<MetricsSource>>) (Provider) new CoreProvider(monitorServiceProvider, 16);
        samplingConfigOptionalProvider = (Provider<Optional<Provider<SamplingConfig>>>) (Provider) configSourceOptionalProvider;
        samplingConfigProvider = new SamplingConfigFactory(samplingConfigOptionalProvider);
        // Sampling helpers: persistent storage over the shared preferences, a stored sampler over
        // that storage, and the app state read from the context.
        persistentStorageProvider = new PersistentStorageFactory(contextProvider, this.sharedPreferencesProvider);
        storedSamplerProvider = new StoredSamplerFactory(persistentStorageProvider);
        appStateProvider = new AppStateFactory(contextProvider);
        Provider<Clock> limiterClock;
        // The limiterClock local becomes the metric clock here and is reused, under further
        // aliases, by the startup clock, the ticker, and the battery, storage and crash services.
        rateLimiterProvider = new RateLimiterFactory(processName, appStateProvider, limiterClock = metricClock, samplingConfigProvider);
        samplingServiceConfigProvider = DoubleCheck.provider(new PrimesProvider(contextProvider, 15));
        samplingServiceProvider = DoubleCheck.provider(new MonitorServiceFactory(metricsFactoryProvider, contextProvider, scheduledExecutor, backgroundExecutor, samplingConfigProvider, storedSamplerProvider, rateLimiterProvider, samplingServiceConfigProvider, executor, 1, (byte[]) null));
        // The sampling contribution combines the sampling optional, which is the absent provider,
        // with the sampling service.
        this.samplingMetricsSourceProvider = (Provider<Set<MetricsSource>>) (Provider) new ModuleProvider(samplingConfigOptionalProvider, samplingServiceProvider, 4, (char[]) null);
        // A present optional around StartupConfigDefaults.INSTANCE, unlike the recast chain.
        this.startupConfigOptionalProvider = Component.presentProviderOptional(StartupConfigDefaults.INSTANCE);
        startupConfigProvider = (Provider<StartupConfigurations>) (Provider) new PrimesProvider(this.startupConfigOptionalProvider, 3);
        // Placeholder that breaks a cycle. The scheduler below needs the startup service, and the
        // service needs the scheduler. The scheduler is therefore given this delegate first, and
        // the delegate is filled in once the service provider exists.
        this.startupMetricServiceProvider = new DelegateProvider<>();
        startupFlagProvider = DoubleCheck.provider(new PrimesProvider(contextProvider, 17));
        booleanProviderOptionalProvider = (Provider<Optional<Provider<Boolean>>>) (Provider) samplingConfigOptionalProvider;
        Provider<Set<MetricsSource>> monitorMetricsSourceProvider = this.monitorMetricsSourceProvider;
        Provider<SharedPreferences> sharedPreferencesProvider = this.sharedPreferencesProvider;
        Provider<MetricsFactory> sharedMetricsFactoryProvider = this.metricsFactoryProvider;
        // Built over the still-empty delegate. It holds the delegate object itself, so it sees the
        // real service once the delegate is assigned.
        startupSchedulerProvider = DoubleCheck.provider(new QuaternaryFactory(this.startupMetricServiceProvider, startupFlagProvider, booleanProviderOptionalProvider, executor, 1, (byte[]) null));
        Provider<Clock> serviceClock;
        // serviceClock is the same metric clock provider as limiterClock and metricClock.
        startupClockProvider = new StartupClockFactory(serviceClock = limiterClock);
        startupServiceConfigProvider = DoubleCheck.provider(new CoreProvider(contextProvider, 0));
        looperOptionalProvider = (Provider<Optional<Looper>>) (Provider) booleanProviderOptionalProvider;
        handlerProvider = DoubleCheck.provider(new CoreProvider(looperOptionalProvider, 17));
        // The ticker comes from the metric clock, and the stopwatch factory comes from the ticker.
        tickerProvider = SingleCheck.provider(new PrimesProvider(serviceClock, 12));
        stopwatchFactoryProvider = DoubleCheck.provider(new CoreProvider(tickerProvider, 15));
        activityTrackerProvider = DoubleCheck.provider(new CoreProvider(contextProvider, 1));
        // Continues the recast chain from the looper optional. The enabled flag below therefore
        // combines an absent optional flag with the activity flag.
        this.booleanFlagOptionalProvider = (Provider<Optional<Boolean>>) (Provider) looperOptionalProvider;
        activityFlagProvider = DoubleCheck.provider(new CoreProvider(contextProvider, 4));
        enabledFlagProvider = new EnabledFlagFactory(this.booleanFlagOptionalProvider, activityFlagProvider);
        // Locals captured so the startup, memory and later services can reach these fields under
        // short names.
        Provider<Optional<Provider<StartupConfigurations>>> startupConfigOptionalProvider = this.startupConfigOptionalProvider;
        Provider<Optional<Boolean>> booleanFlagOptionalProvider = this.booleanFlagOptionalProvider;
        Provider<StartupMetricService> startupMetricServiceProvider = this.startupMetricServiceProvider;
        Provider<Set<MetricsSource>> samplingMetricsSourceProvider = this.samplingMetricsSourceProvider;
        // The real startup service provider. It takes the scheduler that was built over the
        // delegate, which closes the cycle.
        Provider startupService = DoubleCheck.provider(new StartupMetricServiceFactory(sharedMetricsFactoryProvider, contextProvider, scheduledExecutor, startupConfigProvider, startupSchedulerProvider, startupClockProvider, startupServiceConfigProvider, executor, handlerProvider, stopwatchFactoryProvider, activityTrackerProvider, enabledFlagProvider));
        // The startup service delegate may be wired only once.
        DelegateProvider<StartupMetricService> delegateProvider = (DelegateProvider) startupMetricServiceProvider;
        // A non-null delegate means it was already wired, and assigning it a second time is
        // refused.
        if (((DelegateProvider) startupMetricServiceProvider).delegate != null) {
            throw new IllegalStateException();
        }
        ((DelegateProvider) startupMetricServiceProvider).delegate = startupService;
        // Uses the delegate rather than startupService directly. Both forward to the same service
        // once the delegate is set.
        startupMetricsSourceProvider = (Provider<Set<MetricsSource>>) (Provider) new ModuleProvider(startupConfigOptionalProvider, startupMetricServiceProvider, 7, (boolean[]) null);
        // The memory config optional is present. memoryOptionalProvider, on the other hand, is the
        // absent provider taken from the chain.
        memoryConfigOptionalProvider = Component.presentProviderOptional(MemoryConfigDefaults.INSTANCE);
        memoryConfigProvider = (Provider<MemoryConfigurations>) (Provider) new PrimesProvider(memoryConfigOptionalProvider, 2);
        memoryOptionalProvider = booleanFlagOptionalProvider;
        // Built from the Random source and shared by the memory, timer and trace services.
        samplerFactoryProvider = new SamplerProviderFactory(random);
        // A present optional around DebugFlagDefaults.INSTANCE. It is also read by the crash
        // service and the metric-services resource.
        debugFlagOptionalProvider = Component.presentOptional(DebugFlagDefaults.INSTANCE);
        Provider<Context> appContext;
        // appContext and serviceContext are further aliases of the one context provider.
        memoryFlagProvider = DoubleCheck.provider(new PrimesProvider(appContext = contextProvider, 18));
        Provider<Context> serviceContext;
        memoryServiceProvider = DoubleCheck.provider(new MonitorServiceFactory(sharedMetricsFactoryProvider, serviceContext = appContext, executor, memoryConfigProvider, memoryOptionalProvider, scheduledExecutor, samplerFactoryProvider, debugFlagOptionalProvider, memoryFlagProvider, 0));
        memoryMetricsSourceProvider = (Provider<Set<MetricsSource>>) (Provider) new ModuleProvider(memoryConfigOptionalProvider, memoryServiceProvider, 6, (int[]) null);
        networkConfigOptionalProvider = Component.presentProviderOptional(NetworkConfigDefaults.INSTANCE);
        // The network config comes from a present optional, and the network helper is built from
        // that config.
        networkConfigProvider = new NetworkConfigFactory(networkConfigOptionalProvider);
        networkHelperProvider = new CoreProvider(networkConfigProvider, 18);
        networkServiceConfigProvider = DoubleCheck.provider(new CoreProvider(appContext, 3));
        networkServiceProvider = DoubleCheck.provider(new NetworkMetricServiceFactory(sharedMetricsFactoryProvider, serviceContext, scheduledExecutor, backgroundExecutor, networkConfigProvider, networkHelperProvider, networkServiceConfigProvider, executor));
        networkMetricsSourceProvider = (Provider<Set<MetricsSource>>) (Provider) new ModuleProvider(networkConfigOptionalProvider, networkServiceProvider, 9, (float[]) null);
        // Still the absent provider. The battery config is therefore read from an absent optional,
        // and the jank and package optionals continue the chain from here.
        batteryConfigOptionalProvider = memoryOptionalProvider;
        this.batteryConfigProvider = new PrimesProvider(batteryConfigOptionalProvider, 0);
        batteryServiceConfigProvider = DoubleCheck.provider(new PrimesProvider(appContext, 16));
        Provider<BatteryConfigurations> batteryConfigProvider = this.batteryConfigProvider;
        // The battery capture combines the metric clock, the battery config and the context. It is
        // the last input to the battery service.
        batteryCaptureProvider = new BatteryCaptureFactory(serviceClock, batteryConfigProvider, appContext);
        batteryServiceProvider = DoubleCheck.provider(new MetricServiceFactory(sharedMetricsFactoryProvider, serviceContext, backgroundExecutor, batteryConfigProvider, batteryServiceConfigProvider, serviceClock, batteryCaptureProvider, 1, null));
        batteryMetricsSourceProvider = (Provider<Set<MetricsSource>>) (Provider) new ModuleProvider(batteryConfigOptionalProvider, batteryServiceProvider, 5, (short[]) null);
        storageConfigOptionalProvider = Component.presentProviderOptional(StorageConfigDefaults.INSTANCE);
        storageConfigProvider = (Provider<StorageConfigurations>) (Provider) new PrimesProvider(storageConfigOptionalProvider, 4);
        Provider<Clock> storageClock;
        // The storage service's gservices loader is built from the context, the metric clock and
        // the shared preferences, not from the earlier loaders.
        storageGservicesLoaderProvider = new PreferencesGservicesLoaderFactory(appContext, storageClock = serviceClock, sharedPreferencesProvider);
        storageServiceConfigProvider = DoubleCheck.provider(new CoreProvider(appContext, 6));
        storageServiceProvider = DoubleCheck.provider(new MetricServiceFactory(sharedMetricsFactoryProvider, appContext, scheduledExecutor, executor, storageConfigProvider, storageGservicesLoaderProvider, storageServiceConfigProvider, 0));
        storageMetricsSourceProvider = (Provider<Set<MetricsSource>>) (Provider) new ModuleProvider(storageConfigOptionalProvider, storageServiceProvider, 10, (byte[][]) null);
        // Trace and timer configs are present optionals. The jank optional assigned next is the
        // absent provider.
        traceConfigOptionalProvider = Component.presentProviderOptional(TraceConfigDefaults.INSTANCE);
        timerConfigOptionalProvider = Component.presentProviderOptional(TimerConfigDefaults.INSTANCE);
        jankConfigOptionalProvider = (Provider<Optional<Provider<JankConfigurations>>>) (Provider) batteryConfigOptionalProvider;
        jankConfigProvider = (Provider<JankConfigurations>) (Provider) new PrimesProvider(jankConfigOptionalProvider, 6);
        timerConfigProvider = (Provider<TimerConfigurations>) (Provider) new PrimesProvider(timerConfigOptionalProvider, 8);
        timerServiceConfigProvider = DoubleCheck.provider(new CoreProvider(appContext, 8));
        timerMetricServiceProvider = DoubleCheck.provider(new TimerMetricServiceFactory(sharedMetricsFactoryProvider, backgroundExecutor, jankConfigProvider, timerConfigProvider, timerServiceConfigProvider, samplerFactoryProvider));
        // Combines the timer and jank optionals with the timer metric service. Both the
        // trace-timer pairing and the trace contribution read it.
        timerServiceOptionalProvider = new TimerServiceFactory(timerConfigOptionalProvider, jankConfigOptionalProvider, timerMetricServiceProvider);
        traceConfigProvider = (Provider<TraceConfigurations>) (Provider) new PrimesProvider(traceConfigOptionalProvider, 7);
        traceServiceConfigProvider = DoubleCheck.provider(new CoreProvider(appContext, 7));
        traceServiceProvider = DoubleCheck.provider(new TraceServiceFactory(sharedMetricsFactoryProvider, executor, traceConfigProvider, traceServiceConfigProvider, samplerFactoryProvider, 0));
        // Pairs the trace service with the optional timer service.
        traceTimerProvider = DoubleCheck.provider(new ModuleProvider(traceServiceProvider, timerServiceOptionalProvider, 11));
        // The trace contribution reads the trace optional, the optional timer service, the trace
        // service and the trace-timer pairing together.
        traceMetricsSourceProvider = (Provider<Set<MetricsSource>>) (Provider) new QuaternaryFactory(traceConfigOptionalProvider, timerServiceOptionalProvider, traceServiceProvider, traceTimerProvider, 2, (char[]) null);
        timerMetricsSourceProvider = (Provider<Set<MetricsSource>>) (Provider) new TernaryFactory(timerConfigOptionalProvider, jankConfigOptionalProvider, timerMetricServiceProvider, 3, (char[]) null);
        Provider<BackgroundExecutor> crashExecutor;
        Provider<ScheduledExecutor> packageScheduledExecutor;
        // Combines the scheduled and background executors for the crash service. The
        // packageScheduledExecutor and crashExecutor locals are aliases reused below.
        crashExecutorProvider = DoubleCheck.provider(new ModuleProvider(packageScheduledExecutor = scheduledExecutor, crashExecutor = backgroundExecutor, 8));
        crashConfigOptionalProvider = Component.presentProviderOptional(CrashConfigDefaults.INSTANCE);
        crashConfigProvider = new CrashConfigFactory(crashConfigOptionalProvider);
        crashHandlerProvider = new CrashHandlerFactory(crashConfigProvider, appContext);
        crashServiceConfigProvider = DoubleCheck.provider(new CoreProvider(appContext, 2));
        Provider<BackgroundExecutor> crashBackgroundExecutor;
        // The crash service combines the metrics factory, clock, context, both crash executors,
        // crash config and handler, thread pool config, service config, Executor and debug flag.
        crashServiceProvider = DoubleCheck.provider(new CrashMetricServiceFactory(sharedMetricsFactoryProvider, storageClock, appContext, crashExecutorProvider, crashBackgroundExecutor = crashExecutor, crashConfigProvider, crashHandlerProvider, threadPoolConfig, crashServiceConfigProvider, executor, debugFlagOptionalProvider));
        // Still the absent provider. The package config is derived from it, and the initializer
        // runner reads it through a local below.
        this.packageConfigOptionalProvider = (Provider<Optional<PackageConfigurations>>) (Provider) jankConfigOptionalProvider;
        packageConfigProvider = (Provider<PackageConfigurations>) (Provider) new CoreProvider(this.packageConfigOptionalProvider, 19);
        packageServiceConfigProvider = DoubleCheck.provider(new CoreProvider(appContext, 5));
        packageServiceProvider = DoubleCheck.provider(new TraceServiceFactory(sharedMetricsFactoryProvider, crashBackgroundExecutor, executor, packageConfigProvider, packageServiceConfigProvider, 1, null));
        packageFlagProvider = DoubleCheck.provider(new PrimesProvider(appContext, 19));
        packageIntervalProvider = DoubleCheck.provider(new PrimesProvider(appContext, 20));
        // The package monitor combines the scheduled executor, the package service, a flag and an
        // interval. It is added to the merged set as a single element.
        packageMonitorProvider = new QuaternaryFactory(packageScheduledExecutor, packageServiceProvider, packageFlagProvider, packageIntervalProvider, 0);
        // Sizes match the entries added next: two single-element providers and nine collection
        // providers.
        List metricsSourceProviders = FutureUtils.newList(2);
        List metricsSourceCollections = FutureUtils.newList(9);
        FutureUtils.addCollectionProvider(monitorMetricsSourceProvider, metricsSourceCollections);
        FutureUtils.addCollectionProvider(samplingMetricsSourceProvider, metricsSourceCollections);
        FutureUtils.addCollectionProvider(startupMetricsSourceProvider, metricsSourceCollections);
        FutureUtils.addCollectionProvider(memoryMetricsSourceProvider, metricsSourceCollections);
        FutureUtils.addCollectionProvider(networkMetricsSourceProvider, metricsSourceCollections);
        FutureUtils.addCollectionProvider(batteryMetricsSourceProvider, metricsSourceCollections);
        FutureUtils.addCollectionProvider(storageMetricsSourceProvider, metricsSourceCollections);
        FutureUtils.addCollectionProvider(traceMetricsSourceProvider, metricsSourceCollections);
        FutureUtils.addCollectionProvider(timerMetricsSourceProvider, metricsSourceCollections);
        // Unlike the nine contributions above, the crash service and package monitor each add one
        // element.
        FutureUtils.addProvider(crashServiceProvider, metricsSourceProviders);
        FutureUtils.addProvider(packageMonitorProvider, metricsSourceProviders);
        setOfMetricsSourceProvider = FutureUtils.setProviderOf(metricsSourceProviders, metricsSourceCollections);
        Provider<Optional<PackageConfigurations>> packageConfigOptionalProvider = this.packageConfigOptionalProvider;
        metricServicesResourceProvider = (Provider<ClosableResource>) (Provider) new TernaryFactory(setOfMetricsSourceProvider, debugFlagOptionalProvider, appContext, 2, (byte[]) null);
        ModuleBuilder metricServicesMap = new ModuleBuilder(1);
        metricServicesMap.put("PrimesMetricServices", metricServicesResourceProvider);
        metricServicesMapProvider = FutureUtils.mapProviderOf(metricServicesMap);
        // The startup-listener initializer combines the first gservices loader with the two
        // resource maps: lifecycle callbacks and metric services.
        startupListenersProvider = (Provider<Initializer>) (Provider) new TernaryFactory(gservicesLoaderProvider, closeableResourcesProvider, metricServicesMapProvider, 7);
        defaultLogHandlerProvider = DoubleCheck.provider(LogHandlerDefaults.INSTANCE);
        contextLogHandlerProvider = DoubleCheck.provider(new ProviderFactory(appContext, 0));
        // Log settings come from the default gservices loader, and the buffered handler comes from
        // those settings.
        logSettingsProvider = DoubleCheck.provider(new CoreProvider(defaultGservicesLoaderProvider, 9));
        bufferedLogHandlerProvider = DoubleCheck.provider(new CoreProvider(logSettingsProvider, 10));
        // Three single-element log handlers and no collections, matching newList(3) and
        // newList(0).
        List logHandlerProviders = FutureUtils.newList(3);
        List logHandlerCollections = FutureUtils.newList(0);
        FutureUtils.addProvider(defaultLogHandlerProvider, logHandlerProviders);
        FutureUtils.addProvider(contextLogHandlerProvider, logHandlerProviders);
        FutureUtils.addProvider(bufferedLogHandlerProvider, logHandlerProviders);
        setOfLogHandlerProvider = FutureUtils.setProviderOf(logHandlerProviders, logHandlerCollections);
        logHandlerSetProvider = new LogHandlerSetFactory(setOfLogHandlerProvider);
        loggingInitializerProvider = new LoggingFactory(logHandlerSetProvider, 0);
        TypedProvider<Set<Object>> emptySet = SetProviders.EMPTY;
        // The exception-handler initializer receives an empty set and the app clock.
        exceptionHandlerInitializerProvider = (Provider<LazyServiceProvider>) (Provider) new ModuleProvider((Provider) emptySet, appClockProvider, 14, (short[][]) null);
        // The capacity of 3 matches the three InitializerType entries put next.
        ModuleBuilder initializerMap = new ModuleBuilder(3);
        initializerMap.put(InitializerType.STARTUP_LISTENERS, startupListenersProvider);
        initializerMap.put(InitializerType.LOGGING, loggingInitializerProvider);
        initializerMap.put(InitializerType.UNCAUGHT_EXCEPTION_HANDLER, exceptionHandlerInitializerProvider);
        initializerMapProvider = new MapProvider<>((Map) initializerMap.instance);
        initializerRunnerProvider = DoubleCheck.provider(new ModuleProvider(packageConfigOptionalProvider, initializerMapProvider, 13));
        statusStoreProvider = DoubleCheck.provider(new ProviderFactory(appContext, 5));
        transportFactoryProvider = DoubleCheck.provider(TransportFactoryDefaults.INSTANCE);
        transportProvider = DoubleCheck.provider(new ProviderFactory(transportFactoryProvider, 1));
        // The status reporter combines the context, the status store and the transport. The
        // services and provider aliases expose it.
        statusReporterProvider = DoubleCheck.provider(new UsbStateObservableFactory(appContext, statusStoreProvider, transportProvider, 1));
        this.localStoreProvider = DoubleCheck.provider(new ProviderFactory(appContext, 8));
        appDataDatabaseProvider = DoubleCheck.provider(new ProviderFactory(appContext, 3));
        // The DAO comes from the app-data database provider, so the database is wired before it.
        this.appDataDaoProvider = DoubleCheck.provider(new ProviderFactory(appDataDatabaseProvider, 4));
        appDataHelperProvider = new ClearcutClientFactory(appContext);
        appDataManagerProvider = new AndroidMigrateClearcutLoggerFactory(appContext, appDataHelperProvider);
        Provider<AuthorizationDao> appDataDaoProvider = this.appDataDaoProvider;
        Provider<WorkManagerHolder> localStoreProvider = this.localStoreProvider;
        // The restorer provider is stored in the field and in the local restorer in one
        // expression. The restore controller is then built from that local.
        Provider restorer = appDataRestorerProvider = DoubleCheck.provider(new ExporterFactory(appContext, appDataDaoProvider, localStoreProvider, appDataManagerProvider));
        appDataRestoreControllerProvider = DoubleCheck.provider(new ProviderFactory(restorer, 2));
        settingsStoreProvider = DoubleCheck.provider(new ProviderFactory(appContext, 7));
        settingsMonitorProvider = DoubleCheck.provider(new ProviderFactory(settingsStoreProvider, 6));
        // The settings reporter reads the settings store both directly and through the monitor
        // built from it.
        settingsReporterProvider = DoubleCheck.provider(new UsbStateObservableFactory(appContext, settingsStoreProvider, settingsMonitorProvider, 0));
        // The cast requires the ApplicationModule created for contextProvider to be a
        // ContextModule; otherwise it throws ClassCastException.
        contextModule = appModule = (ContextModule) this.contextProvider;
        // The alias fields below are assigned last. Until the constructor returns, they are unset
        // while the providers they mirror already exist.
        textHelper = this.clockProvider;
        // Both aliases hold the same status reporter provider.
        services = provider = statusReporterProvider;
        stateSupplier = appDataRestorerProvider;
        observableSupplier = settingsReporterProvider;
    }

    public final AppDataHelper2 appDataHelper() {
        // Builds a new helper on each call from the module's instance, without going through any
        // provider in the graph.
        return PlistParser.createHelper((Context) module.instance);
    }

    public final AppDataHelper2 getAppDataHelper() {
        // Delegates to appDataHelper, so each call also gets a new helper.
        return appDataHelper();
    }

    /** The storage of restored iPhone app data over the application's context. */
    public final AppDataHelper createAppDataHelper() {
        // Reads the restorer provider that stateSupplier also exposes. Its BackupStorage type must
        // be assignable to AppDataHelper for this return to compile.
        return appDataRestorerProvider.get();
    }

    @Override
    public final Set<Boolean> booleanFlags() {
        // The shared EmptySets.INSTANCE is viewed as Set<Boolean> through the raw Set type. Every
        // call returns that same empty set.
        return (Set<Boolean>) (Set) EmptySets.INSTANCE;
    }

    /**
     * The null byte[] argument only selects a ComponentBuilder constructor overload.
     */
    public static ComponentBuilder builder() {
        // Each call returns a new builder.
        return new ComponentBuilder((byte[]) null);
    }

    @Override
    public final RestoreServiceModule activityComponent() {
        // Each call creates a new RestoreServiceModule over this component, so its state is not
        // shared between calls.
        return new RestoreServiceModule(appComponentImpl);
    }

    /**
     * The body is empty, so calling it has no effect.
     */
    @Override
    public final void inject() {}

    @Override
    public final GraphHolder serviceComponent() {
        // Each call creates a new GraphHolder over this component.
        return new GraphHolder(appComponentImpl);
    }
}
