package unnamed;

/** Whether the device has the "cn.google" system feature; null until looked up. */
final class SystemFeatureCache {
    /**
     * Null means the feature has not been looked up yet; Boolean.FALSE is a cached answer.
     */
    static Boolean hasCnGoogleFeature;

    private SystemFeatureCache() {}
}
