package app.adapter;

import android.sax.EndTextElementListener;

import data.LineUp;

/**
 * Routes line-up text by mode; only the coach names are trimmed.
 */
public final class MatchTextListener2 implements EndTextElementListener {

	public final int mode;
	public final LineUp target;

	public MatchTextListener2(LineUp state, int idx) {
		mode = idx;
		target = state;
	}

	@Override
	public final void end(String val) {
		switch (mode) {
		case 0:
			target.homeName = val;
			break;
		case 1:
			target.tournamentName = val;
			break;
		case 2:
			target.tournament = val;
			break;
		case 3:
			target.homeCode = val;
			break;
		case 4:
			target.homeId = val;
			break;
		case 5:
			target.venue = val;
			break;
		case 6:
			target.setPagerAdapter(val);
			break;
		case 7:
			target.awayId = val;
			break;
		case 8:
			target.awayCode = val;
			break;
		case 9:
			target.homeCoach = val.trim();
			break;
		case 10:
			target.awayCoach = val.trim();
			break;
		case 11:
			target.addItems(val);
			break;
		default:
			target.removePendingItem(val);
			break;
		}
	}

}
