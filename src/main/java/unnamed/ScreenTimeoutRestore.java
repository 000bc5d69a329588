/*
 * Reads the maximum-inactivity value from the backed-up iOS effective settings plist. It rounds
 * that value to the nearest step of a fixed 15-second-to-30-minute ladder and writes it to the
 * system screen-off timeout. The parsed value is computed lazily and cached, so getCount,
 * getRecords and run share a single parse until reset clears it.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Restores the screen timeout.
 */
public final class ScreenTimeoutRestore extends AbstractFlavorHandler {
    private static final TaggedLogger LOGGER = new TagLogger("IosMigrate", "ScreenTimeoutRestore");

    /**
     * Ladder steps in seconds: 1800, 600, 300, 120 and 60, with 30 and 15 used as literals below.
     */
    static final int TIMEOUT_30_MIN =
        (int) TimeUnit.MINUTES.toSeconds(30L);
    static final int TIMEOUT_10_MIN =
        (int) TimeUnit.MINUTES.toSeconds(10L);
    static final int TIMEOUT_5_MIN =
        (int) TimeUnit.MINUTES.toSeconds(5L);
    static final int TIMEOUT_2_MIN =
        (int) TimeUnit.MINUTES.toSeconds(2L);
    static final int TIMEOUT_1_MIN =
        (int) TimeUnit.MINUTES.toSeconds(1L);
    /**
     * Caches the first query of the timeout since multiple calls might request it.
     *
     * <p>NOT modified in run().
     */
    private Integer cachedTimeoutMs;

    public ScreenTimeoutRestore(
        Context context,
        File rootDir,
        BackupCallback errorEventHandler) {
      super(
        context,
        "ios_screen_timeout",
        rootDir,
        errorEventHandler,
        dpi.r(
          "/var/mobile/Library/UserConfigurationProfiles/EffectiveUserSettings.plist"),
        dpi.q());
    }

    /**
     * Integer midpoint that rounds down, so midpoint(15, 30) is 22.
     */
    private static int midpoint(int small, int big) {
        return small + (big - small) / 2;
    }

    // Returns timeout in ms after rounding to a well-known timeout.
    private Integer getDeviceClassName() {
        if (cachedTimeoutMs == null) {
            final BackupFileEntry timeoutKey =
                    this.databases.get("/var/mobile/Library/UserConfigurationProfiles/EffectiveUserSettings.plist");
            if (timeoutKey == null) {
                return null;
            }
            final File timeoutFile = timeoutKey.file;
            if (timeoutFile == null) {
                return null;
            }
            try {
                final PlistDictionary plist = (PlistDictionary) PlistParser.parse(timeoutFile);
                // A missing restrictedValue dictionary makes the next get throw a
                // NullPointerException, which the catch below handles.
                final PlistDictionary timeoutSetting =
                    (PlistDictionary) plist.get("restrictedValue");
                final PlistDictionary maxInactivitySettings =
                    (PlistDictionary) timeoutSetting.get("maxInactivity");
                if (maxInactivitySettings == null) {
                    return null;
                }
                final PlistInteger timeoutSeconds =
                    (PlistInteger) PlistUtil.getValue(
                        maxInactivitySettings, "value");
                if (timeoutSeconds == null) {
                    return null;
                }
                // Convert the Plist setting to a known timeout in seconds.
                final int rawSeconds = timeoutSeconds.intValue();
                int convertedSeconds;
                if (rawSeconds >= midpoint(TIMEOUT_10_MIN, TIMEOUT_30_MIN)) {
                    convertedSeconds = TIMEOUT_30_MIN;
                } else if (rawSeconds
                    >= midpoint(TIMEOUT_5_MIN, TIMEOUT_10_MIN)) {
                    convertedSeconds = TIMEOUT_10_MIN;
                } else if (rawSeconds
                    >= midpoint(TIMEOUT_2_MIN, TIMEOUT_5_MIN)) {
                    convertedSeconds = TIMEOUT_5_MIN;
                } else if (rawSeconds
                    >= midpoint(TIMEOUT_1_MIN, TIMEOUT_2_MIN)) {
                    convertedSeconds = TIMEOUT_2_MIN;
                } else if (rawSeconds >= midpoint(30, TIMEOUT_1_MIN)) {
                    convertedSeconds = TIMEOUT_1_MIN;
                } else if (rawSeconds >= midpoint(15, 30)) {
                    convertedSeconds = 30;
                } else {
                    convertedSeconds = 15;
                }
                cachedTimeoutMs =
                    (int) TimeUnit.SECONDS.toMillis(convertedSeconds);
            } catch (IOException
                     | NullPointerException
                     | PlistException
                     | SAXException
                     | ParserConfigurationException
                     | ParseException e) {
                // On any listed failure, error 63 is reported and null is returned, so getCount
                // reports 0.
                backupInfo.reportError(
                    "ios_screen_timeout",
                    63,
                    0L);
                LOGGER.errorWithThrowable("Couldn't parse the plist file.", e);
            }
        }
        return cachedTimeoutMs;
    }

    @Override
    public final int getCount() {
        // Exactly one record exists when the plist yields a timeout.
        return getDeviceClassName() == null ? 0 : 1;
    }

    @Override
    public final List<BackupRecord> getRecords() {
        if (getCount() == 0) {
            return dpi.q();
        }
        edj builder = BackupRecord.DEFAULT_INSTANCE.m();
        if (builder.c) {
            builder.m();
            builder.c = false;
        }
        BackupRecord record = (BackupRecord) builder.b;
        record.bitField0_ |= 1;
        // The record key is this handler's id, and the size is the plist entry's size.
        record.key = this.deviceId;
        long size = databases.get("/var/mobile/Library/UserConfigurationProfiles/EffectiveUserSettings.plist").size;
        if (builder.c) {
            builder.m();
            builder.c = false;
        }
        record = (BackupRecord) builder.b;
        record.bitField0_ |= 2;
        record.size = size;
        return dpi.r((BackupRecord) builder.j());
    }

    @Override
    public final void reset() {
        super.reset();
        cachedTimeoutMs = null;
    }

    @Override
    public final void run() {
        // A missing plist is a silent no-op, unlike a parse or write failure.
        if (!databases.containsKey("/var/mobile/Library/UserConfigurationProfiles/EffectiveUserSettings.plist")) {
            return;
        }
        final Integer timeout = getDeviceClassName();
        // Either a null timeout or a rejected system write reports error 64 and throws
        // LockdownException with code 115. Restored size is added only when neither happens.
        if (timeout == null
            || !Settings.System.putInt(
                context.getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT,
                timeout)) {
            backupInfo.reportError(
                "ios_screen_timeout",
                64,
                0L);
            throw new LockdownException(
                "Failed to restore sub setting: " + this.deviceId,
                115);
        }
        backupInfo.addRestoredSize(
            this.deviceId,
            databases.get("/var/mobile/Library/UserConfigurationProfiles/EffectiveUserSettings.plist").size);
    }
}
