/*
 * Background task that looks up the devices for the request's account. compute first gets an auth
 * token and builds a device request. It wraps that request, the token and a project number in a
 * backup request, sends it through the RPC client and validates the reply. Each returned device is
 * mapped with DeviceMapper, and encrypted ones that fail validation are dropped. A missing token,
 * an IOException or a DeviceFetchException yields an empty FrozenList instead of an error.
 */
package unnamed;

import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

/**
 * A task that fetches devices for an account.
 */
public final class DeviceFetchTask extends ExecutorTask {

  private final Activity activity;
  private final DeviceMapper deviceMapper;
  private final DeviceRpcClient client;

  public final CloudRestoreParams request;

  public DeviceFetchTask(
      Activity activity,
      CloudRestoreParams request,
      DeviceRpcClient client,
      DeviceMapper deviceMapper,
      ExecutorService executor) {
    super(executor);
    this.activity = activity;
    this.request = Objects.requireNonNull(request);
    this.client = client;
    this.deviceMapper = Objects.requireNonNull(deviceMapper);
  }

  /**
   * Work-profile requests, apps-only or full restore, wait on the future from getAuthToken2, and
   * all others use the blocking call. Any caught failure is logged and null is returned, which
   * compute treats as no devices.
   */
  private String fetchAuthToken() {
    try {
      return request.isWorkProfileAppsOnly || request.isWorkProfileFullRestore
          ? (String) GoogleAccounts.getAuthToken2(activity, request.account).get()
          : GoogleAccounts.getAuthTokenBlocking(activity, request.account);
    } catch (InterruptedException ie) {
      // Restores the interrupt flag that catching InterruptedException cleared, so code later on
      // this thread can still see it.
      Thread.currentThread().interrupt();
      logger.error("Failed to fetch auth token.", ie);
    } catch (ExecutionException | AuthenticatorException | OperationCanceledException
        | IOException | AuthException e) {
      logger.error("Failed to fetch auth token.", e);
    }
    return null;
  }

