/*
 * Caches the key/value contents of one content URI and keeps that cache current. The constructor
 * registers a StoreObserver, whose onChange calls invalidate; invalidate drops the cached map,
 * invalidates Flag values, then notifies each ChangeListener. storesByUri is a shared registry
 * that unregisterAll empties after removing each store's observer.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ContentStore {
   public static final Map<Uri, ContentStore> storesByUri = new CompactMap<>();
   public static final String[] PROJECTION_COLUMNS = {"key", "value"};
   public volatile Map<String, String> cachedMap;
   private final ContentObserver observer = new StoreObserver(this);
   public final Object lock = new Object();
   private final List<ChangeListener> listeners = new ArrayList<>();
   public final ContentResolver resolver;
   public final Uri uri;

   public ContentStore(ContentResolver resolver, Uri uri) {
      // getClass throws NullPointerException on a null resolver or uri before any observer is
      // registered.
      resolver.getClass();
      uri.getClass();
      this.resolver = resolver;
      this.uri = uri;
      resolver.registerContentObserver(uri, false, this.observer);
   }

   static synchronized void unregisterAll() {
      for (ContentStore store : storesByUri.values()) {
         store.resolver.unregisterContentObserver(store.observer);
      }

      storesByUri.clear();
   }

   public final void invalidate() {
      // The cache is cleared under lock, while listeners are called under the store's own monitor,
      // so the two steps hold different locks.
      synchronized (this.lock) {
         this.cachedMap = null;
         Flag.invalidate();
      }

      synchronized (this) {
         for (ChangeListener listener : this.listeners) {
            listener.onChanged();
         }
      }
   }
}
