package unnamed;

import android.content.Context;

/**
 * Builds the app-files PrimesConfig for a given Context.
 */
public interface IosAppFilesFactory {
    PrimesConfig createAppFiles(Context context);
}
