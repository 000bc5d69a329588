package unnamed;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;

/**
 * The values a device partner sets for setup screens, asked once from the setup wizard's partner
 * provider. A device without that provider has none: {@link #has} answers false for every key.
 * The provider's bundle maps each key's name to its value (a number or a text).
 */
public final class SetupConfig {
    private static final Uri PROVIDER = Uri.parse("content://com.google.android.setupwizard.partner");
    private static SetupConfig instance;

    private final Bundle values;

    private SetupConfig(Bundle values) {
        this.values = values;
    }

    /**
     * Synchronized so that only one thread queries the provider. The first context's answer is
     * kept for the whole process, and later contexts are never asked.
     */
    public static synchronized SetupConfig getInstance(Context context) {
        if (instance == null) {
            Bundle values = null;
            // The unstable client means a provider crash does not take this process down;
            // try-with-resources releases the client.
            try (ContentProviderClient client =
                    context.getContentResolver().acquireUnstableContentProviderClient(PROVIDER)) {
                if (client != null) {
                    values = client.call("getOverlayConfig", null, null);
                }
            } catch (Exception e) {
                values = null;
            }
            // The result is cached even when empty, so the provider is never asked again after a
            // failure. An empty bundle means has is false and isEnabled is false.
            instance = new SetupConfig(values != null ? values : new Bundle());
        }
        return instance;
    }

    public static SetupConfig get(Context context) {
        return getInstance(context);
    }

    /** Whether the night colours are on. */
    public static boolean isDarkTheme(Context context) {
        // Reads the current configuration on each call; it is not cached with the partner values.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Whether the partner set any values. */
    public boolean isEnabled() {
        return !values.isEmpty();
    }

    /** Whether the partner lets setup screens follow the night mode. */
    public boolean isDayNightEnabled() {
        return values.getBoolean("isSuwDayNightEnabled", false);
    }

    /** The partner's value of the given resource name, or null. */
    Object value(String name) {
        return values.get(name);
    }

    public boolean has(ConfigKey key) {
        return values.containsKey(key.name());
    }

    public int getColor(Context context, ConfigKey key) {
        Object value = values.get(key.name());
        // A missing key or a non-number value gives 0, which as a colour is transparent black.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public float getFloat(Context context, ConfigKey key, float defaultValue) {
        Object value = values.get(key.name());
        // A missing key or a non-number value (a text such as "12") gives defaultValue.
        return value instanceof Number ? ((Number) value).floatValue() : defaultValue;
    }

    /** A size in pixels; the partner gives it in dp. */
    public float getDimension(Context context, ConfigKey key) {
        // Example: a value of 8 on a density-2.0 display gives 16.0 px. A missing key gives 0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getFloat(context, key, 0f),
                context.getResources().getDisplayMetrics());
    }

    /** The same as {@link #getDimension}. */
    public float getDimensionPixelSize(Context context, ConfigKey key) {
        // Returns a float and does no rounding, unlike the platform method of the same name.
        return getDimension(context, key);
    }

    public String getString(Context context, ConfigKey key) {
        Object value = values.get(key.name());
        // Numbers come back as their text, so 12 gives "12"; a missing key gives null.
        return value != null ? value.toString() : null;
    }
}
