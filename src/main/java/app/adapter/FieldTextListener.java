/*
 * Copies one SAX element's text into an event record field chosen by mode. Modes 0–5 and 6–11 set
 * the same six fields in the same order (link, text, position, subtitle, colour, icon), so each
 * field has two modes.
 */
package app.adapter;

import android.sax.EndTextElementListener;

import app.model.EventRecord;

public final class FieldTextListener implements EndTextElementListener {

	public final int mode;
	public final EventRecord target;

	public FieldTextListener(EventRecord piedeEventoItemIO, int idx) {
		mode = idx;
		target = piedeEventoItemIO;
	}

	@Override
	public final void end(String val) {
		switch (mode) {
		case 0:
			target.link = val;
			break;
		case 1:
			target.text = val.trim();
			break;
		case 2:
			try {
				// Non-numeric text is swallowed and position keeps its prior value, e.g. "12a"
				// leaves it unchanged.
				target.position = Integer.parseInt(val);
			} catch (Exception e) {
			}
			break;
		case 3:
			target.subtitle = val;
			break;
		case 4:
			target.color = val;
			break;
		case 5:
			target.icon = val;
			break;
		case 6:
			target.link = val;
			break;

		case 7:
			// Only the text field is trimmed; the other strings keep their surrounding whitespace.
			target.text = val.trim();
			break;
		case 8:
			try {
				target.position = Integer.parseInt(val);
			} catch (Exception er) {
			}
			break;
		case 9:
			target.subtitle = val;
			break;
		case 10:
			target.color = val;
			break;
		default:
			target.icon = val;
			break;
		}
	}

}
