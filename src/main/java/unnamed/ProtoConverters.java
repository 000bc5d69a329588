package unnamed;

import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

/**
 * Converters into the app's messages: flag bytes into settings, and the parts of log events and
 * records.
 */
public final class ProtoConverters {
    /**
     * The counter, timer and app-files flags hold the same message type, so all three use one
     * parse method.
     */
    public static final BytesConverter<PrimesConfig> COUNTER_CONVERTER = ProtoConverters::toPrimesConfig;
    public static final BytesConverter<PrimesConfig> TIMER_CONVERTER = ProtoConverters::toPrimesConfig;
    public static final BytesConverter<PrimesConfig> APP_FILES_CONVERTER = ProtoConverters::toPrimesConfig;
    public static final BytesConverter<VideoFileExtensionsProto> PROTO_CONVERTER = ProtoConverters::toVideoFileExtensions;

    private ProtoConverters() {}

    private static PrimesConfig toPrimesConfig(byte[] bytes) {
        try {
            return (PrimesConfig) GeneratedMessageLite.parseFrom(PrimesConfig.DEFAULT_INSTANCE, bytes);
        } catch (InvalidProtocolBufferException e) {
            // Malformed flag bytes are reported as an unchecked argument error, with the parse
            // failure as the cause.
            throw new IllegalArgumentException("Flag bytes are not a valid message", e);
        }
    }

    private static VideoFileExtensionsProto toVideoFileExtensions(byte[] bytes) {
        try {
            return (VideoFileExtensionsProto) ProtoMessage.parseFrom(VideoFileExtensionsProto.DEFAULT_INSTANCE, bytes);
        } catch (ProtoParseException e) {
            throw new IllegalArgumentException("Flag bytes are not a valid message", e);
        }
    }

    /** A builder of a new, empty cloud restore log event. */
    public static ProtoBuilder newEventBuilder() {
        return (ProtoBuilder) CloudRestoreEvent.DEFAULT_INSTANCE.newBuilder();
    }

    /** A builder of a new backup event for a connection snapshot. */
    public static MessageBuilder toBackupEventBuilder(SnapshotSource source) {
        return BackupEvent.DEFAULT_INSTANCE.newBuilder();
    }

    /** The identity of a USB source device: its device name. */
    public static ClientIdentity toClientIdentity(UsbDevice device) {
        ClientIdentity identity = new ClientIdentity();
        // The device name is the only part of the device kept in the identity.
        identity.clientId = device.getDeviceName();
        return identity;
    }

    /** The state of a USB connection, as a log record holds it. */
    public static ClientState toClientState(UsbDeviceConnection connection) {
        return ClientState.DEFAULT_INSTANCE;
    }

    /** The kind of a database failure as an error report gives it: 1 corrupt, 2 not opened, 3 full, 0 any other. */
    public static long toProto(SQLiteException e) {
        // The three failure classes are tested in this order; any other SQLiteException subclass
        // gives 0.
        if (e instanceof SQLiteDatabaseCorruptException) {
            return 1;
        }
        if (e instanceof SQLiteCantOpenDatabaseException) {
            return 2;
        }
        return e instanceof SQLiteFullException ? 3 : 0;
    }
}
