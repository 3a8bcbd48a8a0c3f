/*
 * Background job behind the subscriptions screen, run in one of two modes set by the constructor:
 * list mode fetches the available subscriptions, and update mode sends subscribe and unsubscribe
 * tag lists for one row. onPreExecute shows progress. doInBackground does the network work and
 * turns every exception into a null result. onPostExecute then either installs a new adapter or
 * clears the row's loading state.
 */
package notifications;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tcc.android.sampdorianews.R;

import java.util.ArrayList;

import app.adapter.FeedAdapter;
import fonts.ModuleViewBinder;
import app.ui.BaseListFragment;
import app.ui.FragmentTask;

public final class SubscriptionTask extends FragmentTask {
    public final NotificationsFragment fragment;
    public SubscriptionItem item;
    /**
     * Either "list" or the empty string; any value other than "list" is handled as update mode.
     */
    public String mode = "";
    public final boolean showLoading;
    public String[] subscriptionPayload;

    public SubscriptionTask(NotificationsFragment fragment, Fragment target, boolean showLoading) {
        super(target);
        this.fragment = fragment;
        this.mode = "list";
        this.showLoading = showLoading;
    }

    public SubscriptionTask(NotificationsFragment fragment, NotificationsFragment target, String[] subscription, int indexItem) {
        super(target);
        this.fragment = fragment;
        this.mode = "";
        this.subscriptionPayload = subscription;
        // The row is read from fragment.items by position, so items must be non-null and hold a
        // SubscriptionItem at that index, or this constructor throws.
        this.item = (SubscriptionItem) fragment.items.get(indexItem);
        this.showLoading = false;
    }

    @Override
    public final void onPreExecute() {
        this.running = true;
        NotificationsFragment notificationsFragment = this.fragment;
        // In update mode with items present, only the row's spinner is shown. In list mode, the
        // list is cleared and a loading text is shown, but only when showLoading is set.
        if (notificationsFragment.items != null && !this.mode.equals("list")) {
            this.item.loading = true;
            notificationsFragment.adapter.notifyDataSetChanged();
        } else if (this.showLoading) {
            notificationsFragment.adapter.clearItems();
            BaseListFragment baseListFragment = (BaseListFragment) getFragment();
            if (baseListFragment != null) {
                baseListFragment.setRefreshing(false);
            }
            notificationsFragment.adapter.setPendingText(notificationsFragment.getResources().getString(R.string.i18n_loading));
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        String mode = this.mode;
        NotificationsFragment notificationsFragment = this.fragment;
        String[] payload = this.subscriptionPayload;
        ArrayList subscriptions = null;
        try {
            // The activity is read once, and without an attached fragment nothing is fetched, so
            // the result stays null.
            FragmentActivity activity = isFragmentAttached() ? getFragment().getActivity() : null;
            if (activity != null) {
                ModuleViewBinder.initialize(activity);
                String urlCode = notificationsFragment.getResources().getString(R.string.url_code);
                String gcmId = activity.getSharedPreferences("tccShareGCMName", 0).getString("tccShareGCMId", "");
                // With no stored id, no request is sent and the result stays null, which
                // onPostExecute treats like a failure in list mode.
                if (!gcmId.isEmpty()) {
                    if (mode.equals("list")) {
                        subscriptions = new SubscriptionsRequest(this, urlCode, ModuleViewBinder.getSubscriptions(activity, urlCode, gcmId), notificationsFragment.getListType()).fetchSubscriptions();
                    } else {
                        boolean success = true;
                        // The subscribe request goes first, and the unsubscribe request is sent
                        // only if it succeeded; an empty tag list skips its request and counts as
                        // success. For example, payload {"news2", ""} makes exactly one subscribe
                        // call.
                        if (!payload[0].isEmpty()) {
                            success = ModuleViewBinder.updateSubscription(activity, urlCode, "subscribe", gcmId, payload[0]);
                        }
                        if (success) {
                            if (payload[1].isEmpty() || ModuleViewBinder.updateSubscription(activity, urlCode, "unsubscribe", gcmId, payload[1])) {
                                // The local flags and selectedTags change only after both requests
                                // succeed. The empty list returned just makes the result non-null,
                                // and onPostExecute does not read it in this mode.
                                this.item.applySelection(payload[0]);
                                subscriptions = new ArrayList();
                            } else {
                                throw new Exception("Error on subscription push notification");
                            }
                        } else {
                            throw new Exception("Error on subscription push notification");
                        }
                    }
                }
            }
        } catch (Exception unused) {
        }
        // Null signals any failure, including the exceptions thrown above, which the empty catch
        // absorbs.
        return subscriptions;
    }

    @Override
    public final void onPostExecute(Object obj) {
        ArrayList subscriptions = (ArrayList) obj;
        super.onPostExecute(subscriptions);
        boolean isList = this.mode.equals("list");
        NotificationsFragment notificationsFragment = this.fragment;
        if (isList) {
            // On success a new adapter replaces the old one and gets the fragment as its click
            // listener. items and the adapter then share one list, which update tasks rely on when
            // they look up a row by position.
            if (isFragmentAttached() && subscriptions != null) {
                notificationsFragment.adapter.removePendingItem();
                notificationsFragment.items = subscriptions;
                notificationsFragment.adapter = new FeedAdapter(6, subscriptions);
                notificationsFragment.adapter.clickListener = (NotificationsFragment) getFragment();
                notificationsFragment.recyclerView.setAdapter(notificationsFragment.adapter);
            } else if (notificationsFragment.isAdded()) {
                notificationsFragment.adapter.updatePendingText(notificationsFragment.getResources().getString(R.string.error_connection));
            }
        } else {
            // Update mode clears the spinner whether or not the requests succeeded. Only when
            // applySelection ran does the redraw show new flags.
            this.item.loading = false;
            notificationsFragment.adapter.notifyDataSetChanged();
        }
    }
}
