/*
 * Lists the cache file kinds, each holding the file-name suffix that toString also returns.
 */
package unnamed;

public enum CacheFormat {
    JSON(".json"),
    ZIP(".zip");

    public final String extension;

    CacheFormat(String extension) {
        this.extension = extension;
    }

    @Override
    public final String toString() {
        return extension;
    }
}
