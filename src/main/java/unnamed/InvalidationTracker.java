package unnamed;

import java.util.Map;

/** The tables of a database that its observers may watch, with the shadow table of each one. */
public final class InvalidationTracker {
    final DatabaseBase database;
    final Map<String, String> shadowTables;
    final String[] tableNames;

    /**
     * tableNames is the varargs array itself, so a caller passing an array keeps sharing it.
     */
    public InvalidationTracker(DatabaseBase database, Map<String, String> shadowTables, String... tableNames) {
        this.database = database;
        this.shadowTables = shadowTables;
        this.tableNames = tableNames;
    }
}
