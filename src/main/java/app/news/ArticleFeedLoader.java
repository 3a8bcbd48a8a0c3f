/*
 * Turns an XML feed fetched through the FeedRequest superclass into a list, with kind choosing
 * between two layouts: articles rooted at tcc or photos rooted at tmw. parseFeed() builds an
 * android.sax element tree and registers one listener per tag path; these copy text into holder
 * objects shared for the whole parse, while element-end listeners receive those holders together
 * with the result list. The stream is parsed synchronously, so the list is complete when
 * parseFeed() returns. The constructors fix kind and the owning task, and the news constructor
 * also builds the query URL.
 */
package app.news;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import app.gallery.GalleryListTask;
import app.gallery.PhotoFieldListener;
import app.news.article.ArticleContent;
import app.news.article.ArticleSummary;
import app.news.article.Credits;
import app.media.ArticleEmbed;
import app.media.ArticleSocialPost;
import app.ui.FragmentTask;

import com.google.android.gms.internal.ads.FeedRequest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.xml.sax.SAXException;

public final class ArticleFeedLoader extends FeedRequest {
    /**
     * Selects the branch of parseFeed(): 0 for the article layout, any other value for the photo
     * layout; the constructors shown set only 0 or 1.
     */
    public final int kind;
    /**
     * Task that created this loader, held as a FragmentTask; null when the loader is built from a
     * bare URL.
     */
    public final FragmentTask listener;

    /**
     * Builds an article loader for a ready URL with no owning task; the second superclass argument
     * is 0 here, where the news constructor passes its page start.
     */
    public ArticleFeedLoader(String url) {
        super(url, 0);
        this.kind = 0;
        this.listener = null;
    }

