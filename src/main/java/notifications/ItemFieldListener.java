/*
 * SAX end-of-text callback that stores the trimmed element text in one field of a
 * SubscriptionItem. The field is picked by an int: 0 is title, 1 types, 2 thumbUrl and any other
 * value description.
 */
package notifications;

import android.sax.EndTextElementListener;

public final class ItemFieldListener implements EndTextElementListener {
    public final int field;
    public final SubscriptionItem item;

    public ItemFieldListener(SubscriptionItem subscriptionItem, int i) {
        this.field = i;
        this.item = subscriptionItem;
    }

    @Override
    public final void end(String str) {
        switch (this.field) {
            case 0:
                // getClass() throws NullPointerException here if item is null, before any field is
                // written.
                this.item.getClass();
                this.item.title = str.trim();
                return;
            case 1:
                this.item.getClass();
                this.item.types = str.trim();
                return;
            case 2:
                this.item.getClass();
                this.item.thumbUrl = str.trim();
                return;
            default:
                this.item.getClass();
                this.item.description = str.trim();
                return;
        }
    }
}
