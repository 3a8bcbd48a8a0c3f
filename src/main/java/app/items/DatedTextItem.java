/*
 * List item set with a date or one or two strings, depending on the constructor; unset fields stay
 * null.
 */
package app.items;

import java.util.Date;

public final class DatedTextItem extends ListItem {
  public Date date;
  public String firstText;
  public String secondText;

  public DatedTextItem(Date date) { this.date = date; }

  public DatedTextItem(String firstText) { this.firstText = firstText; }

  public DatedTextItem(String firstText, String secondText) { this.firstText = firstText; this.secondText = secondText; }
}
