package app.news;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.common.TCCApplication;
import com.tcc.android.common.articles.ReadArticleActivity;
import com.tcc.android.common.media.PhotoGalleryActivity;
import com.tcc.android.common.radio.RadioActivity;
import com.tcc.android.common.subscriptions.SubscriptionsActivity;
import com.tcc.android.common.video.VideoActivity;
import com.tcc.android.sampdorianews.R;

import ads.AdConfig;
import ads.AdNetwork;
import ads.AdSlot;
import ads.banner.BannerAdSlot;
import app.bookmarks.MainBookmarksFragment;
import app.items.ListItem;
import app.news.article.ArticleContent;
import app.news.article.ArticleSummary;
import app.news.article.MediaItem;
import app.news.article.MediaLink;
import app.ui.BaseAdActivity;
import app.ui.BaseListFragment;
import app.ui.ItemClickListener;
import app.ui.SectionDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class ArticleFragment extends BaseListFragment<ArticleContent> implements ItemClickListener {
    public RecyclerView _v;
    public FeedAdapter adapter;
    public ArticleContent article;
    public BannerAdSlot topAd, bottomAd, inlineAd;
    public boolean showInlineAds = true, loading = false;
    public int selectedPosition = -1, selectedIndex = -1;
    public String pageName = "read";
    public final ArrayList photoUrls = new ArrayList();

    /**
     * Creates the inline banner slot once per fragment. Returns true if a slot already exists or
     * the new one has an ad, and false if there is no host activity, the application is not a
     * TCCApplication, or no ad is available.
     */
    public static Boolean loadInlineAd(ArticleFragment fragment, String adSector) {
        BaseAdActivity parentActivity = (BaseAdActivity) fragment.getActivity();
        if (parentActivity != null) {
            Application app = parentActivity.getApplication();
            if (app instanceof TCCApplication) {
                AdConfig adSettings = ((TCCApplication) app).getAdSettings(parentActivity);
                // The settings lookup runs before this check, but an existing slot is never
                // replaced, so repeated calls reuse it.
                if (fragment.inlineAd != null) {
                    return true;
                }

                fragment.inlineAd = new BannerAdSlot(adSettings, "article_inline", fragment.pageName, adSector, parentActivity.targetingParams);
                if (fragment.inlineAd.hasAd) {
                    // The inline slot is marked ready only when inline ads are on and either this
                    // article's "id" equals its "idcount" argument or the fragment is loading;
                    // otherwise the slot is kept but left not ready.
                    if (fragment.showInlineAds && (fragment.getArticleId().equals(fragment.getIdCount()) || fragment.isLoading)) {
                        fragment.inlineAd.ready = true;
                    }

                    return true;
                }

                // Drop a slot with no ad, so a later call can try again.
                fragment.inlineAd = null;
            }
        }

        return false;
    }

    @Override
    public final void onCreateOptionsMenu(final Menu _menu, final MenuInflater _inflater) {
        _inflater.inflate(R.menu.read, _menu);

        final MenuItem radioItem = _menu.findItem(R.id.menu_radio);
        final MenuItem alertItem = _menu.findItem(R.id.menu_notif);
        // Premium here needs both an available subscription and a positive notif resource value.
        final boolean isPremium = MainBookmarksFragment.isSubscriptionAvailable(requireContext()) && getResources().getInteger(R.integer.notif) > 0;
        if (article != null && article.selected) {
            radioItem.setVisible(true);
        } else {
            radioItem.setVisible(false);
        }

        // The alert item is shown only when shareUrl is exactly "1"; a null or empty shareUrl
        // counts as false.
        final boolean promote = article != null && article.shareUrl != null && !article.shareUrl.equals("") ? article.shareUrl.equals("1") : false;
        if (!promote || !isPremium) {
            alertItem.setVisible(false);
        } else {
            alertItem.setVisible(true);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem _item) {
        final String canale = getArguments().getString("canale");
        if (_item.getItemId() == R.id.menu_notif) {
            final Intent intent = new Intent(getActivity(), SubscriptionsActivity.class);
            intent.putExtra("attuale", 1);
            startActivity(intent);
        }
        if (_item.getItemId() == R.id.menu_radio && isAdded() && this.article != null) {
            startActivity(new Intent(getActivity(), RadioActivity.class));
        }

        if (_item.getItemId() == R.id.menu_share && isAdded() && this.article != null) {
            // share
            final Intent i = new Intent(Intent.ACTION_SEND);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setType("text/plain");
            // A non-empty channel substitutes into the "[CANALE]" placeholder of sectionUrl.
            // Otherwise sectionName is shared as the text itself.
            if (canale.length() > 0 && article.sectionName != null) {
                i.putExtra(android.content.Intent.EXTRA_TEXT, article.sectionUrl.replace("[CANALE]", canale));
            } else {
                i.putExtra(android.content.Intent.EXTRA_TEXT, article.sectionName);

            }
            startActivity(Intent.createChooser(i, getResources().getString(R.string.i18n_share)));
        }

        if (_item.getItemId() == R.id.menu_browser && isAdded() && this.article != null) {
            // browser
            final Intent i = new Intent(Intent.ACTION_VIEW);
            // Same rule as for sharing: the templated URL when a channel is set, otherwise
            // sectionName as the URL.
            if (canale.length() > 0 && article.sectionName != null) {
                i.setData(Uri.parse(article.sectionUrl.replace("[CANALE]", canale)));
            } else {
                i.setData(Uri.parse(article.sectionName));
            }
            startActivity(i);
        }

        if (_item.getItemId() == R.id.menu_settings && this.isAdded()) {
            SharedPreferences shPrf = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
            String ts_prev = shPrf.getString("tccPreferenceGeneralTextSize", String.valueOf(0));

            // Cycle the text size 0 -> 1 -> 2 -> 0
            String ts = ts_prev.equals(String.valueOf(0)) ? String.valueOf(1) : String.valueOf(0);
            ts = ts_prev.equals(String.valueOf(1)) ? String.valueOf(2) : ts;
            ts = ts_prev.equals(String.valueOf(2)) ? String.valueOf(0) : ts;

            SharedPreferences.Editor editor = shPrf.edit();
            editor.putString("tccPreferenceGeneralTextSize", ts);
            editor.apply();
        }

        // The superclass still sees every item, and false is always returned regardless of which
        // item was handled.
        super.onOptionsItemSelected(_item);
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.article, container, false);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        _v = rootView.findViewById(R.id.recycler_view);
        _v.setLayoutManager(llm);
        if (getActivity() != null) {
            _v.addItemDecoration(new SectionDividerDecoration(getActivity()));
        }
        _v.setVerticalScrollBarEnabled(false);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initSwipeRefresh();

        // The adapter is built and loaded once; on later calls the existing adapter is reattached,
        // so rows are kept without reloading.
        if (adapter == null) {
            adapter = new FeedAdapter(getArguments().getString("textsize"));
            adapter.clickListener = this;
            _v.setAdapter(adapter);
            reload();
        } else {
            _v.setAdapter(adapter);
        }
    }

    /**
     * Destroys both ad objects of the top and bottom slots when the view goes away. The inline
     * slot is not touched here.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Release the ads held by the top and bottom slots
        BannerAdSlot top = topAd;
        if (top != null) {
            AdNetwork network = top.network;
            if (network != null) {
                AdSlot firstAd = network.firstAd;
                if (firstAd != null) {
                    firstAd.destroy();
                }
                AdSlot secondAd = network.secondAd;
                if (secondAd != null) {
                    secondAd.destroy();
                }
            }
        }
        BannerAdSlot bottom = bottomAd;
        if (bottom != null) {
            AdNetwork network = bottom.network;
            if (network != null) {
                AdSlot firstAd = network.firstAd;
                if (firstAd != null) {
                    firstAd.destroy();
                }
                AdSlot secondAd = network.secondAd;
                if (secondAd != null) {
                    secondAd.destroy();
                }
            }
        }
    }

    @Override
    public final void loadData(final boolean _force) {
        // Cancels any running task first, so only the latest load can deliver results.
        if (getTask() != null) {
            getTask().cancel(true);
        }

        ArticleTask task = new ArticleTask(this, this, _force, 0);
        setTask(task);
        task.execute();
    }

    @Override
    public final void onItemClick(int _p0, View _v1) {
        ArticleContent article = this.article;
        if (article != null) {
            FeedAdapter adapter = this.adapter;
            ListItem item = adapter.getItem(_p0);
            if (item instanceof MediaItem) {
                MediaItem mediaItem = (MediaItem) item;
                int type = mediaItem.mediaDuration;
                // Types 0, 4 and 5 open the gallery at mediaKind, with a copy of photoUrls so
                // later changes do not affect the launched screen.
                if (type == 0 || type == 4 || type == 5) {
                    Intent intent = new Intent(requireContext(), PhotoGalleryActivity.class);
                    intent.putExtra("position", mediaItem.mediaKind);
                    intent.putExtra("photos", new ArrayList(this.photoUrls));
                    startActivity(intent);
                }

                String url = mediaItem.mediaTitle;
                int i2 = mediaItem.mediaDuration;
                // Types 1, 7 and 8 play in the video screen. Only type 1 asks for ads there.
                if ((i2 == 1 || i2 == 7 || i2 == 8) && url != null) {
                    Intent intent = new Intent(requireContext(), VideoActivity.class);
                    String website = article.sectionName == null ? "" : article.sectionName.replace("www.", "m.");

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url_video", url);
                    intent.putExtra("url_desc", website);
                    intent.putExtra("pagina", this.pageName);
                    if (i2 == 1) {
                        intent.putExtra("adv", true);
                    }

                    if (i2 == 7) {
                        intent.putExtra("adv", false);
                    }

                    if (i2 == 8) {
                        intent.putExtra("adv", false);
                    }

                    startActivity(intent);
                }

                // Types 2, 6 and 3 go to any app that can view the URL. A failure to start is
                // ignored.
                if ((i2 == 2 ||
                        i2 == 6 ||
                        i2 == 3) && url != null) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception exception0) {
                    }
                }

                if ((i2 == 9 ||
                        i2 == 10) && url != null) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(url), "audio/*");
                        startActivity(intent);
                    } catch (Exception exception0) {
                    }
                }

            }

            if (item instanceof MediaLink) {
                MediaLink link = (MediaLink) item;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(link.url));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }

            if (item instanceof ArticleSummary) {
                ArticleSummary articleSummary = (ArticleSummary) item;
                ArrayList<String> headlines = new ArrayList<String>();
                ArrayList<String> sections = new ArrayList<String>();
                ArrayList<String> avatars = new ArrayList<String>();

                // Every entry of mediaLinks is cast to ArticleSummary, so a mixed list throws
                // here.
                for (ListItem articleSummary2 : (List<ListItem>) article.mediaLinks) {
                    ArticleSummary articles = (ArticleSummary) articleSummary2;
                    headlines.add(articles.headline);
                    sections.add(articles.section);
                    avatars.add("/" + articles.summary.split("/", 4)[3]);
                }

                Intent intent = new Intent(getActivity(), ReadArticleActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("position", articleSummary.position);
                intent.putExtra("related", false);
                intent.putExtra("canale", getArguments().getString("canale"));
                intent.putExtra("adv", articleSummary.summary);
                intent.putStringArrayListExtra("ids", headlines);
                intent.putStringArrayListExtra("sec", sections);
                intent.putStringArrayListExtra("url", avatars);
                getActivity().startActivity(intent);
            }
        }
    }

    public final String getArticleId() {
        return getArguments().getString("id");
    }

    public final String getIdCount() {
        return getArguments().getString("idcount");
    }
}
