/*
 * Builds the screen from fixed resources with one secondary button. That button's
 * ButtonActionListener carries code 20 and the host activity as a DismissListener, so the host
 * must implement that interface or the cast fails.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Error fragment specific for iOS over USB migration.
 */
public final class UsbErrorFragment extends BaseSetupFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TemplateBuilder builder = TemplateBuilder.create(this, inflater, container);
        builder.setIcon(2131230939);
        builder.setHeaderText(2131886265);
        builder.setDescription(2131886264);
        DismissListener callback = (DismissListener) requireActivity();
        builder.setSecondaryButton(2131886133, new ButtonActionListener(callback,
                20));
        return builder.build();
    }

    @Override
    public int getMetricsCategory() {
        return 17;
    }
}
