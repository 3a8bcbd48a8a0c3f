/*
 * Shows tournament matches as a paged list whose offsets step by 20. The list gets an
 * EndlessScrollListener bound to this fragment, and loadNextPage asks for the offset after
 * currentPage. Every load goes through loadPage, which cancels the previous TournamentLoadTask
 * before starting another. The chosen tournament is read from shared preferences, and any change
 * to them triggers a reload.
 */
package app.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.sampdorianews.R;

import java.util.List;

import app.ui.SectionDividerDecoration;
import app.ui.EndlessScrollListener;
import app.ui.PagedListFragment;
import app.adapter.FeedAdapter;

import app.items.ListItem;

import util.AdViewHelper;

public class TournamentsFragment extends PagedListFragment<List<ListItem>> implements SharedPreferences.OnSharedPreferenceChangeListener
{
  public RecyclerView recyclerView;
  public FeedAdapter adapter;
  public SharedPreferences preferences;
  public String torneiPreference;

  /**
   * Offset of the most recently loaded page.
   */
  public int currentPage = 0;
  
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View V = inflater.inflate(R.layout.default_list_fragment, container, false);
    
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

    recyclerView = (RecyclerView) V.findViewById(R.id.recycler_view);
    
    recyclerView.setLayoutManager(layoutManager);
    
    if (getActivity() != null)
      recyclerView.addItemDecoration(new SectionDividerDecoration(getActivity()));
    
    recyclerView.setItemAnimator(null);

    recyclerView.addOnScrollListener(new EndlessScrollListener(this, layoutManager));
    
    recyclerView.setVerticalScrollBarEnabled(false);

    return V;
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    preferences.registerOnSharedPreferenceChangeListener(this);
    
    // The tournament code defaults to an empty string when never set; TournamentLoadTask uses it
    // only when the "idt" argument is empty.
    torneiPreference = preferences.getString("tccPreferenceTornei", "");
    preferences.getString("tccPreferenceGironi", "");
    
    super.onCreate(savedInstanceState);
  }
  
  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
  {
    torneiPreference = preferences.getString("tccPreferenceTornei", "");
    preferences.getString("tccPreferenceGironi", "");
    
    // Any key change, not only the tournament one, refreshes the code and reloads the list.
    reload();
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    
    initSwipeRefresh();

    // The first creation builds the adapter and reloads; a recreated view reattaches the existing
    // adapter with the pages already loaded.
    if(adapter == null)
    {
      adapter = new FeedAdapter(10);
      recyclerView.setAdapter(adapter);
      reload();
    }
    else
      recyclerView.setAdapter(adapter);
  }

  @Override
  public final void onDestroy()
  {
    // Undoes the registration made in onCreate, so the preferences stop calling back into this fragment.
    preferences.unregisterOnSharedPreferenceChangeListener(this);
    
    super.onDestroy();
  }

  @Override
  public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
  {
    inflater.inflate(R.menu.tornei, menu);

    MenuItem locItem = menu.findItem(R.id.menu_notif);

    boolean showNotif = getResources().getInteger(R.integer.notif) > 0;
    boolean enabled = AdViewHelper.canShowAds(getContext());

    // The notification item is shown or hidden by the multilive flag only when ads can be shown
    // and the notif integer is positive; otherwise it keeps the visibility set in the menu
    // resource.
    if ((locItem != null) && enabled && showNotif)
      locItem.setVisible(getResources().getBoolean(R.bool.multilive));
  }
  
  @Override
  public final void loadNextPage()
  {
    // Skipped while a task is running; otherwise it steps 20 past the last loaded offset, e.g. 0,
    // then 20, then 40.
    if(!isTaskRunning())
      loadPage(currentPage + 20, false);
  }

  @Override
  public final void loadPage(final int page, final boolean reload)
  {
    // The previous task is cancelled first, and reload is passed on as the task's clear-list flag.
    if(getTask() != null)
      getTask().cancel(true);

    TournamentLoadTask task = new TournamentLoadTask(this, this, page, reload);

    setTask(task);

    task.execute(new String[0]);
  }
}
