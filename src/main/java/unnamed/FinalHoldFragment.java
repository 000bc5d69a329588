/*
 * Builds the final hold screen. The title is the skipped-restore text when the session skips
 * restore, the new-changes title when the activity intent has "new_change_in_final_hold", and the
 * default otherwise. The illustration follows only the intent extra. Once the session's data is
 * ready, two views in the layout are hidden.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.setupdesign.GlifLayout;

/**
 * Final hold screen.
 */
public final class FinalHoldFragment extends BaseSetupFragment {

    @Override
    public final int getMetricsCategory() {
        return 26;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GlifLayout layout = (GlifLayout) inflater.inflate(R.layout.final_hold_fragment, null);
        MigrationSession controller = MigrationSession.getInstance();
        boolean changeInSkipRestore = w().getIntent().getBooleanExtra("new_change_in_final_hold", false);
        // Skipping takes precedence, so with both skip and the extra set the title says restore
        // was skipped while the illustration still shows new changes.
        if (controller.isSkipRestore()) {
            setTitleRes(layout, R.string.common_ui_final_hold_restore_skipped);
        } else if (changeInSkipRestore) {
            setTitleText(layout, DeviceNames.finalHoldNewChangesTitle(w()));
        } else {
            setTitleRes(layout, R.string.common_ui_final_hold);
        }

        if (changeInSkipRestore) {
            layout.r(s().getDrawable(R.drawable.final_hold_new_changes));
        } else {
            layout.r(s().getDrawable(R.drawable.final_hold_default));
        }

        if (controller.isDataReady()) {
            View progressBar = layout.findViewById(R.id.sud_scroll_view);
            // Both lookups are null-checked, so a layout without either view is left as it is.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            View description = layout.findViewById(2131362195);
            if (description != null) {
                description.setVisibility(View.GONE);
            }
        }
        return layout;
    }

}
