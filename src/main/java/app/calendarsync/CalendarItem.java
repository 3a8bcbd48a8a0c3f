/*
 * Pairs a calendar's provider row id with its stored NAME value.
 */
package app.calendarsync;

public final class CalendarItem {
  public final String calendarId;
  public final String calendarName;
  
  public CalendarItem(String id, String name) {
    calendarId = id;
    calendarName = name;
  }
}
