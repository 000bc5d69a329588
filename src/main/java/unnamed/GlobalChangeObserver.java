/*
 * Content observer with no Handler that calls Flag.invalidate on every change notification it
 * receives.
 */
package unnamed;

import android.database.ContentObserver;

final class GlobalChangeObserver extends ContentObserver {
   public GlobalChangeObserver() {
      super(null);
   }

   @Override
   public final void onChange(boolean selfChange) {
      Flag.invalidate();
   }
}
