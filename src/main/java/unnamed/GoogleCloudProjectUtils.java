/*
 * Resolves a project number as a long and caches it in static fields. When a feature flag is off,
 * the flag-supplied androidId is returned at once. Otherwise a cached nonzero value wins. Failing
 * that, the code starts a client once, sends a request and waits up to one second for a string,
 * which it parses into the cache. A zero result counts as uncached, so it is fetched again on
 * later calls unless the fallback flag replaces it with androidId.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class GoogleCloudProjectUtils {
    public static final int NO_FLAGS;
    private static final TagLogger LOG;
    private static Long cachedProjectNumber;
    private static Provider<Object> pendingProjectNumber;
    
    public static long getProjectNumber(final Context context) {
        if (!FeatureFlags.getAndroidIdFromCheckinForPixelmigrate.get().booleanValue()) {
            return FeatureFlags.androidId.get();
        }
        final Long cachedProjectNumber = GoogleCloudProjectUtils.cachedProjectNumber;
        // Zero counts as missing, so a failed fetch is tried again on the next call rather than
        // cached as final.
        if (cachedProjectNumber != null && (long)cachedProjectNumber != 0L) {
            return GoogleCloudProjectUtils.cachedProjectNumber;
        }
        // The network wait below would block, so this call fails on the main thread.
        ThreadChecks.checkNotMainThread("Must not be called on the main application thread");
        if (GoogleCloudProjectUtils.pendingProjectNumber == null) {
            // Made lazily and then reused, so later fetches share the same started client.
            GoogleCloudProjectUtils.pendingProjectNumber = new TaskStarter(context, 7);
        }
        try {
            final Object blockstoreClient = GoogleCloudProjectUtils.pendingProjectNumber.get();
            final RequestBuilder a = ApiRequest.builder();
            a.methodKey = 3006;
            a.call = new ApiCallRunner(1);
            final ApiRequest request = a.build();
            // Waits at most 1000 ms. A reply of "123" caches 123, and later calls return it
            // without a request.
            GoogleCloudProjectUtils.cachedProjectNumber = Long.valueOf((String)TextHelper.await(((BlockstoreClient) blockstoreClient).execute(request), 1000L, TimeUnit.MILLISECONDS));
        }
        catch (ExecutionException | TimeoutException | InterruptedException | NumberFormatException ex) {
            GoogleCloudProjectUtils.LOG.errorWithThrowable("", ex);
            GoogleCloudProjectUtils.cachedProjectNumber = 0L;
        }
        final Long cachedProjectNumber2 = GoogleCloudProjectUtils.cachedProjectNumber;
        if (cachedProjectNumber2 == null || (long)cachedProjectNumber2 == 0L) {
            // With fallback on, a zero result is replaced by androidId and cached, so later calls
            // stop retrying. With fallback off, 0 is returned.
            if (FeatureFlags.fallbackToGservicesWhenGettingAndroidId.get().booleanValue()) {
                return GoogleCloudProjectUtils.cachedProjectNumber = FeatureFlags.androidId.get();
            }
        }
        return GoogleCloudProjectUtils.cachedProjectNumber;
    }
    
    static {
        LOG = new TagLogger("AndroidUtils");
        NO_FLAGS = 0;
        GoogleCloudProjectUtils.cachedProjectNumber = null;
        GoogleCloudProjectUtils.pendingProjectNumber = null;
    }
}
