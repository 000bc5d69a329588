/*
 * Estimates the storage an app transfer needs by combining backed-up APK record sizes with the APK
 * sizes reported for the selected apps. calculateTotalSize sums record sizes per key from the
 * session's "apk" backup entry. It merges those sums with the selected apps' sizes, keyed by
 * package name, keeping the larger value for each key. It then totals the result and adds the two
 * largest single APK records as headroom. When there are no APK records it returns
 * SelectionCounts.totalSize instead. getApkFiles supplies the records by searching the session's
 * APPS item selections.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Calculates the storage needed for the APKs of the selected apps.
 */
public final class ApkDetailsManager {

    private static final TagLogger logger = new TagLogger("ApkDetailsManager");

    /**
     * Example: records {a:10, a:5, b:7} and selected apps {a:20, c:3} give per-key sizes {a:15 vs
     * 20 -> 20, b:7, c:3}, a total of 30, and a buffer of the two largest records, 10+7=17, so 47
     * is returned. The result depends only on the session's selections and the given map, and the
     * method keeps no state between calls.
     */
    static long calculateTotalSize(MigrationSession controller, Map<AppEntry, Boolean> selections) {
        dpm apkBackupSizes;
        Map buffer = cpf.y();
        List apkFiles = getApkFiles(controller);
        if (apkFiles.isEmpty()) {
            logger.debug("No apks present for transferring");
            apkBackupSizes = RegularImmutableMap.EMPTY;
        } else {
            int apkCount = apkFiles.size();
            for (int i = 0; i < apkCount; ++i) {
                BackupRecord apkFile = (BackupRecord) apkFiles.get(i);
                // Records that share a key are summed, not replaced, so a:10 and a:5 become 15.
                if (buffer.containsKey(apkFile.key)) {
                    buffer.put(apkFile.key, (Long) buffer.get(apkFile.key) + apkFile.size);
                } else {
                    buffer.put(apkFile.key, apkFile.size);
                }
            }
            apkBackupSizes = dpm.d(buffer);
        }

        // Without any APK records the selection total is returned as is, with no buffer added.
        if (apkBackupSizes.isEmpty()) {
            return SelectionCounts.totalSize(selections);
        }

        List selectedApks = (List) SelectionCounts.selectedApps(selections)
                .collect(Collectors.toList());
        Map apkSizeEntries = cpf.y();
        dpm apkSizeMap;
        if (selectedApks.isEmpty()) {
            logger.debug("No apps fetched");
            apkSizeMap = RegularImmutableMap.EMPTY;
        } else {
            Iterator apkIterator = selectedApks.iterator();

            while (apkIterator.hasNext()) {
                AppEntry apkEntry = (AppEntry) apkIterator.next();
                // Keys are package names; if a package name repeats, the map keeps the size of the
                // last such entry.
                apkSizeEntries.put(apkEntry.packageName, apkEntry.apkSize);
            }
            apkSizeMap = dpm.d(apkSizeEntries);
        }

        // The sums are copied into a mutable HashMap so that selection sizes can be merged into
        // them key by key.
        Map<String, Long> apkSizes = new HashMap<>(apkBackupSizes);
        Iterator apkKeyIterator = apkSizeMap.keySet().iterator();
        while (apkKeyIterator.hasNext()) {
            String apkKey = (String) apkKeyIterator.next();
            if (apkSizes.containsKey(apkKey)) {
                // When both sources know a key, the two-element loop keeps the larger value, so
                // the backup sum and the reported app size never add up.
                long[] values = new long[] { apkSizes.get(apkKey), (Long) apkSizeMap.get(apkKey) };
                coe.r(true);
                long currentMax = values[0];

                for (int i = 1; i < 2; ++i) {
                    long nextValue = values[i];
                    if (nextValue > currentMax) {
                        currentMax = nextValue;
                    }
                }

                apkSizes.put(apkKey, currentMax);
            } else {
                // Package names with no backup record are added with their reported size alone.
                apkSizes.put(apkKey, (Long) apkSizeMap.get(apkKey));
            }
        }

        long totalApkSize = 0L;
        for (Long apkSize : dpm.d(apkSizes).values()) {
            totalApkSize += apkSize;
        }

        long additionalBuffer = 0L;
        // The records are fetched again because the buffer uses single record sizes, not the
        // per-key sums built above.
        apkFiles = getApkFiles(controller);
        List apkSizesList = new ArrayList();
        int apkCount = apkFiles.size();
        for (int i = 0; i < apkCount; ++i) {
            apkSizesList.add(((BackupRecord) apkFiles.get(i)).size);
        }
        // Descending order puts the largest records first; with fewer than two records the loop
        // adds only those that exist, and with none the buffer stays 0.
        Collections.sort(apkSizesList, Collections.reverseOrder());
        for (int i = 0; i < 2 && i < apkSizesList.size(); ++i) {
            additionalBuffer += ((Long) apkSizesList.get(i));
        }

        logger.debug("TotalSize = %s, Buffer = %s", totalApkSize, additionalBuffer);
        return totalApkSize + additionalBuffer;
    }

    /**
     * Scans the selections in order and returns the records of the first entry named "apk" within
     * an APPS choice. It falls back to dpi.q() when the selection list is null or no such entry
     * exists. An entry whose item is null is matched by the name of BackupItem.DEFAULT_INSTANCE.
     */
    private static dpi<BackupRecord> getApkFiles(MigrationSession controller) {
        List selections = controller.getItemSelections();
        if (selections == null) {
            return dpi.q();
        }
        int selectionCount = selections.size();
        for (int i = 0; i < selectionCount; ++i) {
            RestoreChoice2 selection = (RestoreChoice2) selections.get(i);
            if (TransferCategory.APPS.equals(selection.category)) {
                Iterator entryIterator = selection.buildRequestItems().iterator();
                while (entryIterator.hasNext()) {
                    BackupEntry entry = (BackupEntry) entryIterator.next();
                    if ((entry.item != null
                            ? entry.item
                            : BackupItem.DEFAULT_INSTANCE)
                            .name.equals("apk")) {
                        return dpi.o(entry.records);
                    }
                }
            }
        }
        return dpi.q();
    }
}