    /**
     * Each call builds a fresh listener tree, fresh holders and a fresh list, so separate calls
     * share no parse state.
     */
    public final ArrayList parseFeed() {
        switch (this.kind) {
            case 0:
                // These holders are created once per parse and reused for every article: the field
                // listeners overwrite their fields, and the end listeners receive the same
                // instances.
                ArticleContent articleContent = new ArticleContent();
                ArticleSocialPost articleSocialPost = new ArticleSocialPost();
                ArticleEmbed articleEmbed = new ArticleEmbed();
                Credits credits = new Credits();
                ArticleSummary articleSummary = new ArticleSummary();
                RootElement rootElement = new RootElement("tcc");
                ArrayList arrayList = new ArrayList();
                // Only article elements directly under tcc/articles are matched; elements at other
                // paths are ignored by the android.sax tree.
                Element child = rootElement.getChild("articles").getChild("article");
                child.setEndElementListener(new ArticleEndListener(this, articleContent, arrayList, articleSocialPost, articleEmbed, credits));
                // The integer picks which field of articleContent the listener writes; the
                // numbering does not follow tag order (flag_media is 0, id is 11), so a new tag
                // needs an unused number that ArticleFieldListener handles.
                child.getChild("id").setEndTextElementListener(new ArticleFieldListener(articleContent, 11));
                child.getChild("title").setEndTextElementListener(new ArticleFieldListener(articleContent, 12));
                child.getChild("date").setEndTextElementListener(new ArticleFieldListener(articleContent, 13));
                child.getChild("text").setEndTextElementListener(new ArticleFieldListener(articleContent, 14));
                child.getChild("color").setEndTextElementListener(new ArticleFieldListener(articleContent, 15));
                child.getChild("author").setEndTextElementListener(new ArticleFieldListener(articleContent, 16));
                child.getChild("source").setEndTextElementListener(new ArticleFieldListener(articleContent, 17));
                child.getChild("section").setEndTextElementListener(new ArticleFieldListener(articleContent, 18));
                child.getChild("flag_media").setEndTextElementListener(new ArticleFieldListener(articleContent, 0));
                child.getChild("flag_tipo").setEndTextElementListener(new ArticleFieldListener(articleContent, 1));
                child.getChild("flag_notifiche").setEndTextElementListener(new ArticleFieldListener(articleContent, 2));
                child.getChild("flag_html").setEndTextElementListener(new ArticleFieldListener(articleContent, 3));
                child.getChild("flag_badge").setEndTextElementListener(new ArticleFieldListener(articleContent, 4));
                child.getChild("badge").setEndTextElementListener(new ArticleFieldListener(articleContent, 5));
                child.getChild("url").setEndTextElementListener(new ArticleFieldListener(articleContent, 6));
                child.getChild("url_canale").setEndTextElementListener(new ArticleFieldListener(articleContent, 7));
                child.getChild("thumb1").setEndTextElementListener(new ArticleFieldListener(articleContent, 8));
                child.getChild("thumb2").setEndTextElementListener(new ArticleFieldListener(articleContent, 9));
                child.getChild("thumb3").setEndTextElementListener(new ArticleFieldListener(articleContent, 10));
                // A TextElementListener gets both the start and the end of each link element,
                // unlike the end-only listeners around it, and it runs once per link.
                child.getChild("links").getChild("link").setTextElementListener(new LinkTextListener(articleContent));
                // Source, photo and audio elements each get an end listener with the article
                // holder, their own child holder and a distinct code (0, 1, 2), so the child
                // fields written by the listeners below are filled in by the time that element
                // closes.
                child.getChild("sources").getChild("source").setEndElementListener(new EndElementAction(this, articleContent, credits, 0));
                child.getChild("sources").getChild("source").getChild("id").setEndTextElementListener(new ChannelTextListener(credits, 0));
                child.getChild("sources").getChild("source").getChild("type").setEndTextElementListener(new ChannelTextListener(credits, 1));
                child.getChild("sources").getChild("source").getChild("thumb").setEndTextElementListener(new ChannelTextListener(credits, 2));
                child.getChild("sources").getChild("source").getChild("url").setEndTextElementListener(new ChannelTextListener(credits, 3));
                // Video gets only a start listener, so it reacts to the opening tag and its
                // attributes; no child text of video is read.
                child.getChild("media").getChild("video").setStartElementListener(new SourceStartListener(articleContent));
                child.getChild("media").getChild("photo").setEndElementListener(new EndElementAction(this, articleContent, articleSocialPost, 1));
                child.getChild("media").getChild("photo").getChild("thumb1").setEndTextElementListener(new FieldTextListener(articleSocialPost, 0));
                child.getChild("media").getChild("photo").getChild("thumb2").setEndTextElementListener(new FieldTextListener(articleSocialPost, 1));
                child.getChild("media").getChild("photo").getChild("description").setEndTextElementListener(new FieldTextListener(articleSocialPost, 2));
                child.getChild("media").getChild("audio").setEndElementListener(new EndElementAction(this, articleContent, articleEmbed, 2));
                child.getChild("media").getChild("audio").getChild("url").setEndTextElementListener(new TypeTextListener(articleEmbed, 0));
                child.getChild("media").getChild("audio").getChild("source").setEndTextElementListener(new TypeTextListener(articleEmbed, 1));
                child.getChild("media").getChild("audio").getChild("thumb").setEndTextElementListener(new TypeTextListener(articleEmbed, 2));
                child.getChild("media").getChild("audio").getChild("description").setEndTextElementListener(new TypeTextListener(articleEmbed, 3));
                // Related articles use a different EndElementAction constructor that takes the
                // summary holder and the article holder, with no code.
                child.getChild("related").getChild("article").setEndElementListener(new EndElementAction(this, articleSummary, articleContent));
                child.getChild("related").getChild("article").getChild("id").setEndTextElementListener(new DateTextListener(articleSummary, 0));
                child.getChild("related").getChild("article").getChild("date").setEndTextElementListener(new DateTextListener(articleSummary, 1));
                child.getChild("related").getChild("article").getChild("title").setEndTextElementListener(new DateTextListener(articleSummary, 2));
                child.getChild("related").getChild("article").getChild("section").setEndTextElementListener(new DateTextListener(articleSummary, 3));
                child.getChild("related").getChild("article").getChild("flag_media").setEndTextElementListener(new DateTextListener(articleSummary, 4));
                child.getChild("related").getChild("article").getChild("flag_tipo").setEndTextElementListener(new DateTextListener(articleSummary, 5));
                child.getChild("related").getChild("article").getChild("flag_notifiche").setEndTextElementListener(new DateTextListener(articleSummary, 6));
                child.getChild("related").getChild("article").getChild("thumb2").setEndTextElementListener(new DateTextListener(articleSummary, 7));
                child.getChild("related").getChild("article").getChild("url").setEndTextElementListener(new DateTextListener(articleSummary, 8));
                try {
                    // Xml.parse drives all listeners synchronously on this thread and decodes the
                    // stream as UTF-8; the list is returned only after the whole document has been
                    // read.
                    Xml.parse(openStream(), Xml.Encoding.UTF_8, rootElement.getContentHandler());
                    return arrayList;
                } catch (IOException e) {
                    // IO and SAX failures are rethrown unchecked with the feed identifier from
                    // getUrl(), so the caller sees a single exception type.
                    throw new RuntimeException("Network error: " + getUrl() + "(" + e.getMessage() + ")");
                } catch (SAXException e2) {
                    throw new RuntimeException("Parse error: " + getUrl() + "(" + e2.getMessage() + ")");
                }
            // Photo layout, used for every kind other than 0: one holder and one list, with end
            // code 10 on each photo element.
            default:
                ArticleSocialPost articleSocialPost2 = new ArticleSocialPost();
                RootElement rootElement2 = new RootElement("tmw");
                ArrayList arrayList2 = new ArrayList();
                Element child2 = rootElement2.getChild("photos").getChild("photo");
                child2.setEndElementListener(new EndElementAction(this, articleSocialPost2, arrayList2, 10));
                // PhotoFieldListener indices 0 to 5 follow tag order here; thumb1 to thumb3 sit
                // under a thumbs wrapper element.
                child2.getChild("id").setEndTextElementListener(new PhotoFieldListener(articleSocialPost2, 0));
                child2.getChild("album").setEndTextElementListener(new PhotoFieldListener(articleSocialPost2, 1));
                child2.getChild("description").setEndTextElementListener(new PhotoFieldListener(articleSocialPost2, 2));
                child2.getChild("thumbs").getChild("thumb1").setEndTextElementListener(new PhotoFieldListener(articleSocialPost2, 3));
                child2.getChild("thumbs").getChild("thumb2").setEndTextElementListener(new PhotoFieldListener(articleSocialPost2, 4));
                child2.getChild("thumbs").getChild("thumb3").setEndTextElementListener(new PhotoFieldListener(articleSocialPost2, 5));
                try {
                    // This feed is decoded as ISO-8859-1, unlike the UTF-8 article feed.
                    Xml.parse(openStream(), Xml.Encoding.ISO_8859_1, rootElement2.getContentHandler());
                    return arrayList2;
                } catch (Exception e3) {
                    // Every failure here, IO included, surfaces as a Parse error carrying the feed
                    // identifier but no cause message.
                    throw new RuntimeException("Parse error: " + getUrl());
                }
        }
    }

