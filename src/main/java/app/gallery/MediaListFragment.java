/*
 * Lists a paged feed through app.news.FeedAdapter in a RecyclerView grid of one column, or two in
 * landscape. The adapter is created once and kept in a field, so a recreated view reuses it and
 * only the first creation calls reload. Pages come from NewsListTask instances, and a new one
 * cancels the previous.
 */
package app.gallery;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.items.ListItem;
import app.news.FeedAdapter;
import app.news.NewsListTask;
import app.ui.EndlessScrollListener;
import app.ui.PagedListFragment;

import com.tcc.android.sampdorianews.R;

import java.util.ArrayList;

public class MediaListFragment extends PagedListFragment <ArrayList<ListItem>> {
	
	public int pageOffset = 0;
	
	public RecyclerView recyclerView;
	public FeedAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.default_list_fragment, container, false);
		
		// Landscape gets two spans, and every other orientation value gets one.
		int spanCount = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE ? 1 : 2;
		
		GridLayoutManager lm = new GridLayoutManager(getActivity(), spanCount);
		this.recyclerView = view.findViewById(R.id.recycler_view);
		// Without an item animator, updates to the list appear immediately without animation.
		this.recyclerView.setItemAnimator(null);
		this.recyclerView.setLayoutManager(lm);
		this.recyclerView.addOnScrollListener(new EndlessScrollListener(this, lm));
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.initSwipeRefresh();
		
		if (this.adapter == null) {
			this.adapter = new FeedAdapter();
			this.recyclerView.setAdapter(adapter);
			this.reload();
		}
		else
			this.recyclerView.setAdapter(adapter);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.media, menu);
	}
	
	@Override
	public void loadPage(int offset, boolean reload) {
		// The previous task is cancelled, with interruption, so only the latest request stays
		// registered through setTask.
		if (getTask() != null)
			getTask().cancel(true);
		
		NewsListTask task = new NewsListTask(this, this, offset, reload);
		setTask(task);
		task.execute(new String[]{});
	}
	
	@Override
	public void loadNextPage() {
		// While a task runs, the call is ignored. Otherwise it asks for pageOffset + 20, for
		// example 20 at the initial offset of 0; this class never updates pageOffset.
		if (!isTaskRunning())
			loadPage(this.pageOffset + 20, false);
	}
	
}
