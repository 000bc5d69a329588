/*
 * Runs one item ahead of TargetTransfer's fetch loop over the same summary, read from
 * owner.currentSummary. It walks flavor by flavor and item by item, opens the output stream for
 * the next item to restore, wraps it in a pending entry and sends the item request to the source.
 * TargetTransfer reads flavorIndex, itemIndex, done, prefetched and pendingEntry directly. Once
 * its own position catches up, it takes the entry, advances itemIndex and calls
 * prefetchItems(false). loadNextFlavor must run before prefetchItems, and only after
 * currentSummary is set.
 */
package unnamed;

import java.io.OutputStream;
import java.util.List;

final class ItemPrefetcher {
    private static final TaggedLogger LOG = new TagLogger("TargetItemPrefetcher");
    public boolean done;
    public PendingEntry pendingEntry;
    public int flavorIndex;
    public int itemIndex;
    private final TargetTransfer owner;
    private BaseFlavorHandler flavorStorage;
    private final TransportConnection connection;
    public boolean prefetched;

    private List<BackupRecord> items;

    public ItemPrefetcher(TransportConnection connection, TargetTransfer owner) {
        this.done = false;
        this.connection = connection;
        this.owner = owner;
    }

    /**
     * Past the last entry the prefetcher is marked done. Otherwise it resolves the flavor's
     * handler, takes its records and announces their count and summed size; for example, records
     * of 100 and 250 bytes start a transfer of 2 items and 350 bytes.
     */
    public final void loadNextFlavor() {
        if (flavorIndex >= getSummary().entries.size()) {
            done = true;
            return;
        }

        BackupItem item = getSummary().entries.get(flavorIndex).item;
        if (item == null) {
            item = BackupItem.DEFAULT_INSTANCE;
        }
        String flavor = item.name;
        LOG.debug("loading flavor: %s", flavor);

        flavorStorage = owner.storageFactory.resolveFlavorType(flavor);
        items = getSummary().entries.get(flavorIndex).records;
        flavorStorage.startTransfer(items.size(), items.stream().mapToLong(x -> x.size).sum());
        itemIndex = 0;
    }

    /**
     * With force false, this returns early and leaves prefetched false when the handler is not
     * ready, so the fetch loop calls again later with force true.
     */
    public final void prefetchItems(boolean force) {
        pendingEntry = null;

        while(true) {
            if (done) {
                LOG.debug("Item prefetching is complete.");
                return;
            }

            if (itemIndex >= items.size()) {
                ++flavorIndex;
                loadNextFlavor();
                continue;
            }

            BackupRecord item = items.get(itemIndex);

            int state = flavorStorage.checkItemState(item);
            // Items whose state is 1 or 2 get no request; they are passed over by the ++itemIndex
            // at the end of the loop.
            if (state != 2 && state != 1) {
                OutputStream stream;

                if (!force && !flavorStorage.isReady()) {
                    prefetched = false;
                    return;
                }

                try {
                    stream = flavorStorage.openOutputStream(item);
                } catch (RestoreItemException ex) {
                    LOG.errorWithThrowable("UnableToRestoreItemException thrown while opening stream;", ex);
                    LOG.error("Ignoring item: %s", item.key);
                    ++itemIndex;
                    continue;
                }

                boolean isTimed = flavorStorage.isTimed();
                long achieved = flavorStorage.getProgressWindow();
                long total = flavorStorage.getProgressTotal();
                if (isTimed) {
                    pendingEntry = new TransferProgressTimer(owner, stream, item, achieved, total);
                } else {
                    pendingEntry = new PendingEntry(owner, stream, item);
                }

                // The empty REQUEST_ITEM packet goes out before the message naming the flavor and
                // the record, so the source receives them in that order.
                connection.sendEmptyPacket(BackupType.REQUEST_ITEM);
                ProtoBuilder builder = BackupSnapshot2.DEFAULT_INSTANCE.newBuilder();
                BackupEntryList ptr = getSummary();
                int index = flavorIndex;
                BackupItem otheritem = ptr.entries.get(index).item;
                if (otheritem == null) {
                    otheritem = BackupItem.DEFAULT_INSTANCE;
                }

                // The builder's message is made private before it is changed; the getClass calls
                // below throw on a null item or record before any field is set.
                if (builder.mutable) {
                    builder.ensureMutable();
                    builder.mutable = false;
                }

                BackupSnapshot2 message = (BackupSnapshot2) builder.message;
                otheritem.getClass();
                message.item = otheritem;
                message.bitField |= 1;
                item.getClass();
                message.record = item;
                message.bitField |= 2;

                BackupSnapshot2 request = (BackupSnapshot2) builder.build();
                connection.sendMessage(request);
                prefetched = true;
                return;
            }

            ++itemIndex;
        }
    }

    private final BackupEntryList getSummary() {
        return owner.currentSummary;
    }
}
