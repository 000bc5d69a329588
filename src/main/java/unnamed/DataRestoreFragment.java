/*
 * Extends the transferring screen. When the arguments say a data restore has already started, it
 * stops the progress controller and replaces the status text.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.setupdesign.GlifLayout;

public final class DataRestoreFragment extends TransferringFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        this.suwLayout = (GlifLayout) super.onCreateView(inflater, group, savedInstanceState);
        // getBoolean defaults to false here, so cancelTimeout runs only when
        // has_data_restore_started is explicitly true.
        if (this.arguments.getBoolean("has_data_restore_started")) {
            this.cancelTimeout();
        }
        return this.suwLayout;
    }

    /**
     * Reads progressController and statusText, which this class only uses after super.onCreateView
     * has run.
     */
    public final void cancelTimeout() {
        this.progressController.active = false;
        this.statusText.setText(2131886611);
    }
}
