/*
 * Builds a key-recovery screen with an illustration and a description that names the device. Its
 * link and button each call the host's KeyRecoveryListener through DeferredActionRunnable, with
 * codes 13 and 12. Without a device name in the arguments, onCreateView returns no view.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Fragment to show instruction and options to the user for the recovery of private key. */
public final class KeyRecoveryInstructionFragment extends BaseSetupFragment {
    private static final TaggedLogger logger =
            new TagLogger("KeyRecoveryInstructionFragment");

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup parent, Bundle savedInstanceState) {
        // The description below needs this value, so a missing name stops view creation.
        String deviceName = l.getString("ARG_DEVICE_NAME");
        if (deviceName == null) {
            logger.error("deviceName = null");
            return null;
        }

        // The host must implement KeyRecoveryListener; otherwise this cast throws
        // ClassCastException.
        KeyRecoveryListener keyRecoveryListener = (KeyRecoveryListener) w();

        TemplateBuilder templateBuilder = TemplateBuilder.create(this, inflater, parent);
        templateBuilder.setIllustration(2131230915);

        templateBuilder.description = getString(2131886375, deviceName);
        templateBuilder.setLinkText(2131886374);
        templateBuilder.setLinkAction(new DeferredActionRunnable(keyRecoveryListener, 13));
        templateBuilder.setButton(
                2131886134,
                        new DeferredActionRunnable(keyRecoveryListener, 12));

        return templateBuilder.build();
    }

    @Override
    public int getMetricsCategory() {
        return 31;
    }
}
