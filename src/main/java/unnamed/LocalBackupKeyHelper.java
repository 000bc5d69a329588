package unnamed;

/** Reaches the backup keys kept on this device. */
public interface LocalBackupKeyHelper {
}
