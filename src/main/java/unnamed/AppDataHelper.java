package unnamed;

import java.io.File;

/**
 * Keeps the restored data of iPhone apps, one directory per app, for the Android apps that take it
 * over; a directory's migration/metadata.json names the Android packages allowed to read it and
 * the files it needs. The implementation is {@link AppDataHelperImpl}.
 */
public interface AppDataHelper {
    /**
     * Checks an app's restored data against its metadata, drops what is not listed, stores the
     * authorizations of a usable result and tells the listed packages: FAIL, PARTIAL or SUCCESS.
     */
    ResultStatus openManifestDb(String backupRoot, String guid);

    /** The metadata in the app's directory; null when absent or unreadable. */
    Metadata getMetadataOrNull(File appFilesRootDir);

    /** The directory of an app's data. */
    File resolveFile(String backupRoot);

    /** The list of an app's files, written as filesList.json; null when the app has no data. */
    File resolveDir(String backupRoot);

    /** A file of an app's data; null when absent or outside the app's directory. */
    File resolvePath(String backupRoot, String fileSystemPath);

    /** A fresh empty file at the path in the app's directory; null when outside it. */
    File resolveTempPath(String backupRoot, String fileSystemPath);

    /** Deletes an app's data and its authorizations. */
    void deleteFile(String backupRoot);

    /** Deletes one file of an app's data, once the app has taken it over. */
    void moveFile(String backupRoot, String path);
}
