/*
 * SAX text listener that parses an element's text with the snapshot's shared date format and
 * stores it in one of four date fields of the owning parser's snapshot. The mode fixed at
 * construction picks the field: 0 start, 1 end, 2 update, any other stop.
 */
package app.adapter;

import android.sax.EndTextElementListener;

import java.text.ParseException;
import java.util.Date;

public final class DateListener implements EndTextElementListener {

	public final int mode;
	public final FeedParser owner;

	public DateListener(FeedParser ccp, int idx) {
		mode = idx;
		owner = ccp;
	}

	@Override
	public final void end(String val) {
		switch (mode) {
		case 0:
			try {
				owner.snapshot.startDate = LiveSnapshot.DATE_FORMAT.parse(val);
			} catch (ParseException e) {
				// A malformed date is rethrown unchecked, which stops the whole SAX parse instead
				// of leaving the field unset.
				throw new RuntimeException(e);
			}
			break;
		case 1:
			try {
				owner.snapshot.endDate = LiveSnapshot.DATE_FORMAT.parse(val);
			} catch (ParseException e) {
				throw new RuntimeException(e);
			}
			break;
		case 2:
			try {
				owner.snapshot.updateDate = LiveSnapshot.DATE_FORMAT.parse(val);
			} catch (ParseException e) {
				throw new RuntimeException(e);
			}
			break;
		default:
			// The old stop date is read before parsing so the check below compares against the
			// previous element's value; with no previous value, live is left as it was.
			Date prev = owner.snapshot.stopDate;
			try {
				owner.snapshot.stopDate = LiveSnapshot.DATE_FORMAT.parse(val);
			} catch (ParseException e) {
				throw new RuntimeException(e);
			}

			// a newer timestamp than the previous one marks the data as live
			if (prev != null && owner.snapshot.stopDate.after(prev)) {
				// Only ever set to true here; this listener never sets it back to false.
				owner.snapshot.live = true;
			}
			break;
		}
	}

}
