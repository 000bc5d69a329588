/*
 * Defers a call to the bound service's sendIosAppsInfo. The constructor fixes the source to
 * "ios_apps", while the count and time are passed through unchanged as the second and third
 * arguments. The service is looked up on the activity only when run() executes.
 */
package unnamed;

public final class LogEventRunnable implements ServiceAction {
    public final BaseMigrateActivity activity;
    public final String source;
    public final int category;
    public final long timeMillis;

    @Override
    public final void run() {
        BaseMigrateActivity activity = this.activity;
        String messageType = this.source;
        int skippedCount = this.category;
        long timeMillis = this.timeMillis;
        activity.boundService.sendIosAppsInfo(messageType, skippedCount, timeMillis);
    }

    public LogEventRunnable(BaseMigrateActivity activity, int category, long timeMillis) {
        this.activity = activity;
        this.source = "ios_apps";
        this.category = category;
        this.timeMillis = timeMillis;
    }
}
