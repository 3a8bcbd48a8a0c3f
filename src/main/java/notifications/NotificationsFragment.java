/*
 * Abstract base for screens that list notification subscriptions. It loads the list with a
 * list-mode SubscriptionTask and shows it in a RecyclerView through FeedAdapter. A row tap opens a
 * multi-choice dialog of that row's types, and OK hands the choice to SubscribeClickListener,
 * which starts an update-mode task. Subclasses supply the list type sent to the server and the
 * display names of type tags. onCreateView must run before onActivityCreated, because the latter
 * sets an adapter on recyclerView.
 */
package notifications;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.sampdorianews.R;

import java.util.ArrayList;
import java.util.Iterator;

import app.adapter.FeedAdapter;
import app.items.ListItem;
import app.ui.BaseListFragment;
import app.ui.GdprAcceptListener;
import app.ui.ItemClickListener;
import app.ui.SectionDividerDecoration;

public abstract class NotificationsFragment extends BaseListFragment<ArrayList<ListItem>> implements ItemClickListener {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Created once and kept across view recreation; SubscriptionTask replaces it after each
     * successful load.
     */
    public FeedAdapter adapter;
    /**
     * SubscriptionTask sets this to the same list the new adapter is built from, so update tasks
     * can find a tapped row here by its adapter position.
     */
    public ArrayList items;
    public RecyclerView recyclerView;

    public abstract CharSequence[] getDisplayNames(String[] types);

    public abstract String getListType();

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initSwipeRefresh();
        FeedAdapter currentAdapter = this.adapter;
        // A null adapter means first creation, so an empty adapter is set and a load starts.
        // Otherwise the existing adapter and its rows are reattached without reloading.
        if (currentAdapter == null) {
            FeedAdapter newAdapter = this.adapter = new FeedAdapter(6);
            this.recyclerView.setAdapter(newAdapter);
            reload();
        } else {
            this.recyclerView.setAdapter(currentAdapter);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_help) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getResources().getString(R.string.url_help) + "#notifications")));
        }
        // Returns false whatever the superclass answers, so the item is reported as not consumed.
        super.onOptionsItemSelected(menuItem);
        return false;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.notifiche, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.default_list_fragment, container, false);
        RecyclerView list = (RecyclerView) fragmentView.findViewById(R.id.recycler_view);
        this.recyclerView = list;
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The divider decoration needs an activity context, so it is skipped when the fragment has
        // none.
        if (getActivity() != null) {
            this.recyclerView.addItemDecoration(new SectionDividerDecoration(getActivity()));
        }
        this.recyclerView.setVerticalScrollBarEnabled(false);
        return fragmentView;
    }

    @Override
    public final void loadData(boolean showProgress) {
        // An earlier task is cancelled with interruption before the new one is registered through
        // setTask.
        if (getTask() != null) {
            getTask().cancel(true);
        }
        SubscriptionTask task = new SubscriptionTask(this, this, showProgress);
        setTask(task);
        task.execute(new String[0]);
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Taps are ignored while any task runs, so a second load or update cannot start on top of
        // the first.
        if (!isTaskRunning()) {
            ListItem listItem = this.adapter.getItem(position);
            boolean isChannelsGroupEnabled = false;
            if (listItem instanceof SubscriptionItem) {
                SubscriptionItem subscriptionItem = (SubscriptionItem) listItem;
                NotificationManager notificationManager = (NotificationManager) requireContext().getSystemService("notification");
                // Subscriptions are offered only if notifications and all their channels are enabled
                if (notificationManager.areNotificationsEnabled()) {
                    boolean allChannelsEnabled = true;
                    Iterator<NotificationChannel> it = notificationManager.getNotificationChannels().iterator();
                    while (it.hasNext()) {
                        // An importance of 0 is NotificationManager.IMPORTANCE_NONE, a blocked
                        // channel. One such channel is enough to show the permission dialog
                        // instead.
                        if (it.next().getImportance() == 0) {
                            allChannelsEnabled = false;
                            break;
                        }
                    }
                    if (allChannelsEnabled) {
                        isChannelsGroupEnabled = true;
                    }
                }
                if (isChannelsGroupEnabled) {
                    subscriptionItem.getClass();
                    ArrayList selection = new ArrayList();
                    // Preselects types from selectedTags by matching each comma-separated tag
                    // against every type name by prefix and adding the index of each match. For
                    // example, tags "goal1,news" with names [goal, news] give selection [0, 1]; a
                    // tag that matches two names adds both indexes.
                    for (String tag : subscriptionItem.selectedTags.split(",")) {
                        int index = 0;
                        for (String typeName : subscriptionItem.getTypeNames()) {
                            if (tag.startsWith(typeName)) {
                                selection.add(Integer.valueOf(index));
                            }
                            index++;
                        }
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getResources().getString(R.string.i18n_prefs_notif) + " " + subscriptionItem.title);
                    CharSequence[] displayNames = getDisplayNames(subscriptionItem.getTypeNames());
                    // The initial checkmarks come from flags through hasFlag, while selection was
                    // built from selectedTags above. MultiChoiceListener then edits selection as
                    // the boxes change.
                    boolean[] checkedItems = new boolean[subscriptionItem.getTypeNames().length];
                    int index = 0;
                    for (String typeName : subscriptionItem.getTypeNames()) {
                        checkedItems[index] = subscriptionItem.hasFlag(subscriptionItem.getFlagFor(typeName));
                        index++;
                    }
                    builder.setMultiChoiceItems(displayNames, checkedItems, new MultiChoiceListener(selection));
                    // The OK listener gets the same selection list that the multi-choice listener
                    // edits, plus position so it can find the row again in items.
                    builder.setPositiveButton(getResources().getString(R.string.dialog_ok), new SubscribeClickListener(this, subscriptionItem, selection, position)).setNegativeButton(getResources().getString(R.string.dialog_annulla), new GdprAcceptListener(1, this));
                    builder.create().show();
                } else {
                    // When notifications or any channel are disabled, the permission dialog is
                    // shown instead, which needs getActivity() to be non-null here.
                    new NotificationPermissionDialog().show(getActivity().getSupportFragmentManager(), "TCCSubscriptionsRequest");
                }
            }
        }
    }
}
