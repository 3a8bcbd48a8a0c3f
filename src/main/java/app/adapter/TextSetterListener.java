/*
 * Sets an event's period, minute, injury time, live flag or URL from SAX text, with the field
 * chosen by mode.
 */
package app.adapter;

import android.sax.EndTextElementListener;

import app.models.ElementTarget;

public final class TextSetterListener implements EndTextElementListener {

	public final int mode;
	public final ElementTarget target;

	public TextSetterListener(ElementTarget cellaMatchRecord, int idx) {
		mode = idx;
		target = cellaMatchRecord;
	}

	@Override
	public final void end(String val) {
		switch (mode) {
		case 0:
			target.period = val;
			break;
		case 1:
			target.minute = val;
			break;
		case 2:
			target.injuryTime = val;
			break;
		case 3:
			// Live only when the trimmed text is exactly "1"; "true" or "01" count as not live.
			boolean res = val.trim().equals("1");
			target.live = res;
			break;
		case 4:
			// this element's text is not stored
			break;
		case 5:
			target.url = val;
			break;
		default:
			// this element's text is not stored
			break;
		}
	}

}
