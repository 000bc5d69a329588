package unnamed;

/** The log source that metric records are sent under. */
public interface LogSourceConfig {
}
