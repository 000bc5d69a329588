/*
 * Robolectric tests of the restorers that turn files from a phone backup into data on this device.
 * Each test writes a small SQLite database or property list at its backup path under a temporary
 * folder and registers that path with the handler through addEntry. It then checks the count the
 * handler reports and the provider rows or activity intents it produces when run. The cases cover
 * call logs, alarms, contacts, the launcher layout, songs and messages, including skipped rows,
 * files that fail to parse, a provider that refuses one batch and a contact too large to share a
 * batch. Provider rows are read from recording lists keyed by authority, and the migration session
 * is created before each test and cleared after it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import com.google.android.apps.pixelmigrate.IphoneFiles;
import com.google.android.apps.pixelmigrate.IphoneHost;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the iPhone restorers write on small backups the test builds. */
@RunWith(RobolectricTestRunner.class)
public class IosRestorersTest {
  /**
   * The temporary folder is the backup root. Paths like "/var/mobile/..." become nested folders
   * under it, because File joins a child to its parent even when the child starts with a slash.
   */
  @Rule public final TemporaryFolder backup = new TemporaryFolder();

  private Application context;
  private WirelessTransferLogger metrics;

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    metrics = new WirelessTransferLogger(context);
    MigrationSession.getOrCreateInstance(IosMigrationState::new, context);
  }

  @After
  public void tearDown() {
    MigrationSession.clearInstance();
  }

  /** Creates the backup file at the iPhone path and tells the handler about it. */
  private File addBackupFile(AbstractFlavorHandler handler, String path) throws Exception {
    // Parent folders are created first so that createNewFile does not fail on a missing directory.
    File file = new File(backup.getRoot(), path);
    file.getParentFile().mkdirs();
    file.createNewFile();
    // The handler must accept the path before the test fills the file, so a refused path fails
    // here rather than as an empty result later.
    assertTrue(handler.addEntry("HomeDomain", path, 4096, false, null));
    return file;
  }

  @Test
  public void callHistoryRestoresPhoneCallsAndSkipsFaceTimeAddresses() throws Exception {
    CallLogRestore handler = new CallLogRestore(context, backup.getRoot(), metrics);
    File file = addBackupFile(handler, "/var/mobile/Library/CallHistoryDB/CallHistory.storedata");
    try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null)) {
      db.execSQL("CREATE TABLE ZCALLRECORD (ZADDRESS BLOB, ZDATE INTEGER, ZDURATION INTEGER,"
          + " Z_OPT INTEGER, ZANSWERED INTEGER, ZORIGINATED INTEGER, ZREAD INTEGER,"
          + " ZCALLTYPE INTEGER, ZSERVICE_PROVIDER TEXT)");
      // Every row shares call type 1 and the telephony provider; only the address, date, duration,
      // Z_OPT, answered, originated and read columns vary.
      String insert = "INSERT INTO ZCALLRECORD VALUES (?, ?, ?, ?, ?, ?, ?, 1, 'com.apple.Telephony')";
      // The first row is answered, not originated and read, which becomes an incoming read call.
      // The second is unanswered, originated and unread, which becomes an outgoing unread call.
      // Addresses are stored as UTF-8 bytes in the BLOB column.
      db.execSQL(insert, new Object[] {"+15550001".getBytes(StandardCharsets.UTF_8), 600000000, 42, 1, 1, 0, 1});
      db.execSQL(insert, new Object[] {"+15550002".getBytes(StandardCharsets.UTF_8), 600000100, 30, 1, 0, 1, 0});
      // A FaceTime call to an e-mail address: not a phone call.
      db.execSQL(insert, new Object[] {"friend@example.com".getBytes(StandardCharsets.UTF_8), 600000200, 5, 1, 1, 0, 1});
    }

    // The list is fetched before the run and fills as the handler inserts into the call log.
    List<ContentValues> calls = IphoneHost.Rows.at(CallLog.AUTHORITY);

    // The count is already 2, not 3: the e-mail address row is left out when counting as well as
    // when restoring.
    assertEquals(2, handler.getCount());
    handler.run();

    assertEquals(2, calls.size());
    assertEquals("+15550001", calls.get(0).getAsString(CallLog.Calls.NUMBER));
    // The backup stores seconds from a later reference point. The handler multiplies by 1000 and
    // adds the fixed offset, so 600000000 s becomes 600000000000 ms plus that offset.
    assertEquals(978307200000L + 600000000000L, (long) calls.get(0).getAsLong(CallLog.Calls.DATE));
    assertEquals(42L, (long) calls.get(0).getAsLong(CallLog.Calls.DURATION));
    assertEquals(CallLog.Calls.INCOMING_TYPE, (int) calls.get(0).getAsInteger(CallLog.Calls.TYPE));
    assertTrue(calls.get(0).getAsBoolean(CallLog.Calls.IS_READ));
    assertEquals("+15550002", calls.get(1).getAsString(CallLog.Calls.NUMBER));
    assertEquals(CallLog.Calls.OUTGOING_TYPE, (int) calls.get(1).getAsInteger(CallLog.Calls.TYPE));
    assertFalse(calls.get(1).getAsBoolean(CallLog.Calls.IS_READ));
  }

  @Test
  public void callHistoryWithoutItsTableCountsNothingAndLogsTheError() throws Exception {
    CallLogRestore handler = new CallLogRestore(context, backup.getRoot(), metrics);
    File file = addBackupFile(handler, "/var/mobile/Library/CallHistoryDB/CallHistory.storedata");
    // Opening and closing creates a valid database file that has no ZCALLRECORD table.
    SQLiteDatabase.openOrCreateDatabase(file, null).close();

    // The missing table gives a zero count and no records instead of an exception, and the failure
    // is logged under the call_logs key.
    assertEquals(0, handler.getCount());
    assertTrue(handler.getRecords().isEmpty());
    assertTrue(metrics.transferErrors.containsKey("call_logs"));
  }

  /**
   * Three alarms: "Work" at 7:30, repeating and enabled with a vibration sound; an untitled,
   * disabled 9:05; and one with no hour. The repeat schedule is a day mask. By the expected URLs,
   * 31 sets the low five bits, Monday to Friday, and 96 the next two, Saturday and Sunday.
   */
  private static final String ALARMS = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
      + "<plist version=\"1.0\"><dict><key>MTAlarms</key><dict><key>MTAlarms</key><array>"
      + "<dict><key>$MTAlarm</key><dict>"
      + "<key>MTAlarmHour</key><integer>7</integer><key>MTAlarmMinute</key><integer>30</integer>"
      + "<key>MTAlarmRepeatSchedule</key><integer>31</integer><key>MTAlarmTitle</key><string>Work</string>"
      + "<key>MTAlarmEnabled</key><true/>"
      + "<key>MTAlarmSound</key><dict><key>$MTSound</key><dict>"
      + "<key>MTSoundVibrationID</key><string>Alert</string></dict></dict></dict></dict>"
      + "<dict><key>$MTAlarm</key><dict>"
      + "<key>MTAlarmHour</key><integer>9</integer><key>MTAlarmMinute</key><integer>5</integer>"
      + "<key>MTAlarmRepeatSchedule</key><integer>96</integer><key>MTAlarmEnabled</key><false/>"
      + "</dict></dict>"
      // No hour: the parser leaves this alarm out.
      + "<dict><key>$MTAlarm</key><dict>"
      + "<key>MTAlarmMinute</key><integer>15</integer><key>MTAlarmTitle</key><string>Broken</string>"
      + "</dict></dict>"
      + "</array></dict></dict></plist>";

  /** The clock app installed and a backup whose alarms plist holds this text. */
  private AlarmFlavorHandler alarms(String plistText) throws Exception {
    // The clock package is installed in the shadow package manager so the handler finds an app to
    // target; every alarm URL names that package.
    PackageInfo clock = new PackageInfo();
    clock.packageName = "com.google.android.deskclock";
    clock.versionName = "6.2 (123)";
    shadowOf(context.getPackageManager()).installPackage(clock);
    AlarmFlavorHandler handler = new AlarmFlavorHandler(context, backup.getRoot(), metrics);
    // The plist text is written after addEntry, into the file that addBackupFile created.
    File plist = addBackupFile(handler, "/var/mobile/Library/Preferences/com.apple.mobiletimerd.plist");
    Files.write(plist.toPath(), plistText.getBytes(StandardCharsets.UTF_8));
    return handler;
  }

  @Test
  public void alarmsBecomeClockAppAlarmsAndOneWithoutAnHourIsSkipped() throws Exception {
    AlarmFlavorHandler handler = alarms(ALARMS);

    // The count is the plist's alarm entries, the broken one included.
    assertEquals(3, handler.getCount());
    handler.run();

    // The most recently started comes first.
    Intent second = shadowOf(context).getNextStartedActivity();
    // The shadow hands back started activities newest first, so the first alarm restored is read
    // second.
    Intent first = shadowOf(context).getNextStartedActivity();
    assertNull(shadowOf(context).getNextStartedActivity());
    assertEquals(Intent.ACTION_VIEW, first.getAction());
    // The title becomes the message, the present vibration ID gives vibrate=true, and the enabled
    // flag is copied. In the second URL the missing title gives an empty message and the missing
    // sound gives vibrate=false.
    assertEquals("clock-app://com.google.android.deskclock/alarm/create?dayOfWeek=Monday"
        + "&dayOfWeek=Tuesday&dayOfWeek=Wednesday&dayOfWeek=Thursday&dayOfWeek=Friday"
        + "&hour=7&minute=30&message=Work&vibrate=true&enabled=true", first.getDataString());
    assertEquals("clock-app://com.google.android.deskclock/alarm/create?dayOfWeek=Saturday"
        + "&dayOfWeek=Sunday&hour=9&minute=5&message=&vibrate=false&enabled=false",
        second.getDataString());
  }

  @Test
  public void anAlarmWhoseSoundIsNotADictionaryIsSkippedAndTheOthersRestored() throws Exception {
    // Only the first alarm's sound is turned from a dictionary into a plain string. That alarm is
    // skipped, while the 9:05 alarm is still restored.
    AlarmFlavorHandler handler = alarms(ALARMS.replace("<dict><key>$MTSound</key><dict>"
        + "<key>MTSoundVibrationID</key><string>Alert</string></dict></dict>",
        "<dict><key>$MTSound</key><string>Alert</string></dict>"));

    handler.run();

    Intent only = shadowOf(context).getNextStartedActivity();
    assertNull(shadowOf(context).getNextStartedActivity());
    // The one remaining intent is the 9:05 alarm, recognized by its hour and minute parameters.
    assertTrue(only.getDataString().contains("&hour=9&minute=5&"));
  }

  @Test
  public void alarmsWithoutAnyParsableAlarmFailTheFlavor() throws Exception {
    AlarmFlavorHandler handler = new AlarmFlavorHandler(context, backup.getRoot(), metrics);
    File plist = addBackupFile(handler, "/var/mobile/Library/Preferences/com.apple.mobiletimerd.plist");
    Files.write(plist.toPath(), "not a plist".getBytes(StandardCharsets.UTF_8));

    // The run must throw LockdownException; if it returns normally, the AssertionError fails the
    // test.
    try {
      handler.run();
      throw new AssertionError("expected the flavor to fail");
    } catch (LockdownException expected) {
      // The file-level parse failure is logged, and no alarm is created.
    }
    // The parse failure is logged under the ios_alarm key before the throw, and no activity was
    // started.
    assertTrue(metrics.transferErrors.containsKey("ios_alarm"));
    assertNull(shadowOf(context).getNextStartedActivity());
  }

  @Test
  public void contactsOfThePhoneAndICloudAreRestoredAndOtherStoresLeftOut() throws Exception {
    List<ContentValues> rows = IphoneHost.Rows.at(ContactsContract.AUTHORITY);
    IosContactsRestorer handler = new IosContactsRestorer(context, backup.getRoot(), metrics);
    File file = addBackupFile(handler, "/var/mobile/Library/AddressBook/AddressBook.sqlitedb");
    try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null)) {
      IphoneFiles.createAddressBookTables(db);
      // Three stores: store 1 with no path, store 2 with a card path, and store 3 marked
      // 'exchange'. People in the first two are restored and the person in store 3 is not.
      db.execSQL("INSERT INTO ABStore VALUES (1, NULL, 0), (2, '/123/carddavhome/card/', 4),"
          + " (3, 'exchange', 1)");
      // Value rows refer to these two labels by rowid.
      db.execSQL("INSERT INTO ABMultiValueLabel (rowid, value) VALUES (1, '_$!<Mobile>!$_'),"
          + " (2, '_$!<Work>!$_')");
      db.execSQL("INSERT INTO ABPerson (ROWID, first, last, note, storeid) VALUES"
          + " (1, 'Ada', 'Lovelace', 'met at work', 1), (2, 'Grace', 'Hopper', NULL, 2),"
          + " (3, 'Exchange', 'Only', NULL, 3)");
      // Property 3 rows become phone numbers and property 4 an e-mail, as the expected phone_v2
      // and email_v2 rows show. The third row's number belongs to the person of the left-out
      // store.
      db.execSQL("INSERT INTO ABMultiValue (record_id, property, label, value) VALUES"
          + " (1, 3, 1, '+15550001'), (2, 4, 2, 'grace@example.com'), (3, 3, 1, '+15550003')");
    }

    // The contact of the third store (neither on the phone nor in iCloud) is not counted.
    assertEquals(2, handler.getCount());
    handler.run();

    // Rows without a mimetype are raw contacts. Name rows are rendered from data2 and data3, the
    // given and family name columns, and other rows from their mimetype suffix and data1.
    int rawContacts = 0;
    List<String> data = new ArrayList<>();
    for (ContentValues row : rows) {
      String mimetype = row.getAsString("mimetype");
      if (mimetype == null) {
        rawContacts++;
      } else if (mimetype.endsWith("/name")) {
        data.add("name=" + row.getAsString("data2") + " " + row.getAsString("data3"));
      } else {
        data.add(mimetype.substring(mimetype.lastIndexOf('/') + 1) + "=" + row.getAsString("data1"));
      }
    }
    assertEquals(2, rawContacts);
    // Each contact's rows arrive together, name first, with the note after the phone, and nothing
    // from the third store appears.
    assertEquals(Arrays.asList("name=Ada Lovelace", "phone_v2=+15550001", "note=met at work",
        "name=Grace Hopper", "email_v2=grace@example.com"), data);
  }

  @Test
  public void aHomeScreenWithADockButNoPagesIsWrittenForTheLauncher() throws Exception {
    IosLauncherRestore handler = new IosLauncherRestore(context, backup.getRoot(), metrics);
    File plist = addBackupFile(handler, "/var/mobile/Library/SpringBoard/IconState.plist");
    // The property list holds only the dock array, buttonBar, with one app and no page lists.
    Files.write(plist.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\">"
        + "<dict><key>buttonBar</key><array><string>com.apple.mobilesafari</string></array></dict>"
        + "</plist>").getBytes(StandardCharsets.UTF_8));

    // The single dock app makes the count 1, so a layout without pages still counts as something
    // to restore.
    assertEquals(1, handler.getCount());
    handler.run();

    // Success is judged only by the intermediate layout file existing under the app's files
    // directory.
    assertTrue(new File(context.getFilesDir(), "migrate_preserved_files/intermediate_launcher_layout").exists());
  }

  @Test
  public void aSongMissedBeforeTheIphoneWasIndexedAgainDoesNotFailTheCopy() throws Exception {
    MusicMigrator handler = new MusicMigrator(context, backup.getRoot(), metrics, null, null);
    String song = "/var/mobile/Media/iTunes_Control/Music/F00/ABCD.mp3";
    // The song is registered in the media domain and then reported through onEntry during this
    // first indexing, though no file was ever created for it.
    assertTrue(handler.addEntry("MediaDomain", song, 4096, false, null));
    handler.onEntry(song);

    // Indexing again starts from nothing, so the song missed the first time is no failure now.
    handler.reset();
    // Passing means run returns without throwing after the reset; the test makes no other
    // assertion.
    handler.run();
  }

  @Test
  public void aLongRunOfMessagesWithoutTextIsSkippedWithoutOverflowingTheStack() throws Exception {
    IosMessagesRestore handler = new IosMessagesRestore(context, backup.getRoot(), null, null, metrics, null, null);
    File file = addBackupFile(handler, "/var/mobile/Library/SMS/sms.db");
    try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null)) {
      db.execSQL("CREATE TABLE handle (ROWID INTEGER PRIMARY KEY, id TEXT)");
      db.execSQL("CREATE TABLE message (ROWID INTEGER PRIMARY KEY, text TEXT, date INTEGER,"
          + " is_from_me INTEGER, is_sent INTEGER, is_read INTEGER, handle_id INTEGER)");
      db.execSQL("CREATE TABLE chat_message_join (chat_id INTEGER, message_id INTEGER)");
      // The recursive insert that follows adds 50000 message rows, each with NULL text, a date
      // equal to its row id and no handle. A handler that moved past each skipped message by
      // recursing would need a frame per row.
      db.execSQL("CREATE TABLE chat_handle_join (chat_id INTEGER, handle_id INTEGER)");
      // Messages such as reactions have no text.
      db.execSQL("WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < 50000)"
          + " INSERT INTO message SELECT i, NULL, i, 0, 0, 1, NULL FROM n");
    }

    handler.run();

    // The skipped messages count as no transfer error.
    assertTrue(metrics.transferErrors.isEmpty());
  }

  /** Writes an address book of the phone's own store holding the given people. */
  private IosContactsRestorer contactsOf(String people, String values) throws Exception {
    // Every person goes into store 1 with the Mobile label. The people and values arguments are
    // raw SQL tuple lists appended after VALUES, so callers must pass them already formatted.
    IosContactsRestorer handler = new IosContactsRestorer(context, backup.getRoot(), metrics);
    File file = addBackupFile(handler, "/var/mobile/Library/AddressBook/AddressBook.sqlitedb");
    try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null)) {
      IphoneFiles.createAddressBookTables(db);
      db.execSQL("INSERT INTO ABStore VALUES (1, NULL, 0)");
      db.execSQL("INSERT INTO ABMultiValueLabel (rowid, value) VALUES (1, '_$!<Mobile>!$_')");
      db.execSQL("INSERT INTO ABPerson (ROWID, first, last, storeid) VALUES " + people);
      db.execSQL("INSERT INTO ABMultiValue (record_id, property, label, value) VALUES " + values);
    }
    return handler;
  }

  /**
   * A null mimetype matches the rows that have none, which counts raw contacts, since
   * Objects.equals treats two nulls as equal.
   */
  private static int countOf(List<ContentValues> rows, String mimetype) {
    int count = 0;
    for (ContentValues row : rows) {
      if (Objects.equals(row.getAsString("mimetype"), mimetype)) {
        count++;
      }
    }
    return count;
  }

  @Test
  public void aBirthdayBefore2001KeepsItsYearAndOneOfTheYear1604HasNone() throws Exception {
    List<ContentValues> rows = IphoneHost.Rows.at(ContactsContract.AUTHORITY);
    IosContactsRestorer handler = contactsOf("(1, 'Ada', 'Lovelace', 1), (2, 'Grace', 'Hopper', 1)",
        "(1, 3, 1, '+15550001'), (2, 3, 1, '+15550002')");
    // The database is opened again with flags 0, read-write, because contactsOf has already closed
    // it.
    try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(backup.getRoot(),
        "/var/mobile/Library/AddressBook/AddressBook.sqlitedb").getPath(), null, 0)) {
      // Noon of 1990-05-01 and of March 15 in 1604, the year an iPhone gives a birthday without one.
      db.execSQL("UPDATE ABPerson SET Birthday = CASE ROWID WHEN 1 THEN '-336744000.0' ELSE '-12521736000.0' END");
    }

    handler.run();

    List<String> birthdays = new ArrayList<>();
    for (ContentValues row : rows) {
      if ("vnd.android.cursor.item/contact_event".equals(row.getAsString("mimetype"))) {
        birthdays.add(row.getAsString("data1"));
      }
    }
    // The 1990 birthday keeps its year as yyyy-MM-dd, while the 1604 one is written without a year
    // as --MM-dd.
    assertEquals(Arrays.asList("1990-05-01", "--03-15"), birthdays);
  }

  /** The contacts provider of a phone that is busy once: it refuses the first batch. */
  public static final class BusyOnceContacts extends ContentProvider {
    /**
     * Holds the rows passed to insert. The refused flag turns true on the first applyBatch, so
     * every later batch reaches the default applyBatch, which applies each operation in turn.
     */
    final List<ContentValues> rows = new ArrayList<>();
    private boolean refused;

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
        throws OperationApplicationException {
      // Only the first call throws; every later call falls through to the default handling.
      if (!refused) {
        refused = true;
        throw new OperationApplicationException("busy");
      }
      return super.applyBatch(operations);
    }

    @Override public boolean onCreate() { return true; }
    @Override public Uri insert(Uri uri, ContentValues values) {
      rows.add(values);
      // Each insert returns a distinct id, the row count so far, which later operations in the
      // batch can refer back to.
      return ContentUris.withAppendedId(uri, rows.size());
    }
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      // Queries return an empty cursor with the asked columns, or just _id when none are asked
      // for.
      return new MatrixCursor(projection == null ? new String[] {"_id"} : projection);
    }
    @Override public String getType(Uri uri) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
  }

  @Test
  public void contactsOfABatchTheProviderRefusedAreInsertedWhenItIsSentAgain() throws Exception {
    // The provider is registered under the contacts authority, so the handler's batches reach it,
    // and its rows list is kept for counting.
    List<ContentValues> rows = Robolectric.buildContentProvider(BusyOnceContacts.class)
        .create(ContactsContract.AUTHORITY).get().rows;
    IosContactsRestorer handler = contactsOf("(1, 'Ada', 'Lovelace', 1)", "(1, 3, 1, '+15550001')");

    handler.run();

    // One raw contact and one phone row show the refused batch was sent again once, with nothing
    // lost or doubled.
    assertEquals(1, countOf(rows, null));
    assertEquals(1, countOf(rows, "vnd.android.cursor.item/phone_v2"));
  }

  @Test
  public void aContactThatOverfillsTheBatchKeepsAllItsPhoneNumbers() throws Exception {
    List<ContentValues> rows = IphoneHost.Rows.at(ContactsContract.AUTHORITY);
    // Ada takes 3 operations and Grace 499 (her row, her name and 497 numbers): 502 are more than
    // one batch holds, while Grace alone fits.
    StringBuilder values = new StringBuilder("(1, 3, 1, '+15550001')");
    for (int i = 0; i < 497; i++) {
      // The numbers run from +15551001000 to +15551001496, so all 497 are distinct.
      values.append(", (2, 3, 1, '+1555100").append(1000 + i).append("')");
    }
    IosContactsRestorer handler =
        contactsOf("(1, 'Ada', 'Lovelace', 1), (2, 'Grace', 'Hopper', 1)", values.toString());

    handler.run();

    // Two raw contacts and 498 phone rows, 1 for the first person plus 497 for the second, show
    // that the batch split fell between the two contacts and no numbers were dropped.
    assertEquals(2, countOf(rows, null));
    assertEquals(498, countOf(rows, "vnd.android.cursor.item/phone_v2"));
  }
}
