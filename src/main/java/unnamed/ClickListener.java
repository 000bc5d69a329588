/*
 * One click listener that stores a target and an action code; onClick casts the target to the type
 * that code expects and calls it. The constructors only record the pair and nothing checks that
 * they match, so a wrong pair fails with ClassCastException when clicked. Most codes reach the
 * host activity through the target fragment, either by the fragment's getter or by casting
 * requireActivity() to a callback interface.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import java.util.Optional;

public final class ClickListener implements View.OnClickListener
{
    private final int action;
    /**
     * Holds any of the constructor types; only the action code decides how it is cast.
     */
    public final Object target;
    
    public ClickListener(final CheckBox checkBox, final int action) {
        this.action = action;
        this.target = checkBox;
    }
    
    public ClickListener(final MigrationIntroFragment migrationIntroFragment, final int action) {
        this.action = action;
        this.target = migrationIntroFragment;
    }
    
    public ClickListener(final AnimationFragment animationFragment, final int action) {
        this.action = action;
        this.target = animationFragment;
    }
    
    public ClickListener(final RestoreAnimationFragment restoreAnimationFragment, final int action) {
        this.action = action;
        this.target = restoreAnimationFragment;
    }
    
    public ClickListener(final DeviceNotSupportedFragment deviceNotSupportedFragment, final int action) {
        this.action = action;
        this.target = deviceNotSupportedFragment;
    }
    
    public ClickListener(final CarrierNameFragment carrierNameFragment, final int action) {
        this.action = action;
        this.target = carrierNameFragment;
    }
    
    public ClickListener(final IllustrationFragment illustrationFragment, final int action) {
        this.action = action;
        this.target = illustrationFragment;
    }
    
    public ClickListener(final LottieProgressFragment lottieProgressFragment, final int action) {
        this.action = action;
        this.target = lottieProgressFragment;
    }
    
    public ClickListener(final ImageStatusFragment imageStatusFragment, final int action) {
        this.action = action;
        this.target = imageStatusFragment;
    }
    
    public ClickListener(final ProgressStatusFragment progressStatusFragment, final int action) {
        this.action = action;
        this.target = progressStatusFragment;
    }
    
    public ClickListener(final PhotosAndVideosPickerFragment photosAndVideosPickerFragment, final int action) {
        this.action = action;
        this.target = photosAndVideosPickerFragment;
    }
    
    /**
     * TemplateBuilder pairs a Runnable with code 1.
     */
    public ClickListener(final Runnable runnable, final int action) {
        this.action = action;
        this.target = runnable;
    }
    
    // The action code picks what the click does with the target
    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                ((MigrationIntroFragment)this.target).getCallbacks().onPrimaryAction();
                return;
            }
            case 1: {
                // Optional.ofNullable turns a null target into a no-op; otherwise the target goes
                // to Consumers.RUNNABLE_ACTION.
                Optional.ofNullable(this.target).ifPresent(Consumers.RUNNABLE_ACTION);
                return;
            }
            case 2: {
                ((MigrationIntroFragment)this.target).getCallbacks().onSecondaryAction();
                return;
            }
            case 3: {
                ((AnimationFragment)this.target).getCallback().onChoiceSelected(SetupChoice.WIFI_MIGRATION_ADD_ACCOUNT);
                return;
            }
            case 4: {
                ((AnimationFragment)this.target).getCallback().onChoiceSelected(SetupChoice.CLOUD_RESTORE);
                return;
            }
            // Bundle.getBoolean returns false for a missing key, so without supports_wifi_d2d the
            // iOS restore choice is taken.
            case 5: {
                final Object target = this.target;
                // The target has to be an AnimationFragment, whose arguments are read for this case.
                if (((FragmentInstance)target).arguments.getBoolean("supports_wifi_d2d")) {
                    ((AnimationFragment)target).getCallback().onFinish();
                    return;
                }
                ((AnimationFragment)target).getCallback().onChoiceSelected(SetupChoice.RESTORE_WITH_IOS);
                return;
            }
            case 6: {
                ((RestoreAnimationFragment)this.target).getCallback().onPrimaryClick();
                return;
            }
            case 7: {
                ((RestoreAnimationFragment)this.target).getCallback().onSecondaryClick();
                return;
            }
            // Codes 8 and 9 do the same thing, as do 14 and 15.
            case 8: {
                ((DeviceNotSupportedFragment)this.target).getCallbacks().onSetupComplete();
                return;
            }
            case 9: {
                ((DeviceNotSupportedFragment)this.target).getCallbacks().onSetupComplete();
                return;
            }
            case 10: {
                ((DeviceNotSupportedFragment)this.target).getCallbacks().onSetupCancelled();
                return;
            }
            // Codes 11 to 15 and 17 need the target's host activity to implement the named
            // interface, or the cast throws.
            case 11: {
                ((RetryListener)((FragmentInstance)this.target).requireActivity()).onRetry2();
                return;
            }
            case 12: {
                ((ContentRefreshable)((FragmentInstance)this.target).requireActivity()).refreshContent();
                return;
            }
            case 13: {
                ((DismissListener)((FragmentInstance)this.target).requireActivity()).onDismiss();
                return;
            }
            case 14: {
                ((StepActionListener)((FragmentInstance)this.target).requireActivity()).onStepAction();
                return;
            }
            case 15: {
                ((StepActionListener)((FragmentInstance)this.target).requireActivity()).onStepAction();
                return;
            }
            // Flips the stored check box's checked state.
            case 16: {
                ((CheckBox)this.target).toggle();
                return;
            }
            case 17: {
                ((RetryListener2)((FragmentInstance)this.target).requireActivity()).onRetry();
                return;
            }
            case 18: {
                ((RadioButton)((PhotosAndVideosPickerFragment)this.target).layout.findViewById(2131362070)).toggle();
                return;
            }
            case 19: {
                ((RadioButton)((PhotosAndVideosPickerFragment)this.target).layout.findViewById(2131362072)).toggle();
                return;
            }
            // Any code not listed above, 20 for example, falls through to here and is treated as a
            // PhotosAndVideosPickerFragment.
            default: {
                ((RadioButton)((PhotosAndVideosPickerFragment)this.target).layout.findViewById(2131362074)).toggle();
                return;
            }
        }
    }
}
