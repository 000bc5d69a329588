package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** Changes a database file from one schema version to a later one. */
public abstract class Migration {
    public final int startVersion;
    public final int endVersion;

    /**
     * Versions are kept as given; nothing here checks that endVersion comes after startVersion.
     */
    protected Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public abstract void migrate(SQLiteDatabase db);
}
