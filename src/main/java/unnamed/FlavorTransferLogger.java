/*
 * Keeps one PlaybackStats summary per data flavor name and a list of SearchResult errors per
 * flavor, and updates them as a transfer moves through its stages. logAvailableFlavors creates the
 * summaries and the set of countable flavors. selectFlavors marks chosen flavors as selected with
 * a not-started status of -10. startFlavorTransfer and endFlavorTransfer then record a start
 * timestamp, and later the elapsed time and samples, while recordItemTransfer and
 * setTransferStatus update progress. Each update gets a builder from the stored summary, sets
 * fields on it and puts the rebuilt result back under the same key, and byte totals are passed to
 * subclasses through addAvailableBytes and addBytesTransferred.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
* Class used to log DataFlavor metrics
*/
public abstract class FlavorTransferLogger extends ConnectionMonitor {
  // Map from data flavor to DataFlavorSummary
  public final Map<String, PlaybackStats> flavorSummaries;

  // Map from data flavor to list of DataFlavorError.
  public final Map<String, ArrayList<SearchResult>> transferErrors;

  /**
   * Flavor names whose itemCount already counts their items, filled by logAvailableFlavors;
   * recordItemTransfer adds that whole count for these flavors instead of 1 per call. It starts
   * empty, so before logAvailableFlavors runs every transfer counts as one item.
   */
  private dpt<String> countableFlavors = (dpt<String>) (dpt) RegularImmutableSet.EMPTY;

  /**
   * Receives each entry's estimated size from logAvailableFlavors, one entry at a time, so
   * implementations see the available total build up across the loop.
   */
  protected abstract void addAvailableBytes(long newValue);

  public abstract void reportFlavorSummary(PlaybackStats psObj);

  /**
   * Receives only the bytes of the current item from recordItemTransfer, not the flavor's
   * accumulated total.
   */
  protected abstract void addBytesTransferred(long newValue);

  public FlavorTransferLogger(final Context context) {
      super(context, new TextHelper(null), null, null);

      flavorSummaries = new HashMap<String, PlaybackStats>();
      transferErrors = new HashMap<String, ArrayList<SearchResult>>();
  }

  /**
   * Copies another logger's state: the summary map is new but holds the same PlaybackStats values,
   * and each error list is copied, so adding errors to this logger leaves the other logger's lists
   * unchanged.
   */
  public FlavorTransferLogger(Context context, FlavorTransferLogger other) {
      super(context, other, new TextHelper(null), null, null);

      this.flavorSummaries = new HashMap<String, PlaybackStats>(other.flavorSummaries);
      this.transferErrors = new HashMap<String, ArrayList<SearchResult>>();
      for (Map.Entry<String, ArrayList<SearchResult>> entry : other.transferErrors.entrySet()) {
          this.transferErrors.put(entry.getKey(), new ArrayList<SearchResult>(entry.getValue()));
      }
  }

  /**
   * Adds the size of every record and returns 0 for an empty list; sizes 10, 20 and 5 give 35.
   */
  private static long sumItemSizes(List<BackupRecord> records) {
      Iterator<BackupRecord> iterator = records.iterator();
      long total = 0L;

      while (iterator.hasNext()) {
          BackupRecord record = iterator.next();
          total += record.size;
      }

      return total;
  }

