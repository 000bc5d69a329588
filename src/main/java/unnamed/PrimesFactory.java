/*
 * A single method maps a Context to a PrimesConfig.
 */
package unnamed;

import android.content.Context;

public interface PrimesFactory {
    PrimesConfig createPrimes(Context context);
}
