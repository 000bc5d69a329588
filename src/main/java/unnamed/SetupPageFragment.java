/*
 * Setup page that shows the card_container layout under the setup_flow_title title.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.setupdesign.GlifLayout;

public final class SetupPageFragment extends BaseSetupFragment {

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflated with no parent, so the returned view is the detached GlifLayout itself.
    GlifLayout layout = (GlifLayout) inflater.inflate(R.layout.card_container, null);
    setTitle(layout, R.string.setup_flow_title);
    return layout;
  }

  @Override
  public final int getMetricsCategory() {
    // Fixed metrics category for this page.
    return 35;
  }
}
