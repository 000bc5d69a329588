package unnamed;

/** Watches for dropped frames, with the handler it reports on. */
public final class JankMonitor implements FrameMetricService {
    public final Provider handler;

    public JankMonitor(Provider handler) {
        // The handler is kept as given for the monitor's reports.
        this.handler = handler;
    }
}
