/*
 * Takes the text at the end of an element and stores it into one field of an ArticleSummary, with
 * the field picked by the mode fixed at construction. Mode 1 also parses the text as a timestamp
 * and derives a clock label and a date byline from it. The same ArticleSummary serves as scratch
 * space that EndElementAction mode 3 later copies into a list and resets.
 */
package app.news;

import android.sax.EndTextElementListener;

import app.news.article.ArticleSummary;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public final class DateTextListener implements EndTextElementListener {
    public final int mode;
    public final ArticleSummary programme;

    public DateTextListener(ArticleSummary programme, int mode) {
        this.mode = mode;
        this.programme = programme;
    }

    /**
     * Modes 0 and 7 store the text as received; the other stored fields are trimmed first.
     */
    public final void end(String data) {
        switch (this.mode) {
            case 0: {
                programme.headline = data;
                break;
            }

            // At most two zeros are ever appended, because each append leaves the text ending in
            // "0"; for example "+01" becomes "+0100", and an empty string becomes "00".
            case 1: {
                // pad with zeros until the value ends in "00"
                while (!data.endsWith("00")) {
                    data = data.concat("0");
                }
                try {
                    // The parse result is kept in publishedAt and reused for the time label and
                    // the byline below.
                    Date date = programme.publishedAt = programme.isoDateFormat.parse(data.trim());
                    programme.timeLabel = programme.timeFormat.format(date);
                    // Both calendars use the device's default time zone, so the year comparison
                    // follows local time.
                    Calendar now = Calendar.getInstance();
                    Calendar published = Calendar.getInstance();
                    published.setTime(programme.publishedAt);
                    // show the year only when it differs from the current one
                    programme.byline = (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)
                            ? programme.longDateFormat
                            : programme.shortDateFormat).format(programme.publishedAt);
                } catch (ParseException e) {
                    // end() cannot throw a checked exception, so a malformed timestamp is rethrown
                    // unchecked and stops the whole parse.
                    throw new RuntimeException(e);
                }
                break;
            }

            case 2: {
                programme.authorName = data.trim();
                break;
            }

            case 3: {
                programme.section = data.trim();
                break;
            }

            case 4: {
                programme.sortKey = data.trim();
                break;
            }

            case 5: {
                // the value is not used
                break;
            }

            case 6: {
                // the value is not used
                break;
            }

            case 7: {
                programme.tagLine = data;
                break;
            }

            // Any mode above 7, or below 0, writes the summary.
            default: {
                programme.summary = data.trim();
                break;
            }
        }
    }
}
