package unnamed;

/** {@link AppDataHelper} under another name; the restore hands restored app data to it. */
public interface BackupStorage extends AppDataHelper {
}
