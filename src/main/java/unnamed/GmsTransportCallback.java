/*
 * Result handler for switching to the GMS transport when a cloud restore starts. Success only
 * logs. Failure logs the error and sends a CloudRestoreEvent of type 26 that carries a PlayerStat
 * with level 1.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.cloudrestore.component.CloudRestoreService;

public final class GmsTransportCallback implements TransportCallback {
    private final CloudRestoreEventLogger eventLogger;

    public GmsTransportCallback(CloudRestoreEventLogger eventLogger) {
        this.eventLogger = eventLogger;
    }

    @Override
    public final void onFailure(Throwable th) {
        CloudRestoreService.LOG.error("Failed to switch to GMS transport at start of cloud restore.", th);
        CloudRestoreEventLogger cloudRestoreEventLogger = this.eventLogger;
        ProtoBuilder newEventBuilder = ProtoConverters.newEventBuilder();
        ProtoBuilder builder = PlayerStat.DEFAULT_INSTANCE.toBuilder();
        // If the builder has already built, its message is copied and the flag cleared before any
        // field is changed.
        if (builder.built) {
            builder.copyMessage();
            builder.built = false;
        }
        PlayerStat playerStat = (PlayerStat) builder.message;
        playerStat.level = 1;
        playerStat.score |= 1;
        // The event builder gets the same copy-before-write check before its message is changed.
        if (newEventBuilder.built) {
            newEventBuilder.copyMessage();
            newEventBuilder.built = false;
        }
        CloudRestoreEvent clearcutEvent = (CloudRestoreEvent) newEventBuilder.message;
        PlayerStat build = (PlayerStat) builder.build();
        CloudRestoreEvent clearcutEvent2 = CloudRestoreEvent.DEFAULT_INSTANCE;
        // getClass throws on a null message, so a null build fails before being stored in the
        // event.
        build.getClass();
        clearcutEvent.playerStat = build;
        // presence bit of the playerStat field
        clearcutEvent.bitField |= 0x8000000;
        // The builder itself is handed to the logger, not a built event.
        cloudRestoreEventLogger.sendEvent(newEventBuilder, 26);
    }

    @Override
    public final void onSuccess(Object result) {
        CloudRestoreService.LOG.debug("Successfully switched to GMS transport (or was already) at start of cloud restore.");
    }
}
