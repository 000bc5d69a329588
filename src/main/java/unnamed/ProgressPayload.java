package unnamed;

/** A progress report that the source device sends during a transfer. */
public final class ProgressPayload {
}
