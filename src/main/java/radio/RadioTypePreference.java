/*
 * Radio-type preference list: getDisplayNames maps type keys to labels from the shared LABELS
 * table, and getListType reads the type from resources.
 */
package radio;

import auth.token.LocalizedLabels;
import notifications.NotificationsFragment;

import com.tcc.android.sampdorianews.R;

public class RadioTypePreference extends NotificationsFragment {
    public static final LocalizedLabels LABELS = new LocalizedLabels(5);

    @Override
    public final CharSequence[] getDisplayNames(String[] radioTypes) {
        if (radioTypes == null) { return new CharSequence[0]; }

        CharSequence[] names = new CharSequence[radioTypes.length];
        int count = 0;

        for (String name : radioTypes) {
            boolean inList = LABELS.containsKey(name);
            if (inList) {
                // Matches are packed at the front, and the array keeps the input length, so slots
                // left by unknown keys stay null at the end.
                names[count++] = (CharSequence) LABELS.get(name);
            }
        }

        return names;
    }

    @Override
    public final String getListType() {
        return getResources().getString(R.string.radio_type);
    }
}
