/*
 * Shows a fixed screen: it inflates a GlifLayout, sets the title through the shared setTitle
 * helper and passes a second string resource to p. It adds no footer buttons and reports metrics
 * category 40.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.setupdesign.GlifLayout;

public final class SimpleGlifFragment2 extends BaseSetupFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        GlifLayout layout = (GlifLayout) inflater.inflate(2131558499, group, false);
        this.setTitle(layout, 2131886235);
        layout.p(2131886270);
        return layout;
    }

    @Override
    public final int getMetricsCategory() {
        return 40;
    }
}
