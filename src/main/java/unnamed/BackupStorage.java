package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the restored data of iPhone apps, one directory per app, for the Android app that takes
 * it over. A directory may hold metadata.json, which names the Android packages allowed to read the
 * data and the files the data needs.
 */
public class BackupStorage {
    private static final TaggedLogger LOG = new TagLogger("AppDataStorage");
    private static final String METADATA = "metadata.json";

    public final Context context;
    private final File root;

    public BackupStorage(Context context) {
        this.context = context;
        this.root = new File(context.getFilesDir(), "ios_app_data");
    }

    /** The directory of an app's data, or null for a name that would leave the storage. */
    public File resolveDir(String app) {
        File dir = new File(root, app);
        return isInside(root, dir) ? dir : null;
    }

    public File resolveFile(String app) {
        return resolveDir(app);
    }

    /** A file of an app's data, or null for a path that would leave the app's directory. */
    public File resolvePath(String app, String path) {
        File dir = resolveDir(app);
        if (dir == null) {
            return null;
        }
        File file = new File(dir, path);
        return isInside(dir, file) ? file : null;
    }

    /** Where a file of a domain's data is put; its directory is made. */
    public File resolveTempPath(String domain, String relativePath) {
        File file = resolvePath(domain, relativePath);
        if (file != null) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    /** Deletes an app's data. */
    public boolean deleteFile(String app) {
        File dir = resolveDir(app);
        return dir != null && ThreadChecks.deleteRecursively(dir);
    }

    /** Deletes one file of an app's data, once the app has taken it over. */
    public boolean moveFile(String app, String path) {
        File file = resolvePath(app, path);
        return file != null && file.delete();
    }

    /** The metadata of the data in the directory, or null when there is none or it is unreadable. */
    public Metadata parseManifest(File dir) {
        File file = new File(dir, METADATA);
        if (!file.isFile()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            List<AndroidPackage> packages = new ArrayList<>();
            JSONArray packageArray = json.optJSONArray("androidPackages");
            for (int i = 0; packageArray != null && i < packageArray.length(); i++) {
                JSONObject item = packageArray.getJSONObject(i);
                List<String> signatures = new ArrayList<>();
                JSONArray signatureArray = item.optJSONArray("signatures");
                for (int j = 0; signatureArray != null && j < signatureArray.length(); j++) {
                    signatures.add(signatureArray.getString(j));
                }
                packages.add(new AndroidPackage(item.getString("name"), signatures));
            }
            return new Metadata(json.optInt("version", 1), packages, files(json.optJSONArray("optionalFiles")),
                    files(json.optJSONArray("requiredFiles")));
        } catch (IOException | JSONException e) {
            LOG.errorWithThrowable("Unreadable metadata in %s", e, dir);
            return null;
        }
    }

    private static List<FileRecord> files(JSONArray array) throws JSONException {
        List<FileRecord> files = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            files.add(new FileRecord(item.getString("path"), item.optString("size", null)));
        }
        return files;
    }

    /**
     * Checks an app's restored data against its metadata: FAIL when a required file is missing,
     * PARTIAL when an optional one is, SUCCESS otherwise. The password opens encrypted data; ""
     * stands for none.
     */
    public ResultStatus openManifestDb(String app, String password) {
        File dir = resolveDir(app);
        if (dir == null || !dir.isDirectory()) {
            return ResultStatus.FAIL;
        }
        Metadata metadata = parseManifest(dir);
        if (metadata == null) {
            String[] contents = dir.list();
            return contents != null && contents.length > 0 ? ResultStatus.SUCCESS : ResultStatus.FAIL;
        }
        for (FileRecord file : metadata.requiredFiles) {
            if (!new File(dir, file.path).exists()) {
                return ResultStatus.FAIL;
            }
        }
        for (FileRecord file : metadata.optionalFiles) {
            if (!new File(dir, file.path).exists()) {
                return ResultStatus.PARTIAL;
            }
        }
        return ResultStatus.SUCCESS;
    }

    private static boolean isInside(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }
}
