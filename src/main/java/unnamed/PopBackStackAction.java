/*
 * Queues a pop of the fragment back stack as a BackStackOperation. execute passes the given record
 * and pop-flag lists to popBackStackInternal, along with a null name, the stored index and a flag
 * value of 1, and returns its result.
 */
package unnamed;

import java.util.ArrayList;

final class PopBackStackAction implements BackStackOperation {
    final FragmentHost fragmentManager;
    final int index;

    PopBackStackAction(FragmentHost fragmentManager, int index) {
        this.fragmentManager = fragmentManager;
        this.index = index;
    }

    @Override
    public final boolean execute(ArrayList<TransactionRecord> records,
            ArrayList<Boolean> isPop) {
        return fragmentManager.popBackStackInternal(
                records,
                isPop,
                null,
                index,
                1
        );
    }
}
