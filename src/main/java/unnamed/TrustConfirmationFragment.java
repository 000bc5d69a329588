/*
 * Shows the setup screen that asks the user to confirm trust on the other device. The body text
 * depends on a backup feature flag: the iPhone wording or a generic one.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.pixelmigrate.R;

import com.google.android.setupdesign.GlifLayout;

/**
 * Confirmation screen.
 * It asks the user to trust this device on the iPhone (the .2 copy of ConfirmationFragment).
 */
public final class TrustConfirmationFragment extends BaseSetupFragment {

    @Override
    public final int getMetricsCategory() {
        return 9;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent leaves the root's layout parameters unapplied until the
        // fragment's view is attached.
        GlifLayout layout = (GlifLayout) inflater.inflate(R.layout.confirmation_fragment, null);
        setTitleRes(layout, R.string.common_ui_confirmation_header);
        // The condition is inverted: with the generic-description flag off, the iPhone text is
        // shown; with it on, the generic text is shown.
        layout.p(true != BackupFeatureConfigProvider.instance.get().useGenericConfirmationDescription() ? R.string.common_ui_iphone_confirmation_description : R.string.common_ui_confirmation_description);
        return layout;
    }
}
