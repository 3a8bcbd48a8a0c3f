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
import helpers.AdViewHelper;
import app.items.ListItem;
import app.model.LineUp;
import app.models.BannerItem;
import app.models.ElementTarget;
import notices.Notice;
import app.ui.EndlessScrollListener;
import app.ui.ItemClickListener;
import app.ui.PagedListFragment;
import app.ui.SectionDividerDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Article list screen. It pages through news items 20 at a time, reacts to preference changes and
 * opens articles or live matches when a row is tapped.
 */
public class ArticleListFragment extends PagedListFragment<ArrayList<ListItem>> implements ItemClickListener, SharedPreferences.OnSharedPreferenceChangeListener, SearchView.OnQueryTextListener {

    public static final int DEFAULT_MODE = 0;

    public String searchQuery = "";
    public String channel = "";
    public String title = "";
    public boolean multiliveAllowed = true;
    public int offset = 0;
    public ArrayList<String> tourneyIds, groupIds;

    public RecyclerView recyclerView;
    public ArticleListAdapter adapter;

    /**
     * These three lists are passed to the reader as ArrayList extras, so they must stay ArrayList
     * instances or the casts in onItemClick fail.
     */
    public List<String> articleIds = new ArrayList(), articleSections = new ArrayList(), articleUrls = new ArrayList();
    public SearchView searchView;
    public int subscriptionLevel=0;
    public SharedPreferences preferences;
    public boolean multiliveHome =false;
    public boolean multiliveEnabled=false;

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items

        if (item.getItemId() == R.id.menu_notif) {
            Intent intent=new Intent(f(),SubscriptionsActivity.class);
            // Sends 2 when there is any subscription level above zero, and 1 otherwise.
            intent.putExtra("attuale",(subscriptionLevel>0)? 2:1);
            Q(intent);
        }

        if (item.getItemId() == R.id.menu_home_live) {
            SharedPreferences.Editor prefs = preferences.edit();
            // The checked state has not flipped yet, so the stored value is the inverse of what
            // the item shows now. The resulting preference change triggers the menu rebuild and
            // reload in onSharedPreferenceChanged.
            prefs.putBoolean("tccPreferenceMultiliveHome", !item.isChecked());
            prefs.apply();
            FragmentActivity activity = f();
            // The fragment may already be detached, so the notice is skipped when there is no
            // activity.
            if( activity != null ) {
                View view = activity.findViewById(R.id.pager);
                String message= activity.getResources().getString(R.string.i18n_live_filter);
                Notice.make(view,message).show();
            }
        }

