package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Feature switches and limits of the flows. No flag name or default is known for any of them, so
 * each answers the value the code implies when it is not set: switches off, lists empty, the
 * free-space scale 1, the auto-continue timeout 0 (off). The restorers of the iPhone's settings
 * (brightness, font size, screen timeout, system settings, home screen) are iPhone data kinds and
 * answer on, as the kinds beside them in FeatureFlags (wallpaper, call log, calendar) default.
 */
public final class FeatureGate implements Provider<FeatureGate.Settings> {
    public static final FeatureGate INSTANCE = new FeatureGate();
    /**
     * Two names for one object; both fields hold the same instance.
     */
    public static final FeatureGate instance = INSTANCE;
    /**
     * Built once when the class loads; no other Settings is ever made.
     */
    private static final Settings SETTINGS = new Settings();

    private FeatureGate() {}

    @Override
    public Settings get() {
        // get, a, getConfig and getFlags all return this same shared Settings.
        return SETTINGS;
    }

    public Settings a() {
        return SETTINGS;
    }

    public Settings getConfig() {
        return SETTINGS;
    }

    public Settings getFlags() {
        return SETTINGS;
    }

    /**
     * These static switches are fixed at false; nothing read at run time changes them.
     */
    public static boolean isEnabled() {
        return false;
    }

    public static boolean isManagedDevice() {
        return false;
    }

    /** Whether apps are sent before the supported types are asked for; no setting turns it on. */
    public static boolean isApkTransferEnabled() {
        return false;
    }

    public static boolean isDisabledOnDevice() {
        return false;
    }

    /** A list of strings read from a setting. */
    public static final class Strings {
        public final List<String> values;

        public Strings(List<String> values) {
            this.values = values;
        }
    }

    /** The launcher pages read from a setting. */
    public static final class Pages {
        /**
         * A shared empty list; adding to it throws UnsupportedOperationException.
         */
        public final List<BackupApps> items = Collections.emptyList();
    }

    public static final class Settings {
        private Settings() {}

        public Strings excludedFolderNames() {
            // A new holder each call, around an empty list that cannot be added to.
            return new Strings(Collections.emptyList());
        }

        public Pages getFlags() {
            return new Pages();
        }

        /** The token scope of the app matching service; none is known. */
        public String getScope() {
            return "";
        }

        public long autoContinueTimeoutMillis() {
            return 0;
        }

        public boolean finalSubStateEnabled() {
            return false;
        }

        /** No setting known; one minute, so that a device has time to be found. */
        public long detectDevicesTimeoutMs() {
            // One minute is 60000 ms.
            return TimeUnit.MINUTES.toMillis(1);
        }

        /** The share of the free space that may be filled. */
        public double value() {
            // 1.0 lets the whole free space be filled; 0.5 would allow half.
            return 1.0;
        }

        public int getPhotoBatchLimit() {
            return 0;
        }

        public double getThreshold() {
            return 0;
        }

        public boolean isEnabled() {
            // Unlike the restorers below, this general switch answers false.
            return false;
        }

        public boolean isBrightnessRestoreEnabled() {
            return true;
        }

        public boolean isFontSizeRestoreEnabled() {
            return true;
        }

        public boolean isScreenTimeoutRestoreEnabled() {
            return true;
        }

        public boolean isSystemSettingsRestoreEnabled() {
            return true;
        }

        public boolean isLauncherRestoreEnabled() {
            return true;
        }
    }
}
