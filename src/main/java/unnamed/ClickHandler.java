/*
 * Routes a view click to one of twenty numbered actions, chosen by the id given at construction,
 * on the target stored alongside it. Each constructor only records the target and the id, so the
 * id must match the target type its case casts to, or onClick throws ClassCastException. Most
 * cases forward to a host, listener or callback reached through the target. A few act directly:
 * showing a toast or snackbar, finishing an activity, or submitting an entered password. Ids
 * outside 0 to 19 hand a non-null target to SwitchingConsumer.RUNNABLE_ACTION.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.google.android.apps.pixelmigrate.common.component.IosSetupActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public final class ClickHandler implements View.OnClickListener {

    /**
     * Selects the switch case in onClick and never changes after construction.
     */
    private final int actionId;
    /**
     * Held as Object because each case casts it to the type that case expects.
     */
    public final Object target;

    public ClickHandler(ProgressPresenter target, int id) {
        this.actionId = id;
        this.target = target;
    }

    public ClickHandler(CloudSetupPresenter target, int id) {
        this.actionId = id;
        this.target = target;
    }

    public ClickHandler(IosSetupActivity target, int id) {
        this.actionId = id;
        this.target = target;
    }

    public ClickHandler(LockPatternFragment target, int id) {
        this.actionId = id;
        this.target = target;
    }

    public ClickHandler(SmartSwitchFragment target, int id) {
        this.actionId = id;
        this.target = target;
    }

    public ClickHandler(PasswordEntryFragment target, int id) {
        this.actionId = id;
        this.target = target;
    }

    public ClickHandler(ConfirmationFragment target, int id) {
        this.actionId = id;
        this.target = target;
    }

    public ClickHandler(CloudRestoreContinueFragment target, int id) {
        this.actionId = id;
        this.target = target;
    }

    public ClickHandler(DevicePickerFragment target, int id) {
        this.actionId = id;
        this.target = target;
    }

    public ClickHandler(CloudRestoreChoiceFragment target, int id) {
        this.actionId = id;
        this.target = target;
    }

    public ClickHandler(AppPickerFragment target, int id) {
        this.actionId = id;
        this.target = target;
    }

    public ClickHandler(Runnable target, int id) {
        this.actionId = id;
        this.target = target;
    }

    @Override
    public final void onClick(View ignoredView) {
        int actionId = this.actionId;
        switch (actionId) {

          // Checks contacts permissions before applying the choices, but only when the type 3 row
          // is checked; an absent key counts as unchecked. Each ungranted permission is gathered
          // in a set, which drops duplicates, and the set is requested. Selections reach the host
          // only when nothing is missing. Example: contacts checked with two permissions, one of
          // them granted, requests an array of one and applies nothing.
          case 0:
            CloudRestoreChoiceFragment choiceFragment = (CloudRestoreChoiceFragment) target;
            Map<Integer, Boolean> checkedStates = choiceFragment.checkedStates;
            Set<String> missingPermissions = new HashSet<String>();
            if (checkedStates.getOrDefault(3, false)) {
              List<String> permissions = CloudRestoreChoiceFragment.contactsPermissions;
              int permissionCount = permissions.size();
              for (int i = 0; i < permissionCount; ++i) {
                String permission = permissions.get(i);
                // The same target must also be a FragmentInstance, cast here to reach its
                // activity.
                if (((FragmentInstance) target).requireActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                  missingPermissions.add(permission);
                }
              }
            }

            if (!missingPermissions.isEmpty()) {
              String[] missingPermissionsArray = missingPermissions.toArray(new String[missingPermissions.size()]);
              ((FragmentInstance) target).requestPermissions(missingPermissionsArray);
            } else {
              choiceFragment.getHost().applySelections(choiceFragment.checkedStates);
            }
            break;

          // Passes every key of the picker's selections to a DispatchingConsumer of kind 2, then
          // closes the same target as a ProgressPresenter, so the target must be both types.
          case 1:
            AppPickerFragment appPicker = (AppPickerFragment) target;
            appPicker.selections.keySet().forEach(new DispatchingConsumer(appPicker, 2));
            ((ProgressPresenter) target).close();
            break;

          case 2:
            CloudRestoreChoiceFragment restoreChoiceFragment = (CloudRestoreChoiceFragment) target;
            restoreChoiceFragment.getHost().onContinue();
            break;

          case 3:
            Toast.makeText(((FragmentInstance) target).requireContext(), R.string.enable_background_data_instructions, Toast.LENGTH_SHORT).show();
            break;

          case 4:
            Snackbars.make(((CloudRestoreChoiceFragment) target).layout, R.string.no_apps_selected).show();
            break;

          case 5:
            ((CloudRestoreContinueFragment) target).notifyContinue();
            break;

          case 6:
            ((DevicePickerFragment) target).getListener().onSearchAgain();
            break;

          case 7:
            ((DevicePickerFragment) target).getListener().onNoDeviceSelected();
            break;

          case 8:
            ((LockPatternFragment) target).listener.onCancel();
            break;

          case 9:
            ((PasswordEntryFragment) target).listener.onCancel();
            break;

          // Submits the field's current text together with the fragment's lock screen type.
          case 10:
            PasswordEntryFragment passwordFragment = (PasswordEntryFragment) target;
            passwordFragment.submitLskf(passwordFragment.lskfEntry.getText(), passwordFragment.lockScreenType);
            break;

          // The result is set to RESULT_OK before finishing, so it is in place when the activity
          // closes.
          case 11:
            IosSetupActivity activity = (IosSetupActivity) target;
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            break;

          case 12:
            ((ProgressPresenter) target).close();
            break;

          case 13:
            ((SmartSwitchFragment) target).getHost().onPrimaryAction();
            break;

          case 14:
            ((SmartSwitchFragment) target).getHost().onSecondaryAction();
            break;

          case 15:
            ((SmartSwitchFragment) target).getHost().onTertiaryAction();
            break;

          case 16:
            ((SmartSwitchFragment) target).getHost().onOtherAction();
            break;

          // Cases 17 and 18 need the target's activity to implement SetupCallback.
          case 17:
            ((SetupCallback) ((FragmentInstance) target).requireActivity()).onBack();
            break;

          case 18:
            ((SetupCallback) ((FragmentInstance) target).requireActivity()).onNext();
            break;

          // The source is recorded before the flow is told of the choice, so the metric is already
          // set when the flow handles it.
          case 19:
            CloudSetupPresenter presenter = (CloudSetupPresenter) target;
            presenter.metrics.setSource("cloud");
            presenter.getFlow().onChoiceSelected(SetupChoice.CLOUD_RESTORE);
            break;

          // No numbered case accepts a Runnable target, so such a target is reached only through
          // this branch; a null target is skipped by the Optional.
          default:
            Optional.ofNullable(target).ifPresent(SwitchingConsumer.RUNNABLE_ACTION);
            break;
        }
    }
}
