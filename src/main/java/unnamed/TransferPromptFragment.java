/*
 * Builds a one-button setup screen whose label comes from the is_transferring argument. Pressing
 * the button calls onDismiss on the host activity through PendingRunnable kind 0.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Prompt whose single button text depends on whether a transfer is running.
 */
public final class TransferPromptFragment extends BaseSetupFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TemplateBuilder builder = TemplateBuilder.create(this, inflater, container);
        builder.setHeaderText(2131886614);
        builder.setDescription(2131886613);

        // A missing is_transferring argument reads as false, so the screen then shows the first
        // label.
        boolean paused = !getArguments().getBoolean("is_transferring");
        int buttonText = paused ? 2131886133 : 2131886136;
        DismissListener callback = (DismissListener) requireActivity();
        builder.setSecondaryButton(buttonText, new PendingRunnable(callback, 0));
        return builder.build();
    }

    @Override
    public int getMetricsCategory() {
        return 18;
    }
}
