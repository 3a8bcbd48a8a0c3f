/*
 * Subscription item that filters its comma-separated types string against ENTRY_INDEX. Each entry
 * is cut to its first two hyphen-separated parts before the lookup, so "a-b-c" becomes "a-b".
 */
package radio;

import auth.token.LocalizedLabels;
import notifications.SubscriptionItem;

public final class RssParser extends SubscriptionItem {
    public static final LocalizedLabels ENTRY_INDEX = new LocalizedLabels(4);

    @Override
    public final int getChannelCount() {
        int count = 0;

        String[] typesList = this.types.split(",");
        for (String item : typesList) {
            String[] parts = item.split("-");
            // Each entry must contain a hyphen; with none, parts[1] throws
            // ArrayIndexOutOfBoundsException.
            String name = parts[0] + "-" + parts[1];
            boolean inList = ENTRY_INDEX.containsKey(name);
            count = inList ? count + 1 : count;
        }

        return count;
    }
    @Override
    public final int getFlagFor(String name) {
        // Unknown names give 0, so the Integer cast runs only on keys that are present.
        return ENTRY_INDEX.containsKey(name) ?
                (Integer) ENTRY_INDEX.get(name) :
                0;
    }
    @Override
    public final String[] getTypeNames() {
        String[] labels = this.types.split(",");
        String[] cleanLabels = new String[labels.length];
        int count = 0;
        for (String label : labels) {
            String[] parts = label.split("-");
            String name = parts[0] + "-" + parts[1];
            if (ENTRY_INDEX.containsKey(name)) {
                cleanLabels[count] = name;
                ++count;
            }
        }
        // Unmatched entries leave null slots at the end, because the array keeps the full input
        // length.
        return cleanLabels;
    }
    @Override
    public final SubscriptionItem copy() {
        return new RssParser();
    }
}