  /**
   * Merges an error into the flavor's list, keyed by errorType and duration together. A repeated
   * pair adds its count to the stored one, while a new pair is appended only while the list is
   * under the feature-flag limit. For example, a stored (73, 0, count 2) plus a call with count 3
   * becomes count 5.
   */
  private final void addTransferError(String dataFlavor, int errorType, long duration, int errorCount) {
    edj flavorSummaryBuilder;
    int index;

    // Errors may arrive for flavors never listed as available; a summary holding only the flavor
    // name is created so the error still has a summary to pair with.
    if (!this.flavorSummaries.containsKey(dataFlavor)) {
        LOG.warning("Logging TransferError for a flavor not logged. Creating empty " +
                "DataFlavorSummary.");

        flavorSummaryBuilder = PlaybackStats.DEFAULT_INSTANCE.m();
        if (flavorSummaryBuilder.c) {
            flavorSummaryBuilder.m();
            flavorSummaryBuilder.c = false;
        }

        PlaybackStats psObj = (PlaybackStats) flavorSummaryBuilder.b;
        dataFlavor.getClass();
        psObj.fieldBits |= 1;
        psObj.dataFlavor = dataFlavor;

        this.flavorSummaries.put(dataFlavor, (PlaybackStats) flavorSummaryBuilder.j());
    }

    // Creating the list here means the lookup below never returns null.
    if (!this.transferErrors.containsKey(dataFlavor)) {
        this.transferErrors.put(dataFlavor, new ArrayList<SearchResult>());
    }

    List<SearchResult> sObj = this.transferErrors.get(dataFlavor);
    index = 0;

    // Look for an existing error with the same type and duration
    while (true) {
        if (index < sObj.size()) {
            SearchResult dataFlavorError = sObj.get(index);

            if ((dataFlavorError.errorType == errorType) && (dataFlavorError.duration == duration)) {
                break;
            } else {
                ++index;
            }
        } else {
            // Once the list reaches the limit, new error kinds are dropped, yet repeats of kinds
            // already stored are still merged by the branch that found a match.
            if (sObj.size() >= FeatureFlags.maxNumberOfDataFlavorErrorsToLog.get().intValue()) {
                LOG.warning("Not logging transfer error, too many errors already.");
            } else {
                edj dfProtoBuilder = SearchResult.DEFAULT_INSTANCE.m();
                if (dfProtoBuilder.c) {
                    dfProtoBuilder.m();
                    dfProtoBuilder.c = false;
                }

                SearchResult errorObj = (SearchResult) dfProtoBuilder.b;
                errorObj.fieldBits |= 1;
                errorObj.errorType = errorType;
                errorObj.fieldBits |= 2;
                errorObj.duration = duration;
                errorObj.fieldBits |= 4;
                errorObj.errorCount = errorCount;

                sObj.add((SearchResult) dfProtoBuilder.j());
            }

            return;
        }
    }

    // A matching entry was found: its stored count grows by errorCount rather than being replaced.
    SearchResult existingError = sObj.get(index);
    edj dfProtoBuilder = (edj) existingError.D(5);
    dfProtoBuilder.p(existingError);
    int newCount = ((SearchResult) dfProtoBuilder.b).errorCount + errorCount;
    if (dfProtoBuilder.c) {
        dfProtoBuilder.m();
        dfProtoBuilder.c = false;
    }

    SearchResult updatedError = (SearchResult) dfProtoBuilder.b;
    updatedError.fieldBits |= 4;
    updatedError.errorCount = newCount;
    sObj.set(index, (SearchResult) dfProtoBuilder.j());
  }

  /**
   * Marks the flavor selected and resets transferStatus to -10, the value startFlavorTransfer
   * treats as not yet started, so selecting a flavor again after its start clears that start. The
   * caller must ensure a summary exists, since the map lookup is used directly.
   */
  private final void setFlavorSelected(String dataFlavor) {
      edj cBuilder = (edj) this.flavorSummaries.get(dataFlavor).D(5);
      cBuilder.p(this.flavorSummaries.get(dataFlavor));
      if (cBuilder.c) {
          cBuilder.m();
          cBuilder.c = false;
      }

      PlaybackStats psObjBuilder = (PlaybackStats) cBuilder.b;
      PlaybackStats psObj = PlaybackStats.DEFAULT_INSTANCE;
      psObjBuilder.fieldBits |= 0x80;
      psObjBuilder.selected = true;
      psObjBuilder.transferStatus = -10;
      psObjBuilder.fieldBits |= 0x800;

      this.flavorSummaries.put(dataFlavor, (PlaybackStats) cBuilder.j());
  }

