/*
 * Shows magazine issues in a grid with two columns in landscape and one otherwise, and loads pages
 * through a background task. Scrolling toward the end asks for the next page, and a new load
 * replaces any earlier task. The adapter is created once and reattached whenever the view is
 * recreated.
 */
package app.listing;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.sampdorianews.R;

import app.adapter.FeedAdapter;
import app.items.ListItem;
import app.news.NewsListTask;
import app.ui.EndlessScrollListener;
import app.ui.PagedListFragment;

import java.util.ArrayList;

/**
 * List of the magazine issues.
 */
public class MagazineListFragment extends PagedListFragment<ArrayList<ListItem>> {
    public RecyclerView recyclerView;
    public FeedAdapter adapter;
    /**
     * The next page is requested at offset + 20, which is 20 while offset stays 0.
     */
    public int offset = 0;

    @Override
    public final void loadNextPage() {
        // Skipping while a task runs stops rapid scroll callbacks from starting duplicate loads.
        if (!isTaskRunning()) {
            loadPage(offset + 20, false);
        }
    }

    @Override
    public final void loadPage(int second, boolean restartQueue) {
        // Cancelling first means at most one load task is kept at a time.
        if (getTask() != null) {
            getTask().cancel(true);
        }
        NewsListTask task = new NewsListTask(this, this, second, restartQueue, 1);
        setTask(task);
        task.execute(new String[0]);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initSwipeRefresh();
        // The adapter outlives the view, so on recreation it is reattached without reloading, and
        // reload runs only on first creation. onCreateView has already set recyclerView by this
        // point.
        if (this.adapter == null) {
            FeedAdapter adapter = new FeedAdapter(2);
            this.adapter = adapter;
            this.recyclerView.setAdapter(adapter);
            reload();
        } else {
            this.recyclerView.setAdapter(this.adapter);
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.magazine, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.default_list_fragment, container, false);
        Configuration configuration = getResources().getConfiguration();
        int columns = 1;
        // 2 is Configuration.ORIENTATION_LANDSCAPE.
        if (configuration.orientation == 2) {
            columns = 2;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columns);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // With no item animator, appended pages appear without change animations.
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.addOnScrollListener(new EndlessScrollListener(this, layoutManager));
        return view;
    }
}
