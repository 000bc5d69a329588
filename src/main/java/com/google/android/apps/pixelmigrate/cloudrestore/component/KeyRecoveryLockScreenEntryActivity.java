/*
 * Collects the lock screen credential of a source device, submits it on a background thread with a
 * timeout, and reacts to the recovery result that arrives later through onNewIntent. onCreate
 * builds the per-device state from intent extras and creates two executors and the recovery
 * client. It then shows a text-entry or pattern fragment chosen by lock type. That fragment
 * reports input through the listener methods, which all go to submitCredential. Results update the
 * shared state's bad-guess count and may show a warning or lockout dialog. Each result is logged
 * as a cloud restore event; success finishes with RESULT_OK, directly or through a deferred
 * action. onDestroy shuts down both executors and releases the config helper.
 */
package com.google.android.apps.pixelmigrate.cloudrestore.component;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.apps.pixelmigrate.R;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.TagLogger;
import unnamed.CloudRestoreEventLogger;
import unnamed.EncryptedRestoreSetValidator;
import unnamed.LockScreenType;
import unnamed.KeyRecoveryMetadata;
import unnamed.DeferredActionRunnable;
import unnamed.DialogClickListener;
import unnamed.LockScreenDialogListeners;
import unnamed.MainViewDelegate;
import unnamed.CredentialCheckCallback;
import unnamed.LskfEncoder;
import unnamed.RestorableApp;
import unnamed.DeviceMapper;
import unnamed.LockScreenListener;
import unnamed.LockScreenFragment;
import unnamed.LockPatternFragment;
import unnamed.PasswordEntryFragment;
import unnamed.ProtoConverters;
import unnamed.FeatureFlags;
import unnamed.PendingFragmentTransaction;
import unnamed.RecoveryCallable;
import unnamed.DeviceRpcClient;
import unnamed.TaggedLogger;
import unnamed.ThreadPools;
import unnamed.MigrationConfig;
import unnamed.DeviceInfo3;
import unnamed.LskfCheckResult;
import unnamed.SupplierUtils;
import unnamed.Preconditions;
import unnamed.RestoreStep;
import unnamed.DeviceFeatures;
import unnamed.TextEncodings;
import unnamed.Provider;
import unnamed.FutureUtils;
import unnamed.ExecutorFactory;
import unnamed.CloudRestoreEvent;
import unnamed.Counter;
import unnamed.ProtoEnumMapper;
import unnamed.ProtoBuilder;
import unnamed.LiteMessage;
import unnamed.InvalidProtoException;
import unnamed.ViewSupport;
import unnamed.KeyRecoveryFlags;
import unnamed.BackupFlagsProvider;
import unnamed.KeyRecoveryClient;
import unnamed.HostActivity;

/**
 * Activity for entering the lock screen knowledge factor of a source device in cloud restore.
 *
 * The entered credential is used to recover the key for that device's backup.
 */
