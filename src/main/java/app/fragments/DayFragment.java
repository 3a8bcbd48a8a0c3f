/*
 * Shows a list of Batch rows in a RecyclerView with section dividers, built the same way as
 * ClassificaFragment but without the options menu. onActivityCreated creates the FeedAdapter and
 * calls reload() once, and loadData replaces any earlier ContentLoadTask with a new one.
 */
package app.fragments;

import android.view.LayoutInflater;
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

public class DayFragment extends BaseListFragment<Batch>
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
    
    // Dividers are added only while attached, since SectionDividerDecoration takes the activity.
    if (getActivity() != null)
      recyclerView.addItemDecoration(new SectionDividerDecoration(getActivity()));
    
    recyclerView.setVerticalScrollBarEnabled(false);

    return V;
  }

  @Override
  public final void onActivityCreated(android.os.Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    
    initSwipeRefresh();

    // Only the first creation builds the adapter and loads; a recreated view reuses the adapter
    // and its rows.
    if(adapter == null)
    {
      adapter = new FeedAdapter(8);
      recyclerView.setAdapter(adapter);
      reload();
    }
    else
      recyclerView.setAdapter(adapter);

  }
  
  @Override
  public final void loadData(boolean refresh)
  {
    // Requests cancellation of the previous task before storing and starting the new one.
    if(getTask() != null)
      getTask().cancel(true);

    ContentLoadTask task = new ContentLoadTask(this, this, refresh);

    setTask(task);

    task.execute(new String[0]);
  }
}
