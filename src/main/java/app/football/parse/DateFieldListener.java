/*
 * Validates matchday text during a SAX parse: kind 0 must be an integer, and any other kind must
 * be blank or a timestamp in MatchDayGroup.TIMESTAMP_FORMAT. Nothing is written to target.
 */
package app.football.parse;

import android.sax.EndTextElementListener;

import app.model.MatchDayGroup;

import java.text.ParseException;

public final class DateFieldListener implements EndTextElementListener {
  public final int kind;
  public final MatchDayGroup target;

  public DateFieldListener(MatchDayGroup dayGroup, int i) {
    this.kind = i;
    this.target = dayGroup;
  }

  @Override
  public final void end(String str) {
    switch (this.kind) {
      case 0:
        // The text is not trimmed, so surrounding whitespace throws NumberFormatException and ends
        // the parse.
        Integer.parseInt(str);
        return;
      default:
        if (str.trim().length() > 0) {
          try {
            MatchDayGroup.TIMESTAMP_FORMAT.parse(str.trim());
          } catch (ParseException e) {
            throw new RuntimeException(e);
          }
        }
    }
  }
}
