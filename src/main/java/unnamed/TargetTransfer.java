/*
 * Drives the receiving side of one transfer over the summary set by
 * TransportConnection.startTransfer. startNextFlavor opens each flavor in turn, and fetchItems
 * walks that flavor's items, handing each ready pending entry from the shared ItemPrefetcher to
 * the connection as its stream handler. finishTransfer wraps everything up at the end. Progress is
 * tracked as a tree of TransferProgressNode: a root, one child per flavor and one grandchild per
 * item. Each fetch step extends the timeout tracker, which reports back to this object as its
 * TimeoutTarget, and TransportConnection.onDisconnected clears connected so that fetching stops.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public final class TargetTransfer implements TimeoutTarget {
    public static final TaggedLogger LOG = new TagLogger("TargetItemFetcher");
    public boolean finished;

    private final MmsAttachmentsBackup telephonyCopier;
    public final PathSanitizer storageFactory;
    public final Context context;
    public final TransferTimeoutTracker timeoutTracker;
    public final DeviceSettingsStore progressReporter;
    public final TransportConnection connection;
    public final PixelMigrateTransferLogger eventLog;
    public final ThreadPoolExecutor executor;
    public BackupEntryList currentSummary;

  /**
   * The getClass calls reject null arguments up front, and extras is not stored. Registering as
   * the tracker's listener ties its timeouts to this transfer.
   */
  public TargetTransfer(TransportConnection connection,
                        ThreadPoolExecutor executor,
                        PathSanitizer storageFactory,
                        PixelMigrateTransferLogger eventLog,
                        Context context,
                        TransferTimeoutTracker timeoutTracker,
                        DeviceSettingsStore progressReporter,
                        MmsAttachmentsBackup telephonyCopier,
                        byte[] extras) {
        this.finished = false;
        this.unusedFlag = false;
        this.connected = true;
        this.connection = connection;
        executor.getClass();
        this.executor = executor;
        storageFactory.getClass();
        this.storageFactory = storageFactory;
        this.eventLog = eventLog;
        this.prefetcher = new ItemPrefetcher(connection, this);
        context.getClass();
        this.context = context;
        this.timeoutTracker = timeoutTracker;
        this.timeoutTracker.setListener(this);
        progressReporter.getClass();
        this.progressReporter = progressReporter;
        this.telephonyCopier = telephonyCopier;
    }

    /**
     * Shutting the tracker down and setting finished first makes fetchItems return at once if it
     * is reached again.
     */
    public final void finishTransfer() {
        LOG.info("Transfer finished");
        timeoutTracker.shutdown();
        finished = true;

        // The telephony step runs only when the attachment flag is on and both the SMS and the MMS
        // attachments categories are selected.
        if (MmsFlags.isAttachmentBackupEnabled() &&
                progressReporter.isSelected(TransferCategory.SMS.name()) &&
                progressReporter.isSelected(TransferCategory.MMS_ATTACHMENTS.name())) {
            LOG.verbose("Adding mms attachments to telephony tar.");
            MmsAttachmentsBackup copier = this.telephonyCopier;
            File file = MmsAttachmentsBackup.getBackupDbFile(context);
            List<BackupRecord> attachments = MigrateUtil.getMmsAttachments(currentSummary);
            boolean success;
            // A missing or zero-length temp file skips the copy. Otherwise the file's bytes are
            // written to the telephony package stream and the file is deleted. Any attachment
            // records from the summary are then appended as tar entries and the package is
            // finished; an error fails the package instead.
            if (file.exists() && file.length() != 0L) {
                try {
                    try (OutputStream stream = D2dOutput.openPackage("com.android.providers.telephony", copier.config)) {
                        Files.copy(file.toPath(), stream);
                        file.delete();
                        if (attachments != null && !attachments.isEmpty()) {
                            copier.tarWriter.write(stream, new AttachmentSource(copier.contentHelper, attachments, null), false);
                        }
                        copier.config.transport.finishPackage("com.android.providers.telephony");
                    }
                    success = true;
                } catch (RestoreItemException | IOException | RemoteException | InterruptedException | BackupException e) {
                    MmsAttachmentsBackup.LOG.errorWithThrowable("Error copying telephony tar to d2d transport", e);
                    try {
                        copier.config.transport.failPackage("com.android.providers.telephony");
                        success = false;
                    } catch (RemoteException | InterruptedException e2) {
                        MmsAttachmentsBackup.LOG.errorWithThrowable("Error reporting d2d rpc failure while copying telephony tar", e);
                        success = true;
                    }
                }
            } else {
                MmsAttachmentsBackup.LOG.verbose("Temp telephony tar not found, nothing to do.");
                success = false;
            }
            LOG.verbose("Telephony backup copied to d2d transport, success = %b", success);
        }
        TransportConnection connection = this.connection;
        connection.logger.debug("onTransferFinished. Sending packet of type: %s", BackupType.TRANSFER_COMPLETED);
        // The source is told that the transfer completed before the listener hears about it.
        connection.sendEmptyPacket(BackupType.TRANSFER_COMPLETED);
        connection.listener.onTransferFinished();
    }

    /**
     * Moving past the last flavor ends the whole transfer. Otherwise the flavor's progress node,
     * handler and records are selected, and the handler and the progress reporter get the item
     * count. One progress child is then built per record; for example, a flavor with 3 records
     * gets 3 item nodes under root child flavorIndex.
     */
    public final void startNextFlavor() {
        if (flavorIndex >= currentSummary.entries.size()) {
            finishTransfer();
            return;
        }

        flavorQueue = rootQueue.getChild(flavorIndex);

        BackupItem item = currentSummary.entries.get(flavorIndex).item;
        if (item == null) {
            item = BackupItem.DEFAULT_INSTANCE;
        }

        flavor = item.name;
        flavorTransfer = storageFactory.resolveFlavorType(flavor);
        currentItems = currentSummary.entries.get(flavorIndex).records;
        flavorTransfer.startTransfer(currentItems.size(), currentItems.stream().mapToLong(x -> x.size).sum());
        LOG.info("Flavor %s transfer started. %d items to transfer.", flavor, currentItems.size());
        progressReporter.setItemCount(resolveFlavorType(flavor), currentItems.size());
        // Reset so that fetchItems starts at this flavor's first record.
        itemIndex = 0;

        List<TransferProgressNode> list = new ArrayList<>();
        for (BackupRecord item1 : currentItems) {
            TransferProgressNode node = new TransferProgressNode(flavorTransfer.createItemProgress(item1), this.context);
            list.add(node);
        }
        flavorQueue.setChildren(list);
        eventLog.startFlavorTransfer(flavor);
    }

    /**
     * Each pass either closes a finished flavor and opens the next one, or handles one item. The
     * fetcher trails the prefetcher, so items the prefetcher passed over are finished here without
     * any request. For example, with the fetcher at item 2 and the prefetcher at item 4 of the
     * same flavor, items 2 and 3 are finished and skipped. At item 4 the entry is handed over and
     * the method returns.
     */
    public final void fetchItems() {
        while(true) {
            if (finished) {
                LOG.debug("Item fetching is complete.");
                return;
            }
            if (!connected) {
                LOG.error("NOT EXPECTED! Attempted to fetch an item after disconnect.");
                return;
            }
            if (itemIndex >= currentItems.size()) {
                LOG.verbose("Flavor %s transfer finished", flavor);
                flavorTransfer.reportStats(eventLog, flavor);
                eventLog.endFlavorTransfer(flavor);
                ++flavorIndex;

                flavorQueue.finish();

                startNextFlavor();
                continue;
            }

            timeoutTracker.startOrExtend();
            // If an earlier non-forced prefetch stopped at a handler that was not ready, the
            // prefetch is forced now.
            if (!prefetcher.prefetched) {
                prefetcher.prefetchItems(true);
            }

            itemQueue = flavorQueue.getChild(itemIndex);
            if (flavorTransfer.isTimed()) {
                itemQueue.start();
            }

            // Once the fetcher has caught up with the prefetcher, hand the pending entry to the connection.
            if (flavorIndex >= prefetcher.flavorIndex) {
                // These checks require that the prefetcher never trails the fetcher and still
                // holds an entry at the matching position.
                Checks.checkState(flavorIndex == prefetcher.flavorIndex);
                if (itemIndex >= prefetcher.itemIndex) {
                    Checks.checkState(itemIndex == prefetcher.itemIndex);
                    Checks.checkState(!prefetcher.done);
                    PendingEntry entry = prefetcher.pendingEntry;
                    entry.getClass();
                    connection.setStreamHandler(entry);
                    prefetcher.itemIndex++;
                    prefetcher.prefetchItems(false);
                    return;
                }
            }

            itemQueue.finish();
            ++itemIndex;
        }
    }

    /**
     * Maps a flavor name to its TransferCategory's name through the data flavor map; the result
     * keys the progress reporter's item counts.
     */
    public static final String resolveFlavorType(String flavor) {
        return ((TransferCategory) BackupChoices.getDataFlavorMap().get(flavor)).name();
    }

      public String flavor;
      public int itemIndex;
      public BaseFlavorHandler flavorTransfer;
      public TransferProgressNode rootQueue;
      private TransferProgressNode flavorQueue;
      public TransferProgressNode itemQueue;
      public final ItemPrefetcher prefetcher;
      public boolean unusedFlag;
      /**
       * Set true at construction and again by startTransfer; set false on disconnect, which makes
       * fetchItems return.
       */
      public boolean connected;
      private List<BackupRecord> currentItems;
      public int flavorIndex;
  }
