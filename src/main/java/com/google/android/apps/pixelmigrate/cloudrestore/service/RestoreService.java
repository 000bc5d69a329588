/*
 * Runs one system app-data restore per service instance. The first start command claims
 * restoreInProgress, reads the restore token and optional package list from the intent, and opens
 * a RestoreSession through the helper's backup manager. It then hands the session, token, packages
 * and result consumer to a RestoreCallback, which receives the available restore sets. Any failure
 * before that handoff ends the session if one was opened and passes false to a consumer bound to
 * the shared RestoreState.
 */
package com.google.android.apps.pixelmigrate.cloudrestore.service;

import android.app.Service;
import android.app.backup.RestoreSession;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

import unnamed.DependencySupplier;
import unnamed.DispatchingConsumer;
import unnamed.RestoreCallback;
import unnamed.RestoreState;
import unnamed.StringArrayConverter;
import unnamed.SystemRestoreHelper;
import unnamed.TagLogger;

public class RestoreService extends Service {
    public static final int STATE_IDLE = 0;
    /**
     * Set once by compareAndSet and cleared nowhere in this class, so later start commands on the
     * same instance only log the intent.
     */
    private final AtomicBoolean restoreInProgress = new AtomicBoolean(false);
    private static final TagLogger LOG = new TagLogger("RestoreService");
    private final RestoreState sessionHelper = RestoreState.getInstance();
    private Supplier<SystemRestoreHelper> restorerSupplier = new DependencySupplier(this, 3);

    /**
     * These extra keys must match the ones read in onStartCommand; a null package list leaves
     * packages null there.
     */
    public static Intent createStartIntent(Context context, long restoreToken, ArrayList<String> packagesToRestore) {
        return new Intent(context, RestoreService.class)
            .putExtra("restoreToken", restoreToken)
            .putStringArrayListExtra("packagesToRestore", packagesToRestore);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returns a bare Binder that exposes no methods; the restore is driven only through start
        // commands.
        return new Binder();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        String intentDescription = String.valueOf(intent);
        LOG.info(new StringBuilder("RestoreService started: ".length() + "RestoreService started: ".length() + intentDescription.length()).append("RestoreService started: ").append(intentDescription).toString());
        if(this.restoreInProgress.compareAndSet(false, true)) {
            // A missing token extra reads as 0L, and a missing package list becomes null rather
            // than an empty array.
            long restoreToken = intent.getLongExtra("restoreToken", 0L);
            String[] packages = ((String[])Optional.ofNullable(intent.getStringArrayListExtra("packagesToRestore")).map(StringArrayConverter.TO_STRING_ARRAY).orElse(null));
            SystemRestoreHelper restoreHelper = this.restorerSupplier.get();
            DispatchingConsumer resultConsumer = new DispatchingConsumer(this.sessionHelper, 0);
            RestoreSession session = null;
            try {
                session = restoreHelper.backupManager.beginRestoreSession();
                if(session == null) {
                    SystemRestoreHelper.LOG.debug("No restore session.");
                    resultConsumer.accept(false);
                }
                else {
                    // On a zero status the session stays open and is passed to RestoreCallback
                    // together with the token and packages.
                    int availableRestoreSets = session.getAvailableRestoreSets(new RestoreCallback(session, restoreToken, packages, resultConsumer));
                    if(availableRestoreSets != 0) {
                        SystemRestoreHelper.LOG.debug("Error fetching available restore sets: %d.", new Object[]{availableRestoreSets});
                        session.endRestoreSession();
                        resultConsumer.accept(false);
                    }
                }
            }
            catch(Exception e) {
                // Catches any exception from the try block; session is still null if
                // beginRestoreSession threw, so the null check guards endRestoreSession.
                SystemRestoreHelper.LOG.error("Error starting system restore.", e);
                if(session != null) {
                    session.endRestoreSession();
                }

                resultConsumer.accept(false);
            }
        }

        return 2;
    }
}
