package unnamed;

import java.util.List;

/**
 * A small record of loosely typed slots, shared by several callers that each fill the slots they
 * need: the app-mapping result, a calendar with its events, a multipart body part, and a cached
 * row of views.
 */
public final class CalendarBucket {
    // App-mapping result.
    public Object appMappings;
    public Object supportedPermissions;
    public Object localizedPermissions;
    // Calendar export: the calendar, its events, and the exception instances keyed by event id.
    public Object calendar;
    public Object events;
    public Object eventsByName;
    // Generic slots: a part's headers and content, or a row's views.
    public Object first;
    public Object second;
    public Object third;

    /**
     * Leaves every slot null; neither array is read.
     */
    public CalendarBucket(char[] unused, byte[] unused2) {}

    public CalendarBucket(byte[] unused, char[] unused2) {}

    /**
     * Fills only first and second; third stays null.
     */
    public CalendarBucket(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * The fourth argument is not kept.
     */
    public CalendarBucket(Object calendar, Object events, Object eventsByName, Object unused) {
        this.calendar = calendar;
        this.events = events;
        this.eventsByName = eventsByName;
    }

    /**
     * Replaces the list, so a caller still adding to the old list no longer reaches this bucket.
     */
    public final void setEvents(List<?> events) {
        this.events = events;
    }
}
