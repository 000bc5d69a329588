package unnamed;

import com.google.android.apps.pixelmigrate.R;

/**
 * The steps of removing device management from the iPhone before its data is copied: found, the
 * user confirms the removal, it is checked, or it is still there. Each step has its screen texts;
 * none has an animation or footer of its own.
 */
public enum Phase {
    DETECTED(R.string.usb_management_detected_title, R.string.usb_management_detected_summary,
            R.string.usb_management_detected_description),
    CONFIRM(R.string.usb_management_confirm_title, R.string.usb_management_confirm_summary,
            R.string.usb_management_confirm_description),
    VERIFYING(R.string.usb_management_verifying_title, R.string.usb_management_verifying_summary, null),
    NOT_REMOVED(R.string.usb_management_not_removed_title, R.string.usb_management_not_removed_summary,
            R.string.usb_management_not_removed_description);

    public final int titleRes;
    public final int summaryRes;
    /**
     * Boxed so that it can be null; VERIFYING has no description.
     */
    public final Integer descriptionRes;
    /**
     * These three are null for every step, because no constructor argument sets them.
     */
    public final Integer animationRes = null;
    public final Integer reverseAnimationRes = null;
    public final Integer footerRes = null;

    Phase(int titleRes, int summaryRes, Integer descriptionRes) {
        this.titleRes = titleRes;
        this.summaryRes = summaryRes;
        this.descriptionRes = descriptionRes;
    }

    /** The step after this one, or null when this step waits for the check. */
    public Phase getNext() {
        // NOT_REMOVED leads back to VERIFYING, so the check can run again. VERIFYING returns null
        // because the outcome of the check decides what comes next.
        switch (this) {
            case DETECTED:
                return CONFIRM;
            case CONFIRM:
            case NOT_REMOVED:
                return VERIFYING;
            default:
                return null;
        }
    }

    /** The step before this one, or null for the first. */
    public Phase previous() {
        // This is not the inverse of getNext. NOT_REMOVED goes back to VERIFYING, and DETECTED has
        // no step before it.
        switch (this) {
            case CONFIRM:
                return DETECTED;
            case VERIFYING:
                return CONFIRM;
            case NOT_REMOVED:
                return VERIFYING;
            default:
                return null;
        }
    }
}
