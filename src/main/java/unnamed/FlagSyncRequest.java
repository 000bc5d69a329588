/*
 * The package array is cloned, so later changes to the caller's array do not reach the request; a
 * null array fails construction.
 */
package unnamed;

/** What a phenotype sync asks for: the app's version code and the configuration packages. */
public final class FlagSyncRequest {
    public final int versionCode;
    public final String[] configPackages;

    public FlagSyncRequest(int versionCode, String[] configPackages) {
        this.versionCode = versionCode;
        this.configPackages = configPackages.clone();
    }
}