  /**
   * Logs the end of a data flavor transfer
   */
  public final void endFlavorTransfer(String dataFlavor) {
      if (!this.flavorSummaries.containsKey(dataFlavor)) {
          LOG.warning("Logging DataFlavorTransferEnd for a flavor that is not available");
          return;
      }

      PlaybackStats playbackStatesObj = this.flavorSummaries.get(dataFlavor);
      edj cBuilder = (edj) playbackStatesObj.D(5);
      cBuilder.p(playbackStatesObj);

      // Requires the selected field to be present and true, as set by selectFlavors.
      if ((playbackStatesObj.fieldBits & 0x80) == 0 || !playbackStatesObj.selected) {
          LOG.warning("Logging DataFlavorTransferEnd for a flavor not selected for transfer");
          return;
      }

      // -10 means no start was recorded for this selection; -1, written by startFlavorTransfer,
      // becomes 0 here, while any other status set through setTransferStatus is kept.
      if (((PlaybackStats) cBuilder.b).transferStatus == -10) {
          LOG.warning("logDataFlavorTransferEnd called without calling logDataFlavorTransferStart");
          return;
      } else if (((PlaybackStats) cBuilder.b).transferStatus == -1) {
          if (cBuilder.c) {
              cBuilder.m();
              cBuilder.c = false;
          }

          PlaybackStats isBuilt = (PlaybackStats) cBuilder.b;
          isBuilt.fieldBits |= 0x800;
          isBuilt.transferStatus = 0;
      }

      // transferTimeMillis holds the start time written by startFlavorTransfer and is replaced by
      // the duration; a start at 5000 ms and an end at 7500 ms store 2500.
      long val = TimeUnit.NANOSECONDS.toMillis(System.nanoTime())
              - ((PlaybackStats) cBuilder.b).transferTimeMillis;
      if (cBuilder.c) {
          cBuilder.m();
          cBuilder.c = false;
      }

      PlaybackStats instantObj = (PlaybackStats) cBuilder.b;
      instantObj.fieldBits |= 0x400;
      instantObj.transferTimeMillis = val;

      // The sample taken now goes in endSample, pairing with the startSample stored when the
      // transfer began.
      int sample = sampleValue();

      if (cBuilder.c) {
          cBuilder.m();
          cBuilder.c = false;
      }

      PlaybackStats psObj = (PlaybackStats) cBuilder.b;
      psObj.fieldBits |= 0x2000;
      psObj.endSample = sample;

      this.flavorSummaries.put(dataFlavor, (PlaybackStats) cBuilder.j());
  }

  /**
   * Records a start only when the status is -10, so a second call before endFlavorTransfer, or one
   * after it, leaves the first start time in place; the flavor must also be selected.
   */
  public final void startFlavorTransfer(String dataFlavor) {
    if (!this.flavorSummaries.containsKey(dataFlavor)) {
        LOG.warning("Logging DataFlavorTransferStart for a flavor that is not available");
        return;
    }

    PlaybackStats playbackStatesObj = this.flavorSummaries.get(dataFlavor);
    edj cBuilder = (edj) playbackStatesObj.D(5);
    cBuilder.p(playbackStatesObj);

    if ((playbackStatesObj.fieldBits & 0x80) == 0 || !playbackStatesObj.selected) {
        LOG.warning("Logging DataFlavorTransferStart for a flavor not selected for transfer");
        return;
    }

    if (playbackStatesObj.transferStatus == -10)  {
        if (cBuilder.c) {
            cBuilder.m();
            cBuilder.c = false;
        }

        PlaybackStats psObj = (PlaybackStats) cBuilder.b;
        psObj.fieldBits |= 0x800;
        psObj.transferStatus = -1;

        // The start is kept in milliseconds of the System.nanoTime clock, the same clock
        // endFlavorTransfer subtracts from, so the difference is a duration unaffected by
        // wall-clock changes.
        long startTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
        if (cBuilder.c) {
            cBuilder.m();
            cBuilder.c = false;
        }

        PlaybackStats psObj2= (PlaybackStats) cBuilder.b;
        psObj2.fieldBits |= 0x400;
        psObj2.transferTimeMillis = startTime;

        int sample = sampleValue();
        if (cBuilder.c) {
            cBuilder.m();
            cBuilder.c = false;
        }

        PlaybackStats psObj3 = (PlaybackStats) cBuilder.b;
        psObj3.fieldBits |= 0x1000;
        psObj3.startSample = sample;

        this.flavorSummaries.put(dataFlavor, (PlaybackStats) cBuilder.j());
    }
  }

