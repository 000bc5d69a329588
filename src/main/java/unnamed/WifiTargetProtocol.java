package unnamed;

import android.content.Context;

import java.util.concurrent.ThreadPoolExecutor;

/** The protocol of the Android-to-Android Wi-Fi transfer, on the target. */
public final class WifiTargetProtocol extends TransportConnection {
    public final SourceDevice sourceDevice;

    public WifiTargetProtocol(Context context, ThreadPoolExecutor executor, WifiD2dTaskFactory taskFactory,
            WifiD2dFlow flow, SourceDevice sourceDevice, WirelessTransferLogger eventLog, MigrationConfig config) {
        super(context, executor, taskFactory, flow, eventLog, config);
        this.sourceDevice = sourceDevice;
    }

    /** Asks the source for the step, then runs what follows it. */
    public void sendStep(ProtocolStep step, Runnable then) {
        logger.info("Sending step %s", step);
        // then runs as soon as the packet is handed on, without waiting for a reply from the
        // source.
        sendEmptyPacket(step.packetType);
        then.run();
    }
}
