package unnamed;

import android.content.Context;

/**
 * Builds the app-files PrimesConfig for a given Context.
 */
public interface IosAppFilesFactory {
    PrimesConfig createAppFiles(Context context);

    /** The name the factories of the graph read this under. */
    default PrimesConfig config(Context context) {
        return createAppFiles(context);
    }
}
