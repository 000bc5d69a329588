/*
 * Reads the 24-hour-time preference from the iPhone's global preferences plist and writes it to
 * this device's TIME_12_24 system setting. The plist path is the one file the superclass is given
 * to find. readTimeFormat parses that file again on every call, so getCount, getRecords and run
 * each parse it once more, and each parse failure reports error 63 again.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

import java.io.File;
import java.util.List;

/**
 * Restores the iPhone's system settings that this device has too: whether time is shown in the
 * 24-hour format.
 */
public final class SystemSettingsRestore extends AbstractFlavorHandler {
    private static final TaggedLogger LOG = new TagLogger("IosMigrate", "SystemSettingsRestore");
    private static final String GLOBAL_PREFERENCES = "/var/mobile/Library/Preferences/.GlobalPreferences.plist";

    public SystemSettingsRestore(Context context, File directory, BackupCallback callbacks) {
        super(context, "ios_system_settings", directory, callbacks, FrozenList.of(GLOBAL_PREFERENCES),
                FrozenList.empty());
    }

    /** "true" or "false" for the 24-hour format, or null when the iPhone did not set it. */
    private String readTimeFormat() {
        BackupFileEntry plistFile = databases.get(GLOBAL_PREFERENCES);
        // Either case yields null, which makes the count 0 and turns run into a no-op.
        if (plistFile == null || plistFile.file == null) {
            return null;
        }
        try {
            PlistDictionary root = (PlistDictionary) PlistParser.parse(plistFile.file);
            return PlistUtil.getString(root, "AppleICUForce24HourTime");
        } catch (Exception e) {
            LOG.errorWithThrowable("Couldn't parse the plist file.", e);
            backupInfo.reportError(deviceId, 63, 0L);
            return null;
        }
    }

    @Override
    public final int getCount() {
        return readTimeFormat() == null ? 0 : 1;
    }

    @Override
    public final List<BackupRecord> getRecords() {
        if (getCount() == 0) {
            return FrozenList.empty();
        }
        MessageBuilder builder = BackupRecord.DEFAULT_INSTANCE.createBuilder();
        // A builder that was already built is copied before its instance is edited directly below.
        if (builder.isBuilt) {
            builder.copyOnWrite();
            builder.isBuilt = false;
        }
        BackupRecord record = (BackupRecord) builder.instance;
        record.bitField0_ |= 3;
        record.key = deviceId;
        record.size = databases.get(GLOBAL_PREFERENCES).size;
        return FrozenList.of((BackupRecord) builder.build());
    }

    @Override
    public final void run() {
        String use24Hour = readTimeFormat();
        if (use24Hour == null) {
            return;
        }
        // Boolean.parseBoolean is true only for "true" in any letter case, so "true" stores "24"
        // and any other value, such as "false", stores "12".
        boolean written = Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24,
                Boolean.parseBoolean(use24Hour) ? "24" : "12");
        // The restored size is the plist entry's size, the same size that getRecords reports.
        if (written) {
            backupInfo.markRestored(deviceId, databases.get(GLOBAL_PREFERENCES).size);
        } else {
            backupInfo.reportError(deviceId, 64, 0L);
        }
    }
}
