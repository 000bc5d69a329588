package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;

/** Reads one Gservices setting; null when the provider is absent or has no such key. */
public final class SettingsLookup {
    private SettingsLookup() {}

    public static String getString(ContentResolver resolver, String key) {
        // The key goes in as the only selection argument; the selection itself is null.
        Cursor cursor = resolver.query(GservicesContract.contentUri, null, null, new String[] {key}, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Column 1 holds the value; an empty cursor, or one with fewer than two columns, gives
            // null.
            return cursor.moveToFirst() && cursor.getColumnCount() > 1 ? cursor.getString(1) : null;
        } finally {
            // Closed even when reading the row throws.
            cursor.close();
        }
    }
}
