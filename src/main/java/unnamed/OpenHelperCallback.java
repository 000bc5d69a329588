package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Sets up a database file: creates its tables, runs the migrations between versions, and on
 * opening checks that the file was made for the same schema (by the schema's identity hash).
 */
public final class OpenHelperCallback {
    final int version;
    private final DatabaseConfig config;
    private final Delegate delegate;
    private final String identityHash;
    private final String legacyHash;

    public OpenHelperCallback(DatabaseConfig config, Delegate delegate, String identityHash, String legacyHash) {
        this.version = delegate.version;
        this.config = config;
        this.delegate = delegate;
        this.identityHash = identityHash;
        this.legacyHash = legacyHash;
    }

    void onCreate(SQLiteDatabase db) {
        delegate.createAllTables(db);
        // The hash is written at creation so later opens can verify the schema.
        writeIdentityHash(db);
    }

    /** Runs the shortest chain of migrations from the old version to the new one. */
    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        int current = oldVersion;
        // Each step picks, from migrations starting at current, the one reaching furthest without
        // passing newVersion. For example, from 1 to 4 with 1→2, 1→3 and 3→4, it runs 1→3 then
        // 3→4.
        while (current < newVersion) {
            Migration step = null;
            for (Migration migration : config.migrations) {
                if (migration.startVersion == current && migration.endVersion <= newVersion
                        && (step == null || migration.endVersion > step.endVersion)) {
                    step = migration;
                }
            }
            // SQLiteOpenHelper runs onUpgrade in a transaction, so this exception rolls back the
            // steps already run.
            if (step == null) {
                throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion + " was required but not found.");
            }
            step.migrate(db);
            current = step.endVersion;
        }
        // Records the new schema's hash once the last step has run.
        writeIdentityHash(db);
    }

    void onOpen(SQLiteDatabase db) {
        String storedHash = null;
        // The table's existence is checked first, because querying a missing table throws.
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name = ?", new String[] {"table", "room_master_table"})) {
            if (cursor.moveToFirst()) {
                // The hash row always has id 42, the same id writeIdentityHash writes.
                try (Cursor hashCursor = db.rawQuery("SELECT identity_hash FROM room_master_table WHERE id = ? LIMIT 1", new String[] {"42"})) {
                    storedHash = hashCursor.moveToFirst() ? hashCursor.getString(0) : null;
                }
            }
        }
        if (storedHash == null) {
            // A file from before the hash was kept: take it as it is and record the hash.
            writeIdentityHash(db);
        } else if (!identityHash.equals(storedHash) && !legacyHash.equals(storedHash)) {
            throw new IllegalStateException("Cannot verify the data integrity: the schema changed but the version number did not. Expected identity hash: " + identityHash + ", found: " + storedHash);
        }
    }

    private void writeIdentityHash(SQLiteDatabase db) {
        // IF NOT EXISTS and INSERT OR REPLACE make this repeatable; it always leaves exactly one
        // row.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY, identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id, identity_hash) VALUES (?, ?)", new Object[] {42, identityHash});
    }

    /** The schema of one database: its version and how its tables are made. */
    public abstract static class Delegate {
        final int version;

        protected Delegate(int version) {
            this.version = version;
        }

        protected abstract void createAllTables(SQLiteDatabase db);
    }
}
