/*
 * WorkManager worker that deletes the stored data for one app, named by the app input string,
 * through AppDataHelper. Every outcome is folded into a result object. A thrown error becomes a
 * failure, which is logged with its cause and the app name, and the worker then reports failure;
 * otherwise it reports success.
 */
package com.google.android.apps.pixelmigrate.migrate.ios.appdatacleaner;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.AppDataHelper;
import unnamed.CallerInfo;
import unnamed.FailureResult;
import unnamed.LogBuilder;
import unnamed.LogFacade;
import unnamed.LogStatement;
import unnamed.ResultFactory;
import unnamed.ResultUtils;
import unnamed.SafeParcelHelper;

/**
 * Worker that cleans up app data.
 *
 * <p>The worker expects one parameter named `app` which contains the app to be cleaned.</p>
 */
public final class AppDataCleaner extends Worker {
    private static final LogFacade logger = LogFacade.getLogger();
    private final AppDataHelper appDataHelper;

    public AppDataCleaner(Context context, WorkerParameters params, AppDataHelper appDataHelper) {
        super(context, params);
        this.appDataHelper = appDataHelper;
    }

    @Override
    public final SafeParcelHelper doWork() {
        Object success;
        try {
            String app = getInputData().getString("app");
            // A missing app input skips the deletion but still counts as success.
            if (app != null) {
                logger.atInfo().at(CallerInfo.create("com/google/android/apps/pixelmigrate/migrate/ios/appdatacleaner/AppDataCleaner", "doWork", 19, "AppDataCleaner.kt")).log("Deleting app data for %s", app);
                this.appDataHelper.deleteFile(app);
            }
            success = SafeParcelHelper.success();
        } catch (Throwable th) {
            // Any Throwable, not only an Exception, is caught here, so the worker always ends by
            // returning a result.
            success = ResultFactory.createFailure(th);
        }
        Throwable exceptionOrNull = ResultUtils.exceptionOrNull(success);
        if (exceptionOrNull != null) {
            LogStatement withCause = (LogBuilder) ((LogBuilder) logger.atWarning()).withCause(exceptionOrNull);
            String string = getInputData().getString("app");
            withCause.at(CallerInfo.create("com/google/android/apps/pixelmigrate/migrate/ios/appdatacleaner/AppDataCleaner", "doWork", 28, "AppDataCleaner.kt")).log("Failed to clean data for %s", string);
        }
        SafeParcelHelper failure = SafeParcelHelper.failure();
        // A failure wrapper maps to the worker's failure result; anything else is the success
        // value built above.
        return (SafeParcelHelper) (true == success instanceof FailureResult ? failure : success);
    }
}
