/*
 * Routes SAX text into a line-up field by mode: modes 0–5, 7 and 8 store the raw text, and 6 goes
 * through parseDate. Modes 9 and 10 store trimmed counts, 11 goes to addAmountA, and any other
 * mode goes to addAmountB.
 */
package app.adapter;

import android.sax.EndTextElementListener;

import app.model.LineUp;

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
			target.name = val;
			break;
		case 1:
			target.extra = val;
			break;
		case 2:
			target.code = val;
			break;
		case 3:
			target.note = val;
			break;
		case 4:
			target.label = val;
			break;
		case 5:
			target.summary = val;
			break;
		case 6:
			target.parseDate(val);
			break;
		case 7:
			target.reference = val;
			break;
		case 8:
			target.source = val;
			break;
		case 9:
			// Only the two counts are trimmed; the other strings keep their whitespace.
			target.countA = val.trim();
			break;
		case 10:
			target.countB = val.trim();
			break;
		case 11:
			target.addAmountA(val);
			break;
		default:
			target.addAmountB(val);
			break;
		}
	}

}
