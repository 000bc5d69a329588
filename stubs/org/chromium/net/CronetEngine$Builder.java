// Stand-in for Cronet's org.chromium.net.CronetEngine.Builder, imported by its binary name
// CronetEngine$Builder: builds the engine and compares provider version strings.
package org.chromium.net;

public class CronetEngine$Builder {
    public CronetEngine build() {
        return new CronetEngine();
    }

    /** Compares dotted version strings part by part as numbers: negative, zero or positive. */
    public static int compareVersions(String first, String second) {
        if (first == null || second == null) {
            throw new IllegalArgumentException("The input values cannot be null");
        }
        String[] firstParts = first.split("\\.");
        String[] secondParts = second.split("\\.");
        for (int i = 0; i < firstParts.length && i < secondParts.length; i++) {
            int difference = Integer.parseInt(firstParts[i]) - Integer.parseInt(secondParts[i]);
            if (difference != 0) {
                return difference;
            }
        }
        return firstParts.length - secondParts.length;
    }
}
