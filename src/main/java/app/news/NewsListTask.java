/*
 * Loads one page of a list screen off the main thread and then shows it, serving article,
 * magazine, media, photo, video, podcast and tournament lists chosen by the int type. The task
 * framework calls onPreExecute first, which marks the task running and puts a loading row in the
 * host's adapter. It then calls doInBackground, which fetches through fetchItems or, for
 * tournaments, a ContentRequest, and finally onPostExecute, which hands the list to showItems or
 * groups tournament rows itself. start is the paging offset: 0 rebuilds the adapter and the
 * first-page state, and any other value appends to the existing adapter. Fetch errors are caught
 * and returned as null, which an attached screen shows as the connection error text.
 */
package app.news;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tcc.android.common.TCCApplication;
import com.tcc.android.sampdorianews.R;

import ads.AdConfig;
import app.news.article.ArticleContent;
import app.ui.BaseAdActivity;
import app.ui.PagedListFragment;
import app.ui.BaseListFragment;
import app.ui.FragmentTask;
import app.model.Batch;
import app.model.Bundle2;
import app.model.GroupItem;
import app.listing.ContentRequest;
import app.listing.MagazineListFragment;
import app.adapter.FeedAdapter;
import app.adapter.LiveFeedTask;
import app.items.CaptionItem;
import app.items.DatedTextItem;
import app.items.ListItem;
import app.items.SummaryItem;
import app.gallery.FourColumnMediaFragment;
import app.gallery.MediaListFragment;
import app.gallery.ThreeColumnMediaFragment;
import radio.PodcastListFragment;
import radio.ProgramItem;
import app.fragments.TorneiListAdapter;
import app.fragments.TorneiListFragment;
import util.AdViewHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One task class serves several list screens; the int type picks the branch in every phase. Type 0
 * is ArticleListFragment, 1 MagazineListFragment, 2 MediaListFragment, 3 ThreeColumnMediaFragment, 4
 * FourColumnMediaFragment, 5 PodcastListFragment, and any other value the TorneiListFragment path.
 * The host is cast to the matching class in each branch, so a mismatched host and type fails with
 * a ClassCastException.
 */
public final class NewsListTask extends FragmentTask {
    /**
     * Screen whose adapter and recycler view are filled; each phase casts it to the class its type
     * expects.
     */
    public final PagedListFragment host;
    /**
     * Paging offset of the requested page. 0 means the first page, which rebuilds the adapter and,
     * for articles, also resets the lookup lists and loads ads and live results.
     */
    public final int start;
    /**
     * When true, the host's adapter is emptied before loading, and the loading text is shown even
     * for the first page.
     */
    public final boolean refresh;
    /**
     * Branch selector for every phase. Values 0 to 5 pick a screen, and any other value takes the
     * tournament branches.
     */
    public int type;

    /**
     * Main constructor that the typed constructors delegate to. The caller must pass a host whose
     * class matches type, or a later cast fails.
     */
    public NewsListTask(PagedListFragment fragment, Fragment owner, int start, boolean refresh, int type) {
        super(owner);
        this.type = type;
        host = fragment;
        this.start = start;
        this.refresh = refresh;
    }

    public NewsListTask(MediaListFragment fragment, Fragment owner, int start, boolean refresh) {
        this(fragment, owner, start, refresh, 2);
    }

    public NewsListTask(FourColumnMediaFragment fragment, Fragment owner, int start, boolean refresh) {
        this(fragment, owner, start, refresh, 4);
    }

    public NewsListTask(PodcastListFragment fragment, Fragment owner, int start, boolean refresh) {
        this(fragment, owner, start, refresh, 5);
    }

    public NewsListTask(ArticleListFragment fragment, Fragment owner, int start, boolean refresh) {
        this(fragment, owner, start, refresh, 0);
    }

    public NewsListTask(TorneiListFragment fragment, Fragment owner, int start, boolean refresh) {
        // 6 is the value used here, but any value outside 0 to 5 takes the same tournament
        // branches.
        this(fragment, owner, start, refresh, 6);
    }

