package unnamed;

import java.util.function.Function;

/** A step of the iPhone Wi-Fi session chosen by kind: 16 makes the hotspot manager. */
public final class SessionFunction implements Function<AlarmErrorReporter, HotspotManager> {
    private final IosWifiSession session;
    private final int kind;

    public SessionFunction(IosWifiSession session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public HotspotManager apply(AlarmErrorReporter reporter) {
        // Makes a new manager per call, with the session's app context and the given reporter.
        return new HotspotManager(session.appContext, reporter);
    }
}
