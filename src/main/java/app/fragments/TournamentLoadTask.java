/*
 * Loads one page of matches for TournamentsFragment and merges it into the fragment's FeedAdapter.
 * onPreExecute prepares the list and copies the last LineUp into previousToken, doInBackground
 * builds a MatchesRequest from resources, arguments, that token and the preference, and
 * onPostExecute replaces the list for page 0 or appends later pages.
 */
package app.fragments;

import androidx.fragment.app.Fragment;

import com.tcc.android.sampdorianews.R;

import java.util.List;

import app.model.LineUp;

import app.items.ListItem;

import app.ui.FragmentTask;
import app.ui.BaseListFragment;
import app.adapter.FeedAdapter;
import app.football.parse.MatchesRequest;

public final class TournamentLoadTask extends FragmentTask
{
  public final int page;
  public final boolean clearList;
  public LineUp previousToken = null;
  public final TournamentsFragment fragment;

  public TournamentLoadTask(TournamentsFragment fragment, Fragment target, int page, boolean clearList)
  {
    super(target);

    this.fragment = fragment;
    this.page = page;
    this.clearList = clearList;
  }

  @Override
  public final Object doInBackground(Object[] objects)
  {
    TournamentsFragment fragment = this.fragment;

    try
    {
      final String naz = fragment.getResources().getString(R.string.tornei_naz);
      final String idc = fragment.getResources().getString(R.string.tornei_idc);
      // Several team ids become one pipe-separated value, e.g. "a,b" becomes "a|b".
      final String idteam = fragment.getResources().getString(R.string.idteam).replace(",", "|");
      final boolean showAll = fragment.getResources().getBoolean(R.bool.multilive);
      // A non-empty "idt" argument wins; an empty one falls back to the saved tournament
      // preference.
      final String tournamentCode = !fragment.getArguments().getString("idt").equals("") ? fragment.getArguments().getString("idt") : fragment.torneiPreference;
      final String limit = fragment.getArguments().getString("p");

      return new MatchesRequest(this, url, naz, idc, tournamentCode, idteam, limit, page, previousToken, showAll).fetchMatches();
    }
    catch (Throwable err)
    {
      // Any failure, including a missing argument, yields null, which onPostExecute reports as a
      // connection error.
      return null;
    }
  }

  @Override
  public final void onPreExecute()
  {
    running = true;

    TournamentsFragment fragment = this.fragment;

    if (fragment.adapter != null)
    {
      if (page != 0)
      {
        fragment.adapter.removePendingItem();

        // With more than one row, the last row is taken as a LineUp and a copy goes into
        // previousToken, which is passed to the MatchesRequest.
        if (fragment.adapter.getItemCount() > 1)
        {
          LineUp lineup = (LineUp) fragment.adapter.getItem(fragment.adapter.getItemCount() - 1);

          if (lineup != null)
            previousToken = lineup.copy();
        }
      }

      if (clearList)
        fragment.adapter.clearItems();

      // A reload or any later page stops the refresh indicator and shows the loading text in the
      // pending row.
      if (clearList || (page > 0))
      {
        BaseListFragment it = (BaseListFragment) getFragment();

        if (it != null)
          it.setRefreshing(false);

        fragment.adapter.setPendingText(fragment.getResources().getString(R.string.i18n_loading));
      }
    }
  }

  @Override
  public final void onPostExecute(Object result)
  {
    List<ListItem> items = (List<ListItem>) result;

    super.onPostExecute(result);

    TournamentsFragment fragment = this.fragment;

    if (isFragmentAttached() && (items != null))
    {
      fragment.adapter.removePendingItem();

      // Page 0 swaps in a new adapter holding only these items and scrolls to the top; later pages
      // are appended.
      if ((fragment.adapter == null) || (page == 0))
      {
        fragment.adapter = new FeedAdapter(10, items);
        fragment.recyclerView.setAdapter(fragment.adapter);
        fragment.recyclerView.scrollToPosition(0);
      }
      else
        fragment.adapter.addItems(items);

      if ((page == 0) && (items.size() == 0))
        fragment.adapter.setPendingText(fragment.getResources().getString(R.string.i18n_empty_result));

      // Updated only on success, so after a failed page loadNextPage asks for the same offset
      // again.
      fragment.currentPage = page;
    }
    else if (fragment.isAdded())
      fragment.adapter.updatePendingText(fragment.getResources().getString(R.string.error_connection));
  }
}
