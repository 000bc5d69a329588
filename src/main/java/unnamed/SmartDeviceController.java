package unnamed;

import android.content.Context;
import android.provider.Settings;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Supplier;

/**
 * The Android side of a session with a source Android device: the device-to-device protocol, and
 * the Smart Device step that signs the user's accounts in from the source before the transfer.
 */
public final class SmartDeviceController extends TransportConnection {
    public final FinalHoldController session;
    public final FrpChecker frpChecker;
    /** Makes the Smart Device target that asks the source for authorization. */
    public final Supplier<TargetController> targetControllerProvider;
    public TargetController targetController;

    private SmartDeviceController(Context context, ThreadPoolExecutor executor,
            ProtocolFactory protocolFactory, FinalHoldController session,
            PixelMigrateTransferLogger eventLog, MigrationConfig migrationConfig) {
        super(context, executor, protocolFactory, session, eventLog, migrationConfig);
        this.session = session;
        this.frpChecker = new FrpChecker(context);
        // The supplier makes a new target on each call; it does not set targetController.
        this.targetControllerProvider = () -> new TargetController(this);
    }

    public static SmartDeviceController create(Context context, ThreadPoolExecutor executor,
            ProtocolFactory protocolFactory, FinalHoldController session,
            PixelMigrateTransferLogger eventLog, MigrationConfig migrationConfig) {
        return new SmartDeviceController(context, executor, protocolFactory, session, eventLog, migrationConfig);
    }

    /** Stops the Smart Device step. */
    public final void shutdown() {
        // The field is cleared before the old target stops, so later packets go to the base class
        // and a second shutdown does nothing.
        TargetController current = targetController;
        targetController = null;
        if (current != null) {
            current.shutdown();
        }
    }

    /** Whether factory reset protection asks for the previous owner's account first. */
    public static final class FrpChecker {
        private final Context context;

        FrpChecker(Context context) {
            this.context = context;
        }

        public boolean isChallengeRequired() {
            // Any nonzero value counts as a challenge; a missing setting reads as 0.
            return Settings.Secure.getInt(context.getContentResolver(), "secure_frp_mode", 0) != 0;
        }
    }

    /** While the Smart Device target waits for it, the source's authorization goes to the target. */
    @Override
    public void onPacket(HandshakePacket packet) {
        TargetController current = targetController;
        // Only authorization packets, and only while a target is set, go to the target. Everything
        // else goes to the base class.
        if (current != null && packet.type == BackupType.AUTHORIZATION.getNumber()) {
            // When bit 0x20 of bitField is clear, the target gets null instead of the packet's
            // authorization.
            current.onAuthorized((packet.bitField & 0x20) != 0 ? packet.authorization : null);
            return;
        }
        super.onPacket(packet);
    }

    /**
     * The Smart Device target, which runs in Google Play services; this stands in for it. It asks
     * the source to authorize this device over the link, and once the source has, it ends the step
     * with the account that the source sent for the restore.
     */
    public static final class TargetController {
        private final SmartDeviceController owner;
        private boolean stopped;

        TargetController(SmartDeviceController owner) {
            this.owner = owner;
        }

        public void requestAuthorization() {
            owner.session.protocolProxy.requestAuthorization();
        }

        void onAuthorized(AccountName account) {
            // A stopped target ignores late authorizations, so each target reports completion at
            // most once.
            if (stopped) {
                return;
            }
            owner.logger.info("Smart Device: the source authorized this device");
            // The shutdown comes first, so the session and listener run with no target set, and a
            // repeated packet goes to the base class.
            owner.shutdown();
            owner.session.onSmartDeviceComplete(true);
            owner.listener.onAuthorized(account);
        }

        void shutdown() {
            // Only marks the target stopped; nothing is sent to the source.
            stopped = true;
        }
    }
}
