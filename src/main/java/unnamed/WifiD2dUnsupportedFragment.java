/*
 * Shows the screen used when Wi-Fi D2D is unsupported, built with TemplateBuilder with a fixed
 * icon, title and description. Its buttons call the activity, used as UnsupportedActionListener,
 * through PendingRunnable codes.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class WifiD2dUnsupportedFragment extends BaseSetupFragment {
    private final TagLogger logger = new TagLogger("WifiD2dUnsupportedFragment");

    @Override
    public final int getMetricsCategory() {
        return 39;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        TemplateBuilder builder = TemplateBuilder.create(this, inflater, group);
        builder.setIcon(2131230895);
        builder.setTitle(2131886308);
        builder.setDescription(2131886307);
        // Without cloud escape there is one primary button with code 3. With it, the primary
        // button gets code 2 and a secondary button gets code 3, so code 3 is present in both
        // cases. The activity is cast on each use and must implement UnsupportedActionListener.
        if (!MigrationSession.getInstance().canShowCloudEscape(this.getContext())) {
            this.logger.info("Not showing cloud escape button.");
            UnsupportedActionListener listener = (UnsupportedActionListener) this.getActivity();
            builder.setPrimaryButton(2131886573, new PendingRunnable(listener, 3));
        } else {
            UnsupportedActionListener listener = (UnsupportedActionListener) this.getActivity();
            builder.setPrimaryButton(2131886193, new PendingRunnable(listener, 2));
            UnsupportedActionListener secondListener = (UnsupportedActionListener) this.getActivity();
            builder.setSecondaryButton(2131886133, new PendingRunnable(secondListener, 3));
        }
        return builder.build();
    }
}
