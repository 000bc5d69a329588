/*
 * Data observer that reacts to new device lists and backup data, with an integer kind selecting
 * the target and the update. For the restore flow activity, it either jumps to a preselected
 * backup device or shows the device picker, and it copies fetched backup info into the shared
 * state before marking step 1 done. For RestoreDataState, it stores the new value in the matching
 * field and recomputes the state. For the picker fragment, it maps, filters and caps the list
 * before display.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.cloudrestore.component.CloudRestoreFlowActivity;
import com.google.android.setupdesign.GlifRecyclerLayout;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public final class RestoreStepCallback implements DataObserver {
    private final int kind;
    public final Object target;

    public RestoreStepCallback(DevicePickerFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public RestoreStepCallback(CloudRestoreFlowActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public RestoreStepCallback(RestoreDataState target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                DeviceList devices = (DeviceList) obj;
                final CloudRestoreFlowActivity activity = (CloudRestoreFlowActivity) target;
                // A work-profile-only restore with no devices cannot go on, so it ends with result
                // 3 instead of showing an empty picker.
                if (activity.restoreParams.isWorkProfileAppsOnly && devices.isEmpty()) {
                    activity.logger.warning("Restore in work profile received 0 compatible devices, quitting.");
                    activity.setResult(3, activity.buildResultIntent());
                    activity.finishActivity();
                    return;
                }
                DeviceInfo3 backupDevice = null;
                // Preselection order is: a nonzero token first, then a non-blank hashed token,
                // then a non-blank hashed parent id. For example, token 0, a blank hashed token
                // and a set parent id picks the device with the largest parent id key.
                if (!devices.isEmpty()) {
                    CloudRestoreParams restoreParams = activity.restoreParams;
                    long j = restoreParams.preselectedRestoreToken;
                    if (j != 0) {
                        activity.logger.info("Preselected restore token: %d", j);
                        backupDevice = (DeviceInfo3) devices.stream().filter(new RestorePredicate(activity, 1)).findFirst().orElse(null);
                    } else if (StringSanitizer.isBlank(restoreParams.preselectedHashedRestoreToken)) {
                        if (!StringSanitizer.isBlank(activity.restoreParams.preselectedHashedParentId)) {
                            activity.logger.info("Preselected hashed parent id: %s", activity.restoreParams.preselectedHashedParentId);
                            // The parent id branch takes the maximum by parentIdKey rather than
                            // filtering on the id, so any nonempty list gives a pick.
                            backupDevice = (DeviceInfo3) devices.stream().max(Comparator.comparing(DeviceKeys.parentIdKey)).orElse(null);
                        }
                    } else {
                        activity.logger.info("Preselected hashed restore token: %s", activity.restoreParams.preselectedHashedRestoreToken);
                        backupDevice = (DeviceInfo3) devices.stream().filter(new RestorePredicate(activity, 0)).findFirst().orElse(null);
                    }
                }
                if (backupDevice != null) {
                    activity.logger.debug("Found preselected device: %d", backupDevice.deviceId);
                    activity.selectDevice(backupDevice);
                    return;
                } else {
                    // With no match, or with no devices outside a work profile, the user chooses
                    // from the picker.
                    activity.showFragment(DevicePickerFragment.newInstance(activity.restoreParams), "DEVICE_PICKER");
                    return;
                }
            case 1:
                DeviceBackupInfo deviceBackupInfo = (DeviceBackupInfo) obj;
                CloudRestoreFlowActivity activity2 = (CloudRestoreFlowActivity) target;
                activity2.logger.info("Device backup info has been fetched.");
                // App selections are seeded only once, with every app in the backup marked
                // selected. An existing selection survives later fetches.
                if (activity2.state.getKeyStatesView().isEmpty()) {
                    Map<AppEntry, Boolean> hashMap = new HashMap<>();
                    List<AppEntry> list = deviceBackupInfo.apps;
                    for (int i2 = 0; i2 < list.size(); i2++) {
                        hashMap.put(list.get(i2), true);
                    }
                    activity2.state.setKeyStates(hashMap);
                } else {
                    activity2.logger.debug("Available apps already set. Not fetching again");
                }
                // The vault list and contacts settings are replaced only when the fetched info has
                // them, so a null keeps the earlier value.
                DeviceList deviceList = (DeviceList) deviceBackupInfo.backupStats;
                if (deviceList != null) {
                    activity2.state.vaultList = deviceList;
                }
                ContactsBackupData contactsBackupData = deviceBackupInfo.contactsBackupInfo;
                if (contactsBackupData != null) {
                    activity2.state.settings = contactsBackupData;
                }
                activity2.stepCompletion.put(1, true);
                activity2.refreshUi();
                return;
            case 2:
                RestoreDataState restoreDataState = (RestoreDataState) target;
                restoreDataState.g1BackupInfo = (G1BackupInfo) obj;
                restoreDataState.refreshState();
                return;
            case 3:
                RestoreDataState restoreDataState2 = (RestoreDataState) target;
                restoreDataState2.contactsBackupData = (ContactsBackupData) obj;
                restoreDataState2.refreshState();
                return;
            case 4:
                // Wraps the device list into a DeviceBackupInfo with two null parts and the
                // default G1 info, then publishes it on the target.
                DeviceBackupInfo create = DeviceBackupInfo.create((DeviceList) obj, null, null, G1BackupInfo.DEFAULT);
                ((ValueHolder) target).publish(create);
                return;
            case 5:
                RestoreDataState restoreDataState3 = (RestoreDataState) target;
                // Each RestoreDataState kind sets one field and then calls refreshState, so the
                // derived state always reflects the newest value of every input.
                restoreDataState3.devices = (DeviceList) obj;
                restoreDataState3.refreshState();
                return;
            case 6:
                RestoreDataState restoreDataState4 = (RestoreDataState) target;
                restoreDataState4.backupDevices = (DeviceList) obj;
                restoreDataState4.refreshState();
                return;
            default:
                Collection stream = (DeviceList) obj;
                DevicePickerFragment devicePickerFragment = (DevicePickerFragment) target;
                GlifRecyclerLayout glifRecyclerLayout = devicePickerFragment.layout;
                DeviceMapper deviceMapper = DeviceMapper.INSTANCE;
                // Devices are mapped, filtered by photoSizeFilter and capped at the configured
                // maximum. For example, a maximum of 5 shows at most the first 5 devices that pass
                // the filter.
                Stream map = stream.stream().map(new DispatchFunction(deviceMapper, 3));
                devicePickerFragment.populateDevices(glifRecyclerLayout, (DeviceList) map.filter(ItemFilter.photoSizeFilter).limit(DeviceBackupConfigProvider.getMaxDevicesToGet()).collect(DeviceCollectors.LIST));
                return;
        }
    }
}
