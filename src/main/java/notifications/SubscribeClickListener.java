/*
 * Positive-button handler of the subscription dialog. It turns the chosen type indexes into two
 * comma-joined tag lists, subscribe and unsubscribe, and starts an update-mode SubscriptionTask
 * with them for the tapped row.
 */
package notifications;

import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.ArrayList;

public final class SubscribeClickListener implements DialogInterface.OnClickListener {
    public final NotificationsFragment fragment;
    public final SubscriptionItem item;
    public final ArrayList selection;
    public final int position;

    public SubscribeClickListener(NotificationsFragment notificationsFragment, SubscriptionItem subscriptionItem, ArrayList arrayList, int i) {
        this.fragment = notificationsFragment;
        this.item = subscriptionItem;
        this.selection = arrayList;
        this.position = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SubscriptionItem subscriptionItem = this.item;
        subscriptionItem.getClass();
        // Splits the item's types into checked ones (to subscribe) and the rest (to unsubscribe)
        ArrayList subscribe = new ArrayList<>();
        ArrayList unsubscribe = new ArrayList<>();
        // Each tag in types goes to subscribe if it starts with a selected type name, and
        // otherwise to unsubscribe. For example, types "goal1,news2" with names [goal, news] and
        // selection [1] give subscribe "news2" and unsubscribe "goal1". A tag that matches two
        // selected names is added twice.
        for (String type : subscriptionItem.types.split(",")) {
            String[] typeNames = subscriptionItem.getTypeNames();
            boolean selected = false;
            int index = 0;
            for (String typeName : typeNames) {
                if (type.startsWith(typeName)) {
                    if (this.selection.contains(Integer.valueOf(index))) {
                        subscribe.add(type);
                        selected = true;
                    }
                }
                index++;
            }
            if (!selected) {
                unsubscribe.add(type);
            }
        }
        // Index 0 holds the tags to subscribe and index 1 the tags to unsubscribe;
        // SubscriptionTask reads them in this order.
        String[] payload = {TextUtils.join(",", subscribe), TextUtils.join(",", unsubscribe)};
        NotificationsFragment notificationsFragment = this.fragment;
        // If another task is running, the choice is dropped without any message.
        if (!notificationsFragment.isTaskRunning()) {
            SubscriptionTask task = new SubscriptionTask(notificationsFragment, notificationsFragment, payload, this.position);
            notificationsFragment.setTask(task);
            task.execute(new String[0]);
        }
    }
}
