package com.google.android.apps.pixelmigrate;

import android.database.sqlite.SQLiteDatabase;
import com.dd.plist.BinaryPropertyListWriter;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.NSString;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

/**
 * The files of the stand-in iPhone, made at run time in a folder laid out as the phone's: an
 * address book with two contacts, a call history with one call, a message database with two
 * messages of one chat, one photo in the camera roll with its rows in the photo library's database,
 * and the settings profile with the screen timeout; the home screen's layout of the apps a run gives.
 */
public final class IphoneFiles {
  /**
   * Each name is "First Last": make splits it on one space, so a third word is dropped and a
   * single word fails.
   */
  public static final String[] CONTACTS = {"Ada Lovelace", "Grace Hopper"};
  public static final String CALLED_NUMBER = "+15550100";
  public static final String PHOTO = "IMG_0001.JPG";
  /** The iPhone's auto-lock: five minutes. */
  public static final int SCREEN_TIMEOUT_SECONDS = 300;
  /** The chat's two messages: one received from {@link #CALLED_NUMBER}, then the answer. */
  public static final String[] MESSAGES = {"Lunch at noon?", "Yes, see you there"};

  private IphoneFiles() {}

  /**
   * Makes the folder's databases anew; a second run on the same root fails on CREATE TABLE, since
   * the tables exist.
   */
  public static File make(File root) throws Exception {
    File library = new File(root, "var/mobile/Library");
    try (SQLiteDatabase db = open(new File(library, "AddressBook/AddressBook.sqlitedb"))) {
      createAddressBookTables(db);
      // Store 1 is the one that every person's storeid refers to.
      db.execSQL("INSERT INTO ABStore VALUES (1, NULL, 0)");
      // Label row 1, the one that every number's label column refers to.
      db.execSQL("INSERT INTO ABMultiValueLabel (rowid, value) VALUES (1, '_$!<Mobile>!$_')");
      for (int i = 0; i < CONTACTS.length; i++) {
        String[] name = CONTACTS[i].split(" ");
        db.execSQL("INSERT INTO ABPerson (ROWID, first, last, storeid) VALUES (?, ?, ?, 1)",
            new Object[] {i + 1, name[0], name[1]});
        // Each contact's number comes from its 1-based index: +15550001 and +15550002. Neither is
        // CALLED_NUMBER, so the call is to no contact.
        db.execSQL("INSERT INTO ABMultiValue (record_id, property, label, value) VALUES (?, 3, 1, ?)",
            new Object[] {i + 1, "+1555000" + (i + 1)});
      }
    }
    try (SQLiteDatabase db = open(new File(library, "CallHistoryDB/CallHistory.storedata"))) {
      db.execSQL("CREATE TABLE ZCALLRECORD (ZADDRESS BLOB, ZDATE INTEGER, ZDURATION INTEGER,"
          + " Z_OPT INTEGER, ZANSWERED INTEGER, ZORIGINATED INTEGER, ZREAD INTEGER,"
          + " ZCALLTYPE INTEGER, ZSERVICE_PROVIDER TEXT)");
      // The address is stored as UTF-8 bytes in a BLOB. The duration of 65 is printed by the host
      // as "+15550100 65s".
      db.execSQL("INSERT INTO ZCALLRECORD VALUES (?, 700000000, 65, 1, 1, 0, 1, 1, 'com.apple.Telephony')",
          new Object[] {CALLED_NUMBER.getBytes(StandardCharsets.UTF_8)});
    }
    makeMessages(new File(library, "SMS/sms.db"));
    File media = new File(root, "var/mobile/Media");
    File photo = new File(media, "DCIM/100APPLE/" + PHOTO);
    // ImageIO.write makes no folders, so DCIM/100APPLE must exist first.
    photo.getParentFile().mkdirs();
    BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
    image.getGraphics().setColor(Color.ORANGE);
    image.getGraphics().fillRect(0, 0, 64, 48);
    ImageIO.write(image, "jpg", photo);
    try (SQLiteDatabase db = open(new File(media, "PhotoData/Photos.sqlite"))) {
      db.execSQL("CREATE TABLE ZASSET (Z_PK INTEGER PRIMARY KEY, ZDIRECTORY TEXT, ZFILENAME TEXT,"
          + " ZSAVEDASSETTYPE INTEGER, ZCLOUDPLACEHOLDERKIND INTEGER, ZTRASHEDSTATE INTEGER,"
          + " ZDATECREATED REAL)");
      db.execSQL("CREATE TABLE ZADDITIONALASSETATTRIBUTES (Z_PK INTEGER PRIMARY KEY, ZASSET INTEGER,"
          + " ZORIGINALFILESIZE INTEGER)");
      db.execSQL("CREATE TABLE ZCLOUDRESOURCE (Z_PK INTEGER PRIMARY KEY)");
      // The directory as the device's process sees it from the root of its file system.
      db.execSQL("INSERT INTO ZASSET VALUES (1, '/DCIM/100APPLE', ?, 3, 0, 0, 700000000)", new Object[] {PHOTO});
      // The size is read from the written JPEG, so this row must come after ImageIO.write.
      db.execSQL("INSERT INTO ZADDITIONALASSETATTRIBUTES VALUES (1, 1, ?)", new Object[] {photo.length()});
    }
    makeSettings(library);
    return root;
  }

