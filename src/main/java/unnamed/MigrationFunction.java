/*
 * Adapts a DataMigration to AsyncFunction so it can be chained after another future: the incoming
 * value is ignored and the migration's own future is returned.
 */
package unnamed;

/**
 * Kind 2: the migrate step of one data migration, whatever the value it is chained after.
 */
public final class MigrationFunction implements AsyncFunction {
    private final DataMigration migration;
    private final int kind;

    public MigrationFunction(DataMigration migration, int kind) {
        this.migration = migration;
        this.kind = kind;
    }

    @Override
    public ead a(Object previous) {
        return migration.migrate();
    }
}