  @Override
  public final Object compute() {
    logger.info("Fetching devices for account: %s.", request.account.name);
    // Starting from an empty list lets the missing-token return and the catch block give the same
    // result.
    FrozenList<DeviceInfo3> devices = FrozenList.empty();

    try {
      String authToken = fetchAuthToken();
      if (authToken == null) {
        return devices;
      }

      // Apps-only work-profile requests include devices without backups whatever the request flag
      // says.
      boolean shouldFetchDevicesWithNoBackup =
          request.isWorkProfileAppsOnly || request.shouldFetchDevicesWithNoBackup;

      boolean shouldFetchAllBackups =
          request.isWorkProfileAppsOnly || request.isWorkProfileFullRestore;

      // A nonzero restore token or a non-null hashed token marks quick setup, which picks the
      // config that limits the device count.
      boolean forQuickSetup =
          request.preselectedRestoreToken != 0 || request.preselectedHashedRestoreToken != null;

      // The request protos are filled by writing the fields of the builder's instance directly.
      ProtoBuilder deviceRequestBuilder = DeviceRequestProto.DEFAULT_INSTANCE.createBuilder();
      // This check precedes every group of direct field writes below: when isBuilt is set, the
      // builder copies its instance before any field changes.
      if (deviceRequestBuilder.isBuilt) {
        deviceRequestBuilder.copyOnWrite();
        deviceRequestBuilder.isBuilt = false;
      }
      DeviceRequestProto deviceRequest = (DeviceRequestProto) deviceRequestBuilder.instance;
      // Each field write here sets a matching bit in bitField0, 0x80 for includeAllDevices; the
      // later pairs use 0x08, 0x20, 0x40, 0x01 and 0x100.
      deviceRequest.bitField0 |= 0x80;
      deviceRequest.includeAllDevices = true;
      DeviceRequestProto.prepare(deviceRequest);
      if (deviceRequestBuilder.isBuilt) {
        deviceRequestBuilder.copyOnWrite();
        deviceRequestBuilder.isBuilt = false;
      }
      deviceRequest = (DeviceRequestProto) deviceRequestBuilder.instance;
      deviceRequest.bitField0 |= 0x08;
      deviceRequest.fetchWithNoBackup = shouldFetchDevicesWithNoBackup;
      deviceRequest.bitField0 |= 0x20;
      deviceRequest.excludeCurrentDevice = false;
      deviceRequest.bitField0 |= 0x40;
      deviceRequest.fullRestore = shouldFetchAllBackups;
      int maxDevices =
          forQuickSetup
              ? (int) DevicesToReturnConfigProvider.instance.get().getNumberOfDevicesToReturn()
              : (int) DeviceBackupConfigProvider.getMaxDevicesToGet();
      if (deviceRequestBuilder.isBuilt) {
        deviceRequestBuilder.copyOnWrite();
        deviceRequestBuilder.isBuilt = false;
      }
      deviceRequest = (DeviceRequestProto) deviceRequestBuilder.instance;
      deviceRequest.bitField0 |= 0x01;
      deviceRequest.maxDevices = maxDevices;
      String hashedParentId = request.preselectedHashedParentId;
      // Without a preselected hashed parent id, both the field and bit 0x100 stay unset.
      if (hashedParentId != null) {
        deviceRequest.bitField0 |= 0x100;
        deviceRequest.hashedParentId = hashedParentId;
      }

      ProtoBuilder backupRequestBuilder = BackupRequestProto.DEFAULT_INSTANCE.createBuilder();
      if (backupRequestBuilder.isBuilt) {
        backupRequestBuilder.copyOnWrite();
        backupRequestBuilder.isBuilt = false;
      }
      BackupRequestProto backupRequest = (BackupRequestProto) backupRequestBuilder.instance;
      backupRequest.bitField0 |= 0x10;
      backupRequest.authToken = authToken;
      DeviceRequestProto builtDeviceRequest = (DeviceRequestProto) deviceRequestBuilder.build();
      Objects.requireNonNull(builtDeviceRequest);
      // The device request is built once and stored whole inside the backup request.
      backupRequest.deviceRequest = builtDeviceRequest;
      backupRequest.bitField0 |= 0x1000;
      // Both branches set bit 0x01. With the gate on, the project number goes in projectNumber and
      // legacyProjectNumber is written as 0; otherwise the project number goes in
      // legacyProjectNumber.
      if (FeatureGate.isEnabled()) {
        long projectNumber = GoogleCloudProjectUtils.getProjectNumber(activity);
        if (backupRequestBuilder.isBuilt) {
          backupRequestBuilder.copyOnWrite();
          backupRequestBuilder.isBuilt = false;
        }
        backupRequest = (BackupRequestProto) backupRequestBuilder.instance;
        backupRequest.bitField0 |= 0x02;
        backupRequest.projectNumber = projectNumber;
        backupRequest.bitField0 |= 0x01;
        backupRequest.legacyProjectNumber = 0L;
      } else {
        long projectNumber = GoogleCloudProjectUtils.getProjectNumber(activity);
        if (backupRequestBuilder.isBuilt) {
          backupRequestBuilder.copyOnWrite();
          backupRequestBuilder.isBuilt = false;
        }
        backupRequest = (BackupRequestProto) backupRequestBuilder.instance;
        backupRequest.bitField0 |= 0x01;
        backupRequest.legacyProjectNumber = projectNumber;
      }

      DeviceResponseProto deviceResponse =
          client.send(activity, (BackupRequestProto) backupRequestBuilder.build());
      // The response is validated before its device list is read.
      ResponseValidator.validate(deviceResponse);
      List<DeviceInfo3> deviceInfos = deviceResponse.devices;
      logger.info("Fetched %d devices.", deviceInfos.size());

      // For example, 5 fetched devices of which 2 are encrypted and fail validation give a list of
      // 3 and a log line reporting 2 filtered out.
      devices =
          (FrozenList<DeviceInfo3>) deviceInfos.stream()
              .map(deviceMapper::map)
              .filter(this::isValid)
              .collect(ImmutableListCollectors.TO_IMMUTABLE_LIST);
      if (deviceInfos.size() != devices.size()) {
        logger.info("Filtered out %d invalid devices.", deviceInfos.size() - devices.size());
      }
    } catch (IOException | DeviceFetchException e) {
      logger.error("Could not fetch devices.", e);
      // Failure gives the same empty list as a missing token.
      devices = FrozenList.empty();
    }
    return devices;
  }

  /** An encrypted backup is kept only when its key can be recovered here. */
  private boolean isValid(DeviceInfo3 device) {
    return !EncryptedRestoreSetValidator.isEncryptedType(device)
        || EncryptedRestoreSetValidator.isValid(device);
  }
}
