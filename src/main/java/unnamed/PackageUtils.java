package unnamed;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/** Package name helpers. */
public final class PackageUtils {
    private PackageUtils() {}

    /** The package names as a set, in their order; null stays null (every package). */
    public static Set<String> toList(String[] packageNames) {
        // Duplicates keep their first position: {"a", "b", "a"} gives [a, b].
        return packageNames == null ? null : new LinkedHashSet<>(Arrays.asList(packageNames));
    }
}
