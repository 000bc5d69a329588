/*
 * Shows restore-option screens during setup and returns the chosen SetupChoice code to the caller.
 * It shows an IntroFragment until frpHelper's task completes, then showChoiceFragment builds a
 * choice fragment, waiting for an FRP reload first if one is needed. Fragment callbacks through
 * SetupCallback either swap fragments or call finishWithStep, which records metrics, sets the
 * result, stores restore-flow state and finishes. replaceFragment keeps the intro and choice
 * screens off the back stack, so back from a later screen returns to the choice screen.
 */
package com.google.android.apps.pixelmigrate.component;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.WindowManager;

import com.google.android.apps.pixelmigrate.R;

import unnamed.AnimationFragment;
import unnamed.BaseSetupFragment;
import unnamed.ChoiceFactory2;
import unnamed.CloudSetupPresenter;
import unnamed.ColorExtractionUtils;
import unnamed.ConfirmationFragment;
import unnamed.DeferredActionRunnable;
import unnamed.DeviceFeatures;
import unnamed.DeviceUtils;
import unnamed.FragmentInstance;
import unnamed.FragmentTransaction;
import unnamed.FrpHelper;
import unnamed.FrpStorage;
import unnamed.IntroFragment;
import unnamed.IosWifiD2dFlagsProvider;
import unnamed.PhenotypeSync;
import unnamed.RestoreStep;
import unnamed.SecondarySetupActivity;
import unnamed.SetupCallback;
import unnamed.SetupChoice;
import unnamed.Task;
import unnamed.TaskRunnable;
import unnamed.WifiD2dFlagsProvider;
import unnamed.WifiD2dFragment;

/**
 * Restore choice flow made up of fragments. Fragments render the UI and call back into this
 * activity to handle navigation.
 */
public class RestoreChoiceActivity extends SecondarySetupActivity implements SetupCallback {

  /**
   * Read without a null check by back presses and finishWithStep, so it has to be assigned before
   * either runs.
   */
  public FrpStorage metrics;

  public PhenotypeSync frpHelper;

  private int currentStepId() {
    return ((BaseSetupFragment) getSupportFragmentManager().findFragmentByTag("FRAGMENT"))
        .getMetricsCategory();
  }

  @Override
  public void onBackPressed() {
    metrics.record(currentStepId(), 2, isDeferredSetup());
    super.onBackPressed();
  }

  /**
   * All three must hold: the flag, the caller's "supports_ios_wifi_d2d" extra (false when missing)
   * and a granted fine-location permission. For example, a missing extra gives false even with the
   * flag on.
   */
  private boolean supportsIosWifiD2d() {
    return IosWifiD2dFlagsProvider.INSTANCE.get().isBackupSupportIosWifiD2d()
        && getIntent().getBooleanExtra("supports_ios_wifi_d2d", false)
        && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED;
  }

  public void showChoiceFragment() {
    BaseSetupFragment fragment;

    boolean enableWifiRestoreChoiceScreen = WifiD2dFlagsProvider.isWifiRestoreChoiceScreenEnabled();
    log.verbose("WifiD2D enabled/disabled (enableWifiRestoreChoiceScreen): %b",
      enableWifiRestoreChoiceScreen);

    // The Wi-Fi restore-choice flag picks the fragment: off gives CloudSetupPresenter, on gives
    // AnimationFragment. Both get the same "supports_wifi_d2d" argument.
    if (!enableWifiRestoreChoiceScreen) {
      boolean supportsWifiD2d = supportsIosWifiD2d();
      fragment = new CloudSetupPresenter();

      Bundle args = new Bundle();
      args.putBoolean("supports_wifi_d2d", supportsWifiD2d);
      fragment.setArguments(args);
    } else {
      boolean supportsWifiD2d = supportsIosWifiD2d();
      fragment = new AnimationFragment();

      Bundle args = new Bundle();
      args.putBoolean("supports_wifi_d2d", supportsWifiD2d);
      fragment.setArguments(args);
    }

    FrpHelper helper = this.helper;
    // onReloadStart runs only when a reload is needed, just before it starts; showFragment is
    // handed to reload so the fragment appears once the reload completes.
    Runnable onReloadStart = new DeferredActionRunnable(this, 16);
    Runnable showFragment = new TaskRunnable(this, fragment, 2);
    DeviceFeatures.checkMainThread("This should be running on the main thread.");
    // refresh runs before isReloadRequired is checked; when no reload is needed the fragment is
    // shown at once.
    helper.refresh();
    if (helper.isReloadRequired()) {
      // The fragment is shown once the FRP reload has completed.
      onReloadStart.run();
      helper.reload(showFragment);
      return;
    }
    FrpHelper.log.debug("No FRP reloading required");
    showFragment.run();
  }

