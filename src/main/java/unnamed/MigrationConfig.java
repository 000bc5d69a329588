package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.util.HashSet;
import java.util.Set;

import standin.PlayServices;

/**
 * The connection to the platform service that takes restored data in: remote calls go out through
 * it and files are handed to it. The service belongs to Google Play services (here its stand-in);
 * a call that it refuses fails the call's handler.
 */
public final class MigrationConfig {
    private static final TaggedLogger logger = new TagLogger("MigrateHelperConnection");
    /** The interface of the service. */
    public static final String SERVICE = "com.google.android.apps.pixelmigrate.internal.IMigrateHelperService";

    public final Context context;
    public final D2dRpcClient rpcClient;
    /** Where restored app data goes, one package at a time. */
    public final D2dOutput transport;
    /** Keeps remote state such as the ancestral key version. */
    public final KeyVersionStore store;
    /** The iOS restore API of the same service. */
    public final IosRestoreClient client;
    /** Guards pendingAttachments. */
    public final Object lock = new Object();
    /** Attachments handed to the service whose transfer has not finished yet. */
    public final Set<Object> pendingAttachments = new HashSet<>();
    private boolean released;
    private final IBinder service;

    public MigrationConfig(Context context) {
        // Falls back to the given context only when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The helpers get this connection before the binder is set, so none may send during
        // construction.
        this.rpcClient = new D2dRpcClient(null, this, null, null);
        this.transport = new D2dOutput(this);
        this.store = new KeyVersionStore(this);
        this.client = new IosRestoreClient(this.context);
        this.service = PlayServices.restoreHelper(this.context);
    }

    /** Sends one remote call; its handler completes when the service answers or fails. */
    public final void send(CallbackHandler handler, RpcRequest request) {
        // After release() every call fails its handler at once and never reaches the service.
        if (released) {
            handler.fail(new RemoteException("Connection already released"));
            return;
        }
        try {
            // Each call gets a new transactor over the same binder, with the interface name as its
            // descriptor.
            request.execute(new Transactor(service, SERVICE));
        } catch (Exception e) {
            // A refused call is logged and handed to the handler; nothing is thrown to the caller.
            logger.warning("The platform restore service refused the call: %s", e);
            // A null message becomes the text "null".
            handler.fail(new RemoteException(String.valueOf(e.getMessage())));
        }
    }

    public final void dispatch(ResultCallbackHandler handler, StringRequest request) throws RemoteException, InterruptedException {
        send(handler, request);
    }

    /** Hands the read end of a file to the service for the given package. */
    public final void sendFile(String packageName, ParcelFileDescriptor file) throws RemoteException, InterruptedException {
        rpcClient.sendFile(packageName, file);
    }

    public final void release() {
        // Only sets the flag: the binder is kept, and calls already sent are not cancelled.
        released = true;
    }

    /** Keeps values for later restores in the service. */
    public static final class KeyVersionStore {
        private final MigrationConfig connection;

        KeyVersionStore(MigrationConfig connection) {
            this.connection = connection;
        }

        public final void save(String keyVersion) throws RemoteException, InterruptedException {
            // The key version goes to the service as a string call; nothing is kept on this side.
            connection.rpcClient.sendStringKindTwo(keyVersion);
        }
    }
}
