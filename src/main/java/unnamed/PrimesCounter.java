/*
 * Declares one call that yields a PrimesConfig for a given Context.
 */
package unnamed;

import android.content.Context;

public interface PrimesCounter {
    PrimesConfig createCounter(Context context);
}
