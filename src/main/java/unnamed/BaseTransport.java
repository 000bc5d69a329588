package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The Android-to-Android protocol over a D2dTransport. A message on the link is either a control
 * packet or part of a data stream: the stream that answers the active request. Everything the
 * link reports is handled on the protocol's executor.
 */
public abstract class BaseTransport implements ProtocolParams {
    private static final TaggedLogger LOG = new TagLogger("BaseTransport");
    /** A control packet follows. */
    static final byte KIND_PACKET = 1;
    /** The next bytes of the current stream follow. */
    private static final byte KIND_DATA = 2;
    /** The current stream ends; a status byte follows, 0 when it arrived whole. */
    private static final byte KIND_END = 3;

    public final Context context;
    public final ThreadPoolExecutor executor;
    /** The executor that every protocol step runs on. */
    protected final ThreadPoolExecutor handler;
    protected D2dTransport transport;
    protected ActiveRequest activeRequest;
    /** The id of this transfer, shared with the other device for its logs. */
    protected String sessionId;

    protected BaseTransport(Context context, ThreadPoolExecutor executor) {
        this.context = context;
        this.executor = executor;
        // handler and executor are the same pool under two names.
        this.handler = executor;
    }

    /** The link's connection result: 0 connected, anything else failed. */
    public abstract void onConnectionResult(int result);

    public abstract void onPacket(HandshakePacket packet);

    /** Gives up: tells the other device with an error packet, or just closes the link. */
    public abstract void fail(ErrorCode errorCode, String logMessage, boolean sendErrorPacket);

    public abstract void onDisconnected();

    public abstract void onTransportError();

    // Calls from the link, on any thread.

    @Override
    public final void deliverConnectionResult(int result) {
        // Each deliver method hops onto the executor, so the handlers below run there and not on
        // the link's thread.
        executor.execute(() -> onConnectionResult(result));
    }

    @Override
    public final void deliverMessage(byte[] message) {
        executor.execute(() -> onMessage(message));
    }

    @Override
    public final void deliverDisconnected() {
        executor.execute(this::onDisconnected);
    }

    @Override
    public final void deliverError() {
        executor.execute(this::onTransportError);
    }

    private void onMessage(byte[] message) {
        // A message needs at least its kind byte.
        if (message.length == 0) {
            fail(ErrorCode.TRANSPORT_INTERNAL_ERROR, "Empty message", true);
            return;
        }
        switch (message[0]) {
            case KIND_PACKET: {
                HandshakePacket packet;
                try {
                    // The kind byte is dropped; the rest is the serialized packet.
                    packet = ProtoMessage.parseFrom(HandshakePacket.DEFAULT_INSTANCE,
                            Arrays.copyOfRange(message, 1, message.length));
                } catch (Exception e) {
                    // Any parse failure ends the session with an error packet, so onPacket never
                    // sees a partial packet.
                    LOG.errorWithThrowable("Unparseable packet", e);
                    fail(ErrorCode.TRANSPORT_INTERNAL_ERROR, "Unparseable packet", true);
                    return;
                }
                onPacket(packet);
                return;
            }
            case KIND_DATA: {
                if (activeRequest == null) {
                    fail(ErrorCode.STREAM_ERROR, "Stream data without a request", true);
                    return;
                }
                try {
                    // The data after the kind byte: offset 1, one byte shorter, so a 5-byte
                    // message passes 4 bytes.
                    activeRequest.onData(message, 1, message.length - 1);
                } catch (StreamException e) {
                    // A failure inside the request ends it with status 1 but keeps the link up.
                    finishActiveRequest(1, e);
                }
                return;
            }
            case KIND_END: {
                if (activeRequest == null) {
                    fail(ErrorCode.STREAM_ERROR, "Stream end without a request", true);
                    return;
                }
                // An end message with no status byte counts as success. The byte is signed, so
                // statuses of 0x80 and up read as negative.
                int status = message.length > 1 ? message[1] : ActiveRequest.STATUS_OK;
                finishActiveRequest(status,
                        status == ActiveRequest.STATUS_OK ? null : new StreamException("Stream failed on the other device"));
                return;
            }
            default:
                fail(ErrorCode.TRANSPORT_INTERNAL_ERROR, "Unknown message kind " + message[0], true);
        }
    }

    /** The request is let go before it is finished, so finishing it may start the next one. */
    private void finishActiveRequest(int status, StreamException error) {
        // Assumes a request is set; both callers check for null first.
        ActiveRequest request = activeRequest;
        activeRequest = null;
        request.finish(status, error);
    }

    /** The next stream from the other device goes to this request. */
    public final void setStreamHandler(ActiveRequest request) {
        // Replaces any request still waiting; the old one is not finished.
        activeRequest = request;
    }

    /** A builder of a packet of the given type. */
    public static ProtoBuilder newPacket(BackupType type) {
        ProtoBuilder builder = HandshakePacket.DEFAULT_INSTANCE.newBuilder();
        // A builder marked built is made mutable and unmarked before its message is edited.
        if (builder.built) {
            builder.ensureMutable();
            builder.built = false;
        }
        HandshakePacket packet = (HandshakePacket) builder.message;
        // Bit 1 marks the type field as present.
        packet.bitField |= 1;
        packet.type = type.ordinal();
        return builder;
    }

    /** An error packet with the given code and, when given, a message. */
    public static HandshakePacket newErrorPacket(int code, String message) {
        ProtoBuilder errorBuilder = ErrorDetails.DEFAULT_INSTANCE.newBuilder();
        if (errorBuilder.built) {
            errorBuilder.ensureMutable();
            errorBuilder.built = false;
        }
        ErrorDetails details = (ErrorDetails) errorBuilder.message;
        details.code = code;
        if (message != null) {
            details.message = message;
        }
        ProtoBuilder builder = newPacket(BackupType.forNumber(12));
        HandshakePacket packet = (HandshakePacket) builder.message;
        packet.error = (ErrorDetails) errorBuilder.build();
        // Bit 4 marks the error field as present.
        packet.bitField |= 4;
        return (HandshakePacket) builder.build();
    }

    public final void sendPacket(HandshakePacket packet) {
        transport.send(packet.toBytes());
    }

    public final void sendEmptyPacket(BackupType type) {
        sendPacket((HandshakePacket) newPacket(type).build());
    }

    /** Sends a message to the other device as one whole stream. */
    public final void sendMessage(ProtoMessage message) {
        // The whole message goes in one data frame, then an end frame with status OK: a 3-byte
        // message sends 4 bytes, then 2.
        byte[] bytes = message.toByteArray();
        byte[] data = new byte[bytes.length + 1];
        data[0] = KIND_DATA;
        System.arraycopy(bytes, 0, data, 1, bytes.length);
        transport.send(data);
        transport.send(new byte[] {KIND_END, ActiveRequest.STATUS_OK});
    }

    /** Starts the session with the id of this transfer. */
    protected void startSession(String transferId) {
        this.sessionId = transferId;
        LOG.info("Session started with transfer id %s", transferId);
    }
}
