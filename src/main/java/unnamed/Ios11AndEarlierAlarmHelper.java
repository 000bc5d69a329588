/*
 * Reads alarms from the older mobiletimer preferences plist, where alarms sit in a top-level array
 * under "Alarms" and each array element is itself the alarm dictionary. It supplies the key names,
 * path, entry check, vibration check and count that AlarmPlistParser.parseAlarms relies on.
 * Ios12AboveAlarmHelper covers the newer nested layout.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

final class Ios11AndEarlierAlarmHelper extends AlarmPlistParser {

  private static final TaggedLogger LOGGER3 = new TagLogger("IosMigrate", "IosPre12AlarmPlistHelper");

  static final ImmutableMap<String, String> keys =
      ImmutableMap.builder()
          .put("OUTER_DICTIONARY_KEY", "")
          .put("DICTIONARY_KEY", "Alarms")
          .put("ALARM_KEY", "")
          .put("DAY_SETTING_KEY", "daySetting")
          .put("HOUR_KEY", "hour")
          .put("MINUTE_KEY", "minute")
          .put("TITLE_KEY", "title")
          .put("ALARM_SOUND_KEY", "")
          .put("SOUND_KEY", "")
          .put("VIBE_KEY", "vibe")
          .put("ENABLED_KEY", "")
          .a();

  public Ios11AndEarlierAlarmHelper() { }

  @Override
  public final ImmutableMap<String, String> keyNames() {
    return keys;
  }

  @Override
  public final String plistPath() {
    return "/var/mobile/Library/Preferences/com.apple.mobiletimer.plist";
  }

  @Override
  public final PlistDictionary extractAlarmDictionary(final PlistDictionary alarmDict) {
    // An entry without an hour or a minute becomes an empty dictionary, which parseAlarms skips.
    if (hasTimeKeys(alarmDict)) {
      return alarmDict;
    }
    return new PlistDictionary();
  }

  @Override
  protected final boolean hasVibe(final PlistDictionary alarmSetting) {
    String alarmVibeEnabledString = PlistUtil.getString(alarmSetting, keys.get("VIBE_KEY"));

    return alarmVibeEnabledString != null
        && !"<none>".equals(alarmVibeEnabledString);
  }

  @Override
  public final PlistArray readAlarmDictionary(final File plistFile)
      throws IOException, PlistException, SAXException, ParserConfigurationException, ParseException {
    PlistArray alarmArray = new PlistArray();
    // The plist root must be a dictionary; any other root type makes the cast throw
    // ClassCastException to the caller.
    PlistDictionary dict = (PlistDictionary) PlistParser.parse(plistFile);

    PlistArray alarmArray2 = (PlistArray) dict.get(keyNames().get("DICTIONARY_KEY"));
    // A missing Alarms entry keeps the empty array, so parseAlarms returns no alarms instead of
    // failing.
    if (alarmArray2 != null) {
      alarmArray = alarmArray2;
    }
    return alarmArray;
  }

  @Override
  public final int countAlarms(final File plistFile, final BackupCallback metrics) {
    PlistArray alarmTimerArray = null;
    try {
      PlistDictionary dict = (PlistDictionary) PlistParser.parse(plistFile);
      alarmTimerArray = (PlistArray) dict.get(keyNames().get("DICTIONARY_KEY"));
      // If the array is missing, count() throws NullPointerException; the catch turns that, like
      // an unreadable file, into a logged event and a count of 0.
      return alarmTimerArray.count();
    } catch (IOException | NullPointerException | ClassCastException | PlistException | SAXException | ParserConfigurationException | ParseException e) {
      metrics.logEvent("ios_alarm", 43, 0);
      LOGGER3.errorWithThrowable("Couldn't parse the plist file.", e);
    }
    return 0;
  }
}
