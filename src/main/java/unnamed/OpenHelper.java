package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens the database file and hands its creation, upgrade and opening to the callback. */
public class OpenHelper extends SQLiteOpenHelper {
    private final OpenHelperCallback callback;

    public OpenHelper(HelperConfig config) {
        // SQLiteOpenHelper compares this version with the file's and calls onCreate or onUpgrade.
        // The null factory means the default cursor.
        super(config.context, config.name, null, config.callback.version);
        this.callback = config.callback;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        callback.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Called only when the file's version is lower. A higher file version goes to onDowngrade,
        // which throws by default.
        callback.onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        callback.onOpen(db);
    }

    /** Makes the helper of a database from its configuration. */
    public interface Factory {
        OpenHelper create(HelperConfig config);
    }
}
