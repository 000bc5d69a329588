/*
 * Declares createTimer, mapping a Context to a PrimesConfig.
 */
package unnamed;

import android.content.Context;

public interface PrimesTimerFactory {
    PrimesConfig createTimer(Context context);
}
