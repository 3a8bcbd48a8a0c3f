/*
 * Fills a date-stamp model from SAX text: mode 0 trims the text and parses it with the parser's
 * shared date format into the date, and any other mode stores the raw text as the label.
 */
package app.adapter;

import android.sax.EndTextElementListener;

import app.models.DateTimestamp;

import java.text.ParseException;
import java.util.Date;

public final class DateTextListener implements EndTextElementListener {

	public final int mode;
	public final DateTimestamp target;

	public DateTextListener(DateTimestamp dateTimestamp, int idx) {
		mode = idx;
		target = dateTimestamp;
	}

	@Override
	public final void end(String val) {
		switch (mode) {
		case 0:
			try {
				Date dv = FeedParser.DATE_FORMAT.parse(val.trim());
				target.date = dv;
			} catch (ParseException e) {
				// An unparsable date aborts the parse.
				throw new RuntimeException(e);
			}
			break;
		default:
			target.label = val;
			break;

		}
	}

}
