/*
 * Sends ClientMetrics protos to Clearcut under the ANDROID_MIGRATE source, in the same way as the
 * backup logger but with log mode 4 and a client built with VerifierConfig(0). Each call
 * serializes the metrics, builds an event with the given code and sends it, attaching the client
 * only when the verifier flag is on.
 */
package unnamed;

import android.content.Context;

public final class AndroidMigrateClearcutLogger {
  private static final LoggerProvider logger =
      LoggerProvider.getLogger();

  private final Context context;

  private final AppDataHelper2 clearcutFactory;

  private final ClearcutClient clearcutLogger;

  public AndroidMigrateClearcutLogger(
      Context context,
      AppDataHelper2 clearcutFactory) {
    // getClass() throws NullPointerException when context is null, so a null context fails at
    // construction before any field is set.
    context.getClass();
    this.context = context;
    this.clearcutFactory = clearcutFactory;
    this.clearcutLogger = ClearcutClient.create(context, new VerifierConfig(0));
  }

  /** Send to Clearcut. */
  public void logEvent(ClientMetrics clearcutClientMetrics, int eventCode) {
    // Same null check for the metrics, done before anything is logged or serialized.
    clearcutClientMetrics.getClass();
    boolean enableLogVerifier = ClearcutFlags.isVerifierEnabled();

    logger
        .newEntry()
        .withSite(
            LogSites.create(
                "com/google/android/apps/pixelmigrate/clearcut/AndroidMigrateClearcutLogger",
                "logEvent", 39, "AndroidMigrateClearcutLogger.kt"))
        .log("Logging to Clearcut enableClearcutLogVerifier: %s eventCode: %s, event: %s",
                enableLogVerifier, eventCode, clearcutClientMetrics);

    LogEventBuilder builder = clearcutFactory.createEvent(clearcutClientMetrics.toByteArray());
    builder.sourceName = "ANDROID_MIGRATE";
    builder.logMode = 4;
    builder.setEventCode(eventCode);
    if (enableLogVerifier) {
      builder.clearcutClient = clearcutLogger;
    }

    builder.send();
  }
}
