/*
 * Maps each of two shared instances to a session-state implementation. Kind 0 (ANDROID_CONTROLLER)
 * builds a WifiD2dController from the Context, and any other kind, such as IOS_CONTROLLER's 1,
 * builds an IosMigrationState.
 */
package unnamed;

import android.content.Context;

/** A {@link HelperFactory} for the migration state of the sessions. */
public final class ControllerFactory implements HelperFactory {
  private final int kind;

  private ControllerFactory(int kind) {
    this.kind = kind;
  }


  public static final ControllerFactory IOS_CONTROLLER = new ControllerFactory(1);

  public static final ControllerFactory ANDROID_CONTROLLER = new ControllerFactory(0);

  @Override
  public MigrationSession createHelper(Context context) {
    switch (kind) {
      case 0:
        return new WifiD2dController(context);
      default:
        return new IosMigrationState(context);
    }
  }

}
