/*
 * Registers a single boolean flag named Eu13__keep_orientation_locked, defaulting to true, and
 * returns its unboxed get() result from the only getter.
 */
package unnamed;

public final class OrientationLockFlagsImpl implements OrientationLockFlags {
  public static final Flag<Boolean> orientationLockedFlag;

  static {
    FlagFactory flagFactory =
        new FlagFactory(
            PhenotypeUris.getUri("com.google.android.apps.pixelmigrate"));
    orientationLockedFlag = flagFactory.getBooleanFlagNoSkip("Eu13__keep_orientation_locked", true);
  }

  @Override
  public boolean isOrientationLocked() {
    return orientationLockedFlag.get();
  }
}
