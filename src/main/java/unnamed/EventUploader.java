package unnamed;

import android.content.Context;

/** Uploads a finished migration's metrics as one Clearcut event of the given log type. */
public final class EventUploader {
    private static final TaggedLogger LOG = new TagLogger("EventUploader");
    private final AppDataHelper2 clearcut;

    public EventUploader(Context context) {
        this.clearcut = new AppDataHelper2(context);
    }

    public final void upload(ClientMetrics metrics, int logType) {
        LOG.debug("Uploading migration metrics, log type %d", logType);
        clearcut.createEvent(metrics.toByteArray()).setEventCode(logType).send();
    }
}
