package unnamed;

import android.content.SharedPreferences;

/** Shared-preference helpers. */
public final class PreferenceUtils {
  private PreferenceUtils() {}

  /** Marks the key as present, so later checks for it find it. */
  public static void record(SharedPreferences preferences, String key) {
    // apply writes to disk in the background; the in-memory value is visible at once.
    preferences.edit().putBoolean(key, true).apply();
  }
}
