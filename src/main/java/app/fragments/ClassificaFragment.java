/*
 * Shows one list of Batch rows in a RecyclerView and lets the user switch screen orientation from
 * the options menu. onCreateView builds the list, onActivityCreated attaches a FeedAdapter and
 * starts the first load, and loadData starts a ContentLoadTask stored through setTask after
 * cancelling the previous one.
 */
package app.fragments;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.sampdorianews.R;

import app.model.Batch;

import app.ui.SectionDividerDecoration;
import app.ui.BaseListFragment;
import app.adapter.FeedAdapter;
import app.adapter.ContentLoadTask;

public class ClassificaFragment extends BaseListFragment<Batch>
{
  public static final int INITIAL_INDEX = 0;

  public RecyclerView recyclerView;
  public FeedAdapter adapter;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState)
  {
    View V = inflater.inflate(R.layout.default_list_fragment, container, false);

    recyclerView = (RecyclerView) V.findViewById(R.id.recycler_view);
    
    getActivity();
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

    recyclerView.setLayoutManager(layoutManager);
    
    // The divider takes the activity as its context, so it is added only while the fragment is
    // attached to one.
    if(getActivity() != null)
      recyclerView.addItemDecoration(new SectionDividerDecoration(getActivity()));

    recyclerView.setVerticalScrollBarEnabled(false);

    return V;
  }
  
  @Override
  public final boolean onOptionsItemSelected(MenuItem item)
  {
    final Activity activity = getActivity();

    // Each rotate item requests its own fixed orientation; with no activity attached, selecting it
    // does nothing here.
    if ((item.getItemId() == R.id.menu_rotate_landscape) && activity != null)
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    if ((item.getItemId() == R.id.menu_rotate_portrait) && activity != null)
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    super.onOptionsItemSelected(item);

    // Returns false for every item, after the superclass has been given the item.
    return false;
  }

  @Override
  public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
  {
    inflater.inflate(R.menu.classifica, menu);

    MenuItem portraitItem = menu.findItem(R.id.menu_rotate_portrait);
    MenuItem landscapeItem = menu.findItem(R.id.menu_rotate_landscape);

    // Only the item for the other orientation is shown: in portrait, just the landscape item; in
    // landscape or any other orientation, just the portrait item.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
    {
      portraitItem.setVisible(false);
      landscapeItem.setVisible(true);
    }
    else
    {
      portraitItem.setVisible(true);
      landscapeItem.setVisible(false);
    }
  }
  
  @Override
  public final void onActivityCreated(android.os.Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    
    initSwipeRefresh();

    // The adapter outlives the view: a new RecyclerView from onCreateView gets the existing
    // adapter and its rows back without reloading, and only a fragment with no adapter yet builds
    // one and calls reload().
    if(adapter == null)
    {
      adapter = new FeedAdapter(7);
      recyclerView.setAdapter(adapter);
      reload();
    }
    else
      recyclerView.setAdapter(adapter);
  }

  @Override
  public final void loadData(boolean refresh)
  {
    // Requests cancellation of any earlier task before the new one is stored and started.
    if(getTask() != null)
      getTask().cancel(true);

    ContentLoadTask task = new ContentLoadTask(this, this, refresh);

    setTask(task);

    task.execute(new String[0]);
  }
}
