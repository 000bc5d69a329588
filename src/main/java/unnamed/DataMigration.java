/*
 * Migration contract: MigrationHandler asks every migration shouldMigrate first and later calls
 * cleanUp only on the chosen ones.
 */
package unnamed;

public interface DataMigration<T extends eet> {
    ead<?> cleanUp();

    ead<Boolean> shouldMigrate();

    ead<T> migrate();
}
