/*
 * Runs one of two background loads for a list fragment and turns the result into adapter rows.
 * With an ArticleFragment owner it fetches a single article, collects its photos, social posts,
 * videos, embeds and linked match line-ups, and builds the reading list with inline and banner
 * ads. With a SectionsFragment owner it downloads the section index into a temporary cache file,
 * parses it and hands the items to the fragment. The constructor fixes mode, and every lifecycle
 * method branches on it. The result field is shared between phases: a media list filled in the
 * background and read on the UI thread, or the channel string in section mode.
 */
package app.news;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;
import text.HtmlFormatter;
import ads.AdConfig;
import ads.banner.BannerAdSlot;
import app.football.parse.MatchesRequest;
import app.items.DatedTextItem;
import app.items.ListItem;
import app.models.StringPair;
import app.news.article.ArticleContent;
import app.news.article.Credits;
import app.news.article.ImageItem;
import app.news.article.MediaItem;
import app.news.article.MediaLink;
import app.news.article.TextBlock;
import app.news.article.TextItem;
import app.news.article.UrlItem;
import app.ui.BaseAdActivity;
import app.ui.BaseListFragment;
import app.ui.FragmentTask;
import com.tcc.android.common.TCCApplication;
import com.tcc.android.sampdorianews.R;
import d9.JsonSectionParser;
import app.media.ArticleEmbed;
import app.media.ArticleSocialPost;
import app.media.VideoItem;
import app.model.EventRecord;
import app.model.LineUp;
import app.model.PlayerItem;
import com.squareup.picasso.Picasso;
import util.ListMerger;
import util.AdViewHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Each lifecycle override casts owner to the fragment type that matches mode, so the owner and
 * mode passed by the chosen constructor must stay consistent.
 */
public final class ArticleTask extends FragmentTask {
    /**
     * The article constructors set this to 0 and the section constructors set it to 1; every
     * switch sends any nonzero value down the section branch.
     */
    public int mode;
    public final BaseListFragment owner;
    /**
     * In article mode this is a Vector of MediaItem that doInBackground fills and onPostExecute
     * appends to the list. In section mode it is the channel string used as the c query parameter.
     */
    public final Serializable result;

    /**
     * Decides whether onPreExecute clears the list and shows loading text. In section mode it also
     * decides whether a failure replaces that text with the connection error; the article error
     * path ignores it.
     */
    public final boolean showProgress;

