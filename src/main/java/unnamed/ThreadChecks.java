package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Thread checks (the caller runs on the main thread, off it, or on a given executor or handler),
 * the migration's working directories, and device and eSIM facts the migration screens use.
 */
public final class ThreadChecks {

    private ThreadChecks() {
    }

    // ---- threads ----

    private static boolean onMainThread() {
        // A thread with no looper gets null here and counts as off the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void checkMainThread(String message) {
        if (!onMainThread()) {
            throw new WrongThreadException(message);
        }
    }

    public static void ensureMainThread(String message) {
        // The same check under another name.
        checkMainThread(message);
    }

    public static void checkNotMainThread(String message) {
        if (onMainThread()) {
            throw new WrongThreadException(message);
        }
    }

    /**
     * Fails unless the caller runs on owner: the thread of a handler or looper, or a thread of a
     * named pool. For other executors the thread cannot be told, and nothing is checked.
     */
    public static void checkThread(Object owner) {
        // A Handler is checked through its looper, so passing either one acts the same.
        Looper looper = owner instanceof Handler ? ((Handler) owner).getLooper()
                : owner instanceof Looper ? (Looper) owner : null;
        if (looper != null) {
            // Looper.isCurrentThread needs API level 23.
            Checks.checkState(looper.isCurrentThread(), "Not on the thread of %s", owner);
        } else if (owner instanceof NamedThreadPool) {
            String name = ((NamedThreadPool) owner).name;
            // Any thread whose name starts with the pool's name passes, so pool threads must carry
            // that prefix.
            Checks.checkState(Thread.currentThread().getName().startsWith(name),
                    "Not on a thread of %s", name);
        }
    }

    /**
     * This and the four aliases below only call checkThread. An executor that is no Handler,
     * Looper or NamedThreadPool is never checked.
     */
    public static void checkOnExecutor(Object executor) {
        checkThread(executor);
    }

    public static void ensureThread(Object executor) {
        checkThread(executor);
    }

    public static void assertExecutor(Object executor) {
        checkThread(executor);
    }

    public static void assertOn(Object executor) {
        checkThread(executor);
    }

    public static void assertOnThread(Object handler) {
        checkThread(handler);
    }

    public static <T> T checkNotNull(T value) {
        return Checks.checkNotNull(value);
    }

    // ---- directories ----

    /** The directory temporary migration files go in, made when missing. */
    public static File getTempDir(Context context) {
        File dir = new File(context.getCacheDir(), "migrate_temp");
        // isDirectory comes first because mkdirs returns false for a directory that already
        // exists. A plain file of this name still fails.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new TempDirException();
        }
        return dir;
    }

    public static File cacheDirectory(Context context) {
        return context.getCacheDir();
    }

    /** The directory the app keeps its own data in. */
    public static File getAppDataDir(Context context) {
        return context.getFilesDir();
    }

    public static boolean deleteRecursively(File file) {
        return StdlibHelpers.deleteRecursively(file);
    }

    // ---- device ----

    /** The name the user gave the device, else its model. */
    public static String getDeviceName(Context context) {
        String name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        // An empty name counts as unset, the same as null.
        return name == null || name.isEmpty() ? Build.MODEL : name;
    }

    public static boolean isLocaleRtl(Context context) {
        // Read from the resources' configuration, so it follows the locale the app resolved, not
        // the system default.
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    // ---- eSIM ----

    /** True when the device has an enabled eSIM. */
    public static boolean hasEsim(Context context) {
        return DeviceFeatures.hasEsim(context);
    }

    /** True when eSIM profiles can be set up on this device: it has an eSIM and Smart Setup offered profiles. */
    public static boolean isSupported(Context context) {
        // With no session nothing was offered, so the result is false without calling getInstance.
        return hasEsim(context) && MigrationSession.hasInstance() && MigrationSession.getInstance().getSelectedItemCount() > 0;
    }

    /** True when eSIM profiles can be set up on this device. */
    public static boolean isEnabled(Context context) {
        // Unlike isSupported, this ignores what the session offered.
        return hasEsim(context);
    }

    /** Keeps the carrier setup was started for. */
    public static void storeCarrier(Context context, String carrierName, String carrierId) {
        DeviceFeatures.setCarrierInfo(context, carrierName, carrierId);
    }

    /** The carrier of an eSIM profile. */
    public static final class Carrier {
        public final String carrierName;

        Carrier(String carrierName) {
            this.carrierName = carrierName;
        }
    }

    /** The carrier of the first eSIM config, or a carrier with no name when there is none. */
    public static Carrier firstCarrier(List<RomanescoConfigSet> configs) {
        RomanescoConfigSet first = findConfig(configs);
        // Gives a Carrier with a null name instead of a null Carrier, so callers can read
        // carrierName directly.
        return new Carrier(first == null ? null : first.name);
    }

    /** The first selected eSIM config, or null when none is selected. */
    public static RomanescoConfigSet findConfig(List<RomanescoConfigSet> configs) {
        // Takes element 0 as is. A null list and an empty list both give null.
        return configs == null || configs.isEmpty() ? null : configs.get(0);
    }

    public static RomanescoConfigSet findConfigSet(List<RomanescoConfigSet> configs) {
        // This alias and the two below return the same as findConfig.
        return findConfig(configs);
    }

    public static RomanescoConfigSet selectConfig(List<RomanescoConfigSet> configs) {
        return findConfig(configs);
    }

    public static RomanescoConfigSet toConfigSet(List<RomanescoConfigSet> configs) {
        return findConfig(configs);
    }

    // ---- selections ----

    /** A copy of map that later changes to map leave alone. */
    public static <K, V> HashMap<K, V> copyOf(Map<K, V> map) {
        // A shallow copy, so keys and values are shared. A null map throws NullPointerException.
        return new HashMap<>(map);
    }

    /** How many entries are selected (true); 0 for no map. */
    public static int countItems(Map<?, Boolean> selections) {
        if (selections == null) {
            return 0;
        }
        int count = 0;
        for (Boolean selected : selections.values()) {
            // A null value counts as not selected and is never unboxed.
            if (Boolean.TRUE.equals(selected)) {
                count++;
            }
        }
        return count;
    }

    /** The keys that are selected (true), in the map's order. */
    public static <K> List<K> selectedApps(Map<K, Boolean> selections) {
        // Never null: no map gives an empty list.
        List<K> selected = new ArrayList<>();
        if (selections != null) {
            for (Map.Entry<K, Boolean> entry : selections.entrySet()) {
                if (Boolean.TRUE.equals(entry.getValue())) {
                    // Keys come in the map's iteration order, which a HashMap does not fix.
                    selected.add(entry.getKey());
                }
            }
        }
        return selected;
    }
}
