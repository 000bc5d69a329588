package unnamed;

/** Manages the files of a device-to-device backup that the MMS attachment copier works with. */
public final class BackupFileManager {
}