  @Override
  protected void replaceFragment(FragmentInstance newFragment) {
    FragmentInstance currentFragment = getSupportFragmentManager().findFragmentById(R.id.content);
    // If a fragment of the same class is already in the container, nothing happens. For example, a
    // second call with AnimationFragment is a no-op. An empty container never matches, so the new
    // fragment is added.
    if (!newFragment.getClass().isInstance(currentFragment)) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      // The "FRAGMENT" tag is what currentStepId looks up for metrics.
      transaction.replace(R.id.content, newFragment, "FRAGMENT");
      if (!(newFragment instanceof IntroFragment)
          && !(newFragment instanceof AnimationFragment)
          && !(newFragment instanceof CloudSetupPresenter)) {
        // Intro and choice screens are not added to the back stack.
        transaction.addToBackStack(newFragment.getClass().getCanonicalName());
      }
      transaction.commit();
    }
  }

  private void finishWithStep(SetupChoice choice) {
    // Metrics are recorded first, while the current fragment can still be found; the result is set
    // before finish so the caller receives it.
    metrics.record(currentStepId(), choice.index, isDeferredSetup());
    setResult(choice.code);

    DeviceUtils.setRestoreFlow(this, ChoiceFactory2.forDeferredSetup(isDeferredSetup()), 3);
    finish();
  }

  @Override
  public void onChoiceSelected(SetupChoice choice) {
    finishWithStep(choice);
  }

  @Override
  public void onBack() {
    // Back from this callback shows WifiD2dFragment instead of popping the back stack.
    changeFragment(WifiD2dFragment.newInstance(true), false);
  }

  @Override
  public void onNext() {
    finishWithStep(SetupChoice.SET_UP_AS_NEW);
  }

  @Override
  public void onSkip() {
    finishWithStep(SetupChoice.RESTORE_WITH_IOS);
  }

  @Override
  public void onFinish() {
    // Without fine-location permission the confirmation screen is not shown; the error is logged
    // and the current screen stays.
    if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      log.error("Missing ACCESS_FINE_LOCATION. Should not show the iOS WiFi D2D option!");
      return;
    }
    changeFragment(new ConfirmationFragment(), false);
  }

  @Override
  public void onRetry() {
    finishWithStep(SetupChoice.IOS_WIFI_MIGRATION_ADD_ACCOUNT);
  }

  @Override
  protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
    RestoreStep.applyThemeOverlay(theme, this);
    super.onApplyThemeResource(theme, resid, first);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setTheme(RestoreStep.resolveTheme(getIntent(), R.style.SetupWizardTheme, this));

    boolean colorExtractionEnabled = ColorExtractionUtils.isEnabled(this);
    log.debug("Color extraction enabled: %b", colorExtractionEnabled);

    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(R.layout.activity_main);

    // Shows the intro screen until the phenotype task succeeds. This runs on a fresh create, or
    // when the restored screen is still the intro screen.
    if (savedInstanceState == null
        || getSupportFragmentManager().findFragmentById(R.id.content) instanceof IntroFragment) {
      Task<Void> task = frpHelper.getTask();
      if (task.isComplete()) {
        showChoiceFragment();
      } else {
        changeFragment(new IntroFragment(), false);
        // Only success moves on from the intro screen; a failed task leaves it showing.
        task.addOnSuccessListener(this, result -> showChoiceFragment());
      }
    }
  }
}