    /**
     * Runs before the fetch. Each branch marks the task running and clears the adapter on a
     * refresh. For a refresh or a later page, it also stops the list's refresh indicator and sets
     * the loading text in the adapter's pending row.
     */
    @Override
    public final void onPreExecute() {
        switch (type) {
            case 0:
                NewsListTask.this.running = true;
                if (refresh) {
                    ArticleListFragment fragment = (ArticleListFragment) host;
                    fragment.adapter.clearItems();
                }
                // The first plain load (start 0, refresh false) skips this block, so it neither
                // stops the indicator nor sets the loading text. A refresh, or a page with start
                // 20, does both.
                if (this.refresh || start > 0) {
                    // getFragment can return null, hence the check before stopping the refresh
                    // indicator.
                    BaseListFragment l = (BaseListFragment) NewsListTask.this.getFragment();
                    if (l != null) {
                        l.setRefreshing(false);
                    }
                    ArticleListFragment h = (ArticleListFragment) this.host;
                    h.adapter.setPendingText(h.getResources().getString(R.string.i18n_loading));
                }
                FragmentActivity f = NewsListTask.this.getFragmentActivity();
                // Ads are requested only for the first article page, and only when the activity is
                // a BaseAdActivity; later pages request none.
                if (this.start == 0 && f != null && f instanceof BaseAdActivity) {
                    String url = "http://m.";
                    ArticleListFragment h = (ArticleListFragment) this.host;
                    url +=  h.getResources().getString(R.string.domain);
                    String ch = (h.channel.trim()).length()==0 ? "" : "/"+h.channel+"/";
                    url += ch;
                    ((BaseAdActivity) f).loadBannerAd("home",url);
                    ((BaseAdActivity) f).showInterstitialAd(url);
                }

                return;
            case 1:
                NewsListTask.this.running = true;
                if (refresh) {
                    MagazineListFragment fragment = (MagazineListFragment) host;
                    fragment.adapter.clearItems();
                }
                if (this.refresh || start > 0) {
                    BaseListFragment magListFrag = (BaseListFragment) this.getFragment();
                    if (magListFrag != null) {
                        magListFrag.setRefreshing(false);
                    }
                    MagazineListFragment x = (MagazineListFragment) this.host;
                    x.adapter.setPendingText(x.getResources().getString(R.string.i18n_loading));
                }

                return;
            case 2:
                NewsListTask.this.running = true;
                if (refresh) {
                    MediaListFragment media = (MediaListFragment) host;
                    media.adapter.clearItems();
                }
                if (this.refresh || start > 0) {
                    BaseListFragment magListFrag = (BaseListFragment) this.getFragment();
                    if (magListFrag != null) {
                        magListFrag.setRefreshing(false);
                    }
                    MediaListFragment x = (MediaListFragment) this.host;
                    x.adapter.setPendingText(x.getResources().getString(R.string.i18n_loading));
                }

                return;
            case 3:

                NewsListTask.this.running = true;
                if (refresh) {
                    ThreeColumnMediaFragment threeCol = (ThreeColumnMediaFragment) host;
                    threeCol.adapter.clearItems();
                }
                if (this.refresh || start > 0) {
                    BaseListFragment a = (BaseListFragment) this.getFragment();
                    if (a != null) {
                        a.setRefreshing(false);
                    }
                    ((ThreeColumnMediaFragment) this.host).adapter.setPendingText(((ThreeColumnMediaFragment) this.host).getResources().getString(R.string.i18n_loading));
                }

                return;
            case 4:

                NewsListTask.this.running = true;
                if (refresh) {
                    FourColumnMediaFragment fourCol = (FourColumnMediaFragment) host;
                    fourCol.adapter.clearItems();
                }
                if (this.refresh || start > 0) {
                    BaseListFragment a = (BaseListFragment) this.getFragment();
                    if (a != null) {
                        a.setRefreshing(false);
                    }
                    ((FourColumnMediaFragment) this.host).adapter.setPendingText(((FourColumnMediaFragment) this.host).getResources().getString(R.string.i18n_loading));
                }

                return;
            case 5:

                NewsListTask.this.running = true;
                if (refresh) {
                    PodcastListFragment podcast = (PodcastListFragment) host;
                    podcast.adapter.clearItems();
                }
                if (this.refresh || start > 0) {
                    BaseListFragment a = (BaseListFragment) this.getFragment();
                    if (a != null) {
                        a.setRefreshing(false);
                    }
                    ((PodcastListFragment) this.host).adapter.setPendingText(((PodcastListFragment) this.host).getResources().getString(R.string.i18n_loading));
                }

                return;
            default:

                NewsListTask.this.running = true;
                if (refresh) {
                    TorneiListFragment tornei = (TorneiListFragment) host;
                    tornei.adapter.clearItems();
                }
                if (this.refresh || start > 0) {
                    BaseListFragment a = (BaseListFragment) this.getFragment();
                    if (a != null) {
                        a.setRefreshing(false);
                    }
                    TorneiListFragment b = ((TorneiListFragment) this.host);
                    b.adapter.setPendingText(b.getResources().getString(R.string.i18n_loading));
                }

                return;
        }
    }

