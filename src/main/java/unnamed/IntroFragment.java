/*
 * Inflates a static setup page, sets its header text and reports metrics category 34. It adds no
 * buttons or listeners of its own.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.setupdesign.GlifLayout;

public final class IntroFragment extends BaseSetupFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(2131558499, group, false);
        setHeaderText((GlifLayout)view, 2131886306);
        return view;
    }

    @Override
    public final int getMetricsCategory() {
        return 34;
    }
}
