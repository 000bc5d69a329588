package unnamed;

import android.os.RemoteException;

/** A call on the bound migrate service, run through {@link RestoreAction#execute()}. */
public interface ServiceAction extends RestoreAction {
    void run() throws RemoteException;

    /**
     * Lets a service call run wherever a restore action is expected.
     */
    default void execute() throws RemoteException {
        run();
    }
}
