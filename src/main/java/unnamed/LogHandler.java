package unnamed;

/** Receives log records of the metric code. */
public interface LogHandler {
}