public class KeyRecoveryLockScreenEntryActivity extends HostActivity
    implements LockScreenListener {
  public static final TaggedLogger logger = new TagLogger("KeyRecoveryLockScreenEntryActivity");

  /**
   * Intent extra keys. createIntent fills only the account and state keys. onCreate prefers
   * EXTRA_DEVICE, which holds serialized device bytes, when the createStateFromDevice flag is on.
   */
  static final String EXTRA_ACCOUNT =
      "KeyRecoveryLockScreenEntryActivity.account";
  private static final String EXTRA_DEVICE =
      "KeyRecoveryLockScreenEntryActivity.device";
  private static final String EXTRA_STATE =
      "KeyRecoveryLockScreenEntryActivity.state";

  private Account account;
  public MigrationConfig helper;
  /**
   * Per-device recovery state. onNewIntent raises its bad-guess count, several methods read its
   * remaining guesses, lock type, name and timestamps, and onDestroy clears it.
   */
  public KeyRecoveryMetadata state;

  /**
   * Singleton that receives each bad guess, keyed by the state's createdAt value.
   */
  private DeviceMapper attemptTracker;

  public KeyRecoveryClient recoveryManager;

  private LockScreenFragment contentFragment;
  private ExecutorService executor;
  private ScheduledExecutorService scheduledExecutor;
  /**
   * Wrapped with SupplierUtils.memoize over the timeout flag; submitCredential reads it as the
   * bound on each recovery request.
   */
  private final Provider<Long> timeoutMillis =
      SupplierUtils.memoize(FeatureFlags.vaultChallengeRequestTimeoutMillis::get);
  private CloudRestoreEventLogger eventLogger;
  public ProgressBar progressBar;

  /**
   * The checkArgument guard throws for devices that fail EncryptedRestoreSetValidator. The state
   * is converted here and passed as a serializable extra, so onCreate takes the EXTRA_STATE path
   * for intents built by this method.
   */
  static Intent createIntent(Context context, Account account, DeviceInfo3 device) {
    Preconditions.checkArgument(EncryptedRestoreSetValidator.isValid(device));
    return new Intent(context, KeyRecoveryLockScreenEntryActivity.class)
        .putExtra(EXTRA_ACCOUNT, account)
        .putExtra(EXTRA_STATE, KeyRecoveryMetadata.fromProto(device));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The theme is set before super.onCreate and setContentView so the window and inflated views
    // pick it up.
    setTheme(RestoreStep.resolveTheme(getIntent(), 2131952158, this));
    boolean enableColorExtraction = DeviceFeatures.isColorExtractionEnabled(this);
    logger.debug("Color extraction enabled: %b", enableColorExtraction);

    super.onCreate(savedInstanceState);
    setContentView(2131558428);
    attemptTracker = DeviceMapper.INSTANCE;
    eventLogger = CloudRestoreEventLogger.create(this);

    account = getIntent().getParcelableExtra(EXTRA_ACCOUNT);
    byte[] deviceBytes = getIntent().getByteArrayExtra(EXTRA_DEVICE);
    // If the flag is off or no device bytes were passed, the serialized state extra is used. A
    // parse or eligibility failure is only logged and leaves state null, which the check below
    // turns into a cancel.
    if (!KeyRecoveryFlags.createStateFromDevice() || deviceBytes == null) {
      state = (KeyRecoveryMetadata) getIntent().getSerializableExtra(EXTRA_STATE);
    } else {
      logger.verbose("Creating state from the device.");
      try {
        DeviceInfo3 argument = LiteMessage.parseFrom(DeviceInfo3.DEFAULT_INSTANCE,
            deviceBytes);
        state = KeyRecoveryMetadata.fromProto(argument);
      } catch (IllegalArgumentException | InvalidProtoException e) {
        logger.errorWithThrowable("Invalid device argument or not eligible.", e);
      }
    }

    // Returns before executors or the helper are created, which is why onDestroy null-checks them.
    if (account == null || state == null) {
      logger.error("Missing required data: account=%s, state=%s",
          account, state);
      setResult(Activity.RESULT_CANCELED);
      finish();
      return;
    }

    helper = new MigrationConfig(this);

    // executor runs the recovery callable, the result callback and deferred post-recovery work;
    // scheduledExecutor is used only to enforce the timeout.
    executor = ThreadPools.newScheduledPool(1, 9);
    scheduledExecutor = ThreadPools.newScheduledPool(1, 9);
    {
      Account account1 = account;
      MigrationConfig helper2 = helper;
      KeyRecoveryClient recoveryManagerD = new KeyRecoveryClient(
          this, account1, helper2, DeviceRpcClient.getInstance());
      recoveryManager = recoveryManagerD;
    }

    progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    ViewSupport.attach(findViewById(R.id.main), new MainViewDelegate(this));

    LockScreenFragment newFragment;

    // Ordinals 0 and 1 both use the text-entry fragment with the type passed through, and ordinal
    // 2 uses the pattern fragment. Any other ordinal throws NullPointerException, so a new lock
    // type needs a case here.
    LockScreenType type = state.lockType;
    switch (type.ordinal()) {
      case 0:
        newFragment = PasswordEntryFragment.newInstance(type, state.name);
        break;
      case 1:
        newFragment = PasswordEntryFragment.newInstance(type, state.name);
        break;
      case 2:
        newFragment = new LockPatternFragment();
        newFragment.setArguments(
            LockPatternFragment.createArguments(
                LockScreenType.PATTERN,
                state.name));
        break;
      default:
        throw new NullPointerException();
    }
    // Kept so showErrorState can forward non-lockout results to the visible fragment.
    contentFragment = newFragment;

    PendingFragmentTransaction transaction = getSupportFragmentManager()
        .beginTransaction();
    transaction.replace(R.id.content_fragment, newFragment, "fragment");
    transaction.commit();
  }

  @Override
  protected void onApplyThemeResource(
      Resources.Theme theme, int resId, boolean first) {
    RestoreStep.applyTheme(theme, this);
    super.onApplyThemeResource(theme, resId, first);
  }

  @Override
  public void onBackPressed() {
    logger.verbose("Canceling KeyRecoveryLockScreenEntryActivity because back was pressed");
    // The extra lets the caller tell a user back press apart from the missing-data cancel in
    // onCreate, which sets no data.
    setResult(Activity.RESULT_CANCELED, new Intent().putExtra("intentionally_canceled", true));
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    contentFragment = null;
    progressBar = null;
    account = null;
    state = null;

    // shutdown stops new submissions, so no request can be submitted after the activity is
    // destroyed.
    if (executor != null) {
      executor.shutdown();
      executor = null;
    }
    if (scheduledExecutor != null) {
      scheduledExecutor.shutdown();
      scheduledExecutor = null;
    }
    if (helper != null) {
      helper.release();
      helper = null;
    }
  }

  /**
   * Handles a key recovery result delivered with a new intent: updates the UI, records bad
   * guesses and logs the outcome.
   */
  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // A missing extra defaults to UNKNOWN's code. The linear scan maps the code to an
    // LskfCheckResult, and a code that matches no value throws.
    int recoveryResultCode = intent.getIntExtra(
        "com.google.android.gms.auth.folsom.EXTRA_RECOVERY_RESULT",
        LskfCheckResult.UNKNOWN.code);
    LskfCheckResult result = null;
    for (LskfCheckResult checkResult : LskfCheckResult.values()) {
      if (checkResult.code == recoveryResultCode) {
        result = checkResult;
        break;
      }
    }
    if (result == null) {
      throw new IllegalArgumentException("Invalid RecoveryResult code: " +
          recoveryResultCode);
    }
    logger.info("Key recovery result code: %s", result);

    // Defaults to 0 when absent; it is only logged and recorded in the event.
    long coolOffPeriod = intent.getLongExtra("android.security.action.EXTRA_COOL_OFF_PERIOD_SECONDS", 0);
    logger.info("Key recovery cool-off period: %ds", coolOffPeriod);

    if (result == LskfCheckResult.SUCCESS) {
      logRecoveryResult(result, coolOffPeriod);
      // When the post-recovery flag is on, finishing goes through a DeferredActionRunnable on the
      // background executor instead of finishing here.
      if (!BackupFlagsProvider.INSTANCE.get().isPostRecoveryActionEnabled()) {
        finishSuccessfully();
      } else {
        executor.execute(new DeferredActionRunnable(this, 6));
      }
    } else {
      showErrorState(result);

      // Only INVALID_LSKF counts against the limit; other failures show the error without using up
      // a guess. For example, badGuesses 2 becomes 3 and is reported to the tracker with
      // createdAt.
      if (result == LskfCheckResult.INVALID_LSKF) {
        state.badGuesses++;
        attemptTracker.recordBadGuess(state.createdAt, state.badGuesses);
      }
      // Logged after the increment, so the event's remaining guesses already reflect this attempt.
      logRecoveryResult(result, coolOffPeriod);

      if (result == LskfCheckResult.VAULT_LOCKED) {
        logger.info("VAULT_LOCKED for device %d", state.createdAt);
      } else if (state.getRemainingGuesses() == 0) {
        logger.info("Reached max bad guesses (%d) for device %d",
                state.badGuesses, state.createdAt);
      }

      // A locked vault or zero remaining guesses ends entry. The dialog cannot be cancelled, its
      // button uses DialogClickListener code 1, and the return skips the warning check.
      if (result == LskfCheckResult.VAULT_LOCKED ||
          state.getRemainingGuesses() == 0) {
        new AlertDialog.Builder(new ContextThemeWrapper(this, 2131952337))
            .setTitle(2131886622)
            .setMessage(getString(2131886621,
                state.name))
            .setPositiveButton(2131886141,
                new DialogClickListener(this, 1))
            .setCancelable(false)
            .create()
            .show();
        return;
      }

      logger.info("Attempts remaining for LSKF: %d",
          state.getRemainingGuesses());
      // A warning appears only when the remaining guesses exactly equal one of the two flag
      // thresholds. With thresholds 5 and 2, remaining 5 shows it and remaining 4 does not.
      if (state.getRemainingGuesses() ==
          FeatureFlags.cryptoLskfWarningThreshold1.get().intValue() ||
          state.getRemainingGuesses() ==
              FeatureFlags.cryptoLskfWarningThreshold2.get().intValue()) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
            new ContextThemeWrapper(this, 2131952337))
            .setTitle(getString(
                2131886615,
                state.getRemainingGuesses()));
        LockScreenType lskfType = state.lockType;
        // The lock type's description resource is formatted with bad guesses, remaining guesses
        // and device name, in that order.
        builder.setMessage(getString(lskfType.descriptionRes,
            state.badGuesses,
            state.getRemainingGuesses(),
            state.name))
            .setPositiveButton(2131886141,
                LockScreenDialogListeners.ACKNOWLEDGE)
            .setCancelable(false)
            .create()
            .show();
      }
    }
  }

  @Override
  public void onLskfSet(String lskf) {
    submitCredential(LskfEncoder.encode(lskf));
  }

  @Override
  public void onAppsSelected(List<RestorableApp> selectedApps) {
    submitCredential(LskfEncoder.encodePattern(selectedApps));
  }

  @Override
  public void onError(String error) {
    // Input that is not all digits fails checkArgument before anything is submitted; digits are
    // encoded with PIN_CHARSET.
    Preconditions.checkArgument(LskfEncoder.DIGITS_PATTERN.matcher(error).matches(),
        "PIN must be all digits");
    submitCredential(error.getBytes(TextEncodings.PIN_CHARSET));
  }

  @Override
  public void onCancel() {
    // Confirms cancelling: the positive button uses DialogClickListener code 0, and the negative
    // button keeps the user on entry.
    new AlertDialog.Builder(new ContextThemeWrapper(this, 2131952337))
        .setTitle(2131886620)
        .setMessage(2131886619)
        .setPositiveButton(2131886134,
            new DialogClickListener(this, 0))
        .setNegativeButton(2131886145,
            LockScreenDialogListeners.CONTINUE)
        .create()
        .show();
  }

  /**
   * Submit a credential for the target device to attempt to unlock the vault.
   */
  private void submitCredential(final byte[] serializedCredential) {
    // Only the UI update is skipped when destroyed; the request below is still submitted.
    if (isDestroyed()) {
      logger.info("Not updating UI to waiting state because activity is destroyed.");
    } else {
      View background = findViewById(R.id.black_background);
      // The overlay colour is replaced only when dynamic colour is supported and the restore step
      // is enabled.
      if (DeviceFeatures.isDynamicColorSupported(this) && RestoreStep.isEnabled(this)) {
        background.setBackgroundColor(getColor(2131101162));
      }
      background.setVisibility(View.VISIBLE);
      progressBar.setVisibility(View.VISIBLE);
    }

    // The callback holds the submitted bytes. The callable runs on executor, withTimeout bounds it
    // using scheduledExecutor, and the callback also runs on executor.
    CredentialCheckCallback callback = new CredentialCheckCallback(this, serializedCredential);

    // The recovery request is bounded by the flag-controlled timeout.
    FutureUtils.addCallback(
        FutureUtils.withTimeout(ExecutorFactory.listeningDecorator(executor).submit(
                new RecoveryCallable(this, 1)),
            timeoutMillis.get().longValue(),
            TimeUnit.MILLISECONDS,
            scheduledExecutor),
        callback, executor);
  }


  /**
   * Hides the waiting overlay and progress bar. VAULT_LOCKED is not forwarded to the fragment
   * because onNewIntent shows the lockout dialog for it.
   */
  public void showErrorState(LskfCheckResult result) {
    if (isDestroyed()) {
      logger.info("Not updating UI to error state because activity is destroyed.");
      return;
    }
    findViewById(R.id.black_background).setVisibility(View.GONE);
    progressBar.setVisibility(View.GONE);
    if (result != LskfCheckResult.VAULT_LOCKED) {
      contentFragment.onLskfResult(result);
    }
  }

  public void finishSuccessfully() {
    // Returns without setting a result when the activity is already finishing or destroyed.
    if (isFinishing() || isDestroyed()) {
      return;
    }
    setResult(Activity.RESULT_OK);
    finish();
  }

  public void logRecoveryResult(LskfCheckResult result, long coolOffPeriodSeconds) {
    // A version of 0 throws; otherwise version minus one is mapped. A mapped 0 becomes 1, so the
    // epoch written below is at least 0. For example, version 3 maps toRecoveryState(2).
    int version = state.version;
    if (version == 0) {
      throw new NullPointerException();
    }
    int recoveryState = ProtoEnumMapper.toRecoveryState(version - 1);
    if (recoveryState == 0) {
      recoveryState = 1;
    }
    CloudRestoreEventLogger cloudRestoreEventLogger = this.eventLogger;
    long createdAt = state.createdAt;
    int remainingGuesses = state.getRemainingGuesses();
    LockScreenType lockType = state.lockType;
    ProtoBuilder event = ProtoConverters.newEventBuilder();
    ProtoBuilder counterBuilder = Counter.DEFAULT_INSTANCE.newBuilder();
    int code = result.code;
    // The builder is copied before its shared instance is mutated. Each field set below is paired
    // with a bit OR-ed into count.
    if (counterBuilder.instanceShared) {
      counterBuilder.copyOnWrite();
      counterBuilder.instanceShared = false;
    }
    Counter counter = (Counter) counterBuilder.instance;
    counter.count |= 2;
    counter.errors = code;
    counter.count |= 4;
    counter.retries = remainingGuesses;
    counter.count |= 8;
    counter.lastSeen = coolOffPeriodSeconds;
    counter.epoch = recoveryState - 1;
    counter.count |= 0x20;
    counter.count |= 1;
    counter.totalBytes = createdAt;
    // A typeId of 0 throws. If the mapped lock type is 0, shards and its 0x10 bit are left unset.
    int typeId = lockType.typeId;
    if (typeId == 0) {
      throw new NullPointerException();
    }
    int lockTypeValue = ProtoEnumMapper.toLockType(typeId - 1);
    if (lockTypeValue != 0) {
      counter.shards = lockTypeValue - 1;
      counter.count |= 0x10;
    }
    if (event.instanceShared) {
      event.copyOnWrite();
      event.instanceShared = false;
    }
    // The counter is attached to the event, bit 2 is set in bitField, and the event is sent with
    // code 34.
    CloudRestoreEvent eventValue = (CloudRestoreEvent) event.instance;
    eventValue.counter = (Counter) counterBuilder.build();
    eventValue.bitField |= 2;
    cloudRestoreEventLogger.sendEvent(event, 34);
  }

}