        if (item.getItemId() == R.id.menu_help) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(k().getString(R.string.url_help) + "#home"));
            Q(intent);
        }


        super.onOptionsItemSelected(item);
        // Always returns false, even for items handled above.
        return false;
    }

    @Override
    public final void onItemClick(int position, View view) {

        final ArticleContent article;
        Intent intent;
        final LineUp lineUp;
        ListItem genericItem= adapter.getItem(position);
        if( genericItem instanceof ArticleContent ) {
            article = (ArticleContent) genericItem;
            intent = new Intent(f(), ReadArticleActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("position", article.selectedIndex);
            intent.putExtra("canale", channel);
            intent.putExtra("adv", article.sectionName);
            intent.putStringArrayListExtra("ids", (ArrayList<String>) articleIds);
            intent.putStringArrayListExtra("sec", (ArrayList<String>) articleSections);
            intent.putStringArrayListExtra("url", (ArrayList<String>) articleUrls);
            final FragmentActivity activity = f();
            if (activity != null && activity instanceof HomeActivity) {
                final AdSlot slot = ((HomeActivity) activity).adSlot;
                if (slot != null) {
                    // If an interstitial is shown, it takes the intent and starts it itself, so
                    // this method returns without starting anything. Any failure from the ad
                    // network falls through to a normal start.
                    if (slot.interstitialNetwork != null) {
                        try {
                            if (slot.interstitialNetwork.showInterstitial(intent))
                                return;
                        } catch (java.lang.Exception e) {
                        }
                    }
                    // Replaces all earlier flags with NEW_TASK, because the slot's context may not
                    // be an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    slot.context.startActivity(intent);
                } else
                    Q(intent);
            } else
                Q(intent);
        }

        if( genericItem instanceof BannerItem ) {

            lineUp=((BannerItem) genericItem).lineUp;
            intent = new Intent(f(), LiveActivity.class);
            // Assumes the lineup has at least one target. An empty target list throws here.
            intent.putExtra("idlive",((ElementTarget) lineUp.targets.get(0)).liveId);
            intent.putExtra("title",lineUp.getTitle());

            final FragmentActivity activity = f();
            if( activity != null && activity instanceof HomeActivity) {
                final AdSlot slot = ((HomeActivity)activity).adSlot;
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
                    Q(intent);
            }
            else
                Q(intent);
        }

    }

    @Override
    public final void loadNextPage() {
        // While a page is loading, scroll events are ignored so the same page is not requested
        // twice. The next page starts 20 items past the current offset.
        if( !isLoading() )
            loadPage(offset+20,false);
    }

    @Override
    public final void loadPage( final int offset, final boolean sliced ) {
        // Cancel any task we are running
        if( getTask() != null )
            getTask().cancel(true);

        final NewsListTask task = new NewsListTask(this,this,offset,sliced);

        setTask(task);
        task.execute();
    }


    public final String getSearchQuery() {
        // An absent argument is treated as an empty string, so callers can compare it with "".
        final String sq = g.getString("search");
        return sq==null ? "" : sq;
    }

    public final String getUrlParam() {
        final String urlParam = g.getString("url");
        return urlParam == null ? "" : urlParam;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if( key.equals("tccPreferenceGeneralTitleColor") ) {
            final boolean titleColored = ((SharedPreferences) preferences).getBoolean("tccPreferenceGeneralTitleColor", true);
            if( adapter != null )
                adapter.titleColored = titleColored;
            reload();
        }

        // Any of these keys changes which live items show, so the menu is rebuilt and the list
        // reloaded.
        if( key.equals("tccPreferenceMultiliveHome") || key.equals("tccPreferenceTornei") || key.equals("tccPreferenceGironi")) {
            f().invalidateOptionsMenu();
            reload();
            multiliveHome = preferences.getBoolean("tccPreferenceMultiliveHome", true );
            String tourney=preferences.getString("tccPreferenceTornei", "");
            // Both lists are read from the same "tccPreferenceTornei" key, so groupIds mirrors
            // tourneyIds.
            String group=preferences.getString("tccPreferenceTornei", "");
            tourneyIds=new ArrayList<String>(Arrays.asList(tourney.split(",")));
            groupIds=new ArrayList<String>(Arrays.asList(group.split(",")));
            // Splitting an empty string yields [""], so blank entries are stripped to leave an
            // empty list.
            tourneyIds.removeAll(Collections.singleton(""));
            groupIds.removeAll(Collections.singleton(""));

        }

        if( key.equals("tccPreferenceIsPremium") ) {
            final boolean isPremium = sharedPreferences.getBoolean("tccPreferenceIsPremium", false);
            if (isPremium) {
                // Remove all the BannerAdSlots from the adapter
                final List<ListItem> items = adapter.items;
                // Removing at i shifts later items down, so i is decremented to recheck the same
                // position.
                for (int i = 0; i < items.size(); ++i)
                    if (items.get(i) instanceof BannerAdSlot)
                        items.remove(i--);
            }
        }
    }

    @Override
    public final void q() {
        // On first display the adapter is created and a load starts. When the view is recreated,
        // the existing adapter and its items are reattached without reloading.
        F=true;
        initSwipeRefresh();

        multiliveEnabled=(k().getBoolean(R.bool.multilive));

        // A blank channel falls back to the resource default.
        if( channel.trim().length() == 0 )
            channel = k().getString(R.string.channel);

        if( adapter == null ) {
            final boolean titleColored = PreferenceManager.getDefaultSharedPreferences(f()).getBoolean("tccPreferenceGeneralTitleColor", true);

            adapter = new ArticleListAdapter();
            adapter.titleColored = titleColored;
            recyclerView.setAdapter(adapter);

            reload();
        }
        else
            recyclerView.setAdapter(adapter);
    }

    @Override
    public final void u(Bundle savedInstanceState) {
        // The listener stays registered until x() unregisters it.
        preferences = PreferenceManager.getDefaultSharedPreferences(f());
        preferences.registerOnSharedPreferenceChangeListener(this);

        multiliveHome = preferences.getBoolean("tccPreferenceMultiliveHome", true );
        String tourney=preferences.getString("tccPreferenceTornei", "");
        String group=preferences.getString("tccPreferenceTornei", "");
        tourneyIds=new ArrayList<String>(Arrays.asList(tourney.split(",")));
        groupIds=new ArrayList<String>(Arrays.asList(group.split(",")));
        tourneyIds.removeAll(Collections.singleton(""));
        groupIds.removeAll(Collections.singleton(""));

        title = k().getString(R.string.i18n_latest_news);
        super.u(savedInstanceState);
    }

    @Override
    public final void onCreateOptionsMenu( final Menu menu, final MenuInflater inflater ){
        // The menu is shown only on the main list, not for search or url-filtered lists.
        if (getSearchQuery().equals("") && getUrlParam().equals("")) {

            inflater.inflate(R.menu.articles, menu);

            boolean multiliveFeature = k().getBoolean(R.bool.multilive);
            boolean multiliveHome = PreferenceManager.getDefaultSharedPreferences(f()).getBoolean("tccPreferenceMultiliveHome", true);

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

            // Bit 0 of the notif resource enables local subscriptions and bit 1 enables online
            // ones. For example, 3 enables both.
            boolean local=(k().getInteger(R.integer.notif)&1)==1;
            boolean online=(k().getInteger(R.integer.notif)&2)==2;

            if( AdViewHelper.isAvailable(h()) && subscriptionsMenu!=null ) {
                // This never hides the item, so it keeps whatever visibility the menu resource
                // declares unless shown here.
                if ( (multiliveEnabled&&multiliveHome&&subscriptionLevel > 0 && online && multiliveFeature) || local )
                    subscriptionsMenu.setVisible(true);
            }

        }

    }

    @Override
    public final View w(LayoutInflater inflater, ViewGroup container) {


        View view = inflater.inflate(R.layout.default_list_fragment, container, false );

        // Without an activity, the list is not set up and recyclerView stays unset.
        if( f() != null ) {

            LinearLayoutManager layoutManager = new LinearLayoutManager(1);

            recyclerView = (RecyclerView) view.findViewById(tv.teads.sdk.android.R.id.recycler_view);
            recyclerView.setItemAnimator(null);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.g(new SectionDividerDecoration(f()));
            recyclerView.h(new EndlessScrollListener(this,layoutManager));



        }

        return view;
    }

    @Override
    public final void x() {

        // Pairs with the registration in u() so preference changes stop reaching a destroyed
        // fragment.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        super.x();
    }
}
