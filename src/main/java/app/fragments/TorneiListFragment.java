/*
 * Shows the tournament list, or one tournament's groups when the "idt" argument is non-empty, in a
 * RecyclerView backed by a TorneiListAdapter. Pages are loaded by NewsListTask, each next page
 * asking for the current offset plus 20, triggered by an endless scroll listener on the main list.
 * A SyncReceiver listens for "SyncBroadCast" only while the fragment is resumed. The options menu
 * clears starred tournaments, opens the device calendar or opens help, and its items follow the
 * adapter's calendar selections and stored preferences.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.AdViewHelper;
import app.news.NewsListTask;
import app.sync.SyncReceiver;
import app.model.Bundle2;
import app.ui.EndlessScrollListener;
import app.ui.PagedListFragment;
import app.ui.SectionDividerDecoration;
import com.google.android.material.snackbar.Snackbar;

import com.tcc.android.sampdorianews.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class TorneiListFragment extends PagedListFragment<List<Bundle2>> {
    public String currentFilter = "";
    public int pageOffset = 0;
    /**
     * Registered in onResume and unregistered in onPause, so it only receives broadcasts while the
     * fragment is in the foreground.
     */
    public final SyncReceiver syncReceiver = new SyncReceiver(13, this);
    public RecyclerView recyclerView;
    public TorneiListAdapter adapter;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Clearing tccPreferenceTornei also reaches the adapter's preference listener, which
        // reloads its star lists; reload() then fetches the list again.
        if (item.getItemId() == R.id.menu_remove) {
            // :: SALVA PREFERENZE (TORNEI)
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("tccPreferenceTornei", "");
            editor.apply();

            // :: RELOAD LIST
            reload();

            // :: INFO
            FragmentActivity activity = getActivity();
            if (activity != null) {
                Snackbar.make(activity.findViewById(R.id.pager), activity.getResources().getString(R.string.i18n_pre_next_update), Snackbar.LENGTH_SHORT).show();
            }
        }

        if (item.getItemId() == R.id.menu_calendar) {
            // :: UTILITA
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(new Date());
            long startMillis = calendar.getTime().getTime();

            // :: APRI CALENDARIO
            Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
            builder.appendPath("time");
            builder.appendPath(Long.toString(startMillis));
            Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (getActivity() != null && (getActivity().getPackageManager().queryIntentActivities(intent, 0).size() > 0)) {
                startActivity(intent);
            }
        }

        // :: AIUTO
        if (item.getItemId() == R.id.menu_help) {
            // Marks help as seen; onCreateOptionsMenu then moves the help item to the overflow.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("tccPreferenceUpdateSync", true);
            editor.apply();

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.url_help) + "#calendar"));
            startActivity(browserIntent);
        }

        // Returns false after the base handling, even for the items handled above.
        super.onOptionsItemSelected(item);
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            // Pairs with the registration in onResume; unregistering a receiver that was never
            // registered throws IllegalArgumentException.
            getActivity().unregisterReceiver(syncReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // From Android 13 the registration passes RECEIVER_EXPORTED so broadcasts from other
            // apps can reach it; older versions take no flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getActivity().registerReceiver(syncReceiver, new IntentFilter("SyncBroadCast"), Context.RECEIVER_EXPORTED);
            } else {
                getActivity().registerReceiver(syncReceiver, new IntentFilter("SyncBroadCast"));
            }
        }
        // Redraws all rows and the menu on return, so rows and the calendar item reflect the
        // current selections.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
        }
    }

    @Override
    public void loadNextPage() {
        // Skips the request while a task is running, so repeated scroll events cannot stack page
        // loads.
        if (!isTaskRunning()) {
            loadPage(pageOffset + 20, false);
        }
    }

    // :: CARICA NUOVA PAGINA
    @Override
    public void loadPage(int pageOffset, boolean callback) {
        // Cancels the previous task before a new one replaces it.
        if (getTask() != null) {
            getTask().cancel(true);
        }

        // :: INVALIDA CACHE SWIPE
        if (pageOffset == 0) {
            currentFilter = "";
        }

        // :: NUOVA TASK
        NewsListTask task = new NewsListTask(this, this, pageOffset, callback);
        setTask(task);
        task.execute();
    }

    public String getTournamentId() {
        // Requires an "idt" argument: callers use trim() and equals() on the result, so it must be
        // present, empty for the main list.
        return getArguments().getString("idt");
    }

    // :: INIZIALIZZA ADAPTER
    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initSwipeRefresh();
        // On first creation, builds the adapter with the one-argument constructor (torneoId empty)
        // and loads the first page. When the adapter survives, only its context is pointed at the
        // new activity.
        if (adapter == null) {
            adapter = new TorneiListAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            reload();
        } else {
            adapter.context = getActivity();
            recyclerView.setAdapter(adapter);
        }
    }

    // :: INIZIALIZZA MENU
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.tornei, menu);
        MenuItem actionRemove = menu.findItem(R.id.menu_remove);
        // The remove item is shown only on the main list.
        if (actionRemove != null && getTournamentId().trim().length() == 0) {
            actionRemove.setVisible(true);
        }

        MenuItem actionNotif = menu.findItem(R.id.menu_notif);
        // The notification item's visibility follows the multilive flag, but only when the notif
        // integer is positive and ads can be shown.
        boolean hasNewsFunction = (getResources().getInteger(R.integer.notif) > 0) ? true : false;
        boolean canDisplayAds = AdViewHelper.canShowAds(getContext());

        if (actionNotif != null && canDisplayAds && hasNewsFunction) {
            actionNotif.setVisible(getResources().getBoolean(R.bool.multilive));
        }

        MenuItem actionCalendar = menu.findItem(R.id.menu_calendar);
        if (actionCalendar != null && adapter != null) {
            // Visible only when the adapter has at least one calendar selection;
            // updateCalendarEvent invalidates the menu to re-run this check.
            actionCalendar.setVisible(adapter.calendarSelected.size() > 0);
        }

        MenuItem menuItem = menu.findItem(R.id.menu_help);
        if (menuItem != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            boolean skipHelp = preferences.getBoolean("tccPreferenceUpdateSync", false);
            menuItem.setShowAsAction(skipHelp ? MenuItem.SHOW_AS_ACTION_NEVER : MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }

    // :: CREATE VIEW
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        View rv = inflater.inflate(R.layout.default_list_fragment, container, false);

        // :: LAYOUT MANAGER + RECYCLER VIEW
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView = (RecyclerView) rv.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new SectionDividerDecoration(getActivity()));
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);

        // :: ENDLESS SCROLL LIST
        if (getTournamentId().equals("")) {
            // Only the main list gets the endless scroll listener; a single tournament's list gets
            // no scroll-triggered page loads.
            recyclerView.addOnScrollListener(new EndlessScrollListener(this, layoutManager));
        }

        // :: SKIP SWIPE REFRESH
        isLoading = true;

        return rv;
    }
}
