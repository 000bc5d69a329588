/*
 * One callback that receives a CompoundButtonItem together with a boolean.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.common.ui.CompoundButtonItem;

public interface CompoundButtonListener
{
    void onItemChecked(final CompoundButtonItem p0, final boolean p1);
}
