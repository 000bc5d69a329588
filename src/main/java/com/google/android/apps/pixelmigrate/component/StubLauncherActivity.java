package com.google.android.apps.pixelmigrate.component;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.apps.pixelmigrate.R;

import unnamed.DeferredActionRunnable;
import unnamed.FeatureFlags;
import unnamed.OrientationLockFlagsProvider;

/**
 * Stub Launcher activity that is enabled while launcher restore is in progress.
 */
public class StubLauncherActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The orientation is requested before super.onCreate, so it applies from the first frame.
    if (OrientationLockFlagsProvider.isOrientationLocked()) {
      setRequestedOrientation(14);
    }
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_main);

    // A negative delay disables the deferred action.
    if (FeatureFlags.stubLauncherDisableDelayMillis.get() >= 0L) {
      new Handler()
          .postDelayed(
              new DeferredActionRunnable(this, 17),
              FeatureFlags.stubLauncherDisableDelayMillis.get());
    }
  }
}
