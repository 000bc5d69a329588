/*
 * Routes a click to one of twenty fragment actions, chosen by an integer id fixed when the
 * listener is built. The fragment is stored under a shared base type. Each case casts it back to
 * the concrete fragment class that id expects, or casts its parent host to a callback interface.
 * Most cases either call a method on that fragment or host, or show a dialog fragment through the
 * fragment's host under a fixed tag. The listener holds no other state, so a click changes only
 * the fragment, its host and the objects they reach.
 */
package unnamed;

import android.os.Bundle;
import android.os.SystemProperties;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Ids 0 to 19 have their own case, and any other value falls to
     * the default, which dismisses through the parent host just as 17 and 19 do.
     */
    private final int actionId;
    /**
     * Every case casts this back to one concrete type. An id paired with a fragment of another
     * class fails with ClassCastException on the first click, not at construction.
     */
    public final BaseSetupFragment target;

    @Override
    public final void onClick(View v) {
        switch (this.actionId) {
            // Ids 0 and 2 both run the same permission request on the restore choice fragment.
            case 0:
                ((RestoreChoiceFragment) this.target).requestPermissionsOrContinue();
                return;
            case 1:
                ((RadioButton) ((PhotosAndVideosPickerFragment) this.target).layout.findViewById(2131362064)).toggle();
                return;
            case 2:
                ((RestoreChoiceFragment) this.target).requestPermissionsOrContinue();
                return;
            case 3:
                ((RestoreChoiceFragment) this.target).getHostActivity().onDismiss();
                return;
            case 4:
                ((RestoreChoiceFragment) this.target).getHostActivity().onContinue();
                return;
            case 5:
                // The duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.target.getContext(), 2131886496, 0).show();
                return;
            case 6:
                Snackbars.make(((RestoreChoiceFragment) this.target).layout, 2131886505).show();
                return;
            case 7:
                ((DoneCallback) this.target.getParentHost()).onDone();
                return;
            case 8:
                ((TransferringFragment) this.target).getTransferActivity().onSkip();
                return;
            case 9:
                ((TransferringFragment) this.target).getTransferActivity().onCancel();
                return;
            case 10:
                FragmentInstance hostActivity = this.target;
                // Ids 10 and 11 open the same password dialog under the same tag and differ only
                // in the PasswordDialogType passed.
                IosPasswordDialogFragment.newInstance(PasswordDialogType.FORGOT_PASSWORD).show(hostActivity.host, "IOS_DECRYPTION_NO_PASSWORD_DIALOG");
                return;
            case 11:
                FragmentInstance hostActivity2 = this.target;
                IosPasswordDialogFragment.newInstance(PasswordDialogType.SKIP_PASSWORD).show(hostActivity2.host, "IOS_DECRYPTION_NO_PASSWORD_DIALOG");
                return;
            case 12:
                ((RetryFragment) this.target).retry();
                return;
            case 13:
                FragmentInstance hostActivity3 = this.target;
                ((IosMigrationState) MigrationSession.getInstance()).setDeviceInfo(((UsbTransferFragment) hostActivity3).state);
                new AbortConfirmDialogFragment().show(hostActivity3.host, "DIALOG");
                return;
            case 14:
                UsbTransferFragment usbTransferFragment = (UsbTransferFragment) this.target;
                // In the CONFIRM phase the callback is advanced first, and the phase change below
                // still runs afterwards.
                if (usbTransferFragment.state.equals(Phase.CONFIRM)) {
                    usbTransferFragment.getCallback().advance();
                }
                Phase next = usbTransferFragment.state.getNext();
                // A null next phase marks the last one, so the click then shows no new phase. next
                // was read before this check, and getNext() is called a second time here.
                if (usbTransferFragment.state.getNext() != null) {
                    usbTransferFragment.showState(next, true);
                    return;
                }
                return;
            case 15:
                boolean z = false;
                FragmentInstance hostActivity4 = this.target;
                UsbTransferState step = ((UsbTransferFragment2) hostActivity4).animationState;
                boolean isDeferred = ((UsbTransferFragment2) hostActivity4).isDeferred;
                UsbStepHost hostActivity5 = ((UsbTransferFragment2) hostActivity4).getHostActivity();
                FragmentHost fragmentHost = hostActivity4.host;
                boolean z2 = ((UsbTransferFragment2) hostActivity4).isFlowChoiceActive;
                // true on Pixel devices, otherwise only when the device reports a USB A-to-C adapter
                if (!hostActivity4.getContext().getPackageManager().hasSystemFeature("com.google.android.feature.PIXEL_EXPERIENCE") ? SystemProperties.getBoolean("ro.gms.pixelmigrate.has_usb_a_to_c_adapter", false) : true) {
                    z = true;
                }
                // Each animation state ordinal maps to one action. Ordinal 5 calls onNext when z
                // is true and onSetupComplete otherwise. Ordinals 3, 4 and 6 all show the same
                // toggle dialog.
                switch (step.ordinal()) {
                    case 0:
                        RestoreConfirmDialog.newInstance(false, isDeferred, true).show(fragmentHost, "DIALOG");
                        return;
                    case 1:
                        hostActivity5.goBack();
                        return;
                    case 2:
                        if (z2) {
                            // With the flow choice active, a confirm dialog opens with an empty
                            // argument Bundle. Otherwise setup completes at once.
                            Bundle bundle = new Bundle();
                            ConfirmDialogFragment2 confirmDialogFragment2 = new ConfirmDialogFragment2();
                            confirmDialogFragment2.setArguments(bundle);
                            confirmDialogFragment2.show(fragmentHost, "DIALOG");
                            return;
                        }
                        hostActivity5.onSetupComplete();
                        return;
                    case 3:
                        ToggleDialogFragment.newInstance().show(fragmentHost, "DIALOG");
                        return;
                    case 4:
                        ToggleDialogFragment.newInstance().show(fragmentHost, "DIALOG");
                        return;
                    case 5:
                        if (z) {
                            ((UsbTransferFragment2) hostActivity4).onNext();
                            return;
                        } else {
                            hostActivity5.onSetupComplete();
                            return;
                        }
                    case 6:
                        ToggleDialogFragment.newInstance().show(fragmentHost, "DIALOG");
                        return;
                    default:
                        throw null;
                }
            case 16:
                ((UsbTransferFragment2) this.target).onNext();
                return;
            case 17:
                ((DismissListener) this.target.getParentHost()).onDismiss();
                return;
            case 18:
                ((UsbPageListener) this.target.getParentHost()).onPrimaryAction();
                return;
            case 19:
                ((DismissListener) this.target.getParentHost()).onDismiss();
                return;
            default:
                ((DismissListener) this.target.getParentHost()).onDismiss();
                return;
        }
    }

    /**
     * Every overload stores its arguments unchanged. The overload chosen only fixes which fragment
     * class is accepted, and the id alone selects the behaviour in onClick.
     */
    public ActionClickListener(ActionButtonGlifFragment actionButtonGlifFragment, int i) {
        this.actionId = i;
        this.target = actionButtonGlifFragment;
    }

    public ActionClickListener(UsbTransferFragment usbTransferFragment, int i) {
        this.actionId = i;
        this.target = usbTransferFragment;
    }

    public ActionClickListener(RestoreChoiceFragment restoreChoiceFragment, int i) {
        this.actionId = i;
        this.target = restoreChoiceFragment;
    }

    public ActionClickListener(TransferringFragment transferringFragment, int i) {
        this.actionId = i;
        this.target = transferringFragment;
    }

    public ActionClickListener(UsbTransferFragment2 usbTransferFragment2, int i) {
        this.actionId = i;
        this.target = usbTransferFragment2;
    }

    public ActionClickListener(PhotosAndVideosPickerFragment photosAndVideosPickerFragment, int i) {
        this.actionId = i;
        this.target = photosAndVideosPickerFragment;
    }

    public ActionClickListener(HotspotInstructionsFragment hotspotInstructionsFragment, int i) {
        this.actionId = i;
        this.target = hotspotInstructionsFragment;
    }

    public ActionClickListener(ReconnectionFragment reconnectionFragment, int i) {
        this.actionId = i;
        this.target = reconnectionFragment;
    }

    public ActionClickListener(DismissiblePageFragment dismissiblePageFragment, int i) {
        this.actionId = i;
        this.target = dismissiblePageFragment;
    }

    public ActionClickListener(RetryFragment retryFragment, int i) {
        this.actionId = i;
        this.target = retryFragment;
    }
}