  /**
   * Marks each listed flavor that already has a summary as selected; unknown names are skipped
   * with a warning, so logAvailableFlavors must run first. A missing item falls back to
   * BackupItem.DEFAULT_INSTANCE for its name.
   */
  public final void selectFlavors(BackupEntryList entryList) {
    BackupItem itemObj;
    String dataFlavor;
    List<String> mediaFilePaths;
    edj cBuilder;
    PlaybackStats psObj;

    Iterator<BackupEntry> iterator = entryList.entries.iterator();

    // iterate through the list of backupEntry
    while (iterator.hasNext()) {
        BackupEntry backupEntry = iterator.next();
        itemObj = backupEntry.item;
        if (itemObj == null) {
            itemObj = BackupItem.DEFAULT_INSTANCE;
        }

        dataFlavor = itemObj.name;

        if (!this.flavorSummaries.containsKey(dataFlavor)) {
            LOG.warning("Tried to selected a flavor that is not available");
        } else {
            // While the migration session flag is set, choosing settings also selects each name
            // from HandlerRegistry.EMPTY_MEDIA_KEYS that has a summary.
            if (MigrationSession.getInstance().isStateFlagSet() && dataFlavor.equals("settings")) {
                mediaFilePaths = HandlerRegistry.EMPTY_MEDIA_KEYS;
                int keyCount = ((dqv) mediaFilePaths).c;
                for (int i = 0; i < keyCount; i++) {
                    String currentElement = mediaFilePaths.get(i);
                    if (this.flavorSummaries.containsKey(currentElement)) {
                        setFlavorSelected(currentElement);
                    }
                }
            }

            // Set the selection flag:
            setFlavorSelected(dataFlavor);

            // For photos, the selected count is the number of records and the selected size is
            // their summed size, after which updateFlavorLogs overwrites itemCount and totalSize
            // with the same values. Three records of 2, 3 and 5 bytes give count 3 and size 10.
            if (dataFlavor.equals("photos")) {
                long itemCount = backupEntry.records.size();
                long totalSize = sumItemSizes(backupEntry.records);

                if (this.flavorSummaries.containsKey(dataFlavor)) {
                    PlaybackStats playbackStatesObj = this.flavorSummaries.get(dataFlavor);
                    cBuilder = (edj) playbackStatesObj.D(5);
                    cBuilder.p(playbackStatesObj);
                    if (cBuilder.c) {
                        cBuilder.m();
                        cBuilder.c = false;
                    }

                    psObj = (PlaybackStats) cBuilder.b;
                    psObj.fieldBits |= 0x10;
                    psObj.photosSelectedCount = itemCount;
                    psObj.fieldBits |= 8;
                    psObj.photosSelectedSize = totalSize;

                    this.flavorSummaries.put(dataFlavor, (PlaybackStats) cBuilder.j());

                    LOG.debug("Updating data flavors with selected items: %s %d",
                            ((PlaybackStats) cBuilder.b).dataFlavor,
                            ((PlaybackStats) cBuilder.b).photosSelectedCount);
                }
                updateFlavorLogs(dataFlavor, backupEntry.records.size(), sumItemSizes(backupEntry.records));
            }
        }
    }
  }

