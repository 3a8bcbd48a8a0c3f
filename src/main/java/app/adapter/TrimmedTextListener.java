/*
 * Writes trimmed SAX text into one of five team-info fields (id, name, coach, shield, shirt),
 * chosen by mode.
 */
package app.adapter;

import android.sax.EndTextElementListener;

import androidx.appcompat.widget.TeamInfo;

/**
 * Stores trimmed text. Each field has two modes, paired as 0 and 1, 2 and 3, and so on, with
 * default going to shirt.
 */
public final class TrimmedTextListener implements EndTextElementListener {

	/**
	 * Fixed at construction, so a listener instance always writes the same field; each element
	 * needs its own instance.
	 */
	public final int mode;
	public final TeamInfo target;

	public TrimmedTextListener(TeamInfo m, int idx) {
		mode = idx;
		target = m;
	}

	@Override
	public final void end(String originalValue) {
		switch (mode) {
		case 0:
			// Surrounding whitespace is dropped, e.g. " 12 " is stored as "12"; an all-blank text
			// becomes an empty string.
			target.id = originalValue.trim();
			break;
		case 1:
			target.id = originalValue.trim();
			break;
		case 2:
			target.name = originalValue.trim();
			break;
		case 3:
			target.name = originalValue.trim();
			break;
		case 4:
			target.coach = originalValue.trim();
			break;
		case 5:
			target.coach = originalValue.trim();
			break;
		case 6:
			target.shield = originalValue.trim();
			break;
		case 7:
			target.shield = originalValue.trim();
			break;
		case 8:
			target.shirt = originalValue.trim();
			break;
		default:
			target.shirt = originalValue.trim();
			break;
		}
	}

}