    /**
     * Types 0 to 5 share fetchItems, and the default branch loads tournaments. The returned list,
     * or null, is what onPostExecute receives.
     */
    @Override
    public final Object doInBackground(Object[] params) {
        switch (type) {
            case 0:
                return fetchItems();
            case 1:
                return fetchItems();
            case 2:
                return fetchItems();
            case 3:
                return fetchItems();
            case 4:
                return fetchItems();
            case 5:
                return fetchItems();

            default:
                // null stays the result if anything at all is thrown, resource lookups included,
                // and onPostExecute then shows the connection error text.
                ArrayList arrayList = null;
                try {
                    String str = ((TorneiListFragment) host).getResources().getString(R.string.tornei_naz);
                    String str2 = ((TorneiListFragment) host).getResources().getString(R.string.tornei_idc);
                    String str3 = ((TorneiListFragment) host).getResources().getString(R.string.idteam);
                    // With no tournament id, the request is built from the configured nation,
                    // competition and team values plus start, so it pages. With an id, it loads
                    // that one tournament and start is not passed. url is not declared in this
                    // class, so it comes from the superclass.
                    arrayList = ((TorneiListFragment) host).getTournamentId().equals("") ? new ContentRequest(this, url, str, str2, str3, start).parseTorneiList() : new ContentRequest(this, url, ((TorneiListFragment) host).getTournamentId()).parseTorneiList();
                } catch (Throwable unused) {
                }
                return arrayList;
        }
    }

