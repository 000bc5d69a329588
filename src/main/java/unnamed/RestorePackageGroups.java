package unnamed;

import java.util.Set;

/** System packages whose data must be restored before, or after, the other apps' data. */
public final class RestorePackageGroups {
    /** The system and its settings come first, so apps restore into a configured device. */
    public static final Set<String> firstPackages = Set.of("android", "com.android.providers.settings");
    /** The shared providers come next, before the apps that read them. */
    public static final Set<String> secondPackages = Set.of(
            "com.android.providers.telephony",
            "com.android.providers.contacts",
            "com.android.providers.calendar",
            "com.android.providers.userdictionary");
    /** The wallpaper goes last, once the launcher and its settings are back. */
    public static final Set<String> lastPackages = Set.of("com.android.wallpaperbackup");

    /**
     * The Set.of groups are immutable and have no iteration order. The group, not the position
     * inside it, decides when a package restores.
     */
    private RestorePackageGroups() {}
}
