package unnamed;

import java.util.Set;

/** The backed-up packages whose data counts as each kind of restore choice. */
public final class MediaCategories {
    /** Packages holding photos and videos. */
    public static final Set<String> firstPackages =
            Set.of("com.android.providers.media", "com.android.providers.media.module", "com.android.gallery3d");
    /** Package manager metadata and the system package: the apps to reinstall. */
    public static final Set<String> secondPackages = Set.of("@pm@", "android");
    /** Packages holding music. */
    public static final Set<String> thirdPackages = Set.of("com.android.music");

    /**
     * Holds only these constants; Set.of makes each set immutable and free of nulls.
     */
    private MediaCategories() {}
}
