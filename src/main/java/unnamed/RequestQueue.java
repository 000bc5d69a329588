/*
 * Holds four untyped fields whose meaning depends on which constructor built the instance, and
 * each method casts them to the types its constructor stored. The constructor taking only bytes
 * serves a dependency graph, where addNode registers labels and visit performs a depth-first
 * topological sort. The dispatcher-and-blocking-queue constructor serves request coalescing by
 * cache key, where sendOrHold and finishRequest share the waitingRequests map under the instance
 * lock. The device-and-executor constructor serves dispatchCacheWork and dispatchNetworkWork, and
 * getInstance keeps one lazily created provider-backed instance. Calling a method on an instance
 * built by an unrelated constructor fails with ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

public final class RequestQueue {
    private static RequestQueue instance;
    public final Object sortedItems;
    public final Object cache;
    public final Object waitingRequests;
    public final Object dispatcher;

    public RequestQueue(String first, String second, String third, String fourth) {
        this.sortedItems = first;
        this.cache = second;
        this.waitingRequests = third;
        this.dispatcher = fourth;
    }

    /**
     * Graph form: dispatcher maps each label to its edge list, and the graph methods use no other
     * field.
     */
    public RequestQueue(byte[] bytes) {
        this.cache = new ObjectPool<>(10);
        this.dispatcher = new ItemMap<>();
        this.sortedItems = new ArrayList<>();
        this.waitingRequests = new HashSet<>();
    }

    public RequestQueue() {
        this.sortedItems = new ItemList();
        this.cache = new SparseArray<>();
        this.waitingRequests = new ItemArrayMap<>();
        this.dispatcher = new ItemList();
    }

    /**
     * Each provider is built from the application context rather than the caller's context.
     */
    private RequestQueue(Context context, ComponentBindings componentBindings, byte[] bytes, byte[] moreBytes) {
        Context applicationContext = context.getApplicationContext();
        this.dispatcher = new DeviceProvider(applicationContext, componentBindings, null, null);
        this.cache = new CacheProvider(applicationContext, componentBindings, null, null);
        this.waitingRequests = new WaitingProvider(applicationContext, componentBindings, null, null);
        this.sortedItems = new SortedProvider(applicationContext, componentBindings, null, null);
    }

    /**
     * Coalescing form: waitingRequests maps each cache key in flight to its held requests,
     * dispatcher is the queue requests are resent on, and cache is the dispatcher stopped on
     * interruption.
     */
    public RequestQueue(RequestDispatcher cache, BlockingQueue blockingQueue, PathSanitizer pathSanitizer, byte[] bytes) {
        this.waitingRequests = new HashMap<>();
        this.sortedItems = pathSanitizer;
        this.cache = cache;
        this.dispatcher = blockingQueue;
    }

    /**
     * Executor form: dispatchCacheWork runs on dispatcher with waitingRequests as its device.
     */
    public RequestQueue(Device device, ThreadPoolExecutor threadPoolExecutor, BackupCallback backupCallback, MigrationHost migrationHost) {
        this.waitingRequests = device;
        this.dispatcher = threadPoolExecutor;
        this.sortedItems = backupCallback;
        this.cache = migrationHost;
    }

    public RequestQueue(ItemQueue dispatcherQueue, ItemQueue cacheQueue, ItemCache waitingCache, ItemCache sortedCache) {
        this.dispatcher = dispatcherQueue;
        this.cache = cacheQueue;
        this.waitingRequests = waitingCache;
        this.sortedItems = sortedCache;
    }

    /**
     * A new label gets a null edge list; a label already present keeps its edges.
     */
    public final void addNode(Object label) {
        if (((ItemMap) this.dispatcher).containsKey(label)) {
            return;
        }
        ((ItemMap) this.dispatcher).put(label, null);
    }

    /**
     * Appends every label reachable through edges before the label itself, so dependencies come
     * first. For example, with A to B and B to C, visit(A) appends C, B, A. visited holds the
     * labels on the current path, and meeting one again means a cycle: with A to B and B to A,
     * visit(A) reaches A again and throws.
     */
    public final void visit(Object label, ArrayList sorted, HashSet visited) {
        if (sorted.contains(label)) {
            return;
        }
        if (visited.contains(label)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visited.add(label);
        ArrayList edges = (ArrayList) ((ItemMap) this.dispatcher).get(label);
        if (edges != null) {
            int size = edges.size();
            for (int i = 0; i < size; i++) {
                visit(edges.get(i), sorted, visited);
            }
        }
        // The label is taken off the path once its edges are done, so a label reached along two
        // separate paths is not taken for a cycle; on the second visit it returns early because it
        // is already sorted.
        visited.remove(label);
        sorted.add(label);
    }

    /**
     * Called when a request for a key finishes. With no held requests the key is removed, so the
     * next request for it goes to the network. Otherwise the first held request is resent and the
     * rest stay held.
     */
    public final synchronized void finishRequest(DispatchRequest request) {
        Object obj = this.waitingRequests;
        String cacheKey = request.cacheKey;
        List list = (List) ((Map) obj).remove(cacheKey);
        if (list != null && !list.isEmpty()) {
            if (RequestLog.DEBUG) {
                RequestLog.debug("%d waiting requests for cacheKey=%s; resend to network", Integer.valueOf(list.size()), cacheKey);
            }
            DispatchRequest nextInLine = (DispatchRequest) list.remove(0);
            ((Map) this.waitingRequests).put(cacheKey, list);
            nextInLine.setRequestQueue(this);
            try {
                ((BlockingQueue) this.dispatcher).put(nextInLine);
            } catch (InterruptedException e) {
                RequestLog.error("Couldn't add request to queue. %s", e.toString());
                Thread.currentThread().interrupt();
                ((RequestDispatcher) this.cache).quit();
                return;
            }
        }
    }

    /**
     * Returns true when the request is held behind one already in flight for the same key, and
     * false when the caller should send it. A null value in the map means the key is in flight
     * with no requests waiting.
     */
    public final synchronized boolean sendOrHold(DispatchRequest request) {
        Object obj = this.waitingRequests;
        String cacheKey = request.cacheKey;
        if (((Map) obj).containsKey(cacheKey)) {
            List list = (List) ((Map) this.waitingRequests).get(cacheKey);
            // The first held request for a key creates the list, since the in-flight entry starts
            // as null.
            if (list == null) {
                list = new ArrayList<>();
            }
            request.addMarker("waiting-for-response");
            list.add(request);
            ((Map) this.waitingRequests).put(cacheKey, list);
            if (RequestLog.DEBUG) {
                RequestLog.verbose("Request for cacheKey=%s is in flight, putting on hold.", cacheKey);
            }
            return true;
        }
        ((Map) this.waitingRequests).put(cacheKey, null);
        request.setRequestQueue(this);
        if (RequestLog.DEBUG) {
            RequestLog.verbose("new request, sending to network %s", cacheKey);
        }
        return false;
    }

    /**
     * Lazily creates one shared instance under the class lock; later calls ignore their arguments
     * and return that same instance.
     */
    public static synchronized RequestQueue getInstance(Context context, ComponentBindings componentBindings) {
        if (instance == null) {
            instance = new RequestQueue(context, componentBindings, null, null);
        }
        return instance;
    }

    public final void dispatchCacheWork() {
        ((ThreadPoolExecutor) this.dispatcher).execute(new DispatchRunnable((Device) this.waitingRequests, 19));
    }

    public final void dispatchNetworkWork() {
        ((ThreadPoolExecutor) this.dispatcher).execute(new TaskRunnable2(this, 4, null));
    }
}
