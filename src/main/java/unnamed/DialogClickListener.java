/*
 * Handles dialog button clicks for several dialogs and fragments, with an integer kind choosing
 * the action and the target stored as Object. Each kind casts the target to the type it expects.
 * Most kinds then forward to a listener that is either held by the dialog or implemented by the
 * fragment's host activity. The dialog and the button index passed to onClick are not used.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.apps.pixelmigrate.cloudrestore.component.KeyRecoveryLockScreenEntryActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    private final int kind;

    public DialogClickListener(RestoreConfirmDialog restoreConfirmDialog, int kind) {
        this.kind = kind;
        this.target = restoreConfirmDialog;
    }

    public DialogClickListener(AndroidRestoreDialog androidRestoreDialog, int kind) {
        this.kind = kind;
        this.target = androidRestoreDialog;
    }

    public DialogClickListener(ToggleDialogFragment toggleDialogFragment, int kind) {
        this.kind = kind;
        this.target = toggleDialogFragment;
    }

    public DialogClickListener(ConfirmDialogFragment2 confirmDialogFragment2, int kind) {
        this.kind = kind;
        this.target = confirmDialogFragment2;
    }

    public DialogClickListener(CancelDialogFragment cancelDialogFragment, int kind) {
        this.kind = kind;
        this.target = cancelDialogFragment;
    }

    public DialogClickListener(ConfirmDialogFragment3 confirmDialogFragment3, int kind) {
        this.kind = kind;
        this.target = confirmDialogFragment3;
    }

    public DialogClickListener(AbortConfirmDialogFragment abortConfirmDialogFragment, int kind) {
        this.kind = kind;
        this.target = abortConfirmDialogFragment;
    }

    public DialogClickListener(ConfirmDialogFragment4 confirmDialogFragment4, int kind) {
        this.kind = kind;
        this.target = confirmDialogFragment4;
    }

    public DialogClickListener(KeyRecoveryLockScreenEntryActivity keyRecoveryLockScreenEntryActivity, int kind) {
        this.kind = kind;
        this.target = keyRecoveryLockScreenEntryActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                KeyRecoveryLockScreenEntryActivity keyRecoveryLockScreenEntryActivity = (KeyRecoveryLockScreenEntryActivity) this.target;
                // Kinds 0 and 1 set result 2 and 1 respectively before finishing, so the caller
                // can tell which button closed the lock screen entry screen.
                keyRecoveryLockScreenEntryActivity.setResult(2);
                keyRecoveryLockScreenEntryActivity.finish();
                return;
            case 1:
                KeyRecoveryLockScreenEntryActivity keyRecoveryLockScreenEntryActivity2 = (KeyRecoveryLockScreenEntryActivity) this.target;
                keyRecoveryLockScreenEntryActivity2.setResult(1);
                keyRecoveryLockScreenEntryActivity2.finish();
                return;
            case 2:
                ((RestoreConfirmDialog) this.target).getListener().onConfirmed();
                return;
            case 3:
                ((RestoreConfirmDialog) this.target).getListener().onConfirmed();
                return;
            case 4:
                // The dialog's callbacks must be a CloudSetupPresenter; any other implementation
                // throws ClassCastException here.
                CloudSetupPresenter presenter = (CloudSetupPresenter) ((AndroidRestoreDialog) this.target).callbacks;
                // The choice is stored before the callback runs so it is recorded even if
                // the callback leaves this screen.
                presenter.metrics.setSource("d2d_android");
                presenter.getFlow().onChoiceSelected(SetupChoice.RESTORE_WITH_DEVICE);
                return;
            case 5:
                ((GoBackListener) ((BaseFragment) this.target).getHostActivity()).onSetupComplete();
                return;
            case 6:
                ((ProgressCallback) ((BaseFragment) this.target).getHostActivity()).onDone2();
                return;
            case 7:
                ((CancelDialogFragment) this.target).getCallback().onRetry3();
                return;
            case 8:
                ((CancelDialogFragment) this.target).getCallback().onCancelConfirmed();
                return;
            case 9:
                ((ActionListener) ((BaseFragment) this.target).getHostActivity()).onAction();
                return;
            case 10:
                ((UsbDoneListener) ((BaseFragment) this.target).getHostActivity()).onDone3();
                return;
            default:
                ((CompletionListener3) ((BaseFragment) this.target).getHostActivity()).onCompleted2();
                return;
        }
    }
}
