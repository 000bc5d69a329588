/*
 * Binds a USB transport to the manager's current backup driver so the driver can talk to the
 * iPhone. It stores the transport as the driver's active session, listens for that transport's
 * shutdown, wraps it in a mux client and a TCP manager, and creates a device profile that carries
 * the udid. connect runs it on the backup executor and unwraps the ConnectionException it throws;
 * handshake and mux failures both raise it, with a message asking the user to replug.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ConnectTask implements Callable {
  public final IosMigrationManager migrator;
  public final String udid;
  public final Transport handle;

  public ConnectTask(IosMigrationManager migrator, String udid, Transport handle) {
    this.migrator = migrator;
    this.udid = udid;
    this.handle = handle;
  }

  @Override
  public final Object call() throws ConnectionException {
    IosMigrationManager migrator = this.migrator;
    String udid = this.udid;
    Transport handle = this.handle;
    IosBackupDriver backupDriver = migrator.session;
    try {
      backupDriver.activeSession = handle;
      handle.addListener(new UsbConnectionListener(backupDriver));
      MuxClient client = new MuxClient(handle);
      RestoreStep connection = backupDriver.pendingState;
      backupDriver.connectionPool = new TcpManager(client);
      backupDriver.indexRequest = new DeviceProfile();
      // Add device id to index request.
      backupDriver.indexRequest.deviceUdid = udid;
      IosBackupDriver.logger.info("Connected to iDevice");
      return null;
    } catch (VersionHandshakeException e) {
      throw new ConnectionException("Please replug the device to continue", e);
    } catch (MuxRuntimeException e2) {
      throw new ConnectionException("Please replug the device to continue", e2);
    }
  }
}
