package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** The schema of the app data database, version 1: the Authorization table. */
public final class AppDataDatabaseCallback extends OpenHelperCallback.Delegate {
    public AppDataDatabaseCallback(DatabaseBase database) {
        super(1);
    }

    @Override
    protected void createAllTables(SQLiteDatabase db) {
        // The three columns together form the key, so an authorization is stored once. IF NOT
        // EXISTS keeps a repeated create from failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Authorization` (`app` TEXT NOT NULL, `pkg` TEXT NOT NULL, "
                + "`signature` TEXT NOT NULL, PRIMARY KEY(`app`, `pkg`, `signature`))");
    }
}
