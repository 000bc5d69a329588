package com.google.android.apps.pixelmigrate.cloudrestore.component;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.apps.pixelmigrate.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppEntry;
import unnamed.AppListModel;
import unnamed.AppPickerFragment;
import unnamed.AppPickerHostBaseActivity;
import unnamed.AppRestoreEventLogger;
import unnamed.AppRestoreTask;
import unnamed.FragmentChangeSet;
import unnamed.PermissionWriter;
import unnamed.TagLogger;
import unnamed.TaggedLogger;

/**
 * Hosts the picker of the apps of a cloud backup, after setup, and restores the apps the user
 * picks; finishes once that restore has run.
 */
public class AppPickerHostActivity extends AppPickerHostBaseActivity implements PermissionWriter {
    public static final TaggedLogger logger = new TagLogger("AppPickerHostActivity");

    /** Set by injection. */
    public AppListModel appList;
    public AppRestoreEventLogger eventLogger;
    private boolean restoring;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        eventLogger = new AppRestoreEventLogger(this);
        if (savedInstanceState == null) {
            AppPickerFragment fragment = new AppPickerFragment();
            fragment.setArguments(getIntent().getExtras());
            FragmentChangeSet transaction = getFragmentHost().beginTransaction();
            transaction.replace(R.id.content, fragment, "APP_PICKER");
            transaction.commit();
        }
    }

    /** The user closed the picker: restores the picked apps. */
    @Override
    public void setPermissionStates(Map<AppEntry, Boolean> states) {
        if (restoring) {
            return;
        }
        List<String> packages = new ArrayList<>();
        for (Map.Entry<AppEntry, Boolean> app : states.entrySet()) {
            if (Boolean.TRUE.equals(app.getValue())) {
                packages.add(app.getKey().packageName);
            }
        }
        logger.info("Restoring %d picked apps.", packages.size());
        if (packages.isEmpty()) {
            finishAppRestore();
            return;
        }
        restoring = true;
        new AppRestoreTask(this, getApplicationContext(), packages).execute();
    }

    /** The restore of the picked apps has run. */
    public void finishAppRestore() {
        restoring = false;
        setResult(Activity.RESULT_OK);
        finish();
    }
}
