package unnamed;

/** Where a battery stats record was taken. */
public final class StatsContext {
}
