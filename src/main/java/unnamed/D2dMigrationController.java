/*
 * Runs the receiving side of a device-to-device migration. It keeps one MigrationSession whose
 * transfer phase, 0 to 12, is the shared state that nearly every method checks, and each setState
 * call also writes a matching status code into the metrics logger. Most callbacks from the other
 * device must arrive on the executor thread, which ThreadChecks.assertOn enforces; they move the
 * phase forward, and resumeProtocol then starts whatever work the current phase needs. The usual
 * path is handshake, startProtocol, indexing, onSummaryArrived sorting the plan, startRestore
 * parsing the chosen plan, and restoreBackupAccount handing that plan to the protocol proxy.
 * Metrics are collected per session in one logger object, which sendClearcutLogs sends once;
 * resets go through resetToState and reinitialize.
 */
package unnamed;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.euicc.DownloadableSubscription;
import android.telephony.euicc.EuiccManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class D2dMigrationController implements MigrationCallbacks {
   protected final AccountStore accountStore;
   private final ApiOptions apiOptions;
   private EuiccManager euiccManager;
   private final BlockstoreApiHelper blockstoreApiHelper;
   protected final MigrationConfig config;
   private final BroadcastReceiver esimDownloadReceiver;
   /**
    * Account names consulted by reportDeviceStatus: a status of 1 becomes 3 when
    * pendingAccountName is in this set, and 2 when it is not.
    */
   protected final HashSet<String> knownAccounts;
   public final SelectionCounts backupTaskRunner;
   public final Context appContext;
   public IosMigrationCallbacks protocolProxy;
   /**
    * Refers to the same object as metricsLogger once initializeMetrics has run, so eSIM flavor
    * logging and status-code updates write into one session record.
    */
   public WirelessTransferLogger dataSender;
   public final TaggedLogger logger;
   public final ThreadPoolExecutor executor;
   /**
    * Its transfer phase drives every phase switch in this class. It is created by createState in
    * the constructor, before setState first runs.
    */
   public final MigrationSession migrateState;
   public PixelMigrateTransferLogger metricsLogger;
   /**
    * Cleared by reinitialize and compared against knownAccounts in reportDeviceStatus.
    */
   public String pendingAccountName;
   private final SmartSetupFetcher smartSetupFetcher;
   public final MigrationEnvironment stateStore;

   /**
    * When true, startFinalHold starts the timeout task and schedules a delayed task instead of
    * finishing initialization at once.
    */
   public boolean holdPending;
   /**
    * Holds the TimeoutHandle that the most recent startFinalHold started.
    */
   public TimeoutHandle finalHoldTask;
   /**
    * When true, setState records 76 instead of 81 for phase 6, and showNotification posts nothing.
    */
   public boolean isCanceled;
   /**
    * Chooses which feature-flag timeout getFinalHoldMillis reads.
    */
   public boolean useAlternateTimeouts;

   /**
    * Returns an executor from BackgroundExecutor.create(10), the same call executeInBackground
    * uses.
    */
   static Executor access$100() {
      return BackgroundExecutor.create(10);
   }

   /**
    * Starts the phase from the persisted migration state: stored values 0 and 3 start at phase 0,
    * 2 and 5 start at phase 8, and any other value records a transfer error and starts at phase
    * 10. The permission block that follows decides whether the calling uid may read the device
    * origin.
    */
   protected D2dMigrationController(Context appContext, ThreadPoolExecutor nextExecutor, MigrationEnvironment stateStore, AccountStore accountStore, BlockstoreApiHelper blockstoreApiHelper, MigrationConfig config, ApiOptions apiOptions, SmartSetupFetcher smartSetupFetcher, SelectionCounts backupTaskRunner) {
      this.logger = new TagLogger(this.getClass().getSimpleName());
      this.knownAccounts = new HashSet<>();
      this.isCanceled = false;
      this.holdPending = false;
      this.useAlternateTimeouts = false;
      this.esimDownloadReceiver = new EsimDownloadReceiver(this);
      this.appContext = appContext;
      Objects.requireNonNull(nextExecutor);
      this.executor = nextExecutor;
      this.stateStore = stateStore;
      this.accountStore = accountStore;
      this.blockstoreApiHelper = blockstoreApiHelper;
      // createState runs inside the base constructor, so a subclass implementation runs before the
      // subclass's own fields are assigned and must not depend on them.
      this.migrateState = this.createState();
      Objects.requireNonNull(config);
      this.config = config;
      Objects.requireNonNull(apiOptions);
      this.apiOptions = apiOptions;
      this.smartSetupFetcher = smartSetupFetcher;
      this.backupTaskRunner = backupTaskRunner;
      // Must come before the switch below, because setState writes into metricsLogger, which stays
      // null until initializeMetrics assigns it.
      this.initializeMetrics();
      // For example, a stored value of 5 leads to setState(8), which records status code 91 and
      // sends the session logs straight away.
      int migrationState = DeviceUtils.getMigrationState(appContext);
      switch (migrationState) {
         case 0:
         case 3:
            this.setState(0);
            break;
         case 2:
         case 5:
            this.setState(8);
            break;
         default:
            this.logger.error("Invalid migration state from settings on TargetManager#new: %d", new Object[]{migrationState});
            this.migrateState.setTransferError();
            this.setState(10);
      }

      // Here and below, a check result of 0 counts as granted.
      int originPermission = PermissionUtils.checkPermission(stateStore.context, "com.google.android.setupwizard.READ_DEVICE_ORIGIN");
      // flag stays true only if the first-party permission check returns 0 and some package of the
      // calling uid passes the signature checks below.
      boolean flag = true;
      if (PermissionUtils.checkPermission(stateStore.context, "com.google.android.setupwizard.READ_DEVICE_ORIGIN_FIRST_PARTY") == 0) {
         // Checks whether one of the calling uid's packages is Google-signed.
         SignatureVerifier verifier = stateStore.callerInfo;
         // Binder.getCallingUid returns the uid of the process whose binder call is being handled,
         // or this process's own uid when no call is in progress.
         int callingUid = Binder.getCallingUid();
         String[] packagesForUid = verifier.context.getPackageManager().getPackagesForUid(callingUid);
         VerificationResult result;
         verify: {
            int length;
            // A null or empty package list fails at once.
            if (packagesForUid != null && (length = packagesForUid.length) != 0) {
               result = null;
               // Checks the uid's packages in order and stops at the first valid result. If none
               // passes, result keeps the failure from the last package checked.
               for (int index = 0; index < length; index++) {
                  String packageName = packagesForUid[index];
                  check: {
                     if (packageName == null) {
                        result = VerificationResult.failure();
                     } else if (packageName.equals(verifier.verifiedPackage)) {
                        // A package that passed earlier is cached in verifiedPackage, so later
                        // checks for it skip the certificate work.
                        result = VerificationResult.OK;
                     } else {
                        // useRemoteCheck decides between handing the whole check to
                        // CertificateChecker.checkPackage and reading the package's signatures
                        // locally.
                        if (CertificateChecker.useRemoteCheck()) {
                           result = CertificateChecker.checkPackage(packageName, SignatureUtils.honorsDebugCertificates(verifier.context));
                        } else {
                           PackageInfo packageInfo;
                           // If the package cannot be found, this package gets a failure result
                           // and the loop moves on to the next one.
                           try {
                              packageInfo = verifier.context.getPackageManager().getPackageInfo(packageName, 64);
                           } catch (PackageManager.NameNotFoundException notFound) {
                              if (packageName.length() != 0) {
                                 "no pkg ".concat(packageName);
                              } else {
                                 new String("no pkg ");
                              }
                              result = VerificationResult.failure(notFound);
                              break check;
                           }
                           boolean honorsDebugCertificates = SignatureUtils.honorsDebugCertificates(verifier.context);
                           if (packageInfo == null) {
                              result = VerificationResult.failure();
                           } else if (packageInfo.signatures != null && packageInfo.signatures.length == 1) {
                              CertData certData = new CertData(packageInfo.signatures[0].toByteArray());
                              String infoPackageName = packageInfo.packageName;
                              result = CertificateChecker.checkCertificate(infoPackageName, certData, honorsDebugCertificates, false);
                              // A certificate that passes the first check is still rejected when
                              // bit 2 of the application flags is set and the same certificate
                              // also passes the second check mode (false, true).
                              if (result.valid && packageInfo.applicationInfo != null
                                    && (packageInfo.applicationInfo.flags & 2) != 0
                                    && CertificateChecker.checkCertificate(infoPackageName, certData, false, true).valid) {
                                 result = VerificationResult.failure();
                              }
                           } else {
                              result = VerificationResult.failure();
                           }
                        }
                        // Stores a passing package, from either the remote or the local path, so
                        // the fast match above catches it next time.
                        if (result.valid) {
                           verifier.verifiedPackage = packageName;
                        }
                     }
                  }
                  if (result.valid) {
                     break verify;
                  }
               }
               // With at least one package, every iteration assigns result, so it cannot be null
               // here.
               Guard.checkNotNull(result);
            } else {
               result = VerificationResult.failure();
            }
         }
         if (!result.valid && Log.isLoggable("GoogleCertificatesRslt", 3)) {
            Throwable cause = result.cause;
            result.getErrorMessage();
         }
         // Any failure, including a null package name, leaves flag false.
         if (!result.valid) {
            flag = false;
         }
      } else {
         flag = false;
      }

      // Applies only when one of the two permission paths succeeded and the stored state is "new".
      if ((originPermission == 0 || flag) && stateStore.getState().equals("new")) {
         stateStore.setState("new");
      }

      // Fetched last; only startEsimDownload uses it.
      this.euiccManager = appContext.getSystemService(EuiccManager.class);
   }

   /**
    * Runs the task with no arguments on an executor from BackgroundExecutor.create(10), not on
    * this.executor.
    */
   public static final void executeInBackground(AsyncTask<Void, Void, Void> asyncTask) {
      asyncTask.executeOnExecutor(BackgroundExecutor.create(10), new Void[0]);
   }

   /**
    * Returns lastSyncTime only for a record whose state is 100 and whose payload has bit 2 of
    * bitField0 set. A null record, any other state, or a missing bit gives 0. For example, state
    * 100 with bitField0 3 and lastSyncTime 500 returns 500, while bitField0 1 returns 0.
    */
   public static long extractTimestamp(BackupRecord backupRecord) {
      long timestamp = 0L;
      if(backupRecord != null && backupRecord.state == 100) {
         // The cast assumes that a record in state 100 always carries a SyncState payload.
         SyncState syncState = (SyncState)backupRecord.payload;
         if((syncState.bitField0 & 2) != 0) {
            timestamp = syncState.lastSyncTime;
         }
      }

      return timestamp;
   }

   /**
    * The flag is read each time the method is called, so changing useAlternateTimeouts affects the
    * next startFinalHold.
    */
   private final long getFinalHoldMillis() {
      long finalHoldMs;
      if(this.useAlternateTimeouts) {
         finalHoldMs = ((Long)FeatureFlags.deferredPlayFinalHoldTimeoutMs.get()).longValue();
      } else {
         finalHoldMs = ((Long)FeatureFlags.playFinalHoldTimeoutMs.get()).longValue();
      }

      return finalHoldMs;
   }

   /**
    * Returns null when no backup account is stored.
    */
   private final String getBackupAccountName() {
      Object backupAccount = this.accountStore.get(AccountFlags.backupAccount);
      String name = null;
      if(backupAccount != null) {
         name = ((Account)backupAccount).name;
      }

      return name;
   }

   /**
    * Moves to phase 9 through a full reset and then sets UI state 9. It serves both a cancel from
    * the other device and cancelBySource.
    */
   private final void abortTransfer() {
      this.resetToState(9);
      this.migrateState.setUiState(9);
   }

   /**
    * reinitialize sends the old session's logs and then sets phase 0. The first setState therefore
    * makes the outgoing logs carry the requested phase's status code, and the second setState
    * restores the requested phase in the fresh session afterwards.
    */
   private final void resetToState(int nextState) {
      this.setState(nextState);
      this.reinitialize();
      this.setState(nextState);
   }

   /**
    * Runs for phase 5, from startRestore or from resumeProtocol. sessionId holds the source
    * device's backup account name set by onAuthorizationGranted; when it is null, the account step
    * is skipped and only the category marking and handoff below run.
    */
   private final void restoreBackupAccount() {
      String sourceBackupAccount = this.migrateState.getSessionId();
      accountSetup: {
         if (sourceBackupAccount != null) {
            if (!sourceBackupAccount.equals(this.getBackupAccountName())) {
               Account[] accounts;
               try {
                  // A failure to read accounts is only logged and skips ahead to the category
                  // step, so account setup never stops the restore.
                  accounts = GmsAuthUtil.getAccounts(this.appContext, "com.google");
               } catch (Exception e) {
                  this.logger.error("Encountered error trying to get accounts via GoogleAuthUtil", e);
                  break accountSetup;
               }
               for (Account account : accounts) {
                  if (account.name.equals(sourceBackupAccount)) {
                     this.logger.info("Found source backup account (%s) on target device! Setting as backup account...", sourceBackupAccount);
                     // The backup account is read back after setting it to confirm the change.
                     // Either way, the loop ends at the first account whose name matches.
                     this.accountStore.setAccount(account);
                     if (sourceBackupAccount.equals(this.getBackupAccountName())) {
                        this.logger.info("Successfully set backup account to source backup account.");
                        break accountSetup;
                     }
                     this.logger.error("Tried to set backup account to source backup account, but failed.");
                     break accountSetup;
                  }
               }
               this.logger.info("Tried to set backup account to source backup account (%s), but it was not present on target.", sourceBackupAccount);
            } else {
               this.logger.info("Backup account on device is already same as backup account on source (%s).", sourceBackupAccount);
            }
         }
      }
      // Runs whether or not the account step succeeded.
      this.prepareAccountState();
      DeviceSettingsStore store = DeviceSettingsStore.get(this.appContext);
      final Iterator<RestoreChoice2> itemSelections = this.migrateState.getItemSelections().iterator();

      // Each pass marks one selection. The branch taken once the iterator is exhausted finishes
      // the restore and returns, so the finishing steps come after all categories are marked.
      while (true) {
         if (!itemSelections.hasNext()) {
            this.stateStore.setState("carbon");
            // The restore notification is sent only when the feature flag enables it and the
            // session's state flag is unset. A null permission map skips the notification with a
            // warning.
            if (BlockstoreFlags.instance.get().enableRestoreNotification() && !this.migrateState.isStateFlagSet()) {
               BlockstoreApiHelper bm = this.blockstoreApiHelper;
               ReadOnlyMap<AppEntry, Boolean> connectedDeviceAppList = this.migrateState.getPermissionStates();
               if (connectedDeviceAppList == null) {
                  BlockstoreApiHelper.logger.warning("D2dMigrateState is not initialized yet, skipping notifying Blockstore service.");
               } else {
                  BlockstoreApiHelper.logger.verbose("Notifying Blockstore service about a D2d app restore.");
                  bm.sendBlockstoreNotification(BlockstoreApiHelper.collectEnabledKeys(connectedDeviceAppList), 0, new ExecutionListener(""));
               }
            }
            this.migrateState.setTimingTracker(new TimingTracker());
            this.migrateState.clearFinishing();
            // protocolProxy must be set at this point; it receives the secondary plan that
            // startRestore parsed.
            this.protocolProxy.onConnectionChanged(this.migrateState.getSecondaryPlan());
            return;
         }
         final RestoreChoice2 choice = (RestoreChoice2)itemSelections.next();
         // eSIM is skipped here because startEsimDownload writes 2 for that category itself when
         // the download starts.
         if (choice.selected && !choice.category.equals(TransferCategory.ESIM)) {
            store.set(choice.category.name(), 2);
         }
      }
   }

   @Override
   public final void onSummaryArrived(BackupEntryList backupEntryList) {
      // Accepted only in phase 3. In any other phase the summary is dropped with a warning and the
      // phase stays as it is.
      ThreadChecks.assertOn(this.executor);
      if (this.migrateState.getTransferPhase() != 3) {
         this.logger.warning("Ignoring onSummaryArrived because state is not INDEXING; state is %s.", new Object[]{this.migrateState});
      } else {
         // With the state flag set, the size estimate comes from the summed FILE_SIZE of the
         // entries that pass flaggedItemFilter. Otherwise recordElapsedTime estimates from current
         // free space. Both paths store the estimate in the session and in the metrics.
         if (this.migrateState.isStateFlagSet()) {
            long sizeEstimate = MigrateUtil.estimateFreeBytes(backupEntryList.entries.stream().filter(ItemFilter.flaggedItemFilter).mapToLong(LongExtractor.FILE_SIZE).sum());
            this.migrateState.setEstimatedBytes(sizeEstimate);
            this.metricsLogger.setTotalSize(sizeEstimate);
         } else {
            this.recordElapsedTime();
         }

         MigrationSession migrate = this.migrateState;
         // Builder copy of the received list. Each direct write to a builder's target in this
         // class first calls ensureMutable when built is true, so an already built message is not
         // changed in place.
         ProtoBuilder builder = (ProtoBuilder) backupEntryList.newBuilder(5);
         builder.mergeFrom(backupEntryList);

         // The copy's entries are cleared next, and the loop re-adds them in their original order.
         if(builder.built) {
            builder.ensureMutable();
            builder.built = false;
         }

         ((BackupEntryList)builder.target).entries = BackupEntryList.emptyProtobufList();
         Iterator iterator = backupEntryList.entries.iterator();

         while(iterator.hasNext()) {
            BackupEntry next = (BackupEntry)iterator.next();
            BackupItem item = next.item;
            // A missing item is treated as the default instance and is then routed by its name
            // like any other entry.
            if(item == null) {
               item = BackupItem.DEFAULT_INSTANCE;
            }

            // Only entries named "photos" or "videos" are rebuilt, with their records sorted by
            // RestoreComparator.BY_DATE; all others pass through unchanged. The sort works on an
            // ArrayList copy, so next.records keeps its received order.
            switch(item.name) {
            case "photos":
            case "videos": {
               ProtoBuilder entryBuilder = (ProtoBuilder) next.newBuilder(5);
               entryBuilder.mergeFrom(next);
               if(entryBuilder.built) {
                  entryBuilder.ensureMutable();
                  entryBuilder.built = false;
               }

               ((BackupEntry)entryBuilder.target).records = BackupEntry.emptyProtobufList();
               ArrayList sortedRecords = new ArrayList<>(next.records);
               Collections.sort(sortedRecords, RestoreComparator.BY_DATE);
               entryBuilder.addAllRecords(sortedRecords);
               builder.addEntries((BackupEntry)entryBuilder.build());
               break;
            }
            default:
               builder.addEntries(next);
               break;
            }
         }

         // Phase 4 is one of the two phases that isValidRestoreState accepts, so startRestore
         // becomes possible from here.
         migrate.startPlan((BackupEntryList)builder.build());
         this.setState(4);
      }
   }

   @Override
   public final void startTransfer() {
      // Phase 6 is set before either background task starts. IosRestoreMetadataTask runs only when
      // the state flag is set and computeActiveState() returns 1; otherwise ProtocolStartTask
      // runs.
      ThreadChecks.assertOn(this.executor);
      this.setState(6);
      if(this.migrateState.isStateFlagSet() && this.migrateState.computeActiveState() == 1) {
         executeInBackground(new IosRestoreMetadataTask(this));
      } else {
         executeInBackground(new ProtocolStartTask(this));
      }
   }

   /**
    * With the state flag set, resumes from the current phase. Without a proxy, it records phase
    * and UI state as one number, phase + UI state * 100 (phase 3 with UI state 2 gives 203), then
    * goes idle in phases 0 and 1 and treats any other phase as a lost connection. With a proxy,
    * the proxy retries.
    */
   public final void retryProtocol() {
      if (this.migrateState.isStateFlagSet()) {
         this.resumeProtocol();
      } else if (this.protocolProxy == null) {
         int code = this.migrateState.getTransferPhase();
         int state = this.migrateState.getUiStateCode();
         this.metricsLogger.setElapsedTime(code + state * 100);
         this.logger.error("protocolProxy is null. TargetState=%d; isConnectedToOtherDevice=%b", Integer.valueOf(this.migrateState.getTransferPhase()), Boolean.valueOf(this.migrateState.isNotIdle()));
         if (this.migrateState.getTransferPhase() != 0 && this.migrateState.getTransferPhase() != 1) {
            this.onNoConnection();
            return;
         }
         this.migrateState.setIdleState();
      } else {
         this.protocolProxy.retry();
      }
   }

   /**
    * Replaces the metrics logger with a new WirelessTransferLogger and starts its elapsed clock. A
    * status code of -10 becomes -1 with presence bit 1; sendClearcutLogs later turns a remaining
    * -1 into 0 and leaves any other value as it is.
    */
   protected void initializeMetrics() {
      WirelessTransferLogger transferLogger = new WirelessTransferLogger(this.appContext);
      this.dataSender = transferLogger;
      this.metricsLogger = transferLogger;
      transferLogger.startElapsed = SystemClock.elapsedRealtime();
      ProtoBuilder statusBuilder = transferLogger.statusBuilder;
      if(((ClientMetrics)statusBuilder.target).statusCode == -10) {
         if(statusBuilder.built) {
            statusBuilder.ensureMutable();
            statusBuilder.built = false;
         }

         ClientMetrics metrics = (ClientMetrics)statusBuilder.target;
         metrics.flags |= 1;
         metrics.statusCode = -1;
      }

   }

   /**
    * The order matters. The proxy is stopped first, and the old session's logs are sent before
    * initializeMetrics replaces the logger, so setState(0) then records its status code in the new
    * logger. Leftover files from an earlier transfer are deleted last.
    */
   public void reinitialize() {
      ThreadChecks.assertOn(this.executor);
      this.releaseProtocolProxy();
      this.migrateState.setDisplayName(this.appContext.getString(2131886574));
      this.sendClearcutLogs();
      this.initializeMetrics();
      this.setState(0);
      this.pendingAccountName = null;
      MigrateUtil.deleteLeftovers(this.appContext);
      this.logger.info("Service re-initialized, all state reset.");
   }

   /**
    * Only phases 1, 3, 5 and 11, and any phase above 11, start work; every other phase only logs.
    * Phase 3 and the export branch both require a non-null protocolProxy.
    */
   protected final void resumeProtocol() {
      switch (migrateState.getTransferPhase()) {
         case 0:
            logger.info("resumeProtocol state: INITIAL");
            break;
         case 1:
            logger.info("resumeProtocol state: SMART_DEVICE");
            onSmartDeviceReady();
            break;
         case 2:
            logger.info("resumeProtocol state: AWAITING_ADD_ACCOUNT");
            break;
         case 3:
            logger.info("resumeProtocol state: INDEXING");
            // The persisted migration state is set to 3, which the constructor maps back to phase
            // 0 if the controller is created again.
            migrateState.setUiState(2);
            DeviceUtils.setMigrationState(appContext, 3);
            MigrateUtil.deleteLeftovers(appContext);
            if (migrateState.isStateFlagSet()) {
               migrateState.setTimingTracker(new TimingTracker());
            }
            protocolProxy.resume();
            break;
         case 4:
            logger.info("resumeProtocol state: SUMMARY_RECEIVED");
            break;
         case 5:
            logger.info("resumeProtocol state: TRANSFERRING");
            restoreBackupAccount();
            break;
         case 6:
            logger.info("resumeProtocol state: TRANSFER_COMPLETED");
            break;
         case 7:
            logger.info("resumeProtocol state: RESTORING");
            break;
         case 8:
            logger.info("resumeProtocol state: RESTORE_COMPLETED");
            break;
         case 9:
            logger.info("resumeProtocol state: TRANSFER_CANCELED");
            break;
         case 10:
            logger.info("resumeProtocol state: ERROR");
            break;
         case 11:
            logger.info("resumeProtocol state: GETTING_ITEM_META");
            onGettingItemMeta();
            break;
         default:
            logger.info("resumeProtocol state: IOS_WHATSAPP_EXPORT");
            startIosWhatsAppExport();
            break;
      }
   }

   /**
    * Does nothing by default. Subclasses override it to act when resumeProtocol finds phase 11.
    */
   protected void onGettingItemMeta() {
   }

   /**
    * Only phases 4 and 12 allow startRestore. For example, phase 5 returns false, so a second
    * startRestore after the first is ignored.
    */
   protected boolean isValidRestoreState(int nextState) {
      boolean resumed = false;
      if (nextState == 4 || nextState == 12) {
         resumed = true;
      }
      return resumed;
   }

   /**
    * resumeProtocol calls this in phase 1.
    */
   protected abstract void onSmartDeviceReady();

   /**
    * onBackupReady calls this when the phase is 0.
    */
   protected abstract void onInitialState();

   protected abstract void onMigrationPaused();

   public abstract void onMigrationReady();

   /**
    * Called once, from the base constructor.
    */
   protected abstract MigrationSession createState();

   public abstract void onConnectionChanged(boolean z);

   public abstract void onProgressUpdate(int i, long j);

   /**
    * restoreBackupAccount calls this after the account step and before it marks categories.
    */
   protected abstract void prepareAccountState();

   public abstract void onRestoreFinished();

   /**
    * Called as the last step of onHandshakeSuccess.
    */
   protected abstract void startProtocol();

   public abstract void onTransferCanceled();

   /**
    * Stores the phase and reads it back, so the status code matches what the session holds. For
    * example, setState(6) records 81, or 76 when isCanceled is set. Phase 8 also sends the session
    * logs, and 12 or any unlisted value records 57.
    */
   public final void setState(int state) {
      logger.debug("state: %d ", new Object[]{Integer.valueOf(state)});
      migrateState.setTransferPhase(state);
      switch (migrateState.getTransferPhase()) {
         case 0:
            metricsLogger.setStatusCode(11);
            return;
         case 1:
            metricsLogger.setStatusCode(21);
            return;
         case 2:
            metricsLogger.setStatusCode(27);
            return;
         case 3:
            metricsLogger.setStatusCode(31);
            return;
         case 4:
            metricsLogger.setStatusCode(51);
            return;
         case 5:
            metricsLogger.setStatusCode(61);
            return;
         case 6:
            metricsLogger.setStatusCode(isCanceled ? 76 : 81);
            return;
         case 7:
            metricsLogger.setStatusCode(86);
            return;
         case 8:
            metricsLogger.setStatusCode(91);
            sendClearcutLogs();
            return;
         case 9:
            metricsLogger.setStatusCode(83);
            return;
         case 10:
            metricsLogger.setStatusCode(111);
            return;
         case 11:
            metricsLogger.setStatusCode(56);
            return;
         default:
            metricsLogger.setStatusCode(57);
            return;
      }
   }

   /**
    * Stores MigrateUtil.estimateFreeBytesNow() as the estimated byte count in both the session and
    * the metrics logger.
    */
   protected final void recordElapsedTime() {
      long sizeEstimate = MigrateUtil.estimateFreeBytesNow();
      this.migrateState.setEstimatedBytes(sizeEstimate);
      this.metricsLogger.setTotalSize(sizeEstimate);
   }

   /**
    * Posts only when the transfer is not canceled, the restore is not hidden, the phase is outside
    * 6 to 10, and no eSIM activation is running. The Handler on the main looper runs
    * NotificationTask on the main thread. For example, phase 5 posts, while phase 8 does nothing.
    */
   protected final void showNotification(int displayId) {
      if (!isCanceled && !migrateState.isRestoreHidden()) {
         switch (migrateState.getTransferPhase()) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
               break;
            default:
               if (!migrateState.isEsimActivating()) {
                  new Handler(appContext.getMainLooper()).post(new NotificationTask(this, displayId, 1));
                  return;
               }
               break;
         }
      }
   }

   @Override
   public void onAccountNameReceived(String accountName) {
   }

   @Override
   public void onProgressPayloadReceived(ProgressPayload payload) {
   }

   @Override
   public void onPlanReceived(BackupEntryList plan) {
   }

   @Override
   public final void onAuthorizationGranted(AccountName payload) {
      ThreadChecks.assertOn(this.executor);

      if(payload != null && !payload.name.isEmpty()) {
         this.logger.info("AuthorizationGrantedPayload received with source backup account: %s", new Object[]{payload.name});
         this.migrateState.setSessionId(payload.name);
      } else {
         this.logger.info("No AuthorizationGrantedPayload. Device did not send source backup account info.");
      }

      this.migrateState.reinitializeSession();
      if(this.migrateState.getTransferPhase() == 1) {
         this.setState(2);
      }

      this.resumeProtocol();
   }

   @Override
   public void onErrorReceived(int code, String message) {
      ThreadChecks.assertOn(this.executor);
      this.metricsLogger.setErrorCode(MigrateUtil.mapError(code, false));
      this.logger.error("Received error from other device.\nCode: %d. Message: %s", new Object[]{Integer.valueOf(code), message});

      switch(code) {
      case 9:
         this.logger.info("Cancel requested from the other device");
         this.migrateState.finishTransferPhase();
         this.abortTransfer();
         break;
      case 10:
         this.migrateState.completeFlow();
         this.retryProtocol();
         break;
      default:
         this.failMigration();
      }

   }

   /**
    * The eSIM category is marked 2 before the activation code is checked, so it is marked even
    * when no download starts. The receiver is registered before downloadSubscription so that it is
    * in place for the result broadcast, and setPackage limits that intent to this app.
    */
   public final void startEsimDownload() {
      this.dataSender.startFlavorTransfer("esim");
      DeviceSettingsStore.get(this.appContext).set(TransferCategory.ESIM.name(), 2);
      RomanescoConfigSet configSet = ThreadChecks.selectConfig(this.migrateState.getSelectedItems());
      if (configSet != null && !TextUtils.isEmpty(configSet.activationCode)) {
         DownloadableSubscription subscription = DownloadableSubscription.forActivationCode(configSet.activationCode);
         Intent intent = new Intent("download_esim_profile");
         intent.setPackage(this.appContext.getPackageName());
         PendingIntent broadcast = PendingIntent.getBroadcast(this.appContext, 0, intent, 201326592);
         this.appContext.registerReceiver(this.esimDownloadReceiver, new IntentFilter("download_esim_profile"));
         this.euiccManager.downloadSubscription(subscription, true, broadcast);
      }

   }

   /**
    * A parse failure is logged and rethrown before setState(5), so the phase stays as it was. The
    * stored selections are read later by restoreBackupAccount and sendEsimStatus.
    */
   public final void startRestore(byte[] restoreStartPayloadData, List<RestoreChoice2> selections) {
      ThreadChecks.assertOn(this.executor);
      if (!this.isValidRestoreState(this.migrateState.getTransferPhase())) {
         this.logger.warning("Ignoring startRestore because state is not expected; state is %s.", new Object[]{this.migrateState});
      } else {
         try {
            MigrationSession migrate = this.migrateState;
            ProtoExtensions registry = ProtoExtensions.getGeneratedRegistry();
            migrate.setSecondaryPlan(ProtoMessage.parseFrom(BackupEntryList.DEFAULT_INSTANCE, restoreStartPayloadData, registry));
            this.migrateState.setItemSelections(selections);
         } catch (ProtoParseException parseException) {
            this.logger.fatal("Invalid protobuf exception", parseException);
            throw ExceptionUtils.propagate(parseException);
         }

         this.setState(5);
         if (this.migrateState.isNotIdle()) {
            this.restoreBackupAccount();
         } else {
            this.logger.warning("Ignoring startRestore because there is no connection.");
            this.onNoConnection();
         }
      }
   }

   /**
    * The service that owns this controller is going away; the connection to the other device goes
    * with it.
    */
   public void onServiceDestroyed() {
      this.releaseProtocolProxy();
   }

   /**
    * Does nothing once the proxy is null, so reinitialize and onServiceDestroyed can both call it.
    */
   public void releaseProtocolProxy() {
      IosMigrationCallbacks proxy = this.protocolProxy;
      if (proxy != null) {
         proxy.stop();
         this.protocolProxy = null;
      }
   }

   /**
    * A retry count of 3, or a device that ThreadChecks.isSupported rejects, goes straight to UI
    * state 6. Otherwise it logs a one-entry "esim" flavor list as available, and as selected when
    * chosen. A selected eSIM whose stored value is not 3 or 4, such as the 2 written by
    * startEsimDownload, moves to UI state 5 and starts the download.
    */
   public final void sendEsimStatus() {
      if ((Boolean) FeatureFlags.enableFinalSyncOfPrefsToDisk.get()) {
         DeviceSettingsStore.get(this.appContext).flushTask.run();
      }
      this.migrateState.setFinishing();
      if (this.migrateState.getRetryCount() == 3 || !ThreadChecks.isSupported(this.appContext)) {
         this.migrateState.setUiState(6);
         return;
      }
      int transferState = DeviceSettingsStore.get(this.appContext).get(TransferCategory.ESIM.name());
      List<RestoreChoice2> items = this.migrateState.getItemSelections();
      RestoreChoice2 esim = null;
      if (items != null) {
         Iterator it = items.iterator();
         while (it.hasNext()) {
            RestoreChoice2 choice = (RestoreChoice2) it.next();
            if (choice.category == TransferCategory.ESIM) {
               esim = choice;
               break;
            }
         }
      }
      boolean selected;
      if (esim != null && esim.selected) {
         selected = true;
      } else {
         selected = false;
      }
      // The stored eSIM value counts as completed when it is 3 or 4.
      boolean completed = transferState != 4 ? transferState == 3 : true;
      ProtoBuilder backupItemBuilder = BackupItem.DEFAULT_INSTANCE.newBuilder();
      if (backupItemBuilder.built) {
         backupItemBuilder.ensureMutable();
         backupItemBuilder.built = false;
      }


      ((BackupItem) backupItemBuilder.target).bitField0 |= 1;
      ((BackupItem) backupItemBuilder.target).name = "esim";

      ProtoBuilder backupEntryBuilder = BackupEntry.DEFAULT_INSTANCE.newBuilder();
      if (backupEntryBuilder.built) {
         backupEntryBuilder.ensureMutable();
         backupEntryBuilder.built = false;
      }

      BackupItem item = (BackupItem) backupItemBuilder.build();

      ((BackupEntry) backupEntryBuilder.target).item = item;

      ((BackupEntry) backupEntryBuilder.target).version |= 1;

      BackupEntry entry = (BackupEntry) backupEntryBuilder.build();

      ProtoBuilder entryListBuilder = BackupEntryList.DEFAULT_INSTANCE.newBuilder();
      entryListBuilder.addEntries(entry);
      BackupEntryList availableFlavors = (BackupEntryList) entryListBuilder.build();
      if (esim != null) {
         this.dataSender.logAvailableFlavors(availableFlavors);
      }
      if (selected) {
         this.dataSender.selectFlavors(availableFlavors);
      }
      if (completed || !selected) {
         this.migrateState.setUiState(6);
      } else if (this.migrateState.getUiStateCode() != 5) {
         this.migrateState.setUiState(5);
         this.startEsimDownload();
      }
   }

   /**
    * Records the time elapsed since the logger's startElapsed, turns a status of -1 into 0, and
    * then either sends or returns early. The elapsed time and status are written even when the
    * send is skipped.
    */
   public void sendClearcutLogs() {
      ConnectionMonitor monitor = this.metricsLogger;

      long endTime = SystemClock.elapsedRealtime();

      ProtoBuilder builder = monitor.statusBuilder;

      long value = endTime - monitor.startElapsed;
      if (builder.built) {
         builder.ensureMutable();
         builder.built = false;
      }
      ClientMetrics cm = (ClientMetrics) builder.target;
      ClientMetrics defaultInstance = ClientMetrics.DEFAULT_INSTANCE;
      cm.flags |= 2;
      cm.elapsedMillis = value;
      ProtoBuilder builder2 = monitor.statusBuilder;
      ClientMetrics cm2 = (ClientMetrics) builder2.target;
      if (cm2.statusCode == -1) {
         if (builder2.built) {
            builder2.ensureMutable();
            builder2.built = false;
         }
         ClientMetrics clientMetrics = (ClientMetrics) builder2.target;
         clientMetrics.flags |= 1;
         clientMetrics.statusCode = 0;
      } else {
         ConnectionMonitor.logger.verbose("Migrate status code overwritten explicitly");
      }
      PixelMigrateTransferLogger transferLogger = this.metricsLogger;

      // Skips the send when at most one summary exists and the status is 0. This check runs before
      // this call adds its own summary.
      synchronized(transferLogger.summaries) {
         if(transferLogger.summaries.size() <= 1 && ((ClientMetrics)transferLogger.statusBuilder.target).statusCode == 0) {
            PixelMigrateTransferLogger.logger.debug("Not sending empty Clearcut log.");
            return;
         }
      }

      // sessionActive is set at the end, so each logger object sends only once; a new session
      // needs the new logger from initializeMetrics.
      if(!transferLogger.sessionActive) {
         PixelMigrateTransferLogger.logger.debug("Sending logs to Clearcut with tracer %s", new Object[]{transferLogger.getTransferId()});
         // For each flavor, any pending entries replace the segments of its stats; a flavor
         // without pending entries is reported as it is.
         Iterator flavorIterator = transferLogger.flavorStats.keySet().iterator();

         while(flavorIterator.hasNext()) {
            String flavorType = (String)flavorIterator.next();
            PlaybackStats playbackStats = (PlaybackStats)transferLogger.flavorStats.get(flavorType);
            ProtoBuilder playbackBuilder = (ProtoBuilder) playbackStats.newBuilder(5);
            playbackBuilder.mergeFrom(playbackStats);
            List logEvents = (List)transferLogger.pendingEntries.get(flavorType);
            if(logEvents != null) {
               if(playbackBuilder.built) {
                  playbackBuilder.ensureMutable();
                  playbackBuilder.built = false;
               }

               PlaybackStats playbackStatsTarget = (PlaybackStats)playbackBuilder.target;
               playbackStatsTarget.segments = PlaybackStats.emptyProtobufList();
               if(playbackBuilder.built) {
                  playbackBuilder.ensureMutable();
                  playbackBuilder.built = false;
               }

               PlaybackStats pbSt = (PlaybackStats)playbackBuilder.target;
               ProtoList<SearchResult> segments = pbSt.segments;
               if(!segments.isMutable()) {
                  pbSt.segments = ProtoMessage.makeMutableCopy(segments);
               }

               ListUtils.addAll(logEvents, pbSt.segments);
            }

            PlaybackStats flavorSummary = (PlaybackStats)playbackBuilder.build();
            transferLogger.reportFlavorSummary(flavorSummary);
         }

         long now = SystemClock.elapsedRealtime();
         ProtoBuilder summaryBuilder = transferLogger.summaryBuilder;
         long startTime = transferLogger.startTime;
         if(summaryBuilder.built) {
            summaryBuilder.ensureMutable();
            summaryBuilder.built = false;
         }

         ((ClientDetail)summaryBuilder.target).fieldBits = 16 | ((ClientDetail)summaryBuilder.target).fieldBits;
         ((ClientDetail)summaryBuilder.target).startTime = startTime;
         summaryBuilder = transferLogger.summaryBuilder;
         long elapsedMillis = now - transferLogger.startTime;
         if(summaryBuilder.built) {
            summaryBuilder.ensureMutable();
            summaryBuilder.built = false;
         }

         ((ClientDetail)summaryBuilder.target).fieldBits = 2 | ((ClientDetail)summaryBuilder.target).fieldBits;
         ((ClientDetail)summaryBuilder.target).elapsedMillis = elapsedMillis;
         summaryBuilder = transferLogger.summaryBuilder;
         int errorCount = transferLogger.getErrorCount();
         if(summaryBuilder.built) {
            summaryBuilder.ensureMutable();
            summaryBuilder.built = false;
         }

         ((ClientDetail)summaryBuilder.target).fieldBits = 8 | ((ClientDetail)summaryBuilder.target).fieldBits;
         ((ClientDetail)summaryBuilder.target).errorCount = errorCount;
         synchronized(transferLogger.summaries) {
            transferLogger.summaries.add((ClientDetail)transferLogger.summaryBuilder.build());
         }

         // Under the clientEvents lock, the status message's events are replaced by a copy of the
         // collected clientEvents.
         synchronized(transferLogger.clientEvents) {
            ProtoBuilder statusBuilder = transferLogger.statusBuilder;
            if(statusBuilder.built) {
               statusBuilder.ensureMutable();
               statusBuilder.built = false;
            }

            ((ClientMetrics)statusBuilder.target).events = ClientMetrics.emptyProtobufList();
            ArrayList clientEvents = transferLogger.clientEvents;
            if(statusBuilder.built) {
               statusBuilder.ensureMutable();
               statusBuilder.built = false;
            }

            ClientMetrics metrics = (ClientMetrics)statusBuilder.target;
            ProtoList<ClientEvent> events = metrics.events;
            if(!events.isMutable()) {
               metrics.events = ProtoMessage.makeMutableCopy(events);
            }

            ListUtils.addAll(clientEvents, metrics.events);
         }

         // flushPending runs before getLogCount. The log type passed to the uploader is logCount -
         // 1; for example, 3 logs give type 2.
         transferLogger.flushPending();
         int logCount = transferLogger.getLogCount();
         if (FeatureFlags.enableD2dMigratePlaylog.get().booleanValue()) {
            ClientMetrics migrateTransfer = (ClientMetrics) transferLogger.statusBuilder.build();
            if (FeatureFlags.sendClearcutLogsToServer.get().booleanValue()) {
               EventUploader uploader = transferLogger.uploader;
               int logType = logCount - 1;
               uploader.upload(migrateTransfer, logType);
            } else {
               Metrics.sendMetrics(transferLogger.clearcutFactory, migrateTransfer);
            }
         }

         // Marked as sent even when the playlog flag prevented any upload.
         transferLogger.sessionActive = true;
      } else {
         PixelMigrateTransferLogger.logger.debug("Ignoring repeat call to send logs to Clearcut.");
      }
   }

   /**
    * Records error code 5, cancels through the proxy when one exists, and aborts to phase 9 even
    * when there is no proxy.
    */
   public void cancelBySource() {
      ThreadChecks.assertOn(this.executor);
      this.metricsLogger.setErrorCode(5);
      IosMigrationCallbacks proxy = this.protocolProxy;
      if (proxy != null) {
         proxy.cancel();
      }

      this.abortTransfer();
   }

   public final void fetchSmartSetupInfo() {
      // Two independent requests: account info when getVersion with 15000000 returns 0, and eSIM
      // activation when getVersion with 15300000 returns 0. Either can run without the other, and
      // their results go to SmartSetupResultListener with arguments 1 and 0.
      if (apiOptions.getVersion(appContext, 15000000) == 0) {
         SmartSetupFetcher fetcher = smartSetupFetcher;
         SmartSetupFetcher.logger.verbose("Fetching account info from smart setup");
         ConnectionClient client = fetcher.client;
         RequestBuilder builder = ApiRequest.builder();
         builder.scope = SetupScopes.ACCOUNT_INFO;
         builder.options = new ApiScope[]{SetupOptions.ACCOUNT_INFO};
         client.execute(builder.build()).addOnCompleteListener(new SmartSetupResultListener(1));
      } else {
         logger.warning("Not fetching Smart Setup account info as gms version is too low");
      }
      if (apiOptions.getVersion(appContext, 15300000) == 0) {
         ConnectionClient client = smartSetupFetcher.client;
         RequestBuilder builder = ApiRequest.builder();
         builder.scope = SetupScopes.ESIM;
         builder.options = new ApiScope[]{SetupOptions.ESIM_ACTIVATION};
         client.execute(builder.build()).addOnCompleteListener(new SmartSetupResultListener(0));
         return;
      }
      logger.warning("Not fetching Smart Setup eSim activation info as gms version is too low");
   }

   @Override
   public final void failMigration() {
      // Resets through phase 10, so the session logs are sent and the metrics restart before
      // setErrorWithPlan marks the session.
      ThreadChecks.assertOn(this.executor);
      this.resetToState(10);
      this.migrateState.setErrorWithPlan();
   }

   /**
    * A NullPointerException from getInstance is taken to mean the session is uninitialized, and
    * the fallback creates it with the given listener and context.
    */
   protected final MigrationSession obtainState(MigrationStateListener listener, Context context) {
      MigrationSession session;
      try {
         session = MigrationSession.getInstance();
      } catch (NullPointerException e) {
         this.logger.error("D2dMigrateState not initialised when D2dMigrateService is created!", e);
         session = MigrationSession.getOrCreateInstance(listener, context);
      }
      return session;
   }

   public final void dispatchOnExecutor() {
      // Queues ControllerTask with code 10 on the controller's executor.
      this.executor.execute(new ControllerTask(this, 10));
   }

   /**
    * After enterCheckState, moves to phase 8 only when DeviceUtils reports the migration complete.
    */
   public final void finishInitialization() {
      this.migrateState.enterCheckState();
      if (DeviceUtils.isMigrationComplete(appContext)) {
         setState(8);
      }
   }

   /**
    * With holdPending set, starts TimeoutHandle in the background, keeps it in finalHoldTask, and
    * posts ControllerTask 11 to the main looper after getFinalHoldMillis. Otherwise it finishes
    * initialization at once.
    */
   public final void startFinalHold() {
      if (holdPending) {
         executeInBackground(this.finalHoldTask = new TimeoutHandle(this));
         this.logger.debug("Cancelling playfinalhold in %d ms", new Object[]{Long.valueOf(this.getFinalHoldMillis())});
         (new Handler(Looper.getMainLooper())).postDelayed(new ControllerTask(this, 11), this.getFinalHoldMillis());
      } else {
         this.finishInitialization();
      }
   }

   @Override
   public void onHandshakeSuccess(int sourceGmsCoreVersion) {
      logger.info("onHandshakeSuccess(sourceGmsCoreVersion=%d)", new Object[] { Integer.valueOf(sourceGmsCoreVersion) });
      ThreadChecks.assertOn(this.executor);
      this.migrateState.setPausedState();
      PixelMigrateTransferLogger metricsLogger = this.metricsLogger;
      String sourceDisplayName = this.migrateState.getDisplayName();
      metricsLogger.logDeviceStats();
      WirelessTransferLogger transferLogger = (WirelessTransferLogger)metricsLogger;
      transferLogger.setSourceGmsVersion(sourceGmsCoreVersion);
      transferLogger.setSourceDeviceName(sourceDisplayName);

      ClientSession detail = ((ClientDetail) metricsLogger.summaryBuilder.target).sessionDetail;
      if (detail == null) {
         detail = ClientSession.DEFAULT_INSTANCE;
      }
      // A missing sessionDetail starts from the default instance. The copy gets connected = true
      // with bit 4 and is stored back with field bit 32.
      ProtoBuilder sessionBuilder = (ProtoBuilder) detail.newBuilder(5);
      sessionBuilder.mergeFrom(detail);
      if (sessionBuilder.built) {
         sessionBuilder.ensureMutable();
         sessionBuilder.built = false;
      }
      ClientSession session = (ClientSession) sessionBuilder.target;
      session.flags |= 4;
      session.connected = true;
      ClientSession connectedSession = (ClientSession) sessionBuilder.build();

      ProtoBuilder detailBuilder = metricsLogger.summaryBuilder;
      if (detailBuilder.built) {
         detailBuilder.ensureMutable();
         detailBuilder.built = false;
      }
      ClientDetail clientDetail = (ClientDetail) detailBuilder.target;
      clientDetail.sessionDetail = connectedSession;
      clientDetail.fieldBits |= 32;
      this.startProtocol();
   }

   /**
    * Cancels the export on the proxy when one exists. A user cancel returns to phase 4, where
    * startRestore is accepted again.
    */
   public void onIosWhatsAppExportCanceled(boolean isUserCanceled) {
      logger.debug("onIosWhatsAppExportCanceled");
      if (protocolProxy != null) {
         protocolProxy.cancelIosExport();
      }
      if (isUserCanceled) {
         setState(4);
      }
   }

   @Override
   public void onReadyForRestore() {
      ThreadChecks.assertOn(executor);
      // Shows the ready notification, subject to the checks in showNotification, before the
      // session enters its waiting state.
      showNotification(2131886588);
      migrateState.enterWaitingState();
   }

   @Override
   public void onNoConnection() {
      ThreadChecks.assertOn(executor);
      migrateState.setIdleState();
   }

   /**
    * In phase 0, calls onInitialState and writes status 16 directly without changing the phase.
    * protocolProxy must be non-null for the final call.
    */
   public final void onBackupReady() {
      if (migrateState.getTransferPhase() == 0) {
         onInitialState();
         metricsLogger.setStatusCode(16);
      }
      metricsLogger.protocolStartTime = SystemClock.elapsedRealtime();
      protocolProxy.notifyBackupReady();
   }

   @Override
   public final void setSourceDeviceName(String result) {
      // Kept in the session and also persisted under "source_device_name".
      migrateState.setSourceDeviceName(result);
      stateStore.settings.putString("source_device_name", result);
   }

   public final void startIosWhatsAppExport() {
      // Phase 12 is set before the proxy call, so isValidRestoreState accepts startRestore while
      // the export runs. protocolProxy must be set.
      this.setState(12);
      this.protocolProxy.startIosExport();
   }

   @Override
   public final void reportDeviceStatus(int status) {
      ThreadChecks.assertOn(this.executor);
      if (status == 1) {
         if (this.knownAccounts.contains(this.pendingAccountName)) {
            status = 3;
         } else {
            status = 2;
         }
      }
      this.metricsLogger.setStopReason(ErrorCodes.map(status));
      this.migrateState.failWithCode(status);
   }

}
