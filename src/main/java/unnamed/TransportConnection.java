/*
 * Runs the target side of a device-to-device migration over a D2dTransport. After a good
 * connection result it starts the handshake and checks the source's handshake packet.
 * startIndexing then optionally fetches a P2P token before asking for supported types. From there,
 * SupportedTypesHandler and SummaryHandler carry the flow to the listener's summary callback, and
 * startTransfer builds a TargetTransfer and starts fetching. Incoming packets reach onPacket,
 * failures go through fail, and onDisconnected tears down the active transfer and any active
 * request.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Supplier;

public class TransportConnection extends BaseTransport {
    final HandshakeController handshaker;
    private final ScheduledExecutorService scheduler;
    public final PathSanitizer storageFactory;
    public final MigrationCallbacks listener;
    /**
     * Set by onDisconnected; requestApkTransfer checks it before each attempt.
     */
    private volatile boolean disconnected;
    /**
     * Built as ComponentSupplier kind 0, so each startTransfer gets a new TargetTransfer wired to
     * this connection.
     */
    private final Supplier<TargetTransfer> transferFactory;
    public RestoreSession2 session;
    private TargetTransfer transfer;
    public final PixelMigrateTransferLogger eventLog;
    public final TransportHelper sender;
    public final TaggedLogger logger;

    public TransportConnection(Context context,
                               ThreadPoolExecutor executor,
                               ProtocolCreator<? extends D2dTransport> transport_supplier,
                               MigrationCallbacks listener,
                               PixelMigrateTransferLogger eventLog,
                               MigrationConfig backup_store) {
        super(context, executor);
        this.logger = new TagLogger(getClass().getSimpleName());
        this.disconnected = false;
        this.transport = transport_supplier.create(this);
        this.listener = listener;
        eventLog.getClass();
        this.eventLog = eventLog;
        this.storageFactory = PathSanitizer.create(context, backup_store, eventLog);
        this.transferFactory = new ComponentSupplier(this, executor, eventLog, context, backup_store, 0);
        // The handshaker and the APK retry scheduler each get their own single-thread scheduled
        // pool.
        this.handshaker = new HandshakeController(this, ThreadPools.newScheduledPool(1, 9));
        this.sender = TransportHelper.create(context, executor);
        this.scheduler = ThreadPools.newScheduledPool(1, 9);
    }

    @Override
    public void onConnectionResult(int state) {
        // Only result 0 counts as connected; any other value is logged and ignored, and nothing
        // else changes.
        if (state != 0) {
            logger.error("Invalid connection result: %d. Ignore.", state);
        } else {
            this.listener.onConnected();
            ThreadChecks.checkThread(this.handler);
            logger.info("sending handshake");
            this.handshaker.start();
            startSession(this.eventLog.getTransferId());
        }
    }

    @Override
    public void onPacket(HandshakePacket packet) {
        BackupType packet_type = BackupType.forNumber(packet.type);
        if (packet_type == null) {
            packet_type = BackupType.PACKET_TYPE_UNSPECIFIED;
        }
        // The switch uses the enum's ordinal, so the case labels depend on BackupType's
        // declaration order. Types without a case fall to default and are only logged.
        switch (packet_type.ordinal()) {
            default: {
                TaggedLogger g = this.logger;
                Object[] os = new Object[1];
                BackupType type = BackupType.forNumber(packet.type);
                if (type == null) {
                    type = BackupType.PACKET_TYPE_UNSPECIFIED;
                }
                os[0] = type;
                g.warning("Unknown/unexpected packet type; ignoring: %s", os);
                return;
            }
            // Handshake reply: the handshaker is stopped and the session is kept for later stages
            // such as SummaryHandler. The session must carry the expected magic value, major
            // version 1 and a source GMSCore version at least the flag minimum. Failing those
            // checks reports code 4, 5 or 12 to the listener.
            case 1: {
                RestoreSession2 session = packet.handshake;
                if (session == null) {
                    session = RestoreSession2.DEFAULT_INSTANCE;
                }
                ThreadChecks.checkThread(this.handler);
                this.handshaker.stop();
                this.session = session;
                int magic = session.magic;
                if (magic == -757399334) {
                    int major = session.majorVersion;
                    if (major != 1) {
                        this.logger.error("Handshake major version did not match. Got: %d", major);
                        this.listener.onHandshakeFailed(5);
                        return;
                    } else {
                        this.logger.debug("Source GMSCore version: %d", session.gmsCoreVersion);
                        int sourceMinVersion = FeatureFlags.gmscoreSourceMinVersion.get().intValue();
                        int sessionSourceVersion = session.gmsCoreVersion;
                        if (sessionSourceVersion < sourceMinVersion) {
                            this.logger.error("Source GMSCore version too low. Got: %d", sessionSourceVersion);
                            this.listener.onHandshakeFailed(12);
                            return;

                        } else {
                            this.logger.info("Protocol versions: local=%d.%d remote=%d.%d", 1, 5, session.majorVersion, session.minorVersion);

                            boolean shouldUseWifiD2dHeader;
                            // The Wi-Fi header is used only if the local header minor version is
                            // at most 5 and the common protocol minor version reaches both header
                            // versions. For example, local header 3, remote minor 4 and remote
                            // header 2 give min(5,4)=4 and max(3,2)=3; since 4 >= 3, the header is
                            // used. Without a remote header the maximum is Integer.MAX_VALUE, so
                            // the header is not used.
                            int localHeaderVersion = (int) WifiD2dFlags.headerMinorVersion();
                            if (localHeaderVersion > 5) {
                                shouldUseWifiD2dHeader = false;
                            } else {
                                int minMinorProtocolVersion = Math.min(5, session.minorVersion);
                                logger.info("Minimum common minor protocol version: %d", minMinorProtocolVersion);
                                int maxWifiHeaderMinorVersion;
                                if ((session.bitField & 0x2000) != 0) {
                                    int minWifiHeaderMinorVersion = session.wifiHeaderVersion;
                                    this.logger.info("Wifi header versions: local: %d, remote: %d", localHeaderVersion, minWifiHeaderMinorVersion);
                                    maxWifiHeaderMinorVersion = Math.max(localHeaderVersion, minWifiHeaderMinorVersion);
                                } else {
                                    this.logger.info("Wifi header versions: local: %d, remote: unspecified", localHeaderVersion);
                                    maxWifiHeaderMinorVersion = Integer.MAX_VALUE;
                                }
                                if (minMinorProtocolVersion >= maxWifiHeaderMinorVersion) {
                                    this.logger.info("shouldUseWifiD2dHeader: true, minMinorProtocolVersion: %d >= maxWifiHeaderMinorVersion: %d",
                                            minMinorProtocolVersion, maxWifiHeaderMinorVersion);
                                    shouldUseWifiD2dHeader = true;
                                } else {
                                    shouldUseWifiD2dHeader = false;
                                }
                            }
                            D2dTransport transport_wrap = this.transport;
                            // Only a Wi-Fi transport carries this setting; with any other
                            // transport the decision has no effect.
                            if (transport_wrap instanceof WifiD2dTransport) {
                                WifiD2dTransport wifiTransport = (WifiD2dTransport) transport_wrap;
                                WifiD2dTransport.LOG.info("shouldUseWifiD2dHeader: %b", shouldUseWifiD2dHeader);
                                wifiTransport.headerSettings.useWifiD2dHeader = shouldUseWifiD2dHeader;
                            }

                            // Bit 8 marks the device model as present; the listener hears the
                            // source version either way.
                            if ((session.bitField & 8) != 0) {
                                this.listener.onDeviceModel(session.deviceModel);
                            } else {
                                this.logger.warning("Source has not sent the device model.");
                            }

                            this.listener.onSourceVersion(sessionSourceVersion);
                            return;
                        }

                   }
               } else {
                   this.logger.error("Handshake magic did not match. Got: %d", magic);
                   this.listener.onHandshakeFailed(4);
                   return;
               }
           }
            case 12: {
                ErrorDetails error_details = packet.error;
                if (error_details == null) {
                    error_details = ErrorDetails.DEFAULT_INSTANCE;
                }
                this.listener.onRemoteError(error_details.code, error_details.message);
                return;
            }
            case 4: {
                AccountName account;
                // Bit 0x20 marks the authorization account as present; without it the listener
                // gets null rather than a default account.
                if ((packet.bitField & 0x20) != 0) {
                    account = packet.authorization;
                    if (account == null) {
                        account = AccountName.DEFAULT_INSTANCE;
                    }
                } else {
                    account = null;
                }
                logger.info("Authorization granted by source device");
                this.listener.onAuthorized(account);
                return;
            }
        }
    }

    /**
     * The supported-types handler is installed before any request goes out. With APK transfer
     * enabled, the P2P token is fetched first and its callback sends the request; otherwise the
     * plain request is sent at once.
     */
    public void startIndexing() {
        setStreamHandler(new SupportedTypesHandler(this, this));
        if (FeatureGate.isApkTransferEnabled()) {
            requestApkTransfer(new ApkTransferTask(this.scheduler));
        } else {
            this.logger.debug("APK transfer flag disabled");
            ProtoBuilder supportedTypesReq = newPacket(BackupType.REQUEST_SUPPORTED_TYPES);
            sendPacket((HandshakePacket) supportedTypesReq.build());
        }
    }

    @Override
    public final void fail(ErrorCode errorCode, String logMessage, boolean sendErrorPacket) {
        this.logger.error("Fatal protocol error. Shutting transport down. Code: %s, Message: %s", errorCode, logMessage);
        if (sendErrorPacket) {
            this.transport.send(newErrorPacket(errorCode.code, logMessage).toBytes());
        } else {
            this.transport.close();
        }

        this.eventLog.reportError(errorCode.code);
        MigrationCallbacks a = this.listener;
        a.onFatalError();
    }

    @Override
    public void onDisconnected() {
        // The flag is set first so that later requestApkTransfer calls return early. The
        // transfer's tracker is then shut down and connected is cleared so fetchItems stops, and a
        // pending prefetched entry is finished with code 3 and a StreamException.
        disconnected = true;
        this.listener.onTransportClosed();
        if (this.transfer != null) {
            final TargetTransfer target_tree_files = this.transfer;
            ThreadChecks.checkThread(target_tree_files.executor);
            target_tree_files.timeoutTracker.shutdown();
            target_tree_files.connected = false;
            ItemPrefetcher prefetcher = target_tree_files.prefetcher;
            if (prefetcher.pendingEntry != null) {
                prefetcher.pendingEntry.finish(3, new StreamException());
                prefetcher.pendingEntry = null;
            }

            this.transfer = null;
        }

        if (this.activeRequest != null) {
            // The field is cleared before finish is called, so the connection no longer refers to
            // the request while it finishes.
            final ActiveRequest item_entry_tree = this.activeRequest;
            this.activeRequest = null;
            item_entry_tree.finish(3, new StreamException());
        }
    }

    public final void sendAbort() {
        // Sends an error packet with code 9 and no message, without closing the transport here.
        this.transport.send(newErrorPacket(9, null).toBytes());
    }

    /**
     * If the sender is not ready, the task is retried for as long as it allows retries. After
     * that, the token step is skipped and supported types are requested directly. Once the sender
     * is ready, the token fetch result goes to a P2pTokenCallback, which then sends the request
     * itself.
     */
    public final void requestApkTransfer(ApkTransferTask task) {
        if (disconnected) {
            this.logger.debug("The devices are disconnected..not proceeding.");
            return;
        }
        if (!this.sender.isReady()) {
            if (!task.canRetry()) {
                ProtoBuilder supportedTypesReq = TransportConnection.newPacket(BackupType.REQUEST_SUPPORTED_TYPES);
                sendPacket((HandshakePacket) supportedTypesReq.build());
                return;
            }
            if (task.canRetry()) {
                task.scheduleRetry(new TaskRunnable(this, task, 9));
                return;
            }
        }
        sender.fetchResult(new P2pTokenCallback(this, task));
    }

    public final void openTransport() {
        this.transport.open();
    }

    @Override
    public final void onTransportError() {
        // Internal transport errors send an error packet to the source rather than closing the
        // transport.
        fail(ErrorCode.TRANSPORT_INTERNAL_ERROR, null, true);
    }

    public final void closeTransport() {
        this.transport.close();
    }

    public void onSupportedTypes(BackupItemList packet) {
    }

    /**
     * Asks the source for the summary of these items (for an iPhone, their manifest); the summary
     * handler hands it to the listener.
     */
    public final void onSummaryReceived(BackupItemList items) {
        // The summary handler is set before the request so the reply reaches it; the item list
        // follows the empty request packet.
        setStreamHandler(new SummaryHandler(this, this));
        sendEmptyPacket(BackupType.REQUEST_SUMMARY);
        sendMessage(items);
    }

    /**
     * Order matters here. currentSummary must be set before startNextFlavor and the prefetcher
     * read it. The prefetcher then loads its first flavor and forces the first item request, and
     * only after that does fetchItems hand the entry over.
     */
    public final void startTransfer(BackupEntryList summary) {
        logger.info("Starting transfer");
        this.transfer = transferFactory.get();
        for (BackupEntry entry : summary.entries) {
            BackupItem item = entry.item;
            if (item == null) {
                item = BackupItem.DEFAULT_INSTANCE;
            }
            // APK entries get their stats logged up front; for example, records of 10, 20 and 30
            // bytes give recordApkStats("apk", 3, 60).
            if (item.name.equals("apk")) {
                long TotalSizeBytes = 0L;
                List<BackupRecord> ApkRecords = entry.records;
                for (BackupRecord backup_record : ApkRecords) {
                    TotalSizeBytes += backup_record.size;
                }
                this.eventLog.recordApkStats("apk", ApkRecords.size(), TotalSizeBytes);
            }
        }
        TargetTransfer transfer = this.transfer;
        TargetTransfer.LOG.verbose("Transfer started");
        transfer.eventLog.recordSummary(summary);
        transfer.currentSummary = summary;
        transfer.connected = true;
        List<TransferProgressNode> list = new ArrayList<>();
        for (BackupEntry entry : summary.entries) {
            BackupItem item1 = entry.item;
            if (item1 == null) {
                item1 = BackupItem.DEFAULT_INSTANCE;
            }
            BaseFlavorHandler flavorTransfer = transfer.storageFactory.resolveFlavorType(item1.name);
            // The root progress node gets one child per flavor, sized by that flavor's estimate;
            // startNextFlavor later fills each child with item nodes.
            TransferProgressNode node = new TransferProgressNode(BackupChoices.estimateSize(flavorTransfer, entry), transfer.context);
            list.add(node);
        }
        transfer.rootQueue = new TransferProgressNode(transfer.context);
        transfer.rootQueue.setChildren(list);
        transfer.flavorIndex = 0;
        transfer.startNextFlavor();
        ItemPrefetcher prefetcher = transfer.prefetcher;
        prefetcher.loadNextFlavor();
        prefetcher.prefetchItems(true);
        transfer.fetchItems();

    }
}
