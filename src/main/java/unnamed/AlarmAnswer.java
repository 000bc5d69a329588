package unnamed;

import java.util.List;

/** One folder of the iPhone's home screen: its title and the apps in it, by bundle id. */
public final class AlarmAnswer {
    public final String title;
    /**
     * The list is kept as given; nothing copies it.
     */
    public final List<String> alarms;

    public AlarmAnswer(String title, List<String> alarms) {
        this.title = title;
        this.alarms = alarms;
    }
}
