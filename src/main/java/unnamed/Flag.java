/*
 * Caches each flag's value against a shared generation counter: get() rereads only when the
 * counter has moved since its last read, so invalidate() or a new context makes flags reread
 * lazily, one at a time, as each is next asked for. Phenotype values are loaded once per URI into
 * a map held by a shared ContentStore, and each flag looks up its own name there. Subclasses
 * supply parseValue, and the static create methods choose the subclass for each value type.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A configuration flag of one value type. Its value is read from the phenotype content provider of
 * Play services (the factory's URI, key = name), then, unless Gservices are skipped, from the
 * Gservices provider (key = prefix + name); with neither provider, no stored value, or one that
 * does not parse, it is the default. Values are cached until {@link #invalidate} (a provider
 * change) or {@link #init} with another context.
 */
public abstract class Flag<T> {
    /**
     * Starts at 0 while cachedGeneration starts at -1, so the first get() of every flag reads.
     */
    private static final AtomicInteger generation = new AtomicInteger();
    /**
     * Null until init is called; until then every read yields the default.
     */
    private static volatile FlagsContext flagsContext;

    private final FlagFactory factory;
    private final String name;
    private final T defaultValue;
    private final boolean skipGservices;
    private volatile int cachedGeneration = -1;
    private volatile T cachedValue;

    Flag(FlagFactory factory, String name, T defaultValue, boolean skipGservices) {
        // The URI is required even for a flag that would be read from Gservices, since
        // readPhenotype always uses it.
        if (factory.uri == null) {
            throw new IllegalArgumentException("Must pass a valid SharedPreferences file name or ContentProvider URI");
        }
        this.factory = factory;
        this.name = name;
        this.defaultValue = defaultValue;
        this.skipGservices = skipGservices;
    }

    /** Sets the context flags read through; the application context is kept. */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        Context target = app != null ? app : context;
        // The check and the swap happen together under the lock; calling again with the same
        // application context keeps every cached value.
        synchronized (PhenotypeLock.LOCK) {
            FlagsContext current = flagsContext;
            if (current == null || current.context != target) {
                flagsContext = new FlagsContext(target, null);
                // Values read through the old context must not survive, so the generation moves
                // on.
                invalidate();
            }
        }
    }

    /** Drops every cached value; the next get() reads again. */
    public static void invalidate() {
        generation.incrementAndGet();
    }

    public final String getName() {
        return name;
    }

    public final T getDefault() {
        return defaultValue;
    }

    /** Parses the stored text; null when it does not parse. */
    public abstract Object parseValue(Object value);

    public final T get() {
        int current = generation.get();
        // The fast path only reads volatiles; a stale flag locks itself and checks again, so one
        // thread reads. E.g. after invalidate moves the counter from 3 to 4, the first get() reads
        // and stores 4, and later calls return the cached value.
        if (cachedGeneration != current) {
            synchronized (this) {
                if (cachedGeneration != current) {
                    cachedValue = read();
                    // The value is written before the generation, so a thread that sees the new
                    // generation also sees its value.
                    cachedGeneration = current;
                }
            }
        }
        return cachedValue;
    }

    private T read() {
        FlagsContext fc = flagsContext;
        if (fc == null) {
            return defaultValue;
        }
        Context context = fc.context;
        String raw = readPhenotype(context);
        // Gservices is asked only when phenotype gave nothing and neither the flag nor its factory
        // skips it.
        if (raw == null && !skipGservices && !factory.skipGservices) {
            raw = readGservices(context);
        }
        // A phenotype value that does not parse goes straight to the default; Gservices is not
        // tried then.
        if (raw != null) {
            T parsed = (T) parseValue(raw);
            if (parsed != null) {
                return parsed;
            }
        }
        return defaultValue;
    }

    private String readPhenotype(Context context) {
        Uri uri = factory.uri;
        // Without a resolvable provider there is nothing to query; null lets read() try Gservices.
        if (!providerExists(context, uri.getAuthority())) {
            return null;
        }
        ContentStore store;
        // One store per URI is shared by every flag using it; the class lock makes sure it is
        // created only once.
        synchronized (ContentStore.class) {
            store = ContentStore.storesByUri.get(uri);
            if (store == null) {
                store = new ContentStore(context.getContentResolver(), uri);
                ContentStore.storesByUri.put(uri, store);
            }
        }
        Map<String, String> values = store.cachedMap;
        // Double-checked under store.lock, so concurrent flags do not query the provider twice for
        // the same map.
        if (values == null) {
            synchronized (store.lock) {
                values = store.cachedMap;
                if (values == null) {
                    // The query runs as this process rather than as the caller of an incoming
                    // binder call; finally restores the identity even when load throws.
                    long identity = Binder.clearCallingIdentity();
                    try {
                        values = (Map<String, String>) new ContentMapLoader(store).load();
                    } finally {
                        Binder.restoreCallingIdentity(identity);
                    }
                    store.cachedMap = values;
                }
            }
        }
        return values.get(name);
    }

    private String readGservices(Context context) {
        // Both the provider and the read permission are checked first, so a missing one yields
        // null rather than an exception.
        if (!providerExists(context, GservicesContract.contentUri.getAuthority())
                || context.checkCallingOrSelfPermission("com.google.android.providers.gsf.permission.READ_GSERVICES") != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            return SettingsLookup.getString(context.getContentResolver(), factory.prefix + name);
        } catch (SecurityException | IllegalStateException e) {
            return null;
        }
    }

    private static boolean providerExists(Context context, String authority) {
        PackageManager pm = context.getPackageManager();
        // A null PackageManager counts as no provider.
        return pm != null && pm.resolveContentProvider(authority, 0) != null;
    }

    static Flag<Boolean> createBoolean(FlagFactory factory, String name, Boolean defaultValue, boolean skipGservices) {
        return new BooleanFlag(factory, name, defaultValue, skipGservices);
    }

    static Flag<Long> createLong(FlagFactory factory, String name, Long defaultValue, boolean skipGservices) {
        return new LongFlag(factory, name, defaultValue, skipGservices);
    }

    static Flag<String> createString(FlagFactory factory, String name, String defaultValue, boolean skipGservices) {
        return new StringFlag(factory, name, defaultValue, skipGservices);
    }

    static Flag<Double> createDouble(FlagFactory factory, String name, Double defaultValue, boolean skipGservices) {
        return new DoubleFlag(factory, name, defaultValue, skipGservices);
    }

    static <T> Flag<T> createBytes(FlagFactory factory, String name, T defaultValue, BytesConverter<T> converter, boolean skipGservices) {
        return new BytesFlag<>(factory, name, defaultValue, skipGservices, converter);
    }

    /**
     * Boxes the primitive default before passing it to createDouble.
     */
    public static Flag<Double> ofDouble(FlagFactory factory, String name, double defaultValue, boolean skipGservices) {
        return createDouble(factory, name, defaultValue, skipGservices);
    }
}
