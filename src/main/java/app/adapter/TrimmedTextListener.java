package app.adapter;

import android.sax.EndTextElementListener;

import androidx.appcompat.widget.x_2;

/**
 * Stores trimmed text. Each field has two modes, paired as 0 and 1, 2 and 3, and so on, with
 * default going to f.
 */
public final class TrimmedTextListener implements EndTextElementListener {

	public final int mode;
	public final x_2 target;

	public TrimmedTextListener(x_2 m, int idx) {
		mode = idx;
		target = m;
	}

	@Override
	public final void end(String originalValue) {
		switch (mode) {
		case 0:
			target.a_3 = originalValue.trim();
			break;
		case 1:
			target.a_3 = originalValue.trim();
			break;
		case 2:
			target.b = originalValue.trim();
			break;
		case 3:
			target.b = originalValue.trim();
			break;
		case 4:
			target.c = originalValue.trim();
			break;
		case 5:
			target.c = originalValue.trim();
			break;
		case 6:
			target.d = originalValue.trim();
			break;
		case 7:
			target.d = originalValue.trim();
			break;
		case 8:
			target.f = originalValue.trim();
			break;
		default:
			target.f = originalValue.trim();
			break;
		}
	}

}
