/*
 * Seven untyped fields take their meaning from whichever constructor runs. The no-argument
 * constructor fills them with label-to-code tables; the twelve-argument constructor turns them
 * into a rate-limited recorder and write scheduler used by getCachedValueAge, isCached and
 * scheduleWrite; the five-argument constructor turns them into a per-Uri cache of data stores used
 * by get. Each method casts the fields to the types its matching constructor stored, so the
 * constructor decides which methods can be called. get is synchronized, so a lookup, the creation
 * of a store and its insertion happen as one step.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class DataStoreRegistry {
    /**
     * Field names only describe the no-argument setup; the other two constructors put executors,
     * providers, caches and functions in the same fields, as listed at each constructor.
     */
    public final Object phoneLabels;
    public final Object emailLabels;
    public final Object addressLabels;
    public final Object relationLabels;
    public final Object urlLabels;
    public final Object imServices;
    public final Object eventLabels;

    /**
     * Fills seven mu instances, each created with the number of entries it then receives, pairing
     * marker strings with integer codes. The same label can carry different codes across
     * instances, e.g. Work is 3 for phones but 2 for email and 5 for URLs.
     */
    public DataStoreRegistry() {
        this.phoneLabels = new mu<>(9);
        mu arrayMap9 = (mu) this.phoneLabels;
        ((mu) this.phoneLabels).put("_$!<Home>!$_", 1);
        mu arrayMap10 = (mu) this.phoneLabels;
        ((mu) this.phoneLabels).put("_$!<Work>!$_", 3);
        mu arrayMap11 = (mu) this.phoneLabels;
        ((mu) this.phoneLabels).put("_$!<Mobile>!$_", 2);
        mu arrayMap12 = (mu) this.phoneLabels;
        ((mu) this.phoneLabels).put("_$!<Main>!$_", 12);
        mu arrayMap13 = (mu) this.phoneLabels;
        ((mu) this.phoneLabels).put("_$!<Pager>!$_", 6);
        mu arrayMap14 = (mu) this.phoneLabels;
        ((mu) this.phoneLabels).put("_$!<WorkFAX>!$_", 4);
        mu arrayMap15 = (mu) this.phoneLabels;
        ((mu) this.phoneLabels).put("_$!<HomeFAX>!$_", 5);
        mu arrayMap16 = (mu) this.phoneLabels;
        ((mu) this.phoneLabels).put("_$!<OtherFAX>!$_", 13);
        mu arrayMap17 = (mu) this.phoneLabels;
        ((mu) this.phoneLabels).put("_$!<Other>!$_", 7);
        this.emailLabels = new mu<>(4);
        mu arrayMap18 = (mu) this.emailLabels;
        ((mu) this.emailLabels).put("_$!<Home>!$_", 1);
        mu arrayMap19 = (mu) this.emailLabels;
        ((mu) this.emailLabels).put("_$!<Work>!$_", 2);
        mu arrayMap20 = (mu) this.emailLabels;
        ((mu) this.emailLabels).put("_$!<Mobile>!$_", 4);
        mu arrayMap21 = (mu) this.emailLabels;
        ((mu) this.emailLabels).put("_$!<Other>!$_", 3);
        this.addressLabels = new mu<>(3);
        mu arrayMap22 = (mu) this.addressLabels;
        ((mu) this.addressLabels).put("_$!<Home>!$_", 1);
        mu arrayMap23 = (mu) this.addressLabels;
        ((mu) this.addressLabels).put("_$!<Work>!$_", 2);
        mu arrayMap24 = (mu) this.addressLabels;
        ((mu) this.addressLabels).put("_$!<Other>!$_", 3);
        this.relationLabels = new mu<>(13);
        mu arrayMap25 = (mu) this.relationLabels;
        ((mu) this.relationLabels).put("_$!<Mother>!$_", 8);
        mu arrayMap26 = (mu) this.relationLabels;
        ((mu) this.relationLabels).put("_$!<Father>!$_", 5);
        mu arrayMap27 = (mu) this.relationLabels;
        ((mu) this.relationLabels).put("_$!<Parent>!$_", 9);
        mu arrayMap28 = (mu) this.relationLabels;
        ((mu) this.relationLabels).put("_$!<Brother>!$_", 2);
        mu arrayMap29 = (mu) this.relationLabels;
        ((mu) this.relationLabels).put("_$!<Sister>!$_", 13);
        mu arrayMap30 = (mu) this.relationLabels;
        ((mu) this.relationLabels).put("_$!<Child>!$_", 3);
        mu arrayMap31 = (mu) this.relationLabels;
        ((mu) this.relationLabels).put("_$!<Friend>!$_", 6);
        mu arrayMap32 = (mu) this.relationLabels;
        ((mu) this.relationLabels).put("_$!<Spouse>!$_", 14);
        mu arrayMap33 = (mu) this.relationLabels;
        ((mu) this.relationLabels).put("_$!<Partner>!$_", 4);
        mu arrayMap34 = (mu) this.relationLabels;
        ((mu) this.relationLabels).put("_$!<Assistant>!$_", 1);
        mu arrayMap35 = (mu) this.relationLabels;
        ((mu) this.relationLabels).put("_$!<Manager>!$_", 7);
        // Son, Daughter and Child all share code 3, so a code cannot be turned back into one
        // unique relation label.
        mu arrayMap36 = (mu) this.relationLabels;
        ((mu) this.relationLabels).put("_$!<Son>!$_", 3);
        mu arrayMap37 = (mu) this.relationLabels;
        ((mu) this.relationLabels).put("_$!<Daughter>!$_", 3);
        // HomePage has code 1 while Home has 4, so lookups must use the exact marker text.
        this.urlLabels = new mu<>(4);
        mu arrayMap38 = (mu) this.urlLabels;
        ((mu) this.urlLabels).put("_$!<HomePage>!$_", 1);
        mu arrayMap39 = (mu) this.urlLabels;
        ((mu) this.urlLabels).put("_$!<Home>!$_", 4);
        mu arrayMap40 = (mu) this.urlLabels;
        ((mu) this.urlLabels).put("_$!<Work>!$_", 5);
        mu arrayMap41 = (mu) this.urlLabels;
        ((mu) this.urlLabels).put("_$!<Other>!$_", 7);
        // These keys are plain service names rather than marker strings, with codes 0 to 7 in
        // insertion order.
        this.imServices = new mu<>(8);
        mu arrayMap42 = (mu) this.imServices;
        ((mu) this.imServices).put("AIM", 0);
        mu arrayMap43 = (mu) this.imServices;
        ((mu) this.imServices).put("MSN", 1);
        mu arrayMap44 = (mu) this.imServices;
        ((mu) this.imServices).put("Yahoo", 2);
        mu arrayMap45 = (mu) this.imServices;
        ((mu) this.imServices).put("Skype", 3);
        mu arrayMap46 = (mu) this.imServices;
        ((mu) this.imServices).put("QQ", 4);
        mu arrayMap47 = (mu) this.imServices;
        ((mu) this.imServices).put("GoogleTalk", 5);
        mu arrayMap48 = (mu) this.imServices;
        ((mu) this.imServices).put("ICQ", 6);
        mu arrayMap49 = (mu) this.imServices;
        ((mu) this.imServices).put("Jabber", 7);
        this.eventLabels = new mu<>(2);
        mu arrayMap50 = (mu) this.eventLabels;
        ((mu) this.eventLabels).put("_$!<Anniversary>!$_", 1);
        mu arrayMap51 = (mu) this.eventLabels;
        ((mu) this.eventLabels).put("_$!<Other>!$_", 2);
    }

    /**
     * Returns the single store cached for the config's Uri and creates it on the first request. A
     * later call with the same Uri must pass a config that equals the first one, enableTracing
     * aside, or it ends in an exception instead of returning the store.
     */
    public final synchronized <T extends eet> CachedDataStore get(DataStoreConfig<T> dataStoreConfig) {
        Uri uri = dataStoreConfig.uri;
        CachedDataStore cachedDataStore = (CachedDataStore) ((Map) this.urlLabels).get(uri);
        boolean z = true;
        if (cachedDataStore == null) {
            Uri uri2 = dataStoreConfig.uri;
            coe.w(uri2.isHierarchical(), "Uri must be hierarchical: %s", uri2);
            // The extension is the text after the last dot of the last path segment, and a missing
            // segment becomes empty. Example: settings.pb gives pb and is accepted; settings has
            // no dot and yields an empty extension, which is not pb.
            String lastSegment = StringUtil.nullToEmpty(uri2.getLastPathSegment());
            int lastIndexOf = lastSegment.lastIndexOf(46);
            coe.w((lastIndexOf == -1 ? "" : lastSegment.substring(lastIndexOf + 1)).equals("pb"),
                    "Uri extension must be .pb: %s", uri2);
            coe.s(dataStoreConfig.schema != null, "Proto schema cannot be null");
            coe.s(dataStoreConfig.handler != null, "Handler cannot be null");
            // The factory is looked up under the fixed ID singleproc in the factory map from the
            // five-argument constructor; get never reads the variant config held in
            // relationLabels.
            VariantFactory variantFactory = (VariantFactory) ((Map) this.phoneLabels).get("singleproc");
            coe.w(variantFactory == null ? false : z, "No XDataStoreVariantFactory registered for ID %s", "singleproc");
            String lastSegment2 = StringUtil.nullToEmpty(dataStoreConfig.uri.getLastPathSegment());
            int lastIndexOf2 = lastSegment2.lastIndexOf(46);
            // Base name handed to the factory: the last segment without its final extension, e.g.
            // a.b.pb gives a.b, while a segment with no dot is kept whole.
            String substring = lastIndexOf2 != -1 ? lastSegment2.substring(0, lastIndexOf2) : lastSegment2;
            // The Uri goes through FutureChains.transformAsync with the function in imServices and
            // dzi.INSTANCE; with FailureHandler.EMPTY from the five-argument constructor, that
            // function returns a completed future of an empty string regardless of the Uri.
            ListenableFuture uriFuture = FutureChains.transformAsync(Futures.immediateFuture(dataStoreConfig.uri), (AsyncFunction) this.imServices, dzi.INSTANCE);
            // The variant receives the config, the base name, the executor and the component
            // bindings; the new store pairs it with the Uri future.
            DataStoreVariant variant = (DataStoreVariant) variantFactory.create((DataStoreConfig) dataStoreConfig, substring, (Executor) this.emailLabels,
                    (ComponentBindings) this.addressLabels);
            // The store and its config are recorded under the same Uri key further down, so a
            // later call can compare its config with the one that created the store.
            cachedDataStore = new CachedDataStore<>(variant, uriFuture);
            List migrations = dataStoreConfig.migrations;
            // A migration handler is attached only when the list has entries, and it uses the same
            // executor as the variant.
            if (!migrations.isEmpty()) {
                Object executor = this.emailLabels;
                cachedDataStore.setMigrationHandler(new MigrationHandler<>(migrations, (Executor) executor));
            }
            ((Map) this.urlLabels).put(uri, cachedDataStore);
            ((Map) this.eventLabels).put(uri, dataStoreConfig);
        } else {
            // The earlier config is expected here, because the first call writes both maps
            // together under the lock.
            DataStoreConfig dataStoreConfig2 = (DataStoreConfig) ((Map) this.eventLabels).get(uri);
            if (!dataStoreConfig.equals(dataStoreConfig2)) {
                // Each field is then checked in the same order that equals compares them, with
                // that field's name passed alongside the message; the tracing check always passes
                // true, since equals ignores that field.
                String message = coe.o("ProtoDataStoreConfig<%s> doesn't match previous call [uri=%s] [%s]",
                        dataStoreConfig.schema.getClass().getSimpleName(), dataStoreConfig.uri);
                coe.w(dataStoreConfig.uri.equals(dataStoreConfig2.uri), message, "uri");
                coe.w(dataStoreConfig.schema.equals(dataStoreConfig2.schema), message, "schema");
                coe.w(dataStoreConfig.handler.equals(dataStoreConfig2.handler), message, "handler");
                coe.w(cpf.G(dataStoreConfig.migrations, dataStoreConfig2.migrations), message, "migrations");
                coe.w(dataStoreConfig.variantConfig.equals(dataStoreConfig2.variantConfig), message, "variantConfig");
                coe.w(dataStoreConfig.useGeneratedExtensionRegistry == dataStoreConfig2.useGeneratedExtensionRegistry,
                        message, "useGeneratedExtensionRegistry");
                boolean enableTracing = dataStoreConfig2.enableTracing;
                coe.w(true, message, "enableTracing");
                // Reached only if none of the field checks above stops the call; the message is
                // completed with unknown.
                throw new IllegalArgumentException(coe.o(message, "unknown"));
            }
        }
        return cachedDataStore;
    }

    /**
     * Returns the recorder's result for str, or -1 when the limit is 0, when the rate check skips
     * the event or when the logger is disabled. Example: with a limit of 3, a count of 3 and the
     * last event 400 ms ago, it returns -1; if the last event was 1500 ms ago, str is recorded
     * when the logger is enabled. This method does not change the count or the timestamp itself.
     */
    public final long getCachedValueAge(String str) {
        boolean enabled = ((EnabledFlag) this.emailLabels).enabled;
        RateLimitedLogger logger = (RateLimitedLogger) this.phoneLabels;
        RateLimiter limiter = logger.rateLimiter;
        int limit = limiter.limitProvider.b().intValue();
        long result = -1L;
        // A limit of 0 skips everything and returns -1 without touching the recorder.
        if (limit != 0) {
            check: {
                // Integer.MAX_VALUE turns the rate check off entirely, so the lock is never taken.
                if (limit != Integer.MAX_VALUE) {
                    long lastTimestamp;
                    synchronized (limiter.lock) {
                        // While the count is under the limit, the block is left early and the
                        // event goes straight to recording; only the timestamp read happens under
                        // the lock, and the time comparison happens outside it.
                        if (limiter.count < limit) {
                            break check;
                        }
                        lastTimestamp = limiter.lastTimestamp;
                    }
                    TimeSource timeSource = limiter.timeSource;
                    // Limit reached: skip if the last event was within the past second.
                    if (SystemClock.elapsedRealtime() - lastTimestamp <= 1000L) {
                        return result;
                    }
                }
            }
            boolean loggerEnabled = logger.enabled;
            EventRecorder recorder = logger.recorder;
            // Even after passing the rate check, nothing is recorded while the logger is disabled,
            // and the result stays -1.
            if (loggerEnabled) {
                result = recorder.record(str);
            }
        }
        return result;
    }

    /**
     * Submits a WriteTask for the request to the executor that the twelve-argument constructor
     * stored in addressLabels, and returns what Futures.submit gives back.
     */
    public final ead<Void> scheduleWrite(WriteRequest request) {
        boolean enabled = ((EnabledFlag) this.emailLabels).enabled;
        return Futures.submit(new WriteTask(this, request, null), (Executor) this.addressLabels);
    }

    /**
     * Goes through getCachedValueAge, so it runs the same rate check and may record str; it is
     * true whenever a value other than -1 comes back.
     */
    public final boolean isCached(String str) {
        long cachedValueAge = getCachedValueAge(str);
        return cachedValueAge != -1;
    }

    /**
     * In this setup imServices holds the write handler, emailLabels the enabled flag, urlLabels
     * the value provider, addressLabels the write executor, relationLabels a ProviderFunction over
     * configProvider, phoneLabels the rate-limited logger and eventLabels the settings loader.
     */
    public DataStoreRegistry(WriteHandler writeHandler, fan valueProvider, EnabledFlag enabledFlag, FetchRequest providers,
            fan configProvider, GservicesLoader settings, Executor executor, LogSink logSink, fan loggerProvider,
            byte[] bs, byte[] bs1, byte[] bs2) {
        this.imServices = writeHandler;
        this.emailLabels = enabledFlag;
        this.urlLabels = valueProvider;
        this.addressLabels = executor;
        this.relationLabels = new ProviderFunction(configProvider, 1);
        Object defaultConfig = RateLimitedLogger.DEFAULT;
        // The logger's context, executor and config come from the fourth, first and second slots
        // of providers; the third slot's value is read and then discarded.
        Context context = ((ContextModule) providers.fourth).getContext();
        Executor loggerExecutor = (Executor) ((fan) providers.first).b();
        // Calling getClass() throws NullPointerException if the provider returned a null executor.
        loggerExecutor.getClass();
        Object config = ((fan) providers.second).b();
        ((Boolean) ((fan) providers.third).b()).booleanValue();
        LoggerConfig loggerConfig = (LoggerConfig) config;
        this.phoneLabels = new RateLimitedLogger(context, loggerExecutor, loggerConfig, logSink, true, loggerProvider);
        this.eventLabels = settings;
    }

    /**
     * In this setup urlLabels and eventLabels start as empty HashMaps for the per-Uri store and
     * config records, emailLabels holds the executor, addressLabels the component bindings,
     * relationLabels the variant config, phoneLabels the factory map keyed by variant ID, and
     * imServices FailureHandler.EMPTY for the Uri step in get.
     */
    public DataStoreRegistry(Executor executor, ComponentBindings context, VariantConfig variantConfig,
            Map variantFactories, byte[] bs) {
        this.urlLabels = new HashMap<>();
        this.eventLabels = new HashMap<>();
        // The getClass() calls make a null executor or a null context fail at construction with
        // NullPointerException.
        executor.getClass();
        this.emailLabels = executor;
        context.getClass();
        this.addressLabels = context;
        this.relationLabels = variantConfig;
        this.phoneLabels = variantFactories;
        coe.r(!variantFactories.isEmpty());
        this.imServices = FailureHandler.EMPTY;
    }
}
