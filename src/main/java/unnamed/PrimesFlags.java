/*
 * Three boolean queries, each taking the Context it is read against.
 */
package unnamed;

import android.content.Context;

public interface PrimesFlags {
    boolean isFeatureOneEnabled(Context context);

    boolean isFeatureThreeEnabled(Context context);

    boolean isFeatureTwoEnabled(Context context);
}
