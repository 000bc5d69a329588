package unnamed;

/**
 * Gathers the parts of a backup device's info as they are fetched (its apps, its backup stats, its
 * contacts backup and its Google One backup) and hands on the whole once every part is there; a
 * part that arrives again hands on the whole again.
 */
public final class RestoreDataState extends LiveData<Object> implements ValueHolder<Object> {
    public DeviceList devices;
    public DeviceList backupDevices;
    public ContactsBackupData contactsBackupData;
    public G1BackupInfo g1BackupInfo;

    public void refreshState() {
        // While any part is still null, nothing is published. Only a full set of four goes out.
        if (devices == null || backupDevices == null || contactsBackupData == null || g1BackupInfo == null) {
            return;
        }
        publish(DeviceBackupInfo.create(devices, backupDevices, contactsBackupData, g1BackupInfo));
    }

    @Override
    public void publish(Object value) {
        // postValue, so this may run off the main thread; values posted close together can
        // collapse to the last.
        postValue(value);
    }
}
