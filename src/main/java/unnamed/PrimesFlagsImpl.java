/*
 * Answers the three PrimesFlags queries from boolean flags that the static block defines on a
 * PrimesFlagFactory. Each query passes its Context to the matching flag's get and unboxes the
 * result.
 */
package unnamed;

import android.content.Context;

public final class PrimesFlagsImpl implements PrimesFlags {
    public static final ContextFlag<Boolean> featureOneFlag;
    public static final ContextFlag<Boolean> featureThreeFlag;
    public static final ContextFlag<Boolean> featureTwoFlag;

    @Override // unnamed.PrimesFlags
    public final boolean isFeatureOneEnabled(Context context) {
        return featureOneFlag.get(context).booleanValue();
    }

    @Override // unnamed.PrimesFlags
    public final boolean isFeatureThreeEnabled(Context context) {
        return featureThreeFlag.get(context).booleanValue();
    }

    @Override // unnamed.PrimesFlags
    public final boolean isFeatureTwoEnabled(Context context) {
        return featureTwoFlag.get(context).booleanValue();
    }

    static {
        PrimesFlagFactory withDefaults = new PrimesFlagFactory("com.google.android.libraries.performance.primes").withDefaults().build();
        // Keys are numeric strings, and only the field name ties each flag to its getter, so keep
        // key and field paired when editing.
        featureOneFlag = withDefaults.getBooleanFlag("45359218", true);
        featureTwoFlag = withDefaults.getBooleanFlag("45359255", false);
        featureThreeFlag = withDefaults.getBooleanFlag("36", true);
    }
}