  /**
   * Adds one transferred item to a selected flavor's totals: itemsTransferred grows by 1, or by
   * the flavor's whole itemCount when it is in countableFlavors, and bytesTransferred accumulates.
   * With itemsTransferred at 4 and a non-countable flavor the result is 5, and bytes of 100 then
   * 250 give 350.
   */
  public final void recordItemTransfer(String dataFlavor, long bytesTransferred) {
    edj cBuilder;

    if (!this.flavorSummaries.containsKey(dataFlavor)) {
        LOG.warning("Logging TransferOfDataItem for a flavor that is not available");

    } else {
        cBuilder = (edj) this.flavorSummaries.get(dataFlavor).D(5);
        cBuilder.p(this.flavorSummaries.get(dataFlavor));

        if (((((PlaybackStats) cBuilder.b).fieldBits & 0x80) != 0) &&
                ((PlaybackStats) cBuilder.b).selected) {

            long transferredCount;

            if (countableFlavors.contains(dataFlavor)) {
                transferredCount = ((PlaybackStats) cBuilder.b).itemCount;

            } else {
                transferredCount = 1L;
            }

            // When the field's bit (0x100 here, 0x200 for bytes) is clear, the sum starts from the
            // new value alone.
            if ((((PlaybackStats) cBuilder.b).fieldBits & 0x100) != 0) {
                transferredCount += ((PlaybackStats) cBuilder.b).itemsTransferred;
            }

            if (cBuilder.c) {
                cBuilder.m();
                cBuilder.c = false;
            }

            PlaybackStats psObj = (PlaybackStats) cBuilder.b;
            psObj.fieldBits |= 0x100;
            psObj.itemsTransferred = transferredCount;

            long totalBytes = bytesTransferred;
            if ((psObj.fieldBits & 0x200) != 0) {
                totalBytes += psObj.bytesTransferred;
            }

            psObj.fieldBits |= 0x200;
            psObj.bytesTransferred = totalBytes;

            addBytesTransferred(bytesTransferred);

            this.flavorSummaries.put(dataFlavor, (PlaybackStats) cBuilder.j());

        } else  {
            LOG.warning("Logging TransferOfDataItem for a flavor not selected for transfer");
        }
    }
  }

  /**
   * Logs TransferError.
   */
  public final void logTransferError(String dataFlavor, int error, long duration) {
      addTransferError(dataFlavor, error, duration, 1);
  }

  /**
   * Overwrites transferStatus for a selected flavor with any value; endFlavorTransfer then keeps
   * it unless it is -10 or -1.
   */
  public final void setTransferStatus(String dataFlavor, int transferStatus) {
    edj cBuilder;
    PlaybackStats playbackStatesObj;

    if (!this.flavorSummaries.containsKey(dataFlavor)) {
        LOG.warning("Logging TransferStatus for a flavor that is not available");
        return;
    }

    playbackStatesObj = this.flavorSummaries.get(dataFlavor);
    cBuilder = (edj) playbackStatesObj.D(5);
    cBuilder.p(playbackStatesObj);
    if (!(((playbackStatesObj.fieldBits & 0x80) == 0) || !playbackStatesObj.selected)) {
        if (cBuilder.c) {
            cBuilder.m();
            cBuilder.c = false;
        }

        PlaybackStats psObj2 = (PlaybackStats) cBuilder.b;
        psObj2.transferStatus = transferStatus;
        psObj2.fieldBits |= 0x800;

        this.flavorSummaries.put(dataFlavor, (PlaybackStats) cBuilder.j());
    } else {
        LOG.warning("Logging TransferStatus for a flavor not selected for transfer");
    }
  }

  /**
   * Replaces itemCount and totalSize. Unknown flavors are ignored without a warning, unlike the
   * other updates.
   */
  public final void updateFlavorLogs(String dataFlavor, long fileCount, long totalSize) {
    if (!this.flavorSummaries.containsKey(dataFlavor)) {
        return;
    } else {
        PlaybackStats lOObj = this.flavorSummaries.get(dataFlavor);
        edj cBuilder = (edj) lOObj.D(5);
        cBuilder.p(lOObj);
        if (cBuilder.c) {
            cBuilder.m();
            cBuilder.c = false;
        }
        PlaybackStats lObj = (PlaybackStats) cBuilder.b;
        PlaybackStats regObj = PlaybackStats.DEFAULT_INSTANCE;
        lObj.fieldBits |= 0x40;
        lObj.itemCount = fileCount;
        lObj.fieldBits |= 0x20;
        lObj.totalSize = totalSize;

        this.flavorSummaries.put(dataFlavor, (PlaybackStats) cBuilder.j());
        PlaybackStats logged = (PlaybackStats) cBuilder.b;
        LOG.debug("Updating data flavor logs: %s %d",
                logged.dataFlavor,
                (logged.fieldBits & 0x40) != 0 ? Long.valueOf(logged.itemCount) : null);
    }
  }

