/*
 * Reports "live" as its list type and maps keys to display labels through a shared synonym table.
 */
package app.adapter;

import auth.token.LocalizedLabels;
import notifications.NotificationsFragment;

public class LiveProvider extends NotificationsFragment {

	public static final LocalizedLabels SYNONYMS = new LocalizedLabels(2);

	@Override
	public final CharSequence[] getDisplayNames(String[] keys) {
		if (keys == null) {
			return new CharSequence[0];
		}
		CharSequence[] labels = new CharSequence[keys.length];
		// Matches are packed at the front, and unmatched keys leave null slots at the end. For
		// example, keys {a, b} with only b known give {label of b, null}.
		int counter = 0;
		for (String key : keys) {
			if (SYNONYMS.containsKey(key)) {
				labels[counter] = (CharSequence) SYNONYMS.get(key);
				++counter;
			}
		}
		return labels;
	}

	@Override
	public final String getListType() {
		return "live";
	}
}