    /**
     * Gallery loader: kind 1 sends parseFeed() into the photo branch.
     */
    public ArticleFeedLoader(GalleryListTask galleryListTask, String url) {
        // Same superclass call as the URL constructor, with 0 as the second argument.
        super(url, 0);
        this.kind = 1;
        this.listener = galleryListTask;
    }

    /**
     * The code argument is placed into the host name as given, while channel, section and query go
     * through encodeParam; blankness is tested on the trimmed value, but the untrimmed value is
     * encoded, so a channel of " 5 " adds "&c=%205%20".
     */
    public ArticleFeedLoader(NewsListTask newsListTask, String code, String channel, String section, String query, int start) {
        // Optional filters are added only when non-blank. For example, with arguments ("it", "5",
        // " ", "", ..., 20) the query is "?charset=utf-8&c=5&start=20". The page start is also
        // passed to the superclass.
        super(String.format("https://%s.articles.v1.feedapi.example/?charset=utf-8%s%s%s&start=%s", code, channel.trim().length() > 0 ? "&c=".concat(encodeParam(channel)) : "", section.trim().length() > 0 ? "&s=".concat(encodeParam(section)) : "", query.trim().length() > 0 ? "&q=".concat(encodeParam(query)) : "", start), start);
        // Kind 0 sends parseFeed() into the article branch; the listener is the news task that
        // issued this page request.
        this.kind = 0;
        this.listener = newsListTask;
    }

    /**
     * URLEncoder turns spaces into '+', and the replace then turns those into %20; a literal '+'
     * has already become %2B, so it is left alone. For example, "a b+c" encodes to "a+b%2Bc" and
     * is returned as "a%20b%2Bc".
     */
    private static String encodeParam(String value) {
        try {
            // Spaces stay %20, as the feed has always been sent them.
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new RuntimeException(e);
        }
    }
}
