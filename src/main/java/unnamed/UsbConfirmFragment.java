/*
 * Builds a confirmation screen with an icon, header and description, plus two buttons. Each button
 * wraps the host activity, cast to UsbConfirmListener, in a ButtonActionListener with its own
 * code: 19 for the primary button and 18 for the secondary.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Confirmation screen whose buttons report to the host's {@link UsbConfirmListener}.
 */
public final class UsbConfirmFragment extends BaseSetupFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TemplateBuilder builder = TemplateBuilder.create(this, inflater, container);
        builder.setIcon(2131230940);
        builder.setHeaderText(2131886220);
        builder.setDescription(2131886219);

        UsbConfirmListener continueCallback = getCallback();
        builder.setPrimaryButton(2131886173, new ButtonActionListener(
                continueCallback, 19));
        UsbConfirmListener cancelCallback = getCallback();
        builder.setSecondaryButton(2131886133, new ButtonActionListener(
                cancelCallback, 18));
        return builder.build();
    }

    @Override
    public int getMetricsCategory() {
        return 15;
    }

    /**
     * requireActivity throws if the fragment is detached, and the cast throws if the host does not
     * implement UsbConfirmListener.
     */
    private UsbConfirmListener getCallback() {
        return (UsbConfirmListener) requireActivity();
    }
}
