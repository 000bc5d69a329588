/*
 * Reuses the list screen built by TransferSummaryFragment and shows or hides one of its views from
 * the is_cable_connected argument. When the fragment stops, it clears the receiver of the
 * activity's BroadcastManager.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.setupdesign.GlifListLayout;

public final class CableConnectedListFragment extends TransferSummaryFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        this.layout = (GlifListLayout) super.onCreateView(inflater, group, savedInstanceState);
        // A missing is_cable_connected key reads as true, so the view is shown unless the argument
        // is explicitly false. INVISIBLE still keeps the view's space in the layout.
        if (this.arguments.getBoolean("is_cable_connected", true)) {
            this.layout.n().setVisibility(View.VISIBLE);
        } else {
            this.layout.n().setVisibility(View.INVISIBLE);
        }
        return this.layout;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Runs after super.onStop, so the receiver is cleared once the fragment is no longer
        // started.
        BroadcastManager.getInstance(this.getActivity()).setReceiver(null);
    }
}
