package unnamed;

/** Identifies a feature by its hashes and the resource that names it. */
public interface FeatureHashKey {
    /**
     * featureHash and javaHash are separate values; neither is derived from the other here.
     */
    int featureHash();

    int javaHash();

    int resId();
}
