package unnamed;

import android.content.Context;

/** With no flag service the metric settings are the defaults. */
public final class PrimesFactoryImpl implements PrimesFactory {
    @Override
    public PrimesConfig createPrimes(Context context) {
        // The shared default instance, the same object on every call.
        return PrimesConfig.DEFAULT_INSTANCE;
    }
}
