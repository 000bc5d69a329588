package unnamed;

/** Settings of the metric code's logging. */
public final class LogSettings {
}
