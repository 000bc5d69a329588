/*
 * Holds a file's size and its type code: 0 for a directory, 1 for a regular file, -1 for anything
 * else.
 */
package unnamed;

public final class FileInfo {

    int type;
    long size;
    String name;
}
