/*
 * Carries out one restore request on the manager's current backup driver. It marks the flavor
 * handlers the request names and narrows the photo and video handlers to the requested files. It
 * builds a progress tree of a copy node and a transfer node, with one child node for each marked
 * handler, and deletes the media files of sync handlers that were left out. When music or photos
 * are involved, it first runs a copy step over the device connection. It then sets the running
 * flag, runs each pending handler in turn, and posts the completion step that shuts the manager
 * down; any early return skips that step.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

public final class RestoreTask implements Runnable {

  /** The migrator. */
  public final IosMigrationManager migrator;
  public final BackupEntryList request;

  public RestoreTask(IosMigrationManager migrator, BackupEntryList request) {
    this.migrator = migrator;
    this.request = request;
  }

  @Override
  public final void run() {
    IosMigrationManager migrator = this.migrator;
    BackupEntryList request = this.request;
    try {
      IosBackupDriver backupDriver = migrator.session;
      backupDriver.statusReporter.startRequest(request);

      IosBackupDriver.logger.info("Start restore");

      TransferProgressNode copyNode = new TransferProgressNode(backupDriver.context);
      TransferProgressNode transferNode = new TransferProgressNode(backupDriver.context);
      TransferProgressNode rootNode = new TransferProgressNode(backupDriver.context);

      HandlerRegistry indexerGroup = backupDriver.indexerGroup;
      // Because the timer is set here, the null check below always finds it set, so the
      // per-handler progress nodes are always built.
      indexerGroup.timer = transferNode;

      // Mark the handlers whose flavor is part of the request.
      for (AbstractFlavorHandler handler : indexerGroup.handlers) {
        for (BackupEntry entry : request.entries) {
          // A null item matches against the default item's name.
          if (handler.deviceId.equals(
              entry.item == null ? BackupItem.DEFAULT_INSTANCE.name : entry.item.name)) {
            if (handler.deviceId.equals("videos") || handler.deviceId.equals("photos")) {
              MediaFileFlavorHandler mediaFileHandler = (MediaFileFlavorHandler) handler;
              // The map is copied before reset so the handler's old entries can still be looked up
              // after its own map is cleared.
              Map<String, BackupFileEntry> fileMap = new HashMap(mediaFileHandler.getFileMap());
              // Resets entry map.
              mediaFileHandler.reset();
              // Re-adds only the files listed in the request.
              for (BackupRecord record : entry.records) {
                // Only records with state 100 carry a SyncState token. Tokens missing from the old
                // map are dropped, so requesting A and B when only A was indexed leaves the
                // handler holding A alone.
                if (record.state == 100) {
                  String keyString = ((SyncState) record.payload).token;
                  BackupFileEntry fileEntry = fileMap.get(keyString);
                  if (fileEntry != null) {
                    mediaFileHandler.addEntry(fileEntry.domain, keyString, fileEntry.size, fileEntry.encrypted,
                      fileEntry.modificationDate);
                  }
                }
              }
            }
            handler.prepared = true;
          }
        }
      }

      if (indexerGroup.timer != null) {
        List<TransferProgressNode> pnodes = new ArrayList<>();
        for (AbstractFlavorHandler flavorHandler : indexerGroup.handlers) {
          if (flavorHandler.prepared) {
            TransferProgressNode transferProgressNode =
                new TransferProgressNode(flavorHandler.getProgress(), indexerGroup.context);

            pnodes.add(transferProgressNode);
            flavorHandler.connection = transferProgressNode;
          }
        }
        indexerGroup.timer.setChildren(pnodes);
      }

      for (MediaFileFlavorHandler syncStandardHandler : indexerGroup.syncHandlers) {
        // Sync handlers left out of the request have every listed file under their backup
        // directory deleted.
        if (!syncStandardHandler.prepared) {
          List<BackupFileEntry> entryList = syncStandardHandler.getDeviceClassName();
          int i = 0;
          for (int limit = entryList.size(); i < limit; i++) {
            BackupFileEntry entry = entryList.get(i);
            String relativePath = new File(syncStandardHandler.backupDir.getAbsolutePath(),
              syncStandardHandler.getMediaPath(entry.relativePath)).getAbsolutePath();
            MigrateUtil.deleteFile(relativePath);
          }
        }
      }

      rootNode.setChildren(Arrays.asList(copyNode, transferNode));

      if (indexerGroup.hasMusicAvailable() || indexerGroup.hasPhotoHandler()) {
        IosBackupDriver.logger.info("Need to transfer data during copying.");

        // Without a TCP manager from ConnectTask, the restore stops here, before the running flag
        // is set or any completion is posted.
        if (backupDriver.connectionPool == null) {
          return;
        }

        DeviceProfile deviceProfile = backupDriver.indexRequest;
        if (!deviceProfile.flagN && !deviceProfile.flagO) {
          if (!backupDriver.startDriver()) {
            return;
          }
        }

        if (!backupDriver.runDriverLoop(RestoreStep.create(backupDriver.connectionPool, backupDriver.preferences,
            backupDriver.backupDir, copyNode, backupDriver.indexRequest, backupDriver.tracker, 3,
            backupDriver.manifestHolder, backupDriver.indexerGroup, backupDriver.statusReporter, backupDriver.context, backupDriver.callback))) {
          return;
        }
      }

      // From this point UsbConnectionListener no longer posts its shutdown callback.
      backupDriver.running.set(true);

      IosBackupDriver.logger.info("Restore starts");
      // The queue's waiting device is passed to TaskRunnable2 case 6, which runs on the dispatcher
      // and starts restoring on its USB state.
      RequestQueue startQueue = backupDriver.callback;
      ((ThreadPoolExecutor) startQueue.dispatcher)
          .execute(new TaskRunnable2((Device) startQueue.waitingRequests, 6));

      ////////////////////////////////////////////////////////////////////
      // Transfer data step
      ////////////////////////////////////////////////////////////////////
      HandlerRegistry manager = backupDriver.indexerGroup;

      for (AbstractFlavorHandler flavorHandler : manager.handlers) {
        if (flavorHandler.isPendingTransfer()) {
          String deviceId = flavorHandler.deviceId;
          FlavorTransferLogger progressManager = (FlavorTransferLogger) manager.settings;
          progressManager.startFlavorTransfer(deviceId);

          try {
            TransferProgressNode conn = flavorHandler.connection;
            if (conn != null) {
              conn.start();
            }
            flavorHandler.run();

            HandlerRegistry.LOG.info("Restored %s successfully.", deviceId);
            TransferCategory category = (TransferCategory) BackupChoices.getDataFlavorMap().get(deviceId);
            // Records a version for each finished category under the category's name: 5 for
            // IOS_APPS and 3 for the others. SETTINGS, and ids missing from the flavor map, write
            // nothing.
            if (category != null && category != TransferCategory.SETTINGS) {
              int transferVersion;
              if (category == TransferCategory.IOS_APPS) {
                transferVersion = 5;
              } else {
                transferVersion = 3;
              }
              DeviceSettingsStore.of(manager.context).putInt(category.name(), transferVersion);
            }
          }
          catch (MuxRuntimeException e) {
            // A mux failure marks this flavor with status 20 and the loop moves on to the next
            // handler; the finally block still disconnects this one.
            manager.settings.setTransferStatus(flavorHandler.deviceId, 20);
            HandlerRegistry.LOG.warningWithCause("IosMigrationException Exception caught: ", e);
          } finally {
            flavorHandler.disconnect();
          }
          // This is reached after a success or a mux failure, so every pending flavor gets its end
          // call.
          manager.ensureInitialized();
          manager.settings.endFlavorTransfer(flavorHandler.deviceId);
        }
      }


      ////////////////////////////////////////////////////////////////////
      // Post restore
      ////////////////////////////////////////////////////////////////////

      IosBackupDriver.logger.info("Restore finished");
      // Case 2 of TaskRunnable2 tells the device to start its transfer and then shuts the manager
      // down.
      RequestQueue finishQueue = backupDriver.callback;
      ((ThreadPoolExecutor) finishQueue.dispatcher).execute(new TaskRunnable2(finishQueue, 2, null));
      return;

    } catch (InterruptedException e) {
      // An interrupt ends the restore with only a log entry; no completion or failure is posted.
      IosMigrationManager.LOG.infoWithThrowable("Restore was interrupted", e);
      return;
    }
  }
}
