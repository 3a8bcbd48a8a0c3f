/*
 * Runs when an element ends, moving what text and child listeners collected in a reused scratch
 * object into a result collection, then resetting the scratch so the next sibling starts empty.
 * The mode fixed at construction decides which types the three Object fields hold and where the
 * copy goes; each case casts on that assumption, so a mismatched mode and arguments fails with a
 * ClassCastException. Several modes first check whether the owning AsyncTask was cancelled and, if
 * so, throw to abort parsing. Lists owned by the scratch are usually handed to the copy and
 * replaced with new ones, so entries never leak between siblings.
 */
package app.news;

import android.os.AsyncTask;
import android.sax.EndElementListener;
import android.text.TextUtils;

import app.news.article.ArticleContent;
import app.news.article.ArticleItem;
import app.news.article.ArticleSummary;
import app.news.article.Credits;
import app.news.article.Section;
import app.model.Batch;
import app.model.Bucket;
import app.model.Bundle2;
import app.model.GroupItem;
import app.model.LineUp;
import app.model.MatchDayGroup;
import app.model.Record;
import app.listing.ContentRequest;
import app.magazine.MagazineItem;
import model.AlbumItem;
import app.media.ArticleEmbed;
import app.media.ArticleSocialPost;
import app.media.VideoItem;
import app.models.DateTimestamp;
import app.models.ElementTarget;
import d9.JsonSectionParser;
import notifications.SubscriptionItem;
import notifications.SubscriptionsRequest;
import radio.Note;
import app.football.parse.TopScorersRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public final class EndElementAction implements EndElementListener {
    public final int mode;
    /**
     * Holds the parser or loader whose task is checked for cancellation; modes that never check it
     * ignore this field.
     */
    public final Object context;
    /**
     * Usually the destination, but in modes 8, 9, 10, 11, 12 and 14 it holds the scratch item
     * while data holds the destination list.
     */
    public final Object list;
    public final Object data;

    public EndElementAction(Object contextValue, Object contextList, Object item, int mode) {
        this.mode = mode;
        this.context = contextValue;
        this.list = contextList;
        this.data = item;
    }

    /**
     * Fixes mode 3; the loader goes into context, which mode 3 never reads.
     */
    public EndElementAction(ArticleFeedLoader articleFeedLoader, ArticleSummary story, ArticleContent contextList) {
        this.mode = 3;
        this.context = articleFeedLoader;
        this.data = story;
        this.list = contextList;
    }

    @SuppressWarnings({"unchecked"})
    public final void end() {
        switch (this.mode) {
            case 3: {
                ArticleContent channel = (ArticleContent) this.list;
                ArticleSummary dataHolder = (ArticleSummary) this.data;
                // The position is the number of entries already in mediaLinks, so the first
                // summary gets 0 and the third gets 2.
                dataHolder.position = channel.mediaLinks.size();
                ArticleSummary copy = new ArticleSummary();
                copy.position = dataHolder.position;
                copy.headline = dataHolder.headline;
                copy.publishedAt = dataHolder.publishedAt;
                copy.timeLabel = dataHolder.timeLabel;
                copy.byline = dataHolder.byline;
                copy.authorName = dataHolder.authorName;
                copy.section = dataHolder.section;
                copy.sortKey = dataHolder.sortKey;
                copy.summary = dataHolder.summary;
                copy.tagLine = dataHolder.tagLine;
                // The image list moves to the copy, and the scratch receives a new Vector below so
                // the two summaries never share one.
                copy.imageRequests = dataHolder.imageRequests;
                channel.mediaLinks.add(copy);
                // These reset values are the placeholders a summary shows until its next date and
                // fields arrive.
                dataHolder.position = -1;
                dataHolder.headline = null;
                dataHolder.publishedAt = null;
                dataHolder.timeLabel = "--:--";
                dataHolder.byline = "";
                dataHolder.authorName = null;
                dataHolder.section = null;
                dataHolder.sortKey = null;
                dataHolder.summary = null;
                dataHolder.tagLine = null;
                new Vector<>();
                new Vector<>();
                new Vector<>();
                dataHolder.imageRequests = new Vector<>();
                new Vector<>();
                break;
            }

            case 2: {
                ArticleContent channel = (ArticleContent) this.list;
                ArticleEmbed embed = (ArticleEmbed) this.data;
                // The scratch embed is not reset here, so a field absent from the next element
                // keeps the previous value.
                channel.audioLinks.add(embed.copy());
                break;
            }

            case 9: {
                ContentRequest parser = (ContentRequest) this.context;
                // Throwing from inside a SAX callback unwinds out of the parser, ending the whole
                // document rather than just this element.
                if (parser.host != null && parser.host.isCancelled()) {
                    throw new RuntimeException("Task Canceled");
                }
                ArrayList<ArticleEmbed> result = (ArrayList<ArticleEmbed>) this.data;
                ArticleEmbed item = (ArticleEmbed) this.list;
                result.size();
                result.add(item.copy());
                // After copying, every field of the scratch is cleared; type returns to 0, which
                // matches neither 1 nor 2 set by TypeTextListener.
                item.type = 0;
                item.title = null;
                item.album = null;
                item.id = null;
                item.duration = null;
                item.thumb = null;
                item.url = null;
                item.date = null;
                break;
            }

            case 12: {
                ContentRequest parser = (ContentRequest) this.context;
                if (parser.host != null && parser.host.isCancelled()) {
                    throw new RuntimeException("Task Canceled");
                }
                ArrayList<VideoItem> result = (ArrayList<VideoItem>) this.data;
                VideoItem item = (VideoItem) this.list;
                result.size();
                // Copied field by field into a fresh object, because the scratch item is cleared
                // right after and reused for the next video.
                VideoItem copy = new VideoItem();
                copy.type = item.type;
                copy.id = item.id;
                copy.url = item.url;
                copy.thumb = item.thumb;
                copy.title = item.title;
                copy.album = item.album;
                copy.date = item.date;
                result.add(copy);
                item.type = 0;
                item.id = null;
                item.url = null;
                item.thumb = null;
                item.title = null;
                item.album = null;
                item.date = null;
                break;
            }

            case 11: {
                ContentRequest parser = (ContentRequest) this.context;
                if (parser.host != null && parser.host.isCancelled()) {
                    throw new RuntimeException("Task Canceled");
                }
                ArrayList<AlbumItem> result = (ArrayList<AlbumItem>) this.data;
                AlbumItem item = (AlbumItem) this.list;
                result.size();
                // Same copy-then-clear pattern as the video case, for album entries.
                AlbumItem copy = new AlbumItem();
                copy.id = item.id;
                copy.fullTitle = item.fullTitle;
                copy.title = item.title;
                copy.thumb = item.thumb;
                copy.caption = item.caption;
                copy.date = item.date;
                result.add(copy);
                item.id = null;
                item.fullTitle = null;
                item.title = null;
                item.thumb = null;
                // The caption resets to empty, not null, unlike the other fields.
                item.caption = "";
                item.date = null;
                break;
            }

            case 7: {
                // Appends one stamp per element; a parent element later hands the accumulated list
                // on through mode 6.
                List<DateTimestamp> result = (List<DateTimestamp>) this.list;
                DateTimestamp item = (DateTimestamp) this.data;
                DateTimestamp copy = new DateTimestamp();
                copy.label = item.label;
                copy.date = item.date;
                result.add(copy);
                item.label = null;
                item.date = null;
                break;
            }

            case 6: {
                ElementTarget element = (ElementTarget) this.data;
                List<DateTimestamp> stamps = (List<DateTimestamp>) this.list;
                // copy list
                ArrayList<DateTimestamp> copy = new ArrayList<>(stamps.size());
                for (int i = 0, count = stamps.size(); i < count; i++) {
                    copy.add(stamps.get(i));
                }
                element.stamps = copy;
                stamps.clear();
                break;
            }

            case 4: {
                JsonSectionParser parser = (JsonSectionParser) this.context;
                Object task = parser.context;
                // The parser's context is an Object, so the cancellation check applies only when
                // it is actually an AsyncTask.
                if (task instanceof AsyncTask && ((AsyncTask) task).isCancelled()) {
                    throw new RuntimeException("Task Canceled");
                }
                List<Section> results = (List<Section>) this.list;
                Section section = (Section) this.data;
                Section copy = new Section();
                copy.name = section.name;
                copy.slug = section.slug;
                // The items list moves to the copy and the scratch gets a new list, since mode 5
                // appends into section.items and would otherwise add the next section's entries to
                // this one.
                copy.items = section.items;
                results.add(copy);
                section.name = null;
                section.slug = null;
                section.items = new ArrayList<>();
                break;
            }

            case 5: {
                Section result = (Section) this.list;
                ArticleItem item = (ArticleItem) this.data;
                ArticleItem copy = new ArticleItem();
                copy.url = item.url;
                copy.logoUrl = item.logoUrl;
                copy.title = item.title;
                copy.sectionId = item.sectionId;
                copy.teamId = item.teamId;
                copy.tournaments = item.tournaments;
                copy.channel = item.channel;
                copy.selected = item.selected;
                // Adds to the items list of whatever Section is passed, which is the scratch
                // section mode 4 later hands over.
                result.items.add(copy);
                item.url = null;
                item.logoUrl = null;
                item.title = null;
                item.sectionId = null;
                item.teamId = null;
                item.tournaments = null;
                item.channel = null;
                item.selected = false;
                break;
            }

            case 13: {
                StringBuilder result = (StringBuilder) this.list;
                // Notes are joined with a newline only between entries, so notes "a" and "b" give
                // "a\nb" with no trailing newline.
                if (result.length() > 0) result.append("\n");
                Note item = (Note) this.data;
                result.append(item.data);
                item.data = null;
                break;
            }

            case 16: {
                Batch result = (Batch) this.list;
                MatchDayGroup item = (MatchDayGroup) this.data;
                MatchDayGroup copy = new MatchDayGroup();
                // Both lists move to the copy and are replaced below, keeping each match day's
                // events separate.
                copy.events = item.events;
                copy.markers = item.markers;
                result.matchDays.add(copy);
                item.events = new ArrayList<>();
                item.markers = new ArrayList<>();
                break;
            }

            case 17: {
                TopScorersRequest parser = (TopScorersRequest) this.context;
                if (parser.callback != null && parser.callback.isCancelled()) {
                    throw new RuntimeException("Task Canceled");
                }
                // The copy goes into the bucket's items list, and the scratch is cleared for the
                // next scorer.
                Bucket result = (Bucket) this.list;
                Record item = (Record) this.data;
                Record copy = new Record();
                copy.position = item.position;
                copy.thumb = item.thumb;
                copy.name = item.name;
                copy.team = item.team;
                copy.goals = item.goals;
                copy.enabled = item.enabled;
                result.items.add(copy);
                item.position = null;
                item.thumb = null;
                item.name = null;
                item.team = null;
                item.goals = null;
                // Enabled resets to true, so a record without a position shows its position.
                item.enabled = true;
                break;
            }

            case 1: {
                ArticleContent channel = (ArticleContent) this.list;
                ArticleSocialPost embed = (ArticleSocialPost) this.data;
                // As with the audio case, the scratch post is not reset here.
                channel.imageRequests.add(embed.copy());
                break;
            }

            case 0: {
                ArticleContent channel = (ArticleContent) this.list;
                Credits item = (Credits) this.data;
                // The credit is copied field by field, but the scratch credit is not cleared, so
                // an element missing a field keeps the previous credit's value.
                Credits copy = new Credits();
                copy.name = item.name;
                copy.url = item.url;
                copy.role = item.role;
                channel.tags.add(copy);
                break;
            }

            case 18: {
                Bundle2 parser = (Bundle2) this.list;
                GroupItem item = (GroupItem) this.data;
                GroupItem copy = new GroupItem();
                copy.label = item.label;
                // The children list moves to the copy, and the scratch gets a new one so the next
                // group starts empty.
                copy.children = item.children;
                parser.headers.add(copy);
                item.label = null;
                item.children = new ArrayList<>();
                break;
            }

            case 10: {
                ArticleFeedLoader articleFeedLoader = (ArticleFeedLoader) this.context;
                AsyncTask task = articleFeedLoader.listener;
                if (task != null && task.isCancelled()) {
                    throw new RuntimeException("Task Canceled");
                }
                ArticleSocialPost socialPost = (ArticleSocialPost) this.list;
                List<ArticleSocialPost> contentRef = (List<ArticleSocialPost>) this.data;
                contentRef.size();
                // Only the three fields filled by FieldTextListener are cleared after the copy is
                // added.
                contentRef.add(socialPost.copy());
                socialPost.thumb1 = null;
                socialPost.thumb2 = null;
                socialPost.description = null;
                break;
            }

            case 14: {
                SubscriptionsRequest parser = (SubscriptionsRequest) this.context;
                if (parser.owner != null && parser.owner.isCancelled()) {
                    throw new RuntimeException("Task Canceled");
                }
                SubscriptionItem temp = (SubscriptionItem) this.list;
                List<SubscriptionItem> results = (List<SubscriptionItem>) this.data;
                // Subscriptions with no channels are dropped, though the scratch is still cleared
                // below.
                if (temp.getChannelCount() > 0) {
                    // Keeps only the comma-separated ids that the parser also has in its results;
                    // with types "a,b,c" and results holding "a" and "c", the selection becomes
                    // "a,c".
                    String[] items = temp.types.split(",");
                    List<String> idList = new ArrayList<>();
                    for (String id : items) {
                        if (parser.results.contains(id)) {
                            idList.add(id);
                        }
                    }

                    temp.applySelection(TextUtils.join(",", idList));
                    // The listed fields are set on the copy explicitly after copy(), so they match
                    // the scratch whatever copy() itself carries over.
                    SubscriptionItem selectedItem = temp.copy();
                    selectedItem.title = temp.title;
                    selectedItem.types = temp.types;
                    selectedItem.thumbUrl = temp.thumbUrl;
                    selectedItem.description = temp.description;
                    selectedItem.flags = temp.flags;
                    selectedItem.selectedTags = temp.selectedTags;
                    results.add(selectedItem);
                }
                // The reset runs whether or not the item was added, so a dropped subscription
                // leaves nothing behind for the next one.
                temp.title = null;
                temp.types = null;
                temp.thumbUrl = null;
                temp.description = null;
                temp.flags = 0;
                temp.selectedTags = null;
                break;
            }

            case 8: {
                ContentRequest parser = (ContentRequest) this.context;
                if (parser.host != null && parser.host.isCancelled()) {
                    throw new RuntimeException("Task Canceled");
                }
                MagazineItem item = (MagazineItem) this.list;
                ArrayList<MagazineItem> result = (ArrayList<MagazineItem>) this.data;
                result.size();
                // Magazine entries follow the same copy-then-clear pattern, with the scratch in
                // list and the result in data.
                MagazineItem copy = new MagazineItem();
                copy.id = item.id;
                copy.title = item.title;
                copy.url = item.url;
                copy.image = item.image;
                copy.date = item.date;
                result.add(copy);
                item.id = null;
                item.title = null;
                item.url = null;
                item.image = null;
                item.date = null;
                break;
            }

            case 15: {
                LineUp result = (LineUp) this.list;
                ElementTarget item = (ElementTarget) this.data;
                // Each event is appended as a copy before the scratch is cleared for the next
                // event.
                result.events.add(item.copy());
                item.clear();
                break;
            }

            // Every mode not handled above, including any value outside 0 to 18, is treated as a
            // Bundle2 entry.
            default: {
                ContentRequest parser = (ContentRequest) this.context;
                if (parser.host != null && parser.host.isCancelled()) {
                    throw new RuntimeException("Task Canceled");
                }
                List<Bundle2> result = (List<Bundle2>) this.list;
                Bundle2 item = (Bundle2) this.data;
                Bundle2 copy = new Bundle2();
                copy.id = item.id;
                copy.title = item.title;
                copy.subtitle = item.subtitle;
                copy.imageUrl = item.imageUrl;
                copy.color = item.color;
                copy.hideSelected = item.hideSelected;
                copy.columnCount = item.columnCount;
                copy.rowCount = item.rowCount;
                // Groups and tags lists move to the copy, so the scratch gets new lists.
                copy.headers = item.headers;
                copy.tags = item.tags;
                result.add(copy);
                item.id = null;
                item.title = null;
                item.subtitle = null;
                item.imageUrl = null;
                item.color = null;
                item.hideSelected = false;
                // Counts reset to 0 and the flag to false so the next bundle's defaults do not
                // inherit this one's.
                item.columnCount = 0;
                item.rowCount = 0;
                item.headers = new ArrayList<>();
                item.tags = new ArrayList<>();
                break;
            }
        }
    }
}
