/*
 * Turns notification type ids into display names for the "article" list, keeping only the ids
 * found in the titles map.
 */
package app.news;

import auth.token.LocalizedLabels;
import notifications.NotificationsFragment;

public class ArticleTitles extends NotificationsFragment {
    public static final LocalizedLabels titles;

    static {
        LocalizedLabels titleMap = new LocalizedLabels(1);
        titles = titleMap;
    }

    @Override
    public final CharSequence[] getDisplayNames(String[] types) {
        if (types == null) {
            return new CharSequence[0];
        }
        int index = 0;
        // The array has one slot per input id, but matches are packed at the front. Ids missing
        // from titles leave null entries at the end.
        CharSequence[] result = new CharSequence[types.length];
        for (String id : types) {
            if (titles.containsKey(id)) {
                result[index] = (CharSequence) titles.get(id);
                index++;
            }
        }
        return result;
    }

    @Override
    public final String getListType() {
        return "article";
    }
}