    /**
     * Used only in section mode, because it casts owner to SectionsFragment. It writes the stream
     * to the cache path plus ".tmp", so a new download never overwrites the promoted cache file
     * directly.
     */
    public final void saveStream(InputStream inputStream) throws IOException {
        File cache = new File(HtmlFormatter.appendToString(new StringBuilder(), (
                (SectionsFragment) this.owner).cachePath, ".tmp"));
        FileOutputStream out = new FileOutputStream(cache);
        byte[] buffer = new byte[4096];
        // Copies in 4096-byte chunks until read returns -1 at end of stream. Only the count
        // actually read is written, so a short last read never writes stale buffer bytes.
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                break;
            }
            out.write(buffer, 0, read);
        }
        out.close();
    }

    /**
     * The flags argument is ignored; the call behaves exactly like the three-argument article
     * constructor.
     */
    public ArticleTask(ArticleFragment owner, Fragment activity, boolean showProgress, int flags) {
        this(owner, activity, showProgress);
    }

    /**
     * Article mode starts with an empty media Vector, which doInBackground fills before
     * onPostExecute reads it.
     */
    public ArticleTask(ArticleFragment owner, Fragment activity, boolean showProgress) {
        super(activity);
        mode = 0;
        this.owner = owner;
        result = new Vector<MediaItem>();
        this.showProgress = showProgress;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object doInBackground(Object[] params) {
        // Article mode returns an ArticleContent, or null on any failure. Section mode returns a
        // list of parsed items, or null.
        switch (mode) {
            case 0:
                ArticleContent ret;
                try {
                    String commentUrl;

                    String orderId;
                    // The url_code resource becomes the host prefix, and the channel resource is
                    // the default c parameter.
                    String channel = owner.getResources().getString(R.string.url_code);
                    String defaultChannel = owner.getResources().getString(R.string.channel);
                    // A non-blank "canale" argument replaces the default channel.
                    if (((ArticleFragment)owner).getArguments().getString("canale").trim().length() > 0) {
                        defaultChannel = ((ArticleFragment)owner).getArguments().getString("canale");
                    }
                    defaultChannel = defaultChannel.toLowerCase(Locale.getDefault());
                    // The channel is lowercased and sent as "&c=" plus its value, or dropped when
                    // blank. For example, the argument "Sport" becomes "&c=sport".
                    if (defaultChannel.trim().length() > 0) {
                        defaultChannel = "&c=" + defaultChannel;
                    } else {
                        defaultChannel = "";
                    }
                    // When the fragment has no idcount, the parameter is still sent, with an empty
                    // value.
                    if (((ArticleFragment)owner).getIdCount() != null) {
                        orderId = "&idcount=" + ((ArticleFragment)owner).getIdCount();
                    } else {
                        orderId = "&idcount=";
                    }
                    // Only the first parsed element is used. An empty feed makes get(0) throw, and
                    // the outer catch then returns null, which onPostExecute shows as a connection
                    // error.
                    ret = (ArticleContent) (new ArticleFeedLoader("https://" + channel +
                        ".articles.v1.feedhub.example/?charset=utf-8" + defaultChannel + "&id=" + 
                        ((ArticleFragment)owner).getArticleId() + orderId)).parseFeed().get(0);

                    ret.getParagraphs();
                    // Picasso's get() loads synchronously, which is acceptable on this background
                    // thread. The attribution image is preferred over the tagLine image. Any
                    // loading failure is swallowed, so the article still shows, just without a
                    // thumbnail.
                    try {
                        if(isFragmentAttached()) {
                            if(ret.attribution != null) {
                                ret.thumbnail = Picasso.with(getFragmentActivity()).
                                        load(ret.attribution).get();
                            } else {
                                if(ret.tagLine != null) {
                                    ret.thumbnail = Picasso.with(getFragmentActivity()).
                                            load(ret.tagLine).get();
                                }
                            }
                        }
                    } catch(Exception ex) {

                    }

                    // The "related" argument defaults to true. Clearing mediaLinks when it is
                    // false also suppresses the related header and the bottom banner later on.
                    boolean showRelated = ((ArticleFragment)owner).getArguments().getBoolean("related", true);
                    if (!showRelated) {
                        ret.mediaLinks.clear();
                    }
                    // sourceUrl is read as an integer of bit flags, with null or empty treated as
                    // 0. For example, "3" sets both bits and applies the quote style. Text that is
                    // not a number throws, and the outer catch then returns null for the whole
                    // article.
                    int options = Integer.parseInt(
                            ret.sourceUrl != null && !ret.sourceUrl.equals("") ? ret.sourceUrl : "0");
                    if ((options & 1) == 1 || (options & 2) == 2) {
                        ret.applyQuoteStyle(getFragmentActivity());
                    }
                    // mediaItems is the same object as result. photoUrls is cleared so that each
                    // MediaItem's recorded photoUrls.size() is a fresh 0-based index into the
                    // gallery list.
                    List<MediaItem> mediaItems = (List<MediaItem>) this.result;
                    ((ArticleFragment)owner).photoUrls.clear();
                    // Tags with a non-blank role, where role holds the link, become media.
                    // "twitter" maps to type 4 and "instagram" to type 5; each adds both a
                    // MediaItem and a post entry in photoUrls.
                    for (Credits social : (List<Credits>) ret.tags) {
                        if (social.role != null && social.role.trim().length() > 0) {
                            int socialMediaType = 0;
                            if (social.name.equals("twitter")) {
                                socialMediaType = 4;
                            }
                            if (social.name.equals("instagram")) {
                                socialMediaType = 5;
                            }
                            if (socialMediaType == 4 || socialMediaType == 5) {
                                ArticleSocialPost socialPost = new ArticleSocialPost();
                                socialPost.url = social.role;
                                mediaItems.add(new MediaItem(social.role, 
                                        socialMediaType, ((ArticleFragment)owner).photoUrls.size()));
                                ((ArticleFragment)owner).photoUrls.add(socialPost);
                            }
                            // "twitter-video" maps to type 7 and "instagram-video" to type 8.
                            // Every other name reaches the continue and is skipped.
                            if (social.name.equals("twitter-video")) {
                                socialMediaType = 7;
                            }
                            if (social.name.equals("instagram-video")) {
                                socialMediaType = 8;
                            }
                            if (socialMediaType != 7 && socialMediaType != 8) {
                                continue;
                            }
                            // A video tag is added only when its url contains ".mp4". It adds no
                            // photoUrls entry, so its index points to the next free gallery slot.
                            if (social.url.contains(".mp4")) {
                                mediaItems.add(new MediaItem(social.role, social.url, socialMediaType, null,
                                        ((ArticleFragment)owner).photoUrls.size()));
                            }
                        }
                    }
                    // Image requests become type 0 items built from thumb1. Each post is appended
                    // to photoUrls right after its item, so the recorded index matches its gallery
                    // position.
                    for (ArticleSocialPost post : (List<ArticleSocialPost>) ret.imageRequests) {
                        mediaItems.add(new MediaItem(post.thumb1, 0, ((ArticleFragment)owner).photoUrls.size()));
                        ((ArticleFragment)owner).photoUrls.add(post);
                    }
                    // Video type 6 passes through unchanged. Otherwise 1 maps to 2, 3 to 3, 4 to
                    // 6, and any other value to 1; for example, type 0 becomes 1 and type 1
                    // becomes 2.
                    for (VideoItem video : (List<VideoItem>) ret.videos) {
                        if (video.type == 6) {
                            mediaItems.add(new MediaItem(video.thumb, video.url, 6, video.title,
                                    ((ArticleFragment)owner).photoUrls.size()));
                        } else {
                            int type = video.type == 1 ? 2 : 1;
                            if(video.type == 3) {
                                type = 3;
                            }
                            if(video.type == 4) {
                                type = 6;
                            }
                            mediaItems.add(new MediaItem(video.thumb, video.url, type, video.title,
                                    ((ArticleFragment)owner).photoUrls.size()));
                        }
                    }
                    // Embeds of type 2 become item type 10; every other embed type becomes 9.
                    for (ArticleEmbed embed : (List<ArticleEmbed>) ret.audioLinks) {
                        int embedType = 9;
                        if (embed.type == 2) {
                            embedType = 10;
                        }
                        mediaItems.add(new MediaItem(embed.thumb, embed.url, embedType, embed.title,
                                ((ArticleFragment)owner).photoUrls.size()));
                    }
                    // Links to match pages are replaced by the match's line-up when it can be
                    // fetched.
                    if (ret.links.size() > 0) {
                        // The multilive flag is passed to MatchesRequest along with the match id.
                        boolean mmsCode = owner.getResources().getBoolean(R.bool.multilive);
                        // Matched links are collected here and removed after the loop, because
                        // removing from ret.links inside the for-each would throw
                        // ConcurrentModificationException.
                        Vector<MediaLink> removeLinks = new Vector();
                        for (MediaLink link : (List<MediaLink>) ret.links) {
                            if (link.url.contains("/partite/")){
                                //possibile match id
                                commentUrl = null;
                                String[] splits = link.url.split("/"); //split URL into parts
                                if (splits.length > 3)
                                    if(splits[3].equals("partite"))
                                        if(splits.length > 9)
                                            commentUrl = splits[9];
                                if (commentUrl != null) {
                                    try {
                                        // Only a response of exactly one LineUp replaces the link.
                                        // Any fetch failure is swallowed and the link stays in the
                                        // article.
                                        List<ListItem> items = (new MatchesRequest(this, url, commentUrl, mmsCode)).fetchMatches();
                                        if (items.size() == 1) {
                                            ListItem item = items.get(0);
                                            if (item instanceof LineUp) {
                                                LineUp matchItem = (LineUp) item;
                                                ret.emptyItems.add(matchItem);
                                                removeLinks.add(link);
                                            }
                                        }
                                    } catch (Exception tex) {

                                    }
                                }
                            }
                        }
                        for (MediaLink link: removeLinks
                                ) {
                            ret.links.remove(link);
                        }
                    }
                } catch (Exception ex) {
                    // Any failure while building the article, including a bad flags value or a
                    // missing argument, returns null so that onPostExecute takes its error path.
                    ret = null;
                }

                return ret;
            default:
                try {
                    // result holds the channel string from the section constructor; a blank string
                    // omits the c parameter.
                    String m_channel = ((String)this.result).trim().length() > 0 ? "&c=" + 
                            ((String)this.result) : "";
                    URL url2 = new URL("https://" + url + 
                            ".articles.v1.feedhub.example/?action=section&thumbsize=100&charset=utf-8" + 
                            m_channel);
                    // A download failure is ignored, and the next block still parses whatever
                    // ".tmp" file already exists.
                    InputStream instream = AdViewHelper.openStream(url2);
                    saveStream(instream);
                } catch(Exception ex) { }
                try {
                    // If no ".tmp" file exists, or parsing throws, the method falls through and
                    // returns null.
                    File m_cacheFile = new File(((SectionsFragment)owner).cachePath + ".tmp");
                    if(m_cacheFile.exists()) {
                        InputStream instream = new FileInputStream(new File(
                            ((SectionsFragment)owner).cachePath + ".tmp"));
                        List<ListItem> items = new JsonSectionParser(this, 
                            instream, 4).parse();
                        // Only a non-empty parse promotes the temporary file to the real cache
                        // path. An empty list is still returned, but the ".tmp" file is left in
                        // place.
                        if(items.size() > 0) {
                            m_cacheFile.renameTo(new File(((SectionsFragment)owner).cachePath));
                        }
                        return items;
                    }
                } catch(Exception ex) { }
                return null;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onPostExecute(Object ret) {
        // Runs on the UI thread with the value returned by doInBackground for the same mode.
        switch (mode) {
            case 0:
                ArticleContent content = (ArticleContent) ret;
                // super runs before the null and attachment checks, so it also runs on failure.
                super.onPostExecute(content);
                // If the task is detached or the content is null, the error branch runs and shows
                // the connection message while the fragment is still attached.
                if (isFragmentAttached() && content != null) {
                    ((ArticleFragment)owner).article = content;
                    ((ArticleFragment)owner).adapter.removePendingItem();
                    getFragmentActivity().invalidateOptionsMenu();
                    // Tracking fires only when the shown article is the one identified by idcount,
                    // or when the fragment's loading flag is set.
                    if ((((ArticleFragment)owner).getIdCount() != null && ((ArticleFragment)owner).getIdCount().equals(((ArticleFragment)owner).getArticleId())) || ((ArticleFragment)owner).loading) {
                        String articleHeadline = content.headline;
                        String articleSummary = content.summary;
                        Context context = ((ArticleFragment)owner).getContext();
                        if(context != null) {
                            AdViewHelper.trackScreen(getFragmentActivity().getApplication(), "ReadArticle",
                                    articleSummary);
                            AdViewHelper.trackContent(((ArticleFragment) owner).getContext(), "article",
                                    articleHeadline, articleSummary);
                        }
                    }
                    // Rows are built in this order: summary link, thumbnail, paragraphs, footer,
                    // optional inline ad, media, links, line-ups, then related links. Banners are
                    // inserted into this list afterwards.
                    List<ListItem> m_add = new ArrayList<>();
                    m_add.add(new UrlItem(content.summary));
                    m_add.add(new ImageItem(content.thumbnail));

                    // textCount counts paragraphs plus slots reserved for an inline ad. It later
                    // feeds the elemCount offset used for banner positions.
                    int i = 0;
                    List<CharSequence> paragraphs = content.getParagraphs();
                    int textCount = 0;
                    while(i < paragraphs.size()) {
                        // The inline ad goes just before the paragraph at pageBreakIndex, and only
                        // if loadInlineAd reports success.
                        if(i == content.pageBreakIndex && ArticleFragment.
                            loadInlineAd((ArticleFragment)owner, content.sectionName != null ?
                            content.sectionName.replace("www.", "m.") : "")) {
                                m_add.add(((ArticleFragment) owner).inlineAd);
                        }
                        m_add.add(new TextBlock((CharSequence)paragraphs.get(i)));
                        textCount++;
                        i++;
                    }
                    // A page break reserves one slot even when the ad did not load. For example, 5
                    // paragraphs with a page break at 2 give a textCount of 6.
                    if(content.pageBreakIndex >= 0) {
                        textCount++;
                    }

                    Context context = ((ArticleFragment)owner).getContext();
                    String readBy = context.getString(R.string.read_by);
                    String source = context.getString(R.string.read_source);
                    // The origin line is built from the source label and the credit, and is empty
                    // when there is no credit.
                    String origin =
                        content.credit != null && content.credit.length() > 0
                        ?  HtmlFormatter.newBuilder("\n", source, ": ").append
                        (content.credit).toString() : "";

                    // The footer is the formatted publish date (empty when null), then a space,
                    // the "read by" label, a space, and then the caption and origin line.
                    StringBuilder articleTextBuilder = new StringBuilder();
                    articleTextBuilder.append
                    (
                        content.publishDate == null ? "" :
                            new SimpleDateFormat("dd MMMM yyyy HH:mm", 
                                Locale.getDefault(
                            )).format(content.publishDate));
                    articleTextBuilder.append(" ");
                    articleTextBuilder.append(readBy);
                    articleTextBuilder.append(" ");
                    String articleText = HtmlFormatter.appendToString(articleTextBuilder, content.
                        caption, origin);
                    m_add.add(new TextItem(articleText));
                    // Without a page break, an inline ad is tried after the footer only when there
                    // is more than one media item or at least one match line-up. The slot is
                    // counted whether or not the ad loads.
                    if(content.pageBreakIndex == -1 && (
                        ((List<ListItem>)this.result).size() > 1 || content.emptyItems.size() > 0)) {
                            if(ArticleFragment.loadInlineAd((ArticleFragment)owner, content.sectionName != null ?
                            content.sectionName.replace("www.", "m.") : "")) {
                                m_add.add(((ArticleFragment) owner).inlineAd);
                        }
                        textCount++;
                    }
                    for (ListItem mediaItem : (List<ListItem>)this.result) {
                        m_add.add(mediaItem);
                    }
                    // elemCount sums the links, text slots and media items. An ad position of 3 or
                    // more is shifted past these rows.
                    textCount += ((List<ListItem>)this.result).size();

                    m_add.addAll(content.links);
                    int elemCount = content.links.size();
                    elemCount += textCount;
                    // Each line-up adds a team-name row, a title, a formations row and the merged
                    // player rows, and counts every one of them in elemCount.
                    if (content.emptyItems.size() > 0) {
                        for (LineUp lineUp: (Vector<LineUp>) content.emptyItems
                             ) {
                            EventRecord home = new EventRecord();
                            home.text = (String) lineUp.homeTeam.name;
                            EventRecord away = new EventRecord();
                            away.text = (String) lineUp.awayTeam.name;
                            PlayerItem playerItem = new PlayerItem();
                            playerItem.start = home;
                            playerItem.end = away;
                            m_add.add(playerItem);
                            elemCount++;
                            // The second line-ups title is used only when the line-up is both
                            // hidden and archived; every other case gets the first title.
                            if(lineUp.hidden && lineUp.archived) {
                                String title = ((ArticleFragment)owner).getResources().
                                        getString(R.string.i18n_line_ups_2).
                                        toUpperCase(Locale.getDefault());
                                m_add.add(new DatedTextItem(title));
                            } else {
                                String title = ((ArticleFragment)owner).getResources().
                                        getString(R.string.i18n_line_ups_1).
                                        toUpperCase(Locale.getDefault());
                                m_add.add(new DatedTextItem(title));
                            }
                            elemCount++;
                            m_add.add(new StringPair(lineUp.formationA, lineUp.formationB));
                            elemCount++;
                            List<PlayerItem> m_players = ListMerger.mergeLineUps
                                (lineUp.left, lineUp.right, null);
                            m_add.addAll(m_players);
                            elemCount += m_players.size();
                        }
                    }

                    // pageName is set to "read-other" before the banners are created, so a bottom
                    // banner made in this pass uses that page name.
                    if (content.mediaLinks.size() > 0) {
                        ((ArticleFragment)owner).pageName = "read-other";
                        String title = ((ArticleFragment)owner).getResources().
                            getString(R.string.i18n_related);
                        m_add.add(new DatedTextItem(title));
                        m_add.addAll(content.mediaLinks);
                    }

                    // Banners are placed only when the activity exists and the application is a
                    // TCCApplication that can provide ad settings.
                    BaseAdActivity activity = (BaseAdActivity)getFragmentActivity();
                    if(activity != null) {
                        Application app = activity.getApplication();
                        if(app instanceof TCCApplication) {
                            AdConfig settings = ((TCCApplication)app).getAdSettings(
                                activity);
                            int position;
                            // itemCount is taken before any banner is inserted, so both banners
                            // derive their limit from the same size.
                            int itemCount = m_add.size();
                            int limit;
                            // The top banner is created once per fragment. Its slot comes from
                            // getOpportunityLimit, and values of 3 or more are offset by
                            // elemCount; for example, 4 with an elemCount of 10 gives index 14,
                            // while 0 to 2 stay absolute.
                            if(((ArticleFragment)owner).topAd == null) {
                                ((ArticleFragment)owner).topAd = new BannerAdSlot(
                                    settings, "320x50_inline",
                                    ((ArticleFragment)owner).pageName, content.sectionName != 
                                    null ? content.sectionName.replace("www.", "m.") : "",
                                    activity.targetingParams);
                                if(((ArticleFragment)owner).topAd.hasAd) {
                                    position = ((ArticleFragment)owner).topAd.getOpportunityLimit(
                                        itemCount);
                                    ((ArticleFragment)owner).selectedPosition = position;
                                    if(position >= 3) {
                                        position += elemCount;
                                    }
                                    ((ArticleFragment)owner).selectedPosition = position;
                                    m_add.add(((ArticleFragment)owner).selectedPosition,
                                        ((ArticleFragment)owner).topAd);
                                    // The banner is marked ready only when inline ads are enabled
                                    // and this article is the idcount article or the fragment is
                                    // loading.
                                    if(((ArticleFragment)owner).showInlineAds && (
                                        ((ArticleFragment)owner).getArticleId().equals
                                        (((ArticleFragment)owner).getIdCount()) || 
                                        ((ArticleFragment)owner).isLoading)) {
                                            ((ArticleFragment)owner).topAd.ready = true;
                                    }
                                } else {
                                    ((ArticleFragment)owner).topAd = null;
                                }
                            } else {
                                // On a later load the existing top banner is reused at its stored
                                // position, and a stored position of -1 skips it.
                                position = ((ArticleFragment)owner).selectedPosition;
                                if(position > -1) {
                                    m_add.add(((ArticleFragment)owner).selectedPosition,
                                        ((ArticleFragment)owner).topAd);
                                }
                            }
                            // The bottom banner is placed only when related links exist, which
                            // also means it keeps the "read-other" page name.
                            if (content.mediaLinks.size() > 0) {
                                if(((ArticleFragment)owner).bottomAd == null) {
                                    ((ArticleFragment)owner).bottomAd = new BannerAdSlot(
                                        settings, "300x250_inline",
                                        ((ArticleFragment)owner).pageName, 
                                        content.sectionName != null ? 
                                        content.sectionName.replace("www.", "m.") : "",
                                        activity.targetingParams);
                                    if(((ArticleFragment)owner).bottomAd.hasAd) {
                                        limit = ((ArticleFragment)owner).bottomAd.
                                            getOpportunityLimit(itemCount);
                                        ((ArticleFragment)owner).selectedIndex = limit;
                                        if(limit >= 3) {
                                            limit += elemCount;
                                        }
                                        ((ArticleFragment)owner).selectedIndex = limit;
                                        // The top banner is already in the list, so a bottom index
                                        // at or after it moves up by one. For example, a top
                                        // banner at 14 and a bottom banner computed at 20 puts the
                                        // bottom banner at 21.
                                        if(((ArticleFragment)owner).selectedPosition > -1 && 
                                            ((ArticleFragment)owner).selectedIndex >= 
                                                ((ArticleFragment)owner).selectedPosition) {
                                            ((ArticleFragment)owner).selectedIndex++;
                                        }
                                        m_add.add(((ArticleFragment)owner).selectedIndex,
                                            ((ArticleFragment)owner).bottomAd);
                                        if(((ArticleFragment)owner).showInlineAds && (((ArticleFragment)owner).getArticleId().equals
                                        (((ArticleFragment)owner).getIdCount()) || 
                                        ((ArticleFragment)owner).isLoading)) {
                                            ((ArticleFragment)owner).bottomAd.ready = true;
                                        }
                                    } else {
                                        ((ArticleFragment)owner).bottomAd = null;
                                    }
                                } else {
                                    // Unlike the top banner, an existing bottom banner gets its
                                    // index recomputed from the current itemCount on every load.
                                    limit = ((ArticleFragment)owner).bottomAd.
                                        getOpportunityLimit(itemCount);
                                    ((ArticleFragment)owner).selectedIndex = limit;
                                    if(limit >= 3) {
                                        limit += elemCount;
                                    }
                                    ((ArticleFragment)owner).selectedIndex = limit;
                                    if(((ArticleFragment)owner).selectedPosition > -1 && 
                                        ((ArticleFragment)owner).selectedIndex >= 
                                            ((ArticleFragment)owner).selectedPosition) {
                                        ((ArticleFragment)owner).selectedIndex++;
                                    }
                                    m_add.add(((ArticleFragment)owner).selectedIndex,
                                        ((ArticleFragment)owner).bottomAd);
                                }
                            }
                        }
                    }
                    ((ArticleFragment)owner).adapter.clearItems();
                    ((ArticleFragment)owner).adapter.addItems(m_add);
                    break;
                } else {
                    // The connection error is shown whether or not showProgress is set, but only
                    // while the fragment is attached.
                    if (isFragmentAttached()) {
                        ((ArticleFragment)owner).adapter.updatePendingText(((ArticleFragment)owner).
                            getResources().getString(R.string.error_connection));
                    }
                    break;
                }
            default:
                // In section mode, a non-null list replaces the pending row through showSections.
                // A failure shows the error only when showProgress is set.
                List<ListItem> items = (List<ListItem>) ret;
                super.onPostExecute(items);
                if(isFragmentAttached() && items != null) {
                    ((SectionsFragment)owner).adapter.removePendingItem();
                    ((SectionsFragment)owner).showSections(items);
                } else if(showProgress && isFragmentAttached()) {
                    ((SectionsFragment)owner).adapter.updatePendingText(((SectionsFragment)owner).
                        getResources().getString(R.string.error_connection));
                }
                return;
        }
    }

    @Override
    public final void onPreExecute() {
        // Both modes set running before the background work starts.
        switch (mode) {
            case 0:
                running = true;
                // With progress enabled, the list is emptied, any pull-to-refresh spinner is
                // stopped, and a pending row with the loading text takes its place.
                if(showProgress) {
                    ((ArticleFragment)owner).adapter.clearItems();
                    BaseListFragment fragment = (
                        BaseListFragment)getFragment();
                    if(fragment != null) {
                        fragment.setRefreshing(false);
                    }
                    ((ArticleFragment)owner).adapter.setPendingText(((
                        ArticleFragment)owner).getResources().
                        getString(R.string.i18n_loading));
                }
                break;
            default:
                running = true;
                if(showProgress) {
                    ((SectionsFragment)owner).adapter.clearItems();
                    BaseListFragment fragment = (BaseListFragment)getFragment();
                    if(fragment != null) {
                        fragment.setRefreshing(false);
                    }
                    ((SectionsFragment)owner).adapter.setPendingText(
                        ((SectionsFragment)owner).getResources().
                        getString(R.string.i18n_loading));
                }
                break;
        }
    }

    /**
     * The flags argument is ignored, exactly as in the article constructor.
     */
    public ArticleTask(SectionsFragment owner, Fragment
        activity, boolean showProgress, int flags) {
            this(owner, activity, showProgress);
    }

    /**
     * Section mode stores the channel resource string in result, and doInBackground sends it as
     * the c parameter of the section request.
     */
    public ArticleTask(SectionsFragment owner, Fragment
        activity, boolean showProgress) {
            super(activity);
            mode = 1;
            this.owner = (BaseListFragment) owner;
            result = (Serializable) owner.getResources().getString(R.string.channel);
            this.showProgress = showProgress;
    }
}
