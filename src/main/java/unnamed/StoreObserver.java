/*
 * Content observer registered by each ContentStore; every change notification calls that store's
 * invalidate, which clears its cache and notifies its listeners.
 */
package unnamed;

import android.database.ContentObserver;

final class StoreObserver extends ContentObserver {
   final ContentStore store;

   public StoreObserver(ContentStore store) {
      super(null);
      this.store = store;
   }

   @Override
   public final void onChange(boolean selfChange) {
      this.store.invalidate();
   }
}
