/*
 * Runs a USB session with an iPhone. startDriver pairs with the device, or resumes a session,
 * through runDriverLoop. The loop alternates between asking a DeviceDriver's state machine for the
 * next message and reading the device's header-then-body reply back into it. connectionFor opens
 * connections per port in a shared TcpManager, whose lock guards its map and its read cache, and
 * it can upgrade a connection to TLS mid-stream. finalizeIndexing posts each flavor handler's
 * entry to the controller's executor, and shutdown closes every connection.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Drives the conversation with an iPhone over its USB connection: pairing, indexing its backup
 * and copying it. Each pass runs a DeviceDriver until its state machine has nothing more to say.
 */
public final class IosBackupDriver {
    public static final TagLogger logger = new TagLogger("Ios", "IosBackupDriver");

    public final Context context;
    public final SharedPreferences preferences;
    public final File backupDir;
    /** The queue that reports to the migration controller on its executor. */
    public final RequestQueue callback;
    public final AlarmErrorReporter statusReporter;
    /** The flavor handlers that take the backup's files. */
    public final HandlerRegistry indexerGroup;
    /** The shared state of the iPhone migration. */
    public final IosMigrationState backupHelper;
    public final DriverSettings settings;
    /** What the pairing and session states report to. */
    public final StateCallbacks tracker;
    /** The backup's keys and manifest, once a pass has opened it. */
    public CacheRegistry manifestHolder;
    /** Set once the restore has started; a lost USB connection then no longer resets the device. */
    public final AtomicBoolean running = new AtomicBoolean();

    /** The pass that runs now; cancelling it ends the pass at its next message. */
    public volatile BackupIndexer indexer;

    public Transport activeSession;
    public RestoreStep pendingState;
    public RestoreStep sessionState;
    /**
     * Null means there is no connection: startDriver then returns false, and shutdown sets this
     * back to null before closing.
     */
    public TcpManager connectionPool;
    /**
     * Passed to each RestoreStep.build; its password opens the CacheRegistry, so it must be set
     * before the first successful startDriver.
     */
    public DeviceProfile indexRequest;
    /** The mode of the indexing pass: 2 with the device backup, 4 without it. */
    public int progressState;
    /** Whether the iPhone has been paired and checked. */
    public boolean verified;
    /** Whether indexing has finished. */
    public boolean ready;

    public IosBackupDriver(Context context, SharedPreferences preferences, File backupDir,
            RequestQueue callback, AlarmErrorReporter statusReporter, HandlerRegistry indexerGroup,
            byte[] unused) {
        this.context = context;
        this.preferences = preferences;
        this.backupDir = backupDir;
        this.callback = callback;
        this.statusReporter = statusReporter;
        this.indexerGroup = indexerGroup;
        // The cast throws ClassCastException if the current MigrationSession is not an
        // IosMigrationState.
        this.backupHelper = (IosMigrationState) MigrationSession.getInstance();
        this.settings = new DriverSettings(preferences);
        this.tracker = new StateCallbacks(callback,
                new ErrorReporter(new WarningReporter.Owner(logger)), new PairingStatus()) {
            // Called once pairing and the session have started, and marks the source as trusted in
            // the shared migration state.
            @Override
            public void onReady() {
                logger.info("iPhone paired and session started");
                backupHelper.onSourceTrusted();
            }
        };
    }

    /**
     * Pairs with the iPhone, or starts a session under the stored pairing, and opens its backup's
     * keys. False when there is no connection or the pairing failed.
     */
    public final boolean startDriver() throws InterruptedException {
        if (connectionPool == null) {
            return false;
        }
        boolean paired = runDriverLoop(RestoreStep.build(connectionPool, preferences, backupDir,
                null, indexRequest, tracker, 0, null, indexerGroup, statusReporter, context, callback));
        // A pass can finish without a read failure and the pairing can still have failed; only the
        // PairingStatus flag records that.
        if (!paired || ((PairingStatus) tracker.pairingStatus).failed) {
            return false;
        }
        // A CacheRegistry kept from an earlier pass is reused, so the backup's keys are opened
        // once per driver.
        if (manifestHolder == null) {
            manifestHolder = new CacheRegistry(indexRequest.password);
        }
        return true;
    }

