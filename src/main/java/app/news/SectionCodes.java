/*
 * Counts and lists subscription types whose first two dash-separated parts appear in sectionNames.
 * Each comma-separated entry in types is cut to "part0-part1" before lookup, so "a-b-c" is checked
 * as "a-b", and each entry needs at least one dash.
 */
package app.news;

import auth.token.LocalizedLabels;
import notifications.SubscriptionItem;

public final class SectionCodes extends SubscriptionItem {
    public static final LocalizedLabels sectionNames;

    static {
        sectionNames = new LocalizedLabels(0);
    }

    @Override
    public final int getChannelCount() {
        int count = 0;
        for (String type : types.split(",")) {
            String[] split = type.split("-");
            type = split[0] + "-" + split[1];
            if (sectionNames.containsKey(type)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public final int getFlagFor(String name) {
        // Names not in the map give flag 0.
        return sectionNames.containsKey(name) ? (Integer) sectionNames.get(name) : 0;
    }

    @Override
    public final String[] getTypeNames() {
        // The array is sized for all entries. Matches fill it from the front, so unmatched entries
        // leave nulls at the end.
        String[] result = new String[types.split(",").length];
        int index = 0;
        for (String type : types.split(",")) {
            String[] split = type.split("-");
            type = split[0] + "-" + split[1];
            if (sectionNames.containsKey(type)) {
                result[index] = type;
                index++;
            }
        }
        return result;
    }

    @Override
    public final SubscriptionItem copy() {
        return new SectionCodes();
    }
}
