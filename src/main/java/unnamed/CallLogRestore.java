/*
 * Restores the iPhone call history into the Android call log. It reads the call history database
 * registered with the base class and picks one of three SQL queries by a config flag and the iOS
 * version. Each row is mapped to a call log type, and the rows are inserted through the call log
 * provider in batches. The count query result is cached until reset(). The batch size and retry
 * budget live on the instance, so a batch size that has shrunk carries over to later inserts by
 * the same object.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;
import android.provider.CallLog;
import android.text.TextUtils;

import java.util.function.Supplier;
import unnamed.ImmutableList;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class CallLogRestore extends AbstractFlavorHandler {

  private static final TaggedLogger LOG = new TagLogger("IosMigrate", "CallLogRestore");

  private static final String CALL_HISTORY_DB =
      "/var/mobile/Library/CallHistoryDB/CallHistory.storedata";
  private static final String CALL_HISTORY_DB_WAL =
      "/var/mobile/Library/CallHistoryDB/CallHistory.storedata-wal";

  /**
   * Call type values kept by the filtered queries. Column 7 (ZCALLTYPE) is read in run() only when
   * the filtered query is the one in use.
   */
  private static final ImmutableList<Integer> CALL_TYPES =
      ImmutableList.of(1, 8, 16);

  /**
   * Used when the telephony flag is on. It keeps only the listed call types, drops rows whose
   * address is null or contains '@', and orders rows oldest first. It is the only select that
   * returns ZCALLTYPE as column 7.
   */
  private static final String SELECT_CALLS_QUERY =
      String.format("SELECT ZADDRESS, ZDATE, ZDURATION, Z_OPT, ZANSWERED, ZORIGINATED, ZREAD,"
              + " ZCALLTYPE FROM ZCALLRECORD WHERE ZCALLTYPE IN (%s) AND"
              + " UPPER(ZADDRESS) NOT LIKE UPPER('%%@%%') AND"
              + " ZADDRESS IS NOT NULL ORDER BY ZDATE ASC", TextUtils.join(",", CALL_TYPES));

  /**
   * Each count query applies the same WHERE clause as its select counterpart, so the reported
   * count matches the rows run() would read.
   */
  private static final String COUNT_CALLS_QUERY =
      String.format("SELECT COUNT(*) FROM ZCALLRECORD "
                        + "WHERE ZCALLTYPE IN (%s) AND UPPER(ZADDRESS) NOT LIKE UPPER('%%@%%') AND "
                        + "ZADDRESS IS NOT NULL", TextUtils.join(",", CALL_TYPES));

  /**
   * Used on iOS 10 and later when the flag is off. It limits rows to the telephony service
   * provider instead of filtering by call type.
   */
  private static final String SELECT_CALLS_QUERY_NO_TYPE =
      "SELECT ZADDRESS, ZDATE, ZDURATION, Z_OPT, ZANSWERED, ZORIGINATED, ZREAD FROM ZCALLRECORD"
          + " WHERE ZSERVICE_PROVIDER = \"com.apple.Telephony\" AND"
          + " UPPER(ZADDRESS) NOT LIKE UPPER('%%@%%') AND ZADDRESS IS NOT NULL ORDER BY ZDATE ASC";

  /**
   * Used before iOS 10 when the flag is off, with no provider or type filter beyond the address
   * checks.
   */
  private static final String SELECT_CALLS_QUERY_IOS_9 =
      "SELECT ZADDRESS, ZDATE, ZDURATION, Z_OPT, ZANSWERED, ZORIGINATED, ZREAD FROM ZCALLRECORD"
          + " WHERE UPPER(ZADDRESS) NOT LIKE UPPER('%%@%%') AND ZADDRESS IS NOT NULL"
          + " ORDER BY ZDATE ASC";

  private static final String COUNT_CALLS_QUERY_NO_TYPE =
      "SELECT COUNT(*) FROM ZCALLRECORD WHERE ZSERVICE_PROVIDER = \"com.apple.Telephony\" AND"
          + " UPPER(ZADDRESS) NOT LIKE UPPER('%%@%%') AND ZADDRESS IS NOT NULL";

  private static final String COUNT_CALLS_QUERY_IOS_9 =
      "SELECT COUNT(*) FROM ZCALLRECORD WHERE UPPER(ZADDRESS) NOT LIKE UPPER('%%@%%') AND"
          + " ZADDRESS IS NOT NULL";

  /**
   * Read both when choosing the query and inside the row loop, and the two reads must agree. The
   * ZCALLTYPE branch in run() reads column 7, which only SELECT_CALLS_QUERY returns.
   */
  private final Supplier<Boolean> shouldFilterCallLogsWithTelephonyFlag =
      ListUtils.provider(() -> BackupFeatureConfigProvider.instance.get().isTransferIosFacetimeCallsWithPhoneNumber());

  /**
   * Number of retryable batch failures allowed before an exception is rethrown. insertCallLogs
   * decrements it, and reset() in this class leaves it unchanged.
   */
  private int remainingRetries = 2;
  /**
   * Maximum operations per applyBatch call. It starts from the feature flag value and is halved by
   * applyBatch2 on each retryable failure, e.g. 100 becomes 50, then 25.
   */
  private int currentTransactionCount = FeatureFlags.d2dMaxOperationsPerCallLogsBatch.get();

  /**
   * Null means the count has not been queried yet. queryCallLogCount sets it and reset() clears
   * it.
   */
  private Integer cachedExpectedCallLogCount;

  public CallLogRestore(Context context, File tempDir, BackupCallback callback) {
    // Passes the database path and its -wal companion path to the base class under the flavor name
    // "call_logs".
    super(context, "call_logs", tempDir, callback, ImmutableList.of(CALL_HISTORY_DB),
        ImmutableList.of(CALL_HISTORY_DB_WAL));
  }

  /**
   * Opens the copied database file read-only. A failure throws SQLiteException, which both callers
   * catch.
   */
  private SQLiteDatabase openCallHistoryDatabase() {
    return SQLiteDatabase.openDatabase(
        databases.get(CALL_HISTORY_DB).file.getAbsolutePath(), null,
        SQLiteDatabase.OPEN_READONLY);
  }

  @Override
  public int getCount() {
    return queryCallLogCount();
  }

  @Override
  public long getProgress() {
    // Reports a fixed estimate for one item, however many calls there are.
    return TransferProgressNode.estimateBytesFor(1);
  }

  @Override
  public List<BackupRecord> getRecords() {
    // With no matching calls the flavor reports no records. Otherwise a single record stands for
    // the whole database, sized by the database file, and the count comes from the cache after the
    // first query.
    if (queryCallLogCount() == 0) {
      return ImmutableList.of();
    }
    BackupRecord record =
        BackupRecord.newBuilder()
            .setKey(deviceId)
            .setSize(databases.get(CALL_HISTORY_DB).size)
            .setTimestamp(queryCallLogCount())
            .build();
    return ImmutableList.of(record);
  }

  @Override
  public void reset() {
    super.reset();
    // Clears the cached count so the next queryCallLogCount reopens the database.
    cachedExpectedCallLogCount = null;
  }

  /**
   * Inserts each entry as one call log row, sending operations in batches of
   * currentTransactionCount. A batch is sent once it is full or at the last entry; e.g. 5 entries
   * with a batch size of 2 send entries 0-1, 2-3, then 4. On a retryable failure with retries
   * left, the pending operations are dropped and i is rewound to lastAppliedIndex, so the loop
   * rebuilds them from the next entry at the halved size. An empty list inserts nothing.
   */
  private void insertCallLogs(List<FileInfo2> callLogsEntries)
      throws OperationApplicationException, RemoteException {
    int totalCount = callLogsEntries.size();
    ArrayList<ContentProviderOperation> operations = new ArrayList<>();
    // Index of the last entry whose batch was applied.
    int lastAppliedIndex = -1;

    for (int i = 0; i < totalCount; i++) {
      FileInfo2 entry = callLogsEntries.get(i);
      operations.add(
          ContentProviderOperation.newInsert(CallLog.Calls.CONTENT_URI)
              .withValue(CallLog.Calls.NUMBER, entry.path)
              .withValue(CallLog.Calls.DATE, entry.size)
              .withValue(CallLog.Calls.DURATION, entry.modifiedTime)
              .withValue(CallLog.Calls.TYPE, entry.status)
              .withValue(CallLog.Calls.IS_READ, entry.exists)
              .build());

      boolean notLastIteration = i < totalCount - 1;
      if (notLastIteration && operations.size() < currentTransactionCount) {
        continue;
      }

      if (!operations.isEmpty()) {
        try {
          applyBatch2(operations);
          lastAppliedIndex = i;
        } catch (RemoteException | OperationApplicationException e) {
          // This is the same condition applyBatch2 tested before halving, checked before the
          // counter drops. Each retried failure therefore both halves the batch size and spends
          // one retry, and any failure after the retries are spent propagates.
          if ((e instanceof TransactionTooLargeException || e instanceof
              OperationApplicationException) && remainingRetries > 0) {
            remainingRetries--;
          } else {
            throw e;
          }
        }
        operations.clear();
        // A failed batch is retried from the entry after the last applied one.
        i = lastAppliedIndex;
      }
      operations = new ArrayList<>();
      lastAppliedIndex = i;
    }
  }


  /**
   * Applies the batch and forwards _all_ exceptions. On a transaction size or operation
   * failure while retries remain, halves the batch size for the next attempt.
   *
   * @param operations - The list of CPAs to be applied
   */
  private void applyBatch2(
      ArrayList<ContentProviderOperation> operations
  )
      throws OperationApplicationException, RemoteException {
    try {
      context.getContentResolver().applyBatch(CallLog.AUTHORITY, operations);
    } catch (RemoteException | OperationApplicationException e) {
      LOG.errorWithThrowable("CallLog Insertion failed at remote level or operation level", e);

      if ((e instanceof TransactionTooLargeException || e instanceof
          OperationApplicationException) && remainingRetries > 0) {
        currentTransactionCount = currentTransactionCount / 2;
      }

      throw e;
    }
  }

  @Override
  public void run() {
    // Without the database file, nothing is inserted and no completion is recorded.
    if (!databases.containsKey(CALL_HISTORY_DB)) {
      return;
    }

    List<FileInfo2> callInfoList = new ArrayList<>();
    BackupFileEntry callRecordDb = databases.get(CALL_HISTORY_DB);

    try (SQLiteDatabase database = openCallHistoryDatabase()) {
      // iOS 10 and later selects the provider-filtered query, and earlier versions use the
      // unfiltered one. The telephony flag below overrides both.
      String selectCallsQuery = true != IosVersionHelper.getInstance().isBeforeIosTen()
          ? SELECT_CALLS_QUERY_NO_TYPE
          : SELECT_CALLS_QUERY_IOS_9;

      try (Cursor cursor = database.rawQuery(shouldFilterCallLogsWithTelephonyFlag.get()
          ? SELECT_CALLS_QUERY : selectCallsQuery, null)) {
        int callRecordIndex, callDateIndex, callDurationIndex, callOptIndex;
        int answeredIndex, orginatedIndex, callIsReadIndex, callTypeIndex;
        while (cursor.moveToNext()) {
          FileInfo2 callInfo = new FileInfo2();
          callRecordIndex = 0;
          // ZADDRESS is read as a blob and decoded as UTF-8.
          callInfo.path = new String(cursor.getBlob(callRecordIndex), StandardCharsets.UTF_8);

          callDateIndex = 1;
          long timerMillis = cursor.getLong(callDateIndex);
          // ZDATE is converted using a time unit that MigrateUtil picks from the raw value itself.
          callInfo.size = MigrateUtil.toAppleEpochMillis(timerMillis,
              MigrateUtil.timeUnitFor(timerMillis));

          callDurationIndex = 2;
          callInfo.modifiedTime = cursor.getLong(callDurationIndex);

          answeredIndex = 4;
          orginatedIndex = 5;
          int opt = cursor.getInt(3);
          int answered = cursor.getInt(answeredIndex);
          int originated = cursor.getInt(orginatedIndex);
          // Status is chosen in order: answered means incoming, originated with a non-negative
          // duration means outgoing, and otherwise Z_OPT 2 means missed. Example: answered 0,
          // originated 1, duration -1, Z_OPT 0 and the flag off reaches ANSWERED_EXTERNALLY_TYPE,
          // because originated is positive.
          if (answered > 0) {
            // incoming call that was answered
            callInfo.status = CallLog.Calls.INCOMING_TYPE;
          } else if (originated > 0 && callInfo.modifiedTime >= 0) {
            // outgoing call
            callInfo.status = CallLog.Calls.OUTGOING_TYPE;
          } else {
            if (opt == 2) {
              callInfo.status = CallLog.Calls.MISSED_TYPE;
            } else if (shouldFilterCallLogsWithTelephonyFlag.get()) {
              callTypeIndex = 7;
              int callType = cursor.getInt(callTypeIndex);
              // Call types 8 and 16 count as missed when nothing earlier matched. Type 1 falls
              // through to the duration checks.
              if (callType == 16 || callType == 8) {
                callInfo.status = CallLog.Calls.MISSED_TYPE;
              } else if (originated > 0 || callInfo.modifiedTime != 0) {
                callInfo.status = CallLog.Calls.ANSWERED_EXTERNALLY_TYPE;
              } else {
                callInfo.status = CallLog.Calls.REJECTED_TYPE;
              }
            } else if (originated > 0 || callInfo.modifiedTime != 0) {
              callInfo.status = CallLog.Calls.ANSWERED_EXTERNALLY_TYPE;
            } else {
              callInfo.status = CallLog.Calls.REJECTED_TYPE;
            }
          }


          callIsReadIndex = 6;
          // A ZREAD value greater than zero marks the call as read.
          callInfo.exists = cursor.getInt(callIsReadIndex) > 0;
          callInfoList.add(callInfo);
        }
      }
    } catch (SQLiteException e) {
      // Records the error for this flavor, keeps a copy of the database file via preserveFile, and
      // aborts with code 110. No rows are inserted.
      backupInfo.recordError(deviceId, 37, 0L);
      MigrateUtil.preserveFile(context, callRecordDb.file, callRecordDb.relativePath);
      throw new LockdownException("Reading CallLog database failed.", e, 110);
    }

    try {
      // Remote and operation failures that escape the retries map to codes 111 and 112
      // respectively.
      insertCallLogs(callInfoList);
    } catch (RemoteException e) {
      throw new LockdownException("Error restoring call logs", e, 111);
    } catch (OperationApplicationException e) {
      throw new LockdownException("Error restoring call logs", e, 112);
    }

    // Reached only after every batch has been applied.
    backupInfo.recordCompletion(deviceId, databases.get(CALL_HISTORY_DB).size);
  }

  @Override
  public boolean isComplete() {
    // Reports complete without running when pairing has not finished on iOS 13 or later. Otherwise
    // it defers to the base class.
    return (!((IosMigrationState) MigrationSession.getInstance()).isPairingComplete()
        && IosVersionHelper.getInstance().isIosThirteenOrLater()) || super.isComplete();
  }

  /**
   * Returns the cached count when present. A missing database or a SQLiteException caches 0, so
   * the error is recorded once and later calls do not query again until reset().
   */
  public int queryCallLogCount() {
    if (cachedExpectedCallLogCount != null) {
      return cachedExpectedCallLogCount;
    }

    if (!databases.containsKey(CALL_HISTORY_DB)) {
      cachedExpectedCallLogCount = 0;
      return cachedExpectedCallLogCount;
    }

    try (SQLiteDatabase database = openCallHistoryDatabase()) {
      String countCallsQuery = true != IosVersionHelper.getInstance().isBeforeIosTen()
          ? COUNT_CALLS_QUERY_NO_TYPE
          : COUNT_CALLS_QUERY_IOS_9;
      try (Cursor cursor = database.rawQuery(shouldFilterCallLogsWithTelephonyFlag.get()
              ? COUNT_CALLS_QUERY
              : countCallsQuery,
          null)) {
        // COUNT(*) always yields exactly one row, so moveToFirst positions on it.
        cursor.moveToFirst();
        cachedExpectedCallLogCount = cursor.getInt(0);
      }
    } catch (SQLiteException e) {
      backupInfo.recordError(deviceId, 38, ProtoConverters.toProto(e));
      LOG.errorWithThrowable("Error querying for number of call logs.", e);
      cachedExpectedCallLogCount = 0;
    }
    return cachedExpectedCallLogCount;
  }
}