    /**
     * Runs the driver's state machine: what it returns is sent, and the iPhone's reply is read
     * (its header, then as many bytes as the header tells) and given back to it. A machine that
     * finishes with nothing to send hands over to the next at once; one that returns nothing
     * otherwise waits for the iPhone's next message. The pass ends when a machine asks to keep the
     * connection as it is (keepAlive). Returns whether the pass ended without a read failure.
     */
    public final boolean runDriverLoop(DeviceDriver driver) throws InterruptedException {
        DriverStateMachine machine = driver.stateMachine;
        // The machine and this loop share this state: the machine sets ports, the TLS request and
        // the close and keepAlive flags in it, and the loop acts on them after each message.
        CommunicationState state = driver.transferState;
        ByteBuffer header = null;
        ByteBuffer received = null;
        // The connection that the last message went over, and its port: a machine that finishes
        // may ask to close it after its ports were cleared for the next machine.
        TcpConnection current = null;
        int currentPort = -1;
        AtomicBoolean cancelled = new AtomicBoolean();
        // Publishing the cancel hook lets another thread stop the pass, but the flag is read only
        // at the top of each turn, never during a read.
        indexer = () -> cancelled.set(true);
        try {
            while (true) {
                if (Thread.interrupted() || cancelled.get()) {
                    throw new InterruptedException("iPhone session interrupted");
                }
                // The header and body are null on the first turn and after every continue, so the
                // machine also gets turns with no reply.
                ByteBuffer output = machine.processMessage(state, header, received);
                header = null;
                received = null;
                TcpConnection connection = connectionFor(driver.readerPool, state);
                if (connection != null) {
                    current = connection;
                    currentPort = state.sourcePort;
                }
                if (output != null) {
                    connection.write(output);
                }
                if (state.closeCurrentTcpConnection && current != null) {
                    current.close();
                    // The cached read connection is dropped too, so later reads never go to the
                    // closed connection.
                    synchronized (driver.readerPool.lock) {
                        driver.readerPool.connections.remove(currentPort);
                        driver.readerPool.cachedConnection = null;
                        driver.readerPool.cachedPort = -1;
                    }
                    current = null;
                    state.closeCurrentTcpConnection = false;
                }
                if (state.keepAlive) {
                    // keepAlive ends the pass and leaves the connection open; the pass counts as
                    // clean only when lastReadStatus is -1.
                    return state.lastReadStatus == -1;
                }
                // Nothing is read when a finished machine has nothing to send (the next machine
                // takes over) or when more requests are waiting to be sent first.
                if ((output == null && state.stateMachineComplete) || state.hasMoreRequests) {
                    continue;
                }
                // The machine sets the header size; the header is read in full and then flipped,
                // so readFromBuffer parses it from position 0. For example, an expectedLength of 4
                // fills a 4-byte buffer that readFromBuffer turns into the body length.
                header = ByteBuffer.allocate((int) machine.expectedLength());
                driver.readInto(header.capacity(), header);
                header.flip();
                long length = machine.readFromBuffer(header);
                if (machine.isDone()) {
                    // The body is data that the machine takes as it comes.
                    driver.readInto(length, null);
                } else {
                    // The body is buffered whole and handed to the machine on the next turn, so
                    // its length has to fit in an int.
                    received = ByteBuffer.allocate((int) length);
                    driver.readInto(length, received);
                    received.flip();
                }
            }
        } catch (MuxRuntimeException e) {
            logger.warningWithCause("iPhone session failed", e);
            return false;
        } finally {
            // Cleared on every exit, so the field shows that no pass is running and a later cancel
            // has nothing to stop.
            indexer = null;
        }
    }

    /** The connection to the port that the state machine asks for, opened when needed. */
    private static TcpConnection connectionFor(TcpManager pool, CommunicationState state) {
        // Every lookup and change to the pool happens under pool.lock, the same lock the loop
        // takes when it closes a connection.
        synchronized (pool.lock) {
            // An sslThroughExistingTcp of -1 means no upgrade is wanted. When the entry on that
            // port is not a plain TcpClient, it is left as it is, but the ports still move and the
            // field is reset, so the upgrade is attempted only once.
            if (state.startSsl && state.sslThroughExistingTcp != -1) {
                // The open connection on that port goes on under TLS from this message on.
                TcpConnection existing = pool.connections.get(state.sslThroughExistingTcp);
                if (existing instanceof TcpClient) {
                    SecureClient secure = new SecureClient((TcpClient) existing, state.sslCertificates);
                    secure.connect();
                    pool.connections.put(state.sslThroughExistingTcp, secure);
                    // Reads of that port go through TLS too, not the plain connection they cached.
                    pool.cachedConnection = null;
                    pool.cachedPort = -1;
                }
                state.sourcePort = state.sslThroughExistingTcp;
                state.sslThroughExistingTcp = -1;
            }
            // With no destination port, the connection on the current source port is reused; that
            // lookup gives null if no connection is open there.
            if (state.destinationPort == -1) {
                return pool.connections.get(state.sourcePort);
            }
            TcpConnection connection = pool.connections.get(state.destinationPort);
            // A missing or closed connection is replaced by a new one, wrapped in TLS when the
            // state asks for it, so an open port is never opened twice.
            if (connection == null || connection.isClosed()) {
                TcpClient client = new TcpClient(pool.packetQueue, (short) state.destinationPort);
                client.connect();
                connection = client;
                if (state.startSsl) {
                    connection = new SecureClient(client, state.sslCertificates);
                    connection.connect();
                }
                pool.connections.put(state.destinationPort, connection);
            }
            state.sourcePort = state.destinationPort;
            state.tcpClient = connection;
            return connection;
        }
    }

    /**
     * Ends indexing: each flavor's entry, with the records that the backup holds for it, goes to
     * the controller, which offers the flavors that have records. Without decryption the
     * encrypted parts of the backup are left out.
     */
    public final void finalizeIndexing(boolean decrypted) {
        logger.info("Indexing finalized (decrypted: %b)", decrypted);
        // Set before the entries are posted, so the flag is already true when the controller
        // receives them.
        ready = true;
        ProtoBuilder builder = BackupEntryList.DEFAULT_INSTANCE.newBuilder();
        for (AbstractFlavorHandler handler : indexerGroup.handlers) {
            builder.addEntries(HandlerRegistry.prepareHandler(handler));
        }
        BackupEntryList entries = (BackupEntryList) builder.build();
        ((ThreadPoolExecutor) callback.dispatcher).execute(new TaskRunnable(callback, entries, 5, null));
    }

    /** Closes the connection to the iPhone. */
    public final void shutdown() {
        TcpManager pool = connectionPool;
        connectionPool = null;
        if (pool != null) {
            pool.closeAll();
        }
    }

    /** What the driver keeps about the iPhone between sessions. */
    public static final class DriverSettings {
        private final SharedPreferences preferences;

        DriverSettings(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        /** The iPhone's iOS version, which the restorers read their databases by. */
        public void saveProductVersion(String version) {
            // Stored in the shared IosVersionHelper instance, where the restorers can read it.
            IosVersionHelper.getInstance().setVersion(version);
        }
    }
}
