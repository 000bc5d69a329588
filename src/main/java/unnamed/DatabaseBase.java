package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A database of entity tables over android.database.sqlite. A subclass named X_Impl is made by
 * {@link DatabaseFactory} for the abstract class X; it says how its file is opened and gives its
 * DAOs.
 */
public abstract class DatabaseBase {
    private OpenHelper openHelper;
    private InvalidationTracker invalidationTracker;

    protected abstract InvalidationTracker createInvalidationTracker();

    protected abstract OpenHelper createOpenHelper(DatabaseConfig config);

    /** For each DAO, the type converters it needs. */
    protected abstract Map<Class<?>, List<Class<?>>> getRequiredTypeConverters();

    public abstract Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs();

    public abstract List<Migration> getAutoMigrations();

    /** Called once by the factory, before any DAO is used. */
    void init(DatabaseConfig config) {
        // No converters or specs can be supplied, so any that are required are missing.
        for (Map.Entry<Class<?>, List<Class<?>>> entry : getRequiredTypeConverters().entrySet()) {
            // An empty list means the DAO needs no converter, so only a non-empty one fails.
            if (!entry.getValue().isEmpty()) {
                throw new IllegalArgumentException("A required type converter (" + entry.getValue().get(0) + ") for " + entry.getKey().getCanonicalName() + " is missing in the database configuration.");
            }
        }
        // Throws on the first spec found. Any required spec makes init fail.
        for (Class<?> spec : getRequiredAutoMigrationSpecs()) {
            throw new IllegalArgumentException("A required auto migration spec (" + spec.getCanonicalName() + ") is missing in the database configuration.");
        }
        // Auto-migrations go into the config's list before the helper is made, so the helper sees
        // them.
        config.migrations.addAll(getAutoMigrations());
        // The open helper must exist before the tracker is made; the getters return null until
        // init has run.
        openHelper = createOpenHelper(config);
        invalidationTracker = createInvalidationTracker();
    }

    public OpenHelper getOpenHelper() {
        return openHelper;
    }

    public InvalidationTracker getInvalidationTracker() {
        return invalidationTracker;
    }

    public SQLiteDatabase getWritableDatabase() {
        return openHelper.getWritableDatabase();
    }

    public SQLiteDatabase getReadableDatabase() {
        return openHelper.getReadableDatabase();
    }

    /**
     * Closes the helper, which ends both the readable and the writable database.
     */
    public void close() {
        openHelper.close();
    }
}
