/*
 * Picks the sub-screen for the USB transfer summary from the cable state. A connected cable gives
 * a CableConnectedListFragment and no cable gives a FinalHoldFragment. A current fragment of the
 * matching type is returned unchanged, so the screen is not rebuilt.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public enum UsbSubUiFragmentProvider implements SubUiFragmentProvider {
    SUB_UI_TRANSFER_SUMMARY_USB {

        @Override
        public FragmentInstance createFragment(
                FragmentInstance currentFragment, MigrationSession session, Context context) {
            if (DeviceUtils.isCableConnected(context)) {
                if (!(currentFragment instanceof CableConnectedListFragment)) {
                    FragmentInstance fragment = new CableConnectedListFragment();
                    Bundle bundle = new Bundle();
                    // The argument comes from session.isNotIdle(), not from the cable check above.
                    bundle.putBoolean("is_cable_connected", session.isNotIdle());
                    fragment.setArguments(bundle);
                    return fragment;
                }
            } else {
                if (!(currentFragment instanceof FinalHoldFragment)) {
                    return new FinalHoldFragment();
                }
            }
            return currentFragment;
        }
    }
}
