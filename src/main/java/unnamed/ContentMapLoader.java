/*
 * Loads every key/value row at a ContentStore's URI into a map by querying its resolver for the
 * key and value columns. A null cursor or zero rows gives an immutable empty map. Otherwise the
 * cursor is closed in the finally block even if reading throws.
 */
package unnamed;

import android.database.Cursor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ContentMapLoader implements Loader {
   public final ContentStore store;

   public ContentMapLoader(ContentStore store) {
      this.store = store;
   }

   @Override
   public final Object load() {
      ContentStore store = this.store;
      Cursor cursor = store.resolver.query(store.uri, ContentStore.PROJECTION_COLUMNS, null, null, null);
      if (cursor == null) {
         return Collections.emptyMap();
      }

      Map values;
      try {
         int count = cursor.getCount();
         if (count == 0) {
            return Collections.emptyMap();
         }

         // Small result sets use the compact map.
         if (count <= 256) {
            // Up to 256 rows go into a CompactMap sized to the count. Larger results use a HashMap
            // with load factor 1.0, so count entries fit without resizing.
            values = new CompactMap(count);
         } else {
            values = new HashMap<>(count, 1.0F);
         }

         while (cursor.moveToNext()) {
            // Column 0 is the key and column 1 the value, following PROJECTION_COLUMNS; when a key
            // repeats, the last row's value is kept.
            values.put(cursor.getString(0), cursor.getString(1));
         }
      } finally {
         cursor.close();
      }

      return values;
   }
}
