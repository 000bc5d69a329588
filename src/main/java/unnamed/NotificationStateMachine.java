/*
 * Subscribes to a fixed list of notification names through the pairing context's notification
 * proxy port, then handles each relayed notification. Phase 0 builds one length-prefixed XML plist
 * ObserveNotification request per call, walking notificationNames in order. After the last request
 * the phase switches to 1, where each incoming plist is parsed and known names are passed to the
 * version helper and queued on the request queue's executor; complete or failure ends the state
 * machine. Messages are framed by a 4-byte int header, and getTimeout returns Long.MAX_VALUE, so
 * reads wait without a practical limit.
 */
package unnamed;
import com.google.android.apps.pixelmigrate.Logger2;

import android.content.SharedPreferences;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadPoolExecutor;

public final class NotificationStateMachine extends DeviceSessionHandler {

    private static final Logger2 log =
            new TagLogger("Ios", "NotificationStateMachine");
    /**
     * Order matters: notificationIndex walks this list, one subscription per phase-0 call.
     */
    static final ImmutableList<String> notificationNames =
            ImmutableList.of(
                    "net.whatsapp.WhatsApp.migration.export.start",
                    "net.whatsapp.WhatsApp.migration.export.heartbeat",
                    "net.whatsapp.WhatsApp.migration.export.complete",
                    "net.whatsapp.WhatsApp.migration.export.failure",
                    "net.whatsapp.WhatsApp.migration.export.cancel");
    /**
     * Maps each observed name to its notification enum; the phase-1 handler only logs a warning
     * for names missing from it.
     */
    private static final ImmutableMap<String, WhatsAppNotification> notificationTypes;

    private final RequestQueue executorHolder;

    private final IosVersionHelper progressListener;

    /**
     * 0 while subscriptions are still being sent, 1 once the last one has been built; no shown
     * code sets it back to 0.
     */
    int phase;

    /**
     * Index of the next name to subscribe; it reaches notificationNames.size() after the final
     * request.
     */
    private int notificationIndex;

    public NotificationStateMachine(
            SharedPreferences prefs,
            String deviceId,
            TransferProgressNode transferProgressNode,
            DeviceProfile deviceProfile,
            RequestQueue requestQueue,
            IosVersionHelper versionHelper,
            byte[] flags) {
        super(prefs, deviceId, transferProgressNode, deviceProfile);
        this.phase = 0;

        this.notificationIndex = 0;
        this.executorHolder = requestQueue;
        this.progressListener = versionHelper;
    }

    static {
        ImmutableMapBuilder builder = ImmutableMap.builder();
        builder.put(
                "net.whatsapp.WhatsApp.migration.export.start",
                WhatsAppNotification.WHATSAPP_NOTIFICATION_START);
        builder.put(
                "net.whatsapp.WhatsApp.migration.export.heartbeat",
                WhatsAppNotification.WHATSAPP_NOTIFICATION_HEARTBEAT);
        builder.put(
                "net.whatsapp.WhatsApp.migration.export.complete",
                WhatsAppNotification.WHATSAPP_NOTIFICATION_COMPLETE);
        builder.put(
                "net.whatsapp.WhatsApp.migration.export.failure",
                WhatsAppNotification.WHATSAPP_NOTIFICATION_FAILURE);
        builder.put(
                "net.whatsapp.WhatsApp.migration.export.cancel",
                WhatsAppNotification.WHATSAPP_NOTIFICATION_CANCEL);
        notificationTypes = builder.build();
    }

    @Override
    public long readFromBuffer(ByteBuffer buffer) {
        // Reads the 4-byte header as a signed int, matching the length prefix written on requests.
        return (long) buffer.getInt();
    }

