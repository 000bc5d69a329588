package unnamed;

import com.google.android.apps.pixelmigrate.common.ui.CompoundButtonItem;

/**
 * Callback for a checked state change on a CompoundButtonItem.
 */
public interface CompoundButtonListener
{
    void onCheckedChanged(final CompoundButtonItem p0, final boolean p1);
}
