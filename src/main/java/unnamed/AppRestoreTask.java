/*
 * Applies a list of restore packages on the AsyncTask background thread and reports the result on
 * the main thread. doInBackground returns true only when SelectionCounts.applyRestorePackages
 * completes, and false after a RemoteException or InterruptedException. onPostExecute then logs a
 * CloudRestoreEvent whose ProfileHeader carries the event logger's patch and build and the success
 * flag. It calls finishAppRestore on the host whether or not the restore succeeded.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.RemoteException;

import com.google.android.apps.pixelmigrate.cloudrestore.component.AppPickerHostActivity;

import java.util.List;

public final class AppRestoreTask extends AsyncTask {
    final AppPickerHostActivity activity;
    final Context context;
    final List packages;

    public AppRestoreTask(AppPickerHostActivity activity, Context context, List packages) {
        super();
        this.activity = activity;
        this.context = context;
        this.packages = packages;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Void[] voids = (Void[]) params;

        try {
            SelectionCounts.applyRestorePackages(context, packages);
            return true;
        } catch (RemoteException e) {
            AppPickerHostActivity.logger.errorWithThrowable("Remote exception applying restore packages", e);
        } catch (InterruptedException e) {
            AppPickerHostActivity.logger.errorWithThrowable("Interrupted while apply restore packages", e);
        }

        return false;
    }

    @Override
    public final void onPostExecute(Object result) {
        Boolean resultValue = (Boolean) result;
        var host = this.activity;
        boolean succeeded = resultValue.booleanValue();
        ThreadChecks.checkMainThread("onAsyncRestoreJobCompleted must run on the main thread.");
        AppPickerHostActivity.logger.info("Async restore job for apps is completed, it %s", (!succeeded ? "failed" : "succeeded"));
        AppRestoreEventLogger eventLogger = host.eventLogger;
        ProtoBuilder eventBuilder = ProtoConverters.newEventBuilder();
        ProtoBuilder headerBuilder = ProfileHeader.DEFAULT_INSTANCE.newBuilder();
        var patch = eventLogger.patch;
        int presence;
        // If the builder's instance was already built, copyOnWrite gives it a fresh copy before
        // the fields below are changed.
        if (headerBuilder.isBuilt) {
            headerBuilder.copyOnWrite();
            headerBuilder.isBuilt = false;
        }

        ProfileHeader header = (ProfileHeader) headerBuilder.instance;
        // major doubles as a presence bitmask here: bits 2, 4 and 8 are set just before patch,
        // build and stable are written. Starting from 0, it becomes 2, then 6, then 14.
        presence = header.major | 2;
        header.patch = patch;
        int build = eventLogger.build;
        presence |= 4;
        header.build = build;
        header.major = presence | 8;
        header.stable = succeeded;
        if (eventBuilder.isBuilt) {
            eventBuilder.copyOnWrite();
            eventBuilder.isBuilt = false;
        }

        CloudRestoreEvent event = (CloudRestoreEvent) eventBuilder.instance;
        ProfileHeader builtHeader = (ProfileHeader) headerBuilder.build();
        // getClass() forces a NullPointerException here if build() returned null.
        builtHeader.getClass();
        event.profileHeader = builtHeader;
        // Bit 4 of presenceBits marks profileHeader as set.
        event.presenceBits |= 4;
        eventLogger.log((CloudRestoreEvent) eventBuilder.build(), 36);
        host.finishAppRestore();
    }
}
