/*
 * Hosts a restore animation fragment on a themed setup page and finishes with a result code that
 * tells the caller whether skip or next was pressed.
 */
package com.google.android.apps.pixelmigrate.common.component;

import android.content.res.Resources;
import android.os.Bundle;

import unnamed.DeviceFeatures;
import unnamed.FragmentTransaction;
import unnamed.HostActivity;
import unnamed.OrientationLockFlagsProvider;
import unnamed.PageCallback;
import unnamed.RestoreAnimationFragment;
import unnamed.RestoreStep;

public class WorkProfileSetupActivity extends HostActivity implements PageCallback {
    @Override
    public final void onSkipClicked() {
        // Skip returns -1 and next returns 1, so the caller can tell the two choices apart by the
        // result code.
        setResult(-1);
        finish();
    }

    @Override
    public final void onNextClicked() {
        setResult(1);
        finish();
    }

    @Override
    protected final void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        RestoreStep.applyThemeOverlay(theme, this);
        super.onApplyThemeResource(theme, resid, first);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Theme and orientation are set before super.onCreate so they apply before the layout and
        // fragments are created.
        setTheme(RestoreStep.resolveTheme(getIntent(), 2131952158, this));
        DeviceFeatures.configure(this);
        if (OrientationLockFlagsProvider.isOrientationLocked()) {
            setRequestedOrientation(14);
        }
        super.onCreate(savedInstanceState);
        setContentView(2131558625);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment replaces whatever is in the container view, and no tag is given.
        beginTransaction.replace(2131362018, new RestoreAnimationFragment(), null);
        beginTransaction.commit();
    }
}