    /**
     * Builds the request for the current type and returns the parsed list, or null when anything
     * throws. The default branch serves type 5, the podcast list. Each branch reads the
     * configuration it needs from host resources or arguments before the network call.
     */
    public final ArrayList fetchItems() {
        ArrayList info;
        switch (type) {
            case 0:
                info = null;
                try {

                    int pageSize = ArticleListFragment.pageSize;

                    //team id from the arguments
                    String defaultUrl = ((ArticleListFragment) host).getArguments().getString("idteam");
                    // A non-empty "idteam" argument takes precedence over the team id in
                    // resources. The argument is read twice, so both reads must use the same key.
                    if(defaultUrl==null)defaultUrl="";
                    String idteam;
                    if (defaultUrl.length() > 0) {
                        idteam = ((ArticleListFragment) host).getArguments().getString("idteam");
                        if(idteam==null)idteam="";
                    }
                    else {
                        //team from resources
                        idteam = ((ArticleListFragment) host).getResources().getString(R.string.idteam);
                    }
                    // The "tornei" argument is handled the same way, but when it is missing or
                    // empty the fallback is an empty string, not a resource.
                    String m = ((ArticleListFragment) host).getArguments().getString("tornei");
                    if (m==null)m="";
                    String tornei;
                    if (m.length() > 0) {
                        tornei = ((ArticleListFragment) host).getArguments().getString("tornei");
                        if(tornei==null)tornei="";
                    }
                    else {
                        tornei ="";
                    }

                    ArrayList itemList = new ArrayList();
                    String auxSearchQuery = "";
                    // The query is passed as typed; ArticleFeedLoader encodes it for the address.
                    if (((ArticleListFragment) host).getSearchQuery().trim().length() > 0) {
                        String encSearchQuery = ((ArticleListFragment) host).getSearchQuery().trim();
                        auxSearchQuery = encSearchQuery;
                    }

                    //retrieve result from live feed
                    boolean canRetrieveLiveResults = ((ArticleListFragment) host).multiliveEnabled && ((ArticleListFragment) host).multiliveAllowed && ((ArticleListFragment) host).multiliveHome;
                    // Live results are fetched only when all of these hold: first page, no search
                    // text, all three multilive flags true, and either no url parameter or a team
                    // or tournament filter. For example, a url parameter with idteam "" and tornei
                    // "" skips them.
                    if (canRetrieveLiveResults && start == 0 && auxSearchQuery.equals("") && (((ArticleListFragment) host).getUrlParam().length() == 0 || idteam.length() > 0 || tornei.length() > 0)) {

                        // Errors from the live feed are caught here, so a failure leaves itemList
                        // empty and the article feed still loads.
                        try {
                            // The copy means clearing it never touches the fragment's tourneyIds.
                            // With a url parameter, the live feed receives an empty id list.
                            ArrayList arTourneySource = new ArrayList<>(((ArticleListFragment) host).tourneyIds);
                            if (((ArticleListFragment) host).getUrlParam().length() > 0) {
                                arTourneySource.clear();
                            }
                            LiveFeedTask liveFeedLoader = new LiveFeedTask(url, idteam, tornei, arTourneySource);
                            itemList.addAll( liveFeedLoader.parseFeed() );
                        }
                        catch (Exception e) {}

                    }
                    // liveItemCount is set only on the first page. Later pages keep the first
                    // page's count, which showItems passes to inline ad insertion and to the
                    // adapter layout.
                    if (start == 0) {
                        ((ArticleListFragment) host).liveItemCount = itemList.size();
                    }

                    // The article loader gets both the fragment's raw searchQuery field and the
                    // trimmed copy, plus start for paging.
                    ArticleFeedLoader feedLoader = new ArticleFeedLoader(this, url,  ((ArticleListFragment) host).channel,
                            ((ArticleListFragment) host).searchQuery, auxSearchQuery, start);
                    ArrayList<ListItem> news =  feedLoader.parseFeed();

                    // The three lookup lists are replaced on the first page and appended to on
                    // later pages, so index i in each refers to the same article across all loaded
                    // pages.
                    if (start == 0) {
                        ((ArticleListFragment) host).articleIds = new ArrayList<>();
                        ((ArticleListFragment) host).articleSections = new ArrayList<>();
                        ((ArticleListFragment) host).articleUrls = new ArrayList<>();
                    }

                    // The latest-news caption separates live results from articles. It is added
                    // only when the first page got at least one live item.
                    if (((ArticleListFragment) host).liveItemCount > 0 && start == 0) {
                        itemList.add(new CaptionItem(((ArticleListFragment) host).getResources().getString(R.string.i18n_latest_news)));
                    }
                    // Only ArticleContent entries are kept. Other item kinds from the feed are
                    // dropped and get no entry in the lookup lists.
                    for(int j=0; j<news.size();j++) {
                        ListItem il = news.get(j);
                        if (il instanceof ArticleContent) {
                            ArticleContent article = (ArticleContent) il;
                            // The source is trimmed on the article itself, so the list row and
                            // articleSections both hold the trimmed text.
                            article.source = article.source.trim();
                            ((ArticleListFragment) host).articleIds.add(article.headline);
                            ((ArticleListFragment) host).articleSections.add(article.source);
                            // With limit 4, the last part keeps the rest of the text:
                            // "/news/sport/x/y" splits into "", "news", "sport" and "x/y", so
                            // "/x/y" is stored. A sectionName with fewer than three slashes has no
                            // index 3; the throw is caught below and the whole page returns null.
                            String[] sectionBreadcrumb = article.sectionName.split("/", 4);
                            ((ArticleListFragment) host).articleUrls.add("/" + sectionBreadcrumb[3]);
                            itemList.add(article);
                        }
                    }

                    info = itemList;
                } catch (Exception ex) {
                }
                return info;

            case 1:
                info = null;
                try {
                    String url_code = ((MagazineListFragment) host).getResources().getString(R.string.url_code);
                    // The address carries a charset, a step of 20 and the current start, so each
                    // call fetches one page from that offset.
                    ContentRequest request = new ContentRequest(this, "https://" + url_code + ".magazine.v1.api.example/?charset=iso-8859-1&step=20&start=" + start, start, 0);
                    info = request.parseByType();
                } catch (Exception ex) {
                }
                return info;

            case 2:
                info = null;
                try {
                    String ar = ((MediaListFragment) host).getResources().getString(R.string.media_audio_archivio);
                    String alb = ((MediaListFragment) host).getResources().getString(R.string.media_audio_albums);
                    String tag = ((MediaListFragment) host).getResources().getString(R.string.media_audio_tags);
                    // A resource value of "false" turns the service off. The thrown exception is
                    // caught, null is returned, and the screen shows the connection error text.
                    if (tag.equals("false")) throw new Exception("Service not available");
                    info = new ContentRequest(this, url, "", ar, alb, tag, start).parseByType();
                } catch (Exception ex) {
                }
                return info;

            case 3:
                info = null;
                try {

                    String url_code = ((ThreeColumnMediaFragment) host).getResources().getString(R.string.url_code);
                    String tag = ((ThreeColumnMediaFragment) host).getResources().getString(R.string.photos);
                    if (tag.equals("false")) throw new Exception("Service not available");
                    String strquery = "";
                    // Spaces in the tag are escaped by hand, so tag "serie a" adds
                    // "&taga=serie%20a". A blank tag adds no filter at all.
                    if (tag.trim().length() > 0) {
                        tag = tag.replace(" ", "%20");
                        strquery = "&taga=" + tag;
                    }
                    info = new ContentRequest(this, "https://" + url_code + ".photos.v1.api.example/?charset=iso-8859-1&type=album" + strquery + "&step=20&start=" + start, start, 2).parseByType();
                } catch (Exception ex) {
                }
                return info;

            case 4:
                info = null;
                try {
                    String ar = ((FourColumnMediaFragment) host).getResources().getString(R.string.media_archivi);
                    String video = ((FourColumnMediaFragment) host).getResources().getString(R.string.video);
                    // Same "false" switch as type 2, here keyed on the video resource.
                    if (video.equals("false")) throw new Exception("Service not available");
                    info = new ContentRequest(this, url, ar, video, start).parseByType();
                } catch (Exception ex) {
                }
                return info;

            default:
                info = null;
                try {
                    String idA = ((PodcastListFragment) host).getResources().getString(R.string.radio_archivio);
                    // A missing "ida" argument is read as an empty string, and a missing
                    // isDescription as false.
                    String ida = ((PodcastListFragment) host).getArguments().getString("ida", "");
                    boolean isDescription = ((PodcastListFragment) host).getArguments().getBoolean("isDescription", false);
                    // With isDescription set, no episodes are requested. The empty list still
                    // reaches showItems, which adds only the program header.
                    if (isDescription == false) {
                        info = new ContentRequest(this, url, ida, idA, "", "", start).parseByType();
                    } else {
                        info = new ArrayList<>();
                    }
                } catch (Exception ex) {
                }
                return info;
        }
    }

