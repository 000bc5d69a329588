/*
 * Factory whose get builds one of twenty-one dependencies from the single provider it wraps,
 * picked by the kind fixed at construction. Most kinds cast the provider to a context module and
 * ask a provider singleton for a value keyed by that context. Others wrap the provider's product
 * in a new object, build a set or a handler, or read the app's version name. The provider is cast
 * differently per kind, so each instance must be built with the provider type its kind expects, or
 * get throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.Random;

public final class CoreProvider implements Factory {
    private final int kind;
    private final Provider provider;

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                Context context = ((ContextModule) this.provider).get();
                // Kinds 0 to 8 share one shape: get the context, then ask a provider singleton;
                // which singleton and method are called sets the result type.
                return SyncProvider.INSTANCE.get().enabled(context);
            case 1:
                Context context2 = ((ContextModule) this.provider).get();
                return SyncProvider.INSTANCE.get().config(context2);
            case 2:
                Context context3 = ((ContextModule) this.provider).get();
                return PrimesTimerProvider.INSTANCE.get().createTimer(context3);
            case 3:
                Context context4 = ((ContextModule) this.provider).get();
                return PrimesCounterProvider.INSTANCE.get().createCounter(context4);
            case 4:
                Context context5 = ((ContextModule) this.provider).get();
                return SyncProvider.INSTANCE.get().policy(context5);
            case 5:
                Context context6 = ((ContextModule) this.provider).get();
                return PrimesLoggerProvider.INSTANCE.get().enabled(context6);
            case 6:
                Context context7 = ((ContextModule) this.provider).get();
                return StorageFlagsProvider.INSTANCE.get().config(context7);
            case 7:
                Context context8 = ((ContextModule) this.provider).get();
                return TraceFlagsProvider.INSTANCE.get().config(context8);
            case 8:
                Context context9 = ((ContextModule) this.provider).get();
                return NetworkFlagsProvider.INSTANCE.get().config(context9);
            case 9:
                GservicesLoader builder = (GservicesLoader) this.provider.get();
                // Kind 9 wraps the loader in the logging backend, passing null for both extra
                // arguments.
                return new PrimesFloggerBackend(builder, null, null);
            case 10:
                PrimesFloggerBackend backend = (PrimesFloggerBackend) this.provider.get();
                // Kind 10 binds the backend with the constant 1.
                return new BackendBinding(backend, 1);
            case 11:
                LifecycleHolder lifecycle = (LifecycleHolder) this.provider.get();
                // Kinds 11 and 12 build a tracker from a lifecycle holder and a lifecycle holder
                // from a tracker, each from this instance's provider.
                return new ActivityTracker(lifecycle, null);
            case 12:
                ActivityTracker primesActivityListener = (ActivityTracker) this.provider.get();
                return new LifecycleHolder(primesActivityListener);
            case 13:
                // Kind 13 hands the deferred service a lazy wrapper around the provider rather
                // than its product, so the provider isn't asked for a value here.
                LazyValue delegate = DoubleCheck.lazy(this.provider);
                return new DeferredMetricService(delegate);
            case 14:
                Context context10 = ((ContextModule) this.provider).get();
                PackageManager packageManager = context10.getPackageManager();
                String packageName = context10.getPackageName();
                try {
                    // Flags 0 requests no extra package data. If the package can't be found, the
                    // failure is logged as a warning with its cause and null is returned rather
                    // than thrown.
                    return packageManager.getPackageInfo(packageName, 0).versionName;
                } catch (PackageManager.NameNotFoundException exception) {
                    ((LogApi) CoreMetricLogging.logger.atWarning()).withCause(exception)
                            .withInjectedLogSite("com/google/android/libraries/performance/primes/metrics/core/PrimesCoreMetricDaggerModule", "provideVersionName", 84, "PrimesCoreMetricDaggerModule.java")
                            .log("Failed to get PackageInfo for: %s", packageName);
                    return null;
                }
            case 15:
                Clock clock = (Clock) this.provider.get();
                // Kind 15 builds a timer over the provided clock.
                return new ClockTimer(clock);
            case 16:
                Provider provider = this.provider;
                FrozenSet result;
                    // On API 30 and above the set holds the provided service; below that it is the
                    // shared empty set and the provider is never called. For example, SDK 29 gives
                    // the empty set.
                    if (Build.VERSION.SDK_INT >= 30) {
                        result = FrozenSet.of((MetricService) provider.get());
                    } else {
                        result = EmptySets.INSTANCE;
                    }
                FutureUtils.checkNotNull(result);
                return result;
            case 17:
                OptionalValue lazy = (OptionalValue) ((DelegateHolder) this.provider).instance;
                    Looper looper;
                    // Kind 17 uses the injected looper if one is bound. Otherwise it starts a new
                    // handler thread named Primes-Jank with priority 10 and uses that thread's
                    // looper, so each call without a bound looper starts another thread.
                    if (lazy.isPresent()) {
                        looper = (Looper) lazy.get();
                    } else {
                        HandlerThread handlerThread = new HandlerThread("Primes-Jank", 10);
                        handlerThread.start();
                        looper = handlerThread.getLooper();
                    }
                    return new Handler(looper);
            case 18:
                Provider provider2 = this.provider;
                return new JankMonitor(provider2);
            case 19:
                OptionalValue lazy2 = (OptionalValue) ((DelegateHolder) this.provider).instance;
                    // Kind 19 returns the bound settings if present, else settings built from the
                    // two optional parts of a freshly made stream holder.
                    StreamHolder holder = new StreamHolder((byte[]) null, (char[]) null);
                    Object primary = holder.primary;
                    OptionalValue lazy3 = (OptionalValue) holder.secondary;
                    OptionalValue lazy4 = (OptionalValue) primary;
                    return (JankSettings) lazy2.or(new JankSettings(lazy4, lazy3));
            default:
                // Any other kind, negative ones included, builds a probability sampler on the
                // provided Random.
                Random random = (Random) this.provider.get();
                return new ProbabilitySampler(random);
        }
    }

    public CoreProvider(Provider provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }
}
