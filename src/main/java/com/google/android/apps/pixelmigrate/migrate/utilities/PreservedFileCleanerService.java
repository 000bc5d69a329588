/*
 * One-shot JobService whose work runs on a background executor. scheduleJob registers the job
 * under a fixed id, persisted across reboots, with a minimum delay read from the backup feature
 * config. onStartJob hands the work off to the executor.
 */
package com.google.android.apps.pixelmigrate.migrate.utilities;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import java.util.concurrent.TimeUnit;

import unnamed.BackgroundExecutor;
import unnamed.BackupFeatureConfigProvider;
import unnamed.DispatchRunnable2;
import unnamed.TagLogger;
import unnamed.TaggedLogger;

public class PreservedFileCleanerService extends JobService {
    private static final TaggedLogger logger = new TagLogger("PreservedFileCleanerService");
    /**
     * Computed once when the class loads, so later config changes do not alter the delay. For
     * example, a 24-hour setting gives 86,400,000 ms.
     */
    static final long cleanupIntervalMillis = TimeUnit.HOURS.toMillis(BackupFeatureConfigProvider.instance.get().getPreservedFileCleanerServiceDelayInHours());

    public static void scheduleJob(Context context) {
        JobScheduler systemService = context.getSystemService(JobScheduler.class);
        // Because the job id is fixed, a later scheduleJob call replaces any pending job with that
        // id instead of adding a second one.
        JobInfo.Builder builder = new JobInfo.Builder(140123761, new ComponentName(context, PreservedFileCleanerService.class));
        long delayMillis = cleanupIntervalMillis;
        builder.setMinimumLatency(delayMillis);
        builder.setPersisted(true);
        systemService.schedule(builder.build());
        // Converted back to hours only for logging; TimeUnit truncates, so the log shows whole
        // hours.
        long toHours = TimeUnit.MILLISECONDS.toHours(delayMillis);
        logger.info("Job scheduled to run in %d hours.", Long.valueOf(toHours));
    }

    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        logger.info("Running PreservedFileCleanerService job");
        BackgroundExecutor.getExecutor(10).execute(new DispatchRunnable2(this, jobParameters, 2));
        // Returning true tells JobScheduler that the work continues on the executor thread, and
        // the job stays active until jobFinished is called.
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        // Returning true asks the system to reschedule the job when it is stopped before
        // finishing.
        return true;
    }
}
