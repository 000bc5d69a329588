package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers where the user chose to restore from ("cloud", "ios", "d2d_android", ...), so later
 * screens and later runs of setup offer the matching options; "new" until a choice is made.
 */
public final class RestoreSourceStore {
    private static final String PREFS = "restore_source";
    private static final String KEY_SOURCE = "source";

    private final SharedPreferences preferences;

    private RestoreSourceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static RestoreSourceStore from(Context context) {
        return new RestoreSourceStore(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE));
    }

    public String getSource() {
        // "new" when nothing has been saved yet, that is, before any choice.
        return preferences.getString(KEY_SOURCE, "new");
    }

    public void setSource(String source) {
        // apply() writes to disk in the background; a read right after still sees the new value.
        preferences.edit().putString(KEY_SOURCE, source).apply();
    }
}
