package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The transfer state of each data category (by name) and of each restored app package, kept in
 * the app's preferences so the summary can be shown after a restart. A state is 2 once the
 * category is sent for transfer (it stays so when the transfer goes through with no mark of its
 * own), 3 once a restorer marks it copied and 4 when it failed; counts of restored and announced
 * items are kept next to it.
 */
public final class DeviceSettingsStore {
    public static final int STATE_TRANSFERRING = 2;
    public static final int STATE_COPIED = 3;
    public static final int STATE_FAILED = 4;
    private static final String PREFS = "transfer_states";
    private static final String RESTORED = "restored_count_";
    private static final String TOTAL = "total_count_";
    private static final String SHOWN = "shown_";
    private static DeviceSettingsStore instance;

    public final Context context;
    public final SharedPreferences preferences;
    /** Writes the states to disk before it returns. */
    public final Runnable flushTask;

    private DeviceSettingsStore(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // commit blocks its calling thread until the write is done, unlike the apply used
        // elsewhere.
        this.flushTask = () -> preferences.edit().commit();
    }

    public static synchronized DeviceSettingsStore getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            // Falls back to the given context when it has no application context.
            instance = new DeviceSettingsStore(appContext != null ? appContext : context);
        }
        return instance;
    }

    public static DeviceSettingsStore get(Context context) {
        return getInstance(context);
    }

    public static DeviceSettingsStore of(Context context) {
        return getInstance(context);
    }

    public static DeviceSettingsStore from(Context context) {
        return getInstance(context);
    }

    // The state of a category or package.

    public final void putInt(String key, int state) {
        // apply returns at once; reads see the value right away and the disk gets it later.
        preferences.edit().putInt(key, state).apply();
    }

    public final void set(String key, int state) {
        putInt(key, state);
    }

    public final void setValue(String key, int state) {
        putInt(key, state);
    }

    public final void setStatus(String key, int state) {
        putInt(key, state);
    }

    public final void setFlavorStatus(String key, int state) {
        putInt(key, state);
    }

    public final int get(String key) {
        return preferences.getInt(key, 0);
    }

    public final int getState(String key) {
        return get(key);
    }

    public final boolean contains(String key) {
        return preferences.contains(key);
    }

    public final void remove(String key) {
        // Removing a key also drops its counts and shown mark, so a reused key starts from zero.
        preferences.edit().remove(key).remove(RESTORED + key).remove(TOTAL + key).remove(SHOWN + key).apply();
    }

    /** Marks the category as chosen for transfer, unless it already has a state. */
    public final void setFlavorSelected(String key) {
        // Only a key with no state is set, so a copied or failed mark is never put back to
        // transferring.
        if (!contains(key)) {
            putInt(key, STATE_TRANSFERRING);
        }
    }

    public final boolean isSelected(String key) {
        // Any state of 2 or above counts, so copied, failed and state 5 read as selected too.
        return get(key) >= STATE_TRANSFERRING;
    }

    public final boolean isAvailable(String key) {
        return contains(key);
    }

    /** Whether the category's transfer went through. */
    public final boolean isTransferEnabled(String key) {
        return get(key) == STATE_COPIED;
    }

    /** Whether the user has been shown the category's own items on this device. */
    public final boolean isEnabled(String key) {
        return preferences.getBoolean(SHOWN + key, false);
    }

    public final void markShown(String key) {
        preferences.edit().putBoolean(SHOWN + key, true).apply();
    }

    // Counts of restored and announced items.

    /** Adds restored items. */
    public final synchronized void record(String key, int count) {
        // synchronized makes the read, add and write one step within this process: records of 2
        // then 3 give 5.
        preferences.edit().putInt(RESTORED + key, preferences.getInt(RESTORED + key, 0) + count).apply();
    }

    public final void setCounter(String key, int count) {
        record(key, count);
    }

    public final void markStatus(String key, int count) {
        record(key, count);
    }

    public final void setFlavorCount(String key, int count) {
        // Overwrites the count, where record adds to it.
        preferences.edit().putInt(RESTORED + key, count).apply();
    }

    /** Sets the number of items announced for transfer. */
    public final void setItemCount(String key, int count) {
        preferences.edit().putInt(TOTAL + key, count).apply();
    }

    public final void updateCounter(String key, int count) {
        setItemCount(key, count);
    }

    /** Restored items by category. */
    public final Map<String, Integer> getStatusCounts() {
        Map<String, Integer> counts = new HashMap<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // Only integer values under the restored prefix count; every other key in the file is
            // skipped.
            if (entry.getKey().startsWith(RESTORED) && entry.getValue() instanceof Integer) {
                // The name is what follows the prefix: restored_count_photos gives photos.
                counts.put(entry.getKey().substring(RESTORED.length()), (Integer) entry.getValue());
            }
        }
        return counts;
    }

    /** How the category's transfer went, or null when it was never transferred. */
    public final TransferSummaryItem getSummary(TransferCategory category) {
        String key = category.name();
        if (!contains(key)) {
            return null;
        }
        int restored = preferences.getInt(RESTORED + key, 0);
        // A total never announced reads 0, so a copied category can then never be partial.
        int total = preferences.getInt(TOTAL + key, 0);
        CopyState state;
        int stored = get(key);
        // A category sent for transfer is still on its way while the transfer runs (phase 5), so
        // its restorer takes it; once the transfer is over it went through.
        if (stored == STATE_TRANSFERRING && MigrationSession.hasInstance()
                && MigrationSession.getInstance().getTransferPhase() == 5) {
            // 0 sends it to the default case, where only the restored count decides.
            stored = 0;
        }
        switch (stored) {
            case STATE_TRANSFERRING:
            case STATE_COPIED:
                // Partial only when some but not all arrived: 3 of 10 is partial, 0 of 10 and 10
                // of 10 are copied.
                state = total > restored && restored > 0 ? CopyState.PARTIAL : CopyState.COPIED;
                break;
            case STATE_FAILED:
                state = CopyState.NOT_COPIED;
                break;
            case 5: // RestoreTask's mark for the iPhone's apps, which the store installs
                state = CopyState.TO_BE_INSTALLED;
                break;
            default:
                // Unset and unknown states: any restored item makes it partial.
                state = restored > 0 ? CopyState.PARTIAL : CopyState.NOT_COPIED;
        }
        return new TransferSummaryItem(category, state, restored, total);
    }
}
