package unnamed;

import android.util.Log;

/**
 * One Clearcut log event being prepared. The upload to the log servers is not part of this app:
 * a sent event is only written to the device log, in full when a verifier client is attached.
 */
public final class LogEventBuilder {
    private final byte[] payload;
    public String sourceName;
    public int logMode;
    public ClearcutClient clearcutClient;
    /**
     * 0 until setEventCode is called.
     */
    private int eventCode;

    LogEventBuilder(byte[] payload) {
        this.payload = payload;
    }

    public LogEventBuilder setEventCode(int eventCode) {
        this.eventCode = eventCode;
        return this;
    }

    public void send() {
        // Only the payload's size goes into this text, never its bytes; a null payload throws
        // here.
        String event = "Clearcut event " + sourceName + " code " + eventCode + " mode " + logMode
                + ", " + payload.length + " bytes";
        // With a client, the full payload goes to verify and nothing is written to the device log
        // here.
        if (clearcutClient != null) {
            clearcutClient.verify(event, payload);
        } else if (Log.isLoggable("Clearcut", Log.VERBOSE)) {
            Log.v("Clearcut", event + " not uploaded: no log service");
        }
    }
}
