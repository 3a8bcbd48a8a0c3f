/*
 * Shows a paged list of articles and live-match banners in a RecyclerView, loading pages through a
 * NewsListTask and opening the matching screen when a row is tapped. onCreate reads the
 * preferences and registers for changes, and onCreateView builds the list with an
 * EndlessScrollListener. onActivityCreated creates the adapter once and starts the first load.
 * Preference changes recolour titles, refresh the tournament and group filters and the menu, or
 * strip banner ads. The action bar offers subscriptions, a live-filter toggle, help and a search
 * box that hands queries to a separate search screen.
 */
package app.news;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdSlot;
import app.news.article.ArticleContent;
import ads.banner.BannerAdSlot;
import com.tcc.android.common.articles.ReadArticleActivity;
import com.tcc.android.common.live.LiveActivity;
import com.tcc.android.common.subscriptions.SubscriptionsActivity;
import com.tcc.android.sampdorianews.R;
import util.AdViewHelper;
import app.items.ListItem;
import app.model.LineUp;
import app.models.BannerItem;
import app.models.ElementTarget;
import com.google.android.material.snackbar.Snackbar;
import com.tcc.android.common.articles.SearchArticleActivity;
import app.ui.EndlessScrollListener;
import app.ui.ItemClickListener;
import app.ui.PagedListFragment;
import app.ui.SectionDividerDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ArticleListFragment extends PagedListFragment<ArrayList<ListItem>> implements ItemClickListener, SharedPreferences.OnSharedPreferenceChangeListener, SearchView.OnQueryTextListener {

    public static final int DEFAULT_MODE = 0;
    /** Articles per page: the next page starts 20 past the current one. */
    public static final int pageSize = 20;
    /** Live rows at the top of the first page; the list adapter's layout mode. */
    public int liveItemCount = 0;

    public String searchQuery = "";
    /**
     * Falls back to the channel string resource in onActivityCreated when blank; sent to the
     * reader as the "canale" extra.
     */
    public String channel = "";
    public String title = "";
    /**
     * Together with multiliveEnabled, decides whether the live-filter menu item is visible.
     */
    public boolean multiliveAllowed = true;
    /**
     * Start of the current page; loadNextPage asks for the page 20 items further on.
     */
    public int offset = 0;
    /**
     * Parsed from comma-separated preference strings with empty entries removed, so an unset
     * preference gives an empty list.
     */
    public ArrayList<String> tourneyIds, groupIds;

    public RecyclerView recyclerView;
    public ArticleListAdapter adapter;

    /**
     * Sent whole to the reader as the "ids", "sec" and "url" extras. They are cast to ArrayList
     * there, so they must stay ArrayList instances.
     */
    public List<String> articleIds = new ArrayList(), articleSections = new ArrayList(), articleUrls = new ArrayList();
    public SearchView searchView;
    /**
     * Above 0 it selects 2 instead of 1 for the "attuale" extra and allows the online branch of
     * the subscriptions menu check.
     */
    public int subscriptionLevel=0;
    public SharedPreferences preferences;
    public boolean multiliveHome =false;
    public boolean multiliveEnabled=false;

    /**
     * Each item id is tested separately. The item is always passed to super afterwards, and the
     * method returns false.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items

        if (item.getItemId() == R.id.menu_notif) {
            Intent intent=new Intent(getActivity(),SubscriptionsActivity.class);
            intent.putExtra("attuale",(subscriptionLevel>0)? 2:1);
            startActivity(intent);
        }

        if (item.getItemId() == R.id.menu_home_live) {
            SharedPreferences.Editor prefs = preferences.edit();
            // Stores the opposite of the current checked state. The write triggers
            // onSharedPreferenceChanged, which refreshes the menu and reloads the list.
            prefs.putBoolean("tccPreferenceMultiliveHome", !item.isChecked());
            prefs.apply();
            FragmentActivity activity = getActivity();
            if( activity != null ) {
                View view = activity.findViewById(R.id.pager);
                String message= activity.getResources().getString(R.string.i18n_live_filter);
                Snackbar.make(view,message,Snackbar.LENGTH_SHORT).show();
            }
        }

        if (item.getItemId() == R.id.menu_help) {
            // The help URL resource gets the "#home" anchor appended.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.url_help) + "#home"));
            startActivity(intent);
        }


        super.onOptionsItemSelected(item);
        return false;
    }

    /**
     * Articles open the reader with their position, channel, section and the full id, section and
     * url lists; banners open the live screen for the first event of their line-up. Any other row
     * type does nothing.
     */
    @Override
    public final void onItemClick(int position, View view) {

        final ArticleContent article;
        Intent intent;
        final LineUp lineUp;
        ListItem genericItem= adapter.getItem(position);
        if( genericItem instanceof ArticleContent ) {
            article = (ArticleContent) genericItem;
            intent = new Intent(getActivity(), ReadArticleActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("position", article.selectedIndex);
            intent.putExtra("canale", channel);
            intent.putExtra("adv", article.sectionName);
            intent.putStringArrayListExtra("ids", (ArrayList<String>) articleIds);
            intent.putStringArrayListExtra("sec", (ArrayList<String>) articleSections);
            intent.putStringArrayListExtra("url", (ArrayList<String>) articleUrls);
            final FragmentActivity activity = getActivity();
            // Inside HomeActivity with an interstitial slot, the ad network is offered the intent
            // first. If showInterstitial returns true, it has taken over the launch and this
            // method returns. Any exception it throws is ignored so the screen still opens, then
            // from slot.context.
            if (activity != null && activity instanceof HomeActivity) {
                final AdSlot slot = ((HomeActivity) activity).interstitialAd;
                if (slot != null) {
                    if (slot.interstitialNetwork != null) {
                        try {
                            if (slot.interstitialNetwork.showInterstitial(intent))
                                return;
                        } catch (java.lang.Exception e) {
                        }
                    }
                    // setFlags replaces the flag added earlier, leaving only NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    slot.context.startActivity(intent);
                } else
                    startActivity(intent);
            } else
                startActivity(intent);
        }

        if( genericItem instanceof BannerItem ) {

            lineUp=((BannerItem) genericItem).lineUp;
            intent = new Intent(getActivity(), LiveActivity.class);
            // Requires the line-up to have at least one event, because only the id of the first
            // one is sent.
            intent.putExtra("idlive",((ElementTarget) lineUp.events.get(0)).id);
            intent.putExtra("title",lineUp.buildLabel());

            final FragmentActivity activity = getActivity();
            if( activity != null && activity instanceof HomeActivity) {
                final AdSlot slot = ((HomeActivity)activity).interstitialAd;
                if( slot != null ) {
                    if( slot.interstitialNetwork != null ) {
                        try {
                            if( slot.interstitialNetwork.showInterstitial(intent) )return;
                        } catch(java.lang.Exception e) {
                        }
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    slot.context.startActivity(intent);
                }
                else
                    startActivity(intent);
            }
            else
                startActivity(intent);
        }

    }

    @Override
    public final void loadNextPage() {
        // Skips the request while a load is running, so repeated scroll callbacks do not stack
        // page requests.
        if( !isTaskRunning() )
            loadPage(offset+20,false);
    }

    @Override
    public final void loadPage( final int offset, final boolean sliced ) {
        // Cancel any task we are running
        if( getTask() != null )
            getTask().cancel(true);

        // The old task is cancelled before the new one is stored, so only the newest page request
        // stays active.
        final NewsListTask task = new NewsListTask(this,this,offset,sliced);

        setTask(task);
        task.execute();
    }


    public final String getSearchQuery() {
        // Both getters return "" when there are no arguments or the key is missing, so callers can
        // compare with "" without null checks.
        final String sq = getArguments() == null ? null : getArguments().getString("search");
        return sq==null ? "" : sq;
    }

    public final String getUrlParam() {
        final String urlParam = getArguments() == null ? null : getArguments().getString("url");
        return urlParam == null ? "" : urlParam;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if( key.equals("tccPreferenceGeneralTitleColor") ) {
            // Only updates the adapter if it exists; reload() then rebuilds the rows with the new
            // setting.
            final boolean titleColored = ((SharedPreferences) preferences).getBoolean("tccPreferenceGeneralTitleColor", true);
            if( adapter != null )
                adapter.titleColored = titleColored;
            reload();
        }

        if( key.equals("tccPreferenceMultiliveHome") || key.equals("tccPreferenceTornei") || key.equals("tccPreferenceGironi")) {
            getActivity().invalidateOptionsMenu();
            reload();
            multiliveHome = preferences.getBoolean("tccPreferenceMultiliveHome", true );
            String tourney=preferences.getString("tccPreferenceTornei", "");
            // Tournaments and groups are read from their own keys.
            String group=preferences.getString("tccPreferenceGironi", "");
            // For example, "3,,7" becomes ["3","7"], and "" splits to [""], which becomes an empty
            // list after the removal.
            tourneyIds=new ArrayList<String>(Arrays.asList(tourney.split(",")));
            groupIds=new ArrayList<String>(Arrays.asList(group.split(",")));
            tourneyIds.removeAll(Collections.singleton(""));
            groupIds.removeAll(Collections.singleton(""));

        }

        if( key.equals("tccPreferenceIsPremium") ) {
            final boolean isPremium = sharedPreferences.getBoolean("tccPreferenceIsPremium", false);
            if (isPremium) {
                // Remove all the BannerAdSlots from the adapter
                final List<ListItem> items = adapter.items;
                // Removes banner rows in place; the i-- re-checks the index that now holds the
                // next item, so adjacent banners are all removed. Turning premium off adds nothing
                // back here.
                for (int i = 0; i < items.size(); ++i)
                    if (items.get(i) instanceof BannerAdSlot)
                        items.remove(i--);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initSwipeRefresh();

        multiliveEnabled=(getResources().getBoolean(R.bool.multilive));

        if( channel.trim().length() == 0 )
            channel = getResources().getString(R.string.channel);

        // The adapter is kept in a field. When the view is recreated, the existing adapter is
        // reattached without a reload, so rows already loaded stay.
        if( adapter == null ) {
            final boolean titleColored = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("tccPreferenceGeneralTitleColor", true);

            adapter = new ArticleListAdapter();
            adapter.titleColored = titleColored;
            recyclerView.setAdapter(adapter);

            reload();
        }
        else
            recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The listener stays registered until onDestroy() unregisters it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        preferences.registerOnSharedPreferenceChangeListener(this);

        multiliveHome = preferences.getBoolean("tccPreferenceMultiliveHome", true );
        String tourney=preferences.getString("tccPreferenceTornei", "");
        String group=preferences.getString("tccPreferenceGironi", "");
        // Same parsing as in onSharedPreferenceChanged; the two places must stay consistent.
        tourneyIds=new ArrayList<String>(Arrays.asList(tourney.split(",")));
        groupIds=new ArrayList<String>(Arrays.asList(group.split(",")));
        tourneyIds.removeAll(Collections.singleton(""));
        groupIds.removeAll(Collections.singleton(""));

        title = getResources().getString(R.string.i18n_latest_news);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onCreateOptionsMenu( final Menu menu, final MenuInflater inflater ){
        // The menu is inflated only for the plain list, not when arguments carry a search query or
        // a url.
        if (getSearchQuery().equals("") && getUrlParam().equals("")) {

            inflater.inflate(R.menu.articles, menu);

            boolean multiliveFeature = getResources().getBoolean(R.bool.multilive);
            // This local is read fresh from preferences and is what the subscriptions check below
            // uses; the toggle's checked state uses the field instead.
            boolean multiliveHome = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("tccPreferenceMultiliveHome", true);

            MenuItem settingsItem = menu.findItem(R.id.menu_home_live);
            if(settingsItem!=null) {
                settingsItem.setVisible(multiliveEnabled&&multiliveAllowed);
                settingsItem.setChecked(this.multiliveHome);
            }

            MenuItem searchItem = menu.findItem(R.id.menu_search);

            // Set up the SearchView:
            searchView = (androidx.appcompat.widget.SearchView) searchItem.getActionView();
            if( searchView != null )
                searchView.setOnQueryTextListener(this);

            MenuItem subscriptionsMenu=menu.findItem(R.id.menu_notif);

            // The notif integer resource is a bit mask: bit value 1 means local and 2 means
            // online. For example, 3 sets both.
            boolean local=(getResources().getInteger(R.integer.notif)&1)==1;
            boolean online=(getResources().getInteger(R.integer.notif)&2)==2;

            if( AdViewHelper.isAvailable(requireContext()) && subscriptionsMenu!=null ) {
                // Shown when local is set, or when multilive, the home live filter, a subscription
                // level above 0, online and the feature flag all hold; AdViewHelper must also
                // report availability.
                if ( (multiliveEnabled&&multiliveHome&&subscriptionLevel > 0 && online && multiliveFeature) || local )
                    subscriptionsMenu.setVisible(true);
            }

        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.default_list_fragment, container, false );

        // Without an activity, recyclerView is never assigned, even though onActivityCreated later
        // uses it.
        if( getActivity() != null ) {

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            // Item animations are switched off for the list.
            recyclerView.setItemAnimator(null);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new SectionDividerDecoration(getActivity()));
            recyclerView.addOnScrollListener(new EndlessScrollListener(this,layoutManager));



        }

        return view;
    }

    @Override
    public final void onDestroy() {

        // Pairs with the registration in onCreate() so preference changes stop reaching a destroyed
        // fragment.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // A search opens its own screen, which lists the query's results.
        Intent intent = new Intent(getActivity(), SearchArticleActivity.class);
        intent.putExtra("search", query);
        startActivity(intent);
        // Returning true tells the SearchView the query was handled.
        if (searchView != null) searchView.clearFocus();
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // Returning false leaves the SearchView's default handling in place; the list is not
        // filtered as the user types.
        return false;
    }
}
