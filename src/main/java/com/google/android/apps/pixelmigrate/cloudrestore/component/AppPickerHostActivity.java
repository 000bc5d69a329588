package com.google.android.apps.pixelmigrate.cloudrestore.component;

import android.accounts.Account;
import android.app.Activity;
import android.os.Bundle;

import com.google.android.apps.pixelmigrate.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import unnamed.AppEntry;
import unnamed.AppListModel;
import unnamed.AppPickerFragment;
import unnamed.AppPickerHostBaseActivity;
import unnamed.AppRestoreEventLogger;
import unnamed.AppRestoreTask;
import unnamed.BackgroundExecutor;
import unnamed.FragmentChangeSet;
import unnamed.GoogleAccounts;
import unnamed.PermissionWriter;
import unnamed.RestoreState;
import unnamed.TagLogger;
import unnamed.TaggedLogger;

/**
 * Hosts the picker of the apps of a cloud backup, after setup: lists the apps of the backup that
 * the intent names (its account, else the device's first, and its restore token) and restores the
 * apps the user picks; finishes once that restore has run, with OK only when it succeeded.
 */
public class AppPickerHostActivity extends AppPickerHostBaseActivity implements PermissionWriter {
    public static final TaggedLogger logger = new TagLogger("AppPickerHostActivity");

    /** Set by injection. */
    public AppListModel appList;
    public AppRestoreEventLogger eventLogger;
    private AppRestoreTask restoreTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        eventLogger = new AppRestoreEventLogger(this);
        // Only a first creation loads the list; a recreated activity does not load it again.
        if (savedInstanceState == null) {
            Account intentAccount = getIntent().getParcelableExtra("account", Account.class);
            // With no account in the intent and none on the device, account stays null and the
            // picker lists no apps.
            Account account = intentAccount != null ? intentAccount : GoogleAccounts.getFirstAccount(this);
            // 0 when the intent carries no restore token.
            long restoreToken = getIntent().getLongExtra("restore_token", 0L);
            // The backup's list is loaded off the main thread, and the picker is shown back on the
            // UI thread.
            BackgroundExecutor.getExecutor(9).execute(() -> {
                List<AppEntry> apps = account == null ? new ArrayList<>() : appList.load(account, restoreToken);
                runOnUiThread(() -> showPicker(apps));
            });
        }
    }

    /** Lists the backup's apps, each one picked to start with. */
    private void showPicker(List<AppEntry> apps) {
        logger.info("The backup has %d apps.", apps.size());
        Map<AppEntry, Boolean> picks = new HashMap<>();
        for (AppEntry app : apps) {
            picks.put(app, true);
        }
        // The picks are stored before the finishing check, so the shared restore state holds them
        // even when no picker is shown.
        RestoreState.getInstance().setKeyStates(picks);
        // The load can end after the activity is gone; a fragment is then not committed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        AppPickerFragment fragment = new AppPickerFragment();
        fragment.setArguments(getIntent().getExtras());
        FragmentChangeSet transaction = getFragmentHost().beginTransaction();
        transaction.replace(R.id.content, fragment, "APP_PICKER");
        transaction.commit();
    }

    /** The user closed the picker: restores the picked apps. */
    @Override
    public void setPermissionStates(Map<AppEntry, Boolean> states) {
        // Only one restore runs; later closes of the picker are ignored.
        if (restoreTask != null) {
            return;
        }
        List<String> packages = new ArrayList<>();
        for (Map.Entry<AppEntry, Boolean> app : states.entrySet()) {
            if (Boolean.TRUE.equals(app.getValue())) {
                packages.add(app.getKey().packageName);
            }
        }
        logger.info("Restoring %d picked apps.", packages.size());
        // With nothing picked restoreTask stays null, so this finishes at once with OK.
        if (packages.isEmpty()) {
            finishAppRestore();
            return;
        }
        restoreTask = new AppRestoreTask(this, getApplicationContext(), packages);
        restoreTask.executeOnExecutor(BackgroundExecutor.get(9), new Void[0]);
    }

    /** The restore of the picked apps has run: OK when the store took them, else FIRST_USER. */
    public void finishAppRestore() {
        boolean restored = true;
        if (restoreTask != null) {
            try {
                // A null or false result counts as a failed restore.
                restored = Boolean.TRUE.equals(restoreTask.get());
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the code further up.
                Thread.currentThread().interrupt();
                restored = false;
            } catch (ExecutionException e) {
                restored = false;
            }
        }
        setResult(restored ? Activity.RESULT_OK : Activity.RESULT_FIRST_USER);
        finish();
    }
}
