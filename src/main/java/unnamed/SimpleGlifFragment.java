/*
 * Shows a plain setup screen whose only content is the ready-for-transfer header; it adds no
 * buttons and reports metrics category 11.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.setupdesign.GlifLayout;

public final class SimpleGlifFragment extends BaseSetupFragment {

    @Override
    public final int getMetricsCategory() {
        return 11;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated against the container without attaching, as onCreateView requires.
        GlifLayout glifLayout = (GlifLayout) layoutInflater.inflate(R.layout.simple_glif_layout, viewGroup, false);
        setHeaderText(glifLayout, R.string.ios_glif_ready_for_transfer_title);
        return glifLayout;
    }
}
