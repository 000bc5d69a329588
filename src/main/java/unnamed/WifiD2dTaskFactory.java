/*
 * Creates the transfer task for a Wi-Fi session, selected by variant. Variant 0 builds a
 * WifiTransferTask from a WifiD2dFlow's context, executor, source device and dataSender. Any other
 * value builds an IosTransferTask from an IosWifiSession. Each call makes a new scheduled pool
 * through ThreadPools.newScheduledPool(1, 9). The constructor used must agree with the variant,
 * because create casts source accordingly.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ThreadPoolExecutor;

public final class WifiD2dTaskFactory implements ProtocolCreator<TransferHandle> {
    public final D2dMigrationController source;
    private final int variant;

    public WifiD2dTaskFactory(IosWifiSession iOSMigrationController, int i) {
        this.variant = i;
        this.source = iOSMigrationController;
    }

    public WifiD2dTaskFactory(WifiD2dFlow wifiD2dFlow, int i) {
        this.variant = i;
        this.source = wifiD2dFlow;
    }

    @Override
    public final TransferHandle create(ProtocolParams backupCallback) {
        switch (variant)  {
            case 0:
            {
                WifiD2dFlow wifiTargetProtocol = (WifiD2dFlow)source;
                Context context = wifiTargetProtocol.appContext;
                SourceDevice sourceDevice = wifiTargetProtocol.sourceDevice;
                ThreadPoolExecutor executor = wifiTargetProtocol.executor;
                WirelessTransferLogger smartDevice = wifiTargetProtocol.dataSender;
                return new WifiTransferTask(backupCallback, executor, ThreadPools.newScheduledPool(1, 9),
                        smartDevice, new WifiConnector(context, executor, sourceDevice, smartDevice));
            }
            default:
            {
                IosWifiSession iosMigrationController = (IosWifiSession)source;
                // The session's metricsLogger is cast to BackupCallback, so a logger of another
                // type causes a ClassCastException.
                return new IosTransferTask(backupCallback, iosMigrationController.executor,
                        (BackupCallback)iosMigrationController.metricsLogger,
                        ThreadPools.newScheduledPool(1, 9));
            }
        }
    }
}
