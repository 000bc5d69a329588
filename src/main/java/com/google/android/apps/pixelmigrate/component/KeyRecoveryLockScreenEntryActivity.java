/*
 * Asks the user for a lock-screen credential (PIN, password or pattern), runs key recovery with
 * it, counts bad guesses and warns as attempts run out. createIntent checks a recovery request and
 * packs the account and a RecoveryState into extras; onCreate reads them back, opens a service
 * connection, starts a timed key-recovery future on a scheduled executor and shows the state.
 * Entering a credential attaches a callback to that pending future. onNewIntent reads a result
 * code and cool-off period from a delivered intent, logs the attempt and finishes on success;
 * otherwise it counts bad guesses, shows warning or lockout dialogs and schedules a fresh future.
 * The RecoveryState is mutable data shared by the UI task and each result.
 */
package com.google.android.apps.pixelmigrate.component;

import android.accounts.Account;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.google.android.apps.pixelmigrate.R;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.BadGuessStore;
import unnamed.ByteBlob;
import unnamed.Checks;
import unnamed.ClientLog;
import unnamed.DeviceState;
import unnamed.EventLogger;
import unnamed.FeatureFlags;
import unnamed.FormatLogger;
import unnamed.FutureUtils;
import unnamed.KeyRecoveryAttempt;
import unnamed.KeyRecoveryRequest;
import unnamed.ListeningExecutors;
import unnamed.LockScreenEntryCallback;
import unnamed.Logger;
import unnamed.LskfEncoder;
import unnamed.LskfSpec;
import unnamed.PatternCell;
import unnamed.PostRecoveryTask;
import unnamed.Preconditions;
import unnamed.RecoverKeyTask;
import unnamed.RecoveryCallback;
import unnamed.RecoveryEligibility;
import unnamed.RecoveryFlags;
import unnamed.RecoveryPolicy;
import unnamed.RecoveryResult;
import unnamed.RecoveryServiceConnection;
import unnamed.RecoveryState;
import unnamed.ResultFuture;
import unnamed.ShowStateTask;
import unnamed.TextCharsets;

/**
 * This activity asks for the lock screen knowledge factor (LSKF) and runs key recovery with it.
 */
@TargetApi(VERSION_CODES.O)
public class KeyRecoveryLockScreenEntryActivity extends Activity implements LockScreenEntryCallback {

    public static final FormatLogger LOG = new Logger("KeyRecoveryLockScreenEntryActivity");

    // Timeout for key recovery actions, in milliseconds.
    private static final long timeoutMillis = FeatureFlags.keyRecoveryTimeoutMillis.get().longValue();

    /** Null until we get an intent. */
    public Account account;
    /** Null until we get an intent. */
    public RecoveryState state;
    /**
     * Created in onCreate only when both extras are present, and onDestroy unbinds through it.
     */
    public RecoveryServiceConnection serviceBinder;

    private ScheduledExecutorService scheduler;
    /**
     * Future for the current recovery attempt, bounded by timeoutMillis; it is replaced after each
     * failed attempt that leaves tries, and cancelled in onDestroy.
     */
    private ResultFuture<ByteBlob> pendingKeyFuture;

    /**
     * Stores the bad-guess count keyed by device id.
     */
    private BadGuessStore lskfStore;
    private EventLogger eventLogger;

