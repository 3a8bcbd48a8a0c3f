/*
 * Shows a list of Bucket rows in a RecyclerView with rotate options in the menu. Unlike
 * ClassificaFragment and DayFragment, it adds no divider and keeps the vertical scroll bar.
 * onActivityCreated sets up the FeedAdapter and the first reload, and loadData starts a
 * ContentLoadTask after cancelling the previous one.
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

import app.model.Bucket;

import app.ui.BaseListFragment;
import app.adapter.FeedAdapter;
import app.adapter.ContentLoadTask;

public class TopScorersFragment extends BaseListFragment<Bucket>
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

    return V;
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item)
  {
    final Activity activity = getActivity();

    // A rotate item takes effect only while an activity is attached; the item id picks landscape
    // or portrait.
    if ((item.getItemId() == R.id.menu_rotate_landscape) && activity != null)
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    if ((item.getItemId() == R.id.menu_rotate_portrait) && activity != null)
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    super.onOptionsItemSelected(item);

    // The result is false whatever the item, once the superclass has been given it.
    return false;
  }

  @Override
  public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
  {
    // Uses the same menu resource as ClassificaFragment, so both rotate items are looked up from
    // it.
    inflater.inflate(R.menu.classifica, menu);

    MenuItem portraitItem = menu.findItem(R.id.menu_rotate_portrait);
    MenuItem landscapeItem = menu.findItem(R.id.menu_rotate_landscape);

    // Hides the item for the current orientation: portrait shows only landscape, and any other
    // orientation shows only portrait.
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

    // A fresh view gets the retained adapter back; only a fragment with no adapter yet creates one
    // and reloads.
    if(adapter == null)
    {
      adapter = new FeedAdapter(9);
      recyclerView.setAdapter(adapter);
      reload();
    }
    else
      recyclerView.setAdapter(adapter);
  }

  @Override
  public final void loadData(boolean refresh)
  {
    if(getTask() != null)
      getTask().cancel(true);

    ContentLoadTask task = new ContentLoadTask(this, this, refresh);

    setTask(task);

    task.execute(new String[0]);
  }
}
