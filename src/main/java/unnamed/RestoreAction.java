package unnamed;

import android.os.RemoteException;

/** An action that an activity runs against the bound migrate service. */
public interface RestoreAction {
    /** Runs the action; the service calls that it makes may fail remotely. */
    default void execute() throws RemoteException {
        // By default, execute only runs apply, which does nothing unless overridden.
        apply();
    }

    /** The action's work, for actions whose calls report failures themselves. */
    default void apply() {}
}
