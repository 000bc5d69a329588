package unnamed;

/** The server's answer for one iOS app: the matching Android package and how it matched. */
public final class AppMapping<T> {
    public String packageName;
    /** The Android app's title, as the store shows it. */
    public String title;
    /** 1 free match, 2 paid match, 3 no match, 4 blocked, 0 unknown. */
    public int matchResult;

    /**
     * Both arguments are ignored. The fields start null, and matchResult starts at 0 (unknown).
     */
    public AppMapping(T unused, T unused2) {}
}
