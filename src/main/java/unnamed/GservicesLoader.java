/*
 * A two-field holder whose constructors each put a different pair of objects into holder and
 * store. Most methods cast those fields back to the types one particular constructor stored, so a
 * method works only on an instance built that way. As a settings reader, getInstance shares one
 * instance that registers a content observer when read permission is granted. getGservice reads a
 * key through a loader, and reset unregisters the observer and drops the instance. Other pairs
 * serve HTTP request building, direct-transfer listener bookkeeping, a byte lookup table and
 * cancelling a scheduled task.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.util.ArrayMap;
import android.util.ArraySet;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.WeakHashMap;
import java.util.concurrent.ScheduledFuture;

public final class GservicesLoader {
    /**
     * Created lazily by getEmptyInstance under the class lock.
     */
    private static GservicesLoader emptyInstance;
    public final Object holder;
    public final Object store;

    /**
     * Stores a WeakHashMap holder and a LogRecordThreadLocal store that is handed this instance.
     */
    public GservicesLoader(byte[] unused) {
        holder = new WeakHashMap<>();
        store = new LogRecordThreadLocal(this, null, null);
    }

    /**
     * Called only by getEmptyInstance. Its Map store and Set holder are what the direct-transfer
     * and listener methods cast to.
     */
    private GservicesLoader(byte[] unused1, byte[] unused2) {
        store = new ArrayMap();
        holder = new ArraySet<>();
    }

    public GservicesLoader(byte[] unused1, byte[] unused2, byte[] unused3) {
        holder = unused1;
        store = unused2;
    }

    /**
     * The shared settings reader. getInstance and reset both guard it with the class lock.
     */
    private static GservicesLoader instance;

    static GservicesLoader getInstance(Context context) {
        synchronized (GservicesLoader.class) {
            if (instance == null) {
                // A permission result of 0 builds the observing reader. Any other result builds
                // the instance with null fields, whose null holder makes getGservice return null.
                instance = PermissionHelper.checkPermission(context, "com.google.android.providers.gsf.permission.READ_GSERVICES") == 0 ? new GservicesLoader(context) : new GservicesLoader();
            }
            return instance;
        }
    }

    public GservicesLoader(Context context, byte[] unused) {
        store = new LoaderState();
        holder = context;
    }

    /**
     * Unregisters only when both holder and store are set, so an instance with null fields is
     * simply dropped. The next getInstance builds a fresh one.
     */
    static synchronized void reset() {
        GservicesLoader current = GservicesLoader.instance;
        if (current != null) {
            Object context = current.holder;
            if (context != null) {
                if (current.store != null) {
                    ((Context) context).getContentResolver().unregisterContentObserver(((ContentObserver) GservicesLoader.instance.store));
                }
            }
        }

        GservicesLoader.instance = null;
    }

    /**
     * Returns null without a lookup when holder is null. Otherwise it runs a ContentSettingLoader
     * for the key and casts the result to String. The three caught exception types are logged and
     * become null; any other exception propagates.
     */
    public final String getGservice(String key) {
        if (holder == null) {
            return null;
        }

        try {
            return (String) StringUtils.runLoader(new ContentSettingLoader(this, key));
        } catch (IllegalStateException | SecurityException | NullPointerException e) {
            Log.e("GservicesLoader", "Unable to read GServices for: ".length() == 0 ? new String("Unable to read GServices for: ") : "Unable to read GServices for: ".concat(String.valueOf(key)), e);
            return null;
        }
    }

    /**
     * Needs the Class constructor, which supplies the ArrayList store and the class held in
     * holder.
     */
    public final Object getCollection() {
        return StringUtils.collectInstances(((Collection) store), ((Class) holder));
    }

    private GservicesLoader(Context context) {
        holder = context;
        store = new GlobalChangeObserver();
        // Observes the contract URI and everything beneath it (notifyForDescendants true). reset
        // removes this registration.
        context.getContentResolver().registerContentObserver(GservicesContract.contentUri, true, ((ContentObserver) store));
    }

    public GservicesLoader(Context context, Map<ComponentKey, Provider<Void>> map) {
        holder = context;
        store = map.keySet();
    }

    public GservicesLoader(Class<?> clazz) {
        store = new ArrayList<>();
        holder = clazz;
    }

    // Builds a lookup table of the 256 byte values that the set contains.
    public GservicesLoader(Set<Integer> set) {
        holder = set;
        // Entry i is true when the set holds Integer i. For example, the set {10} marks only index
        // 10, and set members outside 0 to 255 are never looked up.
        store = new boolean[256];

        int i;
        for (i = 0; i < 256; ++i) {
            ((boolean[]) store)[i] = ((Set) holder).contains(Integer.valueOf(i));
        }
    }

    public GservicesLoader(EventHandler handler, Object object) {
        super();
        if (handler != null) {
            store = handler;
            holder = object;
            return;
        }

        // Reached only when handler is null. throw null raises a NullPointerException, while a
        // null object argument is accepted.
        throw null;
    }

    public GservicesLoader(CancellableRunnable runnable, ScheduledFuture<?> scheduledFuture) {
        super();
        store = runnable;
        if (scheduledFuture != null) {
            holder = scheduledFuture;
            return;
        }

        // Reached only when scheduledFuture is null, and raises a NullPointerException. The
        // runnable may be null.
        throw null;
    }

    public GservicesLoader(BalancerHelper helper) {
        super();
        if (helper != null) {
            store = helper;
            holder = "pick_first";
            return;
        }

        // A null helper raises a NullPointerException here.
        throw null;
    }

    public GservicesLoader(char[] unused) {
        holder = new Hashtable<>();
        store = new Vector<>();
    }

    /**
     * Used by getInstance when the permission is missing. Its null holder disables getGservice.
     */
    private GservicesLoader() {
        holder = null;
        store = null;
    }

    public GservicesLoader(Context context, Provider provider) {
        holder = context;
        store = provider;
    }

    public GservicesLoader(RequestTransport transport, RequestInitializer initializer) {
        store = transport;
        holder = initializer;
    }

    /**
     * Builds an HttpRequest on the stored transport and lets the optional initializer adjust it
     * before the method is set, so the method argument wins. The body argument goes to url and
     * extras goes to body, each only when non-null, so values set by the initializer survive null
     * arguments.
     */
    public final HttpRequest newRequest(String method, RequestUrl body, RequestExtras extras) {
        Object request = new HttpRequest(((RequestTransport) store));
        if (holder != null) {
            ((RequestInitializer) holder).initialize(((HttpRequest) request));
        }

        ((HttpRequest) request).setMethod(method);
        if (body != null) {
            ((HttpRequest) request).url = body;
        }

        if (extras != null) {
            ((HttpRequest) request).body = extras;
        }

        return ((HttpRequest) request);
    }

    public final HttpRequest newPostRequest(RequestUrl body) {
        // A POST request with the given url value and no extras.
        return this.newRequest("POST", body, null);
    }

    public GservicesLoader(EntryRegistry registry, RegistryEntry entry) {
        store = registry;
        holder = entry;
    }

    public GservicesLoader(Method method, Method method1) {
        holder = method;
        store = method1;
    }

    public static synchronized GservicesLoader getEmptyInstance() {
        if (emptyInstance == null) {
            emptyInstance = new GservicesLoader((byte[]) null, (byte[]) null);
        }

        return emptyInstance;
    }

    /**
     * Registers the listener and remembers its key.
     */

    public final synchronized void registerListener(BlockstoreClient feedbackClient, RegisterListenerMethod listenerHolder, UnregisterListenerMethod unregistrationMethod) {
        // The key is read and recorded in the holder set first. A second read of the key must
        // still be non-null before registering.
        ListenerKey listenerKey = listenerHolder.getListenerKey();
        Preconditions2.checkNotNull(listenerKey, "Key must not be null");

        ((Set) this.holder).add(listenerKey);

        RegisterListenerMethod listener1 = listenerHolder;
        Preconditions2.checkNotNull(listener1.getListenerKey(), "Listener has already been released.");

        RegisterListenerMethod listener2 = listenerHolder;
        UnregisterListenerMethod listener2Unregister = unregistrationMethod;
        // The registration and unregistration sides must carry the same key, or checkArgument
        // throws with this message.
        Preconditions2.checkArgument(Preconditions2.equal(listener2.getListenerKey(), listener2Unregister.listenerKey),
                "Listener registration and unregistration methods must be constructed with the same ListenerHolder.");

        // Registers through the client's listener manager with default options. A
        // RegistrationCallback carrying this loader, the client and the key is attached to the
        // resulting task.
        feedbackClient.listenerManager.register(feedbackClient, listenerHolder, unregistrationMethod, RegistrationOptions.DEFAULT).addListener(new RegistrationCallback(this, feedbackClient, listenerKey, null, null, null));
    }

    /**
     * Removes the given listener using the given listenerKey
     */

    public final synchronized void unregisterListener(BlockstoreClient feedbackClient, ListenerKey<?> listenerKey) {
        ((Set) this.holder).remove(listenerKey);
        // The key leaves the holder set before the client is asked to unregister it. The client's
        // returned task is discarded.
        feedbackClient.unregister(listenerKey);
    }

    /**
     * Removes the direct transfer listener if it is still registered.
     */

    public final synchronized Task<Void> clearDirectTransfer(BlockstoreClient feedbackClient) {
        // store maps the fixed name "target_direct_transfer" to the key that requestDirectTransfer
        // saved. Without that entry, nothing is unregistered.
        ListenerKey listenerKey = (ListenerKey) ((Map) this.store).get("target_direct_transfer");
        if (listenerKey == null) {
            return TextHelper.forResult(null);
        }

        // Both records are cleared and the client unregisters only when the holder set still
        // contains the key. Otherwise the store entry stays in place.
        if (((Set) this.holder).contains(listenerKey)) {
            ((Set) this.holder).remove(listenerKey);
            ((Map) this.store).remove("target_direct_transfer");
            return feedbackClient.unregister(listenerKey);
        } else {
            return TextHelper.forResult(null);
        }
    }

    /**
     * Returns null while a key is already stored, so a repeat call creates no second handle. The
     * new handle's key goes into store only; registerListener is what adds keys to the holder set.
     */
    public final synchronized ListenerHandle<Void> requestDirectTransfer(BlockstoreClient feedbackClient) {
        if (((Map) this.store).containsKey("target_direct_transfer")) {
            return null;
        }

        ListenerHandle listenerRegistration = feedbackClient.createListenerHandle(new Object(), "target_direct_transfer");
        ListenerKey listenerKey = listenerRegistration.key;
        Preconditions2.checkNotNull(listenerKey, "Key must not be null");
        ((Map) this.store).put("target_direct_transfer", listenerKey);

        return listenerRegistration;
    }

    /**
     * Needs the CancellableRunnable and ScheduledFuture constructor. The runnable is flagged
     * first, then the future is cancelled with false, so a task already running is not
     * interrupted.
     */
    public final void cancel() {
        ((CancellableRunnable) this.store).cancelled = true;
        ((ScheduledFuture) holder).cancel(false);
    }
}
