/*
 * Reports the size of the restore-choice list to accessibility services, counting
 * CloudSetupPresenter's two option items each time node info is built.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.setupdesign.items.Item;

final class RestoreAccessibilityDelegate extends RecyclerAccessibilityDelegate
{
    final CloudSetupPresenter fragment;
    
    public RestoreAccessibilityDelegate(final CloudSetupPresenter fragment, final RecyclerView recyclerView) {
        super(recyclerView);
        this.fragment = fragment;
    }
    
    @Override
    public final void onInitializeNodeInfo(final View view, final AccessibilityInfo accessibilityInfo) {
        // The base info is filled first, so only the collection info is replaced.
        super.onInitializeNodeInfo(view, accessibilityInfo);
        // Needs the fragment's adapter to be assigned already, which onCreateView does before
        // creating this delegate.
        final Item item = (Item)this.fragment.adapter.findItemById(2131362090);
        final Item item2 = (Item)this.fragment.adapter.findItemById(2131362094);
        // Reported count is one plus each visible restore option
        int count = 1;
        if (item.h) {
            count = 2;
        }
        // For example, the first item's h set and the second's not gives 2; both set gives 3.
        accessibilityInfo.setCollectionInfo(PluralsHelper.collectionInfo(item2.h ? count + 1 : count));
    }
}
