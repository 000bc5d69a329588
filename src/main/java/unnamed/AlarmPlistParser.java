package unnamed;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.Collection;
import java.util.Map;
import java.util.stream.Collectors;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public abstract class AlarmPlistParser {

  public static final TaggedLogger LOGGER = new TagLogger("IosMigrate", "IosAlarmParser");

  /**
   * Picks the key layout and plist path from the source device's iOS version.
   */
  public static AlarmPlistParser forDevice() {
    boolean isIos12AndAbove = IosVersionHelper.getInstance().isIosTwelveOrLater();
    return isIos12AndAbove
        ? new Ios12AboveAlarmHelper() : new Ios11AndEarlierAlarmHelper();
  }

  /**
   * The keys in the plist file. These differ depending on if the source iOS
   * version is 12 or above.
   */
  public abstract ImmutableMap<String, String> keyNames();

  /**
   * Returns the path to the alarm plist file.
   */
  public abstract String plistPath();

  /**
   * Reads the array of alarms from the plist file; returns an empty array if it is absent.
   */
  public abstract PlistArray readAlarmDictionary(final File plistFile)
      throws IOException, PlistException, SAXException, ParserConfigurationException, ParseException;

  /**
   * Returns the alarm dictionary from its parent dictionary; returns an empty dictionary if
   * it is absent or has no hour and minute.
   */
  public abstract PlistDictionary extractAlarmDictionary(final PlistDictionary alarmDict);

  /**
   * True if the alarm has a vibration set.
   */
  protected abstract boolean hasVibe(PlistDictionary alarmSetting);

  /**
   * Counts the number of alarms on the device.
   */
  public abstract int countAlarms(final File plistFile, final BackupCallback metrics);

  /**
   * Returns a list of all alarms on the device.
   */
  public final ImmutableList<Alarm> parseAlarms(
      final Map<String, BackupFileEntry> backupFiles, final BackupCallback metrics) {
    // Returns empty when the backup has no alarm plist at this layout's path.
    if (!backupFiles.containsKey(plistPath())) return ImmutableList.of();
    BackupFileEntry alarmPlist = backupFiles.get(plistPath());
    File plistFile = alarmPlist.file;
    try {
      PlistArray alarmTimerArray = readAlarmDictionary(plistFile);
      ImmutableList.Builder<Alarm> listBuilder = ImmutableList.builder();
      for (int i = 0; i < alarmTimerArray.count(); i++) {
        PlistMessage array = alarmTimerArray.objectAt(i);
        // Entries that are not dictionaries are skipped silently.
        if (array instanceof PlistDictionary) {
          final PlistDictionary alarmDict = extractAlarmDictionary((PlistDictionary) array);
          // Empty means the alarm lacked hour or minute, so it is skipped.
          if (alarmDict.isEmpty()) {
            continue;
          }
          try {
            Alarm alarm;
            try {
              // The labels/titles for these alarms can be null.
              String title = PlistUtil.getString(alarmDict, keyNames().get("TITLE_KEY"));
              // The enabled flag is true only when the string parses as "true"; a missing value
              // means disabled.
              String enabled = PlistUtil.getString(alarmDict, keyNames().get("ENABLED_KEY"));

              alarm = Alarm.builder()
                  .setHour(PlistUtil.getNumberString(alarmDict, keyNames().get("HOUR_KEY")))
                  .setMinute(PlistUtil.getNumberString(alarmDict, keyNames().get("MINUTE_KEY")))
                  .setDaysOfWeek(getAlarmDays(alarmDict))
                  .setTitle(StringSanitizer.sanitize(title))
                  .setVibe(hasVibe(alarmDict))
                  .setEnabled(enabled != null && Boolean.parseBoolean(enabled))
                  .build();
            } catch (AlarmParseException ex) {
              // Rewrapped with code 114, then caught just below, so the alarm is skipped rather
              // than failing the whole list.
              throw new AlarmParseException("Failed to parse alarm plist.", ex, 114);
            } catch (ClassCastException ex) {
              String message = "Failed to class cast alarm plist.";
              // Rethrown with a message, then caught just below, so a type mismatch in one alarm
              // skips only that alarm.
              throw new ClassCastException(message + ex.toString());
            }
            listBuilder.add(alarm);
          } catch (AlarmParseException | ClassCastException e) {
            // Alarms that fail to parse are skipped.
          }
        }
      }
      return listBuilder.build();
    } catch (IOException | PlistException | SAXException | ParserConfigurationException | ParseException e) {
      // File-level failures are logged as event 44 and give an empty list.
      metrics.logEvent("ios_alarm", 44, 0);
      LOGGER.errorWithThrowable("Couldn't parse alarm plist file.", e);
    }
    return ImmutableList.of();
  }

  protected final boolean hasTimeKeys(final PlistDictionary alarmDict) {
    return alarmDict.get(keyNames().get("HOUR_KEY")) != null && alarmDict.get(keyNames().get("MINUTE_KEY")) != null;
  }

  /**
   * Returns an ordered list of days the alarm is set for.
   */
  private ImmutableList<String> getAlarmDays(final PlistDictionary alarmDict) {
    // Bit mask of repeat days; see dayNames for the bit of each day.
    int dayMask = PlistUtil.getInt(alarmDict, keyNames().get("DAY_SETTING_KEY"));

    ImmutableList<String> daysOfWeek = ImmutableList.copyOf((Collection) dayNames.entrySet()
        .stream()
        .filter(new DayMaskFilter(dayMask))
        .sorted(Map.Entry.comparingByKey())
        .map(MapEntryFunctions.VALUE)
        .collect(Collectors.toList()));
    return daysOfWeek;
  }

  /** Day names keyed by their bit in the alarm's repeat mask. */
  private static final ImmutableMap<Integer, String> dayNames =
      ImmutableMap.builder()
          .put(1, "Monday")
          .put(2, "Tuesday")
          .put(4, "Wednesday")
          .put(8, "Thursday")
          .put(16, "Friday")
          .put(32, "Saturday")
          .put(64, "Sunday")
          .a();

}
