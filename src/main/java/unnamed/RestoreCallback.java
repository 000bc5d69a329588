/*
 * Runs one system backup restore through the RestoreObserver callbacks and reports a single
 * success flag to the completion consumer. When restore sets arrive, it checks that one matches
 * the stored token. It then restores all packages when the name array is null, or only the given
 * names otherwise. A nonzero start status ends things at once. restoreFinished reports success
 * exactly when its status is 0. Every ending goes through finish, which closes the RestoreSession
 * before notifying the consumer.
 */
package unnamed;

import android.app.backup.RestoreObserver;
import android.app.backup.RestoreSession;
import android.app.backup.RestoreSet;

import java.util.Arrays;
import java.util.function.Consumer;

public final class RestoreCallback extends RestoreObserver {
    private final RestoreSession session;
    public final long token;
    private final String[] packageNames;
    private final Consumer<Boolean> completion;

    public RestoreCallback(RestoreSession restoreSession, long j, String[] strArr, Consumer<Boolean> consumer) {
        this.session = restoreSession;
        this.token = j;
        this.packageNames = strArr;
        this.completion = consumer;
    }

    @Override
    public final void onUpdate(int index, String str) {
        SystemRestoreHelper.LOG.debug("onUpdate: %d = %s", Integer.valueOf(index), str);
    }

    @Override
    public final void restoreFinished(int index) {
        SystemRestoreHelper.LOG.debug("restoreFinished: %d", Integer.valueOf(index));
        finish(index == 0);
    }

    @Override
    public final void restoreSetsAvailable(RestoreSet[] restoreSetArr) {
        SystemRestoreHelper.LOG.debug("restoreSetsAvailable: %s", Arrays.toString(restoreSetArr));
        // A null array counts as empty and ends with failure.
        int length = restoreSetArr == null ? 0 : restoreSetArr.length;
        if (length == 0) {
            SystemRestoreHelper.LOG.info("No restore sets found.");
            finish(false);
            return;
        }
        SystemRestoreHelper.LOG.debug("Found %d available restore sets.", Integer.valueOf(length));
        // The match test is the RestorePredicate built with this callback and mode 4. When no set
        // matches, the restore stops with failure and no other set is used.
        if (!Arrays.stream(restoreSetArr).anyMatch(new RestorePredicate(this, 4))) {
            SystemRestoreHelper.LOG.error("No matches found for restore token! Aborting restore.");
            finish(false);
            return;
        }
        int status;
        if (this.packageNames == null) {
            SystemRestoreHelper.LOG.debug("Restoring all packages.");
            status = this.session.restoreAll(this.token, this);
        } else {
            SystemRestoreHelper.LOG.debug("Restoring %d packages.", Integer.valueOf(this.packageNames.length));
            status = restoreSelected(this.token, this.packageNames);
        }
        // Only a nonzero start status finishes here; a status of 0 leaves finishing to
        // restoreFinished.
        if (status != 0) {
            finish(false);
        }
    }

    @Override
    public final void restoreStarting(int index) {
        SystemRestoreHelper.LOG.debug("restoreStarting: %d packages", Integer.valueOf(index));
    }

    /**
     * Tries restorePackages with the names as a list. If that method is absent at run time
     * (NoSuchMethodError), it calls restoreSome by reflection with the raw array. A reflection
     * failure gives -1, which the caller treats as failure.
     */
    private final int restoreSelected(long token, String[] packageNames) {
        int status;
        try {
            status = this.session.restorePackages(token, this, PackageUtils.toList(packageNames));
        } catch (NoSuchMethodError noSuchMethodError) {
            String[] pkgNames = packageNames;
            try {
                status = ((Integer) ReflectionHelper.invokeMethod(this.session, "restoreSome", Integer.class, Long.valueOf(token), this, pkgNames)).intValue();
            } catch (ReflectionFailedException | ReflectiveOperationException e) {
                SystemRestoreHelper.LOG.errorWithThrowable("Reflection error when calling RestoreSession#restoreSome: ", e);
                status = -1;
            }
        }
        return status;
    }

    /**
     * The session is ended before the consumer runs, so the consumer always sees a closed session.
     */
    private final void finish(boolean z) {
        this.session.endRestoreSession();
        this.completion.accept(Boolean.valueOf(z));
    }
}
