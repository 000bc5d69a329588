/*
 * Builds a MigrationSession for a given Android Context.
 */
package unnamed;

import android.content.Context;

public interface HelperFactory {
    MigrationSession createHelper(Context context);
}
