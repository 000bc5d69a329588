/*
 * Restores screen brightness and the auto-brightness mode from the backboardd preferences plist in
 * an iOS backup. readBrightness and readAutoBrightness each parse the plist lazily and cache their
 * result in a field until reset clears it. getCount reports one item if either value was found.
 * getRecords turns that into a single record keyed by deviceId and sized by the plist. run writes
 * the values into the system settings, then either marks the item restored or reports an error
 * code for each setting that failed.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.util.Range;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public final class BrightnessRestore extends AbstractFlavorHandler {
   private static final TaggedLogger LOG = new TagLogger("IosMigrate", "BrightnessRestore");
   /**
    * A brightness outside 0..1 is never written; run scales values in range to the 0-255 system
    * setting.
    */
   private static final Range<Float> BRIGHTNESS_RANGE = Range.create(0.0F, 1.0F);
   private Float brightness;
   private Boolean autoBrightness;

   public BrightnessRestore(Context context, File directory, BackupCallback callbacks) {
      super(
         context,
         "ios_brightness",
         directory,
         callbacks,
         FrozenList.of("/var/mobile/Library/Preferences/com.apple.backboardd.plist"),
         FrozenList.empty()
      );
   }

   /**
    * Gives null if the plist entry or its file is missing, or the "S" key is absent. A failed
    * parse leaves the field null, so later calls parse again and may report error 58 again.
    */
   private final Float readBrightness() {
      if (this.brightness == null) {
         BackupFileEntry plistFile = this.databases.get("/var/mobile/Library/Preferences/com.apple.backboardd.plist");
         if (plistFile != null && plistFile.file != null) {
            try {
               PlistDictionary rootDict = (PlistDictionary) PlistParser.parse(plistFile.file);
               PlistInteger brightnessInt = (PlistInteger) PlistUtil.getValue((PlistDictionary) rootDict.get("BKALSUserPreferences"), "S");
               if (brightnessInt != null) {
                  this.brightness = (float) brightnessInt.value;
               }
            } catch (IOException | NullPointerException | PlistException | SAXException | ParserConfigurationException | ParseException e) {
               this.backupInfo.reportError("ios_brightness", 58, 0L);
               LOG.errorWithThrowable("Couldn't parse the plist file.", e);
            }
         }
      }

      return this.brightness;
   }

   /**
    * Works like readBrightness but reads the BKEnableALS string. Boolean.parseBoolean gives true
    * only for "true", ignoring case; any other string is cached as false rather than left null.
    */
   private final Boolean readAutoBrightness() {
      if (this.autoBrightness == null) {
         BackupFileEntry plistFile = this.databases.get("/var/mobile/Library/Preferences/com.apple.backboardd.plist");
         if (plistFile != null && plistFile.file != null) {
            try {
               PlistDictionary rootDict = (PlistDictionary) PlistParser.parse(plistFile.file);
               String enableAlsStr = PlistUtil.getString(rootDict, "BKEnableALS");
               if (enableAlsStr != null) {
                  this.autoBrightness = Boolean.parseBoolean(enableAlsStr);
               }
            } catch (IOException | NullPointerException | PlistException | SAXException | ParserConfigurationException | ParseException e) {
               this.backupInfo.reportError("ios_brightness", 59, 0L);
               LOG.errorWithThrowable("Couldn't parse the plist file.", e);
            }
         }
      }

      return this.autoBrightness;
   }

   @Override
   public final int getCount() {
      // With short-circuit evaluation, the auto-brightness read only happens when brightness is
      // null.
      return this.readBrightness() == null && this.readAutoBrightness() == null ? 0 : 1;
   }

   @Override
   public final List<BackupRecord> getRecords() {
      if (this.getCount() == 0) {
         return FrozenList.empty();
      }
      MessageBuilder builder = BackupRecord.DEFAULT_INSTANCE.createBuilder();
      String name = this.deviceId;
      // A builder that was already built is copied before each field write, so earlier built
      // messages are not changed. Bit 0 marks the key as set and bit 1 marks the size.
      if (builder.isBuilt) {
         builder.copyOnWrite();
         builder.isBuilt = false;
      }
      BackupRecord record = (BackupRecord) builder.instance;
      record.bitField0_ |= 1;
      record.key = name;
      // A nonzero count means one of the readers found the plist entry, so this lookup is not null
      // here.
      long size = this.databases.get("/var/mobile/Library/Preferences/com.apple.backboardd.plist").size;
      if (builder.isBuilt) {
         builder.copyOnWrite();
         builder.isBuilt = false;
      }
      BackupRecord sizedRecord = (BackupRecord) builder.instance;
      sizedRecord.bitField0_ |= 2;
      sizedRecord.size = size;
      return FrozenList.of((BackupRecord) builder.build());
   }

   @Override
   public final void reset() {
      // Clearing both caches makes the next getCount, getRecords or run re-read the plist.
      super.reset();
      this.brightness = null;
      this.autoBrightness = null;
   }

   @Override
   public final void run() {
      // Stays false when there is no brightness or it is out of range, so error 61 is reported in
      // those cases too.
      boolean brightnessSet = false;
      Float brightnessVal = this.readBrightness();
      if (brightnessVal != null && BRIGHTNESS_RANGE.contains(brightnessVal)) {
         // Example: 0.5 becomes Math.round(127.5) = 128.
         brightnessSet = Settings.System.putInt(
            this.context.getContentResolver(), "screen_brightness", java.lang.Math.round(255.0F * brightnessVal)
         );
      }

      // Starts true so that a missing auto-brightness value does not count as a failure.
      boolean brightnessModeSet = true;
      Boolean autoBrightnessVal = this.readAutoBrightness();
      if (autoBrightnessVal != null) {
         boolean autoBrightnessMode = autoBrightnessVal;
         brightnessModeSet = Settings.System.putInt(
            this.context.getContentResolver(), "screen_brightness_mode", autoBrightnessMode ? 1 : 0
         );
      }

      if (!brightnessSet || !brightnessModeSet) {
         if (!brightnessSet) {
            this.backupInfo.reportError("ios_brightness", 61, 0L);
         }

         if (!brightnessModeSet) {
            this.backupInfo.reportError("ios_brightness", 62, 0L);
         }

      } else {
         // Reached only when the brightness was written and the mode was either written or absent.
         this.backupInfo.markRestored(this.deviceId, this.databases.get("/var/mobile/Library/Preferences/com.apple.backboardd.plist").size);
      }
   }
}
