package unnamed;

import java.util.concurrent.TimeUnit;

/** Follows the progress of one transfer plan and publishes it at most once an interval. */
public final class TimingTracker {
    /**
     * One second in nanos, to compare with nextUpdateNanos.
     */
    public static final long UPDATE_INTERVAL_NANOS = TimeUnit.SECONDS.toNanos(1);

    public final RateEstimator rateEstimator = new RateEstimator();
    public long lastTransferredBytes;
    public long nextUpdateNanos;
    public TransferProgressProto latestProgress;

    public TimingTracker() {}
}
