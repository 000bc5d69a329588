package unnamed;

/** Makes the shared migration session when a controller starts before any screen made it. */
public interface MigrationStateListener extends HelperFactory {
}
