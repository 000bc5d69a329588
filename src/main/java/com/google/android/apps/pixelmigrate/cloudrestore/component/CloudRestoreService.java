package com.google.android.apps.pixelmigrate.cloudrestore.component;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.BoundCloudRestoreServiceStub;
import unnamed.CloudRestoreEventLogger;
import unnamed.ContactsRestoreCallbacks;
import unnamed.ContactsRestorer;
import unnamed.TagLogger;
import unnamed.TaggedLogger;

/**
 * Bound service of the cloud restore: restores the device and SIM contacts of the backup and
 * reports the outcome to the callbacks the caller passes.
 */
public class CloudRestoreService extends Service {
    public static final TaggedLogger LOG = new TagLogger("CloudRestoreService");

    public CloudRestoreEventLogger progressReporter;
    public ContactsRestorer handler;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created in onCreate, so both exist before any client binds.
        progressReporter = CloudRestoreEventLogger.create(this);
        handler = new ContactsRestorer(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        LOG.info("CloudRestoreService bound: %s", intent);
        // Each bind gets a new stub bound to this service.
        return new BoundCloudRestoreServiceStub(this);
    }

    /** Tells the caller whether the contacts were restored; a caller without callbacks is skipped. */
    public static void sendRestoreResult(ContactsRestoreCallbacks callbacks, boolean restored) {
        if (callbacks == null) {
            LOG.warning("No callbacks to report the contacts restore result (%b) to.", restored);
            return;
        }
        callbacks.onRestoreResult(restored);
    }

    public static void notifyRestoreResult(ContactsRestoreCallbacks callbacks, boolean restored) {
        // Same as sendRestoreResult: callbacks that are null are only logged.
        sendRestoreResult(callbacks, restored);
    }
}
