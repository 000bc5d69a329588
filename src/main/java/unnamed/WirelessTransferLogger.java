/*
 * Accumulates diagnostics for one transfer into a single ClientLogRecord held in eventBuilder,
 * which gets a random UUID transfer id at construction. Setter and callback methods either write
 * scalar fields on that record or append built sub-messages to its repeated lists. Wireless steps,
 * Wi-Fi connection attempts and their media are kept in local lists and copied into the record
 * only by finishEvent. startAttempt and ensureNetworkState create the Wi-Fi state builder lazily,
 * and recordMedium attaches to the newest attempt, so an attempt must be started before media are
 * recorded. finishEvent and reportFlavorSummary build the record into the inherited statusBuilder,
 * so later writes reach it only after another such call.
 */
package unnamed;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Only startAttempt, recordMedium, ensureNetworkState, initNetworkState and one block of
 * finishEvent hold this object's lock, which guards wifiStateBuilder and attemptBuilders; every
 * other write to eventBuilder or wirelessSteps runs without a lock.
 */
public final class WirelessTransferLogger extends PixelMigrateTransferLogger {
    /**
     * Every write in this class first checks built: if build() has already produced a message,
     * copyOnWrite runs and the flag is cleared before any field is touched, which is how
     * protobuf-lite builders keep an earlier built message from being edited.
     */
    public final MessageBuilder eventBuilder = ClientLogRecord.DEFAULT_INSTANCE.newBuilder();

    /**
     * Holds already built steps from addWirelessStep; finishEvent copies them into the record's
     * wirelessSteps list.
     */
    private final List<ClientAccount> wirelessSteps = new ArrayList<>();

    /**
     * Attempts stay as open builders, in start order, so recordMedium can keep adding media to the
     * last one; they are built only inside finishEvent.
     */
    private final List<MessageBuilder> attemptBuilders = new ArrayList<>();

    /**
     * Null until initNetworkState runs; finishEvent leaves the record's wifiState unset while it
     * is null.
     */
    private MessageBuilder wifiStateBuilder;

    public WirelessTransferLogger(Context context) {
        super(context);
        // One random id per logger instance; getTransferId reads it back from the record.
        String transferId = UUID.randomUUID().toString();

        if (eventBuilder.built) {
            eventBuilder.copyOnWrite();
            eventBuilder.built = false;
        }

        ClientLogRecord clientLogRecord = (ClientLogRecord) eventBuilder.message;
        // Calling getClass on a null reference throws NullPointerException, so this and the later
        // getClass calls reject null before a value is stored.
        transferId.getClass();
        // Bit 1 flags the transfer id as set in the record's presence bits.
        clientLogRecord.bitField0 |= 1;
        clientLogRecord.transferId = transferId;
    }

