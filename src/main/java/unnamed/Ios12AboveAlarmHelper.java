/*
 * Reads alarms from the newer mobiletimerd plist, where the alarm array is nested under MTAlarms
 * inside a top-level MTAlarms dictionary and each array element wraps its alarm in a $MTAlarm
 * dictionary. Its methods supply the path, keys and unwrapping for AlarmPlistParser.parseAlarms,
 * and countAlarms walks the same nested path on its own. Vibration is read two levels deeper, from
 * the alarm's sound dictionary.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

final class Ios12AboveAlarmHelper extends AlarmPlistParser {

  private static final TaggedLogger LOGGER2 = new TagLogger("IosMigrate", "Ios12AboveAlarmPlistHelper");

  static final ImmutableMap<String, String> keys =
      ImmutableMap.builder()
          .put("OUTER_DICTIONARY_KEY", "MTAlarms")
          .put("DICTIONARY_KEY", "MTAlarms")
          .put("ALARM_KEY", "$MTAlarm")
          .put("DAY_SETTING_KEY", "MTAlarmRepeatSchedule")
          .put("HOUR_KEY", "MTAlarmHour")
          .put("MINUTE_KEY", "MTAlarmMinute")
          .put("TITLE_KEY", "MTAlarmTitle")
          .put("ALARM_SOUND_KEY", "MTAlarmSound")
          .put("SOUND_KEY", "$MTSound")
          .put("VIBE_KEY", "MTSoundVibrationID")
          .put("ENABLED_KEY", "MTAlarmEnabled")
          .a();

  public Ios12AboveAlarmHelper() { }

  @Override
  public final ImmutableMap<String, String> keyNames() {
    return keys;
  }

  @Override
  public final String plistPath() {
    return "/var/mobile/Library/Preferences/com.apple.mobiletimerd.plist";
  }

  @Override
  public final PlistDictionary extractAlarmDictionary(final PlistDictionary alarmDict) {
    PlistMessage alarm = alarmDict.get(keyNames().get("ALARM_KEY"));
    // The inner $MTAlarm dictionary is returned only when it is a dictionary that has both hour
    // and minute; any other case yields an empty dictionary, which parseAlarms skips.
    if (alarm instanceof PlistDictionary) {
      PlistDictionary truthyAlarmDict = (PlistDictionary) alarm;
      if (hasTimeKeys(truthyAlarmDict)) {
        return truthyAlarmDict;
      } else {
        return new PlistDictionary();
      }
    }
    return new PlistDictionary();
  }

  @Override
  protected final boolean hasVibe(final PlistDictionary alarmSetting) {
    // Follows MTAlarmSound, then $MTSound, then MTSoundVibrationID. If MTAlarmSound is not a
    // dictionary, the value is null and the result is false. A $MTSound value that is not a
    // dictionary makes the cast throw ClassCastException, and parseAlarms then skips that alarm.
    String alarmSoundEnabledString =
      alarmSetting.get(keyNames().get("ALARM_SOUND_KEY")) instanceof PlistDictionary
          ? PlistUtil.getString(
              (PlistDictionary) ((PlistDictionary) alarmSetting.get(keyNames().get("ALARM_SOUND_KEY")))
                  .get(keyNames().get("SOUND_KEY")),
              keyNames().get("VIBE_KEY"))
          : null;

    return alarmSoundEnabledString != null
        && !"<none>".equals(alarmSoundEnabledString);
  }

  @Override
  public final PlistArray readAlarmDictionary(final File plistFile)
      throws IOException, PlistException, SAXException, ParserConfigurationException, ParseException {
    PlistArray alarmTimerDict = new PlistArray();
    PlistDictionary dict = (PlistDictionary) PlistParser.parse(plistFile);

    PlistMessage rootDict = dict.get(keyNames().get("OUTER_DICTIONARY_KEY"));
    // A missing or non-dictionary MTAlarms root returns the empty array, so no alarms are parsed.
    if (!(rootDict instanceof PlistDictionary)) {

      return alarmTimerDict;
    }

    PlistDictionary rootDict2 = (PlistDictionary) rootDict;
    // The inner value is cast to PlistArray; if it is absent, the empty array is kept.
    PlistArray alarmTimerDict3 = (PlistArray) rootDict2.get(keyNames().get("DICTIONARY_KEY"));
    if (alarmTimerDict3 != null) {
      alarmTimerDict = alarmTimerDict3;
    }
    return alarmTimerDict;
  }

  /**
   * Counts the number of alarms on the device.
   */
  @Override
  public final int countAlarms(final File plistFile, final BackupCallback metrics) {
    try {
      PlistDictionary dict = (PlistDictionary) PlistParser.parse(plistFile);
      // Both lookups are chained without checks, so a missing or mistyped level throws
      // NullPointerException or ClassCastException, which the catch turns into a logged event and
      // 0.
      PlistArray alarmTimerArray = (PlistArray) ((PlistDictionary) dict.get(
          keyNames().get("OUTER_DICTIONARY_KEY")))
          .get(keyNames().get("DICTIONARY_KEY"));
      return alarmTimerArray.count();
    } catch (IOException | NullPointerException | ClassCastException | PlistException | SAXException | ParserConfigurationException | ParseException e) {
      metrics.logEvent("ios_alarm", 43, 0);
      LOGGER2.errorWithThrowable("Couldn't parse the plist file.", e);
      return 0;
    }
  }

}
