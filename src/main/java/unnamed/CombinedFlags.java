package unnamed;

import android.content.Context;

/** The flags of a config package read together, for a context. */
public final class CombinedFlags {
    public final Context context;

    public CombinedFlags(Context context) {
        this.context = context;
    }
}
