/*
 * Shows feed items in a RecyclerView and fetches them in pages through NewsListTask. onCreateView
 * builds the list with an EndlessScrollListener. onActivityCreated attaches the FeedAdapter,
 * creating it and triggering the first load when there is none. loadNextPage asks for the page 20
 * items past the current offset. loadPage cancels any earlier task, so only the newest request
 * stays registered.
 */
package radio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.items.ListItem;
import app.news.FeedAdapter;
import app.news.NewsListTask;
import app.ui.EndlessScrollListener;
import app.ui.PagedListFragment;
import app.ui.SectionDividerDecoration;

import com.tcc.android.sampdorianews.R;

import java.util.ArrayList;

public class PodcastListFragment extends PagedListFragment<ArrayList<ListItem>> {
    public RecyclerView recyclerView;
    public FeedAdapter adapter;
    /**
     * Start offset of the current page; with offset 0, loadNextPage requests offset 20.
     */
    public int offset = 0;

    @Override // app.ui.PagedListFragment
    public final void loadNextPage() {
        // Returns early while a task is running, so repeated scroll events do not start
        // overlapping requests for the same page.
        if (isTaskRunning()) {
            return;
        }
        loadPage(this.offset + 20, false);
    }

    @Override // app.ui.PagedListFragment
    public final void loadPage(int newOffset, boolean refresh) {
        // The previous task is cancelled before the new one replaces it, leaving one active
        // request.
        if (getTask() != null) {
            getTask().cancel(true);
        }
        NewsListTask newsListTask = new NewsListTask(this, this, newOffset, refresh);
        setTask(newsListTask);
        newsListTask.execute(new String[0]);
    }

    // Attaches the adapter, creating it and loading the first page when missing
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.initSwipeRefresh();
        FeedAdapter feedAdapter = this.adapter;
        // An existing adapter is reattached without reloading, so the items it already holds are
        // shown again as they are.
        if (feedAdapter == null) {
            FeedAdapter feedAdapter2 = new FeedAdapter();
            this.adapter = feedAdapter2;
            this.recyclerView.setAdapter(feedAdapter2);
            super.reload();
            return;
        }
        this.recyclerView.setAdapter(feedAdapter);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Adds the podcast menu to the fragment's options menu.
        menuInflater.inflate(R.menu.podcast, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(R.layout.default_list_fragment, viewGroup, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view);
        this.recyclerView = recyclerView;
        recyclerView.setItemAnimator(null);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.addItemDecoration(new SectionDividerDecoration(getActivity()));
        // The same layout manager drives the list and the scroll listener, so the listener reads
        // the positions actually laid out.
        this.recyclerView.addOnScrollListener(new EndlessScrollListener(this, linearLayoutManager));
        return inflate;
    }
}
