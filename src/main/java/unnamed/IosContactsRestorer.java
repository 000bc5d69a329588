/*
 * Restores contacts from an iPhone backup's address book SQLite database into the Android contacts
 * store. The count methods open the database read-only and split ABStore rows into on-device and
 * iCloud store ids. The counts and store ids are cached until reset, and getCount, getProgress and
 * getRecords build on them. run walks one joined row per multi-value entry and groups the rows by
 * person id into ContactDraft objects. It writes thumbnail photos on a background pool, waits for
 * those writes, then hands every draft to ContactsRestorer in one BackupData. Feature flags decide
 * which files are requested and which columns are read, and SQLite failures log an error code and
 * preserve the backup databases.
 */
package unnamed;

import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Handles the contacts flavor on top of AbstractFlavorHandler, reading the inherited databases,
 * files, decryptor, backupInfo, deviceId, connection and context fields. Two lazily filled caches,
 * the per-account counts and the per-account store id sets, are shared by the count methods,
 * getRecords and run, and reset clears both.
 */
public final class IosContactsRestorer extends AbstractFlavorHandler {
   public static final TagLogger LOG = new SimpleTagLogger("IosMigrate", "ContactRestore");
   /**
    * Cached count of contacts in on-device stores; null means not yet computed, and reset sets it
    * back to null so the next count queries again.
    */
   Integer localContactCount;
   /**
    * Cached count for iCloud stores, filled and cleared the same way as localContactCount.
    */
   Integer icloudContactCount;
   /**
    * Store ids of ABStore rows whose Type is 0; getStoreIdsByType fills this and icloudStoreIds
    * together and reuses them while both are non-null.
    */
   Set<Integer> localStoreIds;
   /**
    * Store ids whose Type is 4 and whose ExternalIdentifier fits the CardDAV path pattern.
    */
   Set<Integer> icloudStoreIds;
   /**
    * Source of the label maps that the constructor copies into the seven label fields.
    */
   private final DataStoreRegistry dataStoreRegistry = new DataStoreRegistry();
   /**
    * Photo write tasks submitted in run; waitForPhotos waits on all of them and then clears the
    * list.
    */
   private final List<ead<Void>> pendingPhotoTasks = new ArrayList<>();
   /**
    * Pattern used by formatBirthday for dates that carry a year.
    */
   private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault(Locale.Category.FORMAT));
   /**
    * Year-less pattern used by formatBirthday for dates before the Cocoa-time cutoff.
    */
   private final SimpleDateFormat birthdayFormat = new SimpleDateFormat("--MM-dd", Locale.getDefault(Locale.Category.FORMAT));
   /**
    * Runs the photo writes; its size comes from the getMaxDevicesToGet config value. waitForPhotos
    * shuts it down, after which it accepts no new tasks.
    */
   private final ThreadPoolExecutor photoExecutor = BackgroundExecutor.newPool((int) DeviceBackupConfigProvider.instance.get().getMaxDevicesToGet());
   /**
    * Runs the follow-up step and listener that waitForPhotos attaches; it is shut down in the same
    * finally block as photoExecutor.
    */
   private final ScheduledExecutorService scheduler = ThreadPools.newScheduledPool(1, 9);
   /**
    * Folder where each thumbnail is written as <record id>.jpg; the constructor sets it to the
    * backup folder.
    */
   private final File photoDir;
   private final ContactsRestorer contactImporter;
   /**
    * Upper bound on contacts taken in one run, read from a feature flag; reading stops when a new
    * person would go past it.
    */
   private final int batchSize;
   /**
    * Label maps from iOS label text to label ids; run falls back to the raw label text when a
    * label is not a key.
    */
   private final mu<String, Integer> phoneLabels;
   private final mu<String, Integer> emailLabels;
   private final mu<String, Integer> addressLabels;
   private final mu<String, Integer> relationLabels;
   private final mu<String, Integer> imLabels;
   private final mu<String, Integer> socialLabels;
   private final mu<String, Integer> relatedNameLabels;

   /**
    * Passes the flavor name "contacts" and both path lists to the base class, then wires the
    * importer and label maps. The path lists are computed from feature flags here, so flag changes
    * after construction do not alter what is passed.
    */
   public IosContactsRestorer(Context context, File backupFolder, BackupCallback callback) {
      super(context, "contacts", backupFolder, callback, mainDbPaths(), otherDbPaths());
      this.photoDir = backupFolder;
      this.contactImporter = new ContactsRestorer(context);
      this.batchSize = FeatureFlags.d2dMaxContactsToRestore.get();
      // imLabels, socialLabels and relatedNameLabels receive the registry's urlLabels, imServices
      // and eventLabels maps; run uses each field under the property number noted there.
      this.phoneLabels = (mu) this.dataStoreRegistry.phoneLabels;
      this.emailLabels = (mu) this.dataStoreRegistry.emailLabels;
      this.addressLabels = (mu) this.dataStoreRegistry.addressLabels;
      this.relationLabels = (mu) this.dataStoreRegistry.relationLabels;
      this.imLabels = (mu) this.dataStoreRegistry.urlLabels;
      this.socialLabels = (mu) this.dataStoreRegistry.imServices;
      this.relatedNameLabels = (mu) this.dataStoreRegistry.eventLabels;
   }

   /**
    * Lists the main databases to request: the address book, plus the images database when the
    * contact-photo flag is on.
    */
   private static dpi mainDbPaths() {
      return FeatureFlags.d2dIncludeIosContactPhotoInfo.get()
            ? dpi.s("/var/mobile/Library/AddressBook/AddressBook.sqlitedb",
                  "/var/mobile/Library/AddressBook/AddressBookImages.sqlitedb")
            : dpi.r("/var/mobile/Library/AddressBook/AddressBook.sqlitedb");
   }

   /**
    * Lists the secondary files: the write-ahead logs that go with mainDbPaths, plus the speed-dial
    * plist when the starred-contact flag is on, merged through one builder.
    */
   private static dpi otherDbPaths() {
      dpi walPaths = FeatureFlags.d2dIncludeIosContactPhotoInfo.get()
            ? dpi.s("/var/mobile/Library/AddressBook/AddressBook.sqlitedb-wal",
                  "/var/mobile/Library/AddressBook/AddressBookImages.sqlitedb-wal")
            : dpi.r("/var/mobile/Library/AddressBook/AddressBook.sqlitedb-wal");
      dpi speedDialPaths = FeatureFlags.d2dIncludeIosStarredContactInfo.get()
            ? dpi.r("/var/mobile/Library/Preferences/com.apple.mobilephone.speeddial.plist")
            : dpi.q();
      dpe builder = dpi.j();
      builder.h(walPaths);
      builder.h(speedDialPaths);
      return builder.f();
   }

   /**
    * Returns the on-device count, computing it once: a missing address book caches 0, otherwise
    * the result of queryContactCount("ios_local") is cached. A failed query also returns 0, and
    * that 0 is cached like a real count until reset.
    */
   private final int countLocalContacts() {
      Integer cached = this.localContactCount;
      if (cached != null) {
         return cached;
      }
      if (!this.databases.containsKey("/var/mobile/Library/AddressBook/AddressBook.sqlitedb")) {
         this.localContactCount = 0;
         return this.localContactCount;
      }
      this.localContactCount = this.queryContactCount("ios_local");
      return this.localContactCount;
   }

   /**
    * Works like countLocalContacts for the "ios_icloud" stores; both go through the store-id
    * cache, so the second count reuses the ABStore read of the first.
    */
   private final int countIcloudContacts() {
      Integer cached = this.icloudContactCount;
      if (cached != null) {
         return cached;
      }
      if (!this.databases.containsKey("/var/mobile/Library/AddressBook/AddressBook.sqlitedb")) {
         this.icloudContactCount = 0;
         return this.icloudContactCount;
      }
      this.icloudContactCount = this.queryContactCount("ios_icloud");
      return this.icloudContactCount;
   }

   /**
    * Counts distinct ABPerson rows whose storeid is in the set for accountType; for example local
    * stores {1, 3} give "where ABPerson.storeid in (1,3)". The database and cursor are closed by
    * try-with-resources.
    */
   private final int queryContactCount(String accountType) {
      try (SQLiteDatabase addressBook = SQLiteDatabase.openDatabase(
            this.databases.get("/var/mobile/Library/AddressBook/AddressBook.sqlitedb").file.getAbsolutePath(),
            null, SQLiteDatabase.OPEN_READONLY)) {
         // accountType must be "ios_local" or "ios_icloud", the two keys this map holds.
         Map<String, Set<Integer>> storeIdsByType = this.getStoreIdsByType(addressBook);
         try (Cursor cursor = addressBook.rawQuery(String.format(
               "select \ncount(distinct ABPerson.ROWID)\nfrom ABPerson \nwhere ABPerson.storeid in (%s)",
               TextUtils.join(",", storeIdsByType.get(accountType))), null)) {
            // A count query returns a single row, so moveToFirst puts the cursor on it.
            cursor.moveToFirst();
            return cursor.getInt(0);
         }
      } catch (SQLiteException e) {
         // On failure the error is logged with code 11, each database entry of the backup is
         // preserved through MigrateUtil, and 0 is returned in place of a count.
         this.backupInfo.logTransferError(this.deviceId, 11, 0L);
         LOG.errorWithThrowable("Error querying for number of contacts.", e);
         for (BackupFileEntry file : this.databases.values()) {
            MigrateUtil.preserveFile(this.context, file.file, file.relativePath);
         }
         return 0;
      }
   }

   /**
    * Turns a Cocoa-seconds text such as "536457600.0" into a date string. The text before the
    * first '.' is parsed, so the value must contain a '.'. A value that does not parse as a long
    * is logged and yields "", which both callers treat as no date.
    */
   private final String formatBirthday(String today) {
      today = today.substring(0, today.indexOf('.'));
      long days;
      try {
         days = Long.parseLong(today);
      } catch (NumberFormatException e) {
         LOG.warning("Convert %s failed", today);
         return "";
      }
      // A date from 1605 on (Cocoa time -12496550400) is formatted with the year. An earlier one
      // uses the year-less "--MM-dd" pattern: an iPhone keeps a date without a year in 1604.
      return days >= -12496550400L
            ? CocoaDates.formatCocoaTime(this.dateFormat, days, CocoaDates.UTC, true, true)
            : CocoaDates.formatCocoaTime(this.birthdayFormat, days, CocoaDates.UTC, true, true);
   }

   /** Whether a database of the backup is encrypted and there is no decryptor to open it. */
   private boolean isEncryptionEnabled() {
      // One encrypted entry is enough to report true, but only while decryptor is null.
      for (BackupFileEntry entry : databases.values()) {
         if (entry.encrypted && decryptor == null) {
            return true;
         }
      }
      return false;
   }

   /**
    * Reports 0 while any database is encrypted without a decryptor, which makes getRecords return
    * no record. Otherwise it sums the two cached counts, and only the first call for each account
    * runs a query.
    */
   @Override
   public final int getCount() {
      if (this.isEncryptionEnabled()) {
         return 0;
      }
      return this.countIcloudContacts() + this.countLocalContacts();
   }

   /**
    * Estimates progress from the contact count in steps of 20: 45 contacts give 45 / 20 + 1 = 3,
    * and 0 contacts still give 1.
    */
   @Override
   public final long getProgress() {
      return TransferProgressNode.estimateBytesFor(this.getCount() / 20 + 1);
   }

   /**
    * Describes the backup as one record. Its key is deviceId and its size is the address book file
    * size. Its payload lists an "ios_local" and an "ios_icloud" DeviceInfo4 with each account's
    * count, and its own count field holds getCount.
    */
   @Override
   public final List<BackupRecord> getRecords() {
      // A zero count also covers a missing address book, since both counts are 0 then; this keeps
      // the databases.get lookup below from running without the address book entry.
      if (this.getCount() == 0) {
         return dpi.q();
      }
      edj infoListBuilder = DeviceInfoList2.DEFAULT_INSTANCE.m();

      // Each field write below repeats this guard before casting b; new field writes should follow
      // the same pattern.
      edj localBuilder = DeviceInfo4.DEFAULT_INSTANCE.m();
      if (localBuilder.c) {
         localBuilder.m();
         localBuilder.c = false;
      }
      DeviceInfo4 localInfo = (DeviceInfo4) localBuilder.b;
      // Each write also sets its bit in bitField0_: 1 for deviceId, 2 for timestamp.
      localInfo.bitField0_ |= 1;
      localInfo.deviceId = "ios_local";
      int localCount = this.countLocalContacts();
      if (localBuilder.c) {
         localBuilder.m();
         localBuilder.c = false;
      }
      localInfo = (DeviceInfo4) localBuilder.b;
      localInfo.bitField0_ |= 2;
      // The account's contact count is stored in the timestamp field.
      localInfo.timestamp = localCount;
      DeviceInfo4 localDevice = (DeviceInfo4) localBuilder.j();

      edj icloudBuilder = DeviceInfo4.DEFAULT_INSTANCE.m();
      if (icloudBuilder.c) {
         icloudBuilder.m();
         icloudBuilder.c = false;
      }
      DeviceInfo4 icloudInfo = (DeviceInfo4) icloudBuilder.b;
      icloudInfo.bitField0_ |= 1;
      icloudInfo.deviceId = "ios_icloud";
      int icloudCount = this.countIcloudContacts();
      if (icloudBuilder.c) {
         icloudBuilder.m();
         icloudBuilder.c = false;
      }
      icloudInfo = (DeviceInfo4) icloudBuilder.b;
      icloudInfo.bitField0_ |= 2;
      icloudInfo.timestamp = icloudCount;
      DeviceInfo4 icloudDevice = (DeviceInfo4) icloudBuilder.j();

      // Local is added before iCloud, so the payload lists the accounts in that order.
      infoListBuilder.t(localDevice);
      infoListBuilder.t(icloudDevice);

      edj record = BackupRecord.DEFAULT_INSTANCE.m();
      String deviceId = this.deviceId;
      if (record.c) {
         record.m();
         record.c = false;
      }
      BackupRecord recordInfo = (BackupRecord) record.b;
      recordInfo.bitField0_ |= 1;
      recordInfo.key = deviceId;
      // Reached only when getCount was non-zero, which requires the address book entry to exist.
      long size = this.databases.get("/var/mobile/Library/AddressBook/AddressBook.sqlitedb").size;
      if (record.c) {
         record.m();
         record.c = false;
      }
      recordInfo = (BackupRecord) record.b;
      recordInfo.bitField0_ |= 2;
      recordInfo.size = size;
      DeviceInfoList2 infoList = (DeviceInfoList2) infoListBuilder.j();
      recordInfo.payload = infoList;
      recordInfo.state = 101;
      // getCount runs again; the cached counts make it equal the sum of the two device counts,
      // while the encryption check is repeated.
      long count = this.getCount();
      if (record.c) {
         record.m();
         record.c = false;
      }
      recordInfo = (BackupRecord) record.b;
      recordInfo.bitField0_ |= 4;
      recordInfo.timestamp = count;
      return dpi.r((BackupRecord) record.j());
   }

   /**
    * Clears the base state and both caches, so the next getCount or run rereads ABStore and
    * recounts.
    */
   @Override
   public final void reset() {
      super.reset();
      this.localContactCount = null;
      this.icloudContactCount = null;
      this.localStoreIds = null;
      this.icloudStoreIds = null;
   }

   /**
    * Reads starred contact ids from the first entry of files, parsed as a property list holding
    * dictionaries. No file or a parse error yields an empty set, so no contact is starred.
    */
   private final Set<Integer> loadStarredIds() {
      if (this.files.isEmpty()) {
         return (Set<Integer>) (Set) RegularImmutableSet.EMPTY;
      }
      File plistFile = this.files.get(0).file;
      aih deleted;
      try {
         deleted = (aih) ajb.c(plistFile);
      } catch (IOException | aip | SAXException | ParserConfigurationException | ParseException e) {
         LOG.errorWithThrowable("Couldn't parse starred file.", e);
         return (Set<Integer>) (Set) RegularImmutableSet.EMPTY;
      }

      Set<Integer> idSet = new HashSet<>();
      // An entry without an "ABUid" key is logged and skipped, and the rest are still read.
      for (aim dict : deleted.a) {
         aim abUid = ((aik) dict).get("ABUid");
         if (abUid != null) {
            // The ABUid value is cast to Integer; run compares it with each contact's ABPerson
            // ROWID.
            idSet.add((Integer) abUid.m());
         } else {
            LOG.error("Could not get contact id from starred file.");
         }
      }
      return idSet;
   }

   /**
    * Copies every draft into an AccountSnapshot inside one BackupData and imports them through
    * ContactsRestorer in a single call. Draft fields land in snapshot fields of other names:
    * company to photoPath, nickname to birthday, prefix to note, firstName to sourceId, nameType
    * to nickname, phoneticInfo to organization, noteType to structuredName. Null fields leave the
    * snapshot default, and each list slot is set to null as it goes.
    */
   private final void restoreContacts(ArrayList<ContactDraft> drafts) {
      edj backupData = BackupData.DEFAULT_INSTANCE.m();
      for (int i = 0; i < drafts.size(); i++) {
         ContactDraft builder = drafts.get(i);
         edj snapshotBuilder = AccountSnapshot.DEFAULT_INSTANCE.m();
         String company = builder.company;
         if (company != null) {
            if (snapshotBuilder.c) {
               snapshotBuilder.m();
               snapshotBuilder.c = false;
            }
            ((AccountSnapshot) snapshotBuilder.b).photoPath = company;
         }
         String nickname = builder.nickname;
         if (nickname != null) {
            if (snapshotBuilder.c) {
               snapshotBuilder.m();
               snapshotBuilder.c = false;
            }
            ((AccountSnapshot) snapshotBuilder.b).birthday = nickname;
         }
         String prefix = builder.prefix;
         if (prefix != null) {
            if (snapshotBuilder.c) {
               snapshotBuilder.m();
               snapshotBuilder.c = false;
            }
            ((AccountSnapshot) snapshotBuilder.b).note = prefix;
         }
         String firstName = builder.firstName;
         if (firstName != null) {
            if (snapshotBuilder.c) {
               snapshotBuilder.m();
               snapshotBuilder.c = false;
            }
            ((AccountSnapshot) snapshotBuilder.b).sourceId = firstName;
         }
         String displayName = builder.displayName;
         if (displayName != null) {
            if (snapshotBuilder.c) {
               snapshotBuilder.m();
               snapshotBuilder.c = false;
            }
            ((AccountSnapshot) snapshotBuilder.b).displayName = displayName;
         }
         NicknameMessage nameType = builder.nameType;
         if (nameType != null) {
            if (snapshotBuilder.c) {
               snapshotBuilder.m();
               snapshotBuilder.c = false;
            }
            ((AccountSnapshot) snapshotBuilder.b).nickname = nameType;
         }
         OrganizationMessage phoneticInfo = builder.phoneticInfo;
         if (phoneticInfo != null) {
            if (snapshotBuilder.c) {
               snapshotBuilder.m();
               snapshotBuilder.c = false;
            }
            ((AccountSnapshot) snapshotBuilder.b).organization = phoneticInfo;
         }
         NameParts noteType = builder.noteType;
         if (noteType != null) {
            if (snapshotBuilder.c) {
               snapshotBuilder.m();
               snapshotBuilder.c = false;
            }
            ((AccountSnapshot) snapshotBuilder.b).structuredName = noteType;
         }
         // starred is written for every draft, unlike the optional fields above.
         boolean isPrimary = builder.isPrimary;
         if (snapshotBuilder.c) {
            snapshotBuilder.m();
            snapshotBuilder.c = false;
         }
         ((AccountSnapshot) snapshotBuilder.b).starred = isPrimary;
         // The seven draft lists filled by run go to the snapshot builder next; for example the
         // property 22 rows held in events are passed here.
         snapshotBuilder.D(builder.phones);
         snapshotBuilder.A(builder.emails);
         snapshotBuilder.E(builder.addresses);
         snapshotBuilder.F(builder.websites);
         snapshotBuilder.G(builder.events);
         snapshotBuilder.C(builder.relations);
         snapshotBuilder.B(builder.imAccounts);
         backupData.I((AccountSnapshot) snapshotBuilder.j());
         // Drop the draft once it is copied so it can be collected early.
         drafts.set(i, null);
      }

      // A RemoteException or OperationApplicationException from the import is wrapped in a
      // LockdownException with code 52 or 53, which leaves run before the contacts are counted.
      try {
         SessionReport report = this.contactImporter.restoreContacts((BackupData) backupData.j(), false,
               this.connection, true, this.context.getString(2131886177));
         // The import report is passed on only when the isLogContactInfoForIos config is on.
         if (BackupFeatureConfigProvider.instance.get().isLogContactInfoForIos()) {
            this.backupInfo.reportStatus(report);
         }
      } catch (RemoteException e) {
         throw new LockdownException("Error restoring contacts", e, 52);
      } catch (OperationApplicationException e) {
         throw new LockdownException("Error restoring contacts", e, 53);
      }
   }

   /**
    * Waits for every pending photo write, up to a timeout in milliseconds taken from the
    * getUdidDashPosition config value. A failed write or a timeout is only logged, so contacts are
    * still imported, while an interrupt propagates to run. The finally block shuts down both
    * executors and clears the task list in every case.
    */
   private final void waitForPhotos() throws InterruptedException {
      eam photosSaved = eam.e();
      // whenAllSucceed combines the tasks so the follow-up step starts once all of them have
      // succeeded.
      FutureCombiner allPhotoTasks = Futures.whenAllSucceed(this.pendingPhotoTasks);
      CallbackRunnable callback = new CallbackRunnable(photosSaved);
      ScheduledExecutorService service = this.scheduler;
      // The follow-up step and the completion listener both run on the single-thread scheduler.
      Futures.addCallback(allPhotoTasks.a(new AsyncFunctionAdapter(callback, 2), service), new CompletionListener(), this.scheduler);
      try {
         photosSaved.get(DeviceBackupConfigProvider.instance.get().getUdidDashPosition(), TimeUnit.MILLISECONDS);
      } catch (ExecutionException | TimeoutException e) {
         LOG.warningWithCause("Get saving contact photo result failed", e);
      } finally {
         // After shutdown neither executor accepts new tasks, so photo writes can be queued only
         // during one run of this instance.
         this.photoExecutor.shutdown();
         this.scheduler.shutdown();
         this.pendingPhotoTasks.clear();
      }
   }

   /**
    * Reads up to batchSize contacts from the address book and builds a ContactDraft for each. It
    * then waits for the photo writes, imports all drafts, and records the count and the transfer
    * size. Without an address book entry it returns at once and records nothing.
    */
   @Override
   public final void run() {
      if (!this.databases.containsKey("/var/mobile/Library/AddressBook/AddressBook.sqlitedb")) {
         return;
      }
      // Drafts are collected across the whole read and passed to restoreContacts once.
      ArrayList<ContactDraft> restoredContacts = new ArrayList<>();
      try (SQLiteDatabase addressBook = SQLiteDatabase.openDatabase(
            this.databases.get("/var/mobile/Library/AddressBook/AddressBook.sqlitedb").file.getAbsolutePath(),
            null, SQLiteDatabase.OPEN_READONLY)) {
         // Column indices used below: 0 ROWID, 1 to 3 first, middle, last, 4 nickname, 5 note, 6
         // value, 7 property, 8 label, 9 to 11 organization, department, job title, 12 to 17
         // country, street, zip, city, country code, state, then 18 username. Each address part is
         // a subquery on ABMultiValueEntry keyed by the ABMultiValueEntryKey row named for that
         // part.
         String columns = "select    ABPerson.ROWID, \n"
               + "    ABPerson.first, \n"
               + "    ABPerson.middle,\n"
               + "    ABPerson.last, \n"
               + "    ABPerson.nickname, \n"
               + "    ABPerson.note,\n"
               + "    ABMultiValue.value, \n"
               + "    ABMultiValue.property,\n"
               + "    ABMultiValueLabel.value as label,\n"
               + "    ABPerson.Organization, \n"
               + "    ABPerson.Department, \n"
               + "    ABPerson.JobTitle, \n"
               + "    (select value from ABMultiValueEntry where parent_id = ABMultiValue.UID and        key = (select ABMultiValueEntryKey.rowid from ABMultiValueEntryKey where          value = \"Country\")) as country,\n"
               + "    (select value from ABMultiValueEntry where parent_id = ABMultiValue.UID and        key = (select ABMultiValueEntryKey.rowid from ABMultiValueEntryKey where          value = \"Street\")) as street,\n"
               + "    (select value from ABMultiValueEntry where parent_id = ABMultiValue.UID and        key = (select ABMultiValueEntryKey.rowid from ABMultiValueEntryKey where          value = \"ZIP\")) as zip,\n"
               + "    (select value from ABMultiValueEntry where parent_id = ABMultiValue.UID and        key = (select ABMultiValueEntryKey.rowid from ABMultiValueEntryKey where          value = \"City\")) as city,\n"
               + "    (select value from ABMultiValueEntry where parent_id = ABMultiValue.UID and        key = (select ABMultiValueEntryKey.rowid from ABMultiValueEntryKey where          value = \"CountryCode\")) as country_code,\n"
               + "    (select value from ABMultiValueEntry where parent_id = ABMultiValue.UID and        key = (select ABMultiValueEntryKey.rowid from ABMultiValueEntryKey where          value = \"State\")) as state\n"
               + "         ,(select value from ABMultiValueEntry where parent_id = ABMultiValue.UID and        key = (select ABMultiValueEntryKey.rowid from ABMultiValueEntryKey where          value = \"username\")) as username\n";
         // One query covers both account kinds, so it is restricted by the union of the local and
         // iCloud store ids; other stores are left out.
         Map<String, Set<Integer>> storeIdsByType = this.getStoreIdsByType(addressBook);
         Set<Integer> storeIds = new HashSet<>();
         for (Set<Integer> ids : storeIdsByType.values()) {
            storeIds.addAll(ids);
         }
         // Without the IM flag the same columns are used minus username, so the birthday column,
         // when present, moves from index 19 to 18.
         if (!FeatureFlags.d2dIncludeIosImContactInfo.get()) {
            columns = "select    ABPerson.ROWID, \n"
                  + "    ABPerson.first, \n"
                  + "    ABPerson.middle,\n"
                  + "    ABPerson.last, \n"
                  + "    ABPerson.nickname, \n"
                  + "    ABPerson.note,\n"
                  + "    ABMultiValue.value, \n"
                  + "    ABMultiValue.property,\n"
                  + "    ABMultiValueLabel.value as label,\n"
                  + "    ABPerson.Organization, \n"
                  + "    ABPerson.Department, \n"
                  + "    ABPerson.JobTitle, \n"
                  + "    (select value from ABMultiValueEntry where parent_id = ABMultiValue.UID and        key = (select ABMultiValueEntryKey.rowid from ABMultiValueEntryKey where          value = \"Country\")) as country,\n"
                  + "    (select value from ABMultiValueEntry where parent_id = ABMultiValue.UID and        key = (select ABMultiValueEntryKey.rowid from ABMultiValueEntryKey where          value = \"Street\")) as street,\n"
                  + "    (select value from ABMultiValueEntry where parent_id = ABMultiValue.UID and        key = (select ABMultiValueEntryKey.rowid from ABMultiValueEntryKey where          value = \"ZIP\")) as zip,\n"
                  + "    (select value from ABMultiValueEntry where parent_id = ABMultiValue.UID and        key = (select ABMultiValueEntryKey.rowid from ABMultiValueEntryKey where          value = \"City\")) as city,\n"
                  + "    (select value from ABMultiValueEntry where parent_id = ABMultiValue.UID and        key = (select ABMultiValueEntryKey.rowid from ABMultiValueEntryKey where          value = \"CountryCode\")) as country_code,\n"
                  + "    (select value from ABMultiValueEntry where parent_id = ABMultiValue.UID and        key = (select ABMultiValueEntryKey.rowid from ABMultiValueEntryKey where          value = \"State\")) as state\n";
         }
         // Birthday is appended after the optional username, then the joins and filter. Ordering
         // by rowid keeps all rows of one person together, which the grouping loop relies on. The
         // left joins still give a person with no multi-values one row, with null multi-value
         // columns.
         String query = (FeatureFlags.d2dIncludeIosContactBirthday.get()
               ? columns.concat("         ,ABPerson.Birthday\n") : columns)
               .concat("from ABPerson \n"
                     + "left join ABMultiValue\n"
                     + "    on ABPerson.rowid = ABMultiValue.record_id\n"
                     + "left join ABMultiValueLabel\n"
                     + "    on ABMultiValue.label = ABMultiValueLabel.rowid\n"
                     + "where ABPerson.storeid in (%s)\n"
                     + "order by ABPerson.rowid");
         // %s becomes the joined store ids, e.g. {2, 7} gives "in (2,7)"; the iteration order of
         // the HashSet does not matter to IN.
         try (Cursor cursor = addressBook.rawQuery(String.format(query, TextUtils.join(",", storeIds)), null)) {
            // On an empty result moveToFirst leaves the cursor after the last row, so the grouping
            // loop does not run.
            cursor.moveToFirst();
            // Starred ids are loaded once before the rows are walked.
            Set<Integer> starredIds = this.loadStarredIds();
            SparseArray<String> photoPathsById = null;
            // Photos are read only when the images database is among the databases; otherwise
            // photoPathsById stays null and no draft gets a photo path.
            if (this.databases.containsKey("/var/mobile/Library/AddressBook/AddressBookImages.sqlitedb")) {
               ListeningExecutorService executor = dvv.j(this.photoExecutor);
               photoPathsById = new SparseArray<>();
               File imagesFile = this.databases.get("/var/mobile/Library/AddressBook/AddressBookImages.sqlitedb").file;
               // Only format 4 thumbnails are read; each row with data is queued for writing and
               // its path recorded under its record_id.
               try (SQLiteDatabase imageDb = SQLiteDatabase.openDatabase(imagesFile.getAbsolutePath(), null,
                     SQLiteDatabase.OPEN_READONLY);
                     Cursor photoCursor = imageDb.rawQuery(
                           "select record_id, format, data from ABThumbnailImage where format = 4", null)) {
                  while (photoCursor.moveToNext()) {
                     int recordId = photoCursor.getInt(0);
                     byte[] photoBytes = photoCursor.getBlob(2);
                     // A row without blob data gets no path, so its contact keeps an empty photo
                     // path.
                     if (photoBytes == null) {
                        continue;
                     }
                     // The path is <photoDir>/<record_id>.jpg, e.g. record 42 gives 42.jpg in the
                     // backup folder.
                     String photoPath = new File(this.photoDir, String.format("%s.jpg", recordId)).getAbsolutePath();
                     photoPathsById.put(recordId, photoPath);
                     // Writes run on photoExecutor while the contact rows are read; waitForPhotos
                     // waits for them later.
                     ead photoTask = executor.submit(new MultiTaskCallable(photoBytes, photoPath, 0));
                     this.pendingPhotoTasks.add(photoTask);
                  }
               } catch (SQLiteException e) {
                  // A photo query error is logged with code 36 and the backup databases are
                  // preserved, but the contact read goes on with the paths gathered so far.
                  this.backupInfo.logTransferError(this.deviceId, 36, 0L);
                  LOG.errorWithThrowable("Error querying for contact photo.", e);
                  for (BackupFileEntry file : this.databases.values()) {
                     MigrateUtil.preserveFile(this.context, file.file, file.relativePath);
                  }
               }
            }

            // A contact spans one row per multi-value entry; rows are ordered by contact id.
            ContactDraft builder = null;
            int lastId = -1;
            while (!cursor.isAfterLast()) {
               int currentId = cursor.getInt(0);
               // A new draft starts on the first row and whenever the ROWID changes; a later row
               // with the same id only adds a multi-value to the current draft.
               if (builder == null || lastId != currentId) {
                  // The limit is checked only when a new person starts, so the last accepted
                  // contact keeps all its rows. With batchSize 500, the first row of the 501st
                  // person stops the read; with batchSize 0 no contact is read.
                  if (restoredContacts.size() >= this.batchSize) {
                     break;
                  }
                  builder = new ContactDraft();
                  // Null name parts become empty strings before both the structured name and the
                  // display name use them.
                  String givenName = StringUtil.nullToEmpty(cursor.getString(1));
                  String middleName = StringUtil.nullToEmpty(cursor.getString(2));
                  String familyName = StringUtil.nullToEmpty(cursor.getString(3));
                  String note = StringUtil.nullToEmpty(cursor.getString(5));
                  boolean starred = starredIds.contains(currentId);
                  // A structured name is built only when the config enables it and at least one of
                  // the three parts is non-empty; otherwise noteType stays null and
                  // restoreContacts leaves structuredName unset.
                  if (BackupFeatureConfigProvider.instance.get().isIosUsingContactsStructuredName()
                        && (!TextUtils.isEmpty(givenName) || !TextUtils.isEmpty(middleName)
                        || !TextUtils.isEmpty(familyName))) {
                     edj nameBuilder = NameParts.DEFAULT_INSTANCE.m();
                     if (nameBuilder.c) {
                        nameBuilder.m();
                        nameBuilder.c = false;
                     }
                     NameParts nameParts = (NameParts) nameBuilder.b;
                     nameParts.givenName = givenName;
                     nameParts.middleName = middleName;
                     nameParts.familyName = familyName;
                     builder.noteType = (NameParts) nameBuilder.j();
                  }
                  // The display name joins the given, middle and family names. Empty parts are
                  // passed as produced by StringUtil.nullToEmpty, and joinValues decides how they are treated.
                  builder.displayName = CalendarStringUtil.joinValues(dpi.t(givenName, middleName, familyName));
                  // The draft fields are reused with other meanings here: prefix carries the note,
                  // firstName carries the fixed "ios" tag, and isPrimary carries starred state.
                  // restoreContacts copies them into the snapshot's note, source id and starred.
                  builder.prefix = note;
                  builder.firstName = "ios";
                  builder.isPrimary = starred;
                  // nickname and company start empty and are replaced below only by a non-empty
                  // birthday or a recorded photo path, so restoreContacts always finds them
                  // non-null.
                  builder.nickname = "";
                  builder.company = "";

                  String nickname = cursor.getString(4);
                  NicknameMessage nicknameMessage;
                  // When dnk.b is true for the nickname, no nickname message is made and nameType
                  // stays null; otherwise the message gets type 1 and the nickname text.
                  if (dnk.b(nickname)) {
                     nicknameMessage = null;
                  } else {
                     edj nicknameBuilder = NicknameMessage.DEFAULT_INSTANCE.m();
                     if (nicknameBuilder.c) {
                        nicknameBuilder.m();
                        nicknameBuilder.c = false;
                     }
                     NicknameMessage nicknameInfo = (NicknameMessage) nicknameBuilder.b;
                     nicknameInfo.type = 1;
                     nicknameInfo.name = nickname;
                     nicknameMessage = (NicknameMessage) nicknameBuilder.j();
                  }
                  if (nicknameMessage != null) {
                     builder.nameType = nicknameMessage;
                  }

                  String organization = cursor.getString(9);
                  String department = cursor.getString(10);
                  String jobTitle = cursor.getString(11);
                  // The organization message is built when dnk.b is false for any of organization,
                  // department or job title, and entire records that it was true for both
                  // organization and department. E.g. only department "Sales": entire becomes
                  // false and the job title check fails, so the message holds the department
                  // alone. When all three checks fail phoneticInfo stays null.
                  edj organizationBuilder = OrganizationMessage.DEFAULT_INSTANCE.m();
                  boolean entire;
                  if (!dnk.b(organization)) {
                     if (organizationBuilder.c) {
                        organizationBuilder.m();
                        organizationBuilder.c = false;
                     }
                     ((OrganizationMessage) organizationBuilder.b).organization = organization;
                     entire = false;
                  } else {
                     entire = true;
                  }
                  if (!dnk.b(department)) {
                     if (organizationBuilder.c) {
                        organizationBuilder.m();
                        organizationBuilder.c = false;
                     }
                     ((OrganizationMessage) organizationBuilder.b).department = department;
                     entire = false;
                  }
                  OrganizationMessage organizationMessage;
                  if (!dnk.b(jobTitle)) {
                     if (organizationBuilder.c) {
                        organizationBuilder.m();
                        organizationBuilder.c = false;
                     }
                     ((OrganizationMessage) organizationBuilder.b).jobTitle = jobTitle;
                     organizationMessage = (OrganizationMessage) organizationBuilder.j();
                  } else if (entire) {
                     organizationMessage = null;
                  } else {
                     organizationMessage = (OrganizationMessage) organizationBuilder.j();
                  }
                  if (organizationMessage != null) {
                     builder.phoneticInfo = organizationMessage;
                  }

                  // A photo path is attached only with the photo flag on and a path recorded for
                  // this ROWID, that is, a thumbnail row with data for the same id.
                  if (FeatureFlags.d2dIncludeIosContactPhotoInfo.get() && photoPathsById != null
                        && photoPathsById.get(currentId) != null) {
                     builder.company = photoPathsById.get(currentId);
                  }
                  if (FeatureFlags.d2dIncludeIosContactBirthday.get()) {
                     // The birthday column exists only when it was appended to the query. It
                     // follows the username column when the IM flag added that column, so it is
                     // at index 19 then and at index 18 otherwise.
                     String birthday = StringUtil.nullToEmpty(cursor.getString(
                           FeatureFlags.d2dIncludeIosImContactInfo.get() ? 19 : 18));
                     // An empty birthday, or one formatBirthday cannot parse, leaves nickname as
                     // the empty string.
                     if (!TextUtils.isEmpty(birthday)) {
                        String formattedBirthday = this.formatBirthday(birthday);
                        if (!TextUtils.isEmpty(formattedBirthday)) {
                           builder.nickname = formattedBirthday;
                        }
                     }
                  }
                  // The draft is listed as soon as it is created; later rows with the same id add
                  // to it through the builder reference.
                  restoredContacts.add(builder);
                  lastId = currentId;
               }

               // Every row, the first of a person included, is then sorted by its property number
               // into one of the draft's lists. A person without multi-values has a null property,
               // which the SQLite cursor reads as 0, and no case matches it.
               int property = cursor.getInt(7);
               String label = StringUtil.nullToEmpty(cursor.getString(8));
               String value = StringUtil.nullToEmpty(cursor.getString(6));
               switch (property) {
                  case 3: {
                     // Property 3 rows become phone entries whose number is the row's value.
                     edj phoneBuilder = AccountTypeRecord.DEFAULT_INSTANCE.m();
                     // A known label maps to a label id. Any other label, including the empty
                     // string that StringUtil.nullToEmpty leaves for a null, is kept as custom text with label id
                     // 0.
                     if (this.phoneLabels.containsKey(label)) {
                        int labelId = this.phoneLabels.get(label);
                        if (phoneBuilder.c) {
                           phoneBuilder.m();
                           phoneBuilder.c = false;
                        }
                        ((AccountTypeRecord) phoneBuilder.b).labelId = labelId;
                     } else {
                        if (phoneBuilder.c) {
                           phoneBuilder.m();
                           phoneBuilder.c = false;
                        }
                        AccountTypeRecord phone = (AccountTypeRecord) phoneBuilder.b;
                        phone.labelId = 0;
                        phone.label = label;
                     }
                     ((AccountTypeRecord) phoneBuilder.b).number = value;
                     builder.phones.add((AccountTypeRecord) phoneBuilder.j());
                     break;
                  }
                  // Property 4 rows become email entries under the same known-or-custom label rule
                  // as phones.
                  case 4: {
                     edj emailBuilder = AccountInfo.DEFAULT_INSTANCE.m();
                     if (this.emailLabels.containsKey(label)) {
                        int labelId = this.emailLabels.get(label);
                        if (emailBuilder.c) {
                           emailBuilder.m();
                           emailBuilder.c = false;
                        }
                        ((AccountInfo) emailBuilder.b).labelId = labelId;
                     } else {
                        if (emailBuilder.c) {
                           emailBuilder.m();
                           emailBuilder.c = false;
                        }
                        AccountInfo email = (AccountInfo) emailBuilder.b;
                        email.labelId = 0;
                        email.label = label;
                     }
                     ((AccountInfo) emailBuilder.b).address = value;
                     builder.emails.add((AccountInfo) emailBuilder.j());
                     break;
                  }
                  // Property 5 rows become address entries built from the address subquery
                  // columns.
                  case 5: {
                     edj addressBuilder = AccountEntry.DEFAULT_INSTANCE.m();
                     if (this.addressLabels.containsKey(label)) {
                        int labelId = this.addressLabels.get(label);
                        if (addressBuilder.c) {
                           addressBuilder.m();
                           addressBuilder.c = false;
                        }
                        ((AccountEntry) addressBuilder.b).labelId = labelId;
                     } else {
                        if (addressBuilder.c) {
                           addressBuilder.m();
                           addressBuilder.c = false;
                        }
                        AccountEntry address = (AccountEntry) addressBuilder.b;
                        address.labelId = 0;
                        address.label = label;
                     }
                     String country = StringUtil.nullToEmpty(cursor.getString(12));
                     String street = StringUtil.nullToEmpty(cursor.getString(13));
                     String zip = StringUtil.nullToEmpty(cursor.getString(14));
                     // Parts go to joinValues as street, city (15), state (17), zip, country; the
                     // country code at 16 is not used. E.g. "1 Main St", "Springfield", "IL",
                     // "62701", "USA" are joined in that order.
                     String fullAddress = CalendarStringUtil.joinValues(dpi.u(street, StringUtil.nullToEmpty(cursor.getString(15)),
                           StringUtil.nullToEmpty(cursor.getString(17)), zip, country));
                     if (addressBuilder.c) {
                        addressBuilder.m();
                        addressBuilder.c = false;
                     }
                     ((AccountEntry) addressBuilder.b).address = fullAddress;
                     builder.addresses.add((AccountEntry) addressBuilder.j());
                     break;
                  }
                  // Property 12 rows are read only with the starred-contact flag on; the value is
                  // formatted as a date, and an entry goes into imAccounts only when that yields
                  // text.
                  case 12:
                     if (FeatureFlags.d2dIncludeIosStarredContactInfo.get()) {
                        String date = this.formatBirthday(value);
                        if (!TextUtils.isEmpty(date)) {
                           edj relatedNameBuilder = RelatedNameMessage.DEFAULT_INSTANCE.m();
                           if (this.relatedNameLabels.containsKey(label)) {
                              int labelId = this.relatedNameLabels.get(label);
                              if (relatedNameBuilder.c) {
                                 relatedNameBuilder.m();
                                 relatedNameBuilder.c = false;
                              }
                              ((RelatedNameMessage) relatedNameBuilder.b).labelId = labelId;
                           } else {
                              if (relatedNameBuilder.c) {
                                 relatedNameBuilder.m();
                                 relatedNameBuilder.c = false;
                              }
                              RelatedNameMessage relatedName = (RelatedNameMessage) relatedNameBuilder.b;
                              relatedName.labelId = 0;
                              relatedName.label = label;
                           }
                           ((RelatedNameMessage) relatedNameBuilder.b).value = date;
                           builder.imAccounts.add((RelatedNameMessage) relatedNameBuilder.j());
                        }
                     }
                     break;
                  // Property 13 rows need the IM flag, since the username column at 18 exists only
                  // then; the entry's value comes from username, not from value.
                  case 13:
                     if (FeatureFlags.d2dIncludeIosImContactInfo.get()) {
                        String username = StringUtil.nullToEmpty(cursor.getString(18));
                        edj socialBuilder = SocialProfileMessage.DEFAULT_INSTANCE.m();
                        if (this.socialLabels.containsKey(label)) {
                           int labelId = this.socialLabels.get(label);
                           if (socialBuilder.c) {
                              socialBuilder.m();
                              socialBuilder.c = false;
                           }
                           ((SocialProfileMessage) socialBuilder.b).labelId = labelId;
                        } else {
                           if (socialBuilder.c) {
                              socialBuilder.m();
                              socialBuilder.c = false;
                           }
                           SocialProfileMessage socialProfile = (SocialProfileMessage) socialBuilder.b;
                           // An unknown label here gets id -1, not 0 as in the other cases.
                           socialProfile.labelId = -1;
                           socialProfile.label = label;
                        }
                        ((SocialProfileMessage) socialBuilder.b).value = username;
                        builder.relations.add((SocialProfileMessage) socialBuilder.j());
                     }
                     break;
                  // Property 22 rows become ImMessage entries in events, labelled through
                  // imLabels.
                  case 22: {
                     edj imBuilder = ImMessage.DEFAULT_INSTANCE.m();
                     if (this.imLabels.containsKey(label)) {
                        int labelId = this.imLabels.get(label);
                        if (imBuilder.c) {
                           imBuilder.m();
                           imBuilder.c = false;
                        }
                        ((ImMessage) imBuilder.b).labelId = labelId;
                     } else {
                        if (imBuilder.c) {
                           imBuilder.m();
                           imBuilder.c = false;
                        }
                        ImMessage im = (ImMessage) imBuilder.b;
                        im.labelId = 0;
                        im.label = label;
                     }
                     ((ImMessage) imBuilder.b).value = value;
                     builder.events.add((ImMessage) imBuilder.j());
                     break;
                  }
                  // Property 23 rows become UrlMessage entries in websites, labelled through
                  // relationLabels.
                  case 23: {
                     edj urlBuilder = UrlMessage.DEFAULT_INSTANCE.m();
                     if (this.relationLabels.containsKey(label)) {
                        int labelId = this.relationLabels.get(label);
                        if (urlBuilder.c) {
                           urlBuilder.m();
                           urlBuilder.c = false;
                        }
                        ((UrlMessage) urlBuilder.b).labelId = labelId;
                     } else if ("_$!<Other>!$_".equals(label)) {
                        // The "_$!<Other>!$_" label, when it is not a key of relationLabels, is
                        // shown with a string resource instead of its raw text.
                        if (urlBuilder.c) {
                           urlBuilder.m();
                           urlBuilder.c = false;
                        }
                        ((UrlMessage) urlBuilder.b).labelId = 0;
                        String otherLabel = this.context.getString(2131886344);
                        if (urlBuilder.c) {
                           urlBuilder.m();
                           urlBuilder.c = false;
                        }
                        ((UrlMessage) urlBuilder.b).label = otherLabel;
                     } else {
                        if (urlBuilder.c) {
                           urlBuilder.m();
                           urlBuilder.c = false;
                        }
                        UrlMessage url = (UrlMessage) urlBuilder.b;
                        url.labelId = 0;
                        url.label = label;
                     }
                     ((UrlMessage) urlBuilder.b).value = value;
                     builder.websites.add((UrlMessage) urlBuilder.j());
                     break;
                  }
                  // Any other property is ignored, though its row still took part in grouping.
                  default:
                     break;
               }
               // Each row is consumed once; the break above exits before this point, and any
               // unread rows go away when the cursor closes with its try block.
               cursor.moveToNext();
            }
         }
      } catch (SQLiteException e) {
         // A read error logs code 13, preserves each backup database through MigrateUtil and
         // aborts with a LockdownException carrying 51, so no contacts are imported.
         this.backupInfo.logTransferError(this.deviceId, 13, 0L);
         for (BackupFileEntry file : this.databases.values()) {
            MigrateUtil.preserveFile(this.context, file.file, file.relativePath);
         }
         throw new LockdownException("Reading AddressBook database failed.", e, 51);
      }

      // Photo writes are awaited before the import, so the photo paths in the drafts point at
      // files whose writes have finished or timed out.
      try {
         this.waitForPhotos();
      } catch (InterruptedException e) {
         // rethrowUnchecked throws the InterruptedException itself; the throw keyword only
         // satisfies the compiler, since the call never returns.
         throw rethrowUnchecked(e);
      }
      // The count is taken before restoreContacts, which nulls each slot but keeps the list size.
      int totalContactImported = restoredContacts.size();
      LOG.debug("Contacts to restore: %d", totalContactImported);
      this.restoreContacts(restoredContacts);
      // The flavor counter and transfer record are set only after the import returns, since
      // restoreContacts throws on failure.
      this.setFlavorCounter(totalContactImported);
      this.backupInfo.recordItemTransfer(this.deviceId,
            this.databases.get("/var/mobile/Library/AddressBook/AddressBook.sqlitedb").size);
   }

   /**
    * Splits ABStore rows into on-device (Type 0) and iCloud (Type 4 with a CardDAV
    * ExternalIdentifier) store ids and caches both sets in fields. Each call returns a new map,
    * but it holds the cached sets themselves, so every caller sees the same sets.
    */
   public final Map<String, Set<Integer>> getStoreIdsByType(SQLiteDatabase addressBook) {
      if (this.localStoreIds != null && this.icloudStoreIds != null) {
         Map<String, Set<Integer>> storeIdsByType = new HashMap<>();
         storeIdsByType.put("ios_local", this.localStoreIds);
         storeIdsByType.put("ios_icloud", this.icloudStoreIds);
         return storeIdsByType;
      }
      String[] contactStoreProjection = {"ROWID", "ExternalIdentifier", "Type"};
      // Both sets are created before the query, so after an ABStore read error they stay empty or
      // partly filled, and that result is reused until reset.
      this.localStoreIds = new HashSet<>();
      this.icloudStoreIds = new HashSet<>();
      // Every ABStore row is read unfiltered, and columns are looked up by name.
      try (Cursor cursor = addressBook.query("ABStore", contactStoreProjection, null, null, null, null, null)) {
         cursor.moveToFirst();
         while (!cursor.isAfterLast()) {
            int storeId = cursor.getInt(cursor.getColumnIndex("ROWID"));
            // StringUtil.nullToEmpty turns a null ExternalIdentifier into a value that matches() can be called on.
            String externalId = StringUtil.nullToEmpty(cursor.getString(cursor.getColumnIndex("ExternalIdentifier")));
            int storeType = cursor.getInt(cursor.getColumnIndex("Type"));
            // Type 0 is the on-device store; type 4 with a CardDAV path is an iCloud store.
            if (storeType == 0) {
               this.localStoreIds.add(storeId);
            } else if (storeType == 4 && externalId.matches("/\\d+/carddavhome/card/")) {
               this.icloudStoreIds.add(storeId);
            }
            cursor.moveToNext();
         }
      } catch (SQLiteException e) {
         // The error is logged with code 12, and the sets gathered so far are returned.
         this.backupInfo.logTransferError(this.deviceId, 12, 0L);
         LOG.errorWithThrowable("Error querying for valid contact sources.", e);
      }
      Map<String, Set<Integer>> storeIdsByType = new HashMap<>();
      storeIdsByType.put("ios_local", this.localStoreIds);
      storeIdsByType.put("ios_icloud", this.icloudStoreIds);
      return storeIdsByType;
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // The unchecked cast to T lets a checked exception leave a method that does not declare it;
      // the method never returns normally.
      throw (T) thrown;
   }
}
