/*
 * One boolean switch, backed by an Eu13__ flag.
 */
package unnamed;

public interface OrientationLockFlags {
  boolean isOrientationLocked();
}
