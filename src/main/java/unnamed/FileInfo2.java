/*
 * Holds a file's path, size, status, modification time and existence.
 */
package unnamed;

final class FileInfo2 {
  public String path;
  public long size;
  public int status;
  public long modifiedTime;
  public boolean exists;
}
