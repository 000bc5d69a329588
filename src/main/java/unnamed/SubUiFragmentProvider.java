/*
 * Creates the fragment for a sub-screen from the preferred fragment, the session and the context.
 */
package unnamed;

import android.content.Context;

public interface SubUiFragmentProvider {
    public FragmentInstance createFragment(FragmentInstance preferredFragment, MigrationSession session, Context context);
}