  /**
   * Builds a fresh summary for every listed entry and stores it under the flavor name, replacing
   * any existing summary along with its selection and progress fields. itemCount starts as the
   * record count, and a single record with a positive itemCount overrides it and marks the flavor
   * countable. countableFlavors is replaced at the end, so only flavors from this call stay
   * countable.
   */
  public final void logAvailableFlavors(BackupEntryList entryList) {
      PathSanitizer aSanitizer = PathSanitizer.forContext(context, null, null);

      dpr flavorBuilder = dpt.j();

      // Process list of content managed by BackupEntryList
      Iterator<BackupEntry> iterator = entryList.entries.iterator();
      while (iterator.hasNext()) {
          BackupEntry backupEntry = iterator.next();
          BackupItem item = backupEntry.item;
          if (item == null) {
            item = BackupItem.DEFAULT_INSTANCE;
          }
          String str = item.name;
          // The estimated size feeds both the subclass's available-byte total and the summary's
          // totalSize.
          long totalSize = BackupChoices.estimateSize(aSanitizer.resolve(str), backupEntry);

          // Updating total data size requires contribution from every available content item.
          addAvailableBytes(totalSize);

          edj psBuilder = PlaybackStats.DEFAULT_INSTANCE.m();
          if (psBuilder.c) {
              psBuilder.m();
              psBuilder.c = false;
          }
          PlaybackStats playbackStatesObj1 = (PlaybackStats) psBuilder.b;
          str.getClass();
          playbackStatesObj1.fieldBits |= 1;
          playbackStatesObj1.dataFlavor = str;

          long numRecords = backupEntry.records.size();
          if (psBuilder.c) {
              psBuilder.m();
              psBuilder.c = false;
          }
          PlaybackStats playbackStatesObj2 = (PlaybackStats) psBuilder.b;
          playbackStatesObj2.fieldBits |= 0x40;
          playbackStatesObj2.itemCount = numRecords;
          playbackStatesObj2.fieldBits |= 0x20;
          playbackStatesObj2.totalSize = totalSize;
          playbackStatesObj2.fieldBits |= 0x80;
          // selected is stored as false explicitly, so the flavor passes the field-present part of
          // the later checks but not the true part until selectFlavors runs.
          playbackStatesObj2.selected = false;
          if (str.equals("photos")) {
              numRecords = backupEntry.records.size();
              if (psBuilder.c) {
                  psBuilder.m();
                  psBuilder.c = false;
              }
              PlaybackStats psObj6 = (PlaybackStats) psBuilder.b;
              psObj6.fieldBits |= 4;
              psObj6.photosAvailableCount = numRecords;
              psObj6.fieldBits |= 2;
              psObj6.photosAvailableSize = totalSize;
          }
          // Example: one record with itemCount 40 makes itemCount 40 instead of 1 and adds the
          // flavor to the countable set.
          if (backupEntry.records.size() == 1) {
              BackupRecord bRecord = backupEntry.records.get(0);

              numRecords = bRecord.itemCount;
              if (numRecords > 0) {
                  if (psBuilder.c) {
                      psBuilder.m();
                      psBuilder.c = false;
                  }
                  PlaybackStats psObj7 = (PlaybackStats) psBuilder.b;
                  psObj7.fieldBits |= 0x40;
                  psObj7.itemCount = numRecords;

                  flavorBuilder.h(psObj7.dataFlavor);
              }
              // For state 101 the count is rebuilt from the payload, which must then be a
              // DeviceInfoList2: it is reset to 0 and each device's timestamp value is added, so
              // values 3 and 4 give 7.
              if (bRecord.state == 101) {
                  numRecords = 0;
                  if (psBuilder.c) {
                      psBuilder.m();
                      psBuilder.c = false;
                  }

                  PlaybackStats psObj8 = (PlaybackStats) psBuilder.b;
                  psObj8.fieldBits |= 0x40;
                  psObj8.itemCount = numRecords;


                  List<DeviceInfo4> backupList;
                  if (bRecord.state == 101) {
                      backupList = ((DeviceInfoList2) bRecord.payload).devices_;
                  } else {
                      backupList = DeviceInfoList2.DEFAULT_INSTANCE.devices_;
                  }

                  Iterator<DeviceInfo4> iterator2 = backupList.iterator();
                  while (iterator2.hasNext()) {
                      DeviceInfo4 deviceInfo = iterator2.next();
                      long localNumRecords = ((PlaybackStats) psBuilder.b).itemCount + deviceInfo.timestamp;
                      if (psBuilder.c) {
                          psBuilder.m();
                          psBuilder.c = false;
                      }
                      PlaybackStats psObj10 = (PlaybackStats) psBuilder.b;
                      psObj10.fieldBits |= 0x40;
                      psObj10.itemCount = localNumRecords;
                  }
              }
          }

          // The key is read back from the summary, where it was set from the entry's name.
          String dataFlavor2 = ((PlaybackStats) psBuilder.b).dataFlavor;

          this.flavorSummaries.put(dataFlavor2, (PlaybackStats) psBuilder.j());

          PlaybackStats psObj = (PlaybackStats) psBuilder.b;
          LOG.debug("Logging data flavors available: %s %d",
                  psObj.dataFlavor,
                  (psObj.fieldBits & 0x40) != 0 ? Long.valueOf(psObj.itemCount) : null);
      }

      this.countableFlavors = flavorBuilder.f();
  }

