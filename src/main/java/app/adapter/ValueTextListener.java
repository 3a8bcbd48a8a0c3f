/*
 * Fills a match-event model from SAX text: modes 0–6 store the raw text in description, minute,
 * extra time, type, player id, player name or team id. Any other mode parses the trimmed text as a
 * date.
 */
package app.adapter;

import android.sax.EndTextElementListener;

import app.models.MatchInfo;

import java.text.ParseException;
import java.util.Date;

public final class ValueTextListener implements EndTextElementListener {

	public final int mode;
	public final MatchInfo target;

	public ValueTextListener(MatchInfo model, int idx) {
		mode = idx;
		target = model;
	}

	@Override
	public final void end(String val) {
		switch (mode) {
		case 0:
			target.description = val;
			break;
		case 1:
			target.minute = val;
			break;
		case 2:
			target.extraTime = val;
			break;
		case 3:
			target.type = val;
			break;
		case 4:
			target.playerId = val;
			break;
		case 5:
			target.playerName = val;
			break;
		case 6:
			target.teamId = val;
			break;
		default:
			try {
				Date dv = FeedParser.DATE_FORMAT.parse(val.trim());
				target.date = dv;
			} catch (ParseException e) {
				// A date the shared format can't parse aborts the parse with an unchecked
				// exception.
				throw new RuntimeException(e);
			}
			break;
		}
	}

}
