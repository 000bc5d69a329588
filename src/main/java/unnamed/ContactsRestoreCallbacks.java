/*
 * Binder callback interface reporting whether a contacts restore succeeded.
 */
package unnamed;

import android.os.IInterface;

public interface ContactsRestoreCallbacks extends IInterface {
    void onRestoreResult(boolean restored);
}
