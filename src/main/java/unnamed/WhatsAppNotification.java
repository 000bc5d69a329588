package unnamed;

/** The WhatsApp migration notifications an iPhone relays, with their metric codes. */
public enum WhatsAppNotification {
    WHATSAPP_NOTIFICATION_UNKNOWN(0),
    WHATSAPP_NOTIFICATION_START(1),
    WHATSAPP_NOTIFICATION_HEARTBEAT(2),
    WHATSAPP_NOTIFICATION_COMPLETE(3),
    WHATSAPP_NOTIFICATION_FAILURE(4),
    WHATSAPP_NOTIFICATION_CANCEL(5);

    /**
     * code matches ordinal() today, but code is the value to record, so reordering the constants
     * stays harmless.
     */
    public final int code;

    WhatsAppNotification(int code) {
        this.code = code;
    }
}