    /**
     * Shows a fetched page for types 0 to 5; the default branch is the podcast list. On success
     * each branch removes the pending row, then either appends to the adapter or, on the first
     * page or with no adapter, builds a new one. It then records start as the page offset. A null
     * list keeps the pending row and sets the connection error text in it.
     */
    public final void showItems(ArrayList arrayList) {
        switch (type) {
            case 0:
                // The superclass onPostExecute runs before any list work in every branch.
                super.onPostExecute(arrayList);
                final ArticleListFragment fragment = (ArticleListFragment) host;
                // Both conditions are needed: a detached fragment gets no updates, and null means
                // the fetch failed.
                if (this.isFragmentAttached() && arrayList != null) {
                    fragment.adapter.removePendingItem();

                    if (this.start == 0) {
                        String urlParam = fragment.getUrlParam();
                        if (urlParam.length() > 0) {
                            urlParam = fragment.getUrlParam();
                        }
                        fragment.channel.equals("");
                        String gaArt = fragment.title;
                        if (fragment.getSearchQuery().trim().length() > 0) {
                            fragment.getSearchQuery();
                        }
                        //screen name for tracking
                        String firebaseScreenName;
                        // Search pages are tracked as "SearchArticles", titled with the localized
                        // search label and the query, and also log a search event. Other first
                        // pages use "ListArticles" with the fragment title.
                        if(fragment.getSearchQuery().trim().length() >0){
                            gaArt=fragment.getResources().getString(R.string.i18n_fb_it_search)+": "+fragment.getSearchQuery().trim();
                            //send firebase event search
                            Context c=this.getFragmentActivity();
                            String mSearchQuery = fragment.getSearchQuery().trim();
                            // The search event goes to Firebase Analytics only when the firebase
                            // boolean resource is true. Screen tracking below runs either way.
                            if(c.getResources().getBoolean(R.bool.firebase)) {
                                final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(c);
                                Bundle bundleSearch = new Bundle();
                                bundleSearch.putString(FirebaseAnalytics.Param.SEARCH_TERM, mSearchQuery);
                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, bundleSearch);
                            }
                            firebaseScreenName="SearchArticles";
                        }
                        else {
                            firebaseScreenName="ListArticles";
                        }
                        //track the screen view
                        AdViewHelper.trackScreen(this.getFragmentActivity().getApplication(), firebaseScreenName, gaArt);
                    }
                    //insert ad items
                    FragmentActivity f = this.getFragmentActivity();
                    // Inline ads are inserted into the fetched list before it reaches the adapter,
                    // and only when the application is a TCCApplication that returns ad settings.
                    if (f != null && (f.getApplication() instanceof TCCApplication)) {
                        AdConfig settings = ((TCCApplication) f.getApplication()).getAdSettings(f);
                        if (settings != null) {
                            String url = "http://m.";
                            url += fragment.getResources().getString(R.string.domain);
                            String ch = (fragment.channel.trim()).length()==0 ? "" : "/"+fragment.channel+"/";
                            url += ch;
                            // insertInlineItems gets the page range start to start plus 20 and the
                            // first page's live item count. For example, the second page passes 20
                            // and 40.
                            fragment.insertInlineItems(arrayList, settings, "home", start, this.start + 20, fragment.liveItemCount , url);
                        }
                        // The activity menu is rebuilt after each shown page, even when no ad
                        // settings exist.
                        f.invalidateOptionsMenu();
                    }
                    // A later page with an existing adapter is appended. The first page, or any
                    // page when no adapter exists, gets a new adapter, so only this page is shown.
                    if (fragment.adapter != null && this.start != 0) {
                        fragment.adapter.addItems(arrayList);
                    } else {
                        SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(getFragmentActivity());
                        // Title colouring is on when the preference was never set.
                        boolean tcc_title_color = s.getBoolean("tccPreferenceGeneralTitleColor", true);
                        fragment.adapter = new ArticleListAdapter(arrayList);
                        ((ArticleListAdapter) fragment.adapter).clickListener = (ArticleListFragment) getFragment();
                        ((ArticleListAdapter) fragment.adapter).layoutMode = fragment.liveItemCount;
                        ((ArticleListAdapter) fragment.adapter).titleColored = tcc_title_color;
                        fragment.recyclerView.setAdapter(fragment.adapter);
                        // A new adapter replaces whatever was shown, so the list returns to the
                        // top.
                        fragment.recyclerView.scrollToPosition(0);
                        fragment.recyclerView.invalidate();
                    }
                    // offset records the start of the page just shown, for the fragment's next
                    // request.
                    fragment.offset = this.start;
                } else if (this.isFragmentAttached()) {
                    // On a null result, the pending row stays and its text becomes the connection
                    // error.
                    fragment.adapter.updatePendingText(fragment.getResources().getString(R.string.error_connection));
                }
                return;

            case 1:
                super.onPostExecute(arrayList);
                final MagazineListFragment magazineFragment = (MagazineListFragment) host;
                // Unlike types 0, 2, 4 and 5, this branch and type 3 show a result without checking
                // that the fragment is still attached; only the error text checks it.
                if (arrayList != null) {
                    magazineFragment.adapter.removePendingItem();

                    if (magazineFragment.adapter != null && this.start != 0) {
                        magazineFragment.adapter.addItems(arrayList);
                    } else {
                        magazineFragment.adapter = new FeedAdapter(2, arrayList);
                        magazineFragment.recyclerView.setAdapter(magazineFragment.adapter);
                        magazineFragment.recyclerView.scrollToPosition(0);
                    }
                    // An empty first page shows the empty-result text in the pending row. An empty
                    // later page adds nothing.
                    if (this.start == 0) {
                        if (arrayList.size() == 0) {
                            magazineFragment.adapter.setPendingText(magazineFragment.getResources().getString(R.string.i18n_empty_result));
                        }
                    }
                    magazineFragment.offset = this.start;
                } else if (this.isFragmentAttached()) {
                    magazineFragment.adapter.updatePendingText(magazineFragment.getResources().getString(R.string.error_connection));
                }
                return;
            case 2:

                super.onPostExecute(arrayList);
                final MediaListFragment mediaFragment = (MediaListFragment) host;
                if (this.isFragmentAttached() && arrayList != null) {
                    mediaFragment.adapter.removePendingItem();

                    if (mediaFragment.adapter != null && this.start != 0) {
                        mediaFragment.adapter.addItems(arrayList);
                    } else {
                        // This is app.news.FeedAdapter with a string key, not the imported
                        // app.adapter.FeedAdapter that types 1, 3 and 4 build with an int.
                        mediaFragment.adapter = new app.news.FeedAdapter("media", arrayList);
                        mediaFragment.recyclerView.setAdapter(mediaFragment.adapter);
                        mediaFragment.recyclerView.scrollToPosition(0);
                    }
                    if (this.start == 0) {
                        if (arrayList.size() == 0) {
                            mediaFragment.adapter.setPendingText(mediaFragment.getResources().getString(R.string.i18n_empty_result));
                        }
                    }
                    // Media screens record the page in pageOffset rather than offset.
                    mediaFragment.pageOffset = this.start;
                } else if (this.isFragmentAttached()) {
                    mediaFragment.adapter.updatePendingText(mediaFragment.getResources().getString(R.string.error_connection));
                }
                return;
            case 3:
                super.onPostExecute(arrayList);
                final ThreeColumnMediaFragment threeColumnFragment = (ThreeColumnMediaFragment) host;
                if (arrayList != null) {
                    threeColumnFragment.adapter.removePendingItem();

                    if (threeColumnFragment.adapter != null && this.start != 0) {
                        threeColumnFragment.adapter.addItems(arrayList);
                    } else {
                        threeColumnFragment.adapter = new FeedAdapter(3, arrayList);
                        threeColumnFragment.recyclerView.setAdapter(threeColumnFragment.adapter);
                        threeColumnFragment.recyclerView.scrollToPosition(0);
                    }
                    if (this.start == 0) {
                        if (arrayList.size() == 0) {
                            threeColumnFragment.adapter.setPendingText(threeColumnFragment.getResources().getString(R.string.i18n_empty_result));
                        }
                    }
                    threeColumnFragment.pageOffset = this.start;
                } else if (this.isFragmentAttached()) {
                    threeColumnFragment.adapter.updatePendingText(threeColumnFragment.getResources().getString(R.string.error_connection));
                }

                return;

            case 4:
                super.onPostExecute(arrayList);
                final FourColumnMediaFragment fourColumnFragment = (FourColumnMediaFragment) host;
                if (this.isFragmentAttached() && arrayList != null) {
                    fourColumnFragment.adapter.removePendingItem();

                    if (fourColumnFragment.adapter != null && this.start != 0) {
                        fourColumnFragment.adapter.addItems(arrayList);
                    } else {
                        fourColumnFragment.adapter = new FeedAdapter(4, arrayList);
                        fourColumnFragment.recyclerView.setAdapter(fourColumnFragment.adapter);
                        fourColumnFragment.recyclerView.scrollToPosition(0);
                    }
                    if (this.start == 0) {
                        if (arrayList.size() == 0) {
                            fourColumnFragment.adapter.setPendingText(fourColumnFragment.getResources().getString(R.string.i18n_empty_result));
                        }
                    }
                    fourColumnFragment.pageOffset = this.start;
                } else if (this.isFragmentAttached()) {
                    fourColumnFragment.adapter.updatePendingText(fourColumnFragment.getResources().getString(R.string.error_connection));
                }

                return;
            default:
                super.onPostExecute(arrayList);
                final PodcastListFragment podcastFragment = (PodcastListFragment) host;
                if (this.isFragmentAttached() && arrayList != null) {
                    podcastFragment.adapter.removePendingItem();

                    if (podcastFragment.adapter != null && this.start != 0) {
                        podcastFragment.adapter.addItems(arrayList);
                    } else {
                        // header item describing the program
                        ProgramItem p = new ProgramItem();
                        Bundle args = podcastFragment.getArguments();
                        p.link = (args.getString("thumb", "")).trim();
                        p.thumbnail = (args.getString("description", "")).trim();
                        boolean isDescription = args.getBoolean("isDescription", false);
                        if (isDescription) {
                            p.audioUrl = (args.getString("long_description", "")).trim();
                            p.summary = Html.fromHtml((p.audioUrl));
                        }
                        arrayList.add(0, p);
                        podcastFragment.adapter = new app.news.FeedAdapter("radio", arrayList);
                        podcastFragment.recyclerView.setAdapter(podcastFragment.adapter);
                        podcastFragment.recyclerView.scrollToPosition(0);
                    }
                    if (this.start == 0) {
                        if (arrayList.size() == 0) {
                            podcastFragment.adapter.setPendingText(podcastFragment.getResources().getString(R.string.i18n_empty_result));
                        }
                    }
                    podcastFragment.offset = this.start;
                } else if (this.isFragmentAttached()) {
                    podcastFragment.adapter.updatePendingText(podcastFragment.getResources().getString(R.string.error_connection));
                }

                return;
        }
    }

    /**
     * Types 0 to 5 hand the list to showItems, and the default branch builds tournament rows here.
     * A result that is not a List would fail the cast.
     */
    @Override
    public final void onPostExecute(Object o) {
        switch (type) {
            case 0:
                showItems((ArrayList) o);
                return;
            case 1:
                showItems((ArrayList) o);
                return;
            case 2:
                showItems((ArrayList) o);
                return;
            case 3:
                showItems((ArrayList) o);
                return;
            case 4:
                showItems((ArrayList) o);
                return;
            case 5:
                showItems((ArrayList) o);
                return;

            default:

                final List torneiList = (List) o;
                super.onPostExecute(torneiList);
                final TorneiListFragment torneiListFragment = (TorneiListFragment) host;
                // The rows are built into a new list, so the fetched Bundle2 groups are only read,
                // apart from the batch subtitles rewritten below.
                if (this.isFragmentAttached() && torneiList != null) {
                    torneiListFragment.adapter.removePendingItem();
                    ArrayList torneiGroup = new ArrayList<>();
                    for (int i = 0; i < torneiList.size(); ++i) {
                        Bundle2 sectionGroup = (Bundle2) torneiList.get(i);
                        // With no tournament id, the list is an index of tournaments: a
                        // DatedTextItem header is added whenever the title changes, then the group
                        // itself. currentFilter lives on the fragment, so a page that continues
                        // the previous page's last title adds no repeated header.
                        if (torneiListFragment.getTournamentId().equals("")) {
                            if (!torneiListFragment.currentFilter.equals(sectionGroup.title)) {
                                torneiListFragment.currentFilter = sectionGroup.title;
                                torneiGroup.add(new DatedTextItem(torneiListFragment.currentFilter));
                            }
                            torneiGroup.add(sectionGroup);
                        } else {
                            // With a tournament id, each group's headers add a SummaryItem row
                            // when the label changes, followed by their batches with phase
                            // headers.
                            for (int j = 0; j < sectionGroup.headers.size(); ++j) {
                                GroupItem dirGroup = (GroupItem) sectionGroup.headers.get(j);
                                if (!torneiListFragment.currentFilter.equals(dirGroup.label)) {
                                    torneiListFragment.currentFilter = dirGroup.label;
                                    torneiGroup.add(new SummaryItem(torneiListFragment.currentFilter));
                                }
                                // last phase seen, and its header text for the current batch
                                String subFilter = "";
                                // subFilter restarts at an empty string for each header, so the
                                // first batch under a header with a non-empty type opens a phase
                                // header.
                                for (int k = 0; k < dirGroup.children.size(); ++k) {
                                    Batch groupItem = (Batch) dirGroup.children.get(k);
                                    String phaseTitle;
                                    // A batch with a null type, or the same type as the batch
                                    // before it, adds no phase header and leaves phaseTitle empty.
                                    if (groupItem.type != null && !subFilter.equals(groupItem.type)) {
                                        subFilter = groupItem.type;
                                        try {
                                            // A numeric type gets the prefix "Fase ", so "2" gives
                                            // "Fase 2". parseInt only tests the text, so "02"
                                            // gives "Fase 02", and other text such as "playoff" is
                                            // shown as it is.
                                            Integer.parseInt(subFilter);
                                            phaseTitle = "Fase " + subFilter;
                                        } catch (Exception ex) {
                                            phaseTitle = subFilter;
                                        }
                                        torneiGroup.add(new DatedTextItem(phaseTitle));
                                    } else {
                                        phaseTitle = "";
                                    }
                                    // A single girone (phase "unico") shows no label; other labels
                                    // are rebuilt as name, phase and group title in upper case,
                                    // e.g. "Girone A - Fase 2 - SERIE C". The phase part appears
                                    // only when this batch started a new phase.
                                    if ("unico".equals(groupItem.type)) {
                                        groupItem.subtitle = "";
                                    } else {
                                        String sCat = "";
                                        if (phaseTitle.length() > 0) sCat = " - " + phaseTitle;
                                        groupItem.subtitle = groupItem.subtitle.trim() + sCat + " - " + torneiListFragment.currentFilter;
                                        // Upper-casing uses the device's default locale, so the
                                        // same label can differ across locales.
                                        groupItem.subtitle = groupItem.subtitle.toUpperCase(Locale.getDefault()).trim();
                                    }
                                    torneiGroup.add(groupItem);
                                }
                            }
                        }
                    }
                    // Same append-or-replace rule as showItems. The new adapter also receives the
                    // tournament id.
                    if (torneiListFragment.adapter != null && this.start != 0) {
                        torneiListFragment.adapter.addItems(torneiGroup);
                    } else {
                        torneiListFragment.adapter = new TorneiListAdapter(torneiListFragment.getActivity(), torneiGroup, torneiListFragment.getTournamentId());
                        torneiListFragment.recyclerView.setAdapter(torneiListFragment.adapter);
                    }
                    // pageOffset records the start of the page just shown.
                    torneiListFragment.pageOffset = this.start;
                } else if (this.isFragmentAttached()) {
                    // On a null result, the pending row stays and shows the connection error text.
                    torneiListFragment.adapter.updatePendingText(torneiListFragment.getResources().getString(R.string.error_connection));
                }
                return;
        }
    }
}