    @Override
    public ByteBuffer processMessage(
            CommunicationState state,
            ByteBuffer readBuffer,
            ByteBuffer responseBuffer) {

        byte[] responseBytes = null;

        state.reset(); // очистка состояния
        if (responseBuffer != null) {
            // Copies the response out and rewinds the position, so the caller's buffer is left as
            // it was; for example, position 0 with 120 bytes left is read to 120 and moved back to
            // 0.
            int remaining = responseBuffer.remaining();
            responseBytes = new byte[remaining];
            responseBuffer.get(responseBytes);
            ((Buffer) responseBuffer).position(responseBuffer.position() - remaining);
        }

        // Endpoint and SSL settings are applied after state.reset() on every call, so each
        // exchange uses the notification proxy port and certificates from the pairing context.
        state.destinationPort = pairingContext.notificationProxyPort;
        state.startSsl = pairingContext.notificationProxyUseSsl;
        state.sslCertificates = pairingContext.certificateBundle;

        pendingBuffer = BufferFactory.allocateMarked();

        switch (phase) {
            case 0: // подписка на уведомления
                {
                    int index = this.notificationIndex;
                    // hasMoreRequests stays true for indices 0 to 3; the call at index 4 sends the
                    // last request and switches to phase 1, so five calls make five subscriptions.
                    if (index < notificationNames.size() - 1) {
                        state.hasMoreRequests = true;
                    } else {
                        phase = 1;
                        state.hasMoreRequests = false;
                    }
                    transport.stop();
                    pendingBuffer = BufferFactory.allocateMarked();
                    String notificationName = notificationNames.get(this.notificationIndex);
                    PlistDictionary request = new PlistDictionary();
                    request.setString("Command", "ObserveNotification");
                    request.setString("Name", notificationName);
                    log.debug(request.toXml());
                    // The payload is the XML text plus a null terminator, UTF-8 encoded, preceded
                    // by its byte length, which includes the terminator.
                    byte[] bytes = appendNullTerminator(request.toXml()).getBytes(StandardCharsets.UTF_8);
                    pendingBuffer.putInt(bytes.length);
                    pendingBuffer.put(bytes);
                    this.notificationIndex++;
                    break;
                }
            default: // обработка ответа
                {
                    // The empty default sends a null dictionary or a non-RelayNotification command
                    // into the unknown-notification branch.
                    String notificationName = "";
                    transport.stop();

                    PlistDictionary responseDict = parseDictionary(responseBytes);
                    if (responseDict == null) {
                        log.warning("Observe response dictionary is null.");
                    } else {
                        PlistStringValue command =
                                (PlistStringValue)
                                        PlistUtil.getValue(responseDict, "Command");
                        if (!command.value.equals("RelayNotification")) {
                            log.warning("RelayNotification not found, instead was: ".concat(command.value));
                        } else {
                            PlistStringValue nameValue =
                                    (PlistStringValue)
                                            PlistUtil.getValue(responseDict, "Name");
                            log.info("Received notification for: ".concat(nameValue.value));
                            notificationName = nameValue.value;
                        }
                    }

                    if (!notificationTypes.containsKey(notificationName)) {
                        String name = String.valueOf(notificationName);
                        log.warning(name.length() != 0 ? "Unknown notification: ".concat(name) : new String("Unknown notification: "));
                    } else {
                        // Known names reach the version helper synchronously and are also queued
                        // as a task on the request queue's dispatcher.
                        progressListener.onNotificationEvent(notificationTypes.get(notificationName));
                        RequestQueue executor = this.executorHolder;
                        WhatsAppNotification type = (WhatsAppNotification) notificationTypes.get(notificationName);

                        TaskRunnable task = new TaskRunnable(executor, type, 6, null);
                        ((ThreadPoolExecutor) executor.dispatcher).execute(task);
                    }

                    // Only complete and failure end the state machine and close the TCP
                    // connection; start, heartbeat and cancel keep it waiting for more.
                    if ("net.whatsapp.WhatsApp.migration.export.complete".equals(notificationName) ||
                            "net.whatsapp.WhatsApp.migration.export.failure".equals(notificationName)) {
                        state.stateMachineComplete = true;
                        state.closeCurrentTcpConnection = true;
                    }
                    // No reply is sent in phase 1, so null is returned.
                    pendingBuffer = null;
                    break;
                }
        }

        return pendingBuffer;
    }

    @Override
    public long expectedLength() {
        return 4L;
    }

    @Override
    public long getTimeout() {
        return Long.MAX_VALUE;
    }
}
