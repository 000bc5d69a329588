/*
 * Runs the AuthorizationDao queries as raw SQL over the Authorization table of the given database,
 * turning each row into an AuthorizationRecord through one query helper. Lookups by package list
 * build one placeholder per package so the names are passed as bound arguments; inserts run in a
 * single transaction with replace on conflict.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** {@link AuthorizationDao} over the Authorization table of the app data database. */
public final class AuthorizationDaoImpl implements AuthorizationDao {
    private final DatabaseBase database;

    public AuthorizationDaoImpl(DatabaseBase database) {
        this.database = database;
    }

    @Override
    public List<AuthorizationRecord> findByApp(String appName) {
        return query("SELECT * FROM `Authorization` WHERE `app` = ?", new String[] {appName});
    }

    @Override
    public List<AuthorizationRecord> findByPkgs(List<String> packageNames) {
        return query("SELECT * FROM `Authorization` WHERE `pkg` IN (" + placeholders(packageNames.size()) + ")",
                packageNames.toArray(new String[0]));
    }

    @Override
    public List<AuthorizationRecord> findByAppAndPkgs(String appName, List<String> packageNames) {
        List<String> args = new ArrayList<>();
        args.add(appName);
        // The app name comes first because its ? precedes the IN list; e.g. app "a" with packages
        // p, q binds ["a", "p", "q"].
        args.addAll(packageNames);
        return query("SELECT * FROM `Authorization` WHERE `app` = ? AND `pkg` IN (" + placeholders(packageNames.size()) + ")",
                args.toArray(new String[0]));
    }

    @Override
    public void insertAll(AuthorizationRecord... records) {
        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        try {
            for (AuthorizationRecord record : records) {
                ContentValues values = new ContentValues();
                values.put("app", record.appName);
                values.put("pkg", record.packageName);
                values.put("signature", record.signature);
                // With CONFLICT_REPLACE a row that breaks a uniqueness constraint replaces the
                // stored row it clashes with, rather than failing the batch.
                db.insertWithOnConflict("`Authorization`", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            // Marked successful only after every insert ran; if one throws, endTransaction rolls
            // them all back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteByApp(String appName) {
        database.getWritableDatabase().delete("`Authorization`", "`app` = ?", new String[] {appName});
    }

    private List<AuthorizationRecord> query(String sql, String[] args) {
        List<AuthorizationRecord> records = new ArrayList<>();
        // try-with-resources closes the cursor even when a column lookup throws.
        try (Cursor cursor = database.getReadableDatabase().rawQuery(sql, args)) {
            // Column indexes are looked up once by name, and getColumnIndexOrThrow fails at once
            // if a column is absent from the result.
            int app = cursor.getColumnIndexOrThrow("app");
            int pkg = cursor.getColumnIndexOrThrow("pkg");
            int signature = cursor.getColumnIndexOrThrow("signature");
            while (cursor.moveToNext()) {
                records.add(new AuthorizationRecord(cursor.getString(app), cursor.getString(pkg), cursor.getString(signature)));
            }
        }
        return records;
    }

    /** "?, ?, ?" for three values; "" for none, which matches no row. */
    private static String placeholders(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(i == 0 ? "?" : ", ?");
        }
        return builder.toString();
    }
}