  /**
   * Adds attachmentErrors to the message_attachments error of type 73 and duration 0, then merges
   * the report into the first type-73 entry. The FIRST mapping of each report item feeds
   * failedPaths and the SECOND feeds missingAttachments, and duplicate mapped values collapse
   * because each mapping is collected into a set.
   */
  public final void updateMessageAttachments(int attachmentErrors, Set<String> attachmentReport) {
      addTransferError("message_attachments", 73, 0, attachmentErrors);
      List<SearchResult> errors = this.transferErrors.get("message_attachments");

      if (errors == null) {
          return;
      }

      Set<String> encodedFailedPaths = attachmentReport.stream().map(
              AttachmentFunctions.FIRST).collect(Collectors.toSet());
      Set<String> missingAttachments = attachmentReport.stream().map(
              AttachmentFunctions.SECOND).collect(Collectors.toSet());
      int i = 0;
      int errorSize = errors.size();

      while (true) {
          // Only the first type-73 entry is changed; if the error limit kept it from being stored,
          // the loop ends and the report is dropped.
          if (i < errorSize) {
              SearchResult dataFlavorError = errors.get(i);
              if (dataFlavorError.errorType == 73) {
                  edj builder = (edj) dataFlavorError.D(5);
                  builder.p(dataFlavorError);
                  if (builder.c) {
                      builder.m();
                      builder.c = false;
                  }

                  edv<String> paths = ((SearchResult) builder.b).failedPaths;

                  if (!paths.c()) {
                      ((SearchResult) builder.b).failedPaths = edo.y(paths);
                  }

                  SearchResult newObj = (SearchResult) builder.b;
                  ecd.e(encodedFailedPaths, newObj.failedPaths);

                  edv<String> attachments = ((SearchResult) builder.b).missingAttachments;

                  if (!attachments.c()) {
                      ((SearchResult) builder.b).missingAttachments = edo.y(attachments);
                  }

                  ecd.e(missingAttachments, ((SearchResult) builder.b).missingAttachments);

                  errors.set(i, (SearchResult) builder.j());

                  return;
              }
              ++i;
              continue;
          }
          break;
      }
  }
}
