/*
 * Sends CloudRestoreEvent protos to Clearcut under the ANDROID_BACKUP source. The constructor
 * creates one ClearcutClient up front. Each logEvent call writes a debug entry, serializes the
 * event through the AppDataHelper2 factory into a LogEventBuilder, and sets the source and event
 * code. It attaches that client only when the verifier flag is on.
 */
package unnamed;

import android.content.Context;

/**
 * Clearcut logger whose events are logged with source name "ANDROID_BACKUP".
 */
public final class AndroidBackupClearcutLogger {
  private static final LoggerProvider logger =
      LoggerProvider.getLogger();

  private final Context context;

  private final AppDataHelper2 clearcutFactory;

  private final ClearcutClient clearcutLogger;

  public AndroidBackupClearcutLogger(
      Context context,
      AppDataHelper2 clearcutFactory
  ) {
    this.context = context;
    this.clearcutFactory = clearcutFactory;
    // Built once here with VerifierConfig(1) and reused by every logEvent call that has the
    // verifier enabled.
    this.clearcutLogger = ClearcutClient.create(context, new VerifierConfig(1));
  }

  /**
   * Send to Clearcut.
   */
  public void logEvent(CloudRestoreEvent event, int eventCode) {
    boolean enableLogVerifier = ClearcutFlags.isVerifierEnabled();

    logger
        .newEntry()
        .withSite(
            LogSites.create(
                "com/google/android/apps/pixelmigrate/clearcut/AndroidBackupClearcutLogger",
                "logEvent", 39, "AndroidBackupClearcutLogger.kt"))
        .log("Logging to Clearcut enableClearcutLogVerifier: %s eventCode: %s, event: %s",
                enableLogVerifier, eventCode, event);
    LogEventBuilder builder = clearcutFactory.createEvent(event.toByteArray());
    builder.sourceName = "ANDROID_BACKUP";
    builder.setEventCode(eventCode);
    if (enableLogVerifier) {
      builder.clearcutClient = clearcutLogger;
    }
    builder.send();
  }
}