    /** Returns an intent that starts this activity. */
    public static Intent createIntent(Context context, Account account, KeyRecoveryRequest request) {
        // Check initial preconditions. This should never throw unless it's called when the device is
        // not eligible.
        Checks.checkArgument(RecoveryEligibility.isEligible(request));

        Intent intent =
                new Intent()
                        .setClass(context, KeyRecoveryLockScreenEntryActivity.class)
                        .putExtra("ARG_ACCOUNT", Checks.checkNotNull(account));

        // Validate the request and convert its relevant fields into a RecoveryState.
        Preconditions.checkState(RecoveryEligibility.isEligible(request), "Device not eligible for key recovery.");

        // The display id, the policy and the LSKF spec come from the parsed device state, and the
        // other fields come from the request.
        DeviceState deviceState = RecoveryState.parseDeviceState(request.recoveryData.deviceStateData);

        ByteBlob displayId = RecoveryState.toBlob(deviceState.displayId);
        ByteBlob decoyId = null;
        ByteBlob pinUserId = null;
        // Without LSKF params, 10 bad guesses are allowed and there is no decoy or user id; a null
        // maxBadGuesses inside the params also falls back to 10.
        int maxBadGuesses = 10;
        ByteBlob existingHash = null;
        if (request.recoveryData.lskfParams != null) {
            decoyId = RecoveryState.toBlob(request.recoveryData.lskfParams.decoyId);
            pinUserId = RecoveryState.toBlob(request.recoveryData.lskfParams.pinUserId);
            maxBadGuesses = request.recoveryData.lskfParams.maxBadGuesses == null
                    ? 10 : request.recoveryData.lskfParams.maxBadGuesses.intValue();
            existingHash = RecoveryState.toBlob(request.recoveryData.lskfParams.existingHash);
        }

        // When the params supplied no hash, or were absent, the request's fallback hash is copied
        // in.
        if (existingHash == null) {
            existingHash = ByteBlob.copyFrom(request.recoveryData.fallbackHash);
        }

        // A null invalid-guess count starts the state at zero.
        int invalidGuesses = request.recoveryData.invalidGuessCount == null
                ? 0 : request.recoveryData.invalidGuessCount.intValue();

        RecoveryState state =
                new RecoveryState(
                        request.sourceName,
                        request.deviceId,
                        request.sourceModel,
                        displayId,
                        decoyId,
                        pinUserId,
                        maxBadGuesses,
                        existingHash,
                        ByteBlob.copyFrom(request.recoveryData.keyMaterial),
                        RecoveryPolicy.parse(deviceState.policyData),
                        new LskfSpec(deviceState.lskfType, deviceState.lskfLength, deviceState.lskfSalt),
                        invalidGuesses);

        return intent.putExtra("ARG_STATE", state);
    }

