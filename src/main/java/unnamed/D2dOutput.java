package unnamed;

import android.os.RemoteException;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes restored app data into the platform's restore service, one package at a time: the data
 * of a package goes into the stream from openPackage and the package is then finished or failed.
 */
public final class D2dOutput {
    private static final TaggedLogger logger = new TagLogger("D2dOutput");
    private final MigrationConfig connection;

    D2dOutput(MigrationConfig connection) {
        this.connection = connection;
    }

    /** Opens a pipe whose read end goes to the service as the data of the package. */
    public static OutputStream openPackage(String packageName, MigrationConfig connection)
            throws RestoreItemException, IOException {
        // The pipe's read end goes to the service and its write end to the caller.
        BackupSnapshot pipe = SizeFormatter.newSnapshot();
        try {
            // The service reads the package data from this descriptor.
            connection.rpcClient.sendFile(packageName, pipe.getReadFd());
            // The service has its own copy of the read end: this one goes, as after any hand-over.
            FileDescriptors.closeQuietly(pipe.getReadFd());
            pipe.first = null;
            // The caller owns the returned stream and must close it to end the package's data.
            return pipe.takeOutputStream();
        } catch (Exception e) {
            // The remote call reports its failure as a RemoteException.
            pipe.closeAll();
            // On any failure both ends are closed and the error becomes a RestoreItemException for
            // this package.
            throw new RestoreItemException("Unable to open package for restore: " + packageName, e);
        }
    }

    /**
     * Call only after the package's stream is closed. This tells the service the package is
     * complete.
     */
    public final void finishPackage(String packageName) throws RemoteException, InterruptedException {
        logger.debug("Finishing package %s", packageName);
        connection.rpcClient.sendStringKindOne(packageName);
    }

    /**
     * Tells the service the package failed instead of finishing it.
     */
    public final void failPackage(String packageName) throws RemoteException, InterruptedException {
        logger.debug("Failing package %s", packageName);
        connection.rpcClient.sendStringKindFour(packageName);
    }
}
