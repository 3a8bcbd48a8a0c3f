package app.calendarsync;

import java.util.Calendar;
import java.util.Date;

/** One match as a calendar event: its feed id, title, description and a two-hour slot from kick-off. */
public final class CalendarEvent {
    public final String originalId;
    public final String title;
    public final String description;
    public final Calendar start;
    public final Calendar end;

    public CalendarEvent(Date date, String originalId, String title, String description) {
        this.originalId = originalId;
        this.title = title;
        this.description = description;
        this.start = Calendar.getInstance();
        // A null date throws here, and the time is read in the device's default time zone.
        this.start.setTime(date);
        // Cloned so adding two hours to end leaves start unchanged. For example, a 20:45 kick-off
        // ends at 22:45, and 23:00 rolls over to 01:00 the next day.
        this.end = (Calendar) this.start.clone();
        this.end.add(Calendar.HOUR_OF_DAY, 2);
    }
}