  /** The settings profile in effect, as the phone keeps it (a binary plist): the screen timeout. */
  private static void makeSettings(File library) throws Exception {
    NSDictionary timeout = new NSDictionary();
    // Kept at restrictedValue.maxInactivity.value, in seconds.
    timeout.put("value", SCREEN_TIMEOUT_SECONDS);
    NSDictionary restricted = new NSDictionary();
    restricted.put("maxInactivity", timeout);
    NSDictionary settings = new NSDictionary();
    settings.put("restrictedValue", restricted);
    File file = new File(library, "UserConfigurationProfiles/EffectiveUserSettings.plist");
    file.getParentFile().mkdirs();
    BinaryPropertyListWriter.write(file, settings);
  }

  /**
   * The home screen's layout, var/mobile/Library/SpringBoard/IconState.plist (binary, as the phone
   * keeps it), from apps written {@code DOCK|PAGE}: bundle ids separated by commas, a folder on the
   * page as {@code Name:id+id}.
   */
  public static void writeIconState(File root, String apps) throws Exception {
    // Limit 2: only the first '|' splits. Without one, everything is the dock and the single page
    // is empty. Example: "a,b|c,Games:d+e" gives dock [a, b] and page [c, Games folder of d and
    // e].
    String[] dockAndPage = apps.split("\\|", 2);
    NSDictionary state = new NSDictionary();
    state.put("buttonBar", icons(dockAndPage[0]));
    // Always exactly one page, possibly empty.
    state.put("iconLists", new NSArray(icons(dockAndPage.length > 1 ? dockAndPage[1] : "")));
    File file = new File(root, "var/mobile/Library/SpringBoard/IconState.plist");
    file.getParentFile().mkdirs();
    BinaryPropertyListWriter.write(file, state);
  }

  /**
   * Blank entries are skipped, so "" or a trailing comma gives no icon. A folder's '+' becomes ','
   * and its ids are parsed again, so a colon within them makes a further folder.
   */
  private static NSArray icons(String list) {
    List<NSObject> icons = new ArrayList<>();
    for (String icon : list.split(",")) {
      int colon = icon.indexOf(':');
      if (icon.isBlank()) continue;
      if (colon < 0) {
        icons.add(new NSString(icon.trim()));
        continue;
      }
      NSDictionary folder = new NSDictionary();
      folder.put("displayName", icon.substring(0, colon).trim());
      folder.put("listType", "folder");
      // A folder holds a single page of its icons.
      folder.put("iconLists", new NSArray(icons(icon.substring(colon + 1).replace('+', ','))));
      icons.add(folder);
    }
    return new NSArray(icons.toArray(new NSObject[0]));
  }

  /** The messages' database: the tables of messages, the people they are with, chats and attachments. */
  private static void makeMessages(File file) {
    try (SQLiteDatabase db = open(file)) {
      db.execSQL("CREATE TABLE handle (ROWID INTEGER PRIMARY KEY, id TEXT)");
      db.execSQL("CREATE TABLE message (ROWID INTEGER PRIMARY KEY, text TEXT, date INTEGER, is_from_me INTEGER,"
          + " is_sent INTEGER, is_read INTEGER, handle_id INTEGER)");
      db.execSQL("CREATE TABLE chat_message_join (chat_id INTEGER, message_id INTEGER)");
      db.execSQL("CREATE TABLE chat_handle_join (chat_id INTEGER, handle_id INTEGER)");
      db.execSQL("CREATE TABLE attachment (ROWID INTEGER PRIMARY KEY, filename TEXT, mime_type TEXT, total_bytes INTEGER)");
      db.execSQL("CREATE TABLE message_attachment_join (message_id INTEGER, attachment_id INTEGER)");
      // Handle 1, the chat's one other person, is the number of the call.
      db.execSQL("INSERT INTO handle VALUES (1, ?)", new Object[] {CALLED_NUMBER});
      db.execSQL("INSERT INTO chat_handle_join VALUES (1, 1)");
      for (int i = 0; i < MESSAGES.length; i++) {
        // Dates in nanoseconds since 2001, a minute apart; the first message is received, the second sent.
        db.execSQL("INSERT INTO message VALUES (?, ?, ?, ?, ?, 1, 1)",
            new Object[] {i + 1, MESSAGES[i], (700000000L + 60 * i) * 1000000000L, i, i});
        // Both messages belong to chat 1.
        db.execSQL("INSERT INTO chat_message_join VALUES (1, ?)", new Object[] {i + 1});
      }
    }
  }

  /** The tables of an iPhone's address book, empty. */
  public static void createAddressBookTables(SQLiteDatabase db) {
    // Public, for other tests to use on their own database. ABMultiValueLabel has no key column,
    // so its rows are addressed by the implicit rowid, as make does.
    db.execSQL("CREATE TABLE ABStore (ROWID INTEGER PRIMARY KEY, ExternalIdentifier TEXT, Type INTEGER)");
    db.execSQL("CREATE TABLE ABPerson (ROWID INTEGER PRIMARY KEY, first TEXT, middle TEXT, last TEXT,"
        + " nickname TEXT, note TEXT, Organization TEXT, Department TEXT, JobTitle TEXT,"
        + " Birthday TEXT, storeid INTEGER)");
    db.execSQL("CREATE TABLE ABMultiValue (UID INTEGER PRIMARY KEY, record_id INTEGER,"
        + " property INTEGER, label INTEGER, value TEXT)");
    db.execSQL("CREATE TABLE ABMultiValueLabel (value TEXT)");
    db.execSQL("CREATE TABLE ABMultiValueEntry (parent_id INTEGER, key INTEGER, value TEXT)");
    db.execSQL("CREATE TABLE ABMultiValueEntryKey (value TEXT)");
  }

  private static SQLiteDatabase open(File file) {
    file.getParentFile().mkdirs();
    // SQLite makes no folders, hence mkdirs first. The null factory gives plain cursors.
    return SQLiteDatabase.openOrCreateDatabase(file, null);
  }
}
