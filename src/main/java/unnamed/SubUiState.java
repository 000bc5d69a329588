/*
 * Four sub-screens of the final-hold phase; createFragment picks one by ordinal and returns the
 * preferred fragment when it already has the wanted type.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public enum SubUiState implements SubUiFragmentProvider {
    SUB_UI_TRANSFER_SUMMARY,
    SUB_UI_WORK_PROFILE_SETUP,
    SUB_UI_IMESSAGE_DEREGISTRATION,
    SUB_UI_FINAL_SCREEN;

    @Override
    public final FragmentInstance createFragment(FragmentInstance preferredFragment, MigrationSession session, Context context) {
        // Case labels follow constant declaration order, so reordering the constants changes which
        // fragment each one produces.
        switch (ordinal()) {
            case 0:
                // Without Wi-Fi the summary state falls back to the same FinalHoldFragment as
                // SUB_UI_FINAL_SCREEN.
                if (!DeviceUtils.isWifiConnected(context)) {
                    if (preferredFragment instanceof FinalHoldFragment) {
                        return preferredFragment;
                    }
                    return new FinalHoldFragment();
                } else if (preferredFragment instanceof TransferSummaryFragment) {
                    return preferredFragment;
                } else {
                    // The source platform is read only when the session's state flag is set, and
                    // ARG_IOS_WIFI is true only for platform 2 with the flag set. Example: with
                    // the flag unset the argument is false whatever the platform.
                    boolean isIos = false;
                    if (session.isStateFlagSet()) {
                        int platform = MigrationSession.getSourcePlatform();
                        if (platform == 0) {
                            throw null;
                        }
                        isIos = platform == 2;
                    }
                    FragmentInstance summaryFragment = new TransferSummaryFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("ARG_IOS_WIFI", isIos);
                    summaryFragment.setArguments(args);
                    return summaryFragment;
                }
            case 1:
                if (preferredFragment instanceof RestoreAnimationFragment) {
                    return preferredFragment;
                }
                return new RestoreAnimationFragment();
            case 2:
                if (preferredFragment instanceof IllustrationFragment) {
                    return preferredFragment;
                }
                return new IllustrationFragment();
            case 3:
                if (preferredFragment instanceof FinalHoldFragment) {
                    return preferredFragment;
                }
                return new FinalHoldFragment();
            default:
                throw null;
        }
    }
}
