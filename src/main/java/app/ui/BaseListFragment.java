package app.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ads.AdConfig;
import ads.InlineCollector;
import ads.NetworkConfig;
import ads.banner.BannerAdSlot;

import com.tcc.android.sampdorianews.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Base class fragment for all List fragments.
 */
public abstract class BaseListFragment<E> extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener {

    /* flag to check if fragment is loading */
    public boolean isLoading = false;

    /* flag to check if all data has been loaded */
    public boolean noMoreData = false;

    /* swipe refresh layout */
    public SwipeRefreshLayout swipeRefresh;

    /* reference to the underlying task */
    public WeakReference taskRef;

    /* flag set by a tabbed host: true while this fragment is the visible tab */
    public boolean isCurrentTab = false;

    /**
     * Go to first page and reload the data.
     */
    public void reload() {
        // Clearing noMoreData first lets a finished list page again after a reload.
        noMoreData = false;
        loadData(true);
    }

    /**
     * Load more data.
     */
    public void loadMore() {
        loadData(false);
    }

    @Override
    public void onRefresh() {
        reload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* allow reload my list */
        setHasOptionsMenu(true);
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a running refresh animation when the fragment is torn down, then cancels any task
        // still running.
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
            swipeRefresh.destroyDrawingCache();
            swipeRefresh.clearAnimation();
        }
        if (isTaskRunning()) {
            getTask().cancel(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
            swipeRefresh.destroyDrawingCache();
            swipeRefresh.clearAnimation();

            // Here the task is cancelled only when a refresh was showing, unlike the teardown
            // above, which cancels regardless.
            if (isTaskRunning()) {
                getTask().cancel(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_reload) {
            reload();
        }
        // Returns false even after handling reload, so the menu item stays available to other
        // handlers.
        return false;
    }

    /**
     * Must be invoked to init the swipe refresh layout.
     */
    public final void initSwipeRefresh() {
        // Does nothing until the fragment has a view; the layout must contain a swipe_container
        // for refresh to work.
        if (getView() != null) {
            swipeRefresh = getView().findViewById(R.id.swipe_container);
            /* set refresh listener */
            if (swipeRefresh != null) {
                swipeRefresh.setOnRefreshListener(this);
                swipeRefresh.setColorSchemeResources(R.color.tmw_background);
                /* enable swipe refresh */
                swipeRefresh.setEnabled(true);
            }
        }
    }

    /**
     * Load data from the server.
     */
    public abstract void loadData(boolean reload);


    /**
     * @param refreshing true if loading
     */
    public final void setRefreshing(boolean refreshing) {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(refreshing);
        }
    }

    /**
     * @return task for this fragment if running
     */
    public synchronized boolean isTaskRunning() {
        // The task is held weakly, so a collected task reads as not running.
        return taskRef != null && taskRef.get() != null && ((FragmentTask) taskRef.get()).running;
    }

    /**
     * @param task set the task that loads items
     */
    public final synchronized void setTask(FragmentTask task) {
        // A weak reference lets a finished task be collected even while the fragment still exists.
        taskRef = new WeakReference(task);
    }

    /**
     * @return the underlying task or NULL
     */
    public final FragmentTask getTask() {
        return taskRef != null ? (FragmentTask) taskRef.get() : null;
    }


    /**
     * Insert mobile section inside list element list
     *
     * @param items   items list to insert mobile slot
     * @param config  ad network configuration
     * @param section ad section for mobile slot
     * @param index   first inline position of this page
     * @param pageNo  upper limit for inline positions
     * @param total   offset added to the insert positions when positive
     * @param pageId  page identifier
     */
    public final void insertInlineItems(ArrayList items, AdConfig config, String section, int index, int pageNo, int total, String pageId) {
        // Targeting params fall back to an empty map when the fragment is detached.
        BaseAdActivity fragmentActivity = (BaseAdActivity) getActivity();
        Map params = fragmentActivity != null ? fragmentActivity.targetingParams : new HashMap<String, String>();
        ArrayList<NetworkConfig> inlineContainers = null;
        // Positions are capped by both pageNo and the page's item count.
        int maxSize = Math.min(pageNo, items.size());
        final Map<Integer, String> inlineMap = new HashMap<>();

        inlineContainers = new ArrayList<>();
        config.attributes.forEach(new InlineCollector("list_inline*", inlineContainers));

        if (inlineContainers.isEmpty()) {
            inlineContainers = null;
        }

        if (inlineContainers != null) {
            // read inline value and prepare data
            for (NetworkConfig inlineContainer : inlineContainers) {

                // Each inline slot lists mark positions per section; marks in [index, maxSize) are
                // stored relative to index, and a later slot overwrites an earlier one at the same
                // mark.
                List<Integer> marks = inlineContainer.getValues(section);
                /* possible mobile values */
                if (marks != null) {
                    for (Integer mark : marks) {

                        // read all marks values for this inline container
                        if ((mark >= index)// start from previous page position
                                && (mark < maxSize)) {
                            // insert mobile only if inside real page size
                            inlineMap.put(mark - index, inlineContainer.name);
                        }
                    }
                }
            }
        }
        // A TreeMap gives ascending positions, so each insert accounts for the ones before it.
        final TreeMap<Integer, String> sorted = inlineMap.isEmpty() ? null : new TreeMap<>(inlineMap);

        // insert inline container in inline position
        if (sorted != null) {

            int deltaPos = 0;// fix array position
            int size = 0;
            for (Map.Entry<Integer, String> startPos : sorted.entrySet()) {
                BannerAdSlot container = new BannerAdSlot(config, startPos.getValue(), section, pageId, params);
                if (container.hasAd) {
                    // size counts banners tried so far and deltaPos those with no ad, so their
                    // difference is the number already inserted. Marks 2 and 5 with both filled go
                    // in at 2 and 6.
                    Integer pos = startPos.getKey() + size - deltaPos;
                    if (total > 0) {
                        /* offset position */
                        pos += total;
                    }
                    // insert only inside the list bounds
                    items.add(Math.min(pos, items.size()), container);
                    container.ready = true;
                } else {
                    deltaPos++;
                }
                size++;
            }
        }
    }
}