    // Captures the country codes and the current Wi-Fi frequency for the transfer.
    private final synchronized void initNetworkState() {
        // "phone" is the key for Context.TELEPHONY_SERVICE.
        String networkCountryIso = ((TelephonyManager) this.context.getSystemService("phone")).getNetworkCountryIso();
        String countryCode;
        // TextUtils.isEmpty is true for null as well as "", so countryCode is never null;
        // otherwise "us" becomes "US", and Locale.US keeps the upper-casing independent of the
        // device's language.
        if (TextUtils.isEmpty(networkCountryIso)) {
            countryCode = "";
        } else {
            countryCode = networkCountryIso.toUpperCase(Locale.US);
        }

        MessageBuilder networkBuilder = NetworkProto.DEFAULT_INSTANCE.newBuilder();
        if (networkBuilder.built) {
            networkBuilder.copyOnWrite();
            networkBuilder.built = false;
        }

        NetworkProto networkProto = (NetworkProto) networkBuilder.message;
        countryCode.getClass();
        networkProto.bitField0 |= 1;
        networkProto.networkCountryIso = countryCode;
        // This second country code comes from a boot-time system property and is stored separately
        // from the telephony one.
        String wifiCountryCode = SystemProperties.get("ro.boot.wificountrycode");
        if (networkBuilder.built) {
            networkBuilder.copyOnWrite();
            networkBuilder.built = false;
        }

        networkProto = (NetworkProto) networkBuilder.message;
        wifiCountryCode.getClass();
        networkProto.bitField0 |= 2;
        networkProto.wifiCountryCode = wifiCountryCode;
        // The network message is built now and attached to the Wi-Fi config at the end of this
        // method.
        NetworkProto network = (NetworkProto) networkBuilder.build();

        MessageBuilder wifiState = ClientConfig.DEFAULT_INSTANCE.newBuilder();
        WifiInfo connectionInfo = ((WifiManager) this.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        int frequency;
        if (connectionInfo == null) {
            // -1 marks that no connection info was available; otherwise getFrequency gives the
            // current frequency in MHz.
            frequency = -1;
        } else {
            frequency = connectionInfo.getFrequency();
        }
        if (wifiState.built) {
            wifiState.copyOnWrite();
            wifiState.built = false;
        }

        ClientConfig clientConfig = (ClientConfig) wifiState.message;
        clientConfig.bitField0 = clientConfig.bitField0 | 2;
        clientConfig.frequency = frequency;

        String configCountryCode = CountryCodeSource.INSTANCE.get().countryCode();
        if (wifiState.built) {
            wifiState.copyOnWrite();
            wifiState.built = false;
        }

        clientConfig = (ClientConfig) wifiState.message;

        // Null check before the config's country code is stored with bit 1.
        configCountryCode.getClass();
        clientConfig.bitField0 |= 1;
        clientConfig.countryCode = configCountryCode;

        network.getClass();
        // Attaches the network message built above and sets bit 4 to flag it as present.
        clientConfig.network = network;
        clientConfig.bitField0 |= 4;

        // Assigned only after all fields are filled, so a non-null wifiStateBuilder always carries
        // frequency, country codes and network.
        wifiStateBuilder = wifiState;
    }

    @Override
    public final void setState(int state) {
        MessageBuilder eventBuilder = this.eventBuilder;
        MessageBuilder featureBuilder = ClientFeature.DEFAULT_INSTANCE.newBuilder();
        if (featureBuilder.built) {
            featureBuilder.copyOnWrite();
            featureBuilder.built = false;
        }
        ClientFeature feature = (ClientFeature) featureBuilder.message;
        // The stored state is one less than the argument, e.g. setState(3) stores 2 and
        // setState(1) stores 0.
        feature.state = state - 1;
        feature.bitField0 |= 2;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (featureBuilder.built) {
            featureBuilder.copyOnWrite();
            featureBuilder.built = false;
        }
        feature = (ClientFeature) featureBuilder.message;
        feature.bitField0 |= 1;
        // Timestamps use elapsedRealtime, milliseconds since boot including deep sleep.
        feature.timestamp = elapsedRealtime;
        if (eventBuilder.built) {
            eventBuilder.copyOnWrite();
            eventBuilder.built = false;
        }
        ClientLogRecord record = (ClientLogRecord) eventBuilder.message;
        ClientFeature builtFeature = (ClientFeature) featureBuilder.build();
        builtFeature.getClass();
        ProtoList<ClientFeature> states = record.states;
        // A repeated field may still be an immutable list, so it is replaced by a mutable copy
        // before the first add; every list append in this class does the same.
        if (!states.isMutable()) {
            record.states = ProtoMessage.mutableCopy(states);
        }
        record.states.add(builtFeature);
    }

    @Override
    public final void setSessionCallback(SnapshotSource source) {
        MessageBuilder eventBuilder = this.eventBuilder;
        // The converter supplies the event builder; only its timestamp is set here before it is
        // built and appended to backupEvents.
        MessageBuilder backupBuilder = ProtoConverters.toBackupEventBuilder(source);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (backupBuilder.built) {
            backupBuilder.copyOnWrite();
            backupBuilder.built = false;
        }
        BackupEvent backupEvent = (BackupEvent) backupBuilder.message;
        backupEvent.bitField0 |= 1;
        backupEvent.timestamp = elapsedRealtime;
        if (eventBuilder.built) {
            eventBuilder.copyOnWrite();
            eventBuilder.built = false;
        }
        ClientLogRecord record = (ClientLogRecord) eventBuilder.message;
        BackupEvent builtEvent = (BackupEvent) backupBuilder.build();
        builtEvent.getClass();
        ProtoList<BackupEvent> backupEvents = record.backupEvents;
        if (!backupEvents.isMutable()) {
            record.backupEvents = ProtoMessage.mutableCopy(backupEvents);
        }
        record.backupEvents.add(builtEvent);
    }

    public final void finishEvent() {
        // Runs before the record is assembled, so anything it writes into eventBuilder is included
        // in the build at the end.
        this.logPixelMigrateAndRestoreVersions();
        MessageBuilder eventBuilder = this.eventBuilder;

        if (eventBuilder.built) {
            eventBuilder.copyOnWrite();
            eventBuilder.built = false;
        }
        ((ClientLogRecord) eventBuilder.message).networkInfos = ClientLogRecord.emptyProtoList();
        List networkInfos = this.loggedPackages;
        if (eventBuilder.built) {
            eventBuilder.copyOnWrite();
            eventBuilder.built = false;
        }
        ClientLogRecord networkRecord = (ClientLogRecord) eventBuilder.message;
        ProtoList<NetworkInfo2> networkInfoList = networkRecord.networkInfos;
        if (!networkInfoList.isMutable()) {
            networkRecord.networkInfos = ProtoMessage.mutableCopy(networkInfoList);
        }
        AbstractProto.addAll(networkInfos, networkRecord.networkInfos);

        if (eventBuilder.built) {
            eventBuilder.copyOnWrite();
            eventBuilder.built = false;
        }
        ((ClientLogRecord) eventBuilder.message).wirelessSteps = ClientLogRecord.emptyProtoList();
        List<ClientAccount> wirelessSteps = this.wirelessSteps;
        if (eventBuilder.built) {
            eventBuilder.copyOnWrite();
            eventBuilder.built = false;
        }
        ClientLogRecord stepsRecord = (ClientLogRecord) eventBuilder.message;
        ProtoList<ClientAccount> stepList = stepsRecord.wirelessSteps;
        if (!stepList.isMutable()) {
            stepsRecord.wirelessSteps = ProtoMessage.mutableCopy(stepList);
        }
        AbstractProto.addAll(wirelessSteps, stepsRecord.wirelessSteps);

        boolean complete = this.transferComplete;
        if (eventBuilder.built) {
            eventBuilder.copyOnWrite();
            eventBuilder.built = false;
        }
        ClientLogRecord completeRecord = (ClientLogRecord) eventBuilder.message;
        // Bit 1024 flags transferComplete, copied from the inherited field at this moment.
        completeRecord.bitField0 |= 1024;
        completeRecord.transferComplete = complete;

        if (eventBuilder.built) {
            eventBuilder.copyOnWrite();
            eventBuilder.built = false;
        }
        ((ClientLogRecord) eventBuilder.message).details = ClientLogRecord.emptyProtoList();
        List details = this.summaries;
        if (eventBuilder.built) {
            eventBuilder.copyOnWrite();
            eventBuilder.built = false;
        }
        ClientLogRecord detailsRecord = (ClientLogRecord) eventBuilder.message;
        ProtoList<ClientDetail> detailList = detailsRecord.details;
        if (!detailList.isMutable()) {
            detailsRecord.details = ProtoMessage.mutableCopy(detailList);
        }
        AbstractProto.addAll(details, detailsRecord.details);

        edj locationBuilder = this.timingBuilder;
        if (eventBuilder.built) {
            eventBuilder.copyOnWrite();
            eventBuilder.built = false;
        }
        ClientLogRecord locationRecord = (ClientLogRecord) eventBuilder.message;
        // The inherited timingBuilder is built on every call and stored as location with bit 4096.
        TimingSample location = (TimingSample) locationBuilder.build();
        location.getClass();
        locationRecord.location = location;
        locationRecord.bitField0 |= 4096;

        // Locked so startAttempt or recordMedium cannot change the attempt list or the Wi-Fi
        // builder while it is copied.
        synchronized (this) {
            MessageBuilder wifiState = this.wifiStateBuilder;
            if (wifiState != null) {
                if (wifiState.built) {
                    wifiState.copyOnWrite();
                    wifiState.built = false;
                }
                ClientConfig clientConfig = (ClientConfig) wifiState.message;
                // Attempts are reset and rebuilt from their builders on each call, so media added
                // after an earlier finishEvent are included the next time.
                clientConfig.attempts = ClientConfig.emptyProtoList();
                for (MessageBuilder builder : attemptBuilders) {
                    // This is the same builder as wifiState above, read again inside the loop.
                    MessageBuilder stateBuilder = this.wifiStateBuilder;

                    AttemptProto attemptProto = (AttemptProto) builder.build();
                    if (stateBuilder.built) {
                        stateBuilder.copyOnWrite();
                        stateBuilder.built = false;
                    }
                    ClientConfig stateConfig = (ClientConfig) stateBuilder.message;

                    attemptProto.getClass();
                    ProtoList<AttemptProto> attempts = stateConfig.attempts;
                    if (!attempts.isMutable()) {
                        stateConfig.attempts = ProtoMessage.mutableCopy(attempts);
                    }

                    stateConfig.attempts.add(attemptProto);
                }

                // The finished config, with all attempts, is stored as wifiState with bit 16384.
                ClientConfig builtConfig = (ClientConfig) this.wifiStateBuilder.build();
                if (eventBuilder.built) {
                    eventBuilder.copyOnWrite();
                    eventBuilder.built = false;
                }

                ClientLogRecord wifiRecord = (ClientLogRecord) eventBuilder.message;
                builtConfig.getClass();
                wifiRecord.wifiState = builtConfig;
                wifiRecord.bitField0 |= 16384;
            }
        }

        // The record is built and placed in the inherited statusBuilder with flag 16; any later
        // write to eventBuilder copies first, so this snapshot keeps its contents.
        ProtoBuilder metricsBuilder = this.statusBuilder;
        if (metricsBuilder.built) {
            metricsBuilder.copyOnWrite();
            metricsBuilder.built = false;
        }
        ClientMetrics clientMetrics = (ClientMetrics) metricsBuilder.message;
        ClientLogRecord builtRecord = (ClientLogRecord) eventBuilder.build();
        builtRecord.getClass();
        clientMetrics.logRecord = builtRecord;
        clientMetrics.flags |= 16;
    }

    @Override
    public final String getTransferId() {
        return ((ClientLogRecord) this.eventBuilder.message).transferId;
    }

    @Override
    public final void reportFlavorSummary(PlaybackStats session) {
        MessageBuilder eventBuilder = this.eventBuilder;
        if (eventBuilder.built) {
            eventBuilder.copyOnWrite();
            eventBuilder.built = false;
        }
        ClientLogRecord record = (ClientLogRecord) eventBuilder.message;
        session.getClass();
        ProtoList<PlaybackStats> sessions = record.playbackStats;
        if (!sessions.isMutable()) {
            record.playbackStats = ProtoMessage.mutableCopy(sessions);
        }
        record.playbackStats.add(session);

        ProtoBuilder metricsBuilder = this.statusBuilder;
        if (metricsBuilder.built) {
            metricsBuilder.copyOnWrite();
            metricsBuilder.built = false;
        }
        ClientMetrics clientMetrics = (ClientMetrics) metricsBuilder.message;
        ClientLogRecord builtRecord = (ClientLogRecord) eventBuilder.build();
        builtRecord.getClass();
        clientMetrics.logRecord = builtRecord;
        clientMetrics.flags |= 16;
    }

    @Override
    public final void reportStatus(SessionReport network) {
        MessageBuilder eventBuilder = this.eventBuilder;
        if (eventBuilder.built) {
            eventBuilder.copyOnWrite();
            eventBuilder.built = false;
        }
        ClientLogRecord record = (ClientLogRecord) eventBuilder.message;
        network.getClass();
        record.network = network;
        record.bitField0 |= 64;
    }

    /**
     * Captures network state on the first call, then opens a new attempt stamped with its start
     * time; recordMedium always adds to the attempt opened last.
     */
    public final synchronized void startAttempt() {
        if (this.wifiStateBuilder == null) {
            this.initNetworkState();
        }

        List<MessageBuilder> attempts = this.attemptBuilders;

        MessageBuilder attemptBuilder = AttemptProto.DEFAULT_INSTANCE.newBuilder();
        long elapsedRealtime = SystemClock.elapsedRealtime();

        if (attemptBuilder.built) {
            attemptBuilder.copyOnWrite();
            attemptBuilder.built = false;
        }

        AttemptProto attempt = (AttemptProto) attemptBuilder.message;
        attempt.bitField0 |= 1;
        attempt.startTime = elapsedRealtime;
        // Left unbuilt so media can be added later.
        attempts.add(attemptBuilder);
    }

    /**
     * Attaches one medium to the newest attempt; with two attempts open, index 1 receives it.
     */
    public final synchronized void recordMedium(long mediumTime, int mediumType) {
        MessageBuilder mediumBuilder = MediumProto.DEFAULT_INSTANCE.newBuilder();

        if (mediumBuilder.built) {
            mediumBuilder.copyOnWrite();
            mediumBuilder.built = false;
        }

        MediumProto medium = (MediumProto) mediumBuilder.message;
        medium.bitField0 |= 1;
        medium.mediumTime = mediumTime;
        medium.bitField0 |= 2;
        medium.mediumType = mediumType;
        // The medium is built before the attempt list is checked, so when no attempt exists it is
        // discarded after the warning.
        MediumProto builtMedium = (MediumProto) mediumBuilder.build();
        int size = attemptBuilders.size();
        if (size == 0) {
            Logger.warn("Could not log a WirelessD2DTransferMediumContext as no parent ConnectionAttempt exists.");
            return;
        }
        MessageBuilder attemptBuilder = attemptBuilders.get(size - 1);

        if (attemptBuilder.built) {
            attemptBuilder.copyOnWrite();
            attemptBuilder.built = false;
        }
        AttemptProto attempt = (AttemptProto) attemptBuilder.message;

        builtMedium.getClass();
        ProtoList<MediumProto> media = attempt.media;
        if (!media.isMutable()) {
            attempt.media = ProtoMessage.mutableCopy(media);
        }

        attempt.media.add(builtMedium);
    }

    @Override
    protected final void setPixelMigrateVersionCode(int versionCode) {
        Logger.info("Pixelmigrates's apk version: %d", versionCode);
        MessageBuilder eventBuilder = this.eventBuilder;
        if (eventBuilder.built) {
            eventBuilder.copyOnWrite();
            eventBuilder.built = false;
        }

        ClientLogRecord record = (ClientLogRecord) eventBuilder.message;
        record.bitField0 |= 128;
        record.pixelMigrateVersionCode = versionCode;
    }

    @Override
    protected final void setPixelMigrateSystemApp(boolean systemApp) {
        Logger.info("Using Pixelmigrate's system version: %b", systemApp);

        MessageBuilder eventBuilder = this.eventBuilder;
        if (eventBuilder.built) {
            eventBuilder.copyOnWrite();
            eventBuilder.built = false;
        }

        ClientLogRecord record = (ClientLogRecord) eventBuilder.message;
        record.bitField0 |= 256;
        record.pixelMigrateSystemApp = systemApp;
    }

    @Override
    protected final void setRestoreVersionCode(int versionCode) {
        Logger.info("Restore apk version: %d", versionCode);

        MessageBuilder eventBuilder = this.eventBuilder;
        if (eventBuilder.built) {
            eventBuilder.copyOnWrite();
            eventBuilder.built = false;
        }

        ClientLogRecord record = (ClientLogRecord) eventBuilder.message;
        record.bitField0 |= 65536;
        record.restoreVersionCode = versionCode;
    }

    @Override
    protected final void setRestoreSystemApp(boolean systemApp) {
        Logger.info("Using Restore system version: %b", systemApp);

        MessageBuilder eventBuilder = this.eventBuilder;
        if (eventBuilder.built) {
            eventBuilder.copyOnWrite();
            eventBuilder.built = false;
        }

        ClientLogRecord record = (ClientLogRecord) eventBuilder.message;
        record.bitField0 |= 131072;
        record.restoreSystemApp = systemApp;
    }

    /**
     * Appends an extension entry with type fixed at 1, the current elapsedRealtime and the
     * supported flag (bit 4).
     */
    @Override
    public final void setSupported(boolean supported) {
        MessageBuilder eventBuilder = this.eventBuilder;
        MessageBuilder ext = ClientExtension.DEFAULT_INSTANCE.newBuilder();
        if (ext.built) {
            ext.copyOnWrite();
            ext.built = false;
        }
        ClientExtension extension = (ClientExtension) ext.message;
        extension.type = 1;
        extension.bitField0 |= 2;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (ext.built) {
            ext.copyOnWrite();
            ext.built = false;
        }
        extension = (ClientExtension) ext.message;
        extension.bitField0 |= 1;
        extension.timestamp = elapsedRealtime;
        extension.bitField0 |= 4;
        extension.supported = supported;
        ClientExtension builtExtension = (ClientExtension) ext.build();
        if (eventBuilder.built) {
            eventBuilder.copyOnWrite();
            eventBuilder.built = false;
        }
        ClientLogRecord record = (ClientLogRecord) eventBuilder.message;
        builtExtension.getClass();
        ProtoList<ClientExtension> extensions = record.extensions;
        if (!extensions.isMutable()) {
            record.extensions = ProtoMessage.mutableCopy(extensions);
        }
        record.extensions.add(builtExtension);
    }

    @Override
    public final void onUsbDeviceAttached(UsbDevice device) {
        Logger.info("logUsbSourceDevice: %s", device.toString());

        MessageBuilder eventBuilder = this.eventBuilder;
        ClientIdentity identity = ProtoConverters.toClientIdentity(device);

        if (eventBuilder.built) {
            eventBuilder.copyOnWrite();
            eventBuilder.built = false;
        }

        ClientLogRecord record = (ClientLogRecord) eventBuilder.message;
        identity.getClass();
        record.usbDevice = identity;
        record.bitField0 |= 2;
    }

    @Override
    public final void onUsbConnection(UsbDeviceConnection connection) {
        MessageBuilder eventBuilder = this.eventBuilder;

        ClientState state = ProtoConverters.toClientState(connection);

        if (eventBuilder.built) {
            eventBuilder.copyOnWrite();
            eventBuilder.built = false;
        }

        ClientLogRecord record = (ClientLogRecord) eventBuilder.message;
        state.getClass();
        record.usbConnection = state;
        record.bitField0 |= 8192;
    }

    @Override
    protected final void setPixelMigrateInstalled(boolean installed) {
        Logger.info("Running via Pixelmigrate: %b", installed);

        MessageBuilder eventBuilder = this.eventBuilder;
        if (eventBuilder.built) {
            eventBuilder.copyOnWrite();
            eventBuilder.built = false;
        }

        ClientLogRecord record = (ClientLogRecord) eventBuilder.message;
        record.bitField0 |= 512;
        record.pixelMigrateInstalled = installed;
    }

    @Override
    protected final void setRestoreInstalled(boolean installed) {
        Logger.info("Running via Restore: %b", installed);

        MessageBuilder eventBuilder = this.eventBuilder;
        if (eventBuilder.built) {
            eventBuilder.copyOnWrite();
            eventBuilder.built = false;
        }

        ClientLogRecord record = (ClientLogRecord) eventBuilder.message;
        record.bitField0 |= 262144;
        record.restoreInstalled = installed;
    }

    /**
     * Lets callers capture network state without opening an attempt; does nothing once the builder
     * exists.
     */
    public final synchronized void ensureNetworkState() {
        if (this.wifiStateBuilder == null) {
            this.initNetworkState();
        }
    }

    public final void setDeviceId(String deviceId) {
        // A null id is ignored and any earlier id stays in the record.
        if (deviceId != null) {
            MessageBuilder deviceIdBuilder = this.eventBuilder;
            if (deviceIdBuilder.built) {
                deviceIdBuilder.copyOnWrite();
                deviceIdBuilder.built = false;
            }

            ClientLogRecord clientLogRecord = (ClientLogRecord) deviceIdBuilder.message;

            clientLogRecord.bitField0 |= 32;
            clientLogRecord.deviceId = deviceId;
        }
    }

    public final void setAndroidVersion(int androidVersion) {
        MessageBuilder androidVersionBuilder = this.eventBuilder;
        if (androidVersionBuilder.built) {
            androidVersionBuilder.copyOnWrite();
            androidVersionBuilder.built = false;
        }

        ClientLogRecord record = (ClientLogRecord) androidVersionBuilder.message;

        // Bit 16 flags the Android version.
        record.bitField0 |= 16;
        record.androidVersion = androidVersion;
    }

    /**
     * Builds a step message and keeps it locally until finishEvent; stage must be non-null or
     * getClass throws.
     */
    public final void addWirelessStep(String stage, long start, long duration, long blocked, long bytesSent, int endState) {
        MessageBuilder accountBuilder = ClientAccount.DEFAULT_INSTANCE.newBuilder();
        if (accountBuilder.built) {
            accountBuilder.copyOnWrite();
            accountBuilder.built = false;
        }
        ClientAccount accountRecord = (ClientAccount) accountBuilder.message;

        stage.getClass();
        accountRecord.bitField0 |= 0x00000001;
        accountRecord.stage = stage;
        accountRecord.bitField0 |= 0x00000002;
        accountRecord.start = start;
        // Duration uses bit 0x20 and blocked uses 0x10, so the bits do not follow the order of the
        // assignments.
        accountRecord.bitField0 |= 0x00000020;
        accountRecord.duration = duration;
        accountRecord.bitField0 |= 0x00000010;
        accountRecord.blocked = blocked;
        accountRecord.bitField0 |= 0x00000040;
        accountRecord.bytesSent = bytesSent;
        // Like setState, the stored value is one less, e.g. endState 2 is stored as 1, flagged by
        // bit 0x08.
        accountRecord.endState = endState - 1;
        accountRecord.bitField0 |= 0x00000008;

        ClientAccount account = (ClientAccount) accountBuilder.build();

        wirelessSteps.add(account);
    }

    public final int getOutcome() {
        // Any other inherited state value is returned unchanged, e.g. 2 stays 2.
        int status = this.state;
        // A status of 1 is reported as 4.
        if (status == 1) {
            status = 4;
        }
        return status;
    }
}
