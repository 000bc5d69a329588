package unnamed;

/**
 * A deferred step of the iPhone Wi-Fi session, chosen by kind: 11 shows the QR code screen when
 * the iPhone has not connected in time; 12 creates the hotspot whose details the QR code carries.
 */
public final class DeferredAction implements Runnable {
    private final IosWifiSession session;
    private final int kind;

    public DeferredAction(IosWifiSession session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 11 has its own step. Every other kind creates the hotspot.
        switch (kind) {
            case 11:
                session.iosUsbState.requestHotspot();
                return;
            default:
                HotspotManager hotspot = session.hotspotFactory.apply(session.getFinalHoldMillis());
                // Stored before the hotspot is up, so the session holds it while creation is
                // pending.
                session.wifiTargetProtocol = hotspot;
                // The callback runs on the session's executor.
                FutureUtils.addCallback(hotspot.createHotspot(), new FutureCallback<HotspotInfo>() {
                    @Override
                    public void onSuccess(HotspotInfo info) {
                        // Result 0 with the hotspot's details means it was created.
                        session.onHotspotCreated(0, info);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        HotspotManager.logger.errorWithThrowable("Unable to create hotspot", t);
                        // Result 1 with no details means creation failed; the error is only
                        // logged.
                        session.onHotspotCreated(1, null);
                    }
                }, session.executor);
        }
    }
}
