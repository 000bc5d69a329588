/*
 * Lists the apps on the source iPhone from its backup, one record per app identifier; run does
 * nothing. On its first call, getRecords picks one source in order: IconState.plist when the flag
 * is on and the entry exists, else applicationState.db, else applicationState.plist. The resulting
 * list is cached in appIds until reset. getCount returns the size stored by the latest getRecords
 * call, so it is 0 before the first call; reset does not clear it.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public final class IosAppsRestore extends AbstractFlavorHandler {
   private static final TaggedLogger LOG = new TagLogger("AppsFlavorHandler");
   // Strings shaped like UUIDs or 32-character ids are skipped, they are not app identifiers.
   private static final Pattern UUID_LIKE_PATTERN = Pattern.compile("[A-Z0-9]{8}-[A-Z0-9]{4}-[A-Z0-9]{4}-[A-Z0-9]{4}-[A-Z0-9]{12}|[A-Z0-9]{32}");
   private List<String> appIds;
   private int appCount;

   public IosAppsRestore(Context context, File directory, BackupCallback callbacks) {
      // The flag chooses which single path goes in the first list; applicationState.plist is
      // always in the second list.
      super(
         context,
         "ios_apps",
         directory,
         callbacks,
         FeatureFlags.useIconStatePlistInIosAppMatching.get()
            ? FrozenList.of("/var/mobile/Library/SpringBoard/IconState.plist")
            : FrozenList.of("/var/mobile/Library/FrontBoard/applicationState.db"),
         FrozenList.of("/var/mobile/Library/FrontBoard/applicationState.plist")
      );
   }

   /**
    * The app identifiers are the top-level keys of applicationState.plist. A parse failure is
    * logged and yields an empty list.
    */
   private final FrozenList<String> readAppsFromStatePlist() {
      PlistDictionary rootDict;
      try {
         rootDict = (PlistDictionary) PlistParser.parse(
            this.databases.get("/var/mobile/Library/FrontBoard/applicationState.plist").file
         );
      } catch (IOException | PlistException | ParseException | ParserConfigurationException | SAXException e) {
         LOG.errorWithThrowable("Couldn't parse apps file.", e);
         return FrozenList.empty();
      }
      ArrayList<String> bundleIds = new ArrayList<>();
      bundleIds.addAll(rootDict.keySet());
      return FrozenList.copyOf(bundleIds);
   }

   /**
    * Walks nested arrays and dictionaries depth first and keeps every array string that doesn't
    * match UUID_LIKE_PATTERN. "com.example.app" is kept; 32 uppercase letters or digits are
    * dropped. The pattern is uppercase only, so lowercase UUIDs are kept.
    */
   private final void collectAppIds(PlistArray array, List<String> ids) {
      for (PlistMessage value : array.items) {
         if (value instanceof PlistArray) {
            this.collectAppIds((PlistArray) value, ids);
         } else if (value instanceof PlistDictionary) {
            this.collectAppIdsFromMap((PlistDictionary) value, ids);
         } else if (value instanceof PlistStringValue) {
            if (!UUID_LIKE_PATTERN.matcher(((PlistStringValue) value).value).matches()) {
               ids.add(((PlistStringValue) value).value);
            }
         }
      }
   }

   /**
    * Only nested containers are descended into; a string stored directly as a dictionary value is
    * not collected. Duplicates are kept in order found.
    */
   private final void collectAppIdsFromMap(PlistDictionary map, List<String> ids) {
      for (PlistMessage value : map.values()) {
         if (value instanceof PlistArray) {
            this.collectAppIds((PlistArray) value, ids);
         } else if (value instanceof PlistDictionary) {
            this.collectAppIdsFromMap((PlistDictionary) value, ids);
         }
      }
   }

   private final FrozenList<String> readAppsFromIconState() {
      PlistDictionary rootDict;
      try {
         rootDict = (PlistDictionary) PlistParser.parse(
            this.databases.get("/var/mobile/Library/SpringBoard/IconState.plist").file
         );
      } catch (IOException | PlistException | ParseException | ParserConfigurationException | SAXException e) {
         LOG.errorWithThrowable("Couldn't parse apps file.", e);
         return FrozenList.empty();
      }
      ArrayList<String> appList = new ArrayList<>();
      this.collectAppIdsFromMap(rootDict, appList);
      return FrozenList.copyOf(appList);
   }

   @Override
   public final List<BackupRecord> getRecords() {
      // The source is resolved once; later calls reuse appIds until reset sets it back to null.
      if (this.appIds == null) {
         if (this.databases.isEmpty()) {
            LOG.error("Couldn't find database file.");
            this.appIds = FrozenList.empty();
         } else if (FeatureFlags.useIconStatePlistInIosAppMatching.get()
            && this.databases.containsKey("/var/mobile/Library/SpringBoard/IconState.plist")) {
            this.appIds = this.readAppsFromIconState();
         } else if (this.databases.containsKey("/var/mobile/Library/FrontBoard/applicationState.db")) {
            List<String> ids = new ArrayList<>();
            // Flag 1 is SQLiteDatabase.OPEN_READONLY. If a SQLite error occurs, the ids read
            // before it are kept, and try-with-resources closes the cursor and the database.
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(
                     this.databases.get("/var/mobile/Library/FrontBoard/applicationState.db").file.getAbsolutePath(), null, 1);
                  Cursor cursor = db.rawQuery("SELECT application_identifier FROM application_identifier_tab", null)) {
               while (cursor.moveToNext()) {
                  ids.add(cursor.getString(0));
               }
            } catch (SQLiteException e) {
               LOG.errorWithThrowable("Error reading database.", e);
            }
            this.appIds = ids;
         } else if (this.databases.containsKey("/var/mobile/Library/FrontBoard/applicationState.plist")) {
            this.appIds = this.readAppsFromStatePlist();
         } else {
            this.appIds = Collections.emptyList();
         }
      }

      // Records are rebuilt on every call, even when appIds comes from the cache.
      ArrayList<BackupRecord> records = new ArrayList<>();

      for (String id : this.appIds) {
         MessageBuilder builder = BackupRecord.DEFAULT_INSTANCE.createBuilder();
         if (builder.isBuilt) {
            builder.copyOnWrite();
            builder.isBuilt = false;
         }

         BackupRecord record = (BackupRecord) builder.instance;
         // null ids are rejected
         id.getClass();
         record.bitField0_ |= 1;
         record.key = id;
         records.add((BackupRecord) builder.build());
      }

      this.appCount = this.appIds.size();
      return records;
   }

   @Override
   public final void reset() {
      super.reset();
      this.appIds = null;
   }

   @Override
   public final int getCount() {
      return this.appCount;
   }

   @Override
   public final void run() {
   }
}
