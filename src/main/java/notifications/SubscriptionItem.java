/*
 * Base for one subscribable row. It holds text fields filled during parsing and a bitmask of
 * enabled types derived from a tag list, while subclasses define the type names and the flag of
 * each type.
 */
package notifications;

import app.items.ListItem;

public abstract class SubscriptionItem extends ListItem {
    public int flags = 0;
    public boolean loading = false;
    public String selectedTags;
    public String thumbUrl;
    public String title;
    public String types;
    public String description;

    public abstract int getChannelCount();

    public abstract int getFlagFor(String typeTag);

    public abstract String[] getTypeNames();

    public abstract SubscriptionItem copy();

    public final boolean hasFlag(int flagErr) {
        // True only when every bit of the argument is set in flags, so an argument of 0 always
        // gives true.
        return (this.flags & flagErr) == flagErr;
    }

    public final void applySelection(String tags) {
        String tags2 = tags.trim();
        this.selectedTags = tags2;
        this.flags = 0;
        for (String tag : tags2.split(",")) {
            for (String typeTag : getTypeNames()) {
                if (tag.startsWith(typeTag)) {
                    // Each matching tag adds its type's flag. For example, tags "a1,b1" with types
                    // a and b whose flags are 1 and 2 give flags 3.
                    this.flags += getFlagFor(typeTag);
                }
            }
        }
    }
}
