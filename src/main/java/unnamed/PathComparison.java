package unnamed;

/** Orders file paths. */
public final class PathComparison {
    private PathComparison() {}

    /** Orders by path segment, so a directory's files come right after it: "a/b" before "a-b". */
    public static int compare(String first, String second) {
        // Split drops trailing empty parts, so "a/" and "a" compare equal.
        String[] firstParts = first.split("/");
        String[] secondParts = second.split("/");
        for (int i = 0; i < Math.min(firstParts.length, secondParts.length); i++) {
            int order = firstParts[i].compareTo(secondParts[i]);
            if (order != 0) {
                return order;
            }
        }
        // With equal leading segments the shorter path comes first: "a" before "a/b".
        return Integer.compare(firstParts.length, secondParts.length);
    }
}
