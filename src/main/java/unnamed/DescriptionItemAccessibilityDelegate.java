package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.setupdesign.items.DescriptionItem;

/** Extension of {@link RecyclerAccessibilityDelegate} to define summary count of list items. */
final class DescriptionItemAccessibilityDelegate extends RecyclerAccessibilityDelegate {
    final DescriptionItem descriptionItem;
    final ImmutableList devices;

    public DescriptionItemAccessibilityDelegate(
            RecyclerView recyclerView, DescriptionItem descriptionItem,
            ImmutableList devices) {
        super(recyclerView);
        this.descriptionItem = descriptionItem;
        this.devices = devices;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // +1 for header.
        int itemCount = devices.size() + 1;
        if (descriptionItem.f != 2131558504) {
            // The description counts as one more item unless it uses this layout.
            itemCount++;
        }
        info.setItemCount(CollectionInfoFactory.create(itemCount));
    }
}
