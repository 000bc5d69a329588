package unnamed;

/** What owns an iPhone migration session: it shuts the session down. */
public interface MigrationHost {
    void shutdown();
}
