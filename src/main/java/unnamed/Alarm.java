/*
 * Holds one alarm's settings: the days it repeats, hour and minute as strings, a title, and
 * vibrate and enabled flags, with value equality over all six fields. The equals and hashCode
 * methods call methods on daysOfWeek, hour, minute and title, so those four must be non-null.
 */
package unnamed;

import java.util.List;

public final class Alarm {
    public List daysOfWeek;
    public String hour;
    public String minute;
    public String title;
    public boolean vibe;
    public boolean enabled;

    public Alarm() {}

    public static AlarmBuilder builder() {
      return new AlarmBuilder();
    }

    public Alarm(List<String> daysOfWeek, String hour, String minute, String title, boolean vibe, boolean enabled) {
      this.daysOfWeek = daysOfWeek;
      this.hour = hour;
      this.minute = minute;
      this.title = title;
      this.vibe = vibe;
      this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Alarm) {
        Alarm that = (Alarm) o;
        return daysOfWeek.equals(that.daysOfWeek)
            && hour.equals(that.hour)
            && minute.equals(that.minute)
            && title.equals(that.title)
            && vibe == that.vibe
            && enabled == that.enabled;
      }
      return false;
    }

    @Override
    public final int hashCode() {
      // Starts from 1000003, then XORs in each field's hash and multiplies by 1000003 before the
      // next field. The booleans contribute 1231 or 1237, the same values Boolean.hashCode uses,
      // so two equal alarms always hash alike.
      int h = 1000003;
      h ^= daysOfWeek.hashCode();
      h *= 1000003;
      h ^= hour.hashCode();
      h *= 1000003;
      h ^= minute.hashCode();
      h *= 1000003;
      h ^= title.hashCode();
      h *= 1000003;
      h ^= vibe ? 1231 : 1237;
      h *= 1000003;
      h ^= enabled ? 1231 : 1237;
      return h;
    }

    @Override
    public final String toString() {
      return "Alarm{daysOfWeek=" + daysOfWeek
          + ", hour=" + hour
          + ", minute=" + minute
          + ", title=" + title
          + ", vibe=" + vibe
          + ", enabled=" + enabled
          + "}";
    }
  }
