package unnamed;

import android.content.Context;

/** With no flag service the metric code's logging keeps its defaults: off, warnings and up. */
public final class PrimesLoggerImpl implements PrimesLogger {
    @Override
    public boolean enabled(Context context) {
        return false;
    }

    @Override
    public int level(Context context) {
        // With the level at Log.WARN, debug and info messages fall below it.
        return android.util.Log.WARN;
    }

    @Override
    public PrimesConfig config(Context context) {
        return PrimesConfig.DEFAULT_INSTANCE;
    }
}
