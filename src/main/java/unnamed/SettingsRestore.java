/*
 * Wraps a list of settings sub-handlers as one "settings" category. getCount counts the
 * sub-handlers that have records, and getRecords emits one summed-size record per sub-handler,
 * remembering each size. run executes every counted sub-handler inside its own subcategory and
 * credits the remembered size. Sizes are credited only for sub-handlers that getRecords has
 * already seen, and the final status check compares against the count cached by getCount.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SettingsRestore extends AbstractFlavorHandler {
    public static final int DEFAULT_VALUE = 0;

    private static final TaggedLogger LOGGER = new TagLogger("Ios", "SettingRestore");
    private final dpi<AbstractFlavorHandler> subRestores;
    /**
     * Summed record sizes keyed by sub-handler id, filled by getRecords and read by run.
     */
    private final Map<String, Long> savedSizes = new HashMap<>();
    private Integer cachedCount;

    public SettingsRestore(
            Context context,
            File rootDir,
            BackupCallback errorEventHandler,
            dpi<AbstractFlavorHandler> subRestores) {
        super(
                context,
                "settings",
                rootDir,
                errorEventHandler,
                dpi.q(),
                dpi.q());
        this.subRestores = subRestores;
    }

    @Override
    public final int getCount() {
        if (cachedCount == null) {
            // Computed once and kept until reset, even if the sub-handlers change.
            cachedCount = (int) subRestores.stream().filter(ItemFilter.nonEmptyRecordFilter).count();
        }
        return cachedCount;
    }

    @Override
    public final List<BackupRecord> getRecords() {
        if (getCount() == 0) {
            return dpi.q();
        }
        ArrayList<BackupRecord> res = new ArrayList<>();
        for (AbstractFlavorHandler handler : this.subRestores) {
            if (handler.getCount() == 0) {
                continue;
            }
            List<BackupRecord> records = handler.getRecords();
            if (!records.isEmpty()) {
                // Sizes of all of a sub-handler's records are summed, so records of 100 and 40
                // give one record of size 140.
                long totalSize = records.stream()
                        .mapToLong(LongExtractor.ITEM_SIZE)
                        .sum();
                edj builder = BackupRecord.DEFAULT_INSTANCE.m();
                if (builder.c) {
                    builder.m();
                    builder.c = false;
                }
                BackupRecord record = (BackupRecord) builder.b;
                record.bitField0_ |= 1;
                record.key = handler.deviceId;
                record.bitField0_ |= 2;
                record.size = totalSize;
                res.add((BackupRecord) builder.j());

                savedSizes.put(handler.deviceId, totalSize);
            }
        }
        return dpi.o(res);
    }

    @Override
    public final void reset() {
        super.reset();
        cachedCount = null;
    }

    @Override
    public final void run() {
        for (AbstractFlavorHandler handler : this.subRestores) {
            if (handler.getCount() == 0) {
                continue;
            }
            backupInfo.startSubCategory(handler.deviceId);
            // A LockdownException fails only this sub-handler: its id is stored in preferences and
            // warning 20 is reported. The loop then continues, and the subcategory is closed
            // either way.
            try {
                handler.run();
                if (savedSizes.containsKey(handler.deviceId)) {
                    backupInfo.addRestoredSize(deviceId, savedSizes.get(handler.deviceId));
                }
                // Each successful sub-handler marks the SETTINGS status once.
                DeviceSettingsStore.get(context)
                        .markStatus(TransferCategory.SETTINGS.name(), 1);
            } catch (LockdownException e) {
                DeviceSettingsStore store = DeviceSettingsStore.get(context);
                PreferenceUtils.record(store.preferences, "ios_sub_settings_" + handler.deviceId);
                backupInfo.reportWarning(
                        handler.deviceId, 20);
                LOGGER.warningWithCause("ProtocolException caught: ", e);
                // fall through
            }
            backupInfo.endSubCategory(handler.deviceId);
        }
        final Integer contentFromJobScheduler =
                (Integer) DeviceSettingsStore.get(context)
                        .getStatusCounts()
                        .get(TransferCategory.SETTINGS.name());
        // Status 3 is set only when the stored SETTINGS count is nonzero and equals cachedCount;
        // for example, 3 counted handlers and a stored 3. If getCount was never called,
        // cachedCount is null and this never matches.
        if (contentFromJobScheduler != null
                && contentFromJobScheduler != 0
                && contentFromJobScheduler.equals(cachedCount)) {
            DeviceSettingsStore.get(context)
                    .setStatus(
                            TransferCategory.SETTINGS.name(),
                            3);
        }
    }
}