    /** Ends the activity with an RESULT_OK. */
    public final void finishWithSuccess() {
        // Calls made while the activity is finishing or destroyed do nothing, so a late
        // post-recovery task cannot set a result twice.
        if (!isFinishing() && !isDestroyed()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Serves as the warning dialog's button action, which only needs to close the dialog.
     */
    public static final void doNothing() {
        return;
    }

    /**
     * Builds one client log entry with the result code, remaining attempts, cool-off, policy
     * version and LSKF type; the device id is added only when its flag is on.
     */
    private final void logRecoveryAttempt(RecoveryResult resultCode, long coolOffPeriodSeconds) {
        EventLogger eventLogger = this.eventLogger;
        long deviceId = state.deviceId;
        int attemptCount = state.remainingAttempts();
        RecoveryPolicy policy = state.policy;
        int lskfType = state.lskfSpec.type;
        ClientLog clientLog = new ClientLog();

        clientLog.keyRecoveryAttempt = new KeyRecoveryAttempt();
        KeyRecoveryAttempt attempt = clientLog.keyRecoveryAttempt;
        attempt.resultCode = resultCode.code;
        attempt.attemptsRemaining = attemptCount;
        attempt.coolOffSeconds = coolOffPeriodSeconds;
        attempt.policyVersion = policy.version;
        attempt.lskfType = lskfType;
        if (FeatureFlags.logRecoveryDeviceId.get()) {
            clientLog.keyRecoveryAttempt.deviceId = deviceId;
        }
        eventLogger.log(clientLog, 33);
    }

    @Override
    public void onBackPressed() {
        // Back is treated as a deliberate cancel, so the caller gets the intentionally_canceled
        // extra.
        cancelRecovery();
    }

    @Override
    public final void cancelRecovery() {
        // The extra lets callers tell a user cancel apart from the plain RESULT_CANCELED that
        // onCreate sends when extras are missing.
        setResult(RESULT_CANCELED, new Intent().putExtra("intentionally_canceled", true));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to the window from the start.
        setTheme(2131820809);
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.lock_activity);

        this.lskfStore = BadGuessStore.INSTANCE;
        this.eventLogger = EventLogger.getInstance(this);

        // Read the required intent extras.
        account = (Account) getIntent().getParcelableExtra("ARG_ACCOUNT");
        state = (RecoveryState) getIntent().getSerializableExtra("ARG_STATE");

        // When extras are missing, the activity ends without a connection, scheduler or future,
        // which is why onDestroy checks each of them for null.
        if (account == null || state == null) {
            LOG.warn("Missing required intent extra(s): account=%s, state=%s", account, state);
            setResult(RESULT_CANCELED);
            finish();
        } else {
            // Actual startup.
            serviceBinder = new RecoveryServiceConnection(this);
            scheduler = Preconditions.newScheduledExecutor(9);
            // The recovery future starts here, before any credential is entered; startRecovery
            // only attaches a callback to it.
            pendingKeyFuture = scheduleTimeout();
            showState(state);
        }
    }

    @Override
    protected void onDestroy() {
        account = null;
        state = null;

        // cancel(true) may interrupt a running recovery task, and shutdown stops the scheduler
        // from accepting new work.
        if (pendingKeyFuture != null) {
            pendingKeyFuture.cancel(true);
            pendingKeyFuture = null;
        }
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
        // Unbinds using the connection's own context and connection objects.
        if (serviceBinder != null) {
            serviceBinder.context.unbindService(serviceBinder.connection);
            serviceBinder = null;
        }
        super.onDestroy();
    }

    private final void startRecovery(byte[] credential) {
        // Clears the result of any previous attempt.
        state.result = null;

        RecoveryCallback onRecoveryComplete = new RecoveryCallback(this, credential);

        // The callback, which holds the encoded credential, runs on the scheduler when the pending
        // future completes, fails or times out.
        FutureUtils.addCallback(pendingKeyFuture, onRecoveryComplete, scheduler);

        // Replaces the input with a progress indicator while waiting.
        findViewById(R.id.progress_indicator).setVisibility(View.VISIBLE);
        findViewById(R.id.factor_input).setVisibility(View.GONE);
    }

    @Override
    public final void onRecoveryRetry() {
        // A retry shows the state as INVALID_LSKF without changing the bad-guess count.
        state.result = RecoveryResult.INVALID_LSKF;
        showState(state);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A missing extra maps to UNKNOWN's code, and a code that matches no RecoveryResult throws
        // IllegalArgumentException.
        int resultCode =
                intent.getIntExtra(
                        "com.google.android.gms.auth.folsom.EXTRA_RECOVERY_RESULT", RecoveryResult.UNKNOWN.code);
        RecoveryResult result =
                Arrays.stream(RecoveryResult.values())
                        .filter(
                                (value) -> {
                                    return (value.code) == resultCode;
                                })
                        .findFirst()
                        .orElseThrow(
                                () -> {
                                    StringBuilder sb = new StringBuilder(40);
                                    sb.append("Invalid RecoveryResult code: ").append(resultCode);
                                    return new IllegalArgumentException(sb.toString());
                                });
        LOG.debug("Key recovery result code: %s", result);
        state.result = result;

        // Defaults to 0 when absent, and is used only for logging.
        long coolOffPeriodSeconds =
                intent.getLongExtra("android.security.action.EXTRA_COOL_OFF_PERIOD_SECONDS", 0L);
        LOG.debug("Key recovery cool-off period: %ds", coolOffPeriodSeconds);
        // Success logs the attempt and either finishes at once or, when the post-recovery flag is
        // on, hands off to a task on the scheduler; no new timeout future is scheduled.
        if (result == RecoveryResult.SUCCESS) {
            logRecoveryAttempt(result, coolOffPeriodSeconds);
            if (!RecoveryFlags.postRecoveryTaskEnabled.get()) {
                finishWithSuccess();
            } else {
                scheduler.execute(
                        new PostRecoveryTask(this));
            }
            return;
        }
        // Only INVALID_LSKF counts as a bad guess, and the new count is saved under the device id;
        // for example, a count of 7 becomes 8 and is stored.
        if (result == RecoveryResult.INVALID_LSKF) {
            state.badGuessCount++;
            lskfStore.saveBadGuessCount(state.deviceId, state.badGuessCount);
        }
        // Every non-success result is logged after the count update, so the logged remaining
        // attempts include this guess.
        logRecoveryAttempt(result, coolOffPeriodSeconds);
        if (result == RecoveryResult.VAULT_LOCKED) {
            LOG.debug("VAULT_LOCKED for device %d", state.deviceId);
        } else if (state.remainingAttempts() == 0) {
            LOG.debug("Reached max bad guesses (%d) for device %d", state.badGuessCount, state.deviceId);
        }
        // Zero remaining attempts is recorded as VAULT_LOCKED. The dialog cannot be dismissed, its
        // only button cancels recovery, and no new future is scheduled.
        if (result == RecoveryResult.VAULT_LOCKED || state.remainingAttempts() == 0) {
            state.result = RecoveryResult.VAULT_LOCKED;

            // We've either exhausted our number of bad tries or got the VAULT_LOCKED result.
            AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, 2131820927))
                            .setTitle(R.string.pin_entry_dialog_title)
                            .setMessage(
                                    getString(R.string.out_of_attempts_description, state.deviceName))
                            .setPositiveButton(2131755070,
                                    (DialogInterface.OnClickListener)
                                            (dialogInterface, whichButton) -> {
                                                cancelRecovery();
                                            })
                            .setCancelable(false)
                            .create();

            dialog.show();
        } else {
            LOG.debug("Attempts remaining for LSKF: %d", state.remainingAttempts());
            int remainingAttempts = state.remainingAttempts();
            final boolean showDialog;
            // The warning shows only when remaining attempts exactly equal one of the two flag
            // thresholds; with thresholds 3 and 1, remaining 3 or 1 warns and 2 does not.
            if (remainingAttempts != ((int) (FeatureFlags.firstAttemptsWarningThreshold.get()))) {
                if (remainingAttempts != ((int) (FeatureFlags.secondAttemptsWarningThreshold.get()))) {
                    showDialog = false;
                } else {
                    showDialog = true;
                }
            } else {
                showDialog = true;
            }
            if (showDialog) {
                // The message fills the policy's string resource with the bad guesses, the
                // remaining attempts and the device name.
                AlertDialog dialog =
                        new AlertDialog.Builder(new ContextThemeWrapper(this, 2131820927))
                                .setTitle(getString(R.string.remaining_attempts_title, state.remainingAttempts()))
                                .setMessage(
                                        getString(state.policy.messageResId, state.badGuessCount,
                                                state.remainingAttempts(), state.deviceName))
                                .setPositiveButton(2131755070,
                                        (DialogInterface.OnClickListener)
                                                (dialog1, whichButton) -> doNothing())
                                .setCancelable(false)
                                .create();

                dialog.show();
            }

            // Attempts remain, so start a new timeout future and show the entry screen again.
            pendingKeyFuture = scheduleTimeout();
            showState(state);
        }
    }

    @Override
    public final void onPasswordEntered(String password) {
        // Passwords and patterns are turned into bytes by the encoder before recovery starts.
        this.startRecovery(LskfEncoder.encodePassword(password));
    }

    @Override
    public final void onPatternEntered(List<PatternCell> pattern) {
        this.startRecovery(LskfEncoder.encodePattern(pattern));
    }

    @Override
    public final void onPinEntered(String pin) {
        // A PIN with any non-digit character is rejected here, before recovery starts.
        Checks.checkCondition(LskfEncoder.DIGITS_PATTERN.matcher(pin).matches(), "PIN must be all digits");
        // A PIN bypasses the encoder and is sent as its bytes in the default charset.
        this.startRecovery(pin.getBytes(TextCharsets.DEFAULT_CHARSET));
    }

    private final ResultFuture<ByteBlob> scheduleTimeout() {
        // Submits RecoverKeyTask to the scheduler and wraps it so that it fails after
        // timeoutMillis; the work and the timeout share that scheduler.
        return FutureUtils.withTimeout(
                ListeningExecutors.decorate(scheduler).submit(
                        new RecoverKeyTask(this)),
                timeoutMillis, TimeUnit.MILLISECONDS, scheduler);
    }

    /** Returns the bytes of the given blob, or null. */
    public static byte[] toBytes(ByteBlob dai) {
        return dai == null ? null : dai.toByteArray();
    }

    public final void showState(RecoveryState state) {
        // Posts to the UI thread so that callers on scheduler threads, such as future callbacks,
        // can update the screen.
        runOnUiThread(new ShowStateTask(this, state));
    }
}
