/*
 * Shows a list screen of hotspot instructions. It finds the instructions item in the list's
 * ItemListAdapter and fills it with the ssid, passphrase and IP address from the session's
 * HotspotInfo. When no HotspotInfo is present, it logs an error and calls s(false) on the item
 * instead. A single primary footer button sends clicks to an ActionClickListener with code 20.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.setupdesign.GlifListLayout;
import com.google.android.setupdesign.items.Item;
import com.google.android.setupdesign.items.ItemListAdapter;

import java.util.Optional;

public final class HotspotInstructionsFragment extends BaseSetupFragment {
    private static final TaggedLogger logger = new TagLogger("IosWifiD2dHotspotInstructionsFragment");

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        GlifListLayout layout = (GlifListLayout) inflater.inflate(2131558480, group, false);
        ListView listView = layout.d.a();
        ItemListAdapter adapter = null;
        if (listView != null) {
            ListAdapter localAdapter = listView.getAdapter();
            // A ListView wraps its adapter in HeaderViewListAdapter when header or footer views
            // are added, so the wrapper is removed before the cast to ItemListAdapter.
            if (localAdapter instanceof HeaderViewListAdapter) {
                localAdapter = ((HeaderViewListAdapter) localAdapter).getWrappedAdapter();
            }
            adapter = (ItemListAdapter) localAdapter;
        }
        // Looks the item up by id in the adapter's item hierarchy; the cast requires the layout to
        // define it as an Item.
        Item instructionsItem = (Item) adapter.hierarchy.findItemById(R.id.ios_wifi_d2d_hotspot_instructions_item);
        // The session singleton is cast to WifiD2dController, so this screen requires the current
        // MigrationSession to be of that type.
        Optional<HotspotInfo> hotspotInfo = ((WifiD2dController) MigrationSession.getInstance()).getHotspotInfo();
        if (hotspotInfo.isPresent()) {
            // expandTemplate replaces ^1, ^2 and ^3 in the string resource with ssid, passphrase
            // and ipAddress, in that order.
            CharSequence instructions = TextUtils.expandTemplate(this.getString(2131886363), hotspotInfo.get().ssid, hotspotInfo.get().passphrase, hotspotInfo.get().ipAddress);
            instructionsItem.q(instructions);
        } else {
            // Without HotspotInfo there is nothing to substitute, so the item gets s(false)
            // instead of text.
            logger.error("HotspotInfo shouldn't be null.");
            instructionsItem.s(false);
        }
        FooterMixin mixin = layout.j(FooterMixin.class);
        ButtonConfigBuilder builder = new ButtonConfigBuilder(this.getContext());
        builder.setText(2131886133);
        builder.listener = new ActionClickListener(this, 20);
        builder.buttonType = 7;
        builder.theme = 2131952122;
        mixin.setPrimaryButton(builder.build());
        return layout;
    }

    @Override
    public final int getMetricsCategory() {
        return 50;
    }
}
