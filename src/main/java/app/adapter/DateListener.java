package app.adapter;

import android.sax.EndTextElementListener;

import java.text.ParseException;
import java.util.Date;

/**
 * Parses feed timestamps into the snapshot. Unparsable text aborts parsing with a
 * RuntimeException.
 */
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
				owner.data.startDate = LiveSnapshot.DATE_FORMAT.parse(val);
			} catch (ParseException e) {
				throw new RuntimeException(e);
			}
			break;
		case 1:
			try {
				owner.data.kickoffDate = LiveSnapshot.DATE_FORMAT.parse(val);
			} catch (ParseException e) {
				throw new RuntimeException(e);
			}
			break;
		case 2:
			try {
				owner.data.endDate = LiveSnapshot.DATE_FORMAT.parse(val);
			} catch (ParseException e) {
				throw new RuntimeException(e);
			}
			break;
		default:
			// Keep the previous stop date so the comparison below can detect an update.
			Date prev = owner.data.stopDate;
			try {
				owner.data.stopDate = LiveSnapshot.DATE_FORMAT.parse(val);
			} catch (ParseException e) {
				throw new RuntimeException(e);
			}

			// a newer timestamp than the previous one marks the data as live
			if (prev != null && owner.data.stopDate.after(prev)) {
				owner.data.live = true;
			}
			break;
		}
	}

}
