package unnamed;

/** A battery stats message with the span it covers and the keys it is stored under. */
public final class MetricsRecord {
    public final Object stats;
    /**
     * Times and keys are boxed, so any may be null; check before unboxing.
     */
    public final Long startTime;
    public final Long endTime;
    public final Long recordId;
    public final Long keyHash;
    public final StatsContext context;
    public final Object previous;
    public final Object extra;

    public MetricsRecord(Object stats, Long startTime, Long endTime, Long recordId, Long keyHash,
            StatsContext context, Object previous, Object extra) {
        this.stats = stats;
        this.startTime = startTime;
        this.endTime = endTime;
        this.recordId = recordId;
        this.keyHash = keyHash;
        this.context = context;
        this.previous = previous;
        this.extra = extra;
    }
}
